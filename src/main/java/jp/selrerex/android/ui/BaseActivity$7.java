package jp.selrerex.android.ui;

class BaseActivity$7 implements Runnable {
    final BaseActivity this$0;

    BaseActivity$7(final BaseActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void run() {
        // mCancelable is read when this runs, not when it is created.
        this$0.mCancelable.cancel();
    }
}
