/*
 * When performed, moves the login activity to password change, passing the expired flag captured
 * at construction.
 */
package jp.selrerex.android.ui;

class LoginActivityChangePasswordCallback implements AlertCallback {
    final jp.selrerex.android.ui.LoginActivity activity;

    final boolean pwdExpired;

    LoginActivityChangePasswordCallback(jp.selrerex.android.ui.LoginActivity activity, boolean pwdExpired) {
        this.activity = activity;
        this.pwdExpired = pwdExpired;
    }

    @Override
    public void perform() {
        this.activity.toChangePassword(this.pwdExpired);
    }
}
