/*
 * Drives a one-time-password screen for a login and password-change flow. It shows a 3-row random
 * number table built from the incoming response, reads the typed password and sends a chain of
 * requests. Each step passes a status code to startNetAccess, and doNetAccess and postNetAccess
 * both switch on that code, so the result handler of one request usually starts the next request
 * or opens the next screen. Fields such as mAuthKey, mSelrerexPwd, storageLevel and pincodeUtli
 * are filled by earlier responses and read by later steps, so the steps must run in order. The
 * static mReturnActivityClass is shared by all instances.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.data.file.LoginData;
import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.data.session.ResponseException2;
import jp.selrerex.android.res.DimenRes;
import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.compat.SecurityChecker;
import jp.selrerex.android.ui.helper.push.PushTokenHelper;
import jp.selrerex.android.ui.image.ResourceManager;
import jp.selrerex.android.ui.util.DeviceInfo;
import jp.selrerex.android.ui.util.PincodeUtil;
import jp.selrerex.android.ui.util.SecurityCheckType;
import jp.selrerex.android.ui.util.VersionUtil;
import jp.selrerex.android.ui.view.RandNumTableView;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.NetAccessListener;
import jp.selrerex.common.data.access.ApiRequest;
import jp.selrerex.common.data.account.BulkAccountResponse;
import jp.selrerex.common.data.access.DataAccess;
import jp.selrerex.common.data.base.UiDefaults;
import jp.selrerex.common.data.address.AddressHolder;
import jp.selrerex.common.data.address.MenuTreeRequest;
import jp.selrerex.common.data.address.MenuTreeResponse;
import jp.selrerex.common.data.mss.MssDataAccess;
import jp.selrerex.common.data.auth.AuthApi;
import jp.selrerex.common.data.auth.AuthRequest;
import jp.selrerex.common.data.businesschat.BusinessChatService;
import jp.selrerex.common.data.card.CardApi;
import jp.selrerex.common.data.card.CardGroup;
import jp.selrerex.common.data.card.CardGroupListResponse;
import jp.selrerex.common.data.card.CardGroupRequest;
import jp.selrerex.common.data.card.ContactCard;
import jp.selrerex.common.data.card.ContactCardPage;
import jp.selrerex.common.data.card.ContactQuery;
import jp.selrerex.common.data.icon.IconRequest;
import jp.selrerex.common.data.icon.IconResponse;
import jp.selrerex.common.data.icon.IconService;
import jp.selrerex.common.data.passlogic.PassLogicApi;
import jp.selrerex.common.data.passlogic.PassLogicEnterpriseApi;
import jp.selrerex.common.data.passlogic.PassLogicKeys;
import jp.selrerex.common.data.passlogic.PassLogicResponse;
import jp.selrerex.common.data.preference.AccountListResponse;
import jp.selrerex.common.data.preference.AccountRequest;
import jp.selrerex.common.data.preference.PreferenceApi;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceApi;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service.ServiceListResponse;
import jp.selrerex.common.data.service.ServiceRequest;
import jp.selrerex.common.data.updateapk.ApkUpdateHelper;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

/**
 * Extends TimerBaseActivity and overrides its network hooks (doNetAccess, postNetAccess,
 * checkResponseCode, onExecuteNetAccess) and dialog-dismiss callbacks. The intent extras
 * INPUTTYPE_KEY, RELOGINMODE_KEY and STARTLOGINACTIVITY_KEY decide which branch each step takes.
 */
public class PasslogicAuthPasswordInputActivity extends TimerBaseActivity
		implements NetAccessListener {

	//定数
	public static final boolean PASSLOGIC_STARTTOPMENUACTIVITY_FALSE = false;

	/**
	 * Screen modes read from INPUTTYPE_KEY into mInputType. They choose the title, the button
	 * labels and the status the right button sends: PWCHANGE1 to PWCHANGE3 send the CHGPASS2 to
	 * CHGPASS4 requests of the current flow, and PWCHANGE4 makes the right button send nothing.
	 */
	public static final int    PASSLOGIC_INPUTTYPE_LOGIN    = 0;
	public static final int    PASSLOGIC_INPUTTYPE_RELOGIN  = 1;
	public static final int    PASSLOGIC_INPUTTYPE_PWEXPIRATION = 2;
	public static final int    PASSLOGIC_INPUTTYPE_PWCHANGE1    = 3;
	public static final int    PASSLOGIC_INPUTTYPE_PWCHANGE2    = 4;
	public static final int    PASSLOGIC_INPUTTYPE_PWCHANGE3    = 5;
	public static final int    PASSLOGIC_INPUTTYPE_PWCHANGE4    = 6;

	/**
	 * Intent-extra keys shared with the next screen class. nextChangePasswordActivity and
	 * postNetAccessPassLogicReqKey write them, and onCreate reads the input type, user name, auth
	 * key and response back. CHANGEPASSWORD_SUCCESSED_KEY serves both as a preference key and as a
	 * result extra.
	 */
	public static final String RELOGINMODE_KEY               = "passlogic_relogin_key";
	public static final String INPUTTYPE_KEY                 = "passlogic_inputtype_key";
	public static final String PASSLOGIC_RESPONSE_KEY        = "passlogic_response_key";
	public static final String USERNAME_KEY                  = "passlogic_username_key";
	public static final String AUTH_KEY                      = "passlogic_auth_key";
	public static final String CHANGEPASSWORD_SUCCESSED_KEY	 = "PasslogicChangePasswordSuccessed";
	public static final String STARTLOGINACTIVITY_KEY		 = "passlogic_startLoginActivity";

	/**
	 * Static, so one value is shared by all instances. When it is set, backToPreviousActivity
	 * starts this class instead of following the login-screen rules. doLoginPassLogic and
	 * postNetAccessTop reset it to null.
	 */
	public static 		Class<?>			mReturnActivityClass = null;

	/**
	 * Request code for the license view started in postNetAccessGetLicense; onActivityResult
	 * resumes the user check when that view returns RESULT_OK.
	 */
	private static final int RESULT_FOR_LICENSEVIEW = 99;

	//ステータス
	private static final int STATUS_GET_LICENSE	                           = 1;
	/**
	 * Request codes for startNetAccess. Each value must stay unique because doNetAccess and
	 * postNetAccess pick their handler by it. STATUS_CONFIRM_VERSION has no doNetAccess case; it
	 * is only passed straight to postNetAccess to re-run the user check after the version-up
	 * alert.
	 */
	protected static final int STATUS_VALID_USER                           = 2;
	private static final int STATUS_LOGIN_USER                             = 3;
	private static final int STATUS_CONFIRM_VERSION                        = 4;
	private static final int STATUS_TOP                                    = 5;

	private static final int STATUS_PASSLOGIC_CHGPASS3                     = 6;
	private static final int STATUS_PASSLOGIC_CHGPASS2                     = 7;
	private static final int STATUS_PASSLOGIC_CHGPASS1                     = 8;
	private static final int STATUS_PASSLOGIC_CHGPASS4                     = 9;
	private static final int STATUS_PASSLOGIC_GET_USER_SPECIAL             = 10;
	private static final int STATUS_PASSLOGIC_REQ_KEY                      = 11;
	private static final int STATUS_PASSLOGIC_REQ_KEY_SPECIAL              = 12;
	private static final int STATUS_BULK_EXETEND                           = 13;

	private static final int STATUS_PASSLOGICENTERPRISE_AUTH			   = 14;
	private static final int STATUS_PASSLOGICENTERPRISE_REQ_KEY            = 15;
	private static final int STATUS_PASSLOGICENTERPRISE_VALIDATETERMINAL   = 16;
	private static final int STATUS_PASSLOGICENTERPRISE_CHGPASS1           = 17;
	private static final int STATUS_PASSLOGICENTERPRISE_CHGPASS2           = 18;
	private static final int STATUS_PASSLOGICENTERPRISE_CHGPASS3           = 19;
	private static final int STATUS_PASSLOGICENTERPRISE_CHGPASS4           = 20;

	/**
	 * The right-button handler starts its local requestCode at 0, the same value as this code, but
	 * each branch there assigns a code or returns before the value is used.
	 */
	private static final int STATUS_PASSLOGIC_GET_USER         			   = 0;


	/**
	 * モコナビ用パスワード
	 */
	private String mSelrerexPwd;

	/**
	 * mLeftButtonEventProcessingへのアクセスが可能かを制御するMutex
	 */
	Object mMutex = new Object();

	/**
	 * 戻るボタン連打による多重起動防止
	 */
	boolean mLeftButtonEventProcessing;

	/**
	 * 次へボタン連打による多重起動防止
	 */
	boolean mNextButtonEventProcessing;

	/**
	 * パスワード
	 */
	private TextView mPassword;

	/**
	 * ランダムナンバーテーブル
	 */
	private RandNumTableView mRandNumTableView=new RandNumTableView(this);

	/**
	 * キャンセルフラグ
	 */
	boolean mCancel = false;

	/**
	 * PassLogicユーザ名
	 */
	private String mPLUserName;

	/**
	 * クッキー
	 */
	private String mPLCookie;

	/**
	 * パスワード有効期限切れフラグ
	 */
	private boolean mPwdExpired;

	/**
	 * パスワードを数字以外で運用するフラグ
	 */
	private boolean mUseNonnumericStaticPassword = false;

	/**
	 * 現在の入力ステータス (初期値はログイン画面)
	 */
	int mInputType = PASSLOGIC_INPUTTYPE_LOGIN;

	/**
	 * 発行されたライセンスのバージョンを保存
	 */
	private int requestedLicenceVersion;

	/**
	 * ログイン後の利用者
	 */
	protected String mUserName;

	/**
	 * ログイン後の認証鍵
	 */
	protected String mAuthKey;


	/**
	 * ユーザ状態を一時保持する領域
	 */
	private String mTempUserStatus;

	/**
	 * 画面遷移データ(サービス一覧)
	 */
	private List<ServiceItem>   mServiceList;

	/**
	 * 画面遷移データ(アカウント情報)
	 */
	private List<ServiceAccount> mAccountList;

	/**
	 * 画面遷移データ(カードグループ一覧)
	 */
	private List<CardGroup> mCardGroupList;

	/**
	 * 画面遷移データ(カードリスト一覧)
	 */
	private List<ContactCard> mCardList;

	/**
	 * 画面遷移データ(アドレス帳メニューリスト)
	 */
	private List<AddressHolder> mAddressMenu;

	/**
	 * Server settings copied from a login response by doSettingPassLogicResponse or
	 * doPostNetGetUser, then written to preferences by postNetAccessTop through saveTimeZoneType,
	 * saveDisplayFormat, saveAutoOpen and saveUserInfo. pincodeUtli is created in
	 * doSettingPassLogicResponse or in the GET_USER_SPECIAL branch, and postNetAccessTop
	 * dereferences it, so one of those must run first. storageLevel can be lowered to 1 for a
	 * shared terminal before it is saved.
	 */
	private int timeZoneType;
	private PincodeUtil pincodeUtli;
	private int storageLevel;
	protected int displayFormat;
	protected int formatExtortion;
	protected int autoOpenProviderNo;
	protected String autoOpenStatus;


	@Override
	public void checkLogin() {
		// SecurityChecker.checkViolation runs twice: the first result is stored in the application
		// and the second chooses the branch. For a USB debugging result the exit flag is cleared
		// and the logout timer stopped. With no session the login screen opens and this one
		// finishes; with a logged-in session a logout dialog is shown and a ServiceRequest is sent
		// under code 65535.
		mApplication.setSecurityViolation(SecurityChecker.checkViolation(mApplication, isDebugMode()));
		if(SecurityChecker.checkViolation(mApplication, isDebugMode()) == SecurityCheckType.USB_DEBUG_MODE){
			mApplication.setExitApplication(false);
			mApplication.shutdownLogoutTimer();
			if (mApplication.getLoginSession() == null) {
				mApplication.resetTimeoutOccured();
				startLoginActivity();
				finish();
			} else if (mApplication.isLogin()) {
				showNetDialog(getString(StringRes2.NetDialog_NetTitle), getString(StringRes2.NetDialog_LogoutMessage), false);
				String sessionId = getSessionId();
				ServiceRequest req = new ServiceRequest(sessionId);
				startNetAccess(65535, req);
			}
		}
		else if(getIntent().getIntExtra(RELOGINMODE_KEY, PASSLOGIC_INPUTTYPE_LOGIN) == 3){
			// Outside the USB debugging case, the base login check runs only when the relogin-mode
			// extra is 3; every other mode skips it.
			super.checkLogin();
		}
	}

	@Override
	protected void checkResponseCode( ApiResponse response ) throws ResponseException2 {
		// A PassLogicResponse with code 298 skips the base response check, and
		// postNetAccessPassLogicReqKey has its own branch for that code that calls migrate. Any
		// other code or response type goes through the base check, which can throw
		// ResponseException2.
		if(response.getCode() == 298 && response instanceof PassLogicResponse){
			/*何もしない*/
		}
		else{
			super.checkResponseCode(response);
		}
	}

	/**
	 * ログイン処理
	 *
	 * @param status 通信ステータス
	 */
	final void doLogin(int status) {

		//キャンセルされたか
		if(mCancel) return;

		//入力チェック
		StringBuilder message = new StringBuilder();
		boolean noErrFlag = true;

		// The password checked here is mSelrerexPwd, not the text field; earlier steps set it from
		// the server response or copy it from the field. If it is empty, an input-error alert is
		// shown and no request is sent.
		String password = mSelrerexPwd;
		if (StringUtils.isEmpty(password)) {
			message.append(getString(StringRes2.Login_NullPassword));
			noErrFlag = false;
		}

		if(!noErrFlag){
			String title = getString(StringRes2.Alert_InputErrorTitle);
			message.append(getString(StringRes2.Login_NullAlertMessage));
			showAlert(title, message.toString());
			return ;
		}

		// One ApiRequest carries the password, auth key and user name. request points to it unless
		// the terminal-validation branch swaps in an AuthRequest, in which case these three
		// parameters are not sent at all.
		ApiRequest loginRequest = new ApiRequest();
		jp.selrerex.common.data.ApiRequest request = loginRequest;
		loginRequest.setParamter("password", password);
		loginRequest.setParamter("authKey", mAuthKey);
		loginRequest.setParamter("username", mUserName);

		// Enterprise terminal validation sends device details with the session ID instead of
		// credentials. The MAC address, model and Android ID are added only when isAnyConnect() is
		// true.
		if(status == STATUS_PASSLOGICENTERPRISE_VALIDATETERMINAL){
			//端末チェック
			showNetDialog(getString(StringRes2.NetDialog_ValidUserMessage));
			AuthRequest authRequest = new AuthRequest(getSessionId());
			request = authRequest;
			authRequest.setParamter("mobileID", getMobileId());
			authRequest.setParamter("carrier", DeviceInfo.getCarrier(mApplication));
			authRequest.setParamter("maker", DeviceInfo.getMaker());
			authRequest.setParamter("modelName", DeviceInfo.getModelName());
			authRequest.setParamter("osVersion", DeviceInfo.getOsVersion());
			authRequest.setParamter("snsDeviceToken",
					PushTokenHelper.getRegistrationId(getApplicationContext(), mApplication));
			if (mApplication.isAnyConnect()) {
				authRequest.setParamter("macAddress", getMacAddress());
				authRequest.setParamter("model", getModel());
				authRequest.setParamter("androidId", getAndroidId());
			}
		}
		else{
			// STATUS_GET_LICENSE sends the request at once with only the three credential
			// parameters. STATUS_VALID_USER opens a new progress dialog, while STATUS_LOGIN_USER
			// only changes the text of a dialog that must already be open. Any other status
			// returns without sending anything.
			switch(status){
			case STATUS_GET_LICENSE:
				showNetDialog(getString(StringRes2.NetDialog_GetLicenseMessage));
				startNetAccess(status, request);
				return;
			case STATUS_VALID_USER:
				showNetDialog(getString(StringRes2.NetDialog_ValidUserMessage));
				break;
			case STATUS_LOGIN_USER:
				updateNetDialogMessage(getString(StringRes2.NetDialog_LoginUserMessage));
				break;
			default:
				return ;
			}
			// Version and device details are added only for the user-validation and login
			// statuses.
			loginRequest.setParamter("version", mApplication.getAppVersion());
			loginRequest.setParamter("mobileID", getMobileId());
			loginRequest.setParamter("carrier", DeviceInfo.getCarrier(mApplication));
			loginRequest.setParamter("maker", DeviceInfo.getMaker());
			loginRequest.setParamter("modelName", DeviceInfo.getModelName());
			loginRequest.setParamter("osVersion", DeviceInfo.getOsVersion());
			loginRequest.setParamter("snsDeviceToken",
					PushTokenHelper.getRegistrationId(getApplicationContext(), mApplication));
		}

		startNetAccess(status, request);
	}

	@Override
	protected ApiResponse doNetAccess(
			int requestCode,
			jp.selrerex.common.data.ApiRequest request) throws NetAccessException {
		// Maps each status code to one API call and casts the request to the type that call
		// expects. The caller must build the matching class: PassLogicKeys for the PassLogic
		// codes, ApiRequest for the login codes and AuthRequest for terminal validation. Codes
		// with no case, such as STATUS_CONFIRM_VERSION, return null.
		switch (requestCode) {
		case STATUS_PASSLOGIC_GET_USER:
			return doNetAccessPassLogicGetUser(requestCode, (PassLogicKeys)request);

		case STATUS_GET_LICENSE:
			return doNetAccessGetLicense(requestCode, (ApiRequest)request);

		case STATUS_VALID_USER:
			return doNetAccessValidUser(requestCode, (ApiRequest)request);

		case STATUS_LOGIN_USER:
			return doNetAccessLoginUser(requestCode, (ApiRequest)request);

		case STATUS_TOP:
			return doNetAccessTop(requestCode, (ApiRequest)request);

		case STATUS_PASSLOGICENTERPRISE_CHGPASS1:
		case STATUS_PASSLOGICENTERPRISE_CHGPASS2:
		case STATUS_PASSLOGICENTERPRISE_CHGPASS3:
		case STATUS_PASSLOGICENTERPRISE_CHGPASS4:
			return doNetAccessPassLogicEnterpriseChangePass(requestCode, (PassLogicKeys)request);

		case STATUS_PASSLOGIC_CHGPASS1:
		case STATUS_PASSLOGIC_CHGPASS2:
		case STATUS_PASSLOGIC_CHGPASS3:
		case STATUS_PASSLOGIC_CHGPASS4:
			return doNetAccessPassLogicChangePass(requestCode, (PassLogicKeys)request);

		case STATUS_PASSLOGIC_GET_USER_SPECIAL:
			return doNetAccessPassLogicGetUser(requestCode, (PassLogicKeys)request);

		case STATUS_PASSLOGIC_REQ_KEY:
		case STATUS_PASSLOGIC_REQ_KEY_SPECIAL:
			return doNetAccessPassLogicReqKey(requestCode, (PassLogicKeys)request);

		case STATUS_BULK_EXETEND:
			{
				// STATUS_BULK_EXETEND loads only config, attachments, icons and APK info, because
				// the bulk branch of postNetAccessValidUser has already filled the service,
				// account, card and address lists. The 200 response is built locally so that
				// postNetAccess moves on to postNetAccessTop.
				LoginActivity.getConfigData(this);
				LoginActivity.getAttachConfig( this );
				getIconImage();
				ApkUpdateHelper.getApkInfos( this );
				ApiResponse response = new ApiResponse();
				response.setCode(200);
				response.setText("success");
				return response;
			}

		case STATUS_PASSLOGICENTERPRISE_AUTH:
			return doNetAccessPassLogicAuth(requestCode, (PassLogicKeys)request);

		case STATUS_PASSLOGICENTERPRISE_REQ_KEY:
			return doNetAccessPassLogicReqKeyEnterprise(requestCode, (PassLogicKeys)request);

		case STATUS_PASSLOGICENTERPRISE_VALIDATETERMINAL:
			return doNetAccessValidateTerminal(requestCode, (AuthRequest)request);
		}

		return null;
	}

	/**
	 * 端末チェック
	 *
	 * @param requestCode
	 * @param request
	 * @return ApiResponse
	 */
	private ApiResponse doNetAccessValidateTerminal(int requestCode,
			AuthRequest request) throws HttpException, ServerException {
		AuthApi auth = getDataAccessInstance(AuthApi.class);
		return auth.validateTerminal(request);
	}

	/**
	 * ライセンス取得
	 *
	 * @param requestCode
	 * @param request
	 * @return ApiResponse
	 */
	private ApiResponse doNetAccessGetLicense(int requestCode,
			ApiRequest request) throws HttpException, ServerException {
		DataAccess service = getDataAccessInstance(DataAccess.class);
		return service.getLicense(request);
	}

	/**
	 * 端末・ユーザ状態チェック
	 *
	 * @param requestCode
	 * @param request
	 * @return ApiResponse
	 */
	private ApiResponse doNetAccessValidUser(int requestCode,
			ApiRequest request) throws HttpException, ServerException {
		DataAccess service = getDataAccessInstance(DataAccess.class);
		// isBulkLoginServer chooses between the bulk and the single validation endpoint for the
		// same request; doNetAccessLoginUser makes the same choice for login.
		if (mApplication.isBulkLoginServer()) {
			return service.validUserBulk(request);
		} else {
			return service.validUser(request);
		}
	}

	/**
	 * ユーザログイン
	 *
	 * @param requestCode
	 * @param request
	 * @return ApiResponse
	 */
	private ApiResponse doNetAccessLoginUser(int requestCode,
			ApiRequest request) throws HttpException, ServerException {
		DataAccess service = getDataAccessInstance(DataAccess.class);
		if (mApplication.isBulkLoginServer()) {
			return service.loginUserBulk(request);
		} else {
			return service.loginUser(request);
		}
	}

	/**
	 * トップメニュー表示に必要なデータを取得する
	 *
	 * @param requestCode
	 * @param request
	 * @return ApiResponse
	 */
	private ApiResponse doNetAccessTop(int requestCode,
			ApiRequest request) throws NetAccessException {
		// Order matters: getServiceListPrv fills mServiceList, which getIconImage and both
		// isServiceActive checks read. Card data is fetched only when "Card.do" is active, and the
		// address menu only when "Mss.do" is active. A failed list response is thrown by
		// checkResponseCode and aborts the remaining calls, while icon failures are swallowed
		// inside getIconImage.
		LoginActivity.getConfigData(this);
		LoginActivity.getAttachConfig( this );
		getServiceListPrv();
		getIconImage();
		getAccountListPrv();
		ApkUpdateHelper.getApkInfos( this );
		if ( ServiceItemUtil.isServiceActive(mServiceList, "Card.do" )) {
			getCardGroupList();
			getCardList();
		}
		if ( ServiceItemUtil.isServiceActive(mServiceList, "Mss.do" )) {
			getAddressMenuTree();
		}
		ApiResponse response = new ApiResponse();
		response.setCode(200);
		response.setText("success");
		return response;
	}

	/**
	 * パスワード変更
	 *
	 * @param requestCode
	 * @param request
	 * @return ApiResponse
	 */
	private ApiResponse doNetAccessPassLogicChangePass(int requestCode,
			PassLogicKeys request) throws HttpException, ServerException {
		// Routes change steps 1 to 4 to the matching PassLogicApi call; the enterprise variant
		// below does the same against PassLogicEnterpriseApi. The state linking the steps travels
		// in the request itself, as the cookie and session ID that doPassLogic adds.
		PassLogicApi service = getDataAccessInstance(PassLogicApi.class);
		switch (requestCode) {
		case STATUS_PASSLOGIC_CHGPASS1:
			return service.passLogicChgPass1( request );

		case STATUS_PASSLOGIC_CHGPASS2:
			return service.passLogicChgPass2( request );

		case STATUS_PASSLOGIC_CHGPASS3:
			return service.passLogicChgPass3( request );

		case STATUS_PASSLOGIC_CHGPASS4:
			return service.passLogicChgPass4( request );

		default:
			return null;
		}
	}

	/**
	 * パスワード変更
	 *
	 * @param requestCode
	 * @param request
	 * @return ApiResponse
	 */
	private ApiResponse doNetAccessPassLogicEnterpriseChangePass(int requestCode,
			PassLogicKeys request) throws HttpException, ServerException {
		PassLogicEnterpriseApi  service = getDataAccessInstance(PassLogicEnterpriseApi.class);
		switch (requestCode) {
		case STATUS_PASSLOGICENTERPRISE_CHGPASS1:
			return service.passLogicChgPass1( request );

		case STATUS_PASSLOGICENTERPRISE_CHGPASS2:
			return service.passLogicChgPass2( request );

		case STATUS_PASSLOGICENTERPRISE_CHGPASS3:
			return service.passLogicChgPass3( request );

		case STATUS_PASSLOGICENTERPRISE_CHGPASS4:
			return service.passLogicChgPass4( request );

		default:
			return null;
		}

	}

	/**
	 * Pass Logic 鍵発行依頼
	 *
	 * @param requestCode
	 * @param request
	 * @return ApiResponse
	 */
	private ApiResponse doNetAccessPassLogicReqKey(int requestCode,
			PassLogicKeys request) throws HttpException, ServerException {
		PassLogicApi service = getDataAccessInstance(PassLogicApi.class);
		switch(requestCode) {
		case STATUS_PASSLOGIC_REQ_KEY:
			return service.passLogicReqKey(request);

		case STATUS_PASSLOGIC_REQ_KEY_SPECIAL:
			return service.passLogicReqKeySpecial(request);
		default:
			return null;
		}
	}

	/**
	 * アドレス帳メニューの取得
	 *
	 * @return アドレス帳メニューのレスポンス
	 */
	private MenuTreeResponse getAddressMenuTree() throws NetAccessException {
		// Needs an "Mss.do" item in mServiceList for its provider number. Without one, a
		// NetAccessException carrying the no-service message ends the top-data load. On success
		// mAddressMenu is replaced.
		updateNetDialogMessage(getString(StringRes2.NetDialog_AddressGetMenuTree));
		ServiceItem serviceItem = ServiceItemUtil.getServiceItem(mServiceList, "Mss.do");
		if (serviceItem == null) {
			throw new NetAccessException(getString(StringRes2.Alert_NoService));
		}
		String sessionId = getSessionId();
		MenuTreeRequest menuTreeReq = new MenuTreeRequest(sessionId, serviceItem.getProviderNo());
		MssDataAccess  service = getDataAccessInstance(MssDataAccess.class);
		MenuTreeResponse menuTreeRes = service.getMenuTree(menuTreeReq);
		checkResponseCode(menuTreeRes); // 失敗した場合は例外を発生させる
		mAddressMenu = menuTreeRes.getMenuList();
		return menuTreeRes;
	}

	/**
	 * 画像イメージ取得
	 *
	 * @return IconResponse
	 */
	private IconResponse getIconImage() {
		// With an empty service list, no icon request is made and null is returned.
		if (mServiceList.size() <= 0) {
			return null;
		}
		ResourceManager imgRes = new ResourceManager(this,mServiceList, mAuthKey);
		// Existing icon resources are removed before the fetch, so if the fetch fails or no icon
		// IDs remain, the old icons are gone too.
		imgRes.removeResources();
		IconService  service = getDataAccessInstance(IconService.class);
		IconRequest  request = new IconRequest(getSessionId());
		float density  = getResources().getDisplayMetrics().density;
		// Icon size is 100 scaled by display density, rounded and capped at 200. For example,
		// density 1.5 gives (int)150.5 = 150, and density 3.0 gives 300, which is cut to 200.
		int iconSize   = Math.min((int)(100*density + 0.5f), 200);
		request.setIconSize(iconSize);
		List<String> iconIds = imgRes.getIconIds();
		request.setIconList(iconIds);
		IconResponse  response;
		if (iconIds.size() > 0) {
			updateNetDialogMessage(getString(StringRes2.NetDialog_SetResourceListMessage));
			try {
				response = service.getResource(request);
			} catch (NetAccessException ex) {
				return null;
			}
			imgRes.setResources(response.getResourceItem());
		} else {
			return null;
		}
		return response;
	}


	/**
	 * サービス一覧取得
	 *
	 * @return ApiResponse
	 */
	private ServiceListResponse getServiceListPrv() throws ResponseException2, HttpException, ConnectionException2, ServerException  {
		updateNetDialogMessage(getString(StringRes2.NetDialog_GetServiceListMessage));
		String sessionId = getSessionId();
		ServiceRequest request = new ServiceRequest(sessionId);
		ServiceApi service = getDataAccessInstance(ServiceApi.class);
		// checkResponseCode throws on a failed response, so mServiceList keeps its previous value
		// in that case.
		ServiceListResponse response = service.getServiceList(request);
		checkResponseCode(response);
		mServiceList = response.getServiceItemList();
		return response;
	}

	/**
	 * 個別アカウント取得
	 *
	 * @return ApiResponse
	 */
	private AccountListResponse getAccountListPrv() throws  ResponseException2, HttpException, ConnectionException2, ServerException{
		updateNetDialogMessage(getString(StringRes2.NetDialog_GetAccountListMessage));
		String sessionId = getSessionId();
		AccountRequest request = new AccountRequest(sessionId);
		PreferenceApi service = getDataAccessInstance(PreferenceApi.class);
		// As with the service list, mAccountList is replaced only after checkResponseCode accepts
		// the response.
		AccountListResponse response = service.getAccountList(request);
		checkResponseCode(response);
		mAccountList = response.getServiceAccountList();
		return response;
	}

	/**
	 * カードグループ一覧取得
	 *
	 * @return ApiResponse
	 */
	private CardGroupListResponse getCardGroupList() throws ResponseException2, HttpException, ConnectionException2, ServerException {
		updateNetDialogMessage(getString(StringRes2.NetDialog_GetCardGroupList));
		String sessionId = getSessionId();
		CardGroupRequest request = new CardGroupRequest(sessionId);
		CardApi service =  getDataAccessInstance(CardApi.class);
		// Called only when "Card.do" is active; mCardGroupList is replaced only after
		// checkResponseCode accepts the response.
		CardGroupListResponse response = service.getCardGroupList(request);
		checkResponseCode(response);
		mCardGroupList = response.getGroupList();
		return response;
	}

	/**
	 * カードリスト一覧取得
	 *
	 * @return ApiResponse
	 */
	private ContactCardPage getCardList() throws ResponseException2, HttpException, ConnectionException2, ServerException {
		updateNetDialogMessage(getString(StringRes2.NetDialog_GetCardList));
		String sessionId = getSessionId();
		ContactQuery request = new ContactQuery(sessionId,1);
		CardApi service =  getDataAccessInstance(CardApi.class);
		// Fetches the card list with page argument 1 for the same session; mCardList is replaced
		// only after checkResponseCode accepts the response.
		ContactCardPage response = service.getCardList(request);
		checkResponseCode(response);
		mCardList = response.getCardList();
		return response;
	}

	/**
	 * PassLogic関連(Enterprise版) 認証
	 *
	 * @param requestCode
	 * @param request
	 * @return ApiResponse
	 */
	private ApiResponse doNetAccessPassLogicAuth(int requestCode,
			PassLogicKeys request) throws HttpException, ServerException {
		PassLogicEnterpriseApi auth = getDataAccessInstance(PassLogicEnterpriseApi.class);
		return auth.passLogicAuth(request);
	}

	/**
	 * PassLogic関連(Enterprise版) 鍵の再発行
	 *
	 * @param requestCode
	 * @param request
	 * @return ApiResponse
	 */
	private ApiResponse doNetAccessPassLogicReqKeyEnterprise(int requestCode,
			PassLogicKeys request) throws HttpException, ServerException {
		PassLogicEnterpriseApi auth = getDataAccessInstance(PassLogicEnterpriseApi.class);
		return auth.passLogicReqKey(request);
	}

	/**
	 * 処理のエントリ関数
	 */
	protected void doLoginPassLogic(int status) {

		//キャンセルされたか
		if(mCancel) return;

		//入力チェック
		StringBuilder message = new StringBuilder();
		boolean noErrFlag = true;

		String userName = mUserName;
		// Only the user name is required here; an empty mUserName shows an input-error alert and
		// sends nothing.
		if (StringUtils.isEmpty(userName)) {
			message.append(getString(StringRes2.Login_NullUserId));
			noErrFlag = false;
		}

		if(!noErrFlag){
			String title = getString(StringRes2.Alert_InputErrorTitle);
			message.append(getString(StringRes2.Login_NullAlertMessage));
			showAlert(title, message.toString());
			return ;
		}

		PassLogicKeys passLogicKeys = new PassLogicKeys();
		// ユーザ名
		passLogicKeys.setParamter("username",userName);

		//keyが発行されているか
		if(status == STATUS_PASSLOGICENTERPRISE_REQ_KEY){
			// The enterprise key request adds mAuthKey. It keeps mReturnActivityClass only in
			// relogin mode, so backToPreviousActivity can still return there; the other key
			// requests always clear it.
			showNetDialog(getString(StringRes2.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicReqKey));
			String authkey = mAuthKey;
			passLogicKeys.setParamter("authKey",authkey);

			if(getIntent().getIntExtra(RELOGINMODE_KEY, PASSLOGIC_INPUTTYPE_LOGIN) != PASSLOGIC_INPUTTYPE_RELOGIN)
				mReturnActivityClass = null;
		}
		else{
			// Only the two non-enterprise key requests are accepted in this branch; any other
			// status returns with no dialog and no request.
			switch(status){
			case STATUS_PASSLOGIC_REQ_KEY:
				showNetDialog(getString(StringRes2.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicReqKey));
				break;
			case STATUS_PASSLOGIC_REQ_KEY_SPECIAL:
				showNetDialog(getString(StringRes2.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicReqKeySpecial));
				break;
			default:
				return ;
			}
			mReturnActivityClass = null;
		}

		startNetAccess(status, passLogicKeys);
	}

	/**
	 * PassLogic関連 ユーザ情報取得
	 *
	 * @param requestCode
	 * @param request
	 * @return ApiResponse
	 */
	protected ApiResponse doNetAccessPassLogicGetUser(int requestCode, PassLogicKeys request ) throws HttpException, ServerException {
		PassLogicApi auth = getDataAccessInstance(PassLogicApi.class);
		// The plain and special user checks share this method, and the request code picks the
		// PassLogicApi call.
		switch(requestCode) {
		case STATUS_PASSLOGIC_GET_USER:
			return auth.passLogicGetUser( request );

		case STATUS_PASSLOGIC_GET_USER_SPECIAL:
			return auth.passLogicGetUserSpecial( request );

		default:
			return null;
		}
	}

	/**
	 * 処理のエントリ関数
	 * (ワンタイムPW、パスワード有効期限切れ、現パスワードログイン)
	 */
	protected void doPassLogic(int status) {

		//キャンセルされたか
		if(mCancel) return;

		// The typed password is trimmed, so leading or trailing spaces are never sent; the private
		// overload below does the remaining checks.
		String password = mPassword.getText().toString().trim();
		doPassLogic(status, mUserName, password, getMobileId());
	}

	/**
	 * PassLogicへのリクエストを組み立てて通信を開始する
	 */
	private void doPassLogic(int status, String userName, String password, String mobileId) {

		//キャンセルされたか
		if(mCancel) return;

		//入力チェック
		StringBuilder message = new StringBuilder();
		boolean noErrFlag = true;

		// An empty password blocks every status handled here, including step 1 of a password
		// change, which does not send the password.
		if (StringUtils.isEmpty(password)) {
			message.append(getString(StringRes2.Login_NullPassword));
			noErrFlag = false;
		}

		//userNameが空の場合はアプリケーションのログインIDを使う
		if (StringUtils.isEmpty(userName)) {
			// An empty user name falls back to the application's login ID rather than being
			// treated as an error.
			userName = mApplication.getLoginId();
		}

		if(!noErrFlag){
			String title = getString(StringRes2.Alert_InputErrorTitle);
			message.append(getString(StringRes2.Login_NullAlertMessage));
			showAlert(title, message.toString());
			return ;
		}

		String updateMessage = null;

		PassLogicKeys passLogicKeys = new PassLogicKeys();
		// Each status gets its own parameter set. The user checks send the user name, password and
		// mobile ID; enterprise auth also sends the app version and mAuthKey.
		switch(status) {
		case STATUS_PASSLOGIC_GET_USER:
			updateMessage = getString(StringRes2.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicGetUser);
			passLogicKeys.setParamter("username",userName);
			passLogicKeys.setParamter("passlogic_pass",password);
			passLogicKeys.setParamter("mobileID", mobileId);
			break;

		case STATUS_PASSLOGICENTERPRISE_AUTH:
			updateMessage = getString(StringRes2.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicGetUser);
			passLogicKeys.setParamter("username",userName);
			passLogicKeys.setParamter("passlogic_pass",password);
			passLogicKeys.setParamter("mobileID", mobileId);
			passLogicKeys.setParamter("version", mApplication.getAppVersion());
			passLogicKeys.setParamter("authKey", mAuthKey);
			break;

		case STATUS_PASSLOGICENTERPRISE_REQ_KEY:
			updateMessage = getString(StringRes2.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicReqKey);
			passLogicKeys.setParamter("username",userName);
			passLogicKeys.setParamter("authKey", mAuthKey);
			break;

		case STATUS_PASSLOGIC_CHGPASS1:
		// Step 1 of a change sends no password but includes the login session ID. It shows the
		// dialog and starts the request itself, then returns.
		case STATUS_PASSLOGICENTERPRISE_CHGPASS1:
			updateMessage = getString(StringRes2.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicChgPass1);
			passLogicKeys.setParamter("username",userName);
			passLogicKeys.setParamter("authKey", mAuthKey);
			passLogicKeys.setParamter(PassLogicKeys.SESSIONID_KEY, mApplication.getLoginSession());
			showNetDialog(updateMessage);
			startNetAccess(status, passLogicKeys);
			return;

		case STATUS_PASSLOGIC_CHGPASS2:
		case STATUS_PASSLOGICENTERPRISE_CHGPASS2:
		case STATUS_PASSLOGIC_CHGPASS3:
		case STATUS_PASSLOGICENTERPRISE_CHGPASS3:
		case STATUS_PASSLOGIC_CHGPASS4:
		case STATUS_PASSLOGICENTERPRISE_CHGPASS4:
			// Steps 2 to 4 pick a step-specific dialog text. They then send the newly typed
			// password together with mPLCookie, which onCreate copied from the incoming response,
			// plus the auth key and session ID.
			if(status == STATUS_PASSLOGIC_CHGPASS2 || status == STATUS_PASSLOGICENTERPRISE_CHGPASS2)
				updateMessage = getString(StringRes2.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicChgPass2);
			else if(status == STATUS_PASSLOGIC_CHGPASS3 || status == STATUS_PASSLOGICENTERPRISE_CHGPASS3)
				updateMessage = getString(StringRes2.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicChgPass3);
			else
				updateMessage = getString(StringRes2.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicChgPass4);

			passLogicKeys.setParamter("username",userName);
			passLogicKeys.setParamter("passlogic_pass",password);
			passLogicKeys.setParamter("passlogic_pl_cookie", mPLCookie);
			passLogicKeys.setParamter("authKey", mAuthKey);
			passLogicKeys.setParamter(PassLogicKeys.SESSIONID_KEY, mApplication.getLoginSession());
			break;

		case STATUS_PASSLOGIC_GET_USER_SPECIAL:
 			updateMessage = getString(StringRes2.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicGetUserSpecial);
 			passLogicKeys.setParamter("username",userName);
 			passLogicKeys.setParamter("passlogic_pass",password);
 			passLogicKeys.setParamter("mobileID", mobileId);
 			break;

		default:
			// Unknown statuses return without showing a dialog or sending a request.
			return;
		}

		//ネット接続スタート
		showNetDialog(updateMessage);
		startNetAccess(status, passLogicKeys);
	}

	@Override
	protected void onExecuteNetAccess() {
		// Besides the base work, clears the cancel flag and both button flags, so the buttons work
		// again and a cancel only affects the request it was pressed for.
		super.onExecuteNetAccess();
		mCancel = false;
		mLeftButtonEventProcessing = false;
		mNextButtonEventProcessing = false;
	}

	@Override
	protected void onNetDialogCancelClicked() {
		// mCancel is set before the base handler runs. doLogin, doPassLogic, doLoginPassLogic and
		// the right button then ignore calls until onExecuteNetAccess clears it.
		mCancel = true;
		super.onNetDialogCancelClicked();
	}

	@Override
	protected boolean postNetAccess(int requestCode, ApiResponse response) {
		// Nothing runs if the base handler returns false. Codes are grouped by response type, and
		// each cast must match what doNetAccess returned. STATUS_CONFIRM_VERSION shares the
		// user-check handler, terminal validation directly starts STATUS_TOP, and unlisted codes
		// return true.
		if (!super.postNetAccess(requestCode, response))
			return false;

		switch (requestCode) {
		case STATUS_GET_LICENSE:
			return postNetAccessGetLicense(requestCode, (UiDefaults) response);

		case STATUS_VALID_USER:
			return postNetAccessValidUser(requestCode, (UiDefaults) response);

		case STATUS_LOGIN_USER:
			return postNetAccessLoginUser(requestCode, (UiDefaults) response);

		case STATUS_PASSLOGIC_GET_USER:
		case STATUS_CONFIRM_VERSION:
		case STATUS_PASSLOGIC_GET_USER_SPECIAL:
		case STATUS_PASSLOGICENTERPRISE_AUTH:
			return postNetAccessPassLogicGetUser(requestCode, (PassLogicResponse) response);

		case STATUS_PASSLOGICENTERPRISE_REQ_KEY:
		case STATUS_PASSLOGIC_REQ_KEY:
		case STATUS_PASSLOGIC_REQ_KEY_SPECIAL:
			return postNetAccessPassLogicReqKey(requestCode, (PassLogicResponse) response);

		case STATUS_TOP:
		case STATUS_BULK_EXETEND:
			// The response is not used here, because doNetAccessTop or the bulk branch has already
			// stored the data in fields.
			return postNetAccessTop(requestCode, null);

		case STATUS_PASSLOGICENTERPRISE_VALIDATETERMINAL:
			startNetAccess(STATUS_TOP, null);
			break;

		case STATUS_PASSLOGICENTERPRISE_CHGPASS1:
		case STATUS_PASSLOGICENTERPRISE_CHGPASS2:
		case STATUS_PASSLOGICENTERPRISE_CHGPASS3:
		case STATUS_PASSLOGICENTERPRISE_CHGPASS4:
		case STATUS_PASSLOGIC_CHGPASS1:
		case STATUS_PASSLOGIC_CHGPASS2:
		case STATUS_PASSLOGIC_CHGPASS3:
		case STATUS_PASSLOGIC_CHGPASS4:
			return postNetAccessPassLogicChangePass(requestCode, (PassLogicResponse) response);
		}

		return true;
	}

	/**
	 * ライセンス取得後の処理
	 *
	 * @param requestCode STATUS_GET_LICENSE
	 * @param response ライセンス情報を含むレスポンス
	 * @return false
	 */
	private boolean postNetAccessGetLicense(int requestCode, UiDefaults response) {

		// -1 marks a server version that cannot be parsed, and in that case no license screen
		// opens.
		int expectedLicenseVersion = -1;
		String licenseVersion = response.getLicenseVersion();
		try {
			expectedLicenseVersion = Integer.parseInt(licenseVersion);
		}
		catch (NumberFormatException nfe) {
		}
		if (isDebugMode()) {
			Log.v(getClass().getSimpleName(),
					String.format("expected license Verson [%d], server license Verson [%s]",
									requestedLicenceVersion, licenseVersion));
		}
		if (expectedLicenseVersion != -1) {
			// The license screen opens only when the server reports the version that
			// postNetAccessPassLogicGetUser stored in requestedLicenceVersion. Otherwise nothing
			// further happens, and the method returns false either way.
			if (requestedLicenceVersion == expectedLicenseVersion) {

				//ライセンス同意画面を開く
				Intent intent = new Intent(this, LicenseViewActivity.class);
				intent.putExtra("LicenseInfo", response);
				mPassword.getText().toString().trim();
				// Credentials and this response are stored as global objects, because
				// onActivityResult reads them back under "LoginData" and "passlogic_response_key"
				// to resume the user check.
				LoginData loginData = new LoginData();
				loginData.setLoginId(mUserName);
				loginData.setPassword(mSelrerexPwd);
				loginData.setAuthKey(mAuthKey);
				setGlobalObject("LoginData", loginData);
				setGlobalObject("passlogic_response_key", response);
				dismissNetDialog();
				startActivityForResult(intent,RESULT_FOR_LICENSEVIEW);
			}

		}
		return false;
	}

	/**
	 * 端末IDを取得する
	 * @return 端末ID
	 */
	private String getMobileId() {
		// The mobile ID is derived per user from mUserName, so it follows any name restored in
		// onActivityResult.
		return mApplication.getMobileId(mUserName);
	}

	/**
	 * アンドロイドIDを取得する
	 * @return アンドロイドID
	 */
	private String getAndroidId() {
		return mApplication.getAndroidId();
	}

	/**
	 * MacAddressを取得する
	 * @return MacAddress
	 */
	private String getMacAddress() {
		return mApplication.getMacAddress();
	}

	/**
	 * Modelを取得する
	 * @return Model
	 */
	private String getModel() {
		return mApplication.getModel();
	}

	/**
	 * ユーザ再チェック(ユーザ使用状態チェック)
	 *
	 * @param requestCode STATUS_VALID_USER
	 * @param response ユーザ再チェックの結果
	 * @return true
	 */
	private boolean postNetAccessValidUser(int requestCode, UiDefaults response) {

		if (response instanceof UiDefaults)
		{
			System.out.println("response instanceof AccountResponse");

			//セッションIDを取得
			String sessionId = response.getSessionId();
			String userName = mUserName;
			String authKey = mAuthKey;
			// The session is keyed on the user name and auth key from the earlier user check, and
			// the logout timer restarts from now.
			mApplication.setLoginSession(userName, authKey, sessionId);

			//タイマーを再起動
			mApplication.updateLogoutTimer();

			mPwdExpired = response.isPwdExpired();
			mApplication.setSharedTerminal(response.isSharedTerminal());
			// For a shared terminal, storageLevel is capped at 1 (postNetAccessTop saves it
			// later), the first-open service is reset to "-1" and any pincode settings are reset.
			if(response.isSharedTerminal()){
				resetStorageLevelForSharedTerminal();
				clearFirstOpenService();
				if(pincodeUtli != null)
					pincodeUtli.resetPincode();
			}

			//パスワード有効期限切れ時
			if(mInputType == PASSLOGIC_INPUTTYPE_PWEXPIRATION){

				//パスワード変更へ
				doPassLogic(STATUS_PASSLOGIC_CHGPASS1);
				return true;
			}

			// Reached only outside PWEXPIRATION mode, where step 1 of the password change runs
			// instead of this; STATUS_TOP then loads the top-menu data.
			startNetAccess(STATUS_TOP,null);

			return true;
		}

		// Bulk branch: the account part supplies the session and flags as above. The child
		// responses fill the service and account lists, the card lists only for an active
		// "Card.do" and the address menu only for an active "Mss.do", before STATUS_BULK_EXETEND
		// loads the rest.
		if ((Object) response instanceof BulkAccountResponse)
		{
			System.out.println("response instanceof BulkAccountResponse");

			BulkAccountResponse bulkResponse = (BulkAccountResponse)(Object)response;

			UiDefaults aResponse = bulkResponse.getAccountResponse();


			//セッションIDを取得
			String sessionId = aResponse.getSessionId();
			String userName = mUserName;
			String authKey = mAuthKey;
			mApplication.setLoginSession(userName, authKey, sessionId);

			//タイマーを再起動
			mApplication.updateLogoutTimer();

			mPwdExpired = aResponse.isPwdExpired();
			mApplication.setSharedTerminal(aResponse.isSharedTerminal());
			if(aResponse.isSharedTerminal()){
				resetStorageLevelForSharedTerminal();
				clearFirstOpenService();
				if(pincodeUtli != null)
					pincodeUtli.resetPincode();
			}

			//子レスポンスを追加
			mServiceList = bulkResponse.getServiceResponse().getServiceItemList();
			mAccountList = bulkResponse.getPreferenceResponse().getServiceAccountList();
			if ( ServiceItemUtil.isServiceActive(mServiceList,"Card.do" )) {
				mCardGroupList = bulkResponse.getCardGroupResponse().getGroupList();
				mCardList = bulkResponse.getCardListResponse().getCardList();
			}
			if ( ServiceItemUtil.isServiceActive(mServiceList, "Mss.do" )) {
				mAddressMenu = bulkResponse.getAddressResponse().getMenuList();
			}

			startNetAccess(STATUS_BULK_EXETEND,null);
		}

		return true;
	}

	/**
	 * ユーザ再ログイン
	 *
	 * @param requestCode STATUS_LOGIN_USER
	 * @param response ユーザの再ログインの結果
	 * @return false
	 */
	private boolean postNetAccessLoginUser(int requestCode, UiDefaults response) {
		// Reuses the validation handling (session, shared-terminal reset, next request) but
		// returns false whatever the outcome.
		postNetAccessValidUser(requestCode, response);
		return false;
	}

	/**
	 * 共有端末の場合は記憶レベルを1以下にする
	 */
	private void resetStorageLevelForSharedTerminal() {
		// Example: level 3 becomes 1, while levels 1 or 0 are left as they are.
		if (storageLevel > 1) {
			storageLevel = 1;
		}
	}

	/**
	 * PassLogic パスワード変更の結果処理
	 *
	 * @param requestCode STATUS_PASSLOGICENTERPRISE_CHGPASS1～4
	 * 					  STATUS_PASSLOGIC_CHGPASS1～4
	 * @param response PassLogicからのレスポンス
	 * @return 次の処理へ進んだ場合 true
	 */
	private boolean postNetAccessPassLogicChangePass(int requestCode, PassLogicResponse response) {

		AlertCallback callback = null;

		//エラータイプ各種処理
		if((requestCode == STATUS_PASSLOGICENTERPRISE_CHGPASS2
				&& response.getChgPass2ErrorType() == 11)
			||(requestCode == STATUS_PASSLOGICENTERPRISE_CHGPASS3
					&& response.getChgPass3ErrorType() == 16)
			||(requestCode == STATUS_PASSLOGICENTERPRISE_CHGPASS4
					&& response.getChgPass4ErrorType() == 20)){

			//パスワード変更をやり直す
			callback = new AlertCallback() {
				@Override
				public void perform() {
					doPassLogic(STATUS_PASSLOGICENTERPRISE_CHGPASS1);
				}
			};

			// For enterprise steps 2, 3 and 4 with these error types, closing the alert restarts
			// the change at step 1 instead of leaving the screen.
			showPassLogicErrorDialog(response,callback);

			return false;
		}

		// For any other error, the enterprise flow closes the screen through
		// backToPreviousActivity once the alert is dismissed, while the other flow only shows the
		// alert and stays.
		if ( response.isPassLogicError() ) {

			//企業向けの場合
			if (isPassLogicEnterprise()){
				//閉じる
				callback = new AlertCallback() {

					@Override
					public void perform() {
						backToPreviousActivity(Activity.RESULT_CANCELED, null);
					}

				};
				showPassLogicErrorDialog(response, callback);
			}
			else{
				showPassLogicErrorDialog(response);
			}
			return false;
		}

		// On success, steps 1 to 3 open the next input screen in the matching PWCHANGE mode, and
		// step 4 finishes the change. finishFlag is false only for a code outside the eight change
		// codes.
		boolean finishFlag = true;

		switch(requestCode){
		case STATUS_PASSLOGICENTERPRISE_CHGPASS1:
		case STATUS_PASSLOGIC_CHGPASS1:
			nextChangePasswordActivity(PASSLOGIC_INPUTTYPE_PWCHANGE1,response);
			break;
		case STATUS_PASSLOGICENTERPRISE_CHGPASS2:
		case STATUS_PASSLOGIC_CHGPASS2:
			nextChangePasswordActivity(PASSLOGIC_INPUTTYPE_PWCHANGE2,response);
			break;
		case STATUS_PASSLOGICENTERPRISE_CHGPASS3:
		case STATUS_PASSLOGIC_CHGPASS3:
			nextChangePasswordActivity(PASSLOGIC_INPUTTYPE_PWCHANGE3,response);
			break;
		case STATUS_PASSLOGIC_CHGPASS4:
			finishChangePassword();
			break;
		case STATUS_PASSLOGICENTERPRISE_CHGPASS4:
			Intent intent = getIntent();
			// For enterprise step 4 the relogin-mode extra decides. Mode 3 ends like the plain
			// flow. RELOGIN only closes the screen, since startTopMenuActivity opens nothing in
			// that mode. Any other mode resumes the login with the auth response that
			// postNetAccessPassLogicGetUser stored.
			int reloginMode = intent.getIntExtra(RELOGINMODE_KEY, PASSLOGIC_INPUTTYPE_LOGIN);
			if(reloginMode == 3){
				finishChangePassword();
			}
			else if(reloginMode == PASSLOGIC_INPUTTYPE_RELOGIN){
				dismissNetDialog();
				finish();
				startTopMenuActivity();
			}
			else{
				dismissNetDialog();

				// The stored response is applied and then removed, and terminal validation follows
				// with the new password taken from the field.
				PassLogicResponse passLogicResponse = (PassLogicResponse)getGlobalObject("passlogicEnterpriseAuthData");
				doSettingPassLogicResponse(passLogicResponse);
				setGlobalObject("passlogicEnterpriseAuthData", null);
				mSelrerexPwd = mPassword.getText().toString().trim();

				doLogin(STATUS_PASSLOGICENTERPRISE_VALIDATETERMINAL);
			}

			break;
		default:
			finishFlag = false;
			break;
		}
		return finishFlag;
	}

	/**
	 * アドレス帳の初回起動IDをクリアする
	 */
	private void clearFirstOpenService()
	{
		SharedPreferences.Editor editor = mAppPrefs.edit();
		// Stores "-1" under the key named by StringRes2.FirstOpen, and commit writes it before the
		// method returns.
		editor.putString(getString(StringRes2.FirstOpen), "-1");
		editor.commit();
	}

	/**
	 * 各種データを保存してトップメニューへ遷移する
	 *
	 * @param requestCode STATUS_TOP / STATUS_BULK_EXETEND
	 * @param response レスポンス
	 * @return true
	 */
	private boolean postNetAccessTop(int requestCode, UiDefaults response) {
		// Cleared so that a later backToPreviousActivity cannot jump to a class left over from an
		// earlier flow.
		mReturnActivityClass = null;

		Intent intent2 = new Intent();
		// The result tells the caller whether the validation response reported an expired
		// password.
		intent2.putExtra("bPwdExpired", mPwdExpired);
		setResult(Activity.RESULT_OK, intent2);

		SharedPreferences.Editor editor = mAppPrefs.edit();
		// Records which flow succeeded, as "PassLogicEnterprise" or "PassLogic", under the
		// auth-method preference.
		if(isPassLogicEnterprise()){
			editor.putString(getString(StringRes2.AppSharedPref_AuthMethod), "PassLogicEnterprise");
		}
		else{
			editor.putString(getString(StringRes2.AppSharedPref_AuthMethod), "PassLogic");
		}
		editor.commit();

		// 画面遷移データ
		setGlobalObject("ServiceList", mServiceList);
		// These global objects hand the lists to the next screen. The card and address entries
		// hold null when those services were inactive, unless this instance set them earlier.
		setGlobalObject("AccountList", mAccountList);
		setGlobalObject("CardGroupList", mCardGroupList);
		setGlobalObject("CardList", mCardList);
		setGlobalObject("AddressMenuList", mAddressMenu);
		setGlobalObject("autoopenservice_didloginflag", "true");

        // PassLogicから返却された記憶レベルをプリファレンスに保存
        saveUserInfo(storageLevel);

		// タイムゾーン
		saveTimeZoneType();

		saveDisplayFormat(); //表示モード設定
		//自動オープン設定
		saveAutoOpen();
		// pincodeUtli must already exist; it is created whenever a login response is applied.
		pincodeUtli.savePincode(mAppPrefs, this, mApplication, mAuthKey, mUserName);

    	PincodeUtil.setUserInfo(mAppPrefs, mApplication.getApplicationContext(), mUserName, "", mAuthKey);

		dismissNetDialog();
		// finish runs before the top menu is started. In relogin mode no top menu opens, so the
		// screen simply closes with its result.
		finish();
		startTopMenuActivity();
		return true;
	}

	private void startTopMenuActivity(){
		//再ログインモード以外はトップメニューを表示する
		if(PasslogicAuthPasswordInputActivity.this.getIntent().getIntExtra(PasslogicAuthPasswordInputActivity.RELOGINMODE_KEY, PASSLOGIC_INPUTTYPE_LOGIN) != PASSLOGIC_INPUTTYPE_RELOGIN){
			// Runs only outside relogin mode. dispatchActivity supplies the target class, and
			// FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance of it.
			Class topActivityClass = ((SelrerexApplication)getApplication()).dispatchActivity(ActivityScreen.TOP_ACTIVITY);
			Intent intent = new Intent(PasslogicAuthPasswordInputActivity.this, topActivityClass);
			intent.putExtra("LaunchFromEntry", true);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	/**
	 * タイムゾーン設定
	 */
	private void saveTimeZoneType()
	{
		int tzType = mAppPrefs.getInt("TimeZoneType", 999);
		SharedPreferences.Editor editor = mAppPrefs.edit();
		// 999 is the default for a missing key. Examples: stored 999 or 0 with server value 3
		// saves 3; stored 5 with server value 3 keeps 5; a server value of 0 always saves 0.
		int savedType = (tzType == 0 || tzType == 999) ? timeZoneType : tzType;
		editor.putInt("TimeZoneType", timeZoneType == 0 ? timeZoneType : savedType);
		editor.commit();
	}

	/**
	 * 表示モード設定
	 */
	private void saveDisplayFormat()
	{
		SharedPreferences.Editor editor = mAppPrefs.edit();
		// "UserInterface" takes the server's displayFormat when formatExtortion is 0 or no value
		// is stored yet (999 is the missing-key default). Otherwise the stored choice stays; for
		// example, formatExtortion 1 with a stored 2 keeps 2. "UserInterfaceSetting" always takes
		// formatExtortion.
		if(formatExtortion == 0 || mAppPrefs.getInt("UserInterface", 999) == 999)
			editor.putInt("UserInterface" , displayFormat);
		editor.putInt("UserInterfaceSetting", formatExtortion);
		editor.commit();
	}
	/**
	 * 自動オープン設定
	 */
	private void saveAutoOpen()
	{
		SharedPreferences.Editor editor = mAppPrefs.edit();
		// "forcing" stores the provider number as text (12 becomes "12") and "none" stores "-1".
		// Any other status leaves "FirstOpen" unchanged, and the status itself is saved whenever
		// it is non-empty.
		if(!StringUtils.isEmpty(autoOpenStatus) && autoOpenStatus.equals("forcing")){
			String autoOpenNo = Integer.toString(autoOpenProviderNo);
			editor.putString("FirstOpen", autoOpenNo);
		}
		else if(!StringUtils.isEmpty(autoOpenStatus) && autoOpenStatus.equals("none")){
			editor.putString("FirstOpen", "-1");
		}
		if(!StringUtils.isEmpty(autoOpenStatus))
			editor.putString("autoOpenStatus", autoOpenStatus);
		editor.commit();

	}

	/**
	 * ユーザ情報認証に関して
	 *
	 * @param requestCode STATUS_PASSLOGIC_GET_USER
	 * 					  STATUS_CONFIRM_VERSION
	 * 					  STATUS_PASSLOGIC_GET_USER_SPECIAL
	 * 					  STATUS_PASSLOGICENTERPRISE_AUTH
	 * @param response PassLogicResponse
	 * @return 次の処理へ進んだ場合 true
	 */
	private boolean postNetAccessPassLogicGetUser(final int requestCode, PassLogicResponse response) {

		//エラータイプ各種処理
		if ( ! response.isPassLogicError()
				|| response.getPasslogicReqKeyErrorType() == 3) {

			// For enterprise auth, a success or req-key error type 3 opens the session right away
			// with the returned session ID. It also copies the typed password into mSelrerexPwd,
			// which terminal validation sends later.
			if(requestCode == STATUS_PASSLOGICENTERPRISE_AUTH){
				mApplication.setLoginSession(mUserName, mAuthKey, response.getSessionId());
				mApplication.updateLogoutTimer();
				mSelrerexPwd = mPassword.getText().toString().trim();

				// With error type 3 the whole response is stored under
				// "passlogicEnterpriseAuthData"; postNetAccessPassLogicChangePass applies it after
				// the forced password change.
				if(response.getPasslogicReqKeyErrorType() == 3)
					setGlobalObject("passlogicEnterpriseAuthData", response);
			}

		}

		AlertCallback getUserCallback = null;
		if ( response.getPasslogicGetUserErrorType() == 6) {
			//鍵発行

			if(requestCode != STATUS_PASSLOGICENTERPRISE_AUTH){
				// Get-user error type 6 ends the flow with an alert except in enterprise auth,
				// where closing the alert starts the enterprise key request.
				showPassLogicErrorDialog(response);
				return false;
			}

			getUserCallback = new AlertCallback() {
				@Override
				public void perform() {
					doLoginPassLogic(STATUS_PASSLOGICENTERPRISE_REQ_KEY);
				}
			};
			showPassLogicErrorDialog(response,getUserCallback);
			return false;
		}
		else if(response.getPasslogicReqKeyErrorType() == 3
				&& requestCode == STATUS_PASSLOGICENTERPRISE_AUTH){
			// Req-key error type 3 during enterprise auth leads to step 1 of the enterprise
			// password change once the alert closes.
			getUserCallback = new AlertCallback() {
				@Override
				public void perform() {
					doPassLogic(STATUS_PASSLOGICENTERPRISE_CHGPASS1);
				}
			};
			showPassLogicErrorDialog(response,getUserCallback);
			return false;
		}
		else if(response.getPasslogicGetUserErrorType() == 7){
			//ダイアログ
			if(requestCode == STATUS_PASSLOGIC_GET_USER
					|| requestCode == STATUS_PASSLOGICENTERPRISE_AUTH){
				getUserCallback = new AlertCallback() {
					@Override
					public void perform() {
						doLoginPassLogic(requestCode == STATUS_PASSLOGICENTERPRISE_AUTH
								? STATUS_PASSLOGICENTERPRISE_REQ_KEY : STATUS_PASSLOGIC_REQ_KEY);
					}
				};
			}
			else if(requestCode == STATUS_PASSLOGIC_GET_USER_SPECIAL){
				getUserCallback = new AlertCallback() {
					@Override
					public void perform() {
						doLoginPassLogic(STATUS_PASSLOGIC_REQ_KEY_SPECIAL);
					}
				};
			}
			// Error type 7 asks for a key request after the alert. A plain user check requests the
			// enterprise or normal key, and GET_USER_SPECIAL requests the special key. For
			// STATUS_CONFIRM_VERSION the callback stays null and the alert only closes.
			showPassLogicErrorDialog(response,getUserCallback);
			return false;

		}
		else if(response.isPassLogicError()){

			//企業向けの場合
			if (isPassLogicEnterprise()){
				//閉じる
				getUserCallback = new AlertCallback() {

					@Override
					public void perform() {
						backToPreviousActivity(Activity.RESULT_CANCELED, null);
					}

				};
				showPassLogicErrorDialog(response, getUserCallback);
			}
			else{
				showPassLogicErrorDialog(response);
			}
			return false;
		}

		//モードによる処理
		int nextStatus = requestCode;
		// STATUS_CONFIRM_VERSION is remapped to the status the current mode would use. The
		// original code is still passed to doPostNetGetUser, which skips the settings and version
		// check for it, so the version-up alert is not shown twice. Modes other than login,
		// relogin and expiry leave nextStatus unchanged, and the method returns true.
		if(requestCode == STATUS_CONFIRM_VERSION){
			if (isPassLogicEnterprise()) {
				nextStatus = STATUS_PASSLOGICENTERPRISE_AUTH;
			}
			else if(mInputType==PASSLOGIC_INPUTTYPE_LOGIN
					|| mInputType==PASSLOGIC_INPUTTYPE_RELOGIN){
				nextStatus = STATUS_PASSLOGIC_GET_USER;
			}
			else if(mInputType==PASSLOGIC_INPUTTYPE_PWEXPIRATION){
				nextStatus = STATUS_PASSLOGIC_GET_USER_SPECIAL;
			}
		}

		if(nextStatus == STATUS_PASSLOGIC_GET_USER
				|| nextStatus == STATUS_PASSLOGICENTERPRISE_AUTH){
			doSettingPassLogicResponse(response);
			String serverLicenseVersion = response.getLicenseVersion();
			// The local license version comes from preferences and is 0 if never stored; an
			// unparsable server value leaves -1, which turns off the check.
			int currentLicenceVersion = getLicenseVersion();
			int expectedLicenseVersion = -1;
			try {
				expectedLicenseVersion = Integer.parseInt(serverLicenseVersion);
			}
			catch (NumberFormatException nfe) {
			}
			if (isDebugMode()) {
				Log.v(getClass().getSimpleName(),
						String.format("current license Verson [%d], server license Verson [%s]",
								currentLicenceVersion, serverLicenseVersion));
			}

			//ライセンスバージョンチェック
			String userStatus = response.getStatus();
			// Kept so that doPostNetGetUser can fall back to it when the response it receives has
			// no status, as happens after the license screen.
			if(userStatus != null)
				mTempUserStatus = userStatus;
			// Example: stored 0 and server "2" gives 2 != 0, so 2 is kept in
			// requestedLicenceVersion and the license is fetched. postNetAccessGetLicense opens
			// the license screen only if the server reports 2 again. Equal versions go straight to
			// the user-status step.
			if((expectedLicenseVersion != -1 && currentLicenceVersion != expectedLicenseVersion )
					) {

				dismissNetDialog();

				//ライセンス再取得
				requestedLicenceVersion = expectedLicenseVersion;
				doLogin(STATUS_GET_LICENSE);

				return true;
			}

			return doPostNetGetUser(requestCode, response);
		}
		else if(nextStatus == STATUS_PASSLOGIC_GET_USER_SPECIAL){
			// The expiry path copies only the auth key, static password, time zone and pincode
			// settings here; doPostNetGetUser applies the other server settings.
			if (response.getPassLogicAuthKey() != null) {
				mAuthKey      = response.getPassLogicAuthKey();
			}
			if (response.getPassLogicPassword() != null) {
				mSelrerexPwd	= response.getPassLogicPassword();
			}
			timeZoneType = response.getmTimeZoneType();
			pincodeUtli = new PincodeUtil();
			if(response.isPincode()){
				mApplication.setGlobalObject("PincodeSetting", "true");
				pincodeUtli.setIsPincode(true);
				pincodeUtli.setPincodeAppliLock(response.getPincodeAppliLock());
				pincodeUtli.setPincodeSimpleLogin(response.getPincodeSimpleLogin());
				pincodeUtli.setPincodeTouchID(response.getPincodeTouchID());
				pincodeUtli.setPincodeTouchIDRetry(response.getPincodeTouchIDRetry());
				pincodeUtli.setPincodeMaxLen(response.getPincodeMaxLen());
				pincodeUtli.setPincodeLogoutMax(response.getPincodeLogoutMax());
			}
			else{
				mApplication.setGlobalObject("PincodeSetting", "false");
				pincodeUtli.setIsPincode(false);
			}

			return doPostNetGetUser(requestCode, response);
		}
		return true;
	}

	/**
	 * PassLogicから伝わったパスワードやカレンダー/アドレス帳表示設定などを各種設定に反映する
	 *
	 * @param response PassLogicから伝わったデータ
	 */
	private void doSettingPassLogicResponse(PassLogicResponse response) {

		//モコナビ用認証鍵取得
		if (response.getPassLogicAuthKey() != null) {
			// A null value leaves mAuthKey or mSelrerexPwd unchanged, so an earlier value survives
			// a response that lacks it.
			mAuthKey      = response.getPassLogicAuthKey();
		}

		//PassLogicから返却された静的パスワードを保持
		if (response.getPassLogicPassword() != null) {
			mSelrerexPwd	= response.getPassLogicPassword();
		}

		//自動終了機能
		if (response.isAutoEnd()) {
			// autoEndTime is multiplied by 60 before it is set, so 30 becomes 1800; without auto
			// end the duration is 0.
			int autoEndTime = response.getAutoEndTime();
			mApplication.setLogoutTimerDuration(autoEndTime * 60);
		} else {
			mApplication.setLogoutTimerDuration(0);
		}

		//記憶レベル
		storageLevel = response.getStorageLevel();
		mApplication.setEnableChangeApn( response.isChangeApn() );

		//サーババージョン
		if (response.getServerVersion() != null) {
			// A missing server version resets the stored one instead of keeping a value from a
			// previous login.
			Log.i(getClass().getSimpleName(), "find server version:" + response.getServerVersion());
			mApplication.setServerVersion(response.getServerVersion());
		}
        else {
			mApplication.resetServerVersion();
		}

		timeZoneType = response.getmTimeZoneType();

		// Selrerex API Key
		mApplication.setApiKey( response.getApiKey() );

		// 個別アカウント初期設定/選択可否
		mApplication.setCalendarUIDefault(response.getCalendarUIDefault());
		mApplication.setCalendarUISelectable(response.getCalendarUISelectable());
		mApplication.setAddressUIDefault(response.getAddressUIDefault());
		mApplication.setAddressUISelectable(response.getAddressUISelectable());
		mApplication.setMailUIDefault(response.getMailUIDefault());
		mApplication.setMailUISelectable(response.getMailUISelectable());

		// Held in fields until postNetAccessTop writes them through saveDisplayFormat and
		// saveAutoOpen.
		displayFormat = response.getDisplayFormat();
		formatExtortion = response.getFormatExtortion();
		autoOpenProviderNo = response.getAutoOpenProviderNo();
		autoOpenStatus = response.getAutoOpenStatus();

		mApplication.setEnableAddressExport(response.isEnableAddressExport());
		mApplication.setEnableAddressImport(response.isEnableAddressImport());

		// A new PincodeUtil replaces any earlier one on every call, and the "PincodeSetting"
		// global object records whether pincode is on.
		pincodeUtli = new PincodeUtil();
		if(response.isPincode()){
			mApplication.setGlobalObject("PincodeSetting", "true");
			pincodeUtli.setIsPincode(true);
			pincodeUtli.setPincodeAppliLock(response.getPincodeAppliLock());
			pincodeUtli.setPincodeSimpleLogin(response.getPincodeSimpleLogin());
			pincodeUtli.setPincodeTouchID(response.getPincodeTouchID());
			pincodeUtli.setPincodeTouchIDRetry(response.getPincodeTouchIDRetry());
			pincodeUtli.setPincodeTouchIDUsedStandard(response.getPincodeTouchIDUsedStandard());
			pincodeUtli.setPincodeMaxLen(response.getPincodeMaxLen());
			pincodeUtli.setPincodeLogoutMax(response.getPincodeLogoutMax());
		}
		else{
			mApplication.setGlobalObject("PincodeSetting", "false");
			pincodeUtli.setIsPincode(false);
		}
	}

	/**
	 * Final step of a user check, also called from onActivityResult after the license screen. For
	 * the three user-check codes it applies the server settings and may stop at a version-up
	 * alert; STATUS_CONFIRM_VERSION goes straight to the user status. It then branches on that
	 * status to start the login or terminal validation.
	 */
	private boolean doPostNetGetUser(final int requestCode, final ApiResponse response){

		if(requestCode != STATUS_CONFIRM_VERSION){
			if(requestCode != STATUS_PASSLOGIC_GET_USER
					&& requestCode != STATUS_PASSLOGIC_GET_USER_SPECIAL
					&& requestCode != STATUS_PASSLOGICENTERPRISE_AUTH){
				// Any other code ends here without touching settings or starting a request.
				return true;
			}

			UiDefaults uiDefaultResponse = (UiDefaults) response;

			// 自動終了機能
			if ( uiDefaultResponse.isAutoEnd() ) {
				int autoEndTime = uiDefaultResponse.getAutoEndTime();
				mApplication.setLogoutTimerDuration(autoEndTime * 60);
			} else {
				mApplication.setLogoutTimerDuration(0);
			}

			//記憶レベル
			storageLevel = uiDefaultResponse.getStorageLevel();
			mApplication.setEnableChangeApn( uiDefaultResponse.isChangeApn() );

			mApplication.setApiKey(uiDefaultResponse.getApiKey());

			// 個別アカウント初期設定/選択可否
			mApplication.setCalendarUIDefault(uiDefaultResponse.getCalendarUIDefault());
			mApplication.setCalendarUISelectable(uiDefaultResponse.getCalendarUISelectable());
			mApplication.setAddressUIDefault(uiDefaultResponse.getAddressUIDefault());
			mApplication.setAddressUISelectable(uiDefaultResponse.getAddressUISelectable());
			mApplication.setMailUIDefault(uiDefaultResponse.getMailUIDefault());
			mApplication.setMailUISelectable(uiDefaultResponse.getMailUISelectable());

			mApplication.setEnableAddressExport(uiDefaultResponse.isEnableAddressExport());
			mApplication.setEnableAddressImport(uiDefaultResponse.isEnableAddressImport());

			//サーババージョン
			if (uiDefaultResponse.getServerVersion() != null) {
				Log.i(getClass().getSimpleName(), "find server version:" + uiDefaultResponse.getServerVersion());
				mApplication.setServerVersion(uiDefaultResponse.getServerVersion());
			}
	        else {
				mApplication.resetServerVersion();
			}

			String forceVersion = uiDefaultResponse.getVersion();
			//バージョンUP
			if ( !StringUtils.isEmpty(forceVersion )) {
				if (isDebugMode()) {
					Log.v(getClass().getSimpleName(),
							String.format("app Verson [%s] server expected version [%s]", mApplication.getAppVersion(), forceVersion));
				}
				// When VersionUtil.isOver returns true for the required version against the app
				// version, the progress dialog is dismissed and an alert is shown. Closing the
				// alert re-enters postNetAccess with STATUS_CONFIRM_VERSION and the same response,
				// so the user check runs again without this version block.
				if ( VersionUtil.isOver( forceVersion, mApplication.getAppVersion() ) ) {
					String title = getString( StringRes2.Login_VersionUpTitle );
					String message = String.format( getString( StringRes2.Login_VersionUpMessage ), forceVersion );
					AlertCallback versionUpCallback = new AlertCallback() {

						@Override
						public void perform() {
							String dialogMessage = getString( StringRes2.NetDialog_LoginUserMessage );
							// The dialog is reopened first because the STATUS_LOGIN_USER step only
							// updates the text of an open dialog.
							showNetDialog( dialogMessage );
							//ユーザステータスのチェック
							postNetAccess(STATUS_CONFIRM_VERSION,response );
						}
					};
					dismissNetDialog();
					showAlert( title, message, versionUpCallback);
					return true;
				}
			}
		}

		//ユーザ状態取得
		String userStatus = ((UiDefaults) response).getStatus();
		// Falls back to the status kept by postNetAccessPassLogicGetUser, which matters when the
		// response came from the license screen.
		if (userStatus == null) {
			userStatus = mTempUserStatus;
		}
		// Status "V" or "D" goes on to login without asking: STATUS_LOGIN_USER, or terminal
		// validation for enterprise auth.
		if (! StringUtils.isEmpty( userStatus ) && "V".equals(userStatus) || "D".equals(userStatus)) {
			// 認証成功 ログイン処理に移行
			doLogin(requestCode==STATUS_PASSLOGICENTERPRISE_AUTH ?  STATUS_PASSLOGICENTERPRISE_VALIDATETERMINAL : STATUS_LOGIN_USER);
			return true;
		}
		// Status "T" first asks the user to confirm the terminal ID. Yes runs STATUS_VALID_USER,
		// or terminal validation for enterprise; no cancels back. Any other status returns true
		// with nothing started.
		if ("T".equals(userStatus)) {
			// 端末IDの確認後、ログイン処理に移行
			String title = getString(StringRes2.Login_MobileIdConfirmTitle);
			String message = getString(StringRes2.Login_MobileIdConfirmMessage);
			YesNoListener confirmListener = new YesNoListener(){
				@Override
				public void performNo() {
					//ここでログイン処理をキャンセルする
					backToPreviousActivity(Activity.RESULT_CANCELED,null);
				}
				@Override
				public void performYes() {
					doLogin( requestCode==STATUS_PASSLOGICENTERPRISE_AUTH ?  STATUS_PASSLOGICENTERPRISE_VALIDATETERMINAL : STATUS_VALID_USER  );
				}
			};
			dismissNetDialog();
			showYesNoDialog(title, message, confirmListener);
		}
		return true;
	}

	/**
	 * プリファレンスにユーザの記憶レベルを保存する
	 *
	 * @param storageLevel 記憶レベル
	 */
	private void saveUserInfo(int storageLevel)
	{
		String userid = "";
		String authKey = "";
		int storageLevelCopy = storageLevel;

		// The auth key is stored only in the enterprise flow; otherwise an empty value is written.
		if(isPassLogicEnterprise()){
			authKey = mAuthKey;
		}

		//保存されたユーザIDを保存するか
		boolean saveIdFlag = mAppPrefs.getBoolean(getString(StringRes2.AppSharedPref_SaveIdKey), false);

		//保存されたパスワードを保存するか
		boolean savePasswordFlag = mAppPrefs.getBoolean(getString(StringRes2.AppSharedPref_SavePasswordKey), false);

		//省略カウンタ
		int omission = mAppPrefs.getInt(getString(StringRes2.Omission), 0);


		// Levels 1 and any value other than 2 or 3 reset the omission counter to 0. Level 2 keeps
		// the user name if saving IDs was on and caps the counter at 2; level 3 does the same but
		// is stored as level 2. Levels 2 and 3 clear the local flags, so the save-ID and
		// save-password preferences are left untouched; for other levels a true flag is written
		// back as false.
		switch (storageLevelCopy) {
		case 1:

			//省略カウンターを0にする
			omission = 0;
			break;

		case 2:
			if ( saveIdFlag ) {
				// mPLUserName is the name from the intent and must be non-null at this point.
				userid = mPLUserName.trim();
			}
			saveIdFlag = false;

			//省略カウンタの上限は2
			if (omission > 2) {
				omission = 2;
			}
			break;

		case 3:
			if ( saveIdFlag ) {
				userid = mPLUserName.trim();
			}
			saveIdFlag = false;
			savePasswordFlag = false;
			// Example: level 3 with omission 5 and saving IDs on stores the trimmed user name,
			// level 2 and omission 2.
			storageLevelCopy = 2;

			//省略カウンタの上限は2
			if (omission > 2) {
				omission = 2;
			}

			break;


		default:
			//省略カウンターを0にする
			omission = 0;
			break;
		}

		SharedPreferences.Editor editor = mAppPrefs.edit();

		editor.putString(getString(StringRes2.AppSharedPref_StoreUserId), userid);
		// The stored password is always cleared, whatever the level.
		editor.putString(getString(StringRes2.AppSharedPref_StorePassword), "");
		editor.putString(getString(StringRes2.AppSharedPref_StoreAuthKey), authKey);
		editor.putInt(getString(StringRes2.AppSharedPref_StorageLevelKey), storageLevelCopy);
		editor.putInt(getString(StringRes2.Omission), omission);
		
		if ( saveIdFlag ) {
			editor.putBoolean(getString(StringRes2.AppSharedPref_SaveIdKey), false);
		}

		if ( savePasswordFlag ) {
			editor.putBoolean(getString(StringRes2.AppSharedPref_SavePasswordKey), false);
		}
				
		editor.commit();
	}

	/**
	 * 鍵発行依頼の結果処理
	 *
	 * @param requestCode STATUS_PASSLOGIC_REQ_KEY
	 * 					  STATUS_PASSLOGIC_REQ_KEY_SPECIAL
	 * 					  STATUS_PASSLOGICENTERPRISE_REQ_KEY
	 * @param response PassLogicから伝わったデータ
	 * @return エラーの場合 false
	 */
	private boolean postNetAccessPassLogicReqKey(final int requestCode, PassLogicResponse response) {
		// Any error shows the alert and stops; no key request is retried.
		if ( response.isPassLogicError() ) {
			showPassLogicErrorDialog(response);
			return false;
		}

		// The special key request continues on the next screen in PWEXPIRATION mode, carrying the
		// response and user name, and this screen finishes.
		if(requestCode == STATUS_PASSLOGIC_REQ_KEY_SPECIAL){
			Intent intent = new Intent(this, getNextActivityClass());
			dismissNetDialog();
			intent.putExtra(PASSLOGIC_RESPONSE_KEY, response);
			intent.putExtra(USERNAME_KEY, mUserName);
			intent.putExtra(INPUTTYPE_KEY, PASSLOGIC_INPUTTYPE_PWEXPIRATION);
			startActivity(intent);
			finish();
			return true;
		}

		// Only the normal and enterprise key requests go on past this point.
		if(requestCode != STATUS_PASSLOGIC_REQ_KEY && requestCode != STATUS_PASSLOGICENTERPRISE_REQ_KEY){
			return true;
		}

		//移行が必要な場合
		if(response.getCode() == 298){
			// Code 298 reaches this point because checkResponseCode let it through. migrate runs
			// with the auth key, user name and returned URL, and its callback repeats the same key
			// request.
			migrate(mAuthKey, mUserName, response.getMigrationURL(), new SimpleCallback() {
				@Override
				public void perform() {
					doLoginPassLogic(requestCode);
				}
			});
			return true;
		}

		// Otherwise this screen finishes, and the next screen receives the response, user name,
		// auth key and the unchanged relogin mode.
		finish();
		Intent intent = new Intent(this, getNextActivityClass());
		dismissNetDialog();
		intent.putExtra(PASSLOGIC_RESPONSE_KEY, response);
		intent.putExtra(USERNAME_KEY, mUserName);
		intent.putExtra(AUTH_KEY, mAuthKey);
		intent.putExtra(RELOGINMODE_KEY, getIntent().getIntExtra(RELOGINMODE_KEY, PASSLOGIC_INPUTTYPE_LOGIN));
		startActivity(intent);
		return true;
	}

	/**
	 * パスワードの変更遷移を行う
	 *
	 * @param inputType パスワード変更画面のステータスを伝える
	 * @param response PassLogicから伝わったデータ
	 */
	protected void nextChangePasswordActivity(int inputType, PassLogicResponse response) {

		// The same next-screen class handles every step, and inputType tells it which step to
		// show. STARTLOGINACTIVITY_KEY (default true) and the relogin mode are passed through so
		// that the final step and the back handling behave as they did here. The intent is also
		// set as this screen's result before it finishes.
		Class activityClass = getNextActivityClass();

		Intent intent = new Intent(this, activityClass);
		intent.setAction(Intent.ACTION_VIEW);
		intent.putExtra(INPUTTYPE_KEY, inputType);
		intent.putExtra(PASSLOGIC_RESPONSE_KEY, response);
		intent.putExtra(USERNAME_KEY, mUserName);
		intent.putExtra(AUTH_KEY, mAuthKey);
		intent.putExtra(STARTLOGINACTIVITY_KEY, getIntent().getBooleanExtra(STARTLOGINACTIVITY_KEY, true));
		intent.putExtra(RELOGINMODE_KEY, getIntent().getIntExtra(RELOGINMODE_KEY, PASSLOGIC_INPUTTYPE_LOGIN));
		setResult(Activity.RESULT_OK, intent);

		dismissNetDialog();

		startActivity(intent);

		finish();
	}

	/**
	 * 次の画面に移動する
	 *
	 * @return PasslogicAuthPasswordInputActivity2.class
	 */
	private Class<?> getNextActivityClass() {
		return PasslogicAuthPasswordInputActivity2.class;
	}

	/**
	 * パスワード変更完了後の戻る処理
	 */
	private void finishChangePassword() {
		Intent intent = new Intent();
		SharedPreferences.Editor editor = mAppPrefs.edit();
		// The success flag goes both to preferences, which onCreate resets to false, and to the
		// result intent. The login screen opens unless STARTLOGINACTIVITY_KEY was false.
		editor.putBoolean(CHANGEPASSWORD_SUCCESSED_KEY, true);
		editor.commit();
		intent.putExtra(CHANGEPASSWORD_SUCCESSED_KEY, true);
		setResult( Activity.RESULT_OK, intent );
		if(getIntent().getBooleanExtra(STARTLOGINACTIVITY_KEY, true))
			startLoginActivity();
		finish();
	}

	/**
	 * PassLogicEnterprise認証かどうか
	 *
	 * @return PassLogicの種別を伝える
	 */
	final boolean isPassLogicEnterprise(){
		// Every enterprise branch in this class depends on getAuthType() returning 4.
		return mApplication.getAuthType() == 4;
	}

	/**
	 * アラートを表示させる
	 *
	 * @param response PassLogicから伝わったデータ
	 */
	private void showPassLogicErrorDialog(PassLogicResponse response) {
		showPassLogicErrorDialog(response, null);
	}

	/**
	 * アラートを表示させる
	 *
	 * @param response PassLogicから伝わったデータ
	 * @param callback アラートクローズ後の処理
	 */
	private void showPassLogicErrorDialog(PassLogicResponse response, AlertCallback callback) {
		String title = getString(StringRes2.PassLogic_NetDlgTitle_Error);
		String message;
		// The alert text joins getPassLogicCode() and getComment() with " : ". The progress dialog
		// is dismissed first, and a null callback gives a plain alert.
		message = response.getPassLogicCode() + " : " + response.getComment();
		dismissNetDialog();
		if(callback != null){
			showAlert(title, message, callback);
		}
		else{
			showAlert(title, message);
		}
	}

	/**
	 * パスワード変更のタイトルを変える 1 -> 2 -> 3と遷移してゆく
	 *
	 * @return タイトル名
	 */
	private CharSequence navigationTitleName() {
		int labelId;
		// LOGIN, RELOGIN and PWCHANGE4 fall through to the one-time-auth title.
		switch (mInputType) {
		case PASSLOGIC_INPUTTYPE_PWEXPIRATION:
			labelId = StringRes2.PassLogicAuthPasswordInput_TitleLabel_OldPasswordInput;
			break;

		case PASSLOGIC_INPUTTYPE_PWCHANGE1:
			labelId = StringRes2.PassLogicAuthPasswordInput_TitleLabel_NewPasswordInput1;
			break;

		case PASSLOGIC_INPUTTYPE_PWCHANGE2:
			labelId = StringRes2.PassLogicAuthPasswordInput_TitleLabel_NewPasswordInput2;
			break;

		case PASSLOGIC_INPUTTYPE_PWCHANGE3:
			labelId = StringRes2.PassLogicAuthPasswordInput_TitleLabel_NewPasswordInput3;
			break;

		default:
			labelId = StringRes2.PassLogicAuthPasswordInput_TitleLabel_OneTimeAuth;
			break;
		}

		return getString(labelId);
	}

	/**
	 *  左ナビゲーションボタンの名前を設定
	 *
	 * @return 戻る/終了
	 */
	private CharSequence leftNavigationButtonName() {
		// Only relogin mode labels the button as terminate, matching the click handler, which
		// calls terminate() in that mode.
		int labelId = (mInputType != PASSLOGIC_INPUTTYPE_RELOGIN) ? StringRes2.PassLogicAuthPasswordInput_BtnLabel_Back
				: StringRes2.PassLogicAuthPasswordInput_BtnLabel_Terminate;
		return getString(labelId);
	}

	/**
	 * 次へのラベル付け
	 *
	 * @return 次へのラベル
	 */
	private CharSequence rightNavigationButtonName() {
		int labelId;
		// PWCHANGE3 shows the complete label because its press sends step 4; every other mode,
		// PWCHANGE4 included, uses the default label.
		switch (mInputType) {
		case PASSLOGIC_INPUTTYPE_PWCHANGE1:
			labelId = StringRes2.PassLogicAuthPasswordInput_BtnLabel_Next2;
			break;

		case PASSLOGIC_INPUTTYPE_PWCHANGE2:
			labelId = StringRes2.PassLogicAuthPasswordInput_BtnLabel_Next3;
			break;

		case PASSLOGIC_INPUTTYPE_PWCHANGE3:
			labelId = StringRes2.PassLogicAuthPasswordInput_BtnLabel_Complete;
			break;

		default:
			labelId = StringRes2.PassLogicAuthPasswordInput_BtnLabel_Cert;
			break;
		}
		return getString(labelId);
	}

	/**
	 * 画面の初期化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		killToolbar();

		// Clears the timeout and security-violation state and the error app list each time this
		// screen is created.
		mApplication.resetTimeoutOccured();
		mApplication.resetSecurityViolation();
        mApplication.setErrAppList(null);

		//レイアウト設定
		setContentView(LayoutIds.passlogicauth_passwordinput);

		//Intentより情報取得
		PassLogicResponse response = (PassLogicResponse)getIntent().getExtras().get(PASSLOGIC_RESPONSE_KEY);
		mUserName  = getIntent().getStringExtra( USERNAME_KEY );
		// mPLUserName keeps the intent's name even if onActivityResult later replaces mUserName,
		// and saveUserInfo stores this copy.
		mPLUserName  = mUserName;
		mAuthKey  = getIntent().getStringExtra(AUTH_KEY);
		mInputType = getIntent().getIntExtra(INPUTTYPE_KEY, PASSLOGIC_INPUTTYPE_LOGIN);
		if(response != null){
			// The cookie sent by change steps 2 to 4 and the non-numeric password flag both come
			// from the intent's response.
			mPLCookie = response.getCookie();

			//数字以外を含むパスワードか否か
			mUseNonnumericStaticPassword = response.getUseNonnumericStaticPassword();
		}
		//---------------------------------------------------------
		//ランダムナンバーテーブル(randNumTable)に各種情報を登録
		//---------------------------------------------------------
		//(1)randNumTableを取得
		TableLayout randNumTable = (TableLayout)findViewById(IdRes.PasslogicAuth_RandNumTable_Table);

		// (2)画像内の余白
		int imagePadding = (int)getResources().getDimension(DimenRes.PasslogicRandNumTable_ImagePadding);

		// (3)数字が描かれた画像ID
		int[] numberImageID = new int[]{
				DrawableRes2.passlogic_number0,
				DrawableRes2.passlogic_number1,
				DrawableRes2.passlogic_number2,
				DrawableRes2.passlogic_number3,
				DrawableRes2.passlogic_number4,
				DrawableRes2.passlogic_number5,
				DrawableRes2.passlogic_number6,
				DrawableRes2.passlogic_number7,
				DrawableRes2.passlogic_number8,
				DrawableRes2.passlogic_number9
		};

		// データ準備
		mRandNumTableView.setNumberImageID(numberImageID);
		mRandNumTableView.setTableLayout(randNumTable);

		//ランダム数字(3種類)を4桁ずつに分割
		String[][]randNums = new String[3][4]; //テーブル(3行4列)
		String tempRand;
		// rand1, rand2 and rand3 must each hold at least 16 characters, or subSequence throws.
		// Column j takes characters 4j to 4j+3; for example, j = 2 takes characters 8 to 11.
		String rand1 = response.getRand1();
		String rand2 = response.getRand2();
		String rand3 = response.getRand3();

		//column(テーブル)軸のループ
		for(int j=0; j<4; j++) {
			// j*4文字目から4文字を取り出す
			tempRand = (String)rand1.subSequence(j*4,(j+1)*4);
			randNums[0][j] = RandNumTableView.insertCommnaIfNeed(tempRand);

			tempRand = (String)rand2.subSequence(j*4,(j+1)*4);
			randNums[1][j] = RandNumTableView.insertCommnaIfNeed(tempRand);

			tempRand = (String)rand3.subSequence(j*4,(j+1)*4);
			randNums[2][j] = RandNumTableView.insertCommnaIfNeed(tempRand);
		}

    	//テーブル表示用の文字列
		String[]tableNum = new String[4];

		// Row j joins the j-th 4-character group of rand1, rand2 and rand3 with ", ," between
		// them, so each row shows three groups.
		tableNum[0] = randNums[0][0] + ", ," + randNums[1][0] + ", ," + randNums[2][0];
		tableNum[1] = randNums[0][1] + ", ," + randNums[1][1] + ", ," + randNums[2][1];
		tableNum[2] = randNums[0][2] + ", ," + randNums[1][2] + ", ," + randNums[2][2];
		tableNum[3] = randNums[0][3] + ", ," + randNums[1][3] + ", ," + randNums[2][3];


		mRandNumTableView.updateRandNumTable(tableNum);

		// RandNumTableViewの余白を設定
		mRandNumTableView.setNumImagePadding(imagePadding, imagePadding, imagePadding, imagePadding);


		//-----------------------------------------------
		//ナビゲーション
		//-----------------------------------------------
		((TextView)findViewById(IdRes.TitledNavigation_TitleLabel)).setText(navigationTitleName());

		Button leftButton = (Button)findViewById(IdRes.TitledNavigation_LeftBtn);
		leftButton.setText(leftNavigationButtonName());
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//MutexによるmLeftButtonEventProcessingへのアクセスの制御を行う
				synchronized (mMutex) {
					// The flag is tested and set under mMutex so that a double tap starts only one
					// back action. onExecuteNetAccess, onResume and the dialog dismissals clear
					// it.
					if (mLeftButtonEventProcessing) return;
					mLeftButtonEventProcessing = true;
				}
				dismissInputMethodKey(view);
				// In relogin mode the left button terminates; otherwise it goes back through
				// backToPreviousActivity with RESULT_CANCELED.
				if(mInputType == PASSLOGIC_INPUTTYPE_RELOGIN){
					terminate();
				}
				else{
					backToPreviousActivity(Activity.RESULT_CANCELED, null);
				}
			}
		});

		Button rightButton = (Button)findViewById(IdRes.TitledNavigation_RightBtn);
		rightButton.setText(rightNavigationButtonName());
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//MutexによるmNextButtonEventProcessingへのアクセスの制御を行う
				synchronized (mMutex) {
					// A press is ignored while another press is being handled, or after a cancel
					// until the next request starts.
					if (mNextButtonEventProcessing || mCancel) return;
					mNextButtonEventProcessing = true;
				}

				dismissInputMethodKey(view);
				int requestCode = 0;
				// Maps the mode to a request: login and relogin send the user check (enterprise
				// auth directly), expiry sends the special user check, and change steps 1 to 3
				// send the next step of the current flow. Any other mode, such as PWCHANGE4,
				// returns with the press flag still set.
				if( mInputType == PASSLOGIC_INPUTTYPE_LOGIN ){
					//企業向け
					if(isPassLogicEnterprise()){
						doPassLogic(STATUS_PASSLOGICENTERPRISE_AUTH);
						return;
					}
					else{
						requestCode = STATUS_PASSLOGIC_GET_USER;
					}
				}
				else if( mInputType == PASSLOGIC_INPUTTYPE_RELOGIN ){
					//企業向け
					if(isPassLogicEnterprise()){
						doPassLogic(STATUS_PASSLOGICENTERPRISE_AUTH);
						return;
					}
					else{
						requestCode = STATUS_PASSLOGIC_GET_USER;
					}
				}
				else if( mInputType == PASSLOGIC_INPUTTYPE_PWEXPIRATION ){
					requestCode = STATUS_PASSLOGIC_GET_USER_SPECIAL;
				}
				else if( mInputType == PASSLOGIC_INPUTTYPE_PWCHANGE1 ){
					if(isPassLogicEnterprise())
						requestCode = STATUS_PASSLOGICENTERPRISE_CHGPASS2;
					else
						requestCode = STATUS_PASSLOGIC_CHGPASS2;
				}
				else if( mInputType == PASSLOGIC_INPUTTYPE_PWCHANGE2 ){
					if(isPassLogicEnterprise())
						requestCode = STATUS_PASSLOGICENTERPRISE_CHGPASS3;
					else
						requestCode = STATUS_PASSLOGIC_CHGPASS3;
				}
				else if( mInputType == PASSLOGIC_INPUTTYPE_PWCHANGE3 ){
					if(isPassLogicEnterprise())
						requestCode = STATUS_PASSLOGICENTERPRISE_CHGPASS4;
					else
						requestCode = STATUS_PASSLOGIC_CHGPASS4;
				}
				else{
					return;
				}

				doPassLogic(requestCode);
			}
		});

		//パスワード
		mPassword = (TextView)findViewById(IdRes.PasslogicAuthPasswordInput_Password);
		// Non-numeric passwords switch the field to masked text input; otherwise the field keeps
		// the input type set by the layout.
		if (mUseNonnumericStaticPassword) {
			mPassword.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}

		//パスワード変更成功終了判定フラグfalseセット
		SharedPreferences.Editor editor = mAppPrefs.edit();
		// Clears the success flag that finishChangePassword sets, so a true value from an earlier
		// change is not read as this one's result.
		editor.putBoolean(CHANGEPASSWORD_SUCCESSED_KEY, false);
		editor.commit();
	}

	/**
	* RESULT_FOR_LICENSEVIEWのActivity処理
	*/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK){
			switch(requestCode){
			case RESULT_FOR_LICENSEVIEW:
			{
				// Restores what postNetAccessGetLicense stored and removes the stored response.
				// Because the code passed is STATUS_PASSLOGIC_GET_USER, doPostNetGetUser applies
				// this response's settings and version check again before branching on the user
				// status.
				LoginData loginData = (LoginData)getGlobalObject("LoginData");
				mUserName    = loginData.getLoginId();
				mSelrerexPwd       = loginData.getPassword();
				mAuthKey     = loginData.getAuthKey();
				Log.e("check", "username : "  +  mUserName);

				ApiResponse licenseResponse = (ApiResponse)getGlobalObject( "passlogic_response_key" );
				setGlobalObject( "passlogic_response_key", null );

				//ユーザステータスのチェック
				doPostNetGetUser(STATUS_PASSLOGIC_GET_USER, licenseResponse);
			}
				break;
			case 1333:
			{
				// Request code 1333 with RESULT_OK only finishes this screen.
				finish();
			}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * ライセンスのバージョンを返す
	 * @return SharedPreferenceから取得しreturn
	 */
	private int getLicenseVersion() {
		SharedPreferences prefs = mAppPrefs;
		// A missing value reads as "0", and a stored value that is not an integer makes parseInt
		// throw.
		String verString = prefs.getString(getString(StringRes2.AppSharedPref_LicenserVersion), "0");
		return Integer.parseInt(verString);
	}

	/** {@inheritDoc}
	 */
	@Override
	public void onDismissAlertDialog() {
		super.onDismissAlertDialog();
		//ボタン連打による多重起動防止処理解除
		mLeftButtonEventProcessing  = false;
		mNextButtonEventProcessing  = false;
	}

	/** {@inheritDoc}
	 */
	@Override
	public void onDismissYesNoDialog() {
		super.onDismissYesNoDialog();
		//ボタン連打による多重起動防止処理解除
		mLeftButtonEventProcessing  = false;
		// Same reset as for alerts, after a yes/no dialog closes.
		mNextButtonEventProcessing  = false;
	}

	/** {@inheritDoc}
	 */
	@Override
	protected void onResume() {
		super.onResume();
		//ボタン連打による多重起動防止処理解除
		mLeftButtonEventProcessing  = false;
		mNextButtonEventProcessing  = false;
	}

	/** {@inheritDoc}
	 */
	@Override
	protected void showReLogin(String title, String message) {
		// Relogin mode 3 uses the base behaviour. Otherwise the BusinessChatService from
		// getSpikaManager(), if present, is told about the timeout, and an alert with the
		// session-timeout text closes the screen.
		if(getIntent().getIntExtra(RELOGINMODE_KEY, PASSLOGIC_INPUTTYPE_LOGIN) == 3) {
			super.showReLogin(title, message);
			return;
		}
		BusinessChatService spikaManager = ((SelrerexApplication)getApplication()).getSpikaManager();
		if (spikaManager != null) {
			//セッションタイムアウトを通知する
			spikaManager.sessionTimeout(this);
		}
		showAlertForFinish(title, getString(StringRes2.NsasIcCardPasswordInput_SessionTimeout));
	}

	/** {@inheritDoc}
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//再ログイン時は戻るキーを無効にする
		if(keyCode == KeyEvent.KEYCODE_BACK && mInputType == PASSLOGIC_INPUTTYPE_RELOGIN)
			return true;
		// The back key is consumed in relogin mode; other keys, and the back key in other modes,
		// go to the base.
		return super.onKeyDown(keyCode, event);
	}

	/** {@inheritDoc}
	 */
	@Override
	protected void showSelrerexUnavailableAlert(String title, String message) {
		// The screen closes after this alert instead of staying open.
		showAlertForFinish(title, message);
	}

	/**
	 * 閉じた後に画面を終了するアラートを表示する
	 *
	 * @param title タイトル
	 * @param message メッセージ
	 */
	private void showAlertForFinish(String title, String message) {
		showAlert(title, message, new AlertCallback() {
			@Override
			public void perform() {
				// After the alert, the enterprise flow returns through backToPreviousActivity with
				// RESULT_CANCELED, and the other flow just finishes.
				if (isPassLogicEnterprise()){
					backToPreviousActivity(Activity.RESULT_CANCELED, null);
				}
				else{
					finish();
				}
			}
		});
	}

	/**
	 * previousActivityに戻る
	 */
	protected void backToPreviousActivity(int resultCode, Intent data){
		// There are three outcomes. With mReturnActivityClass set, the result is set and that
		// class is started. Otherwise, when STARTLOGINACTIVITY_KEY is true (the default), change
		// steps 1 to 3 open the login screen without setting a result, and other modes only set
		// the result. With the extra false, only the result is set. The screen finishes in every
		// case.
		if (mReturnActivityClass != null) {
			Intent intent = new Intent(this, mReturnActivityClass);
			setResult(resultCode, data);
			startActivity(intent);
		}
		else if(getIntent().getBooleanExtra(STARTLOGINACTIVITY_KEY, true)){
			switch (mInputType) {
			case PASSLOGIC_INPUTTYPE_PWCHANGE1:
			case PASSLOGIC_INPUTTYPE_PWCHANGE2:
			case PASSLOGIC_INPUTTYPE_PWCHANGE3:
				startLoginActivity();
				break;
			default:
				setResult(resultCode, data);
				break;
			}
		}
		else{
			setResult(resultCode, data);
		}
		finish();
	}
}
