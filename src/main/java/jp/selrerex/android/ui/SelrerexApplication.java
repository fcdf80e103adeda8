/*
 * Holds the process-wide state of the Android app and acts as its service hub. onCreate sets up
 * preferences, two periodic timers, the certificate policies, the Realm database and an optional
 * background phone service. The rest of the class keeps the login session and gates features on
 * the server version. It also holds two maps of shared objects, a key-ordered stack of saved
 * instances, the logout timer, UI-mode choices and flags derived from stored accounts. Several
 * members are created only in onCreate, including mAppPrefs, mLongPeriodicTimer,
 * certificatePolicies and mAppInstanceState, so methods that use them need onCreate to have run.
 * Static fields count visible activities across the whole process so foreground and background
 * moves can be detected.
 */
package jp.selrerex.android.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresPermission;
import android.support.multidex.MultiDexApplication;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import jp.selrerex.android.R;
import jp.selrerex.android.data.AppCacheDirectory;
import jp.selrerex.android.data.DataServiceLocator;
import jp.selrerex.android.data.FakeSocketFactory;
import jp.selrerex.android.data.file.SessionKeys;
import jp.selrerex.android.security.CertificatePolicy;
import jp.selrerex.android.ui.calendar2.Calendar2MonthActivity;
import jp.selrerex.android.ui.calendar2.Calendar2WeekActivity;
import jp.selrerex.android.ui.compat.ScreenCaptureControl;
import jp.selrerex.android.ui.compat.SharpExtension;
import jp.selrerex.android.ui.helper.actions.ActionSheetBuilder;
import jp.selrerex.android.ui.helper.actions.ActionSheetFactory;
import jp.selrerex.android.ui.helper.actions.ServiceAccountItem;
import jp.selrerex.android.ui.helper.actions.ServiceAccountList;
import jp.selrerex.android.ui.helper.actions.ServiceAccountUtil;
import jp.selrerex.android.ui.helper.http.SslHttpClient;
import jp.selrerex.android.ui.helper.sound.SoundNotificationHelper;
import jp.selrerex.android.ui.permission.PermissionUtils;
import jp.selrerex.android.ui.preference.FcmPrefs;
import jp.selrerex.android.ui.task.ListPagingHelper;
import jp.selrerex.android.ui.util.AuthMethod;
import jp.selrerex.android.ui.util.BusinessChatDefaults;
import jp.selrerex.android.ui.util.DeviceInfo;
import jp.selrerex.android.ui.util.TimeListener;
import jp.selrerex.android.ui.util.LogoUtil;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.ProxyHeaderSupport;
import jp.selrerex.android.ui.util.SecurityCheckType;
import jp.selrerex.android.ui.util.TaskTimer;
import jp.selrerex.android.ui.util.TimedTask;
import jp.selrerex.android.ui.util.VersionUtil;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.android.ui.view.browser.BrowserCookieUtil;
import jp.selrerex.common.data.auth.LoginInfo;
import jp.selrerex.common.data.businesschat.BusinessChatService;
import jp.selrerex.common.data.config.AddressAvatarConfig;
import jp.selrerex.common.data.config.AttachFileUploadConfig;
import jp.selrerex.common.data.config.CertificateConfig;
import jp.selrerex.common.data.config.CopyAndPasteConfig;
import jp.selrerex.common.data.config.FileOperationConfig;
import jp.selrerex.common.data.config.ListEntry;
import jp.selrerex.common.data.config.ServerAvailableFunctions;
import jp.selrerex.common.data.config.UserSettingConfig;
import jp.selrerex.common.data.mail.AttachConfigResponse;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceApi;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.storage.AppRealmMigration;
import jp.selrerex.common.data.updateapk.ApkInfo;
import jp.selrerex.common.ssl.CertificateError;
import jp.selrerex.common.ssl.CertificateFields;
import jp.selrerex.common.tasks.StateRegistry;
import jp.selrerex.common.util.PrefsObjectStore;
import jp.selrerex.common.util.StringUtils;
import jp.selrerex.common.util.WhiteBlackListChecker;
import jp.selrerex.common.util.st500.UnivergeBackgroundService;

import org.apache.http.conn.scheme.SocketFactory;

/**
 * Extends MultiDexApplication, so Android creates one instance per process and calls onCreate on
 * it before any activity or service starts.
 */
public class SelrerexApplication extends MultiDexApplication {

    /**
     * Version threshold passed to VersionUtil.isAndOver by isAttachConfigSupportServer; a reported
     * server version at or above it turns the attach-config feature gate on.
     */
    private static final String ATTACH_CONFIGSUPPORT_SERVER_VERSION = "1.9.0";

    /**
     * Server version assumed until setServerVersion is called and restored by resetServerVersion;
     * getContentCharset and every version gate in this class evaluate against it in the meantime.
     */
    private static final String DEFAULT_SERVER_VERSION = "1.6.0";

    /**
     * Numeric authentication codes returned by getAuthType; the preference mapping there can yield
     * -1 and 5 to 9, and any other code comes from mAuthTypeTemp.
     */
    public static final int AUTHTYPE_UNKNOWN = -1;
    public static final int AUTHTYPE_NORMAL = 1;
    public static final int AUTHTYPE_PASSLOGIC = 2;
    public static final int AUTHTYPE_SECUREMATRIX = 3;
    public static final int AUTHTYPE_PASSLOGICENTERPRISE = 4;

    // Mobile Connectの場合
    public static final int AUTHTYPE_MOBILECONNECT_BASIC = 5;
    public static final int AUTHTYPE_MOBILECONNECT_MCOP = 6;
    public static final int AUTHTYPE_MOBILECONNECT_BASIC_TERM = 7;
    public static final int AUTHTYPE_MOBILECONNECT_MCOP_TERM = 8;
    public static final int AUTHTYPE_MOBILECONNECT_TERM = 9;

    /**
     * getAuthType's preference map never produces this code, so it can be returned only after
     * setAuthTypeTemp stores it in mAuthTypeTemp.
     */
    public static final int AUTHTYPE_WEB = 10;

    /**
     * Keys looked up in the application's manifest meta-data bundle by getCustomSchemeUrl,
     * getUniversalLinkUrl and getPrivacyPolicyUrl.
     */
    public static final String MANIFEST_META_KEY_CUSTOMSCHEME = "customscheme";
    public static final String MANIFEST_META_KEY_UNIVERSALLINK_URL = "universallink_url";
    public static final String MANIFEST_META_KEY_PRIVACY_POLICY_URL = "privacy_policy_url";

    /**
     * Keys into the app's SharedPreferences file; within this class TOPBUTTON is removed at each
     * start, TimeZoneType is read statically, UrlKey is a prefix for stored URL maps and the
     * app-type keys pick UI modes.
     */
    public static final String SHAREDPREF_KEY_PINCODE_AUTHKEY = "PINCODE_AUTHKEY";
    public static final String SHAREDPREF_KEY_PINCODE_USERID = "PINCODE_USERID";
    public static final String SHAREDPREF_KEY_PINCODE_PASSWORD = "PINCODE_PASSWORD";
    public static final String SHAREDPREF_KEY_PINCODE_KEY = "AuthAndUser";
    public static final String SHAREDPREF_KEY_URL_KEY = "UrlKey";
    public static final String SHAREDPREF_KEY_UNUSE_HARDWAREACCELERATOR = "UnuseAccelerator";
    public static final String SHAREDPREF_USERID_TERM_SB_PREFIX = "UserIDTermSB_";
    public static final String SHAREDPREF_CANCEL_TERM_SB_ANOTHER_USER = "CancelTermSmartBrowserAnotherUser";
    public static final String SHAREDPREF_CANCEL_TERM_SB = "CancelTermSmartBrowser";
    public static final String SHAREDPREF_KEY_PINCODE = "PINCODE";
    public static final String SHAREDPREF_KEY_PINCODE_SIZE = "PincodeSize";
    public static final String SHAREDPREF_KEY_PINCODE_LOGOUTMAX = "PincodeLogoutMax";
    public static final String SHAREDPREF_KEY_PINCODE_SIMPLELOGIN = "PincodeSimpleLogin";
    public static final String SHAREDPREF_KEY_PINCODE_TOUCHID = "PincodeTouchID";
    public static final String SHAREDPREF_KEY_PINCODE_TOUCHIDRETRY = "PincodeTouchIDRetry";
    public static final String SHAREDPREF_KEY_PINCODE_TOUCHIDUSEDSTANDARD = "PincodeTouchIDUsedStandard";
    public static final String SHAREDPREF_KEY_PINCODE_APPLILOCK = "PincodeAppliLock";
    public static final String SHAREDPREF_KEY_PINCODE_TOPBUTTON = "TOPBUTTON";
    public static final String SHAREDPREF_KEY_TIMEZONETYPE = "TimeZoneType";
    public static final String SHAREDPREF_KEY_DEF_BIZ_AUTH_AND_USER_KEY = "DefaultBusinessChatAuthAndUserEncodeKey";
    public static final String SHAREDPREF_KEY_BUSINESSCHAT_DEFAULT = "BusinessChatDefault";

    public static final String SHAREDPREF_KEY_BLOCK_UNKNOWN_CALLERS = "BlockUnknownCaller";
    public static final String SHAREDPREF_KEY_BCC_CONFIRM = "BccConfirm";
    public static final String SHAREDPREF_KEY_BCC_STATE = "BccState";
    public static final String SHAREDPREF_KEY_CUCM_CALLSOUND = "CucmCallSound";
    public static final String SHAREDPREF_KEY_APKUPDATE_DISABLE = "ApkUpdateDisable";
    public static final String SHAREDPREF_KEY_MAIL_APP_TYPE = "MAIL_APP_TYPE";
    public static final String SHAREDPREF_KEY_ADDRESS_APP_TYPE = "ADDRESS_APP_TYPE";
    public static final String SHAREDPREF_KEY_CALENDAR_APP_TYPE = "CALENDAR_APP_TYPE";

    public static final String SHAREDPREF_KEY_ADDRESSLIST_EXPAND_AUTOOPEN = "Addresslist_expand_autoOpen";

    public static final String SHAREDPREF_KEY_LOCAL_SERVICE = "SHAREDPREF_KEY_LOCAL_SERVICE";

    public static final String SHAREDPREF_KEY_LOCAL_USER_LOGIN = "SHAREDPREF_KEY_LOCAL_USER_LOGIN";

    /**
     * Default and selectable UI settings per area; a selectable value equal to the matching
     * SELECTABLE_ constant lets the user choose, and a mode value of 0 means the modern UI in the
     * isSetting...ModernUI methods.
     */
    private int mailUIDefault;
    private int mailUISelectable;
    private int addressUIDefault;
    private int addressUISelectable;
    private int calendarUIDefault;
    private int calendarUISelectable;
    /**
     * Comparison targets for the selectable fields; all three are 1, so a selectable field set to
     * 1 means the user may pick the UI mode.
     */
    public final static int SELECTABLE_MAIL_UI = 1;
    public final static int SELECTABLE_ADDRESS_UI = 1;
    public final static int SELECTABLE_CALENDAR_UI = 1;

    /**
     * Launch-source codes held by mLaunchFlag; setLaunchFlag accepts a new value only while the
     * current one is LAUNCHFROM_UNKNOWN, or when the new value is LAUNCHFROM_UNKNOWN.
     */
    public static final int LAUNCHFROM_UNKNOWN = -1;
    public static final int LAUNCHFROM_NORMAL = 1;
    public static final int LAUNCHFROM_BROWSER = 2;
    public static final int LAUNCHFROM_NCOM_SECUREBROWSER = 10;

    /**
     * Stored values of the read-receipt property; getSendingReadReceiptValue falls back to notSend
     * when no option is checked.
     */
    public static final String NOT_SEND_TYPE_READ_RECEIPT = "notSend";
    public static final String SEND_TYPE_READ_RECEIPT = "send";
    public static final String SENDING_READ_RECEIPT_TYPE = "sendingReadReceiptType";

    /**
     * User interface layouts; in this class both getDefaultUserInterfaceType and
     * getUserInterfaceType return TYPE_TREE.
     */
    public static final int TYPE_TREE = 0;
    public static final int TYPE_ICON = 1;

    public static final String USER_INTERFACE_SETTING_KEY = "UserInterfaceSetting";
    public static final String USER_INTERFACE_TYPE_KEY = "UserInterface";
    public static final String UI_SETTING_TILEINDEX = "TileIndex";

    private static final String TAG = "SelrerexApplication";

    /**
     * Shared sentinel config used before login; enableCopyAndPaste compares against it by
     * reference and returns early, so this static instance is never changed there.
     */
    private static final CopyAndPasteConfig COPY_AND_PASTE_CONFIG_PRELOGIN = new CopyAndPasteConfig(false, 0, false);

    /**
     * Filled in at the start of onCreate so getInstance can reach the application without a
     * Context; before that, getInstance would dereference a null field.
     */
    private static WeakReference<SelrerexApplication> applicationWeakReference;
    /**
     * Set to true at onCreate and whenever the first activity starts; getChangeToSelrerexFocus
     * reads it and clears it, so each true value is reported once.
     */
    private static boolean mFocusOutSelrerex;

    /**
     * Number of started activities, raised in activityStart and lowered in activityStop;
     * activityStop puts it back to zero if it goes negative.
     */
    private static int mActivityVisible;
    /**
     * Derived from mActivityVisible transitions: BACKGROUND at zero, RETURNED_TO_FOREGROUND on the
     * move to one, FOREGROUND above one.
     */
    private static LifecycleState mActivityStatus = LifecycleState.FOREGROUND;

    /**
     * Becomes true once the app has had no started activity for MAX_ROTATE_TIME_MS;
     * startRotateTimer clears it and the TimerTask sets it.
     */
    static boolean mRotateTimerFlag = false;
    private static Timer mRotateTimer;
    private static TimerTask mRotateTimerTask;
    /**
     * Delay in milliseconds between the last activity stopping and mRotateTimerFlag turning true,
     * unless an activity starts first and cancels the timer.
     */
    private static final long MAX_ROTATE_TIME_MS = 2300;

    //status management related
    private DataServiceLocator mDAController = null;

    //application scope executor service with single thread
    private ExecutorService mExecService = Executors.newSingleThreadExecutor();
    /**
     * Both executors run one task at a time in the order submitted; this one builds its threads
     * through makeThreadFactory at MIN_PRIORITY, and the field initializer runs during
     * construction, before onCreate.
     */
    private ExecutorService minThreadExecService = Executors.newSingleThreadExecutor(makeThreadFactory(Thread.MIN_PRIORITY));

    /**
     * Static passwords keyed by a caller-chosen string; setLoginSession, updateLoginSession,
     * clearSession and clearApplicationData all empty it, so entries last only for one session id.
     */
    private static HashMap<String, String> mZipPassword = new HashMap<String, String>();



    //short pooling
    private static final int SCHEDULED_SHORT_POLLING_TIME = 300; //ms
    /**
     * Timer with a 300 ms period for short polling tasks; created in onCreate and started only by
     * startShortPeriodicTimer.
     */
    private TaskTimer mShortPeriodicTimer;

    private static final int SCHEDULED_LONG_POLLING_TIME = 10 * 1000; //ms
    /**
     * Timer with a 10 second period; it carries mLogoutTask and is started by
     * setLogoutTimerDuration and stopped by shutdownLogoutTimer and background logout.
     */
    private TaskTimer mLongPeriodicTimer;
    /**
     * Current logout countdown; setLogoutTimerDuration replaces it, and its listener acts only
     * while it is still the task stored here.
     */
    private TimedTask mLogoutTask;


    public static final String GLOBALOBJECT_NODELIST_KEY = "NodeList";

    /**
     * Points at the same preferences file as mAppPrefs but is static, so the static
     * getTimeZoneType can read it; it stays null until onCreate runs.
     */
    private static SharedPreferences mTimeZoneType;
    private boolean isOfflineMode ;

    /**
     * Holds the allow and deny lists; getWhiteList and getBlackList return null while it is unset.
     */
    private WhiteBlackListChecker mWhiteBlackListUtil = null;
    private List<String> mErrAppList = null;

    public List<ServiceItem> getListServiceItemOffLine() {
        return listServiceItemOffLine;
    }

    public void setListServiceItemOffLine(List<ServiceItem> listServiceItemOffLine) {
        this.listServiceItemOffLine = listServiceItemOffLine;
    }

    /**
     * Public as well as exposed through the getter and setter above, so callers may replace or
     * change the list directly.
     */
    public List<ServiceItem> listServiceItemOffLine;

    /**
     * One-shot callback guarded by the static lock; doSaveAction fires it at most once and then
     * clears it.
     */
    private ActionListener doSaveListener;
    private static final Object lock = new Object();

    public boolean isOfflineMode() {
        return isOfflineMode;
    }

    public void setOfflineMode(boolean offlineMode) {
        isOfflineMode = offlineMode;
    }



    /**
     * Runs when Android constructs the application, before onCreate; onCreate calls
     * ListPagingHelper.createInstance(this) again once the context is fully set up.
     */
    public SelrerexApplication() {
        ListPagingHelper.createInstance(this);
    }

    protected SharedPreferences mAppPrefs;
    /**
     * Stack of saved instances ordered by insertion; saveInstance, restoreInstance and
     * clearInstance cut off everything after the entry they match, so later entries depend on
     * earlier ones.
     */
    private List<KeyValuePair> mAppInstanceState;

    public String VPN_PROFILE_NAME;
    private boolean mDebugMode = false;
    /**
     * The login session; null means logged out, which isLogin and the session getters rely on.
     */
    UserSession mSession = null;
    private boolean mExitApplication = false;
    /**
     * Set by the logout timer callback after it queues background logout; read through
     * isTimeoutOccured and cleared by resetTimeoutOccured.
     */
    boolean mTimeoutFlag = false;
    private boolean mSessionTimeoutOccuredFlag = false;

    /**
     * Logout delay in milliseconds; 0 means no timer has been configured, and updateLogoutTimer
     * does nothing while it is 0.
     */
    private long mLogoutTimerDuration = 0;

    /**
     * Starts as SAFETY; resetSecurityViolation puts it back there.
     */
    private SecurityCheckType mSecurityViolation = SecurityCheckType.SAFETY;
    /**
     * Shared object map; every access in this class synchronizes on the map itself, so compound
     * steps such as removeTaskDataFromGlobalObject run without interleaving.
     */
    private final Map<String, Object> mGlobalObject = new HashMap<String, Object>();
    /**
     * Plain string settings; setGlobalSetting rejects empty keys and null values, so get returns
     * null only for absent keys.
     */
    private Map<String,String> mGlobalSetting = new HashMap<String, String>();
    /**
     * Objects handed between launch steps; reads, writes and removes each synchronize on this map.
     */
    private final Map<String, Object> launchObject = new HashMap<String, Object>();

    /**
     * Created in onCreate; clearGlobalObject clears all of its states through
     * clearServiceCacheData.
     */
    private StateRegistry mTaskStateManager;
    private String mUserAgent = null;

    /**
     * Version string reported by the server; the is...Server gates and getContentCharset read it,
     * and an empty value makes the version gates return false.
     */
    private String mServerVersion = DEFAULT_SERVER_VERSION;
    private boolean mMailLinkActionFlag = true;
    private boolean mTelLinkActionFlag = true;
    private boolean mUrlLinkActionFlag = true;
    private boolean mFolderFileLinkActionFlag = true;

    private boolean mBrowserFolderFileLinkActionFlag = true;
    private boolean mEnableFlag = false;

    /**
     * Starts empty and changes only through setSignature.
     */
    private String mSignature = "";

    private boolean mIsChangeApn = false;
    private boolean mIsWriteApnSetting = false;

    private int mInsertPosition;
    private List<ApkInfo> mApkInfos;

    public boolean isChangeApn() {
        return mIsChangeApn;
    }

    public void setEnableChangeApn(boolean isChangeApn) {
        mIsChangeApn = isChangeApn;
    }

    public boolean isWriteApnSetting() {
        return mIsWriteApnSetting;
    }

    public void setEnableWriteApnSetting(boolean isWriteApnSetting) {
        mIsWriteApnSetting = isWriteApnSetting;
    }

    /**
     * Auth type used when no preference-based type applies; starts as AUTHTYPE_NORMAL (1).
     */
    private int mAuthTypeTemp = this.AUTHTYPE_NORMAL;

    /**
     * Reads the stored auth-method string on each call. An empty string returns mAuthTypeTemp.
     * Otherwise AuthMethod.fromValue converts the string and, if the result is one of the six
     * constants in the map, the mapped code is returned; any other result also falls back to
     * mAuthTypeTemp. For example, with nothing stored and the default temp, the result is 1.
     */
    public int getAuthType() {
        String authMethodMobileConnect = this.getAppPreferences().getString(getString(R.string.AppSharedPref_AuthMethod), "");

        if(authMethodMobileConnect.length() == 0) {
            return mAuthTypeTemp;
        }

        // Built as an anonymous HashMap subclass on every call, so it costs an allocation each
        // time getAuthType runs.
        Map<AuthMethod, Integer> mMobileConnectMethodData = new HashMap<AuthMethod, Integer>() { {
            put(AuthMethod.UNKNOWN, AUTHTYPE_UNKNOWN);
            put(AuthMethod.MOBILECONNECT_BASIC, AUTHTYPE_MOBILECONNECT_BASIC);
            put(AuthMethod.MOBILECONNECT_MCOP, AUTHTYPE_MOBILECONNECT_MCOP);
            put(AuthMethod.MOBILECONNECT_BASIC_TERM, AUTHTYPE_MOBILECONNECT_BASIC_TERM);
            put(AuthMethod.MOBILECONNECT_MCOP_TERM, AUTHTYPE_MOBILECONNECT_MCOP_TERM);
            put(AuthMethod.MOBILECONNECT_TERM, AUTHTYPE_MOBILECONNECT_TERM);
        } };
        if (mMobileConnectMethodData.containsKey(AuthMethod.fromValue(authMethodMobileConnect))) {
            return mMobileConnectMethodData.get(AuthMethod.fromValue(authMethodMobileConnect));
        }
        return mAuthTypeTemp;
    }

    /**
     * True only when getAuthType yields 3; since the preference map never produces 3, that value
     * must have come through setAuthTypeTemp.
     */
    public boolean isAuthTypeSecureMatrix() {
        return (getAuthType() == AUTHTYPE_SECUREMATRIX);
    }

    public void setAuthTypeTemp(int mAuthType) {
        this.mAuthTypeTemp = mAuthType;
    }

    public void setAuthTypeAuthenticated(int mAuthType) {
    }

    private int mLaunchFlag = LAUNCHFROM_UNKNOWN;

    /**
     * Synchronized together with the setter so the check-then-write in setLaunchFlag is not
     * interleaved with reads.
     */
    public synchronized int getLaunchFlag() {
        return mLaunchFlag;
    }

    /**
     * Accepts a value only while the flag is unknown, or when the new value is unknown. For
     * example, starting from -1, setting 1 stores 1, a later 2 is ignored, and -1 resets the flag
     * so the next value is accepted again.
     */
    public synchronized void setLaunchFlag(int mLaunchFlag) {
        if (this.mLaunchFlag == LAUNCHFROM_UNKNOWN || mLaunchFlag == LAUNCHFROM_UNKNOWN) {
            Log.v(getClass().getSimpleName(), "LAUNCHFROM_UNKNOWN to " + mLaunchFlag);
            this.mLaunchFlag = mLaunchFlag;
        }
    }

    /**
     * Reads the stored capture permission on each call and defaults to false when nothing has been
     * stored.
     */
    public boolean allowScreenCapture() {
        final String key = getResources().getString(R.string.AppSharedPref_AllowScreenCapture);
        return mAppPrefs.getBoolean(key, false);
    }

    /**
     * Unlike screen capture, this defaults to true when the preference is absent.
     */
    public boolean screenMirroringEnabled() {
        final String key = getResources().getString(R.string.AppSharedPref_ScreenMirroringEnabled);
        return mAppPrefs.getBoolean(key, true);
    }

    /**
     * Applies the current preference to the given activity's window each time it is called, so an
     * activity that calls it on start follows changes made since it was created.
     */
    public void refreshScreenCaptureState(Activity activity) {
        if (!allowScreenCapture()) {
            ScreenCaptureControl.disableScreenCapture(activity);
            return;
        }
        ScreenCaptureControl.enableScreenCapture(activity);
    }

    private boolean mBookmarkEnable = false;

    public boolean getBookmarkEnable() {
        return mBookmarkEnable;
    }

    public void setBookmarkEnable(boolean bookmarkEnable) {
        this.mBookmarkEnable = bookmarkEnable;
    }

    private boolean mBookmarkEditable = false;

    public boolean getBookmarkEditable() {
        return mBookmarkEditable;
    }

    public void setBookmarkEditable(boolean bookmarkEditable) {
        this.mBookmarkEditable = bookmarkEditable;
    }

    /**
     * Bookmark limits start at 0 and are only changed by their setters.
     */
    private int mBookmarkCountMax = 0;

    public int getBookmarkCountMax() {
        return mBookmarkCountMax;
    }

    public void setBookmarkCountMax(int mBookmarkCountMax) {
        this.mBookmarkCountMax = mBookmarkCountMax;
    }

    private int mBookmarkDepthMax = 0;

    public int getBookmarkDepthMax() {
        return mBookmarkDepthMax;
    }

    public void setBookmarkDepthMax(int mBookmarkDepthMax) {
        this.mBookmarkDepthMax = mBookmarkDepthMax;
    }

    private boolean mBrowserTabEnable = false;

    public boolean isBrowserTabEnable() {
        return mBrowserTabEnable;
    }

    public void setBrowserTabEnable(boolean browserTabEnable) {
        this.mBrowserTabEnable = browserTabEnable;
    }

    private boolean mIsAnyConnect = false;

    public boolean isAnyConnect() {
        return mIsAnyConnect;
    }

    public void setAnyConnect(boolean anyConnect) {
        this.mIsAnyConnect = anyConnect;
    }

    private boolean mWifiAutoConnect = false;

    public boolean isWifiAutoConnect() {
        return mWifiAutoConnect;
    }

    public void setWifiAutoConnect(boolean wifiAutoConnect) {
        this.mWifiAutoConnect = wifiAutoConnect;
    }


    /**
     * Raw SSID list string, null until set.
     */
    private String mWifiSSIDList = null;

    public String getWifiSSIDList() {
        return mWifiSSIDList;
    }

    public void setWifiSSIDList(String mWifiSSIDList) {
        this.mWifiSSIDList = mWifiSSIDList;
    }

    private boolean mWifiConectFlag = false;

    public boolean isWifiConectFlag() {
        return mWifiConectFlag;
    }

    public void setWifiConectFlag(boolean mWifiConectFlag) {
        this.mWifiConectFlag = mWifiConectFlag;
    }

    private boolean mSignatureBlockEnable = true;

    public boolean isSignatureBlockEnable() {
        return mSignatureBlockEnable;
    }

    public void setSignatureBlockEnable(boolean signatureBlockEnable) {
        this.mSignatureBlockEnable = signatureBlockEnable;
    }

    public boolean dialogCheck = false;

    private boolean mSharedTerminal = false;

    public boolean isSharedTerminal() {
        return mSharedTerminal;
    }

    public void setSharedTerminal(boolean sharedFlag) {
        this.mSharedTerminal = sharedFlag;
    }

    private boolean mOutsideConnection = true;

    public boolean isOutsideConnection() {
        return mOutsideConnection;
    }

    public void setOutsideConnection(boolean outsideConnection) {
        this.mOutsideConnection = outsideConnection;
    }

    /**
     * These getters read values saved in app preferences by other code; each returns an empty
     * string, or 0 for the login flag, when nothing is stored.
     */
    public String getAnyConnectTempUserId() {
        String key = getResources().getString(R.string.AppSharedPref_AnyConnect_TempUserId);
        return mAppPrefs.getString(key, "");
    }

    public String getAnyConnectTempPassword() {
        String key = getResources().getString(R.string.AppSharedPref_AnyConnect_TempPassword);
        return mAppPrefs.getString(key, "");
    }

    public String getAnyConnectTempAuthKey() {
        String key = getResources().getString(R.string.AppSharedPref_AnyConnect_TempAuthKey);
        return mAppPrefs.getString(key, "");
    }

    public String getAnyConnectVpnState() {
        String key = getResources().getString(R.string.AppSharedPref_AnyConnect_VpnState);
        return mAppPrefs.getString(key, "");
    }

    public String getAnyConnectClientConnectionProfile() {
        String key = getResources().getString(R.string.AppSharedPref_AnyConnect_ClientConnectionProfile);
        return mAppPrefs.getString(key, "");
    }

    public int getAnyConnectClientLoginFlag() {
        String key = getResources().getString(R.string.AppSharedPref_AnyConnect_ClientLoginFlag);
        return mAppPrefs.getInt(key, 0);
    }

    /**
     * Configured action URI; isMcfgwPhoneEnable treats an empty value as not configured, and
     * has050PlusApplicaion prefixes it to the phone query.
     */
    private String mZero50plusActionUri = "";

    public String getZero50plusActionUri() {
        return mZero50plusActionUri;
    }

    public void setZero50plusActionUri(String zero50plusActionUri) {
        this.mZero50plusActionUri = zero50plusActionUri;
    }

    private String mWhitelists = "";

    public String getWhitelists() {
        return mWhitelists;
    }

    public void setWhitelists(String whitelists) {
        this.mWhitelists = whitelists;
    }

    /**
     * The setter for this flag is named setmMcfgwMode; isMcfgwPhoneEnable reads the flag.
     */
    private boolean mMcfgwMode = false;

    public boolean isMcfgwMode() {
        return mMcfgwMode;
    }

    public void setmMcfgwMode(boolean flag) {
        this.mMcfgwMode = flag;
    }

    /* App間連携用 */
    private String mParamAction = null;
    private String mParamProviderNo = null;
    private String mParamMailAddress = null;
    private String mParamUrl = null;

    /**
     * Raw URL given to setUrlScheme together with its parsed query map; both are replaced on each
     * call.
     */
    private String mUrlScheme;
    private Map<String, String> mUrlSchemeParams;


    /**
     * Launch-mode flags; boot mode starts true, and isMcfgwPhoneEnable uses it to allow calls when
     * no handling app is found.
     */
    private boolean mShrotCutMode = false;
    private boolean mAppBootMode = true;
    private boolean mBrowserLanchMode = false;

    /**
     * Web cache directory path, null until setWebCacheDir.
     */
    private String mWebCacheDir = null;

    public boolean isMcForGwLanchMode() {
        return mMcForGwLanchMode;
    }

    public void setMcForGwLanchMode(boolean mcForGwLanchMode) {
        this.mMcForGwLanchMode = mcForGwLanchMode;
    }

    /**
     * Feeds getContentCharset and each DataServiceLocator built here, so changing it after a
     * controller exists has no effect until the controller is rebuilt.
     */
    private boolean mMcForGwLanchMode = false;

    private boolean mLocalFileEnable = false;
    private boolean mAttachFromCamera = false;
    /**
     * Local file count and size limits start at 0 and are only changed through their setters.
     */
    private int mLocalFileMaxCount = 0;
    private long mLocalFileMaxSize = 0;

    public boolean getLocalFileEnable() {
        return mLocalFileEnable;
    }

    public void setLocalFileEnable(boolean enable) {
        this.mLocalFileEnable = enable;
    }

    public boolean getAttachFromCamera() {
        return mAttachFromCamera;
    }

    public void setAttachFromCamera(boolean cameraCheck) {
        this.mAttachFromCamera = cameraCheck;
    }

    public int getLocalFileMaxCount() {
        return mLocalFileMaxCount;
    }

    public void setLocalFileMaxCount(int fileMaxCount) {
        this.mLocalFileMaxCount = fileMaxCount;
    }

    public long getLocalFileMaxSize() {
        return mLocalFileMaxSize;
    }

    public void setLocalFileMaxSize(long fileMaxSize) {
        this.mLocalFileMaxSize = fileMaxSize;
    }

    private boolean gcmReciveFlag = false;


    private String cucm_callerid = null;

    private String gcm_name = null;


    private String callCtlServerUrl = null;


    private boolean enableAddressExport = false;
    private boolean enableAddressImport = false;


    /**
     * Takes the duration in seconds. A value of 0 is logged and ignored, which leaves any existing
     * timer in place. Otherwise the previous task is marked invalid, a new TimedTask with the
     * delay in milliseconds is created and added to the long timer, and the timer is started. For
     * example, 600 becomes 600000 ms. This needs onCreate to have created mLongPeriodicTimer.
     */
    public void setLogoutTimerDuration(int duration) {
        Log.i(getClass().getSimpleName(), String.format("Logout Duration [%d]sec", duration));
        if (duration == 0) {
            return;
        }

        // Invalidating the old task matters because it may still be registered with the long
        // timer.
        if (mLogoutTask != null && mLogoutTask.isValid()) {
            mLogoutTask.setValid(false);
        }

        mLogoutTimerDuration = duration * 1000;
        mLogoutTask = new TimedTask();
        mLogoutTask.setActivationTime(mLogoutTimerDuration);
        // Captured so the listener can tell whether it still belongs to the current task.
        final TimedTask logoutTask = mLogoutTask;
        mLogoutTask.setNotifyLisetener(new TimeListener() {
            @Override
            public void onTimeArrived() {
                // A replaced task that fires late finds mLogoutTask pointing at a newer task and
                // does nothing, so only the latest countdown logs the user out.
                if (logoutTask == mLogoutTask) {
                    doLogoutBackground();
                    mTimeoutFlag = true;
                }
            }
        });

        Log.i(TAG, "setLogoutTimerDuration.");

        // The task is added before start, so the first tick of a freshly started timer already
        // sees it.
        mLongPeriodicTimer.addTask(mLogoutTask);
        mLongPeriodicTimer.start();
    }

    public long getLogoutTimeDuration() {
        return mLogoutTimerDuration;
    }


    /**
     * Short periodic tasks share one 300 ms timer; adding a task does not start the timer, and
     * startShortPeriodicTimer must be called for it to run.
     */
    public void addShortPeriodicTask(TimedTask task) {
        mShortPeriodicTimer.addTask(task);
    }

    public void removeShortPeriodicTask(TimedTask task) {
        mShortPeriodicTimer.removeTask(task);
    }

    public void startShortPeriodicTimer() {
        mShortPeriodicTimer.start();
    }

    public void stopShortPeriodicTimer() {
        mShortPeriodicTimer.stop();
    }


    /**
     * Marks the task invalid but leaves it registered; restartLogoutTimer can mark it valid again,
     * and updateLogoutTimer(false) will not reset its countdown meanwhile.
     */
    public void disableLogoutTimer() {
        if (mLogoutTask != null) {
            mLogoutTask.setValid(false);
        }
    }


    public void updateLogoutTimer() {
        updateLogoutTimer(false);
    }


    /**
     * Restarts the countdown by setting the activation time again, when a duration is configured
     * and either enable is true or the task is still valid. A non-zero duration is stored only
     * together with a new task, so mLogoutTask is set whenever this branch is reached.
     */
    public void updateLogoutTimer(boolean enable) {
        if (mLogoutTimerDuration != 0 && (enable || mLogoutTask.isValid())) {
            Log.i(TAG, "updateLogoutTimer.");
            mLogoutTask.setActivationTime(mLogoutTimerDuration);
        }
    }


    /**
     * Re-enables the existing task without resetting its countdown; call updateLogoutTimer to
     * restart the countdown too.
     */
    public void restartLogoutTimer() {
        if (mLogoutTask != null) {
            mLogoutTask.setValid(true);
        }
    }

    /**
     * Stops the whole long timer, not just the logout task, so any other tasks on it stop as well.
     */
    public void shutdownLogoutTimer() {
        mLongPeriodicTimer.removeTask(mLogoutTask);
        mLongPeriodicTimer.stop();
    }

    /**
     * Builds a socket factory from the ignoring rules of the "system" certificate policy;
     * PerfTimer.end sits in finally so the timing is recorded even if building throws.
     */
    public SocketFactory makeSslSocketFactory() {
        final long startMillis = PerfTimer.start();
        try {
            final CertificatePolicy certPolicy = getCertificatePolicy("system");
            return new FakeSocketFactory(certPolicy.getIgnoringRuleStore(), true);
        } finally {
            // Runs on both normal and exceptional exit and pairs with the start value taken above.
            PerfTimer.end(startMillis);
        }
    }



    //
    // for inter-layer cash
    //
    public void saveInstance(Class<?> cls, Serializable object) {
        saveInstance(cls.getSimpleName(), object);
    }

    /**
     * Appends the object under key after removing the first entry with that key and every entry
     * after it. For example, [A,B,C] saved with B gives [A,B']. A key not in the list removes
     * nothing, so the entry is simply appended.
     */
    public void saveInstance(String key, Serializable object) {
        if (isDebugMode()) {
            Log.v(getClass().getSimpleName(), String.format("saveInstance [%s]", key));
        }

        // The pair is built before the list is trimmed; KeyValuePair receives this application
        // along with the key and value.
        KeyValuePair kvp = new KeyValuePair(this, key, object);
        int totalCount = mAppInstanceState.size();
        int i = 0;

        //same key instance is found. till end of list, delete.
        for (i = 0; i < totalCount; i++) {
            // Forward scan finds the first match; with no match the loop leaves i equal to
            // totalCount.
            KeyValuePair item = mAppInstanceState.get(i);
            if (item.getKey().equals(key)) {
                break;
            }
        }

        //add last.
        for (int n = totalCount - 1; n >= i; n--) {
            mAppInstanceState.remove(n);
        }
        // Removing from the end backwards keeps lower indices valid while trimming.
        mAppInstanceState.add(kvp);
    }


    public Serializable restoreInstance(Class<?> cls) {
        return restoreInstance(cls.getSimpleName());
    }

    /**
     * Searches from the newest entry back. If it finds the key at i, it drops every entry after i
     * but keeps the match and returns its value. For example, [A,B,C] restored with B returns B
     * and leaves [A,B]. With no match it returns null and leaves the list unchanged.
     */
    public Serializable restoreInstance(String key) {
        if (isDebugMode()) {
            Log.v(getClass().getSimpleName(), String.format("restoreInstance [%s]", key));
        }

        int itemCount = mAppInstanceState.size();
        int i = 0;

        // find key match instance. if key isn't matched, return null.
        KeyValuePair target = null;
        // Scanning backwards means a duplicate key resolves to its latest entry.
        for (i = itemCount - 1; i >= 0; i--) {
            target = mAppInstanceState.get(i);
            if (target.getKey().equals(key)) {
                break;
            }
        }

        // i drops below 0 only when the loop ran out without a match; target then holds the first
        // entry, so this check must come before it is used.
        if (i < 0) {
            return null;
        }

        // find key match instance. after this instance, remove all.
        for (int index = itemCount - 1; index > i; index--) {
            // Only entries strictly above i are removed, so the restored entry stays available for
            // later restores.
            mAppInstanceState.remove(index);
        }
        return target.getValue();
    }

    public void clearInstance(Class<?> cls) {
        clearInstance(cls.getSimpleName());
    }

    /**
     * Like restoreInstance, but it also removes the matched entry. For example, [A,B,C] cleared
     * with B leaves [A]. An unknown key leaves the list untouched.
     */
    public void clearInstance(String key) {
        if (isDebugMode()) {
            Log.v(getClass().getSimpleName(), String.format("clearInstance [%s]", key));
        }
        int size = mAppInstanceState.size() - 1;
        int found;
        // size is the last index (count minus one), and the loop stops at the newest match.
        for (found = size; found >= 0; found--) {
            KeyValuePair item = mAppInstanceState.get(found);
            if (item.getKey().equals(key)) {
                break;
            }
        }

        if (found < 0) {
            return;
        }

        // The bound includes found, unlike restoreInstance, so the matched entry goes too.
        for (int i = size; i >= found; i--) {
            mAppInstanceState.remove(i);
        }
    }

    public void clearAllInstance() {
        if (isDebugMode()) {
            Log.d(getClass().getSimpleName(), "clearAllInstance");
        }
        mAppInstanceState.clear();
    }

    /**
     * Joins the class simple name and key with a hyphen, for example MailListActivity and "42"
     * give "MailListActivity-42", so different classes can use the same key text without colliding
     * in the instance stack.
     */
    public String getUniqueInstanceKey(Class<?> cls, String key) {
        return String.format("%s-%s", cls.getSimpleName(), key);
    }

    private boolean mUseWebServiceCache;
    private String mProxyCookie;
    /**
     * Guards mUseWebServiceCache and mProxyCookie together, so switching the cache mode and
     * dropping the cookie happen as one step.
     */
    private final ReadWriteLock lockForCookie = new ReentrantReadWriteLock();

    private boolean loadUseWebServiceCache() {
        final String key = getResources().getString(R.string.AppSharedPref_UseWebServiceCache);
        return mAppPrefs.getBoolean(key, false);
    }

    /**
     * Under the write lock it sets the flag, drops the proxy cookie so a cookie from the previous
     * mode is never reused, and saves the flag with apply, which writes to disk asynchronously.
     */
    private void setAndSaveUseWebServiceCache(boolean value) {
        Lock writeLock = lockForCookie.writeLock();
        writeLock.lock();
        try {
            this.mUseWebServiceCache = value;
            this.mProxyCookie = null;
            final String key = getResources().getString(R.string.AppSharedPref_UseWebServiceCache);
            SharedPreferences.Editor editor = mAppPrefs.edit();
            editor.putBoolean(key, value);
            editor.apply();
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Returns the in-memory flag loaded in onCreate and updated by setAndSaveUseWebServiceCache.
     */
    public boolean getUseWebServiceCache() {
        Lock readLock = lockForCookie.writeLock();
        readLock.lock();
        try {
            return mUseWebServiceCache;
        } finally {
            readLock.unlock();
        }
    }

    public void setProxyCookie(String cookie) {
        Lock lock = this.lockForCookie.writeLock();
        lock.lock();
        try {
            this.mProxyCookie = cookie;
        } finally {
            lock.unlock();
        }
    }

    public String getProxyCookie() {
        Lock lock = this.lockForCookie.readLock();
        lock.lock();
        try {
            return this.mProxyCookie;
        } finally {
            lock.unlock();
        }
    }

    public boolean getUseServiceCache() {
        return getUseWebServiceCache();
    }

    /**
     * Clears all browser cookies before changing the mode, so neither the browser nor the proxy
     * keeps a cookie from the old setting.
     */
    public void setUseServiceCache(boolean value) {
        BrowserCookieUtil.clearAllCookie(this);
        setAndSaveUseWebServiceCache(value);
    }

    /**
     * Reads the field directly and clears the cookie through setProxyCookie, which takes the write
     * lock.
     */
    public void clearProxyCookieIfNeeds() {
        if (!mUseWebServiceCache) {
            //クッキーキャッシュを使わない場合は、
            //プロキシクッキーをクリアする.毎回、リクエスト前に必ず、認証する.
            setProxyCookie(null);
        }
    }

    public void setApkInfos(List<ApkInfo> apkInfos) {
        this.mApkInfos = apkInfos;
    }

    public List<ApkInfo> getApkInfos() {
        return mApkInfos;
    }

    private CopyAndPasteConfig mCopyAndPasteConfig;

    /**
     * Before onCreate sets the prelogin sentinel, this returns a fresh permissive config on each
     * call and does not store it, so changes to that object are lost.
     */
    public CopyAndPasteConfig getCopyAndPasteConfig() {
        if (mCopyAndPasteConfig == null) {
            return new CopyAndPasteConfig(true, 0, false);
        } else {
            return mCopyAndPasteConfig;
        }
    }

    /**
     * A null argument is ignored, so the stored config cannot be reset to null through this
     * setter.
     */
    public void setCopyAndPasteConfig(CopyAndPasteConfig copyPasteConfig) {
        if (copyPasteConfig == null) {
            return;
        }
        mCopyAndPasteConfig = copyPasteConfig;
    }

    /**
     * Turns copy and paste back on in the current server-provided config by changing it in place.
     */
    public void enableCopyAndPaste() {
        if (mCopyAndPasteConfig == null) {
            if (isDebugMode()) {
                throw new IllegalStateException("program error");
            }
            mCopyAndPasteConfig = COPY_AND_PASTE_CONFIG_PRELOGIN;
        }
        // The shared prelogin sentinel is left as it is, so before login, copy and paste stay as
        // that sentinel defines.
        if (mCopyAndPasteConfig == COPY_AND_PASTE_CONFIG_PRELOGIN) {
            return;
        }
        // Changes the stored object itself, so anyone holding the same config sees the change.
        mCopyAndPasteConfig.isCopyAndPasteDisable = false;
    }


    private boolean mUpdateApkChecked;

    public boolean isUpdateApkChecked() {
        return mUpdateApkChecked;
    }

    public void setUpdateApkChecked(boolean mUpdateApkChecked) {
        this.mUpdateApkChecked = mUpdateApkChecked;
    }

    /**
     * Guards certificatePolicies; setCertificateConfig and getCertificatePolicy lock on it, so
     * readers never see the map half rebuilt.
     */
    private final Object certLock = new Object();
    private Map<String, CertificatePolicy> certificatePolicies;

    /**
     * @param config may be null
     */
    public void setCertificateConfig(Map<String, CertificateConfig> config) {
        // Rebuilds the policy map from config, which may be null. The current "system" policy is
        // kept, and a "system" entry in config replaces it. Every other entry is installed under
        // its own type, and missing "system", "securebrowserservice" and "securebrowserdirect"
        // entries get defaults. onCreate calls this with null, which yields the three defaults.
        synchronized (certLock) {
            // Saved before clear so a config without a "system" entry keeps the previous system
            // rules instead of falling back to defaults.
            final CertificatePolicy systemPolicy = certificatePolicies.get("system");
            certificatePolicies.clear();
            if (systemPolicy != null) {
                certificatePolicies.put("system", systemPolicy);
            }
            // "system" is installed before the other entries because setCertificatePolicy copies
            // the current system rules into policies flagged to copy them.
            if (config != null) {
                CertificateConfig sysConfig = config.get("system");
                if (sysConfig != null) {
                    setCertificatePolicy(new CertificatePolicy(sysConfig));
                } else if (!certificatePolicies.containsKey("system")) {
                    setCertificatePolicy(getDefaultCertificatePolicy("system"));
                }
                // The loop skips by the config's name field, while the "system" lookup above uses
                // the map key, so both must match for the system entry to be handled only once.
                for (CertificateConfig certConfig : config.values()) {
                    if ("system".equals(certConfig.name)) {
                        continue;
                    }
                    setCertificatePolicy(new CertificatePolicy(certConfig));
                }
            }
            // Fills any of these three types still missing after the config is applied, so
            // getCertificatePolicy normally finds them without falling back.
            final String[] policyNames = {
                    "system",
                    "securebrowserservice",
                    "securebrowserdirect"
            };
            // For example, with config holding only "system", both secure-browser types get
            // defaults, and each default then copies the system rules if its copy flag is set.
            for (String name : policyNames) {
                if (!certificatePolicies.containsKey(name)) {
                    setCertificatePolicy(getDefaultCertificatePolicy(name));
                }
            }
        }
    }

    /**
     * Stores the policy under its own type and replaces any earlier one. A "system" policy also
     * becomes the default rule set of FakeSocketFactory, while any other policy first copies the
     * system rules if its copy flag is set.
     */
    private void setCertificatePolicy(CertificatePolicy policy) {
        final String type = policy.getType();
        if ("system".equals(type)) {
            // Keeps FakeSocketFactory's process-wide default in step with the stored system
            // policy.
            FakeSocketFactory.setDefaultCertificateRule(policy.getIgnoringRuleStore());
        } else {
            if (policy.copySystemPolicy()) {
                copySystemCertificatePolicy(policy);
            }
        }
        certificatePolicies.put(type, policy);
    }

    /**
     * Builds a policy that lists every CertificateError except REVOKED. The second constructor
     * argument is always true, and the third is true only for "securebrowserservice".
     */
    public CertificatePolicy getDefaultCertificatePolicy(String type) {
        final boolean isSecureBrowserService = "securebrowserservice".equals(type);
        EnumSet<CertificateError> certErrors = EnumSet.allOf(CertificateError.class);
        // EnumSet.allOf returns a new mutable set, so removing REVOKED here does not touch any
        // shared set.
        certErrors.remove(CertificateError.REVOKED);
        return new CertificatePolicy(type, true, isSecureBrowserService, certErrors);
    }

    /**
     * Returns the stored policy for type. A missing type is logged and answered with a new default
     * that is not stored, so the next call builds another one.
     */
    public CertificatePolicy getCertificatePolicy(String type) {
        synchronized (certLock) {
            CertificatePolicy policy = certificatePolicies.get(type);
            if (policy == null) {
                Log.e(TAG, "getCertificatePolicy(" + type + "): policy missing");
                policy = getDefaultCertificatePolicy(type);
            }
            // The copy runs on every lookup, so later changes to the system policy reach dependent
            // policies the next time they are fetched.
            if (policy.copySystemPolicy()) {
                copySystemCertificatePolicy(policy);
            }
            return policy;
        }
    }

    /**
     * Replaces the target's rules with a copy of the system policy's rules; with no system policy
     * it leaves the target unchanged.
     */
    private void copySystemCertificatePolicy(CertificatePolicy policy) {
        CertificatePolicy systemPolicy = certificatePolicies.get("system");
        if (systemPolicy == null) {
            return;
        }
        // Each error set is copied with EnumSet.copyOf, so later edits to one policy's sets do not
        // change the system policy's; the field keys are shared, not copied.
        Map<CertificateFields,EnumSet<CertificateError>> certificateMap = new HashMap<CertificateFields, EnumSet<CertificateError>>();
        for (Map.Entry<CertificateFields, EnumSet<CertificateError>> entry : systemPolicy.getIgnoringRuleStore().getCertificateMap().entrySet()) {
            certificateMap.put(entry.getKey(), EnumSet.copyOf(entry.getValue()));
        }
        policy.getIgnoringRuleStore().setCertRules(certificateMap);
    }

    /**
     * Defaults to false when the preference is absent; onCreate passes the value to
     * FakeSocketFactory.
     */
    private boolean getUseJavaSecureSocket() {
        return mAppPrefs.getBoolean(getResources().getString(R.string.AppSharedPref_UseJavaSecureSocket), false);
    }

    /**
     * Applies the choice to FakeSocketFactory at once, then saves it asynchronously with apply so
     * the next process start restores it.
     */
    public void setUseJavaSecureSocket(boolean value) {
        FakeSocketFactory.setUseJavaSecureSocket(value);
        final String key =  getResources().getString(R.string.AppSharedPref_UseJavaSecureSocket);
        final SharedPreferences.Editor editor = mAppPrefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Startup order matters here. The weak reference and timers come first, then preferences,
     * because certificate, default-setting and cache code read them. Certificate policies are
     * built before anything can make a socket factory, and the instance stack exists before any
     * activity can save to it. Realm is initialised last.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // Set first so code running later in onCreate can already reach the application through
        // getInstance.
        applicationWeakReference = new WeakReference<SelrerexApplication>(this);

        FcmPrefs.createInstance(getApplicationContext());

        ListPagingHelper.createInstance(this);
        SslHttpClient.setApplication(this);

        // Both timers are created but not started; the long one starts in setLogoutTimerDuration
        // and the short one in startShortPeriodicTimer.
        mShortPeriodicTimer = new TaskTimer(SCHEDULED_SHORT_POLLING_TIME, "ShortTimer");
        mLongPeriodicTimer = new TaskTimer(SCHEDULED_LONG_POLLING_TIME, "LongTimer");

        // mAppVersion is still null at this point, so initAppVersion's fallback returns null when
        // the package version cannot be read.
        mAppVersion = initAppVersion();

        mDebugMode = LogoUtil.isDebuggable(getApplicationContext());

        String packageName = getApplicationContext().getPackageName();
        AppCacheDirectory.getInstance().setPackageName(packageName);

        final String sharedPrefName = getResources().getString(R.string.AppSharedPrefsName);
        mAppPrefs = getSharedPreferences(sharedPrefName, MODE_PRIVATE);
        // Opens the same file a second time for the static field read by getTimeZoneType.
        mTimeZoneType = getSharedPreferences(sharedPrefName, MODE_PRIVATE);
        VPN_PROFILE_NAME = getResources().getString(R.string.AnyConnect_Connection_ProfileName_Activate);

        mFocusOutSelrerex = true;

        SharedPreferences.Editor editor = mAppPrefs.edit();
        // Removes the TOPBUTTON preference at every process start; commit writes synchronously, so
        // the key is gone before any activity reads it.
        editor.remove(SHAREDPREF_KEY_PINCODE_TOPBUTTON);
        editor.commit();

        //初期化している項目。
        certificatePolicies = new HashMap<String, CertificatePolicy>();
        // certificatePolicies must exist before this call. With null it installs the default
        // system, securebrowserservice and securebrowserdirect policies and sets
        // FakeSocketFactory's default rule.
        setCertificateConfig(null);

        // Runs after mAppPrefs is set because it reads and may clear the preferences file.
        initDefaultSetting();

        // Runs on every start with the package name and debug flag; what it does is decided inside
        // SharpExtension.
        SharpExtension.disableScreenCapture(this, getPackageName(), isDebugMode());

        // Restores the saved secure-socket choice into FakeSocketFactory.
        FakeSocketFactory.setUseJavaSecureSocket(getUseJavaSecureSocket());

        //Temp obj stack
        if (isDebugMode()) {
            Log.d(getClass().getSimpleName(), "instance stack initialize");
        }
        // Created here, not in a field initializer; saveInstance and its sibling methods would
        // fail with a null list if called before onCreate.
        mAppInstanceState = new ArrayList<KeyValuePair>();

        // Loaded outside the lock; at this point no other thread can reach the field yet.
        mUseWebServiceCache = loadUseWebServiceCache();

        // spika
        BusinessChatService businessChatService = getSpikaManager();
        // getSpikaManager returns null in this class, so chat initialisation runs only when a
        // subclass overrides it.
        if (businessChatService != null) {
            businessChatService.initializeBusinessChat(this);
        }

        mTaskStateManager = new StateRegistry();

        // Copy and paste start under the prelogin sentinel until a server config is set.
        mCopyAndPasteConfig = COPY_AND_PASTE_CONFIG_PRELOGIN;

        SoundNotificationHelper.setupSoundFile(this);

        //バックグランドでのUnivergeサービスは、ログインしてなくても
        //ST500 or ST465の有効無効のみで判定している。
        final boolean st500ServiceEnabled = isST500ServiceEnabled();
        // Both flags come from phone URLs in the stored accounts, so a service configured in an
        // earlier session starts again at process start.
        final boolean st465ServiceEnabled = isST465ServiceEnabled();

        // The service is started only if at least one flag is true, and both flags go to it as
        // intent extras.
        if (st500ServiceEnabled || st465ServiceEnabled) {
            Log.d(TAG, "start univerge (st500/ st465) background service from selrerex");
            Intent univergeService = new Intent(this, UnivergeBackgroundService.class);
            univergeService.putExtra("ST500ServiceEnabled", st500ServiceEnabled);
            univergeService.putExtra("ST465ServiceEnabled", st465ServiceEnabled);
            // From Android O onward a background app must use startForegroundService, and the
            // service is then required by the platform to call startForeground promptly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Log.d(TAG, "startForegroundService");
                this.startForegroundService(univergeService);
            } else {
                Log.d(TAG, "startService");
                this.startService(univergeService);
            }
        }

        // Runs last so Realm sees the application context and every earlier setup step has
        // finished.
        initRealm();
    }

    /**
     * Shuts down both periodic timers and closes the default Realm instance opened here before
     * handing on to the superclass.
     */
    @Override
    public void onTerminate() {
        mShortPeriodicTimer.shutdown();
        mLongPeriodicTimer.shutdown();

        Realm defaultInstance = Realm.getDefaultInstance();
        defaultInstance.close();

        super.onTerminate();
    }

    private void initRealm() {
        //コンテキストのセットするのみ
        Realm.init(this);

        // Realm.init must come before the builder; the config names the database file, fixes
        // schema version 1 and attaches AppRealmMigration for older files.
        RealmConfiguration realmConfig = new RealmConfiguration.Builder()
                .name("sample.realm")
                .schemaVersion(1)
                .migration(new AppRealmMigration())
                .build();
        // Makes Realm.getDefaultInstance elsewhere use this configuration.
        Realm.setDefaultConfiguration(realmConfig);
        // Opening an instance here makes schema creation or migration happen during startup
        // instead of at the first database access.
        Realm.getInstance(realmConfig);
    }

    /**
     * Reads versionName from the package manager; an empty name or any thrown error falls back to
     * the current mAppVersion, and the versionCode is only logged.
     */
    private String initAppVersion() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = packageInfo.versionName;
            // StringUtils.isEmpty covers both a null and an empty versionName.
            if (StringUtils.isEmpty(versionName)) {
                Log.i(TAG, "cannot get the package versionName");
                versionName = mAppVersion;
            }
            Log.i(TAG, String.format("app version is [%s] [%d]", versionName, packageInfo.versionCode));
            return versionName;
        } catch (Throwable e) {
            Log.w(TAG, "get PackageInfo error", e);
            return mAppVersion;
        }
    }


    public boolean isDebugMode() {
        return mDebugMode;
    }

    public boolean canExit() {
        return mExitApplication;
    }

    public void setExitApplication(boolean exitApplication) {
        this.mExitApplication = exitApplication;
    }

    /**
     * Replaces any existing session and clears cached ZIP passwords, so none carry over from an
     * earlier login.
     */
    public void setLoginSession(String authKey, String userId, String sessionId) {
        this.mSession = new UserSession(authKey, userId, sessionId);
        mZipPassword.clear();
    }

    /**
     * Takes the logout task off the long timer without stopping the timer, and clears ZIP
     * passwords before dropping the session.
     */
    public void clearSession() {
        mLongPeriodicTimer.removeTask(mLogoutTask);
        mZipPassword.clear();
        mSession = null;
    }

    /**
     * Login state is simply whether a session object exists.
     */
    public boolean isLogin() {
        return mSession != null;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public SharedPreferences getAppPreferences() {
        return mAppPrefs;
    }

    public int getAppLogoResourceId() {
        return R.drawable.app_logo;
    }

    /**
     * Static, so it needs onCreate to have set mTimeZoneType; it returns 0 when no time zone type
     * is stored.
     */
    public static int getTimeZoneType() {
        return mTimeZoneType.getInt(SHAREDPREF_KEY_TIMEZONETYPE, 0);
    }

    public String getServerVersion() {
        return mServerVersion;
    }

    /**
     * Rebuilding the controller makes its charset follow the new version through
     * getContentCharset.
     */
    public void setServerVersion(String serverVersion) {
        this.mServerVersion = serverVersion;
        mDAController = getDataAccessController(getContentCharset());
    }

    /**
     * Puts back the default version and rebuilds the controller the same way setServerVersion
     * does.
     */
    public void resetServerVersion() {
        mServerVersion = DEFAULT_SERVER_VERSION;
        mDAController = getDataAccessController(getContentCharset());
    }

    /**
     * Returns UTF-8 when VersionUtil accepts the current version and launch mode, and otherwise
     * the default encoding from resources.
     */
    public String getContentCharset() {
        if (VersionUtil.isUTF8CharsetSupportedServer(mServerVersion, mMcForGwLanchMode)) {
            return "UTF-8";
        }
        return getResources().getString(R.string.default_encoding);
    }

    private static final String CONFIGSUPPORT_SERVER_VERSION = "1.8.12";

    /**
     * With the default version "1.6.0" this evaluates isAndOver("1.6.0", "1.8.12").
     */
    public boolean isConfigSupportServer() {
        // バージョン不明等が重なった場合にチェックを行う
        if (StringUtils.isEmpty(mServerVersion)) {
            return false;
        }

        // 切替えバージョンより大きいか
        return VersionUtil.isAndOver(mServerVersion, CONFIGSUPPORT_SERVER_VERSION);
    }

    /**
     * ストアレスをサポートしているかを返す
     * @return true: サポート / false: 未サポート
     */
    public boolean isStoreLessServer() {
        // バージョン不明等が重なった場合にチェックを行う
        if (StringUtils.isEmpty(mServerVersion)) {
            return false;
        }

        // 切替えバージョンより大きいか
        return VersionUtil.isAndOver(mServerVersion, "1.7.0");
    }

    /**
     * The PASSLOGIC auth type turns bulk login off before the version is checked; getAuthType
     * reads preferences on each call.
     */
    public boolean isBulkLoginServer() {
        if (getAuthType() == AUTHTYPE_PASSLOGIC) {
            return false;
        }

        // バージョン不明等が重なった場合にチェックを行う
        if (StringUtils.isEmpty(mServerVersion)) {
            return false;
        }

        // 切替えバージョンより大きいか
        return VersionUtil.isAndOver(mServerVersion, "1.8.10.0");
    }

    /**
     * Same empty-version guard as the other gates; otherwise it compares against
     * ATTACH_CONFIGSUPPORT_SERVER_VERSION.
     */
    public boolean isAttachConfigSupportServer() {
        // バージョン不明等が重なった場合にチェックを行う
        if (StringUtils.isEmpty(mServerVersion)) {
            return false;
        }

        // 切替えバージョンより大きいか
        return VersionUtil.isAndOver(mServerVersion, ATTACH_CONFIGSUPPORT_SERVER_VERSION);
    }

    public boolean isAvailableFunciontsServer() {
        // バージョン不明等が重なった場合にチェックを行う
        if (StringUtils.isEmpty(mServerVersion)) {
            return false;
        }

        // 切替えバージョンより大きいか
        final String SERVER_VERSION = "1.9.4.5";
        return VersionUtil.isAndOver(mServerVersion, SERVER_VERSION);
    }

    /**
     * Both proxy-header gates pass the version to ProxyHeaderSupport, which does its own checking.
     */
    public boolean isProxyExtraHostHeaderSupportServer() {
        return ProxyHeaderSupport.isProxyExtraHostHeaderSupportServer(mServerVersion);
    }

    public boolean isProxyHeaderImplSupportServer() {
        return ProxyHeaderSupport.isProxyHeaderImplSupportServer(mServerVersion);
    }

    /**
     * Encodes with UTF-8 for query parameters, turning spaces into '+'. For example, "a b&c"
     * becomes "a+b%26c". The empty-string return is reached only when UTF-8 is not available.
     */
    public String getUrlEncodeStr(String param){
        try {
            return URLEncoder.encode(param, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns true if the given URL specifies HTTPS
     * @param url URL to check
     * @throws MalformedURLException
     */
    public static boolean isSecureURL(String url) throws MalformedURLException {
        // Parses the string into a URL and times the call; a malformed URL is recorded with
        // PerfTimer.err and rethrown to the caller.
        final long startTime = PerfTimer.start();
        try {
            return isSecureURL(new URL(url));
        } catch (MalformedURLException e) {
            PerfTimer.err(e);
            throw e;
        } finally {
            PerfTimer.end(startTime);
        }
    }

    /**
     * Returns true if the given URL specifies HTTPS
     * @param url URL to check
     */
    public static boolean isSecureURL(URL url) {
        String protocol = url.getProtocol();
        return "https".equals(protocol);
    }

    /**
     * All three session getters return null while logged out instead of throwing.
     */
    public String getLoginSession() {
        if (mSession == null) return null;
        return mSession.getSessionId();
    }

    public String getLoginId() {
        if (mSession == null) return null;
        return mSession.getUserId();
    }

    public String getAuthKey() {
        if (mSession == null) return null;
        return mSession.getAuthId();
    }

    /**
     * Joins NodeList, auth key, login id and context URI with underscores; while logged out the
     * null parts are formatted as the text "null".
     */
    public String getIconNodeKey() {
        return String.format("%s_%s_%s_%s", GLOBALOBJECT_NODELIST_KEY, getAuthKey(), getLoginId(), getContextUri());
    }

    public void setOAuthInfo(LoginInfo oAuth){
        this.mOAuthInfo = oAuth;
    }

    public LoginInfo getOAuthInfo(){
        return mOAuthInfo;
    }


    /**
     * Updates only the session id and keeps user and auth key; ZIP passwords are cleared even when
     * no session exists.
     */
    public void updateLoginSession(String sessionId) {
        if (mSession != null) {
            this.mSession.updateSessionId(sessionId);
        }
        mZipPassword.clear();
    }


    /**
     * Stays true after the logout timer fires until resetTimeoutOccured clears it.
     */
    public boolean isTimeoutOccured() {
        return mTimeoutFlag;
    }


    public void resetTimeoutOccured() {
        mTimeoutFlag = false;
    }

    /**
     * Separate from mTimeoutFlag; only its setter changes it.
     */
    public boolean isSessionTimeoutOccured() {
        return mSessionTimeoutOccuredFlag;
    }

    public void setSessionTimeoutOccured(boolean sessionTimeoutOccured) {
        this.mSessionTimeoutOccuredFlag = sessionTimeoutOccured;
    }

    public SecurityCheckType getSecurityViolation() {
        return mSecurityViolation;
    }

    public void setSecurityViolation(SecurityCheckType securityViolation) {
        this.mSecurityViolation = securityViolation;
    }

    /**
     * Puts the security state back to SAFETY.
     */
    public void resetSecurityViolation() {
        setSecurityViolation(SecurityCheckType.SAFETY);
    }


    /**
     * An empty key is ignored, and a null object removes the key, so the map never stores null
     * values through this method.
     */
    public void setGlobalObject(String key, Object object) {
        if (StringUtils.isEmpty(key)) {
            return;
        }

        synchronized(mGlobalObject){
            mGlobalObject.get(key);
            if (object != null) {
                mGlobalObject.put(key, object);
            } else {
                mGlobalObject.remove(key);
            }
        }
    }
    /**
     * Rejects an empty key or a null value with an error log; an accepted value replaces any
     * earlier one.
     */
    public void setGlobalSetting(String key, String value){
        if ((StringUtils.isEmpty(key)) || (value == null) ) {
            Log.e(getClass().getSimpleName(), String.format("key/value is empty key[%s] value[%s]", key, value));
            return;
        }
        mGlobalSetting.put(key,value);
    }

    /**
     * Copies the value out inside the lock and returns it after releasing the lock.
     */
    public Object getGlobalObject(String key){
        Object val;
        synchronized(mGlobalObject){
            val = mGlobalObject.get(key);
        }
        return val;
    }

    /**
     * An empty key is logged and returns null, the same result as an absent key.
     */
    public String getGlobalSetting(String key){
        if (StringUtils.isEmpty(key)) {
            Log.e(getClass().getSimpleName(), "key is empty");
            return null;
        }
        return mGlobalSetting.get(key);
    }

    /**
     * Same contract as setGlobalObject: an empty key is ignored and null removes, but in the
     * separate launch map.
     */
    public void setLaunchObject(String key, Object object) {
        if (StringUtils.isEmpty(key)) {
            return;
        }

        synchronized (launchObject) {
            if (object != null) {
                launchObject.put(key, object);
            } else {
                launchObject.remove(key);
            }
        }
    }

    /**
     * Reading leaves the entry in place; use removeLaunchObject to read it and remove it at once.
     */
    public Object getLaunchObject(String key) {
        synchronized (launchObject) {
            return launchObject.get(key);
        }
    }

    public Object removeLaunchObject(String key) {
        synchronized (launchObject) {
            return launchObject.remove(key);
        }
    }

    /**
     * タスク用マップの内容を全て、グローバルマップにセットします。
     * @param map
     */
    public void putTaskDataToGlobalObject(Map<String, Object> map) {
        // A null map is ignored; otherwise every entry is copied in, and values under keys that
        // already exist are replaced.
        if (map == null) {
            return;
        }

        synchronized (mGlobalObject) {

            for (String key : mGlobalObject.keySet()) {
            }

            for (String key : map.keySet()) {
            }

            mGlobalObject.putAll(map);
        }
    }

    /**
     * グローバルマップからタスク特有のKeyを削除し、タスク利用可能なマップにして返します。
     */
    public Map<String, Object> removeTaskDataFromGlobalObject(){
        // Moves every entry whose key SessionKeys.isGlobalKey rejects into a new map and removes
        // it from the global map, which leaves only global keys behind. putTaskDataToGlobalObject
        // can later put the returned map back.
        synchronized(mGlobalObject){
            Map<String, Object> taskMap = new HashMap<String, Object>();

            // An explicit iterator is used so entries can be removed during the walk without a
            // ConcurrentModificationException.
            Iterator<Map.Entry<String, Object>> ite = mGlobalObject.entrySet().iterator();
            while(ite.hasNext()){
                Map.Entry<String, Object> entry = ite.next();
                if (!SessionKeys.isGlobalKey(entry.getKey()))  {
                    taskMap.put(entry.getKey(), entry.getValue());
                    ite.remove();
                }
            }

            return taskMap;
        }
    }

    /**
     * Besides emptying the map, it clears browser cookies, turns the web-service cache off and
     * saves that setting, and clears all task states.
     */
    public void clearGlobalObject() {
        synchronized (mGlobalObject) {
            mGlobalObject.clear();
        }
        clearServiceCacheData();
    }

    /**
     * Needs onCreate to have created mTaskStateManager.
     */
    private void clearServiceCacheData() {
        clearWebServiceCacheData();
        mTaskStateManager.clearAllStates();
    }

    /**
     * Clears browser cookies and saves the web-service cache as off, which also drops the proxy
     * cookie.
     */
    private void clearWebServiceCacheData() {
        BrowserCookieUtil.clearAllCookie(this);
        setAndSaveUseWebServiceCache(false);
    }

    public StateRegistry getTaskStateManager() {
        return mTaskStateManager;
    }

    public void clearZipPassword() {
        mZipPassword.clear();
    }

    /**
     * Returns an empty string, not null, for an unknown key.
     */
    public String getZipPassword(String key) {
        if (mZipPassword != null && !mZipPassword.isEmpty() && mZipPassword.containsKey(key)) {
            return mZipPassword.get(key);
        }
        return "";
    }

    /**
     * An empty key is ignored; a null password is stored as given.
     */
    public void setZipPassword(String key, String password) {
        if (StringUtils.isEmpty(key)) {
            return;
        }
        mZipPassword.put(key, password);
    }

    public String getUserAgent() {
        return mUserAgent;
    }

    public void setUserAgent(String userAgent) {
        mUserAgent = userAgent;
    }

    public int getLoginButtonResourceID() {
        throw new RuntimeException();
    }

    /**
     * Reads the context URI from preferences on each call, with an empty default.
     */
    public String getContextUri() {
        return mAppPrefs.getString(getResources().getString(R.string.AppSharedPref_ContextUri), "");
    }

    /**
     * Acts only when no context URI is stored and getDefaultUri returns a non-empty value.
     */
    private void initDefaultSetting() {
        if (!StringUtils.isEmpty(getContextUri())) {
            return;
        }

        String defaultUri = getDefaultUri();
        if (StringUtils.isEmpty(defaultUri)) {
            return;
        }

        SharedPreferences.Editor editor = mAppPrefs.edit();
        // clear wipes every key in the preferences file before the URI is written, so a first run
        // with a default URI starts from empty preferences.
        editor.clear();

        String key = getResources().getString(R.string.AppSharedPref_ContextUri);
        editor.putString(key, defaultUri);
        // commit is synchronous, so the URI is stored before onCreate goes on.
        editor.commit();
    }

    public String getDefaultUri() {
        return "";
    }

    public String getSignature() {
        return mSignature;
    }

    public void setSignature(String mSignature) {
        this.mSignature = mSignature;
    }

    public void setMailLinkActionFlag(boolean mailLinkActionFlag) {
        this.mMailLinkActionFlag = mailLinkActionFlag;
    }

    public boolean isMailLinkActionFlag() {
        return mMailLinkActionFlag;
    }

    public void setTelLinkActionFlag(boolean telLinkActionFlag) {
        this.mTelLinkActionFlag = telLinkActionFlag;
    }

    public boolean isTelLinkActionFlag() {
        return mTelLinkActionFlag;
    }

    public void setUrlLinkActionFlag(boolean urlLinkActionFlag) {
        this.mUrlLinkActionFlag = urlLinkActionFlag;
    }

    public boolean isUrlLinkActionFlag() {
        return mUrlLinkActionFlag;
    }

    public void setFolderFileLinkActionFlag(boolean folderfileLinkActionFlag){
        this.mFolderFileLinkActionFlag = folderfileLinkActionFlag;
    }

    public boolean isFolderFileLinkActionFlag(){
        return mFolderFileLinkActionFlag;
    }

    public void setBrowserFolderFileLinkActionFlag(boolean folderfileLinkActionFlag){
        this.mBrowserFolderFileLinkActionFlag = folderfileLinkActionFlag;
    }

    public boolean isBrowserFolderFileLinkActionFlag(){
        return mBrowserFolderFileLinkActionFlag;
    }

    public void setEnableFlag(boolean enableFlag){
        this.mEnableFlag = enableFlag;
    }

    public boolean getEnableFlag(){
        return mEnableFlag;
    }


    /**
     * Built lazily and cached; setServerVersion and resetServerVersion replace it, and
     * resetDataAccessController drops it so the next call uses the current URI and user agent.
     */
    public DataServiceLocator getDataAccessController() {
        if (mDAController == null) {
            mDAController = new DataServiceLocator(this, getContentCharset(), mAppVersion, getContextUri(), mUserAgent, mMcForGwLanchMode, mServerVersion);
        }
        return mDAController;
    }

    /**
     * Builds a new locator on every call and does not cache it, so callers with a custom charset
     * do not replace the shared controller.
     */
    public DataServiceLocator getDataAccessController(String charset) {
        return new DataServiceLocator(this, charset, mAppVersion, getContextUri(), mUserAgent, mMcForGwLanchMode, mServerVersion);
    }

    /**
     * The controller is rebuilt on the next getDataAccessController call.
     */
    public void resetDataAccessController() {
        mDAController = null;
    }

    public boolean isDisableUserInterfaceSelector() {
        return false;
    }

    public int getDefaultUserInterfaceType(){
        return TYPE_TREE;
    }

    public int getUserInterfaceType() {
        return TYPE_TREE;
    }

    /**
     * Maps the selector switch to a View visibility: GONE when disabled, VISIBLE otherwise; the
     * method is final, so subclasses change it through isDisableUserInterfaceSelector.
     */
    public final int getUserInterfaceSelectorVisibility() {
        if (isDisableUserInterfaceSelector()) {
            return View.GONE;
        }
        return View.VISIBLE;
    }

    public final int getUrlSettingVisibility() {
        if (isDisableUrlSetting()) {
            return View.GONE;
        }
        return View.VISIBLE;
    }

    protected boolean isDisableUrlSetting() {
        return false;
    }

    /**
     * 端末の一意のIDを取得する
     * @param backupID
     */
    public String getMobileId(String backupID) {
        // Debug builds return backupID unchanged. Otherwise the id comes from DeviceInfo and, if
        // that is empty, backupID with an "AndroidID_" prefix. For example, a backup of "abc"
        // gives "AndroidID_abc".
        String uniqueID = null;

        if (isDebugMode()) {
            return backupID;
        }

        uniqueID = DeviceInfo.getDeviceId(this);
        if (StringUtils.isEmpty(uniqueID)) {
            uniqueID = "AndroidID_" + backupID;
        }
        return uniqueID;
    }

    /**
     * Settings.Secure can return null for ANDROID_ID, which is turned into an empty string here.
     */
    public String getAndroidId() {
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId != null ? androidId : "";
    }

    /**
     * MACアドレスを取得する
     */
    public String getMacAddress() {
        // Debug builds return a fixed marker instead of querying Wi-Fi; a null address is returned
        // as an empty string.
        if (isDebugMode()) {
            return "MacAddress";
        }

        WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        String wifiMacAddr = info.getMacAddress();

        if (wifiMacAddr == null) {
            wifiMacAddr = "";
        }

        return wifiMacAddr;
    }

    /**
     * 端末機種を取得する
     */
    public String getModel() {
        return DeviceInfo.getModelName();
    }

    public int getInsertPosition() {
        return mInsertPosition;
    }
    public void setInsertPosition(int insertPosition){
        this.mInsertPosition = insertPosition;
    }

    /**
     * Returns null here, which turns off chat initialisation in onCreate and makes
     * doLogoutBackground skip the chat logout step.
     */
    public BusinessChatService getSpikaManager() {
        return null;
    }

    /**
     * ログアウト処理
     */
    public void doLogoutBackground() {
        // With a chat service, its logout runs first and app logout continues in its callback;
        // otherwise app logout runs at once.
        BusinessChatService businessChatService = getSpikaManager();
        if (businessChatService != null) {
            businessChatService.logoutBusinessChatIfNeeded(getApplicationContext(), result -> doLogoutBackgroundSelrerex());
            return;
        }
        doLogoutBackgroundSelrerex();
    }

    /**
     * Stops the logout countdown, then queues the server logout on the single-thread executor so
     * the caller does not wait.
     */
    protected void doLogoutBackgroundSelrerex() {

        // Stopping the long timer also halts any other task on it, and the logout task cannot fire
        // again while logout is in progress.
        mLongPeriodicTimer.removeTask(mLogoutTask);
        mLongPeriodicTimer.stop();

        // The service comes from the current controller, so logout uses the charset and context
        // URI in effect now.
        final ServiceApi service = getDataAccessController().getInstance(ServiceApi.class);
        Runnable runnable = new BackgroundLogoutRunnable(this, service);
        // The FutureTask returns 0 when done, but no reference is kept, so its result and any
        // exception are not observed here.
        FutureTask<Integer> future = new FutureTask<Integer>(runnable, 0);
        mExecService.execute(future);
    }

    /**
     * Clipboard tracking state: the last external clip text, the app's own clip text, and a flag
     * forcing a changed result.
     */
    private String mLastExternalClipData;
    private String mClipData = "";
    private boolean mClipChanged;

    /**
     * A forced flag returns true. Otherwise the data is compared with the last external clip. For
     * example, last "x" with data "x" returns false. With no last clip recorded, any non-null data
     * counts as a change.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public boolean getClipBoardChange(String Data) {
        if (mClipChanged) return true;
        if (mLastExternalClipData == null) return (Data != null);
        return !mLastExternalClipData.equals(Data);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setClipBoardChange(boolean change) {
        mClipChanged = change;
    }

    public void setClipData(String Data) {
        mClipData = Data;
    }
    public String getClipData() {
        return mClipData;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setLastExternalClipData(String Data) {
        mLastExternalClipData = Data;
    }

    public Object removeGlobalObject(String key){
        synchronized(mGlobalObject){
            return mGlobalObject.remove(key);
        }
    }

    /**
     * Parameters parsed by setUrlScheme; null when the URL had no query part.
     */
    public Map<String, String> getUrlSchemeParams() {
        return mUrlSchemeParams;
    }

    public String getUrlScheme() {
        return mUrlScheme;
    }

    /**
     * Stores the raw string and replaces the parsed map, so the two always come from the same
     * call.
     */
    public void setUrlScheme(String calledString){
        mUrlScheme = calledString;

        // バラしたデータをセットする
        mUrlSchemeParams = splitUrlParam(calledString);
    }

    /**
     * Splits the query into key-value pairs without URL-decoding them. A null URL or one without
     * '?' returns null.
     */
    public Map<String, String> splitUrlParam(String url) {
        if (url == null) return null;

        // URLから分割
        String[] splitedSlash1 = url.split("\\?");
        // The query is the text after the first '?' and before any second '?'.
        String[] split = splitedSlash1.length > 1 ? splitedSlash1[1].split("&") : null;

        if (split == null) return null;

        Map<String, String> param = new HashMap<String, String>();
        for(int i = 0; i < split.length; i++) {
            String keyString = split[i];
            // Splitting on '=' drops the trailing empty string, so "b=" and "b" both give one part
            // and are skipped.
            String[] keyPos = keyString.split("=");

            // skip parameters without a value
            if (keyPos.length < 2) continue;
            param.put(keyPos[0], keyPos[1]);
        }

        return param;
    }

    public void setParamAction(String action) {
        this.mParamAction = action;
    }

    public String getParamAction() {
        return this.mParamAction;
    }

    public void setParamProviderNo(String providerNo) {
        this.mParamProviderNo = providerNo;
    }

    public String getParamProviderNo() {
        return this.mParamProviderNo;
    }

    public void setParamMailAddress(String mailAddress) {
        this.mParamMailAddress = mailAddress;
    }

    public String getParamMailAddress() {
        return this.mParamMailAddress;
    }

    public String getParamUrl() {
        return this.mParamUrl;
    }

    public void setParamUrl(String Url) {
        this.mParamUrl = Url;
    }

    private LoginInfo mOAuthInfo;

    public WhiteBlackListChecker getWhiteBlackListUtil() {
        return mWhiteBlackListUtil;
    }

    public void setWhiteBlackListUtil(WhiteBlackListChecker whiteBlackListUtil) {
        this.mWhiteBlackListUtil = whiteBlackListUtil;
    }

    /**
     * Both list getters pass through to the checker and return null while none is set.
     */
    public List<ListEntry> getWhiteList() {
        if (mWhiteBlackListUtil != null) {
            return mWhiteBlackListUtil.getWhiteList();
        }
        return null;
    }

    public List<ListEntry> getBlackList() {
        if (mWhiteBlackListUtil != null) {
            return mWhiteBlackListUtil.getBlackList();
        }
        return null;
    }

    public void setErrAppList(List<String> appList) {
        this.mErrAppList = appList;
    }

    public List<String> getErrAppList() {
        return mErrAppList;
    }

    /**
     * アプリ起動
     *
     */
    public void setAppBootMode(boolean flag) {
        this.mAppBootMode = flag;
    }

    /**
     * アプリ起動
     *
     */
    public boolean isAppBootMode() {
        return this.mAppBootMode;
    }

    public void setShrotCutMode(boolean flag) {
        this.mShrotCutMode = flag;
    }
    public boolean isShrotCutMode() {
        return this.mShrotCutMode;
    }

    public void setBrowserLanchMode(boolean flag) {
        this.mBrowserLanchMode = flag;
    }
    public boolean isBrowserLanchMode() {
        return this.mBrowserLanchMode;
    }

    public void setWebCacheDir(String cacheDir) {
        this.mWebCacheDir = cacheDir;
    }
    public String getWebCacheDir() {
        return this.mWebCacheDir;
    }


    /**
     * Returns -1 and null here: no overlay layout or view in this class.
     */
    public int overrayServiceListLayoutResourceId() {
        return -1;
    }

    public View overrayServiceListView(Activity instance) {
        return null;
    }

    /**
     * Reads the manifest meta-data bundle and returns null if the package cannot be found; the
     * bundle itself can also be null when no meta-data is declared.
     */
    protected Bundle getMetaData() {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private String mAppVersion;

    private UserSettingConfig userSettingConfig = null;
    private AddressAvatarConfig addressAvatarConfig = null;

    public UserSettingConfig getUserSettingConfig() {
        return userSettingConfig;
    }

    public void setUserSettingConfig(UserSettingConfig userSettingConfig) {
        this.userSettingConfig = userSettingConfig;
    }


    public void setAddressAvatarConfig(AddressAvatarConfig addressAvatarConfig) {
        this.addressAvatarConfig = addressAvatarConfig;
    }

    public AddressAvatarConfig getAddressAvatarConfig() {
        return addressAvatarConfig;
    }

    /**
     * Clearing the session first takes the logout task off the timer; clearGlobalObject then also
     * resets cookies, the web cache and task states, and the remaining calls empty passwords, the
     * instance stack and the attach config.
     */
    public void clearApplicationData() {
        clearSession();
        clearGlobalObject();
        clearZipPassword();
        clearAllInstance();
        clearGotConfigResponse();
        setAttachConfigResponse(null);
    }

    public static boolean getChangeToSelrerexFocus(){
        boolean tempFocus = false;

        // 保持してあるWrapperクラスの照会とfalse変更
        synchronized (SelrerexApplication.class) {
            // Reading and clearing happen under the class lock, so concurrent callers see the true
            // value at most once.
            tempFocus = mFocusOutSelrerex;
            if (mFocusOutSelrerex) {
                mFocusOutSelrerex = false; // Moconaviフォーカスへの変化を一度だけ返してもらえるように
            }
        }
        return tempFocus;
    }

    /**
     * Reads the flag without clearing it.
     */
    public static boolean getSelrerexFocus(){
        return mFocusOutSelrerex;
    }

    /**
     * Called from activities as they start. The move from 0 to 1 counts as returning to the
     * foreground and cancels the background timer, which also happens on the very first start
     * after launch. A higher count means plain foreground.
     */
    public static void activityStart(Activity activity){
        mActivityVisible = mActivityVisible + 1;
        if (mActivityVisible == 1) { // アクティビティーが1つ以上（バックグランドからの復帰時）
            mActivityStatus = LifecycleState.RETURNED_TO_FOREGROUND;
            mFocusOutSelrerex = true;
            stopRotateTimer();
        } else if (mActivityVisible > 1) { // アクティビティーが2つ以上
            mActivityStatus = LifecycleState.FOREGROUND;
        }
    }
    /**
     * Called from activities as they stop. Reaching 0 marks background and starts the timer that
     * sets mRotateTimerFlag after MAX_ROTATE_TIME_MS.
     */
    public static void activityStop(Activity activity){
        mActivityVisible = mActivityVisible - 1;
        if (mActivityVisible == 0) { // アクティビティーが0からのバックグランド抜け
            mActivityStatus =LifecycleState.BACKGROUND;

            startRotateTimer();
        } else if (mActivityVisible < 0) { // アクティビティーが負数からの復帰を考慮
            // Guards against more stops than starts so the next start still brings the count to 1.
            mActivityVisible = 0;
        }
    }
    /**
     * Empty hooks: pause and resume do not change the visibility count.
     */
    public static void activityPaused(Activity activity){}
    public static void activityResumed(Activity activity){}
    public static LifecycleState getActivityVisible(){
        return mActivityStatus;
    }

    /**
     * Creates a new Timer and clears the flag; if no activity starts within MAX_ROTATE_TIME_MS,
     * the task sets the flag to true.
     */
    public static void startRotateTimer(){
        mRotateTimer = new Timer();
        mRotateTimerFlag = false;
        mRotateTimerTask = new TimerTask() {
            @Override
            public void run() {
                mRotateTimerFlag = true;
            }
        };
        mRotateTimer.schedule(mRotateTimerTask,MAX_ROTATE_TIME_MS);
    }
    /**
     * Cancels the pending task and the timer thread. A flag already set to true stays true, so
     * callers can still see that the background period exceeded MAX_ROTATE_TIME_MS until
     * setmRotateTimerFlag clears it.
     */
    public static void stopRotateTimer(){

        if(mRotateTimerTask != null){
            mRotateTimerTask.cancel();
            mRotateTimerTask = null;
        }
        if(mRotateTimer != null){
            mRotateTimer.cancel();
            mRotateTimer = null;
        }
        if(mRotateTimerFlag){
            return;
        }
        mRotateTimerFlag = false;
    }
    public static boolean getRotateTimerFlag(){
        return mRotateTimerFlag;
    }
    /**
     * The only way besides startRotateTimer to clear a flag that has already been set.
     */
    public static void setmRotateTimerFlag(boolean flag){
        mRotateTimerFlag = flag;
    }

    public int getCalendarUIDefault(){
        return calendarUIDefault;
    }

    public void setCalendarUIDefault(int flag){
        this.calendarUIDefault = flag;
    }

    public void setCalendarUISelectable(int flag){
        this.calendarUISelectable = flag;
    }

    /**
     * API key, null until setApiKey.
     */
    private String apiKey;

    public String getApiKey() {
        return this.apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    /**
     * 「重要」添付ファイル情報取得結果（サーバ処理結果）
     */
    private AttachConfigResponse attachConfigResponse;
    private AttachFileUploadConfig attachFileUploadConfig;
    private FileOperationConfig fileOperationConfig;

    /**
     * Synchronized, like the set-and-clear flag methods below, so threads see a consistent value.
     */
    public synchronized AttachConfigResponse getAttachConfigResponse() {
        return attachConfigResponse;
    }

    public synchronized void setAttachConfigResponse(AttachConfigResponse attachConfigData) {
        attachConfigResponse = attachConfigData;
    }

    public void setAttachFileUploadConfig(AttachFileUploadConfig attachFileUploadConfig) {
        this.attachFileUploadConfig = attachFileUploadConfig;
    }

    public AttachFileUploadConfig getAttachFileUploadConfig() {
        return attachFileUploadConfig;
    }

    public void setFileOperationConfig(FileOperationConfig fileOperationConfig) {
        this.fileOperationConfig = fileOperationConfig;
    }

    public FileOperationConfig getFileOperationConfig() {
        return fileOperationConfig;
    }

    /**
     * 「重要」添付ファイル情報取得結果（サーバ処理結果）取得・保存済みか否かのフラグ
     *     true：取得・保存済み
     *     false：未取得・未保存
     */
    boolean isGotConfigResponse = false;

    /**
     * 「重要」添付ファイル情報取得結果（サーバ処理結果）の取得・保存済みフラグを取得
     *
     * @return 取得・保存済みか否か（true：取得・保存済み、false：未取得・未保存）
     */
    public synchronized boolean isGotConfigResponse() {
        // clearApplicationData resets this flag through clearGotConfigResponse.
        return isGotConfigResponse;
    }

    /**
     * 「重要」添付ファイル情報取得結果（サーバ処理結果）が取得・保存済みか否かのフラグを設定
     *
     * @param saved 取得・保存済か否か（true：取得・保存済、false：未取得・未保存）
     */
    public synchronized void setGotConfigResponse(boolean saved) {
        isGotConfigResponse = saved;
    }

    /**
     * 「重要」添付ファイル情報取得結果（サーバ処理結果）の取得・保存済みフラグをクリア
     */
    public synchronized void clearGotConfigResponse() {
        isGotConfigResponse = false;
    }

    /**
     * Reads the stored phone-service accounts afresh on each call; true only when they produce at
     * least one phone action item.
     */
    public boolean isUcServiceEnableFlg() {
        final long startMillis = PerfTimer.start();

        boolean result;

        List<ServiceAccount> accounts = (List<ServiceAccount>) PrefsObjectStore.readObj(getAppPreferences(),
                getString(R.string.AppSharedPref_UCService));
        // A missing accounts entry in preferences yields null and counts as disabled.
        if (accounts != null && actionSheetCheck(accounts) == true) {
            result = true;
        } else {
            result = false;
        }

        PerfTimer.debug("isUcServiceEnableFlg is %s", (result? "true" : "false"));
        PerfTimer.end(startMillis);
        return result;
    }

    /**
     * Same result as isUcServiceEnableFlg, with its own timing around the call.
     */
    public boolean isDialerFeatureEnable() {
        final long startMillis = PerfTimer.start();
        boolean ucServiceEnabled = isUcServiceEnableFlg();
        PerfTimer.debug("isDialerFeatureEnable is %s", (ucServiceEnabled ? "true" : "false"));
        PerfTimer.end(startMillis);
        return ucServiceEnabled;
    }

    public boolean canUseUcServiceInDevice() {
        return canCallPhone();
    }

    /**
     * The permission check comes first because getDeviceId needs READ_PHONE_STATE; without the
     * permission this returns false even on devices that have telephony.
     */
    public boolean canCallPhone() {
        final long startMillis = PerfTimer.start();

        //check permission first, because app is launched from service.
        boolean canCallPhone = false;
        if (PermissionUtils.hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
            canCallPhone = canCallPhoneBare();
        }

        PerfTimer.debug("canCallPhone is %s", (canCallPhone ? "true" : "false"));
        PerfTimer.end(startMillis);
        return canCallPhone;
    }

    /**
     * Needs READ_PHONE_STATE, which canCallPhone checks first. A non-empty device id means calling
     * is possible; otherwise it falls back to whether the package manager reports
     * FEATURE_TELEPHONY.
     */
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    private boolean canCallPhoneBare() {
        TelephonyManager phoneManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        boolean canCallPhone;
        if (phoneManager != null) {
            String deviceId = phoneManager.getDeviceId();
            canCallPhone = !StringUtils.isEmpty(deviceId);
        } else {
            canCallPhone = false;
        }

        if (!canCallPhone) {
            PackageManager packManager = getPackageManager();
            if (packManager != null) {
                canCallPhone = packManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
            }
        }
        return canCallPhone;
    }

    /**
     * Builds one phone-service list per account, skipping accounts that give none. It then asks a
     * factory, built with history saving off, for phone items, and returns true if any exist.
     */
    private boolean actionSheetCheck(List<ServiceAccount> accounts) {

        List<ServiceAccountList> listServiceAccountList = new ArrayList<ServiceAccountList>();

        for (ServiceAccount account : accounts) {
            ServiceAccountList serviceAccountList = ServiceAccountUtil.getUCServiceAccountList(account);
            if (serviceAccountList != null) {
                listServiceAccountList.add(serviceAccountList);
            }
        }
        if (listServiceAccountList == null) {
            return false;
        }

        ActionSheetFactory factory = new ActionSheetBuilder(null, "123456").enableSaveHistory(false).build();
        List<ActionItem> datas = createActionSheetItemList(listServiceAccountList, factory);
        return (datas != null && datas.size() > 0);
    }

    /**
     * Joins the phone items of every account list, skipping null results from the factory; the
     * list is empty when nothing matches.
     */
    private static List<ActionItem> createActionSheetItemList(List<ServiceAccountList> accounts, ActionSheetFactory factory) {
        final long startMillis = PerfTimer.start();

        List<ActionItem> resultList = new ArrayList<ActionItem>();
        for (ServiceAccountList account : accounts) {
            List<ActionItem> itemList = factory.createPhone(account);
            if (itemList != null) {
                resultList.addAll(itemList);
            }
        }
        PerfTimer.end(startMillis);
        return resultList;
    }

    /**
     * Under the static lock, fires the save listener once and clears it, then returns whether a
     * listener was present. A second call without a new listener returns false.
     */
    final boolean doSaveAction() {
        synchronized (lock) {
            if (doSaveListener != null) {
                doSaveListener.onActionFired();
                doSaveListener = null;
                return true;
            }
            return false;
        }
    }

    /**
     * A new listener replaces any pending one, which then never fires.
     */
    public void setDoSaveListener(ActionListener listener) {
        synchronized (lock) {
            doSaveListener = listener;
        }
    }

    public ActionListener getDoSaveListener() {
        synchronized (lock) {
            return doSaveListener;
        }
    }



    /**
     * Removes the pending listener without firing it.
     */
    public void deleteDoSaveListener() {
        synchronized (lock) {
            if (doSaveListener != null) {
                doSaveListener = null;
            }
        }
    }

    /**
     * 指定した画面をActivityとして起動するため、Intentを生成して返す。
     * @param from 呼び出し元Activityのコンテキスト
     * @param screen 起動先Activityを示す画面
     * @return 起動先Activityが設定されたIntent
     */
    public Intent createIntent(Activity from, ActivityScreen screen) {
        // Turns the screen into an Activity class, then builds an explicit Intent; a null from
        // throws RuntimeException, but only after dispatchActivity has run.
        final long startMillis = PerfTimer.start();
        final Class<? extends Activity> dispatch;
        dispatch = dispatchActivity(screen);
        if (from == null) {
            throw new RuntimeException();
        }
        final Intent intent = new Intent(from, dispatch);
        PerfTimer.end(startMillis);
        return intent;
    }

    /**
     * @deprecated
     * アプリケーションのインスタンスを取得します。
     * @return アプリケーション
     */
    @Deprecated
    public static SelrerexApplication getInstance() {
        // Returns null if onCreate has not run yet or the application has been collected.
        return applicationWeakReference.get();
    }

    /**
     * アクティビティー画面を遷移する場合、適切なActivityクラスを取得するする
     */
    public Class<? extends Activity> dispatchActivity(ActivityScreen screenId) {
        // Maps each screen to its Activity class; SERVICELIST and any screen not listed give null,
        // and both week-calendar spellings go to CalendarWeekActivity.
        Class<? extends Activity> activity = null;
        switch (screenId) {
            case TOP_ACTIVITY:
                activity = TopActivity.class;
                break;

            case APPLICATION_SETTING_ACTIVITY:
                activity = AppSettingActivity.class;
                break;

            case SERVICELIST_ACTIVITY:
                break;

            case MAIL_EDIT_ACTIVITY:
                activity = MailEditActivity.class;
                break;

            case MAIL_ADDRESS_LIST_ACTIVITY:
                activity = MailAddressListActivity.class;
                break;

            case MAIL_DETAIL_ACTIVITY:
                activity = MailDetailActivity.class;
                break;

            case MAIL_LIST_ACTIVITY:
                activity = MailListActivity.class;
                break;

            case CALENDER_MONTH_ACTIVITY:
                activity = CalendarMonthActivity.class;
                break;

            case CALENDER_WEEK_ACTIVITY:
            case CALENDAR_WEEK_ACTIVITY:
                activity = CalendarWeekActivity.class;
                break;

            case CALENDER2_MONTH_ACTIVITY:
                activity = Calendar2MonthActivity.class;
                break;

            case CALENDER2_WEEK_ACTIVITY:
                activity = Calendar2WeekActivity.class;
                break;

            case LOGIN_ACTIVITY:
                activity = LoginActivity.class;
                break;

            case FIRST_LOGIN_ACTIVITY:
                activity = FirstLoginActivity.class;
                break;

            case RELOGIN_ACTIVITY:
                activity = ReLoginActivity.class;
                break;

            case URL_SETTING_ACTIVITY:
                activity = UriSettingActivity.class;
                break;

            case SECURE_MATRIX_LOGIN_ACTIVITY:
                activity = SecureMatrixLoginActivity.class;
                break;

            case DIALER_ACTIVITY:
                activity = DialerActivity.class;
                break;

            case CALLHISTORY_ACTIVITY:
                activity = CallHistoryActivity.class;
                break;

            case FILELIST_ACTIVITY:
                activity = FileListActivity.class;
                break;

            case ATTACHLIST_ACTIVITY:
                activity = AttachListActivity.class;
                break;

            case ZIPATTACHLIST_ACTIVITY:
                activity = ZipAttachListActivity.class;
                break;

            default:
                activity = null;
                break;
        }

        return activity;
    }

    public boolean isBlockadeLaunchNormal() {
        return false;
    }

    public Class<? extends AppWidgetProvider> dispatchWidgetProvider(CallAction action) {
        return null;
    }

    /**
     * Storage key is "UrlKey_" plus key; for example, key "main" reads "UrlKey_main" from
     * preferences and casts the result unchecked to the nested map type.
     */
    public HashMap<String, HashMap<String, String>> getURLInfo(String key) {
        return (HashMap<String, HashMap<String, String>>) PrefsObjectStore.readObj(mAppPrefs, SHAREDPREF_KEY_URL_KEY + "_" + key);
    }

    /**
     * Stores and removes use the same "UrlKey_" prefix as getURLInfo, so the three methods share
     * entries.
     */
    public void setURLInfo(String key, HashMap<String, HashMap<String, String>> urlInfo) {
        PrefsObjectStore.saveObj(mAppPrefs, SHAREDPREF_KEY_URL_KEY + "_" + key, urlInfo);
    }

    public void removeURLInfo(String key) {
        PrefsObjectStore.removeObj(mAppPrefs, SHAREDPREF_KEY_URL_KEY + "_" + key);
    }

    /**
     * When the user may choose, the stored address app type decides, using the default value when
     * unset; otherwise the default decides. Either way, 0 means modern. For example, selectable 1,
     * default 1 and stored 0 gives true.
     */
    public boolean isSettingAddressModernUI() {
        if (addressUISelectable() == true) {
            if (mAppPrefs.getInt(SHAREDPREF_KEY_ADDRESS_APP_TYPE, getAddressUIDefault()) == 0) {
                return true;
            } else {
                return false;
            }
        } else {
            if (getAddressUIDefault() == 0 && !isGalaho()) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Not selectable when isGalaho is true; otherwise selectable only when the field equals 1.
     */
    public boolean addressUISelectable() {
        return isGalaho() ? false : addressUISelectable == SELECTABLE_ADDRESS_UI ? true : false;
    }

    public int getAddressUIDefault() {
        return addressUIDefault;
    }

    public void setAddressUISelectable(int flag) {
        this.addressUISelectable = flag;
    }

    public void setAddressUIDefault(int flag) {
        this.addressUIDefault = flag;
    }

    /**
     * Same rules as the address version but with the mail keys and fields; with nothing stored and
     * mail default 0 it returns true.
     */
    public boolean isSettingMailModernUI() {
        if (mailUISelectable() == true) {
            if (mAppPrefs.getInt(SHAREDPREF_KEY_MAIL_APP_TYPE, getMailUIDefault()) == 0) {
                return true;
            } else {
                return false;
            }
        } else {
            if (getMailUIDefault() == 0 && !isGalaho()) {
                return true;
            } else {
                return false;
            }
        }
    }


    /**
     * Like addressUISelectable, but for mail.
     */
    public boolean mailUISelectable() {
        return isGalaho() ? false : mailUISelectable == SELECTABLE_MAIL_UI ? true : false;
    }

    public int getMailUIDefault() {
        return mailUIDefault;
    }

    public int getMailUISelectable() {
        return mailUISelectable;
    }

    public void setMailUIDefault(int mailUIDefault) {
        this.mailUIDefault = mailUIDefault;
    }

    public void setMailUISelectable(int mailUISelectable) {
        this.mailUISelectable = mailUISelectable;
    }

    /**
     * Calendar version of the same rules; the calendar selectable field has a setter but no
     * getter.
     */
    public boolean isSettingCalendarModernUI() {
        if (calendarUISelectable() == true) {
            if (mAppPrefs.getInt(SHAREDPREF_KEY_CALENDAR_APP_TYPE, getCalendarUIDefault()) == 0) {
                return true;
            } else {
                return false;
            }
        } else {
            if (getCalendarUIDefault() == 0 && !isGalaho()) {
                return true;
            } else {
                return false;
            }
        }
    }


    public boolean calendarUISelectable() {
        return isGalaho() ? false : calendarUISelectable == SELECTABLE_CALENDAR_UI ? true : false;
    }

    /**
     * Empty version returns false; otherwise the version is compared against "1.9.4".
     */
    public boolean isWeblinkQuerySupportServer() {
        // バージョン不明等が重なった場合にチェックを行う
        if (StringUtils.isEmpty(mServerVersion)) {
            return false;
        }
        return VersionUtil.isAndOver(mServerVersion, "1.9.4");
    }

    /**
     * These switches return false here, which turns off the matching branches in the UI-mode and
     * other checks.
     */
    public boolean isGalaho() {
        return false;
    }

    public boolean isWebSocket() {
        return false;
    }

    public boolean isCallBlockEnabled() {
        return false;
    }

    public boolean isGatewayConnectionAuthClientCertification() {
        // Returns false here; the timing call just records an empty span.
        PerfTimer.end(PerfTimer.start());
        return false;
    }

    /**
     * When no URL has been set, it scans the stored phone accounts and returns the first non-empty
     * call server URL without caching it. With none found it returns the field, which is then
     * null.
     */
    public String getCallCtlServerUrl() {
        // unset: the callserver_url of the phone (UnifiedCom) accounts
        List<ServiceAccount> ucAccounts = callCtlServerUrl == null ? getUCServiceAccunt() : null;
        if (ucAccounts != null) {
            for (ServiceAccount account : ucAccounts) {
                ServiceAccountList list = ServiceAccountUtil.getUCServiceAccountList(account);
                if (list != null && list.getSetting() != null && !StringUtils.isEmpty(list.getSetting().getCallserverUrl())) {
                    return list.getSetting().getCallserverUrl();
                }
            }
        }
        return callCtlServerUrl;
    }

    public void setCallCtlServerUrl(String callCtlServerUrl) {
        this.callCtlServerUrl = callCtlServerUrl;
    }

    /**
     * The radio value is read for every call but used only for import. Export returns the export
     * flag alone. Any other type needs the import flag and a non-empty, non-zero radio value, and
     * a non-numeric value makes Integer.parseInt throw.
     */
    public boolean isEnableAddressImportExport(int ProviderNo, String type) {
        String RadioValue = jp.selrerex.android.data.file.ServiceAccountUtil.getRadio(
                (List) getGlobalObject("AccountList"), ProviderNo, type);
        if ("enableAddressesExport".equals(type)) {
            return enableAddressExport;
        }
        return enableAddressImport && !StringUtils.isEmpty(RadioValue) && Integer.parseInt(RadioValue) != 0;
    }

    public void setEnableAddressExport(boolean enableAddressExport) {
        this.enableAddressExport = enableAddressExport;
    }

    public void setEnableAddressImport(boolean enableAddressImport) {
        this.enableAddressImport = enableAddressImport;
    }

    /**
     * Returns the value of the first checked option of the read-receipt property for the provider,
     * or notSend when the property is missing or nothing is checked.
     */
    public String getSendingReadReceiptValue(int providerNo) {
        PropertyItem propertyItem = jp.selrerex.android.data.file.ServiceAccountUtil.getPropertyItem(
                (List) getGlobalObject("AccountList"), providerNo, SENDING_READ_RECEIPT_TYPE);
        if (propertyItem != null) {
            for (PropertyItem.PropertyValueItem item : propertyItem.getValueList()) {
                if (item.isChecked()) {
                    return item.getValue();
                }
            }
        }
        return NOT_SEND_TYPE_READ_RECEIPT;
    }

    /**
     * Returns a pair: whether this provider is set to send receipts, and whether the mail asks for
     * one. For example, a "send" setting on a mail not asking gives {true, false}.
     */
    public boolean[] getValueReadSendingReadReceiptList(MailItem mail) {
        return new boolean[]{
                SEND_TYPE_READ_RECEIPT.equals(getSendingReadReceiptValue(mail.getProviderNo())),
                mail.isReadReceiptRequested()
        };
    }

    /**
     * A stored default that is null or not a number falls back to the first account's provider
     * number, so accounts must not be empty in that case.
     */
    public int getProviderNoBusinessChatDefault(@NonNull List<ServiceAccount> accounts) {
        String businessChatDefault = BusinessChatDefaults.getBusinessChatDefault(this);
        try {
            return Integer.parseInt(businessChatDefault);
        } catch (Exception e) {
            return accounts.get(0).getProviderNo();
        }
    }

    public List<ServiceAccount> getUCServiceAccunt() {
        return (List<ServiceAccount>) PrefsObjectStore.readObj(mAppPrefs,
                getString(R.string.AppSharedPref_UCService));
    }

    public List<ServiceAccount> getBCServiceAccunt() {
        return (List<ServiceAccount>) PrefsObjectStore.readObj(mAppPrefs,
                getString(R.string.AppSharedPref_BCService));
    }

    /**
     * Appends the chat accounts to the phone-account list and returns that same list, which is
     * null only when both are missing; the chat list is read from preferences twice.
     */
    public List<ServiceAccount> getWebSocketServiceAccunt() {
        List<ServiceAccount> ucAccounts = getUCServiceAccunt();
        if (ucAccounts == null) {
            return getBCServiceAccunt();
        }
        if (getBCServiceAccunt() != null) {
            ucAccounts.addAll(getBCServiceAccunt());
        }
        return ucAccounts;
    }

    /**
     * Both phone-service checks read the stored accounts again on each call and return false when
     * none are stored.
     */
    public boolean isST500ServiceEnabled() {
        List<ServiceAccount> accounts = (List<ServiceAccount>) PrefsObjectStore.readObj(getAppPreferences(),
                getString(R.string.AppSharedPref_UCService));
        if (accounts != null) {
            return getST500ServiceStatus(accounts);
        }
        return false;
    }

    public boolean isST465ServiceEnabled() {
        List<ServiceAccount> accounts = (List<ServiceAccount>) PrefsObjectStore.readObj(getAppPreferences(),
                getString(R.string.AppSharedPref_UCService));
        if (accounts != null) {
            return getST465ServiceStatus(accounts);
        }
        return false;
    }

    /**
     * Univerge-ST500の利用可否を判定する
     * @param accounts
     * @return boolean (true= enabled / false= disabled)
     */
    private boolean getST500ServiceStatus(List<ServiceAccount> accounts) {
        // Returns true at the first phone item whose URL contains the marker substring; the phone
        // list of each account is expected to be non-null.
        new ArrayList<ServiceAccountList>();
        for (ServiceAccount account : accounts) {
            ServiceAccountList serviceAccountList = ServiceAccountUtil.getUCServiceAccountList(account);
            if (serviceAccountList != null) {
                List<ServiceAccountItem> serviceItems = serviceAccountList.getPhone();
                if(serviceItems.size() > 0) {
                    for(ServiceAccountItem serviceItem : serviceItems) {
                        if (serviceItem.getUrl() != null && serviceItem.getUrl().contains("st500")) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Univerge-ST465の利用可否を判定する
     * @param accounts
     * @return boolean (true= enabled / false= disabled)
     */
    private boolean getST465ServiceStatus(List<ServiceAccount> accounts) {
        // Same scan as the method above, with a different marker substring.
        new ArrayList<ServiceAccountList>();
        for (ServiceAccount account : accounts) {
            ServiceAccountList serviceAccountList = ServiceAccountUtil.getUCServiceAccountList(account);
            if (serviceAccountList != null) {
                List<ServiceAccountItem> serviceItems = serviceAccountList.getPhone();
                if(serviceItems.size() > 0) {
                    for(ServiceAccountItem serviceItem : serviceItems) {
                        if (serviceItem.getUrl() != null && serviceItem.getUrl().contains("st465call")) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns false only when mode and tel-link action are on, an action URI is set, no app
     * handles the built intent, and boot mode is off; every other combination allows the call.
     */
    public boolean isMcfgwPhoneEnable(String phoneNumber) {
        boolean mcfgwMode = isMcfgwMode();
        boolean telLinkActionFlag = isTelLinkActionFlag();
        String zero50plusActionUri = getZero50plusActionUri();
        if (mcfgwMode && telLinkActionFlag && !StringUtils.isEmpty(zero50plusActionUri)) {
            boolean has050PlusApplication = has050PlusApplicaion(phoneNumber);
            boolean appBootMode = isAppBootMode();
            if (!has050PlusApplication && !appBootMode) {
                return false;
            }
        }
        return true;
    }

    /**
     * Appends "tel=" and the URL-encoded number to the configured URI; for example, a URI ending
     * in "?" and number "+81 3" gives "...?tel=%2B81+3". BaseActivity.checkImplicitIntent then
     * checks for a handler.
     */
    public boolean has050PlusApplicaion(String phoneNumber) {
        Uri uri = Uri.parse(getZero50plusActionUri() + "tel=" + getUrlEncodeStr(phoneNumber));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        return BaseActivity.checkImplicitIntent(getApplicationContext(), intent);
    }

    public ExecutorService getExecutorService() {
        return mExecService;
    }

    /**
     * Thread.MIN_PRIORITY (1) selects the low-priority executor; any other value gets the default
     * single-thread executor.
     */
    public ExecutorService getExecutorService(int type) {
        if (type == Thread.MIN_PRIORITY) {
            return minThreadExecService;
        } else {
            return mExecService;
        }
    }

    /**
     * Gives each new thread the given priority; it is used from a field initializer, so it runs
     * while the object is being constructed.
     */
    private ThreadFactory makeThreadFactory(final int priority) {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread threadObj = new Thread(runnable);
                threadObj.setPriority(priority);
                return threadObj;
            }

        };
    }

    public String getCustomSchemeUrl(){
        Bundle bundle = getMetaData();
        if(bundle == null){
            return null;
        }
        String customSchemeUrl = bundle.getString(MANIFEST_META_KEY_CUSTOMSCHEME);
        return customSchemeUrl + "://";
    }

    public String getUniversalLinkUrl(){
        Bundle bundle = getMetaData();
        if(bundle == null){
            return null;
        }
        // Returns null when there is no meta-data bundle or the key is missing.
        return bundle.getString(MANIFEST_META_KEY_UNIVERSALLINK_URL);
    }

    public String getPrivacyPolicyUrl(){
        Bundle bundle = getMetaData();
        if(bundle == null){
            return null;
        }
        return bundle.getString(MANIFEST_META_KEY_PRIVACY_POLICY_URL);
    }

    public ServerAvailableFunctions getServerAvailableFunctions() {
        return serverAvailableFunctions;
    }
    /**
     * Starts as an empty instance instead of null, and the setter requires a non-null value, so
     * callers can use the getter result without a null check.
     */
    private ServerAvailableFunctions  serverAvailableFunctions = new ServerAvailableFunctions();
    public void setServerAvailableFunctions(@NonNull ServerAvailableFunctions serverAvailableFunctions) {
        this.serverAvailableFunctions = serverAvailableFunctions;
    }

    /**
     * アプリ連携版か国内版かを判定します。
     * アプリ連携版のみに含まれるクラスがあればアプリ連携版と判定します。
     * @return bie: true: アプリ連携版 false: 国内版
     */
    public boolean isAppliConnect() {
        // Looks up a class by its fully qualified name and returns true only if it loads and this
        // application is an instance of it; a missing class means false.
        boolean bie = false;
        try{
            Class clazz = Class.forName("com.ntt.mcforgw.ui.AppliConnectApplication");

            if(clazz.isInstance(this)){
                bie = true;
            }
        } catch(ClassNotFoundException e){
            // クラスファイルがない＝国内版
            bie = false;
        }
        return bie;
    }

}
