package jp.selrerex.android.ui;

/**
 * Alert callback that does nothing when invoked.
 */
class BaseActivity$28 implements AlertCallback {
    final BaseActivity this$0;

    BaseActivity$28(final BaseActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void perform() {
        // NOP
    }
}
