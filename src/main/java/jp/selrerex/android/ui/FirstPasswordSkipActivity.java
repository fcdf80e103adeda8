/*
 * Password screen reached through an OAuth login redirect. When the intent's data URL is
 * recognized as that redirect, the user ID, auth key and password come from the application's
 * OAuth info, and the login starts at once with no input. Unlike the parent, back returns to the
 * login screen and the login button skips the permission check. After a login, toTopActivity
 * either finishes with RESULT_OK for an OAuth relogin or goes on as the parent does.
 */
package jp.selrerex.android.ui;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.util.UriSchemeHandler;
import jp.selrerex.common.data.auth.LoginInfo;

/**
 * OAuthログインのリダイレクトを受け、パスワード入力を省略してログインする画面クラス。
 */
public class FirstPasswordSkipActivity extends FirstPasswordInputActivity {

    private static final String TAG = "FirstPasswordSkipActivity";

    // OAuthのログインチェック
    private boolean isOAuthLogin() {
        // OAuth ログイン中かどうかをチェック
        String url = getIntent().getDataString();
        Log.d(TAG, "url returned: " + url);

        // Returns whatever UriSchemeHandler decides for the intent's data string; the string is
        // logged first.
        return UriSchemeHandler.isOAuthLoginRedirectURI(mApplication, url);
    }

    // ///////////////////////////
    // FirstPasswordInputActivity の Override メソッド

    @Override
    protected void internal_onCreate(){

        setContentView(getContentViewId());

        // ヘッダー
        Button btnBack = (Button) findViewById(IdRes.Navigation_BackBtn);
        btnBack.setText(getString(StringRes2.FirstPasswordInput_BackBtnLabel));
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                dismissInputMethodKey(v);
                // Back opens the login screen instead of just finishing.
                startLoginActivity();
            }
        });
        Button loginBtn = (Button)findViewById(IdRes.Navigation_DoneBtn);
        loginBtn.setText(getString(StringRes2.FirstPasswordInput_LoginBtnLabel));
        // No permission check here, unlike FirstPasswordInputActivity's login button.
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                dismissInputMethodKey(v);
                onLoginBtnClicked();
            }
        });

        mPasswordEdit = (EditText)findViewById(IdRes.PasswordInput_Password);

        if (isOAuthLogin()) {
            LoginInfo loginInfo = mApplication.getOAuthInfo();

            mUserId = loginInfo.getLoginId();
            mAuthKey = loginInfo.getAuthKey();
            mPasswordEdit.setText(loginInfo.getPassword());
            // Set only on the OAuth path; toTopActivity reads it to choose how to leave the
            // screen.
            oauthRelogin = getIntent().getBooleanExtra("oauthrelogin", false);

            // 即ログインする
            onLoginBtnClicked();
        }
    }

    @Override
    protected void toTopActivity() {
        // On a relogin the network dialog is closed and the caller gets RESULT_OK instead of being
        // sent to the top screen.
        if (oauthRelogin) {
            dismissNetDialog();
            setResult(RESULT_OK);
            finish();
        } else {
            super.toTopActivity();
        }
    }

}
