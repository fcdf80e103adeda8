package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;

class LoginActivity$7 implements View.OnClickListener {
    final /* synthetic */ jp.selrerex.android.ui.LoginActivity this$0;

    LoginActivity$7(jp.selrerex.android.ui.LoginActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onClick(View view) {
        this.this$0.mTempUserStatus = null;
        Class<?> clazz = ((SelrerexApplication) this.this$0.getApplication()).dispatchActivity(ActivityScreen.URL_SETTING_ACTIVITY);
        Intent intent = new Intent(this.this$0, clazz);
        this.this$0.startActivityForResult(intent, 11);
    }
}
