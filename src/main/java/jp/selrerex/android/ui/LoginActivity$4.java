package jp.selrerex.android.ui;

class LoginActivity$4 implements AlertCallback {
    final /* synthetic */ jp.selrerex.android.ui.LoginActivity this$0;

    LoginActivity$4(jp.selrerex.android.ui.LoginActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void perform() {
        this.this$0.mApplication.clearSession();
        this.this$0.startLoginActivity();
        this.this$0.finish();
    }
}
