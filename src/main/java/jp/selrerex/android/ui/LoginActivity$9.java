package jp.selrerex.android.ui;

class LoginActivity$9 implements SimpleCallback {
    final /* synthetic */ jp.selrerex.android.ui.LoginActivity this$0;

    LoginActivity$9(jp.selrerex.android.ui.LoginActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void perform() {
        this.this$0.doLogin(1);
    }
}
