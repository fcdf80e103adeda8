/*
 * On yes, hands the login activity's saved status and request to the APN manager with
 * reservNetAccess, then opens the APN selection dialog with true. No does nothing.
 */
package jp.selrerex.android.ui;

class LoginActivityApnSelectListener implements YesNoListener {
    final jp.selrerex.android.ui.LoginActivity activity;

    LoginActivityApnSelectListener(jp.selrerex.android.ui.LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void performNo() {
    }

    @Override
    public void performYes() {
        this.activity.mApnManager.reservNetAccess(this.activity.mTmpStatus, this.activity.mTmpRequest);
        this.activity.mApnManager.showApnSelectDialog(true);
    }
}
