package jp.selrerex.android.ui;

class BaseActivity$32$1 implements AlertCallback {
    final BaseActivity$32 parent;

    BaseActivity$32$1(final BaseActivity$32 parent) {
        this.parent = parent;
    }

    /**
     * Calls postNetAlertDialog when the error alert's callback fires.
     */
    @Override
    public void perform() {
        parent.activity.postNetAlertDialog();
    }
}
