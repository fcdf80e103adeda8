/*
 * Runnable that replaces the connecting dialog's title and message with the captured strings,
 * through updateNetDialogMessageInternal, when run.
 */
package jp.selrerex.android.ui;

class BaseActivityNetDialogTitleMessageUpdateRunnable implements Runnable {
    final BaseActivity activity;
    final String title;
    final String message;

    BaseActivityNetDialogTitleMessageUpdateRunnable(final BaseActivity activity, final String title, final String message) {
        this.activity = activity;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        activity.updateNetDialogMessageInternal(title, message);
    }
}
