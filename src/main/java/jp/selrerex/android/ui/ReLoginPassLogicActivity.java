/*
 * Runs a re-login screen that asks a PassLogic server for an authentication key and then sends the
 * user to the password-input screen. A tap on the login button, or onClickLoginButton, clears
 * earlier timeout, violation and error state and calls doLoginPassLogic. doLoginPassLogic builds a
 * PassLogicKeys request and starts network access tagged with one of three status codes.
 * doNetAccess uses that status to choose the API call, checkResponseCode lets code 298 through,
 * and postNetAccess then migrates and retries, shows an error, or opens
 * PasslogicAuthPasswordInputActivity. mCancel, set when the network dialog is cancelled, blocks
 * later request starts, and the pincode layout is rebuilt on configuration changes.
 */
package jp.selrerex.android.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.data.session.ResponseException2;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;
import jp.selrerex.android.ui.util.AndroidDeviceHelper.Dimension;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.PincodeUtil;
import jp.selrerex.android.ui.util.LogoUtil;
import jp.selrerex.android.ui.util.LoginConfig;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.passlogic.PassLogicApi;
import jp.selrerex.common.data.passlogic.PassLogicEnterpriseApi;
import jp.selrerex.common.data.passlogic.PassLogicKeys;
import jp.selrerex.common.data.passlogic.PassLogicResponse;
import jp.selrerex.common.util.StringUtils;
import jp.selrerex.common.exception.ServerException;

public class ReLoginPassLogicActivity extends jp.selrerex.android.ui.TimerBaseActivity implements jp.selrerex.common.data.NetAccessListener
{
    /**
     * Status codes passed through startNetAccess to doNetAccess and postNetAccess. 1 is the normal
     * key request, 3 is the enterprise request that also carries an auth key, and 2 is the special
     * request made after a change-password prompt.
     */
    private static final int STATUS_PASSLOGIC_REQ_KEY = 1;
    private static final int STATUS_PASSLOGIC_REQ_KEY_SPECIAL = 2;
    private static final int STATUS_PASSLOGICENTERPRISE_REQ_KEY = 3;

    /**
     * Set to true by onNetDialogCancelClicked. While it is true, doLoginPassLogic returns at once,
     * so a migration retry after a cancel starts no request. Each login tap resets it to false.
     */
    boolean mCancel = false;

    /* 複数回の押下を防ぐフラグ */
    boolean mLeftButtonEventProcessing;

    /* mLeftButtonEventProcessing の排他用 */
    Object mMutex = new Object();

    /* ログインID */
    private EditText mLoginId;
    /* ログインパスワード */
    private EditText mPassword;
    /* ログイン認証パスワード */
    private EditText mAuthKey;

    /* 警告画像 */
    ImageView mAlertImage;
    /* 警告メッセージ(ログイン画面自体のエラー用) */
    TextView mAlertMessage;

    /**
     * Binds the shared login layout but hides the ID, password and auth-key fields and their
     * labels, because the username and auth key come from the application object or the pincode
     * preferences rather than from typing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* ログイン画面のレイアウトをセット */
        setContentView(jp.selrerex.android.res.LayoutIds.login);
        ImageView appLogo = (ImageView)findViewById(jp.selrerex.android.res.IdRes.Login_AppLogo);
        appLogo.setImageDrawable(LogoUtil.getApplicationLogo(this, mApplication));

        /* 各種の項目に対するIDセット */
        mLoginId = (EditText)findViewById(jp.selrerex.android.res.IdRes.Login_Id);
        mPassword = (EditText)findViewById(jp.selrerex.android.res.IdRes.Login_Password);
        mAuthKey = (EditText)findViewById(jp.selrerex.android.res.IdRes.Login_AuthKey);

        /* ログインボタンのリスナをセット */
        Button loginBtn = (Button)findViewById(jp.selrerex.android.res.IdRes.Login_LoginBtn);
        // The handler clears the previous run's flags and alerts before each request. mAlertImage
        // and mAlertMessage are assigned further down in onCreate, which works because the handler
        // only runs after onCreate has returned.
        loginBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                mCancel = false;
                dismissInputMethodKey(view);

                /* timeout,セキュリティ違反フラグクリアする */
                mApplication.resetTimeoutOccured();
                mApplication.resetSecurityViolation();
                /* 前回の値を消しておく */
                mApplication.setErrAppList(null);

                /* 警告を消す */
                mAlertImage.setVisibility(View.GONE);
                mAlertMessage.setVisibility(View.GONE);

                // Auth type 2 selects the standard key request, and any other value selects the
                // enterprise request.
                doLoginPassLogic(
                        mApplication.getAuthType() == 2
                                ? STATUS_PASSLOGIC_REQ_KEY
                                : STATUS_PASSLOGICENTERPRISE_REQ_KEY);
            }
        });
        // The label depends on whether the old login method is enabled. When it is not, the
        // key-request network message string is reused as the button label.
        loginBtn.setText( getString(
                LoginConfig.isOldLoginMethodEnabled(mApplication)
                ? jp.selrerex.android.res.StringRes2.Login_LoginBtnLabel_forOldLoginMethod
                : jp.selrerex.android.res.StringRes2.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicReqKey ) );

        /* 警告を消す */
        mAlertImage = (ImageView)findViewById(jp.selrerex.android.res.IdRes.Login_AlertImage);
        mAlertImage.setVisibility(View.GONE);
        mAlertMessage = (TextView)findViewById(jp.selrerex.android.res.IdRes.Login_AlertMessage);
        mAlertMessage.setVisibility(View.GONE);

        /* 設定ボタンは消しておく */
        Button editUriBtn =
            (Button)findViewById(jp.selrerex.android.res.IdRes.Login_EditUriBtn);
        editUriBtn.setVisibility(View.GONE);


        /* Titleバーを使用する */
        TextView title =
            (TextView)findViewById(jp.selrerex.android.res.IdRes.TitledNavigation_TitleLabel);
        title.setText("ログイン");

        Button closeBtn =
            (Button)findViewById(jp.selrerex.android.res.IdRes.TitledNavigation_LeftBtn);
        closeBtn.setText("終了");

        closeBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The lock and the flag let only the first tap of the close button reach
                // terminate, because any later tap finds the flag already set and returns.
                synchronized (mMutex) {
                    if (mLeftButtonEventProcessing) {
                        return;
                    }
                    mLeftButtonEventProcessing = true;
                }

                // ソフトキーボードを隠す
                dismissInputMethodKey(view);
                // アプリ終了処理を行う
                terminate();
            }
        });

        // These focus links make the close and login buttons reachable from each other with
        // directional keys.
        closeBtn.setNextFocusDownId(loginBtn.getId());
        closeBtn.setNextFocusRightId(loginBtn.getId());
        loginBtn.setNextFocusUpId(closeBtn.getId());
        loginBtn.setNextFocusLeftId(closeBtn.getId());

        /* Titlebarの右側のボタンはいらない */
        ((Button)findViewById(jp.selrerex.android.res.IdRes.TitledNavigation_RightBtn))
            .setVisibility(View.GONE);

        // 「ログインID」、「ログインパスワード」、「ログイン認証パスワード」の各項目を非表示にする
        View loginIdLabel = findViewById(jp.selrerex.android.res.IdRes.Login_IdLabel);
        View loginPasswordLabel = findViewById(jp.selrerex.android.res.IdRes.Login_PasswordLabel);
        View authkeyLabel = findViewById(jp.selrerex.android.res.IdRes.Login_AuthKeyLabel);
        loginIdLabel.setVisibility(View.GONE);
        loginPasswordLabel.setVisibility(View.GONE);
        authkeyLabel.setVisibility(View.GONE);
        mLoginId.setVisibility(View.GONE);
        mPassword.setVisibility(View.GONE);
        mAuthKey.setVisibility(View.GONE);
        // Toolbar を消す
        killToolbar();
    }

    /**
     * Performs the same reset steps as the login button listener, except that it does not dismiss
     * the keyboard, and then starts the same key request chosen by auth type.
     */
    @Override
    protected void onClickLoginButton() {
        mCancel = false;
        /* timeout,セキュリティ違反フラグクリアする */
        mApplication.resetTimeoutOccured();
        mApplication.resetSecurityViolation();
        /* 前回の値を消しておく */
        mApplication.setErrAppList(null);

        /* 警告を消す */
        mAlertImage.setVisibility(View.GONE);
        mAlertMessage.setVisibility(View.GONE);

        doLoginPassLogic(
                mApplication.getAuthType() == 2
                        ? STATUS_PASSLOGIC_REQ_KEY
                        : STATUS_PASSLOGICENTERPRISE_REQ_KEY);
    }


    /**
     * PASSLOGICのログイン認証を呼び出す。
     */
    protected void doLoginPassLogic(int status) {
        if (mCancel ) {
            return;
        }
        // 入力チェック.
        StringBuilder errorMessage = new StringBuilder();
        boolean validInput = true;

        // In pincode mode (screenMode non-zero), the user ID is read through PincodeUtil instead
        // of from the application object. An empty or missing ID shows an input-error alert made
        // of the null-ID message followed by the generic null-input message, and no request is
        // sent.
        String username = mApplication.getLoginId();
        if (screenMode != 0) {
            username = PincodeUtil.getUserId(mAppPrefs, this);
        }
        if (StringUtils.isEmpty(username)) {
            validInput = false;
            errorMessage.append(getString(jp.selrerex.android.res.StringRes2.Login_NullUserId));
        }

        // 入力エラーがある場合.
        if (!validInput) {
            errorMessage.append(getString(jp.selrerex.android.res.StringRes2.Login_NullAlertMessage));
            showAlert(getString(jp.selrerex.android.res.StringRes2.Alert_InputErrorTitle), errorMessage.toString());
            return;
        }

        // 引数作成
        PassLogicKeys request = new PassLogicKeys();
        request.setParamter("username", username);
        String dlgMsg;
        // The enterprise case adds authKey and then falls through to share the standard dialog
        // message. A break at that point would leave dlgMsg unassigned and the code would not
        // compile. An unknown status returns with no dialog and no request.
        switch (status) {
            case STATUS_PASSLOGICENTERPRISE_REQ_KEY:
                String authkey = mApplication.getAuthKey();
                if (screenMode != 0) {
                    authkey = PincodeUtil.getAuthKey(mAppPrefs, this);
                }
                request.setParamter("authKey", authkey);
            case STATUS_PASSLOGIC_REQ_KEY:
                dlgMsg = getString(jp.selrerex.android.res.StringRes2.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicReqKey);
                break;
            case STATUS_PASSLOGIC_REQ_KEY_SPECIAL:
                dlgMsg = getString(jp.selrerex.android.res.StringRes2.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicReqKeySpecial);
                break;
            default:
                return;
        }
        // ネットワークダイアログ表示
        showNetDialog(dlgMsg);
        startNetAccess(status, request);
        return;
    }

    @Override
    protected ApiResponse doNetAccess(int status, ApiRequest request) throws HttpException, ServerException {
        // The enterprise status uses a PassLogicEnterpriseApi client, the other two statuses share
        // the PassLogicApi client, and any other status yields null. The cast holds because
        // doLoginPassLogic always passes a PassLogicKeys.
        PassLogicApi apiClient = getDataAccessInstance(PassLogicApi.class);
        switch (status) {
            case STATUS_PASSLOGICENTERPRISE_REQ_KEY:
                return getDataAccessInstance(PassLogicEnterpriseApi.class)
                        .passLogicReqKey((PassLogicKeys)request);
            case STATUS_PASSLOGIC_REQ_KEY:
                return apiClient.passLogicReqKey((PassLogicKeys)request);
            case STATUS_PASSLOGIC_REQ_KEY_SPECIAL:
                return apiClient.passLogicReqKeySpecial((PassLogicKeys)request);
            default :
                return null;
        }
    }


    @Override
    protected void checkResponseCode(ApiResponse response) throws ResponseException2 {
        // Code 298 on a PassLogicResponse skips the base check, so postNetAccess can reach its
        // migration branch. Any other code, or 298 on a different response type, goes through
        // super.checkResponseCode.
        if (response.getCode() == 298) {
            if (response instanceof PassLogicResponse) {
                return;
            }
        }
        super.checkResponseCode(response);
    }

    @Override
    protected boolean postNetAccess(int status, ApiResponse response)
    {
        // PassLogic特別エラー発生の場合.
        if (response instanceof PassLogicResponse) {
            PassLogicResponse pr = (PassLogicResponse)response;
            if (pr.getPasslogicReqKeyErrorType() == 3) {
                doPassLogicChangePassword(pr);
                return false;
            }
            else if (pr.isPassLogicError()) {
                showPassLogicErrorDialog(pr);
                return false;
            }
        }

        // If the base processing rejects the response, nothing further happens here.
        if (!super.postNetAccess(status, response)) {
            return false;
        }

        switch (status) {
            case STATUS_PASSLOGICENTERPRISE_REQ_KEY:
            case STATUS_PASSLOGIC_REQ_KEY: {
                // ユーザID、Apikeyを取得.
                final String username = mApplication.getLoginId();
                final String authkey = mApplication.getAuthKey();

                dismissNetDialog();
                // On code 298, migrate receives the response's migration URL. Its callback reruns
                // doLoginPassLogic with the same status, so the key request is repeated once
                // migration is done.
                if (response.getCode() == 298) {
                    migrate(authkey, username, response.getMigrationURL(), new SimpleCallback() {
                        @Override
                        public void perform() {
                            doLoginPassLogic(status);
                        }
                    });
                    return true;
                }
                /* パスワード認証画面へ */
                // Intent作成.
                final Intent intent = new Intent(ReLoginPassLogicActivity.this, PasslogicAuthPasswordInputActivity.class);

                // ResponseObjectを渡す.
                intent.putExtra("passlogic_response_key", response);

                // ユーザID、Apikeyを渡す.
                intent.putExtra("passlogic_username_key", username);
                intent.putExtra("passlogic_auth_key", authkey);

                // パスワード入力.
                intent.putExtra("passlogic_inputtype_key", 0);

                // 再ログイン表示.
                intent.putExtra("passlogic_relogin_key", 1);

                // ログイン画面へ遷移しない
                intent.putExtra("passlogic_startLoginActivity", false);

                // 引継ぎクラス指定
                PasslogicAuthPasswordInputActivity.mReturnActivityClass = ReLoginPassLogicActivity.class;

                //認証ページの終了後、返す値をセット
                setResult(RESULT_OK, intent);

                //認証ページを開く
                startActivity(intent);
                finish();

                return true;
            }
            case STATUS_PASSLOGIC_REQ_KEY_SPECIAL: {
                // ユーザIDを取得.
                final String username = mApplication.getLoginId();

                // The special request passes input type 2 with no auth key and no re-login flag.
                // It starts the screen for result with request code 999, so onActivityResult can
                // report a password change, and this activity stays open.
                final Intent intent = new Intent(ReLoginPassLogicActivity.this, PasslogicAuthPasswordInputActivity.class);
                dismissNetDialog();

                // ResponseObjectを渡す.
                intent.putExtra("passlogic_response_key", response);

                // ユーザIDを渡す.
                intent.putExtra("passlogic_username_key", username);

                // モードを設定.
                intent.putExtra(
                     "passlogic_inputtype_key",
                     2);

                // ログイン画面へ遷移しない
                intent.putExtra("passlogic_startLoginActivity", false);

                // 引継ぎクラス指定
                PasslogicAuthPasswordInputActivity.mReturnActivityClass = ReLoginPassLogicActivity.class;

                startActivityForResult(intent, 999);
                return true;
            }
        }
        // Statuses not listed in the switch are still reported as handled.
        return true;
    }

    /**
     * PASSLOGIC特別エラーダイアログ表示.
     */
    private void doPassLogicChangePassword(PassLogicResponse response) {
        final String title = getString(jp.selrerex.android.res.StringRes2.PassLogicAuthPasswordInput_DlgTitle_ChangePasswordConfirm);
        String msg = response.getComment();
        dismissNetDialog();
        showAlert(title, msg, new AlertCallback() {
            public void perform() {
                doLoginPassLogic(STATUS_PASSLOGIC_REQ_KEY_SPECIAL);
            }
        });
    }

    /**
     * PASSLOGICエラーダイアログ表示.
     */
    private void showPassLogicErrorDialog(PassLogicResponse response) {
        // Shows the server comment as the message, and no retry follows.
        String msg = response.getComment();
        dismissNetDialog();
        showAlert("エラー", msg);
        return;
    }

    @Override
    protected void onResume() {
        // Login screen mode 5 stores "0" under the global key, and any other mode sets it to null.
        // This happens before super.onResume, so the value is already in place when the base
        // resume code runs.
        boolean dismiss = false;
        int code = getLoginScreenMode();

        if (code == 5) {
            dismiss = true;
        }
        setGlobalObject("FujitsuAuthMode", dismiss ? "0" : null);

        super.onResume();
    }



    @Override
    protected void onNetDialogCancelClicked() {
        // The flag is set before the base cancel handling, so any later doLoginPassLogic call,
        // such as a migration retry, is skipped until the next login tap.
        mCancel = true;
        super.onNetDialogCancelClicked();
    }



    /**
     * ログイン認証ダイアログキャンセル時のイベント。
     */
    @Override
    protected void postCanceledDialog()
    {
        // Both dialog callbacks call touchidReDisplay before the base handling runs.
        touchidReDisplay();
        super.postCanceledDialog();
    }



    /**
     * ネットワークアクセス後表示されるアラートダイアログからのイベント。
     */
    @Override
    public void postNetAlertDialog()
    {
        touchidReDisplay();
        super.postNetAlertDialog();
    }

    /**
     * APN変更が可能な場合、APN選択ダイアログを開くか確認する。
     */
    @Override
    protected void onNetAlertDataTimeout() {
        // The user is asked only when the APN manager allows changing the APN. Yes opens the APN
        // selection dialog with true, and No does nothing.
        if (!mApnManager.isChangeApn()) {
            return;
        }
        showYesNoDialog(null, getString(jp.selrerex.android.res.StringRes2.ChangeApn_SelectDialogErrorMessage),
                new YesNoListener(){
                    @Override
                    public void performYes() {
                        mApnManager.showApnSelectDialog(true);
                    }
                    @Override
                    public void performNo() {
                    }
        } );
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent data) {
        switch (requestCode) {
            // Handles the result from the special-request password screen. The success alert
            // appears only when the result is RESULT_OK, data is non-null, and the stored
            // PasslogicChangePasswordSuccessed preference is true (it reads false when absent).
            // The super call runs for every request code.
            case 999:
                if (responseCode == RESULT_OK) {
                    boolean succ = mAppPrefs.getBoolean("PasslogicChangePasswordSuccessed", false);
                    if (data != null && succ) {
                        showAlert(getString(jp.selrerex.android.res.StringRes2.PassLogicAuthPasswordInput_DlgTitle_ChangePasswordConfirm),
                                                getString(jp.selrerex.android.res.StringRes2.PassLogicAuthPasswordInput_DlgMessage_ChangePasswordConfirm));
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, responseCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Rebuilds the screen only when a pincode view exists and screenMode is non-zero. The
        // pincode layout is inflated again, the views are rebound and sized from the new display
        // height, and the entered pincode is cleared. super runs in every case.
        if (pincodeView != null && screenMode != 0) {
        setContentView(getLayoutInflater().inflate(jp.selrerex.android.res.LayoutIds.pincode, null));
        pincodeView = (PincodeNumberView)findViewById(IdRes.pincodeNumber);
        pincodeView.setCount(pincodeSize);
        title = (EditText)findViewById(IdRes.editPincodeTitle);
        subTitle = (EditText)findViewById(IdRes.editPincodeSubTitle);
        buttonNext = (Button)findViewById(IdRes.btnNext);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getEditFontPixelSize());
        subTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getEditFontPixelSize());
        pincodeView.setCircleWidth(getEditFontPixelSize());
        setTitle(getString(jp.selrerex.android.res.StringRes2.PincodeTitle), getString(jp.selrerex.android.res.StringRes2.PincodeInputSubTitle));
        buttonNext.setText("Close");
        setupPushNumberButton();
        strPincode  = "";
        pincodeView.addNumber(0);
        pincodeView.invalidate();
        }
        super.onConfigurationChanged(newConfig);
    }

    private void setTitle(String editTitle, String editSubTitle) {
        title.setText(editTitle);
        subTitle.setText(editSubTitle);
    }

    /**
     * Computes the font size in pixels as the display height minus getDpiXPixel(10), split into
     * six rows, then taken at 20 percent. For a height of 1920 and 20 pixels: (1920 - 20) / 6 =
     * 316 by integer division, and 316 * 0.2 = 63.2, which is cast to 63.
     */
    private int getEditFontPixelSize() {
        WindowManager wm = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
        Dimension size = AndroidDeviceHelper.getDisplaySize(wm.getDefaultDisplay());
        int pixel = AndroidDeviceHelper.getDpiXPixel(getResources().getDisplayMetrics(), 10f);

        return (int)((size.y - pixel) / 6 * 0.2);
    }

    /**
     * Computes the square button edge as the height left after the 10-unit pixel value and the
     * font size, divided by six, minus 10. With a height of 1920, 20 pixels and a font size of 63:
     * (1920 - 83) / 6 = 306, and minus 10 gives 296.
     */
    private int getContentSize() {
        WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        Dimension size = AndroidDeviceHelper.getDisplaySize(wm.getDefaultDisplay());
        int pixel = AndroidDeviceHelper.getDpiXPixel(getResources().getDisplayMetrics(), 10f);

        return (size.y - (pixel + getEditFontPixelSize())) / 6 - 10;
    }

    private void setupPushNumberButton() {
        long s = PerfTimer.start();
        // Makes each number button in PincodeActivity.numberPushButton a square of that size and
        // wires it to pushNumberButtonClickListner. getContentSize is recomputed on each pass with
        // the same inputs, and PerfTimer brackets the loop.
        for (int id : PincodeActivity.numberPushButton) {
            int size = getContentSize();

            View v = findViewById(id);
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.width = size;
            params.height = size;

            v.setLayoutParams(params);
            v.setOnClickListener(pushNumberButtonClickListner);
        }
        PerfTimer.end(s);
    }

    /**
     * The back key sets the exit flag, clears the session, runs checkLogin and finishes this
     * activity, and the event is then still passed to super. Other keys go only to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 戻るキーが押された場合
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // 問答無用で終了
            mApplication.setExitApplication( true );
            mApplication.clearSession();
            checkLogin();
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

}
