/*
 * Alert callback that holds only the activity and, when performed, passes control to that
 * activity's postCanceledDialog.
 */
package jp.selrerex.android.ui;

class BaseActivityCanceledAlertCallback implements AlertCallback {
    final BaseActivity activity;

    BaseActivityCanceledAlertCallback(final BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Calls postCanceledDialog once the alert callback fires.
     */
    @Override
    public void perform() {
        activity.postCanceledDialog();
    }
}
