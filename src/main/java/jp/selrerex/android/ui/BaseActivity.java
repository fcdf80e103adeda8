/*
 * Supplies the shared behaviour of the app's screens: lifecycle bookkeeping, network requests run
 * off the main thread and reported back through per-request callbacks, alert, progress and yes/no
 * dialogs, clipboard control, and an in-place passcode keypad that subclasses switch on for login,
 * re-login, app lock, registration and update. startNetAccess hands a request to a pooled worker,
 * and runTask turns whatever a RequestExecutor throws into an alert, a re-login prompt, a
 * certificate dialog or a cancel. It then notifies the NetAccessCallback registered under the same
 * request id. Static flags shared by every instance (screen off, foreground, first login) drive
 * onResume's choice between the lock screen, the passcode login or neither. Dialog and keypad
 * calls made from worker threads are posted to mHandler, so onCreate must have run before any of
 * them.
 */
package jp.selrerex.android.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;

import javax.net.ssl.SSLException;

import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.data.file.SslErrorHelper;
import jp.selrerex.android.data.session.OAuthRedirectException;
import jp.selrerex.android.data.session.ResponseException;
import jp.selrerex.android.data.session.ResponseException2;
import jp.selrerex.android.data.session.ServerErrorException;
import jp.selrerex.android.data.session.SessionException;
import jp.selrerex.android.data.session.SimpleNetworkException;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.security.CertificatePolicy;
import jp.selrerex.android.security.SslErrorInfo;
import jp.selrerex.android.ui.fragment.CallbackProvider;
import jp.selrerex.android.ui.fragment.ErrorDialogListener;
import jp.selrerex.android.ui.fragment.NetAccessCallback;
import jp.selrerex.android.ui.fragment.ResponseChoice;
import jp.selrerex.android.ui.permission.PermissionUtils;
import jp.selrerex.android.ui.task.TaskQueue;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;
import jp.selrerex.android.ui.util.AnyConnectHelper;
import jp.selrerex.android.ui.util.AuthMethod;
import jp.selrerex.android.ui.util.CharClass;
import jp.selrerex.android.ui.util.ContactUtil;
import jp.selrerex.android.ui.util.DeviceInfo;
import jp.selrerex.android.ui.util.FujitsuTouchidAuth;
import jp.selrerex.android.ui.util.InputValidator;
import jp.selrerex.android.ui.util.LocalFileUtil;
import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.PincodeTouchIdController;
import jp.selrerex.android.ui.util.PincodeUtil;
import jp.selrerex.android.ui.util.PrefMigrator;
import jp.selrerex.android.ui.util.UnreadBadge;
import jp.selrerex.android.ui.view.LoggingProgressDialog;
import jp.selrerex.android.ui.view.DialogFactory;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.ResponseListener;
import jp.selrerex.common.data.businesschat.BusinessChatApi;
import jp.selrerex.common.data.businesschat.BusinessChatRequest;
import jp.selrerex.common.data.businesschat.BusinessChatResponse;
import jp.selrerex.common.data.businesschat.BusinessChatService;
import jp.selrerex.common.data.businesschat.SelrerexActivityDelegate;
import jp.selrerex.common.data.config.CopyAndPasteConfig;
import jp.selrerex.common.data.passlogic.PassLogicResponse;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.exception.BusinessChatServerException;
import jp.selrerex.common.exception.ConnectTimeoutException;
import jp.selrerex.common.exception.ConnectionException;
import jp.selrerex.common.exception.DataTimeoutException;
import jp.selrerex.common.exception.HostUnresolvedException;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.InvalidSessionException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.NetOutOfMemoryException;
import jp.selrerex.common.exception.RequestCanceledException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SslCertificateException;
import jp.selrerex.common.mobileconnect.exception.MobileConnectException;
import jp.selrerex.common.ssl.CertificateDialogManager;
import jp.selrerex.common.ssl.CertificateError;
import jp.selrerex.common.ssl.CertificateRuleStore;
import jp.selrerex.common.util.StringUtils;
import jp.selrerex.common.util.WhiteBlackListChecker;
import jp.selrerex.common.util.callbacks.ResultCallback;

/**
 * メコナビアクティビティの基底クラス
 */
public class BaseActivity extends FragmentActivity implements
        CallbackProvider, SelrerexActivityDelegate {

    /**
     * Maps each on-screen keypad button id to the character it types. The btnNext and btnHush ids
     * yield "*" and "#", which pushNumberButtonClickListner treats as the close and delete keys
     * rather than digits.
     */
    static final Map<Integer, String> numberContextMap;

    static {
        // The map is filled as a temporary and then wrapped unmodifiable, so no instance can alter
        // this class-wide table after the class loads.
        Map<Integer, String> tmpMap = new HashMap<Integer, String>();
        tmpMap.put(IdRes.btn0, "0");
        tmpMap.put(IdRes.btn1, "1");
        tmpMap.put(IdRes.btn2, "2");
        tmpMap.put(IdRes.btn3, "3");
        tmpMap.put(IdRes.btn4, "4");
        tmpMap.put(IdRes.btn5, "5");
        tmpMap.put(IdRes.btn6, "6");
        tmpMap.put(IdRes.btn7, "7");
        tmpMap.put(IdRes.btn8, "8");
        tmpMap.put(IdRes.btn9, "9");
        tmpMap.put(IdRes.btnNext, "*");
        tmpMap.put(IdRes.btnHush, "#");
        numberContextMap = Collections.unmodifiableMap(tmpMap);
    }

    /**
     * Hardware digit key codes for onKeyDown on isGalaho() devices. Star and pound are handled
     * separately there, so only 0–9 appear here, and any other code gives null.
     */
    static final Map<Integer, String> numberKeyCodeMap;
    static {
        Map<Integer, String> tmpMap = new HashMap<Integer, String>();
        tmpMap.put(KeyEvent.KEYCODE_0, "0");
        tmpMap.put(KeyEvent.KEYCODE_1, "1");
        tmpMap.put(KeyEvent.KEYCODE_2, "2");
        tmpMap.put(KeyEvent.KEYCODE_3, "3");
        tmpMap.put(KeyEvent.KEYCODE_4, "4");
        tmpMap.put(KeyEvent.KEYCODE_5, "5");
        tmpMap.put(KeyEvent.KEYCODE_6, "6");
        tmpMap.put(KeyEvent.KEYCODE_7, "7");
        tmpMap.put(KeyEvent.KEYCODE_8, "8");
        tmpMap.put(KeyEvent.KEYCODE_9, "9");
        numberKeyCodeMap = Collections.unmodifiableMap(tmpMap);
    }

    /**
     * The twelve keypad ids in display order: digits first, then the star and pound positions,
     * matching the key set of numberContextMap.
     */
    static final int[] numberPushButton = {
            IdRes.btn0, IdRes.btn1, IdRes.btn2, IdRes.btn3, IdRes.btn4,
            IdRes.btn5, IdRes.btn6, IdRes.btn7, IdRes.btn8, IdRes.btn9,
            IdRes.btnNext, IdRes.btnHush
    };

    /**
     * Result value given to the FutureTask built in startNetAccess; the future's get() returns it
     * when the worker completes normally.
     */
    protected static final int STATUS_NET_ACCESS_WITH_CALLBACK = 0;

    /**
     * Static, so shared by every instance. The screen-off receiver registered in onCreate sets it,
     * changeScreenOFFFlag reads and clears it once, and onResume clears it at the end.
     */
    private static boolean mScreenOFFFlag = false;
    /**
     * Static: it is true from the last onResume of any instance until an onPause. onStop restores
     * the APN only while it is false.
     */
    private static boolean bAppView = false; // アクティビティが前面に表示されているかを判断
    /**
     * True until the first onResume of a login or re-login class consumes it, so focus is ignored
     * only on that first resume; setInitLogin can set it again.
     */
    private static boolean mInitLogin = true;

    // エラータイプ定数
    protected static final int APPLICONNECT_ERROR_TYPE_MOBILECONNECT_ERROR = 1;
    protected static final int APPLICONNECT_ERROR_TYPE_MOBILECONNECT_SESSION_TIMEOUT = 2;
    protected static final int APPLICONNECT_ERROR_TYPE_SELREREX_SESSION_TIMEOUT = 3;
    protected static final int APPLICONNECT_ERROR_TYPE_UNKOWN = -1;

    /**
     * Intent extra keys for the error-handling activity that is looked up by class name; the type
     * key carries one of the APPLICONNECT_ERROR_TYPE values.
     */
    protected static final String KEY_APPLICONNECT_ERROR_TYPE = "AppliConnectErrorType";
    protected static final String KEY_MOBILECONNECT_ERROR_CODE = "MobileConnectErrorCode";
    protected static final String KEY_HTML_DATA = "HtmlData";

    // パスコード画面表示モード
    /** パスコード画面表示モード: コード登録 */
    public static final int PINCODE_MODE_INSERT = 1;
    /** パスコード画面表示モード: コード更新 */
    public static final int PINCODE_MODE_UPDATE = 2;
    /** パスコード画面表示モード: アプリロック */
    public static final int PINCODE_MODE_APPLILOCK = 3;
    /** パスコード画面表示モード: ログイン */
    public static final int PINCODE_MODE_LOGIN = 4;
    /** パスコード画面表示モード: 再ログイン */
    public static final int PINCODE_MODE_RELOGIN = 5;
    /** パスコード画面表示モード: 未使用 */
    public static final int PINCODE_MODE_NONE = 0;
    /** パスコード画面表示モード: インテント */
    public static final int PINCODE_MODE_INTENT = 10;

    // 生体認証画面表示モード(パスコード画面)
    /** 生体認証画面:未使用 */
    public static final int AUTHSCREEN_MODE_NONE = 0;
    /** 標準認証 */
    public static final int AUTHSCREEN_MODE_STANDARD = 1;
    /** パスコード画面:パスコードのみ */
    public static final int AUTHSCREEN_MODE_PINCODE = 2;
    /** パスコード画面:TouchID認証 (登録済み) */
    public static final int AUTHSCREEN_MODE_TOUCHID_ENROLLED = 3;
    /** パスコード画面:TouchID認証( 未登録) */
    public static final int AUTHSCREEN_MODE_TOUCHID_NOENROLLED = 4;
    /** パスコード画面:富士通指紋認証 */
    public static final int AUTHSCREEN_MODE_FUJITSU = 5;

    /**
     * Intent extra keys for the passcode screen. In PINCODE_MODE_INTENT, initPincodeView reads
     * them back, with PINCODE_MODE_LOGIN and AUTHSCREEN_MODE_NONE as defaults.
     */
    public static final String PINCODE_MODE = "PINCODE_MODE";
    public static final String TOUCHID_MODE = "TOUCHID_MODE";

    public static final int RESULT_AUTH_METHOD_CHANGED = 10;

    final String TAG = BaseActivity.class.getSimpleName();

    /** 通信中ダイアログ */
    private LoggingProgressDialog mNetDialog = null;

    /** 通信中フラグ */
    private boolean mOnNetAccess = false;
    /**
     * A single reusable alert dialog. showAlertInternal creates it once and rebinds the title,
     * message and button listener on each call. onPause dismisses it but keeps the object.
     */
    Dialog mAlertDialog = null;

    /**
     * Set by doCancel and cleared at the start of startNetAccess and by migrate. postNetAccess
     * uses it to send a finished request to postNetCanceled instead of postNetAccess.
     */
    private boolean mCancel = false;

    /** 非同期キャンセル */
    protected Cancelable mCancelable = null;

    /** 非同期処理FutureTask */
    private FutureTask<Integer> mFuture = null;

    /** {id->NetAccessCallback}のHash */
    private HashMap<Integer, NetAccessCallback> mNetAccessMap = new HashMap<Integer, NetAccessCallback>();

    /**
     * Three spaces written to the clipboard in place of real content. Every clipboard reader here
     * compares against it, so a cleared clipboard is never taken as user data.
     */
    public static final String EMPTY_TEXT = "   ";
    /**
     * Boolean extra put on the intent to the top screen when initPincodeView's notice sends the
     * user back there.
     */
    protected static final String LAUNCH_FROM_ENTRY = "LaunchFromEntry";

    /** Application */
    public SelrerexApplication mApplication;

    /** {@link android.os.Handler Handler} */
    public Handler mHandler;

    /**
     * Copied from the application in onCreate; assertByToast shows its toasts only while this is
     * true.
     */
    private boolean mDebugMode;
    /**
     * Set by onRestoreInstanceState when the orientation changed across recreation.
     * changePincodeActivity and isRotated read it, and onResume clears it at the end, so it
     * affects a single resume.
     */
    protected boolean mRotateFlag = false;
    /**
     * Orientation saved under "nowRotateState" in onSaveInstanceState and compared with the live
     * one after recreation.
     */
    private int mRotateState = 0;
    private String mTag;

    /** アプリケーション共通設定一覧 */
    protected SharedPreferences mAppPrefs;
    /**
     * Key of this screen's instance data held by the application. finish() clears that data only
     * when the key was set through setInstanceDataName.
     */
    private String mInstanceDataKey;
    private InputMethodManager mInputManger;

    // ボタンサイズ算出時の画面の分割数
    protected static final int ROW_PARTITION_COUNT = 6;
    /**
     * Passed to AndroidDeviceHelper.getDpiXPixel to reserve toolbar space when getContentSize and
     * getEditFontPixelSize divide the screen height.
     */
    protected static final int TOOLBAR_SIZE = 10;

    /**
     * Non-null only after initPincodeView inflates the passcode layout. Several methods use it as
     * the test for whether this screen is showing the keypad.
     */
    protected PincodeNumberView pincodeView;
    protected EditText title, subTitle;
    private EditText pincodeLoginId, pincodePassword, pincodeAuthKey;
    protected Button buttonNext;
    /**
     * Number of digits the keypad accepts. initPincodeView recomputes it through getPincodeSize,
     * and execute acts only when the entry reaches exactly this length.
     */
    protected int pincodeSize = 4;
    /**
     * Digits typed so far. It is cleared by initPincodeView, by onDismissNetDialog on keypad
     * screens, and when confirm moves to the second entry.
     */
    protected String strPincode = "";
    /**
     * First entry during registration or update. Empty means the next full entry is the first one;
     * non-empty means that entry is the confirmation.
     */
    protected String strConfirmPincode = "";
    /**
     * One of the PINCODE_MODE values. 0 disables keypad behaviour, and onKeyDown handles keys only
     * when it is above zero.
     */
    protected int screenMode = PINCODE_MODE_NONE;
    protected boolean logined = false;
    protected boolean fromLoginActivity = false;

    /**
     * Set after returning from display settings (RESULT_FOR_DISPLAYSETTINGS); onResume consumes it
     * on the next resume and resets it.
     */
    private boolean invalidPincodeFlg = false;
    /**
     * True between onResume and onPause; onCallDialog ignores incoming notices while it is false.
     */
    private boolean isActive = false;
    /**
     * Fetched lazily by getSystemClipboardManger and dropped in onPause together with the
     * listener, so each resume fetches the service again.
     */
    private ClipboardManager mClipboard;

    /**
     * Screen-off receiver registered on the application context in onCreate and unregistered from
     * the same context in onDestroy.
     */
    protected BroadcastReceiver broadcastReceiver = null;
    /**
     * Certificate dialog managers keyed by their own manager id. onCreate adds one built from the
     * "system" policy, and getCallback finds a manager by the id derived from a dialog id.
     */
    protected Map<String, CertificateDialogManager> certificateValidators;
    protected String selrerexCertificateId;

    /** 生体認証ユーティリティ */
    protected PincodeTouchIdController touchidUtil = null;
    /**
     * Vendor fingerprint helper, built in onCreate on top of touchidUtil.
     */
    protected FujitsuTouchidAuth touchidFjtUtli = null;

    /**
     * Created on each resume from Honeycomb on and removed in onPause. It records text copied
     * while a screen is in front as the last external clip.
     */
    private ClipboardManager.OnPrimaryClipChangedListener clipChangedListener;

    /** GCM受信BroadcastReceiver */
    private GCMReceiver mGCMReceiver = null;

    /** 回線切替ユーティリティ */
    protected ApnSwitcher mApnManager = new ApnSwitcher(this);

    /**
     * Request code for the vendor fingerprint activity; onActivityResult forwards that result to
     * touchidFjtUtli.
     */
    protected static final int REQUEST_CODE_PINCODE_TOUCHID_FUJITSU = 33;
    /**
     * Request code for the runtime permission prompt that execute raises before a passcode login;
     * onRequestPermissionsResult ignores every other code.
     */
    private static final int REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE_FOR_PINCODE_LOGIN = 2357;

    /**
     * executeNetAccessError呼び出し実装共通
     *
     * @param requestId
     *            受け取ったリクエストID
     */
    final void executeNetAccessError(final int requestId,
                                     final ApiRequest request) {
        // On the main thread this notifies the per-request callback, then the subclass hook, then
        // the chat service. Off it, the same method is posted to mHandler, so all three always run
        // on the main thread. A null chat service skips only the last step.
        if (isLooperThread()) {
            postNetAccessError(requestId);
            postNetAccessError(requestId, request);
            SelrerexApplication selrerexApplication = (SelrerexApplication) getApplication();
            BusinessChatService spikaManager = selrerexApplication.getSpikaManager();
            if (spikaManager == null) return;
            spikaManager.postNetAccessError(requestId, request);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    executeNetAccessError(requestId, request);
                }
            });
        }
    }

    /** 内部イベント：通信キャンセルされた場合 */
    final void executeNetCanceled(final int requestId,
                                  final ApiRequest request) {
        // Same thread handling as executeNetAccessError, but for cancels, and without notifying
        // the chat service.
        if (isLooperThread()) {
            postNetCanceled(requestId);
            postNetCanceled(requestId, request);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    executeNetCanceled(requestId, request);
                }
            });
        }
    }

    /**
     * Writes the static foreground flag shared by every instance.
     */
    protected void SetConditionFlag(boolean f) {
        bAppView = f;
    }

    protected boolean GetConditionFlag() {
        return bAppView;
    }

    /**
     * Registers the callback that doNetAccess, postNetAccess, postNetAccessError and
     * postNetCanceled consult for this id. A second registration under the same id replaces the
     * first, and no method here removes entries.
     */
    public void addNetAccessMap(int nID, NetAccessCallback netCallBack) {
        mNetAccessMap.put(nID, netCallBack);
    }

    /**
     * Handles a missing clipboard service. When isValidClipboard is true, assertByToast stays
     * silent and the method returns without changing anything.
     */
    private void changeCopyAndPasteSettingsIfErrorOccurred(boolean isValidClipboard) {
        assertByToast(isValidClipboard, "failed to get clipboard service");
        if (isValidClipboard) {
            return;
        }

        // Control values 0 and 2 keep the current config. Value 1, and any unknown value after a
        // debug toast, fall into replacing it with a fixed new CopyAndPasteConfig.
        int control = mApplication.getCopyAndPasteConfig().copyAndPasteControl;
        switch (control) {
            case 0:
            case 2:
                break;
            default:
                assertByToast(false, "unknown copyAndPasteControl occurred");
                // fall through
            case 1:
                mApplication
                        .setCopyAndPasteConfig(new CopyAndPasteConfig(true,
                                0,
                                true));
                break;
        }
    }

    /**
     * Debug-only check. Nothing happens when the expression holds or debug mode is off; otherwise
     * the message is toasted through runOnUiThread, so worker threads may call it.
     */
    protected void assertByToast(boolean expession, final CharSequence message) {
        if (expession) return;
        if (!isDebugMode()) return;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 意図しないログアウトの際に使用する
     */
    protected void autoLogout() {
        // Restores copy and paste and empties the stored clip. It commits TOPBUTTON "ON", which
        // makes changePincodeLoginActivity skip the passcode login, and then runs the
        // internal_onCreate hook, which is empty here.
        SelrerexApplication selrerexApp = (SelrerexApplication) getApplication();
        selrerexApp.enableCopyAndPaste();
        selrerexApp.setClipData("");
        SharedPreferences.Editor editor = mAppPrefs.edit();
        editor.putString("TOPBUTTON", "ON");
        editor.commit();
        internal_onCreate();
    }

    public boolean canCallPhone() {
        return mApplication.canCallPhone();
    }

    /**
     * Test-and-clear of the static screen-off flag: it returns true once per screen-off event, so
     * only the first caller after the screen turned off sees it.
     */
    protected synchronized boolean changeScreenOFFFlag() {
        if (mScreenOFFFlag) {
            mScreenOFFFlag = false;
            return true;
        }
        return false;
    }

    /**
     * Does nothing unless copy and paste is disabled. In control mode 1 with fromExternal false, a
     * clip is first saved in the application if it is non-empty and differs from both the saved
     * clip and EMPTY_TEXT.
     */
    private void changeClipData() {
        CopyAndPasteConfig copyAndPasteConfig = mApplication
                .getCopyAndPasteConfig();
        if (!copyAndPasteConfig.isCopyAndPasteDisable) {
            return;
        }

        if (copyAndPasteConfig.copyAndPasteControl == 1
                && !copyAndPasteConfig.fromExternal) {
            String tempData = (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB ? getClip()
                    : getClipUnder11());
            String savedLastClipData = mApplication.getClipData();
            if (tempData != null && tempData.length() > 0
                    && !tempData.equals(savedLastClipData)
                    && !tempData.equals(EMPTY_TEXT)) {
                mApplication.setClipData(tempData);
            }
        }
        // The clipboard is then cleared in every disabled mode, using ClipboardManager from
        // Honeycomb on and the older text clipboard below it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            clearClip();
        } else {
            clearClipUnder11();
        }
    }

    /**
     * Decides whether onResume must cover the screen with the app-lock passcode screen. Order
     * matters: each of these returns false first: no stored passcode, a failed vendor result, a
     * keypad mode, the entry or passcode screen, the lock and size preferences, and a logged-out
     * simple login. Only after that are the screen-off, rotation and focus triggers checked.
     */
    private boolean changePincodeActivity(boolean hasFocus) {
        String strPincode = getPincode();

        // PINコードが未設定
        if (StringUtils.isEmpty(strPincode)) {
            return false;
        }

        // 本体認証が有効
        if (touchidUtil.isUsedTouchID()) {
            // On a device that passes both the manufacturer check and vendor support, a pending
            // settings return means lock now, and a failed vendor app-lock result means no lock.
            if (isFujitsuTerminal() && isHardWareDetectedForFujitsu()) {
                if (touchidFjtUtli.isFujitsuAppLockReturnSetting()) {
                    return true;
                }
                if (!touchidFjtUtli.isFujitsuAppLockResult(REQUEST_CODE_PINCODE_TOUCHID_FUJITSU)) {
                    return false;
                }
            } else if (touchidUtil.isHardWareDetected()) {
                // isAppLockReturnSetting also finishes this activity when it is the passcode
                // screen, and it consumes the one-shot flag.
                if (isAppLockReturnSetting()) return true;
            }
        }

        // パスコードログイン、再ログイン、アプリロック画面
        if (screenMode == PINCODE_MODE_LOGIN
                || screenMode == PINCODE_MODE_RELOGIN
                || screenMode == PINCODE_MODE_APPLILOCK) {
            return false;
        }

        // Subclasses are identified by lower-cased simple class name, so the entry and passcode
        // screens never trigger the lock on themselves.
        String className = getClass().getSimpleName().toLowerCase();
        if (className.equals("entryactivity")) {
            return false;
        }
        // パスコード画面
        if (className.equals("pincodeactivity")) {
            return false;
        }

        // The default of 99 lets a missing preference pass; only a stored 1 returns false here.
        int iValue = mAppPrefs.getInt("PincodeAppliLock", 99);
        if (iValue == 1) {
            return false;
        }

        // A PincodeSize of 0, or no value at all (default 0), returns false.
        iValue = mAppPrefs.getInt("PincodeSize", 0);
        if (iValue == 0) {
            return false;
        }

        // Without a login session, PincodeSimpleLogin values 1 and 3 return false; any other
        // value, including the default 99, continues.
        iValue = mAppPrefs.getInt("PincodeSimpleLogin", 99);
        if (mApplication.getLoginSession() == null
                && (iValue == 1 || iValue == 3)) {
            return false;
        }

        // スクリーンOFF
        if (changeScreenOFFFlag()) {
            // A screen-off since the last resume locks at once, and the flag is consumed by
            // changeScreenOFFFlag.
            return true;
        } else if (mRotateFlag && SelrerexApplication.getRotateTimerFlag()) {
            // After a rotation the lock applies only when the application's rotate timer flag is
            // also set. Both flags are cleared so the next resume starts fresh.
            mRotateFlag = false;
            SelrerexApplication.setmRotateTimerFlag(false);
            return true;
        } else if (!mRotateFlag && hasFocus) {
            // Without a rotation, any resume that gained focus locks; for example, mRotateFlag
            // false with hasFocus true returns true here.
            return true;
        } else {
            // A rotation without the timer flag clears mRotateFlag and shows no lock.
            mRotateFlag = false;
        }
        return false;

    }

    /**
     * Decides whether a login or re-login class should show the passcode keypad instead of its
     * form. A pending fingerprint settings return gives true directly. Otherwise the answer is
     * true only when TOPBUTTON is not "ON" and PincodeSimpleLogin is 1 or 3.
     */
    private boolean changePincodeLoginActivity() {
        String strPincode = getPincode();
        boolean isLogin = false, isRelogin = false;

        // PINコードが未設定
        if (StringUtils.isEmpty(strPincode)) {
            return false;
        }
        // 本体認証が有効
        if (touchidUtil.isUsedTouchID() &&
                (!((SelrerexApplication) getApplication()).getSpikaManager().isBusinessChatIncomingCallInCallAnywhereMode())) {
            // A failed vendor login result returns false even on a login class; a success falls
            // through to the class and preference checks.
            if (isFujitsuTerminal() && isHardWareDetectedForFujitsu()) {
                if (touchidFjtUtli.isFujitsuLoginResult(REQUEST_CODE_PINCODE_TOUCHID_FUJITSU)) {
                    // TouchID認証有効
                } else {
                    //失敗したパターン
                    return false;
                }
            } else if (touchidUtil.isHardWareDetected()) {
                // 本体認証画面からこの画面に遷移したかをチェックする
                if (isLoginReturnSetting()) return true;
            }
        }

        String className = getClass().getSimpleName().toLowerCase();
        // ログイン画面
        if (className.equals("loginuxactivity") || className.equals("nsasloginuxactivity") || className.equals("securematrixloginuxactivity")) {
            isLogin = true;
        }
        // 再ログイン画面
        if (className.equals("reloginuxactivity") ||
                className.equals("nsasreloginactivity") || className.equals("nsasreloginuxactivity") ||
                className.equals("reloginpasslogicactivity") || className.equals("reloginpasslogicuxactivity") ||
                className.equals("reloginsecurematrixactivity")) {
            isRelogin = true;
        }

        if (isLogin || isRelogin) {
            // TOPBUTTON "ON" suppresses the passcode login. autoLogout, standardAuthLogout and a
            // re-login that hit the retry limit write it.
            String strFlag = mAppPrefs.getString("TOPBUTTON", null);
            if (strFlag != null && strFlag.equals("ON"))
                return false;

            int iValue = mAppPrefs.getInt("PincodeSimpleLogin", 99);
            if (iValue == 1 || iValue == 3) {
                return true;
            }
        }

        return false;
    }

    /**
     * 本体認証からの復帰を判定します。
     *
     * @return TRUE：本体認証画面から復帰、FALSE:その他
     */
    private boolean isLoginReturnSetting() {
        // Only the exact String "1" counts. Any other value or null leaves the global untouched
        // and returns false.
        String flg = (String) mApplication.getGlobalObject("PincodeTouchidReturnSetting");
        if ("1".equals(flg)) {
            // 本体認証設定結果は１回のみ有効のためnullを設定
            mApplication.setGlobalObject("PincodeTouchidReturnSetting", null);
            return true;
        }
        return false;
    }

    /**
     * ボタン押下時の処理
     */
    protected void onClickLoginButton() {
    }

    /**
     * True when at least one activity can handle the intent; the query passes flags 0 and is timed
     * by PerfTimer.
     */
    public static boolean checkImplicitIntent(Context context, Intent intent) {
        long start = PerfTimer.start();
        List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, 0);
        PerfTimer.end(start);
        return activities.size() > 0;
    }

    /**
     * Compares the failure count kept by authentication with PincodeLogoutMax (default 3), using
     * equality. With the default, the third failure stores "0" again, clears the local files and
     * returns true.
     */
    private boolean checkLogout() {
        int iRetry = mAppPrefs.getInt("PincodeLogoutMax", 3);
        String strLogout = (String) mApplication.getGlobalObject("PincodeErrorCount");
        int iValue = StringUtils.toInt(strLogout, 0);
        if (iRetry == iValue) {
            mApplication.setGlobalObject("PincodeErrorCount", "0");

            // 端末保存ファイル類の削除
            LocalFileUtil.clearLocalFileData();
            return true;
        }
        return false;
    }

    /**
     * Writes EMPTY_TEXT instead of an empty clip and records it as the last external clip; the
     * clip-changed listener returns early on that value.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    final void clearClip() {
        ClipboardManager cm = getSystemClipboardManger();
        if (cm == null) {
            return;
        }
        ClipData data = ClipData.newPlainText("", EMPTY_TEXT);
        cm.setPrimaryClip(data);
        mApplication.setLastExternalClipData(EMPTY_TEXT);
    }

    /**
     * Pre-Honeycomb counterpart of clearClip; it does not touch the last external clip.
     */
    private void clearClipUnder11() {
        @SuppressWarnings("deprecation")
        android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return;
        }
        clipboard.setText(BaseActivity.EMPTY_TEXT);
    }

    /**
     * Two-step entry for registration and update. When strConfirmPincode is empty, the first full
     * entry moves into it, the dots reset, the subtitle slides and asks for re-entry. The second
     * full entry is saved by setPincode only if it equals the first. Otherwise the shake shows a
     * mismatch, and the first entry is kept.
     */
    private void confirm() {
        // PIN Confirm確認
        String tmpTitle = getString(StringRes2.PincodeInsertTitle);
        if (screenMode == PINCODE_MODE_UPDATE) {
            tmpTitle = getString(StringRes2.PincodeUpdateTitle);
        }

        if (strConfirmPincode.length() == 0) {
            strConfirmPincode = strPincode;
            strPincode = "";
            pincodeView.addNumber(strPincode.length());
            pincodeView.invalidate();
            startChangeAnimation(subTitle);

            setTitle(tmpTitle, getString(StringRes2.PincodereInputSubTitle));
        } else {
            if (strPincode.equals(strConfirmPincode)) {
                setPincode();
            } else {
                shakeAnimation(tmpTitle);
            }
        }
    }

    /**
     * Builds a non-cancelable dialog from a layout that must contain the YesNo message view and
     * both buttons. A null or empty label leaves the layout's own button text.
     */
    private Dialog createDialog(String title, String message, String labelYes,
                                String labelNo, int layout) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(layout);
        dialog.setTitle(title);
        dialog.setCancelable(false);

        View view = dialog.findViewById(IdRes.YesNo_Message);
        TextView textView = (TextView) view;
        textView.setText(message);

        Button btn = (Button) dialog.findViewById(IdRes.YesNo_YesBtn);
        if (labelYes != null && !labelYes.isEmpty()) {
            btn.setText(labelYes);
        }

        btn = (Button) dialog.findViewById(IdRes.YesNo_NoBtn);
        if (labelNo != null && !labelNo.isEmpty()) {
            btn.setText(labelNo);
        }

        return dialog;
    }

    /**
     * ネットワークダイアログを非表示にする内部処理部
     */
    final void dismissNetDialogInternal() {
        // Calls onDismissNetDialog only when a dialog existed, then drops the reference so
        // showNetDialog can create a new one. The in-progress flag is cleared either way.
        if (mNetDialog != null) {
            mNetDialog.dismiss();
            onDismissNetDialog();
            mNetDialog = null;
        }
        mOnNetAccess = false;
    }

    /** パスコード処理 */
    final void execute() {
        // Runs only when the entry is exactly pincodeSize long. Each digit press calls it, and
        // every call before the last digit does nothing.
        if (strPincode.length() != pincodeSize)
            return;

        switch (screenMode) {
            case PINCODE_MODE_UPDATE:                           // アップデート
            case PINCODE_MODE_INSERT:                           // 登録
                confirm();
                return;
            case PINCODE_MODE_LOGIN:                           // ログイン
                // Passcode login first needs LoginActivity's runtime permissions. The typed entry
                // is kept, and onRequestPermissionsResult calls login once they are granted.
                if (!PermissionUtils.hasPermissions(this, LoginActivity.permissions())) {
                    setSkipSettingPrefData(true);
                    ActivityCompat.requestPermissions(this, LoginActivity.permissions().toArray(new String[0]),
                            REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE_FOR_PINCODE_LOGIN);
                    return;
                }
                login();
                return;
            case PINCODE_MODE_RELOGIN:                           // リログイン
                reLogin();
                return;
            case PINCODE_MODE_APPLILOCK:                           // アプリロック解除
                unlock();
                return;
            default:
                return;
        }
    }

    public boolean checkInputLength(ParamKey key, String input) {
        return InputValidator.checkLength(this, key, input, getApplicationContext().getString(StringRes2.default_encoding));
    }

    public boolean checkInputString(ParamKey key, String input) {
        return InputValidator.checkString(this, key, input);
    }

    protected void checkLogin() {
        // The base screen has no check of its own; TimerBaseActivity checks the session.
        if (fromLoginActivity) {
            return;
        }
    }

    /**
     * Turns an API response into an exception for every code except 200. A null response becomes
     * ResponseException2 with code -1 and the default network message. runTask has a separate
     * catch for each type thrown here.
     */
    protected void checkResponseCode(ApiResponse response)
            throws ResponseException2 {
        // null to -1
        if (response == null) {
            if (isDebugMode()) {
                Log.d(mTag, "null response");
            }
            throw new ResponseException2(-1, getString(StringRes2.Alert_NetAlertDefault));
        }

        int code = response.getCode();

        switch (code) {
            case 200:
                // OK
                break;
            case 202:
            case 203:
                throw new SessionException(code, response.getText());
            case 209:
            case 280:
            case 621:
                throw new SimpleNetworkException(code, response.getText());
            case 219:
                throw new ResponseException(code, response.getText());
            // Code 290 with a non-empty oauthWebUrl becomes an OAuthRedirectException carrying the
            // provider number, which is null when StringUtils.toInteger falls back. Without a URL
            // it becomes a plain ResponseException2.
            case 290:
                // OAuthでのリダイレクト
                String url = response.getStatusAttribute("oauthWebUrl");
                Integer providerNo = StringUtils.toInteger(response.getStatusAttribute("oauthWebProviderNo"), null);
                if (url != null && !url.isEmpty()) {
                    throw new OAuthRedirectException(code, response.getText(), url, providerNo);
                } else {
                    throw new ResponseException2(code, response.getText());
                }
            case 491:
            case 492:
                // For 491 and 492, the attachment, file and browser screens get
                // ServerErrorException; every other screen falls through to the 590 handling.
                if (this instanceof AttachListActivity
                        || this instanceof FileListActivity
                        || this instanceof WebBrowserActivity
                        || this instanceof TabWebBrowserActivity) {
                    throw new ServerErrorException(code,
                            response.getText());
                }
                // fall through
            case 590:
                // Chat responses become BusinessChatServerException with a message from
                // errorMessageWithDefault. A JSON result code of 429 uses the constructor that
                // also carries that code, which runTask later passes to isNeedShowDialog.
                if (response instanceof BusinessChatResponse) {
                    BusinessChatResponse bcResponse = (BusinessChatResponse) response;
                    String message = bcResponse.errorMessageWithDefault(response.getText(), this);
                    int jsonResultCode = bcResponse.getJsonCodeResult();
                    if (jsonResultCode == 429) {
                        throw new BusinessChatServerException(code, response.getText(), message, jsonResultCode);
                    }
                    throw new BusinessChatServerException(code, response.getText(), message);
                }
                throw new ResponseException2(code, response.getText());
            default:
                throw new ResponseException2(code, response.getText());
        }

    }

    /**
     * ホワイト/ブラックのチェックを実施する。
     *
     */
    protected boolean checkWhiteBlackList() {
        // Base screens report false; onResume ignores the return value.
        return false;
    }

    /**
     * App-lock check. A match finishes the lock screen. A miss either logs out, when checkLogout
     * reaches the retry limit, or shakes the pad.
     */
    private void unlock() {

        if (authentication()) {
            finish();
        } else {
            if (checkLogout()) {
                screenMode = 0;
                autoLogout();
            } else {
                shakeAnimation(getString(StringRes2.PincodeTitle));
            }
        }
    }

    /**
     * Result code that terminate sets. onActivityResult passes it on and finishes, so one
     * terminate unwinds every BaseActivity started for a result above it.
     */
    protected static int RESULT_TERMINATE = 30;
    // onActivityResultコールバック用のリクエストコード
    public static int RESULT_FOR_PACKAGEINSTALLER = 31;
    public static int RESULT_FOR_DISPLAYSETTINGS = 32;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The terminate result is checked first, whatever the request code, and it returns without
        // calling super.
        if (resultCode == RESULT_TERMINATE) {
            setResult(RESULT_TERMINATE, null);
            finish();
            return;
        } else if (requestCode == RESULT_FOR_PACKAGEINSTALLER) {
            // After the package installer returns, the entry-flag check runs 100 ms later on a new
            // Handler bound to this thread's looper.
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (MCEntryActivity.flgFileExistence() == false) {
                        MCEntryActivity.changeToValidFlg();
                    }
                }
            }, 100);

        } else if (requestCode == RESULT_FOR_DISPLAYSETTINGS) {
            // Returning from display settings marks the passcode invalid, which onResume consumes.
            setInvalidPincode(true);

        } else if (requestCode == REQUEST_CODE_PINCODE_TOUCHID_FUJITSU) {
            // 富士通指紋認証の結果
            touchidFjtUtli.fujitsuTerminalTouchidResult(resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * パスコード画面で生体認証を再表示します。
     */
    protected void touchidReDisplay() {
        if ((pincodeView == null) || (touchidUtil == null) || !touchidUtil.isUsedTouchID() || mApplication.isSharedTerminal()) {
            // パスコード画面でない/生体認証を使用しない/共有端末モードの場合は何もしない
            return;
        }
        // The vendor fingerprint on login and re-login screens needs its auth mode reset to login
        // before viewTouchID starts it again.
        int authScreen = getLoginScreenMode();
        if ((authScreen == AUTHSCREEN_MODE_FUJITSU) && (screenMode == PINCODE_MODE_LOGIN || screenMode == PINCODE_MODE_RELOGIN)) {
            //富士通指紋認証の場合はタイプをセットしなおす
            touchidFjtUtli.setTouchidFujitsuAuthModeLogin();

        }

        viewTouchID(authScreen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Initialises the shared fields every other method relies on; mHandler, mApplication,
        // mAppPrefs and both biometric helpers are null before this runs.
        super.onCreate(savedInstanceState);

        mApplication = (SelrerexApplication) getApplication();
        mHandler = new Handler();
        mDebugMode = mApplication.isDebugMode();
        mInputManger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mTag = getClass().getSimpleName();
        mAppPrefs = mApplication.getAppPreferences();
        mInstanceDataKey = null;
        mRotateState = getRotateState();

        // スクリーンOFFの検出
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        // The receiver is registered on the application context. It therefore keeps setting the
        // static flag while this screen is paused, and onDestroy must unregister it from that same
        // context.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                setScreenOFFFlag(true);
            }
        };
        getApplicationContext().registerReceiver(broadcastReceiver, filter);

        // One certificate manager per activity, built from the "system" policy's ignoring rule
        // store and ignorable errors.
        CertificatePolicy systemPolicy = mApplication.getCertificatePolicy("system");
        CertificateRuleStore ruleStore = systemPolicy.getIgnoringRuleStore();
        EnumSet<CertificateError> errors = systemPolicy.getIgnorable();
        // The manager is stored under its own id. runTask passes selrerexCertificateId, and
        // getCallback maps dialog ids back to this key.
        CertificateDialogManager validator = new CertificateDialogManager(ruleStore, errors);
        selrerexCertificateId = validator.getManagerId();
        certificateValidators = new HashMap<String, CertificateDialogManager>();
        certificateValidators.put(selrerexCertificateId, validator);

        // Captures or clears the clipboard on every creation, according to the copy-and-paste
        // config.
        changeClipData();

        BusinessChatService spikaManager = ((SelrerexApplication) getApplication()).getSpikaManager();
        if (spikaManager != null) {
            spikaManager.setSelrerexActivityInterface(this);
        }
        // touchidUtil must exist before touchidFjtUtli, which takes it as a collaborator. The
        // passcode methods use both without null checks.
        touchidUtil = new PincodeTouchIdController(mApplication, mAppPrefs, this);
        touchidFjtUtli = new FujitsuTouchidAuth(mApplication, this, touchidUtil);

        // GCM受信レシーバーの登録
        if (mApplication.isUcServiceEnableFlg()) {
            // The push receiver exists only when the service flag is on, and onDestroy unregisters
            // it only if it was created.
            mGCMReceiver = new GCMReceiver();
            mGCMReceiver.setActivity(this);
            registerReceiver(mGCMReceiver, new IntentFilter("Selrerex GCMService Action"));
        }
    }

    /**
     * Each button dismisses the dialog, then passes the checkbox state to the callback, then calls
     * onDismissYesNoDialog. The dialog is returned unshown.
     */
    public Dialog createYesNoCheckDialog(String title, String message,
                                         String labelYes, String labelNo, final YesNoCallback callback) {
        final Dialog dialog = createDialog(title, message, labelYes, labelNo,
                LayoutIds.yesnocheckbox_dialog);
        final CheckBox chkBox = (CheckBox) dialog.findViewById(IdRes.YesNo_ChkBox);

        Button btn = (Button) dialog.findViewById(IdRes.YesNo_YesBtn);
        btn.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.performYes(chkBox.isChecked());
                }
                onDismissYesNoDialog();
            }
        });

        btn = (Button) dialog.findViewById(IdRes.YesNo_NoBtn);
        btn.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.performNo(chkBox.isChecked());
                }
                onDismissYesNoDialog();
            }
        });

        return dialog;
    }

    /**
     * Like the checkbox variant but without a checkbox. A null listener still dismisses the dialog
     * and fires the hook.
     */
    public Dialog createYesNoDialog(String title, String message,
                                    String labelYes, String labelNo, final YesNoListener listener) {
        final Dialog dialog = createDialog(title, message, labelYes, labelNo,
                LayoutIds.yesno_dialog);
        Button btn = (Button) dialog.findViewById(IdRes.YesNo_YesBtn);
        btn.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.performYes();
                }
                onDismissYesNoDialog();
            }
        });

        btn = (Button) dialog.findViewById(IdRes.YesNo_NoBtn);
        btn.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.performNo();
                }
                onDismissYesNoDialog();
            }
        });

        return dialog;
    }

    /**
     * 2択ダイアログを生成する（タイトルはデフォルトのもの)。
     */
    public Dialog createYesNoDialog(String message,
                                    final YesNoListener listener) {
        return createYesNoDialog(getString(StringRes2.YesNo_NoticeTitle), message, null, null, listener);
    }

    @Override
    public void delegateChatRequest(HashMap<String, Object> params, ResponseListener listener) {
        // Sends the request with an empty connection id.
        delegateChatRequest(params, listener, "");
    }

    /**
     * ビジネスチャットからのリクエストを実行する
     */
    @Override
    public void delegateChatRequest(HashMap<String, Object> params, ResponseListener listener, String connectionId) {
        // Builds a chat request from the params map. providerNo must be present as a numeric
        // String or parseInt throws, and request_priority must be an Integer. The optional dialog
        // keys are read through toString and Boolean.valueOf.
        BusinessChatRequest request = new BusinessChatRequest(getSessionId());
        request.setProviderNo(Integer.parseInt((String) params.get("providerNo")));
        request.setBusinessChatConnectionIdentifiedUUID(connectionId);
        request.setBusinessChatConnectionParameter(params);
        request.setResponseReceiver(listener);
        if (params.containsKey("request_priority")) {
            request.setPriority((Integer) params.get("request_priority"));
        }
        if (params.containsKey("dialog_message")) {
            request.setDialogMessage(params.get("dialog_message").toString());
        }
        if (params.containsKey("need_show_dialog")) {
            request.setNeedShowDialog(Boolean.valueOf(params.get("need_show_dialog").toString()));
        }
        if (params.containsKey("need_show_dialog_too_many")) {
            request.setNeedShowDialogTooMany(Boolean.valueOf(params.get("need_show_dialog_too_many").toString()));
        }
        // Always sent under request id 80. Unless a callback is registered for 80, doNetAccess
        // takes its chat branch and postNetAccess hands the response to the request's listener.
        startNetAccess(80, request);
    }

    /**
     * Hides the soft keyboard for the view's window; a null view or missing service does nothing.
     */
    public void dismissInputMethodKey(View view) {
        if (mInputManger != null && view != null) {
            mInputManger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * ネットワークダイアログを非表示にする
     */
    public void dismissNetDialog() {
        // Can be called from any thread; off the main thread the dismissal is posted to mHandler.
        if (isLooperThread()) {
            dismissNetDialogInternal();
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    dismissNetDialogInternal();
                }
            });
        }
    }

    /**
     * True only when the login screen mode uses the keypad (not NONE or STANDARD), the keypad
     * exists and at least one digit is entered. getLoginMode yields login or re-login for every
     * class, so that check always passes.
     */
    protected boolean displayedPincode() {
        int loginScreenMode = getLoginScreenMode();
        if (loginScreenMode != AUTHSCREEN_MODE_NONE && loginScreenMode != AUTHSCREEN_MODE_STANDARD) {
            int loginMode = getLoginMode();
            if ((loginMode == PINCODE_MODE_LOGIN || loginMode == PINCODE_MODE_RELOGIN)
                    && pincodeView != null && !strPincode.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 非同期処理をキャンセルする
     */
    public void doCancel() {
        // Marks cancellation and empties the shared TaskQueue. When a future exists, the stored
        // Cancelable is cancelled on its own thread and the future is cancelled with interruption.
        mCancel = true;
        TaskQueue.clear();
        if (mFuture != null && (!mFuture.isDone() || !mFuture.isCancelled())) {
            if (mCancelable != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The field is read again inside the thread because postNetAccess may set
                        // it to null in the meantime.
                        Cancelable cancelable = mCancelable;
                        if (cancelable != null) {
                            cancelable.cancel();
                        }
                    }
                }).start();
            }
            mFuture.cancel(true);
        }
    }

    /**
     * Reports whether any app handles ACTION_VIEW for the configured action URI; a null URI gives
     * false.
     */
    public boolean exists050Application() {
        long start = PerfTimer.start();
        String actionUri = mApplication.getZero50plusActionUri();
        boolean exists;
        if (actionUri != null) {
            Uri uri = Uri.parse(actionUri);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            exists = checkImplicitIntent(getApplicationContext(), intent);
        } else {
            exists = false;
        }
        PerfTimer.end(start);
        return exists;
    }

    @Override
    public void finish() {
        // Drops this screen's instance data before finishing. finish(int) and finish(int, Intent)
        // call super.finish directly and skip this step.
        if (!StringUtils.isEmpty(mInstanceDataKey)) {
            mApplication.clearInstance(mInstanceDataKey);
        }
        super.finish();
    }

    protected void finish(int resultCode) {
        finish(resultCode, new Intent());
    }

    protected void finish(int resultCode, Intent data) {
        setResult(resultCode, data);
        super.finish();
    }

    public ApnSwitcher getApnManager() {
        return mApnManager;
    }

    public SharedPreferences getApplicationSharedPreference() {
        return mAppPrefs;
    }

    @Override
    protected void onDestroy() {
        // Unregisters each receiver from the context it was registered on. The null check matters
        // because unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        if (broadcastReceiver != null) {
            getApplicationContext().unregisterReceiver(broadcastReceiver);
        }
        // GCMレシーバーの登録解除
        if (mGCMReceiver != null) {
            unregisterReceiver(mGCMReceiver);
        }

        super.onDestroy();
    }

    protected void onDismissAlertDialog() {
    }

    protected void onDidFinishedApnSetting() {
    }

    /**
     * ネットワークダイアログを非表示にした際の処理
     *
     * パスコード画面の場合のクリア処理
     */
    protected void onDismissNetDialog() {
        // After the network dialog closes on a keypad screen, the entry is cleared and the dots
        // are redrawn, so the next attempt starts from zero.
        if (pincodeView != null) {
            strPincode = "";
            pincodeView.addNumber(strPincode.length());
            pincodeView.invalidate();
        }
    }

    /**
     * Yes/Noダイアログを非表示にする.
     */
    protected void onDismissYesNoDialog() {
    }

    /**
     * ネットワークアクセスを実行した後に呼ばれる
     */
    protected void onExecuteNetAccess() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // パスコードのガラホ操作
        if (isGalaho() && pincodeView != null && screenMode > 0) {
            // Pound and back both delete the last digit and return false. execute is still called
            // but does nothing below full length.
            if (event.getKeyCode() == KeyEvent.KEYCODE_POUND
                    || event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (strPincode.length() > 0) {
                    strPincode = strPincode.substring(0, strPincode.length() - 1);
                }
                pincodeView.addNumber(strPincode.length());
                pincodeView.invalidate();
                execute();
                return false;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_STAR) {
                // Star acts as the close key. When pushPincodeStar returns false (no matching
                // keypad mode), the event goes on to super.
                if (pushPincodeStar()) {
                    return true;
                }
            } else {
                // Digits beyond pincodeSize are swallowed by returning true. An accepted digit
                // calls execute; for example, with pincodeSize 4 and "123" entered, pressing 4
                // gives "1234" and runs the mode's action.
                String key = numberKeyCodeMap.get(event.getKeyCode());
                if (key != null) {
                    if (strPincode.length() >= pincodeSize) {
                        return true;
                    }
                    strPincode += key;
                    pincodeView.addNumber(strPincode.length());
                    pincodeView.invalidate();
                    execute();
                    return false;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * データタイムアウト発生
     */
    protected void onNetAlertDataTimeout() {
    }

    /**
     * ネットワークダイアログのボタンCancel時の処理
     */
    protected void onNetDialogCancelClicked() {
        // 非同期処理キャンセル実行
        doCancel();
        // アラートダイアログ表示
        showAlertInternal(getString(StringRes2.Alert_CancelTitle),
                getString(StringRes2.Alert_CancelMessage), new AlertCallback() {
                    @Override
                    public void perform() {
                        // Subclasses react to a user cancel in postCanceledDialog, which runs
                        // after the cancel alert is dismissed.
                        postCanceledDialog();
                    }
                });
    }

    @Override
    protected void onPause() {
        // Any running request is cancelled when the screen pauses. The network dialog is dropped
        // without onDismissNetDialog, so a keypad entry survives the pause.
        isActive = false;
        mOnNetAccess = false;
        doCancel();

        if (mNetDialog != null) {
            mNetDialog.dismiss();
            mNetDialog = null;
        }
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
        // The foreground flag goes false before onStop, letting onStop restore the APN unless
        // another screen has resumed in between.
        SetConditionFlag(false);
        SelrerexApplication.activityPaused(this);

        // The clipboard listener is removed here and re-created in onResume, so clipboard changes
        // are tracked only while a screen is in front.
        if (mClipboard != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                mClipboard.removePrimaryClipChangedListener(clipChangedListener);
            }
            clipChangedListener = null;
            mClipboard = null;
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE_FOR_PINCODE_LOGIN) {
            return;
        }

        // If granted, the passcode login that execute deferred continues. If denied, an alert is
        // shown that finishes this screen when dismissed, and the never-ask-again case is handed
        // to PermissionUtils.
        if (PermissionUtils.hasValidFeatureWithGrantedPermissions(PermissionUtils.grantedPermissionsFromResult(permissions, grantResults),
                LoginActivity.permissions())) {
            login();
            return;
        }

        showAlert(getResources().getString(StringRes2.notice_permission_is_required_title),
                PermissionUtils.getPermissionRequiredNotice(this, Manifest.permission.READ_PHONE_STATE), new AlertCallback() {
                    @Override
                    public void perform() {
                        finish();
                    }
                });
        PermissionUtils.deniedPermissionsByNeverAskedAgain(this, permissions, grantResults);
        Log.d(TAG, "permission denied");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Compares the saved orientation with the current one. On a change, mRotateFlag is set for
        // the coming onResume, and the new orientation becomes the value saved next time.
        final int nowRotateState = savedInstanceState.getInt("nowRotateState");
        final int currentRotateState = getRotateState();
        if (nowRotateState != currentRotateState) {
            mRotateFlag = true;
            mRotateState = currentRotateState;
        }
    }

    /**
     * 通信エラーのアラートをUIスレッドで表示する
     *
     * @param title
     * @param message
     */
    private void showNetAlert(final String title, final String message) {
        // Always posted, even from the main thread. The visibility check runs when the post
        // executes, so a burst of errors shows only the first alert.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // 前の処理でまだダイアログが表示されている場合は新しいDialogを表示しない
                if (mAlertDialog != null && mAlertDialog.isShowing()) {
                    return;
                }
                showAlertInternal(title, message, null);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // hasFocus is derived from the application's focus-change flag and feeds the lock decision
        // in changePincodeActivity.
        boolean hasFocus = false;
        isActive = true;

        // While the app has focus, the list check, badge clear and contact-cache clear run, except
        // during a rotation whose timer flag is not set.
        if (SelrerexApplication.getSelrerexFocus()) {
            if ((mRotateFlag && !SelrerexApplication.getRotateTimerFlag())) {

            } else {
                // ホワイト/ブラックリスト制御
                checkWhiteBlackList();

                // 未読数バッジのクリア
                UnreadBadge.clearUnreadCountBadge(this);

                if (mApplication.isUcServiceEnableFlg()) {
                    // UC：アドレス帳キャッシュの全クリア
                    ContactUtil.clearAddressList(getApplicationContext());
                }
            }
        }

        // The getter's return value is ignored here; the same getter is read again below to set
        // hasFocus.
        if (isInvalidPincode()) {
            SelrerexApplication.getChangeToSelrerexFocus();
            setInvalidPincode(false);
        }

        mApplication.refreshScreenCaptureState(this);
        SetConditionFlag(true);
        SelrerexApplication.activityResumed(this);

        // Login and re-login classes ignore focus on their first resume (while the static
        // mInitLogin is true) and clear it. Every later resume, and every other class, counts
        // regained focus.
        if (SelrerexApplication.getChangeToSelrerexFocus()) {
            boolean loginModeflg = true;
            String className = getClass().getSimpleName().toLowerCase();
            // ログイン画面
            if (className.equals("loginuxactivity") || className.equals("nsasloginuxactivity") || className.equals("securematrixloginuxactivity") || className.equals("firstloginuxactivity") ) {
                loginModeflg = false;
            }
            // 再ログイン画面
            if (className.equals("reloginuxactivity") ||
                className.equals("nsasreloginactivity") || className.equals("nsasreloginuxactivity") ||
                    className.equals("reloginpasslogicactivity") || className.equals("reloginpasslogicuxactivity") ||
                    className.equals("reloginsecurematrixactivity")) {
                loginModeflg = false;
            }

            // ログイン画面では初回のみ画面フォーカスを無視する
            if (loginModeflg || !mInitLogin) {
                hasFocus = true;
            } else {
                hasFocus = false;
                mInitLogin = false;
            }
        } else {
            hasFocus = false;
        }

        BusinessChatService spikaManager = ((SelrerexApplication) getApplication()).getSpikaManager();
        // A call in the chat service's call-anywhere mode takes priority over both passcode
        // screens. If the device was locked on refocus, or no session exists, only the activity
        // change is reported, and only when logged in.
        if (spikaManager != null && ((hasFocus
                && spikaManager.isBusinessChatIncomingCallInCallAnywhereMode()
                && DeviceInfo.wasDeviceLocked(this))
                || (spikaManager.isBusinessChatIncomingCallInCallAnywhereMode()
                    && TextUtils.isEmpty(getSelrerexApplication().getLoginSession()))
                || (spikaManager.isBusinessChatCallingInCallAnywhereMode()
                    && TextUtils.isEmpty(getSelrerexApplication().getLoginSession()))
               )) {
            if (!TextUtils.isEmpty(getSelrerexApplication().getLoginSession())) {
                notifyActivityChangedEventToSpikaManager();
            }
        } else if (changePincodeActivity(hasFocus)) {
            // 端末の認証設定
            Intent intent = null;
            // The lock screen starts without animation, with PINCODE_MODE_APPLILOCK and the auth
            // screen mode. On the vendor fingerprint mode, its own activity is used after the
            // helper switches to app-lock mode.
            int touchidMode = getAppLockScreenMode();
            if (touchidMode == AUTHSCREEN_MODE_FUJITSU) {
                // 富士通指紋認証対応
                touchidFjtUtli.setTouchidFujitsuAuthModeAppLock();
                intent = new Intent(this, PincodeTouchIDFujitsuActivity.class);

            } else {
                intent = new Intent(this, PincodeActivity.class);
            }

            intent.putExtra(PINCODE_MODE, PINCODE_MODE_APPLILOCK);
            intent.putExtra(TOUCHID_MODE, touchidMode);
            overridePendingTransition(0, 0);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        } else if (changePincodeLoginActivity()) {
            // The login form fields are captured from the current layout before initPincodeView
            // replaces it. login and reLogin can then still fill them from the stored credentials.
            if (pincodeLoginId == null || pincodeLoginId.equals("")) {
                pincodeLoginId = (EditText) findViewById(IdRes.Login_Id);
            }
            if (pincodePassword == null || pincodePassword.equals("")) {
                pincodePassword = (EditText) findViewById(IdRes.Login_Password);
            }
            if (pincodeAuthKey == null || pincodeAuthKey.equals("")) {
                pincodeAuthKey = (EditText) findViewById(IdRes.Login_AuthKey);
            }

            int screenMode = getLoginMode();
            int authScreenMode = getLoginScreenMode();
            // With no biometric mode or the standard mode, no keypad is shown. Otherwise the
            // keypad replaces the form in login or re-login mode.
            if (authScreenMode == AUTHSCREEN_MODE_NONE || authScreenMode == AUTHSCREEN_MODE_STANDARD) {
                this.screenMode = PINCODE_MODE_NONE;
                if (!TextUtils.isEmpty(getSelrerexApplication().getLoginSession())) {
                    notifyActivityChangedEventToSpikaManager();
                }
            } else {
                if (screenMode == PINCODE_MODE_LOGIN) {
                    initPincodeView(PINCODE_MODE_LOGIN, authScreenMode);
                } else if (screenMode == PINCODE_MODE_RELOGIN) {
                    initPincodeView(PINCODE_MODE_RELOGIN, authScreenMode);
                }
            }
        } else {
            if (!TextUtils.isEmpty(getSelrerexApplication().getLoginSession())) {
                notifyActivityChangedEventToSpikaManager();
            }
        }

        if (TextUtils.isEmpty(getSelrerexApplication().getLoginSession())) {
            notifyActivityChangedEventToSpikaManager();
        }

        // Rotation and screen-off state are cleared after each resume, so they affect only this
        // decision.
        SelrerexApplication.setmRotateTimerFlag(false);
        mRotateFlag = false;
        setScreenOFFFlag(false);

        if (spikaManager != null) {
            spikaManager.setSelrerexActivityInterface(this);
        }


        // From Honeycomb on, a new listener captures the config as of this resume. Every event
        // sets the clipboard-change flag. In control mode 1, a non-empty first text item other
        // than EMPTY_TEXT is recorded as the last external clip, but only when canExit is false
        // and getClipBoardChange accepts it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            final CopyAndPasteConfig copyAndPasteConfig = mApplication
                    .getCopyAndPasteConfig();
            clipChangedListener = new ClipboardManager.OnPrimaryClipChangedListener() {

                @Override
                public void onPrimaryClipChanged() {
                    mApplication.setClipBoardChange(true);
                    if (copyAndPasteConfig.copyAndPasteControl == 1) {
                        ClipboardManager cm = getSystemClipboardManger();
                        if (cm == null) {
                            return;
                        }
                        if (!cm.hasPrimaryClip()) {
                            return;
                        }
                        ClipData data = cm.getPrimaryClip();
                        if (data == null || data.getItemCount() <= 0) {
                            return;
                        }
                        ClipData.Item item = data.getItemAt(0);
                        if (item == null) {
                            return;
                        }
                        CharSequence cs = item.getText();
                        if (cs == null) {
                            return;
                        }
                        String strData = cs.toString();
                        if (strData.length() == 0) {
                            return;
                        }
                        if (strData.equals(EMPTY_TEXT)) {
                            return;
                        }
                        if (mApplication.canExit()) {
                            return;
                        }

                        if (!mApplication.getClipBoardChange(strData)) {
                            return;
                        }

                        mApplication.setClipBoardChange(false);
                        mApplication.setLastExternalClipData(strData);
                    }
                }
            };

            ClipboardManager cm = getSystemClipboardManger();
            if (cm == null) {
                return;
            }
            cm.addPrimaryClipChangedListener(clipChangedListener);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the orientation recorded at creation or at the last restore, so the recreated
        // activity compares against the previous configuration.
        outState.putInt("nowRotateState", mRotateState);
    }

    protected void onShowAlertDialog() {
    }

    /**
     * ネットワークダイアログを表示する
     */
    protected void onShowNetDialog() {
    }

    /**
     * Yes/Noダイアログを表示する
     */
    protected void onShowYesNoDialog() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        SelrerexApplication.activityStart(this);

        BusinessChatService spikaManager = ((SelrerexApplication) getApplication()).getSpikaManager();
        if (spikaManager != null) {
            spikaManager.onActivityStart(this);
        }

        // On return to the foreground from Honeycomb on, an unchanged clip (per
        // getClipBoardChange) returns early; a changed one is recorded as external before
        // changeClipData runs. Below Honeycomb, only an empty clip or EMPTY_TEXT stops it.
        if (SelrerexApplication.getActivityVisible() == LifecycleState.RETURNED_TO_FOREGROUND) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                String tempData = getClip();
                if (!mApplication.getClipBoardChange(tempData)) {
                    return;
                } else {
                    mApplication.setClipBoardChange(false);
                    mApplication.setLastExternalClipData(tempData);
                }
            } else {
                String tempData = getClipUnder11();

                if (tempData == null || tempData.length() <= 0) {
                    return;
                }
                if (tempData.equals(EMPTY_TEXT)) {
                    return;
                }
            }
            changeClipData();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // While an APN switch is active and no screen of this app is in front, the original APN is
        // restored.
        if (mApplication.isChangeApn() && !GetConditionFlag()) {
            Log.e("APNDebug",
                    getClass().getSimpleName() + "::out of selrerex.apk");
            mApnManager.RestoreApn();

        }
        SelrerexApplication.activityStop(this);
        BusinessChatService spikaManager = ((SelrerexApplication) getApplication()).getSpikaManager();
        if (spikaManager != null) {
            spikaManager.onActivityStop(this);
        }
    }

    /**
     * パスコード画面から再ログインの中断時に呼ばれる
     */
    protected void pincodeCheckLogin() {
    }

    /**
     * パスコード画面のクローズ処理
     */
    protected void pincodeViewClose() {
        // Reached from the close key's confirmation. screenMode 0 turns off onKeyDown's keypad
        // handling before autoLogout runs internal_onCreate.
        screenMode = 0;
        autoLogout();
    }

    /**
     * キャンセルのアラートを閉じた際に呼ばれる。
     */
    protected void postCanceledDialog() {
    }

    /**
     * 該当する{@code requestId}のAPIの実行が完了した場合に呼ばれる。
     *
     * @param requestId 呼び出しのために指定した値。
     * @param response  APIからのレスポンス
     * @return エラー発生時{code false};そうでなければtrue
     */
    protected boolean postNetAccess(int requestId, ApiResponse response) {
        // Clears the in-progress flag and the stored Cancelable before dispatch. A registered
        // callback decides the result unless the request was cancelled, in which case it gets
        // postNetCanceled and false is returned. Without a callback, a chat response goes to its
        // request listener and true is returned.
        mOnNetAccess = false;
        mCancelable = null;

        NetAccessCallback callback = mNetAccessMap.get(requestId);

        if (callback != null) {
            // キャンセル時はpostNetCanceledを呼ぶ
            if (!mCancel) {
                return callback.postNetAccess(requestId, response);
            } else {
                callback.postNetCanceled(requestId);
                return false;
            }
        }

        // Spikaからきたリクエストの場合
        if (response instanceof BusinessChatResponse) {
            ((BusinessChatResponse) response).getBusinessChatRequestListener().receivedResponseData(
                    (BusinessChatResponse) response);
        }

        return true;
    }

    /**
     * ネットワークアクセスが失敗した場合に呼ばれる。
     *
     * @param requestId 呼び出しのために指定した値。
     */
    protected void postNetAccessError(int requestId) {
        NetAccessCallback callback = mNetAccessMap.get(requestId);

        if (callback != null) {
            callback.postNetAccessError(requestId);
        }
    }

    /**
     * ネットワークアクセスが失敗した場合に呼ばれる。
     *
     * @param requestId 呼び出しのために指定した値。
     * @param request
     */
    protected void postNetAccessError(int requestId, ApiRequest request) {
    }

    public void postNetAlertDialog() {
    }

    protected void postNetCanceled(int requestId) {
        NetAccessCallback callback = mNetAccessMap.get(requestId);

        if (callback != null) {
            callback.postNetCanceled(requestId);
        }
    }

    /**
     * キャンセルされた場合に呼ばれる。
     *
     * @param requestId 呼び出しのために指定した値。
     * @param request
     */
    protected void postNetCanceled(int requestId, ApiRequest request) {
    }

    /**
     * @param errorCode
     */
    protected void processMobileConnectSessionTimeout(String errorCode) {
        // The error screen is found by class name at run time; when that class is absent, the
        // method does nothing.
        Class<?> clazz = null;

        try {
            clazz = Class.forName("com.ntt.mcforgw.ui.AppliConnectErrorHandlingActivity");
            Intent intent = new Intent(this, clazz);
            intent.putExtra(KEY_APPLICONNECT_ERROR_TYPE, APPLICONNECT_ERROR_TYPE_MOBILECONNECT_SESSION_TIMEOUT);
            intent.putExtra(BaseActivity.KEY_MOBILECONNECT_ERROR_CODE, errorCode);
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            return;
        }
    }

    public void processSelrerexSessionTimeoutForAppliConnect() {
        Class<?> clazz = null;

        try {
            clazz = Class.forName("com.ntt.mcforgw.ui.AppliConnectErrorHandlingActivity");
            Intent intent = new Intent(this, clazz);
            intent.putExtra(KEY_APPLICONNECT_ERROR_TYPE, APPLICONNECT_ERROR_TYPE_SELREREX_SESSION_TIMEOUT);
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            return;
        }
    }

    public void putTaskDataToGlobalObject(Map<String, Object> data) {
        mApplication.putTaskDataToGlobalObject(data);
    }

    public Object removeGlobalObject(String key) {
        return mApplication.removeGlobalObject(key);
    }

    Map<String, Object> removeTaskDataFromGlobalObject() {
        return mApplication.removeTaskDataFromGlobalObject();
    }

    protected void resetDataAccessController() {
        mApplication.resetDataAccessController();
    }

    /**
     * Compares the entry with the stored passcode and keeps the failure count as a String global:
     * a match resets it to "0" and a miss increments it. For example, a stored "2" and a wrong
     * entry store "3", which checkLogout then compares with PincodeLogoutMax.
     */
    private boolean authentication() {
        boolean result = false;
        String strLogout = (String) mApplication.getGlobalObject("PincodeErrorCount");
        int iValue = StringUtils.toInt(strLogout, 0);

        // 妥当性チェック
        String strPin = getPincode();

        if (strPin.equals(strPincode)) {
            result = true;
            iValue = 0;
        } else {
            iValue++;
        }

        mApplication.setGlobalObject("PincodeErrorCount",
                Integer.toString(iValue));
        return result;
    }

    /**
     * Uses the top of the visible frame when it is non-zero, otherwise the gap below the frame.
     * For example, displayHeigh 1920 with a frame whose top is 0 and bottom is 1845 gives 75.
     */
    public static int getStatusBarHeight(View v, int displayHeigh) {
        Rect rectStatus = new Rect();
        v.getWindowVisibleDisplayFrame(rectStatus);

        if (rectStatus.top != 0) {
            return rectStatus.top;
        } else {

            return displayHeigh - rectStatus.bottom;
        }

    }

    /**
     * ターミネートする
     */
    protected void terminate() {
        // Clears the session and timers and marks the app as exiting. It then finishes with
        // RESULT_TERMINATE, so each parent BaseActivity finishes in turn from onActivityResult.
        mApplication.clearSession();
        mApplication.setExitApplication(true);
        mApplication.shutdownLogoutTimer();
        mApplication.resetTimeoutOccured();
        mApplication.resetSecurityViolation();
        mApplication.setErrAppList(null);

        setResult(RESULT_TERMINATE, null);
        finish();
    }

    /**
     * TouchID認証後のログイン処理
     */
    public void touchidLogin() {
        // After biometric success, the stored passcode becomes the entry. In login, re-login and
        // lock modes pincodeSize was taken from that passcode's length, so execute runs the mode's
        // action at once.
        strPincode = getPincode();
        execute();
    }

    /**
     * 画面の向きを取得します。
     */
    private int getRotateState() {
        return getResources().getConfiguration().orientation;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getCallback(Fragment fragment, Class<T> callbackType,
                             Serializable id) {
        // Serves only ErrorDialogListener requests. The manager id is derived from the dialog id,
        // and that manager's callback is returned if it is an instance of the requested type;
        // everything else gives null.
        ErrorDialogListener callback = null;

        // 証明書設定参照
        if (callbackType.equals(ErrorDialogListener.class)) {
            String validatorId = CertificateDialogManager.getManagerId(id);
            CertificateDialogManager validator = certificateValidators
                    .get(validatorId);
            if (validator != null) {
                callback = validator.getCallback(id);
            }
        }

        if (callback != null && callbackType.isInstance(callback)) {
            return (T) callback;
        }
        return null;
    }

    /**
     * コンテキストURIを取得します。
     *
     * @return コンテキストURI
     */
    protected String getContextUri() {
        return mApplication.getContextUri();
    }

    /**
     * {@code cls}で指定した型のDataAccessを取得する。<br>
     * {@code cancellable}がtrueの場合キャンセル可能なオブジェクトをメンバに保存しておく。
     * なおメンバに保存する場合、既にあれば置き換わる。
     *
     * @param cls
     * @param cancellable メンバに保存する場合true
     * @return DataAccessオブジェクト
     */
    private Object getDataAccessInstance(Class<?> cls, boolean cancellable) {
        // Objects come from the application's controller. When cancellable is true, a Cancelable
        // instance replaces mCancelable, so doCancel stops only the most recently fetched one.
        Object instance = mApplication.getDataAccessController().getInstance(cls);

        if (cancellable && instance instanceof Cancelable) {
            mCancelable = (Cancelable) instance;
        }
        return instance;
    }

    /**
     * {@code cls}で指定した型のDataAccessを取得する。
     * キャンセル可能なオブジェクトをメンバに保存する。
     *
     * @param cls
     * @return DataAccessオブジェクト
     */
    @SuppressWarnings("unchecked")
    public <T> T getDataAccessInstance(Class<T> cls) {
        return (T) getDataAccessInstance(cls, true);
    }

    /**
     * {@code cls}で指定した型のDataAccessを取得する。
     * キャンセル可能なオブジェクトを保存しない。
     *
     * @param cls
     * @return DataAccessオブジェクト
     */
    public Object getDataAccessInstanceWithoutCancel(Class<?> cls) {
        return getDataAccessInstance(cls, false);
    }

    /**
     * キー{@code key}に対応するグローバルオブジェクトを取得する
     *
     * @param key
     * @return オブジェクト
     */
    public Object getGlobalObject(String key) {
        return mApplication.getGlobalObject(key);
    }

    public Object getGlobalSetting(String key) {
        return mApplication.getGlobalSetting(key);
    }

    public String getInputLengthErrorMessage(ParamKey key) {
        return InputValidator.getLengthErrorMessage(this, key);
    }

    public String getInputLengthErrorTitle() {
        return InputValidator.getLengthErrorTitle(this);
    }

    public String getInputStringErrorMessage(ParamKey key) {
        return InputValidator.getStringErrorMessage(this, key);
    }

    public String getInputStringErrorTitle() {
        return InputValidator.getStringErrorTitle(this);
    }

    public CharClass getInputType(ParamKey key) {
        return InputValidator.getInputType(key);
    }

    /**
     * Re-login classes give PINCODE_MODE_RELOGIN. Login classes and every other class give
     * PINCODE_MODE_LOGIN.
     */
    public int getLoginMode() {
        String className = getClass().getSimpleName().toLowerCase();
        boolean isLogin = false, isRelogin = false;
        // ログイン画面
        if (className.equals("loginuxactivity") || className.equals("nsasloginuxactivity") || className.equals("securematrixloginuxactivity")) {
            isLogin = true;
        }
        // 再ログイン画面
        if (className.equals("reloginuxactivity") ||
                className.equals("nsasreloginactivity") || className.equals("nsasreloginuxactivity") ||
                className.equals("reloginpasslogicactivity") || className.equals("reloginpasslogicuxactivity") ||
                className.equals("reloginsecurematrixactivity")) {
            isRelogin = true;
        }
        if (isLogin) {
            return PINCODE_MODE_LOGIN;
        } else if (isRelogin) {
            return PINCODE_MODE_RELOGIN;
        }
        return PINCODE_MODE_LOGIN;
    }

    /**
     * ログイン時の生体認証モードを取得する。
     *
     * @return 生体認証モード
     */
    protected int getLoginScreenMode() {
        // Starts from STANDARD. With biometrics in use, a vendor device with support gets the
        // vendor mode. Other devices with fingerprint hardware get ENROLLED or NOENROLLED. Without
        // such hardware the result stays STANDARD when isUsedStandard, otherwise PINCODE. Without
        // biometrics it is PINCODE. It never returns NONE.
        int authTochIDScreenMode = AUTHSCREEN_MODE_STANDARD;
        if (touchidUtil.isUsedTouchID()) {
            if (isFujitsuTerminal()) {
                //富士通指紋認証
                if (isHardWareDetectedForFujitsu()) {
                    authTochIDScreenMode = AUTHSCREEN_MODE_FUJITSU;
                } else if (!touchidUtil.isUsedStandard()) {
                    authTochIDScreenMode = AUTHSCREEN_MODE_PINCODE;
                }
            } else if (touchidUtil.isHardWareDetected()) {
                // 本体認証に登録済みか
                if (touchidUtil.isEnrolledTouhcid()) {
                    authTochIDScreenMode = AUTHSCREEN_MODE_TOUCHID_ENROLLED;
                } else {
                    authTochIDScreenMode = AUTHSCREEN_MODE_TOUCHID_NOENROLLED;
                }
            } else if (!touchidUtil.isUsedStandard()) {
                authTochIDScreenMode = AUTHSCREEN_MODE_PINCODE;
            }
        } else {
            authTochIDScreenMode = AUTHSCREEN_MODE_PINCODE;
        }
        Log.d(TAG, "authScreen=" + Integer.toString(authTochIDScreenMode));
        return authTochIDScreenMode;
    }

    /**
     * アプリロック時 生体認証画面の認証種別を取得する.
     *
     * @return 生体認証モード
     */
    protected int getAppLockScreenMode() {
        // Unlike getLoginScreenMode, a shared terminal always gets PINCODE, and missing hardware
        // gives PINCODE whatever isUsedStandard says. So this method never returns NONE or
        // STANDARD.
        int authScreenMode = AUTHSCREEN_MODE_NONE;

        if (!mApplication.isSharedTerminal() && touchidUtil.isUsedTouchID()) {
            //富士通指紋認証の場合
            if (isFujitsuTerminal()) {
                if (isHardWareDetectedForFujitsu()) {
                    authScreenMode = AUTHSCREEN_MODE_FUJITSU;
                } else {
                    authScreenMode = AUTHSCREEN_MODE_PINCODE;
                }
            } else if (touchidUtil.isHardWareDetected()) {
                // 本体認証に登録済みか
                if (touchidUtil.isEnrolledTouhcid()) {
                    authScreenMode = AUTHSCREEN_MODE_TOUCHID_ENROLLED;
                } else {
                    authScreenMode = AUTHSCREEN_MODE_TOUCHID_NOENROLLED;
                }

            } else {
                authScreenMode = AUTHSCREEN_MODE_PINCODE;
            }
        } else {
            authScreenMode = AUTHSCREEN_MODE_PINCODE;
        }
        Log.d(TAG, "authScreen=" + Integer.toString(authScreenMode));
        return authScreenMode;
    }

    /**
     * 端末が富士通端末かを判断.
     *
     * @return true 富士通　false 富士通以外の端末
     */
    public boolean isFujitsuTerminal() {
        // Exact, case-sensitive match on Build.MANUFACTURER.
        if (android.os.Build.MANUFACTURER.equals("FUJITSU")) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 富士通指紋認証をサポートしているか
     *
     * @return 富士通で指紋認証がサポートしている場合true、それ以外はFALSE
     */
    public boolean isHardWareDetectedForFujitsu() {
        return touchidFjtUtli.isFujitsuTouchidSupported();
    }

    /**
     * 保存されたパスコードを取得する
     */
    private String getPincode() {
        return PincodeUtil.getPincode(mAppPrefs, this, mApplication);
    }

    public SelrerexApplication getSelrerexApplication() {
        return mApplication;
    }

    protected LoggingProgressDialog getNetDialog() {
        return mNetDialog;
    }

    public boolean getOnNetAccess() {
        return mOnNetAccess;
    }

    /**
     * ServiceItemから特定のservicenameのプロバイダNoを取得する
     *
     * @param services
     * @param servicename
     * @return
     */
    public int getProviderNo(List<ServiceItem> services, String servicename) {
        ServiceItem tempService = ServiceItemUtil.getServiceItem(services,
                servicename);
        // Returns -1 when no service of that name exists.
        return (tempService == null) ? -1 : tempService.getProviderNo();
    }

    /**
     * ServiceItemから特定のservicenameのプロバイダNoを取得する
     *
     * @param services
     * @param servicename
     * @return
     */
    public int[] getProviderNos(List<ServiceItem> services, String servicename) {

        // Returns null rather than an empty array when nothing matches.
        int[] providerNos = null;
        List<ServiceItem> tempService = ServiceItemUtil.getServiceItems(services, servicename);
        if (tempService == null || tempService.size() == 0) {
            return null;
        }

        providerNos = new int[tempService.size()];
        for (int i = 0; i < tempService.size(); i++) {
            providerNos[i] = tempService.get(i).getProviderNo();
        }
        return providerNos;
    }

    /**
     * パスコードで使用する認証キーを取得します。
     *
     * @return パスコードで使用する認証キーを表すString型データ
     */
    public String getSavedAuthKey() {
        // Falls back to the key stored under AppSharedPref_StoreAuthKey, which runTask writes from
        // an auth-key response. It returns an empty string when neither source has a key.
        String authKey = PincodeUtil.getAuthKey(mAppPrefs, this);

        // 認証キーがなければ保存済みの認証キーを取得する
        if (authKey == null || authKey.length() == 0) {
            authKey = mAppPrefs.getString(getString(StringRes2.AppSharedPref_StoreAuthKey), "");
        }
        return authKey;
    }

    protected boolean getScreenOFFFlag() {
        return mScreenOFFFlag;
    }

    /**
     * セッションID取得
     *
     * @return
     */
    public String getSessionId() {
        return mApplication.getLoginSession();
    }

    /**
     * App連携の通信エラーを表示する画面をstartActivityするメソッド
     *
     * @param htmlData 表示用htmlの文字列
     */
    public void handleMobileConnectError(String htmlData) {
        Class<?> clazz = null;

        try {
            clazz = Class.forName("com.ntt.mcforgw.ui.AppliConnectErrorHandlingActivity");
            Intent intent = new Intent(this, clazz);
            intent.putExtra(KEY_APPLICONNECT_ERROR_TYPE, APPLICONNECT_ERROR_TYPE_MOBILECONNECT_ERROR);
            intent.putExtra(BaseActivity.KEY_HTML_DATA, htmlData);
            startActivity(intent);
            return;
        } catch (ClassNotFoundException e) {
            return;
        }
    }

    /**
     * パスコード画面の初期化をおこないます
     */
    protected void initPincodeView(int mode, int touchidMode) {
        // Replaces the whole content view with the keypad layout, so earlier views leave the
        // window, though references taken beforehand still work. In PINCODE_MODE_INTENT, the mode
        // and auth mode come from the launching intent.
        strPincode = "";
        strConfirmPincode = "";
        if (mode != PINCODE_MODE_INTENT) {
            screenMode = mode;
        } else {
            Intent intent = getIntent();
            screenMode = intent.getIntExtra(PINCODE_MODE, PINCODE_MODE_LOGIN);
            touchidMode = intent.getIntExtra(TOUCHID_MODE, AUTHSCREEN_MODE_NONE);
        }
        // Login modes take the size from the stored passcode, so the dots match its length.
        pincodeSize = getPincodeSize(screenMode);
        setContentView(getLayoutInflater().inflate(LayoutIds.pincode, null));
        pincodeView = (PincodeNumberView) findViewById(IdRes.pincodeNumber);
        pincodeView.setCount(pincodeSize);
        title = (EditText) findViewById(IdRes.editPincodeTitle);
        subTitle = (EditText) findViewById(IdRes.editPincodeSubTitle);
        buttonNext = (Button) findViewById(IdRes.btnNext);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getEditFontPixelSize());
        subTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getEditFontPixelSize());
        pincodeView.setCircleWidth(getEditFontPixelSize());

        String tmpTitle;
        switch (screenMode) {
            case PINCODE_MODE_INSERT:
                tmpTitle = getString(StringRes2.PincodeInsertTitle);
                setTitle(tmpTitle, getString(StringRes2.PincodeInputSubTitle));
                break;
            case PINCODE_MODE_UPDATE:
                tmpTitle = getString(StringRes2.PincodeUpdateTitle);
                setTitle(tmpTitle, getString(StringRes2.PincodeInputSubTitle));
                // The btnNext key shows Cancel in update mode and Close in login modes;
                // pushPincodeStar gives it that effect.
                buttonNext.setText("Cancel");
                break;
            case PINCODE_MODE_LOGIN:
            case PINCODE_MODE_RELOGIN:
            case PINCODE_MODE_APPLILOCK:
                tmpTitle = getString(StringRes2.PincodeTitle);
                setTitle(tmpTitle, getString(StringRes2.PincodeInputSubTitle));
                buttonNext.setText("Close");
                break;
        }
        setupPushNumberButton();

        // 生体認証
        viewTouchID(touchidMode);

        if (touchidMode == AUTHSCREEN_MODE_FUJITSU
                && (screenMode == PINCODE_MODE_LOGIN || screenMode == PINCODE_MODE_RELOGIN)
                && isFujitsuTerminal() && !isHardWareDetectedForFujitsu() && touchidUtil.isUsedStandard()) {
            // 富士通指紋認証をサポートしていない富士通端末で標準認証を使用している場合、
            // ログイン/再ログイン画面ではログアウトする

            String className = getClass().getSimpleName().toLowerCase();
            boolean isLogin = false, isRelogin = false;
            // ログイン画面
            if (className.equals("loginuxactivity") || className.equals("nsasloginuxactivity") || className.equals("securematrixloginuxactivity")) {
                isLogin = true;
            }
            // 再ログイン画面
            if (className.equals("reloginuxactivity") ||
                    className.equals("nsasreloginactivity") || className.equals("nsasreloginuxactivity") ||
                    className.equals("reloginpasslogicactivity") || className.equals("reloginpasslogicuxactivity") ||
                    className.equals("reloginsecurematrixactivity")) {
                isRelogin = true;
            }

            if (isLogin || isRelogin) {
                standardAuthLogout();
                return;
            }
        } else {
            boolean needPopConfirmDialog = false;
            String errmsg = "";

            // Otherwise, a pending timeout or a list violation shows a notice. Its OK either
            // closes all screens, when the app can exit, or returns to the top screen with
            // CLEAR_TOP, and then finishes this one. Only one list message is chosen: running
            // whitelist first, then whitelist, then blacklist, each listing errAppList one name
            // per line.
            if (mApplication.isTimeoutOccured()) {
                // タイムアウト発生時
                errmsg = getString(StringRes2.Login_AutoLogoutMessage);
                needPopConfirmDialog = true;
            } else {
                // ホワイトリスト、ブラックリストの判定
                WhiteBlackListChecker whiteBlackListChecker = mApplication.getWhiteBlackListUtil();
                if (whiteBlackListChecker != null) {
                    // 画面に表示する起動が許可されていないアプリ名リスト
                    List<String> errAppList = mApplication.getErrAppList();
                    List<String> errRunningWhiteList = whiteBlackListChecker.getErrRunningWhiteList();
                    List<String> errWhiteList = whiteBlackListChecker.getErrWhiteList();
                    List<String> errBlackList = whiteBlackListChecker.getErrBlackList();

                    if (errRunningWhiteList.size() > 0 && errAppList != null) {
                        needPopConfirmDialog = true;
                        errmsg = String.format(
                                getString(StringRes2.Login_AlertRunningWhiteList),
                                StringUtils.join(errAppList.toArray(new String[errAppList
                                        .size()]), "\n"));
                    } else if (errWhiteList.size() > 0 && errAppList != null) {
                        needPopConfirmDialog = true;
                        errmsg = String.format(
                                getString(StringRes2.Login_AlertWhiteList),
                                StringUtils.join(errAppList.toArray(new String[errAppList
                                        .size()]), "\n"));
                    } else if (errBlackList.size() > 0 && errAppList != null) {
                        // ブラックリストにあるアプリが入っていた場合
                        needPopConfirmDialog = true;
                        errmsg = String.format(
                                getString(StringRes2.Login_AlertBlackList),
                                StringUtils.join(errAppList.toArray(new String[errAppList
                                        .size()]), "\n"));
                    }
                }
            }
            if (needPopConfirmDialog) {
                final String logoutTitle = getString(StringRes2.YesNo_NoticeTitle);
                AlertCallback callback = new AlertCallback() {
                    @Override
                    public void perform() {
                        if (mApplication.canExit()) {
                            EntryActivity.finishOtherActivity();
                        } else {
                            Intent intent = null;
                            Class<?> clazz = mApplication
                                    .dispatchActivity(ActivityScreen.TOP_ACTIVITY);

                            intent = new Intent(BaseActivity.this, clazz);
                            intent.putExtra(LAUNCH_FROM_ENTRY, true);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }

                        finish();
                    }
                };

                dismissNetDialog();
                showAlert(logoutTitle, errmsg, callback);
            }

        }


    }

    /**
     * Hook that autoLogout runs to rebuild the screen; empty here.
     */
    protected void internal_onCreate() {

    }

    /**
     * AppliConnectが利用可能か？
     *
     * @return
     */
    public boolean isAppliConnect() {
        return mApplication.isAppliConnect();
    }

    /**
     * デバッグモードか？
     *
     * @return
     */
    public boolean isDebugMode() {
        return mDebugMode;
    }

    /**
     * ガラホかを判定します。
     */
    public boolean isGalaho() {
        return mApplication.isGalaho();
    }


    protected boolean isInvalidPincode() {
        return invalidPincodeFlg;
    }

    /**
     * 現在のスレッドがlooperスレッドかを判定する
     *
     * @return
     */
    protected boolean isLooperThread() {
        // Compares threads rather than loopers: true only on the main thread.
        return Thread.currentThread().equals(getMainLooper().getThread());
    }

    /**
     * True when the stored passcode length differs from the PincodeSize preference, for example
     * size 4 with a stored 6-digit code. False when either length is zero or missing.
     */
    protected boolean isPincodeChange() {

        String strPincode = getPincode();

        // PINコードが未設定
        if (StringUtils.isEmpty(strPincode)) {
            return false;
        }
        int preSize = mAppPrefs.getInt("PincodeSize", 0);
        int currentSize = strPincode.length();
        if (preSize <= 0 || currentSize <= 0 || preSize == currentSize) {
            return false;
        }
        return true;
    }

    /**
     * Consumes the rotate timer flag when a rotation is pending; mRotateFlag itself is left for
     * onResume to clear.
     */
    protected boolean isRotated() {
        if (mRotateFlag && SelrerexApplication.getRotateTimerFlag()) {
            SelrerexApplication.setmRotateTimerFlag(false);
            return true;
        }
        return false;
    }

    public boolean isTablet() {
        // Only the XLARGE size class counts; LARGE screens return false.
        return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    /**
     * Does nothing without a callback. After moving the shortcut, URL and context-URI preferences
     * to the new ids, it clears the cancel flag, resets the data access controller and runs the
     * callback 100 ms later on mHandler.
     */
    protected void migrate(String oldSsoId, String newSsoId,
                           String oldContextUri, final SimpleCallback callback) {
        if (callback == null) return;

        PrefMigrator.migrateShortcut(mAppPrefs, oldSsoId, newSsoId,
                oldContextUri, mApplication.getContextUri());
        PrefMigrator.migrateURLInfo(
                mAppPrefs,
                this,
                mApplication,
                oldSsoId,
                newSsoId,
                oldContextUri);
        PrefMigrator.migrateContextUri(mAppPrefs, this, oldContextUri);

        mCancel = false;
        resetDataAccessController();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.perform();
            }
        }, 100);
    }

    protected void onCallDialog(Intent param) {
        // Ignored while paused. A positive "sound" extra is played as a resource id and released
        // on completion. The alert uses the title and message extras, which are empty when absent.
        if (!isActive)
            return;

        int soundId = param.getIntExtra("sound", 0);
        if (soundId > 0) {
            MediaPlayer player = MediaPlayer.create(this, soundId);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            player.start();
        }

        showAlert(getTitle(param), getMessage(param), new AlertCallback() {
            @Override
            public void perform() {
            }
        });
        return;
    }

    /**
     * パスコードでのログイン時、設定データを保存するかを指定する
     *
     * @param setting trueの場合は保存しないモードに、falseの場合はデフォルトの保存するモード
     */
    protected void setSkipSettingPrefData(boolean setting) {

    }

    /**
     * Shows and wires the dialer button when the feature is enabled, and hides it otherwise. A
     * missing view is returned as null, untouched.
     */
    protected View setupDialerButton(int id) {
        long start = PerfTimer.start();
        View dialerButton = findViewById(id);
        if (mApplication.isDialerFeatureEnable() && dialerButton != null) {
            dialerButton.setVisibility(View.VISIBLE);
            dialerButton.setOnClickListener(dialerClickListner());
        } else if (dialerButton != null) {
            dialerButton.setVisibility(View.GONE);
        }
        PerfTimer.end(start);
        return dialerButton;
    }

    protected final void setInstanceDataName() {
        setInstanceDataName(this.getClass().getSimpleName());
    }

    protected final void setInstanceDataName(String name) {
        mInstanceDataKey = name;
    }

    protected void setInvalidPincode(boolean flag) {
        invalidPincodeFlg = flag;
    }

    protected void setScreenOFFFlag(boolean flag) {
        BaseActivity.mScreenOFFFlag = flag;
    }

    /**
     * Sizes each keypad button as a square of getContentSize pixels and gives all of them the same
     * listener. Every id in the array must exist in the inflated layout, or getLayoutParams is
     * called on null.
     */
    private void setupPushNumberButton() {
        long start = PerfTimer.start();
        for (int id : PincodeActivity.numberPushButton) {
            int buttonSize = getContentSize();
            View button = findViewById(id);
            ViewGroup.LayoutParams params = button.getLayoutParams();
            params.width = buttonSize;
            params.height = buttonSize;
            button.setLayoutParams(params);
            button.setOnClickListener(pushNumberButtonClickListner);
        }
        PerfTimer.end(start);
    }

    /**
     * Shows the mismatch subtitle and shakes the dots 25 px left for 80 ms, repeated 4 times.
     * onAnimationRepeat raises shakeCount; at the end, below 4 keeps the mismatch text, and 4 or
     * more resets the count and restores the input prompt. For example, 4 repeats from a zero
     * count restore the prompt.
     */
    public void shakeAnimation(final String strMessage) {
        setTitle(strMessage, getString(StringRes2.PincodeNotMatchTitle));

        View view = findViewById(IdRes.pincodeNumber);
        TranslateAnimation shake = new TranslateAnimation(0, -25, 0, 0);
        shake.setDuration(80);
        shake.setRepeatCount(4);
        shake.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
                shakeCount++;
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                if (shakeCount < 4) {
                    setTitle(strMessage, getString(StringRes2.PincodeNotMatchTitle));
                } else {
                    shakeCount = 0;
                    setTitle(strMessage, getString(StringRes2.PincodeInputSubTitle));
                }
            }
        });
        view.startAnimation(shake);
    }

    /**
     * アラートを表示する
     *
     * @param title
     * @param message
     */
    public void showAlert(int title, int message) {
        AlertCallback callback = null;
        showAlert(getString(title), getString(message), callback);
    }

    public void showAlert(String title, String message) {
        showAlert(title, message, null);
    }

    /**
     * Always posted, so it returns before the dialog exists and may be called from any thread.
     */
    public void showAlert(final String title, final String message,
                          final AlertCallback callback) {
        mHandler.post(new Runnable() {
            public void run() {
                showAlertInternal(title, message, callback);
            }
        });
    }

    public void showAlertInternal(String title, String message,
                                  final AlertCallback callback) {
        // The dialog is created once per activity and reused. Each call overwrites the title,
        // message and button listener, so a still-open alert's callback is replaced.
        if (mAlertDialog == null) {
            mAlertDialog = new Dialog(this);
            mAlertDialog.setContentView(LayoutIds.alert);
        }

        mAlertDialog.setTitle(title);
        mAlertDialog.setCancelable(false);
        ((TextView) mAlertDialog.findViewById(IdRes.Alert_Message))
                .setText(message);
        Button btn = (Button) mAlertDialog.findViewById(IdRes.Alert_ConfirmBtn);
        btn.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                if (callback != null) {
                    callback.perform();
                }

                BaseActivity.this.onDismissAlertDialog();
            }
        });

        // While the activity is finishing, the dialog is updated but not shown.
        if (!isFinishing()) {
            onShowAlertDialog();
            mAlertDialog.show();
            btn.requestFocus();
        }
    }

    /**
     * UIスレッドでアラートを表示する。
     *
     * @param title    タイトル
     * @param message  メッセージ
     * @param callback ダイアログのOK押下時にコールバック
     */
    public void showAlertOnUiThread(final String title, final String message,
                                    final AlertCallback callback) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showAlertInternal(title, message, callback);
            }
        });
    }

    /**
     * 認証方式変更のアラートを表示する。
     *
     * @param title   タイトル
     * @param message API送信結果のメッセージ
     */
    protected void showAuthMethodChangedAlert(String title, String message) {
    }

    /**
     * 証明書エラーダイアログを表示する
     *
     * @param hostname サーバーホスト名
     * @param error
     * @param id
     * @param callback
     */
    public void showCertificateDialog(String hostname, SSLException error,
                                      String id, final ResultCallback<ResponseChoice> callback) {

        // When the error came from the socket factory, the app switches to Java sockets. If no
        // certificate was obtained, the method then returns without showing anything or calling
        // the callback.
        SslErrorInfo errorInfo = CertificateDialogManager.createErrorInfo(
                hostname, error);


        if (errorInfo != null && errorInfo.isSocketFactoryError) {
            // Javaのソケットを使用する
            mApplication.setUseJavaSecureSocket(true);

            if (errorInfo.certificate == null) {
                // サーバ証明書が取得できなかったケース
                Log.d(TAG, "ignore null certificate");
                return;
            }
        }

        final CertificateDialogManager validator = certificateValidators.get(id);
        // For ignorable errors with a reserved dialog key, the progress dialog is dismissed and
        // the confirmation fragment is shown on the main thread; without a key nothing is shown.
        // Other errors show an alert built from the most important error, and its OK calls the
        // callback with null.
        if (validator != null && validator.isIgnorable(errorInfo)) {
            final String dialogKey = validator
                    .reserveConfirmDialog(errorInfo, callback);
            if (dialogKey != null) {
                Runnable showAction = new Runnable() {
                    @Override
                    public void run() {
                        dismissNetDialog();
                        validator.createConfirmDialogFragment(dialogKey).show(getSupportFragmentManager(), "fragmentId_" + "Certificate");
                    }
                };
                mHandler.post(showAction);
                return;
            }
        } else {
            EnumSet<CertificateError> errors = errorInfo.errors;
            CertificateError errorId = CertificateError.getMostImportant(errors);
            AlertCallback alertCallback = new AlertCallback() {
                @Override
                public void perform() {
                    if (callback != null) {
                        callback.callback(null);
                    }
                }
            };
            showAlert(getString(StringRes2.Certificate_Alert_Title),
                    SslErrorHelper.createErrorMessage(getResources(), errorInfo.getCertificateInfo(), errorId), alertCallback);
        }
    }

    /**
     * サービス利用不可のアラートを表示する
     *
     * @param title
     * @param message
     */
    protected void showSelrerexUnavailableAlert(String title, String message) {

        showNetAlert(title, message);

    }

    public void showNetDialog() {
        showNetDialog(getString(StringRes2.NetDialog_NetTitle));
    }

    public void showNetDialog(String message) {
        showNetDialog(getString(StringRes2.NetDialog_NetTitle), message, true);
    }

    public void showNetDialog(String title, String message) {
        showNetDialog(title, message, true);
    }

    /**
     * At most one network dialog exists at a time. The existing-dialog check runs on the calling
     * thread, before any post.
     */
    public void showNetDialog(final String title, final String message,
                              final boolean cancelable) {
        if (mNetDialog != null)
            return;

        if (isLooperThread()) {
            showNetDialogInternal(title, message, cancelable);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showNetDialogInternal(title, message, cancelable);
                }
            });
        }
    }

    /**
     * ネットワークダイアログを表示する内部処理部
     */
    final void showNetDialogInternal(String title, String message, boolean cancelable) {
        // A cancelable dialog's button runs onNetDialogCancelClicked. A BadTokenException from a
        // window that is already gone is ignored, and mNetDialog stays set until dismissNetDialog
        // clears it.
        mNetDialog = DialogFactory.createNetDialog(this, title, message);
        if (cancelable) {
            String label = getString(StringRes2.NetDialog_CancelLabel);
            mNetDialog.setButton(label, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onNetDialogCancelClicked();
                }
            });
        }
        mNetDialog.setMessage(message);
        onShowNetDialog();
        try {
            mNetDialog.show();
        } catch (WindowManager.BadTokenException e) {
            // ウィンドウが既に無効な場合は表示しない
        }
    }

    protected void showReLogin(String title, String message) {
    }

    /**
     * {@code message}にて指定されたメッセージを一定期間表示する。
     *
     * @param message     　表示したいテキスト
     * @param toastlength 表示期間
     */
    protected void showToast(String message, int toastlength) {
        Toast toast = Toast.makeText(getApplicationContext(), message, toastlength);
        toast.show();
    }

    /**
     * チェックボックス付きYes/Noダイアログを表示する
     *
     * @param title
     * @param message
     * @param callback
     */
    public void showYesNoCheckDialog(String title, String message,
                                     final YesNoCallback callback) {
        // Shown directly, so it must be called on the main thread.
        createYesNoCheckDialog(title, message, null, null, callback).show();
    }

    /**
     * Yes/Noダイアログを表示する
     *
     * @param title
     * @param message
     * @param labelYes 「はい」に表示するテキスト
     * @param labelNo  「いいえ」に表示するテキスト
     * @param listener
     */
    public void showYesNoDialog(final String title, final String message, final String labelYes,
                                final String labelNo, final YesNoListener listener) {
        // Always posted to mHandler, so the listener is bound when the dialog is built on the main
        // thread.
        mHandler.post(new Runnable() {
            public void run() {
                showYesNoDialogInternal(title, message, labelYes, labelNo, listener);
            }
        });
    }

    /**
     * Yes/Noダイアログを表示する（タイトルはデフォルトのもの)。
     *
     * @param labelYes 「はい」に表示するテキスト
     * @param labelNo  「いいえ」に表示するテキスト
     * @param listener
     */
    public void showYesNoDialog(String message, String labelYes,
                                String labelNo, final YesNoListener listener) {
        showYesNoDialog(getString(StringRes2.YesNo_NoticeTitle), message, labelYes,
                labelNo, listener);
    }

    /**
     * Yes/Noダイアログを表示する
     *
     * @param title
     * @param message
     * @param listener
     */
    public void showYesNoDialog(String title, String message,
                                final YesNoListener listener) {
        showYesNoDialog(title, message, null, null, listener);
    }

    /**
     * Yes/Noダイアログを表示する（タイトルはデフォルトのもの)。
     *
     * @param listener
     */
    public void showYesNoDialog(String message, final YesNoListener listener) {
        showYesNoDialog(message, null, null, listener);
    }

    /**
     * メインUIのスレッドでダイアログを表示する。
     *
     * @param title
     * @param message
     * @param labelYes 「はい」に表示するテキスト
     * @param labelNo  「いいえ」に表示するテキスト
     * @param listener
     */
    public void showYesNoDialogInternal(String title, String message,
                                        String labelYes, String labelNo, final YesNoListener listener) {
        // Must run on the main thread; onShowYesNoDialog runs before show.
        Dialog dialog = createYesNoDialog(title, message, labelYes, labelNo,
                listener);
        onShowYesNoDialog();
        dialog.show();
    }

    /**
     * Yes/Noダイアログを表示する
     *
     * @param title
     * @param message
     * @param listener
     */
    public void showYesNoDialogInternal(String title, String message,
                                        final YesNoListener listener) {
        showYesNoDialogInternal(title, message, null, null, listener);
    }

    /**
     * Yes/Noダイアログを表示する
     *
     * @param title
     * @param message
     */
    public void showYesNoDialogOnUiThread(final String title,
                                          final String message, final YesNoListener listener) {
        // runOnUiThread runs showYesNoDialog, which posts again, so the dialog appears on a later
        // turn of the main loop.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showYesNoDialog(title, message, listener);
            }
        });
    }

    /**
     * Commits TOPBUTTON "ON" first. In re-login mode it then calls pincodeCheckLogin and finishes;
     * in other modes it resets the failure count to "0" and runs autoLogout.
     */
    public void standardAuthLogout() {
        SharedPreferences.Editor editor = mAppPrefs.edit();
        editor.putString("TOPBUTTON", "ON");
        editor.commit();
        if (screenMode == PINCODE_MODE_RELOGIN) {

            screenMode = 0;
            pincodeCheckLogin();
            finish();
        } else {
            screenMode = 0;
            setGlobalObject("PincodeErrorCount", Integer.toString(0));
            autoLogout();
        }
    }

    /**
     * Slides the view left by its measured width over 350 ms. fillAfter is not set, so the view
     * returns to its place when the animation ends.
     */
    public void startChangeAnimation(View view) {
        TranslateAnimation shake = new TranslateAnimation(0, -view.getMeasuredWidth(), 0, 0);
        shake.setDuration(350);
        view.startAnimation(shake);
    }

    /**
     * 認証方式毎に異なるログイン画面をstartActivityするメソッド
     */
    protected void startLoginActivity() {
        // Chooses the login screen from the stored auth method. Two methods record an
        // authenticated type, 2 or 4, before using the dispatched login class. A method not listed
        // starts the first-login screen without the CLEAR_TOP and NEW_TASK flags the other cases
        // get.
        Intent intent = null;

        AuthMethod authMethod = AuthMethod.fromValue(
                mAppPrefs.getString(
                        getString(StringRes2.AppSharedPref_AuthMethod), ""));

        SelrerexApplication selrerexApplication = (SelrerexApplication) getApplication();

        Class<?> loginClazz = selrerexApplication.dispatchActivity(ActivityScreen.LOGIN_ACTIVITY);

        switch (authMethod) {
            case STANDARD:
                intent = selrerexApplication.createIntent(this, ActivityScreen.LOGIN_ACTIVITY);
                break;
            case NSAS:
                intent = selrerexApplication.createIntent(this, ActivityScreen.NSAS_ACTIVITY);
                break;
            case VPNSSO:
                intent = new Intent(this, VPNSSOLoginActivity.class);
                break;
            case SECUREMATRIX:
                intent = new Intent(this, getSelrerexApplication().dispatchActivity(ActivityScreen.SECURE_MATRIX_LOGIN_ACTIVITY));
                break;
            case PASSLOGIC:
                mApplication.setAuthTypeAuthenticated(2);
                intent = new Intent(this, loginClazz);
                break;
            case PASSLOGICENTERPRISE:
                mApplication.setAuthTypeAuthenticated(4);
                intent = new Intent(this, loginClazz);
                break;
            case WEB:
                intent = selrerexApplication.createIntent(this, ActivityScreen.FIRST_LOGIN_ACTIVITY);
                break;
            default:
                Class<?> firstClazz = selrerexApplication.dispatchActivity(ActivityScreen.FIRST_LOGIN_ACTIVITY);
                intent = new Intent(this, firstClazz);
                startActivity(intent);
                return;
        }

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 非同期でネットワークアクセスを実行する。
     *
     * @param requestId 呼び出しのために指定する値。
     *                  {@link #postNetAccess(int, ApiResponse)}のときに使用される。
     * @param request   通信に利用するパラメータ
     */
    public final void startNetAccess(int requestId, ApiRequest request) {
        startNetAccess(requestId, request, false);
    }

    /**
     * 非同期でネットワークアクセスを実行する。
     *
     * @param requestId      呼び出しのために指定する値。
     *                       {@link #postNetAccess(int, ApiResponse)}のときに使用される。
     * @param request        通信に利用するパラメータ
     * @param bChangeApnSkip 回線切替を行わない場合true
     */
    protected final void startNetAccess(

            final int requestId, final ApiRequest request, boolean bChangeApnSkip) {
        final int priority;

        long start = PerfTimer.start();
        // A request already in flight is only logged. The new one still starts and replaces
        // mFuture, so doCancel then reaches only the latest.
        if (mOnNetAccess) {
            PerfTimer.debug("mOnNetAccess is true");
        }

        // 回線切替が必要な場合は回線切替後に通信する
        if (mApplication.isChangeApn() && !bChangeApnSkip) {
            PerfTimer.debug("bChangeApnSkip is false");
            // When an APN switch is needed, the request goes to the switcher with the current
            // dialog and nothing else here runs; passing bChangeApnSkip true bypasses this.
            mApnManager.StartChangeApn(requestId, request, mNetDialog);
            return;
        }

        mCancel = false;
        mOnNetAccess = true;

        Runnable worker = new BaseActivityNetAccessRunnable(this, requestId, request);

        mFuture = new FutureTask<>(worker, STATUS_NET_ACCESS_WITH_CALLBACK);

        // Priority selects the application's executor: 5 for a null request, otherwise the
        // request's own value. For example, a chat request with request_priority 1 runs on
        // getExecutorService(1).
        if (request == null) {
            priority = 5;
        } else {
            priority = request.getPriority();
        }

        mApplication.getExecutorService(priority).execute(mFuture);

        PerfTimer.end(start);
    }

    /**
     * ホワイト/ブラックリスト制御に使うアプリ情報を更新する
     */
    protected void updateApplicationInfo() {
        // Works only when white/black listing is on. It records running services and installed
        // apps. Labels are collected only when apps were found and at least one list has packages:
        // lower-cased app labels, and the labels of apps with a running service.
        WhiteBlackListChecker whiteBlackListChecker = mApplication.getWhiteBlackListUtil();
        if (whiteBlackListChecker == null || !whiteBlackListChecker.isWhiteBlackList()) {
            return;
        }

        // ホワイト/ブラックアプリチェック
        whiteBlackListChecker.setWorkingServiceList(getWorkingServiceList());
        List<ApplicationInfo> installedApplications = getInstalledApplications();
        whiteBlackListChecker.setInstalledApplications(installedApplications);

        if (installedApplications == null || installedApplications.size() == 0) {
            return;
        }

        if (!whiteBlackListChecker.isExistWhiteListPackages() && !whiteBlackListChecker.isExistBlackListPackages()) {
            return;
        }

        // アプリラベル、作業中タスクを設定
        whiteBlackListChecker.setApplicationLabels(getApplicationLabels());
        whiteBlackListChecker.setTaskLabels(getTaskLabels());
    }

    /**
     * ネットワークダイアログのメッセージを変更する
     *
     * @param message
     */
    public void updateNetDialogMessage(final String message) {
        if (isLooperThread()) {
            updateNetDialogMessageInternal(message);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateNetDialogMessageInternal(message);
                }
            });
        }
    }

    /**
     * ネットワークダイアログのタイトルとメッセージを変更する
     *
     * @param title
     * @param message
     */
    public void updateNetDialogMessage(final String title, final String message) {
        if (isLooperThread()) {
            updateNetDialogMessageInternal(title, message);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateNetDialogMessageInternal(title, message);
                }
            });
        }
    }

    /**
     * ネットワークダイアログのメッセージを更新する。未表示の場合は表示する
     *
     * @param message
     */
    final void updateNetDialogMessageInternal(final String message) {
        // Creates the dialog with the default title when none is showing. The two-argument version
        // below only updates an existing dialog.
        if (mNetDialog != null) {
            mNetDialog.setMessage(message);
        } else {
            showNetDialog(message);
        }
    }

    /**
     * ネットワークダイアログのタイトルとメッセージを更新する
     *
     * @param title
     * @param message
     */
    final void updateNetDialogMessageInternal(final String title,
                                              final String message) {
        if (mNetDialog != null) {
            mNetDialog.setTitle(title);
            mNetDialog.setMessage(message);
        }
    }

    /**
     * Starts biometric authentication on the keypad screen unless a chat call is active. The
     * failure count is reset before the mode checks, even when the mode needs no biometrics.
     * Vendor devices launch their activity for a result; others call touchidUtil with whether
     * fingerprints are enrolled.
     */
    public void viewTouchID(int isTouchID) {
        Log.d(TAG, "viewTouchID()");
        // ビジネスチャット着信中は生体認証を表示しない
        if (((SelrerexApplication) getApplication()).getSpikaManager().isBusinessChatIncomingCallInCallAnywhereMode()) {
            return;
        }

        // エラーカウントをリセットする
        mApplication.setGlobalObject("PincodeErrorCount", Integer.toString(0));

        //本体認証未使用
        if (isTouchID == AUTHSCREEN_MODE_NONE || isTouchID == AUTHSCREEN_MODE_STANDARD) {
            return;
        }

        //パスコードのみ
        if (isTouchID == AUTHSCREEN_MODE_PINCODE) {
            return;
        }

        if (pincodeView == null) {
            return;
        }


        //富士通指紋認証
        if (isTouchID == AUTHSCREEN_MODE_FUJITSU) {
            touchidFjtUtli.onFujitsuTerminalActivity(REQUEST_CODE_PINCODE_TOUCHID_FUJITSU);

        } else {
            touchidUtil.onNormalTerminalActivity(isTouchID == AUTHSCREEN_MODE_TOUCHID_ENROLLED);
        }

    }

    /**
     * Lower-cased labels of the installed apps already stored in the checker by
     * updateApplicationInfo.
     */
    private ArrayList<String> getApplicationLabels() {
        WhiteBlackListChecker whiteBlackListChecker = mApplication.getWhiteBlackListUtil();
        final PackageManager pm = getPackageManager();

        ArrayList<String> applicationLabels = new ArrayList<String>();
        List<ApplicationInfo> packages = whiteBlackListChecker.getInstalledApplications();
        // インストール済みアプリケーション名を取得
        for (ApplicationInfo packageInfo : packages) {
            String appName = (String) pm.getApplicationLabel(packageInfo);
            applicationLabels.add(appName.toLowerCase());
        }
        return applicationLabels;
    }

    /**
     * Keypad button edge in pixels: one sixth of the height left after the toolbar and one font
     * size, minus 10.
     */
    private int getContentSize() {
        Display disp = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        AndroidDeviceHelper.Dimension dp = AndroidDeviceHelper.getDisplaySize(disp);
        int y = dp.y;
        int toolBarSize = AndroidDeviceHelper.getDpiXPixel(
                getResources().getDisplayMetrics(), TOOLBAR_SIZE);
        // For example, y 1920, toolBarSize 30 and a font of 63 give (1920 - 93) / 6 = 304 in
        // integer division, and 294 is returned.
        int buttonSize = (y - (toolBarSize + getEditFontPixelSize())) / ROW_PARTITION_COUNT;
        return buttonSize - 10;
    }

    @TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB)
    final String getClip() {
        ClipboardManager cm = getSystemClipboardManger();
        if (cm == null) {
            return null;
        }
        if (!cm.hasPrimaryClip()) {
            return null;
        }
        ClipData data = cm.getPrimaryClip();
        if (data == null) {
            return null;
        }
        if (data.getItemCount() <= 0) {
            return null;
        }
        ClipData.Item item = data.getItemAt(0);
        if (item == null) {
            return null;
        }
        CharSequence cs = item.getText();
        if (cs == null) {
            return null;
        }
        return cs.toString();
    }

    /**
     * Reports a missing service to changeCopyAndPasteSettingsIfErrorOccurred. A service with no
     * text returns null and reports true, which changes nothing.
     */
    private String getClipUnder11() {
        @SuppressWarnings("deprecation")
        android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            CharSequence tmp = clipboard.getText();
            if (tmp != null) {
                return tmp.toString();
            }
        }
        changeCopyAndPasteSettingsIfErrorOccurred(clipboard != null);
        return null;
    }

    /**
     * Caches the service. The error handling runs only while the cache is empty, so a null service
     * is fetched and reported again on every call.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private ClipboardManager getSystemClipboardManger() {
        if (mClipboard == null) {
            mClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            changeCopyAndPasteSettingsIfErrorOccurred(mClipboard != null);
        }
        return mClipboard;
    }

    /**
     * One fifth of a sixth of the height below the toolbar. For example, y 1920 and toolBarSize 30
     * give 1890 / 6 = 315, and 315 × 0.2 gives 63 pixels.
     */
    private int getEditFontPixelSize() {
        Display disp = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        AndroidDeviceHelper.Dimension dp = AndroidDeviceHelper.getDisplaySize(disp);
        int y = dp.y;
        int toolBarSize =
                AndroidDeviceHelper.getDpiXPixel(getResources().getDisplayMetrics(), TOOLBAR_SIZE);
        int buttonSize = (y - toolBarSize) / ROW_PARTITION_COUNT;
        return (int) (buttonSize * 0.2);
    }

    private List<ApplicationInfo> getInstalledApplications() {
        // 全アプリ情報取得
        final PackageManager pm = getPackageManager();
        List<ApplicationInfo> packages = pm
                .getInstalledApplications(PackageManager.GET_META_DATA);
        return packages;
    }

    private String getMessage(Intent intent) {
        String param = intent.getStringExtra("message");
        return (param == null) ? "" : param;
    }

    /**
     * Registration and update use the PincodeSize preference (default 4). Login modes use the
     * stored passcode's length and fall back to the preference. Any other mode gives 4. For
     * example, a stored six-digit code in login mode gives 6.
     */
    private int getPincodeSize(int screenMode) {
        switch (screenMode) {
            case PINCODE_MODE_INSERT:
            case PINCODE_MODE_UPDATE:
                break;
            case PINCODE_MODE_RELOGIN:
            case PINCODE_MODE_LOGIN:
            case PINCODE_MODE_APPLILOCK:
                String strPincode = getPincode();
                if (!StringUtils.isEmpty(strPincode)) {
                    return strPincode.length();
                }
                break;
            default:
                return 4;
        }
        return mAppPrefs.getInt("PincodeSize", 4);
    }

    /**
     * Lower-cased labels of installed apps whose lower-cased package name appears in the working
     * service list.
     */
    private ArrayList<String> getTaskLabels() {

        WhiteBlackListChecker whiteBlackListChecker = mApplication.getWhiteBlackListUtil();
        final PackageManager pm = getPackageManager();

        // 起動タスクラベルリストを生成
        ArrayList<String> taskLabels = new ArrayList<String>();
        List<ApplicationInfo> packages = whiteBlackListChecker.getInstalledApplications();

        for (ApplicationInfo packageInfo : packages) {
            String appName = (String) pm.getApplicationLabel(packageInfo);
            appName = appName.toLowerCase();
            List<String> workingServiceList = whiteBlackListChecker.getWorkingServiceList();
            // サービス（作業中タスク）のチェック
            if (workingServiceList.contains(packageInfo.packageName.toLowerCase())) {
                taskLabels.add(appName);
            }
        }

        return taskLabels;
    }

    /**
     * タイトルを取得する
     *
     * @param intent
     * @return
     */
    private String getTitle(Intent intent) {
        String param = intent.getStringExtra("title");
        return (param == null) ? "" : param;
    }

    /**
     * Lists running service process names without duplicates. A name such as
     * "com.example.app:sync" also adds the part before the colon, so a lookup by package name
     * matches.
     */
    private List<String> getWorkingServiceList() {
        final ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningServiceInfos = activityManager
                .getRunningServices(Integer.MAX_VALUE);

        java.util.ArrayList<String> resultList = new java.util.ArrayList<String>();

        for (int i = 0; i < runningServiceInfos.size(); i++) {
            String processName = runningServiceInfos.get(i).process;

            // 「:」で区切られたプロセス名は先頭部分も追加する
            String packageNames[] = processName.split(":", 0);
            if (packageNames.length > 1) {
                if (!resultList.contains(packageNames[0])) {
                    resultList.add(packageNames[0]);
                }
            }

            if (!resultList.contains(processName)) {
                resultList.add(processName);
            }
        }

        return resultList;
    }

    /**
     * Only the passcode screen consumes the one-shot flag, and doing so finishes that screen.
     */
    private boolean isAppLockReturnSetting() {
        String className = getClass().getSimpleName().toLowerCase();
        // パスコード画面
        if (className.equals("pincodeactivity")) {
            String flg = (String) mApplication
                    .getGlobalObject("PincodeTouchidReturnSetting");
            if ("1".equals(flg)) {
                // 本体認証設定結果は１回のみ有効のためnullを設定
                mApplication.setGlobalObject("PincodeTouchidReturnSetting", null);
                finish();
                return true;
            }
        }
        return false;
    }

    /**
     * Vendor devices rely only on the vendor support check.
     */
    private boolean isHardWareDetectedTouchID() {
        if (isFujitsuTerminal()) {
            return isHardWareDetectedForFujitsu();
        }
        return touchidUtil.isHardWareDetected();
    }

    /**
     * ログイン処理
     */
    private void login() {
        // On a match, the saved user id, password and auth key go into the form fields captured in
        // onResume; missing fields are just logged. Saving of settings is suppressed, and
        // onClickLoginButton in the subclass performs the login.
        if (authentication()) {
            // ログイン処理
            if (pincodeLoginId != null) {
                pincodeLoginId.setText(PincodeUtil.getUserId(mAppPrefs, this));
            } else {
                Log.d("", "pincodeLoginId:" + pincodeLoginId);
            }
            if (pincodePassword != null) {
                pincodePassword
                        .setText(PincodeUtil.getPassword(mAppPrefs, this));
            } else {
                Log.d("", "pincodePassword:" + pincodePassword);
            }

            if (pincodeAuthKey != null) {
                pincodeAuthKey.setText(PincodeUtil.getAuthKey(mAppPrefs, this));
            } else {
                Log.d("", "pincodeAuthKey:" + pincodeAuthKey);
            }
            setSkipSettingPrefData(true);
            onClickLoginButton();

        } else {
            if (checkLogout()) {
                screenMode = 0;
                autoLogout();
            } else {
                shakeAnimation(getString(StringRes2.PincodeTitle));
            }
        }
    }

    private void notifyActivityChangedEventToSpikaManager() {
        SelrerexApplication selrerexApplication = (SelrerexApplication) getApplication();
        BusinessChatService spikaManager = selrerexApplication.getSpikaManager();

        if (spikaManager == null) return;

        spikaManager.onActivityChanged(this);
    }

    /**
     * Update mode cancels by finishing. In lock and login modes, the key is swallowed when
     * biometric hardware is present, biometrics are in use and the device is not a shared
     * terminal. Otherwise a logout confirmation calls pincodeViewClose on yes. Any other mode
     * returns false.
     */
    final boolean pushPincodeStar() {
        long start = PerfTimer.start();
        if (screenMode == PINCODE_MODE_UPDATE) {
            finish();
            PerfTimer.end(start);
            return true;
        } else if ((screenMode == PINCODE_MODE_APPLILOCK || screenMode == PINCODE_MODE_LOGIN || screenMode == PINCODE_MODE_RELOGIN)) {

            // 本体認証を利用していて、共有端末機能を使っていない場合はCLOSEボタンを無効にする
            if (isHardWareDetectedTouchID()) {
                if (touchidUtil.isUsedTouchID()) {
                    if (!mApplication.isSharedTerminal()) {
                        Log.d(TAG, "TOUCHID必須のため、CLOSEボタンは無効");
                        return true;
                    }
                }
            }

            showYesNoDialog(getString(StringRes2.YesNo_NoticeTitle), getString(StringRes2.ConfirmLogout), new YesNoListener() {
                public void performYes() {
                    pincodeViewClose();
                }

                public void performNo() {
                }
            });
            PerfTimer.end(start);
            return true;
        }
        return false;
    }

    /**
     * 再ログイン処理
     */
    private void reLogin() {
        // Fills only the password and user id. On reaching the retry limit, it commits TOPBUTTON
        // "ON", leaves keypad mode, lets the subclass react through pincodeCheckLogin and
        // finishes.
        if (authentication()) {
            // 再ログイン処理
            if (pincodePassword != null) {
                pincodePassword
                        .setText(PincodeUtil.getPassword(mAppPrefs, this));
            }
            if (pincodeLoginId != null) {
                pincodeLoginId.setText(PincodeUtil.getUserId(mAppPrefs, this));
            }
            setSkipSettingPrefData(true);
            onClickLoginButton();
        } else {
            if (checkLogout()) {
                SharedPreferences.Editor editor = mAppPrefs.edit();
                editor.putString("TOPBUTTON", "ON");
                editor.commit();
                screenMode = 0;
                pincodeCheckLogin();
                finish();
            } else {
                shakeAnimation(getString(StringRes2.PincodeTitle));
            }
        }
    }

    /**
     * Stores the confirmed entry and finishes the registration or update screen.
     */
    private void setPincode() {
        PincodeUtil.setPincode(mAppPrefs, mApplication.getApplicationContext(), mApplication,
                strPincode);

        finish();
    }

    private void setPincodeSize(int pincodeSize) {
        this.pincodeSize = pincodeSize;
    }

    /** PINコード入力画面のタイトルとサブタイトルを表示する */
    static void showPincodeMessage(BaseActivity activity, String title, String subtitle) {
        // Gives other classes in this package access to the private setTitle.
        activity.setTitle(title, subtitle);
    }

    /**
     * Requires initPincodeView to have run; title and subTitle are null before that.
     */
    private void setTitle(String title, String subtitle) {
        this.title.setText(title);
        this.subTitle.setText(subtitle);
    }

    /**
     * A registered callback performs the request. Otherwise a chat request is sent through the
     * cancellable BusinessChatApi, with an optional progress dialog that is dismissed afterwards.
     * Any other request yields null.
     */
    protected ApiResponse doNetAccess(int requestId, ApiRequest request) throws NetAccessException {
        NetAccessCallback callback = mNetAccessMap.get(requestId);

        if (callback != null) {
            return callback.doNetAccess(requestId, request);
        }

        // Spikaからきたリクエストの場合
        if (request instanceof BusinessChatRequest) {
            BusinessChatRequest bcRequest = (BusinessChatRequest) request;

            if (bcRequest.getDialogMessage() != null && !TextUtils.isEmpty(bcRequest.getDialogMessage())) {
                // The dialog is shown only when a message exists and isNeedShowDialog is set;
                // showNetDialog keeps any dialog already showing.
                if (bcRequest.isNeedShowDialog()) {
                    // ダイアログ表示が必要な場合のみ、リクエストに設定した文言で表示
                    showNetDialog(bcRequest.getDialogMessage());
                }
            }

            BusinessChatApi bcApi =
                    getDataAccessInstance(BusinessChatApi.class);
            String contextUri = mApplication.getContextUri();
            BusinessChatResponse chatRes =
                    bcApi.getBusinessChatResponse(bcRequest, contextUri, getSessionId());
            // 処理が終了したらダイアログをディスミス
            dismissNetDialog();
            return chatRes;
        }

        return null;
    }

    /**
     * <code>RequestExecutor</code>の処理を実行し、発生したエラーを処理する。
     *
     * @param requestId 呼び出しのために指定した値。
     * @param request   通信に利用するパラメータ
     * @param executor  {@code RequestExecutor}オブジェクト
     */
    public void runTask(int requestId, ApiRequest request,
                        RequestExecutor executor) {
        // Executes the request and sorts any failure. errorHandled means the catch already did
        // everything. isCanceled routes to executeNetCanceled. Otherwise a missing title or
        // message gives a silent error, a session timeout gives showReLogin, and anything else
        // gives an alert (unless a chat request opts out) plus executeNetAccessError.
        String title = null;
        String message = null;
        // 個別に処理済みの場合true
        boolean errorHandled = false;
        // キャンセルとして扱う場合true
        boolean isCanceled = false;
        // セッションタイムアウトの場合true
        boolean isSessionTimeout = false;
        int jsonCodeResult = 0;

        try {
            executor.exec(requestId, request);
            // Success also sets errorHandled, so the finally block only runs onExecuteNetAccess.
            errorHandled = true;

        } catch (NetOutOfMemoryException e) {
            title = getString(StringRes2.Alert_NetOutMemoryTitle);
            message = getString(StringRes2.Alert_NetOutMemoryMessage);
        } catch (ServerException e) {
            title = getString(StringRes2.Alert_XmlParseErrorTitle);
            message = getString(StringRes2.Alert_XmlParseErrorMessage);
            Log.i(mTag, "Xml Parse Error", e);
            dismissNetDialog();
            executeNetAccessError(requestId, request);
            showAlert(title, message);
            errorHandled = true;
        } catch (MobileConnectException a) {
            Log.i(mTag, "MobileConnection Connect Error", a);
            // Leaves the title null, so the finally block dismisses the dialog and reports the
            // error without an alert.
            handleMobileConnectError(a.getMessage());
        } catch (ConnectTimeoutException te) {
            title = getString(StringRes2.Alert_NetAlertTitle);
            message = getString(StringRes2.Alert_NetAlertConnTimeout);
            Log.i(mTag, "Http Connection timeout", te);

            // A connect timeout uses the same hook as a data timeout.
            onNetAlertDataTimeout();
        } catch (HostUnresolvedException hue) {
            title = getString(StringRes2.Alert_NetAlertTitle);
            message = getString(StringRes2.Alert_UnknownHost);
            Log.i(mTag, "host unresolved", hue);
        } catch (DataTimeoutException sto) {
            title = getString(StringRes2.Alert_NetAlertTitle);
            message = getString(StringRes2.Alert_NetAlertDataTimeout);
            Log.i(mTag, "Http Socket Timeout", sto);

            onNetAlertDataTimeout();
        } catch (ConnectionException ce) {
            title = getString(StringRes2.Alert_NetAlertTitle);
            message = getString(StringRes2.Alert_NetAlertDefault);
        } catch (RequestCanceledException rce) {
            isCanceled = true;
        } catch (SslCertificateException sce) {
            // The certificate dialog stands in for the alert. The title stays null, so the finally
            // block also reports a silent error.
            showCertificateDialog(sce.getDestDomain(), sce.getSSLException(),
                    selrerexCertificateId, null);
        } catch (HttpException se) {
            title = getString(StringRes2.Alert_NetAlertTitle);
            message = getString(StringRes2.Alert_NetAlertDefault);
            Log.i(mTag, "Http Communication error", se);
        } catch (InvalidSessionException ise) {
            // Only logged; with no title, the finally block reports the error silently.
            Log.i(mTag, "InvalidSession");
        } catch (SessionException se) {
            Log.w(mTag, String.format("Selrerex SessoinTimeout [%d] [%s]",
                    Integer.valueOf(se.getCode()), se.getText()));

            // アプリコネクト対応
            if (isAppliConnect()) {
                // With the external error screen, the title and message stay null so only that
                // screen appears; otherwise the re-login path is taken.
                processSelrerexSessionTimeoutForAppliConnect();
                title = null;
                message = null;
            } else {
                title = getString(StringRes2.Alert_SessionAlertTitle);
                message = getString(StringRes2.Alert_SessionTimeout);
                isSessionTimeout = true;
            }
        } catch (OAuthRedirectException ex) {
            // An OAuth redirect counts as a cancel: the URL is opened and the cancel notifications
            // follow in the finally block.
            isCanceled = true;
            WebLinkActionHelper.openOAuthURL(this, ex.getWebProviderNo(), ex.getWebUrl());
        } catch (ResponseException re) {
            title = getString(StringRes2.Alert_AuthMethodChangedTitle);
            message = re.getMessage();

            dismissNetDialog();

            ApiResponse response = re.getResponse();

            // A response that carries an auth key stores it for getSavedAuthKey before the
            // changed-method alert appears.
            if (response != null && response instanceof PassLogicResponse) {
                String authKey = ((PassLogicResponse) response).getAuthKey();
                if (authKey != null) {
                    SharedPreferences.Editor editor = mAppPrefs.edit();
                    editor.putString(getString(StringRes2.AppSharedPref_StoreAuthKey),
                            authKey);
                    editor.commit();
                }
            }
            showAuthMethodChangedAlert(title, message);
            errorHandled = true;
        } catch (SimpleNetworkException e) {
            dismissNetDialog();
            title = getString(StringRes2.Generic_Error);
            message = e.getText();
            // The message goes through showNetAlert, which skips it when an alert is already
            // showing.
            showSelrerexUnavailableAlert(title, message);
            executeNetAccessError(requestId, request);
            errorHandled = true;
        } catch (ServerErrorException eex) {
            Log.i(mTag, String.format("PasswordOfiice Error ResponseCode [%d] [%s]", Integer.valueOf(eex.getCode()), eex.getText()));
            dismissNetDialog();
            executeNetAccessError(requestId, request);
            errorHandled = true;
        } catch (BusinessChatServerException bce) {
            title = getString(StringRes2.Generic_Error);
            message = bce.getLocalizedMessage();
            // The JSON result code is kept for the finally block's isNeedShowDialog check.
            jsonCodeResult = bce.getJsonCodeResult();
            Log.w(mTag, String.format("BusinessChat Server Error", Integer.valueOf(bce.getCode()), bce.getText()));
        } catch (ResponseException2 e) {
            title = getString(StringRes2.Generic_Error);
            message = e.getText();
            Log.w(mTag, String.format("Selrerex Error ResponseCode [%d] [%s]", Integer.valueOf(e.getCode()), e.getText()));

        } catch (NetAccessException ie) {
            title = getString(StringRes2.Generic_Error);
            message = getString(StringRes2.Alert_NetAlertDefault);
            Log.e(mTag, "Unknown Internal error", ie);
        } catch (Exception e) {
            // Any other exception uses its own message. A null message sends the finally block
            // down the silent path.
            title = getString(StringRes2.Generic_Error);
            message = e.getMessage();
            Log.e(mTag, message, e);
        } finally {
            onExecuteNetAccess();

            // The chat service is told of a cancel as an error before the cancel callbacks run.
            if (isCanceled) {
                BusinessChatService spikaManager = ((SelrerexApplication) getApplication()).getSpikaManager();
                if (spikaManager != null) {
                    spikaManager.postNetAccessError(requestId, request);
                }
                executeNetCanceled(requestId, request);
            } else if (!errorHandled) {
                if (StringUtils.isEmpty(title) || StringUtils.isEmpty(message)) {

                    dismissNetDialog();

                    executeNetAccessError(requestId, request);

                    // When the application's client login flag is 1 and its client is in use, a
                    // silent failure also disconnects that client through its helper.
                    if (mApplication.getAnyConnectClientLoginFlag() == 1) {
                        if (mApplication.isAnyConnect()) {
                            AnyConnectHelper.disconnect(getApplicationContext());
                        }
                    }
                } else if (isSessionTimeout) {
                    BusinessChatService spikaManager = ((SelrerexApplication) getApplication()).getSpikaManager();
                    if (spikaManager != null) {
                        spikaManager.postNetAccessError(requestId, request);
                    }
                    dismissNetDialog();
                    showReLogin(title, message);
                } else {
                    boolean showDialog = true;
                    if (request instanceof BusinessChatRequest) {
                        BusinessChatRequest bcRequest = (BusinessChatRequest) request;
                        // ダイアログを表示しない指定の場合はエラー通知のみ行う
                        showDialog = bcRequest.isNeedShowDialog(jsonCodeResult);
                    }
                    if (showDialog) {
                        showNetAlert(title, message);
                    }

                    executeNetAccessError(requestId, request);
                }
            }
        }
    }

    public void setGlobalObject(String key, Object value) {
        mApplication.setGlobalObject(key, value);
    }

    /**
     * Static, so it affects the next first-resume check of every login screen.
     */
    protected void setInitLogin(boolean aInitLogin) {
        BaseActivity.mInitLogin = aInitLogin;
    }

    /**
     * ネットワークアクセス実行中フラグを設定します。
     *
     * @param onNetAccess ネットワークアクセス実行中フラグ
     */
    public void setOnNetAccess(boolean onNetAccess) {
        mOnNetAccess = onNetAccess;
    }

    protected View.OnClickListener dialerClickListner() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialer.showDialerDialog(BaseActivity.this);
            }
        };
    }

    /**
     * Keypad click handler. Star goes to pushPincodeStar, and pound deletes one digit without
     * calling execute. Digits are appended up to pincodeSize and then execute is called.
     */
    final View.OnClickListener pushNumberButtonClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View button) {
            long start = PerfTimer.start();
            String number = numberContextMap.get(button.getId());

            if ("*".equals(number)) {
                pushPincodeStar();
            } else if ("#".equals(number)) {
                // 1文字削除
                if (strPincode.length() > 0) {
                    strPincode = strPincode.substring(0, strPincode.length() - 1);
                }
                pincodeView.addNumber(strPincode.length());
                pincodeView.invalidate();
            } else {
                if (strPincode.length() >= pincodeSize) {
                    PerfTimer.end(start);
                    return;
                }

                strPincode += number;
                pincodeView.addNumber(strPincode.length());
                pincodeView.invalidate();

                execute();
            }
            PerfTimer.end(start);
        }
    };

    /**
     * Counts shake repeats across animations; it is reset to 0 only when an animation ends with at
     * least 4 repeats counted.
     */
    int shakeCount = 0;

}
