package jp.selrerex.android.ui;

class LoginActivity$5 implements SimpleCallback {
    final /* synthetic */ jp.selrerex.android.ui.LoginActivity this$0;

    final /* synthetic */ int val$status;

    LoginActivity$5(jp.selrerex.android.ui.LoginActivity activity, int status) {
        this.this$0 = activity;
        this.val$status = status;
    }

    @Override
    public void perform() {
        this.this$0.doLoginPassLogic(this.val$status);
    }
}
