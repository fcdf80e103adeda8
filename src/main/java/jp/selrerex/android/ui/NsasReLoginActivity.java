/*
 * Runs a re-login screen that takes only a password, with the user ID and auth key coming from the
 * application and preferences. A button press sends a get-user request, and postNetAccess hands
 * its UiDefaults response to doPostNetGetUser. That method applies the server settings and may
 * migrate or show a version alert, then branches on the returned status to a validate or login
 * request. A successful validate or login stores the session and either finishes the screen or
 * opens the IC card password screen. The mCancel flag, cleared on each button press and set when
 * the network dialog is cancelled, stops further requests in that chain.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import javax.net.ssl.SSLException;

import jp.selrerex.android.data.session.ResponseException2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes;
import jp.selrerex.android.ui.fragment.ResponseChoice;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;
import jp.selrerex.android.ui.util.DeviceInfo;
import jp.selrerex.android.ui.util.LogoUtil;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.PincodeUtil;
import jp.selrerex.android.ui.util.VersionUtil;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.NetAccessListener;
import jp.selrerex.common.data.RequestData;
import jp.selrerex.common.data.access.ApiRequest;
import jp.selrerex.common.data.access.DataAccess;
import jp.selrerex.common.data.base.UiDefaults;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;
import jp.selrerex.common.util.callbacks.ResultCallback;

public class NsasReLoginActivity extends TimerBaseActivity implements NetAccessListener {
    /**
     * Step ids: doLogin and doNetAccess pick the request from them, and postNetAccess picks the
     * response handling; STATUS_CONFIRM_VERSION is never sent, only used to replay a get-user
     * response.
     */
    protected static final int STATUS_GET_USER = 1;
    protected static final int STATUS_CONFIRM_VERSION = 3;
    protected static final int STATUS_VALID_USER = 4;
    protected static final int STATUS_LOGIN_USER = 5;

    private EditText mPasswordEdit;
    /**
     * Set when the network dialog is cancelled and cleared on each login button press; doLogin
     * does nothing while it is set, so queued callbacks (migration, Yes answer) can't restart the
     * chain.
     */
    boolean mCancel;

    public NsasReLoginActivity() {
        mCancel = false;
    }

    @Override
    protected void checkResponseCode(ApiResponse response) throws ResponseException2 {
        // A 298 response carrying UiDefaults skips the base check so it reaches doPostNetGetUser,
        // which runs the migration branch for that code.
        if (response.getCode() == 298 && response instanceof UiDefaults) {
            return;
        } else {
            super.checkResponseCode(response);
        }
    }

    /**
     * Returns true on every path. For STATUS_GET_USER without code 298 and without a version
     * alert, control falls through into the STATUS_CONFIRM_VERSION status check after the settings
     * are applied.
     */
    private boolean doPostNetGetUser(int id, ApiResponse response) {
        switch (id) {
            case STATUS_GET_USER:
                if (response.getCode() == 298) {
                    // Once migration completes, the callback repeats the get-user request; doLogin
                    // ignores it if the user cancelled in the meantime.
                    migrate(getAuthKey(), getUserId_2(), response.getMigrationURL(),
                            new SimpleCallback() {
                                @Override
                                public void perform() {
                                    doLogin(STATUS_GET_USER);
                                }
                            });
                    return true;
                } else {
                    UiDefaults defaults = (UiDefaults) response;

                    if (defaults.isAutoEnd()) {
                        int time = defaults.getAutoEndTime();
                        // The server value is multiplied by 60: an auto-end time of 15 sets a
                        // duration of 900; 0 disables the timer when auto-end is off.
                        mApplication.setLogoutTimerDuration(time * 60);
                    } else {
                        mApplication.setLogoutTimerDuration(0);
                    }
                    // Rewrites stored ID, password and save flags to match the server storage
                    // level before anything else uses them.
                    saveUserInfo(defaults.getStorageLevel());

                    mApplication.setEnableChangeApn(defaults.isChangeApn());
                    saveTimeZoneType(defaults.getmTimeZoneType());
                    mApplication.setApiKey(defaults.getApiKey());
                    mApplication.setCalendarUIDefault(defaults.getCalendarUIDefault());
                    mApplication.setCalendarUISelectable(defaults.getCalendarUISelectable());
                    mApplication.setAddressUIDefault(defaults.getAddressUIDefault());
                    mApplication.setAddressUISelectable(defaults.getAddressUISelectable());
                    mApplication.setMailUIDefault(defaults.getMailUIDefault());
                    mApplication.setMailUISelectable(defaults.getMailUISelectable());
                    mApplication.setEnableAddressExport(defaults.isEnableAddressExport());
                    mApplication.setEnableAddressImport(defaults.isEnableAddressImport());

                    PincodeUtil p = new PincodeUtil();
                    if (defaults.isPincode()) {
                        mApplication.setGlobalObject("PincodeSetting", "true");
                        p.setIsPincode(true);
                        p.setPincodeAppliLock(defaults.getPincodeAppliLock());
                        p.setPincodeSimpleLogin(defaults.getPincodeSimpleLogin());
                        p.setPincodeTouchID(defaults.getPincodeTouchID());
                        p.setPincodeTouchIDRetry(defaults.getPincodeTouchIDRetry());
                        p.setPincodeTouchIDUsedStandard(defaults.getPincodeTouchIDUsedStandard());
                        p.setPincodeMaxLen(defaults.getPincodeMaxLen());
                        p.setPincodeLogoutMax(defaults.getPincodeLogoutMax());
                    } else {
                        mApplication.setGlobalObject("PincodeSetting", "false");
                        p.setIsPincode(false);
                    }
                    // The pincode settings are written whether pincode is on or off, so turning it
                    // off on the server also overwrites earlier local settings.
                    p.savePincode(mAppPrefs, this, mApplication, getAuthKey(), getUserId_2());

                    if (defaults.getServerVersion() != null) {
                        Log.i(getClass().getSimpleName(), "find server version:" + defaults.getServerVersion());
                        mApplication.setServerVersion(defaults.getServerVersion());
                    } else {
                        mApplication.resetServerVersion();
                    }

                    if (!StringUtils.isEmpty(defaults.getVersion())) {

                        if (isDebugMode()) {
                            String logMessage = String.format("app Verson [%s] server expected version [%s]",
                                    mApplication.getAppVersion(), defaults.getVersion());
                            Log.v(getClass().getSimpleName(), logMessage);
                        }
                        // When the server's expected version is above the app version, the alert
                        // is shown and this method returns at once; the status check then runs
                        // only after the alert is closed.
                        if (VersionUtil.isOver(defaults.getVersion(), mApplication.getAppVersion())) {
                            String message =
                                    String.format(
                                            getString(StringRes.Login_VersionUpMessage),
                                            defaults.getVersion());
                            AlertCallback alertCallback = new AlertCallback() {
                                @Override
                                public void perform() {
                                    String message = getString(StringRes.NetDialog_LoginUserMessage);
                                    showNetDialog(message);
                                    // Replays the same response through postNetAccess with
                                    // STATUS_CONFIRM_VERSION, so the base checks run again before
                                    // the status switch below.
                                    postNetAccess(STATUS_CONFIRM_VERSION, response);
                                }
                            };
                            dismissNetDialog();
                            showAlert(getString(StringRes.Login_VersionUpTitle),
                                    message, alertCallback);
                            return true;
                        }
                    }
                }
            case STATUS_CONFIRM_VERSION:
                String status = ((UiDefaults) response).getStatus();
                // V or D goes straight to the login request, T asks the user first and sends a
                // validate request on Yes, and any other status does nothing further.
                if ("V".equals(status) || "D".equals(status)) {
                    doLogin(STATUS_LOGIN_USER);
                } else if ("T".equals(status)) {
                    String title = getString(StringRes.Login_MobileIdConfirmTitle);
                    String message = getString(StringRes.Login_MobileIdConfirmMessage);
                    YesNoListener yesNoListener = new YesNoListener() {
                        @Override
                        public void performYes() {
                            doLogin(STATUS_VALID_USER);
                        }

                        @Override
                        public void performNo() {
                        }
                    };
                    dismissNetDialog();
                    showYesNoDialog(title, message, yesNoListener);
                }
                break;

        }
        return true;
    }

    /**
     * Side length for each pincode number button: (display height minus a 10-dp toolbar and one
     * edit font height) divided by 6, less 10. With height 1920, a toolbar of 30 px and a font of
     * 63 px: (1920 - 93) / 6 = 304, minus 10 gives 294.
     */
    private int getContentSize() {
        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        AndroidDeviceHelper.Dimension d = AndroidDeviceHelper.getDisplaySize(display);

        final int toolBarDpi = 10;
        int toolBarPixel = AndroidDeviceHelper.getDpiXPixel(getResources().getDisplayMetrics(), toolBarDpi);
        return ((d.y - (toolBarPixel + getEditFontPixelSize())) / 6) - 10;
    }

    private int getEditFontPixelSize() {
        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        AndroidDeviceHelper.Dimension d = AndroidDeviceHelper.getDisplaySize(display);
        int toolBarPixel = AndroidDeviceHelper.getDpiXPixel(getResources().getDisplayMetrics(), 10);
        double editTextScale = 0.2;
        // Integer division comes first, then the 0.2 scale: height 1920 with a 30-px toolbar gives
        // (1890 / 6) = 315, times 0.2 = 63 px.
        return (int) ((double) ((d.y - toolBarPixel) / 6) * editTextScale);
    }

    protected View createLoginButton() {
        return findViewById(IdRes.Login_LoginBtn);
    }

    protected void doLogin(int id) {
        if (mCancel) {
            return;
        }
        String userId = getUserId_2();
        String authKey = getAuthKey();
        String password = getPassword();
        // In a non-zero screen mode the credentials come from the pincode preferences instead of
        // the application and the password field.
        if (screenMode != 0) {
            userId = PincodeUtil.getUserId(mAppPrefs, this);
            password = PincodeUtil.getPassword(mAppPrefs, this);
            authKey = PincodeUtil.getAuthKey(mAppPrefs, this);
        }

        // A blank or whitespace-only password shows an input error and sends nothing.
        if (StringUtils.isEmpty(password.trim())) {
            String title = getString(StringRes.Alert_InputErrorTitle);
            String message = getString(StringRes.Login_NullPassword) + getString(StringRes.Login_NullAlertMessage);
            showAlert(title, message);
            return;
        }

        ApiRequest request = new ApiRequest();
        request.setParamter("username", userId);
        request.setParamter("password", password);
        request.setParamter("authKey", authKey);

        switch (id) {
            case STATUS_GET_USER:
                String message = getString(StringRes.NetDialog_LoginUserMessage);
                showNetDialog(message);
                break;
            // Validate and login requests also carry the app version, mobile ID, device details
            // and the stored auth method.
            case STATUS_VALID_USER:
                message = getString(StringRes.NetDialog_ValidUserMessage);
                showNetDialog(message);
                request.setParamter("version", mApplication.getAppVersion());
                request.setParamter("mobileID", getMobileId());
                request.setParamter("carrier", DeviceInfo.getCarrier(mApplication));
                request.setParamter("maker", DeviceInfo.getMaker());
                request.setParamter("modelName", DeviceInfo.getModelName());
                request.setParamter("osVersion", DeviceInfo.getOsVersion());
                request.setParamter("authMethod", getAuthMethod());
                break;
            case STATUS_LOGIN_USER:
                message = getString(StringRes.NetDialog_LoginUserMessage);
                // Only updates the text of the dialog already open from the get-user or
                // version-alert step instead of opening another.
                updateNetDialogMessage(message);
                request.setParamter("version", mApplication.getAppVersion());
                request.setParamter("mobileID", getMobileId());
                request.setParamter("carrier", DeviceInfo.getCarrier(mApplication));
                request.setParamter("maker", DeviceInfo.getMaker());
                request.setParamter("modelName", DeviceInfo.getModelName());
                request.setParamter("osVersion", DeviceInfo.getOsVersion());
                request.setParamter("authMethod", getAuthMethod());
                break;
            default:
                // Any other id, including STATUS_CONFIRM_VERSION, returns without a request.
                return;
        }
        startNetAccess(id, request);
    }

    @Override
    protected ApiResponse doNetAccess(int i, jp.selrerex.common.data.ApiRequest requestData) throws HttpException, ServerException {
        // Maps each step id to its DataAccess call; any other id gives null.
        DataAccess data = getDataAccessInstance(DataAccess.class);
        switch (i) {
            case STATUS_GET_USER:
                return data.getUser((ApiRequest) requestData);
            case STATUS_VALID_USER:
                return data.validUser((ApiRequest) requestData);
            case STATUS_LOGIN_USER:
                return data.loginUser((ApiRequest) requestData);
            default:
                return null;
        }
    }

    protected String getAuthKey() {
        // Both getters return an empty string when the preference has never been written.
        return mAppPrefs.getString(getString((StringRes.AppSharedPref_StoreAuthKey)), "");
    }

    protected String getAuthMethod() {
        return mAppPrefs.getString(getString((StringRes.AppSharedPref_AuthMethod)), "");
    }

    private String getMobileId() {
        return this.mApplication.getMobileId(this.getUserId_2());
    }

    protected int getContentViewId() {
        return LayoutIds.login;
    }

    protected Class<?> getNsasReIcCardPasswordInputActivity() {
        return NsasReIcCardPasswordInputActivity.class;
    }

    protected String getPassword() {
        return mPasswordEdit.getText().toString();
    }

    protected String getUserId_2() {
        return mApplication.getLoginId();
    }

    @Override
    protected void internal_onCreate() {
        this.setContentView(this.getContentViewId());

        ImageView logoImage = (ImageView) this.findViewById(IdRes.Login_AppLogo);
        logoImage.setImageDrawable(LogoUtil.getApplicationLogo(this, mApplication));

        // The stored password is empty unless saveUserInfo kept it at storage level 3 with
        // password saving on.
        String password = this.mAppPrefs.getString(this.getString(StringRes.AppSharedPref_StorePassword), "");
        this.mPasswordEdit = (EditText) this.findViewById(IdRes.Login_Password);
        this.mPasswordEdit.setText(password);
        // Focus from the password field can only move to itself or the login button, since the ID
        // field is hidden below.
        this.mPasswordEdit.setNextFocusUpId(IdRes.Login_Password);
        this.mPasswordEdit.setNextFocusLeftId(IdRes.Login_Password);
        this.mPasswordEdit.setNextFocusDownId(IdRes.Login_LoginBtn);
        this.mPasswordEdit.setNextFocusRightId(IdRes.Login_LoginBtn);
        this.mPasswordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);

        View loginButton = createLoginButton();
        loginButton.setNextFocusUpId(IdRes.Login_Id);
        loginButton.setNextFocusLeftId(IdRes.Login_Id);
        loginButton.setNextFocusDownId(-1);
        loginButton.setNextFocusRightId(-1);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissInputMethodKey(v);
                // Clears a cancel from an earlier attempt so this attempt can proceed.
                mCancel = false;
                doLogin(STATUS_GET_USER);
            }
        });
        EditText idText = (EditText) this.findViewById(IdRes.Login_Id);
        // ID, auth key and the other hidden controls stay out of the layout because this screen
        // asks only for the password.
        idText.setVisibility(View.GONE);

        EditText authKeyText = (EditText) this.findViewById(IdRes.Login_AuthKey);
        authKeyText.setVisibility(View.GONE);
        View hidebutton = this.findViewById(IdRes.Login_EditUriBtn);
        hidebutton.setVisibility(View.GONE);
        ImageView alertImage = (ImageView) this.findViewById(IdRes.Login_AlertImage);
        alertImage.setVisibility(View.GONE);
        TextView alertText = (TextView) this.findViewById(IdRes.Login_AlertMessage);
        alertText.setVisibility(View.GONE);
        View passlogicNavigation = findViewById(IdRes.PasslogicAuthPasswordInput_Navigation);
        passlogicNavigation.setVisibility(View.GONE);
        killToolbar();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the IC card password screen reports success this screen closes as well; every other
        // result goes to the base class.
        if (requestCode == REQUEST_CODE_NSAS_RE_IC_CARD_PASSWORD_INPUT && resultCode == RESULT_OK) {
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onClickLoginButton() {
        mCancel = false;
        doLogin(STATUS_GET_USER);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        if (pincodeView != null) {
            // Rebuilds the pincode layout only when a pincode view exists and the screen mode is
            // non-zero, sizing text and buttons from the new display height and clearing any
            // digits entered so far.
            if (screenMode != 0) {
                LayoutInflater inflater = getLayoutInflater();
                final View viewTmp = inflater.inflate(LayoutIds.pincode, null);
                setContentView(viewTmp);
                pincodeView = (PincodeNumberView) findViewById(IdRes.pincodeNumber);
                pincodeView.setCount(pincodeSize);
                title = (EditText) findViewById(IdRes.editPincodeTitle);
                subTitle = (EditText) findViewById(IdRes.editPincodeSubTitle);
                buttonNext = (Button) findViewById(IdRes.btnNext);

                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getEditFontPixelSize());
                subTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getEditFontPixelSize());
                pincodeView.setCircleWidth(getEditFontPixelSize());
                setTitle(getString(StringRes.PincodeTitle), getString(StringRes.PincodeInputSubTitle));
                buttonNext.setText("Close");
                setupPushNumberButton();
                strPincode = "";
                pincodeView.addNumber(0);
                pincodeView.invalidate();
            }
        }
        super.onConfigurationChanged(configuration);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        internal_onCreate();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back marks the application for exit, clears the session and finishes, and the key is
        // still passed on to the base class.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            mApplication.setExitApplication(true);
            mApplication.clearSession();
            checkLogin();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNetAlertDataTimeout() {
        /*do nothing*/
    }

    @Override
    protected void onNetDialogCancelClicked() {
        this.mCancel = true;
        super.onNetDialogCancelClicked();
    }

    @Override
    public void onResume() {
        // Writes "0" to the global auth mode object only for login screen mode 5 and clears it
        // otherwise, before the base resume runs.
        if (getLoginScreenMode() == 5) {
            setGlobalObject("FujitsuAuthMode", "0");
        } else {
            setGlobalObject("FujitsuAuthMode", null);
        }
        super.onResume();
    }

    @Override
    protected void postCanceledDialog() {
        // The touch ID prompt is shown again before the base class handles the cancelled dialog;
        // postNetAlertDialog below does the same.
        touchidReDisplay();
        super.postCanceledDialog();
    }

    @Override
    protected boolean postNetAccess(int id, ApiResponse response) {
        // Focus returns to the password field even when the base class rejects the response.
        mPasswordEdit.requestFocus();
        if (!super.postNetAccess(id, response)) {
            return false;
        } else {
            UiDefaults uiDefaults = (UiDefaults) response;
            switch (id) {
                case STATUS_GET_USER:
                    doPostNetGetUser(id, response);
                    break;
                case STATUS_VALID_USER:
                case STATUS_LOGIN_USER:
                    // Validate and login both store the new session, restart the logout timer and
                    // close the network dialog before the next branch is chosen.
                    String sessionId = uiDefaults.getSessionId();
                    mApplication.updateLoginSession(sessionId);
                    mApplication.updateLogoutTimer();
                    dismissNetDialog();
                    if (uiDefaults.isSharedTerminal()) {
                        // On a shared terminal the stored storage level drops to 1, which erases
                        // the saved ID and password.
                        resetUserInfoForSharedTerminal();
                    }
                    // When the server skips the other login steps, the auth method is saved and
                    // the screen finishes with RESULT_OK.
                    if (uiDefaults.isSkipOtherLoginSequense()) {
                        saveAuthMethod();
                        dismissNetDialog();
                        setResult(RESULT_OK, null);
                        finish();
                        return true;
                    }
                    String errMessage = uiDefaults.getSkipOtherLoginSequenseErrorMessage();
                    // A non-empty skip error message is shown first, and the IC card screen opens
                    // only after the alert is closed.
                    if (errMessage != null && errMessage.length() != 0) {
                        dismissNetDialog();
                        showAlert(
                                getString(StringRes.Generic_Error), errMessage,
                                new AlertCallback() {
                                    @Override
                                    public void perform() {
                                        showNsasReIcCardPasswordInputActivity();
                                    }
                                });
                        return true;
                    }
                    showNsasReIcCardPasswordInputActivity();
                    break;
                case STATUS_CONFIRM_VERSION:
                    // Reached when the version alert replays the get-user response;
                    // doPostNetGetUser runs only its status check here.
                    if (doPostNetGetUser(id, response)) {
                        break;
                    } else {
                        return false;
                    }
            }
            return true;
        }
    }

    @Override
    public void postNetAlertDialog() {
        touchidReDisplay();
        super.postNetAlertDialog();
    }

    private void resetUserInfoForSharedTerminal() {
        // Stored levels above 1 are lowered to 1; a stored 0 or 1 is left alone.
        int level = mAppPrefs.getInt(getString(StringRes.AppSharedPref_StorageLevelKey), 0);
        if (level > 1) {
            saveUserInfo(1);
        }
    }

    private void saveAuthMethod() {
        // Copies the auth method chosen earlier from the global object into preferences, where
        // getAuthMethod reads it for later requests; an empty value leaves the stored one
        // unchanged.
        String authMethod = (String) getGlobalObject("AuthMethod");
        if (StringUtils.isEmpty(authMethod)) {
            return;
        }
        SharedPreferences.Editor editor = mAppPrefs.edit();
        editor.putString(getString(StringRes.AppSharedPref_AuthMethod), authMethod);
        editor.commit();
    }

    private void saveTimeZoneType(int value) {
        // The default 999 is returned when nothing is stored yet. With 3 stored, a new 5 keeps 3,
        // a new 0 writes 0, and with nothing stored the new value is written.
        int tmpValue = mAppPrefs.getInt("TimeZoneType", 999);
        SharedPreferences.Editor editor = mAppPrefs.edit();
        // An already stored, valid time zone type takes precedence over a non-zero new one
        if (value != 0 && tmpValue != 0 && tmpValue != 999) {
            value = tmpValue;
        }
        editor.putInt("TimeZoneType", value);
        editor.commit();
    }

    private void saveUserInfo(int level) {
        boolean isChangeSaveId = false;
        boolean isChangePassword = false;
        String id = "";
        String password = "";

        boolean saveId = mAppPrefs.getBoolean(getString(StringRes.AppSharedPref_SaveIdKey), false);
        boolean savePassword = mAppPrefs.getBoolean(getString(StringRes.AppSharedPref_SavePasswordKey), false);
        // The omission count is capped by level: at most 1 for level 1, 3 becomes 2 at level 2,
        // unchanged at level 3, and 0 for any other level.
        int omission = mAppPrefs.getInt(getString(StringRes.Omission), 0);
        // Save flags that the storage level no longer allows are turned off
        switch (level) {
            // Level 1 keeps neither ID nor password, so both are written as empty and both save
            // flags are turned off.
            case 1:
                if (saveId) {
                    isChangeSaveId = true;
                }
                if (savePassword) {
                    isChangePassword = true;
                }
                if (omission >= 2) {
                    omission = 1;
                }
                break;
            // Level 2 keeps the ID if saving is on but never the password.
            case 2:
                if (saveId) {
                    id = getUserId_2();
                }
                if (savePassword) {
                    isChangePassword = true;
                }
                if (omission == 3) {
                    omission = 2;
                }
                break;
            // Level 3 keeps both, taking the password from the field as typed at this login.
            case 3:
                if (saveId) {
                    id = getUserId_2();
                }
                if (savePassword) {
                    password = getPassword();
                }
                break;
            default:
                if (saveId) {
                    isChangeSaveId = true;
                }
                if (savePassword) {
                    isChangePassword = true;
                }
                if (omission >= 1) {
                    omission = 0;
                }
                break;
        }

        SharedPreferences.Editor editor = mAppPrefs.edit();
        // ID and password are always written, as empty strings when the level or flags don't allow
        // keeping them.
        editor.putString(getString(StringRes.AppSharedPref_StoreUserId), id);
        editor.putString(getString(StringRes.AppSharedPref_StorePassword), password);
        editor.putInt(getString(StringRes.AppSharedPref_StorageLevelKey), level);
        editor.putInt(getString(StringRes.Omission), omission);
        if (isChangeSaveId) {
            editor.putBoolean(getString(StringRes.AppSharedPref_SaveIdKey), false);
        }
        if (isChangePassword) {
            editor.putBoolean(getString(StringRes.AppSharedPref_SavePasswordKey), false);
        }
        editor.commit();
    }

    /**
     * Sets the pincode layout's title and subtitle; both fields must already be found in
     * onConfigurationChanged.
     */
    private void setTitle(String title1, String title2) {
        title.setText(title1);
        subTitle.setText(title2);
    }

    private void setupPushNumberButton() {
        long p = PerfTimer.start();

        for (int i : PincodeActivity.numberPushButton) {
            // Each number button is made square at the computed size and wired to the shared digit
            // listener.
            int w = getContentSize();
            View com = findViewById(i);
            ViewGroup.LayoutParams layoutParams = com.getLayoutParams();
            layoutParams.width = w;
            layoutParams.height = w;
            com.setLayoutParams(layoutParams);
            com.setOnClickListener(pushNumberButtonClickListner);
        }
        PerfTimer.end(p);
    }

    /**
     * Opens the IC card password screen for a result, which onActivityResult checks against
     * REQUEST_CODE_NSAS_RE_IC_CARD_PASSWORD_INPUT.
     */
    final void showNsasReIcCardPasswordInputActivity() {
        Class<?> target = getNsasReIcCardPasswordInputActivity();
        Intent it = new Intent(this, target);
        startActivityForResult(it, REQUEST_CODE_NSAS_RE_IC_CARD_PASSWORD_INPUT);
    }

    @Override
    public void showCertificateDialog(
            String uri, SSLException ex,
            String message, final ResultCallback<ResponseChoice> callback) {
        // Wraps the caller's callback: the choice is passed on first, then the touch ID prompt is
        // shown again only when a choice was made.
        super.showCertificateDialog(uri, ex, message, new ResultCallback<ResponseChoice>() {
            @Override
            public void callback(ResponseChoice choice) {
                if (callback != null) {
                    callback.callback(choice);
                }
                if (choice == null) {
                    return;
                } else {
                    touchidReDisplay();
                }
            }
        });
    }

    /**
     * Result code matched in onActivityResult to close this screen after the IC card step
     * succeeds.
     */
    protected static final int REQUEST_CODE_NSAS_RE_IC_CARD_PASSWORD_INPUT = 1;
}
