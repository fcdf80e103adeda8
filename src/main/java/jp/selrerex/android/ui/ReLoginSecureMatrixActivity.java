/*
 * Shows a re-login screen that fetches a security matrix from the server before the user
 * authenticates again. It reuses the login layout, hides the ID, password and auth key fields, and
 * turns the login button into a fetch button. A click resets error state and calls doSecureMatrix,
 * which starts the network call; doNetAccess runs getMatrix, and postNetAccess checks the reply.
 * It then opens either a password-setting screen or a password input screen for a result. mCancel
 * is shared between these steps: a cancel in the network dialog sets it, a button click clears it,
 * and while it is set no fetch starts.
 */
package jp.selrerex.android.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;
import jp.selrerex.android.ui.util.LogoUtil;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.NetAccessListener;
import jp.selrerex.common.data.securematrix.SecureMatrixAuthRequest;
import jp.selrerex.common.data.securematrix.SecureMatrixAuthService;
import jp.selrerex.common.data.securematrix.SecureMatrixResponse;
import jp.selrerex.common.exception.NetAccessException;

/**
 * セキュアマトリクスによる再ログイン画面
 */
public class ReLoginSecureMatrixActivity extends TimerBaseActivity implements NetAccessListener{

	/**
	 * All three input fields are hidden in onCreate, and only mLoginId is filled, with the stored
	 * login ID.
	 */
	private EditText mLoginId;
	private EditText mPassword;
	private EditText mAuthKey;
	/**
	 * The alert views are assigned in onCreate after the login listener is attached, but the
	 * listener reads them only when clicked, so they are set by then.
	 */
	ImageView mAlertImage;
	TextView mAlertMessage;

	/**
	 * Action code that passes through startNetAccess, doNetAccess and postNetAccess to mark the
	 * matrix fetch; doSecureMatrix also takes it as its mode.
	 */
	private static final int STATUS_SECUREMATRIX_GETMATRIX = 99930;
	/**
	 * Set by a cancel in the network dialog and cleared by each fetch button click; while true,
	 * doSecureMatrix returns at once.
	 */
	boolean mCancel = false;

	/**
	 * ログアウトを表す戻り値
	 */
	public static final int RESULT_FOR_LOGOUT = 2;

	/**
	 * Request codes for startActivityForResult, matched in onActivityResult.
	 */
	private static final int RESULT_FOR_SECUREMATRIX_CHANGEPASSWORD = 20;
	private static final int RESULT_FOR_SECUREMATRIX_AUTHENTICATE = 21;


	/**
	 * 数字ボタン1つ分のサイズを画面の高さから計算する
	 * @return
	 */
	private int getContentSize(){
		// Takes the display height, subtracts a 10dp footer and the edit font size, divides by six
		// rows and subtracts 10 px; e.g. 1920 px with a 30 px footer gives a font of 63, then
		// (1920-93)/6 = 304, so 294.
		WindowManager w = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		Display d = w.getDefaultDisplay();
		AndroidDeviceHelper.Dimension dm = AndroidDeviceHelper.getDisplaySize(d);

		int mFooterHeigth = AndroidDeviceHelper.getDpiXPixel(getResources().getDisplayMetrics(), 10);
		int hgt = (dm.y - (mFooterHeigth + getEditFontPixelSize()))/6;

		hgt = hgt - 10;

		return hgt;
	}

	/**
	 * PINcode画面のフォントピクセル数を取得
	 * 画面の高さから計算する
	 * @return
	 */
	private int getEditFontPixelSize(){
		WindowManager w = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		Display d = w.getDefaultDisplay();
		AndroidDeviceHelper.Dimension dm = AndroidDeviceHelper.getDisplaySize(d);
		int mFooterHeigth = AndroidDeviceHelper.getDpiXPixel(getResources().getDisplayMetrics(), 10);
		// Uses 20% of one sixth of the height left after the footer; 1920 px with a 30 px footer
		// gives 315, so 63 px.
		int hgt = (dm.y - mFooterHeigth)/6;
		return (int)(hgt * 0.2);
	}

	/**
	 * タイトルの設定
	 * @param header
	 * @param description
	 */
	private void setTitle(String header,String description){
		// Writes into title and subTitle, which onConfigurationChanged reassigns to the newly
		// inflated PIN layout before calling this.
		title.setText(header);
		subTitle.setText(description);
	}

	/**
	 * 数字ボタンの設定
	 * 画面サイズが変更されるので、タイミングを見て呼び出さないと不正なサイズを取得
	 */
    private void setupPushNumberButton(){
    	long stime = PerfTimer.start();
        // Each listed button is made square at the computed size and gets the shared listener;
        // findViewById must see it in the current layout, so this runs after the PIN layout is
        // set.
        for(int v : PincodeActivity.numberPushButton){
			int correct = getContentSize();
        	View numberButton = findViewById(v);
        	ViewGroup.LayoutParams n_layout = numberButton.getLayoutParams();
			n_layout.width = correct;
			n_layout.height = correct;
        	numberButton.setLayoutParams(n_layout);
        	numberButton.setOnClickListener(pushNumberButtonClickListner);
        }
        PerfTimer.end(stime);
    }

	/**
	 * Guards the exit button. Once set, nothing in this class clears the flag, so only the first
	 * tap per instance reaches terminate.
	 */
	Object mMutex = new Object();
	boolean mLeftButtonEventProcessing;

	/* (非 Javadoc)
	 * @see jp.selrerex.android.ui.BaseActivity#doNetAccess(int, jp.selrerex.common.data.ApiRequest)
	 */
	@Override
	protected ApiResponse doNetAccess(int action, ApiRequest request) throws NetAccessException {
		// Only the matrix action is served here; any other action goes to the parent.
		SecureMatrixAuthService sr = getDataAccessInstance(SecureMatrixAuthService.class);
        if(action == STATUS_SECUREMATRIX_GETMATRIX){
        	// セキュアマトリクスのマトリクスを取得する
        	return sr.getMatrix((SecureMatrixAuthRequest)request);
		}
        // 親へ委譲する
		return super.doNetAccess(action, request);
	}

	/**
	 * セキュアマトリクスの通信を開始する
	 * @param mode
	 */
	protected void doSecureMatrix(int mode) {
		// After a cancel in the network dialog, the fetch stays off until a button click clears
		// the flag.
		if(mCancel){
			return;
		}
		// セキュアマトリクス通信リクエストオブジェクトを準備
        SecureMatrixAuthRequest request = new SecureMatrixAuthRequest();
        // The request takes the login ID and auth key stored in the application object, not the
        // text of the hidden fields.
        request.setParamter("username", mApplication.getLoginId());
        request.setParamter("authKey", mApplication.getAuthKey());
		// For any other mode the request is built but nothing is started.
		if(mode == this.STATUS_SECUREMATRIX_GETMATRIX){
			// The progress dialog opens before the call; postNetAccess dismisses it on the paths
			// that open another screen.
			showNetDialog(getString(StringRes.SecureMatrixRandamTable_NetDlgMsg_GetMatrix));
			startNetAccess(mode,request);
		}
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A successful password change only shows a confirmation and keeps this screen open. A
		// successful authentication passes RESULT_OK to this screen's caller and closes it. Other
		// results do nothing here beyond the parent call.
		switch (requestCode) {
		case RESULT_FOR_SECUREMATRIX_CHANGEPASSWORD:
			if(resultCode == RESULT_OK){
				showAlert(getString(StringRes.SecureMatrixRandamTable_DlgTitle_ChangePasswordConfirm),
						getString(StringRes.SecureMatrixRandamTable_DlgMessage_ChangePasswordConfirm));
			}
			break;
		case RESULT_FOR_SECUREMATRIX_AUTHENTICATE:
			if(resultCode == RESULT_OK){
				setResult(RESULT_OK);
				finish();
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * データ通信終了後に呼び出される
	 * @see jp.selrerex.android.ui.BaseActivity#postNetAccess(int, jp.selrerex.common.data.ApiResponse)
	 */
	@Override
	protected boolean postNetAccess(int action, ApiResponse response) {
        // 親メソッドの呼び出し（エラー時のダイアログ制御などをする）
		if (!super.postNetAccess(action, response)) {
            return false;
        }
        // Reached only when the parent accepted the response; other actions return true unchanged.
        if(action == STATUS_SECUREMATRIX_GETMATRIX){

    		// セキュアマトリクスの応答を取得する
        	SecureMatrixResponse srResponse = (SecureMatrixResponse)response;
        	// エラーが発生している時
        	if(!SecureMatrixRandamTableActivity.checkSecureMatrixResponse(this,srResponse)){
        		// The shared check decides whether the reply is an error; returning false keeps
        		// any next screen from opening.
        		return false;
        	}
        	// パスワードの変更が要求される時
        	if(srResponse.isSMXStatusPaswordchangeRequired()){
	        	// When the server requires a new password, the password-setting screen opens only
	        	// after the user closes this alert.
	        	String title = getString(StringRes.Alert_SecureMatrixRandamTable_DlgTitle_ChangePasswordRequired);
	        	String message = getString(StringRes.Alert_SecureMatrixRandamTable_DlgMessage_ChangePasswordRequired);
	        	// アラートを閉じたらパスワード設定画面へ遷移する
	        	AlertCallback callback = new AlertCallback(){
					@Override
					public void perform() {
						// Passes the whole response, the stored credentials and the session
						// cookie, with both boolean flags sent as false.
						Intent intent = new Intent(ReLoginSecureMatrixActivity.this,SecureMatrixPasswordSettingInputActivity.class);
						dismissNetDialog();
						intent.putExtra("securematrix_response", response);
						intent.putExtra("securematrix_username", mApplication.getLoginId());
						intent.putExtra("securematrix_authkey", mApplication.getAuthKey());
						intent.putExtra("securematrix_sessioncookie", ((SecureMatrixResponse)response).getSecureMatrixSessionCookie());
						intent.putExtra("securematrix_hasvalidsession", false);
		 				intent.putExtra("securematrix_beforelogin", false);
	        			// The result is set before the child starts, so if this screen later
	        			// closes without a new result, its caller receives RESULT_OK with this
	        			// intent.
	        			setResult(RESULT_OK, intent);
	        			startActivityForResult(intent, RESULT_FOR_SECUREMATRIX_CHANGEPASSWORD);
					}};
				// Dismissed before the alert is shown; perform dismisses it again, which does no
				// harm.
				dismissNetDialog();
	        	showAlert(title , message, callback);
	        	return false;
	        }
        	// パスワードの変更が必要でなければパスワード入力画面を呼ぶ
			Intent intent = new Intent(this, SecureMatrixAuthPasswordInputActivity.class);
			// The password input screen gets the same data plus a relogin flag set to true; its
			// RESULT_OK becomes this screen's success in onActivityResult.
			dismissNetDialog();
			intent.putExtra("securematrix_response",response);
			intent.putExtra("securematrix_username", mApplication.getLoginId());
			intent.putExtra("securematrix_authkey", mApplication.getAuthKey());
			intent.putExtra("securematrix_sessioncookie", srResponse.getSecureMatrixSessionCookie());
      		intent.putExtra("securematrix_beforelogin", false);
      		intent.putExtra("securematrix_relogin", true);
			// The result is set before the child starts. If this screen finishes later without
			// setting a new result, the caller gets RESULT_CANCELED.
			setResult(RESULT_CANCELED);
			startActivityForResult(intent, RESULT_FOR_SECUREMATRIX_AUTHENTICATE);
			return true;

		}
		return true;
	}


	/**
	 * 通知ダイアログが閉じられた時
	 */
	@Override
	public void postNetAlertDialog(){
		// Both dialog-close hooks call touchidReDisplay before the parent, after either a notice
		// or a confirmation dialog closes.
		this.touchidReDisplay();
		super.postNetAlertDialog();
	}
	/**
	 * 確認ダイアログを閉じた時
	 */
	@Override protected void postCanceledDialog(){
		this.touchidReDisplay();
		super.postCanceledDialog();
    }
	/**
	 * 通信中ダイアログでキャンセルされた時
	 */
	@Override
	protected void onNetDialogCancelClicked(){
		// Marks the cancel so doSecureMatrix ignores calls until the next button click.
		mCancel = true;
		super.onNetDialogCancelClicked();
	}
	// *********************************************************************************
	// ボタン
	// *********************************************************************************

	/**
	 * 取得ボタンがクリックされた
	 */
	@Override
	protected void onClickLoginButton() {
		// Clears the timeout, security-violation and error-list state and hides the alert before
		// fetching, the same steps as the button listener in onCreate except closing the keyboard.
		mCancel = false;
		mApplication.resetTimeoutOccured();
        mApplication.resetSecurityViolation();
        mApplication.setErrAppList(null);

        mAlertImage.setVisibility(View.GONE);
        mAlertMessage.setVisibility(View.GONE);

		doSecureMatrix(STATUS_SECUREMATRIX_GETMATRIX);
	}

	/**
	 * Activityの生成
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the login layout; below, everything except the logo, alert views, title, exit
		// button and fetch button is hidden.
		setContentView(LayoutIds.login);

        // ロゴアイコンを表示する
        ImageView img = (ImageView)findViewById(IdRes.Login_AppLogo);
        Drawable drawable = LogoUtil.getApplicationLogo(this, mApplication);
        img.setImageDrawable(drawable);


        mLoginId = (EditText)findViewById(IdRes.Login_Id);
        mPassword = (EditText)findViewById(IdRes.Login_Password);
        mAuthKey = (EditText)findViewById(IdRes.Login_AuthKey);

        Button loginButton = (Button) findViewById(IdRes.Login_LoginBtn);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
			public void onClick(View v) {
				// The same reset-and-fetch steps as onClickLoginButton, plus closing the soft
				// keyboard.
				mCancel = false;
                dismissInputMethodKey(v);
                mApplication.resetTimeoutOccured();
                mApplication.resetSecurityViolation();
                mApplication.setErrAppList(null);
                mAlertImage.setVisibility(View.GONE);
                mAlertMessage.setVisibility(View.GONE);

    	        doSecureMatrix(STATUS_SECUREMATRIX_GETMATRIX);
            }
        });
        loginButton.setText(getString(StringRes.ReLoginSecureMatrix_BtnLabel_GetMatrix));

        mAlertImage = (ImageView)findViewById(IdRes.Login_AlertImage);
        mAlertImage.setVisibility(View.GONE);

        mAlertMessage = (TextView)findViewById(IdRes.Login_AlertMessage);
        mAlertMessage.setVisibility(View.GONE);

        Button button = (Button)findViewById(IdRes.Login_EditUriBtn);
        button.setVisibility(View.GONE);

        TextView title = (TextView) findViewById(IdRes.TitledNavigation_TitleLabel);
        title.setText(getString(StringRes.ReLoginSecureMatrix_TitleLabel));


        Button left = (Button) findViewById(IdRes.TitledNavigation_LeftBtn);
        left.setText(getString(StringRes.ReLoginSecureMatrix_BtnLabel_Exit));
        left.setOnClickListener(new View.OnClickListener() {
            @Override
			public void onClick(View v) {
            	// 二重押下を防ぐ
            	synchronized (mMutex) {
					if(mLeftButtonEventProcessing){
						return;
					}else{
						mLeftButtonEventProcessing = true;
					}
				}
		        // キーボードを閉じる
		        dismissInputMethodKey(v);

		        terminate();
            }
        });

        Button right = (Button) findViewById(IdRes.TitledNavigation_RightBtn);
        right.setVisibility(View.GONE);

        View idLabel = (View)findViewById(IdRes.Login_IdLabel);
        View passwordLabel = (View)findViewById(IdRes.Login_PasswordLabel);
        View authLabel = (View)findViewById(IdRes.Login_AuthKeyLabel);
        idLabel.setVisibility(View.GONE);
        passwordLabel.setVisibility(View.GONE);
        authLabel.setVisibility(View.GONE);


        mLoginId.setVisibility(View.GONE);
        // The field stays hidden but holds the stored ID.
        mLoginId.setText(mApplication.getLoginId());
        mPassword.setVisibility(View.GONE);
        mAuthKey.setVisibility(View.GONE);

	    killToolbar();
	}

    @Override
	protected void onResume() {
	    // Stores "0" under a global key when the login screen mode is 5, and null otherwise,
	    // before the parent resumes.
	    ReLoginSecureMatrixActivity.this.setGlobalObject("FujitsuAuthMode",(getLoginScreenMode()== 5 ? "0":  null));
	    super.onResume();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Rebuilds only when a PIN view exists and screenMode is nonzero. The PIN layout is
		// inflated again and every view reference fetched again, because the old views belong to
		// the replaced layout. Sizes are recomputed from the new display height, and the entered
		// PIN is cleared.
		if(pincodeView != null && screenMode != 0){
			// PINコードレイアウトを生成する
			setContentView(getLayoutInflater().inflate(LayoutIds.pincode, null));
			// PINコードのパーツを設定する
	        pincodeView = (PincodeNumberView)findViewById(IdRes.pincodeNumber);
	        pincodeView.setCount(pincodeSize);
	        title = (EditText)findViewById(IdRes.editPincodeTitle);
	        subTitle = (EditText)findViewById(IdRes.editPincodeSubTitle);
	        buttonNext = (Button)findViewById(IdRes.btnNext);
	        title.setTextSize(TypedValue.COMPLEX_UNIT_PX,getEditFontPixelSize());
	        subTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,getEditFontPixelSize());

	        pincodeView.setCircleWidth(getEditFontPixelSize());
	        setTitle(getString(StringRes.PincodeTitle),getString(StringRes.PincodeInputSubTitle));
	        buttonNext.setText("Close");
	        // Must follow setContentView so that findViewById finds the new buttons and the sizes
	        // use the new height.
	        setupPushNumberButton();
	        strPincode = "";
			pincodeView.addNumber(0);
			pincodeView.invalidate();
		}

		super.onConfigurationChanged(newConfig);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back marks the app for exit, clears the session, runs checkLogin and finishes; the key
        // event still goes on to the parent.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            mApplication.setExitApplication(true);
        	mApplication.clearSession();
	   		checkLogin();

	        finish();
        }
        return super.onKeyDown(keyCode, event);
	}

	/**
	 *  通信がタイムアウトした時に呼び出される
	 */
	@Override
	protected void onNetAlertDataTimeout() {
    	// The question is asked only when mApnManager reports that the APN can change; Yes opens
    	// the APN selector and No does nothing.
    	if(!mApnManager.isChangeApn()){
    		return;
    	}
		YesNoListener changeListener = new YesNoListener() {
			@Override
			public void performNo(){
			}
			@Override
			public void performYes() {
				mApnManager.showApnSelectDialog(true);
			}
		};
		showYesNoDialog(null, getString(StringRes.ChangeApn_SelectDialogErrorMessage), changeListener);
	}

}
