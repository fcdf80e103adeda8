/*
 * When performed, calls doLogin with 1 on the login activity.
 */
package jp.selrerex.android.ui;

class LoginActivityGetUserLoginCallback implements SimpleCallback {
    final jp.selrerex.android.ui.LoginActivity activity;

    LoginActivityGetUserLoginCallback(jp.selrerex.android.ui.LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void perform() {
        this.activity.doLogin(1);
    }
}
