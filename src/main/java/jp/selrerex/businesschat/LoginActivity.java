package jp.selrerex.businesschat;

import android.os.Bundle;
import android.view.View;

import jp.selrerex.businesschat.extendables.LoginBaseActivity;
import jp.selrerex.businesschat.utils.UserSession;
import jp.selrerex.resources.IdRes;
import jp.selrerex.resources.LayoutIds;

/**
 * Logs in to the chat again after the server ended the session (error 1000/1001), with the user
 * name, password and organization of the session. The screen closes once logged in; after a
 * failure the login can be tried again.
 */
public class LoginActivity extends LoginBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_login);

        findViewById(IdRes.goBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(IdRes.submitBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        login();
    }

    /**
     * Exceptions from the login call are only printed; the screen then stays open.
     */
    final void login() {
        try {
            executeLoginApi(UserSession.getUsername(), UserSession.getPassword(),
                    String.valueOf(UserSession.getOrganizationId()), getIntent().getExtras(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
