/*
 * Shows the captured message as a short Toast, using the activity as context. Wrapping it in a
 * Runnable lets callers post it to the thread that should show it.
 */
package jp.selrerex.android.ui;

import android.widget.Toast;

class BaseActivityToastRunnable implements Runnable {
    final BaseActivity activity;
    final CharSequence message;

    BaseActivityToastRunnable(final BaseActivity activity, final CharSequence message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {

        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
