/*
 * Runs the login screen and drives each step of signing in. It fills the fields from stored
 * preferences, checks the input, and moves through a chain of integer statuses. Each status passed
 * to startNetAccess picks a branch in doNetAccess, which sends the request. The result then
 * reaches postNetAccess, which either starts the next status, opens another screen (licence,
 * terms, password change, password input) or shows an alert. The service, account, card and
 * address lists collect in fields, filled either by the separate STATUS_TOP requests or from one
 * bulk response. toTopActivity then publishes them as global objects, saves the user's settings
 * and finishes this activity.
 */
package jp.selrerex.android.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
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
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLException;

import jp.selrerex.android.app.localfile.service.LocalFileServiceManager;
import jp.selrerex.android.app.localfile.provider.LocalFileServiceProvider;
import jp.selrerex.android.data.file.LoginData;
import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.data.session.ResponseException2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.fragment.ResponseChoice;
import jp.selrerex.android.ui.helper.push.PushDialogException;
import jp.selrerex.android.ui.helper.push.PushRegistration;
import jp.selrerex.android.ui.helper.push.PushSetupException;
import jp.selrerex.android.ui.image.ResourceManager;
import jp.selrerex.android.ui.permission.PermissionUtils;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;
import jp.selrerex.android.ui.util.AndroidDeviceHelper.Dimension;
import jp.selrerex.android.ui.util.AuthMethod;
import jp.selrerex.android.ui.util.DeviceInfo;
import jp.selrerex.android.ui.util.LocalFileUtil;
import jp.selrerex.android.ui.util.LogoUtil;
import jp.selrerex.android.ui.util.LoginConfig;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.PincodeUtil;
import jp.selrerex.android.ui.util.PushWsUtil;
import jp.selrerex.android.ui.util.SecurityAlerts;
import jp.selrerex.android.ui.util.SecurityCheckType;
import jp.selrerex.android.ui.util.VersionUtil;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.account.BulkAccountResponse;
import jp.selrerex.common.data.access.DataAccess;
import jp.selrerex.common.data.account.LoginRequest;
import jp.selrerex.common.data.base.UiDefaults;
import jp.selrerex.common.data.address.AddressHolder;
import jp.selrerex.common.data.address.MenuTreeRequest;
import jp.selrerex.common.data.address.MenuTreeResponse;
import jp.selrerex.common.data.mss.MssDataAccess;
import jp.selrerex.common.data.auth.LoginInfo;
import jp.selrerex.common.data.businesschat.BusinessChatService;
import jp.selrerex.common.data.card.CardApi;
import jp.selrerex.common.data.card.CardGroup;
import jp.selrerex.common.data.card.CardGroupListResponse;
import jp.selrerex.common.data.card.CardGroupRequest;
import jp.selrerex.common.data.card.ContactCard;
import jp.selrerex.common.data.card.ContactCardPage;
import jp.selrerex.common.data.card.ContactQuery;
import jp.selrerex.common.data.config.ConfigRequest;
import jp.selrerex.common.data.config.ConfigResponse;
import jp.selrerex.common.data.config.ConfigService;
import jp.selrerex.common.data.config.CopyAndPasteConfig;
import jp.selrerex.common.data.config.ServerAvailableFunctions;
import jp.selrerex.common.data.icon.IconRequest;
import jp.selrerex.common.data.icon.IconResponse;
import jp.selrerex.common.data.icon.IconService;
import jp.selrerex.common.data.icon.ResourceItem;
import jp.selrerex.common.data.mail.AttachConfigResponse;
import jp.selrerex.common.data.mail.AttachRequest;
import jp.selrerex.common.data.mail.MailActionConfig;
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
import jp.selrerex.common.util.WhiteBlackListChecker;
import jp.selrerex.common.util.callbacks.ResultCallback;

public class LoginActivity extends BaseActivity {
    /**
     * Returns true when the context is non-null, a ConnectivityManager is available and it reports
     * any active network. The result does not depend on whether that network says it is connected.
     * A null context returns false without touching any service.
     */
    public static boolean checkInterNetConnection(Context context) {
        boolean z2 = false;
        if (context == null) {
            return z2;
        }

        ConnectivityManager connectivity =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null) {
                z2 = true;
            }
        }

        return z2;
    }

    /**
     * The alert image and message pair is shown together, for a security violation or an automatic
     * logout, and is hidden together when a login starts.
     */
    protected TextView mAlertMessage;
    protected ImageView mAlertImage;
    /**
     * The three input fields are looked up in internal_onCreate, so every method that reads them
     * without a null check depends on onCreate having run first.
     */
    protected EditText mLoginId;
    protected EditText mPassword;
    protected EditText mAuthKey;
    private static final String TAG = "LoginActivity";

    /**
     * Label views may be null when the layout lacks them, which is why setViewVisibility is used
     * for these rather than calling setVisibility directly.
     */
    protected View loginIdLabel;
    protected View passwordLabel;
    protected View authLabel;

    private static final String LOGTAG = "Login";
    /**
     * Set true when the progress dialog is cancelled and reset by every login-button click.
     * doLogin and the key-request method return at once while it is set, so a cancelled chain
     * sends no further steps.
     */
    protected boolean mCancel = false;

    public static final String PASSWORD_EXPIRED_KEY = "bPwdExpired";

    /**
     * These four lists are filled either by the separate STATUS_TOP requests or from a bulk login
     * response. toTopActivity reads them and publishes them as global objects.
     */
    protected List<ServiceItem> mServiceList = null;
    protected List<ServiceAccount> mAccountList = null;
    protected List<AddressHolder> mAddressMenu = null;
    /**
     * Copied from the account response at the valid-user or login-user step. It decides whether
     * the final step opens the password-change dialog or the top screen, and it is passed along to
     * the top screen.
     */
    protected boolean mPwdExpired = false;

    /**
     * Request codes for startActivityForResult. STATUS_TOP shares the value 10 with
     * RESULT_FOR_LICENSEVIEW, but statuses and request codes are separate number spaces and are
     * never compared with each other.
     */
    public static final int RESULT_FOR_LOGOUT = 2;
    public static final int RESULT_FOR_LICENSEVIEW = 10;
    public static final int RESULT_FOR_URLSETTING = 11;

    public static final int REQUEST_CODE_SHOW_TERM_SB = 1101;

    /**
     * Step numbers for the network state machine. The base class hands them to doNetAccess and
     * postNetAccess. GET_USER comes first, then optionally GET_LICENSE, then VALID_USER or
     * LOGIN_USER, then TOP or BULK_EXETEND. Values 20 to 22 are the key-request steps used by auth
     * types 2 and 4.
     */
    protected static final int STATUS_TOP = 10;
    protected static final int STATUS_GET_USER = 1;
    protected static final int STATUS_GET_LICENSE = 2;
    protected static final int STATUS_CONFIRM_VERSION = 3;
    protected static final int STATUS_VALID_USER = 4;
    protected static final int STATUS_LOGIN_USER = 5;
    protected static final int STATUS_BULK_EXETEND = 11;
    protected static final int STATUS_PASSLOGIC_REQ_KEY = 20;
    protected static final int STATUS_PASSLOGIC_REQ_KEY_SPECIAL = 21;
    protected static final int STATUS_PASSLOGICENTERPRISE_REQ_KEY = 22;

    /**
     * Set to the licence version the server announced just before the licence text is requested.
     * The GET_LICENSE result only opens the licence screen when it returns this same version; -1
     * means no licence request has been made.
     */
    protected int requestedLicenceVersion = -1;

    protected List<CardGroup> mCardGroupList = null;

    protected List<ContactCard> mCardList = null;

    protected int mAnyConnectLoginFlag = 0;

    /**
     * True when stored omission settings hid the user-id field or the auth-key field. getUserId_2
     * then reads the stored id instead of the hidden field, and internal_onResume shows both
     * fields again once omission is back to 0.
     */
    protected boolean loginGone = false;
    protected boolean authGone = false;

    /**
     * This request code shares the value 20 with STATUS_PASSLOGIC_REQ_KEY, which is harmless
     * because one is a request code and the other a network status.
     */
    protected static final int RESULT_FOR_PASSLOGIC_CHANGEPASSWORD_OK = 20;
    protected static final int REQUEST_CODE_PASSLOGIC_LOGIN = 24;

    /**
     * Hold the status and request of the latest doNetAccess call. setStatusForChangeAPN overwrites
     * them on every call.
     */
    protected int mTmpStatus = 0;
    protected ApiRequest mTmpRequest = null;
    /**
     * When true, toTopActivity still saves everything, sets the result and finishes, but does not
     * start the top activity itself.
     */
    protected boolean oauthRelogin = false;
    /**
     * Keeps the last non-null user status from a GET_USER response. doPostNetGetUser falls back to
     * it when a later response, such as the licence response, carries no status.
     */
    protected String mTempUserStatus = null;
    /**
     * Taken from the web-auth login info in doLogin and replaced by any non-empty value the
     * GET_USER response returns. When non-empty it is added to every later GET_USER, GET_LICENSE,
     * VALID_USER and LOGIN_USER request.
     */
    protected String authSessionId;

    /**
     * Code 201 is accepted for any response type here, and postNetAccess later shows it as a
     * server message. Code 298 is accepted only for UiDefaults and key-request responses, which
     * postNetAccess turns into a migration. For example, a 298 on a service-list response goes on
     * to the base check.
     */
    @Override
    protected void checkResponseCode(ApiResponse result) throws ResponseException2 {
        if (result != null && result.getCode() == 201) {
            return;
        }
        if (result.getCode() == 298) {
            if (result instanceof UiDefaults) {
                return;
            } else if (result instanceof PassLogicResponse) {
                return;
            }
        }
        super.checkResponseCode(result);
    }

    /**
     * Reuses the button from the layout and only changes its label when the old login method is
     * enabled, so subclasses can override this to supply a different view.
     */
    protected View createLoginButton() {

        Button button = (Button) findViewById(IdRes.Login_LoginBtn);
        if (LoginConfig.isOldLoginMethodEnabled(mApplication)) {
            button.setText(getString(StringRes2.Login_LoginBtnLabel_forOldLoginMethod));
        }
        return button;
    }

    protected void dialerRefresh() {
    }

    /**
     * Builds a LoginRequest for one step of the standard login and starts it. All three
     * credentials are required for every step, and each step adds its own extra parameters. An
     * unknown status sends nothing.
     */
    protected void doLogin(int status) {
        if (mCancel)
            return;
        LoginRequest tmpRequest = null;

        // validate _Start
        boolean validationCheck = true;
        String stringErrorMessage = "";
        String tmpUserID = getUserId_2();
        String tmpPassword = getPassword();
        String tmpAuthKey = getAuthKey();

        // A non-zero screenMode means the pincode screen is in use. The visible fields are then
        // ignored and the credentials saved with the pincode are sent instead.
        if (screenMode != 0) {
            // For Pincode
            tmpUserID = PincodeUtil.getUserId(mAppPrefs, this);
            tmpPassword = PincodeUtil.getPassword(mAppPrefs, this);
            tmpAuthKey = PincodeUtil.getAuthKey(mAppPrefs, this);
        }

        // Check _Start empty
        if (StringUtils.isEmpty(tmpUserID)) {
            stringErrorMessage += getString(StringRes2.Login_NullUserId);
            validationCheck = false;
        }
        if (StringUtils.isEmpty(tmpPassword)) {
            stringErrorMessage += getString(StringRes2.Login_NullPassword);
            validationCheck = false;
        }
        if (StringUtils.isEmpty(tmpAuthKey)) {
            stringErrorMessage += getString(StringRes2.Login_NullAuthKey);
            validationCheck = false;
        }
        if (validationCheck != true) {
            stringErrorMessage += getString(StringRes2.Login_NullAlertMessage);
            showAlert(getString(StringRes2.Alert_InputErrorTitle), stringErrorMessage);
            return;
        }

        // validate _End

        tmpRequest = new LoginRequest();
        tmpRequest.setParamter("username", tmpUserID);
        tmpRequest.setParamter("password", tmpPassword);
        tmpRequest.setParamter("authKey", tmpAuthKey);
        // For web authentication the session id comes from the stored login info. It stays
        // unchanged when that info is null.
        if (isWebAuth()) {
            LoginInfo loginInfo = mApplication.getOAuthInfo();
            if (loginInfo != null) authSessionId = loginInfo.getAuthSessionId();
        }

        switch (status) {
            // With no active network, openOfflineMode may switch to the offline top screen and
            // finish this activity; the method stops only in that case. Otherwise the GET_USER
            // request is still sent even without a network.
            case STATUS_GET_USER:
                if (checkInterNetConnection(this) == false) {
                    openOfflineMode();
                    if (isFinishing()) {
                        return;
                    }
                } else {
                    // With a network present, offline mode is switched off on the same local-file
                    // provider id that openOfflineMode uses. This is skipped if no provider is
                    // registered under that id.
                    LocalFileServiceProvider localFileServiceprovider =
                            LocalFileServiceManager
                                    .getInstance().getLocalFileServiceProvider(9000);

                    if (localFileServiceprovider != null) {
                        localFileServiceprovider.getLocalFileController().setOfflineMode(false);
                    }
                }
                if (!StringUtils.isEmpty(authSessionId)) {
                    tmpRequest.setParamter("authSessionID", authSessionId);
                }
                String authMode = getAuthMethod();
                tmpRequest.setParamter("authMethod", authMode);
                // The mobile id is only sent when the stored auth method maps to STANDARD. Other
                // methods send username, password, auth key and method only.
                if (AuthMethod.STANDARD.equals(AuthMethod.fromValue(authMode))) {
                    String mobileId = getMobileId();
                    tmpRequest.setParamter("mobileID", mobileId);
                }
                showNetDialog(getString(StringRes2.NetDialog_GetUserMessage));
                break;

            // The licence request carries only the credentials. doNetAccess adds the auth session
            // id later.
            case STATUS_GET_LICENSE:
                showNetDialog(getString(StringRes2.NetDialog_GetLicenseMessage));
                break;

            // The valid-user step opens a fresh progress dialog, because postNetAccess dismissed
            // the previous one before asking the user to confirm the device.
            case STATUS_VALID_USER:
                if (!StringUtils.isEmpty(authSessionId)) {
                    tmpRequest.setParamter("authSessionID", authSessionId);
                }
                showNetDialog(getString(StringRes2.NetDialog_ValidUserMessage));
                tmpRequest.setParamter("version", mApplication.getAppVersion());
                String mobileId = getMobileId();
                tmpRequest.setParamter("mobileID", mobileId);
                tmpRequest.setParamter("carrier",
                        DeviceInfo.getCarrier(mApplication));
                tmpRequest.setParamter("maker",
                        DeviceInfo.getMaker());
                tmpRequest.setParamter("modelName",
                        DeviceInfo.getModelName());
                tmpRequest.setParamter("osVersion",
                        DeviceInfo.getOsVersion());
                // The device identifiers are only filled when the application's connect mode is
                // on. Otherwise the three keys are still sent, as empty strings, so the server
                // always receives them.
                if (mApplication.isAnyConnect()) {
                    String macAdress = getMacAddress();
                    tmpRequest.setParamter("macAddress", macAdress);
                    String model = getModel();
                    tmpRequest.setParamter("model", model);
                    String android_id = getAndroidId();
                    tmpRequest.setParamter("androidId", android_id);
                } else {
                    tmpRequest.setParamter("macAddress", "");
                    tmpRequest.setParamter("model", "");
                    tmpRequest.setParamter("androidId", "");
                }

                String snsDeviceToken = "";

                // The push token comes from the WebSocket helper or from the push registration,
                // depending on which channel the application uses. The chosen value, possibly
                // empty, is always sent.
                if (mApplication.isWebSocket()) {
                    snsDeviceToken = PushWsUtil.getToken(mApplication);
                } else {
                    snsDeviceToken =
                            PushRegistration.getRegistrationId(
                                    getApplicationContext(), mApplication);
                }
                tmpRequest.setParamter("snsDeviceToken", snsDeviceToken);
                break;

            // The login-user step only updates the message of the dialog that is still open from
            // GET_USER. doPostNetGetUser goes straight here for user status V or D without
            // dismissing it. Apart from that the parameters match the valid-user step.
            case STATUS_LOGIN_USER:
                if (!StringUtils.isEmpty(authSessionId)) {
                    tmpRequest.setParamter("authSessionID", authSessionId);
                }
                updateNetDialogMessage(getString(StringRes2.NetDialog_LoginUserMessage));
                tmpRequest.setParamter("version", mApplication.getAppVersion());
                String mobileId1 = getMobileId();
                tmpRequest.setParamter("mobileID", mobileId1);
                tmpRequest.setParamter("carrier",
                        DeviceInfo.getCarrier(mApplication));
                tmpRequest.setParamter("maker",
                        DeviceInfo.getMaker());
                tmpRequest.setParamter("modelName",
                        DeviceInfo.getModelName());
                tmpRequest.setParamter("osVersion",
                        DeviceInfo.getOsVersion());
                if (mApplication.isAnyConnect()) {
                    String macAdress = getMacAddress();
                    tmpRequest.setParamter("macAddress", macAdress);
                    String model = getModel();
                    tmpRequest.setParamter("model", model);
                    String android_id = getAndroidId();
                    tmpRequest.setParamter("androidId", android_id);
                } else {
                    tmpRequest.setParamter("macAddress", "");
                    tmpRequest.setParamter("model", "");
                    tmpRequest.setParamter("androidId", "");
                }

                String snsDeviceToken1 = "";

                if (mApplication.isWebSocket()) {
                    snsDeviceToken1 = PushWsUtil.getToken(mApplication);
                } else {
                    snsDeviceToken1 =
                            PushRegistration.getRegistrationId(
                                    getApplicationContext(), mApplication);
                }
                tmpRequest.setParamter("snsDeviceToken", snsDeviceToken1);
                break;

            default:
                return;
        }
        startNetAccess(status, tmpRequest);
    }

    /**
     * Starts a key request for auth types 2 and 4. Only the user id is checked, because these
     * types hide the password field. Status 20 and 21 send the stored auth method, while status 22
     * sends the auth key and reuses the message of status 20.
     */
    protected void doLoginPassLogic(int status) {
        if (mCancel)
            return;
        // validate _Start
        boolean validationCheck = true;
        String stringErrorMessage = "";
        String tmpUserID = mLoginId.getText().toString().trim();

        // On the pincode screen the user id saved with the pincode replaces the visible field.
        if (screenMode != 0) {
            tmpUserID = PincodeUtil.getUserId(mAppPrefs, this);
        }

        // Check _Start empty
        if (StringUtils.isEmpty(tmpUserID)) {
            stringErrorMessage += getString(StringRes2.Login_NullUserId);
            validationCheck = false;
        }

        if (validationCheck != true) {
            stringErrorMessage += getString(StringRes2.Login_NullAlertMessage);
            showAlert(getString(StringRes2.Alert_InputErrorTitle), stringErrorMessage);
            return;
        }

        // validate _End
        PassLogicKeys keysRequest = null;
        keysRequest = new PassLogicKeys();
        keysRequest.setParamter("username", tmpUserID);

        int statusMsg;
        switch (status) {
            case STATUS_PASSLOGIC_REQ_KEY:
                keysRequest.setParamter("authMethod", getAuthMethod());
                statusMsg = StringRes2.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicReqKey;
                break;

            case STATUS_PASSLOGIC_REQ_KEY_SPECIAL:
                keysRequest.setParamter("authMethod", getAuthMethod());
                statusMsg =
                        StringRes2.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicReqKeySpecial;
                break;

            case STATUS_PASSLOGICENTERPRISE_REQ_KEY:
                keysRequest.setParamter("authKey", getAuthKey());
                statusMsg =
                        StringRes2.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicReqKey;
                break;

            default:
                return;
        }

        showNetDialog(getString(statusMsg));

        // Clears the static return class on the password-input activity before every key request,
        // so it does not carry one over from an earlier run.
        PasslogicAuthPasswordInputActivity.mReturnActivityClass = null;
        startNetAccess(status, keysRequest);
    }

    /**
     * Runs the request for one status and returns its response. Auth types 2 and 4 go to the
     * key-request helpers, so any request for those types must be a PassLogicKeys. The other types
     * use DataAccess by status. An unknown status returns null.
     */
    @Override
    protected ApiResponse doNetAccess(int status, ApiRequest request) throws NetAccessException {

        setStatusForChangeAPN(status, request);

        ApiResponse result = null;

        if (mApplication.getAuthType() == 2) {
            result = doNetAccessPassLogic(status, (PassLogicKeys) request);
            return result;
        } else if (mApplication.getAuthType() == 4) {
            result = doNetAccessPassLogicEnterprise(status, (PassLogicKeys) request);
            return result;
        }

        DataAccess dataAccess = getDataAccessInstance(DataAccess.class);

        switch (status) {
            case STATUS_GET_USER:
                // The user response is cast to UiDefaults without a check, so getUser must return
                // that type. The connect-mode, Wi-Fi auto-connect and signature-block flags are
                // copied to the application before any later step reads them.
                result = dataAccess.getUser((LoginRequest) request);

                mApplication.setAnyConnect(((UiDefaults) result).isAnyConnectEnableFlag());
                // wifi接続を利用するか取得
                mApplication.setWifiAutoConnect(((UiDefaults) result).isWifiAutoConnectFlag());

                mApplication.setSignatureBlockEnable(((UiDefaults) result).isSignatureBlockEnable());

                AuthMethod authMethod =
                        AuthMethod.fromValue(getAuthMethod());
                int resCode = result.getCode();
                // && binds tighter than ||, so this is two tests. The first matches either of the
                // first two listed methods with code 201 and a password-mismatch flag. The second
                // matches any of the four listed methods with code 245. Either way the code
                // becomes 200, so postNetAccess and doPostNetGetUser treat the response as a
                // success rather than showing the 201 error alert.
                if ((authMethod == AuthMethod.MobileConnectMCOP || authMethod == AuthMethod.MobileConnectMCOPTerm)
                        && resCode == 201
                        && ((UiDefaults) result).ismPasswordUnMatch()
                        || (authMethod == AuthMethod.MobileConnectMCOP
                        || authMethod == AuthMethod.MobileConnectMCOPTerm
                        || authMethod == AuthMethod.MobileConnectBasic
                        || authMethod == AuthMethod.MobileConnectBasicTerm) && result.getCode() == 245) {
                    result.setCode(200);
                }

                if (mApplication.isMcfgwMode()) {
                    //MCFGW CACHE DIR
                    mApplication.setWebCacheDir(getCacheDir().getPath());
                }

                // The connection profile string from the response is written with commit, so it is
                // on disk before this call returns, even when the response holds no value.
                final SharedPreferences.Editor ed = mAppPrefs.edit();

                String clientConnectionProfile = ((UiDefaults) result).getClientConnectionProfile();
                ed.putString(getResources().getString(StringRes2.AppSharedPref_AnyConnect_ClientConnectionProfile), clientConnectionProfile);
                ed.commit();

                break;

            case STATUS_GET_LICENSE:
                // The auth session id is added here as well as in doLogin, because it may have
                // been set from the GET_USER response after this request was built.
                if (!StringUtils.isEmpty(authSessionId)) {
                    request.setParamter("authSessionID", authSessionId);
                }
                result = dataAccess.getLicense((LoginRequest) request);
                break;

            case STATUS_VALID_USER:
                if (!StringUtils.isEmpty(authSessionId)) {
                    request.setParamter("authSessionID", authSessionId);
                }
                // A bulk login server answers with one BulkAccountResponse that already holds the
                // service, account, card, address and config data. postNetAccess checks the
                // response type to choose between the bulk path and STATUS_TOP.
                if (mApplication.isBulkLoginServer()) {
                    result = dataAccess.validUserBulk((LoginRequest) request);
                } else {
                    result = dataAccess.validUser((LoginRequest) request);
                }
                break;

            case STATUS_LOGIN_USER:
                if (!StringUtils.isEmpty(authSessionId)) {
                    request.setParamter("authSessionID", authSessionId);
                }
                if (mApplication.isBulkLoginServer()) {
                    result = dataAccess.loginUserBulk((LoginRequest) request);
                } else {

                    result = dataAccess.loginUser((LoginRequest) request);
                }
                break;

            // Gathers everything the top screen needs, one request after another. The order
            // matters: getIconImage and the card and address checks read mServiceList, so
            // getServiceList must run before them. Any exception from these calls leaves the
            // branch before the synthetic 200 response is built.
            case STATUS_TOP:
                // system config
                getConfigData(this);
                getAttachConfig(this);

                // ServiceList
                getServiceList();

                getIconImage();

                // AccountList
                getAccountList();

                ApkUpdateHelper.getApkInfos(this);

                // Card groups and cards are only requested when the service list has an active
                // Card.do entry. Otherwise mCardGroupList and mCardList keep their earlier values,
                // null on a first login.
                if (ServiceItemUtil.isServiceActive(mServiceList, "Card.do")) {
                    // CommonGetCardGroupList
                    getCardGroupList();

                    // CommonGetCardList
                    getCardList();
                }

                if (ServiceItemUtil.isServiceActive(mServiceList, "Mss.do")) {
                    // AddressMenu
                    getAddressMenuTree();
                }

                // No single server response describes this step, so a local 200 "success" response
                // is returned for postNetAccess to move on to the top screen.
                result = new ApiResponse();
                result.setCode(200);
                result.setText("success");
                break;
            // Runs after a bulk login, which already supplied the service and account lists.
            // Config is fetched only if no config response has been applied yet. Attach config is
            // fetched only if the application holds none, and icons and APK info are always
            // refreshed.
            case STATUS_BULK_EXETEND: {
                boolean isSkipConfigData = mApplication.isGotConfigResponse();
                if (!isSkipConfigData) {
                    Log.d("Login", "getconfigdata");
                    // system config
                    getConfigData(this);
                } else {
                    Log.d("Login", "skip getconfigdata");
                }
                AttachConfigResponse response = mApplication.getAttachConfigResponse();
                boolean isNeedAttachConfig = response == null;
                // A server without attach-config support leaves the stored response null, so this
                // branch calls getAttachConfig again on each bulk login. For such a server that
                // call sends no request.
                if (isNeedAttachConfig) {
                    Log.d("Login", "getattachconfig");
                    getAttachConfig(this);
                } else {
                    Log.d("Login", "skip getattachconfig");
                }

                getIconImage();
                ApkUpdateHelper.getApkInfos(this);

                result = new ApiResponse();
                result.setCode(200);
                result.setText("success");
                break;
            }
            default:
                return null;
        }
        return result;

    }

    /**
     * Sends the key request for auth type 2. Status 20 uses the normal call and status 21 the
     * special one; any other status returns null.
     */
    protected ApiResponse doNetAccessPassLogic(int status, PassLogicKeys request)
            throws HttpException, ServerException {
        ApiResponse result = null;

        PassLogicApi passLogicAccess = getDataAccessInstance(PassLogicApi.class);

        switch (status) {
            case STATUS_PASSLOGIC_REQ_KEY:
                result = passLogicAccess.passLogicReqKey(request);
                break;

            case STATUS_PASSLOGIC_REQ_KEY_SPECIAL:
                result = passLogicAccess.passLogicReqKeySpecial(request);
                break;

            default:
                return null;
        }
        return result;
    }

    /**
     * Auth type 4 has only one request, so status is ignored and every call goes to the same
     * key-request method.
     */
    protected ApiResponse doNetAccessPassLogicEnterprise(int status, PassLogicKeys request)
            throws HttpException, ServerException {
        ApiResponse result = null;

        PassLogicEnterpriseApi passLogicEnterpriseApi =
                getDataAccessInstance(PassLogicEnterpriseApi.class);

        result = passLogicEnterpriseApi.passLogicReqKey(request);

        return result;
    }

    /**
     * Values are trimmed, so a field holding only spaces counts as empty in doLogin's checks.
     */
    protected String getAuthKey() {
        return mAuthKey.getText().toString().trim();
    }

    /**
     * Returns "" when no method has been saved, which AuthMethod.fromValue then has to map.
     */
    protected String getAuthMethod() {
        return mAppPrefs.getString(getString(StringRes2.AppSharedPref_AuthMethod), "");
    }

    protected int getContentViewId() {
        return LayoutIds.login;
    }

    protected int getLoginButtonId() {
        return IdRes.Login_LoginBtn;
    }

    protected String getPassword() {
        return mPassword.getText().toString().trim();
    }

    /**
     * When the user-id field was hidden by omission settings, the stored id is used, because the
     * hidden field may still hold stale or empty text.
     */
    protected String getUserId_2() {
        if (loginGone) {
            return mAppPrefs.getString(
                    getResources().getString(StringRes2.AppSharedPref_StoreUserId), "");
        }
        return mLoginId.getText().toString().trim();
    }

    protected void initilizeLayout() {
        ImageView appLogo = (ImageView) findViewById(IdRes.Login_AppLogo);
        appLogo.setImageDrawable(LogoUtil.getApplicationLogo(this, mApplication));
    }

    /**
     * Sets up the screen. Push registration comes first, then the layout, then the fields filled
     * from preferences. The auth type and the stored "Omission" level then choose which fields
     * stay visible and how focus moves between them.
     */
    @Override
    protected void internal_onCreate() {

        if (skipLoginActivityOnCreate())
            return;

        // A setup failure is only logged, while a dialog failure also shows the dialog it
        // supplies. Either way onCreate continues, so login does not depend on push setup.
        try {
            PushRegistration.setup(getApplicationContext(), mApplication);
        } catch (PushSetupException e) {
            PerfTimer.err(e);
        } catch (PushDialogException e) {
            PerfTimer.err(e);
            e.getDialog(this).show();
        }
        setContentView(getContentViewId());

        initilizeLayout();

        // The stored credentials are the defaults. The application's temporary connect credentials
        // replace them only when all three are non-empty; if one is missing, all three stored
        // values stay.
        String tempUserID = "";
        String tempPassword = "";
        String tempAuthKey = "";
        tempUserID = mAppPrefs.getString(getString(StringRes2.AppSharedPref_StoreUserId), "");
        tempPassword = mAppPrefs.getString(getString(StringRes2.AppSharedPref_StorePassword), "");
        tempAuthKey = mAppPrefs.getString(getString(StringRes2.AppSharedPref_StoreAuthKey), "");

        // _Start AnyConnect Login
        String anyConnectId = mApplication.getAnyConnectTempUserId();
        String anyConnectPassword = mApplication.getAnyConnectTempPassword();
        String anyConnectAuthKey = mApplication.getAnyConnectTempAuthKey();
        if (!StringUtils.isEmpty(anyConnectId) && !StringUtils.isEmpty(anyConnectPassword) && !StringUtils.isEmpty(anyConnectAuthKey)) {

            tempUserID = anyConnectId;
            tempPassword = anyConnectPassword;
            tempAuthKey = anyConnectAuthKey;
        }
        // _End AnyConnect Login

        mLoginId = (EditText) findViewById(IdRes.Login_Id);
        mLoginId.setText(tempUserID);
        mPassword = (EditText) findViewById(IdRes.Login_Password);
        mPassword.setText(tempPassword);
        mAuthKey = (EditText) findViewById(IdRes.Login_AuthKey);
        mAuthKey.setText(tempAuthKey);
        mAuthKey.addTextChangedListener(new AdminKeyWatcher(this, this));

        View navi = findViewById(IdRes.PasslogicAuthPasswordInput_Navigation);
        navi.setVisibility(View.GONE);

        // The login button view comes from createLoginButton, so a subclass that swaps the button
        // still gets the click listener and the focus chain set below.
        final View loginBtn = createLoginButton();
        loginBtn.setOnClickListener(new LoginActivityLoginButtonListener(this));

        mAlertImage = (ImageView) findViewById(IdRes.Login_AlertImage);
        mAlertImage.setVisibility(View.GONE);

        mAlertMessage = (TextView) findViewById(IdRes.Login_AlertMessage);
        mAlertMessage.setVisibility(View.GONE);

        View uriBtn = findViewById(IdRes.Login_EditUriBtn);
        uriBtn.setOnClickListener(new LoginActivityUrlSettingButtonListener(this));
        uriBtn.setVisibility(mApplication.getUrlSettingVisibility());

        loginIdLabel = findViewById(IdRes.Login_IdLabel);
        passwordLabel = findViewById(IdRes.Login_PasswordLabel);
        authLabel = findViewById(IdRes.Login_AuthKeyLabel);

        String strUserId;
        // Auth type 2 shows only the user id. Type 3 hides the password. Type 4 hides the password
        // and applies omission rules to the id and auth key. Every other type applies the same
        // omission rules but keeps the password visible.
        switch (mApplication.getAuthType()) {
            case 2:
                // for partsuser omission
                int omission = 0;
                omission = mAppPrefs.getInt("Omission", 0);

                strUserId = mAppPrefs.getString(getResources().getString(
                        StringRes2.AppSharedPref_StoreUserId), "");

                // For type 2 the id is hidden when the omission level is at least 2 and an id is
                // stored. The later check below also hides it at level 1. For example, with level
                // 1 and a stored id the first test fails but the second hides the field, so only
                // level 0 always shows it.
                if ((omission >= 2) && (strUserId.length() > 0)) {
                    setViewVisibility(loginIdLabel, View.GONE);
                    mLoginId.setVisibility(View.GONE);
                    loginGone = true;
                } else {
                    setViewVisibility(loginIdLabel, View.VISIBLE);
                    mLoginId.setVisibility(View.VISIBLE);
                }
                setViewVisibility(passwordLabel, View.GONE);
                setViewVisibility(authLabel, View.GONE);
                mPassword.setVisibility(View.GONE);
                mAuthKey.setVisibility(View.GONE);
                // Focus goes straight from the id to the button, because every other input is gone
                // for this type.
                mLoginId.setNextFocusDownId(loginBtn.getId());
                mLoginId.setNextFocusRightId(loginBtn.getId());
                loginBtn.setNextFocusUpId(mLoginId.getId());
                loginBtn.setNextFocusLeftId(mLoginId.getId());
                if (mAppPrefs.getInt("Omission", 0) == 1) {
                    strUserId = mAppPrefs.getString(getResources().getString(
                            StringRes2.AppSharedPref_StoreUserId), "");
                    if (!strUserId.equals("")) {
                        mLoginId.setVisibility(View.GONE);
                        setViewVisibility(loginIdLabel, View.GONE);
                        loginGone = true;
                    }
                }
                mLoginId.setImeOptions(EditorInfo.IME_ACTION_DONE);
                break;
            case 3:
                mPassword.setVisibility(View.GONE);
                mLoginId.setNextFocusDownId(mAuthKey.getId());
                mLoginId.setNextFocusRightId(mAuthKey.getId());
                mAuthKey.setNextFocusUpId(mLoginId.getId());
                mAuthKey.setNextFocusLeftId(mLoginId.getId());

                break;
            case 4:
                mPassword.setVisibility(View.GONE);
                // for partsuser omission
                if (mAppPrefs.getInt("Omission", 0) == 2) {
                    strUserId = mAppPrefs.getString(getResources().getString(
                            StringRes2.AppSharedPref_StoreUserId), "");
                    if (!strUserId.equals("")) {
                        mLoginId.setVisibility(View.GONE);
                        setViewVisibility(loginIdLabel, View.GONE);
                        loginGone = true;
                    }
                }
                // skip auth input
                if (mAppPrefs.getInt("Omission", 0) >= 1) {
                    strUserId = mAppPrefs.getString(
                            getString(StringRes2.AppSharedPref_StoreAuthKey), "");
                    if (!strUserId.equals("")) {
                        this.mAuthKey.setVisibility(View.GONE);
                        setViewVisibility(authLabel, View.GONE);
                        authGone = true;
                        mLoginId.setNextFocusDownId(loginBtn.getId());
                        mLoginId.setNextFocusRightId(loginBtn.getId());
                        loginBtn.setNextFocusUpId(mLoginId.getId());
                        loginBtn.setNextFocusLeftId(mLoginId.getId());
                        mLoginId.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    }
                }
                // nomal
                if (mAppPrefs.getInt("Omission", 0) == 0) {
                    mLoginId.setNextFocusDownId(mAuthKey.getId());
                    mLoginId.setNextFocusRightId(mAuthKey.getId());
                    mAuthKey.setNextFocusUpId(mLoginId.getId());
                    mAuthKey.setNextFocusLeftId(mLoginId.getId());
                    mLoginId.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                }
                break;
            default:

                // for partsuser omission
                if (mAppPrefs.getInt("Omission", 0) == 2) {
                    strUserId = mAppPrefs.getString(getResources().getString(
                            StringRes2.AppSharedPref_StoreUserId), "");
                    if (!strUserId.equals("")) {
                        mLoginId.setVisibility(View.GONE);
                        setViewVisibility(loginIdLabel, View.GONE);
                        loginGone = true;
                    }
                }
                // skip auth input
                if (mAppPrefs.getInt("Omission", 0) >= 1) {
                    strUserId = mAppPrefs.getString(
                            getString(StringRes2.AppSharedPref_StoreAuthKey), "");
                    if (!strUserId.equals("")) {
                        mAuthKey.setVisibility(View.GONE);
                        setViewVisibility(authLabel, View.GONE);
                        authGone = true;
                        mPassword.setNextFocusDownId(loginBtn.getId());
                        mPassword.setNextFocusRightId(loginBtn.getId());
                        loginBtn.setNextFocusUpId(mPassword.getId());
                        loginBtn.setNextFocusLeftId(mPassword.getId());
                    }

                }
                mLoginId.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                break;
        }
    }

    /**
     * Tolerates null because findViewById returns null for ids missing from the inflated layout,
     * which can happen for the label views.
     */
    protected static void setViewVisibility(View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
    }

    /**
     * Hook that lets a subclass stop onCreate right after the base class setup. When it returns
     * true, none of the fields are looked up, so later code that uses them must also be skipped.
     */
    protected boolean skipLoginActivityOnCreate() {
        return false;
    }

    /**
     * Brings the screen up to date each time it resumes. An empty server URI opens the settings
     * screen instead. Otherwise the fields are refilled from preferences and the alert is chosen.
     * Once the connect step reports success, it fills the temporary credentials and starts a login
     * by itself.
     */
    protected void internal_onResume() {
        // _Start Skip Login Activity Process
        if (skipLoginActivityOnResume()) return;
        // _End

        if (StringUtils.isEmpty(getContextUri())) {
            // Settings
            showUriSettingActivity();
        }
        else {
            // Login
            if (loginGone || authGone) {
                int isOmission = mAppPrefs.getInt("Omission", 0);
                if (isOmission == 0) {
                    setViewVisibility(loginIdLabel, View.VISIBLE);
                    if (mLoginId != null) {
                        mLoginId.setVisibility(View.VISIBLE);
                    }
                    setViewVisibility(authLabel, View.VISIBLE);
                    if (mAuthKey != null) {
                        mAuthKey.setVisibility(View.VISIBLE);
                    }
                    loginGone = false;
                    authGone = false;
                }
            }

            // skipSettingPrefData is set after returning from the licence screen, so the
            // credentials already restored there are not overwritten. It is cleared right after,
            // so only this one resume skips the refill.
            if (!skipSettingPrefData) {
                String temp = "";

                if (mLoginId != null) {
                    temp = mAppPrefs
                            .getString(getString(StringRes2.AppSharedPref_StoreUserId), "");
                    mLoginId.setText(temp);
                }

                if (mPassword != null) {
                    temp = mAppPrefs.getString(getString(StringRes2.AppSharedPref_StorePassword),
                            "");
                    mPassword.setText(temp);
                }

                if (mAuthKey != null) {
                    temp = mAppPrefs.getString(getString(StringRes2.AppSharedPref_StoreAuthKey), "");
                    mAuthKey.setText(temp);
                }
            }
            skipSettingPrefData = false;

            SecurityCheckType securityError = mApplication.getSecurityViolation();
            String strMessage = null;
            // A security violation takes priority over an automatic-logout timeout. Only one
            // message is shown, and neither condition hides the alert pair.
            if (securityError != SecurityCheckType.SAFETY) {
                strMessage = SecurityAlerts.getAlertMessage(securityError, this, mApplication);

            } else if (mApplication.isTimeoutOccured()) {
                strMessage = getString(StringRes2.Login_AutoLogoutMessage);
            }

            if (strMessage != null) {
                mAlertMessage.setText(strMessage);
                mAlertImage.setVisibility(View.VISIBLE);
                mAlertMessage.setVisibility(View.VISIBLE);
            } else {
                mAlertImage.setVisibility(View.GONE);
                mAlertMessage.setVisibility(View.GONE);
            }
        }

        // _Start AnyConnect with SelrerexWeb Login
        if (mApplication.getAnyConnectVpnState().equals("success")) {
            String anyConnectId = mApplication.getAnyConnectTempUserId();
            String anyConnectPassword = mApplication.getAnyConnectTempPassword();
            String anyConnectAuthKey = mApplication.getAnyConnectTempAuthKey();

            mLoginId.setText(anyConnectId);
            mPassword.setText(anyConnectPassword);
            mAuthKey.setText(anyConnectAuthKey);

            String resourceString = getResources().getString(StringRes2.AppSharedPref_AnyConnect_VpnState);
            final SharedPreferences.Editor ed = mAppPrefs.edit();
            ed.remove(resourceString);
            ed.commit();

            // 自動ログイン
            onClickLoginButton();
        }
        // _End

        if(mApplication.dialogCheck){
            showPasswordChangeDialog(true);
        }
    }

    /**
     * True only when the saved auth method string equals the WEB value. A missing preference reads
     * as "" and gives false.
     */
    Boolean isWebAuth() {
        return mAppPrefs.getString(getString(StringRes2.AppSharedPref_AuthMethod), "").equals(
                AuthMethod.WEB.getValue());
    }

    /**
     * Handles results from the screens this activity starts. LoginData is cleared after every
     * result, and dialerRefresh runs before the base class sees the result, whatever the request
     * code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.i("LoginActivity", "onActivityResult");

        switch (requestCode) {
            // A successful password input ends the login here. This activity finishes and a new
            // login activity is started in its place.
            case REQUEST_CODE_PASSLOGIC_LOGIN:
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }

                finish();
                startLoginActivity();
                break;

            case RESULT_FOR_PASSLOGIC_CHANGEPASSWORD_OK:
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                // The success alert needs both returned data and the stored
                // "PasslogicChangePasswordSuccessed" flag, so a plain OK with no data shows
                // nothing.
                boolean setted = mAppPrefs.getBoolean("PasslogicChangePasswordSuccessed", false);
                if (data != null && setted) {
                    // パスワード変更が成功したことを通知するアラート表示
                    showAlert(getString(StringRes2.PassLogicAuthPasswordInput_DlgTitle_ChangePasswordConfirm),
                            getString(StringRes2.PassLogicAuthPasswordInput_DlgMessage_ChangePasswordConfirm));
                }
                break;

            case RESULT_FOR_LICENSEVIEW:
                // The credentials saved in LoginData before the licence screen opened go back into
                // the fields. They must be read here, before the end of this method sets that
                // global object to null.
                if (resultCode == Activity.RESULT_OK) {
                    LoginData loginData = (LoginData) getGlobalObject("LoginData");
                    if (mLoginId != null) {
                        mLoginId.setText(loginData.getLoginId());
                    }

                    if (mPassword != null) {
                        mPassword.setText(loginData.getPassword());
                    }

                    if (mAuthKey != null) {
                        mAuthKey.setText(loginData.getAuthKey());
                    }

                    // The licence response comes back in the result extras. It is handed to
                    // doPostNetGetUser through mHandler, so that step runs after this callback
                    // returns rather than inside it. The skip flag keeps the following resume from
                    // overwriting the restored fields.
                    skipSettingPrefData = true;
                    final ApiResponse response =
                            (ApiResponse) data.getSerializableExtra("LicenseInfo");

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            doPostNetGetUser(STATUS_GET_USER, response);
                        }
                    });
                }
                break;

            case RESULT_FOR_URLSETTING:
                if (resultCode == Activity.RESULT_OK) {
                    startLoginActivity();
                    finish();
                }
                break;

            // Accepting the terms writes the per-user key (as an empty string) and clears the
            // cancel flag, so toTopActivity's terms check passes on its second call. Declining
            // sets the flag instead, which makes the terms screen appear again on the next
            // attempt.
            case REQUEST_CODE_SHOW_TERM_SB:
                if (resultCode == Activity.RESULT_OK) {
                    String STR_USERID_TERM_SB = "UserIDTermSB_" + getUserId_2();
                    mAppPrefs.edit().putString(STR_USERID_TERM_SB, "").commit();
                    mAppPrefs.edit().putBoolean("CancelTermSmartBrowserAnotherUser", false)
                            .commit();
                    toTopActivity();
                } else {
                    final SharedPreferences.Editor ed = mAppPrefs.edit();
                    ed.putBoolean("CancelTermSmartBrowserAnotherUser", true);
                    ed.commit();
                }
                break;

            default:
                break;
        }

        dialerRefresh();
        setGlobalObject("LoginData", null);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Clears any leftover cancel flag, timeout, security violation and error app list, then starts
     * the first step for the auth type. Type 1 starts at GET_USER, type 2 with the normal key
     * request and type 4 with the enterprise key request. Any other type starts nothing from here.
     */
    @Override
    protected void onClickLoginButton() {
        final View loginBtn = findViewById(getLoginButtonId());
        mCancel = false;
        dismissInputMethodKey(loginBtn);

        mApplication.resetTimeoutOccured();
        mApplication.resetSecurityViolation();
        mApplication.setErrAppList(null);

        mAlertImage.setVisibility(View.GONE);
        mAlertMessage.setVisibility(View.GONE);

        if (mApplication.getAuthType() == 1) {
            doLogin(STATUS_GET_USER);
        } else if (mApplication.getAuthType() == 2) {
            doLoginPassLogic(STATUS_PASSLOGIC_REQ_KEY);
        } else if (mApplication.getAuthType() == 4) {
            doLoginPassLogic(STATUS_PASSLOGICENTERPRISE_REQ_KEY);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // On rotation the pincode layout is inflated again and every view reference is looked up
        // anew, because the old views are gone. Sizes are recomputed for the new screen height,
        // and any partly entered pincode is cleared.
        if (pincodeView != null && screenMode != 0) {
            LayoutInflater factory = getLayoutInflater();
            setContentView(factory.inflate(LayoutIds.pincode, null));

            pincodeView = (PincodeNumberView) findViewById(IdRes.pincodeNumber);
            pincodeView.setCount(pincodeSize);

            title = (EditText) findViewById(IdRes.editPincodeTitle);
            subTitle = (EditText) findViewById(IdRes.editPincodeSubTitle);
            buttonNext = (Button) findViewById(IdRes.btnNext);

            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getEditFontPixelSize());
            subTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getEditFontPixelSize());

            pincodeView.setCircleWidth(getEditFontPixelSize());

            setTitle(getString(StringRes2.PincodeTitle), getString(StringRes2.PincodeInputSubTitle));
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

        // The back key finishes this screen and resets the exit, timeout and launch flags. The one
        // exception is when the base device check returns true and a pincode view exists. The key
        // always goes on to super as well.
        if (!isGalaho() || pincodeView == null) {
            if (KeyEvent.KEYCODE_BACK == keyCode) {
                mApplication.setExitApplication(false);
                mApplication.resetTimeoutOccured();
                mApplication.setLaunchFlag(-1);
                finish();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNetAlertDataTimeout() {
        // Only asks the user about changing the APN when the APN manager says a change is
        // possible. Otherwise a data timeout leaves no dialog from this method.
        if (!mApnManager.isChangeApn()) {
            return;
        }

        YesNoListener positiveListener = new LoginActivityApnSelectListener(this);
        showYesNoDialog(null,
                getString(StringRes2.ChangeApn_SelectDialogErrorMessage),
                positiveListener);

    }

    @Override
    protected void onNetDialogCancelClicked() {
        // Setting the flag before the base cancel makes any doLogin or key request that follows
        // return early until the user presses login again.
        mCancel = true;
        super.onNetDialogCancelClicked();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // After the phone-state permission request, the login is retried only if the granted
        // permissions satisfy the required list. A denial shows a notice for the first required
        // permission and passes the results to the never-ask-again handling. Other request codes
        // are left to super.
        switch (requestCode) {
            case REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE: {
                // If request is cancelled, the result arrays are empty.

                Set<String> results = PermissionUtils.grantedPermissionsFromResult(
                        permissions,
                        grantResults);

                if (PermissionUtils.hasValidFeatureWithGrantedPermissions(
                        results,
                        REQUIRED_PERMISSIONS)) {
                    onClickLoginButton();
                } else {
                    showAlert(getResources().getString(StringRes2.notice_permission_is_required_title),
                            PermissionUtils.getPermissionRequiredNotice(
                                    this,
                                    REQUIRED_PERMISSIONS.get(0)),
                            new AlertCallback() {
                                @Override
                                public void perform() {
                                    // ダイアログは閉じられている
                                }
                            });
                    PermissionUtils.deniedPermissionsByNeverAskedAgain(this, permissions, grantResults);
                    Log.d(TAG, "permission denied");
                }
                return;
            }
        }
    }

    @Override
    protected void onResume() {
        // The global mode object must be set before super.onResume, because it is only changed
        // here, on each resume. It is "0" for login screen mode 5 and null otherwise.
        if (getLoginScreenMode() == 5) {
            setGlobalObject("FujitsuAuthMode", "0");
        } else {
            setGlobalObject("FujitsuAuthMode", null);
        }
        super.onResume();
        String topbutton = mAppPrefs.getString("TOPBUTTON", null);
        int pincodeSimpleLogin = mAppPrefs.getInt("PincodeSimpleLogin", 99);

        // Unless the stored TOPBUTTON value is "ON", a pincode simple-login setting of 1 or 3
        // skips this activity's resume work entirely. With no stored setting the default 99 does
        // not skip.
        if (topbutton == null || !topbutton.equals("ON")) {
            if (pincodeSimpleLogin == 1) return;
            if (pincodeSimpleLogin == 3) return;
        }

        internal_onResume();
    }

    @Override
    protected void postCanceledDialog() {
        touchidReDisplay();
        super.postCanceledDialog();
    }

    /**
     * Decides the next step after each response and returns false to stop the chain. Key-request
     * errors are handled first, then the base checks. Standard auth types then branch by status.
     * GET_USER and CONFIRM_VERSION leave the switch and go on to the user-response handling
     * further down.
     */
    @Override
    protected boolean postNetAccess(int status, ApiResponse result) {
        // Passlogic error
        if (result instanceof PassLogicResponse) {
            PassLogicResponse passLogicResponse = (PassLogicResponse) result;
            // Error type 3 asks the user to change the password, and any other key-request error
            // shows the server's comment. Both stop before the base check, so no base error
            // handling runs for these responses.
            if (passLogicResponse.getPasslogicReqKeyErrorType() == 3) {
                doPassLogicChangePassword((PassLogicResponse) result);
                return false;
            } else if (passLogicResponse.isPassLogicError()) {
                showPassLogicErrorDialog(passLogicResponse);
                return false;
            }
        }
        if (!super.postNetAccess(status, result))
            return false;

        if (mApplication.getAuthType() != 2 && mApplication.getAuthType() != 4) {
            switch (status) {
                case STATUS_GET_USER:
                    // Code 298 carries a migration URL. migrate runs with the current auth key and
                    // user id, and its callback starts GET_USER again, so the migrated login
                    // restarts from the first step.
                    if (result.getCode() == 298) {
                        migrate(getAuthKey(), getUserId_2(), result.getMigrationURL(), new SimpleCallback() {

                            @Override
                            public void perform() {
                                doLogin(STATUS_GET_USER);
                            }
                        });
                        return true;
                    }
                    break;

                // The licence screen only opens when the returned version parses and equals the
                // version requested. Otherwise the response goes straight to the GET_USER
                // follow-up. For example, with 5 requested, "5" opens the screen, while "abc"
                // becomes -1 and skips it.
                case STATUS_GET_LICENSE: {
                    UiDefaults response = (UiDefaults) result;
                    String licenseVersion = response.getLicenseVersion();
                    int recLicenseVersion = -1;
                    try {
                        recLicenseVersion = Integer.parseInt(licenseVersion);
                    } catch (NumberFormatException e) {
                    }

                    if (recLicenseVersion != -1 && requestedLicenceVersion == recLicenseVersion) {
                        // The typed credentials are stored in a global LoginData before the screen
                        // opens. onActivityResult puts them back into the fields when the licence
                        // screen returns.
                        Intent licenseViewActivity =
                                new Intent(this,
                                        jp.selrerex.android.ui.LicenseViewActivity.class);
                        licenseViewActivity.putExtra("LicenseInfo", (UiDefaults) result);
                        String userId = getUserId_2();
                        String password = getPassword();
                        String authKey = getAuthKey();
                        LoginData loginData = new LoginData();
                        loginData.setLoginId(userId);
                        loginData.setPassword(password);
                        loginData.setAuthKey(authKey);
                        setGlobalObject("LoginData", loginData);
                        dismissNetDialog();
                        startActivityForResult(licenseViewActivity, RESULT_FOR_LICENSEVIEW);
                        return true;
                    } else {
                        return doPostNetGetUser(STATUS_GET_USER, result);
                    }
                }

                case STATUS_CONFIRM_VERSION:
                    break;

                case STATUS_VALID_USER:
                case STATUS_LOGIN_USER:
                    // A plain account response starts the session and logout timer. The
                    // password-expiry flag decides between the password dialog and the STATUS_TOP
                    // requests.
                    if (result instanceof UiDefaults) {
                        System.out.println("response instanceof AccountResponse");
                        UiDefaults accountResponse = (UiDefaults) result;
                        String sessionId = accountResponse.getSessionId();
                        String userId = getUserId_2();
                        String authKey = getAuthKey();
                        mApplication.setLoginSession(userId, authKey, sessionId);

                        mApplication.updateLogoutTimer();

                        mPwdExpired = accountResponse.isPwdExpired();

                        mApplication.setSharedTerminal(accountResponse.isSharedTerminal());
                        // A shared terminal caps the storage level at 1, resets the first-open
                        // service and removes any pincode. The storage-level cap takes effect when
                        // toTopActivity calls saveUserInfo.
                        if (accountResponse.isSharedTerminal()) {
                            resetStorageLevelForSharedTerminal();
                            clearFirstOpenService();
                            if (pincodeUtli != null) {
                                pincodeUtli.resetPincode();
                            }
                        }

                        if (mPwdExpired) {
                            showPasswordChangeDialog(mPwdExpired);
                            return true;
                        } else {
                            startNetAccess(STATUS_TOP, null);
                            return true;
                        }
                    } else if (result instanceof BulkAccountResponse) {
                        System.out.println("response instanceof BulkAccountResponse");
                        BulkAccountResponse bulkAccountResponse = (BulkAccountResponse) result;
                        UiDefaults accountResponse = bulkAccountResponse.getAccountResponse();
                        String sessionId = accountResponse.getSessionId();
                        String userId = getUserId_2();
                        String authKey = getAuthKey();
                        mApplication.setLoginSession(userId, authKey, sessionId);

                        mApplication.updateLogoutTimer();

                        mPwdExpired = accountResponse.isPwdExpired();

                        mApplication.setSharedTerminal(accountResponse.isSharedTerminal());
                        if (accountResponse.isSharedTerminal()) {
                            resetStorageLevelForSharedTerminal();
                            clearFirstOpenService();
                            if (pincodeUtli != null) {
                                pincodeUtli.resetPincode();
                            }
                        }
                        mServiceList =
                                bulkAccountResponse.getServiceResponse().getServiceItemList();
                        mAccountList =
                                bulkAccountResponse.getPreferenceResponse().getServiceAccountList();
                        if (ServiceItemUtil.isServiceActive(mServiceList, "Card.do")) {
                            mCardGroupList = bulkAccountResponse.getCardGroupResponse().getGroupList();
                            mCardList = bulkAccountResponse.getCardListResponse().getCardList();
                        }
                        if (ServiceItemUtil.isServiceActive(mServiceList, "Mss.do")) {
                            mAddressMenu = bulkAccountResponse.getAddressResponse().getMenuList();
                        }
                        ConfigResponse configRes =
                                bulkAccountResponse.getConfigResponse();
                        setConfigResponse(mApplication, configRes, mAppPrefs);
                        AttachConfigResponse attachConfigresponse =
                                bulkAccountResponse.getAttachConfigResponse();
                        mApplication.setAttachConfigResponse(attachConfigresponse);
                        startNetAccess(STATUS_BULK_EXETEND, null);
                        return true;
                    }
                    // other response types are handled like STATUS_TOP
                case STATUS_TOP:
                case STATUS_BULK_EXETEND:
                    if (!mPwdExpired) {
                        toTopActivity();
                    } else {
                        showPasswordChangeDialog(mPwdExpired);
                    }
                    return true;

                default:
                    return true;
            }

            // STATUS_GET_USER, STATUS_CONFIRM_VERSION
            UiDefaults userResponse = (UiDefaults) result;
            // Code 201 reaches here only when doNetAccess did not rewrite it. The server text is
            // shown and the chain stops. On the pincode screen with a stored pincode, closing the
            // alert shows the biometric prompt again.
            if (userResponse.getCode() == 201) {
                dismissNetDialog();
                int storedPincodeSize = mAppPrefs.getInt("PincodeSize", 0);
                String errorTitle = getString(StringRes2.Generic_Error);
                String errorMessage = userResponse.getText();
                if (storedPincodeSize != 0 && screenMode != 0) {
                    showAlert(errorTitle, errorMessage, new AlertCallback() {
                        @Override
                        public void perform() {
                            touchidReDisplay();
                        }
                    });
                    return false;
                }
                showAlert(errorTitle, errorMessage);
                return false;
            }

            // A missing or non-numeric licence version becomes -1, which never triggers the
            // licence step below.
            String licenseVersion = userResponse.getLicenseVersion();
            int savedLicenseVersion = getLicenseVersion();
            int recLicenseVersion = -1;
            try {
                recLicenseVersion = Integer.parseInt(licenseVersion);
            } catch (NumberFormatException e) {
            }

            String userStatus = userResponse.getStatus();
            if (userStatus != null) {
                mTempUserStatus = userStatus;
            }
            String newAuthSessionId = userResponse.getAuthSessionId();
            if (!StringUtils.isEmpty(newAuthSessionId)) {
                authSessionId = newAuthSessionId;
            }
            timeZoneType = userResponse.getmTimeZoneType();

            // A new PincodeUtil is built for every user response. toTopActivity and the
            // shared-terminal reset rely on it existing, so it must be set here before those run.
            pincodeUtli = new PincodeUtil();
            if (userResponse.isPincode()) {
                mApplication.setGlobalObject("PincodeSetting", "true");
                pincodeUtli.setIsPincode(true);
                pincodeUtli.setPincodeAppliLock(userResponse.getPincodeAppliLock());
                pincodeUtli.setPincodeSimpleLogin(userResponse.getPincodeSimpleLogin());
                pincodeUtli.setPincodeTouchID(userResponse.getPincodeTouchID());
                pincodeUtli.setPincodeTouchIDRetry(userResponse.getPincodeTouchIDRetry());
                pincodeUtli.setPincodeTouchIDUsedStandard(userResponse.getPincodeTouchIDUsedStandard());
                pincodeUtli.setPincodeMaxLen(userResponse.getPincodeMaxLen());
                pincodeUtli.setPincodeLogoutMax(userResponse.getPincodeLogoutMax());
            } else {
                mApplication.setGlobalObject("PincodeSetting", "false");
                pincodeUtli.setIsPincode(false);
            }

            displayFormat = userResponse.getDisplayFormat();
            formatExtortion = userResponse.getFormatExtortion();
            autoOpenProviderNo = userResponse.getAutoOpenProviderNo();
            autoOpenStatus = userResponse.getAutoOpenStatus();

            // a changed licence has to be shown before login continues
            if (recLicenseVersion != -1 && savedLicenseVersion != recLicenseVersion) {
                dismissNetDialog();
                requestedLicenceVersion = recLicenseVersion;
                doLogin(STATUS_GET_LICENSE);
                return true;
            }
            return doPostNetGetUser(status, result);
        }
        return postNetAccessPassLogic(status, (PassLogicResponse) result);
    }

    /**
     * Reacts to key-request responses for auth types 2 and 4. A normal or enterprise key request
     * opens the password-input screen, unless the server asks for a migration. The special request
     * opens the same screen in input type 2 under the change-password request code.
     */
    private boolean postNetAccessPassLogic(int status, PassLogicResponse result) {
        switch (status) {
            case STATUS_PASSLOGIC_REQ_KEY:
            case STATUS_PASSLOGICENTERPRISE_REQ_KEY: {
                if (result.getCode() == 298) {
                    // The callback repeats the same key-request status after migration. It can
                    // read status because the parameter is effectively final.
                    migrate(getAuthKey(), getUserId_2(), result.getMigrationURL(), new SimpleCallback() {

                        @Override
                        public void perform() {
                            doLoginPassLogic(status);
                        }
                    });
                    return true;
                }
                Intent intent = new Intent(this, PasslogicAuthPasswordInputActivity.class);
                dismissNetDialog();
                intent.putExtra("passlogic_response_key", result);
                // The user name comes from the field text, not from getUserId_2, so the value sent
                // is whatever the field holds.
                intent.putExtra("passlogic_username_key", mLoginId.getText().toString().trim());
                intent.putExtra("passlogic_auth_key", getAuthKey());
                setResult(Activity.RESULT_OK, intent);
                startActivityForResult(intent, REQUEST_CODE_PASSLOGIC_LOGIN);
                return true;
            }

            case STATUS_PASSLOGIC_REQ_KEY_SPECIAL: {
                Intent intent = new Intent(this, PasslogicAuthPasswordInputActivity.class);
                dismissNetDialog();
                intent.putExtra("passlogic_response_key", result);
                intent.putExtra("passlogic_username_key", mLoginId.getText().toString().trim());
                intent.putExtra("passlogic_inputtype_key", 2);
                startActivityForResult(intent, RESULT_FOR_PASSLOGIC_CHANGEPASSWORD_OK);
                return true;
            }

            default:
                return true;
        }
    }

    /**
     * Shows the server comment with a confirm title, and on OK opens the password settings screen
     * under the change-password request code. onActivityResult then reports success only when the
     * stored success flag is set.
     */
    private void doPassLogicChangePassword(PassLogicResponse result) {
        String strDlgTitle =
                getString(StringRes2.PassLogicAuthPasswordInput_DlgTitle_ChangePasswordConfirm);
        String strDlgMsg = result.getComment();

        AlertCallback listener = new AlertCallback() {
            @Override
            public void perform() {
                {
                    // Yesが押されたときの処理

                    Intent intentChangePassword =
                            new Intent(getApplication(), PasswordSettingActivity.class);
                    startActivityForResult(intentChangePassword,
                            RESULT_FOR_PASSLOGIC_CHANGEPASSWORD_OK);
                }
            }
        };

        dismissNetDialog();
        showAlert(strDlgTitle, strDlgMsg, listener);
    }

    /**
     * Applies the GET_USER settings to the application and then chooses the next step from the
     * user status. It is also called with STATUS_CONFIRM_VERSION after the version alert. It
     * always returns true, even when it only shows a dialog and waits.
     */
    final boolean doPostNetGetUser(int status, ApiResponse result) {
        switch (status) {
            case STATUS_GET_USER:

                UiDefaults response = (UiDefaults) result;

                if (response.isAutoEnd()) {
                    int autoEndTime = response.getAutoEndTime();
                    // The server gives the auto-logout time in minutes and the timer takes
                    // seconds. For example, 15 minutes becomes 900, and a response without
                    // auto-logout sets the duration to 0.
                    int autoEndTimeSec = autoEndTime * 60;
                    mApplication.setLogoutTimerDuration(autoEndTimeSec);
                } else {
                    mApplication.setLogoutTimerDuration(0); // 自動ログアウトの設定が無し
                }

                // storageLevel is kept in a field until toTopActivity passes it to saveUserInfo. A
                // shared-terminal response may lower it before then.
                storageLevel = response.getStorageLevel();

                mApplication.setEnableChangeApn(response.isChangeApn());

                // サーバーバージョン格納
                String strServerVersion = response.getServerVersion();
                if (strServerVersion != null) {
                    mApplication.setServerVersion(strServerVersion);
                } else {
                    mApplication.resetServerVersion();
                }

                // APIキーの格納
                mApplication.setApiKey(response.getApiKey());

                // UI Default information
                mApplication.setCalendarUIDefault(response.getCalendarUIDefault());
                mApplication.setCalendarUISelectable(response.getCalendarUISelectable());
                mApplication.setAddressUIDefault(response.getAddressUIDefault());
                mApplication.setAddressUISelectable(response.getAddressUISelectable());
                mApplication.setMailUIDefault(response.getMailUIDefault());
                mApplication.setMailUISelectable(response.getMailUISelectable());
                mApplication.setEnableAddressExport(response.isEnableAddressExport());
                mApplication.setEnableAddressImport(response.isEnableAddressImport());

                // バージョン更新の判定
                String minVersion = response.getVersion();
                String appVersion = mApplication.getAppVersion();

                // When VersionUtil.isOver reports true for the server's minimum version against
                // this app's version, the user sees the update alert and the chain pauses.
                // Pressing OK re-enters this method as CONFIRM_VERSION with the same response.
                // Otherwise it falls through to that case at once.
                if (!StringUtils.isEmpty(minVersion)) {
                    if (VersionUtil.isOver(minVersion, appVersion)) {
                        AlertCallback listener =
                                new AlertCallback() {
                                    @Override
                                    public void perform() {
                                        doPostNetGetUser(STATUS_CONFIRM_VERSION, result);
                                    }
                                };

                        String title = getString(StringRes2.Login_VersionUpTitle);
                        String message =
                                String.format(
                                        getString(StringRes2.Login_VersionUpMessage),
                                        response.getVersion());
                        dismissNetDialog();
                        showAlert(title, message, listener);
                        break;
                    }
                }

                // fall through

            case STATUS_CONFIRM_VERSION:
                // The user status chooses the next request: V or D log in directly, and T needs a
                // confirmation first. Any other value, including null with no earlier status kept,
                // starts no request.
                String nextStatus = ((UiDefaults) result).getStatus();
                if (nextStatus == null && (mTempUserStatus != null)) {
                    nextStatus = mTempUserStatus;
                }

                if ("V".equals(nextStatus) || "D".equals(nextStatus)) {
                    doLogin(LoginActivity.STATUS_LOGIN_USER);
                } else if ("T".equals(nextStatus)) {
                    // On the pincode screen a T status asks to switch user. Confirming removes the
                    // pincode and local file data, returns to the normal screen mode and logs out.
                    if (displayedPincode()) {
                        String strDlgTitle = getString(StringRes2.PincodeChangeUserTitle);
                        String strDlgMsg = getString(StringRes2.PincodeChangeUser);

                        AlertCallback listener = () -> {
                            // Yesが押されたときの処理
                            pincodeUtli.removePincode(mAppPrefs,
                                    LoginActivity.this, mApplication,
                                    getAuthKey(), getUserId_2());

                            // クリアしておく
                            LocalFileUtil.clearLocalFileData();

                            screenMode = 0;
                            autoLogout();
                        };

                        dismissNetDialog();
                        showAlert(strDlgTitle, strDlgMsg, listener);
                        break;
                    } else {
                        // Without the pincode screen, T asks the user to confirm this device. Yes
                        // sends VALID_USER, and No leaves the login where it is.
                        String strDlgTitle = getString(StringRes2.Login_MobileIdConfirmTitle);
                        String strDlgMsg = getString(StringRes2.Login_MobileIdConfirmMessage);

                        YesNoListener listener =
                                new YesNoListener() {
                                    @Override
                                    public void performNo() {
                                    }

                                    @Override
                                    public void performYes() {
                                        {
                                            // Yesが押されたときの処理
                                            doLogin(STATUS_VALID_USER);
                                        }
                                    }
                                };
                        dismissNetDialog();
                        showYesNoDialog(strDlgTitle, strDlgMsg, listener);
                        break;
                    }
                }
                break;

            default:
                break;
        }
        return true;
    }

    @Override
    public void postNetAlertDialog() {
        touchidReDisplay();
        super.postNetAlertDialog();
    }

    /**
     * Saves STANDARD as the auth method after a successful login, but only when neither the old
     * login method nor web auth is in use. Those keep their own stored value.
     */
    protected void saveAuthMethod() {
        if (LoginConfig.isOldLoginMethodEnabled(mApplication)) return;
        if (isWebAuth()) return;
        String authMethod = AuthMethod.STANDARD.getValue();
        final SharedPreferences.Editor ed = mAppPrefs.edit();
        ed.putString(getString(StringRes2.AppSharedPref_AuthMethod), authMethod);
        ed.commit();
    }

    /**
     * Stores the credentials allowed by the server's storage level and adjusts the omission level
     * and save flags to match. Level 1 keeps only the auth key. Level 2 adds the user id when
     * save-id is on. Level 3 keeps all three by the save flags. Any other level stores none of
     * them and sets the omission level to 0.
     */
    protected void saveUserInfo(int storageLevel) {
        String userID = "";
        String password = "";
        String authKey = "";

        boolean userIdHide = false;
        boolean passFieldHide = false;

        boolean saveID = mAppPrefs.getBoolean(getString(StringRes2.AppSharedPref_SaveIdKey), false);
        boolean savePassword =
                mAppPrefs.getBoolean(getString(StringRes2.AppSharedPref_SavePasswordKey), false);

        int tempOmission = 0;
        tempOmission = mAppPrefs.getInt(getString(StringRes2.Omission), 0);

        switch (storageLevel) {
            case 1:
                authKey = getAuthKey();
                // Level 1 caps the omission level at 1, so an omission of 3 becomes 1 and the user
                // id shows again next time. The save-id and save-password flags are cleared if
                // they were on.
                if (tempOmission >= 2) {
                    tempOmission = 1;
                }
                if (savePassword) {
                    passFieldHide = true;
                }
                if (saveID) {
                    userIdHide = true;
                }
                break;
            case 2:
                if (saveID) {
                    userID = getUserId_2();
                }
                // Only an omission level of 3 drops to 2. Levels up to 2 are kept, because the
                // user id can be stored at this level.
                if (tempOmission == 3) {
                    tempOmission = 2;
                }
                authKey = getAuthKey();
                if (savePassword) {
                    passFieldHide = true;
                }
                break;
            case 3:
                if (savePassword) {
                    password = getPassword();
                }
                if (saveID) {
                    userID = getUserId_2();
                }
                authKey = getAuthKey();
                break;
            default:
                if (tempOmission >= 1) {
                    tempOmission = 0;
                }
                if (savePassword) {
                    passFieldHide = true;
                }
                if (saveID) {
                    userIdHide = true;
                }
                break;
        }

        // All three strings are always written, so values not allowed at this level overwrite
        // older stored ones with "". The save flags are only changed when a hide flag was set.
        final SharedPreferences.Editor ed = mAppPrefs.edit();
        ed.putString(getString(StringRes2.AppSharedPref_StoreUserId), userID);
        ed.putString(getString(StringRes2.AppSharedPref_StorePassword), password);
        ed.putString(getString(StringRes2.AppSharedPref_StoreAuthKey), authKey);
        ed.putInt(getString(StringRes2.AppSharedPref_StorageLevelKey), storageLevel);
        ed.putInt(getString(StringRes2.Omission), tempOmission);

        if (userIdHide) {
            ed.putBoolean(getString(StringRes2.AppSharedPref_SaveIdKey), false);
        }
        if (passFieldHide) {
            ed.putBoolean(getString(StringRes2.AppSharedPref_SavePasswordKey), false);
        }
        ed.commit();
    }

    /**
     * Fetches the account list for the current session and stores it in mAccountList.
     * checkResponseCode throws on an error code, so the field is only replaced after a response
     * the check accepts.
     */
    private AccountListResponse getAccountList() throws ResponseException2, HttpException,
            ConnectionException2, ServerException {
        updateNetDialogMessage(getString(StringRes2.NetDialog_GetAccountListMessage));
        PreferenceApi preferenceApi = getDataAccessInstance(PreferenceApi.class);
        AccountRequest request = new AccountRequest(getSessionId());
        AccountListResponse result = preferenceApi.getAccountList(request);
        checkResponseCode(result);
        mAccountList = result.getServiceAccountList();
        return result;
    }

    /**
     * Needs an Mss.do entry in mServiceList for its provider number. Without one it throws
     * NetAccessException, which ends the STATUS_TOP step. The caller only invokes it when that
     * service is active.
     */
    private MenuTreeResponse getAddressMenuTree() throws NetAccessException {
        updateNetDialogMessage(getString(StringRes2.NetDialog_AddressGetMenuTree));
        ServiceItem serviceItem = ServiceItemUtil.getServiceItem(mServiceList, "Mss.do");

        if (serviceItem == null) {
            throw new NetAccessException(getString(StringRes2.Alert_NoService));
        }

        String sessionID = getSessionId();
        MenuTreeRequest request = new MenuTreeRequest(sessionID, serviceItem.getProviderNo());

        MssDataAccess mssDataAccess = getDataAccessInstance(MssDataAccess.class);
        MenuTreeResponse result = mssDataAccess.getMenuTree(request);
        checkResponseCode(result);

        mAddressMenu = result.getMenuList();
        return result;
    }

    private String getAndroidId() {
        return mApplication.getAndroidId();
    }

    /**
     * Shared with other activities, so it works on any BaseActivity. For a server without
     * attach-config support no request is sent and the stored response is set to null.
     */
    public static void getAttachConfig(BaseActivity target) throws HttpException,
            ConnectionException2, ServerException {
        final SelrerexApplication app = (SelrerexApplication) target.getApplication();
        target.updateNetDialogMessage(target.getString(StringRes2.NetDialog_GetAttachConfigDataMessage));
        MailActionConfig mailActionConfig = target.getDataAccessInstance(MailActionConfig.class);
        AttachRequest request =
                new AttachRequest(target.getSessionId(), 0, null, FolderType.MAIL,
                        MailType.UNKNOWN, null, null);
        AttachConfigResponse response = null;
        if (app.isAttachConfigSupportServer()) {
            response = mailActionConfig.getAttachConfig(request);
        }
        app.setAttachConfigResponse(response);
    }

    /**
     * Wraps getAttachConfig for callers that want a yes-or-no answer. A NetAccessException closes
     * the progress dialog, shows its message and returns false.
     */
    public static boolean getAttachConfigWithDialog(BaseActivity target) {
        boolean result = false;
        try {
            getAttachConfig(target);
            result = true;
        } catch (NetAccessException e) {
            String error = target.getString(StringRes2.Generic_Error);
            String message = e.getMessage();
            target.dismissNetDialog();
            target.showAlert(error, message);
        }
        return result;
    }

    /**
     * Fetches the card groups for the session into mCardGroupList, after checkResponseCode accepts
     * the response.
     */
    private CardGroupListResponse getCardGroupList() throws ResponseException2, HttpException,
            ConnectionException2, ServerException {
        updateNetDialogMessage(getString(StringRes2.NetDialog_GetCardGroupList));
        CardGroupRequest request = new CardGroupRequest(getSessionId());
        CardApi cardApi = getDataAccessInstance(CardApi.class);
        CardGroupListResponse result = cardApi.getCardGroupList(request);

        checkResponseCode(result);

        mCardGroupList = result.getGroupList();
        return result;
    }

    /**
     * Fetches the card list with a ContactQuery built from the session and 1, and stores the
     * page's cards in mCardList.
     */
    private ContactCardPage getCardList() throws ResponseException2, HttpException,
            ConnectionException2, ServerException {
        updateNetDialogMessage(getString(StringRes2.NetDialog_GetCardList));
        ContactQuery request = new ContactQuery(getSessionId(), 1);
        CardApi cardApi = getDataAccessInstance(CardApi.class);
        ContactCardPage result = cardApi.getCardList(request);
        checkResponseCode(result);
        mCardList = result.getCardList();
        return result;
    }

    /**
     * Shared with other activities. A server without config support sends no request and only
     * turns off the service cache. The got-config flag stays unset, so a later bulk login asks
     * again.
     */
    public static void getConfigData(BaseActivity target) throws HttpException, ServerException {
        target.updateNetDialogMessage(target.getString(StringRes2.NetDialog_GetConfigDataMessage));

        final SelrerexApplication app = target.mApplication;
        if (app.isConfigSupportServer()) {
            ConfigService configApi = target.getDataAccessInstance(ConfigService.class);
            ConfigRequest request = new ConfigRequest(target.getSessionId());
            ConfigResponse response = configApi.getMailLinkActionFlag(request);
            setConfigResponse(app, response, target.mAppPrefs);
        } else {
            app.setUseServiceCache(false);
        }
    }

    /**
     * Side length of each pincode button in pixels: the display height minus a 10-unit label
     * height and the edit font size, divided by 6, minus 10. If the display height is 1920 and
     * getDpiXPixel returns 30, the font size is 63. That gives (1920 - 93) / 6 = 304 with integer
     * division, and 294 after subtracting 10.
     */
    private int getContentSize() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();
        Dimension size = AndroidDeviceHelper.getDisplaySize(disp);
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        int fontHeight = AndroidDeviceHelper.getDpiXPixel(metrics, 10);
        int font = fontHeight + getEditFontPixelSize();
        int height = (size.y - font) / 6;
        return height - 10;
    }

    /**
     * The division is integer before the 0.2 factor is applied. With a 1920 height and a 30-pixel
     * label, (1920 - 30) / 6 = 315, and 315 * 0.2 truncates to 63.
     */
    private int getEditFontPixelSize() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();
        Dimension size = AndroidDeviceHelper.getDisplaySize(disp);
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        int font = AndroidDeviceHelper.getDpiXPixel(metrics, 10);
        return (int) ((size.y - font) / 6 * 0.2);
    }

    /**
     * Refreshes service icons. It calls size() on mServiceList, so the list must already be set by
     * getServiceList or the bulk response. Stored resources are removed before the request, and a
     * network failure then returns null without restoring them. No request is sent when the
     * manager reports no icon ids.
     */
    private IconResponse getIconImage() {
        // get resource _Start
        if (mServiceList.size() > 0) {
            ResourceManager resourceManager =
                    new ResourceManager(this, this.mServiceList, getAuthKey());
            resourceManager.removeResources();
            IconService iconApi = getDataAccessInstance(IconService.class);
            IconRequest request = new IconRequest(getSessionId());

            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // Asks for 100 density-independent pixels, rounded, with a cap of 200. For example,
            // density 1.5 gives 150, while density 3.0 gives 300 and is capped to 200.
            int DensitySize = (int) (100.0f * metrics.density + 0.5f);
            if (DensitySize > 200) {
                DensitySize = 200;
            }
            request.setIconSize(DensitySize);

            List<String> idList = resourceManager.getIconIds();
            request.setIconList(idList);
            if (idList.size() > 0) {
                updateNetDialogMessage(getString(StringRes2.NetDialog_SetResourceListMessage));
                IconResponse result = null;
                try {
                    result = iconApi.getResource(request);
                } catch (NetAccessException e) {
                    return null;
                }
                List<ResourceItem> resourceList = result.getResourceItem();

                if (resourceList != null) {
                    // save resource data
                    resourceManager.setResources(resourceList);
                }

                return result;
            }
        }
        // get resource _End

        return null;
    }

    /**
     * Reads the accepted licence version, stored as a string, with "0" when none has been saved
     * yet.
     */
    private int getLicenseVersion() {
        return Integer.parseInt(mAppPrefs.getString(getString(StringRes2.AppSharedPref_LicenserVersion), "0"));
    }

    private String getMacAddress() {
        return mApplication.getMacAddress();
    }


    /**
     * The mobile id depends on the user id, so for a hidden id field it follows the stored id
     * through getUserId_2.
     */
    private String getMobileId() {
        return mApplication.getMobileId(getUserId_2());
    }

    private String getModel() {
        return mApplication.getModel();
    }

    /**
     * Fetches the service list, which later steps depend on. Icons and the card and address checks
     * all read mServiceList, so this must come first in STATUS_TOP.
     */
    private ServiceListResponse getServiceList() throws ResponseException2, HttpException,
            ConnectionException2, ServerException {
        updateNetDialogMessage(getString(StringRes2.NetDialog_GetServiceListMessage));
        ServiceApi serviceApi = getDataAccessInstance(ServiceApi.class);
        ServiceRequest request = new ServiceRequest(getSessionId());
        ServiceListResponse result = serviceApi.getServiceList(request);
        checkResponseCode(result);

        mServiceList = result.getServiceItemList();
        return result;
    }

    /**
     * Called when there is no network. If local files are available, offline mode is switched on,
     * the service list is replaced by the offline services and published, and the top screen
     * starts before this activity finishes. doLogin checks isFinishing afterwards. Without local
     * files offline mode is turned off and the login goes on.
     */
    private void openOfflineMode() {
        LocalFileServiceProvider localFileServiceProvider =
                LocalFileServiceManager
                        .getInstance().getLocalFileServiceProvider(9000);
        final SelrerexApplication app = (SelrerexApplication) getApplication();

        if (localFileServiceProvider.getLocalFileController().checkLocalFileAvaiable()) {

            if (mServiceList != null) {
                mServiceList.clear();
            }

            localFileServiceProvider.getLocalFileController().setOfflineMode(true);
            this.mServiceList =
                    localFileServiceProvider.getLocalFileController().getOfflineService();
            setGlobalObject("ServiceList", this.mServiceList);
            app.setListServiceItemOffLine(this.mServiceList);

            Class<? extends Activity> clas = app.dispatchActivity(ActivityScreen.TOP_ACTIVITY);
            Intent intent = new Intent(LoginActivity.this, clas);
            intent.putExtra("LaunchFromEntry", true);
            intent.putExtra("bPwdExpired", mPwdExpired);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();

        } else {
            localFileServiceProvider.getLocalFileController().setOfflineMode(false);
        }
    }

    protected boolean skipLoginActivityOnResume() {
        return false;
    }

    /**
     * Called at the start of every doNetAccess with that call's status and request.
     */
    protected void setStatusForChangeAPN(int status, ApiRequest request) {
        this.mTmpStatus = status;
        this.mTmpRequest = request;
    }

    /**
     * The saved auth method is cleared before the alert appears. Closing the alert starts a new
     * login activity and finishes this one, so the next screen starts without a stored method.
     */
    @Override
    protected void showAuthMethodChangedAlert(String title, String message) {
        clearAuthMethod();
        AlertCallback positiveListener = new AlertCallback() {
            @Override
            public void perform() {
                startLoginActivity();

                finish();
            }
        };
        showAlert(title, message, positiveListener);
    }

    /**
     * Wraps the caller's callback. Whatever the user picks in the certificate dialog, the network
     * dialog is then treated as cancelled, which sets mCancel and stops the login chain.
     */
    @Override
    public void showCertificateDialog(String url, SSLException e, String positiveText, ResultCallback<ResponseChoice> resultCallback) {

        super.showCertificateDialog(url, e, positiveText, new ResultCallback<ResponseChoice>() {
            @Override
            public void callback(ResponseChoice data) {
                if (resultCallback != null) {
                    resultCallback.callback(data);
                }
                onNetDialogCancelClicked();
            }
        });
    }

    /**
     * The dialog text is fixed. param is only passed on to the password screen. dialogCheck stays
     * true until toChangePassword runs, so internal_onResume can show the dialog again.
     */
    protected void showPasswordChangeDialog(boolean param) {
        mApplication.dialogCheck = true;
        AlertCallback positiveListener = new AlertCallback() {
            @Override
            public void perform() {
                toChangePassword(param);
            }
        };
        dismissNetDialog();
        showAlert("パスワード変更", "パスワードの有効期限が切れています。新しいパスワードを設定してください。",
                positiveListener);
    }

    /**
     * Clears dialogCheck and opens the password settings screen with the expiry flag. This
     * activity stays open.
     */
    final void toChangePassword(boolean pwdExpired) {
        mApplication.dialogCheck = false;
        Intent intent = new Intent(this, PasswordSettingActivity.class);
        intent.putExtra(PASSWORD_EXPIRED_KEY, pwdExpired);
        startActivity(intent);
    }

    protected void showUriSettingActivity() {
        startActivity(new Intent(this, UriSettingActivity.class));
    }

    /**
     * Completes the login. If the terms are due, it opens the terms screen and waits. Otherwise it
     * publishes the collected lists, saves the user's settings and pincode, starts the top screen
     * unless oauthRelogin is set, and finishes.
     */
    protected void toTopActivity() {
        String STR_USERID_TERM_SB = "UserIDTermSB_" + getUserId_2();

        // The terms screen is due when this user has no "UserIDTermSB_" key and an earlier user
        // declined the terms. For example, user B after user A declined has no key and the flag is
        // true, so the terms screen opens.
        if (!mAppPrefs.contains(STR_USERID_TERM_SB)
                && mAppPrefs.contains("CancelTermSmartBrowserAnotherUser")
                && mAppPrefs.getBoolean("CancelTermSmartBrowserAnotherUser", false)) {
            showTermActivity();
            return;
        }
        saveAuthMethod();
        Intent result = new Intent();
        result.putExtra(PASSWORD_EXPIRED_KEY, mPwdExpired);
        setResult(RESULT_OK, result);
        setGlobalObject("ServiceList", mServiceList);

        setGlobalObject("AccountList", mAccountList);

        // ログイン時はここでサービスリストを上書きする
        List<ServiceItem> filteredList = new ArrayList<>();
        filteredList.addAll(mServiceList);
        if (ServiceItemUtil.filterServiceList(mAccountList, filteredList)) {
            setGlobalObject("ServiceList", filteredList);
        }
        setGlobalObject("CardGroupList", mCardGroupList);
        setGlobalObject("CardList", mCardList);
        setGlobalObject("AddressMenuList", mAddressMenu);
        setGlobalObject("autoopenservice_didloginflag", "true");

        // saveUserInfo uses the storage level, which a shared terminal may have lowered.
        // pincodeUtli must have been created by the GET_USER handling in postNetAccess before this
        // call.
        saveUserInfo(storageLevel);
        saveTimeZoneType();
        saveDisplayFormat();
        saveAutoOpen();
        pincodeUtli.savePincode(mAppPrefs, this, mApplication, getAuthKey(), getUserId_2());

        PincodeUtil.setUserInfo(mAppPrefs, mApplication.getApplicationContext(), getUserId_2(),
                getPassword(), getAuthKey());

        if (!oauthRelogin) {
            final SelrerexApplication app = (SelrerexApplication) getApplication();
            Class<? extends Activity> clas = app.dispatchActivity(ActivityScreen.TOP_ACTIVITY);
            Intent intent = new Intent(LoginActivity.this, clas);
            intent.putExtra("LaunchFromEntry", true);
            intent.putExtra("bPwdExpired", mPwdExpired);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        dismissNetDialog();
        finish();
    }
    /**
     * Values from the GET_USER response, held until toTopActivity saves them. storageLevel may be
     * lowered by the shared-terminal reset.
     */
    protected int timeZoneType;
    protected boolean skipSettingPrefData;
    protected int displayFormat;
    protected int formatExtortion;
    protected int autoOpenProviderNo;
    protected String autoOpenStatus;
    protected int storageLevel;
    protected PincodeUtil pincodeUtli = null;

    /**
     * The server's display format is written when formatExtortion is 0 or nothing is stored yet
     * (999 is the "no value" sentinel). Otherwise the stored value is kept. formatExtortion itself
     * is always written.
     */
    private void saveDisplayFormat() {
        final SharedPreferences.Editor editor = mAppPrefs.edit();
        int displayFormat = mAppPrefs.getInt("UserInterface", 999);
        if (formatExtortion == 0 || displayFormat == 999) {
            editor.putInt("UserInterface", this.displayFormat);
        }
        editor.putInt("UserInterfaceSetting", formatExtortion);
        editor.commit();
    }

    /**
     * The result is 0 whenever the server sends 0. Otherwise a stored 0 or missing value takes the
     * server's value, and any other stored value stays. For example, server 2 with nothing stored
     * saves 2, while server 2 with a stored 1 keeps 1.
     */
    private void saveTimeZoneType() {
        int timeZoneType = mAppPrefs.getInt("TimeZoneType", 999);
        final SharedPreferences.Editor editor = mAppPrefs.edit();
        if (timeZoneType == 0 || timeZoneType == 999) {
            timeZoneType = this.timeZoneType;
        }
        editor.putInt("TimeZoneType", this.timeZoneType == 0 ? this.timeZoneType : timeZoneType);

        editor.commit();
    }

    @Override
    protected void setSkipSettingPrefData(boolean b) {
        skipSettingPrefData = b;
    }

    /**
     * "forcing" stores the server's provider number as the first-open service, and "none" stores
     * "-1". Any other status leaves FirstOpen as it was. The status itself is stored whenever it
     * is non-empty.
     */
    private void saveAutoOpen() {
        final SharedPreferences.Editor editor = mAppPrefs.edit();

        if (!StringUtils.isEmpty(autoOpenStatus) && autoOpenStatus.equals("forcing")) {

            String forcingAutoOpenProviderNo = Integer.toString(autoOpenProviderNo);

            editor.putString("FirstOpen", forcingAutoOpenProviderNo);
        } else if (!StringUtils.isEmpty(autoOpenStatus) && autoOpenStatus.equals("none")) {
            String unsettingAutoOpenProviderNo = "-1";
            editor.putString("FirstOpen", unsettingAutoOpenProviderNo);
        }
        if (!StringUtils.isEmpty(autoOpenStatus)) {
            editor.putString("autoOpenStatus", autoOpenStatus);
        }
        editor.commit();
    }

    /**
     * Writes "-1" to the first-open preference, the same value saveAutoOpen uses for "none". The
     * key name comes from a string resource.
     */
    private void clearFirstOpenService() {
        final SharedPreferences.Editor editor = mAppPrefs.edit();
        editor.putString(getString(StringRes2.FirstOpen), "-1");
        editor.commit();
    }

    /**
     * Caps the level at 1 for shared terminals, so only the auth key is kept. For example, level 3
     * becomes 1, while 0 and 1 are unchanged.
     */
    private void resetStorageLevelForSharedTerminal() {
        if (storageLevel > 1) {
            storageLevel = 1;
        }
    }

    /**
     * Copies the server config into the application and preferences. A null response only logs and
     * returns, without setting the got-config flag. A non-null one marks config as received, so a
     * later bulk login skips fetching it again.
     */
    public static void setConfigResponse(SelrerexApplication app, ConfigResponse response,
                                         SharedPreferences appPrefs) {
        if (response == null) {

            Log.d("Login", "setConfigResponse is null");

            return;
        }
        app.setMailLinkActionFlag(response.isMailLinkActionEnable());
        app.setTelLinkActionFlag(response.isTelephoneLinkActionEnable());
        app.setUrlLinkActionFlag(response.isUrlLinkActionEnable());
        app.setFolderFileLinkActionFlag(response.isFolderFileLinkActionEnable());
        app.setBrowserFolderFileLinkActionFlag(response.isBrowserFolderFileLinkActionEnable());
        app.setEnableFlag(response.getEnableFlag());
        app.setInsertPosition(response.getInsertPosition());
        app.setSignature(response.getSignature());
        app.setBookmarkEnable(response.isBookmarkEnable());
        app.setBookmarkEditable(response.isBookmarkEditable());
        app.setBookmarkCountMax(response.getBookmarkCountMax());
        app.setBookmarkDepthMax(response.getBookmarkDepthMax());
        app.setBrowserTabEnable(response.isBrowserTabEnable());

        // Chat config is only applied when the application has a business chat service. Without
        // one it is skipped.
        BusinessChatService result = app.getSpikaManager();
        if (result != null) {
            result.setBusinessChatConfig(response.getBusinessChatConfig());
        }

        app.setCertificateConfig(response.getCertificateConfig());
        app.setUseServiceCache(response.getUseServiceCache());

        app.setWifiSSIDList(response.getWifissidlist());
        CopyAndPasteConfig copyAndPasteConfig = response.getCopyAndPasteConfig();
        // A missing copy-and-paste config counts as paste disabled. The flag is stored as the
        // string "true" or "false", not as a boolean.
        boolean isPasteDisable = copyAndPasteConfig == null || copyAndPasteConfig.isCopyAndPasteDisable;
        String shockpref = app.getResources().getString(
                    StringRes2.AppSharedPref_CopyAndPasteDisableFlag);
        final SharedPreferences.Editor ed = appPrefs.edit();
        ed.putString(shockpref, String.valueOf(isPasteDisable));
        ed.putBoolean(app.getResources().getString(
                    StringRes2.AppSharedPref_AllowScreenCapture), response.isAllowScreenCapture());
        ed.putBoolean(
                    app.getResources().getString(
                    StringRes2.AppSharedPref_ScreenMirroringEnabled),
                    response.isScreenMirroringEnabled());
        app.setCopyAndPasteConfig(copyAndPasteConfig);
        ed.commit();
        // WhtieBalckList checker
        app.setWhiteBlackListUtil(new WhiteBlackListChecker(response.getWhiteList(), response
                .getBlackList()));

        app.setLocalFileEnable(response.getLocalFileEnable());
        app.setAttachFromCamera(response.getAttachFromCamera());
        app.setLocalFileMaxCount(response.getLocalFileMaxCount());
        app.setLocalFileMaxSize(response.getLocalFileMaxSize());

        app.setFileOperationConfig(response.getFileOperationConfig());
        app.setUserSettingConfig(response.getUserSettingConfig());

        app.setAttachFileUploadConfig(response.getAttachFileUploadConfig());
        app.setAddressAvatarConfig(response.getAddressAvatarConfig());

        app.setGotConfigResponse(true);
        app.setServerAvailableFunctions(new ServerAvailableFunctions(response
                .getServerAvailableFunctions()));
    }

    private void clearAuthMethod() {
        final SharedPreferences.Editor editor = mAppPrefs.edit();
        editor.remove(getString(StringRes2.AppSharedPref_AuthMethod));
        editor.commit();
    }

    private void setTitle(String title, String subTitle) {
        this.title.setText(title);
        this.subTitle.setText(subTitle);
    }

    /**
     * Sizes each pincode number button as a square of getContentSize pixels and attaches the
     * shared click listener. The size is computed again for every button, and the loop is timed
     * with PerfTimer.
     */
    private void setupPushNumberButton() {
        long measureFrom = PerfTimer.start();
        for (int id : PincodeActivity.numberPushButton) {
            int size = getContentSize();

            View pushButton = findViewById(id);
            ViewGroup.LayoutParams param = pushButton.getLayoutParams();
            param.width = size;
            param.height = size;
            pushButton.setLayoutParams(param);
            pushButton.setOnClickListener(pushNumberButtonClickListner);

        }
        PerfTimer.end(measureFrom);
    }

    /**
     * Closes the progress dialog and shows the server's comment under a fixed error title.
     */
    private void showPassLogicErrorDialog(PassLogicResponse result) {
        String strDlgMsg = result.getComment();

        dismissNetDialog();
        showAlert("エラー", strDlgMsg);
    }

    /**
     * The terms screen class comes from the application's dispatch table. Its result comes back
     * under REQUEST_CODE_SHOW_TERM_SB.
     */
    private void showTermActivity() {
        final SelrerexApplication app = (SelrerexApplication) getApplication();
        Class<? extends Activity> clas = app.dispatchActivity(ActivityScreen.TERM);
        startActivityForResult(new Intent(this, clas), REQUEST_CODE_SHOW_TERM_SB);
    }

    /**
     * Request code for the phone-state permission. onRequestPermissionsResult retries the login
     * when this request is granted.
     */
    private static final int REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE = 2352;
    /**
     * An immutable single-item list. onRequestPermissionsResult checks the granted set against it
     * and takes its first element for the denial notice.
     */
    static final List<String> REQUIRED_PERMISSIONS =
            Collections.singletonList(Manifest.permission.READ_PHONE_STATE);

    /**
     * Returns the same shared immutable list, not a copy.
     */
    public static List<String> permissions() {
        return REQUIRED_PERMISSIONS;
    }
}
