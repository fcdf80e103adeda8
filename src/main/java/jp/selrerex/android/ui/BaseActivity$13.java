package jp.selrerex.android.ui;

//------------------------------------
//はい/いいえ  ダイアログを表示する
//------------------------------------
class BaseActivity$13 implements Runnable {
    final BaseActivity this$0;
    final String title;
    final String message;
    /**
     * Holds the yes-button text passed in as yesText. It and noText go to the overload that takes
     * custom button labels.
     */
    final String yestTxt;
    final String noText;
    final YesNoListener handler;

    BaseActivity$13(final BaseActivity activity, final String title, final String message, final String yesText, final String noText, final YesNoListener handler) {
        this.this$0 = activity;
        this.title = title;
        this.message = message;
        this.yestTxt = yesText;
        this.noText = noText;
        this.handler = handler;
    }

    @Override
    public void run() {
        this$0.showYesNoDialogInternal(title, message, yestTxt, noText, handler);
    }
}
