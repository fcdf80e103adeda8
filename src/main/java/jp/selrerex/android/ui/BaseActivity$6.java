package jp.selrerex.android.ui;

class BaseActivity$6 implements AlertCallback {
    final BaseActivity this$0;

    BaseActivity$6(final BaseActivity activity) {
        this.this$0 = activity;
    }

    /**
     * Calls postCanceledDialog once the alert callback fires.
     */
    @Override
    public void perform() {
        this$0.postCanceledDialog();
    }
}
