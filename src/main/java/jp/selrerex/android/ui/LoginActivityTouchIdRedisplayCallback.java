/*
 * Result callback that asks the login activity to redisplay the touch ID prompt once a choice
 * arrives.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.fragment.ResponseChoice;
import jp.selrerex.common.util.callbacks.ResultCallback;

class LoginActivityTouchIdRedisplayCallback implements ResultCallback<ResponseChoice> {
    final jp.selrerex.android.ui.LoginActivity activity;

    LoginActivityTouchIdRedisplayCallback(jp.selrerex.android.ui.LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(ResponseChoice choice) {
        // A null choice returns without redisplaying the prompt.
        if (choice == null)
            return;
        this.activity.touchidReDisplay();
    }
}
