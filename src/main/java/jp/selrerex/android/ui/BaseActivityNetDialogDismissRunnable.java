/*
 * Runnable that wraps dismissNetDialogInternal, so closing the connecting dialog can be handed off
 * and run later on the held activity.
 */
package jp.selrerex.android.ui;

//----------------------------------------------------------
// 接続中ダイアログを消すコマンドを送る
//----------------------------------------------------------
class BaseActivityNetDialogDismissRunnable implements Runnable {
    final BaseActivity activity;

    BaseActivityNetDialogDismissRunnable(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissNetDialogInternal();
    }
}
