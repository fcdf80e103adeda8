/*
 * Runs the password step of a SecureMatrix one-time login, then loads the user's starting data
 * before handing control back. Pressing the right button sends the typed password with the seed,
 * check and type values of the current matrix response. A failed reply either redraws the matrix
 * and clears the input, or only shows an error. A successful reply stores server-driven settings
 * in the shared preferences and the application object, saves the login session and moves on to
 * terminal validation, sometimes after a version notice or a mobile ID confirmation. Terminal
 * validation then starts a STATUS_TOP load whose lists are published as global objects before the
 * top screen opens. Each network step runs through startNetAccess, doNetAccess and postNetAccess,
 * keyed by the status codes, so fields filled by one step are read by the next.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import java.net.HttpURLConnection;
import java.util.List;

import jp.selrerex.android.data.file.LoginData;
import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.data.session.ResponseException2;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.helper.push.PushRegistration;
import jp.selrerex.android.ui.image.ResourceManager;
import jp.selrerex.android.ui.util.DeviceInfo;
import jp.selrerex.android.ui.util.PincodeUtil;
import jp.selrerex.android.ui.util.VersionUtil;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.address.AddressHolder;
import jp.selrerex.common.data.address.MenuTreeRequest;
import jp.selrerex.common.data.address.MenuTreeResponse;
import jp.selrerex.common.data.mss.MssDataAccess;
import jp.selrerex.common.data.auth.AuthApi;
import jp.selrerex.common.data.auth.AuthRequest;
import jp.selrerex.common.data.auth.AuthResponse;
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
import jp.selrerex.common.data.account.LoginRequest;
import jp.selrerex.common.data.base.UiDefaults;
import jp.selrerex.common.data.preference.AccountListResponse;
import jp.selrerex.common.data.preference.AccountRequest;
import jp.selrerex.common.data.preference.PreferenceApi;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.securematrix.SecureMatrixAuthRequest;
import jp.selrerex.common.data.securematrix.SecureMatrixAuthService;
import jp.selrerex.common.data.securematrix.SecureMatrixResponse;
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
 * Relies on the inherited mResponse for the matrix now on screen: its four random rows are drawn
 * in onCreate, and its seed, check and type values go into each authenticate request.
 */
public class SecureMatrixAuthPasswordInputActivity extends
		SecureMatrixRandamTableActivity {

	/**
	 * Each status code selects both the request branch in doNetAccess and the reply branch in
	 * postNetAccess. STATUS_TOP is the final data load, started after terminal validation with a
	 * null request.
	 */
	private static final int STATUS_TOP = 5;

	/**
	 * Sent to no server. It is passed back into postNetAuthenticate after the version notice, so
	 * the reply check and settings step are skipped and only the session and terminal steps run.
	 */
	private static final int STATUS_CONFIRM_VERSION = 4;
	private static final int STATUS_SECUREMATRIX_VALIDATETERMINAL = 8;

	private static final int STATUS_SECUREMATRIX_GETMATRIX = 6; // getMatrix

	private static final int STATUS_SECUREMATRIX_AUTHENTICATE = 7;

	/**
	 * Handled only in postNetAccess, where the reply is read as UiDefaults and its license version
	 * is compared with requestedLicenceVersion.
	 */
	private static final int STATUS_SECUREMATRIX_GETLICENSE = 9; // ライセンス告知コード

	/**
	 * Request code passed to startActivityForResult when LicenseViewActivity is opened in
	 * postNetAccessGetLicense.
	 */
	private static final int RESULT_FOR_LICENSEVIEW = 1;

	/**
	 * A GETLICENSE reply must carry this exact number before the license view opens.
	 */
	private int requestedLicenceVersion;

	// Cancel ボタン
	private boolean mCancel = false;

	// SecureMatrix 用ユーザID
	private String mUserName;

	// 認証キー
	private String mAuthKey;

	// SecureMatrix セッションID
	private String mSecureMatrixSessionCookie;

	// パスワード有効期限切れフラグ
	private boolean mPwdExpired;

	// サービスリスト
	private List<ServiceItem> mServiceList;

	// アカウントリスト
	private List<ServiceAccount> mAccountList;

	/**
	 * Filled by doNetAccessTop only when Card.do is active. Otherwise it stays unset and is still
	 * published as a global object in postNetAccessTop.
	 */
	private List<CardGroup> mCardGroupList;

	private List<ContactCard> mCardList;

	/**
	 * Filled only when Mss.do is active, and published the same way as the card lists.
	 */
	private List<AddressHolder> mAddressMenu;

	// Pincode設定
	private PincodeUtil pincodeUtli = null;

	/**
	 * Writes -1 under the FirstOpen resource key, the same value saveAutoOpen uses for none. It
	 * runs only when terminal validation reports a shared terminal.
	 */
	private void clearFirstOpenService() {
		SharedPreferences.Editor edit = mAppPrefs.edit();
		edit.putString(getString(StringRes2.FirstOpen), "-1");
		edit.commit();
	}

	/**
	 * Runs on the net access path for STATUS_TOP, where the request is null and goes unused. The
	 * order matters: the service list must load first, because icon loading and the Card.do and
	 * Mss.do checks all read mServiceList. Any fetch other than icons throws on failure and ends
	 * the step. Icon failures only make getIconImage return null. The returned response is a fixed
	 * HTTP 200 success, because the fetched data is kept in the fields rather than in the
	 * response.
	 */
	private ApiResponse doNetAccessTop(int status, LoginRequest request)
			throws NetAccessException {

		LoginActivity.getConfigData(this);
		LoginActivity.getAttachConfig(this);

		// サービスリスト取得
		getServiceListNet();

		// アイコンイメージ取得
		getIconImage();

		// アカウントリスト取得
		getAccountListNet();

		// APKバージョン情報取得
		ApkUpdateHelper.getApkInfos(this);

		// Card group and card lists are fetched only when the service list marks Card.do active.
		if (ServiceItemUtil.isServiceActive(mServiceList,
				"Card.do")) {
			// 名刺グループ一覧取得
			getCardGroupListNet();

			// 名刺リスト取得
			getCardListNet();
		}

		if (ServiceItemUtil.isServiceActive(mServiceList,
				"Mss.do")) {
			// アドレス帳メニューツリー取得
			getAddressMenuTreeNet();
		}

		ApiResponse response = new ApiResponse();
		response.setCode(HttpURLConnection.HTTP_OK);
		response.setText("success");

		return response;
	}

	/**
	 * Shows progress text and fetches the service list for the current session. checkResponseCode
	 * can reject the reply before mServiceList is replaced.
	 */
	private ServiceListResponse getServiceListNet() throws ResponseException2,
			HttpException, ConnectionException2, ServerException {
		updateNetDialogMessage(getString(StringRes2.NetDialog_GetServiceListMessage));
		ServiceListResponse serviceList = getDataAccessInstance(ServiceApi.class)
				.getServiceList(new ServiceRequest(getSessionId()));
		checkResponseCode(serviceList);
		mServiceList = serviceList.getServiceItemList();
		return serviceList;
	}

	/**
	 * Clears stored icon resources, asks ResourceManager which icon ids the services need, and
	 * downloads them in one request. It returns null without a request when there are no services
	 * or no ids. On a network failure it also returns null instead of throwing, so the login
	 * continues without icons.
	 */
	private IconResponse getIconImage() {
		if (mServiceList.size() > 0) {
			ResourceManager resourceManager = new ResourceManager(this,
					mServiceList, mAuthKey);
			resourceManager.removeResources();
			IconService iconService = getDataAccessInstance(IconService.class);
			// The icon size set below is 100 times the display density, rounded and capped at 200
			// pixels. A density of 1.5 gives 150; a density of 3.0 gives 300, which is capped to
			// 200.
			IconRequest iconRequest = new IconRequest(getSessionId());
			// 100dp相当のピクセル数（上限200）
			iconRequest.setIconSize(Math.min((int) (100.0F
					* getResources().getDisplayMetrics().density + 0.5F), 200));
			List<String> iconIds = resourceManager.getIconIds();
			iconRequest.setIconList(iconIds);
			if (iconIds.size() > 0) {
				updateNetDialogMessage(getString(StringRes2.NetDialog_SetResourceListMessage));
				IconResponse resource;
				try {
					resource = iconService.getResource(iconRequest);
				} catch (NetAccessException e) {
					return null;
				}
				resourceManager.setResources(resource.getResourceItem());
				return resource;
			}
		}
		return null;
	}

	/**
	 * Same pattern as the service list: the progress text, then the session-scoped request, then
	 * checkResponseCode before mAccountList is replaced.
	 */
	private AccountListResponse getAccountListNet() throws ResponseException2,
			HttpException, ConnectionException2, ServerException {
		updateNetDialogMessage(getString(StringRes2.NetDialog_GetAccountListMessage));
		AccountListResponse accountList = getDataAccessInstance(PreferenceApi.class)
				.getAccountList(new AccountRequest(getSessionId()));
		checkResponseCode(accountList);
		mAccountList = accountList.getServiceAccountList();
		return accountList;
	}

	/**
	 * Fetches the card groups for the session and stores them only after checkResponseCode accepts
	 * the reply.
	 */
	private CardGroupListResponse getCardGroupListNet() throws ResponseException2,
			HttpException, ConnectionException2, ServerException {
		updateNetDialogMessage(getString(StringRes2.NetDialog_GetCardGroupList));
		CardGroupRequest groupRequest = new CardGroupRequest(getSessionId());
		CardGroupListResponse cardGroupList = getDataAccessInstance(CardApi.class)
				.getCardGroupList(groupRequest);
		checkResponseCode(cardGroupList);
		mCardGroupList = cardGroupList.getGroupList();
		return cardGroupList;
	}

	private ContactCardPage getCardListNet() throws ResponseException2,
			HttpException, ConnectionException2, ServerException {
		updateNetDialogMessage(getString(StringRes2.NetDialog_GetCardList));
		// The query is built once with the value 1, and only that single ContactCardPage reply is
		// kept in mCardList.
		ContactQuery query = new ContactQuery(getSessionId(), 1);
		ContactCardPage cardList = getDataAccessInstance(CardApi.class)
				.getCardList(query);
		checkResponseCode(cardList);
		mCardList = cardList.getCardList();
		return cardList;
	}

	/**
	 * Looks up the Mss.do service entry to take its provider number for the menu tree request. If
	 * the entry is missing, it throws NetAccessException with the no-service message, which ends
	 * the STATUS_TOP step.
	 */
	private MenuTreeResponse getAddressMenuTreeNet() throws NetAccessException {
		updateNetDialogMessage(getString(StringRes2.NetDialog_AddressGetMenuTree));
		ServiceItem serviceItem = ServiceItemUtil.getServiceItem(mServiceList,
				"Mss.do");
		if (serviceItem == null) {
			throw new NetAccessException(getString(StringRes2.Alert_NoService));
		}
		MenuTreeRequest menuRequest = new MenuTreeRequest(getSessionId(),
				serviceItem.getProviderNo());
		MenuTreeResponse menuTree = getDataAccessInstance(MssDataAccess.class)
				.getMenuTree(menuRequest);
		checkResponseCode(menuTree);
		mAddressMenu = menuTree.getMenuList();
		return menuTree;
	}

	/**
	 * Builds and starts one SecureMatrix-related request for the given status. The password field
	 * must be non-empty for every status, terminal validation included; otherwise an input error
	 * alert is shown and nothing is sent. Statuses other than GETMATRIX, AUTHENTICATE and
	 * VALIDATETERMINAL return without sending a request.
	 */
	final void doSecureMatrix(int statusCheckVersion) {
		// Once mCancel is true, no further request is started from here.
		if (mCancel) {
			return;
		}

		StringBuilder messageBuilder = new StringBuilder();
		boolean isValid = true;

		String password = getPasswordText();
		String loginId = mUserName;
		String mobileId = getMobileId();

		if (StringUtils.isEmpty(password)) {
			messageBuilder
					.append(getString(StringRes2.Login_NullPassword));
			isValid = false;
		}

		// 未設定時
		if (StringUtils.isEmpty(loginId)) {
			// The fallback id is also kept in mUserName. Later steps read it for the mobile id,
			// the session save and the pincode user info.
			loginId = mApplication.getLoginId();
			mUserName = loginId;
		}

		if (!isValid) {
			String title = getString(StringRes2.Alert_InputErrorTitle);

			String message = messageBuilder.append(
					getString(StringRes2.Login_NullAlertMessage)).toString();
			showAlert(title, message);
			return;
		}

		String netDlgMsg = "";
		SecureMatrixAuthRequest smRequest = new SecureMatrixAuthRequest();

		switch (statusCheckVersion) {
		case STATUS_SECUREMATRIX_GETMATRIX:
			// SecureMatrix初期化
			netDlgMsg = getString(StringRes2.SecureMatrixRandamTable_NetDlgMsg_GetMatrix);
			// The matrix request carries only the auth key and user name.
			smRequest.setParamter("authKey", mAuthKey);
			smRequest.setParamter("username", loginId);
			break;

		case STATUS_SECUREMATRIX_AUTHENTICATE:
			// SecureMatrix認証
			netDlgMsg = getString(StringRes2.SecureMatrixRandamTable_NetDlgMsg_Authenticate);
			smRequest.setParamter("username", loginId);
			smRequest.setParamter("version", mApplication.getAppVersion());

			smRequest.setParamter("authKey", mAuthKey);
			smRequest.setParamter("password", password);
			// These values come from the current mResponse. setResponseAndUpdateTable replaces
			// mResponse after a failed attempt, so a retry uses the matrix now shown.
			smRequest.setParamter("matrixSeed", mResponse.getMatrixSeed());
			smRequest.setParamter("charCheck", mResponse.getCharCheck());
			smRequest.setParamter("confType", mResponse.getConfType());
			// The session cookie was taken from the launching intent in onCreate.
			smRequest.setParamter("secureMatrixSessionCookie",
					mSecureMatrixSessionCookie);
			break;

		case STATUS_SECUREMATRIX_VALIDATETERMINAL:
			// mobileId認証
			netDlgMsg = getString(StringRes2.NetDialog_ValidUserMessage);
			// Terminal validation uses an AuthRequest rather than a SecureMatrixAuthRequest, so
			// doNetAccess routes it by status to AuthApi.validateTerminal. For that reason this
			// branch starts its own request and returns before the shared code below.
			AuthRequest smAuthRequest = new AuthRequest(getSessionId());

			smAuthRequest.setParamter("mobileID", mobileId);

			smAuthRequest
					.setParamter("carrier", DeviceInfo.getCarrier(mApplication));
			smAuthRequest.setParamter("maker", DeviceInfo.getMaker());
			smAuthRequest.setParamter("modelName", DeviceInfo.getModelName());
			smAuthRequest.setParamter("osVersion", DeviceInfo.getOsVersion());
			// PUSH デバイストークン
			smAuthRequest.setParamter("snsDeviceToken", PushRegistration
					.getRegistrationId(getApplicationContext(), mApplication));

			// The MAC address, model and Android id are added only when the application reports
			// AnyConnect use.
			if (mApplication.isAnyConnect()) {
				smAuthRequest.setParamter("macAddress", getMacAddress());
				smAuthRequest.setParamter("model", getModel());
				smAuthRequest.setParamter("androidId", getAndroidId());
			}
			showNetDialog(netDlgMsg);

			startNetAccess(STATUS_SECUREMATRIX_VALIDATETERMINAL, smAuthRequest);
			return;

		default:
			return;
		}

		showNetDialog(netDlgMsg);
		startNetAccess(statusCheckVersion, smRequest);
	}

	private String getAndroidId() {
		return mApplication.getAndroidId();
	}

	/*
	 * モバイルID取得
	 */
	private String getMobileId() {
		return mApplication.getMobileId(mUserName);
	}

	private String getMacAddress() {
		return mApplication.getMacAddress();
	}

	private String getModel() {
		return mApplication.getModel();
	}

	/*
	 * 「戻る」ボタン
	 */
	@Override
	protected void OnLeftButtonClicked() {
		// 共通制御
		super.OnLeftButtonClicked();
	}

	/*
	 * 「認証」ボタン
	 */
	@Override
	protected void OnRightButtonClicked() {
		// パスワードチェック、認証処理
		doSecureMatrix(STATUS_SECUREMATRIX_AUTHENTICATE);
	}

	/**
	 * Any SecureMatrixAuthRequest goes to doNetAccess_SecureMatrix whatever its status. Other
	 * requests dispatch on status, and statuses not handled here fall through to the base class.
	 */
	@Override
	protected ApiResponse doNetAccess(int status, ApiRequest request)
			throws NetAccessException {

		if (request instanceof SecureMatrixAuthRequest) {
			return doNetAccess_SecureMatrix(status, request);

		}

		switch (status) {

		case STATUS_TOP:
			// The request is null for STATUS_TOP; casting null to LoginRequest succeeds.
			return doNetAccessTop(status, (LoginRequest) request);

		case STATUS_SECUREMATRIX_VALIDATETERMINAL:
			return getDataAccessInstance(AuthApi.class)
					.validateTerminal((AuthRequest) request);
		}

		return super.doNetAccess(status, request);
	}

	/**
	 * ネット接続を介してデータを取得
	 */
	public ApiResponse doNetAccess_SecureMatrix(int status, ApiRequest request)
			throws HttpException, ServerException {
		// Maps GETMATRIX to getMatrix and AUTHENTICATE to authenticate. Any other status returns
		// null without a call.
		SecureMatrixAuthService service = getDataAccessInstance(SecureMatrixAuthService.class);
		SecureMatrixAuthRequest smAuthRequest;
		if (request instanceof SecureMatrixAuthRequest) {
			smAuthRequest = (SecureMatrixAuthRequest) request;
		} else {
			smAuthRequest = null;
		}

		switch (status) {
		case STATUS_SECUREMATRIX_GETMATRIX:
			return service.getMatrix(smAuthRequest);
		case STATUS_SECUREMATRIX_AUTHENTICATE:
			return service.authenticate(smAuthRequest);
		default:
			return null;
		}
	}

	@Override
	protected CharSequence getLeftNavigationButtonName() {
		return getString(StringRes2.SecureMatrixRandamTable_BtnLabel_Back);
	}

	@Override
	protected CharSequence getNavigationTitleName() {
		return getString(StringRes2.SecureMatrixRandamTable_TitleLabel_OneTimeAuth);
	}

	@Override
	protected CharSequence getRightNavigationButtonName() {
		return getString(StringRes2.SecureMatrixRandamTable_BtnLabel_Cert);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (resultCode) {
		case RESULT_FOR_LICENSEVIEW:
			final LoginData globalJsonObject = (LoginData) getGlobalObject("LoginData");

			final ApiResponse serializableExtra = (ApiResponse) data
					.getSerializableExtra("LicenseInfo");

			mHandler.post(new Runnable() {

				@Override
				public void run() {
				}

			});
			break;

		}

	}

	/**
	 * Draws the four random rows from mResponse right after super.onCreate. It then reads the user
	 * name, auth key and SecureMatrix session cookie from the intent; a missing extra leaves its
	 * field null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		updateRandNumTable(mResponse.getMatrixRand1(),
				mResponse.getMatrixRand2(), mResponse.getMatrixRand3(),
				mResponse.getMatrixRand4());

		mUserName = getIntent().getStringExtra(
				"securematrix_username");
		mAuthKey = getIntent().getStringExtra("securematrix_authkey");

		mSecureMatrixSessionCookie = getIntent().getStringExtra(
				"securematrix_sessioncookie");

		killToolbar();

	}

	/**
	 * The buttons are unlocked again whenever an alert closes, which includes the input error and
	 * SecureMatrix error dialogs.
	 */
	@Override
	public void onDismissAlertDialog() {
		super.onDismissAlertDialog();

		unlockButton();
	}

	/**
	 * The same unlock happens after the mobile ID Yes/No dialog closes.
	 */
	@Override
	public void onDismissYesNoDialog() {
		super.onDismissYesNoDialog();

		unlockButton();
	}

	/*
	 * 「戻る」ボタンでの戻し方
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back cancels the login, reports RESULT_CANCELED to the previous screen and consumes the
		// key. Other keys go to the base class.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			backToPreviousActivity(Activity.RESULT_CANCELED, null);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Unlocks the buttons whenever the screen returns to the foreground, for example after the
	 * license view closes.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		unlockButton();
	}

	/**
	 * The base class check runs first; if it returns false, handling stops here before any of the
	 * casts below.
	 */
	@Override
	protected boolean postNetAccess(int status, ApiResponse response) {
		if (!super.postNetAccess(status, response)) {
			return false;
		}

		// smResponse is null when the reply is of any other type.
		SecureMatrixResponse smResponse = (response instanceof SecureMatrixResponse ? (SecureMatrixResponse) response
				: null);

		switch (status) {
		case STATUS_SECUREMATRIX_GETMATRIX:
			return true;

		case STATUS_SECUREMATRIX_AUTHENTICATE:
			final String licenseVersion = smResponse.getLicenseVersion();

			// Reads the stored license version; see getLicenseVersion for the default and parse
			// rules.
			int localVersion = getLicenseVersion();

			try {
				Integer.parseInt(licenseVersion);
			} catch (NumberFormatException e) {
			}

			// In debug mode the stored and server license versions are logged before handing off
			// to postNetAuthenticate.
			if (isDebugMode()) {

				Log.v(getClass().getSimpleName(), String.format(
						"current license Verson [%d], server license Verson [%s]",
						localVersion, licenseVersion));
			}

			return postNetAuthenticate(status, response);

		case STATUS_SECUREMATRIX_GETLICENSE: // ライセンス告知コードのバージョンチェック
			final UiDefaults myObject = (UiDefaults) response;

			return postNetAccessGetLicense(status, myObject);

		case STATUS_SECUREMATRIX_VALIDATETERMINAL:
			AuthResponse authResponse = (AuthResponse) response;
			// On a shared terminal, the stored storage level is lowered to at most 1, the
			// first-open service is cleared and the pincode is reset. After that, STATUS_TOP loads
			// the data.
			mApplication.setSharedTerminal(authResponse.isSharedTerminal());
			if (authResponse.isSharedTerminal()) {
				resetUserInfoForSharedTerminal();
				clearFirstOpenService();
				// Pinコードは常に無効
				PincodeUtil.resetPincode(mAppPrefs);
			}
			// Started with a null request; doNetAccess routes it by status alone.
			startNetAccess(STATUS_TOP, null);
			return true;

		case STATUS_TOP:
			return postNetAccessTop(status, null);

		}

		return true;
	}

	/**
	 * A non-numeric server version leaves -1, so the view never opens. For example, a server value
	 * of "3" with requestedLicenceVersion 3 dismisses the progress dialog and opens
	 * LicenseViewActivity with this reply as LicenseInfo. Returns false in every case.
	 */
	private boolean postNetAccessGetLicense(int status, UiDefaults myObject) {
		final String licenseVersion = myObject.getLicenseVersion();

		int expectLicenseVerson = -1;
		try {
			expectLicenseVerson = Integer.parseInt(licenseVersion);
		} catch (NumberFormatException e) {
		}

		if (isDebugMode()) {
			Log.v(getClass().getSimpleName(), String.format(
					"expected license Verson [%d], server license Verson [%s]",
					requestedLicenceVersion, licenseVersion));
		}

		// ライセンス告知のバージョンチェック
		if (expectLicenseVerson != -1
				&& requestedLicenceVersion == expectLicenseVerson) {
			Intent launchLicenseView = new Intent(this,
					LicenseViewActivity.class);
			launchLicenseView.putExtra("LicenseInfo", myObject);
			dismissNetDialog();
			startActivityForResult(launchLicenseView, RESULT_FOR_LICENSEVIEW);
		}

		return false;

	}

	/**
	 * Records SECUREMATRIX as the auth method and publishes the five lists plus the auto-open
	 * login flag as global objects. It then closes the progress dialog and returns RESULT_OK to
	 * the previous screen. When the securematrix_relogin extra is true, nothing more happens.
	 * Otherwise the top screen is opened as described below. Returns false on both paths.
	 */
	private boolean postNetAccessTop(int status, UiDefaults myObject) {
		Intent intent = new Intent(this, TopActivity.class);
		intent.putExtra("bPwdExpired", mPwdExpired);

		SharedPreferences.Editor edit = mAppPrefs.edit();
		edit.putString(getString(StringRes2.AppSharedPref_AuthMethod), "SECUREMATRIX");
		edit.commit();
		// サービス・アカウントリスト受け渡し
		setGlobalObject("ServiceList", mServiceList);
		setGlobalObject("AccountList", mAccountList);
		setGlobalObject("CardGroupList", mCardGroupList);
		setGlobalObject("CardList", mCardList);
		setGlobalObject("AddressMenuList", mAddressMenu);

		setGlobalObject("autoopenservice_didloginflag", "true");

		dismissNetDialog();

		int result = Activity.RESULT_OK;
		Intent def = null;
		backToPreviousActivity(result, def);

		if (getIntent().getBooleanExtra("securematrix_relogin", false)) {
			return false;
		} else {
			// The application picks the top activity class. It is started in a new task with
			// CLEAR_TOP and the LaunchFromEntry extra.
			SelrerexApplication application = (SelrerexApplication) getApplication();
			Class topActivityClass = application
					.dispatchActivity(ActivityScreen.TOP_ACTIVITY);
			intent = new Intent(this, topActivityClass);
			intent.putExtra("LaunchFromEntry", true);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);

			startActivity(intent);
		}

		return false;
	}

	/**
	 * SharedPreferenceに記録するバージョンを取得
	 */
	private int getLicenseVersion() {
		// Defaults to "0" when nothing is stored. A stored non-numeric value makes
		// Integer.parseInt throw NumberFormatException.
		SharedPreferences sharedPref = mAppPrefs;

		String verson = sharedPref.getString(
				getString(StringRes2.AppSharedPref_LicenserVersion), "0");

		return Integer.parseInt(verson);
	}

	/**
	 * Handles an authenticate reply. It can also be re-entered with STATUS_CONFIRM_VERSION after
	 * the version notice, which skips straight to the session step. Any other status returns true
	 * at once.
	 */
	final boolean postNetAuthenticate(int status, final ApiResponse response) {
		if (status == STATUS_CONFIRM_VERSION) {
		} else {
			if (status != STATUS_SECUREMATRIX_AUTHENTICATE) {
				return true;
			}
			SecureMatrixResponse smResponse = (SecureMatrixResponse) response;

			// A failed reply ends this step with false. When the reply carries matrix elements,
			// the dialog's callback redraws the table from it and clears the typed password so the
			// user can retry.
			if (!smResponse.isSMXStatusSuccess()) {

				// マトリクス要素がある場合は表を更新する
				if (smResponse.isExistMatrixElement()) {
					showSecureMatrixErrorDialog(smResponse,
							new AlertCallback() {

								@Override
								public void perform() {
									// The reply becomes the new mResponse, and the next
									// authenticate request reads its seed and check values from
									// there.
									setResponseAndUpdateTable(
											(SecureMatrixResponse) response,
											((SecureMatrixResponse) response)
													.getMatrixRand1(),
											((SecureMatrixResponse) response)
													.getMatrixRand2(),
											((SecureMatrixResponse) response)
													.getMatrixRand3(),
											((SecureMatrixResponse) response)
													.getMatrixRand4());
									clearPassword();
								}
							});
				} else {
					showSecureMatrixErrorDialog(smResponse);
					return false;
				}

				return false;
			}

			UiDefaults loginResponse = (UiDefaults) response;
			// The auto-end time is multiplied by 60 for the logout timer, so 30 gives 1800. When
			// auto-end is off, 0 is set.
			if (loginResponse.isAutoEnd()) {
				int autoEndTime = loginResponse.getAutoEndTime();
				mApplication.setLogoutTimerDuration(autoEndTime * 60);
			} else {
				mApplication.setLogoutTimerDuration(0);
			}
			// These settings are saved before the version check below, so they are already stored
			// if the user stops at the version notice.
			saveUserInfo(loginResponse.getStorageLevel());
			saveTimeZoneType(loginResponse.getmTimeZoneType());
			mApplication.setApiKey(loginResponse.getApiKey());
			mApplication.setCalendarUIDefault(loginResponse.getCalendarUIDefault());
			mApplication.setCalendarUISelectable(loginResponse.getCalendarUISelectable());
			mApplication.setAddressUIDefault(loginResponse.getAddressUIDefault());
			mApplication.setAddressUISelectable(loginResponse.getAddressUISelectable());
			mApplication.setMailUIDefault(loginResponse.getMailUIDefault());
			mApplication.setMailUISelectable(loginResponse.getMailUISelectable());
			int displayFormat = loginResponse.getDisplayFormat();
			saveDisplayFormat(loginResponse.getFormatExtortion(), displayFormat);
			saveAutoOpen(loginResponse.getAutoOpenStatus(),
					loginResponse.getAutoOpenProviderNo());

			// Pincode設定
			pincodeUtli = new PincodeUtil();
			// A new PincodeUtil is built on each login. When pincode is off, only the disabled
			// flag is set; savePincode then persists the result with the auth key and user name.
			if (loginResponse.isPincode()) {
				mApplication.setGlobalObject("PincodeSetting", "true");
				pincodeUtli.setIsPincode(true);
				pincodeUtli.setPincodeAppliLock(loginResponse.getPincodeAppliLock());
				pincodeUtli.setPincodeSimpleLogin(loginResponse.getPincodeSimpleLogin());
				pincodeUtli.setPincodeTouchID(loginResponse.getPincodeTouchID());
				pincodeUtli.setPincodeTouchIDRetry(loginResponse.getPincodeTouchIDRetry());
				pincodeUtli.setPincodeTouchIDUsedStandard(loginResponse
						.getPincodeTouchIDUsedStandard());
				pincodeUtli.setPincodeMaxLen(loginResponse.getPincodeMaxLen());
				pincodeUtli.setPincodeLogoutMax(loginResponse.getPincodeLogoutMax());
			} else {
				pincodeUtli.setIsPincode(false);
			}
			pincodeUtli.savePincode(mAppPrefs, this, mApplication, mAuthKey,
					mUserName);
			PincodeUtil.setUserInfo(mAppPrefs,
					mApplication.getApplicationContext(), mUserName, "",
					mAuthKey);

			mApplication.setEnableChangeApn(loginResponse.isChangeApn());
			mApplication.setEnableAddressExport(loginResponse.isEnableAddressExport());
			mApplication.setEnableAddressImport(loginResponse.isEnableAddressImport());

			// A missing server version resets the stored one rather than keeping a value from an
			// earlier login.
			if (loginResponse.getServerVersion() != null) {
				Log.i(getClass().getSimpleName(), "find server version:"
						+ loginResponse.getServerVersion());
				mApplication.setServerVersion(loginResponse.getServerVersion());
			} else {
				mApplication.resetServerVersion();
			}

			// アプリのバージョンチェック
			if (!StringUtils.isEmpty(loginResponse.getVersion())) {
				if (isDebugMode()) {
					Log.v(getClass().getSimpleName(), String.format(
							"app Verson [%s] server expected version [%s]",
							mApplication.getAppVersion(),
							loginResponse.getVersion()));
				}

				// Runs only when the server sends a non-empty version. If VersionUtil.isOver says
				// the server version is over the app's, an alert is shown and this call returns
				// true; only the alert's callback continues, re-entering with
				// STATUS_CONFIRM_VERSION.
				if (VersionUtil.isOver(loginResponse.getVersion(),
						mApplication.getAppVersion())) {
					String title = getString(StringRes2.Login_VersionUpTitle);
					String message = String.format(
							getString(StringRes2.Login_VersionUpMessage),
							loginResponse.getVersion());

					AlertCallback callback = new AlertCallback() {
						@Override
						public void perform() {
							postNetAuthenticate(STATUS_CONFIRM_VERSION, response);
						}
					};

					dismissNetDialog();
					showAlert(title, message, callback);
					return true;
				}
			}
		}

		// Reached after a successful reply with no version notice, or from the version notice
		// callback.
		UiDefaults myObject = (UiDefaults) response;
		final String status2 = myObject.getStatus();

		// セッションID保存
		String loginId = mUserName;
		// The session is stored under mUserName and mAuthKey with the reply's session id, and the
		// logout timer is restarted before terminal validation runs.
		mApplication.setLoginSession(loginId, mAuthKey, response.getSessionId());
		mApplication.updateLogoutTimer();

		// Status T asks the user to confirm the mobile ID: No cancels back to the previous screen,
		// and Yes starts terminal validation. Any other status starts terminal validation
		// directly.
		if ("T".equals(status2)) {

			String title = getString(StringRes2.Login_MobileIdConfirmTitle);
			String message = getString( StringRes2.Login_MobileIdConfirmMessage);

			YesNoListener listener = new YesNoListener() {
				@Override
				public void performNo() {
					backToPreviousActivity(Activity.RESULT_CANCELED, null);
				}

				@Override
				public void performYes() {
					doSecureMatrix(STATUS_SECUREMATRIX_VALIDATETERMINAL);
				}
			};

			dismissNetDialog();
			showYesNoDialog(title, message, listener);
			return true;
		}

		// 端末認証処理
		doSecureMatrix(STATUS_SECUREMATRIX_VALIDATETERMINAL);

		return true;
	}

	/**
	 * A stored level of 2 or 3 is rewritten through saveUserInfo(1), which keeps the auth key but
	 * blanks the stored user id. Levels 0 and 1 are left alone.
	 */
	private void resetUserInfoForSharedTerminal() {
		if (mAppPrefs.getInt(getString(StringRes2.AppSharedPref_StorageLevelKey), 0) > 1) {
			saveUserInfo(1);
		}
	}

	/**
	 * forcing stores the provider number as text under FirstOpen, none stores -1, and any other or
	 * empty value leaves FirstOpen unchanged. A non-empty status is also stored under
	 * autoOpenStatus. Example: forcing with 12 writes "12".
	 */
	private void saveAutoOpen(String autoOpenStatus, int firstOpenServiceNo) {
		SharedPreferences pref = mAppPrefs;
		SharedPreferences.Editor editor = pref.edit();

		if (!StringUtils.isEmpty(autoOpenStatus) && autoOpenStatus.equals("forcing")) {
			String serviceNo = Integer.toString(firstOpenServiceNo);
			editor.putString("FirstOpen", serviceNo);

		} else if (!StringUtils.isEmpty(autoOpenStatus)
				&& autoOpenStatus.equals("none")) {
			editor.putString("FirstOpen", "-1");
		}

		if (!StringUtils.isEmpty(autoOpenStatus)) {
			editor.putString("autoOpenStatus", autoOpenStatus);
		}
		editor.commit();
	}

	/**
	 * UserInterface is overwritten with the server's display format when formatExtortion is 0 or
	 * nothing is stored yet (read default 999). Otherwise the stored value stays: formatExtortion
	 * 1 with a stored 2 keeps 2. formatExtortion itself is stored every time.
	 */
	private void saveDisplayFormat(int formatExtortion, int displayFormat) {
		SharedPreferences pref = mAppPrefs;
		SharedPreferences.Editor editor = pref.edit();
		if (formatExtortion == 0 || pref.getInt("UserInterface", 999) == 999) {
			editor.putInt("UserInterface", displayFormat);
		}
		editor.putInt("UserInterfaceSetting", formatExtortion);

		editor.commit();
	}

	/**
	 * A server value of 0 is stored as is. A nonzero server value is stored only when the current
	 * value is 0 or unset (999); otherwise the current value is kept. Example: stored 3 with
	 * server 5 keeps 3, while unset with server 5 stores 5.
	 */
	private void saveTimeZoneType(int zoneType) {
		SharedPreferences pref = mAppPrefs;
		final int defaultValue = 999;
		int oldTimeZoneType = pref.getInt("TimeZoneType", defaultValue);
		SharedPreferences.Editor editor = pref.edit();
		if (zoneType != 0) {
			if (oldTimeZoneType == 0 || oldTimeZoneType == defaultValue) {
				oldTimeZoneType = zoneType;
			}
			zoneType = oldTimeZoneType;
		}
		editor.putInt("TimeZoneType", zoneType);

		editor.commit();
	}

	/**
	 * ユーザ情報保存
	 * 
	 * @param storageLevel
	 *            ストレージレベル
	 */
	private void saveUserInfo(int storageLevel) {
		// The password is stored blank at every level. Level 1 stores only the auth key and caps
		// omission at 1. Levels 2 and 3 also store the user id when the save-ID flag is set, and
		// cap omission at 2. Level 3 is recorded as level 2. Any other level stores a blank id and
		// key and sets omission to 0.
		String loginId = "";
		String loginPwd = "";
		String authKey = "";

		// 常にブランクとする
		loginPwd = "";

		boolean flagSaveSaveId = mAppPrefs.getBoolean(
				getString(StringRes2.AppSharedPref_SaveIdKey), false);
		boolean flagSavePassword = mAppPrefs.getBoolean(
				getString(StringRes2.AppSharedPref_SavePasswordKey), false);
		int omissionSetting = mAppPrefs.getInt(getString(StringRes2.Omission), 0);
		int newSettingSaveId = 0;
		int newSettingSavePassword = 0;

		switch (storageLevel) {
		case 1:
			authKey = mAuthKey;
			newSettingSavePassword = flagSavePassword ? 1 : 0;
			newSettingSaveId = flagSaveSaveId ? 1 : 0;
			omissionSetting = omissionSetting > 1 ? 1 : omissionSetting;
			break;
		case 2:
			loginId = flagSaveSaveId ? mUserName : "";
			authKey = mAuthKey;
			newSettingSaveId = 0;
			newSettingSavePassword = flagSavePassword ? 1 : 0;
			omissionSetting = omissionSetting > 2 ? 2 : omissionSetting;
			break;
		case 3:
			loginId = flagSaveSaveId ? mUserName : "";
			authKey = mAuthKey;
			newSettingSavePassword = 0;
			storageLevel = 2;// IdPassword >> StorageLevel_LoginId
			newSettingSaveId = 0;
			omissionSetting = omissionSetting > 2 ? 2 : omissionSetting;
			break;
		default:
			newSettingSavePassword = flagSavePassword ? 1 : 0;
			newSettingSaveId = flagSaveSaveId ? 1 : 0;
			omissionSetting = 0;
		}
		SharedPreferences pref = mAppPrefs;
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(getString(StringRes2.AppSharedPref_StoreUserId), loginId);
		editor.putString(
				getString(StringRes2.AppSharedPref_StorePassword), loginPwd);
		editor.putString(getString(StringRes2.AppSharedPref_StoreAuthKey), authKey);

		editor.putInt(getString(StringRes2.AppSharedPref_StorageLevelKey),
				storageLevel);
		editor.putInt(getString(StringRes2.Omission),
				omissionSetting);

		// newSettingSaveId is 1 only for level 1 or the default case with the save-ID flag set,
		// and then that flag is written false. The save-password flag is handled the same way for
		// levels 1, 2 and the default case.
		if (newSettingSaveId == 1) {
			editor.putBoolean(
					getString(StringRes2.AppSharedPref_SaveIdKey), false);
		}
		if (newSettingSavePassword == 1) {
			editor.putBoolean(
					getString(StringRes2.AppSharedPref_SavePasswordKey),
					false);
		}

		editor.commit();
	}

}
