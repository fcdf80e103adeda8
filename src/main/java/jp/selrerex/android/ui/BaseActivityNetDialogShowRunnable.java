/*
 * Runnable that shows the connecting dialog with the title, message and cancelable flag captured
 * at construction, by calling showNetDialogInternal when run.
 */
package jp.selrerex.android.ui;

//----------------------------------------------------------
// 回線接続中画面
//----------------------------------------------------------
class BaseActivityNetDialogShowRunnable implements Runnable {
    final BaseActivity activity;
    final String title;
    final String message;
    /**
     * This flag is passed through unchanged; showNetDialogInternal decides how it is applied to
     * the dialog.
     */
    final boolean cancelable;

    BaseActivityNetDialogShowRunnable(final BaseActivity activity, final String title, final String message, final boolean cancelable) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.cancelable = cancelable;
    }

    @Override
    public void run() {
        activity.showNetDialogInternal(title, message, cancelable);
    }
}
