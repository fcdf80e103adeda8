package jp.selrerex.businesschat.extendables;

import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import jp.selrerex.android.ui.view.callback.LoginSessionListener;
import jp.selrerex.businesschat.BusinessChatManager;

/**
 * Base of the chat login screens: runs the login step of BusinessChatManager for a chosen
 * organization. The screen closes once the login succeeds; a failure is shown by the manager's
 * login listener and leaves the screen open.
 */
public class LoginBaseActivity extends BaseActivity {

    /**
     * password: the plain password; the manager hex-encodes it. showSpinner: true sends the
     * request without its blocking dialog.
     */
    protected void executeLoginApi(String username, String password, String organizationId, Bundle extras, boolean showSpinner) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        BusinessChatManager.INSTANCE.executeLoginApiSpika(this, username, password, organizationId, extras, new LoginSessionListener() {
            @Override
            public void onLoginSessionEnd(boolean result) {
                if (result) {
                    finish();
                }
            }
        }, showSpinner);
    }
}
