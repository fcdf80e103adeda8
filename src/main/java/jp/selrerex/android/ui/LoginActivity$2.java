package jp.selrerex.android.ui;

class LoginActivity$2 implements YesNoListener {
    final /* synthetic */ jp.selrerex.android.ui.LoginActivity this$0;

    LoginActivity$2(jp.selrerex.android.ui.LoginActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void performNo() {
    }

    @Override
    public void performYes() {
        this.this$0.doLogin(4);
    }
}
