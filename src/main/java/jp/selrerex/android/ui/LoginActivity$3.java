package jp.selrerex.android.ui;

class LoginActivity$3 implements YesNoListener {
    final /* synthetic */ jp.selrerex.android.ui.LoginActivity this$0;

    LoginActivity$3(jp.selrerex.android.ui.LoginActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void performNo() {
    }

    @Override
    public void performYes() {
        this.this$0.mApnManager.reservNetAccess(this.this$0.mTmpStatus, this.this$0.mTmpRequest);
        this.this$0.mApnManager.showApnSelectDialog(true);
    }
}
