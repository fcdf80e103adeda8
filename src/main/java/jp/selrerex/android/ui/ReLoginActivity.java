/*
 * Drives a re-login screen that sends the stored user's credentials through a chain of up to three
 * server calls: fetch user, optionally confirm an app update, then either validate the device or
 * log in. doLogin builds the request for a step, startNetAccess runs it through doNetAccess, and
 * postNetAccess reads the reply and calls doLogin for the next step, so the status constant passed
 * along decides each hop. authSessionId, mCancel and mPwdExpired are shared across these hops. A
 * successful validate or login stores the session, restarts the logout timer and finishes with
 * RESULT_OK, unless the password has expired, in which case a change-password prompt is shown
 * instead.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import javax.net.ssl.SSLException;

import jp.selrerex.android.data.session.ResponseException2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes;
import jp.selrerex.android.ui.fragment.ResponseChoice;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;
import jp.selrerex.android.ui.util.AuthMethod;
import jp.selrerex.android.ui.util.DeviceInfo;
import jp.selrerex.android.ui.util.LoginConfig;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.PincodeUtil;
import jp.selrerex.android.ui.util.VersionUtil;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.BaseRequest;
import jp.selrerex.common.data.NetAccessListener;
import jp.selrerex.common.data.access.ApiRequest;
import jp.selrerex.common.data.access.DataAccess;
import jp.selrerex.common.data.base.UiDefaults;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;
import jp.selrerex.common.util.callbacks.ResultCallback;

public class ReLoginActivity
        extends TimerBaseActivity
        implements NetAccessListener {

    /**
     * Status codes passed to doLogin, doNetAccess and postNetAccess; STATUS_CONFIRM_VERSION has no
     * request of its own and only re-enters postNetAccess after the update alert.
     */
    protected static final int STATUS_GET_USER = 1;   //  用户情報取得
    protected static final int STATUS_CONFIRM_VERSION = 2;    //  APPバージョン確認
    protected static final int STATUS_VALID_USER = 3; //  用户検証
    protected static final int STATUS_LOGIN_USER = 4; //  用户ログイン

    protected EditText mPassword;
    /**
     * Set when the user cancels the network dialog so that any later doLogin call in the chain
     * returns at once; the login button resets it to false.
     */
    protected boolean mCancel = false;
    protected boolean mPwdExpired; // パスワード変更要求
    /**
     * Taken from the get-user reply and added as authSessionID to every later request while it is
     * non-empty.
     */
    protected String authSessionId;

    /**
     * Side length for each square number button: (dim.y - (margin + font size)) / 6 - 10, using
     * integer division. With dim.y 1920 and margin 30, the font size is 63, so (1920 - 93) / 6 =
     * 304, and 304 - 10 gives 294.
     */
    private int getContentSize() {
        // 画面のサイズを取得
        WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        AndroidDeviceHelper.Dimension dim = AndroidDeviceHelper.getDisplaySize(display);
        // 10dpiのマージンをとる
        int margin = AndroidDeviceHelper.getDpiXPixel(getResources().getDisplayMetrics(), 10f);
        return ((dim.y - (margin + getEditFontPixelSize())) / 6) - 10;
    }

    /**
     * Font size is a fifth of one sixth of (dim.y - margin); the division by 6 is integer before
     * the 0.2 multiply, so dim.y 1920 and margin 30 give 1890 / 6 = 315, then 63.0, truncated to
     * 63.
     */
    private int getEditFontPixelSize() {
        // 画面のサイズを取得
        WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        AndroidDeviceHelper.Dimension dim = AndroidDeviceHelper.getDisplaySize(display);
        // 10dpiのマージンをとる
        int margin = AndroidDeviceHelper.getDpiXPixel(getResources().getDisplayMetrics(), 10f);
        return (int) (((dim.y - margin) / 6) * 0.2);
    }

    private String getMobileId() {
        return mApplication.getMobileId(mApplication.getLoginId());
    }

    private void setTitle(String title, String subTitle) {
        this.title.setText(title);
        this.subTitle.setText(subTitle);
    }

    private void setupPushNumberButton() {
        long start = PerfTimer.start();
        // getContentSize is recomputed for every button, and each button is set to a square of
        // that size and gets the shared number click listener.
        for (int id : PincodeActivity.numberPushButton) {
            int size = getContentSize();
            View v = findViewById(id);
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.width = size;
            params.height = size;
            v.setLayoutParams(params);
            v.setOnClickListener(pushNumberButtonClickListner);
        }
        PerfTimer.end(start);
    }

    /**
     * パスワード変更画面へ遷移する。
     * @param passwordExpired パスワードの期限切れか
     */
    final void toChangePassword(boolean passwordExpired) {
        // Clearing dialogCheck here stops onResume from showing the expiry prompt again once the
        // user has moved on to the password screen.
        mApplication.dialogCheck = false;
        Intent intent = new Intent(this, PasswordSettingActivity.class);
        intent.putExtra("bPwdExpired", passwordExpired);
        startActivity(intent);
    }

    @Override
    protected void checkResponseCode(final ApiResponse response)
            throws ResponseException2 {

        // レスポンスが移行要求 (298) の場合、エラーチェックを行わない。
        if ((response.getCode() == 298)
                && (response instanceof UiDefaults)) {
            return;

            // 通常のレスポンスチェック
        } else {
            super.checkResponseCode(response);
        }
    }

    /**
     * ログインボタンを生成し、ラベルを設定して返します。
     */
    protected View createLoginButton() {
        Button loginButton = (Button)findViewById(IdRes.ReLogin_LoginBtn);
        // Only the label changes with the old login method; the button itself is the same view in
        // both cases.
        if (LoginConfig.isOldLoginMethodEnabled(mApplication)) {
            loginButton.setText(getString(StringRes.Login_LoginBtnLabel_forOldLoginMethod));
        }
        return loginButton;
    }

    /**
     * ユーザログインを行う。
     * 引数は、STATUS_GET_USER : ユーザ情報取得のリクエスト
     *        STATUS_VALID_USER: ユーザ検証のリクエスト
     *        STATUS_LOGIN_USER: ユーザログインのリクエスト
     * の定数が定義されている。
     */
    protected void doLogin(int status) {

        // A cancelled chain ends here silently, before any prompt or request is made.
        if (mCancel) {
            return;
        }

        String userId = mApplication.getLoginId();
        String authKey = mApplication.getAuthKey();
        String password = getPassword();

        // PINコード画面からのログインでは保存済みの認証情報を使う
        if (screenMode != 0) {
            userId = PincodeUtil.getUserId(mAppPrefs, this);
            password = PincodeUtil.getPassword(mAppPrefs, this);
            authKey = PincodeUtil.getAuthKey(mAppPrefs, this);
        }

        //  パスワードの空入力確認
        if (StringUtils.isEmpty(password)) {
            showAlert(
                    getString(StringRes.Alert_InputErrorTitle),
                    getString(StringRes.Login_NullPassword)
                            + getString(StringRes.Login_NullAlertMessage));
            return;
        }

        ApiRequest request = new ApiRequest();
        request.setParamter("username", userId);
        request.setParamter("password", password);
        request.setParamter("authKey", authKey);

        // 画面遷移で保持していたauthSessionIdが存在する場合はpostに追加する。
        if (!StringUtils.isEmpty(authSessionId)) {
            request.setParamter("authSessionID", authSessionId);
        }

        switch (status) {
            case STATUS_GET_USER: {
                String authMethodValue = getAuthMethod();
                // For the get-user step the mobile ID is sent only when the stored auth method
                // maps to STANDARD; the validate and login steps always send it.
                if (AuthMethod.STANDARD.equals(AuthMethod.fromValue(authMethodValue))) {
                    request.setParamter("mobileID", getMobileId());
                }
                showNetDialog(getString(StringRes.NetDialog_GetUserMessage));
                break;
            }
            // There is no break here, so the login step falls through into the validate branch and
            // sends the same device fields. It only updates the text of the dialog already shown
            // by an earlier step, and the status check below keeps it from opening a second
            // dialog.
            case STATUS_LOGIN_USER:
                updateNetDialogMessage(getString(StringRes.NetDialog_LoginUserMessage));
            case STATUS_VALID_USER: {
                if (status == STATUS_VALID_USER) {
                    showNetDialog(getString(StringRes.NetDialog_ValidUserMessage));
                }

                request.setParamter("version", mApplication.getAppVersion());
                request.setParamter("mobileID", getMobileId());
                request.setParamter("carrier", DeviceInfo.getCarrier(mApplication));
                request.setParamter("maker", DeviceInfo.getMaker());
                request.setParamter("modelName", DeviceInfo.getModelName());
                request.setParamter("osVersion", DeviceInfo.getOsVersion());
                break;
            }
            // Any other status, including STATUS_CONFIRM_VERSION, sends no request.
            default: {
                return;
            }
        }

        startNetAccess(status, request);
    }

    @Override
    protected ApiResponse doNetAccess(int status, jp.selrerex.common.data.ApiRequest request)
            throws HttpException, ServerException {

        DataAccess dataAccess = getDataAccessInstance(DataAccess.class);
        ApiResponse response = null;

        switch (status) {
            case STATUS_GET_USER: {
                // With MobileConnectMCOP, a 201 whose password-unmatch flag is set is rewritten to
                // 200. With MobileConnectMCOP or MobileConnectBasic, a 245 is also rewritten to
                // 200, so postNetAccess treats both as a normal user reply.
                response = dataAccess.getUser((ApiRequest) request);

                // 認証認可種別が"Mobile Connect(MCOP)"で取得結果がパスワード不一致(201)の場合、
                // または"Mobile Connect(MCOP)"、"Mobile Connect(Basic)"で取得結果が245の場合は正常(200)として扱う。
                String authMethodValue = getAuthMethod();
                int responceCode = response.getCode();

                if ((AuthMethod.fromValue(authMethodValue) == AuthMethod.MobileConnectMCOP
                        && responceCode == 201
                        && ((UiDefaults)response).ismPasswordUnMatch())

                        || ((AuthMethod.fromValue(authMethodValue) == AuthMethod.MobileConnectMCOP
                        || AuthMethod.fromValue(authMethodValue) == AuthMethod.MobileConnectBasic)
                        && response.getCode() == 245)) {

                    response.setCode(200);
                }

                break;
            }
            // No server call is made, so null is returned for this status.
            case STATUS_CONFIRM_VERSION:
                break;

            case STATUS_VALID_USER: {
                // 画面遷移で保持していたauthSessionIdが存在する場合はリクエストに追加する。
                if (!StringUtils.isEmpty(authSessionId)) {
                    // authSessionID is set again with the field's current value; doLogin already
                    // adds it when the request is built.
                    request.setParamter("authSessionID", authSessionId);
                }
                response = dataAccess.validUser((ApiRequest) request);
                break;
            }

            case STATUS_LOGIN_USER: {
                // 画面遷移で保持していたauthSessionIdが存在する場合はリクエストに追加する。
                if (!StringUtils.isEmpty(authSessionId)) {
                    request.setParamter("authSessionID", authSessionId);
                }
                response = dataAccess.loginUser((ApiRequest) request);
                break;
            }
        }

        return response;
    }

    /**
     * 認証認可種別をPreferenceから取得します。
     * 未設定の場合は""を返します。
     */
    protected String getAuthMethod() {
        // The empty-string default is what AuthMethod.fromValue receives when no auth method has
        // been saved.
        String authMethod = mAppPrefs.getString(
                getString(StringRes.AppSharedPref_AuthMethod),
                "");
        return authMethod;
    }

    protected int getContentViewId() {
        return LayoutIds.relogin;
    }

    protected String getPassword() {
        // Trimming makes a password of only spaces count as empty in doLogin's check.
        return mPassword.getText().toString().trim();
    }

    protected void initilizeLayout() {
        // アプリによってロゴアイコンを切り替える
        ImageView appLogoIcon = (ImageView) this.findViewById(IdRes.Relogin_AppLogo);
        appLogoIcon.setImageResource(mApplication.getAppLogoResourceId());
    }

    @Override
    protected void internal_onCreate() {

        setContentView(getContentViewId());

        initilizeLayout();

        // 保存されたパスワードをset
        String savePass = mAppPrefs.getString(
                getString(StringRes.AppSharedPref_StorePassword),
                "");
        mPassword = (EditText) findViewById(IdRes.Login_Password);
        mPassword.setText(savePass);

        View loginButton = createLoginButton();
        // An override of createLoginButton that returns null leaves no click handler attached.
        if (loginButton != null) {
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //  キーボードを消す
                    dismissInputMethodKey(mPassword);

                    mCancel = false;
                    doLogin(STATUS_GET_USER);
                }
            });
        }

        // ツールバーを消す
        killToolbar();
    }

    @Override
    protected void onClickLoginButton() {
        mCancel = false;
        doLogin(STATUS_GET_USER);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only while the PIN-code view is shown. setContentView rebuilds the view tree, so every
        // view field is looked up again and resized for the new screen size. Any PIN typed so far
        // is discarded and the indicator is reset with addNumber(0).
        if (pincodeView != null && screenMode != 0) {
            setContentView(getLayoutInflater().inflate(LayoutIds.pincode, null));
            pincodeView = (PincodeNumberView) findViewById(IdRes.pincodeNumber);
            pincodeView.setCount(pincodeSize);
            title = (EditText) findViewById(IdRes.editPincodeTitle);
            subTitle = (EditText) findViewById(IdRes.editPincodeSubTitle);
            buttonNext = (Button) findViewById(IdRes.btnNext);

            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getEditFontPixelSize());
            subTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getEditFontPixelSize());
            pincodeView.setCircleWidth(getEditFontPixelSize());

            setTitle(getString(StringRes.PincodeTitle), getString(StringRes.PincodeInputSubTitle));
            // The next button is relabelled with a literal string, not a string resource.
            buttonNext.setText("Close");
            setupPushNumberButton();
            strPincode = "";
            pincodeView.addNumber(0);
            pincodeView.invalidate();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        internal_onCreate();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        //  戻るボタンでアプリ終了
        if (KeyEvent.KEYCODE_BACK == keyCode) {

            // Back ends the app rather than returning to the previous screen: it flags the exit,
            // clears the session, runs checkLogin and finishes. The event is still passed on to
            // super afterwards.
            mApplication.setExitApplication(true);
            mApplication.clearSession();
            checkLogin();
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * ネットワークアクセスを行うとのタイムアウト発生時に、APN設定ダイアログを表示する。
     */
    @Override
    protected void onNetAlertDataTimeout() {

        //  APN切り替えが有効な場合のみ
        if (!mApnManager.isChangeApn()) {
            return;
        }

        // ネット接続のAPN設定表示確認します。
        YesNoListener listener = new YesNoListener() {
            @Override
            public void performYes() {
                mApnManager.showApnSelectDialog(true);
            }

            @Override
            public void performNo() {
            }
        };

        showYesNoDialog(null,
                getString(StringRes.ChangeApn_SelectDialogErrorMessage),
                listener);
    }

    @Override
    protected void onNetDialogCancelClicked() {
        // The flag is set before the base handling so that a reply arriving later cannot start the
        // next step.
        mCancel = true;
        super.onNetDialogCancelClicked();
    }

    @Override
    public void onResume() {
        // The global value is "0" only when getLoginScreenMode() returns 5, otherwise null, and it
        // is set before super.onResume runs.
        String mode = getLoginScreenMode() == 5 ? "0" : null;
        setGlobalObject("FujitsuAuthMode", mode);
        super.onResume();
        // dialogCheck stays true from showPasswordChangeDialog until toChangePassword clears it,
        // so returning to this screen shows the expiry prompt again.
        if (mApplication.dialogCheck) {
            this.showPasswordChangeDialog(true);
        }
    }

    @Override
    protected void postCanceledDialog() {
        touchidReDisplay();
        super.postCanceledDialog();
    }

    /**
     * ネットワークアクセスの結果を受け取った後の処理を行う。
     * 引数は、STATUS_GET_USER : ユーザ情報取得のリクエスト
     *        STATUS_VALID_USER: ユーザ検証のリクエスト
     *        STATUS_LOGIN_USER: ユーザログインのリクエスト
     * の定数が定義されている。
     */
    @Override
    protected boolean postNetAccess(int status, final ApiResponse response) {

        // Focus goes back to the password field on every reply, whether or not the base handling
        // succeeds.
        if (mPassword != null) {
            mPassword.requestFocus();
        }

        //  基底クラスの処理が失敗した場合は終了
        if (!super.postNetAccess(status, response)) {
            return false;
        }

        switch (status) {
            case STATUS_GET_USER: {

                // A migration reply (298) falls back to the stored PIN-code user id and auth key
                // when the application holds empty ones, runs migrate, and then restarts the chain
                // with a fresh get-user request.
                if (response.getCode() == 298) {

                    String userId = mApplication.getLoginId();
                    if (StringUtils.isEmpty(userId)) {
                        userId = PincodeUtil.getUserId(mAppPrefs, this);
                    }

                    String authKey = mApplication.getAuthKey();
                    if (StringUtils.isEmpty(authKey)) {
                        authKey = PincodeUtil.getAuthKey(mAppPrefs, this);
                    }

                    migrate(authKey,
                            userId,
                            response.getMigrationURL(),
                            new SimpleCallback() {

                                @Override
                                public void perform() {
                                    //  ユーザ取得処理に再遷移
                                    doLogin(STATUS_GET_USER);
                                }

                            });

                    return true;

                }

                //  バージョンチェックを行う
                UiDefaults getResult = (UiDefaults) response;

                //  有効期限タイマー設定処理
                authSessionId = getResult.getAuthSessionId();
                if (getResult.isAutoEnd()) {
                    int sessionTime = getResult.getAutoEndTime();
                    mApplication.setLogoutTimerDuration(sessionTime * 60);
                } else {
                    mApplication.setLogoutTimerDuration(0);
                }

                String serverVersion = getResult.getVersion();

                //  バージョンが設定されていないときは、ユーザ検証のへ遷移
                if (StringUtils.isEmpty(serverVersion)) {
                    break;
                }
                if (isDebugMode()) {
                    Log.v(this.getClass().getSimpleName(),
                            String.format("app Verson [%s] server expected version [%s]",
                                    mApplication.getAppVersion(),
                                    serverVersion));
                }

                //  サーバよりクライアントバージョンが上の時は、ユーザ検証処理
                if (!VersionUtil.isOver(serverVersion, mApplication.getAppVersion())) {
                    break;
                }

                //  クライアントバージョンが下の時は、バージョンアップする
                String alertTitle = getString(StringRes.Login_VersionUpTitle);
                String alertMessage = String.format(getString(StringRes.Login_VersionUpMessage),
                        serverVersion);
                // After the update alert is acknowledged, the dialog is shown again and this
                // method is called with STATUS_CONFIRM_VERSION and the same reply. That passes the
                // base check, breaks out of the switch and reaches the device status check.
                AlertCallback listener = new AlertCallback() {
                    @Override
                    public void perform() {

                        //  通信中ダイアログを表示する
                        String netMessage = getString(StringRes.NetDialog_LoginUserMessage);
                        showNetDialog(netMessage);

                        //  端末ID検証へ進む
                        postNetAccess(STATUS_CONFIRM_VERSION, response);
                    }
                };

                dismissNetDialog();
                showAlert(alertTitle, alertMessage, listener);

                return true;
            }

            case STATUS_CONFIRM_VERSION:
                break;

            // Validate and login replies are handled the same way: the session is saved and the
            // logout timer restarted before the password-expiry check, so an expired password
            // still leaves a stored session.
            case STATUS_VALID_USER: {

                UiDefaults loginResponse = (UiDefaults) response;

                //  セッションIDを保存する
                String sessionId = loginResponse.getSessionId();
                mApplication.updateLoginSession(sessionId);

                // タイマーを更新
                mApplication.updateLogoutTimer();

                dismissNetDialog();
                mPwdExpired = loginResponse.isPwdExpired();
                if (mPwdExpired) {
                    this.showPasswordChangeDialog(mPwdExpired);
                    return true;
                }

                // ログイン成功を通知
                setResult(Activity.RESULT_OK);
                finish();
                return true;
            }

            case STATUS_LOGIN_USER: {

                UiDefaults loginResponse = (UiDefaults) response;

                //  セッションIDを保存する
                String sessionId = loginResponse.getSessionId();
                mApplication.updateLoginSession(sessionId);

                // タイマーを更新
                mApplication.updateLogoutTimer();

                dismissNetDialog();
                mPwdExpired = loginResponse.isPwdExpired();
                if (mPwdExpired) {
                    this.showPasswordChangeDialog(mPwdExpired);
                    return true;
                }

                // ログイン成功を通知
                setResult(Activity.RESULT_OK);
                finish();
                return true;
            }

            // An unknown status is accepted without further action.
            default:
                return true;
        }

        // 端末ID検証
        String validFlg = ((UiDefaults) response).getStatus();

        if ("V".equals(validFlg) || "D".equals(validFlg)) {
            doLogin(STATUS_LOGIN_USER);
        } else if ("T".equals(validFlg)) {
            // When a PIN code has been set, a "T" status instead removes the stored PIN code,
            // resets screenMode to 0, runs pincodeCheckLogin and closes this screen.
            if (displayedPincode()) {
                String alertTitle = getString(StringRes.PincodeChangeUserTitle);
                String message = getString(StringRes.PincodeChangeUser);
                AlertCallback confirmListener = new AlertCallback() {

                    @Override
                    public void perform() {
                        // PINコードを削除してログイン画面へ戻す
                        new PincodeUtil().removePincode(mAppPrefs, ReLoginActivity.this, mApplication,
                                mApplication.getAuthKey(), mApplication.getLoginId());
                        screenMode = 0;
                        pincodeCheckLogin();
                        finish();
                    }
                };

                dismissNetDialog();
                showAlert(alertTitle, message, confirmListener);
                return true;
            }

            String alertTitle = getString(StringRes.Login_MobileIdConfirmTitle);
            String message = getString(StringRes.Login_MobileIdConfirmMessage);
            // Yes sends the validate-user request; No leaves the chain stopped with the dialog
            // already dismissed.
            YesNoListener confirmListener = new YesNoListener() {

                @Override
                public void performYes() {
                    doLogin(STATUS_VALID_USER);
                }

                @Override
                public void performNo() {
                }
            };

            dismissNetDialog();
            showYesNoDialog(alertTitle, message, confirmListener);
            return true;
        }

        return true;
    }

    @Override
    public void postNetAlertDialog() {
        // touchidReDisplay runs before the base handling so the biometric prompt comes back after
        // a network alert.
        touchidReDisplay();
        super.postNetAlertDialog();
    }

    @Override
    public void showCertificateDialog(String serverName, SSLException sslError, String message, final ResultCallback<ResponseChoice> listener) {
        super.showCertificateDialog(serverName, sslError, message, new ResultCallback<ResponseChoice>() {

            @Override
            public void callback(ResponseChoice value) {
                // The caller's listener always gets the choice first. touchidReDisplay runs only
                // for a non-null choice, so a null result skips it.
                if (listener != null) {
                    listener.callback(value);
                }
                if (value == null) {
                    return;
                }
                touchidReDisplay();
            }
        });
    }

    /**
     * パスワード変更確認ダイアログを表示します。
     * @param passwordExpired パスワードの期限切れか
     */
    protected void showPasswordChangeDialog(final boolean passwordExpired) {
        // Setting dialogCheck first lets onResume show this prompt again until toChangePassword
        // clears it. The prompt always goes to the password screen, and its title and message are
        // literal strings.
        mApplication.dialogCheck = true;
        String title = "パスワード変更";
        String message = "パスワードの有効期限が切れています。新しいパスワードを設定してください。";

        AlertCallback alertListener = new AlertCallback() {

            @Override
            public void perform() {
                toChangePassword(passwordExpired);
            }

        };

        dismissNetDialog();
        showAlert(title, message, alertListener);
    }

}
