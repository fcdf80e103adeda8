/*
 * When performed, calls doLoginPassLogic with the status captured at construction, so the code
 * that created this callback chooses the status.
 */
package jp.selrerex.android.ui;

class LoginActivityPassLogicLoginCallback implements SimpleCallback {
    final jp.selrerex.android.ui.LoginActivity activity;

    final int status;

    LoginActivityPassLogicLoginCallback(jp.selrerex.android.ui.LoginActivity activity, int status) {
        this.activity = activity;
        this.status = status;
    }

    @Override
    public void perform() {
        this.activity.doLoginPassLogic(this.status);
    }
}
