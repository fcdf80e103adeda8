/*
 * Alert callback with an empty perform(), for alerts that need no action after they are confirmed.
 */
package jp.selrerex.android.ui;

class BaseActivityNoOpAlertDuplicateCallback implements AlertCallback {
    final BaseActivity activity;

    BaseActivityNoOpAlertDuplicateCallback(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void perform() {
        // NOP
    }
}
