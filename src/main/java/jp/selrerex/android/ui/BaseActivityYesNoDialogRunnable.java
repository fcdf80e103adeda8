/*
 * Defers a yes/no dialog. run passes the title, message and listener captured at construction to
 * showYesNoDialogInternal, so the dialog is built on whichever thread this Runnable is posted to.
 */
package jp.selrerex.android.ui;

//---------------------------------------------
//はい/いいえ ダイアログを表示する
//---------------------------------------------
class BaseActivityYesNoDialogRunnable implements Runnable {
    final BaseActivity activity;
    final String title;
    final String message;
    final YesNoListener handler;

    BaseActivityYesNoDialogRunnable(final BaseActivity activity, final String title, final String message, final YesNoListener handler) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.handler = handler;
    }

    @Override
    public void run() {
        activity.showYesNoDialogInternal(title, message, handler);
    }
}
