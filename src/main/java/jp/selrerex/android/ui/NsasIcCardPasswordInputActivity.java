/*
 * Collects an IC card password, runs a second authentication step on top of the current login
 * session, then loads the user's services, icons, accounts, cards and address menu before opening
 * the top screen. doNsasAuthenticate checks the field and starts network id
 * STATUS_NSAS_AUTENTICATE. Each id is handled in doNetAccess and then in postNetAccess, and
 * postNetAccess chains a successful authentication into STATUS_TOP. The private get* helpers fill
 * the list fields during STATUS_TOP, and postNetAccess then publishes those lists as global
 * objects. It also stores login, display and PIN settings taken from the launching intent's extras
 * and switches to the top screen.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.List;

import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.data.session.ResponseException2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.image.ResourceManager;
import jp.selrerex.android.ui.util.PincodeUtil;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.address.AddressHolder;
import jp.selrerex.common.data.address.MenuTreeRequest;
import jp.selrerex.common.data.address.MenuTreeResponse;
import jp.selrerex.common.data.mss.MssDataAccess;
import jp.selrerex.common.data.auth.NsasAuthApi;
import jp.selrerex.common.data.auth.NsasAuthRequest;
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

public class NsasIcCardPasswordInputActivity extends BaseActivity {
	/**
	 * Auto-logout time in minutes, read from the intent in internal_onCreate; postNetAccess
	 * multiplies it by 60 for the logout timer, and zero or a negative value gives a duration of
	 * 0.
	 */
	private int mAutoEndTime = 0;
	/**
	 * Set when the network dialog is cancelled and cleared by the login button; while it is true,
	 * doNsasAuthenticate returns without sending anything.
	 */
	boolean mCancel = false;
	
	/**
	 * Filled by the get* helpers during STATUS_TOP and published by postNetAccess; the card and
	 * address lists keep their earlier value (null at first) when their service is not active.
	 */
	private List<ServiceItem> mServiceList = null;
	private List<ServiceAccount> mAccountList = null;
	private List<AddressHolder> mAddressMenu = null;
	private List<CardGroup> mCardGroupList = null;
	private List<ContactCard> mCardList = null;

	/**
	 * Network ids for the two chained stages; authentication must succeed before STATUS_TOP is
	 * started.
	 */
	private static final int STATUS_NSAS_AUTENTICATE	= 1;
	private static final int STATUS_TOP					= 2;
	
	/**
	 * Intent extra keys read in internal_onCreate and postNetAccess; they are public so that
	 * whoever launches this screen can fill them.
	 */
	public static final String KEY_USERID 					= "userID";
	public static final String KEY_AUTHKEY 					= "authKey";
	public static final String KEY_STORAGELEVEL 			= "storageLevel";
	public static final String KEY_TIMEZONETYPE				= "timezoneType";
	public static final String KEY_DISPLYAFORMAT			= "displayFormat";
	public static final String KEY_FORMATEXTORTION       	= "formatExtortion";
	public static final String KEY_AUTOOPEN_STATUS          = "autoOpenStatus";
	public static final String KEY_AUTOOPEN_PROVIDERNO      = "autoOpenProviderNo";
	public static final String KEY_ISPINCODE                = "ispincode";
	public static final String KEY_PINCODEAPPLILOCK         = "pincodeApplilock";
	public static final String KEY_PINCODESIMPLELOGIN       = "pincodeSimpleLogin";
	public static final String KEY_PINCODETOUCHID           = "pincodeTouchID";
	public static final String KEY_PINCODETOUCHIDRETRY      = "pincodeTouchIDRetry";
	public static final String KEY_PINCODETOUCHIDUSEDSTANDARD = "pincodeTouchIDUsedStandard";
	public static final String KEY_PINCODEMAXLEN            = "pincodeMaxLen";
	public static final String KEY_PINCODELOGOUTMAX         = "pincodeLogoutMax";
	public static final String KEY_AUTO_END_TIME			= "autoEndTime";
	public static final String KEY_PASSWORD                 = "password";

	/**
	 * Stage 1 casts the request to NsasAuthRequest and checks its response code; stage 2 ignores
	 * the request, which is null, and runs a chain of fetches; an unknown id returns null.
	 */
	protected ApiResponse doNetAccess(int netAccessId, ApiRequest request) throws NetAccessException {
		switch (netAccessId) {
		case STATUS_NSAS_AUTENTICATE:
			NsasAuthApi api = getDataAccessInstance(NsasAuthApi.class);
			ApiResponse authResponse = api.authenticate((NsasAuthRequest)request);
			checkResponseCode(authResponse);
			return authResponse;
		case STATUS_TOP:
			// Configuration is loaded before any list fetch.
			LoginActivity.getConfigData(this);
			LoginActivity.getAttachConfig(this);
			// getServiceList must run first, because getIconImage and both isServiceActive checks
			// read mServiceList.
			getServiceList();
            getIconImage();
			getAccountList();
			ApkUpdateHelper.getApkInfos(this);
			// Card groups and the card list are only fetched when the "Card.do" service is active.
			if (ServiceItemUtil.isServiceActive(mServiceList, "Card.do")) {
				getCardGroupList();
				getCardList();
			}
			if(ServiceItemUtil.isServiceActive(mServiceList, "Mss.do")) {
				getAddressMenuTree();
			}

			// Each helper reports failure by throwing, so reaching this point means success; a
			// synthetic 200 response lets postNetAccess treat the stage as done. A failed icon
			// fetch alone is swallowed inside getIconImage.
			ApiResponse response = new ApiResponse();
			response.setCode(200);
			response.setText("success");
			return response;
		default:
			break;
		}
		return null;
	}

	protected boolean postNetAccess(int netAccessId, ApiResponse response){
		// The base class gets the first check; when it rejects the response, nothing below runs.
		if (!super.postNetAccess(netAccessId, response)){
			return false;
		}

		switch (netAccessId) {
		case STATUS_NSAS_AUTENTICATE:
			// The auth method is saved before the second stage starts, which is given a null
			// request.
			saveAuthMethod();
			startNetAccess(STATUS_TOP, null);
			break;
		case STATUS_TOP:
			dismissNetDialog();

			setGlobalObject("ServiceList", mServiceList);
			setGlobalObject("AccountList", mAccountList);
			setGlobalObject("CardGroupList", mCardGroupList);
			setGlobalObject("CardList", mCardList);
			setGlobalObject("AddressMenuList", mAddressMenu);

			// Marks that a login has completed, for code that reads this global flag.
			setGlobalObject("autoopenservice_didloginflag", "true");

			Intent intent = getIntent();
			String userId = intent.getStringExtra(KEY_USERID);
			String password = intent.getStringExtra(KEY_PASSWORD);
			String authKey = intent.getStringExtra(KEY_AUTHKEY);
			// Missing extras fall back to defaults: storage level 0 takes the "no saving" branch
			// of saveUserInfo, and the format-override flag defaults to 1.
			saveUserInfo(intent.getIntExtra(KEY_STORAGELEVEL, 0), userId, password);
			saveTimeZoneType(intent.getIntExtra(KEY_TIMEZONETYPE, 0));
			saveDisplayFormat(intent.getIntExtra(KEY_FORMATEXTORTION, 1),
							  intent.getIntExtra(KEY_DISPLYAFORMAT, 0));
			saveAutoOpen(intent.getStringExtra(KEY_AUTOOPEN_STATUS), intent.getIntExtra(KEY_AUTOOPEN_PROVIDERNO, 0));

			PincodeUtil pincodeUtil = new PincodeUtil();
			// The PIN settings are copied from the extras only when PIN use is on; otherwise the
			// flag is forced false and "PincodeSetting" is set to "false". In both cases
			// savePincode still runs.
			boolean isPincode = intent.getBooleanExtra(KEY_ISPINCODE, false);
			pincodeUtil.setIsPincode(isPincode);
			if(isPincode){
				mApplication.setGlobalObject("PincodeSetting", "true");
				pincodeUtil.setPincodeAppliLock(intent.getIntExtra(KEY_PINCODEAPPLILOCK, 0));
				pincodeUtil.setPincodeSimpleLogin(intent.getIntExtra(KEY_PINCODESIMPLELOGIN, 0));
				pincodeUtil.setPincodeTouchID(intent.getIntExtra(KEY_PINCODETOUCHID, 0));
				pincodeUtil.setPincodeTouchIDRetry(intent.getIntExtra(KEY_PINCODETOUCHIDRETRY, 0));
				pincodeUtil.setPincodeTouchIDUsedStandard(intent.getIntExtra(KEY_PINCODETOUCHIDUSEDSTANDARD, 0));
				// Defaults when the extras are absent are a maximum PIN length of 4 and a logout
				// limit of 3.
				pincodeUtil.setPincodeMaxLen(intent.getIntExtra(KEY_PINCODEMAXLEN, 4));
				pincodeUtil.setPincodeLogoutMax(intent.getIntExtra(KEY_PINCODELOGOUTMAX, 3));
			}else{
				mApplication.setGlobalObject("PincodeSetting", "false");
				pincodeUtil.setIsPincode(false);
			}
			pincodeUtil.savePincode(mAppPrefs, this, mApplication, authKey, userId);
			PincodeUtil.setUserInfo(mAppPrefs, mApplication.getApplicationContext(), userId, password, authKey);

	        // For example, an auto-end time of 15 minutes gives a logout timer of 900 seconds.
	        if (mAutoEndTime > 0)
	        	mApplication.setLogoutTimerDuration(mAutoEndTime*60);
	        else
	        	mApplication.setLogoutTimerDuration(0);


	        // This screen reports RESULT_OK and finishes before the top activity is started; the
	        // startActivity call below still runs within this same method.
	        setResult(Activity.RESULT_OK, null);
	        finish();


			// The top screen's class comes from the application's dispatcher; the NEW_TASK and
			// CLEAR_TOP flags together with "LaunchFromEntry" start it as the entry point, and the
			// password-expired flag is passed through from this intent.
			Class activityClass = ((SelrerexApplication)getApplication()).dispatchActivity(ActivityScreen.TOP_ACTIVITY);
			Intent i = new Intent(this, activityClass);
			i.putExtra("LaunchFromEntry", true);
			i.putExtra("bPwdExpired", intent.getBooleanExtra("bPwdExpired", false));
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			return true;
		default:
			break;
		}

		return true;
	}

	/**
	 * The given message is ignored and a session-timeout text is shown instead; confirming clears
	 * the session and closes this screen.
	 */
	protected void showReLogin(String title, String message){
		showAlert(title, getString(StringRes2.NsasIcCardPasswordInput_SessionTimeout), new AlertCallback(){
			public void perform(){
				mApplication.clearSession();
				finish();
			}
		});
	}

	/**
	 * Records the cancel before the base class handles it, so a queued doNsasAuthenticate does
	 * nothing.
	 */
	protected void onNetDialogCancelClicked(){
		mCancel = true;
		super.onNetDialogCancelClicked();
	}

	protected int getContentViewId(){
		return LayoutIds.passwordinput;
	}

    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        internal_onCreate();
    }

    /**
     * Reads the auto-end time, sets the hint and button labels, and wires the buttons; the back
     * button clears the session before leaving.
     */
    protected void internal_onCreate() {
        setContentView(getContentViewId());

        Intent intent = getIntent();
        mAutoEndTime = intent.getIntExtra(KEY_AUTO_END_TIME, 0);

        mIcCardPasswordEdit = ((EditText)findViewById(IdRes.PasswordInput_Password));
        mIcCardPasswordEdit.setHint(getString(StringRes2.NsasIcCardPasswordInput_PasswordHint));

        Button backBtn = (Button)findViewById(IdRes.Navigation_BackBtn);
		backBtn.setText(getString(StringRes2.NsasIcCardPasswordInput_BackBtnLabel));

		Button doneBtn = (Button)findViewById(IdRes.Navigation_DoneBtn);
		doneBtn.setText(getString(StringRes2.NsasIcCardPasswordInput_LoginBtnLabel));

		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mApplication.clearSession();
				dismissInputMethodKey(v);
				finish();
			}
		});

		doneBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cancel flag is reset so that a retry after a cancelled dialog can send
				// again.
				mCancel = false;
				dismissInputMethodKey(v);
				doNsasAuthenticate();
			}
		});
    }

	/**
	 * Back clears the session and finishes, but the event is still passed on to the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			mApplication.clearSession();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	final void doNsasAuthenticate() {
		if (mCancel){
			return;
		}
		String nsasIcPassword = mIcCardPasswordEdit.getText().toString();

        // Input that is only whitespace counts as empty; the untrimmed text is what gets sent.
        if (StringUtils.isEmpty(nsasIcPassword.trim())) {
			showAlert(getString(StringRes2.Alert_InputErrorTitle), getString(StringRes2.NsasIcCardPasswordInput_NullPassword) + getString(StringRes2.Login_NullAlertMessage));
			return;
        }


     	// The request pairs the existing login session with the IC card password.
     	NsasAuthRequest request = new NsasAuthRequest(mApplication.getLoginSession(), nsasIcPassword);

     	showNetDialog(getString(StringRes2.NetDialog_NsasAutenticate));
		startNetAccess(STATUS_NSAS_AUTENTICATE, request);
	}

	/**
	 * Like the other fetch helpers, this updates the dialog text, sends the session id, checks the
	 * response code, then stores the returned list in its field.
	 */
	private AccountListResponse getAccountList()throws ResponseException2, HttpException, ConnectionException2, ServerException {
    	updateNetDialogMessage(getString(StringRes2.NetDialog_GetAccountListMessage));
    	PreferenceApi api = getDataAccessInstance(PreferenceApi.class);
    	AccountListResponse response = api.getAccountList(new AccountRequest(getSessionId()));
    	checkResponseCode(response);
    	mAccountList = response.getServiceAccountList();

    	return response;

    }

	private CardGroupListResponse getCardGroupList() throws ResponseException2, HttpException, ConnectionException2, ServerException {
		updateNetDialogMessage(getString(StringRes2.NetDialog_GetCardGroupList));
		CardGroupRequest request = new CardGroupRequest(getSessionId());
		CardApi api = getDataAccessInstance(CardApi.class);
		CardGroupListResponse response = api.getCardGroupList(request);
		checkResponseCode(response);
		mCardGroupList = response.getGroupList();

		return response;
	}

	private ContactCardPage getCardList() throws ResponseException2, HttpException, ConnectionException2, ServerException {
		updateNetDialogMessage(getString(StringRes2.NetDialog_GetCardList));
		// Only page 1 of the contact cards is requested.
		ContactQuery request = new ContactQuery(getSessionId(), 1);
		CardApi api = getDataAccessInstance(CardApi.class);
		ContactCardPage response = api.getCardList(request);
		checkResponseCode(response);
		mCardList = response.getCardList();
		return response;
	}

	private MenuTreeResponse getAddressMenuTree() throws NetAccessException {
		updateNetDialogMessage(getString(StringRes2.NetDialog_AddressGetMenuTree));

		// A missing "Mss.do" item is reported as a NetAccessException, which fails the whole
		// STATUS_TOP stage.
		ServiceItem service = ServiceItemUtil.getServiceItem(mServiceList, "Mss.do");
		if (service == null) {
			throw new NetAccessException(getString(StringRes2.Alert_NoService));
		}

		String sessionId = getSessionId();
		int provider = service.getProviderNo();
		MenuTreeRequest req = new MenuTreeRequest(sessionId, provider);

		MssDataAccess api = getDataAccessInstance(MssDataAccess.class);
		MenuTreeResponse menuTree = api.getMenuTree(req);

		checkResponseCode(menuTree);
		mAddressMenu = menuTree.getMenuList();
		return menuTree;
	}

	private ServiceListResponse getServiceList() throws ResponseException2, HttpException, ConnectionException2, ServerException {
    	updateNetDialogMessage(getString(StringRes2.NetDialog_GetServiceListMessage));
    	ServiceApi api = getDataAccessInstance(ServiceApi.class);
    	ServiceListResponse response = api.getServiceList(new ServiceRequest(getSessionId()));
    	checkResponseCode(response);

    	mServiceList = response.getServiceItemList();

    	return response;
    }

    /**
     * Returns null when there are no services, when no icon ids are needed, or when the icon
     * request fails; none of these stops login. It expects mServiceList to be non-null, since
     * getServiceList has already run.
     */
    private IconResponse getIconImage() {
		if (mServiceList.size() > 0) {
            String authKey = getSavedAuthKey();
			ResourceManager rManager = new ResourceManager(this, mServiceList, authKey);

			// removeResources is called before the fetch, and a failed request returns before
			// setResources runs.
			rManager.removeResources();
			IconService api = getDataAccessInstance(IconService.class);

			IconRequest req = new IconRequest(getSessionId());

			final float density = getResources().getDisplayMetrics().density;
			// The icon size is 100 dp converted to pixels and rounded. Density 1.5 gives 150.5, so
			// 150; density 3 gives 300.5, so 300, which the cap below lowers to 200.
			int imageSize = (int)(100 * density + 0.5f);
			final int IMAGESIZE_MAX = 200;
			if (imageSize > IMAGESIZE_MAX){
				imageSize = IMAGESIZE_MAX;
			}

			req.setIconSize(imageSize);
			List<String> list = rManager.getIconIds();
			req.setIconList(list);
			if (list.size() > 0) {
				updateNetDialogMessage(getString(StringRes2.NetDialog_SetResourceListMessage));
				IconResponse response;
				try {
					response = api.getResource(req);
				} catch (NetAccessException e) {
					return null;
				}
				rManager.setResources(response.getResourceItem());
				return response;
			}
		}

		return null;
	}

    /**
     * Nothing is written when no "AuthMethod" global object is set.
     */
    private void saveAuthMethod(){
    	String authMethod = (String)getGlobalObject("AuthMethod");
		if (StringUtils.isEmpty(authMethod)){
			return;
		}
		SharedPreferences.Editor editor = mAppPrefs.edit();
		String keyAuthMethod = getString(StringRes2.AppSharedPref_AuthMethod);
		editor.putString(keyAuthMethod, authMethod);
		editor.commit();
    }

	/**
	 * Level 3 stores the ID and password when their save flags are on. Level 2 stores only the ID.
	 * Level 1 and any other level store neither, and each clears a save flag that is on. Omission
	 * is lowered per level: level 1 caps it at 1, level 2 turns 3 into 2, and the default branch
	 * sets it to 0.
	 */
	private void saveUserInfo(int storageLevel, String userId, String password) {
		boolean saveId = mAppPrefs.getBoolean(getString(StringRes2.AppSharedPref_SaveIdKey), false);
		boolean savePwd = mAppPrefs.getBoolean(getString(StringRes2.AppSharedPref_SavePasswordKey), false);
		String newUserId = "";
		String newPassword = "";
		boolean storePassword = false;
		boolean removeIdKey = false;
		int omission = mAppPrefs.getInt(getString(StringRes2.Omission), 0);

		// Example: level 2 with both flags on and omission 3 stores the user ID and an empty
		// password, sets omission to 2, and turns the save-password flag off.
		switch (storageLevel) {
		case 1:
			newUserId = "";
			storePassword = false;
			newPassword = "";
			removeIdKey = false;
			if (omission >= 2) {
				omission = 1;
			}
			if (saveId) {
				removeIdKey = true;
			}
			if (savePwd) {
				storePassword = true;
			}
			break;
		case 2:
			// IDのみ保存
			newUserId = "";
			storePassword = false;
			newPassword = "";
			removeIdKey = false;
			if (omission == 3) {
				omission = 2;
			}
			if (saveId) {
				newUserId = userId;
			}
			if (savePwd) {
				storePassword = true;
			}
			break;
		case 3:
			// ID&PWを保存
			newUserId = "";
			storePassword = false;
			newPassword = "";
			removeIdKey = false;
			if (savePwd) {
				newPassword = password;
			}
			if (saveId) {
				newUserId = userId;
			}
			break;
		default:
			// 保存なし
			newUserId = "";
			storePassword = false;
			newPassword = "";
			removeIdKey = false;
			if (omission >= 1) {
				omission = 0;
			}
			if (saveId) {
				removeIdKey = true;
			}
			if (savePwd) {
				storePassword = true;
			}
			break;
		}

		SharedPreferences.Editor editor = mAppPrefs.edit();
		editor.putString(getString(StringRes2.AppSharedPref_StoreUserId), newUserId);
		editor.putString(getString(StringRes2.AppSharedPref_StorePassword), newPassword);
		editor.putInt(getString(StringRes2.AppSharedPref_StorageLevelKey), storageLevel);
		editor.putInt(getString(StringRes2.Omission), omission);

		if (removeIdKey) {
			editor.putBoolean(getString(StringRes2.AppSharedPref_SaveIdKey), false);
		}
		if (storePassword) {
			editor.putBoolean(getString(StringRes2.AppSharedPref_SavePasswordKey), false);
		}
		editor.commit();
	}

	private void saveTimeZoneType(int timezoneType) {
		// 999 is the default for a missing value, so it marks "never stored".
		int oldTimezoneType = mAppPrefs.getInt("TimeZoneType", 999);
		int newTimeZonetype;

		// An incoming 0 is always written. A non-zero type replaces the stored one only when the
		// stored value is 0 or missing. For example, stored 2 and incoming 5 keep 2.
		if(timezoneType == 0) {
			newTimeZonetype = timezoneType;
		} else if(oldTimezoneType == 0 || oldTimezoneType == 999){
			newTimeZonetype = timezoneType;
		} else {
			newTimeZonetype = oldTimezoneType;
		}

		SharedPreferences.Editor editor = mAppPrefs.edit();
		editor.putInt("TimeZoneType", newTimeZonetype);
		editor.commit();
	}

	private void saveDisplayFormat(int formatExtortion, int displayFormat) {
		SharedPreferences.Editor editor = mAppPrefs.edit();
		// The display format is overwritten only when the override flag is 0 or no format has been
		// stored yet; the flag itself is always saved.
		if (formatExtortion == 0 || mAppPrefs.getInt("UserInterface", 999) == 999){
			editor.putInt("UserInterface", displayFormat);
		}
		editor.putInt("UserInterfaceSetting", formatExtortion);

		editor.commit();
	}

	private void saveAutoOpen(String autoOpenStatus, int autoOpenProviderNo) {
		SharedPreferences.Editor editor = mAppPrefs.edit();
		// "forcing" stores the provider number as FirstOpen, "none" stores "-1", and any other
		// non-empty status only records the status. An empty or null status writes nothing, but
		// the commit still runs.
		if(!StringUtils.isEmpty(autoOpenStatus) && autoOpenStatus.equals("forcing")){
			editor.putString("FirstOpen", Integer.toString(autoOpenProviderNo));
		}else if(!StringUtils.isEmpty(autoOpenStatus) && autoOpenStatus.equals("none")){
			editor.putString("FirstOpen", "-1");
		}
		if(!StringUtils.isEmpty(autoOpenStatus)){
			editor.putString("autoOpenStatus", autoOpenStatus);
		}
		editor.commit();
	}

	/**
	 * Assigned in internal_onCreate and read by doNsasAuthenticate, so authentication must not be
	 * started before the screen is created.
	 */
	private EditText mIcCardPasswordEdit;

}
