/*
 * Alert callback with an empty perform(), for alerts that need no action after they are confirmed.
 */
package jp.selrerex.android.ui;

class BaseActivityNoOpAlertCallback implements AlertCallback {
    final BaseActivity activity;

    BaseActivityNoOpAlertCallback(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void perform() {
        // nop
    }
}
