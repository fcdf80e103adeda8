package jp.selrerex.android.ui;

class LoginActivity$13 implements AlertCallback {
    final /* synthetic */ jp.selrerex.android.ui.LoginActivity this$0;

    LoginActivity$13(jp.selrerex.android.ui.LoginActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void perform() {
        this.this$0.doLoginPassLogic(21);
    }
}
