/*
 * Yes/No listener for the user confirmation: Yes calls doLogin with 4 on the login activity, and
 * No does nothing.
 */
package jp.selrerex.android.ui;

class LoginActivityValidUserConfirmListener implements YesNoListener {
    final jp.selrerex.android.ui.LoginActivity activity;

    LoginActivityValidUserConfirmListener(jp.selrerex.android.ui.LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void performNo() {
    }

    @Override
    public void performYes() {
        this.activity.doLogin(4);
    }
}
