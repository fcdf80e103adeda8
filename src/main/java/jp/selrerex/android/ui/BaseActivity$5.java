package jp.selrerex.android.ui;

class BaseActivity$5 implements Runnable {
    final BaseActivity this$0;
    final String message;

    BaseActivity$5(final BaseActivity activity, final String message) {
        this.this$0 = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // Updates only the message, using the one-argument overload.
        this$0.updateNetDialogMessageInternal(this.message);
    }
}
