/*
 * Click listener that opens the URL setting screen from the login activity, using whichever
 * activity class the application dispatches for that screen.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;

class LoginActivityUrlSettingButtonListener implements View.OnClickListener {
    final jp.selrerex.android.ui.LoginActivity activity;

    LoginActivityUrlSettingButtonListener(jp.selrerex.android.ui.LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Any temporary user status is dropped before leaving the login screen.
        this.activity.mTempUserStatus = null;
        Class<?> clazz = ((SelrerexApplication) this.activity.getApplication()).dispatchActivity(ActivityScreen.URL_SETTING_ACTIVITY);
        Intent intent = new Intent(this.activity, clazz);
        // Request code 11 marks this result when it comes back to the login activity.
        this.activity.startActivityForResult(intent, 11);
    }
}
