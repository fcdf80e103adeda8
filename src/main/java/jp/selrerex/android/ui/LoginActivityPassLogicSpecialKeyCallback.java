/*
 * When performed, calls doLoginPassLogic with the fixed status 21, whatever the other state.
 */
package jp.selrerex.android.ui;

class LoginActivityPassLogicSpecialKeyCallback implements AlertCallback {
    final jp.selrerex.android.ui.LoginActivity activity;

    LoginActivityPassLogicSpecialKeyCallback(jp.selrerex.android.ui.LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void perform() {
        this.activity.doLoginPassLogic(21);
    }
}
