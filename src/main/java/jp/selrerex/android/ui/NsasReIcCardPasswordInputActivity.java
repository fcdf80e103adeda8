/*
 * Asks for the IC card password again after an NSAS session timeout and re-authenticates with it.
 * The login button checks the input and builds an NsasAuthRequest from the application's login
 * session. It then starts net access with STATUS_NSAS_AUTENTICATE. doNetAccess maps that status to
 * an NsasAuthApi call, and postNetAccess handles the result: on success it saves the auth method
 * to preferences and finishes with RESULT_OK. The mCancel flag is shared between the net dialog's
 * cancel handler and doNsasAuthenticate, and the login button clears it before each attempt.
 */
package jp.selrerex.android.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.NetAccessListener;
import jp.selrerex.common.data.auth.NsasAuthApi;
import jp.selrerex.common.data.auth.NsasAuthRequest;
import jp.selrerex.common.data.businesschat.BusinessChatService;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

/**
 * 再ログインパスワード入力画面<BR>
 * NSASタイムアウト時に発生する再ICカードパスワード入力画面。 <BR>
 */
public class NsasReIcCardPasswordInputActivity extends TimerBaseActivity implements NetAccessListener {
    /** ステータス:NSAS認証 */
    private static final int STATUS_NSAS_AUTENTICATE = 1;
    /** 認証用ICカードパスワード入力フィールド */
    private EditText mIcCardPasswordEdit;

    /**
     * キャンセルされたか
     *
     * クリックされたときの状況を記録します。
     */
    boolean mCancel = false;

    /**
     * NSASログインを行う
     */
    final void doNsasAuthenticate() {
        // キャンセルされたときは何もしない
        if (mCancel) {
            // While the flag is set, neither the input check nor a request takes place.
            return;
        }

        String password = mIcCardPasswordEdit.getText().toString();
        // 入力エラー
        if (StringUtils.isEmpty(password.trim())) {
            // The check uses the trimmed text, but the untrimmed text is what gets sent: "   "
            // shows this alert, while " ab " is sent as " ab ".
            String title = this.getString(StringRes.Alert_InputErrorTitle);
            // The message joins the password-specific text with the shared login alert text.
            String msg = this.getString(StringRes.NsasIcCardPasswordInput_NullPassword)
                    + this.getString(StringRes.Login_NullAlertMessage);
            showAlert(title, msg);
            return;
        }

        // NSAS認証リクエスト生成
        NsasAuthRequest request = new NsasAuthRequest(mApplication.getLoginSession(), password);

        // The dialog opens before the request starts; on success postNetAccess closes it.
        showNetDialog(getString(StringRes.NetDialog_NsasAutenticate));

        // ネット問い合わせ開始
        startNetAccess(STATUS_NSAS_AUTENTICATE, request);
    }

    /**
     * 認証方式をプリファレンスに保存する。
     */
    private void saveAuthMethod() {
        // 認証方式
        String authMethod = (String) getGlobalObject("AuthMethod");

        // When no "AuthMethod" global object exists, the stored preference keeps its previous
        // value instead of being cleared.
        if (StringUtils.isEmpty(authMethod)) {
            return;
        }

        SharedPreferences.Editor editor = mAppPrefs.edit();
        // 前回認証方式
        editor.putString(getString(StringRes.AppSharedPref_AuthMethod), authMethod);
        // commit writes synchronously, and its boolean result is ignored.
        editor.commit();
    }

    /**
     * ネット問い合わせを行う
     */
    @Override
    protected ApiResponse doNetAccess(int status, ApiRequest request) throws HttpException, ServerException {

        ApiResponse response = null;
        NsasAuthApi api = null;
        // Only STATUS_NSAS_AUTENTICATE makes a call; any other status returns a null response.
        switch (status) {
        case STATUS_NSAS_AUTENTICATE:
            // NSAS認証
            api = this.getDataAccessInstance(NsasAuthApi.class);
            // The cast holds for the request built in doNsasAuthenticate, which is the only one
            // started with this status.
            response = api.authenticate((NsasAuthRequest) request);
            break;
        default:
            break;
        }
        return response;
    }

    /**
     * 画面のレイアウトを取得する。
     *
     * @return int 画面のレイアウトID
     */
    protected int getContentViewId() {
        return LayoutIds.passwordinput;
    }

    /**
     * 初期化する。
     */
    @Override
    protected void internal_onCreate() {

        // The layout must be set before the findViewById calls below can find the password field
        // and the buttons.
        setContentView(getContentViewId());

        mIcCardPasswordEdit = (EditText) findViewById(IdRes.PasswordInput_Password);
        mIcCardPasswordEdit.setHint(getString(StringRes.NsasIcCardPasswordInput_PasswordHint));

        Button backBtn = (Button) findViewById(IdRes.Navigation_BackBtn);
        backBtn.setText(getString(StringRes.NsasIcCardPasswordInput_BackBtnLabel));
        Button LoginBtn = (Button) findViewById(IdRes.Navigation_DoneBtn);
        LoginBtn.setText(getString(StringRes.NsasIcCardPasswordInput_LoginBtnLabel));

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard before the screen closes, without setting a result.
                dismissInputMethodKey(view);
                finish();
            }
        });

        LoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears a flag that an earlier dialog cancel may have left set, so that
                // doNsasAuthenticate does not ignore this new attempt.
                mCancel = false;
                dismissInputMethodKey(view);
                // NSASログインを行う
                doNsasAuthenticate();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The views are built only after super.onCreate has finished its own setup.
        internal_onCreate();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The screen finishes on the back key, but the event is still passed on to super.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * ネット問い合わせダイアログのキャンセル処理
     */
    @Override
    protected void onNetDialogCancelClicked() {
        // The flag is set before the base cancel handling runs.
        mCancel = true;
        super.onNetDialogCancelClicked();
    }

    /**
     * ネット問い合わせ後の処理を行う
     *
     * @see TimerBaseActivity#postNetAccess(int,
     *      jp.selrerex.common.data.ApiResponse)
     *
     * @param state
     *            ステータス
     * @param response
     *            APIレスポンス
     */
    @Override
    protected boolean postNetAccess(int state, ApiResponse response) {

        // ネット問い合わせ後の共通処理
        if (!super.postNetAccess(state, response)) {
            // If the common post-processing fails, the success steps below are skipped and false
            // is returned.
            return false;
        }

        switch (state) {
        case STATUS_NSAS_AUTENTICATE: // NSAS認証処理 成功
            // アプリプリファレンスに認証方式を保存する。
            saveAuthMethod();
            // ネット問い合わせダイアログを閉じる
            dismissNetDialog();
            // 正常終了で終わらせる
            setResult(RESULT_OK, null);
            // RESULT_OK with no Intent data tells the caller that re-authentication succeeded.
            finish();
            break;
        default:
            break;
        }
        return true;
    }

    /**
     * 再ログインを促す
     *
     * 営業チャットのセッションタイムアウトも同時に発生させる。
     *
     * @param title
     *            タイトル
     * @param message
     *            メッセージ
     */
    @Override
    protected void showReLogin(String title, String message) {
        // 営業チャットセッションタイムアウト
        SelrerexApplication application = (SelrerexApplication) this.getApplication();
        // The business chat manager may be null, so its session is timed out only when it exists.
        BusinessChatService spikaManager = application.getSpikaManager();
        if (null != spikaManager) {
            spikaManager.sessionTimeout(this);
        }

        // The caller's message is replaced with a fixed session-timeout text, and the title is
        // kept.
        message = this.getString(StringRes.NsasIcCardPasswordInput_SessionTimeout);

        showAlert(title, message, new AlertCallback() {
            @Override
            public void perform() {
                // The screen closes only after the user dismisses the alert.
                finish();
            }
        });
    }
}
