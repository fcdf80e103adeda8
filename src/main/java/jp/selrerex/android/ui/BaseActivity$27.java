package jp.selrerex.android.ui;

class BaseActivity$27 implements Runnable {
    final BaseActivity this$0;
    final SimpleCallback handler;

    BaseActivity$27(final BaseActivity activity, final SimpleCallback handler) {
        this.this$0 = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        // handler must not be null, because it is called without a check.
        handler.perform();
    }
}
