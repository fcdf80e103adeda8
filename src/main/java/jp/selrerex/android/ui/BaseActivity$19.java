package jp.selrerex.android.ui;

/**
 * Alert callback that does nothing, for alerts that need no follow-up.
 */
class BaseActivity$19 implements AlertCallback {
    final BaseActivity this$0;

    BaseActivity$19(final BaseActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void perform() {
        // nop
    }
}
