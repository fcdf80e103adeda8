/*
 * Base activity that ties a screen to the application's shared short periodic timer and to the
 * login session. onCreate builds three TimedTask notifiers (toolbar auto-show, login check,
 * white/black list check), and each one's callback posts its work to the UI thread. onResume
 * registers them with the application and starts its timer; onPause stops the timer and removes
 * them, so they run while the screen is in front. The toolbar is a ToolbarDialog fed from the
 * mToolbarItems slot array, whose leading slots hold the default items; dialogs, action sheets and
 * focus changes disable it, and it is re-enabled when they end. Network work is routed by request
 * id through doNetAccess and then postNetAccess, covering logout, APK download, service actions
 * and mail attachment lists, alongside re-login routing, task-switch jump and restore,
 * service-list lookups and intent builders for shared screens.
 */
package jp.selrerex.android.ui;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.textservice.TextServicesManager;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.res.StyleRes2;
import jp.selrerex.android.app.localfile.service.LocalFileServiceManager;
import jp.selrerex.android.app.localfile.provider.LocalFileServiceProvider;
import jp.selrerex.android.data.task.TaskParamsBuilder;
import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.data.mail.MailListParams;
import jp.selrerex.android.ui.compat.GalaxyExtension;
import jp.selrerex.android.ui.compat.ScreenCaptureFileWatcher;
import jp.selrerex.android.ui.util.PushWsService;
import jp.selrerex.android.ui.util.SecurityCheckType;
import jp.selrerex.android.ui.util.TimedTask;
import jp.selrerex.android.ui.util.TimeListener;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.util.VersionUtil;
import jp.selrerex.android.ui.util.AuthMethod;
import jp.selrerex.android.ui.util.AnyConnectHelper;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.android.ui.view.logout.LogoutSessionListener;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.ToolbarDialog;
import jp.selrerex.android.ui.view.MenuTapListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.FunctionInfo;
import jp.selrerex.common.data.NetAccessListener;
import jp.selrerex.common.data.Event2;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderBuilder;
import jp.selrerex.common.data.announce.ServiceActionRequest;
import jp.selrerex.common.data.announce.ServiceActionResponse;
import jp.selrerex.common.data.announce.AnnounceActions;
import jp.selrerex.common.data.announce.AnnounceService;
import jp.selrerex.common.data.config.CopyAndPasteConfig;
import jp.selrerex.common.data.mail.MailApi;
import jp.selrerex.common.data.mail.PopMailActions;
import jp.selrerex.common.data.mail.MailPageRequest;
import jp.selrerex.common.data.mail.MailPageResult;
import jp.selrerex.common.data.mail.ExchangeApi;
import jp.selrerex.common.data.mail.ImapApi;
import jp.selrerex.common.data.mail.NotesApi;
import jp.selrerex.common.data.mail.MailActionConfig;
import jp.selrerex.common.data.address.AddressHolder;
import jp.selrerex.common.data.address.AddressMenuType;
import jp.selrerex.common.data.address.AddressRecord;
import jp.selrerex.common.data.businesschat.BusinessChatService;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceApi;
import jp.selrerex.common.data.service.ServiceRequest;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.updateapk.PackageReceiver;
import jp.selrerex.common.data.updateapk.ApkService;
import jp.selrerex.common.data.updateapk.ApkUpdateHelper;
import jp.selrerex.common.data.updateapk.ApkRequest;
import jp.selrerex.common.data.updateapk.ApkDownloadResult;
import jp.selrerex.common.data.filemanager.FileStatus;
import jp.selrerex.common.tasks.TaskSwitchStorage;
import jp.selrerex.common.tasks.SaveFunction;
import jp.selrerex.common.tasks.TaskState;
import jp.selrerex.common.tasks.TaskSwitchUtil;
import jp.selrerex.common.util.StringUtils;
import jp.selrerex.common.util.WhiteBlackListChecker;

/**
 * Registers itself as the toolbar's callback target in createToolbar, so the MenuTapListener
 * callback tapedMenu arrives here when the toolbar menu is tapped.
 */
public class TimerBaseActivity extends BaseActivity implements UiHost, MenuTapListener{

    /**
     * Used as the log tag by jumpToSelrerexTopIfNeeded.
     */
    private final String TAG = TimerBaseActivity.class.getSimpleName();
    /**
     * Activation time given to the toolbar TimedTask; createToolbar and hideToolbar set it again,
     * and hideToolbar runs on each user interaction, so the toolbar is shown after this much time
     * without input.
     */
    public static final int TOOLBAR_SHOW_IN_MILLISEC = 600;
    /**
     * Activation time for the login-check notifier, whose callback runs checkLogin on the UI
     * thread; onResume and checkLogin re-apply it while the logout timer is not disabled.
     */
    public static final int LOGOUT_TIMER_NOTIFY_TIME_IN_MILLISEC = 5000;
    
    /** セキュリティ違反チェックの間隔 */
    public static final int SECURITY_VIOLATION_NOTIFY_TIME_IN_MILLISEC = 1000;
 
    /** 標準時のツールバーの数 */
    public static final int TOOLBAR_DEFAULT_NUM = 3;

    /**
     * Fires showToolbar via runOnUiThread; not registered with the application timer on Galaho
     * devices.
     */
    private TimedTask mToolbarController;
    /**
     * Fires checkLogin via runOnUiThread; marked invalid by killLogoutTimer.
     */
    private TimedTask mLogoutTimerNotifier ;

    /**
     * Slot count for the toolbar, set in onCreate from getToolbarDefaultSize (5 or 6); it sizes
     * mToolbarItems and is passed to the ToolbarDialog, and resetToolbarItems never allocates more
     * slots than this.
     */
    public int BOX_NUM;
    /**
     * Toolbar slot array shown by the dialog; the first getToolbarDefaultItemNum() slots hold the
     * defaults, later slots hold items from addToolbarItems, and a null entry is an empty slot.
     */
    private ToolbarItem[] mToolbarItems = null;
    /**
     * Cache filled on first use by getDefaultToolbarItems, so initializeDefaultToolbarItems() runs
     * at most once per instance.
     */
    private ToolbarItem[] defaultToolbarItems = null;
    /**
     * Null whenever the toolbar has been dismissed (onPause, disableToolbar); createToolbar builds
     * a new dialog when it finds null.
     */
    private ToolbarDialog mToolbar = null;
    
    /** アクションシート */
    protected ActionSheetDialog mActionSheet = null;
    /**
     * Lazily set to the window's decor view by ensureRootView, used for scaling views and posting
     * runnables.
     */
    ViewGroup mRootView = null;
    /** ToolBarを使用するか */
    private boolean mNeedToolbar = true;
    boolean mIsGalaxy = false;

    /**
     * Log tag taken from the runtime subclass's simple name in onCreate.
     */
    String mMessageTag;

    /** ログインタイマを起動させなくするフラグ */
    private boolean mDisableLogoutTimer = false;
    
    /**
     * On Galaxy devices onResume calls checkAndRename and onPause calls restore, so the two calls
     * bracket the time the screen is in front.
     */
    private ScreenCaptureFileWatcher mCaptureWatcher = GalaxyExtension.getCaptureFileWather();
    /** 添付ダウンロード時の処理で使用する */
    String mExecAction = null;
    /**
     * Set to null by killSecurityViolationNotificaton; onResume and onPause test for null before
     * using it.
     */
    TimedTask mSecurityViolationNotifier;
    /**
     * Set through setPhoneCallAction and run by phoneCall.
     */
    private ActionListener phoneCallAction = null;

    /** PassLogicパスワード変更完了のリザルトコード */
    protected static final int RESULT_FOR_PASSLOGIC_CHANGEPASSWORD_OK = 999;

    /** 再ログインのリザルトコード */
    public final static int RESULT_FOR_RELOGIN = 1333;
    
    /**
     * Single menu sheet built in onCreate; showActionSheet() shows it and setMenuActionSheetItem
     * fills its items.
     */
    private ActionSheetDialog mMenuActionSheet ;
    
    /**
     * Created and registered only on Galaho devices in onCreate; onDestroy unregisters it under
     * the same isGalaho() test.
     */
    private PackageReceiver mPackageReceiver;
    /**
     * Scale level values stored in preferences; getScaleLevel maps 0, 1 and 2 to FontScale SMALL,
     * MEDIUM and LARGE.
     */
    public static final int SCALE_LEVEL_SMALL = 0;
    public static final int SCALE_LEVEL_MEDIUM = 1;
    public static final int SCALE_LEVEL_LARGE = 2;

    /**
     * Static factory for the first default slot; its listener calls onBackPressed on the given
     * activity.
     */
    public static ToolbarItem createBackToolbarItem(final TimerBaseActivity activity){
        ToolbarItem backItem = new ToolbarItem("Back",
            activity.getResources().getDrawable(DrawableRes2.toolbar_ic_back));
        backItem.setActionListener(new ActionListener() {
            @Override
            public void onActionFired() {
                activity.onBackPressed();
            }
        });
        return backItem;
    }

    /**
     * Static factory for the second default slot; firing it shows the activity's menu action sheet
     * through showActionSheet().
     */
    public static ToolbarItem createIcMenuToolbarItem(final TimerBaseActivity activity){
        ToolbarItem icMenuItem = new ToolbarItem("Menu",
            activity.getResources().getDrawable(DrawableRes2.toolbar_ic_menu));
        icMenuItem.setActionListener(new ActionListener() {
            @Override
            public void onActionFired() {
                activity.showActionSheet();
            }
        });
        return icMenuItem;
    }

    /**
     * Static factory for the third default slot, used only when the user interface type is 1 and
     * the service list is requested.
     */
    public static ToolbarItem createServiceListToolbarItem(final TimerBaseActivity activity){
        ToolbarItem serviceListItem = new ToolbarItem("ServiceList",
            activity.getResources().getDrawable(DrawableRes2.toolbar_ic_tasks));
        serviceListItem.setActionListener(new ActionListener() {
            @Override
            public void onActionFired() {
            }
        });
        return serviceListItem;
    }

    /**
     * Resolves the decor view once; later calls reuse the cached reference.
     */
    private void ensureRootView(){
        if(mRootView == null){
            mRootView = (ViewGroup) getWindow().getDecorView();
        }
    }

    /**
     * 決定キーかどうかを判定します。
     */
    public static final boolean isConfirmKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER;
    }

    /*---------------------------------------------------------*
     * アプリケーションのライフサイクル
     *---------------------------------------------------------*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // BOX_NUM has to be set before the slot array is allocated, and the array has to exist
        // before prepareDefaultToolbarItem copies the 2 or 3 defaults into it; 5 or 6 slots always
        // leave room for them.
        BOX_NUM = getToolbarDefaultSize();
        mToolbarItems = new ToolbarItem[BOX_NUM];

        // Runtime class name, so subclasses log under their own name.
        mMessageTag = this.getClass().getSimpleName();
        
        // Fills the leading slots now so subclasses can call addToolbarItems or
        // replaceToolbarItems in their own onCreate after super.onCreate.
        prepareDefaultToolbarItem();
        
        // ツールバーを画面にだす
        final Runnable toolbarAction = new Runnable(){
            @Override
            public void run() {
                showToolbar();
            }};
        // The timer callback does not touch views itself; it hands showToolbar to runOnUiThread so
        // dialog work runs on the UI thread whichever thread the TimedTask notifies on.
        mToolbarController = new TimedTask();
        mToolbarController.setNotifyLisetener(new TimeListener() {
            @Override
            public void onTimeArrived() {
                runOnUiThread(toolbarAction);
            }
        });

        final Runnable logoutAction = new Runnable(){
            @Override
            public void run() {
                checkLogin();
            }};
        // Login-check notifier; registered with the application timer in onResume unless
        // killLogoutTimer has set mDisableLogoutTimer.
        mLogoutTimerNotifier = new TimedTask();
        mLogoutTimerNotifier.setActivationTime(LOGOUT_TIMER_NOTIFY_TIME_IN_MILLISEC);
        mLogoutTimerNotifier.setNotifyLisetener(new TimeListener() {
            @Override
            public void onTimeArrived() {
                runOnUiThread(logoutAction);
            }
        });
        
        // Records the Galaxy check once; onResume and onPause call GalaxyExtension.isGalaxy again
        // themselves.
        if (GalaxyExtension.isGalaxy(isDebugMode())) {
            this.mIsGalaxy = true;
        }
        
        final ActivityManager activityManager =
                (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        final Runnable securityViolationAction = new Runnable(){
            @Override
            public void run() {
                checkWhiteBlackList();
            }
        };
        // White/black list checker that runs checkWhiteBlackList on the UI thread every
        // SECURITY_VIOLATION_NOTIFY_TIME_IN_MILLISEC once onResume registers it.
        mSecurityViolationNotifier = new TimedTask();
        mSecurityViolationNotifier.setActivationTime(SECURITY_VIOLATION_NOTIFY_TIME_IN_MILLISEC);
        mSecurityViolationNotifier.setNotifyLisetener(new TimeListener() {
            @Override
            public void onTimeArrived() {
                runOnUiThread(securityViolationAction);
            }
        });

        // Menu sheet built once per activity and reused by showActionSheet().
        mMenuActionSheet = new ActionSheetDialog(this, StyleRes2.Selrerex_ActionSheet);

        // The filter matches ACTION_PACKAGE_ADDED broadcasts whose data URI uses the package
        // scheme, which is how the platform reports a newly installed package.
        if (isGalaho()){
            // Galahoのみ Apkのパッケージインストールを検知するレシーバー
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            intentFilter.addDataScheme("package");

            mPackageReceiver =
                new PackageReceiver(){

                    @Override
                    protected void updateApkList(String action, Uri data) {
                    }
                };

            // Registration and the unregister in onDestroy are both guarded by isGalaho(), so the
            // two checks must stay in step or unregisterReceiver gets a null or unregistered
            // receiver.
            registerReceiver(mPackageReceiver, intentFilter);
        }

        // Runs after the notifiers and menu sheet exist; restoreTaskStateIfNeeded drops the
        // pending state when savedInstanceState is non-null.
        restoreTaskStateIfNeeded(savedInstanceState);
        
        // The push websocket service is started from every screen's onCreate when the application
        // is in websocket mode.
        if(mApplication.isWebSocket()){
        	PushWsService.start(this);
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same condition as the registration in onCreate.
        if (isGalaho()){
            unregisterReceiver(mPackageReceiver);
        }
    }
    
    /**
     * Lazy accessor; subclasses customise the defaults by overriding
     * initializeDefaultToolbarItems(), not this method.
     */
    private ToolbarItem[] getDefaultToolbarItems() {
        if (defaultToolbarItems == null) {
            defaultToolbarItems = initializeDefaultToolbarItems();
        }
        return defaultToolbarItems;
    }
    
    /**
     * Default choice keeps the service list slot when the interface type allows it.
     */
    protected ToolbarItem[] initializeDefaultToolbarItems() {
        return initializeDefaultToolbarItems(true);
    }

    /**
     * 標準のツールバーを設定します。デフォルトの設定と異なるツールバーアイテムが必要な場合は、
     * 各アクティビティでこのメソッドをオーバーライドしてください。
     */
    protected final ToolbarItem[] initializeDefaultToolbarItems(boolean isShowServiceList) {
        // User interface type 1 decides both whether a third default slot exists and whether the
        // service list item may fill it.
        boolean isUseServiceList = mApplication.getUserInterfaceType() == 1;

        // デフォルトのボタンを最大数分で定義。
        ToolbarItem[] defaultItems = new ToolbarItem[3];
        // 戻るボタンをセット
        defaultItems[0] = createBackToolbarItem(this);
        // △ボタンをセット
        defaultItems[1] = createIcMenuToolbarItem(this);

        // With isUseServiceList false slot 2 stays null and is cut off by the copy below.
        if (isUseServiceList) {
            if (isShowServiceList) {
                defaultItems[2] = createServiceListToolbarItem(this);
            } else {
                // サービスリスト指定なしの場合は3をnull
                defaultItems[2] = null;
            }
        }

        ToolbarItem[] result;
        if (isUseServiceList) {
            result = new ToolbarItem[3];
        } else {
            result = new ToolbarItem[2];
        }
        // Copies the first 2 or 3 entries: type 0 gives [Back, Menu]; type 1 with
        // isShowServiceList true gives [Back, Menu, ServiceList]; type 1 with false gives [Back,
        // Menu, null], an empty third slot.
        System.arraycopy(defaultItems,0,result,0,result.length);

        // actual items
        return result;
    }

    /*---------------------------------------------------------*
     * セキュリティ対策。
     *---------------------------------------------------------*/

    /**
     * セキュリティ違反のアプリケーションが動作していないかチェックします
     * @return true:問題なし、false:NG
     */
    @Override
    protected boolean checkWhiteBlackList() {
        // Once any violation has been recorded the check returns at once, so the once-per-second
        // notifier does not log out again on every tick.
        if(this.mApplication.getSecurityViolation() != SecurityCheckType.SAFETY){
            // すでにエラーが発見されている状態
            return true;
        }

        // No checker registered means nothing to enforce, reported as no problem.
        WhiteBlackListChecker whitBlacktUtil = this.mApplication.getWhiteBlackListUtil();
        if(whitBlacktUtil == null) {
            // チェック対象が登録されていないので何もしない
            return true;
        }
        // Refreshes application information before the three lists are read.
        updateApplicationInfo();
        // ホワイトリストのアプリが存在しなかったらエラー
        List<String> errlist = whitBlacktUtil.getErrWhiteList();
        // The three lists are checked in a fixed order (white-list app missing, white-list app not
        // running, black-list app present); the first non-empty one sets the violation type and
        // error list and logs out without exiting the app, so later lists are not checked.
        if(errlist.size() > 0){
            this.mApplication.setSecurityViolation(SecurityCheckType.NOEXIST_WHITE_LIST);
            this.mApplication.setErrAppList(errlist);
            doLogout(false);
            return false;
        }
        // 動かなかったらエラー
        errlist = whitBlacktUtil.getErrRunningWhiteList();
        if(errlist.size() > 0){
            this.mApplication.setSecurityViolation(SecurityCheckType.NOTRUNNIG_WHITE_LIST);
            this.mApplication.setErrAppList(errlist);
            doLogout(false);
            return false;
        }
        // 存在したらエラー
        errlist = whitBlacktUtil.getErrBlackList();
        if(errlist.size() > 0){
            this.mApplication.setSecurityViolation(SecurityCheckType.EXIST_BLACK_LIST);
            this.mApplication.setErrAppList(errlist);
            doLogout(false);
            return false;
        }
        return true;
    }

    /*---------------------------------------------------------*
     * アプリケーションごとのシステムメソッド
     *---------------------------------------------------------*/
	@Override
    protected void onResume() {
        // checkLogin runs first and may finish this activity when the session has expired.
        super.onResume();
        checkLogin();
    	
    	// When the task-switch jump finished this activity, the timers and toolbar are not set up.
    	if (jumpToSelrerexTopIfNeeded()) {
			return;
		}
    	
        setScalableViewSize();

        // ToolBarを有効にする
        if (mNeedToolbar) {
            // mNeedToolbar is false only after killToolbar, which keeps the toolbar off across
            // resumes.
            createToolbar();
        }

        // ログアウトタイマを起動
        if (!mDisableLogoutTimer) {
            // The activation time is reset before registering so a value left from a previous run
            // does not carry over.
            mLogoutTimerNotifier.setActivationTime(LOGOUT_TIMER_NOTIFY_TIME_IN_MILLISEC);
            mApplication.addShortPeriodicTask(mLogoutTimerNotifier);
        }
        mToolbarController.setActivationTime(TOOLBAR_SHOW_IN_MILLISEC);
        // Galaho devices do not get the timed auto-show; their toolbar appears from the F1 or MENU
        // key in dispatchKeyEvent.
        if(!mApplication.isGalaho()){
            mApplication.addShortPeriodicTask(mToolbarController);
        }
        // Skipped after killSecurityViolationNotificaton has cleared the notifier.
        if (mSecurityViolationNotifier != null){
            mSecurityViolationNotifier.setActivationTime(SECURITY_VIOLATION_NOTIFY_TIME_IN_MILLISEC);
            mApplication.addShortPeriodicTask(mSecurityViolationNotifier);
        }
        // Starts the shared timer after all tasks are added; onPause stops it before removing
        // them.
        mApplication.startShortPeriodicTimer();
        //Galaxy発のスクリーンキャプチャの特性を迂回する
        if(GalaxyExtension.isGalaxy(isDebugMode())){
            this.mCaptureWatcher.checkAndRename();
        }
    }

    /**
     * Task switch していた場合は適切なActivityに飛ばす
     *
     * @return Activityを終了した場合はtrue
     */
    private boolean jumpToSelrerexTopIfNeeded() {
        // 対象外の画面ではチェック不要
        if (this instanceof NetAccessListener){
        	// Screens implementing NetAccessListener never take part in the task-switch jump.
        	return false;
        }

        // 直前の設定を見て必要があるかチェック
        Boolean needsJump = TaskSwitchStorage.getNeedsJumpToSelrerexTop();
        // A missing flag and a false flag both mean no jump is pending.
        if (needsJump == null) {
            return false;
        } else if (needsJump == false) {
            return false;
        }

        boolean isDebugMode = this.getSelrerexApplication().isDebugMode();
        boolean hasParentTask = isTaskTopMenu();
        SaveFunction saveStateFunction = TaskSwitchStorage.getSaveFunction();

        // Saving is skipped only when the function does not support this screen and the screen is
        // a top menu; in every other case a save is attempted, and a failed save drops the
        // function from storage so the steps below treat it as absent.
        if (saveStateFunction != null) {
            if (!saveStateFunction.isSupported(this) && hasParentTask) {
                // do nothing
            } else {
                // 保存できなかった場合、ここでタスク復帰を中断
                if (!saveStateFunction.saveVCState(this)) {
                    Log.e(TAG, "task can't save");
                    // デバッグモードであれば通知
                    if (isDebugMode) {
                        Toast.makeText(this, "task can't save", Toast.LENGTH_SHORT).show();
                    }
                    saveStateFunction = null;
                    TaskSwitchStorage.removeSaveFunction();
                }
            }
        }

        // A top menu merges the global objects owned by the task into the saved state, hands it to
        // the task state manager and clears all stored flags, then stays open; any other screen
        // finishes itself and leaves the flags in place for the next screen that resumes.
        if (hasParentTask) {
            if (saveStateFunction != null) {
                TaskState stateWithOwnership = saveStateFunction.getTaskStateWithOwnership();
                // Task data moves out of the global object store into the state's objectStore, so
                // it is held by the saved task from here on.
                Map<String, Object> state = removeTaskDataFromGlobalObject();
                stateWithOwnership.objectStore.putAll(state);

                getSelrerexApplication().getTaskStateManager().addState(stateWithOwnership);

                TaskSwitchStorage.removeSaveFunction();
            }
            TaskSwitchStorage.removeCurrentSettings();
            TaskSwitchStorage.removeNeedsJumpToSelrerexTop();
            return false;
        } else {
        	this.finish();
        	return true;
        }
    }

    @Override
    protected void onPause() {
        // Closes the processing dialog so it is not left attached to a paused screen.
        dismissNetDialog();
        // The sheet reference is cleared so a later showActionSheet starts fresh.
        if (mActionSheet != null) {
            mActionSheet.dismiss();
            mActionSheet = null;
        }
        
        // The shared timer is stopped first, then this screen's tasks are removed, mirroring
        // onResume in reverse.
        mApplication.stopShortPeriodicTimer();
        
        if (mSecurityViolationNotifier != null){
            mApplication.removeShortPeriodicTask(mSecurityViolationNotifier);
        }

        // ログアウトタイマを初期化
        mApplication.removeShortPeriodicTask(mLogoutTimerNotifier);
        mApplication.removeShortPeriodicTask(mToolbarController);

        // Dismissing and nulling the dialog makes the next createToolbar, from onResume or
        // enableToolbar, build a new one.
        if (mToolbar != null) {
            mToolbar.dismiss();
            mToolbar = null;
        }
        // Galaxy発のスクリーンキャプチャ対策を戻す
        if(GalaxyExtension.isGalaxy(isDebugMode())){
        	mCaptureWatcher.restore();
        }
    	
        // With the logout timer disabled by killLogoutTimer, leaving the screen forces an update
        // even in the OFF state and restarts the application's logout timer.
        if(mDisableLogoutTimer){
            Log.v(getClass().getSimpleName(), "force to update logout timer");
            updateLogoutTimer(true);
            mApplication.restartLogoutTimer();
        }
        // super.onPause runs after all of this screen's cleanup.
        super.onPause();
    }

    // ユーザ操作時にツールバーを隠し、ログアウトタイマーを延ばす
    @Override
    public void onUserInteraction() {
        // Every touch or key resets the toolbar delay and hides it (except on Galaho) and extends
        // the logout timer through updateLogoutTimer.
        super.onUserInteraction();
        if(!mApplication.isGalaho()){
            hideToolbar();
        }
        updateLogoutTimer();
    }

    /**
     * Galahoのメニューキー押下時にツールバーを表示します。
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Because && binds tighter than ||, the last clause reads (toolbar exists and hidden) or
        // (no toolbar); a key down of F1 or MENU on Galaho then creates the toolbar if needed and
        // shows it, and the event is still passed to super in every case.
        if (event.getAction() == KeyEvent.ACTION_DOWN && mApplication.isGalaho()
                && (event.getKeyCode() == KeyEvent.KEYCODE_F1 || event.getKeyCode() == KeyEvent.KEYCODE_MENU)
                && (mToolbar != null && !mToolbar.isShowing() || mToolbar == null)) {
            enableToolbar();
            showToolbar();
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 処理中ダイアログが消えたときに呼び出されます。
     */
    @Override
    protected void onDismissNetDialog() {
        // Each dialog-dismissed hook re-enables the toolbar and re-runs checkLogin, so a session
        // that expired while the dialog was open is handled once it closes.
        super.onDismissNetDialog();
        enableToolbar();
        checkLogin();
    }

    /**
     * 処理中ダイアログが表示されたときに呼び出されます。
     */
    @Override
    protected void onShowNetDialog() {
        // Each dialog-shown hook disables the toolbar before the base class shows the dialog,
        // dismissing the toolbar dialog and stopping its timed auto-show.
        disableToolbar();
        super.onShowNetDialog();
    }


    /**
     * はい、いいえダイアログが消えたときに呼び出されます。
     */
    @Override
    public void onDismissYesNoDialog() {
        super.onDismissYesNoDialog();
        enableToolbar();
        checkLogin();
    }

    /**
     * はい、いいえダイアログが表示されたときに呼び出されます。
     */
    @Override
    protected void onShowYesNoDialog() {
        disableToolbar();
        super.onShowYesNoDialog();
    }

    /**
     * 警告ダイアログが消えたときに呼び出されます。
     */
    @Override
    public void onDismissAlertDialog() {
        super.onDismissAlertDialog();
        enableToolbar();
        checkLogin();
    }

    /**
     * 警告ダイアログが表示されたときに呼び出されます。
     */
    @Override
    protected void onShowAlertDialog() {
        disableToolbar();
        super.onShowAlertDialog();
    }

    /**
     * ログアウトタイマーをアップデートします。
     */
    @Override
    protected void onExecuteNetAccess() {
        // Every network access counts as activity and pushes the logout timer back.
        updateLogoutTimer();
    }

    /**
     * アクセス待ちの時に実行する。Override用のメソッド。
     */
    @Override
    protected ApiResponse doNetAccess(int id, ApiRequest request) throws NetAccessException {
        // Request ids in this class: 65535 is started by doLogoutSelrerex and 84 by
        // doServiceAction; 73 and 65534 are also handled here and in postNetAccess, and any other
        // id goes to the base class.
        switch (id) {
	        case 65535:
		        // ログアウトリクエスト
		        if (isAppliConnect()) {
		        	if (mApplication.getLaunchFlag() != 2 && mApplication.getLaunchFlag() != 10) {
		        		try{
		        			ServiceApi service = getDataAccessInstance(ServiceApi.class);
		        			service.logoutUser((ServiceRequest) request);
		        		} catch (Exception e) {
		                    Log.i(this.getClass().getSimpleName(), "Exception occurs on Logout", e);
		                }
		        	}
		        } else {
		        	try{
		        		ServiceApi service = getDataAccessInstance(ServiceApi.class);
		        		service.logoutUser((ServiceRequest) request);
		        	} catch (Exception e) {
	                    Log.i(this.getClass().getSimpleName(), "Exception occurs on Logout", e);
	                }
		        }
		        // セッションIDのクリア
		        mApplication.clearSession();
		        // A locally built response with code 200 is returned whether or not the server
		        // call succeeded.
		        ApiResponse response = new ApiResponse();
		        response.setCode(200);
		        return response;

	        case 73:
	        	// The request is cast to the type tied to its id, so a caller that pairs an id
	        	// with another request class gets a ClassCastException.
	        	return getApk((ApkRequest)request);
	        case 84:
	        	return getServiceAction((ServiceActionRequest)request);
	        // メール添付リスト
	        case 65534:
	        	return getAttachList((MailPageRequest)request);
	        default:
	        	// Ids not handled here are delegated unchanged to the base class.
	        	return super.doNetAccess(id, request);
        }
    }

    /**
     * Apkファイル入手リクエストを実行します。
     * @param apkRequest apkファイル入手リクエスト
     * @return apkファイルレスポンス
     * @throws HttpException HTTPエラーが発生した場合スローされます。
     */
    private FileStatus getApk(ApkRequest apkRequest) throws HttpException {
    	ApkService service = getDataAccessInstance(ApkService.class);
    	return service.getApk(apkRequest);
    }

    private MailPageResult getAttachList(MailPageRequest request) throws HttpException, ConnectionException2, ServerException {
		ApiResponse resp;
		// The attachment list is fetched from the data-access class named by mExecAction, e.g.
		// "Imap.do" uses ImapApi; an action not listed gives a null result.
		String method = mExecAction;
		if (method.equals("Pop.do")) {
			PopMailActions ex = getDataAccessInstance(PopMailActions.class);
			resp = ex.getAttachList(request);
		} else if (method.equals("Exchange.do")) {
			ExchangeApi ex = getDataAccessInstance(ExchangeApi.class);
			resp = ex.getAttachList(request);
		} else if (method.equals("Imap.do")) {
			ImapApi ex = getDataAccessInstance(ImapApi.class);
			resp = ex.getAttachList(request);
		} else if (method.equals("Notes.do")) {
			NotesApi ex = getDataAccessInstance(NotesApi.class);
			resp = ex.getAttachList(request);
		} else if (method.equals("Svgt.do")) {
			MailActionConfig ex = getDataAccessInstance(MailActionConfig.class);
			resp = ex.getAttachList(request);
		} else {
			resp = null;
		}
		
		// A null resp casts to null, so an unknown action yields a null MailPageResult.
		return (MailPageResult)resp;
	}

	/**
     * サービスアクションリクエストを実行します。
     * @param request サービスアクションリクエスト
     * @return サービスアクションレスポンス
     * @throws HttpException HTTPエラーが発生した場合スローされます。
     * @throws ConnectionException2 通信エラーが発生した場合スローされます。
     * @throws ServerException サーバーエラーが発生した場合スローされます。
     */
    private ServiceActionResponse getServiceAction(ServiceActionRequest request) throws HttpException, ConnectionException2, ServerException {
    	AnnounceService service = getDataAccessInstance(AnnounceService.class);
    	return service.getServiceAction(request);
    }

    /**
     * 実行アクション名に対応するデータアクセスクラスを返します。
     */
    private Class<?> getcls(String action) {
        // Later ternaries override earlier ones; at most one name can match, and "Announce.do"
        // maps to AnnounceService while any other unknown name yields null.
        Class<?> cls = action.equals("Pop.do") ? PopMailActions.class : null;
        cls = action.equals("Exchange.do") ? ExchangeApi.class : cls;
        cls = action.equals("Imap.do") ? ImapApi.class : cls;
        cls = action.equals("Notes.do") ? NotesApi.class : cls;
        cls = action.equals("Svgt.do") ? MailActionConfig.class : cls;
        return action.equals("Announce.do") ? AnnounceService.class : cls;
    }

    /**
     * Both accessors resolve the class the same way and differ only in which base-class accessor
     * creates the instance.
     */
    public MailApi getMailService(String action) {
        return (MailApi) getDataAccessInstance(getcls(action));
    }

    public MailApi getMailServiceWithoutCancel(String action) {
        return (MailApi) getDataAccessInstanceWithoutCancel(getcls(action));
    }

    /**
     * サービスアクションを取得します。
     */
    public void doServiceAction(ServiceActionRequest request) {
        // The dialog is shown before starting request 84; postNetAccess case 84 dismisses it.
        showNetDialog(getResources().getString(StringRes2.ServiceAction_Get_Message));
        startNetAccess(84, request);
    }

	@Override
    protected boolean postNetAccess(int id, ApiResponse response) {
        // The base class's verdict decides whether the id-specific handling below runs.
        boolean go = super.postNetAccess(id, response);

        // Logout handling runs whatever the base result was, then forces false so the switch is
        // skipped and false is returned.
        if (id == 65535) {
            dismissNetDialog();
            // checkLogin runs after doNetAccess has cleared the session.
            checkLogin();
            // AnyConnect ログアウト処理
            if (mApplication.getAnyConnectClientLoginFlag() == 1) {
                AnyConnectHelper.disconnect(this);
            }

            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered; that case is ignored.
            if (mApplication.isWifiAutoConnect()) {
                // WiFi自動接続のレシーバーを解除する
                try {
                    unregisterReceiver(TopActivity.mReceiver);
                }
                catch(IllegalArgumentException exception) {}
            }

            // PINコード画面でトップボタンが押されていた場合は画面を閉じる
            if (this.getClass().getSimpleName().toLowerCase().equals("pincodeactivity")) {
                String topFlag = mAppPrefs.getString("TOPBUTTON", null);
                if (topFlag != null && topFlag.equals("ON")) {
                    finish();
                }
            }
            go = false;
        }

        if (!go) {
            return false;
        }
        switch (id) {
        case 84:
            dismissNetDialog();
        	ServiceActionResponse sar = (ServiceActionResponse)response;
        	// The action is stored only when its provider is valid for the current service list;
        	// otherwise an error alert is shown.
        	if (AnnounceActions.isValid(this.getServiceList(), sar.getProviderNo())) {
        	     AnnounceActions.setServiceAction(sar);
        	     
        	}else {
        		// このアプリで未対応のお知らせ情報は、エラーとする
        		showAlert(getResources().getString(StringRes2.ServiceAction_Err_Title),
            		 	getResources().getString(StringRes2.ServiceAction_Err_Message)
            		);
        	}
            break;
        case 73:
        	// The downloaded bytes are written under the result's file name first, then the
        	// package installer is asked to install that file.
        	ApkDownloadResult objApk = (ApkDownloadResult)response;
        	// ファイルの書き込み
        	ApkUpdateHelper.saveApk(this, objApk.getFileName(), objApk.getRaw());
        	//OS　パッケージ管理マネージャーにAPKのインストール指示をする
        	ApkUpdateHelper.updateApk(this, objApk.getFileName());
        	break;
        // Opens AttachListActivity in mode 2 with the result, dismisses the dialog after starting
        // it, and returns false.
        case 65534:
        	MailPageResult objAttach = (MailPageResult)response;
            Intent intent = new Intent(this, AttachListActivity.class);
            intent.putExtra("MailBody", objAttach);
            intent.putExtra("Mode", 2);
        	startActivity(intent);
        	dismissNetDialog();
        	go = false;
        	break;
        }

        return go;
    }

    /**
     * レスポンスにイベントが含まれている場合、確認ダイアログを表示します。
     * @return イベントが存在した場合true
     */
    public boolean existPollingResponse(ApiResponse response) {
        // False for a null response or one without an event; true only after the dialog has been
        // shown.
        if (response == null) {
            return false;
        }
        final Event2 event = response.getEvent();
        if (isDebugMode()) {
            Log.d(getClass().getSimpleName(),
                    "existPollingResponse called : event exist? " + Boolean.toString(event != null));
        }
        if (event == null) {
            return false;
        }
        String title = getString(StringRes2.YesNo_Svg_ConfirmTitle);
        String message = getString(StringRes2.YesNo_Svg_ConfirmMessage);
        YesNoListener listener = new YesNoListener() {
            @Override
            public void performYes() {
            }

            @Override
            public void performNo() {
            }
        };
        // The event is cleared on the response before the dialog appears, so passing the same
        // response again returns false.
        response.setEvent(null);
        showYesNoDialog(title, message, listener);
        return true;
    }

    @Override
    protected void pincodeCheckLogin() {
        // Clears the session and the timeout flag before checkLogin, so the check sees a
        // logged-out state.
        mApplication.clearSession();
        mApplication.resetTimeoutOccured();
        checkLogin();
    }

    /**
     * ログアウト処理を実行します。
     */
    protected void pincodeLogout() {
        // Logs out but keeps the application running.
        doLogout(false);
    }

    @Override
    protected void showReLogin(String title, String message) {
        Class<?> destination = null;
        // The auth method comes from preferences with "" as the default; the destination is chosen
        // here, before the dialog, and captured for the Yes handler.
        AuthMethod authMethod = AuthMethod.fromValue(mAppPrefs.getString(getString(StringRes2.AppSharedPref_AuthMethod), ""));

        switch (authMethod) {
            case WEB:
                destination = mApplication.dispatchActivity(ActivityScreen.FIRST_LOGIN_ACTIVITY);
                break;
            case STANDARD:
                // ローカルの認証タイプからReLoginActivityを呼び分ける
                if (mApplication.getAuthType() == 2
                        || mApplication.getAuthType() == 4) {
                    destination = ReLoginPassLogicActivity.class;
                }
                else {
                    destination = mApplication.dispatchActivity(ActivityScreen.RELOGIN_ACTIVITY);
                }
                break;
            case VPNSSO:
                destination = VPNSSOReLoginActivity.class;
                break;
            case SECUREMATRIX:
                destination = ReLoginSecureMatrixActivity.class;
                break;
            case NSAS:
                destination = mApplication.dispatchActivity(ActivityScreen.NSASRELOGIN_ACTIVITY);
                break;
            default:
                // ローカルの認証タイプからReLoginActivityを呼び分ける
                if (mApplication.getAuthType() == 2
                        || mApplication.getAuthType() == 4) {
                    destination = ReLoginPassLogicActivity.class;
                }
                else {
                    if (mApplication.isAuthTypeSecureMatrix()) {
                        destination = ReLoginSecureMatrixActivity.class;
                    }
                    else {
                        destination = mApplication.dispatchActivity(ActivityScreen.RELOGIN_ACTIVITY);
                    }
                }

        }

        // The business chat session is told about the timeout before the dialog appears, whatever
        // the user answers.
        BusinessChatService spika = ((SelrerexApplication) getApplication()).getSpikaManager();
        if(spika != null) {
            spika.sessionTimeout(this);
        }

        final Class<?> finalDestination = destination;
        final AuthMethod finalAuthMethod = authMethod;
        final TimerBaseActivity self = this;
        showYesNoDialog(title, message, new YesNoListener() {
            @Override
            public void performNo() {
            }

            @Override
            public void performYes() {
                // On Yes, NSAS, VPNSSO and WEB start the screen and finish this one; SECUREMATRIX
                // starts it for result with RESULT_FOR_RELOGIN and keeps this one; STANDARD and
                // others do the same as SECUREMATRIX when the auth type is SecureMatrix, else
                // start and finish. No does nothing.
                switch (finalAuthMethod) {
                    case NSAS:
                    case VPNSSO:
                    case WEB:
                        startActivity(new Intent(self, finalDestination));
                        self.finish();
                        break;
                    case SECUREMATRIX:
                        startActivityForResult(new Intent(self, finalDestination), RESULT_FOR_RELOGIN);
                        break;
                    case STANDARD:
                    default:
                        if (mApplication.isAuthTypeSecureMatrix()) {
                            startActivityForResult(new Intent(self, finalDestination), RESULT_FOR_RELOGIN);
                        }
                        else {
                            startActivity(new Intent(self, finalDestination));
                            self.finish();
                        }
                }
            }
        });
    }

    /**
     * 時間経過によるログアウトタイマーを延ばす。
     */
    protected void updateLogoutTimer() {
        // Normal extension that does not force the timer when it is OFF.
        updateLogoutTimer(false);
    }

    /**
     * 時間経過によるログアウトタイマーを延ばす。
     * @param force true:OFF状態でも延ばす。
     */
    protected void updateLogoutTimer(boolean force) {
        // Any Throwable is caught and logged, so callers such as onUserInteraction and
        // onExecuteNetAccess are not interrupted by a timer failure.
        try {
            mApplication.updateLogoutTimer(force);
        } catch (Throwable t) {
            Log.e(this.getClass().getSimpleName(), "Error on updateLogoutTimer", t);
        }
    }

    /**
     * 時間経過によるログアウトタイマーを再設定する。
     */
    protected void resetActivationTime() {
       // Re-arms only this screen's login-check notifier; the application's logout timer is
       // untouched.
       mLogoutTimerNotifier.setActivationTime(LOGOUT_TIMER_NOTIFY_TIME_IN_MILLISEC);
    }

    /**
     * 時間経過によるログアウトタイマーを無効化する。
     */
    protected void killLogoutTimer() {
       // After this call onResume no longer registers the login check, checkLogin no longer
       // re-arms it, and onPause forces an update and restart of the application timer.
       if (mLogoutTimerNotifier != null) {
           mLogoutTimerNotifier.setValid(false);
       }
       mApplication.disableLogoutTimer();
       mDisableLogoutTimer  = true;
    }

    /**
     * セキュリティ違反をチェックするインターバルタイマーを無効化します。
     */
    protected void killSecurityViolationNotificaton(){
        // Permanent for this instance: the notifier is removed from the timer and set to null, and
        // onResume and onPause then skip it.
        if(mSecurityViolationNotifier != null){
            mApplication.removeShortPeriodicTask(mSecurityViolationNotifier);
        }
        mSecurityViolationNotifier = null;
    }

    protected void doLogout() {
    	// The no-argument logout also exits the application.
    	doLogout(true);
    }

    protected void doLogout(final boolean isExitApp) {
        BusinessChatService spika = mApplication.getSpikaManager();
        if(spika != null){
            // Business chat is logged out first when present. The Selrerex logout continues from
            // its callback.
            spika.logoutBusinessChatIfNeeded(this, new LogoutSessionListener() {
                @Override
                public void onLogoutSessionEnd(boolean result){
                    doLogoutSelrerex(isExitApp);
                }
            });
        }else{
            doLogoutSelrerex(isExitApp);
        }
    }

    protected void doLogoutSelrerex(boolean isExitApp)
    {
        // Provider 9000 is taken out of offline mode first, because checkLogin returns early while
        // offline and would otherwise skip the login check below.
        LocalFileServiceProvider localFileServiceProvider =
                LocalFileServiceManager.getInstance().getLocalFileServiceProvider(9000);
        if (localFileServiceProvider != null) {
            localFileServiceProvider.getLocalFileController().setOfflineMode(false); // オフライン終了
        }
        // アプリケーション終了フラグを設定
        mApplication.setExitApplication(isExitApp);
        // ログアウトした後はログアウトタイマーを無効にする
        mApplication.shutdownLogoutTimer();
        // アップデートApkの確認結果をリセットする
        mApplication.setUpdateApkChecked(false);

        // getSessionId runs checkLogin before returning; a null session means the user is already
        // logged out, so no server request is sent and only the timeout flag is reset and the
        // login rechecked.
        String session = getSessionId();
        if (session == null) {
            // すでにログアウトしている状態であるため、
            // ログアウトのサーバ通知処理は行わない。
            mApplication.resetTimeoutOccured();
            checkLogin();
        } else {
            // ログアウト処理中ダイアログ表示
            showNetDialog(getString(StringRes2.NetDialog_NetTitle),
                    getString(StringRes2.NetDialog_LogoutMessage), false);

            // The logout request carries a fresh session id and goes through request id 65535,
            // handled in doNetAccess and postNetAccess.
            ServiceRequest req = new ServiceRequest(getSessionId());
            startNetAccess(65535, req);
            // Copy and paste is re-enabled and the clip data cleared right after the request
            // starts, not after it completes.
            SelrerexApplication  mca = (SelrerexApplication)getApplication();
            // コピー＆貼り付け状態をもとに戻す
            mca.enableCopyAndPaste();
            // コピーした内容をクリアする
            mca.setClipData("");
        }
    }
    /**
     * ツールバーを設定します。
     */
    public void createToolbar(){
         // The dialog is built once per toolbar lifetime, with BOX_NUM slots and the current item
         // array; every call re-applies the auto-show delay.
         if(mToolbar == null){
            mToolbar = new ToolbarDialog(this, StyleRes2.Selrerex_Toolbar, BOX_NUM, mApplication.isGalaho());
            mToolbar.setOwnerActivity(this);
            mToolbar.setCallbacks(this);
            mToolbar.setItems(mToolbarItems);
        }
        mToolbarController.setActivationTime(TOOLBAR_SHOW_IN_MILLISEC);
    }

    /**
     * ツールバーを表示させます。
     */
    protected void showToolbar(){
        // The controller is marked invalid before the dialog is shown; a null dialog just skips
        // the show.
        mToolbarController.setValid(false);
        if(mToolbar != null){
            mToolbar.show();
        }
    }

    /**
     * ツールバーを非表示にします。<br>
     * ユーザーが操作を行った場合onUserInteractionから呼び出されます。
     */
    protected void hideToolbar(){
        // Resets the auto-show delay and hides the dialog; a NullPointerException, e.g. when the
        // controller is not yet built, is logged instead of thrown.
        try{
            mToolbarController.setActivationTime(TOOLBAR_SHOW_IN_MILLISEC);
            if(mToolbar != null){
                mToolbar.hide();
            }
        }catch(NullPointerException e) {
        	Log.w("hideToolbar", e);
        }
    }

    /**
     * ツールバーを無効にします。<br>
     * スクロール動作を行う場合などに使います
     */
    public void disableToolbar(){
        // Stops the auto-show and drops the dialog; mNeedToolbar is kept, so enableToolbar can
        // bring it back.
        mToolbarController.setValid(false);
        if(mToolbar != null){
            mToolbar.dismiss();
            mToolbar = null;
        }
    }

    /**
     * ツールバーを無効にします。無効にしたツールバーを有効にしません。
     */
    protected void killToolbar(){
        // Unlike disableToolbar, clearing mNeedToolbar makes enableToolbar and onResume leave the
        // toolbar off for the rest of this instance.
        disableToolbar();
        mNeedToolbar = false;
    }
    
    /**
     * スケールレベルに合わせて画面のビューのサイズを設定します。
     */
    public void setScalableViewSize(){
    	// Applies the current scale level to the whole decor view.
    	ensureRootView();
    	FontScale scale = getScaleLevel();
    	ScalableViewUtil.setScalableViewSize(mRootView, scale);
    }
        
    public FontScale getScaleLevel(){
        // プリファレンスからスケールレベルを取得
        int ScaleLevel = mAppPrefs.getInt(getString(StringRes2.AppSharedPref_ScaleLevel), SCALE_LEVEL_MEDIUM);
        if (mApplication.isMcfgwMode()) {
        	ScaleLevel = mAppPrefs.getInt(getString(StringRes2.AppSharedPref_ScaleLevel), SCALE_LEVEL_SMALL);
        }
        switch (ScaleLevel){
        case SCALE_LEVEL_SMALL: return FontScale.SMALL;
        case SCALE_LEVEL_LARGE: return FontScale.LARGE;
        case SCALE_LEVEL_MEDIUM:
        default: return FontScale.MEDIUM;
        }
    }

    @Override
    public Handler getHandler(){
        return this.mHandler;
    }

    /**
     * ログイン状態を確認してからセッションIDを返します。
     */
    @Override
    public String getSessionId() {
        // Every call runs checkLogin first, which may finish this activity. doLogoutSelrerex calls
        // this twice, so the login check runs twice on that path.
        checkLogin();
        return super.getSessionId();
    }

    /*---------------------------------------------------------*
     * メニュー操作
     *  ０：アクションシート
     *---------------------------------------------------------*/

    public boolean superIsTaskRoot() {
		// Exposes the platform's isTaskRoot, which this class overrides with name-based rules.
		return super.isTaskRoot();
	}

    /**
     * アクションシートを表示します。
     */
    @Override
    public void showActionSheet(final ActionSheetDialog actionSheet){
        // The sheet is kept so onPause and dismissActionSheet can close it, and the toolbar is
        // disabled while it is open.
        mActionSheet = actionSheet;
        disableToolbar();
        // The logout listener is attached only when the sheet has its logout button enabled;
        // firing it logs out and exits the application.
        if(mActionSheet.isLogoutButtonEnable()){
        	mActionSheet.setOnLogoutActionListener(new ActionListener(){
                @Override
                public void onActionFired() {
                    doLogout();
                }});
        }
        // Cancel and dismiss both re-enable the toolbar and recheck login.
        mActionSheet.setOnCancelActionListener(new ActionListener(){
			@Override
			public void onActionFired() {
				enableToolbar();
				checkLogin();
			}});

        mActionSheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				enableToolbar();
				checkLogin();
			}
		});

        mActionSheet.show();
    }

    /**
     * アクションシートを閉じます。
     */
    protected void dismissActionSheet() {
        // Also re-enables the toolbar and rechecks login when no sheet is open.
        if (mActionSheet != null) {
            mActionSheet.dismiss();
            mActionSheet = null;
        }
        enableToolbar();
        checkLogin();
    }

    /**
     * アクションシートを生成します。
     */
    @Override
    public ActionSheetDialog createActionSheet() {
    	return new ActionSheetDialog(this, StyleRes2.Selrerex_ActionSheet);
    }

    /**
     * アクションシートを表示します。
     */
    public void showActionSheet() {
    	// Shows the menu sheet built in onCreate, with items from setMenuActionSheetItem.
    	showActionSheet(this.mMenuActionSheet);
    }

    /**
     * メニュー用アクションシートの項目を設定します。
     */
    public void setMenuActionSheetItem(List<ActionItem> list) {
    	this.mMenuActionSheet.setActionSheetItems(list);
    }

    /**
     * 特殊なダイアログ表示回避用
     */
    @Override
    public void tapedMenu() {
    	// Called from the toolbar when its menu is tapped; closing the toolbar first keeps it from
    	// overlapping the dialog that follows.
    	disableToolbar();
    }

    /**
     * 戻るアクションが実行されたときに呼ばれます。
     */
    protected boolean onBackActionFired() {
        // Default accepts the back action; subclasses override to change it.
        return true;
    }

    /**
     * 処理実行途中にメモリーが足りないため、正常な処理の実行が難しい場合に呼ばれるメソッドです。
     */
    public void haltByLostMemory(){
        // Shows a long toast and logs out without exiting the application.
        Toast.makeText(getApplicationContext(),
                getResources().getText(StringRes2.HaltByLostMemory),
                Toast.LENGTH_LONG).show();
       doLogout(false);
    }

    public boolean isTaskTop() {
		if(VersionUtil.isUnnder(mApplication.getAppVersion(), "2.0.0.0")){
			return false;
		}

    	String className = getClass().getSimpleName().toLowerCase();
    	if (className.equals("icontopactivity")) {
    		return true;
    	}
    	return false;
    }

    /** その画面が配下を持てるか */
    public boolean isTaskTopMenu() {
    	if (VersionUtil.isUnnder(mApplication.getAppVersion(), "2.0.0.0")) {
    		return false;
    	}
    
    	if (this instanceof BaseTopActivity) {
    		return true;
    	}
    	return false;
    }

	/**
     * 画面がタスクのルートかを判定します。
     */
    @Override
	public boolean isTaskRoot() {
    	if(VersionUtil.isUnnder(mApplication.getAppVersion(), "2.0.0.0")){
			return super.isTaskRoot();
		}

		String className = getClass().getSimpleName().toLowerCase();
		boolean is = false;
		if (className.equals("entryactivity")){
			is = true;
		}
		if (className.equals("pincodeactivity")) {
			if (screenMode == 3) {
				return false;
			} else {
				is = true;
			}
		}
		return is;
	}

	/*---------------------------------------------------------*
	 * ツールバー
	 *---------------------------------------------------------*/

    /**
     * ツールバーを有効にします。
     */
    public void enableToolbar() {
    	// Does nothing after killToolbar; otherwise createToolbar builds the dialog if needed and
    	// re-arms the auto-show delay.
    	if (!mNeedToolbar) {
    		return;
    	}
        createToolbar();
    }

    /**
     * デフォルトのツールバーアイテムを再設定します。
     */
    public void resetToolbarItems() {
        resetToolbarItems(getToolbarDefaultSize());
    }

    /**
     * デフォルトのツールバーアイテムを再設定します。<br>
     * デフォルトのツールバーアイテムの数を変更したい場合に呼びます。
     * デフォルトのツールバーアイテムをカスタマイズしないのであれば呼ぶ必要はありません。
     * @param toolbarSize デフォルトのツールバーアイテムのサイズ
     */
    public void resetToolbarItems(int toolbarSize) {
        // Reallocates when the length differs, with at most BOX_NUM slots, then clears all slots
        // and re-copies the defaults. Example: BOX_NUM 5 and toolbarSize 6 give a 5-slot array.
        // toolbarSize must be at least getToolbarDefaultItemNum(), since the defaults are copied
        // into the leading slots.
        if (mToolbarItems == null || mToolbarItems.length != toolbarSize) {
            mToolbarItems = new ToolbarItem[Math.min(BOX_NUM, toolbarSize)];
        }
        for (int i = 0; i < mToolbarItems.length; i++) {
            mToolbarItems[i] = null;
        }
        prepareDefaultToolbarItem();
    }

    /**
     * デフォルトのツールバーアイテムを準備してメンバ変数のmToolbarItemsに格納します。
     */
    private void prepareDefaultToolbarItem() {
        // Copies default item references into the leading slots and leaves later slots untouched.
        ToolbarItem[] defaultItems = getDefaultToolbarItems();
        for (int i = 0; i < defaultItems.length; i++) {
            mToolbarItems[i] = defaultItems[i];
        }
    }

    /**
     * デフォルトのツールバーアイテムの数を返します。
     * @return デフォルトのツールバーアイテムの数
     */
    public int getToolbarDefaultItemNum() {
        // 2 or 3 depending on the user interface type and the subclass's defaults.
        return getDefaultToolbarItems().length;
    }

    /**
     * ツールバーのアイテム数を返します。
     */
    public int getToolbarDefaultSize() {
        // 5 when there is no application object or the interface type is 0, otherwise 6.
        SelrerexApplication application = (SelrerexApplication) getApplication();
        if (application == null) {
            return 5;
        } else {
            return application.getUserInterfaceType() != 0 ? 6 : 5;
        }
    }

    /**
     * ツールバーに追加のアイテムを設定します。<br>
     * 追加可能な範囲は、デフォルトのアイテムの後からツールバーの末尾までです。
     * 範囲を越えた分は無視されます。
     * @param items ツールバーアイテム
     */
    public void addToolbarItems(ToolbarItem[] items) {
        // A null array is logged and rethrown as NullPointerException.
        if (items == null) {
        	Log.e(mMessageTag, "add ToobarItems is null.");
        	throw new NullPointerException("add ToobarItems is null.");
        }

        // Added items start right after the defaults; excess items are dropped. Example: 6 slots,
        // 3 defaults and 4 items fill slots 3 to 5 and drop the fourth item; 1 item fills slot 3
        // and the loop below nulls slots 4 and 5.
        int defaultBoxNum = getToolbarDefaultItemNum();

        for (int i = 0, j = defaultBoxNum;
                i < items.length && j < mToolbarItems.length; i++, j++) {
            mToolbarItems[j] = items[i];
        }
        // 未設定データをnullにする
        for (int i = defaultBoxNum + items.length; i < mToolbarItems.length; i++) {
            mToolbarItems[i] = null;
        }
    }

    /**
     * ツールバーにデフォルトに設定されているアイテムの内容を、別アイテムで差し替えます。
     * @param items 差し替え用のツールバーアイテム
     */
    public void replaceToolbarItems(ToolbarItem[] items) {
        // Unlike addToolbarItems this overwrites from slot 0, defaults included.
        if (items == null) {
            Log.e(mMessageTag, "replace ToobarItems is null.");
            throw new NullPointerException("replace ToobarItems is null.");
        }
        // Between 1 and mToolbarItems.length items are accepted; anything else is logged and
        // thrown as IllegalArgumentException. Example: 5 slots and 2 items set slots 0 and 1 and
        // null slots 2 to 4.
        if (items.length < 1 || mToolbarItems.length < items.length) {
            String message =
                String.format("Illegal replace ToolbarItem num [%d]", items.length);
            Log.e(mMessageTag, message);
            throw new IllegalArgumentException(message);
        }
        int i = 0;
        while (i < items.length) {
            mToolbarItems[i] = items[i];
            i++;
        }
        // 未設定データをnullにする
        while (i < mToolbarItems.length) {
            mToolbarItems[i] = null;
            i++;
        }
    }

    /**
     * ツールバーのアイテムをアップデートします。
     */
    public void updateToolbar() {
    	// Pushes the slot array to an existing dialog; without one, the next createToolbar picks
    	// the array up.
    	if (mToolbar != null) {
    		mToolbar.setItems(mToolbarItems);
    	}
    }

    /**
     * ツールバーに設定されているアイテムを返します(未設定の枠は除く)。
     */
    public List<ToolbarItem> getToolbarItems() {
        // Returns the set items in slot order, skipping empty slots.
        List<ToolbarItem> items = new java.util.ArrayList<ToolbarItem>();
        for (ToolbarItem item : mToolbarItems) {
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    /**
     * ルートビューに処理をポストします。
     */
    public void postRootView(Runnable runnable) {
        // Posts through the decor view so the runnable runs on the UI thread.
        ensureRootView();
        if (mRootView != null) {
            mRootView.post(runnable);
        }
    }

    /*---------------------------------------------------------*
     * サービスに関する情報を取得するメソッド。
     *---------------------------------------------------------*/

    /**
     * AddressHolderクラスのリストを返します。
     */
    public List<AddressHolder> getAddressMenuList() {
        // Unchecked cast of the global object stored under "AddressMenuList".
        @SuppressWarnings("unchecked")
        List<AddressHolder> list = (List<AddressHolder>) getGlobalObject("AddressMenuList");
        this.mApplication.isLogin();
        return list;
    }

    /**
     * AddressHolderクラスのリストを返します。アドレスのグループのリストです。
     */
    public List<AddressHolder> getAddressGroupList() {
        List<AddressHolder> list = getAddressMenuList();
        if(list == null){
            return null;
        }
        // Returns the child list of the first GROUPHOLDER entry; null when the menu list is
        // missing or has no group holder.
        for(AddressHolder holder : list){
            if(holder.getType() == AddressMenuType.GROUPHOLDER){
                   return holder.getChildList();
            }
        }
        return null;
    }

    /**
     * @return 現在のアカウントリスト
     */
    public List<ServiceAccount> getAccountList() {
    	@SuppressWarnings("unchecked")
		List<ServiceAccount> list =(List<ServiceAccount>)getGlobalObject("AccountList");
    	mApplication.isLogin();
    	return list;
    }

    /**
     * @return 現在のサービスリスト
     */
    public List<ServiceItem> getServiceList(){
        @SuppressWarnings("unchecked")
        List<ServiceItem> list = (List<ServiceItem>) getGlobalObject("ServiceList");
        this.mApplication.isLogin();
        return list;
    }

    /**
     * サービスリストから指定されたサービスIDのサービスアイテムを取得します。
     */
    public ServiceItem getServiceItem(int providerNo) {
        // Looks up the provider number in the service list held in global objects.
        List<ServiceItem> serviceList = getServiceList();
        return ServiceItemUtil.getServiceItem(serviceList, providerNo);
    }

    /**
     * サービスリストから指定されたサービスが有効かどうかを判別します。
     */
    public boolean isServiceActive(String service) {
        List<ServiceItem> list = getServiceList();
        // A missing service list reports the service as inactive.
        if(list == null){
            return false;
        }
        return ServiceItemUtil.isServiceActive(list, service);
    }

    /**
     * サービスリストから指定されたサービスIDが利用可能な機能を取得します。
     */
    protected List<FunctionInfo> getServiceAvailableFunctions(int providerNo) {
        // Null when the provider is not in the service list.
        ServiceItem item = getServiceItem(providerNo);
        if (item == null) {
            return null;
        }
        return item.getAvailableFunctions();
    }


    /**
     * サービスリストの指定したサービスに対して、利用可能な機能一覧を設定します。
     *
     * @param providerNo プロバイダーNo
     * @param functions 利用可能な機能一覧
     */
    public void setServiceAvailableFunctions(int providerNo, List<FunctionInfo> functions) {
        // Changes the item in the list in place and stores the list back under "ServiceList"; an
        // unknown provider number leaves everything unchanged.
        List<ServiceItem> serviceList = getServiceList();
        ServiceItem item = ServiceItemUtil.getServiceItem(serviceList, providerNo);
        if (item == null) {
            return;
        }
        item.setAvailableFunctions(functions);
        setGlobalObject("ServiceList", serviceList);
    }

    /**
     * サービスリストから指定されたサービスがidxで代用されているかを判定します。
     */
    @SuppressWarnings("unchecked")
    public boolean isAvailableMailMessageIdAsOffset(int providerNo){
        // Reads the service list directly from the application's global objects.
        List<ServiceItem> list = (List<ServiceItem>) mApplication.getGlobalObject("ServiceList");
        return ServiceItemUtil.isAvailableMailMessageIdAsOffset(list, providerNo);
    }

    /**
     * コピー＆貼り付けの設定を判定します。
     */
    public boolean isEnableCopyAndPaste() {
        CopyAndPasteConfig config = ((SelrerexApplication) getApplication()).getCopyAndPasteConfig();
        // When the disable flag is false the result is false; when true, the result is true only
        // if copyAndPasteControl is 0 and the device is not Galaho. Example: flag true, control 0,
        // not Galaho gives true.
        boolean isCopyAndPasteDisable = config.isCopyAndPasteDisable;
        if (isCopyAndPasteDisable) {
            return config.copyAndPasteControl == 0 && !isGalaho();
        }
        return isCopyAndPasteDisable;
    }

    /*---------------------------------------------------------*
     * 共通画面に遷移するメソッド群
     *---------------------------------------------------------*/

    /**
     * カレンダー画面に遷移する。
     *
     * @param folderId フォルダID
     * @param providerNo プロバイダーNo
     */
    protected void showCalendarModern(String folderId, int providerNo) {
        Class<?> cls = ((SelrerexApplication) getApplication()).dispatchActivity(ActivityScreen.CALENDER2_MONTH_ACTIVITY);
        Intent intent = new Intent(this, cls);
        // CLEAR_TOP brings back an existing calendar screen instead of stacking a new one; the
        // root URI is added only when the provider is found.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("KEY_FOLDER_ID", folderId);
        intent.putExtra("KEY_PROVIDER_NO", providerNo);
        ServiceItem item = getServiceItem(providerNo);
        if (item != null) {
            intent.putExtra("KEY_ROOT_URI", item.getUri());
        }
        startActivity(intent);
    }

    /**
     * アドレスのモダンUI画面に遷移する。
     *
     * @param folderId フォルダID
     * @param folderName フォルダ名称
     * @param providerNo プロバイダーNo
     * @param selectMode 選択モード
     * @param canEditGroup グループ編集可否
     * @param requestCode 要求コード
     */
    public void startAddressModernUI(String folderId, String folderName, int providerNo, String selectMode, boolean canEditGroup, int requestCode) {
        // Opens the contact list in address-service mode; the result comes back under requestCode.
        Intent intent = new Intent(this,
                getSelrerexApplication().dispatchActivity(ActivityScreen.CONTACT_LIST_ACTIVITY));
        intent.putExtra("isAddressService", true);
        intent.putExtra("isGlobalService", false);
        intent.putExtra("providerNo", providerNo);
        intent.putExtra("folderId", folderId);
        intent.putExtra("folderName", folderName);
        intent.putExtra("selectMode", selectMode);
        intent.putExtra("canEditGroup", canEditGroup);
        startActivityForResult(intent, requestCode);
    }

    /**
     * アドレスのモダンUI画面に検索モードで遷移する。
     *
     * @param providerNo プロバイダID
     * @param searchField 検索フィールド
     * @param searchKey 検索キー
     */
    public void startAddressModernUISearchMode(int providerNo, String searchField, String searchKey) {
        Intent intent = new Intent(this,
                getSelrerexApplication().dispatchActivity(ActivityScreen.CONTACT_LIST_ACTIVITY));
        intent.putExtra("isAddressService", true);
        intent.putExtra("isGlobalService", false);
        intent.putExtra("VIEW_MODE_KEY", 1);
        intent.putExtra("providerNo", providerNo);
        // Search field and key are added only when non-empty.
        if (!StringUtils.isEmpty(searchField)) {
            intent.putExtra("addressSearchField", searchField);
        }
        if (!StringUtils.isEmpty(searchKey)) {
            intent.putExtra("addressSearchKey", searchKey);
        }
        startActivity(intent);
    }

    /**
     * グローバルアドレスのモダンUI画面に遷移する。
     *
     * @param providerNo プロバイダーNo
     * @param requestCode 要求コード
     */
    public void startGlobalModernUI(int providerNo, int requestCode) {
        Intent intent = new Intent(this,
                getSelrerexApplication().dispatchActivity(ActivityScreen.CONTACT_LIST_ACTIVITY));
        intent.putExtra("isAddressService", false);
        intent.putExtra("isGlobalService", true);
        // Global address list opened in "Select" mode with the global address title as its folder
        // name.
        intent.putExtra("selectMode", "Select");
        intent.putExtra("folderName", getString(StringRes2.MailEdit_GlobalAddressAction));
        intent.putExtra("providerNo", providerNo);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 名刺のモダンUI画面に遷移する。
     *
     * @param folderType フォルダ種類
     * @param providerNo プロバイダNo
     * @param folderId フォルダID
     * @param folderName フォルダ名称
     * @param url URL
     * @param selectMode 選択モード
     * @param requestCode 要求コード
     */
    public void startCardModernUI(FolderType folderType, int providerNo, String folderId, String folderName, @Nullable String url, String selectMode, int requestCode) {
        // GALCONTACT folders open with Mode 3 and all others with Mode 2; the constant is compared
        // first, so a null folderType gives Mode 2.
        boolean isGal = FolderType.GALCONTACT.equals(folderType);
        Intent intent = new Intent(this,
                getSelrerexApplication().dispatchActivity(ActivityScreen.CONTACT_LIST_ACTIVITY));
        intent.putExtra("isAddressService", false);
        intent.putExtra("isGlobalService", false);
        intent.putExtra("folderType", folderType);
        intent.putExtra("Mode", (isGal ? 3 : 2));
        intent.putExtra("providerNo", providerNo);
        intent.putExtra("folderId", folderId);
        intent.putExtra("folderName", folderName);
        intent.putExtra("url", url);
        intent.putExtra("selectMode", selectMode);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 名刺のモダンUI画面に検索モードで遷移する。
     *
     * @param providerNo プロバイダNo
     * @param folderType フォルダ種類
     * @param url URL
     * @param searchField 検索フィールド
     * @param searchKey 検索キー
     */
    public void startCardModernUISearchMode(int providerNo, FolderType folderType, @Nullable String url, String searchField, String searchKey) {
        boolean isGal = FolderType.GALCONTACT.equals(folderType);
        Intent intent = new Intent(this,
                getSelrerexApplication().dispatchActivity(ActivityScreen.CONTACT_LIST_ACTIVITY));
        intent.putExtra("isAddressService", false);
        intent.putExtra("isGlobalService", false);
        intent.putExtra("VIEW_MODE_KEY", 1);
        intent.putExtra("providerNo", providerNo);
        intent.putExtra("folderType", folderType);
        intent.putExtra("Mode", (isGal ? 3 : 2));
        intent.putExtra("url", url);
        // Unlike the address search mode, field and key are put even when empty.
        intent.putExtra("addressSearchField", searchField);
        intent.putExtra("addressSearchKey", searchKey);
        startActivity(intent);
    }

    /**
     * アドレス詳細画面を表示
     *
     * @param providerNo プロバイダNo
     * @param folderId フォルダID
     * @param item アドレス情報
     */
    public void startDetailAddressUI(int providerNo, String folderId, AddressRecord item) {
        Intent intent = new Intent(this,
                getSelrerexApplication().dispatchActivity(ActivityScreen.CONTACT_DETAIL_ACTIVITY));
        intent.putExtra("providerNo", providerNo);
        intent.putExtra("folderId", folderId);
        intent.putExtra("address_item", item);
        startActivity(intent);
    }

    /**
     * アドレス編集画面を表示
     *
     * @param providerNo プロバイダNo
     * @param folderId フォルダID
     * @param phoneNumber 電話番号
     * @param item アドレス情報
     */
    public void startEditAddressUI(int providerNo, String folderId, String phoneNumber, AddressRecord item) {
        Intent intent = new Intent(this,
                getSelrerexApplication().dispatchActivity(ActivityScreen.CONTACT_EDIT_ACTIVITY));
        intent.putExtra("newOrEdit", true);
        intent.putExtra("providerNo", providerNo);
        intent.putExtra("folderId", folderId);
        intent.putExtra("editForCallHistory", true);
        intent.putExtra("phoneNumber", phoneNumber);
        intent.putExtra("baseInfo", item);
        // Request code 110 is fixed for the call-history edit flow.
        startActivityForResult(intent, 110);
    }

    /**
     * グローバルアドレスのモダンUI画面に遷移する。結果はFragmentに返される。
     *
     * @param fragment Fragment
     * @param providerNo プロバイダーNo
     * @param requestCode 要求コード
     */
    public void startGlobalModernUIFromFragment(Fragment fragment, int providerNo, int requestCode) {
        Intent intent = new Intent(this,
                getSelrerexApplication().dispatchActivity(ActivityScreen.CONTACT_LIST_ACTIVITY));
        intent.putExtra("isAddressService", false);
        intent.putExtra("isGlobalService", true);
        intent.putExtra("selectMode", "Select");
        intent.putExtra("folderName", getString(StringRes2.MailEdit_GlobalAddressAction));
        intent.putExtra("providerNo", providerNo);
        // Started from the fragment, so the result goes to the fragment's onActivityResult.
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 名刺のモダンUI画面に遷移する。結果はFragmentに返される。
     *
     * @param fragment Fragment
     * @param folderType フォルダ種類
     * @param providerNo プロバイダNo
     * @param folderId フォルダID
     * @param folderName フォルダ名称
     * @param url URL
     * @param selectMode 選択モード
     * @param requestCode 要求コード
     */
    public void startCardModernUIFromFragment(Fragment fragment, FolderType folderType, int providerNo, String folderId, String folderName, @Nullable String url, String selectMode, int requestCode) {
        boolean isGal = FolderType.GALCONTACT.equals(folderType);
        Intent intent = new Intent(this,
                getSelrerexApplication().dispatchActivity(ActivityScreen.CONTACT_LIST_ACTIVITY));
        intent.putExtra("isAddressService", false);
        intent.putExtra("isGlobalService", false);
        intent.putExtra("folderType", folderType);
        intent.putExtra("Mode", (isGal ? 3 : 2));
        intent.putExtra("providerNo", providerNo);
        intent.putExtra("folderId", folderId);
        intent.putExtra("folderName", folderName);
        intent.putExtra("url", url);
        intent.putExtra("selectMode", selectMode);
        fragment.startActivityForResult(intent, requestCode);
    }

    public void startTaskScreen(final int providerNo, final FolderType folderType, final String folderId, final String folderName) {
        Intent intent = new Intent(this,
                getSelrerexApplication().dispatchActivity(ActivityScreen.TASK_ACTIVITY));

        // Task screen parameters are packed with TaskParamsBuilder under "task_params".
        TaskParamsBuilder builder = new TaskParamsBuilder();
        builder.setProviderNo(providerNo)
                .setFolderId(folderId)
                .setFolderName(folderName)
                .setFolderType(folderType);
        intent.putExtra("task_params", builder.build());
        startActivity(intent);
    }

    public void startMemo(final int providerNo, final FolderType folderType, final String folderId, final String folderName) {
        Intent intent = new Intent(this,
                getSelrerexApplication().dispatchActivity(ActivityScreen.MEMO_ACTIVITY));

        // Memo parameters are packed with FolderBuilder under "service_params".
        FolderBuilder builder = new FolderBuilder();
        builder.setProviderNo(providerNo)
                .setFolderId(folderId)
                .setFolderName(folderName)
                .setFolderType(folderType);
        intent.putExtra("service_params", builder.build());
        startActivity(intent);
    }

    public void startMailModernUI(MailListParams params) {
        // メール画面の起動パラメータをインテントに設定する。
        Intent intent = new Intent(this,
                getSelrerexApplication().dispatchActivity(ActivityScreen.MAIL_RENEW_ACTIVITY));
        // Mail list parameters are passed as one extra, "params".
        intent.putExtra("params", params);
        startActivity(intent);
    }

    /**
     * 電話呼び出しのアクションを設定する
     * @param action
     */
    public void setPhoneCallAction(ActionListener action) {
    	phoneCallAction = action;
    }

    /**
     * 設定されているアクションを呼び出す。
     *
     * @return 電話呼び出しアクションが設定されている場合{@code true}
     */
    public boolean phoneCall() {
        // Returns whether an action was set and run.
        if (phoneCallAction != null) {
            Log.i(this.getClass().getSimpleName(), "call phoneCall");
            phoneCallAction.onActionFired();
            return true;
        }
        return false;
    }

    public boolean checkMailTimeZone(){
    	// True for time zone types 2 and 3.
    	int type = SelrerexApplication.getTimeZoneType() ;
    	if(2 == type ||
    			3 == type){
    		return true;
    	}
    	return false;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    protected boolean isSpellChecking() {
    	// Below API 14 reports false; otherwise isSpellCheckerEnabled is called by reflection, and
    	// any exception is printed and reported as false.
    	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    		return false;
    	else {
    		try {
				TextServicesManager tsm = (TextServicesManager)getSystemService(Context.TEXT_SERVICES_MANAGER_SERVICE);
				Class<?> c = tsm.getClass();
				Method m = c.getMethod("isSpellCheckerEnabled", (Class[])null);
				return (Boolean)m.invoke(tsm, (Object[])null);
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
            return false;
    	}
    }


    /**
     * Shows a notice, then ORs TYPE_TEXT_FLAG_NO_SUGGESTIONS into the current input type so the
     * other flags are kept.
     */
    protected void setNoSuggestion(TextView textView) {
        Toast.makeText(getApplicationContext(),
                getResources().getText(StringRes2.Alert_SpellChecerOnMessage),
                        Toast.LENGTH_SHORT).show();
        // add NO_SUGGESTIONS
        textView.setRawInputType(textView.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    /**
     * Clears only the no-suggestions bit and keeps the rest of the input type.
     */
    protected void removeNoSuggestion(TextView textView) {
        // delete NO_SUGGESTIONS
        textView.setRawInputType(textView.getInputType() & ~InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    /**
     * フォーカスの変化に応じてツールバーを切り替えるリスナーを返します。
     */
    public View.OnFocusChangeListener handleToolbarListener() {
        // Gaining focus disables the toolbar; losing focus closes the input method and re-enables
        // it.
        View.OnFocusChangeListener listener = new View.OnFocusChangeListener(){

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    performOnGetForcus(v);
                }else{
                    performOnLostFocus(v);
                }
            }
        };
        return listener;
    }

    /**
     * フォーカスを取得したときにツールバーを無効にします。
     * @param view
     */
    public void performOnGetForcus(View view) {
        // A null view is ignored.
        if (view != null) {
            disableToolbar();
        }
    }

    /**
     * フォーカスを手放したときに入力メソッドを閉じてツールバーを有効にします。
     * @param view
     */
    public void performOnLostFocus(View view) {
        if (view != null) {
            dismissInputMethodKey(view);
            enableToolbar();
        }
    }

    /**
     * タスク復帰用のStateがある場合に復帰処理を行います。
     * @param savedInstanceState 保存された状態
     */
    protected void restoreTaskStateIfNeeded(Bundle savedInstanceState) {
        //需要があるかチェック
        if (TaskSwitchStorage.getRestoringState() == null) {
            // Nothing is pending, so nothing is restored.
            return;
        }
        
        // A non-null bundle means the system recreated the screen, so the pending state is
        // discarded and the restore aborted.
        if (savedInstanceState != null) {
            // 想定外の復帰のため、Stateを消して復帰を中断する
            TaskSwitchStorage.removeRestoringState();
            if (isDebugMode()) {
                Toast.makeText(this, "想定外シーケンスのためタスク復帰処理を中断", Toast.LENGTH_SHORT).show();
            }
            return;
        }

        TaskSwitchUtil.restoreTaskStateIfNeeded(this);
    }

    @Override
    public void checkLogin(){
        LocalFileServiceProvider localFileServiceProvider =
                LocalFileServiceManager.getInstance().getLocalFileServiceProvider(9000);

        // オフラインモードの場合はログイン確認を行わない
        if (localFileServiceProvider != null) {
            // In provider 9000's offline mode the login check is skipped entirely.
            if (localFileServiceProvider.getLocalFileController().isOfflineMode()) {
                return ;
            }

        }
        // When logged out, a non-root top menu finishes and opens the login screen, other non-root
        // screens finish, and root screens stay open; in every logged-out case Mcfgw flags are
        // reset and the zip password is cleared.
        if( !mApplication.isLogin() ){
            if( !isTaskRoot() ){
                if (isTaskTopMenu()) {
                    Log.i(mMessageTag, "LogoutTimer Expired, so show login");
                    finish();
                    startLoginActivity();
                } else {
                    BusinessChatService spika = ((SelrerexApplication) getApplication()).getSpikaManager();
                    // A screen stays open while business chat has an incoming or outgoing call in
                    // CallAnywhere mode.
                    if(spika == null || !spika.isBusinessChatIncomingCallInCallAnywhereMode() && !spika.isBusinessChatCallingInCallAnywhereMode()) {
                        Log.i(mMessageTag, "Activity.finsh because of LogoutTimer Expired");
                        finish();
                    }
                }
            }
            if(mApplication.isMcfgwMode()){
                mApplication.setBrowserLanchMode(false);
                mApplication.setmMcfgwMode(false);
                mApplication.setShrotCutMode(false);
            }

            //ZIPパスワード情報クリア
            mApplication.clearZipPassword();

        }else{
            // ログインタイムアウトしていない場合
            if (!mDisableLogoutTimer) {
                //ログインタイマ開始
                mLogoutTimerNotifier.setActivationTime(LOGOUT_TIMER_NOTIFY_TIME_IN_MILLISEC);
            }
        }
    }

    /*---------------------------------------------------------------------------------*
     * インテントのオーバーライド
     *---------------------------------------------------------------------------------*/
	@Override
	public void startActivity(Intent intent) {
	    // Every start gets task-switch parameters; a plain start passes request code -1.
	    TaskSwitchUtil.addTaskSwitchParamToIntent(intent, this, -1);
		super.startActivity(intent);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
	    // Both startActivityForResult overloads pass their request code into the task-switch
	    // parameters.
	    TaskSwitchUtil.addTaskSwitchParamToIntent(intent, this, requestCode);
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
	    TaskSwitchUtil.addTaskSwitchParamToIntent(intent, this, requestCode);
		super.startActivityForResult(intent, requestCode, options);
	}
}
