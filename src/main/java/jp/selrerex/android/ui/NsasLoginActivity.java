/*
 * Drives a login screen that reads a user ID and password and runs a chain of server calls. The
 * calls go through startNetAccess, doNetAccess and postNetAccess, selected by the STATUS_* codes.
 * The chain starts with STATUS_GET_USER, whose UI defaults response doPostNetGetUser stores in
 * fields and on the application object. An optional version-up confirmation may follow, and the
 * user's status then leads to STATUS_VALID_USER or STATUS_LOGIN_USER, which open a session. The
 * flow ends in one of two ways. It may start the IC card password input activity, whose OK result
 * saves the gathered settings. Or it may run STATUS_TOP, which loads service, account, card and
 * address data, saves settings and launches the top activity.
 */
package jp.selrerex.android.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLException;

import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.data.session.ResponseException2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.fragment.ResponseChoice;
import jp.selrerex.android.ui.image.ResourceManager;
import jp.selrerex.android.ui.permission.PermissionUtils;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;
import jp.selrerex.android.ui.util.AndroidDeviceHelper.Dimension;
import jp.selrerex.android.ui.util.PincodeUtil;
import jp.selrerex.android.ui.util.SecurityCheckType;
import jp.selrerex.android.ui.util.VersionUtil;
import jp.selrerex.android.ui.util.LogoUtil;
import jp.selrerex.android.ui.util.DeviceInfo;
import jp.selrerex.android.ui.util.SecurityAlerts;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.access.DataAccess;
import jp.selrerex.common.data.base.UiDefaults;
import jp.selrerex.common.data.auth.UserRequest;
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
import jp.selrerex.common.data.preference.AccountListResponse;
import jp.selrerex.common.data.preference.AccountRequest;
import jp.selrerex.common.data.preference.PreferenceApi;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.address.AddressHolder;
import jp.selrerex.common.data.address.MenuTreeRequest;
import jp.selrerex.common.data.address.MenuTreeResponse;
import jp.selrerex.common.data.mss.MssDataAccess;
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
import jp.selrerex.common.util.callbacks.ResultCallback;

/**
 * Several checks compare getClass() with the classes returned by the protected getNsas*Activity
 * methods. A subclass can therefore change which screen counts as the plain login screen or the
 * first-password-input screen.
 */
public class NsasLoginActivity extends BaseActivity {
	private static final String TAG = NsasLoginActivity.class.getSimpleName();

	/**
	 * Request code for the IC card password input activity; onActivityResult only reacts to this
	 * code when the result is RESULT_OK.
	 */
	protected static final int REQUEST_CODE_NSAS_IC_CARD_PASSWORD_INPUT = 1;

	/**
	 * The status codes select the server call in doNetAccess and the branch taken in postNetAccess
	 * and doLogin.
	 */
	protected static final int STATUS_GET_USER = 1;
	protected static final int STATUS_CONFIRM_VERSION = 3;
	protected static final int STATUS_VALID_USER = 4;
	protected static final int STATUS_LOGIN_USER = 5;
	protected static final int STATUS_TOP = 6;

	private EditText mUserIdEdit;

	private EditText mPasswordEdit;

	/**
	 * Set when the user cancels the network dialog. doLogin returns at once while it is true, so a
	 * login chained from a callback after a cancel is dropped.
	 */
	protected boolean mCancel = false;

	protected boolean mPwdExpired = false;

	/**
	 * Auto-logout duration from the server, or 0 when auto-end is off. postNetAccess multiplies it
	 * by 60 for the logout timer, and it is also forwarded to the IC card activity.
	 */
	protected int mAutoEndTime = 0;

	/**
	 * Last non-null user status seen in a GET_USER or CONFIRM_VERSION response. It is used when a
	 * later response carries no status.
	 */
	private String mTempUserStatus = null;

	/**
	 * Filled by getServiceList during STATUS_TOP. getIconImage, getAddressMenuTree and the
	 * active-service checks read it, so it must be loaded first.
	 */
	private List<ServiceItem> mServiceList = null;

	private List<ServiceAccount> mAccountList = null;

	private List<AddressHolder> mAddressMenu = null;

	private List<CardGroup> mCardGroupList = null;

	private List<ContactCard> mCardList = null;

	protected int autoOpenProviderNo;
	protected String autoOpenStatus;
	protected int displayFormat;
	protected int formatExtortion;
	/**
	 * Server-given level that decides how much login data saveUserInfo keeps. A shared terminal
	 * caps it at 1.
	 */
	private int storageLevel;
	private int timeZoneType;
	/**
	 * Created in doPostNetGetUser from the server defaults. It stays null until a GET_USER
	 * response has been processed.
	 */
	private PincodeUtil pincodeUtli;
	private ImageView mAlertImage;
	private TextView mAlertMessage;

	private void clearAuthMethod() {
		// Uses commit rather than apply, so the preference is written before the method returns.
		SharedPreferences.Editor edit = mAppPrefs.edit();
		edit.remove(getString(StringRes2.AppSharedPref_AuthMethod));
		edit.commit();
	}

	private void clearFirstOpenService() {
		SharedPreferences.Editor edit = mAppPrefs.edit();
		// The value "-1" is the same marker saveAutoOpen writes when the auto-open status is
		// "none".
		edit.putString(getString(StringRes2.FirstOpen), "-1");
		edit.commit();
	}

	/**
	 * Handles a GET_USER or CONFIRM_VERSION response and always returns true. GET_USER first
	 * copies the UI defaults into fields and the application, then may stop for a version-up
	 * alert. If no alert is needed it falls through into the CONFIRM_VERSION status check, because
	 * that case has no break before it.
	 */
	private boolean doPostNetGetUser(int statusCode, ApiResponse response) {
		switch (statusCode) {
		case STATUS_GET_USER:
			// 298: the account has moved; migrate and then log in again
			if (response.getCode() == 298) {
				// The migration callback restarts the whole sequence from STATUS_GET_USER once
				// migrate has finished.
				migrate(getAuthKey(),
						getUserId_2(),
						response.getMigrationURL(),
						new SimpleCallback() {
							@Override
							public void perform() {
								doLogin(STATUS_GET_USER);
							}
						});
				return true;
			}


			// A non-298 response for this status is treated as UiDefaults. The cast throws if the
			// response is of another type.
			UiDefaults uiDefaults = (UiDefaults)response;

			if (getClass() == getNsasFirstPasswordInputActivity()) {
				saveAuthKey();
			}
			if (uiDefaults.isAutoEnd()) {
				mAutoEndTime = uiDefaults.getAutoEndTime();
			} else {
				mAutoEndTime = 0;
			}

			storageLevel = uiDefaults.getStorageLevel();

			mApplication.setEnableChangeApn(uiDefaults.isChangeApn());

			// Stored in a field; saveTimeZoneType merges it with the stored preference after login
			// completes.
			timeZoneType = uiDefaults
					.getmTimeZoneType();
			mApplication.setApiKey(uiDefaults.getApiKey());
			mApplication.setCalendarUIDefault(uiDefaults.getCalendarUIDefault());
			mApplication.setCalendarUISelectable(uiDefaults
					.getCalendarUISelectable());
			mApplication.setAddressUIDefault(uiDefaults.getAddressUIDefault());
			mApplication.setAddressUISelectable(uiDefaults
					.getAddressUISelectable());
			mApplication.setMailUIDefault(uiDefaults.getMailUIDefault());
			mApplication.setMailUISelectable(uiDefaults.getMailUISelectable());

			displayFormat = uiDefaults.getDisplayFormat();
			formatExtortion = uiDefaults.getFormatExtortion();
			autoOpenStatus = uiDefaults.getAutoOpenStatus();
			autoOpenProviderNo = uiDefaults.getAutoOpenProviderNo();

			mApplication.setEnableAddressExport(uiDefaults
					.isEnableAddressExport());
			mApplication.setEnableAddressImport(uiDefaults
					.isEnableAddressImport());

			// A new PincodeUtil is made on every GET_USER response, so settings from an earlier
			// attempt are not kept. When pincode is off, only the off flag is set.
			pincodeUtli = new PincodeUtil();
			if (uiDefaults.isPincode()) {
				mApplication.setGlobalObject("PincodeSetting", "true");
				pincodeUtli.setIsPincode(true);
				pincodeUtli.setPincodeAppliLock(uiDefaults
						.getPincodeAppliLock());
				pincodeUtli.setPincodeSimpleLogin(uiDefaults
						.getPincodeSimpleLogin());
				pincodeUtli.setPincodeTouchID(uiDefaults.getPincodeTouchID());
				pincodeUtli.setPincodeTouchIDRetry(uiDefaults
						.getPincodeTouchIDRetry());
				pincodeUtli.setPincodeTouchIDUsedStandard(uiDefaults
						.getPincodeTouchIDUsedStandard());
				pincodeUtli.setPincodeMaxLen(uiDefaults.getPincodeMaxLen());
				pincodeUtli.setPincodeLogoutMax(uiDefaults
						.getPincodeLogoutMax());
			} else {
				mApplication.setGlobalObject("PincodeSetting", "false");
				pincodeUtli.setIsPincode(false);
			}

			String serverVersion = uiDefaults.getServerVersion();
			if (serverVersion != null) {
				Log.i(this.getClass().getSimpleName(),
						"find server version:" + serverVersion);
				mApplication.setServerVersion(serverVersion);
			} else {
				mApplication.resetServerVersion();
			}

			if (!StringUtils.isEmpty(uiDefaults.getVersion())) {
				if (isDebugMode()) {
					Log.v(this.getClass().getSimpleName(), String.format(
							"app Verson [%s] server expected version [%s]",
							mApplication.getAppVersion(), uiDefaults.getVersion()));
				}

				// The alert is shown when the server's expected version is over the app version.
				// The OK action replays this same response through postNetAccess as
				// STATUS_CONFIRM_VERSION, which skips the defaults parsing above and goes straight
				// to the status check.
				if (VersionUtil.isOver(uiDefaults.getVersion(),
						mApplication.getAppVersion())) {
					String title = getString(StringRes2.Login_VersionUpTitle);
					String message =
							String.format(getString(StringRes2.Login_VersionUpMessage),
									uiDefaults.getVersion());
					// The progress dialog is closed before the alert and reopened in its callback,
					// so the two never show together.
					dismissNetDialog();
					showAlert(title, message, new AlertCallback() {
						public void perform() {
							String netDialogMessage =
									getString(StringRes2.NetDialog_LoginUserMessage);
							showNetDialog(netDialogMessage);
							postNetAccess(STATUS_CONFIRM_VERSION, response);
						}
					});
					return true;
				}
			}
	// Reached directly for STATUS_CONFIRM_VERSION, or by falling through from GET_USER when no
	// version alert was needed.
	case STATUS_CONFIRM_VERSION:
		UiDefaults ud = (UiDefaults) response;
		String userStatus = ud.getStatus();
		// A missing status falls back to the one remembered from an earlier response. For example,
		// a confirm replay with no status uses the "T" saved from the GET_USER reply.
		if (userStatus == null) {
			userStatus = mTempUserStatus;
		}
		// "V" and "D" both go straight to the login call.
		if ("V".equals(userStatus)) {
			doLogin(STATUS_LOGIN_USER);
			return true;
		} else if ("D".equals(userStatus)) {
			doLogin(STATUS_LOGIN_USER);
			return true;
		}
		// "T" asks for confirmation first. Yes sends the validate-user call and No leaves the user
		// on the login screen with no request.
		if ("T".equals(userStatus)) {
			String title = getString(StringRes2.Login_MobileIdConfirmTitle);
			String message = getString(StringRes2.Login_MobileIdConfirmMessage);
			dismissNetDialog();
			showYesNoDialog(title, message, new YesNoListener() {
				public void performYes() {
					doLogin(STATUS_VALID_USER);
				}

				public void performNo() {
				}
			});
			return true;
		}
		// Any other status, including null, ends here without a further request.
		break;
		}
		return true;
	}

	/**
	 * Runs inside the STATUS_TOP sequence in doNetAccess. checkResponseCode throws on an error
	 * code, which stops the rest of that sequence.
	 */
	private AccountListResponse getAccountList() throws ResponseException2, HttpException, ConnectionException2, ServerException {
		updateNetDialogMessage(getString(StringRes2.NetDialog_GetAccountListMessage));
		PreferenceApi dataAccess = getDataAccessInstance(PreferenceApi.class);
		AccountRequest request = new AccountRequest(getSessionId());
		AccountListResponse response = dataAccess.getAccountList(request);
		checkResponseCode(response);

		mAccountList = response.getServiceAccountList();

		return response;
	}

	private MenuTreeResponse getAddressMenuTree() throws NetAccessException {
		updateNetDialogMessage(getString(StringRes2.NetDialog_AddressGetMenuTree));

        // Address menus need the service item named "Mss.do". Without it a NetAccessException
        // carrying the no-service message is thrown.
        ServiceItem serviceItem =
        		ServiceItemUtil.getServiceItem(mServiceList, "Mss.do");
        if (serviceItem == null) {
            throw new NetAccessException(getString(StringRes2.Alert_NoService));
        }

        MenuTreeRequest request = new MenuTreeRequest(getSessionId(), serviceItem.getProviderNo());
		MssDataAccess dataAccess = getDataAccessInstance(MssDataAccess.class);
		MenuTreeResponse response = dataAccess.getMenuTree(request);
		checkResponseCode(response);

		mAddressMenu = response.getMenuList();

		return response;
	}

	private CardGroupListResponse getCardGroupList() throws ResponseException2, HttpException, ConnectionException2, ServerException {
		updateNetDialogMessage(getString(StringRes2.NetDialog_GetCardGroupList));

		CardApi dataAccess = getDataAccessInstance(CardApi.class);
		CardGroupRequest request = new CardGroupRequest(getSessionId());
		CardGroupListResponse response = dataAccess.getCardGroupList(request);
		checkResponseCode(response);

		mCardGroupList = response.getGroupList();

		return response;
	}

	private ContactCardPage getCardList() throws ResponseException2, HttpException, ConnectionException2, ServerException {
		updateNetDialogMessage(getString(StringRes2.NetDialog_GetCardList));

		CardApi dataAccess = getDataAccessInstance(CardApi.class);
		ContactQuery request = new ContactQuery(getSessionId(), 1);
		ContactCardPage response = dataAccess.getCardList(request);
		checkResponseCode(response);

		mCardList = response.getCardList();

		return response;
	}

	/**
	 * Side length in pixels of each pincode number button, based on display height. For example,
	 * with height 1200 and a 30 px margin, the font size is 39 and the result is (1200 - 69) / 6 -
	 * 10 = 188 - 10 = 178.
	 */
	private int getContentSize() {
		Dimension d = AndroidDeviceHelper
				.getDisplaySize(((WindowManager) getSystemService(Context.WINDOW_SERVICE))
						.getDefaultDisplay());
		int margin = AndroidDeviceHelper
				.getDpiXPixel(getResources().getDisplayMetrics(), 10);
		return (d.y - (margin + getEditFontPixelSize())) / 6 - 10;
	}

	/**
	 * One fifth of a sixth of the height left after the margin. For example, with height 1200 and
	 * a 30 px margin: 1170 / 6 = 195 by integer division, then 195 * 0.2 = 39.
	 */
	private int getEditFontPixelSize() {
		Dimension d = AndroidDeviceHelper
				.getDisplaySize(((WindowManager) getSystemService(Context.WINDOW_SERVICE))
						.getDefaultDisplay());
		int margin = AndroidDeviceHelper
				.getDpiXPixel(getResources().getDisplayMetrics(), 10);
		return (int)((d.y - margin) / 6 * 0.2);
	}

	/**
	 * Returns null when there are no services, no icon IDs to fetch, or the icon call fails. A
	 * failed icon fetch therefore does not stop the STATUS_TOP sequence. mServiceList must already
	 * be loaded.
	 */
	private IconResponse getIconImage() {
		if (mServiceList.size() <= 0) {
			return null;
		}

		ResourceManager manager = new ResourceManager(this, mServiceList, getAuthKey());
		// Old resources are removed before new ones are requested, so icons from the earlier list
		// are cleared even when nothing new is fetched.
		manager.removeResources();
		IconService dataAccess = getDataAccessInstance(IconService.class);
		IconRequest request = new IconRequest(getSessionId());
		final int longSide = 100;
		// Requests 100 dp converted to pixels with rounding, capped at 200. For example, density
		// 1.5 gives 150, and density 3 gives 300.5, which is cut to 300 and capped to 200.
		request.setIconSize(Math.min(
				(int)(longSide * getResources().getDisplayMetrics().density + 0.5f),
				200));
		List<String> resourceIdList = manager.getIconIds();
		request.setIconList(resourceIdList);

		if (resourceIdList.size() > 0) {
			updateNetDialogMessage(getString(StringRes2.NetDialog_SetResourceListMessage));

			IconResponse response = null;
			try {
				response = dataAccess.getResource(request);
			} catch (NetAccessException e) {
				return null;
			}

			// Only a response that came back without an exception reaches here to replace the
			// manager's resources.
			manager.setResources(response.getResourceItem());
			return response;
		}

		return null;
	}

	protected View createLoginButton() {
		return findViewById(IdRes.Login_LoginBtn);
	}

	/**
	 * Builds a UserRequest for the given status and starts the network call; any status other than
	 * GET_USER, VALID_USER or LOGIN_USER sends nothing. Input is checked first, and an empty field
	 * shows an alert that lists each missing field.
	 */
	protected void doLogin(final int statusCode) {
		String userId = "";
		String password = "";
		String authKey = "";

		if(mCancel)
			return;

		StringBuilder alertMessage = new StringBuilder();
		boolean isValidate = true;

		userId = getUserId_2();
		password = getPassword();
		authKey = getAuthKey();

		// In a pincode screen mode the credentials come from PincodeUtil's stored values instead
		// of the edit fields.
		if (screenMode != 0) {
			userId = PincodeUtil.getUserId(this.mAppPrefs,this);
			password = PincodeUtil.getPassword(this.mAppPrefs,this);
			authKey = PincodeUtil.getAuthKey(this.mAppPrefs,this);
		}
		// The user ID check applies only when the running class is exactly the one returned by
		// getNsasLoginActivity. The password check applies in every class, and a password of only
		// spaces fails it.
		if (getClass() == getNsasLoginActivity()) {
			if (StringUtils.isEmpty(userId)) {
				isValidate = false;
				alertMessage.append(getString(StringRes2.Login_NullUserId));
			}
		}
		if (StringUtils.isEmpty(password.trim())) {
			alertMessage.append(getString(StringRes2.Login_NullPassword));
			isValidate = false;
		}

		if (!isValidate) {
			showAlert(
					getString(StringRes2.Alert_InputErrorTitle),
					alertMessage.append(
							getString(StringRes2.Login_NullAlertMessage))
							.toString());
			return;
		}

		String netDialogMessage = "";
		UserRequest request = new UserRequest();
		request.setParamter("username", userId);
		request.setParamter("password", password);
		request.setParamter("authKey", authKey);
		if (statusCode == STATUS_GET_USER) {
			request.setParamter("authMethod", getAuthMethod());
			netDialogMessage = getString(StringRes2.NetDialog_LoginUserMessage);
			showNetDialog(netDialogMessage);
		} else if (statusCode == STATUS_VALID_USER || statusCode == STATUS_LOGIN_USER) {
			if (statusCode == STATUS_VALID_USER) {
				netDialogMessage = getString(StringRes2.NetDialog_ValidUserMessage);
				showNetDialog(netDialogMessage);
			} else {
				netDialogMessage = getString(StringRes2.NetDialog_LoginUserMessage);
				updateNetDialogMessage(netDialogMessage);
			}
			// Only the validate and login calls send app version, mobile ID and device details;
			// GET_USER sends just the credentials and auth method.
			request.setParamter("version", mApplication.getAppVersion());
			request.setParamter("mobileID", getMobileId());
			request.setParamter("carrier", DeviceInfo.getCarrier(mApplication));
			request.setParamter("maker", DeviceInfo.getMaker());
			request.setParamter("modelName", DeviceInfo.getModelName());
			request.setParamter("osVersion", DeviceInfo.getOsVersion());
			request.setParamter("authMethod", getAuthMethod());
		} else {
			return;
		}
		startNetAccess(statusCode, request);
	}

	/**
	 * Returns the stored auth method, or "" when none is saved. saveAuthMethod writes it and
	 * clearAuthMethod removes it.
	 */
	protected String getAuthMethod() {
		return mAppPrefs.getString(getString(StringRes2.AppSharedPref_AuthMethod), "");
	}

	@Override
	protected ApiResponse doNetAccess(int statusCode, ApiRequest request) throws NetAccessException {
		ApiResponse response = null;
		DataAccess dataAccess = null;

		switch (statusCode) {
		case STATUS_GET_USER:
		case STATUS_VALID_USER:
		case STATUS_LOGIN_USER:
			dataAccess = getDataAccessInstance(DataAccess.class);
			break;
		case STATUS_TOP:
			// Config data is loaded before the service list. The service list must come before the
			// icon, card and address steps, which read mServiceList.
			LoginActivity.getConfigData(this);
			LoginActivity.getAttachConfig(this);

			getServiceList();
			getIconImage();
			getAccountList();

			ApkUpdateHelper.getApkInfos(this);

			// Card and address data are fetched only when their services are active, so the
			// related lists stay null otherwise.
			if (ServiceItemUtil.isServiceActive(mServiceList, "Card.do")) {
				getCardGroupList();
				getCardList();
			}

			if (ServiceItemUtil.isServiceActive(mServiceList, "Mss.do")) {
				getAddressMenuTree();
			}

			response = new ApiResponse();
			response.setCode(200);
			response.setText("success");
			break;
		}

		switch (statusCode) {
		case STATUS_GET_USER:
			response = dataAccess.getUser((UserRequest) request);
			break;
		case STATUS_VALID_USER:
			response = dataAccess.validUser((UserRequest) request);
			break;
		case STATUS_LOGIN_USER:
			response = dataAccess.loginUser((UserRequest) request);
			break;
		}

		return response;
	}

	/**
	 * Returns "" when no auth key has been stored; a subclass may override it.
	 */
	protected String getAuthKey() {
		return mAppPrefs.getString(getString(StringRes2.AppSharedPref_StoreAuthKey), "");
	}

	protected int getContentViewId() {
		return LayoutIds.login;
	}

	protected Class<?> getNsasFirstPasswordInputActivity() {
		return NsasFirstPasswordInputActivity.class;
	}

	protected Class<?> getNsasIcCardPasswordInputActivity() {
		return NsasIcCardPasswordInputActivity.class;
	}

	protected Class<?> getNsasLoginActivity() {
		return NsasLoginActivity.class;
	}

	protected String getPassword() {
		// Unlike getUserId_2, the password is not trimmed here, so surrounding spaces are sent as
		// typed.
		return mPasswordEdit.getText().toString();
	}

	private String getMobileId() {
		return mApplication.getMobileId(getUserId_2());
	}

	private ServiceListResponse getServiceList() throws ResponseException2, HttpException, ConnectionException2, ServerException {
		updateNetDialogMessage(getString(StringRes2.NetDialog_GetServiceListMessage));

		ServiceApi dataAccess = getDataAccessInstance(ServiceApi.class);
		ServiceRequest request = new ServiceRequest(getSessionId());
		ServiceListResponse response = dataAccess.getServiceList(request);
		checkResponseCode(response);

		mServiceList = response.getServiceItemList();

		return response;
	}

	protected String getUserId_2() {
		// Trimmed user ID from the edit field. The mobile ID, session setup, migration and the
		// stored user info all use this value.
		return mUserIdEdit.getText().toString().trim();
	}

	@Override
	protected void internal_onCreate() {
		setContentView(getContentViewId());

		ImageView logo = (ImageView) findViewById(IdRes.Login_AppLogo);
		logo.setImageDrawable(LogoUtil.getApplicationLogo(
				this, mApplication));

		String userId = mAppPrefs.getString(getString(StringRes2.AppSharedPref_StoreUserId), "");
		mUserIdEdit = (EditText) findViewById(IdRes.Login_Id);
		mUserIdEdit.setText(userId);
		mUserIdEdit.requestFocus();
		// -1 leaves no explicit focus target in that direction.
		mUserIdEdit.setNextFocusUpId(-1);
		mUserIdEdit.setNextFocusLeftId(-1);
		mUserIdEdit.setNextFocusDownId(IdRes.Login_Password);
		mUserIdEdit.setNextFocusRightId(IdRes.Login_Password);

		String password = mAppPrefs.getString(getString(StringRes2.AppSharedPref_StorePassword), "");
		mPasswordEdit = (EditText) findViewById(IdRes.Login_Password);
		mPasswordEdit.setText(password);
		mPasswordEdit.setNextFocusUpId(IdRes.Login_Password);
		mPasswordEdit.setNextFocusLeftId(IdRes.Login_Password);
		mPasswordEdit.setNextFocusDownId(IdRes.Login_LoginBtn);
		mPasswordEdit.setNextFocusRightId(IdRes.Login_LoginBtn);
		mPasswordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);

		View loginBtn = createLoginButton();
		loginBtn.setNextFocusUpId(IdRes.Login_Id);
		loginBtn.setNextFocusLeftId(IdRes.Login_Id);
		loginBtn.setNextFocusDownId(-1);
		loginBtn.setNextFocusRightId(-1);
		loginBtn.setOnClickListener(new View.OnClickListener(){

		@Override
			public void onClick(View v) {
				dismissInputMethodKey(v);
				// Login needs READ_PHONE_STATE. When it is missing, the permission is requested
				// and onRequestPermissionsResult continues the login if it is granted.
				if (!PermissionUtils.hasPermissions(NsasLoginActivity.this, REQUIRED_PERMISSIONS)) {
					setSkipSettingPrefData(true);
					ActivityCompat.requestPermissions(NsasLoginActivity.this,
							REQUIRED_PERMISSIONS.toArray(new String[0]),
							REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE);
					return;
				}
				onOkBtnClicked();
			}

		});

		((EditText) findViewById(IdRes.Login_AuthKey))
				.setVisibility(View.GONE);
		findViewById(IdRes.Login_EditUriBtn).setVisibility(View.GONE);

		mAlertImage = (ImageView) findViewById(IdRes.Login_AlertImage);
		mAlertImage.setVisibility(View.GONE);
		mAlertMessage = (TextView) findViewById(IdRes.Login_AlertMessage);
		mAlertMessage.setVisibility(View.GONE);
		findViewById(IdRes.PasslogicAuthPasswordInput_Navigation)
		.setVisibility(View.GONE);
	}

	/**
	 * Caps the level at 1 for shared terminals. For example, 3 becomes 1 and 0 stays 0.
	 */
	private void resetStorageLevelForSharedTerminal() {
		if (storageLevel > 1) {
			storageLevel = 1;
		}
	}

	private void saveAuthKey() {
		// Only the first-password-input screen stores the key, and only a non-empty one. The
		// stored value is whatever getAuthKey returns.
		if (getClass() != getNsasFirstPasswordInputActivity()) {
			return;
		}

		String authKey = getAuthKey();
		if (StringUtils.isEmpty(authKey)) {
			return;
		}

		SharedPreferences.Editor edit = mAppPrefs.edit();
		edit.putString(getString(StringRes2.AppSharedPref_StoreAuthKey),
				authKey);
		edit.commit();
	}

	private void saveAuthMethod() {
		// The auth method comes from the "AuthMethod" global object; nothing is written when it is
		// empty.
		String authMethodNo = (String)getGlobalObject("AuthMethod");
		if (StringUtils.isEmpty(authMethodNo)) {
			return;
		}
		SharedPreferences.Editor edit = mAppPrefs.edit();
		edit.putString(getString(StringRes2.AppSharedPref_AuthMethod), authMethodNo);
		edit.commit();
	}

	private void saveAutoOpen() {
		SharedPreferences.Editor edit = mAppPrefs.edit();
		// "forcing" stores the provider number and "none" stores "-1". Any other non-empty status
		// leaves FirstOpen unchanged but is itself saved under "autoOpenStatus".
		if ((!StringUtils.isEmpty(autoOpenStatus)) && 
				autoOpenStatus.equals("forcing")) {
			String provider = Integer.toString(autoOpenProviderNo);
			edit.putString("FirstOpen", provider);
		} else if ((!StringUtils.isEmpty(autoOpenStatus)) &&
				autoOpenStatus.equals("none")) {
			edit.putString("FirstOpen", "-1");
		}
		if(!StringUtils.isEmpty(autoOpenStatus))
			edit.putString("autoOpenStatus", autoOpenStatus);
		edit.commit();
	}

	private void saveDisplayFormat() {
		SharedPreferences.Editor edit = mAppPrefs.edit();
		// The server display format is written when formatExtortion is 0 or no UserInterface value
		// exists yet (read default 999). Otherwise the user's choice is kept. formatExtortion is
		// always stored.
		if (formatExtortion == 0 || mAppPrefs.getInt("UserInterface", 999) == 999) {
			edit.putInt("UserInterface", displayFormat);
		}
		edit.putInt("UserInterfaceSetting", formatExtortion);
		edit.commit();
	}

	private void saveTimeZoneType() {
		// Keeps a stored time zone type unless it is 0 or missing (999), then forces the server
		// value when that value is 0. For example, stored 2 with server 3 keeps 2, stored 2 with
		// server 0 gives 0, and missing with server 3 gives 3.
		int value = mAppPrefs.getInt("TimeZoneType", 999);
		SharedPreferences.Editor edit = mAppPrefs.edit();
		if (value == 0 || value == 999) {
			edit.putInt("TimeZoneType", timeZoneType);
		} else {
			edit.putInt("TimeZoneType", value);
		}
		if (timeZoneType == 0) {
			edit.putInt("TimeZoneType", timeZoneType);
		}
		edit.commit();
	}

	/**
	 * ID and password start as "" and are only filled when the level allows and the user's save
	 * flag is set, so every other case clears them in preferences. The omission value is lowered
	 * to fit the level. For example, level 2 with omission 3 gives 2, and level 1 with omission 2
	 * gives 1.
	 */
	private void saveUserInfo(int storageLevel) {
		String userId = "";
		String password = "";
		boolean deleteUserId = false;
		boolean deleteUserPass = false;
        
		boolean forceSaveUserId = mAppPrefs.getBoolean(getString(StringRes2.AppSharedPref_SaveIdKey), false);
		boolean forceSavePassword = mAppPrefs.getBoolean(getString(StringRes2.AppSharedPref_SavePasswordKey), false);
		int omission = mAppPrefs.getInt(getString(StringRes2.Omission), 0);

		// the higher the storage level, the more of the login data is kept
		switch(storageLevel) {
			case 1:
				if (omission >= 2) {
					omission = 1;
				}
				if (forceSaveUserId) {
					deleteUserId = true;
				}
				if (forceSavePassword) {
					deleteUserPass = true;
				}
				break;
			// Level 2 may keep the ID but never the password; the password save flag is switched
			// off.
			case 2:
				if (forceSaveUserId) {
					userId = getUserId_2();
				}
				if (omission == 3) {
					omission = 2;
				}
					
				if (forceSavePassword) {
					deleteUserPass = true;
				}
				break;
			case 3:
				if (forceSavePassword) {
					password = getPassword();
				}
				if (forceSaveUserId) {
					userId = getUserId_2();
				}
				break;
			// Level 0 or any value outside 1 to 3 keeps nothing, resets omission to 0 and switches
			// off both save flags.
			default:
				if (omission >= 1) {
					omission = 0;
				}
				if (forceSaveUserId) {
					deleteUserId = true;
				}
				if (forceSavePassword) {
					deleteUserPass = true;
				}
					break;
			}
		SharedPreferences.Editor edit = mAppPrefs.edit();
		edit.putString(getString(StringRes2.AppSharedPref_StoreUserId), userId);
		edit.putString(getString(StringRes2.AppSharedPref_StorePassword), password);
		edit.putInt(getString(StringRes2.AppSharedPref_StorageLevelKey), storageLevel);
        edit.putInt(getString(StringRes2.Omission), omission);
		if (deleteUserId) {
				edit.putBoolean(getString(StringRes2.AppSharedPref_SaveIdKey), false);
			}
		if (deleteUserPass) {
			edit.putBoolean(getString(StringRes2.AppSharedPref_SavePasswordKey), false);
		}
		edit.commit();
		}

	private void setTitle(String title, String subtitle){
		this.title.setText(title);
		this.subTitle.setText(subtitle);
	}

	/**
	 * Sizes every pincode number button as a square from getContentSize and attaches the shared
	 * click listener; PerfTimer measures the loop.
	 */
	private void setupPushNumberButton()
	{
		long tm = PerfTimer.start();
		for (final int id : PincodeActivity.numberPushButton)
		{
			int height = this.getContentSize();
			final View v = this.findViewById(id);
			android.view.ViewGroup.LayoutParams param = v.getLayoutParams();
			param.width = height;
			param.height = height;
			v.setLayoutParams(param);
			
			v.setOnClickListener(pushNumberButtonClickListner);
		}
		PerfTimer.end(tm);
	}

	/**
	 * Hands every login setting gathered so far to the IC card password screen, which returns
	 * through onActivityResult. Pincode details are added only when pincode is on. When
	 * pincodeUtli is null, no pincode extras are sent at all.
	 */
	final void showNsasIcCardPasswordInputActivity() {
		Class<?> c  = getNsasIcCardPasswordInputActivity();
		Intent intent = new Intent(NsasLoginActivity.this, c);
		intent.putExtra("bPwdExpired", mPwdExpired);
		intent.putExtra("autoEndTime", mAutoEndTime);
		intent.putExtra("storageLevel", storageLevel);
		intent.putExtra("userID", getUserId_2());
		intent.putExtra("password", getPassword());
		intent.putExtra("authKey", getAuthKey());
		intent.putExtra("timezoneType", timeZoneType);
		intent.putExtra("displayFormat", displayFormat);
		intent.putExtra("formatExtortion", formatExtortion);
		intent.putExtra("autoOpenStatus", autoOpenStatus);
		intent.putExtra("autoOpenProviderNo", autoOpenProviderNo);

		if (pincodeUtli != null) {
			intent.putExtra("ispincode", pincodeUtli.isPincode());
			if (pincodeUtli.isPincode()) {
				intent.putExtra("pincodeApplilock",
						pincodeUtli.getPincodeAppliLock());
				intent.putExtra("pincodeSimpleLogin",
						pincodeUtli.getPincodeSimpleLogin());
				intent.putExtra("pincodeTouchID",
						pincodeUtli.getPincodeTouchID());
				intent.putExtra("pincodeTouchIDRetry",
						pincodeUtli.getPincodeTouchIDRetry());
				intent.putExtra("pincodeTouchIDUsedStandard",
						pincodeUtli.getPincodeTouchIDUsedStandard());
				intent.putExtra("pincodeMaxLen", pincodeUtli.getPincodeMaxLen());
				intent.putExtra("pincodeLogoutMax",
						pincodeUtli.getPincodeLogoutMax());
			}
		}
  
		startActivityForResult(intent, REQUEST_CODE_NSAS_IC_CARD_PASSWORD_INPUT);
	}

	/**
	 * The 298 response must reach doPostNetGetUser to start the migration, so the base check is
	 * skipped for that case.
	 */
	@Override
	protected void checkResponseCode(ApiResponse response)
	throws ResponseException2 {
		// a 298 user response is handled by doPostNetGetUser (migration)
		if (response.getCode() == 298 && response instanceof UiDefaults) {
			return;
		}
		super.checkResponseCode(response);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On success the same settings as the STATUS_TOP path are saved. The pincode is saved with
		// null auth key and user ID here, and this screen then finishes.
		if (requestCode == REQUEST_CODE_NSAS_IC_CARD_PASSWORD_INPUT
				&& resultCode == RESULT_OK) {
			Intent i = new Intent();
			i.putExtra("bPwdExpired", mPwdExpired);
			saveUserInfo(storageLevel);
			saveTimeZoneType();
			saveDisplayFormat(); 
			pincodeUtli.savePincode(this.mAppPrefs, this, mApplication, null,
					null);
			saveAutoOpen();
			setResult(RESULT_OK, i);
			finish();
			// A password-expired flag in the returned data skips starting the login activity.
			if (data != null && data.getBooleanExtra("bPwdExpired", false)) {
			} else {
				startLoginActivity();
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	

	@Override
	protected void onClickLoginButton() {
		mCancel = false;
		mApplication.resetTimeoutOccured();
		mApplication.resetSecurityViolation();
		mAlertImage.setVisibility(View.GONE);
		mAlertMessage.setVisibility(View.GONE);

		doLogin(STATUS_GET_USER);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// In a pincode screen mode the pincode layout is rebuilt for the new configuration. The
		// views are re-found and resized, and any digits typed so far are discarded.
		if (pincodeView != null)
		{
			if(this.screenMode != 0){
				setContentView(getLayoutInflater().inflate(LayoutIds.pincode,null));
		 
				pincodeView = (PincodeNumberView)this.findViewById(IdRes.pincodeNumber);
				pincodeView.setCount(pincodeSize);
		 
				this.title = (EditText)findViewById(IdRes.editPincodeTitle);
				this.subTitle = (EditText)findViewById(IdRes.editPincodeSubTitle);
				this.buttonNext = (Button)findViewById(IdRes.btnNext);
		 
				this.title.setTextSize(TypedValue.COMPLEX_UNIT_PX,getEditFontPixelSize());
				this.subTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,getEditFontPixelSize());
				pincodeView.setCircleWidth(this.getEditFontPixelSize());
				this.setTitle(this.getString(StringRes2.PincodeTitle), this.getString(StringRes2.PincodeInputSubTitle));
				buttonNext.setText("Close");
		 
				setupPushNumberButton();
		 
				// The entered pincode is cleared before the view is redrawn, so the user starts
				// the entry again after rotation.
				strPincode = "";
				pincodeView.addNumber(0);
				pincodeView.invalidate();
			}
		}
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		internal_onCreate();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		// Back marks the application for exit and finishes this screen, and the key event is still
		// passed on to the base class.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			mApplication.setExitApplication(true);
			this.finish();
		}
		return super.onKeyDown(keyCode, e);
	}

	@Override
	protected void onNetAlertDataTimeout() {
		// The APN selection offer appears only when APN change is enabled; No does nothing.
		if (!mApnManager.isChangeApn()) {
			return;
		}
        showYesNoDialog(null,
                getString(StringRes2.ChangeApn_SelectDialogErrorMessage), new YesNoListener() {
            public void performYes() {
                mApnManager.showApnSelectDialog(true);
            }
                        
            public void performNo() {
            }
        });
    }
    
    @Override
	protected void onNetDialogCancelClicked() {
		// Setting the flag before the base handling makes any login that is chained later return
		// without sending.
		mCancel = true;
		super.onNetDialogCancelClicked();
    }
    

	/**
	 * Permissions the login button needs before it may start login. permissions() exposes this
	 * list.
	 */
	static final List<String> REQUIRED_PERMISSIONS
		= Collections.singletonList(Manifest.permission.READ_PHONE_STATE);

	private static final int REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE = 2351;

	public static List<String> permissions() {
		return REQUIRED_PERMISSIONS;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode != REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE) {
			return;
		}
		if (PermissionUtils.hasValidFeatureWithGrantedPermissions(PermissionUtils
				.grantedPermissionsFromResult(permissions,grantResults), REQUIRED_PERMISSIONS)) {
			onOkBtnClicked();
		} else {
			final String requiredPermission = Manifest.permission.READ_PHONE_STATE;
			final String permissionRequiredNotice = PermissionUtils.getPermissionRequiredNotice(this, requiredPermission);
			showAlert(getResources().getString(StringRes2.notice_permission_is_required_title), permissionRequiredNotice, new AlertCallback() {
				@Override
				public void perform() {
					PermissionUtils.gotoAppSetting(NsasLoginActivity.this);
				}
			});
			PermissionUtils.deniedPermissionsByNeverAskedAgain(this, permissions, grantResults);
			Log.d(TAG, "permission denied");
		}
	}

	/**
	 * Shared by the click listener and the permission result. It resets the same state as
	 * onClickLoginButton and starts from STATUS_GET_USER.
	 */
	final void onOkBtnClicked() {
		mCancel = false;
		mApplication.resetTimeoutOccured();
		mApplication.resetSecurityViolation();
		mAlertImage.setVisibility(View.GONE);
		mAlertMessage.setVisibility(View.GONE);
		doLogin(STATUS_GET_USER);
	}


	@Override
	protected void onResume() {
		// The global value is set before super.onResume, so the base class already sees it; any
		// screen mode other than 5 stores null.
		setGlobalObject("FujitsuAuthMode", (getLoginScreenMode() == 5 ? "0" : null));
		super.onResume();
		
		// Only the plain login class shows the alert area; subclasses return here.
		if (getClass() != getNsasLoginActivity()) {
			return;
		}

    	String topButton = mAppPrefs.getString("TOPBUTTON", null);
    	int simpleLogin = mAppPrefs.getInt("PincodeSimpleLogin", 99);
    	// Unless the top button preference is "ON", simple-login values 1 and 3 skip the alert
    	// handling.
    	if (topButton == null || !topButton.equals("ON")) {
    		if (simpleLogin == 1) {
    			return;
    		}
    		if (simpleLogin == 3) {
    			return;
    		}
    	}

		SecurityCheckType securityViolatedType = mApplication
		.getSecurityViolation();
		String errorMessage = null;
		// A security violation takes priority over an auto-logout timeout. When neither applies,
		// both alert views are hidden.
		if (securityViolatedType != SecurityCheckType.SAFETY) {
			errorMessage = SecurityAlerts.getAlertMessage(
					securityViolatedType, this, mApplication);
		} else {
			if (mApplication.isTimeoutOccured()) {
				errorMessage = getString(StringRes2.Login_AutoLogoutMessage);
			}
		}

		if (errorMessage != null) {
			mAlertMessage.setText(errorMessage);
		}

		int visibility = (errorMessage == null) ?
				View.GONE : View.VISIBLE;
				mAlertImage.setVisibility(visibility);
				mAlertMessage.setVisibility(visibility);
	}


	@Override
	protected void postCanceledDialog(){
		touchidReDisplay();
		super.postCanceledDialog();
	}

	@Override
	protected boolean postNetAccess(int statusCode, ApiResponse response) {
		if (!super.postNetAccess(statusCode, response)) {
			return false;
		}

		switch (statusCode) {
		case STATUS_TOP:

			dismissNetDialog();
			
			// The loaded lists are published as global objects for later screens; the card and
			// address lists are null when those services were inactive.
			setGlobalObject("ServiceList", mServiceList);
			setGlobalObject("AccountList", mAccountList);
			setGlobalObject("CardGroupList", mCardGroupList);
			setGlobalObject("CardList", mCardList);
			setGlobalObject("AddressMenuList", mAddressMenu);
			setGlobalObject("autoopenservice_didloginflag", "true");

			if (mAutoEndTime > 0) {
				// For example, an auto-end time of 15 sets a timer duration of 900; any value of 0
				// or below disables the timer.
				mApplication.setLogoutTimerDuration(mAutoEndTime * 60);
			} else {
				mApplication.setLogoutTimerDuration(0);
			}

			Intent i = new Intent();
			i.putExtra("bPwdExpired", mPwdExpired);
			saveUserInfo(storageLevel);
			saveTimeZoneType();
			saveDisplayFormat();
			saveAutoOpen();

			// pincodeUtli was created in doPostNetGetUser, which runs before any STATUS_TOP
			// request in this flow.
			pincodeUtli.savePincode(this.mAppPrefs, this, mApplication,
					getAuthKey(), getUserId_2());
			PincodeUtil.setUserInfo(mAppPrefs, mApplication.getApplicationContext(),getUserId_2(), getPassword(), getAuthKey());


			setResult(RESULT_OK, i);

			SelrerexApplication mapp = (SelrerexApplication) this.getApplication();
			Class<?> newClass = mapp.dispatchActivity(ActivityScreen.TOP_ACTIVITY);
			Intent dispatchAct = new Intent(NsasLoginActivity.this, newClass);
			dispatchAct.putExtra("LaunchFromEntry", true);
			dispatchAct.putExtra("bPwdExpired", mPwdExpired);
			// The top activity is started in a new task with the back stack above it cleared, and
			// this screen finishes.
			dispatchAct.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(dispatchAct);
			finish();
			return true;

		case STATUS_VALID_USER:
		case STATUS_LOGIN_USER:
			break;
		case STATUS_GET_USER:
		case STATUS_CONFIRM_VERSION:
			String userStatus =
			((UiDefaults) response).getStatus();
			if (userStatus != null) {
				mTempUserStatus = userStatus;
			}
			return doPostNetGetUser(statusCode, response);
		default:
			return true;
		}

		UiDefaults ud = (UiDefaults) response;

		String sessionId = ud.getSessionId();
		String userId = getUserId_2();
		String authKey = getAuthKey();

		// The session is registered before the logout timer is refreshed, so the timer runs for
		// the new session.
		mApplication.setLoginSession(userId, authKey, sessionId);

		mApplication.updateLogoutTimer();

		mPwdExpired = ud.isPwdExpired();

		mApplication.setSharedTerminal(ud.isSharedTerminal());
		// On a shared terminal, storage is capped at level 1, first-open is reset to "-1" and any
		// pincode setting is reset.
		if (ud.isSharedTerminal()) {
			resetStorageLevelForSharedTerminal();
			clearFirstOpenService();

			if (pincodeUtli != null) {
				pincodeUtli.resetPincode();
			}
		}

		// When the server allows skipping the other login steps, the auth method is saved and the
		// STATUS_TOP data load starts with no request object.
		if (ud.isSkipOtherLoginSequense()) {
			saveAuthMethod();

			startNetAccess(STATUS_TOP, null);
			return true;
		}

		// A non-empty error message is shown first, and the IC card password screen opens only
		// after the user closes the alert.
		String status = ud.getSkipOtherLoginSequenseErrorMessage();
		if(status != null && status.length() != 0) {
			dismissNetDialog();
			showAlert(getString(StringRes2.Generic_Error), status, new AlertCallback() {
				@Override
				public void perform() {
					showNsasIcCardPasswordInputActivity();
				}
			});
			return true;
		}

		showNsasIcCardPasswordInputActivity();

		return true;
	}

	@Override
	public void postNetAlertDialog() {
		touchidReDisplay();
		super.postNetAlertDialog();
	}

	@Override
	protected void showAuthMethodChangedAlert(String title, String message) {

		// The stored auth method is removed before the alert, so a restarted login sends an empty
		// auth method.
		clearAuthMethod();

		showAlert(title, message, new AlertCallback() {

			@Override
			public void perform() {
				// Result code 10 is returned to the caller as this screen restarts the login
				// activity and finishes.
				setResult(10, null);
				startLoginActivity();
				finish();
			}
		});
	}
	@Override
	public void showCertificateDialog(String hostName, SSLException ex,
		String certificateInformation, ResultCallback<ResponseChoice> callback) {
		super.showCertificateDialog(hostName, ex, certificateInformation,
				new ResultCallback<ResponseChoice>() {
					@Override
					public void callback(ResponseChoice value) {
						if (callback != null) {
							callback.callback(value);
						}
						if (value == null) {
							return;
						}
						touchidReDisplay();
					}
				});
	}
}
