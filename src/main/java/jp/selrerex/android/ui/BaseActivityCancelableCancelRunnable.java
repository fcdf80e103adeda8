/*
 * Runnable that, when run, calls cancel() on the activity's mCancelable.
 */
package jp.selrerex.android.ui;

class BaseActivityCancelableCancelRunnable implements Runnable {
    final BaseActivity activity;

    BaseActivityCancelableCancelRunnable(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The field is read when run() executes, not when the runnable is built.
        activity.mCancelable.cancel();
    }
}
