/*
 * Alert callback that, when performed, ends the current session and starts the login screen over
 * again.
 */
package jp.selrerex.android.ui;

class LoginActivityRestartLoginCallback implements AlertCallback {
    final jp.selrerex.android.ui.LoginActivity activity;

    LoginActivityRestartLoginCallback(jp.selrerex.android.ui.LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void perform() {
        // The session is cleared before the new login screen starts, and this activity finishes
        // last.
        this.activity.mApplication.clearSession();
        this.activity.startLoginActivity();
        this.activity.finish();
    }
}
