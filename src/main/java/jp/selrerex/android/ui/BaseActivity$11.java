package jp.selrerex.android.ui;

//---------------------------------------------
//はい/いいえ ダイアログを表示する
//---------------------------------------------
class BaseActivity$11 implements Runnable {
    final BaseActivity this$0;
    final String title;
    final String message;
    final YesNoListener handler;

    BaseActivity$11(final BaseActivity activity, final String title, final String message, final YesNoListener handler) {
        this.this$0 = activity;
        this.title = title;
        this.message = message;
        this.handler = handler;
    }

    /**
     * Shows the yes/no dialog on whatever thread runs this, passing the title, message and
     * listener captured at construction.
     */
    @Override
    public void run() {
        this$0.showYesNoDialogInternal(title, message, handler);
    }
}
