/*
 * Runnable that swaps the connecting dialog for an error alert. It dismisses the dialog first,
 * then shows an alert with the captured title and message.
 */
package jp.selrerex.android.ui;

class BaseActivityNetErrorAlertRunnable implements Runnable {
    final BaseActivity activity;

    final String title;

    final String message;

    BaseActivityNetErrorAlertRunnable(final BaseActivity activity, final String title, final String message) {
        this.activity = activity;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        activity.dismissNetDialogInternal();
        // The alert's callback is a BaseActivityNetErrorAlertCallback built on this runnable.
        activity.showAlertInternal(title, message, new BaseActivityNetErrorAlertCallback(this));
    }
}
