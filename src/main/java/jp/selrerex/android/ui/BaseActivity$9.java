package jp.selrerex.android.ui;

/**
 * アラートを表示します
 */
class BaseActivity$9 implements Runnable {
    final BaseActivity this$0;
    final String title;
    final String message;
    final AlertCallback handler;


    BaseActivity$9(final BaseActivity activity, final String title, final String message, final AlertCallback handler) {
        this.this$0 = activity;
        this.title = title;
        this.message = message;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Shows the alert using the title, message and handler captured at construction. Same
        // behaviour as BaseActivity$8.
        this$0.showAlertInternal(title, message, handler);
    }
}
