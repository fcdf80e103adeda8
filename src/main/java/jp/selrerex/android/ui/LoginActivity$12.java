package jp.selrerex.android.ui;

class LoginActivity$12 implements AlertCallback {
    final /* synthetic */ jp.selrerex.android.ui.LoginActivity this$0;

    final /* synthetic */ boolean val$pwdExpired;

    LoginActivity$12(jp.selrerex.android.ui.LoginActivity activity, boolean pwdExpired) {
        this.this$0 = activity;
        this.val$pwdExpired = pwdExpired;
    }

    @Override
    public void perform() {
        this.this$0.toChangePassword(this.val$pwdExpired);
    }
}
