/*
 * Abstract base for the app's top screen, which lists the user's services and turns a tap on one
 * into either a new screen or a server request. nextService dispatches on the service URI string:
 * some branches start an activity at once, while others set mTargetService or mTargetFolder, show
 * a progress dialog and call startNetAccess with a STATUS_ id. doNetAccess uses that same id to
 * pick a data-access call, routing mostly by the target service's URI, and postNetAccess uses it
 * again to open the matching screen or update the inline mail list. Lifecycle hooks save service
 * data to preferences, run one-time init, PIN and permission checks, and call the abstract hooks
 * subclasses supply for their own layouts.
 */
package jp.selrerex.android.ui;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import jp.selrerex.android.params.AppConstants;
import jp.selrerex.android.params.DialerParams;
import jp.selrerex.android.data.file.ActivityInstanceData;
import jp.selrerex.android.data.file.SearchCondition;
import jp.selrerex.android.data.file.ServiceAccountUtil;
import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.data.calendar.model.CalendarScheduleManager;
import jp.selrerex.android.data.calendar.model.CalendarUtil;
import jp.selrerex.android.data.mail.MailCompositionParamsBuilder;
import jp.selrerex.android.data.mail.MailListParamsBuilder;
import jp.selrerex.android.res.DrawableRes;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.task.ListPagingHelper;
import jp.selrerex.android.ui.task.BaseMailListTaskQueue;
import jp.selrerex.android.ui.permission.PermissionUtils;
import jp.selrerex.android.ui.util.LaunchAppUtil;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.PincodeUtil;
import jp.selrerex.android.ui.util.UriSchemeHandler;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.BaseMailListAdapter;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.Event2;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.FunctionInfo;
import jp.selrerex.common.data.announce.AnnounceActions;
import jp.selrerex.common.data.announce.AnnounceService;
import jp.selrerex.common.data.announce.ServiceActionItem;
import jp.selrerex.common.data.announce.ServiceActionRequest;
import jp.selrerex.common.data.announce.ServiceActionResponse;
import jp.selrerex.common.data.businesschat.BusinessChatService;
import jp.selrerex.common.data.calendar.CalendarType;
import jp.selrerex.common.data.calendar.DateUtil;
import jp.selrerex.common.data.calendar.MenuFolderRequest;
import jp.selrerex.common.data.calendar.RabbitDataAccess;
import jp.selrerex.common.data.calendar.ScheduleGroupList;
import jp.selrerex.common.data.calendar.ScheduleGroupUtil;
import jp.selrerex.common.data.calendar.ScheduleRequest;
import jp.selrerex.common.data.calendar.ScheduleResponse;
import jp.selrerex.common.data.calendar.ScheduleService;
import jp.selrerex.common.data.schedule.CalendarAction;
import jp.selrerex.common.data.schedule.SchedulesOutlineResponse;
import jp.selrerex.common.data.card.ContactCard;
import jp.selrerex.common.data.card.ContactCardPage;
import jp.selrerex.common.data.card.ContactQuery;
import jp.selrerex.common.data.filemanager.FileListRequest;
import jp.selrerex.common.data.filemanager.FileListResult;
import jp.selrerex.common.data.filemanager.FileManagerFolderItem;
import jp.selrerex.common.data.filemanager.FileManagerService;
import jp.selrerex.common.data.filemanager.FolderCount;
import jp.selrerex.common.data.form.CrmService;
import jp.selrerex.common.data.form.SimpleKey;
import jp.selrerex.common.data.form.SitemapResponse;
import jp.selrerex.common.data.launchapp.LaunchUrlApi;
import jp.selrerex.common.data.config.LaunchAppRequest;
import jp.selrerex.common.data.config.LaunchAppResponse;
import jp.selrerex.common.data.mail.ClearTrashRequest;
import jp.selrerex.common.data.mail.DraftDataAccess;
import jp.selrerex.common.data.mail.ExchangeApi;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.ImapApi;
import jp.selrerex.common.data.mail.MailActionConfig;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailListRequest;
import jp.selrerex.common.data.mail.PagedMailListRequest;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.data.mail.NotesApi;
import jp.selrerex.common.data.mail.PopMailActions;
import jp.selrerex.common.data.mail.TrashResult;
import jp.selrerex.common.data.passlogic.PassLogicApi;
import jp.selrerex.common.data.passlogic.PassLogicEnterpriseApi;
import jp.selrerex.common.data.passlogic.PassLogicKeys;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.securematrix.SecureMatrixAuthRequest;
import jp.selrerex.common.data.securematrix.SecureMatrixAuthService;
import jp.selrerex.common.data.securematrix.SecureMatrixResponse;
import jp.selrerex.common.data.service.ServiceApi;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service.ServiceListResponse;
import jp.selrerex.common.data.service.ServiceRequest;
import jp.selrerex.common.data.updateapk.ApkUpdateChecker;
import jp.selrerex.common.data.store.WidgetDataStore;
import jp.selrerex.common.data.store.WidgetModel;
import jp.selrerex.common.data.store.WidgetModelBuilder;
import jp.selrerex.common.exception.AuthException;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.tasks.TaskSettings;
import jp.selrerex.common.tasks.TaskSwitchStorage;
import jp.selrerex.common.tasks.TaskSwitchUtil;
import jp.selrerex.common.util.PhoneCallUtil;
import jp.selrerex.common.util.PrefsObjectStore;
import jp.selrerex.common.util.StringUtils;
import jp.selrerex.common.util.TimeZoneHelper;
import jp.selrerex.common.util.st500.UnivergeBackgroundService;

/**
 * 業務スマホアプリトップ画面の基底クラス
 * モダンUI用、クラシックUI用に対応する Activity クラスが分岐して実装されます。
 */
public abstract class BaseTopActivity extends TimerBaseActivity {

    /** ログ出力用TAG */
    private static final String TAG = "BaseTopActivity";

    /** 操作アクションの種類 */
    public static final String MCFORGW_ACTION_MAIL = "Mail";
    public static final String MCFORGW_ACTION_NEWMAIL = "NewMail";
    public static final String MCFORGW_ACTION_SCHEDULE = "Schedule";
    public static final String MCFORGW_ACTION_GADDRESS = "GAddress";
    public static final String MCFORGW_ACTION_WEB = "Web";
    public static final String MCFORGW_ACTION_CONTACT = "Contact";

    /**
     * Account radio setting read by isGetFolderTypeALL: only the value "step" makes folder-tree
     * requests non-recursive; "all", any other value or a missing setting makes them recursive.
     */
    public static final String KEY_MENU_FOLDER_GETTING_TYPE = "menuFolderGettingType";
    public static final String VAL_MENU_FOLDER_GETTING_STEP = "step";
    public static final String VAL_MENU_FOLDER_GETTING_ALL = "all";
    /**
     * Intent extra that marks a launch from the entry path. onCreate finishes the activity when
     * this is false and the activity is not the task root. onResume requires it before checking
     * for an app update. showSmartBrowserService and showTopActivity always set it to true.
     */
    public static final String LAUNCH_FROM_ENTRY = "LaunchFromEntry";

    /**
     * Request code passed to ActivityCompat.requestPermissions; onRequestPermissionsResult ignores
     * every other code, so only this one leads on to the overlay-permission check.
     */
    private static final int REQUEST_CODE_REQUIRED_PERMISSIONS = 1012;
    /**
     * Request code for the system overlay-permission settings screen opened from
     * ensureNotificationPermission; onActivityResult has no branch for it, so that result goes
     * straight to super.
     */
    private static final int REQUEST_CODE_OVERLAY = 1013;

    public final static String TOPDATA_KEY = "TopActivity_Data";

    public final static String MAILLIST_KEY = "TopActivity_MailList";

    // スレッドコントロールステータス
    public final static int STATUS_GET_MENU_TREE = 1;
    /**
     * Status ids passed to startNetAccess pick a branch in doNetAccess and again in postNetAccess,
     * so each must stay unique among the STATUS_ values. The RESULT_ constants are activity
     * request codes checked only in onActivityResult, so a shared number with a status id (10, 20)
     * does not clash.
     */
    public final static int STATUS_GET_MAIL_LIST = 2;
    public final static int STATUS_GET_FOLDER_LIST = 3;
    public final static int STATUS_GET_CONTACT_LIST = 20;
    public final static int STATUS_GET_SCHEDULE = 110;
    public final static int STATUS_GET_SITEMAP = 500;

    /**
     * doNetAccess sends all of these except HTML_MAIL_SEND to getAvailableFunctions;
     * HTML_MAIL_SEND has no case there and falls to super.doNetAccess. In postNetAccess,
     * NEXT_SCHEDULE saves the functions and opens a calendar, NEXT_TRASH and HTML_MAIL_INTERFACE
     * return true at once, and the others take the default path.
     */
    public static final int STATUS_GET_AVAILABLEFUNCTIONS_NEXT_SCHEDULE = 1002;
    public static final int STATUS_GET_AVAILABLEFUNCTIONS_NEXT_TRASH = 1003;
    public static final int STATUS_GET_AVAILABLEFUNCTIONS_NEXT_GALCONTACT = 1004;
    public static final int STATUS_GET_AVAILABLEFUNCTIONS_HTML_MAIL_INTERFACE = 1005;
    public static final int STATUS_GET_AVAILABLEFUNCTIONS_HTML_MAIL_SEND = 1006;
    public static final int STATUS_GET_ADDRESS_LIST = 1007;

    /**
     * STATUS_GET_FILE_LIST opens the file list screen with the result. STATUS_GET_FOLDER_TREE
     * inserts child folders under mTargetFolder through insertSubMenuFolder.
     * STATUS_GET_MAIL_LIST_SHORTCUT follows the same fetch and display path as
     * STATUS_GET_MAIL_LIST, but with folder move enabled.
     */
    public static final int STATUS_GET_FILE_LIST = 1001;
    public static final int STATUS_GET_FOLDER_TREE = 1000;
    public static final int STATUS_GET_AVAILABLEFUNCTIONS_NEXT_GET_FILE_LIST = 1008;
    public static final int STATUS_GET_MAIL_LIST_SHORTCUT = 1009;
    /**
     * STATUS_GET_ANNOUNCES fetches mails from a base message through getMails and opens the list
     * at index 0. STATUS_GET_LAUNMCHURL asks the server for an app launch URL.
     */
    public static final int STATUS_GET_ANNOUNCES = 1011;
    public static final int STATUS_GET_LAUNMCHURL = 1010;


    /**
     * onResume calls onActivityResult with RESULT_FOR_LOGIN and RESULT_OK to act as if a login had
     * just finished. RESULT_FOR_SERVICE_SETTING results must carry a "ResultUpdatePos" extra
     * indexing the account list.
     */
    public static final int RESULT_FOR_LOGIN = 10;
    public final static int RESULT_FOR_SERVICE_SETTING = 20;
    /** SecureMatrix用 パスワード変更画面からの戻り */
    protected static final int RESULT_FOR_SECUREMATRIX_CHANGEPASSWORD = 998;

    /**
     * doNetAccess returns the responses for these password-change ids directly. postNetAccess then
     * opens the password input screen with request code 999, which onActivityResult checks on
     * return.
     */
    public static final int STATUS_PASSLOGIC_CHGPASS1 = 30;
    public static final int STATUS_PASSLOGICENTERPRISE_CHGPASS1 = 31;

    /** SecureMatrix用ネットワークステータス 操作パスワード再設定時 */
    public static final int STATUS_SECUREMATRIX_GETMATRIXFORPASSWORDCHANGE = 40;

    /**
     * Status id for emptying the trash of the target folder's service; the numeric value equals
     * RESULT_FOR_LOGIN, but the two live in different spaces.
     */
    public static final int STATUS_CLEAR_TRASH = 10;

    /**
     * Boolean intent extra. onResume treats it as a finished login once and then removes it from
     * the intent, so a later resume does not repeat the login handling.
     */
    public static final String IS_ACTIVATION_FROM_BROWSER_KEY = "isActivationFromBrowser";

    public static final int MAIL_MIN_COUNT = 20;

    // メンバー
    protected FolderIconProvider resourceWrapper = null;

    /**
     * 現在のサービスツリーのうち、処理対象サービスを示す。
     */
    public ServiceItem mTargetService = null;

    /**
     * 現在のサービスツリーのうち、処理対象フォルダを示す。
     */
    public FolderItem mTargetFolder = null;

    /**
     * When set by a subclass, fetched mail lists for displayable services are shown inline in this
     * view instead of in a separate mail list activity; null means every list opens its own
     * screen.
     */
    protected ListView mListView = null;

    protected LayoutInflater mInflater;

    /** Wi-Fi 接続・切断の検知回数 */
    protected static int countWifiConnect;
    protected static int countWifiDisConnect;

    /**
     * Static, so it is shared by all instances; onCreate fills it from the application context
     * rather than the activity, so it does not hold a reference to this activity.
     */
    protected static WifiManager mWifiManager;

    /** 接続状態の変化を受け取るレシーバ */
    protected static BroadcastReceiver mReceiver = new BaseTopActivityWifiReceiver();

    // Activity固有情報一時保存クラスの参照
    // Viewの回転はonSaveInstanceState()/onRestoreInstanceState()では復帰できない項目を保持するためこのクラスを使用する
    /** アクティビティ情報クラス */
    public ActivityInstanceData mInstanceData = null;

    /**
     * postNetAccess checks whether this is a Button and, if so, looks in its parent for the
     * TreeViewItem_MailNum view to update the unread count after a mail list loads.
     */
    public View mViewType;

    /**
     * サービスリストを保持します. このリストはこのアクティビティでのみ利用されます.
     */
    protected List<ServiceItem> mServiceList;

    /** サービスアカウントのリスト */
    protected List<ServiceAccount> mAccountList;

    /** APN 切替後に開くサービス */
    ServiceItem m_Item;

    private final int AUTO_LOGIN_BC_DELAY_TIME = 500;
    /**
     * When true, tapping the service that mInstanceData already holds as its target
     * (FileManager.do or the default folder-tree branch) does nothing, so the folder tree is not
     * fetched twice.
     */
    protected boolean isStockServiceTree = true;

    /**
     * Unread badge of the row that started a mail list fetch; postNetAccess updates it only while
     * it is VISIBLE and then sets it to null.
     */
    protected TextView mTargetUnreadView = null;

    /**
     * Base date for the classic monthly schedule, set in doNetAccess from DateUtil.getBaseDate(1)
     * and passed as "TargetMonthCal" to the classic month screen.
     */
    protected Calendar mBaseCalendar = null;
    /**
     * These three views must be set together with mTargetFolder before a STATUS_GET_FOLDER_LIST or
     * STATUS_GET_FOLDER_TREE request, because insertSubMenuFolder uses them and then sets them to
     * null.
     */
    public ViewGroup mTargetChildContainer = null;
    public ImageButton mTargetExpandBtn = null;
    public ImageView mTargetFolderImage = null;
    /**
     * Month shown by the async calendar path: a copy of the begin date chosen in doNetAccess, sent
     * as "TargetMonthCal" when that path's month screen opens.
     */
    protected Calendar mTargetMonth = null;

    /**
     * When true, urlCheck accepts any URL. Otherwise a URL passes only if it contains one of the
     * non-empty comma-separated entries of whiteLists.
     */
    protected boolean urlLinkAccessCtl = false;
    protected String whiteLists = "";

    /** action */
    protected String paramAction = null;
    /** providerno */
    protected String paramProviderNo = null;
    /** mailaddress */
    protected String paramMailAddress = null;
    /** parameter */
    protected String paramUrl = null;
    /**
     * Stands in for mTargetService.getUri() in the fetch helpers when the app is in mcfgw mode and
     * no target service has been set yet.
     */
    protected String mServiceUri = null;

    /**
     * Set when onCreate starts the PIN screen. The next onResume clears it and returns early,
     * skipping the update check, parameter reload, login replay and auto-open for that resume.
     */
    private boolean pincodeInputFlag = false; // PINコード入力画面表示中かどうか

    /**
     * When true at onResume, it is reset and autoOpenMenu runs again; autoOpenMenu still needs its
     * one-shot login flag to do anything.
     */
    boolean autoOpenCanceled = false;

    /**
     * Created on the first executeTask call and reused for every later mail list shown in this
     * activity.
     */
    private BaseMailListTaskQueue queue = null;

    /**
     * PopMailに対する操作処理
     *
     * @param target サービスアイテム
     */
    private void actionPop(ServiceItem target) {
        // Sets mTargetService before any fetch, because getMailList routes by its URI. For a
        // service tapped as Announce.do, nextService has already put the announce folder in
        // mTargetFolder, so the modern path passes that folder and the classic path reaches
        // AnnounceService.
        mTargetService = target;
        final int providerNo = mTargetService.getProviderNo();


        // Modern UI hands the built parameters to startMailModernUI and fetches nothing here.
        // Classic UI fetches page 1 of the root folder (empty folder id) and shows it when
        // postNetAccess handles STATUS_GET_MAIL_LIST.
        if (getSelrerexApplication().isSettingMailModernUI()) {
            MailListParamsBuilder builder = new MailListParamsBuilder();
            if (checkMailTimeZone()){
                builder.setTimeZoneId(TimeZoneHelper.getDefaultTimeZone());
            }
            // The page size is raised only when message ids serve as the paging offset, and never
            // falls below 20. For example, a paging setting of 10 gives 20 and a setting of 50
            // gives 50.
            if (isAvailableMailMessageIdAsOffset(providerNo)) {
                builder.setCount(Math.max(20, ListPagingHelper.getPaging(getSelrerexApplication(), providerNo)));
            }
            builder.setProviderNo(target.getProviderNo())
                    .setFolderId("")
                    .setPage(1)
                    .setServiceName(target.getName())
                    .setFolderType(FolderType.MAIL)
                    .setRootUri(target.getUri())
                    .setTargetScreen("MAIL_LIST")
                    .setFolderItem(mTargetFolder)
            ;
            startMailModernUI(builder.build());

        } else {
            PagedMailListRequest request = new PagedMailListRequest(getSessionId(), providerNo, FolderType.MAIL, "", 1);
            // The step is applied first, so with message-id offsets the count set just below
            // replaces any count the step helper may have set.
            ListPagingHelper.setStepByOption(getSelrerexApplication(), request, providerNo);
            if (checkMailTimeZone()){
                request.setmTimeZone(TimeZoneHelper.getDefaultTimeZone());
            }
            if (isAvailableMailMessageIdAsOffset(request.getProviderNo())) {
                request.setCount(
                        Math.max(20, ListPagingHelper.getPaging(getSelrerexApplication(), providerNo)));
            }
            // The dialog opens before the request; postNetAccess dismisses it on its normal path
            // once the list is handled.
            showNetDialog(getString(StringRes2.NetDialog_GetMailList));
            startNetAccess(STATUS_GET_MAIL_LIST, request);
        }
    }

    /**
     * Opens the service stored under the "FirstOpen" preference, but only on the day's first
     * login. Removing the global flag makes that a one-shot: a second call returns early until the
     * flag is set again.
     */
    final void autoOpenMenu() {
        // 対象サービスが当日初回ログインではなかったら
        String didLogin = (String) removeGlobalObject("autoopenservice_didloginflag");
        if (!"true".equals(didLogin)) {
            return;
        }

        // 自動起動用のProviderNoの取得
        int providerNo = StringUtils.toInt(mAppPrefs.getString("FirstOpen", null), -1);
        if (providerNo == -1) {
            return;
        }

        // 次のActivityをOPENする
        ServiceItem targetService = ServiceItemUtil.getServiceItem(
                mServiceList, providerNo);
        if (targetService == null) {
            return;
        }
        // Hidden services are never auto-opened, even when named in the preference.
        if (!targetService.isVisibleService()) {
            return;
        }

        nextService(targetService);
    }

    /**
     * Handles one pending action left in TaskSwitchStorage. All four stored values are removed
     * first, so each is acted on once. The order of precedence is a service action item, then a
     * saved action response, then a scheme URL; a stored jump-to-top flag is just discarded.
     */
    final void doAction() {
        String schemeUrl = TaskSwitchStorage.removeSchemeUrl();
        ServiceActionItem actionItem = TaskSwitchStorage
                .removeServiceActionItem();
        ServiceActionResponse response = TaskSwitchStorage
                .removeServiceActionResponse();
        TaskSwitchStorage.removeNeedsJumpToSelrerexTop();

        if (actionItem != null) {
            // An empty action id means "show the message": for an announce provider the announce
            // list opens anchored at the item's message id. A non-announce provider with an empty
            // action id does nothing. A non-empty action id runs the server action, but only if
            // AnnounceActions.isValid accepts the provider.
            if (StringUtils.isEmpty(actionItem.getActionId())) {
                if (AnnounceActions.isAnnounce(this.getServiceList(),
                        actionItem.getProviderNo())) {
                    mTargetFolder = getAnnouceFolder();
                    mTargetService = getServiceItem(actionItem.getProviderNo());
                    int spProviderNo = mTargetService.getProviderNo();

                    if (getSelrerexApplication().isSettingMailModernUI()) {
                        MailListParamsBuilder builder = new MailListParamsBuilder();
                        builder.setProviderNo(spProviderNo)
                                .setFolderId("")
                                .setPage(1)
                                .setServiceName(mTargetFolder.getName())
                                .setFolderType(FolderType.MAIL)
                                .setRootUri(mTargetService.getUri())
                                .setTargetScreen("MAIL_LIST")
                                .setFolderItem(mTargetFolder)
                                .setBaseMessageID(actionItem.getMessageId())
                        ;

                        if (checkMailTimeZone()){
                            builder.setTimeZoneId(TimeZoneHelper.getDefaultTimeZone());
                        }
                        startMailModernUI(builder.build());

                    } else {
                        // Asks for up to 50 mails starting at the given message and those after
                        // it. postNetAccess handles STATUS_GET_ANNOUNCES by opening the list at
                        // index 0, which is that message.
                        MailListRequest request = new MailListRequest(getSessionId(), spProviderNo, FolderType.MAIL, "");
                        request.setCount(50);
                        request.setMessageId(actionItem.getMessageId());
                        request.setDirection("includeafter");
                        if (checkMailTimeZone()) {
                            request.setmTimeZone(TimeZoneHelper.getDefaultTimeZone());
                        }
                        showNetDialog(getString(StringRes2.Announce_Get_Message));
                        startNetAccess(STATUS_GET_ANNOUNCES, request);
                    }

                    return;
                }
            } else if (AnnounceActions.isValid(this.getServiceList(),
                    actionItem.getProviderNo())) {
                doServiceAction(new ServiceActionRequest(getSessionId(),
                        actionItem.getProviderNo(), actionItem.getActionId(),
                        actionItem.getMessageId()));
                return;
            }
        } else if (response != null) {
            AnnounceActions.callServiceAction(this, response);
        } else if (schemeUrl != null) {
            UriSchemeHandler.callScheme(this, schemeUrl);
        }
    }

    /** ActivityData取得 */
    protected abstract ActivityInstanceData createActivityData();

    /** フォルダアイコン等のリソース提供クラスを生成します */
    protected abstract FolderIconProvider createResourceWrapperImpl();

    /**
     * Creates the subclass's resource provider on first use and caches it, so every caller shares
     * one instance.
     */
    public FolderIconProvider getResourceWrapper() {
        if (resourceWrapper == null) {
            resourceWrapper = createResourceWrapperImpl();
        }
        return resourceWrapper;
    }

    /**
     * After the base login check, a lost session clears the application data and every cached
     * target, view and list held here. If the application is allowed to exit, its exit, timeout
     * and launch flags are reset and this activity finishes.
     */
    @Override
    public void checkLogin() {
        long start = PerfTimer.start();
        super.checkLogin();
        if (!mApplication.isLogin()) {
            if (isDebugMode()) Log.d(TAG, "I have no session.");
            mApplication.clearApplicationData();
            mInstanceData = null;
            mTargetService = null;
            mTargetFolder = null;
            mTargetUnreadView = null;
            mServiceList = null;
            mAccountList = null;
            if (mApplication.canExit()) {
                mApplication.setExitApplication(false);
                mApplication.resetTimeoutOccured();
                mApplication.setLaunchFlag(-1);
                finish();
            }
        }
        PerfTimer.end(start);
    }

    /**
     * 指定された行以下の子ツリーを折りたたみます.
     */
    public void collapseChildTree(ViewGroup row) {
        // Collapses a tree row and then, recursively, every descendant row. Each row and child
        // must be a ViewGroup holding the TreeViewItem ids. Rows whose child container is empty
        // are left untouched, including their icon.
        long start = PerfTimer.start();
        ViewGroup childContainer = (ViewGroup) row.findViewById(IdRes.TreeViewItem_ChildContainer);
        if (childContainer.getChildCount() > 0) {
            ImageButton expandBtn = (ImageButton) row.findViewById(IdRes.TreeViewItem_ExpandBtn);
            Object tag = row.getTag();
            // Only folder rows swap to the closed-folder icon for their type; service rows carry a
            // different tag and keep their image.
            if (tag instanceof FolderItem) {
                FolderItem folder = (FolderItem) tag;
                ((ImageView) row.findViewById(IdRes.TreeViewItem_ItemImage))
                        .setImageResource(getResourceWrapper().getClosedFolderImageResouceId(folder.getFolderType()));
            }
            expandBtn.setImageResource(getResourceWrapper().getTreeExpand());
            childContainer.setVisibility(View.GONE);
            int childCount = childContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                collapseChildTree((ViewGroup) childContainer.getChildAt(i));
            }
        }
        PerfTimer.end(start);
    }

    /**
     * Preference.do is a settings entry and counts as enabled when at least one of its three
     * settings is visible; for example, it is disabled only when all three params are "hidden", or
     * when two are and the third is service settings with no accounts. Every other service follows
     * its own visibility flag.
     */
    protected final boolean enableService(ServiceItem item) {
        if ("Preference.do".equals(item.getUri())) {
            // 特殊サービス
            boolean visibleServiceSetting = isVisibleServiceSetting(item);
            boolean visiblePasswordSetting = isVisiblePasswordSetting(item);
            boolean visibleAppSetting = isVisibleAppSetting(item);
            return visibleServiceSetting || visiblePasswordSetting ||
                    visibleAppSetting;
        } else {
            return item.isVisibleService();
        }
    }

    /**
     * Finds the row index of a service among visible rows only, matching the object by identity.
     * For the list [A visible, B hidden, C visible], C gives 1. It returns -1 for null, when
     * mInstanceData or the list is null, or when the object is not in the list.
     */
    protected int getServiceItemPos(ServiceItem item) {
        long start = PerfTimer.start();

        if (null == item) {
            return -1;
        }

        if (mInstanceData != null) {
            if (mServiceList == null) {
                return -1;
            }

            // 表示対象のサービスのみ数える
            int visibleCount = 0;
            for (ServiceItem storedItem : mServiceList) {
                if (item == storedItem) {
                    return visibleCount;
                }

                if (storedItem.isVisibleService()) {
                    ++visibleCount;
                }
            }

            PerfTimer.end(start);
            return -1;
        } else {
            return -1;
        }
    }

    /**
     * Unlike the overload above, this counts every service, hidden or not, and matches by provider
     * number. For the list [A, B hidden, C], C's provider gives 2, while the ServiceItem overload
     * gives 1.
     */
    protected int getServiceItemPos(int providerNo) {
        long start = PerfTimer.start();

        if (mServiceList == null) {
            return -1;
        }

        int count = 0;
        for (ServiceItem item : mServiceList) {
            if (providerNo == item.getProviderNo()) {
                return count;
            }
            ++count;
        }

        PerfTimer.end(start);
        return -1;
    }

    /**
     * Service settings are offered only when at least one account exists and the
     * "service.visibility" param is not "hidden".
     */
    protected boolean isVisibleServiceSetting(ServiceItem item) {
        if (mAccountList == null) {
            return false;
        }
        if (mAccountList.size() <= 0) {
            return false;
        }
        return isServiceItemSettingParamVisible(item, "service.visibility");
    }

    /**
     * パスワード変更画面を表示するかどうか
     */
    protected boolean isVisiblePasswordSetting(ServiceItem item) {
        return isServiceItemSettingParamVisible(item, "password.visibility");
    }

    /**
     * アプリ設定画面を表示するかどうか
     */
    protected boolean isVisibleAppSetting(ServiceItem item) {
        return isServiceItemSettingParamVisible(item, "application.visibility");
    }

    /**
     * 設定サービスの何れかの項目がパラメータによって非表示に設定されているかどうかをチェックします. ParamKeyが未設定の場合は利用可とします
     *
     * @param item ServiceItem
     */
    private boolean isServiceItemSettingParamVisible(ServiceItem item, final String paramKey) {
        // A missing param or a null item counts as visible, and only the exact value "hidden"
        // hides it; "Hidden" or "off" still count as visible.
        String param = item == null ? null : item.getParam(paramKey);
        return null == param ? true : !param.equals("hidden");
    }

    /**
     * Each tap on the button runs nextService with the service captured when the listener was set,
     * not with mTargetService.
     */
    public void setServiceAction(final ServiceItem service, View imageBtn) {
        imageBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                nextService(service);
            }
        });
    }

    /**
     * Single switch over the toolbar state: true disables it, false enables it.
     */
    protected void handleToolbar(boolean disable) {
        if (disable) {
            disableToolbar();
        } else {
            enableToolbar();
        }
    }

    /**
     * 選択されたサービスに属するAction処理サービスを行います
     *
     * @param service 処理対象のService項目
     */
    protected void nextService(ServiceItem service) {
        // タスク状態をクリアする
        final TaskSettings settings = TaskSwitchUtil.toTaskSettings(service, null);
        // Before dispatch, this service's task settings become the current ones and any saved task
        // state for its task id is cleared, so the service opens fresh. When toTaskSettings yields
        // null, the null is still stored and nothing is cleared.
        TaskSwitchStorage.putCurrentSettings(settings);
        if (settings != null) {
            mApplication.getTaskStateManager().clearStateForTaskId(settings.taskId);
        }

        // Dispatch is by exact URI string. Every branch returns itself except LocalFile.do, which
        // only builds its intent and relies on the startActivity call at the end. Any URI not
        // listed is treated as a folder-tree service.
        String uri = service.getUri();
        Intent intent = null;
        // 新規メール処理
        if (uri.equals("New.do")) {
            // 入力されている情報をパラメータに作成処理します。
            int providerNo = StringUtils.toInt(paramProviderNo, -1);
            if (getSelrerexApplication().isSettingMailModernUI()) {
                MailListParamsBuilder builder = new MailListParamsBuilder();
                builder.setProviderNo(providerNo)
                        .setTargetScreen("MAIL_COMPOSITION")
                        .setFolderItem(mTargetFolder);

                // Shortcut launches pre-fill the recipient with the address passed in. The classic
                // branch below also clears shortcut mode afterwards, so a later New.do tap starts
                // empty.
                if (mApplication.isMcfgwMode() && mApplication.isShrotCutMode()) {
                    MailCompositionParamsBuilder paramsBuilder = new MailCompositionParamsBuilder();
                    paramsBuilder.setToList(Arrays.asList(paramMailAddress));
                    builder.setParams(paramsBuilder.build());
                }

                startMailModernUI(builder.build());

                return;

            } else {
                SelrerexApplication application = (SelrerexApplication) getApplication();
                Class activityCls = application.dispatchActivity(ActivityScreen.MAIL_EDIT_ACTIVITY);
                intent = new Intent(this, activityCls);
                // 入力されている情報をパラメータに作成処理します。
                if (mApplication.isMcfgwMode() && mApplication.isShrotCutMode()) {
                    intent.putExtra("ToAddrSingle", paramMailAddress);
                    intent.putExtra("TargetAccountProviderNo", providerNo);
                    mApplication.setShrotCutMode(false);
                }
                startActivity(intent);
                return;
            }

        // 【下書き】処理
        } else if (uri.equals("Draft.do")) {
            // サービスを格納
            mTargetService = service;

            // クラシックインターフェースの場合
            if (!getSelrerexApplication().isSettingMailModernUI()) {
                // The request carries only the session id; getMailList picks DraftDataAccess
                // because mTargetService now holds the Draft.do service.
                PagedMailListRequest request = new PagedMailListRequest(getSessionId());
                if (checkMailTimeZone()){
                    request.setmTimeZone(TimeZoneHelper.getDefaultTimeZone());
                }
                // 下書き一覧を取得
                showNetDialog(getString(StringRes2.NetDialog_DraftList));
                startNetAccess(STATUS_GET_MAIL_LIST, request);

                return;
            }

            // モダンインターフェースの場合
            MailListParamsBuilder builder = new MailListParamsBuilder();
            // Same list parameters as the POP path, but with FolderType.DRAFT, so the modern
            // screen opens the drafts.
            builder.setProviderNo(service.getProviderNo())
                    .setFolderId("")
                    .setPage(1)
                    .setServiceName(service.getName())
                    .setFolderType(FolderType.DRAFT)
                    .setRootUri(service.getUri())
                    .setServiceName(service.getName())
                    .setTargetScreen("MAIL_LIST")
                    .setFolderItem(mTargetFolder);

            if (checkMailTimeZone()){
                builder.setTimeZoneId(TimeZoneHelper.getDefaultTimeZone());
            }

            startMailModernUI(builder.build());
            return;

        // 【Pop】処理
        } else if (uri.equals("Pop.do")) {
            // 受信メール取得
            actionPop(service);
            return;

        // 【アドレス帳】処理
        } else if (uri.equals("Card.do")) {
            intent = new Intent(this, CardListActivity.class);
            intent.putExtra("Mode", 1);
            startActivity(intent);
            return;

        } else if (uri.equals("Mss.do")) {
            intent = new Intent(this, MssTopActivity.class);
            startActivity(intent);
            return;

        } else if (uri.equals("Crm.do")) {
            SimpleKey param = new SimpleKey(getSessionId(), service.getProviderNo());
            showNetDialog(getString(StringRes2.NetDialog_GetSitemap));
            startNetAccess(STATUS_GET_SITEMAP, param);
            return;

        } else if (uri.equals("Svgt.do")) {
            // サービスを格納
            mTargetService = service;
            // クラシックインターフェースの場合
            if (!getSelrerexApplication().isSettingMailModernUI()) {
                // メール一覧を取得
                PagedMailListRequest request = new PagedMailListRequest(getSessionId(), -1, FolderType.UNKNOWN, null, 1);
                if (checkMailTimeZone()){
                    request.setmTimeZone(TimeZoneHelper.getDefaultTimeZone());
                }
                showNetDialog(getString(StringRes2.NetDialog_GetMailList));
                startNetAccess(STATUS_GET_MAIL_LIST, request);
                return;
            }

            // Modern path for Svgt.do: provider -1 with FolderType.UNKNOWN, matching the classic
            // request above, instead of the tapped service's own provider number.
            MailListParamsBuilder builder = new MailListParamsBuilder();
            if (checkMailTimeZone()){
                builder.setTimeZoneId(TimeZoneHelper.getDefaultTimeZone());
            }
            builder.setProviderNo(-1)
                    .setFolderId("")
                    .setPage(1)
                    .setServiceName(service.getName())
                    .setFolderType(FolderType.UNKNOWN)
                    .setRootUri(service.getUri())
                    .setTargetScreen("MAIL_LIST")
                    .setFolderItem(mTargetFolder)
            ;
            startMailModernUI(builder.build());
            return;

        // 【Web】処理
        } else if (uri.equals("WebBrowser.do")) {
            // 一意のURLか通常かで分岐する
            if (!(mApplication.isMcfgwMode() && mApplication.isShrotCutMode())) {
                // Normal browser launch first switches the APN. The service is stored in m_Item
                // because onDidFinishedApnSetting reads it once the switch finishes, to open the
                // browser for that provider.
                m_Item = service;
                mApnManager.StartChangeApn(0, null, getNetDialog());
            } else {
                // 一意のURLの場合はサービスURLを設定してブラウザを起動する。
                String url = paramUrl;
                // Shortcut launches open the URL passed in only if urlCheck allows it. Shortcut
                // mode is cleared whether or not the URL opened, so the flag does not carry over
                // to later taps.
                if (urlCheck(url)) {
                    WebLinkActionHelper.openURLWithSelrerexBrW(this, url, -1, true);
                    mApplication.setShrotCutMode(false);
                } else {
                    // 遷移後のフラグが残るので解除する
                    mApplication.setShrotCutMode(false);
                }
            }

            return;

        // 【ビジネスチャット】処理
        } else if (uri.equals("BusinessChat.do")) {
            // Without a chat manager the tap is ignored; otherwise the manager handles login for
            // the tapped provider.
            BusinessChatService spikaManager = ((SelrerexApplication) getApplication()).getSpikaManager();
            if (spikaManager == null) {
                return;
            }

            spikaManager.requireLoginBusinessChat(this, getAccountList(), service.getProviderNo());
            return;

        // 【ファイルマネージャー】処理
        } else if (uri.equals("FileManager.do")) {
            // Reads mInstanceData directly, so initTopActivity or onRestoreInstanceState must
            // already have set it.
            if (isStockServiceTree && service == mInstanceData.getTargetService()) {
                return;
            }

            // フォルダツリーを取得
            FolderSearchRequest request = new FolderSearchRequest(getSessionId(), service.getProviderNo());
            String msg = getString(StringRes2.FileManager_NetDlgMsg_GetFolderTree);

            // フォルダツリーを作成
            mTargetService = service;
            // mTargetService is set before the request because getMenuTree reads its URI to choose
            // FileManagerService.
            showNetDialog(msg);
            startNetAccess(STATUS_GET_MENU_TREE, request);

            return;

        // 【統合コミュサービス】処理
        } else if (uri.equals("UnifiedCom.do")) {
            SelrerexApplication application = (SelrerexApplication) getApplication();

            intent = new Intent(this, application.dispatchActivity(ActivityScreen.DIALER_ACTIVITY));
            DialerParams param = new DialerParams(service.getProviderNo(), null);
            param.writeTo(intent);

            startActivity(intent);

            return;
        } else if (uri.equals("Address.do")) {
            // UI type 0 cannot show the address service, so the user gets a warning and no request
            // is sent.
            if (getSelrerexApplication().getUserInterfaceType() == 0) {
                showAlert(StringRes2.empty, StringRes2.Alert_AddressUISettingWarning);
                return;
            }

            // フォルダツリーを取得
            FolderSearchRequest request = new FolderSearchRequest(getSessionId(), service.getProviderNo());
            String msg = getString(StringRes2.NetDialog_GetMenuTree);

            // フォルダツリーを作成
            mTargetService = service;
            showNetDialog(msg);
            startNetAccess(STATUS_GET_MENU_TREE, request);
            return;
        } else if (uri.equals("Preference.do")) {
            // Builds the settings action sheet with up to three entries, each gated by the tapped
            // service's params in the same way as enableService. The sheet has no logout button.
            ActionSheetDialog actionSheetDialog = createActionSheet();
            List<ActionItem> actions = new ArrayList<ActionItem>();

            //基本サービス設定
            if (isVisibleServiceSetting(service)) {
                ActionItem item = new ActionItem(getResources().getString(StringRes2.Main_ActionSheet_ServiceList));
                item.setActinListener(new ActionListener() {
                    @Override
                    public void onActionFired() {
                        showServiceListSetting();
                    }
                });
                actions.add(item);
            }

            // アカウント設定
            if (isVisiblePasswordSetting(service)) {
                // Subclasses may override the password item factory and return null, in which case
                // the entry is left out.
                ActionItem item = createPasswordSettingActionSheetItem();
                if (item != null) {
                    actions.add(item);
                }
            }

            // アプリ設定
            if (isVisibleAppSetting(service)) {
                ActionItem item = new ActionItem(getResources().getString(StringRes2.Main_ActionSheet_AppSetting));
                item.setActinListener(new ActionListener() {
                    @Override
                    public void onActionFired() {
                        showAppSetting();
                    }
                });
                actions.add(item);
            }

            actionSheetDialog.setActionSheetItems(actions);
            actionSheetDialog.setLogoutButtonEnable(false);
            showActionSheet(actionSheetDialog);
            return;
            // ［ アプリ起動 ］処理
        } else if (uri.equals("LaunchApp.do")) {
            // With a web_host property, the app opens a server page in the in-app browser. The
            // base comes from web_homeurl, or the context URI if that is missing or empty, and
            // becomes base/LaunchApp.do?action=getHtml&providerNo=5&sessionID=… for provider 5.
            PropertyItem url = ServiceAccountUtil.getPropertyItem(
                    getAccountList(), service.getProviderNo(), "web_host");
            // PropertyItemがある場合は従来の処理
            if (url != null) {
                PropertyItem homeurl = ServiceAccountUtil.getPropertyItem(
                        getAccountList(), service.getProviderNo(), "web_homeurl");
                String baseUrl = (homeurl == null || StringUtils.isEmpty(homeurl.getText())) ?
                        getContextUri() : homeurl.getText();
                Uri cgiUri = Uri.parse(baseUrl).buildUpon()
                        .appendPath(uri)
                        .appendQueryParameter("action", "getHtml")
                        .appendQueryParameter("providerNo", String.valueOf(service.getProviderNo()))
                        .appendQueryParameter("sessionID", getSessionId())
                        .build();
                // セッションIDを含むクエリはログに出さない
                Log.d(TAG, "LaunchApp getHtml url=" + cgiUri.buildUpon().clearQuery().build());

                // A non-empty web_host passes the provider number to the browser helper; an empty
                // one passes -1.
                if (!StringUtils.isEmpty(url.getText())) {
                    WebLinkActionHelper.openURLWithSelrerexBrW(this, cgiUri.toString(), service.getProviderNo(), true);
                } else {
                    WebLinkActionHelper.openURLWithSelrerexBrW(this, cgiUri.toString(), -1, true);
                }
                return;
            }
            // PropertyItemがない場合は 静的設定と、動的設定 判断
            Intent launchAppIntent = null;
            List<PropertyItem> param = ServiceAccountUtil.getPropertyItems(getAccountList(), service.getProviderNo());
            String sso_type = ServiceAccountUtil.getRadio(getAccountList(), service.getProviderNo(), "sso_type");
            // "server" SSO fetches the current launch URL from the server. The callback is the
            // universal link when the OS is API 23 or later and one is configured; otherwise it is
            // the custom scheme. For example, on API 22 isuniversallinksupported is "false" and
            // callbackurl is the custom scheme.
            if (sso_type != null && sso_type.equals("server")) {
                Log.v(TAG, "download urlscheme from server");
                mTargetService = service;
                String customScheme = getSelrerexApplication().getCustomSchemeUrl();
                String universallink = getSelrerexApplication().getUniversalLinkUrl();
                Log.v(TAG, "customscheme:" + customScheme);
                Log.v(TAG, "universallinkscheme:" + universallink);
                boolean isuniversalcanopen = (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) ? false : true;

                // 最新のScheme情報をサーバーコール
                LaunchAppRequest sreq = new LaunchAppRequest(getSessionId(), service.getProviderNo());
                sreq.setParamter("isuniversallinksupported", Boolean.toString(isuniversalcanopen));
                sreq.setParamter("callbackurl", (isuniversalcanopen && universallink != null && !universallink.isEmpty()) ? universallink : customScheme);
                showNetDialog(getString(StringRes2.NetDialog_GetLaunchAppUrlMessage));
                startNetAccess(STATUS_GET_LAUNMCHURL, sreq);
                return;
            } else {
                Map<String, String> paramMap = new HashMap<String, String>();
                for (PropertyItem value : param) {
                    paramMap.put(value.getKey(), value.getText());
                }

                Pattern reg = Pattern.compile("#V:(.+?)#");
                String url1 = LaunchAppUtil.replaceKeyValueString(paramMap.get("android_scheme"), paramMap, "#V:(.+?)#");

                // An empty result, or any #V:…# sequence left after replacement, counts as a
                // parameter error and skips the launch attempt.
                boolean isParamError = StringUtils.isEmpty(url1) ||
                        reg.matcher(url1).find();

                if (!isParamError) {
                    // アプリ起動の確認を行なう
                    launchAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url1));
                    // Starts the activity only if some activity on the device resolves the intent;
                    // otherwise control falls through to the same error alert used for parameter
                    // errors.
                    if (BaseActivity.checkImplicitIntent(this, launchAppIntent)) {
                        // アプリ起動実行
                        startActivity(launchAppIntent);
                        return;
                    }
                }
                // アプリ起動できなかった場合のアラート表示。
                String errorTitle = getString(StringRes2.LaunchApp_ErrorTitle);
                String errorMessage = getString(StringRes2.LaunchApp_OpenError, service.getName());
                showAlert(errorTitle, errorMessage);
                return;
            }
        } else if (uri.equals("Contents.do")) {
            // Contents.do needs both a web_host item and a non-empty web_homeurl. ${key}
            // placeholders in the home URL are filled from a map holding only sessionID, so for
            // example "…/page?sid=${sessionID}" gets the current session id. In every other case
            // an error alert is shown.
            PropertyItem urlItem = ServiceAccountUtil.getPropertyItem
                    (getAccountList(), service.getProviderNo(), "web_host");
            PropertyItem homeurl = ServiceAccountUtil.getPropertyItem
                    (getAccountList(), service.getProviderNo(), "web_homeurl");
            if (urlItem != null && homeurl != null &&
                    !StringUtils.isEmpty(homeurl.getText())) {
                String afterUrl = homeurl.getText();
                Map<String, String> params = new HashMap<String, String>();
                params.put("sessionID", getSessionId());
                String cgiUrl = LaunchAppUtil.replaceKeyValueString(afterUrl, params, "\\$\\{(.+?)\\}");
                Uri cgiUri = Uri.parse(cgiUrl);
                // セッションIDを含み得るのでホストのみログに出す
                Log.d(TAG, "Contents url host=" + cgiUri.getHost());
                if (!StringUtils.isEmpty(urlItem.getText())) {
                    WebLinkActionHelper.openURLWithSelrerexBrW(this, cgiUri.toString(), service.getProviderNo(), true);
                } else {
                    WebLinkActionHelper.openURLWithSelrerexBrW(this, cgiUri.toString(), -1, true);
                }
                return;
            }
            String errorTitle = getString(StringRes2.LaunchApp_ErrorTitle);
            String errorMessage = getString(StringRes2.LaunchApp_OpenError, service.getName());
            showAlert(errorTitle, errorMessage);
            return;
        } else if (uri.equals("Announce.do")) {
            // Announcements reuse the POP flow with a synthetic folder that allows read/unread
            // toggling; actionPop passes that folder to the modern screen.
            mTargetFolder = getAnnouceFolder();
            actionPop(service);
            return;
        } else if (uri.equals("HomeUI.do")) {
            showSmartBrowserService(service);
            return;
        } else if (uri.equals("LocalFile.do")) {
            // Intent extras carry the service and its matching account; the activity starts at the
            // shared startActivity after the if chain.
            SelrerexApplication application = (SelrerexApplication) getApplication();
            intent = new Intent(this, application.dispatchActivity(ActivityScreen.FILE_LOCAL_ACTIVITY));
            intent.putExtra("KEY_SERVICE_ITEM", service);
            intent.putExtra("KEY_SERVICE_ACCOUNT",
                    ServiceItemUtil.getServiceAccount(getAccountList(), service.getProviderNo()));
        } else {
            // Fallback for every other URI, such as mail, calendar and address services: fetch
            // their folder tree, recursively unless the account's folder-getting type is "step".
            if (isStockServiceTree && service == mInstanceData.getTargetService()) {
                return;
            }

            // フォルダツリーを取得
            FolderSearchRequest request = new FolderSearchRequest(getSessionId(), service.getProviderNo());
            String msg = getString(StringRes2.NetDialog_GetMenuTree);

            // フォルダツリーを作成
            mTargetService = service;
            setupFolderRequest(request, service.getProviderNo());
            showNetDialog(msg);
            startNetAccess(STATUS_GET_MENU_TREE, request);
            return;

        }

        // Reached only from the LocalFile.do branch, the one branch that builds an intent without
        // returning.
        startActivity(intent);

    }

    /**
     * Starts the two-step schedule fetch: doNetAccess gets the schedule group list for the folder
     * and then a month's schedule, and postNetAccess opens the month screen.
     */
    protected void showCalendarClassic(ServiceItem service, String folderId, FolderType folderType) {
        showNetDialog(getString(StringRes2.NetDialog_GetScheduleGroup));
        MenuFolderRequest request = new MenuFolderRequest(getSessionId(), service.getProviderNo(), folderId, folderType);
        startNetAccess(STATUS_GET_SCHEDULE, request);
    }

    /**
     * Returns true when outside links are allowed, or when the URL contains any non-empty
     * whitelist entry as a substring. For example, with whiteLists "foo,bar", any URL containing
     * "bar" passes. An empty list, or one like ",,", rejects everything.
     */
    protected boolean urlCheck(String url) {
        long start = PerfTimer.start();

        if (urlLinkAccessCtl) {
            return true;
        }

        String[] wlist = whiteLists.split(",");
        boolean net = false;
        for (String list : wlist) {
            if (!list.isEmpty() && url.indexOf(list) != -1) {
                net = true;
                break;
            }
        }

        PerfTimer.end(start);

        if (net) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * True when no PIN is stored and a PIN entry screen is needed: a new PIN setup was flagged
     * globally, or a PIN size is set and the TOPBUTTON preference is "ON", or the global
     * "PincodeSetting" is exactly "true". onCreate removes TOPBUTTON right after this check, so
     * the second case fires once.
     */
    final boolean isPincodeActivity() {

        SharedPreferences pref = mAppPrefs;
        String pincode = PincodeUtil.getPincode(pref, getApplication(), mApplication);

        String settingFlag = (String) mApplication.getGlobalObject("PincodeNewSetting");
        String buttonSettingFlag = pref.getString("TOPBUTTON", null);
        if (settingFlag != null
                && settingFlag.equals("NEWSETTING")
                && StringUtils.isEmpty(pincode)) {
            return true;
        }
        if (pref.getInt("PincodeSize", 0) != 0
                && buttonSettingFlag != null
                && buttonSettingFlag.equals("ON")
                && StringUtils.isEmpty(pincode)) {
            return true;
        }

        String settingFlag1 = (String) mApplication.getGlobalObject("PincodeSetting");
        if (settingFlag1 == null || settingFlag1.isEmpty()) {
            return false;
        }
        if (!settingFlag1.equals("true")) {
            return false;
        }
        return pincode == null || pincode.isEmpty();
    }

    /**
     * Runs its body once until the global "initTopMenuActivity" flag is reset: it sets the flag to
     * "false" at once, and showSmartBrowserService and showTopActivity set it back to "" to allow
     * another run. Instance data and both lists must be loaded before initializeServiceList, which
     * uses them.
     */
    protected void initTopActivity(Intent intent) {
        long start = PerfTimer.start();

        String topActivityFlag = (String) mApplication.getGlobalObject("initTopMenuActivity");
        if (topActivityFlag != null && topActivityFlag.equals("false")) {
            return;
        }

        mApplication.setGlobalObject("initTopMenuActivity", "false");

        // 重要な値の復帰
        mInstanceData = createActivityData();

        // サービス情報を読み込む
        mServiceList = getServiceList();
        mAccountList = getAccountList();

        // サービス名、URIをセットアップする
        initializeServiceList();

        // The connectivity receiver is registered only when Wi-Fi auto-connect is on, and the
        // static counters start from zero at that point.
        if (mApplication.isWifiAutoConnect()) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(mReceiver, filter);
            countWifiConnect = 0;
            countWifiDisConnect = 0;
        }

        // パスワード期限切れの場合はパスワード設定画面を表示
        boolean valid = false;
        if (intent != null) {
            valid = intent.getBooleanExtra("bPwdExpired", false);
        }

        // An expired-password launch opens the password screen, except when the application is in
        // its exit state.
        if (valid && !mApplication.canExit()) {
            Intent intent1 = new Intent(this, PasswordSettingActivity.class);
            intent1.putExtra("bPwdExpired", valid);
            startActivity(intent1);
        }
        PerfTimer.end(start);
    }

    // 未読件数更新
    public void updateUnreadCount(
            int unreadNo, TextView txtView1) {
        long start = PerfTimer.start();

        // A negative count hides the badge and leaves its old text; zero or more shows the number.
        // For example, -1 gives GONE and 3 shows "3".
        if (unreadNo >= 0) {
            txtView1.setText(Integer.toString(unreadNo));
        }
        txtView1.setVisibility(unreadNo >= 0 ? View.VISIBLE : View.GONE);

        PerfTimer.end(start);
    }

    // フォルダツリー作成処理前
    protected abstract void createFolderTree(final ServiceItem item);

    // ツリー処理再実行時の直前に呼ばれる
    protected void destractPreviousFolderTree() {
        // Default hook does nothing beyond timing; subclasses override it to tear down the old
        // tree. onActivityResult calls it before reinitialising the service list.
        PerfTimer.end(PerfTimer.start());
    }

    protected abstract void absOnResume();

    protected abstract void absonCreate(Bundle savedInstanceState);

    protected abstract void absResultGetMenuTree(int netAccessId, ApiResponse response);

    protected abstract ViewGroup createFolderRow(ServiceItem service, FolderItem item);

    /**
     * Service info is saved to preferences before super.onCreate. The UC and chat savers call
     * validateApplication because mApplication may not be set yet at this point.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        long start = PerfTimer.start();
        saveUCServiceInfo();
        saveBCServiceInfo();
        saveWidgetServiceInfo();
        super.onCreate(savedInstanceState);
        mApplication.setLaunchFlag(1);
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // ST500/ST465 連携サービスの起動
        boolean st500ServiceEnabled = mApplication.isST500ServiceEnabled();
        boolean st465ServiceEnabled = mApplication.isST465ServiceEnabled();
        // Starts the background service when either device flag is on. From Android O on, a
        // background start must go through startForegroundService, so that call is used there.
        if (st500ServiceEnabled || st465ServiceEnabled) {
            Log.d(TAG, "start ST500 service from selrerex");
            Intent intent = new Intent(this, UnivergeBackgroundService.class);
            intent.putExtra("ST500ServiceEnabled", st500ServiceEnabled);
            intent.putExtra("ST465ServiceEnabled", st465ServiceEnabled);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Log.d(TAG, "startForegroundService");
                startForegroundService(intent);
            } else {
                Log.d(TAG, "startService");
                startService(intent);
            }
        }

        // In mcfgw mode, the URL policy and launch parameters are copied from the application.
        // onResume copies them again, so later changes are picked up.
        if (mApplication.isMcfgwMode()) {
            urlLinkAccessCtl = mApplication.isOutsideConnection();
            whiteLists = mApplication.getWhitelists();
            paramAction = mApplication.getParamAction();
            paramProviderNo = mApplication.getParamProviderNo();
            paramMailAddress = mApplication.getParamMailAddress();
            paramUrl = mApplication.getParamUrl();
        }

        // Closes a copy of the top screen that is stacked on an existing task unless it was
        // launched through the entry path, so only the task root or an explicit entry launch
        // continues.
        if (!getIntent().getBooleanExtra(LAUNCH_FROM_ENTRY, false) && !isTaskRoot()) {
            Log.v(TAG, "not taskRoot.");
            finish();
            return;
        }

        // PINコード入力画面の表示
        if (isPincodeActivity()) {
            // The flag makes the next onResume skip its work. Clearing "PincodeNewSetting" stops
            // the first case of isPincodeActivity from firing again.
            pincodeInputFlag = true;
            Intent intent = new Intent(this, PincodeActivity.class);
            intent.putExtra("PINCODE_MODE", 1);
            mApplication.setGlobalObject("PincodeNewSetting", "");
            startActivity(intent);
        }

        // commit writes synchronously, so TOPBUTTON is gone before any later isPincodeActivity
        // check.
        SharedPreferences.Editor editor = mAppPrefs.edit();
        editor.remove("TOPBUTTON");
        editor.commit();

        absonCreate(savedInstanceState);

        BusinessChatService spikaManager = mApplication.getSpikaManager();
        if (spikaManager != null) {
            spikaManager.loadUserInfosOfBusinessChatServices(this, getAccountList());
        }

        // ビジネスチャットの自動ログイン
        List<ServiceAccount> bcServiceAccounts = getSelrerexApplication().getBCServiceAccunt();
        // Auto-login uses the configured default chat provider, or the first chat account when the
        // default is not among them. For example, accounts [7, 9] with default 3 log in to 7.
        if (bcServiceAccounts != null && bcServiceAccounts.size() > 0) {
            int defaultProviderNo = mApplication.getProviderNoBusinessChatDefault(bcServiceAccounts);
            if (ServiceAccountUtil.find(bcServiceAccounts, defaultProviderNo) == null) {
                defaultProviderNo = bcServiceAccounts.get(0).getProviderNo();
            }
            if (spikaManager != null) {
                spikaManager.autoLoginBusinessChat(this, mAccountList, defaultProviderNo);
            }
        }
        PerfTimer.end(start);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        long start = PerfTimer.start();
        // initTopActivity runs before super.onResume and the rest of this method, so the lists and
        // mInstanceData are ready, and the permission check can use mInstanceData's displayed
        // flags.
        initTopActivity(getIntent());
        ensureRequiredPermission();
        super.onResume();

        // アプリ更新の確認
        boolean launchFromEntry = getIntent().getBooleanExtra(LAUNCH_FROM_ENTRY, false);
        // The update prompt needs the app to be unfocused, an entry launch and no PIN screen
        // pending. The checked flag is set even when no dialog was shown, so the check runs once
        // for as long as that flag stays set.
        if (!SelrerexApplication.getSelrerexFocus() && launchFromEntry && !pincodeInputFlag) {
            boolean checkWhiteBlackList = checkWhiteBlackList();
            boolean apkUpdateDisable = mAppPrefs.getBoolean("ApkUpdateDisable", false);
            if (checkWhiteBlackList && ApkUpdateChecker.needUpdate(this)
                    && !mApplication.isUpdateApkChecked() && !apkUpdateDisable) {
                showYesNoCheckDialog(getString(StringRes2.UpdateApk_ConfirmMoveToAppSetting_Title),
                        getString(StringRes2.UpdateApk_ConfirmMoveToAppSetting_Message),
                        new BaseTopActivityApkUpdateCallback(this));
            }
            mApplication.setUpdateApkChecked(true);
        }

        if (pincodeInputFlag) {
            pincodeInputFlag = false;
            PerfTimer.end(start);
            return;
        }

        if (mApplication.isMcfgwMode()) {
            urlLinkAccessCtl = mApplication.isOutsideConnection();
            whiteLists = mApplication.getWhitelists();
            paramAction = mApplication.getParamAction();
            paramProviderNo = mApplication.getParamProviderNo();
            paramMailAddress = mApplication.getParamMailAddress();
            paramUrl = mApplication.getParamUrl();
        }

        // GetConditionFlag chooses which APN restore runs: the normal restore, or the variant used
        // when resuming from the web browser.
        if (!GetConditionFlag()) {
            mApnManager.RestoreApn();
        } else {
            mApnManager.RestoreApnForResumeWebBrowser();
        }

        // A browser activation replays a successful login result once and then drops the extra. In
        // shortcut mode the login result is replayed on every resume that gets this far.
        if (getIntent().getBooleanExtra(IS_ACTIVATION_FROM_BROWSER_KEY, false)) {
            onActivityResult(RESULT_FOR_LOGIN, RESULT_OK, null);
            getIntent().removeExtra(IS_ACTIVATION_FROM_BROWSER_KEY);
        } else if (mApplication.isMcfgwMode() && mApplication.isShrotCutMode()) {
            onActivityResult(RESULT_FOR_LOGIN, RESULT_OK, null);
        }

        // PINコード桁数変更の通知
        String dialogEnable = (String) mApplication.getGlobalObject("dialogEnable");
        // The "dialogEnable" global is set before the dialog shows, so the PIN-length notice
        // appears only while that global is still null.
        if (isPincodeChange() && dialogEnable == null) {
            mApplication.setGlobalObject("dialogEnable", "true");
            showYesNoDialog(getResources().getString(StringRes2.YesNo_NoticeTitle),
                    getResources().getString(StringRes2.Alert_PincodeChangeLen),
                    new YesNoListener() {
                        @Override
                        public void performYes() {
                            Intent intent = new Intent(BaseTopActivity.this, PincodeActivity.class);
                            intent.putExtra("PINCODE_MODE", 1);
                            startActivity(intent);
                        }

                        @Override
                        public void performNo() {
                        }
                    });
        }

        // Subclass resume work runs first. The inline list is then rebuilt from the global
        // "MailList", and a pending auto-open is retried last.
        absOnResume();
        updateMailList((MailListResponse) getGlobalObject("MailList"));
        if (autoOpenCanceled) {
            autoOpenCanceled = false;
            autoOpenMenu();
        }
        PerfTimer.end(start);
    }

    /**
     * Service-setting results index the freshly loaded account list with ResultUpdatePos. For
     * example, 2 renames the third account's service. If that provider is the current target, the
     * cached list and tree are dropped and service info is saved and rebuilt. Widget.do services
     * also refresh the widget data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        long start = PerfTimer.start();
        if (resultCode == RESULT_OK) {
            if (requestCode == RESULT_FOR_SERVICE_SETTING) {
                // サービス設定画面からの戻り
                int updatePos = data.getIntExtra("ResultUpdatePos", -1);
                ServiceItem targetService = mInstanceData.getTargetService();
                if (updatePos != -1) {
                    mAccountList = getAccountList();
                    int providerNo = mAccountList.get(updatePos).getProviderNo();
                    updateServiceName(providerNo, mAccountList.get(updatePos).getName());
                    if (targetService != null && targetService.getProviderNo() == providerNo) {
                        setGlobalObject("MailList", null);
                        destractPreviousFolderTree();
                        saveUCServiceInfo();
                        saveBCServiceInfo();
                        initializeServiceList();
                    }
                    if (ServiceItemUtil.getServiceItem(getServiceList(), providerNo).getUri()
                            .equals("Widget.do")) {
                        saveWidgetServiceInfo();
                    }
                }
            } else if (requestCode == 3001) {
                showTopActivity();
            } else {
                switch (requestCode) {
                    case RESULT_FOR_SECUREMATRIX_CHANGEPASSWORD:
                        showAlert(getString(StringRes2.SecureMatrixRandamTable_DlgTitle_ChangePasswordConfirm),
                                getString(StringRes2.SecureMatrixRandamTable_DlgMessage_ChangePasswordConfirm));
                        break;
                    // 999 is the request code of the password-change screen. The confirmation
                    // appears only when data came back and the stored success flag is true.
                    case 999: {
                        boolean succeeded = mAppPrefs.getBoolean("PasslogicChangePasswordSuccessed", false);
                        if (data != null && succeeded) {
                            showAlert(getString(StringRes2.PassLogicAuthPasswordInput_DlgTitle_ChangePasswordConfirm),
                                    getString(StringRes2.PassLogicAuthPasswordInput_DlgMessage_ChangePasswordConfirm));
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        } else if (resultCode == 120) {
            int providerNo = data.getIntExtra("ProviderNo", 0);
            if (providerNo != 0) {
                FolderSearchRequest request = new FolderSearchRequest(getSessionId(), providerNo);
                showNetDialog(getString(StringRes2.FileManager_NetDlgMsg_GetFolderTree));
                startNetAccess(STATUS_GET_MENU_TREE, request);
            }
        }
        // The base class sees every result, after the handling above.
        super.onActivityResult(requestCode, resultCode, data);
        PerfTimer.end(start);
    }

    /**
     * Runs the overlay-permission step after the required-permission dialog closes, whatever the
     * user granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE_REQUIRED_PERMISSIONS) {
            return;
        }
        ensureNotificationPermission();
    }

    /**
     * 画面回転後の復帰処理を行います.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        long start = PerfTimer.start();

        // Restores instance data from the application store keyed by this class, the pair of
        // saveInstance in onSaveInstanceState. It then reloads both lists, rebuilds the service
        // rows and redraws the inline mail list from the global cache.
        super.onRestoreInstanceState(savedInstanceState);

        // 重要な値の復帰
        mInstanceData = (ActivityInstanceData) mApplication
                .restoreInstance(getClass());

        mServiceList = getServiceList();

        mAccountList = getAccountList();

        // サービス名、URIをセットアップする
        initializeServiceList();

        // メール一覧の復帰
        MailListResponse list = (MailListResponse) getGlobalObject("MailList");
        updateMailList(list);

        PerfTimer.end(start);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        long start = PerfTimer.start();

        super.onSaveInstanceState(outState);

        // 重要な値の保持
        if (null != mInstanceData) {
            // Data kept in the application store survives a rotation that the Bundle cannot carry.
            // Nothing is saved when mInstanceData is null.
            mApplication.saveInstance(getClass(), mInstanceData);
        }

        absOnSaveInstanceState(outState);


        PerfTimer.end(start);
    }

    protected abstract void initializeServiceList();

    protected abstract void absOnSaveInstanceState(Bundle outState);

    /**
     * Saves the accounts of every UnifiedCom.do service to preferences, in service-list order.
     * When there are none, it returns and leaves any earlier saved list in place, unlike
     * saveBCServiceInfo, which removes it.
     */
    protected void saveUCServiceInfo() {
        validateApplication();
        SharedPreferences pref = mApplication.getAppPreferences();
        int[] ucPrividerNos = getProviderNos(getServiceList(),
                "UnifiedCom.do");

        if (ucPrividerNos == null || ucPrividerNos.length == 0) {
            // ucサービス情報が無い場合
            return;
        }

        List<ServiceAccount> ret = new ArrayList<ServiceAccount>();
        for (int providerNo : ucPrividerNos) {
            ServiceAccount ucItem = ServiceAccountUtil.find(getAccountList(), providerNo);
            ret.add(ucItem);
        }

        PrefsObjectStore.saveObj(pref, getString(StringRes2.AppSharedPref_UCService), ret);

    }

    protected abstract void updateShortCutInfo(FolderItem folderItem, int providerNo);

    /**
     * Hook with an empty body; subclasses may override it.
     */
    protected void updateReadState(MailItem mailItem) {

    }

    protected abstract void updateServiceName(int providerNo, String name);

    /**
     * Runs the request chosen by status and returns its response for postNetAccess. Unknown ids go
     * to the base class. The three password-change ids return directly from their case.
     */
    @Override
    protected ApiResponse doNetAccess(int status, ApiRequest param) throws NetAccessException {
        long start = PerfTimer.start();
        ApiResponse ret = null;
        switch (status) {
            case STATUS_GET_MENU_TREE:
                ret = getMenuTree((FolderSearchRequest) param);
                break;

            case STATUS_GET_FOLDER_TREE:
                ret = getFolderTree((FolderCount) param);
                break;

            case STATUS_GET_FILE_LIST:
                ret = getFileList((FileListRequest) param);
                break;

            case STATUS_GET_MAIL_LIST:
            case STATUS_GET_MAIL_LIST_SHORTCUT:
                ret = getMailList((PagedMailListRequest) param);
                break;

            case STATUS_GET_ANNOUNCES:
                ret = getMails((MailListRequest) param);
                break;

            case STATUS_GET_FOLDER_LIST:
                ret = getFolderList((FolderSearchRequest) param);
                break;

            case STATUS_GET_CONTACT_LIST:
                ret = getContactList((ContactQuery) param);
                break;

            // First fetches the schedule group list and stores it globally as "ScheduleGroupList",
            // then fetches a month of schedules by one of two paths. postNetAccess tells them
            // apart by whether the result is a SchedulesOutlineResponse.
            case STATUS_GET_SCHEDULE:
                // フォルダツリーからスケジュールを表示する場合
                MenuFolderRequest meRequest = (MenuFolderRequest) param;
                ApiResponse response = getScheduleGroupList(meRequest);
                Event2 preEvent = response.getEvent();

                ScheduleGroupList scheduleGroupList = (ScheduleGroupList) response;
                setGlobalObject("ScheduleGroupList", scheduleGroupList);
                int providerNo = meRequest.getProviderNo();
                // Providers with the second calendar interface use a CalendarScheduleManager,
                // stored globally as "CalendarManager". Its begin date depends on the account's
                // monthly begin-date type, and a copy is kept in mTargetMonth for the month
                // screen.
                if (isTargetItemAsyncMode(providerNo)) {
                    ServiceItem found = ServiceItemUtil.getServiceItem(getServiceList(), meRequest.getProviderNo());
                    int spId = found.getServiceId();
                    String folderId = meRequest.getFolderId();
                    FolderType folderType = FolderType.getFolderType(meRequest.getMenuId());
                    ServiceAccount sa = ServiceAccountUtil.find(mAccountList, providerNo);
                    CalendarScheduleManager manager = new CalendarScheduleManager(
                            mApplication, spId, providerNo, folderId, folderType, sa);
                    setGlobalObject("CalendarManager", manager);

                    CalendarAction scheduleApi = getDataAccessInstance(CalendarAction.class);
                    Calendar baseDate = CalendarUtil.getBeginDate(CalendarUtil.getMonthlyScheduleBeginDateType(sa));
                    Calendar targetMonth = (Calendar) baseDate.clone();
                    mTargetMonth = (Calendar) targetMonth.clone();
                    updateNetDialogMessage(getString(StringRes2.NetDialog_GetSchedule_Month));
                    ret = manager.getMonthlySchedulesOutline(scheduleApi, getSessionId(), baseDate, null, targetMonth, 0, null);
                } else {
                    // Classic path: a monthly request for the group owner's calendar from
                    // DateUtil.getBaseDate(1), starting "first". The event from the group-list
                    // response is copied onto the schedule response when both exist.
                    String folderId = scheduleGroupList.getFolderId();
                    String userId = ScheduleGroupUtil.getOwnerUserId(scheduleGroupList.getGroup());
                    CalendarType type = CalendarType.MONTHLY;
                    Calendar baseDate = DateUtil.getBaseDate(1);
                    mBaseCalendar = baseDate;
                    ScheduleRequest request = new ScheduleRequest(getSessionId(), providerNo, folderId, baseDate, type);
                    request.setUserID(userId);
                    request.setStart("first");
                    updateNetDialogMessage(getString(StringRes2.NetDialog_GetSchedule_Month));
                    ret = getSchedule(request);
                    if (ret != null && preEvent != null) {
                        ret.setEvent(preEvent);
                    }
                }
                break;

            case STATUS_GET_SITEMAP:
                ret = getDataAccessInstance(CrmService.class)
                        .getSitemap((SimpleKey) param);
                break;
            // All five share one server call; postNetAccess decides what happens next from the id
            // that was used.
            case STATUS_GET_AVAILABLEFUNCTIONS_NEXT_SCHEDULE:
            case STATUS_GET_AVAILABLEFUNCTIONS_NEXT_TRASH:
            case STATUS_GET_AVAILABLEFUNCTIONS_NEXT_GALCONTACT:
            case STATUS_GET_AVAILABLEFUNCTIONS_HTML_MAIL_INTERFACE:
            case STATUS_GET_AVAILABLEFUNCTIONS_NEXT_GET_FILE_LIST:
                ret = getAvailableFunctions((ServiceRequest) param);
                break;
            case STATUS_GET_LAUNMCHURL:
                ret = getLaunchAppUrl((LaunchAppRequest) param);
                break;
            case STATUS_CLEAR_TRASH:
                ret = clearTrash((ClearTrashRequest) param);
                break;
            //パスワード変更処理
            case STATUS_PASSLOGIC_CHGPASS1:
                // Password-change requests return straight from doNetAccess, so the timer end at
                // the bottom of the method is not reached for them.
                PassLogicApi passLogicApi = getDataAccessInstance(PassLogicApi.class);
                return passLogicApi.passLogicChgPass1((PassLogicKeys) param);
            case STATUS_PASSLOGICENTERPRISE_CHGPASS1:
                PassLogicEnterpriseApi passLogicEntApi = getDataAccessInstance(PassLogicEnterpriseApi.class);
                return passLogicEntApi.passLogicChgPass1((PassLogicKeys) param);
            case STATUS_SECUREMATRIX_GETMATRIXFORPASSWORDCHANGE:
                SecureMatrixAuthService matrixApi = getDataAccessInstance(SecureMatrixAuthService.class);
                return matrixApi.getMatrixForPasswordChange((SecureMatrixAuthRequest) param);
            default:
                ret = super.doNetAccess(status, param);
                break;
        }
        PerfTimer.end(start);
        return ret;
    }

    /**
     * Adds the fetched child folders under mTargetFolder, both in the model and as rows in
     * mTargetChildContainer, and expands the row. A null menu list hides the expand button
     * instead. The target fields must be set beforehand; this method then clears them and empties
     * the inline mail list.
     */
    private void insertSubMenuFolder(MenuResponse response) {
        // File-manager folders are marked as having had their subfolders fetched before the result
        // is checked, so this happens even when the fetch returned no list.
        if (mTargetFolder instanceof FileManagerFolderItem) {
            ((FileManagerFolderItem) mTargetFolder).setSubFolderStatus(true);
        }
        List<FolderItem> pachItems = response != null ? response.getMenus() : null;
        if (pachItems != null) {
            for (FolderItem pachItem : pachItems) {
                mTargetFolder.addChild(pachItem);
                ViewGroup pachRow = createFolderRow(mTargetService, pachItem);
                if (pachRow != null) {
                    mTargetChildContainer.addView(pachRow);
                }
            }

            mTargetChildContainer.setVisibility(View.VISIBLE);
            mTargetExpandBtn.setImageResource(getResourceWrapper().getTreeCollapse());
            if (mTargetFolder instanceof FileManagerFolderItem) {
                int openIcon = getResourceWrapper().getOpenedFolderImageResouceId(FolderType.FILEMANAGER_FOLDER);
                mTargetFolderImage.setImageResource(openIcon);
            }
        } else {
            mTargetExpandBtn.setVisibility(View.INVISIBLE);
        }

        mTargetService = null;
        mTargetChildContainer = null;
        mTargetExpandBtn = null;
        mTargetFolderImage = null;

        // The tree changed size, so the scalable layout is measured again.
        setScalableViewSize();

        if (mListView != null) {
            BaseMailListAdapter adapter = (BaseMailListAdapter) mListView.getAdapter();
            if (adapter != null) {
                adapter.removeAll();
            }
        }
    }

    /**
     * Fetches one folder level (not recursive) for the mail services Exchange.do, Imap.do and
     * Notes.do; any other URI gives null. It reads mTargetService, which must be set.
     */
    protected MenuResponse getFolderList(FolderSearchRequest params) throws HttpException,
            ConnectionException2, ServerException {
        long start = PerfTimer.start();
        String uri;
        MenuResponse response = null;
        params.setIsRecursive(false);
        uri = mTargetService.getUri();
        if (uri.equals("Exchange.do")) {
            ExchangeApi data = getDataAccessInstance(ExchangeApi.class);
            response = data.getFolderList(params);
        } else if (uri.equals("Imap.do")) {
            ImapApi data = getDataAccessInstance(ImapApi.class);
            response = data.getFolderList(params);
        } else if (uri.equals("Notes.do")) {
            NotesApi data = getDataAccessInstance(NotesApi.class);
            response = data.getFolderList(params);
        }

        PerfTimer.end(start);

        return response;
    }

    /**
     * Only FileManager.do services have a folder tree here; for any other target the result is
     * null.
     */
    protected MenuResponse getFolderTree(FolderCount params) throws HttpException,
            ConnectionException2, ServerException {
        long start = PerfTimer.start();

        MenuResponse response = null;
        String uri = mTargetService.getUri();

        if (uri.equals("FileManager.do")) {
            FileManagerService data = getDataAccessInstance(FileManagerService.class);
            response = data.getFolderTree(params);
        }

        PerfTimer.end(start);

        return response;
    }

    /**
     * Synthetic folder built with two null arguments and read/unread toggling enabled;
     * postNetAccess copies that flag into the global "enableSetReadUnread".
     */
    private FolderItem getAnnouceFolder() {
        FolderItem ret = new FolderItem(null, null);
        ret.enableSetReadUnread = true;
        return ret;
    }

    /**
     * First service whose URI is BusinessChat.do, or null when the list is not loaded or holds
     * none.
     */
    private ServiceItem getBusinessChatServiceItem() {
        if (mServiceList == null) {
            return null;
        }
        for (ServiceItem item : mServiceList) {
            if (item.getUri().equals("BusinessChat.do")) {
                return item;
            }
        }
        return null;
    }

    /**
     * Only Announce.do targets fetch here; for any other target the response is null.
     */
    private MailListResponse getMails(MailListRequest param) throws HttpException,
            ConnectionException2, ServerException {

        MailListResponse response = null;
        if (mTargetService.getUri().equals("Announce.do")) {
            AnnounceService data = getDataAccessInstance(AnnounceService.class);
            response = data.getMails(param);
        }

        return response;

    }

    /**
     * Fetches a mail list page, choosing the data access by target URI across seven services; an
     * unknown URI gives null. In mcfgw mode with no target set yet, the launch-supplied
     * mServiceUri is used.
     */
    protected MailListResponse getMailList(PagedMailListRequest param)
            throws HttpException, ConnectionException2, ServerException {
        long start = PerfTimer.start();

        MailListResponse response = null;
        String uri;

        // 連携起動からの接続は、この時点ではmTargetServiceがnullなので
        // 連携元から取得したサービスURIを入れる
        if (mApplication.isMcfgwMode() && mTargetService == null) {
            uri = mServiceUri;
        } else {
            uri = mTargetService.getUri();
        }

        if (uri.equals("Pop.do")) {
            PopMailActions data = getDataAccessInstance(PopMailActions.class);
            response = data.getRecvMail(param);
        } else if (uri.equals("Exchange.do")) {
            ExchangeApi data = getDataAccessInstance(ExchangeApi.class);
            response = data.getRecvMail(param);
        } else if (uri.equals("Imap.do")) {
            ImapApi data = getDataAccessInstance(ImapApi.class);
            response = data.getRecvMail(param);
        } else if (uri.equals("Notes.do")) {
            NotesApi data = getDataAccessInstance(NotesApi.class);
            response = data.getRecvMail(param);
        } else if (uri.equals("Draft.do")) {
            DraftDataAccess data = getDataAccessInstance(DraftDataAccess.class);
            response = data.getRecvMail(param);
        } else if (uri.equals("Svgt.do")) {
            MailActionConfig info = getDataAccessInstance(MailActionConfig.class);
            response = info.getRecvMail(param);
        } else if (uri.equals("Announce.do")) {
            AnnounceService data = getDataAccessInstance(AnnounceService.class);
            response = data.getRecvMail(param);
        }

        PerfTimer.end(start);

        return response;

    }

    protected FileListResult getFileList(FileListRequest param) throws HttpException,
            ConnectionException2, ServerException {
        long start = PerfTimer.start();

        FileListResult response = null;
        String uri = mTargetService.getUri();


        if (uri.equals("FileManager.do")) {
            FileManagerService data = getDataAccessInstance(FileManagerService.class);
            response = data.getFileList(param);
        }

        PerfTimer.end(start);

        return response;

    }

    /**
     * Exchange.do folder trees include task and memo folders except when isGalaho() is true.
     * Rabbit.do and FileManager.do have their own data access; any other URI gives null.
     */
    protected MenuResponse getMenuTree(FolderSearchRequest param) throws HttpException,
            ConnectionException2, AuthException, ServerException {
        long start = PerfTimer.start();

        MenuResponse response = null;
        String uri;

        // 連携起動からの接続は、この時点ではmTargetServiceがnullなので
        // 連携元から取得したサービスURIを入れる
        if (mApplication.isMcfgwMode() && mTargetService == null) {
            uri = mServiceUri;
        } else {
            uri = mTargetService.getUri();
        }

        if (uri.equals("Exchange.do")) {
            ExchangeApi api = getDataAccessInstance(ExchangeApi.class);
            param.setIncludeFolderTask(!isGalaho());
            param.setIncludeFolderMemo(!isGalaho());
            response = api.getMenuTree(param);
        } else if (uri.equals("Imap.do")) {
            ImapApi api = getDataAccessInstance(ImapApi.class);
            response = api.getMenuTree(param);
        } else if (uri.equals("Notes.do")) {
            NotesApi api = getDataAccessInstance(NotesApi.class);
            response = api.getMenuTree(param);
        } else if (uri.equals("Rabbit.do")) {
            ScheduleService data = (ScheduleService) getDataAccessInstance(RabbitDataAccess.class);
            response = data.getMenuTree(param);
        } else if (uri.equals("FileManager.do")) {
            FileManagerService data = getDataAccessInstance(FileManagerService.class);
            response = data.getMenuTree(param);
        }

        PerfTimer.end(start);

        return response;
    }

    /**
     * Adds the device's default time zone to the request when the provider supports the time-zone
     * interface and the configured time-zone type is 2 or 4; otherwise the request is sent
     * unchanged.
     */
    protected ScheduleGroupList getScheduleGroupList(MenuFolderRequest param)
            throws HttpException, ServerException {
        long start = PerfTimer.start();

        ScheduleGroupList response = null;
        String uri;

        // 連携起動からの接続は、この時点ではmTargetServiceがnullなので
        // 連携元から取得したサービスURIを入れる
        if (mApplication.isMcfgwMode() && mTargetService == null) {
            uri = mServiceUri;
        } else {
            uri = mTargetService.getUri();
        }

        List serviceItemList = (List) mApplication.getGlobalObject("ServiceList");
        boolean isCalendarTimeZoneEnable = ServiceItemUtil.isAvailableTimeZoneInterface(serviceItemList, param.getProviderNo());
        if (isCalendarTimeZoneEnable) {
            int tzConfigType = SelrerexApplication.getTimeZoneType();
            if (2 == tzConfigType || 4 == tzConfigType) {
                String today = TimeZoneHelper.getDefaultTimeZone();
                param.setmTimeZone(today);
            }
        }

        if (uri.equals("Exchange.do")) {
            ExchangeApi api = getDataAccessInstance(ExchangeApi.class);
            response = api.getScheduleGroupList(param);
        } else if (uri.equals("Notes.do")) {
            NotesApi api = getDataAccessInstance(NotesApi.class);
            response = api.getScheduleGroupList(param);
        } else if (uri.equals("Rabbit.do")) {
            ScheduleService data = (ScheduleService) getDataAccessInstance(RabbitDataAccess.class);
            response = data.getScheduleGroupList(param);
        }

        PerfTimer.end(start);

        return response;
    }

    /**
     * Month schedule fetch, routed like getScheduleGroupList; only Exchange.do, Notes.do and
     * Rabbit.do give a response.
     */
    protected ScheduleResponse getSchedule(ScheduleRequest param) throws HttpException,
            ServerException {
        long start = PerfTimer.start();

        ScheduleResponse response = null;
        String uri;

        // 連携起動からの接続は、この時点ではmTargetServiceがnullなので
        // 連携元から取得したサービスURIを入れる
        if (mApplication.isMcfgwMode() && mTargetService == null) {
            uri = mServiceUri;
        } else {
            uri = mTargetService.getUri();
        }

        if (uri.equals("Exchange.do")) {

            ExchangeApi api = getDataAccessInstance(ExchangeApi.class);
            response = api.getSchedule(param);
        } else if (uri.equals("Notes.do")) {

            NotesApi api = getDataAccessInstance(NotesApi.class);
            response = api.getSchedule(param);
        } else if (uri.equals("Rabbit.do")) {

            ScheduleService data = (ScheduleService) getDataAccessInstance(RabbitDataAccess.class);
            response = data.getSchedule(param);
        }

        PerfTimer.end(start);

        return response;
    }

    /**
     * Contact list fetch for Exchange.do or Notes.do targets only; other URIs give null.
     */
    protected ContactCardPage getContactList(ContactQuery params)
            throws HttpException, ConnectionException2, ServerException {
        long start = PerfTimer.start();

        ContactCardPage response = null;
        String uri;

        // 連携起動からの接続は、この時点ではmTargetServiceがnullなので
        // 連携元から取得したサービスURIを入れる
        if (mApplication.isMcfgwMode() && mTargetService == null) {
            uri = mServiceUri;
        } else {
            uri = mTargetService.getUri();
        }

        if (uri.equals("Exchange.do")) {
            ExchangeApi con = getDataAccessInstance(ExchangeApi.class);
            response = con.getContactList(params);
        } else if (uri.equals("Notes.do")) {
            NotesApi con = getDataAccessInstance(NotesApi.class);
            response = con.getContactList(params);
        }

        PerfTimer.end(start);

        return response;
    }

    /**
     * Handles a finished request by id, but only after the base class accepts it. On the normal
     * path the progress dialog is dismissed at the end and true is returned; branches that return
     * early dismiss it themselves or leave it to the next screen.
     */
    @Override
    protected boolean postNetAccess(int netAccessId, ApiResponse response) {
        if (!super.postNetAccess(netAccessId, response)) {
            return false;
        }

        switch (netAccessId) {
            case STATUS_GET_MENU_TREE:
                resultGetMenuTree(netAccessId, response);
                break;

            case STATUS_GET_MAIL_LIST:
            case STATUS_GET_MAIL_LIST_SHORTCUT:
            case STATUS_GET_ANNOUNCES:
                // The server may report more functions. New names are appended to the provider's
                // stored list, which is saved only if something was added. For example, stored [A,
                // B] with response [B, C] saves [A, B, C], while response [A] saves nothing.
                MailListResponse list = (MailListResponse) response;
                mInstanceData.setEnableSetReadFlg(false);
                List<FunctionInfo> info = list.getAvailableFunctions();
                if (info != null) {
                    // 取得した利用可能機能をサービスの機能一覧に追加する
                    List<FunctionInfo> serviceInfo = new ArrayList<FunctionInfo>();
                    // The target service's provider wins; the response's provider is used when no
                    // target is set, as in mcfgw launches.
                    int targetProviderNo = mTargetService != null ? mTargetService.getProviderNo() : list.getProviderNo();
                    List<FunctionInfo> baseInfo = getServiceAvailableFunctions(targetProviderNo);
                    if (baseInfo != null) {
                        serviceInfo.addAll(baseInfo);
                    }
                    int firstSize = serviceInfo.size();
                    for (int i = 0; i < info.size(); i++) {
                        FunctionInfo tmpInfo = info.get(i);
                        String key = tmpInfo.getName();
                        boolean enable = true;
                        for (int j = 0; j < serviceInfo.size(); j++) {
                            if (key.equals(serviceInfo.get(j).getName())) {
                                enable = false;
                                break;
                            }
                        }
                        if (enable) {
                            serviceInfo.add(tmpInfo);
                        }
                    }
                    if (firstSize != serviceInfo.size()) {
                        setServiceAvailableFunctions(targetProviderNo, serviceInfo);
                    }
                }

                // Subclasses refresh any shortcut for this folder and provider whether or not the
                // list is empty.
                updateShortCutInfo(list.getFolderInfo(), list.getProviderNo());
                if (list.getMailItemList() != null &&
                        list.getMailItemList().size() != 0) {
                    Boolean isMoveFrom = false;
                    if (mTargetFolder != null) {
                        mTargetFolder.updateUnreadCount(list.getUnreadCount());
                        mInstanceData.setEnableSetReadFlg(mTargetFolder.enableSetReadUnread);
                        setGlobalObject("enableSetReadUnread", mTargetFolder.enableSetReadUnread);

                        // Shortcut fetches always allow moving mails from the folder; other
                        // fetches follow the folder's own setting.
                        isMoveFrom = true == (netAccessId == STATUS_GET_MAIL_LIST_SHORTCUT) ? true : mTargetFolder.isMoveFromEnabled();
                    } else {
                        setGlobalObject("enableSetReadUnread", false);

                        isMoveFrom = false;
                    }
                    setGlobalObject("isMoveFromEnabled", isMoveFrom);

                    // The row's own badge is preferred. When there is none, a tapped button's
                    // sibling count view is updated, but only if it is visible.
                    if (mTargetUnreadView != null &&
                            mTargetUnreadView.getVisibility() == View.VISIBLE) {
                        updateUnreadCount(list.getUnreadCount(), mTargetUnreadView);
                    } else if (mViewType instanceof Button) {
                        // ここに到達する場合はボタンがタップされて遷移する場合
                        if (mViewType.getParent() instanceof ViewGroup) {
                            TextView v1 = (TextView) ((ViewGroup) (mViewType.getParent()))
                                    .findViewById(IdRes.TreeViewItem_MailNum);
                            if (v1 != null && v1.getVisibility() == View.VISIBLE) {
                                updateUnreadCount(list.getUnreadCount(), v1);
                            }
                        }
                    }


                    // Targets are cleared before display, so the next tap starts with no stale
                    // service or folder.
                    mTargetService = null;
                    mTargetFolder = null;
                    mTargetUnreadView = null;

                    setGlobalObject("MailList", list);

                    // Inline display needs a list view and a service URL that canDisplayList
                    // accepts. For example, Draft.do or Svgt.do lists always open the separate
                    // mail list screen.
                    if (mListView != null && canDisplayList(list.getUrl())) {
                        setGlobalObject("MailSearchCondition", new SearchCondition());
                        updateMailList(list);
                    } else {
                        Class mailListActivityCls = ((SelrerexApplication) getApplication()).dispatchActivity(ActivityScreen.MAIL_LIST_ACTIVITY);
                        Intent intent1 = new Intent(this, mailListActivityCls);
                        intent1.putExtra("OpenNew", true);
                        intent1.putExtra("enableSetReadFlag", mInstanceData.getEnableSetReadFlg());
                        if (netAccessId == STATUS_GET_ANNOUNCES) {
                            intent1.putExtra("SHOW_MAIL_INDEX", 0);
                        }

                        startActivity(intent1);
                    }
                } else {
                    // メールが一件もない場合
                    String titleStr;
                    String msg;
                    // An empty result gets a title and message that match its type: drafts, public
                    // items or ordinary mail.
                    if (list.getMenuId() == FolderType.DRAFT) {
                        titleStr = getResources().getString(StringRes2.Alert_DraftListTitle);
                        msg = getResources().getString(StringRes2.Alert_DraftListNoItem);
                    } else if (list.getMenuId() == FolderType.PUBLIC) {
                        titleStr = getResources().getString(StringRes2.Alert_ItemListTitle);
                        msg = getResources().getString(StringRes2.Alert_ItemListNoItem);
                    } else {
                        titleStr = getResources().getString(StringRes2.Alert_MailListTitle);
                        msg = getResources().getString(StringRes2.Alert_MailListNoMail);
                    }

                    int unReadCount = 0;
                    if (mTargetFolder != null && mTargetUnreadView != null &&
                            mTargetUnreadView.getVisibility() == View.VISIBLE) {
                        // The badge is first set to 0 and then to the server's unread count, so
                        // the count from the response is what stays visible.
                        updateUnreadCount(unReadCount, mTargetUnreadView);
                        mTargetFolder.updateUnreadCount(list.getUnreadCount());
                        updateUnreadCount(list.getUnreadCount(), mTargetUnreadView);

                    }
                    if (mTargetFolder != null) {
                        mInstanceData.setEnableSetReadFlg(mTargetFolder.enableSetReadUnread);
                    }
                    mTargetUnreadView = null;
                    dismissNetDialog();
                    // The no-mail alert is suppressed when the response belongs to polling; the
                    // empty list is still pushed to the inline view and the global cache.
                    if (!existPollingResponse(response)) {
                        showAlert(titleStr, msg);
                    }
                    updateMailList(list);
                    setGlobalObject("MailList", list);
                    return true;
                }

                break;

            case STATUS_GET_FOLDER_LIST:
            case STATUS_GET_FOLDER_TREE:

                insertSubMenuFolder((MenuResponse) response);
                break;

            // An empty contact result shows an alert, unless it came from polling, and keeps the
            // targets. A non-empty result clears them and opens the card list in mode 2.
            case STATUS_GET_CONTACT_LIST:
                dismissNetDialog();
                ContactCardPage contactcardlist = (ContactCardPage) response;
                List<ContactCard> list1 = contactcardlist.getCardList();
                if (list1 == null || list1.size() == 0) {
                    if (!existPollingResponse(response)) {
                        showAlert(getString(StringRes2.Alert_ContactListTitle),
                                getString(StringRes2.Alert_NoContactList));
                    }
                    return true;
                }

                mTargetService = null;
                mTargetFolder = null;

                Intent intent = new Intent(this, CardListActivity.class);
                intent.putExtra("Mode", 2);
                intent.putExtra("CardListResponse", contactcardlist);
                startActivity(intent);
                break;
            case STATUS_PASSLOGIC_CHGPASS1:
            case STATUS_PASSLOGICENTERPRISE_CHGPASS1:
            {
                // パスロジック利用時のパスワード変更画面へ遷移
                Intent intent1 = new Intent(this, PasslogicAuthPasswordInputActivity.class);
                intent1.putExtra("passlogic_inputtype_key", 3);
                intent1.putExtra("passlogic_relogin_key", 3);
                intent1.putExtra("passlogic_response_key", response);
                intent1.putExtra("passlogic_startLoginActivity", false);
                intent1.putExtra("passlogic_auth_key", mApplication.getAuthKey());
                startActivityForResult(intent1, 999);

                dismissNetDialog();
                return true;
            }

            // Requires mTargetService and mTargetFolder to be set. The modern calendar opens only
            // if the provider has the second calendar interface and the modern calendar setting is
            // on; every other case uses the classic two-step fetch.
            case STATUS_GET_AVAILABLEFUNCTIONS_NEXT_SCHEDULE: {
                // 利用可能機能を保存してからスケジュール表示に遷移する
                if (response != null) {
                    ServiceListResponse availableFunctions = (ServiceListResponse) response;

                    if (availableFunctions.getAvailableFunctions() != null) {
                        setServiceAvailableFunctions(mTargetService.getProviderNo(), availableFunctions.getAvailableFunctions());
                    }
                }

                String targetFolderId = mTargetFolder.getFolderId();
                FolderType targetFolderType = mTargetFolder.getFolderType();
                int providerNo = mTargetService.getProviderNo();

                //カレンダーモダンUI切替判定
                boolean isCalenderIf2 = ServiceItemUtil.isAvailableCalendarInterface2(this.getServiceList(), mTargetService.getProviderNo());
                if (isCalenderIf2 &&
                        getSelrerexApplication().isSettingCalendarModernUI()) {
                    showCalendarModern(targetFolderId, providerNo);
                    return true;
                } else {
                    //クラシックの場合は利用不可の場合も従来どおり処理する
                    showCalendarClassic(mTargetService, targetFolderId, targetFolderType);
                    return true;
                }
            }

            case STATUS_GET_AVAILABLEFUNCTIONS_NEXT_TRASH:
            case STATUS_GET_AVAILABLEFUNCTIONS_HTML_MAIL_INTERFACE:
                return true;

            // On timeout the logout timer is refreshed and a retry dialog is shown, with the
            // targets kept so the retry listener can reuse them. On success the completion alert
            // shows and the targets are cleared.
            case STATUS_CLEAR_TRASH:
                TrashResult trashresult = (TrashResult) response;
                if (trashresult.isTimeout()) {
                    updateLogoutTimer();
                    String title = mTargetFolder.getName();
                    String message = getResources().getString(StringRes2.Main_TrashRetry);
                    YesNoListener listener = new BaseTopActivityClearTrashRetryListener(this);

                    dismissNetDialog();
                    showYesNoDialog(title, message, listener);
                    return true;
                } else {
                    String title = mTargetFolder.getName();
                    String message = getResources().getString(StringRes2.Main_TrashComplete);
                    dismissNetDialog();
                    showAlert(title, message);
                    mTargetFolder = null;
                    mTargetService = null;
                    return true;
                }
            // Opens the returned launch URL in a new task when some app resolves it. If none does
            // and a download URL is present, the user is asked whether to download the app named
            // after the target service. A missing or empty launch URL does nothing.
            case STATUS_GET_LAUNMCHURL:
                LaunchAppResponse launchResponse = (LaunchAppResponse) response;
                String launchurl = launchResponse.getLaunchurl();
                final String downloadurl = launchResponse.getDownloadurl();
                if (launchurl != null && !launchurl.isEmpty()) {
                    // アプリ起動の確認を行なう
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(launchurl));
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (BaseActivity.checkImplicitIntent(this, intent1)) {
                        startActivity(intent1);
                    } else if (!downloadurl.isEmpty()) {
                        YesNoListener listener = new BaseTopActivityAppDownloadListener(this, downloadurl);
                        showYesNoDialog(getString(StringRes2.YesNo_WebBrowserTitle),
                                String.format
                                        (getString(StringRes2.download_app_after_launch_failed),
                                                mTargetService.getName()), listener
                        );
                    }
                }

                break;
            // Id 84 runs the pending task-switch action once this request's response is handled.
            case 84:
                doAction();
                break;
            // Async-calendar results open the second month screen at mTargetMonth. Classic results
            // open the classic month screen at mBaseCalendar, and only if the response has a
            // calendar. CLEAR_TOP keeps a single month screen on the stack.
            case STATUS_GET_SCHEDULE: {
                SelrerexApplication application = (SelrerexApplication) getApplication();
                boolean isCalendar2 = response instanceof SchedulesOutlineResponse;
                Class monthActivityCls = application.dispatchActivity(isCalendar2
                        ? ActivityScreen.CALENDER2_MONTH_ACTIVITY : ActivityScreen.CALENDER_MONTH_ACTIVITY);
                if (isCalendar2) {
                    Intent intent1 = new Intent(this, monthActivityCls);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent1.putExtra("TargetMonthCal", mTargetMonth);
                    startActivity(intent1);
                    break;
                }
                ScheduleResponse schedule = (ScheduleResponse) response;
                if (schedule.getCalendar() != null) {
                    Class classicMonthCls = application.dispatchActivity(ActivityScreen.CALENDER_MONTH_ACTIVITY);
                    Intent intent1 = new Intent(this, classicMonthCls);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent1.putExtra("TargetMonthCal", mBaseCalendar);
                    setGlobalObject("ScheduleList", schedule);
                    startActivity(intent1);
                }
                break;
            }
            // The sitemap is passed through the global store as an AreaCollection, not in the
            // intent.
            case STATUS_GET_SITEMAP: {
                setGlobalObject("SitemapResponse", (jp.selrerex.common.data.form.AreaCollection) response);
                Intent intent1 = new Intent(this, SitemapActivity.class);
                intent1.putExtra("IsSitemap", true);
                startActivity(intent1);
                break;
            }
            case STATUS_GET_FILE_LIST: {
                FileListResult fileList = (FileListResult) response;
                SelrerexApplication application = (SelrerexApplication) getApplication();
                Intent intent1 = new Intent(this, application.dispatchActivity(ActivityScreen.FILELIST_ACTIVITY));
                intent1.putExtra("Folder", fileList);
                intent1.putExtra("FolderItem", mTargetFolder);
                startActivity(intent1);
                break;
            }
            // The grid is usable when the server reports success or that a password change is
            // required. Any other status shows the error dialog; that and a failed config-type
            // check both return false.
            case STATUS_SECUREMATRIX_GETMATRIXFORPASSWORDCHANGE:
                // セキュアマトリックスのグリッドを取得してくる
                SecureMatrixResponse smresponse = (SecureMatrixResponse) response;
                boolean isGridMatrixAvailable =
                        smresponse.isSMXStatusPaswordchangeRequired() || smresponse.isSMXStatusSuccess();

                // マトリックスコンテントを取得できなかった場合はセキュアマトリックスエラーを出して終了
                if (!isGridMatrixAvailable) {
                    SecureMatrixRandamTableActivity.showSecureMatrixErrorDialog(this, smresponse);
                    return false;
                }

                if (!SecureMatrixRandamTableActivity.checkSecureMatrixConfType(this, smresponse)) {
                    return false;
                }

                {
                    // セキュアマトリックス用パスワード変更画面呼び出し
                    Intent intent1 = new Intent(this, SecureMatrixPasswordSettingInputActivity.class);
                    intent1.putExtra("securematrix_response", response);
                    // ユーザーIDのみ指定
                    String loginId = mApplication.getLoginId();
                    intent1.putExtra("securematrix_username", loginId);
                    // 認証キー
                    String authKey = mApplication.getAuthKey();
                    intent1.putExtra("securematrix_authkey", authKey);
                    // セッションクッキー
                    String sessioncookie = smresponse.getSecureMatrixSessionCookie();
                    intent1.putExtra("securematrix_sessioncookie", sessioncookie);
                    // セキュアマトリックスの認証セッションは有効
                    intent1.putExtra("securematrix_hasvalidsession", true);
                    intent1.putExtra("securematrix_beforelogin", false);
                    intent1.putExtra("securematrix_startTopMenuActivity", false);
                    startActivityForResult(intent1, RESULT_FOR_SECUREMATRIX_CHANGEPASSWORD);

                    dismissNetDialog();
                    return true;
                }
            default:
                break;
        }
        dismissNetDialog();

        return true;
    }

    /**
     * The auto-open runnable is posted to the main looper, so it runs after the current attach
     * work finishes.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        Handler handler = new Handler(getMainLooper());
        handler.post(new BaseTopActivityAutoOpenMenuRunnable(this));
    }

    /**
     * Posts the focused-action runnable every time the window regains focus, not just the first
     * time.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            Handler handler = new Handler(getMainLooper());
            handler.post(new BaseTopActivityFocusedActionRunnable(this));
        }
    }

    /**
     * Before Android M no overlay grant exists, so this is always false there; from M on it is
     * true until the user grants drawing over other apps.
     */
    public boolean overlayPermissionRequired() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        return !Settings.canDrawOverlays(this);
    }

    /**
     * Requests only the missing permissions and shows no dialog when none are missing. Any
     * exception is logged and swallowed, so the caller goes on as if the request were made.
     */
    public void requestRequiredPermission(Activity activity, int requestCode, SelrerexApplication app) {
        try {
            List<String> requiredPermissions = getRequiredPermissions();
            if (requiredPermissions.size() > 0) {
                ActivityCompat.requestPermissions(activity, requiredPermissions.toArray(new String[requiredPermissions.size()]), requestCode);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * Permissions needed by the UC service, checked only when it is enabled and the OS is Android
     * M or later. ANSWER_PHONE_CALLS and READ_CONTACTS are checked only inside the READ_CALL_LOG
     * block. For example, a manifest declaring READ_CONTACTS but not READ_CALL_LOG never requests
     * READ_CONTACTS.
     */
    private static List<String> getRequiredPermissionForCucmService(Activity activity, SelrerexApplication app) {
        List<String> listPermissionsNeeded = new ArrayList<>();
        // サービス有効時のみアクセス権限が付与されているか確認する
        if (app.isUcServiceEnableFlg()) {
            // Android 6 未満の場合はスキップします
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return listPermissionsNeeded;
            }

            // WRITE_CONTACTS の権限が付与されていない場合は権限取得ダイアログを表示
            if (app.checkSelfPermission(Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.WRITE_CONTACTS);
            }

            // マニフェストに READ_CALL_LOG の記載がある場合のみ下記の権限チェックを行う
            if (PermissionUtils.manifestContainsPermission(Manifest.permission.READ_CALL_LOG, activity)) {
                if (app.checkSelfPermission(Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(Manifest.permission.READ_CALL_LOG);
                }
                // マニフェストに ANSWER_PHONE_CALLS の記載がある場合のみ下記の権限チェックを行う
                if (PermissionUtils.manifestContainsPermission(Manifest.permission.ANSWER_PHONE_CALLS, activity)) {
                    if (app.checkSelfPermission(Manifest.permission.ANSWER_PHONE_CALLS) != PackageManager.PERMISSION_GRANTED) {
                        listPermissionsNeeded.add(Manifest.permission.ANSWER_PHONE_CALLS);
                    }
                }
                // マニフェストに READ_CONTACTS の記載がある場合のみ下記の権限チェックを行う
                if (PermissionUtils.manifestContainsPermission(Manifest.permission.READ_CONTACTS, activity)) {
                    if (app.checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                        listPermissionsNeeded.add(Manifest.permission.READ_CONTACTS);
                    }
                }
            }

            // マニフェストに READ_PHONE_STATE の記載がある場合のみ下記の権限チェックを行う
            if (PermissionUtils.manifestContainsPermission(Manifest.permission.READ_PHONE_STATE, activity)) {
                if (app.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
                }
            }
        }

        return listPermissionsNeeded;
    }

    /**
     * Combines the phone-call permissions with the UC service permissions into one list for a
     * single request dialog.
     */
    private List<String> getRequiredPermissions() {
        List<String> permissions = new ArrayList<String>();
        permissions.addAll(PhoneCallUtil.getRequiredPermissionForPhoneCall());
        permissions.addAll(BaseTopActivity.getRequiredPermissionForCucmService(this, getSelrerexApplication()));
        return permissions;
    }

    /**
     * Offers the overlay settings screen at most once per instance data, and only when the UC
     * service is on and the grant is still missing. The displayed flag is set before the dialog
     * shows, so a quick re-entry does not open it twice.
     */
    private void ensureNotificationPermission() {
        if(!mApplication.isUcServiceEnableFlg() || !overlayPermissionRequired() || mInstanceData == null || mInstanceData.getOverlayPermissionDialogDisplayed()) {
            return ;
        }
        mInstanceData.setOverlayPermissionDialogDisplayed(true);

        showYesNoDialog(getString(StringRes2.overlay_permission_dialog_text), getString(StringRes2.YesNo_YesBtnLabel),
                getString(StringRes2.YesNo_NoBtnLabel), new YesNoListener() {
                    @Override
                    public void performYes() {
                        // オーバーレイ表示の許可画面を開く
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, REQUEST_CODE_OVERLAY);
                    }

                    @Override
                    public void performNo() {
                    }
                });
    }

    /**
     * Runs once per instance data. If anything is missing, the request dialog shows and the
     * overlay step waits for onRequestPermissionsResult; if all permissions are granted, the
     * overlay step runs at once.
     */
    private void ensureRequiredPermission() {
        // 複数回表示させない
        if (mInstanceData == null || mInstanceData.getRequiredPermissionDialogDisplayed()) {
            return;
        }
        Activity context = this;
        if (!PermissionUtils.hasPermissions(context, getRequiredPermissions())) {
            mInstanceData.setRequiredPermissionDialogDisplayed(true);
            // アクセス権限ダイアログを表示
            requestRequiredPermission(this, REQUEST_CODE_REQUIRED_PERMISSIONS, mApplication);
        } else {
            ensureNotificationPermission();
        }
    }

    /**
     * Completes the WebBrowser.do branch: the service stored in m_Item becomes the target, and the
     * browser opens for its provider with no URL.
     */
    @Override
    protected void onDidFinishedApnSetting() {
        long start = PerfTimer.start();
        mTargetService = m_Item;

        WebLinkActionHelper.openURLWithSelrerexBrW(this, null, mTargetService.getProviderNo());

        PerfTimer.end(start);
    }

    /**
     * Ignores the result when mTargetService is null. Otherwise the returned functions are stored
     * per provider and on the service item before the subclass builds the tree.
     */
    protected void resultGetMenuTree(int netAccessId, ApiResponse response) {
        if (mTargetService != null) {
            if (response != null) {
                List<FunctionInfo> availableFunctions = ((MenuResponse) response).getAvailableFunctions();
                if (availableFunctions != null) {
                    setServiceAvailableFunctions(mTargetService.getProviderNo(), availableFunctions);
                    mTargetService.setAvailableFunctions(availableFunctions);
                }
            }
            absResultGetMenuTree(netAccessId, response);
        }
    }

    /**
     * ツールバーの項目を準備します
     */
    protected void prepareToolbarItems() {
        // A single "Menu" item whose sheet is built when tapped. Visibility is checked against
        // mTargetService at that moment; when it is null every entry shows, except service
        // settings when there are no accounts.
        ToolbarItem[] items = new ToolbarItem[1];
        ToolbarItem menu = new ToolbarItem("Menu",getResources().getDrawable(DrawableRes.toolbar_ic_menu));
        menu.setActionListener(new ToolbarActionListener() {
            @Override
            public void onActionFired() {
                ActionSheetDialog actionSheet = createActionSheet();
                List<ActionItem> actions = new ArrayList<ActionItem>();

                // サービス設定
                if (isVisibleServiceSetting(mTargetService)) {
                    ActionItem item = new ActionItem(getResources().getString(StringRes2.Main_ActionSheet_ServiceList));
                    item.setActinListener(new ActionListener() {
                        @Override
                        public void onActionFired() {
                            showServiceListSetting();
                        }
                    });
                    actions.add(item);
                }

                // アカウント設定
                if (isVisiblePasswordSetting(mTargetService)) {
                    ActionItem item = createPasswordSettingActionSheetItem();
                    if (item != null) {
                        actions.add(item);
                    }
                }

                // アプリ設定
                if (isVisibleAppSetting(mTargetService)) {
                    ActionItem item = new ActionItem(getResources().getString(StringRes2.Main_ActionSheet_AppSetting));
                    item.setActinListener(new ActionListener() {
                        @Override
                        public void onActionFired() {
                            showAppSetting();
                        }
                    });
                    actions.add(item);
                }

                actionSheet.setActionSheetItems(actions);
                actionSheet.setLogoutButtonEnable(false);
                showActionSheet(actionSheet);
            }
        });
        items[0] = menu;
        replaceToolbarItems(items);
    }

    /** 基本サービス設定画面を開く */
    protected void showServiceListSetting() {
        // Delegates to the listener class so the toolbar, the action sheet and direct callers
        // share one path.
        new BaseTopActivityServiceListSettingListener(this).onActionFired();
    }

    /** アプリ設定画面を開く */
    protected void showAppSetting() {
        new BaseTopActivityAppSettingListener(this).onActionFired();
    }

    /**
     * Default password item with a click listener bound to this activity; overrides may return
     * null to hide it.
     */
    protected ActionItem createPasswordSettingActionSheetItem() {
        long start = PerfTimer.start();
        ActionItem item = new ActionItem(getResources().getString(StringRes2.Main_ActionSheet_PasswordSetting));
        item.setActinListener(new BaseTopActivityPasswordSettingListener(this));
        PerfTimer.end(start);
        return item;
    }

    /**
     * Opens the modern calendar for the folder and provider. CLEAR_TOP removes screens above an
     * existing instance, and the root URI is added only when the provider is in the service list.
     */
    @Override
    public void showCalendarModern(String folderId, final int providerNo) {
        Class cls = ((SelrerexApplication) getApplication()).dispatchActivity(ActivityScreen.CALENDER_MODERN_UI_ACTIVITY);
        Intent intent = new Intent(this, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("KEY_FOLDER_ID", folderId);
        intent.putExtra("KEY_PROVIDER_NO", providerNo);
        ServiceItem serviceItem = getServiceItem(providerNo);
        if (serviceItem != null) {
            intent.putExtra("KEY_ROOT_URI", serviceItem.getUri());
        }
        startActivity(intent);
    }

    /**
     * Records the folder and service as targets, then starts the classic schedule fetch, so
     * postNetAccess has them when the result arrives.
     */
    public void showCalendarClassic(final ServiceItem item, String folderId, FolderType folderType, final FolderItem folderItem) {
        mTargetFolder = folderItem;
        mTargetService = item;
        showCalendarClassic(item, folderId, folderType);
    }

    /**
     * Resets the init flag so initTopActivity runs again on return. Request code 3001 makes
     * onActivityResult call showTopActivity afterwards.
     */
    private void showSmartBrowserService(ServiceItem item) {
        mApplication.setGlobalObject("initTopMenuActivity", "");
        Class browserCls = getSelrerexApplication().dispatchActivity(ActivityScreen.SMART_BROWSER);
        Intent intent = new Intent(this, browserCls);
        intent.putExtra("EXTRA_SERVICE_ITEM", item);
        intent.putExtra(LAUNCH_FROM_ENTRY, true);
        startActivityForResult(intent, 3001);
    }

    /**
     * The dispatcher may choose a different top screen class, for example after a UI setting
     * changed. This activity finishes only in that case, so the same class is not closed and
     * reopened.
     */
    private void showTopActivity() {
        mApplication.setGlobalObject("initTopMenuActivity", "");
        Class topCls = ((SelrerexApplication) getApplication()).dispatchActivity(ActivityScreen.TOP_ACTIVITY);
        Intent intent = new Intent(this, topCls);
        intent.putExtra(LAUNCH_FROM_ENTRY, true);
        startActivity(intent);
        // 別のトップ画面に切り替わる場合は自身を終了する
        if (!topCls.equals(getClass())) {
            finish();
        }
    }

    /**
     * Always overwrites the stored widget data: with models built from every Widget.do account, or
     * with an empty list when there are none, so widgets of removed services disappear. For
     * example, two widget providers give both accounts' models in service order.
     */
    protected void saveWidgetServiceInfo() {
        int[] widgets = getProviderNos(getServiceList(), "Widget.do");
        List<WidgetModel> wMoldels;
        WidgetDataStore store;
        if (widgets != null && widgets.length > 0) {
            wMoldels = new ArrayList<>();
            for (int providerNo : widgets) {
                ServiceAccount account = ServiceAccountUtil.find(getAccountList(), providerNo);
                wMoldels.addAll(WidgetModelBuilder.transform(account));
            }
            store = new WidgetDataStore(this);
        } else {
            store = new WidgetDataStore(this);
            wMoldels = new ArrayList<>();
        }
        store.saveData(wMoldels);
    }

    /**
     * Saves the accounts of every BusinessChat.do service, or removes the stored key when there
     * are none, so a removed chat service does not stay in preferences.
     */
    protected void saveBCServiceInfo() {
        validateApplication();
        SharedPreferences pref = mApplication.getAppPreferences();
        int[] bcProviderNos = getProviderNos(getServiceList(), "BusinessChat.do");

        if (bcProviderNos == null || bcProviderNos.length == 0) {
            // bcサービス情報が無い場合
            PrefsObjectStore.removeObj(pref, getString(StringRes2.AppSharedPref_BCService));
            return;
        }

        List<ServiceAccount> ret = new ArrayList<>();
        for (int providerNo : bcProviderNos) {
            ServiceAccount bcItem = ServiceAccountUtil.find(getAccountList(), providerNo);
            ret.add(bcItem);
        }
        PrefsObjectStore.saveObj(pref, getString(StringRes2.AppSharedPref_BCService), ret);

    }

    /**
     * Rebuilds the inline list only when the list is non-null, its service can be shown inline and
     * the global "enableSetReadUnread" is set; otherwise the current adapter is emptied.
     * existPollingResponse runs either way while a list view exists.
     */
    private void updateMailList(MailListResponse list) {
        long start = PerfTimer.start();
        if (mListView != null) {
            if ((list != null) && canDisplayList(list.getUrl()) &&
                    (getGlobalObject("enableSetReadUnread") != null))  {
                BaseMailListAdapter adapter2 = new BaseMailListAdapter(this, list.getMailItemList(), list.getMenuId());
                adapter2.setScaleLevel(getScaleLevel());
                // Parses the stored value through toString, so only a case-insensitive "true"
                // enables the read button.
                boolean read = Boolean.valueOf(getGlobalObject("enableSetReadUnread").toString());
                if (read) {
                    adapter2.setRead(read);
                    adapter2.setOnReadButtonListener(new BaseTopActivityReadButtonListener(this));
                }
                mListView.setAdapter(adapter2);

                // Executor処理
                if (!isAvailableMailMessageIdAsOffset(list.getProviderNo())) {
                    executeTask(list, adapter2);
                }
            } else {
                // 表示できない場合はリストをクリアする
                BaseMailListAdapter adapter2 = (BaseMailListAdapter) mListView.getAdapter();
                if (adapter2 != null) {
                    adapter2.removeAll();
                }
            }

            existPollingResponse(list);
        }
        PerfTimer.end(start);
    }

    /**
     * Creates the task queue on first use and reuses it. It starts execution only when
     * initialising the tasks for this list returned a positive count.
     */
    private void executeTask(MailListResponse list, BaseMailListAdapter adapter) {
        long start = PerfTimer.start();

        queue = queue == null ? BaseMailListTaskQueue.createTaskQueue(this, ((SelrerexApplication) getApplication()).getDataAccessController()) : queue;
        if (queue.initilizeCreateTasks(list, adapter) > 0) {
            queue.executeTask(AppConstants.AsyncTaskExecuteMode());
        }

        PerfTimer.end(start);
    }

    /**
     * Only these four mail services can be shown in the inline list; every other URL, including
     * null, opens the separate list screen.
     */
    private boolean canDisplayList(String url) {
        // 一覧表示に対応したサービス
        if ("Exchange.do".equals(url)) {
            return true;
        }
        if ("Notes.do".equals(url)) {
            return true;
        }
        if ("Imap.do".equals(url)) {
            return true;
        }
        if ("Pop.do".equals(url)) {
            return true;
        }
        return false;
    }

    /**
     * Empties the trash through the target service's mail API; for URIs other than Exchange.do,
     * Imap.do and Notes.do it returns null.
     */
    private TrashResult clearTrash(ClearTrashRequest param) throws HttpException,
            ConnectionException2, AuthException, ServerException {
        long start = PerfTimer.start();

        TrashResult response = null;
        String uri;

        // 連携起動からの接続は、この時点ではmTargetServiceがnullなので
        // 連携元から取得したサービスURIを入れる
        if (mApplication.isMcfgwMode() && mTargetService == null) {
            uri = mServiceUri;
        } else {
            uri = mTargetService.getUri();
        }

        if (uri.equals("Exchange.do")) {
            ExchangeApi data = getDataAccessInstance(ExchangeApi.class);
            response = data.clearTrash(param);
        } else if (uri.equals("Imap.do")) {
            ImapApi data = getDataAccessInstance(ImapApi.class);
            response = data.clearTrash(param);
        } else if (uri.equals("Notes.do")) {
            NotesApi data = getDataAccessInstance(NotesApi.class);
            response = data.clearTrash(param);
        }

        PerfTimer.end(start);

        return response;
    }

    /**
     * Asks the server for the app launch and download URLs; postNetAccess uses them for
     * STATUS_GET_LAUNMCHURL.
     */
    protected LaunchAppResponse getLaunchAppUrl(LaunchAppRequest param) throws HttpException,
            ServerException {
        LaunchAppResponse response = null;
        LaunchUrlApi data = getDataAccessInstance(LaunchUrlApi.class);
        response = data.getLaunchUrl(param);
        return response;
    }

    /**
     * One call shared by all the STATUS_GET_AVAILABLEFUNCTIONS ids that doNetAccess handles.
     */
    protected ServiceListResponse getAvailableFunctions(ServiceRequest params) throws HttpException, ServerException {
        ServiceApi data = getDataAccessInstance(ServiceApi.class);
        return data.getAvailableFunctions(params);
    }

    /**
     * Only the exact value "step" means fetch one level at a time; "all", other values and a
     * missing setting mean fetch the whole tree.
     */
    protected boolean isGetFolderTypeALL(int providerNo) {
        String folderType = ServiceAccountUtil.getRadio(mAccountList,
                providerNo,
                KEY_MENU_FOLDER_GETTING_TYPE);
        if (VAL_MENU_FOLDER_GETTING_STEP.equals(folderType)) {
            return false;
        }
        return true;
    }

    protected void setupFolderRequest(FolderSearchRequest request, int providerNo) {
        request.setIsRecursive(isGetFolderTypeALL(providerNo));
    }

    /**
     * Fills mApplication from getApplication() when it is still null, so the save helpers work
     * even before super.onCreate has run.
     */
    private void validateApplication() {
        if (mApplication == null) {
            SelrerexApplication app1 = (SelrerexApplication) getApplication();
            mApplication = app1;
        }
    }

    /**
     * Chooses the calendar path in doNetAccess: providers with the second calendar interface use
     * the async outline fetch.
     */
    protected boolean isTargetItemAsyncMode(int providerNo) {
        List<ServiceItem> serviceList = getServiceList();

        boolean isAsyncSupport = ServiceItemUtil.isAvailableCalendarInterface2(serviceList, providerNo);

        return isAsyncSupport;
    }
}
