package jp.selrerex.android.ui;

//----------------------------------------------------------
// 接続中ダイアログを消すコマンドを送る
//----------------------------------------------------------
class BaseActivity$3 implements Runnable {
    final BaseActivity this$0;

    BaseActivity$3(final BaseActivity activity) {
        this.this$0 = activity;
    }

    /**
     * Dismisses the connecting dialog when run and does nothing else.
     */
    @Override
    public void run() {
        this$0.dismissNetDialogInternal();
    }
}
