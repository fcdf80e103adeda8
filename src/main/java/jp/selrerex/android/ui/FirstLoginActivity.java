/*
 * Runs the first login screen, where the user enters a user ID and an auth key and the app then
 * follows whichever authentication flow the server names. A tap on the login button first makes
 * sure READ_PHONE_STATE is granted, then asks the server for the auth method. Each server request
 * is started with a status code through startNetAccess, and that same code selects the API in
 * doNetAccess and the branch in postNetAccess and internal_postNetAccess. The auth-method reply
 * stores PIN settings, and dispatchNextActivity then opens a password screen, VPN SSO, PassLogic,
 * SecureMatrix or an OAuth web login. Results return through onActivityResult, and browser OAuth
 * redirects return through onNewIntent. The mCancel and mOAuthRelogin flags and the two input
 * fields are shared by all of these paths.
 */
package jp.selrerex.android.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.selrerex.android.R;
import jp.selrerex.android.data.session.ResponseException2;
import jp.selrerex.android.params.WebParams;
import jp.selrerex.android.ui.helper.push.PushDialogException;
import jp.selrerex.android.ui.helper.push.PushRegistration;
import jp.selrerex.android.ui.helper.push.PushSetupException;
import jp.selrerex.android.ui.permission.PermissionUtils;
import jp.selrerex.android.ui.util.AuthMethod;
import jp.selrerex.android.ui.util.LogoUtil;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.PincodeUtil;
import jp.selrerex.android.ui.util.SecurityAlerts;
import jp.selrerex.android.ui.util.SecurityCheckType;
import jp.selrerex.android.ui.util.UriSchemeHandler;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.auth.AuthApi;
import jp.selrerex.common.data.auth.AuthRequest;
import jp.selrerex.common.data.auth.AuthResponse;
import jp.selrerex.common.data.auth.LoginInfo;
import jp.selrerex.common.data.passlogic.PassLogicApi;
import jp.selrerex.common.data.passlogic.PassLogicEnterpriseApi;
import jp.selrerex.common.data.passlogic.PassLogicKeys;
import jp.selrerex.common.data.passlogic.PassLogicResponse;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.securematrix.SecureMatrixAuthRequest;
import jp.selrerex.common.data.securematrix.SecureMatrixAuthService;
import jp.selrerex.common.data.securematrix.SecureMatrixResponse;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

/**
 * 1度目の認証を行う。
 */
public class FirstLoginActivity extends BaseActivity implements Handler.Callback {
    /**
     * Request code for the READ_PHONE_STATE prompt. onRequestPermissionsResult acts only on this
     * code.
     */
    private static final int REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE = 2358;

    /**
     * RESULT_FIRST_USER is 1 on Android, so this result code is 2.
     */
    public static final int RESULT_FOR_LOGOUT = RESULT_FIRST_USER + 1;
    /**
     * Compared against the result code, not the request code, in onActivityResult. A child that
     * finishes with 10 makes this activity pass 10 up and finish.
     */
    public static final int RESULT_FOR_LICENSEVIEW = 10;
    /**
     * Request code for TabWebBrowserActivity in the secure-browser OAuth path. A RESULT_OK with it
     * opens FirstPasswordSkipActivity.
     */
    protected static final int RESULT_FOR_OAUTH_AUTHENTICATE = 22;
    /**
     * Request code for FirstPasswordSkipActivity during an OAuth re-login. A RESULT_OK with it
     * finishes this activity.
     */
    protected static final int RESULT_FOR_OAUTH_RELOGIN_AUTHENTICATE = 23;
    /**
     * Request code for the PassLogic password-change input that opens after the special key
     * request.
     */
    protected static final int RESULT_FOR_PASSLOGIC_CHANGEPASSWORD_OK = 20;
    /**
     * Request code for SecureMatrix password input. A RESULT_OK with it passes RESULT_OK up and
     * finishes.
     */
    protected static final int RESULT_FOR_SECUREMATRIX_AUTHENTICATE = 21;
    /**
     * Request code for SecureMatrix password setting. A RESULT_OK with it shows the
     * change-password confirmation alert.
     */
    protected static final int RESULT_FOR_SECUREMATRIX_CHANGEPASSWORD = 20;
    /**
     * The first-password, NSAS, VPN SSO and PassLogic request codes have no case of their own in
     * onActivityResult. A RESULT_OK from any of them takes the default branch, which forwards
     * bPwdExpired and finishes.
     */
    protected static final int REQUEST_CODE_FIRST_PASSWORD_INPUT = 1;
    protected static final int REQUEST_CODE_NSAS_FIRST_PASSWORD_INPUT = 2;
    protected static final int REQUEST_CODE_VPN_SSO_LOGIN = 3;
    protected static final int REQUEST_CODE_PASSLOGIC_LOGIN = 4;
    protected static final int REQUEST_CODE_SECURE_MATRIX_LOGIN = 5;
    /**
     * Status codes passed to startNetAccess. doNetAccess and internal_postNetAccess switch on
     * these same values, so each one must stay distinct.
     */
    protected static final int STATUS_GET_AUTH_METHOD = 1;
    protected static final int STATUS_PASSLOGIC_REQ_KEY = 20;
    protected static final int STATUS_PASSLOGIC_REQ_KEY_SPECIAL = 21;
    protected static final int STATUS_PASSLOGICENTERPRISE_REQ_KEY = 22;
    /**
     * Status for fetching the SecureMatrix matrix. doSecureMatrix accepts only this status.
     */
    protected static final int STATUS_SECUREMATRIX_GETMATRIX = 99930;

    /**
     * Checked before each login attempt and checked again when the permission result arrives.
     * permissions() exposes the same list.
     */
    static final List<String> REQUIRED_PERMISSIONS = Collections.singletonList(
            Manifest.permission.READ_PHONE_STATE
                    );
    /**
     * Set to true when the network dialog is cancelled and reset by onOkButtonClicked. While it is
     * true, doGetAuthMethod, doLoginPassLogic and doSecureMatrix return at once, so the migrate
     * retry callbacks cannot restart a cancelled request.
     */
    protected boolean mCancel = false;

    protected ImageView mAlertImage;

    protected TextView mAlertMessage;

    /**
     * Created in internal_onCreate with this activity as callback. It is bound to the Looper of
     * the creating thread, and handleMessage acts only on messages with what equal to 2.
     */
    protected Handler mHandler;

    protected EditText mAuthKeyEdit;

    /**
     * Read from the launching intent in onCreate before internal_onCreate runs, because
     * internal_onCreate uses it to prefill, lock and hide views.
     */
    protected boolean mOAuthRelogin = false;
    /**
     * Both input fields are read and trimmed again at every request, so later edits are picked up.
     * An empty user ID blocks every request path.
     */
    protected EditText mUserIdEdit;

    /**
     * Wraps the text in a message with what set to 2 and posts it to mHandler. handleMessage then
     * shows it in a dialog on the handler's thread.
     */
    private void ShowDlgMessage(String text) {
        Message msg = new Message();
        msg.obj = text;
        msg.what = 2;
        mHandler.sendMessage(msg);
    }

    /**
     * Checks the intent that launched the activity.
     */
    private boolean isOAuthLogin() {
        return isOAuthLogin(getIntent());
    }

    /**
     * Compares the intent's data string with the app's OAuth redirect URI through
     * UriSchemeHandler. onNewIntent uses this to detect a browser redirect.
     */
    private boolean isOAuthLogin(Intent intent) {
        String url = intent.getDataString();
        Log.d("", "url returned");

        // OAuthリダイレクトのURLか確認
        return UriSchemeHandler.isOAuthLoginRedirectURI(mApplication, url);
    }

    /**
     * Builds a LoginInfo from the trimmed fields and the auth response, saves WEB as the auth
     * method, and stores the info on the application. It then opens either the in-app tab browser,
     * with a result expected under RESULT_FOR_OAUTH_AUTHENTICATE, or the device browser, whose
     * redirect returns through onNewIntent.
     */
    private void loginWithWebBrowser(AuthResponse authResponse) {

        String url = authResponse.getWebLoginUrl();

        LoginInfo info = new LoginInfo();
        info.setAuthKey(mAuthKeyEdit.getText().toString().trim());
        info.setLoginId(mUserIdEdit.getText().toString().trim());
        info.setRedirectUrl(url);
        info.setAuthSessionId(authResponse.getAuthSessionID());
        info.setUseSecureBrowser(authResponse.isOAuthWithSecureBrowser());
        info.setAccountList(authResponse.getAccountList());
        info.setServiceItemList(authResponse.getServiceItemList());

        // 認証方式をWEBとして保存する
        SharedPreferences.Editor edit = mAppPrefs.edit();
        edit.putString(getString(R.string.AppSharedPref_AuthMethod), AuthMethod.WEB.getValue());
        // commit writes synchronously, so the saved auth method is on disk before the browser is
        // launched.
        edit.commit();

        mApplication.setOAuthInfo(info);

        if (info.useSecureBrowser()) {
            // セキュアブラウザ使用
            List<ServiceAccount> accountList = info.getAccountList();

            // Uses the provider number of the first account. Example: an empty list keeps -1,
            // meaning no provider is given.
            int initialProviderNo = -1; // プロバイダ番号指定 -1はなし
            if (!accountList.isEmpty()) {
                initialProviderNo = accountList.get(0).getProviderNo();
            }

            WebParams param = new WebParams(url, initialProviderNo, false, false, true);
            TabWebBrowserActivity.startActivity(this, param, true, RESULT_FOR_OAUTH_AUTHENTICATE, accountList, info.getServiceItemList());
        } else {
            // 端末のデフォルトブラウザ使用
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /**
     * Called from the login button or after the permission is granted. It clears the cancel flag
     * and the application's timeout, security-violation and error-app state first, so that a new
     * attempt does not inherit the last failure.
     */
    final void onOkButtonClicked() {
        mCancel = false;
        mApplication.resetTimeoutOccured();
        mApplication.resetSecurityViolation();
        mApplication.setErrAppList(null);

        doGetAuthMethod();
    }

    /**
     * Lets callers learn which permissions this screen needs before it starts.
     */
    public static List<String> permissions() {
        return REQUIRED_PERMISSIONS;
    }

    /**
     * The target class comes from getNextActivity, so a subclass can swap the screen. The user ID
     * and auth key travel as extras.
     */
    private void showFirstPasswordInputActivity() {
        // ActivityをOverrideしている場合に指定されたActivityを表示する。
        String userId = mUserIdEdit.getText().toString().trim();
        String authKey = mAuthKeyEdit.getText().toString().trim();
        String className = "FirstPasswordInputActivity";
        Class<? extends Activity> act = getNextActivity(className);
        Intent intent = new Intent(this, act);
        intent.putExtra("userId", userId);
        intent.putExtra("authKey", authKey);
        startActivityForResult(intent, REQUEST_CODE_FIRST_PASSWORD_INPUT);
    }

    /**
     * Opens the NSAS variant of the first password screen through getNextActivity, with the same
     * extras, under request code 2.
     */
    private void showNsasFirstPasswordInputActivity() {
        String userId = mUserIdEdit.getText().toString().trim();
        String authKey = mAuthKeyEdit.getText().toString().trim();
        String className = "NsasFirstPasswordInputActivity";
        Class<? extends Activity> act = getNextActivity(className);
        Intent intent = new Intent(this, act);
        intent.putExtra("userId", userId);
        intent.putExtra("authKey", authKey);
        startActivityForResult(intent, REQUEST_CODE_NSAS_FIRST_PASSWORD_INPUT);
    }

    /**
     * Opened from onResume whenever no context URI is set.
     */
    private void showUriSettingActivity() {
        Intent intent = new Intent(this, UriSettingActivity.class);
        startActivity(intent);
    }

    /**
     * Sends firstLogin true so the VPN SSO screen knows the user is still on the first login step.
     */
    private void showVPNSSOLoginActivity() {
        String userId = mUserIdEdit.getText().toString().trim();
        String authKey = mAuthKeyEdit.getText().toString().trim();
        Intent intent = new Intent(this, VPNSSOLoginActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("authKey", authKey);
        intent.putExtra("firstLogin", true);
        startActivityForResult(intent, REQUEST_CODE_VPN_SSO_LOGIN);
    }

    /**
     * Code 300 is treated as success with the Standard method; the cast assumes a 300 only comes
     * back as an AuthResponse. Code 298 on auth or PassLogic replies is let through so
     * internal_postNetAccess can run the migration. All other codes go to the base check.
     */
    @Override
    protected void checkResponseCode(ApiResponse response)
            throws ResponseException2 {
        if (response.getCode() == 300) {
            // コード300の場合は認証方式をStandardとして扱う
            AuthResponse authResponse = (AuthResponse) response;
            authResponse.setAuthMethod("Standard");
        } else if (response.getCode() == 298
                && (response instanceof AuthResponse || response instanceof PassLogicResponse)) {
            // AuthResponse/PassLogicResponseのコード298はここではエラー判定しない
        } else {
            super.checkResponseCode(response);
        }
    }

    /**
     * Reuses the layout's login button with the first-login label. Subclasses may return a
     * different view, which then gets the click listener and focus chain.
     */
    protected View createLoginButton() {
        Button loginBtn = (Button) findViewById(R.id.Login_LoginBtn);
        loginBtn.setText(getString(R.string.FirstLogin_OkBtnLabel));
        return loginBtn;
    }

    /**
     * Maps the server's method string to an AuthMethod and starts the matching flow. It records an
     * auth type on the application: 1 for Standard and its fallback, 2 for PassLogic, 3 for
     * SecureMatrix, 4 for PassLogic Enterprise and 10 for web. NSAS and VPNSSO set no auth type
     * here.
     */
    protected void dispatchNextActivity(AuthResponse authResponse) {
        String strAuthMethod = authResponse.getAuthMethod();
        AuthMethod authMethod = AuthMethod.fromValue(strAuthMethod);
        switch (authMethod) {
            case NSAS:
                showNsasFirstPasswordInputActivity();
                break;

            case VPNSSO:
                showVPNSSOLoginActivity();
                break;

            case PASSLOGIC:
                mApplication.setAuthTypeTemp(2);
                doLoginPassLogic(STATUS_PASSLOGIC_REQ_KEY);
                break;

            case SECUREMATRIX:
                mApplication.setAuthTypeTemp(3);
                doSecureMatrix(STATUS_SECUREMATRIX_GETMATRIX);
                break;

            case PASSLOGICENTERPRISE:
                mApplication.setAuthTypeTemp(4);
                doLoginPassLogic(STATUS_PASSLOGICENTERPRISE_REQ_KEY);
                break;

            case WEB: {
                mApplication.setAuthTypeTemp(10);
                loginWithWebBrowser(authResponse);
                break;
            }
            case STANDARD:
            default:
                // For any method that falls through to the default, the raw server string stays
                // under AuthMethod and the standard password screen opens.
                if (authMethod != AuthMethod.STANDARD) {
                    setGlobalObject("AuthMethod", strAuthMethod);
                }
                mApplication.setAuthTypeTemp(1);
                showFirstPasswordInputActivity();
                break;
        }
    }

    /**
     * Checks that both fields are filled before calling the auth-method API. Missing-field
     * messages are added in order, user ID first and then auth key, followed by a common suffix.
     * Example: user ID "a" with an empty key sets valueCheck to true and then false, and the alert
     * shows only the auth-key message.
     */
    protected void doGetAuthMethod() {
        if (mCancel) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        boolean valueCheck = true;

        String userId = mUserIdEdit.getText().toString().trim();
        String authKey = mAuthKeyEdit.getText().toString().trim();

        if (StringUtils.isEmpty(userId)) {
            valueCheck = false;
            sb.append(getString(R.string.Login_NullUserId));
        } else {
            valueCheck = true;
        }

        if (StringUtils.isEmpty(authKey)) {
            valueCheck = false;
            sb.append(getString(R.string.Login_NullAuthKey));
        }

        // ユーザID/認証キーの未入力チェック
        if (valueCheck != true) {
            showAlert(getString(R.string.Alert_InputErrorTitle),
                    sb.append(getString(R.string.Login_NullAlertMessage)).toString());
            return;
        }

        // 認証方式取得API
        AuthRequest request = new AuthRequest(userId, authKey, UriSchemeHandler.getOAuthLoginRedirectURI(mApplication));
        // The progress dialog is shown before the request starts, so its cancel button can set
        // mCancel for the whole request.
        showNetDialog(getString(R.string.NetDialog_GetAuthMethod));
        startNetAccess(STATUS_GET_AUTH_METHOD, request);
    }

    /**
     * PassLogic認証処理を行う。
     *
     * @param authStatus 処理種別
     */
    protected void doLoginPassLogic(int authStatus) {
        if (mCancel) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        boolean valueCheck = true;

        // ユーザIDの未入力チェック
        String userId = mUserIdEdit.getText().toString().trim();
        if (StringUtils.isEmpty(userId)) {
            valueCheck = false;
            sb.append(getString(R.string.Login_NullUserId));
        } else {
            valueCheck = true;
        }

        if (valueCheck != true) {
            showAlert(getString(R.string.Alert_InputErrorTitle),
                    sb.append(getString(R.string.Login_NullAlertMessage)).toString());
            return;
        }

        PassLogicKeys request = new PassLogicKeys();
        request.setParamter("username", userId);

        // Only the three PassLogic statuses are accepted; any other status returns before a dialog
        // or request. The Enterprise variant also sends the auth key, while the other two send
        // only the username.
        switch (authStatus) {
            case STATUS_PASSLOGIC_REQ_KEY_SPECIAL:
                showNetDialog(getString(R.string.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicReqKeySpecial));
                break;
            case STATUS_PASSLOGIC_REQ_KEY:
                showNetDialog(getString(R.string.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicReqKey));
                break;
            case STATUS_PASSLOGICENTERPRISE_REQ_KEY:
                showNetDialog(getString(R.string.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicReqKey));
                request.setParamter("authKey", mAuthKeyEdit.getText().toString().trim());
                break;
            default:
                return;
        }

        // Clears the shared static return class of PasslogicAuthPasswordInputActivity before a new
        // PassLogic request.
        PasslogicAuthPasswordInputActivity.mReturnActivityClass = null;
        startNetAccess(authStatus, request);
    }

    /**
     * Picks the API client for each status and returns its response. An unknown status returns
     * null.
     */
    @Override
    protected ApiResponse doNetAccess(int status, ApiRequest request)
            throws HttpException, ServerException {
        switch (status) {
            case STATUS_GET_AUTH_METHOD:
                AuthApi callApi = getDataAccessInstance(AuthApi.class);
                return callApi.getAuthMethod((AuthRequest) request);

            case STATUS_PASSLOGIC_REQ_KEY: {
                PassLogicApi passLogicApi = getDataAccessInstance(PassLogicApi.class);
                return passLogicApi.passLogicReqKey((PassLogicKeys) request);
            }

            case STATUS_PASSLOGIC_REQ_KEY_SPECIAL: {
                PassLogicApi passLogicApi = getDataAccessInstance(PassLogicApi.class);
                return passLogicApi.passLogicReqKeySpecial((PassLogicKeys) request);
            }

            case STATUS_SECUREMATRIX_GETMATRIX: {
                SecureMatrixAuthService getMatrixService = getDataAccessInstance(SecureMatrixAuthService.class);
                return getMatrixService.getMatrix((SecureMatrixAuthRequest) request);
            }

            case STATUS_PASSLOGICENTERPRISE_REQ_KEY: {
                PassLogicEnterpriseApi passLogicEnterpriseApi =
                        getDataAccessInstance(PassLogicEnterpriseApi.class);
                return passLogicEnterpriseApi.passLogicReqKey((PassLogicKeys) request);
            }
        }

        return null;
    }

    /**
     * Shows the server's comment as a confirmation alert. Confirming repeats the PassLogic request
     * with the special status, whose reply opens the password input screen in change mode (input
     * type 2).
     */
    protected void doPassLogicChangePassword(PassLogicResponse response) {
        String title = getString(R.string.PassLogicAuthPasswordInput_DlgTitle_ChangePasswordConfirm);
        String message = response.getComment();
        AlertCallback action = new AlertCallback() {
            @Override
            public void perform() {
                FirstLoginActivity.this.doLoginPassLogic(STATUS_PASSLOGIC_REQ_KEY_SPECIAL);
            }
        };
        dismissNetDialog();
        showAlert(title, message, action);
    }

    /**
     * Uses the same empty-field checks as doGetAuthMethod, then requests the SecureMatrix matrix.
     * Any status other than STATUS_SECUREMATRIX_GETMATRIX returns without a request.
     */
    protected void doSecureMatrix(int authStatus) {
        if (mCancel) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        boolean valueCheck = true;

        // ユーザID/認証キーの未入力チェック
        String userId = mUserIdEdit.getText().toString().trim();
        String authKey = mAuthKeyEdit.getText().toString().trim();

        if (StringUtils.isEmpty(userId)) {
            valueCheck = false;
            sb.append(getString(R.string.Login_NullUserId));
        } else {
            valueCheck = true;
        }

        if (StringUtils.isEmpty(authKey)) {
            valueCheck = false;
            sb.append(getString(R.string.Login_NullAuthKey));
        }

        if (valueCheck != true) {
            showAlert(getString(R.string.Alert_InputErrorTitle),
                    sb.append(getString(R.string.Login_NullAlertMessage)).toString());
            return;
        }

        //Request作成
        SecureMatrixAuthRequest request = new SecureMatrixAuthRequest();

        request.setParamter("username", userId.trim());
        request.setParamter("authKey", authKey.trim());

        switch (authStatus) {
            case STATUS_SECUREMATRIX_GETMATRIX:
                showNetDialog(getString(R.string.SecureMatrixRandamTable_NetDlgMsg_GetMatrix));
                break;

            default:
                return;
        }

        startNetAccess(authStatus, request);
    }

    /**
     * Subclasses may override this to supply another layout. internal_onCreate looks up ids from
     * login, so a replacement layout needs the same ids.
     */
    protected int getContentViewId() {
        return R.layout.login;
    }

    /**
     * Resolves only the two first-password class names; any other name returns null.
     */
    protected Class<? extends Activity> getNextActivity(String className) {
        if ("FirstPasswordInputActivity".equals(className)) {
            return FirstPasswordInputActivity.class;
        }
        if ("NsasFirstPasswordInputActivity".equals(className)) {
            return NsasFirstPasswordInputActivity.class;
        }
        return null;
    }

    /**
     * Shows the posted text in an OK dialog. Every message returns true, so the handler treats
     * each one as handled, whatever its what value.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 2) {
            AlertDialog.Builder alertDlg = new AlertDialog.Builder(this);
            alertDlg.setTitle("タイトル");
            alertDlg.setIcon(R.drawable.icon);

            alertDlg.setMessage((String) msg.obj);
            alertDlg.setPositiveButton(
                    "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(
                                DialogInterface dialog, int which
                        ) {
                            dialog.cancel();
                        }
                    }
            );
            try {
                alertDlg.show();
            } catch (Exception e) {
            }
        }
        return true;
    }

    /**
     * Sets the app logo on the login screen from LogoUtil.
     */
    protected void initilizeLayout() {

        ImageView alImage = (ImageView) findViewById(R.id.Login_AppLogo);
        alImage.setImageDrawable(LogoUtil.getApplicationLogo(this, mApplication));
    }

    /**
     * Registers push first; a setup failure is logged and startup goes on, while a dialog failure
     * also shows its dialog. It then inflates the layout, prefills the fields from preferences,
     * wires the buttons, and hides the password and alert views until onResume decides.
     */
    @Override
    protected void internal_onCreate() {
        try {
            PushRegistration.setup(getApplicationContext(), mApplication);
        } catch (PushSetupException e) {
            // Pushの設定に失敗しても起動を継続する
            PerfTimer.err(e);
        } catch (PushDialogException e) {
            PerfTimer.err(e);
            Dialog d = e.getDialog(this);
            d.show();
        }

        int layoutId = getContentViewId();
        setContentView(layoutId);

        //レイアウトの初期化
        initilizeLayout();

        //メッセージ処理用にメッセージハンドラを作成
        mHandler = new Handler(this);

        // ユーザIDをSharedPrefから取得して表示
        String userid = mAppPrefs.getString(getString(R.string.AppSharedPref_StoreUserId), "");
        mUserIdEdit = (EditText) findViewById(R.id.Login_Id);

        // 認証キーをSharedPrefから取得して表示
        String authkey = mAppPrefs.getString(getString(R.string.AppSharedPref_StoreAuthKey), "");
        mAuthKeyEdit = (EditText) findViewById(R.id.Login_AuthKey);

        // OAuth再ログインの場合、未保存の値はOAuth情報の値を使う
        if (mOAuthRelogin) {
            LoginInfo info = mApplication.getOAuthInfo();
            if (info != null) {
                if (StringUtils.isEmpty(userid)) {
                    userid = info.getLoginId();
                }
                if (StringUtils.isEmpty(authkey)) {
                    authkey = info.getAuthKey();
                }
            }
        }

        mUserIdEdit.setText(userid);
        mAuthKeyEdit.setText(authkey);

        mAuthKeyEdit.addTextChangedListener(new AdminKeyWatcher(this, this));

        // The fields are made non-focusable on re-login so the user cannot change the account
        // being re-authenticated.
        if (mOAuthRelogin) {
            // OAuth再ログインの場合はユーザID,認証キーを非活性にする
            mUserIdEdit.setFocusable(false);
            mAuthKeyEdit.setFocusable(false);
        }

        //ログインボタンにClickListenerを設定
        View loginBtn = createLoginButton();
        loginBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissInputMethodKey(v);

                // If the permission is missing, the login is not started. The request is made and
                // the flow resumes in onRequestPermissionsResult under
                // REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE.
                if (!PermissionUtils.hasPermissions(FirstLoginActivity.this, REQUIRED_PERMISSIONS)) {
                    setSkipSettingPrefData(true);
                    ActivityCompat.requestPermissions(FirstLoginActivity.this,
                            REQUIRED_PERMISSIONS.toArray(new String[0]),
                            REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE);
                    return;
                }

                onOkButtonClicked();
            }
        });

        // Uri変更ボタンの設定を行う。
        TextView editUriBtn = (TextView) findViewById(R.id.Login_EditUriBtn);
        editUriBtn.setNextFocusUpId(R.id.Login_LoginBtn);
        editUriBtn.setNextFocusLeftId(R.id.Login_LoginBtn);
        // -1 equals View.NO_ID, so no explicit focus target is set below or to the right of the
        // URI button.
        editUriBtn.setNextFocusDownId(-1);
        editUriBtn.setNextFocusRightId(-1);
        editUriBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FirstLoginActivity.this,
                        UriSettingActivity.class);
                startActivity(intent);
            }
        });

        boolean bVisible;
        boolean disableUrlSetting = mApplication.isDisableUrlSetting();
        // Despite its name, true here hides the button. Example: on re-login it is always hidden;
        // otherwise it is hidden only when URL setting is disabled.
        bVisible = (mOAuthRelogin ? true : disableUrlSetting);
        editUriBtn.setVisibility(bVisible ? View.GONE : View.VISIBLE);

        // パスワードフィールドは非表示にする。
        TextView pwdTextView = (TextView) findViewById(R.id.Login_PasswordLabel);
        // The label is null-checked, so a layout may leave it out; the password field itself is
        // assumed to be present.
        if (pwdTextView != null) {
            pwdTextView.setVisibility(View.GONE);
        }
        EditText pwdEdit = (EditText) findViewById(R.id.Login_Password);
        pwdEdit.setVisibility(View.GONE);

        mAlertImage = (ImageView) findViewById(R.id.Login_AlertImage);
        mAlertImage.setVisibility(View.GONE);
        mAlertMessage = (TextView) findViewById(R.id.Login_AlertMessage);
        mAlertMessage.setVisibility(View.GONE);

        // パスロジック用ナビゲーションを非表示
        findViewById(R.id.PasslogicAuthPasswordInput_Navigation).setVisibility(View.GONE);
        // The focus chain is set only after every view it names has been found.
        updateFirstLoginView(loginBtn);
    }

    /**
     * Handles a successful reply for each status and returns the value postNetAccess passes on. A
     * 298 on the auth-method or PassLogic request runs migrate, which then repeats the same
     * request. SecureMatrix returns false when a check fails or a password-change dialog is shown
     * instead of a screen.
     */
    protected boolean internal_postNetAccess(int status, ApiResponse response) {
        switch (status) {
            case STATUS_GET_AUTH_METHOD: {
                String authKey = mAuthKeyEdit.getText().toString().trim();
                String userId = mUserIdEdit.getText().toString().trim();
                int responseCode = response.getCode();
                if (responseCode == 298) {
                    migrate(authKey, userId, response.getMigrationURL(), new SimpleCallback() {
                        @Override
                        public void perform() {
                            doGetAuthMethod();
                        }
                    });
                    return true;
                }

                // The auth-method reply is stored globally before PIN settings are saved and the
                // next screen is chosen.
                AuthResponse authResponse = (AuthResponse) response;
                // 共通項目としてマスタKeyへ認証方式を格納
                setGlobalObject("AuthMethod",
                        authResponse.getAuthMethod());

                // PinCode関連情報をマスタKeyとSharedPreferenceへ格納
                // 今回使用しない項目も含めて全て格納する
                PincodeUtil pinUtil = new PincodeUtil();
                boolean isPincode = authResponse.isPincode();
                if (isPincode) {
                    mApplication.setGlobalObject("PincodeSetting", "true");
                    pinUtil.setIsPincode(true);
                    pinUtil.setPincodeAppliLock(authResponse.getPincodeAppliLock());
                    pinUtil.setPincodeSimpleLogin(authResponse.getPincodeSimpleLogin());
                    pinUtil.setPincodeTouchID(authResponse.getPincodeTouchID());
                    pinUtil.setPincodeTouchIDRetry(authResponse.getPincodeTouchIDRetry());
                    pinUtil.setPincodeTouchIDUsedStandard(authResponse.getPincodeTouchIDUsedStandard());
                    pinUtil.setPincodeMaxLen(authResponse.getPincodeMaxLen());
                    pinUtil.setPincodeLogoutMax(authResponse.getPincodeLogoutMax());
                } else {
                    mApplication.setGlobalObject("PincodeSetting", "false");
                    pinUtil.setIsPincode(false);
                }
                pinUtil.savePincode(mAppPrefs, this, mApplication, authKey, userId);

                // 認証方式をあわせて、以降の認証処理に遷移する。
                dispatchNextActivity(authResponse);
                return true;
            }

            case STATUS_PASSLOGIC_REQ_KEY:
            case STATUS_PASSLOGICENTERPRISE_REQ_KEY: {
                if (response.getCode() == 298) {
                    migrate(mAuthKeyEdit.getText().toString().trim(), mUserIdEdit.getText().toString().trim(), response.getMigrationURL(), new SimpleCallback() {
                        @Override
                        public void perform() {
                            // Repeats with the same status that failed, either the normal or the
                            // Enterprise key request.
                            doLoginPassLogic(status);
                        }
                    });
                } else {
                    Intent intent = new Intent(this, PasslogicAuthPasswordInputActivity.class);
                    dismissNetDialog();
                    intent.putExtra("passlogic_response_key", response);
                    intent.putExtra("passlogic_username_key", mUserIdEdit.getText().toString().trim());
                    intent.putExtra("passlogic_auth_key", mAuthKeyEdit.getText().toString().trim());
                    // Also sets this activity's own result to RESULT_OK with the same intent
                    // before the child is launched.
                    setResult(RESULT_OK, intent);
                    startActivityForResult(intent, REQUEST_CODE_PASSLOGIC_LOGIN);
                }
                return true;
            }

            case STATUS_PASSLOGIC_REQ_KEY_SPECIAL: {
                Intent intent2 = new Intent(this, PasslogicAuthPasswordInputActivity.class);
                dismissNetDialog();
                intent2.putExtra("passlogic_response_key", response);
                intent2.putExtra("passlogic_username_key", mUserIdEdit.getText().toString().trim());
                // Input type 2 opens the PassLogic screen in password-change mode under request
                // code RESULT_FOR_PASSLOGIC_CHANGEPASSWORD_OK.
                intent2.putExtra("passlogic_inputtype_key", 2);
                startActivityForResult(intent2, RESULT_FOR_PASSLOGIC_CHANGEPASSWORD_OK);
                return true;
            }

            case STATUS_SECUREMATRIX_GETMATRIX: {
                SecureMatrixResponse secureMatrixResponse = (SecureMatrixResponse) response;

                // 異常レスポンスの場合はこの時点ではじく
                if (!(SecureMatrixRandamTableActivity.checkSecureMatrixResponse(this, secureMatrixResponse))) {
                    return false;
                }

                // 設定種別でSecureMatrix表の表示とパスワード入力画面を切り替える
                if (!(SecureMatrixRandamTableActivity.checkSecureMatrixConfType(this, secureMatrixResponse))) {
                    return false;
                }

                // When the server demands a password change, the setting screen opens only after
                // the user confirms the alert. Without a change, the input screen opens at once.
                if (secureMatrixResponse.isSMXStatusPaswordchangeRequired()) {
                    // パスワード変更要求のダイアログ表示
                    String title = getString(R.string.Alert_SecureMatrixRandamTable_DlgTitle_ChangePasswordRequired);
                    String message = getString(R.string.Alert_SecureMatrixRandamTable_DlgMessage_ChangePasswordRequired);
                    AlertCallback action = new AlertCallback() {
                        @Override
                        public void perform() {
                            Intent intent = new Intent(FirstLoginActivity.this, SecureMatrixPasswordSettingInputActivity.class);
                            dismissNetDialog();
                            intent.putExtra("securematrix_response", response);
                            intent.putExtra("securematrix_username", mUserIdEdit.getText().toString().trim());
                            intent.putExtra("securematrix_authkey", mAuthKeyEdit.getText().toString().trim());
                            // response is captured as an ApiResponse, so it is cast again inside
                            // the callback to read the session cookie.
                            intent.putExtra("securematrix_sessioncookie", ((SecureMatrixResponse) response).getSecureMatrixSessionCookie());
                            intent.putExtra("securematrix_hasvalidsession", false);
                            intent.putExtra("securematrix_beforelogin", true);
                            startActivityForResult(intent, RESULT_FOR_SECUREMATRIX_CHANGEPASSWORD);
                        }
                    };
                    dismissNetDialog();
                    showAlert(title, message, action);
                    return false;
                } else {
                    // パスワード変更不要時はパスワード入力画面へ
                    Intent intent = new Intent(this, SecureMatrixAuthPasswordInputActivity.class);
                    dismissNetDialog();
                    intent.putExtra("securematrix_response", response);
                    intent.putExtra("securematrix_username", mUserIdEdit.getText().toString().trim());
                    intent.putExtra("securematrix_authkey", mAuthKeyEdit.getText().toString().trim());
                    intent.putExtra("securematrix_sessioncookie", secureMatrixResponse.getSecureMatrixSessionCookie());
                    startActivityForResult(intent, RESULT_FOR_SECUREMATRIX_AUTHENTICATE);
                }
                return true;
            }
        }
        return true;
    }

    /**
     * The outer switch is on resultCode and the inner one on requestCode. The default inner branch
     * and the OAuth branch read data, so those children must return an intent. LoginData is
     * cleared after every result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("onActivityResult", "returned resultCode: " + resultCode + " returned requestCode: " + requestCode);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case RESULT_FOR_SECUREMATRIX_AUTHENTICATE:
                        setResult(RESULT_OK);
                        finish();
                        break;
                    case RESULT_FOR_OAUTH_AUTHENTICATE:

                        // TabWebBrowserActivityでのOAuth認証の結果を受けて、パスワード発行スキップアクティビティを表示
                        Intent intent = new Intent(this, FirstPasswordSkipActivity.class);
                        // The returned data URI is the OAuth redirect, and it is handed on to
                        // FirstPasswordSkipActivity.
                        intent.setData(data.getData());

                        // OAuth再ログインの場合は結果を受けてこのアクティビティを終了する

                        if (mOAuthRelogin) {
                            intent.putExtra("oauthrelogin", true);
                            startActivityForResult(intent, RESULT_FOR_OAUTH_RELOGIN_AUTHENTICATE);

                        } else {
                            intent.putExtra("oauthrelogin", false);
                            // On a first login the skip screen opens in a new task with CLEAR_TOP
                            // and no result is expected. On a re-login it is opened for a result
                            // so this screen can finish.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                        break;
                    case RESULT_FOR_OAUTH_RELOGIN_AUTHENTICATE:
                        // OAuth再ログインが成功したら、本アクティビティは不要になるので終了させる。
                        finish();
                        break;
                    case RESULT_FOR_SECUREMATRIX_CHANGEPASSWORD:
                        showAlert(getString(R.string.SecureMatrixRandamTable_DlgTitle_ChangePasswordConfirm),
                                getString(R.string.SecureMatrixRandamTable_DlgMessage_ChangePasswordConfirm));
                        break;
                    default:
                        boolean bPwdExpired = data.getBooleanExtra("bPwdExpired", false);
                        Intent intent1 = new Intent();
                        intent1.putExtra("bPwdExpired", bPwdExpired);
                        setResult(Activity.RESULT_OK, intent1);
                        finish();
                }
                break;
            case RESULT_FOR_LICENSEVIEW:
                setResult(RESULT_FOR_LICENSEVIEW, null);
                finish();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }

        // ログインデータをクリアする
        setGlobalObject("LoginData", null);


        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The re-login flag must be read before internal_onCreate, which depends on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 再ログインか否かを保持する
        mOAuthRelogin = getIntent().getBooleanExtra("oauthrelogin", false);
        internal_onCreate();
    }

    /**
     * Back finishes this screen and then lets the base class see the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: //戻るキーを検出
                finish();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Does nothing unless an APN change is possible. Otherwise it asks whether to choose an APN,
     * and Yes opens the selection dialog while No leaves things as they are.
     */
    @Override
    protected void onNetAlertDataTimeout() {
        if (!mApnManager.isChangeApn()) {
            return;
        }

        YesNoListener listener = new YesNoListener() {

            @Override
            public void performNo() {
            }

            @Override
            public void performYes() {
                mApnManager.showApnSelectDialog(true);
            }
        };

        showYesNoDialog(null, getString(R.string.ChangeApn_SelectDialogErrorMessage), listener);
    }

    /**
     * Sets mCancel before the base handling, so pending retries see the cancel.
     */
    @Override
    protected void onNetDialogCancelClicked() {
        mCancel = true;
        super.onNetDialogCancelClicked();
    }

    /**
     * Receives the device browser's OAuth redirect and opens the skip screen, branching on
     * re-login in the same way as the in-app browser result. getIntent() still returns the
     * launching intent here, because setIntent is not called.
     */
    @Override
    public void onNewIntent(Intent intent) {
        if (isOAuthLogin(intent)) {
            Log.d("", "mOAuthRelogin:" + mOAuthRelogin);
            Log.d("", "isOAuthLogin:" + isOAuthLogin());
            Log.d("", "isOAuthLogin:" + isOAuthLogin(intent));
            // パスワード発行スキップアクティビティ（＝リダイレクト先）を表示
            Intent intent2 = new Intent(this, FirstPasswordSkipActivity.class);
            intent2.setData(intent.getData());

            // OAuth再ログインの場合は結果を受けてこのアクティビティを終了する

            if (mOAuthRelogin) {
                intent2.putExtra("oauthrelogin", true);

                startActivityForResult(intent2, RESULT_FOR_OAUTH_RELOGIN_AUTHENTICATE);

            } else {
                intent2.putExtra("oauthrelogin", false);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
            }
        }
    }

    /**
     * A grant resumes the login through onOkButtonClicked. A denial shows an alert whose action
     * opens app settings, and also checks whether the user chose never to be asked again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE: {
                Set<String> grantedPermissions = PermissionUtils.grantedPermissionsFromResult(permissions, grantResults);
                if (PermissionUtils.hasValidFeatureWithGrantedPermissions(grantedPermissions, REQUIRED_PERMISSIONS)) {
                    onOkButtonClicked();
                    return;
                }

                // 設定画面へ遷移するか促すダイアログを表示
                AlertCallback action = new AlertCallback() {

                    @Override
                    public void perform() {
                        PermissionUtils.gotoAppSetting(FirstLoginActivity.this);
                    }
                };
                showAlert(getResources().getString(R.string.notice_permission_is_required_title),
                        PermissionUtils.getPermissionRequiredNotice(this, Manifest.permission.READ_PHONE_STATE),
                        action);

                // アプリごとの「今後は権限のリクエストを表示しない」がOnになっているかを確認する
                PermissionUtils.deniedPermissionsByNeverAskedAgain(this, permissions, grantResults);

                PerfTimer.debug("%s", "permission denied");
                break;
            }
        }
    }

    /**
     * With no context URI the URI setting screen opens and the alert logic is skipped. A security
     * violation takes priority over a timeout: when both are set, only the violation message is
     * shown.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (StringUtils.isEmpty(getContextUri())) {
            showUriSettingActivity();
            return;
        }

        // セキュリティ違反やタイムアウトがある場合は、メッセージを表示する。
        String msg = null;
        SecurityCheckType checkType = mApplication.getSecurityViolation();
        if (checkType != SecurityCheckType.SAFETY) {
            msg = SecurityAlerts.getAlertMessage(checkType, this, mApplication);
        } else  if (mApplication.isTimeoutOccured()) {
            msg = getString(R.string.Login_AutoLogoutMessage);
        }

        if (msg != null) {
            mAlertMessage.setText(msg);
            mAlertImage.setVisibility(View.VISIBLE);
            mAlertMessage.setVisibility(View.VISIBLE);
        } else {
            mAlertImage.setVisibility(View.GONE);
            mAlertMessage.setVisibility(View.GONE);
        }
    }

    /**
     * PassLogic replies are checked before the base class. Error type 3 asks for a password
     * change, and a PassLogic error shows the server's comment; both stop with false. Other
     * replies go through the base check and then internal_postNetAccess.
     */
    @Override
    protected boolean postNetAccess(int status, ApiResponse response) {
        int errorType;
        if (response instanceof PassLogicResponse) {
            PassLogicResponse passLogicResponse = (PassLogicResponse) response;
            errorType = passLogicResponse.getPasslogicReqKeyErrorType();
            if (errorType == 3) {
                // 初回ログインパスワード変更あり
                // パスワード変更要求のダイアログ表示
                doPassLogicChangePassword(passLogicResponse);
                return false;
            }
            if (passLogicResponse.isPassLogicError()) {
                // 認証キーエラーマニュアル表示
                showPassLogicErrorDialog(passLogicResponse);
                return false;
            }
        }
        if (!super.postNetAccess(status, response)) {
            return false;
        }
        return internal_postNetAccess(status, response);
    }

    /**
     * Closes the progress dialog before showing the server's comment under a fixed error title.
     */
    protected void showPassLogicErrorDialog(PassLogicResponse response) {
        String title = "エラー";
        String message = response.getComment();
        dismissNetDialog();
        showAlert(title, message);
    }

    /**
     * Links focus from user ID to auth key to login button to URI button, and gives the user ID
     * field the first focus.
     */
    protected void updateFirstLoginView(View loginBtn) {
        mUserIdEdit.setNextFocusUpId(View.NO_ID);
        mUserIdEdit.setNextFocusLeftId(View.NO_ID);
        mUserIdEdit.setNextFocusDownId(R.id.Login_AuthKey);
        mUserIdEdit.setNextFocusRightId(R.id.Login_AuthKey);
        mUserIdEdit.requestFocus();

        mAuthKeyEdit.setNextFocusUpId(R.id.Login_Id);
        mAuthKeyEdit.setNextFocusLeftId(R.id.Login_Id);
        mAuthKeyEdit.setNextFocusDownId(R.id.Login_LoginBtn);
        mAuthKeyEdit.setNextFocusRightId(R.id.Login_LoginBtn);

        loginBtn.setNextFocusUpId(R.id.Login_AuthKey);
        loginBtn.setNextFocusLeftId(R.id.Login_AuthKey);
        loginBtn.setNextFocusDownId(R.id.Login_EditUriBtn);
        loginBtn.setNextFocusRightId(R.id.Login_EditUriBtn);
    }
}
