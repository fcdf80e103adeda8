/*
 * Defers a yes/no dialog that has custom button texts. run passes the title, message, yes text, no
 * text and listener, in that order, to the five-argument showYesNoDialogInternal.
 */
package jp.selrerex.android.ui;

//------------------------------------
//はい/いいえ  ダイアログを表示する
//------------------------------------
class BaseActivityYesNoLabelsDialogRunnable implements Runnable {
    final BaseActivity activity;
    final String title;
    final String message;
    /**
     * Holds the constructor's yesText argument, under this field name.
     */
    final String yestTxt;
    final String noText;
    final YesNoListener handler;

    BaseActivityYesNoLabelsDialogRunnable(final BaseActivity activity, final String title, final String message, final String yesText, final String noText, final YesNoListener handler) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.yestTxt = yesText;
        this.noText = noText;
        this.handler = handler;
    }

    @Override
    public void run() {
        activity.showYesNoDialogInternal(title, message, yestTxt, noText, handler);
    }
}
