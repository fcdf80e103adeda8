package jp.selrerex.android.ui;

class BaseActivity$4 implements Runnable {
    final BaseActivity this$0;
    final String title;
    final String message;

    BaseActivity$4(final BaseActivity activity, final String title, final String message) {
        this.this$0 = activity;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        // Updates both the title and the message of the connecting dialog.
        this$0.updateNetDialogMessageInternal(title, message);
    }
}
