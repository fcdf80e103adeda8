/*
 * When performed, closes the pincode view by calling the login activity's pincodeViewClose.
 */
package jp.selrerex.android.ui;

class LoginActivityPincodeCloseCallback implements AlertCallback {
    final jp.selrerex.android.ui.LoginActivity activity;

    LoginActivityPincodeCloseCallback(jp.selrerex.android.ui.LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void perform() {
        this.activity.pincodeViewClose();
    }
}
