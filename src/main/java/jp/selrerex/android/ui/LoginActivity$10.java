package jp.selrerex.android.ui;

class LoginActivity$10 implements AlertCallback {
    final /* synthetic */ jp.selrerex.android.ui.LoginActivity this$0;

    LoginActivity$10(jp.selrerex.android.ui.LoginActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void perform() {
        this.this$0.pincodeViewClose();
    }
}
