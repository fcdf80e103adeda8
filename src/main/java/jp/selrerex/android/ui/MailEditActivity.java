/*
 * Builds the compose screen for new mail, replies, reply-all, forwards, drafts and meeting
 * responses, and sends or saves the result through the mail API. internal_onCreate reads the
 * launch intent and the global "MailList", picks the sending account, fills the To/Cc/Bcc lists,
 * subject and body for the send mode, and wires every widget. The three address lists, mAttachList
 * and mSendMode are the shared state that pickers, action sheets and onActivityResult keep
 * changing, and showAddressListView and showAttachListView redraw the views from them. Save, send,
 * contact-menu and capability requests go out through startNetAccess: doNetAccess maps each
 * request code to an API call and postNetAccess handles the response for the same code, usually
 * setting the activity result and finishing. In quoting modes the original message is shown in a
 * WebView under the editable text and appended again, as plain text or rebuilt HTML, when the mail
 * is saved or sent.
 */
package jp.selrerex.android.ui;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.selrerex.android.data.file.MailEditState;
import jp.selrerex.android.data.file.MeetingResponseData;
import jp.selrerex.android.data.file.ServiceAccountUtil;
import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.data.media.FileUploadHelper;
import jp.selrerex.android.data.mail.MailReadFlagUpdater;
import jp.selrerex.android.data.session.ResponseException2;
import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.permission.PermissionUtils;
import jp.selrerex.android.ui.util.ActionCode;
import jp.selrerex.android.ui.util.DeviceInfo;
import jp.selrerex.android.ui.util.ImageGalleryCleaner;
import jp.selrerex.android.ui.util.InputValidator;
import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.android.ui.util.VersionUtil;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.NameValueEntry;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.android.ui.view.mail.AttachListAdapter;
import jp.selrerex.android.ui.view.mail.MailAttachHost;
import jp.selrerex.android.ui.view.mail.MailHeaderContainer;
import jp.selrerex.android.ui.view.mail.ObservableWebView;
import jp.selrerex.android.ui.view.mail.Openable;
import jp.selrerex.android.ui.view.mail.ScrollEventListener;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.FunctionInfo;
import jp.selrerex.common.data.config.UserSettingConfig;
import jp.selrerex.common.data.mail.AttachItem;
import jp.selrerex.common.data.mail.ExchangeApi;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.ImapApi;
import jp.selrerex.common.data.mail.MailActionConfig;
import jp.selrerex.common.data.mail.MailAddress;
import jp.selrerex.common.data.mail.MailApi;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailListResult;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.data.mail.NewMailApi;
import jp.selrerex.common.data.mail.NotesApi;
import jp.selrerex.common.data.mail.PopMailActions;
import jp.selrerex.common.data.mail.SendMailRequest;
import jp.selrerex.common.data.mail.UploadAttach;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceApi;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service.ServiceListResponse;
import jp.selrerex.common.data.service.ServiceRequest;
import jp.selrerex.common.exception.DataAccessException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;
import jp.selrerex.common.util.TimeZoneHelper;

/**
 * メール作成画面.
 *
 */
public class MailEditActivity extends TimerBaseActivity {
    /**
     * Storage read permission that must be granted before the document picker opens;
     * onRequestPermissionsResult checks it through hasValidFeatureWithGrantedPermissions after a
     * REQUEST_FOR_STORAGE_PERMISSION request.
     */
    static final List<String> REQUIRED_PERMISSIONS = Collections.singletonList(
            Manifest.permission.READ_EXTERNAL_STORAGE);

    /**
     * Matches a whole string containing a body element, with DOTALL so that . also crosses line
     * breaks and case ignored; getTextBody uses it through matchBody to decide whether an HTML
     * body still needs a <body> wrapper.
     */
    private static final Pattern BODY_PATTERN = Pattern.compile(
            ".*?<body.*?>(.*?)</body>.*?",
            Pattern.DOTALL | Pattern.CASE_INSENSITIVE);

    /**
     * Marks the opened draft as read on the server; obtained for the sender chosen in
     * internal_onCreate and used only by setReadStatus.
     */
    protected MailReadFlagUpdater mMailReadUpdater ;

    /** 送信モード. **/
    protected int mSendMode = MODE_NORMAL;
    /** 送信モード:新規(通常). **/
    public static final int MODE_NORMAL = 1000 ;
    /** 送信モード:返信. **/
    public static final int MODE_REPLY = 1100 ;
    /** 送信モード:返信(引用). **/
    public static final int MODE_REPLY_QUOTE = 1101 ;
    /** 送信モード:転送. **/
    public static final int MODE_FORWARD = 1200 ;
    /** 送信モード:全員に返信. **/
    public static final int MODE_REPLY_ALL = 1150 ;
    /** 送信モード:全員に返信(引用). **/
    public static final int MODE_REPLY_ALL_QUOTE = 1151 ;

    public static final int KEYBOARD_HIDE_IN_MILLISEC = 5000;

    /** 宛先、差出人エディタが持てる最大レコード数. **/
    protected int sMaxAddrSize;


    /** メッセージID. */
    public static final String MESSAGEID_KEY= "MessageId";

    /** 下書きフォルダIDのキー. */
    public static final String FOLDER_ID_KEY= "FolderId";

    /** フォルダ情報のキー. */
    public static final String FOLDER_DATA_KEY= "FolderResponse";

    /** メニューIDのキー. */
    public static final String MENU_ID_KEY= "MenuId";

    /** Pageのキー. */
    public static final String MAIL_PAGE_NO_KEY= "MailPageNo";

    /** メールリスト. **/
    public static final String DRAFT_LIST_KEY= "DraftList";

    /** 一覧更新のキー. **/
    public static final String REFRESH_LIST_KEY= "RefreshList";

    /** 差出人固定のキー. **/
    public static final String FIX_FROMADDR_KEY= "FixFromAddr";

    /** 返信・転送のキー. **/
    public static final String MAIL_ITEM_KEY= "ReplyFwdMailItem";

    /** 返信・転送時のキー. **/
    public static final String SEND_MODE_KEY= "ReplyFwdMode";

    /** 返信・転送時のメール本文のキー. **/
    public static final String MAIL_BODY= "MailBody";

    /**
     * Intent key for an initial subject. It is used only in a send mode that does not derive its
     * own subject and only when no source mail supplies one, because the mode switch overwrites it
     * otherwise.
     */
    public static final String MAIL_SUBJECT= "MailSubject";

    /**
     * Intent key for the provider number of the source mail, stored in mFromProviderNo with -1
     * when absent; the same key passes mTargetProviderNo to the global address search.
     */
    public static final String PROVIDER_NO_KEY= "TargetAccountProviderNo";

    /**
     * Intent flag for a server-side draft; it changes the sender choice, the save and send request
     * fields, whether the body comes from the draft, and whether the original attachments are
     * listed.
     */
    public static final String SERVICEDRAFT_KEY= "ServiceDraft";

    /** 会議応答時のキー. */
    public static final String MEETINGRESPONSE_KEY= "MeetingResponse";

    /** The intent of this screen, handed to the body editor. */
    public static final String SAVED_INTENT_KEY= "SavedIntent";

    /** レスポンスコード（下書き上限）. **/
    protected static final int RESPONSE_CODE_MAX_DRAFT = 221 ;

    /** 本文の最大行数. */
    public static final int MAIL_BODY_MAX_ROW = 3000 ;

    /** リクエストコード下書き保存. **/
    public static final int STATUS_SAVE_MAIL = 10;
    /** リクエストコード下書き保存(DraftsInterface1.1). **/
    public static final int STATUS_SAVE_MAILV1_1 = 11;
    /** リクエストコード下書き強制保存. **/
    public static final int STATUS_SAVE_MAIL_FORCE = 20;
    /** リクエストコードメールの送信. **/
    public static final int STATUS_SEND_MAIL = 100;
    /** リクエストコードメールの転送. **/
    public static final int STATUS_FORWARD_MAIL = 150;
    /** リクエストコードメールの送信(会議応答). **/
    public static final int STATUS_SEND_MEETINGRESPONSE = 110;
    /** リクエストコード連絡先メニュー. **/
    public static final int STATUS_GET_CONTACT_MENU = 200;
    /** リクエストコード利用可能機能の取得. **/
    public static final int STATUS_GET_AVAILABLEFUNCTIONS = 201;

    /** 差出人. **/
    public static final int RESULT_FOR_FROM = 10;

    /** 件名. **/
    public static final int RESULT_FOR_SUBJECT = 20;
    /** 本文. **/
    public static final int RESULT_FOR_BODY = 30;

    /** 宛先（新規）. **/
    public static final int RESULT_FOR_TO_NEW = 100;
    /** 宛先（開始）. **/
    public static final int RESULT_FOR_TO_BASE = RESULT_FOR_TO_NEW + 1;
    /** 宛先（最大）. **/
    public static final int RESULT_FOR_TO_MAX = 199;

    /** CC（新規）. **/
    public static final int RESULT_FOR_CC_NEW = RESULT_FOR_TO_MAX + 1;
    /** CC（開始）. **/
    public static final int RESULT_FOR_CC_BASE = RESULT_FOR_CC_NEW + 1;
    /** CC（最大）. **/
    public static final int RESULT_FOR_CC_MAX = 299;

    /** BCC（新規）. **/
    public static final int RESULT_FOR_BCC_NEW = RESULT_FOR_CC_MAX + 1;
    /** BCC（開始）. **/
    public static final int RESULT_FOR_BCC_BASE = RESULT_FOR_BCC_NEW + 1;
    /** BCC（最大）. **/
    public static final int RESULT_FOR_BCC_MAX = 399;

    /** カメラからの添付. **/
    public static final int RESULT_FOR_CAPTURE = 400;

    /** ファイルから添付. **/
    public static final int RESULT_FOR_DOCUMENT = RESULT_FOR_CAPTURE + 1;

    /** ストレージ権限要求. **/
    public static final int REQUEST_FOR_STORAGE_PERMISSION = 403;

    /** カメラ権限要求. **/
    public static final int REQUEST_FOR_CAMERA = 402;

    /** ギャラリー整理の権限要求. **/
    public static final int REQUEST_FOR_CLEAN_GALLERY_PERMISSION = 404;

    /**
     * Request-code offsets for address pickers. A picker is started with offset + listMode * 100,
     * so the global list for Cc (listMode 2) uses 1000 + 200 = 1200; onActivityResult treats
     * offset+100, +200 and +300 as appends to To, Cc and Bcc and offset+101 to +199 (and the Cc,
     * Bcc ranges) as replacing the row at code minus offset+101.
     */
    public static final int RESULT_FOR_GLOBAL_ADDRESS_OFFSET = 1000;

    /**
     * Contacts offset. The code is kept in mRequestCode while the contact menu is fetched over the
     * network, and postNetAccess starts the list screen with it; a To result comes back as 2100
     * with the extra "SelectedMailAdress".
     */
    public static final int RESULT_FOR_CONTACT_LIST_OFFSET = 2000;

    /**
     * Card list offset; results arrive as 3100, 3200 or 3300 (and 3101 upward for row edits) and
     * carry the address in the extra "MailAddress".
     */
    public static final int RESULT_FOR_CARD_LIST_OFFSET = 3000;

    /**
     * Results in the 4100 to 4399 band are handled in onActivityResult with the extra
     * "SelectedMailAdress", in the same append-or-replace pattern as the other offsets.
     */
    public static final int RESULT_FOR_MSS_LIST_OFFSET = 4000;

    /**
     * Request code for the mis-sending check screen started from postNetAccess; its result decides
     * whether doSendMail runs again and whether every recipient moves to Bcc.
     */
    public static final int RESULT_FOR_NUDGESCREEN_RESULT = 5000;

    /**
     * Offset for multi-select address lists: Mss.do trees and Address.do lists are started with
     * 6000 + listMode * 100, and onActivityResultForAddressList appends the returned "Result-List"
     * for 6100, 6200 and 6300.
     */
    public static final int RESULT_FOR_ADDRESS_LIST_OFFSET = 6000;

    /** UnDefined ProviderNo. */
    protected static final int UNDEFINED_PROVIDER_NO = -1;

    /** メール一覧上の位置のキー. **/
    public static final String CURRENT_INDEX_KEY = "CurrentIndex" ;

    /** 下書き一覧からの起動フラグのキー. **/
    public static final String FROMDRAFTMAILLIST_KEY = "FromDraftMailList" ;

    /** 開封通知要求のキー. **/
    public static final String KEY_REQUESTING_READ_RECEIPT = "requestingReadReceipt";

    /**
     * Intent keys for initial recipients: one To address as a string and serializable string lists
     * for To, Cc and Bcc, all read before the send mode adds its own recipients.
     */
    public static final String TO_ADDR_SINGLE = "ToAddrSingle";
    public static final String TO_ADDR_LIST = "ToAddrArrayList";
    public static final String CC_ADDR_LIST = "CcAddrArrayList";
    public static final String BCC_ADDR_LIST = "BccAddrArrayList";

    /** リストモード：宛先. */
    protected static final int LIST_MODE_TO = 1;
    /** リストモード：CC. */
    protected static final int LIST_MODE_CC = 2;
    /** リストモード：BCC. */
    protected static final int LIST_MODE_BCC = 3;

    /** ヘッダのコンテナ. */
    public MailHeaderContainer mMailHeaderContainer;
    /**
     * Scrollable header area; the mailedit_header_contents layout with the address, subject and
     * attachment rows is inflated into it at create time.
     */
    protected ScrollView mHeaderView;
    /**
     * Padding that becomes visible only in setNoInlineMode, when the header takes the whole
     * screen.
     */
    protected View mHeaderPadding;
    /**
     * Scroll bar views handed to the body WebView in inline mode so it can draw its own bars.
     */
    protected View mVerticalScrollBarView;
    protected View mHorizentalScrollBarView;
    /**
     * Edit and delete buttons over the quoted body; shown only in inline mode and hidden again by
     * setNoInlineMode.
     */
    protected ViewGroup mEditButtons;
    protected ImageButton mEditButton;
    protected ImageButton mDelButton;
    /**
     * Keyboard navigation bar with Back and Done; hidden at create time and after every
     * configuration change, and only its Done button is wired.
     */
    protected ViewGroup mKeyBoardNavigation;
    /** 差出人. **/
    protected TextView mFromAddr;
    /** 差出人の固定. **/
    protected boolean mFixFromAddr;

    /** 宛先. **/
    protected TextView toInput;
    /**
     * Selector buttons of the three fixed address rows; changeEditRecipientSectionStatus locks and
     * unlocks them together with the input rows.
     */
    protected ImageButton toSelectBtn;
    /** CC. **/
    protected TextView ccInput;
    protected ImageButton ccSelectBtn;
    /** BCC. **/
    protected TextView bccInput;
    protected ImageButton bccSelectBtn;
    /** 宛先のコンテナ. **/
    protected ViewGroup mToAddrContainer;
    protected ViewGroup mCcAddrContainer;
    protected ViewGroup mBccAddrContainer;
    /** 差出人. **/
    protected int mTargetProviderNo;
    /** 初期の差出人. **/
    protected int mInitProviderNo;

    /** 題名. **/
    protected TextView mSubjectBtn;
    /**
     * Last subject returned by the subject editor or derived at create time; isEmptyData and the
     * saved instance state read this field rather than the text view.
     */
    protected String mSubject;
    /** 本文(返信引用用). **/
    protected String mBody;
    /** 本文. **/
    protected TextView mBodyBtn;
    /** 本文. **/
    protected ObservableWebView mBodyView;

    /** 自分にBCC. **/
    protected CheckBox mOwnBccCB;

    /** 全員に返信チェック. **/
    protected CheckBox mReplyToAllCB;

    /** 格納済の宛先を送信チェック. **/
    protected CheckBox mUseStoredRecipientsCB;

    /** 開封通知要求チェック. **/
    protected CheckBox mRequestingReadReceiptCB;

    /**
     * True when the provider of the global mail list offers the HtmlMailSend function;
     * setSupportHtmlMailFlag sets it before any body is read, and getTextBody, setBody and
     * getMailFormat depend on it.
     */
    protected boolean htmlMailSendFlag = false;

    /** 宛先リスト. **/
    protected ArrayList<String> mToList = new ArrayList<String>();
    /** CCリスト. **/
    protected ArrayList<String> mCcList = new ArrayList<String>();
    /** BCCリスト. **/
    protected ArrayList<String> mBccList = new ArrayList<String>();
    /** 添付ファイルリスト. **/
    protected ArrayList<UploadAttach> mAttachList = new ArrayList<UploadAttach>();
    /** 添付ファイル一覧のアダプタ. */
    private AttachListAdapter mAttachAdapter;
    /** 添付ファイルリスト. **/
    private ListView mAttachListView;

    /** メールアカウント一覧. **/
    protected List<ServiceAccount> mAccountList;

    /** 引き渡しメールアイテム. **/
    protected MailItem mMailItem;

    /** 引き渡し下書きフラグ. **/
    protected boolean mServiceDraft = false;

    /** 会議通知メールの情報. */
    protected MeetingResponseData mMeetingResponseData;

    /** 元メールのプロバイダ番号. */
    protected int mFromProviderNo;

    /**
     * Set when the screen starts with at least one To address; setUserStoredCheckboxVisible offers
     * the stored-recipients option only in that case.
     */
    protected boolean isPassedMailTo;

    /**
     * Inflater for the header contents and for each address row; it is set early in
     * internal_onCreate because showAddressListView inflates rows through addAddressList.
     */
    protected LayoutInflater mInflater = null;

    /**
     * True while the original message is shown in the WebView and appended to the edited text;
     * getInlineMode recomputes it at create and restore time.
     */
    protected boolean mInlineMode;

    /** 読み込み中のプログレスバー. **/
    protected ProgressBar mProgressBar;

    /**
     * Set when the camera or document picker returns, so onResume can return the app's focus after
     * the external app ran; onResume clears it.
     */
    private boolean mAttachedFile;

    /** ファイル選択ハンドラ. **/
    private MailAttachHost mFileChooserHandler;

    /**
     * Created only on the device model DeviceInfo checks for; it records the newest gallery image
     * before a capture so the captured picture can be removed from the gallery afterwards.
     */
    private ImageGalleryCleaner galleryManager;

    /** 添付読み込みタスク. **/
    AsyncTask mAsyncTask;

    /** アドレス選択画面のリクエストコード. **/
    protected int mRequestCode ;
    /** 返信・転送時のセッション保存用変数. **/
    protected FolderType mMenuId ;
    /** Page. **/
    protected int mPageNo;
    /** 下書き一覧から起動. **/
    protected boolean mFromDraftList;

    /** 返信・転送時のセッション保存変数. **/
    protected String mFolderId ;
    /** メール一覧上の位置. **/
    protected int mIndex = 0;


    /**
     * (非 Javadoc).
     * @param newConfig {@inheritDoc}
     * @see android.app.Activity#onConfigurationChanged(android.content.res.Configuration)
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // After a configuration change the header is redrawn, the keyboard bar is hidden and the
        // body is handled as having lost focus, so nothing from the old layout stays in editing
        // state.
        super.onConfigurationChanged(newConfig);
        mHeaderView.invalidate();
        mKeyBoardNavigation.setVisibility(View.GONE);
        performOnLostFocus(mBodyBtn);
    }

    /**
     * (非 Javadoc).
     * @param savedInstanceState {@inheritDoc}
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class setup runs first; internal_onCreate then builds the screen, and the
        // upload directory is cleared only when there is no saved state, so files referenced by
        // restored attachments stay in place.
        super.onCreate(savedInstanceState);
        internal_onCreate();

        // 新規で開かれたら一時ファイルを削除する
        // 端末回転時は保存しとく
        if (savedInstanceState == null) {
            clearUploadDir();
        }
    }

    /**
     * Builds the screen from the launch intent in a fixed order: accounts and sender, recipient
     * lists for the send mode, sender and address rows, subject, attachments, checkboxes, body and
     * finally the listeners that depend on all of them. Helpers such as showAddressListView read
     * fields assigned earlier in this method, so moving blocks around can hit unset views.
     */
    @Override
    protected void internal_onCreate() {
        setContentView(LayoutIds.mailedit);

        // The HTML flag must be known before getInlineMode and setBody read bodies, and the
        // inflater before the first address rows are built.
        setInstanceDataName();
        setSupportHtmlMailFlag();
        mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The header container hosts a ScrollView into which the editable header contents are
        // inflated; in inline mode the same container is resized around the WebView.
        mMailHeaderContainer = (MailHeaderContainer) findViewById(IdRes.Mail_Header_Container);
        mHeaderView = (ScrollView) mMailHeaderContainer.findViewById(IdRes.MailDetail_Header);
        LinearLayout v = (LinearLayout) mInflater.inflate(LayoutIds.mailedit_header_contents, null);
        mHeaderView.addView(v);
        mHeaderPadding = mMailHeaderContainer.findViewById(IdRes.MailEdit_HeaderPadding);
        mHeaderPadding.setVisibility(View.GONE);
        mVerticalScrollBarView = findViewById(IdRes.Mail_ScrollBar).findViewById(IdRes.Mail_VScrollBar);
        mHorizentalScrollBarView = findViewById(IdRes.Mail_ScrollBar).findViewById(IdRes.Mail_HScrollBar);
        mEditButtons = (ViewGroup) findViewById(IdRes.MailEdit_Buttons);

        mEditButton = (ImageButton) findViewById(IdRes.MailEdit_eButton);
        mDelButton = (ImageButton) findViewById(IdRes.MailEdit_dButton);
        mKeyBoardNavigation = (ViewGroup) findViewById(IdRes.TextBoxModal_Navigation);
        mKeyBoardNavigation.setVisibility(View.GONE);


        // Only accounts that are mail services are kept; the fallback sender below reads element
        // 0, so that branch expects at least one mail account.
        mAccountList = ServiceItemUtil.getMailServiceList(getAccountList(), getServiceList());
        mProgressBar = (ProgressBar) findViewById(IdRes.MailEdit_Progressbar);

        // 入力引数の初期化
        Intent data = getIntent();
        // Absent extras become -1 or false: mIndex -1 means no source mail, and mFromProviderNo -1
        // means a new mail without a source account.
        mPageNo = data.getIntExtra(MAIL_PAGE_NO_KEY, -1);
        mFromDraftList = data.getBooleanExtra(FROMDRAFTMAILLIST_KEY, false);
        mServiceDraft = data.getBooleanExtra(SERVICEDRAFT_KEY, false);
        mFixFromAddr = data.getBooleanExtra(FIX_FROMADDR_KEY, false);
        mMeetingResponseData = (MeetingResponseData) data
                .getSerializableExtra(MEETINGRESPONSE_KEY);

        mSendMode = data.getIntExtra(SEND_MODE_KEY, MODE_NORMAL);
        mIndex = data.getIntExtra(CURRENT_INDEX_KEY, -1);
        mFromProviderNo = data.getIntExtra(PROVIDER_NO_KEY, -1);
        // Sender choice, traced: source provider 5 and no default gives 5; source 5, default 3,
        // opened as a draft gives 5; source 5, default 3 otherwise gives 3; no source with default
        // 3 gives 3; no source and no default gives the first mail account.
        boolean hasServiceProvider = (mFromProviderNo > -1);


        UserSettingConfig config = mApplication.getUserSettingConfig();
        boolean availableDefaultProviderNo = config.getDefaultMailProviderNo() > -1;

        if (hasServiceProvider
                && !availableDefaultProviderNo) {
            mTargetProviderNo =  mFromProviderNo;
        } else if (hasServiceProvider
                && (mFromDraftList || mServiceDraft)) {
            mTargetProviderNo =  mFromProviderNo;
        } else if (availableDefaultProviderNo) {
            // 既定の差出人を表示
            mTargetProviderNo = config.getDefaultMailProviderNo();
        } else {
            mTargetProviderNo = mAccountList.get(0).getProviderNo();
        }

        // Kept unchanged from here on, so isEmptyData treats a later change of sender as content
        // worth saving.
        mInitProviderNo = mTargetProviderNo;

        mMailReadUpdater = MailReadFlagUpdater.getInstance(getSessionId(), mTargetProviderNo);

        ServiceItem serviceItem = getServiceItem(mTargetProviderNo);

        // Recipient limit across To, Cc and Bcc: the service's own limit unless it reports -1 or
        // the service is unknown, otherwise the app-wide mail_address_max value from
        // InputValidator.
        if (serviceItem != null && serviceItem.getMaxRecipient() != -1) {
            sMaxAddrSize = serviceItem.getMaxRecipient();
        } else {
            sMaxAddrSize = InputValidator.getMaxLength(ParamKey.mail_address_max);
        }

        // 初期値を読み込み
        String addr = data.getStringExtra(TO_ADDR_SINGLE);
        // Intent recipients are added first, so the lists may already hold addresses when the send
        // mode adds the reply or draft recipients below.
        if (!StringUtils.isEmpty(addr)) {
            mToList.add(addr);
        }
        List<String> addrList = getAddrListFromIntent(data, TO_ADDR_LIST);

        if (addrList != null) {
            for (String to : addrList) {
                mToList.add(to);
            }
        }

        addrList = getAddrListFromIntent(data, CC_ADDR_LIST);

        if (addrList != null) {
            for (String to : addrList) {
                mCcList.add(to);
            }
        }

        addrList = getAddrListFromIntent(data, BCC_ADDR_LIST);

        if (addrList != null) {
            for (String to : addrList) {
                mBccList.add(to);
            }
        }

        // 返信・転送データ取得
        MailListResponse mail = (MailListResponse) getGlobalObject("MailList");
        // The source mail is taken by position from the global "MailList"; a non-negative index
        // assumes that list is present and still holds that position.
        if (mIndex >= 0) {
            mMailItem = mail.getMailItemList().get(mIndex);
        } else {
            mMailItem = null;
        }

        // Recipients per mode: reply uses the Reply-To or From address, reply-all also merges the
        // original To and Cc, forward only records the menu and folder, and normal copies a
        // draft's stored To, Cc and Bcc.
        switch(mSendMode) {
        case MODE_REPLY:
        case MODE_REPLY_QUOTE:
            setReplyTo();
            break;

        case MODE_REPLY_ALL:
        case MODE_REPLY_ALL_QUOTE:
        {
            // Reply-all: the sender's own address is removed and never re-added, duplicates are
            // skipped, and once the limit is reached every remaining original address is collected
            // for a warning. With a limit of 3 and one reply address, originals a, b and c add a
            // and b, and c is reported.
            String selfFromAddress = getServiceItem(mTargetProviderNo).getMailAddress();
            boolean exceedAddressLimit = false;

            // 受信したメールの返信先から先に設定
            setReplyTo();

            // 自身のアドレスは除外する
            while (mToList.contains(selfFromAddress)) {
                // Removes every copy, since both the intent and setReplyTo may have added the own
                // address.
                mToList.remove(selfFromAddress);
            }

            StringBuilder addedFailedAddress = new StringBuilder();
            String dialogMessage = getString(StringRes2.MailEdit_AddrSizeOverRemoveAddr);

            List<MailAddress> replyToAllList = mMailItem.getToAddressList();
            if (null != replyToAllList) {
                for (MailAddress item : replyToAllList) {
                    if (!exceedAddressLimit) {
                        // Once true it stays true for the rest of both loops, so every later To
                        // and Cc entry is reported, without the self and duplicate checks that
                        // apply before the limit.
                        exceedAddressLimit = !isValidAddrSize();
                    }

                    if (!exceedAddressLimit) {
                        // 未達の場合のみ
                        final String toAddr = item.getAddress();
                        if (!toAddr.equals(selfFromAddress) && !mToList.contains(toAddr)) {
                            mToList.add(toAddr);
                        }
                    } else {
                        // dialogMessage is a format string with one slot; each dropped address
                        // appends one formatted entry to the warning text.
                        addedFailedAddress.append(String.format(dialogMessage, item.getAddress()));
                    }
                }
            }

            replyToAllList = mMailItem.getCcAddressList();
            if (null != replyToAllList) {
                for (MailAddress item : replyToAllList) {
                    if (!exceedAddressLimit) {
                        exceedAddressLimit = !isValidAddrSize();
                    }

                    if (!exceedAddressLimit) {
                        // 未達の場合のみ
                        final String ccAddr = item.getAddress();
                        if (!ccAddr.equals(selfFromAddress) && !mCcList.contains(ccAddr)) {
                            mCcList.add(ccAddr);
                        }
                    } else {
                        addedFailedAddress.append(String.format(dialogMessage, item.getAddress()));
                    }
                }
            }


            // The warning appears only when at least one address was dropped; the title and a
            // lead-in message precede the collected entries.
            if (0 < addedFailedAddress.length()) {
                // 送信先未達の時
                String title = getString(StringRes2.MailEdit_AddrSizeOverTitle);
                String message = getString(StringRes2.MailEdit_AddrSizeOverRemove) + addedFailedAddress.toString();
                showAlert(title, message);
            }
            break;
        }
        case MODE_FORWARD:
        {
            // Forward keeps the menu id from the intent and the folder of the source mail;
            // doSaveMail and doSendMail put both into their forward requests.
            mMenuId = (FolderType) data.getSerializableExtra(MENU_ID_KEY);
            mFolderId =  mMailItem.getFolderId();
            break;
        }
        case MODE_NORMAL:
            {
            // 新規・下書き
            mMenuId = (FolderType) data.getSerializableExtra(MENU_ID_KEY);
            // New mail or draft: menu and folder come from the intent. Without a source mail
            // nothing more happens; with one (a draft) its stored To, Cc and Bcc are appended
            // after any intent recipients.
            mFolderId =  data.getStringExtra(FOLDER_ID_KEY);
            if (mMailItem == null) {
                break;
            }

            List<MailAddress> maList = mMailItem.getToAddressList();

            if (maList != null) {
                for (MailAddress ma : maList) {
                    mToList.add(ma.getAddress());
                }
            }

            maList = mMailItem.getCcAddressList();

            if (maList != null) {
                for (MailAddress ma : maList) {
                    mCcList.add(ma.getAddress());
                }
            }

            maList = mMailItem.getBccAddressList();

            if (maList != null) {
                for (MailAddress ma : maList) {
                    mBccList.add(ma.getAddress());
                }
            }

            }
            break;
        default:
            break;
        }

        // 差出人
        ImageButton btn = (ImageButton) findViewById(IdRes.MailEdit_FromAddr).findViewById(IdRes.MailEditAddr_AttrBtn);
        // The label icon of the From row is decoration only, so it takes neither focus nor clicks.
        btn.setImageResource(DrawableRes2.mail_from);
        btn.setFocusable(false);
        btn.setClickable(false);

        btn = (ImageButton) findViewById(IdRes.MailEdit_FromAddr).findViewById(IdRes.MailEditAddr_SelectBtn);

        btn.setImageResource(DrawableRes2.ic_menu_more);

        // The sender list opens only when enableFromAddressSelection allows a change; otherwise
        // the button just stops taking focus and has no click action.
        if (enableFromAddressSelection()) {
            btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                        prepareFromAddressSelectorActionSheet();
                }
            });
        } else {
            btn.setFocusable(false);
        }

        mFromAddr = (TextView) findViewById(IdRes.MailEdit_FromAddr).findViewById(IdRes.MaileditAddr_InputBtn);
        mFromAddr.setFocusable(false);
        // Shows the chosen sender; it may also replace mTargetProviderNo with the first account
        // when no account matches the chosen number.
        setFromAddrText();

        // 宛先（新規）
        btn = (ImageButton) findViewById(IdRes.MailEdit_ToAddr).findViewById(IdRes.MailEditAddr_AttrBtn);
        btn.setImageResource(DrawableRes2.mail_to);
        btn.setFocusable(false);
        btn.setClickable(false);


        // The add button and the input row of the To line both open the address-source sheet for
        // the To list; Cc and Bcc below follow the same pattern with their list modes.
        toSelectBtn = (ImageButton) findViewById(IdRes.MailEdit_ToAddr).findViewById(IdRes.MailEditAddr_SelectBtn);
        toSelectBtn.setImageResource(DrawableRes2.ic_menu_add);
        toSelectBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                prepareAddressSelectorActionSheet(LIST_MODE_TO);
            }
        });

        toInput = (TextView) findViewById(IdRes.MailEdit_ToAddr).findViewById(IdRes.MaileditAddr_InputBtn);
        toInput.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                prepareAddressSelectorActionSheet(LIST_MODE_TO);
            }
        });
        mToAddrContainer = (ViewGroup) findViewById(IdRes.MailEdit_ToContainer);
        // Builds one removable row for every address already in mToList, inserted before the
        // container's last child.
        showAddressListView(LIST_MODE_TO);

        // CC（新規）
        btn = (ImageButton) findViewById(IdRes.MailEdit_CcAddr).findViewById(IdRes.MailEditAddr_AttrBtn);
        btn.setImageResource(DrawableRes2.mail_cc);
        btn.setFocusable(false);
        btn.setClickable(false);


        ccSelectBtn = (ImageButton) findViewById(IdRes.MailEdit_CcAddr).findViewById(IdRes.MailEditAddr_SelectBtn);
        ccSelectBtn.setImageResource(DrawableRes2.ic_menu_add);
        ccSelectBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                prepareAddressSelectorActionSheet(LIST_MODE_CC);
            }
        });

        mCcAddrContainer = (ViewGroup) findViewById(IdRes.MailEdit_CcContainer);

        ccInput = (TextView) findViewById(IdRes.MailEdit_CcAddr).findViewById(IdRes.MaileditAddr_InputBtn);
        ccInput.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                prepareAddressSelectorActionSheet(LIST_MODE_CC);
            }
        });
        showAddressListView(LIST_MODE_CC);

        // BCC（新規）
        btn = (ImageButton) findViewById(IdRes.MailEdit_BccAddr).findViewById(IdRes.MailEditAddr_AttrBtn);
        btn.setImageResource(DrawableRes2.mail_bcc);
        btn.setFocusable(false);
        btn.setClickable(false);


        bccSelectBtn = (ImageButton) findViewById(IdRes.MailEdit_BccAddr).findViewById(IdRes.MailEditAddr_SelectBtn);
        bccSelectBtn.setImageResource(DrawableRes2.ic_menu_add);
        bccSelectBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                prepareAddressSelectorActionSheet(LIST_MODE_BCC);
            }
        });

        bccInput = (TextView) findViewById(IdRes.MailEdit_BccAddr).findViewById(IdRes.MaileditAddr_InputBtn);
        bccInput.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                prepareAddressSelectorActionSheet(LIST_MODE_BCC);
            }
        });
        mBccAddrContainer = (ViewGroup) findViewById(IdRes.MailEdit_BcccContainer);
        // Bcc rows are built the same way; all three lists share showAddressListView and
        // addAddressList, keyed by the list mode.
        showAddressListView(LIST_MODE_BCC);

        // 件名
        mSubjectBtn = (TextView) findViewById(IdRes.MailEdit_SubjectInput);
        // The subject is edited in MailSubjEditActivity with the current text; the result returns
        // as "Result-String" under RESULT_FOR_SUBJECT and updates both mSubject and the view.
        mSubjectBtn.setHint(StringRes2.MailEdit_Subject);
        mSubjectBtn.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(MailEditActivity.this, MailSubjEditActivity.class);

                        intent.putExtra(MailSubjEditActivity.EDIT_TYPE_KEY,
                                MailSubjEditActivity.EDIT_TYPE_SUBJ);
                        intent.putExtra(MailSubjEditActivity.EDIT_CONTENT_VALUE_KEY, mSubjectBtn.getText().toString());

                        startActivityForResult(intent, RESULT_FOR_SUBJECT);
                    }
                }
        );

        //ファイルから添付ボタン
        ImageButton attachBtn = (ImageButton) findViewById(IdRes.MailEdit_AttachBtn);

        // The attach button opens the camera/file sheet; switchAttachBtn then hides it and
        // stretches the subject when the sending service cannot take local files.
        attachBtn.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        prepareAttachSelectorActionSheet();
                    }
                }
                );

        // 添付機能が使用不可の場合、件名とスクロールバーの間を狭くする
        switchAttachBtn();

        // 開封通知リクエスト
        mRequestingReadReceiptCB = (CheckBox) findViewById(IdRes.MailEdit_RequestReadReceipt);
        // Unchecking the read-receipt request the first time shows a one-off warning; the
        // "MailrespWarning" flag is committed before the alert, so later unchecks return early and
        // checking never warns.
        mRequestingReadReceiptCB.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                if (!cb.isChecked()) {
                    if (mAppPrefs.getBoolean("MailrespWarning", false)) {
                        return;
                    }

                    SharedPreferences.Editor editor = mAppPrefs.edit();
                    editor.putBoolean("MailrespWarning", true);
                    editor.commit();

                    showAlert("", getString(StringRes2.MailEdit_MailrespWarning));
                }
            }
        });
        // The initial visibility and check state come from the sender's read-receipt property and
        // the service's capability.
        changeRequestingReceiptCheckboxStatus();

        // 格納済みの宛先を送信チェック
        mUseStoredRecipientsCB = (CheckBox) findViewById(IdRes.MailEdit_UseStoredRecipient);
        // Clicking the stored-recipients box locks or unlocks every address input, selector and
        // added row in one step.
        mUseStoredRecipientsCB.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeEditRecipientSectionStatus(((CheckBox)v).isChecked());
            }
        });

        // Whenever this box becomes checked, every toolbar item returned by getToolbarItems is
        // disabled; the reply-all box below does the same.
        mUseStoredRecipientsCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    List<ToolbarItem>toolbarButtons = getToolbarItems();
                    for (int i=0; i<toolbarButtons.size();i++) {
                        toolbarButtons.get(i).setEnable(false);
                    }
                }
            }
        });

        // Must be set before setUserStoredCheckboxVisible, which reads it on the next call.
        if (0 < mToList.size()) {
            isPassedMailTo = true;
        }

        setUserStoredCheckboxVisible();

        // 自分にBCC
        mOwnBccCB = (CheckBox) findViewById(IdRes.MailEdit_BccToMe);
        mOwnBccCB.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmBccDialog();
            }
        });

        // 全員に返信
        mReplyToAllCB = (CheckBox) findViewById(IdRes.MailEdit_ReplyToAll);
        setReplyAllCheckboxVisible();
        mReplyToAllCB.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mReplyToAllCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    List<ToolbarItem>toolbarButtons = getToolbarItems();
                    for (int i=0; i<toolbarButtons.size();i++) {
                        toolbarButtons.get(i).setEnable(false);
                    }
                }
            }
        });

        // The BCC-to-self box starts from the saved "BccState" preference; showConfirmBccDialog
        // handles the first manual check.
        boolean bccState = mAppPrefs.getBoolean("BccState", false);
        mOwnBccCB.setChecked(bccState);

        mAttachListView = (ListView) findViewById(IdRes.MailEdit_AttachList);
        // The list shows source-mail attachments first and local ones after them, so the position
        // is shifted: with 2 source attachments, position 3 is mAttachList index 1. Source-mail
        // rows give a negative offset and open no sheet.
        mAttachListView.setOnItemClickListener(
            new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adpter, View view, int position, long id) {
                    // 元メールの添付の後ろにローカルの添付が並ぶ
                    int mailAttachCount = isVisibleAttach() ? mMailItem.getAttachList().size() : 0;
                    final int offset = position - mailAttachCount;
                    if (offset < 0 || mAttachList.size() <= offset) {
                        return;
                    }
                    ActionSheetDialog sheet = createActionSheet();

                    List<ActionItem> items = new ArrayList<ActionItem>(1);

                    // 削除
                    ActionItem item = new ActionItem(getString(StringRes2.MoreActions_Del));
                    item.setActinListener(new ActionListener() {
                        @Override
                        public void onActionFired() {
                            // Checked again when the action fires because the list may have
                            // changed while the sheet was open.
                            if (offset < mAttachList.size()) {
                                mAttachList.remove(offset);
                                showAttachListView();
                            }
                        }
                    });
                    items.add(item);

                    sheet.setActionSheetItems(items);
                    sheet.setLogoutButtonEnable(false);
                    showActionSheet(sheet);
                }
            }
        );

        // The adapter must exist before showAttachListView, which hands it the combined list and
        // sets the list's visibility.
        mAttachAdapter = new AttachListAdapter(this, getScaleLevel(), mApplication);
        mAttachListView.setAdapter(mAttachAdapter);
        showAttachListView();

        // 本文（返信引用用）
        mBodyBtn = (TextView) findViewById(IdRes.MailEdit_BodyInput);
        mBodyBtn.setHint(StringRes2.MailEdit_Body);
        mBodyView = (ObservableWebView) findViewById(IdRes.MailEdit_Body);
        // An empty page with an initial-scale viewport is loaded first so the WebView has a
        // document; setBody replaces it in inline mode.
        mBodyView.loadDataWithBaseURL(null,
            "<html><head><meta name=\"viewport\" id=\"viewport\" content=\"initial-scale=1\"></head><body></body></html>",
            "text/html", "UTF-8", null);

        mBodyView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Every finished page load reapplies the read-receipt checkbox state from the
                // account property.
                changeRequestingReceiptCheckboxStatus();
            }

        });

        mBodyView.setOnScrollChangedCallback(new ScrollEventListener() {
            @Override
            public void onScrollAmount(int scrollAmountX, int scrollAmountY) {
            }

            @Override
            public void onScrollTop(int scrollAmountX, int scrollAmountY) {
            }

            @Override
            public void onScrollBottom(int scrollAmountX, int scrollAmountY) {
            }

            // Scrolling the body while it has focus collapses a visible header, giving the body
            // the room; the other scroll callbacks are ignored.
            @Override
            public void onScroll(int scrollFromY, int scrollToY) {
                boolean focus = mBodyView.hasFocus();
                if (focus && mHeaderView.getVisibility() == View.VISIBLE) {
                    mMailHeaderContainer.closeHeader();
                }
            }
        });

        // Long presses and touches on the body are consumed while the progress bar is visible, and
        // pass through otherwise.
        mBodyView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mProgressBar.getVisibility() == View.VISIBLE) {
                    return true;
                }
                return false;
            }
        });


        mBodyView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(mProgressBar.getVisibility() == View.VISIBLE) {
                    return true;
                }
                return false;
            }
        });

        // Body and subject extras from the launcher; the body is used as the editable text for
        // non-draft mails and is kept in mBody in inline mode.
        final String back    = data.getStringExtra(MAIL_BODY);
        String subject = data.getStringExtra(MAIL_SUBJECT);

        mApplication.isMcForGwLanchMode();
        mApplication.getServerVersion();

        // Subject per mode: reply modes go through getDefaultSubject, forward uses the forward
        // format, and any other mode takes the source mail's subject when there is one, replacing
        // the intent subject. A null original subject counts as empty.
        switch (mSendMode) {
        case MODE_REPLY:
        case MODE_REPLY_QUOTE:
        case MODE_REPLY_ALL:
        case MODE_REPLY_ALL_QUOTE:
        {
            String s = mMailItem.getSubject();

            if (s == null) {
                s = "";
            }

            subject = getDefaultSubject(s);
            break;
        }
        case MODE_FORWARD:
        {
            String s = mMailItem.getSubject();

            if (s == null) {
                s = "";
            }

            subject = String.format(getString(StringRes2.MailEdit_ForwardSubject), s);
            break;
        }
        default:
            if (mMailItem != null) {
                subject = mMailItem.getSubject();
            }
        }

        // An empty result leaves the hint showing and mSubject as it was, which is null on a fresh
        // start.
        if (!StringUtils.isEmpty(subject)) {
            mSubjectBtn.setText(subject);
            mSubject = subject;
        }

        // 本文
        mInlineMode = getInlineMode();
        // Inline mode: the delete button switches to non-quoting mode, the edit button acts like
        // back, and the source mail is rendered in the WebView with the header, progress bar and
        // scroll bars bound to it.
        if (mInlineMode) {

            mDelButton.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View arg0) {
                    setNoInlineMode();
                }
            });

            mEditButton.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                    MailEditActivity.this.onBackActionFired();
                }
            });

            if (mMailItem != null) {
                setBody(mMailItem);
            }
            mBody = back;

            mBodyView.setEmbeddedProgressBar(mProgressBar);
            mBodyView.setEmbeddedTitleBar(mHeaderView);

            // Every layout pass of the edit buttons resizes the header container so it stays
            // matched to the WebView.
            mEditButtons.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mMailHeaderContainer.resize();
                }
            });

            mBodyView.setEmbeddedScrollBar(mVerticalScrollBarView, mHorizentalScrollBarView);
            mEditButtons.setVisibility(View.VISIBLE);

        }

        // Keyboard shown: the body gets focus handling and the header is resized or the non-inline
        // layout reapplied. Keyboard hidden: the body is handled as having lost focus.
        setKeyboardListener(new VisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean isVisible) {
                if (isVisible) {
                    performOnGetForcus(mBodyBtn);
                    resizeHeader();
                } else {
                    performOnLostFocus(mBodyBtn);
                }
            }
        });

        // Only the Done button of the keyboard bar is used; it ends editing of the body, while the
        // Back button is hidden.
        Button btn_next = (Button) findViewById(IdRes.TextBoxModal_Navigation).findViewById(IdRes.Navigation_BackBtn);
        btn_next.setVisibility(View.GONE);
        Button btn_done = (Button) findViewById(IdRes.TextBoxModal_Navigation).findViewById(IdRes.Navigation_DoneBtn);
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                performOnLostFocus(mBodyBtn);
            }
        });

        // Outside inline mode the body is edited in MailBodyEditActivity, which receives the
        // spell-check setting, the current text and this screen's own intent; the text comes back
        // under RESULT_FOR_BODY. In inline mode a click does nothing extra.
        mBodyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mInlineMode) {
                    Intent intent = new Intent(MailEditActivity.this, MailBodyEditActivity.class);
                    intent.putExtra(MailBodyEditActivity.SPELL_CHECKING_KEY, isSpellChecking());
                    intent.putExtra(MailBodyEditActivity.EDIT_CONTENT_VALUE_KEY, mBodyBtn.getText().toString());
                    intent.putExtra(SAVED_INTENT_KEY, getIntent());
                    startActivityForResult(intent, RESULT_FOR_BODY);

                    return;
                }
            }
        });

        // Done or Next on the soft keyboard ends body editing; returning false leaves the default
        // editor handling in place.
        mBodyBtn.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_ACTION_NEXT) {
                    performOnLostFocus(mBodyBtn);
                }
                return false;
            }
        });

        setToolbarItem();

        // 最後に本文を設定
        if (mServiceDraft || mFromDraftList) {
            if (mMailItem != null && mMailItem.getTextBody() != null) {
                mBodyBtn.setText(mMailItem.getTextBody().toString());
                setReadStatus(mMailItem);
            }
        } else {
            boolean enableFlag = mApplication.getEnableFlag();
            int insertPosition = mApplication.getInsertPosition();
            String text = back == null ? "" : back;

            if (enableFlag && insertPosition ==0) {
                text +=  "\n\n\n" + mApplication.getSignature().toString();
            }

            mBodyBtn.setText(text);
        }

        // Tracks whether the header is open; closing it in inline mode moves focus into the body
        // WebView.
        mMailHeaderContainer.setHeaderStateListener(new Openable() {
            /** ヘッダーは開いた状態で始まる */
            private boolean mOpen = true;

            @Override
            public void open() {
                mOpen = true;
            }

            @Override
            public void close() {
                mOpen = false;
                if (mInlineMode) {
                    mBodyView.requestFocus();
                }
            }

            @Override
            public boolean isOpen() {
                return mOpen;
            }
        });

        // The body and the edit buttons stay out of normal focus traversal; the body's right
        // neighbour is the header's show button.
        mBodyView.setNextFocusRightId(IdRes.MailDetail_ShowBtn);
        mBodyView.setFocusable(false);
        mEditButton.setFocusable(false);
        mDelButton.setFocusable(false);

        // The application calls doSave through this listener; it is removed on each exit path and
        // in onDestroy.
        mApplication.setDoSaveListener(new ActionListener() {
            @Override
            public void onActionFired() {
                MailEditActivity.this.doSave();
            }
        });

        // Any layout change of the WebView resizes the header in inline mode so both stay aligned.
        mBodyView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (mInlineMode) {
                    mMailHeaderContainer.resize();
                }
            }
        });
    }

    /**
     * Text of the original that follows the edited body: nothing for plain reply modes, the reply
     * header plus text body for quoting replies, the forward header plus text body for forward,
     * and the bare text body for other modes with a source mail. Without a source mail the result
     * is empty.
     */
    private String getBodyTextWithQuote() {
        String text = "";
        if (mMailItem != null) {
            if (mMailItem.getTextBody() != null) {
                text = mMailItem.getTextBody();
            }
        }
        switch (mSendMode) {
        case MODE_REPLY:
        case MODE_REPLY_ALL: {
            return "";
        }
        case MODE_REPLY_QUOTE:
        case MODE_REPLY_ALL_QUOTE: {
            String s = String.format(getString(StringRes2.MailEdit_ReplyBody),
                    getReplyFormat(), text);
            return s;
        }
        case MODE_FORWARD: {
            String s = String.format(getString(StringRes2.MailEdit_ForwardBody),
                    getForwardFormat(), text);
            return s;
        }
        default:
            if (mMailItem != null) {
                return text;
            }
        }
        return "";
    }

    /**
     * Forward header built from subject, send date and From/To/Cc lines. A date longer than 16
     * characters, the length of the pattern string, is cut to its first 16 and its dashes become
     * slashes; shorter dates are used unchanged. The send date must not be null.
     */
    private String getForwardFormat() {
        String s = mMailItem.getSubject();

        if (s == null) {
            s = "";
        }
        String time = mMailItem.getSentDate();

        if ("YYYY/MM/DD hh:mm".length() < time.length()) {
            time = mMailItem.getSentDate();
            time = time.substring(0,16);
            time = time.replace('-', '/');
        }
        String addrinfo = createAddressString(mMailItem);

        String msg =  String.format(getString(StringRes2.MailEdit_ForwardFormat),
                s,
                time,
                addrinfo);

        return msg;
    }

    /**
     * 転送時に引用するFrom/To/Ccの文字列を作成.
     */
    private String createAddressString(MailItem mail) {
        // Produces "From: name <addr>" and then "To:" and "Cc:" lines joined with commas, each
        // ending with a newline; an empty or null To or Cc list adds no line.
        StringBuilder sb = new StringBuilder();
        MailAddress from = mail.getFromAddress();
        List<MailAddress> toList = mail.getToAddressList();
        List<MailAddress> ccList = mail.getCcAddressList();

        sb.append("From:");
        addMailAddressString(sb, from);
        sb.append("\n");

        if (toList != null && toList.size() > 0) {
            sb.append("To:");
            addMailAddressString(sb, toList.get(0));
            for (int i = 1; i < toList.size(); i++) {
                sb.append(",");
                addMailAddressString(sb, toList.get(i));
            }
            sb.append("\n");
        }

        if (ccList != null && ccList.size() > 0) {
            sb.append("Cc:");
            addMailAddressString(sb, ccList.get(0));
            for (int i = 1; i < ccList.size(); i++) {
                sb.append(",");
                addMailAddressString(sb, ccList.get(i));
            }
            sb.append("\n");
        }
        return sb.toString();
    }

    /**
     * Appends " name" when a name exists and " <addr>" when an address exists, so an entry with
     * neither adds nothing.
     */
    protected void addMailAddressString(StringBuilder sb, MailAddress address) {
        String name = address.getName();
        if (!StringUtils.isEmpty(name)) {
            sb.append(" ");
            sb.append(name);
        }
        String mailAddress = address.getAddress();
        if (!StringUtils.isEmpty(mailAddress)) {
            sb.append(" <");
            sb.append(mailAddress);
            sb.append(">");
        }
    }

    /**
     * Adds one address row before the container's last child. Its index i is the child count minus
     * one and is fixed into the row's listeners; this holds because showAddressListView rewrites
     * row texts by position instead of rebuilding rows. Editing Cc row 2 starts
     * MailAddressEditActivity with code 201 + 2 = 203, and the result at 203 updates mCcList index
     * 2.
     */
    protected void addAddressList(final int listMode, ViewGroup vg, String addr) {
        int resId = 0;
        int resLabel = 0;
        int baseId = 0;
        ParamKey key = null;
        ArrayList<String> addrList = null;

        switch(listMode) {
        case LIST_MODE_TO:
            resId = DrawableRes2.mail_to;
            resLabel = StringRes2.MailEdit_ToLabel;
            baseId = RESULT_FOR_TO_BASE;
            key = ParamKey.to;
            addrList = mToList;
            break;
        case LIST_MODE_CC:
            resId = DrawableRes2.mail_cc;
            resLabel = StringRes2.MailEdit_CcLabel;
            baseId = RESULT_FOR_CC_BASE;
            key = ParamKey.cc;
            addrList = mCcList;
            break;
        case LIST_MODE_BCC:
            resId = DrawableRes2.mail_bcc;
            resLabel = StringRes2.MailEdit_BccLabel;
            baseId = RESULT_FOR_BCC_BASE;
            key = ParamKey.bcc;
            addrList = mBccList;
            break;
        default:
            return;
        }

        final int i = vg.getChildCount() - 1;

        ViewGroup mailedit_addr = (ViewGroup) mInflater.inflate(LayoutIds.mailedit_addr, vg, false);
        ImageButton btn = (ImageButton) mailedit_addr.findViewById(IdRes.MailEditAddr_AttrBtn);
        btn.setImageResource(resId);
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showAttrActionSheet(i, listMode);
            }
        });

        TextView tv = (TextView) mailedit_addr.findViewById(IdRes.MaileditAddr_InputBtn);
        tv.setText(addr);

        final int cap = resLabel;
        final ParamKey keyPrm = key;
        final ArrayList<String> list = addrList;
        final int requestCode = baseId + i;
        tv.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list can be shorter than the row count at click time; then nothing
                        // opens.
                        if (list.size() <= i) {
                            return;
                        }
                        Intent intent = new Intent(MailEditActivity.this, MailAddressEditActivity.class);
                        intent.putExtra(ParamKey.listmode_key, listMode);
                        intent.putExtra(ParamKey.edit_num_key, i);
                        intent.putExtra(ParamKey.caption_key, cap);
                        intent.putExtra(ParamKey.value_key, list.get(i));
                        intent.putExtra(ParamKey.type_key, keyPrm);

                        startActivityForResult(intent, requestCode);
                    }
                }
        );

        ImageButton add2Btn = (ImageButton) mailedit_addr.findViewById(IdRes.MailEditAddr_SelectBtn);
        // The trailing button of an added row deletes the address at this row's index and redraws
        // the list.
        add2Btn.setImageResource(DrawableRes2.ic_menu_delete);
        add2Btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAddressFromList(listMode, i);
            }
        });

        ScalableViewUtil.setScalableViewSize(mailedit_addr, getScaleLevel());

        vg.addView(mailedit_addr, i);
    }

    /**
     * True while the total of To, Cc and Bcc is below the limit, meaning one more address still
     * fits: with a limit of 100, 99 addresses give true and 100 give false.
     */
    protected boolean isValidAddrSize() {
        return mToList.size() + mCcList.size() + mBccList.size() < sMaxAddrSize;
    }

    /**
     * Checked means the recipients are not edited here (stored recipients or reply-all), so the
     * three input rows, their selectors and every added row stop taking focus and clicks;
     * unchecked enables them again.
     */
    final void changeEditRecipientSectionStatus(boolean isChecked) {
        toInput.setFocusable(isChecked ? false : true);
        toSelectBtn.setFocusable(isChecked ? false : true);
        toSelectBtn.setClickable(isChecked ? false : true);

        ccInput.setFocusable(isChecked ? false : true);
        ccSelectBtn.setFocusable(isChecked ? false : true);
        ccSelectBtn.setClickable(isChecked ? false : true);

        bccInput.setFocusable(isChecked ? false : true);
        bccSelectBtn.setFocusable(isChecked ? false : true);
        bccSelectBtn.setClickable(isChecked ? false : true);

        changeMailEditContainerStatus(mToAddrContainer, !isChecked);
        changeMailEditContainerStatus(mCcAddrContainer, !isChecked);
        changeMailEditContainerStatus(mBccAddrContainer, !isChecked);
    }

    /**
     * For every child row, sets focusability and clickability of the address text and the delete
     * button; the flag is true to enable.
     */
    private void changeMailEditContainerStatus(ViewGroup vg, boolean isChecked) {
        // 追加済みレコードが含まれる
        int size = vg.getChildCount();
        ViewGroup container = null;
        TextView mailAddr = null;
        ImageButton mailDel = null;
        for (int i=0; i<size; i++) {
            container = (ViewGroup) vg.getChildAt(i);
            mailAddr = (TextView)container.findViewById(IdRes.MaileditAddr_InputBtn);
            mailDel = (ImageButton)container.findViewById(IdRes.MailEditAddr_SelectBtn);
            mailAddr.setFocusable(isChecked);
            mailAddr.setClickable(isChecked);
            mailDel.setFocusable(isChecked);
            mailDel.setClickable(isChecked);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // When the application's device check passes, digit 1 zooms the body out, digit 3 zooms it
        // in, and D-pad down on the header's show button closes an open header. The event is
        // always passed on to the superclass as well.
        if (mApplication.isGalaho()) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_1:
                        mBodyView.zoomOut();
                        break;
                    case KeyEvent.KEYCODE_3:
                        mBodyView.zoomIn();
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (mMailHeaderContainer.findViewById(IdRes.MailDetail_ShowBtn).isFocused()) {
                            if (mMailHeaderContainer.isOpened()) {
                                mMailHeaderContainer.closeHeader();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Text to save or send: the edited body, plus in inline mode three line breaks and the quoted
     * original; isLimit passes the quote through lineRangeForLimit first.
     */
    final String getTextValue(boolean isLimit) {
        String str = mBodyBtn.getText().toString();

        if (mInlineMode) {
            String quot = getBodyTextWithQuote();
            StringBuilder sb = new StringBuilder();
            sb.append(str).append("\n\n\n");
            if (isLimit) {
                sb.append(lineRangeForLimit(quot));
            } else {
                sb.append(quot);
            }

            str = sb.toString();
        }

        return str;
    }

    /**
     * Meeting responses prefix the response type's display name and ": "; other replies use the
     * localized reply subject format around the original subject.
     */
    public String getDefaultSubject(String subject) {
        if (isMeetingResponseMail()) {
            return mMeetingResponseData.getResponseType().getDisplayName() + ": " + subject;
        } else {
            return String.format(getString(StringRes2.MailEdit_ReplySubject), subject);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back with content opens the draft sheet or, for meeting responses, the discard sheet,
        // and does not pass the key on; otherwise the save listener is removed and the superclass
        // handles the key.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (this.isShowDraftActionSheet()) {
                showDraftActionSheet();
                return false;
            } else if (isShowDiscardMeetingResponseMailActionSheet()) {
                showDiscardMeetingResponseMailActionSheet();
                return false;
            }

            mApplication.deleteDoSaveListener();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean onBackActionFired() {
        // Same decision as the hardware back key, for the screen's own back action.
        if (this.isShowDraftActionSheet()) {
            showDraftActionSheet();
            return false;
        } else if (isShowDiscardMeetingResponseMailActionSheet()) {
            showDiscardMeetingResponseMailActionSheet();
            return false;
        } else {
            mApplication.deleteDoSaveListener();
            return super.onBackActionFired();
        }
    }

    public boolean isShowDraftActionSheet() {

        // The draft prompt applies only to ordinary mail with content; meeting responses use the
        // discard sheet instead.
        if (isMeetingResponseMail()) {
            return false;
        }

        boolean isEmptyData = isEmptyData();



        return !isEmptyData;
    }

    public boolean isShowDiscardMeetingResponseMailActionSheet() {

        // True only for a meeting response that has content, the counterpart of
        // isShowDraftActionSheet.
        boolean isResponseMail = isMeetingResponseMail();

        if (!isResponseMail) {
            return false;
        }

        boolean isEmptyData = isEmptyData();

        return !isEmptyData;
    }

    /**
     * 下書き保存の確認シート.
     */
    private void showDraftActionSheet() {
        // Two choices: save as draft, which finishes the screen in postNetAccess when the save
        // succeeds, or leave at once without saving.
        ActionSheetDialog sheet = createActionSheet();

        List<ActionItem> items = new ArrayList<ActionItem>(3);

        // 下書き保存
        ActionItem item = new ActionItem(getString(StringRes2.MailEdit_SaveDraftAction));
        item.setActinListener(new ActionListener() {
            @Override
            public void onActionFired() {
                doSaveMail(false);
            }
        });
        items.add(item);

        // 保存せずに終了
        item = new ActionItem(getString(StringRes2.MailEdit_WithoutSaveAction));
        item.setActinListener(new ActionListener() {
            @Override
            public void onActionFired() {
                mApplication.deleteDoSaveListener();
                finish();
            }
        });
        items.add(item);

        sheet.setActionSheetItems(items);
        sheet.setLogoutButtonEnable(false);
        showActionSheet(sheet);
    }

    /**
     * 会議応答メールの破棄確認シート.
     */
    private void showDiscardMeetingResponseMailActionSheet() {
        // Meeting responses are not offered a draft save; the single item drops the save listener
        // and closes the screen.
        ActionSheetDialog sheet = createActionSheet();

        List<ActionItem> items = new ArrayList<ActionItem>(3);

        ActionItem item = new ActionItem(getString(StringRes2.MailEdit_DisCardMailAction));
        item.setActinListener(new ActionListener() {
            @Override
            public void onActionFired() {
                mApplication.deleteDoSaveListener();
                finish();
            }
        });
        items.add(item);

        sheet.setActionSheetItems(items);
        sheet.setLogoutButtonEnable(false);
        showActionSheet(sheet);
    }

    /**
     * Alert helpers that each show a fixed title and message resource pair.
     */
    protected void showAddrSizeAlert() {

        String title = getString(StringRes2.MailEdit_AddrSizeOverTitle);
        String message = getString(StringRes2.MailEdit_AddrSizeOverMessage);

        showAlert(title, message);

    }

    protected void showFailedAttachAlert() {
        String title = getString(StringRes2.MailEdit_GetFileErrorTitle);
        String message = getString(StringRes2.MailEdit_GetFileErrorMessage);

        showAlert(title, message);
    }

    protected void showAttachUnsupportedAlert() {
        String title = getString(StringRes2.MailEdit_UnsupportedFileTitle);
        String message = getString(StringRes2.MailEdit_UnsupportedFileMessage);

        showAlert(title, message);
    }

    protected void showAttachCountAlert() {

        String title = getString(StringRes2.MailEdit_AttachCountOverTitle);
        String message = getString(StringRes2.MailEdit_AttachCountOverMessage);

        showAlert(title, message);
    }

    protected void showAttachSizeAlert() {

        String title = getString(StringRes2.MailEdit_AttachSizeOverTitle);
        String message = getString(StringRes2.MailEdit_AttachSizeOverMessage);

        showAlert(title, message);
    }

    /*
     * （非 Javadoc）.
     *
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();

    }

    /*
     * （非 Javadoc）.
     *
     * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // A running attachment load is cancelled first. The screen state goes into the application
        // object keyed by this class, not into the Bundle, so the lists, the mail item and the
        // file-chooser handler survive a recreate as objects.
        if (mAsyncTask != null) mAsyncTask.cancel(true);
        MailEditState state = new MailEditState();
        state.setSendMode(mSendMode);
        state.setTargetProviderNo(mTargetProviderNo);
        state.setToList(mToList);
        state.setCcList(mCcList);
        state.setBccList(mBccList);
        state.setAttachList(mAttachList);
        state.setSubject(mSubject);
        state.setEditingBody(mBodyBtn.getText().toString());
        state.setBody(mBody);
        state.setMenuId(mMenuId);
        state.setMailItem(mMailItem);
        state.setMeetingResponseData(mMeetingResponseData);
        state.setFileChooserHandler(mFileChooserHandler);
        mApplication.saveInstance(this.getClass(), state);
        super.onSaveInstanceState(outState);
    }

    /*
     * （非 Javadoc）.
     *
     * @see jp.selrerex.android.ui.TimerBaseActivity#onRestoreInstanceState(android.os.Bundle)
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reverses onSaveInstanceState and then redraws the address rows, attachments, attach
        // button, checkboxes and texts; it expects state stored for this class.
        mAccountList = ServiceItemUtil.getMailServiceList(getAccountList(), getServiceList());
        MailEditState state = (MailEditState) mApplication.restoreInstance(this.getClass());
        mSendMode = state.getSendMode();
        mTargetProviderNo = state.getTargetProviderNo();
        mToList = state.getToList();
        mCcList = state.getCcList();
        mBccList = state.getBccList();
        mAttachList = state.getAttachList();
        mSubject = state.getSubject();
        mBody = state.getBody();
        mMenuId = state.getMenuId();
        mMailItem = state.getMailItem();
        mMeetingResponseData = state.getMeetingResponseData();
        // Restoring the handler lets a camera result that arrives after a recreate still be
        // matched in onActivityResult.
        mFileChooserHandler = state.getFileChooserHandler();
        setFromAddrText();
        showAddressListView(LIST_MODE_TO);
        showAddressListView(LIST_MODE_CC);
        showAddressListView(LIST_MODE_BCC);
        showAttachListView();
        switchAttachBtn();
        setReplyAllCheckboxVisible();
        setUserStoredCheckboxVisible();
        mSubjectBtn.setText(mSubject);
        mBodyBtn.setText(state.getEditingBody());

        // Inline mode is recomputed from the restored mode and mail, and the non-inline layout is
        // applied when it is off.
        mInlineMode = getInlineMode();
        if (!mInlineMode) {
            setNoInlineMode();
        }
    }

    /**
     * No inline Mode Content設定.
     */
    final void resizeHeader() {
        // Inline mode only resizes the header around the WebView; otherwise the non-inline layout
        // is reapplied, which also turns quoting reply modes into plain ones.
        if (mInlineMode) {
            mMailHeaderContainer.resize();
        } else {
            setNoInlineMode();
        }
    }

    @Override
    protected void onResume() {
        performOnGetForcus(mBodyBtn);

        resizeHeader();
        // Capabilities are fetched only for a positive provider whose functions are still unknown,
        // when no request is running and the server supports the call; postNetAccess stores them.
        if (mTargetProviderNo > 0
                && getServiceItem(mTargetProviderNo).getAvailableFunctions() == null
                && !getOnNetAccess()
                && mApplication.isAvailableFunciontsServer()) {
            doAvailableFunctions();
        }
        // Returns the app's focus after the camera or document picker; the flag is set in
        // onActivityResult.
        if (mAttachedFile) {
            mAttachedFile = false;
            SelrerexApplication.getChangeToSelrerexFocus();
        }
        // The spell-check setting decides whether the body field gets suggestions.
        if (isSpellChecking()) {
            setNoSuggestion(mBodyBtn);
        } else {
            removeNoSuggestion(mBodyBtn);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the doSave hook so the application stops calling into this screen after it is
        // gone.
        mApplication.deleteDoSaveListener();
    }

    private boolean isMeetingResponseMail() {
        return mMeetingResponseData != null;
    }

    /**
     * Any content makes the screen non-empty: a changed sender, a recipient, a subject (mSubject,
     * not the view), body text or a local attachment. Attachments of the source mail do not count.
     */
    private boolean isEmptyData() {
        // providerNoが変更されていたら対象外
        if (mInitProviderNo != mTargetProviderNo) return false;

        if (mToList != null && mToList.size() > 0) {
            return false;
        }
        if (mCcList != null && mCcList.size() > 0) {
            return false;
        }
        if (mBccList != null && mBccList.size() > 0) {
            return false;
        }
        if (mSubject != null && !StringUtils.isEmpty(mSubject)) {
            return false;
        }

        String body = mBodyBtn.getText().toString();

        if (body != null && !StringUtils.isEmpty(body)) {
            return false;
        }
        if ((mAttachList != null) && mAttachList.size() > 0) {
            return false;
        }

        return true;
    }

    /**
     * Builds the HTML to send when quoting an HTML mail. The edited text is escaped (& first) and
     * newlines become <br/> plus the yen-sign-and-n sequence; the source HTML gets the same
     * sequence for its newlines, because the tag patterns cannot cross a raw newline. The new body
     * is edited text, three breaks, the escaped quote header and a blockquote with the original
     * body content, plus the optional signature; a full document keeps its surroundings, anything
     * else is wrapped in <HTML><BODY>. Finally the sequence becomes CRLF, so "OK\n" ends as
     * "OK<br/>\r\n".
     */
    private String convertSendHTML(String sendHTML) {

        String quoteHTMLBody = mBodyBtn.getText().toString()
                .replaceAll("&","&amp;")
                .replaceAll("<","&lt;")
                .replaceAll(">","&gt;")
                .replaceAll("\n","<br/>\u00a5n")
                .replaceAll("\r","");
        sendHTML = sendHTML.replaceAll("\r","")
                .replaceAll("\n","\u00a5n");


        Matcher matcher = matchesInString(sendHTML, "html");
        String sendBody = getSendFormat().replaceAll("<","&lt;")
                .replaceAll(">","&gt;")
                .replaceAll("\n","<br/>\u00a5n");

        if (matcher.find()) {
            Matcher matcherBody = matchesInString(sendHTML, "body");
            if (matcherBody.find()) {
                // The original body tag is replaced by a plain <body>, so its attributes are not
                // carried over.
                String body = matcherBody.group(1);
                String quote =  String.format("%1$s<br/>\u00a5n<br/>\u00a5n<br/>\u00a5n%2$s<blockquote style='margin:0 0 0 .8ex;border-left:1px #ccc solid;padding-left:1ex'>%3$s</blockquote>", quoteHTMLBody, sendBody,body);
                String before = sendHTML.substring(0, matcherBody.start());
                String after =  sendHTML.substring(matcherBody.end(), sendHTML.length());
                quote = getMailSignatureEnd(quote, "<br/>\u00a5n");
                sendHTML =  new StringBuilder()
                .append(before)
                .append("<body>\u00a5n")
                .append(quote)
                .append("</body>\u00a5n")
                .append(after)
                .toString();
            } else {
                String body = matcher.group(1);
                String quote =  String.format("%1$s<br/>\u00a5n<br/>\u00a5n<br/>\u00a5n%2$s<blockquote style='margin:0 0 0 .8ex;border-left:1px #ccc solid;padding-left:1ex'>%3$s</blockquote>", quoteHTMLBody, sendBody, body);
                quote = getMailSignatureEnd(quote, "<br/>\u00a5n");
                sendHTML =  String.format("<HTML><BODY>%1$s</BODY></HTML>", quote);
            }
        } else {
            String quote = String.format("%1$s<br/>\u00a5n<br/>\u00a5n<br/>\u00a5n%2$s<blockquote style='margin:0 0 0 .8ex;border-left:1px #ccc solid;padding-left:1ex'>%3$s</blockquote>", quoteHTMLBody, sendBody,sendHTML);
            quote = getMailSignatureEnd(quote, "<br/>\u00a5n");
            sendHTML = String.format("<HTML><BODY>%1$s</BODY></HTML>", quote);
        }
        sendHTML = sendHTML.replaceAll("\u00a5n", "\r\n");
        return sendHTML;
    }
    /**
     * Builds a case-sensitive pattern for <tag ...>inner</tag> without DOTALL; group 1 is the
     * first, shortest inner text.
     */
    private Matcher matchesInString(String html, String div) {
        Pattern pattern = Pattern.compile("<" + div + ".*?>(.*?)</" + div + ">");
        return pattern.matcher(html);
    }

    private String getReplyFormat() {

        // Reply header from the send date, trimmed as in getForwardFormat, and the sender's name,
        // or the sender's address when the name is empty. It needs a send date and a From address.
        String lastUpdateTime = mMailItem.getSentDate();

        if ("YYYY/MM/DD hh:mm".length() < lastUpdateTime.length()) {
            lastUpdateTime = mMailItem.getSentDate();
            lastUpdateTime = lastUpdateTime.substring(0,16);
            lastUpdateTime = lastUpdateTime.replace('-', '/');
        }

        String name;
        name = mMailItem.getFromAddress().getName();

        if (StringUtils.isEmpty(name)) {
            name = mMailItem.getFromAddress().getAddress();
        }

        String msg =  String.format(getString(StringRes2.MailEdit_ReplyFormat),
                lastUpdateTime,
                name) ;

        return msg;
    }

    /**
     * The quote header without quoted text, used on the HTML path where the original body goes
     * into a blockquote; plain reply modes and mails without a quote give an empty string.
     */
    private String getSendFormat() {
        String format = "";
        switch (mSendMode) {
        case MODE_REPLY:
        case MODE_REPLY_ALL:  {
            return "";
        }
        case MODE_REPLY_QUOTE:
        case MODE_REPLY_ALL_QUOTE: {
            format = String.format(getString(StringRes2.MailEdit_ReplyBody),
                    getReplyFormat(), "");
            break;
        }
        case MODE_FORWARD: {
            format = String.format(getString(StringRes2.MailEdit_ForwardBody),
                    getForwardFormat(), "");
            break;
        }
        default:
            if (mMailItem != null) {
                format  = "";
            }
        }
        return format;

    }

    private String getMailSignatureEnd(String data, String prefix) {
        // Adds two prefixes and the signature only when the signature is enabled at position 1;
        // the HTML path passes <br/> with the line sequence, the text path the platform line
        // separator.
        boolean enableFlag = mApplication.getEnableFlag();
        int insertPosition = mApplication.getInsertPosition();
        if (enableFlag && insertPosition  ==  1) {
            data += prefix + prefix + (getSignature());
        }
        return data;
    }

    private String getSignature() {
        String signature = mApplication.getSignature();
        // In HTML format the signature's newlines become <br/> plus the line sequence, which
        // convertSendHTML later turns into CRLF; carriage returns are removed.
        if (getMailFormat().equals("html")) {
            return signature.replaceAll("\n", "<br/>\u00a5n").replaceAll("\r", "");
        }
        return signature;
    }

    private String getMailFormat() {
        // HTML is sent only when the source mail has a non-empty HTML body, the screen is in
        // inline mode and the service supports HtmlMailSend; everything else is sent as text.
        if (mMailItem != null
                && mMailItem.getHTMLBody() != null
                && mMailItem.getHTMLBody().length() > 0
                && mInlineMode
                && htmlMailSendFlag) {
            return "html";
        }
        return "text";
    }

    private boolean getInlineMode() {
        // Inline mode needs a quoting or forward mode and a non-empty body from getTextBody for
        // the source mail.
        boolean inlineMode = mSendMode == MODE_REPLY_QUOTE
                || mSendMode == MODE_REPLY_ALL_QUOTE
                || mSendMode == MODE_FORWARD;

        return inlineMode && !StringUtils.isEmpty(getTextBody(mMailItem));
    }


    /**
     * Content Viewの設定.
     *
     */
    public void setBody(MailItem mail) {
        // Renders the source mail in the WebView: an HTML body (when supported) is shown with zoom
        // controls as returned by getTextBody, while a text body is escaped, given <br /> line
        // breaks and wrapped in a styled page. The progress bar is hidden before loading.
        this.mMailItem = mail;
        // 本文を取得
        String data = getTextBody(mail);

        if (mail.getHTMLBody() != null && htmlMailSendFlag) {
            mBodyView.setZoomControll(true);
        } else if (mail.getTextBody() != null) {
            mBodyView.setZoomControll(false);
            //改行コードに<br />をつけずに送られるため
            data = getReplacedBody(data);
            //zoom出来るようにhtmlを追加
            data = convHTMLBody(data);
        }
        showProgressBar(false);
        mBodyView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
    }

    public boolean matchBody(String body) {
        // matches() requires the whole string to fit the pattern, so leading or trailing text
        // around the body element is allowed only through the pattern's own .*? parts.
        return BODY_PATTERN.matcher(body).matches();
    }

    /**
     * & is replaced first, so the entities added afterwards are not escaped again. Example: "a<b &
     * c" becomes "a&lt;b &amp; c". Null becomes "".
     */
    protected String getReplacedBody(String data) {
        if (data == null) {
            data = "";
        }
        data = data.replaceAll("&", "&amp;");
        data = data.replaceAll("'", "&#39;");
        data = data.replaceAll("<", "&lt;");
        data = data.replaceAll(">", "&gt;");
        data = data.replaceAll("\"", "&quot;");
        data = Pattern.compile("\n").matcher(data).replaceAll("<br />");
        return data;
    }

    protected String convHTMLBody(String body){
        // Wraps the escaped text in a complete page with an initial-scale viewport and a
        // stylesheet setting font, size and word wrapping.
        final String head = "<html><head><meta name=\"viewport\" id=\"viewport\" content=\"initial-scale=1\"><style type=\"text/css\">body {font-family: Helvetica Neue;font-size: 17px;word-wrap: break-word;-webkit-text-size-adjust:none;-webkit-nbsp-mode: space;}.moco_text {font-family: Helvetica Neue;white-space: pre-wrap;}</style></head><body><div id='moco_text'>";
        final String leaf = "</div></body></html>";
        body = head + body +leaf;
        return body;
    }

    /*
     * 下書き上限のレスポンスはエラーとして扱わない.
     */
    @Override
    protected void checkResponseCode(ApiResponse result) throws ResponseException2 {
        // Code 221 (draft limit) is let through instead of raising an error, so postNetAccess can
        // offer a forced save.
        if (result != null && result.getCode() == RESPONSE_CODE_MAX_DRAFT) {
            return;
        }
        super.checkResponseCode(result);
    }

    /*
     * （非 Javadoc）.
     *
     * @see jp.selrerex.android.ui.TimerBaseActivity#postNetAccess(int,
     *      jp.selrerex.common.data.ApiResponse)
     */
    @Override
    protected boolean postNetAccess(int reuqestCode, ApiResponse result) {
        // Runs after the base class accepts the response; the network dialog is closed first.
        // Cases that return keep the screen open, and the send and meeting-response cases break
        // out to finish() at the end.
        if (!super.postNetAccess(reuqestCode, result)) {
            return false;
        }

        // 通信ダイアログを閉じる
        dismissNetDialog();

        Intent intent;

        switch (reuqestCode) {
        case STATUS_SAVE_MAIL:
        case STATUS_SAVE_MAILV1_1:
        case STATUS_SAVE_MAIL_FORCE:
            // A full drafts folder asks whether to force the save; Yes repeats the save with
            // STATUS_SAVE_MAIL_FORCE. A normal save returns OK, with the mail list when launched
            // from the draft list, removes the save listener and finishes.
            if (result.getCode() == RESPONSE_CODE_MAX_DRAFT) {
                // 下書き一杯の場合、強制保存かキャンセルを選択させる。
                showYesNoDialog(getString(StringRes2.YesNo_SaveMailForceTitle),
                        getString(StringRes2.YesNo_SaveMailForceMessage),
                        new YesNoListener() {
                            @Override
                            public void performYes() {
                                doSaveMail(true);
                            }

                            @Override
                            public void performNo() {
                            }
                        }
                );
            } else {
                // 下書きの保存に成功した場合、メール一覧（下書き）の更新フラグを立てる。
                MailListResponse res = (MailListResponse)result;
                if (mFromDraftList) {
                    Intent mIntent = new Intent();
                    mIntent.putExtra(DRAFT_LIST_KEY, res);
                    setResult(RESULT_OK, mIntent);
                } else {
                    setResult(RESULT_OK);
                }
                mApplication.deleteDoSaveListener();
                finish();
            }
            // The camera upload directory is cleared after either save outcome.
            clearUploadDir();
            return true;

        case STATUS_SEND_MAIL:
        case STATUS_FORWARD_MAIL:
            // A MailListResult carrying a mis-sending check map opens the check screen instead of
            // finishing; its answer comes back under RESULT_FOR_NUDGESCREEN_RESULT.
            if (result instanceof MailListResult) {
                MailListResult res = (MailListResult)result;
                if (res.getPreventMistransmissionCheckResultMap() != null) {
                    // To,Cc,Bccに誤送信防止対象のアドレスが存在
                    intent = new Intent(this, MailNudgeScreenActivity.class);
                    intent.putExtra("NudgeScreenData", result);
                    startActivityForResult(intent, RESULT_FOR_NUDGESCREEN_RESULT);
                    return true;
                }
                // Service drafts return the list response and the message id of the sent draft;
                // this path breaks to finish() without clearing the upload directory.
                if (mServiceDraft) {
                    Intent mIntent = new Intent();
                    mIntent.putExtra(DRAFT_LIST_KEY, res);
                    mIntent.putExtra(MESSAGEID_KEY, mMailItem.getMessageId());
                    setResult(RESULT_OK , mIntent);
                    break;
                }
            }
            clearUploadDir();
            setResult(RESULT_OK);
            break;
        case STATUS_SEND_MEETINGRESPONSE: {
            Log.v(this.getClass().getSimpleName(), "STATUS_SEND_MEETINGRESPONSE");
            Log.v(this.getClass().getSimpleName(), "mRequestCode:" + mRequestCode);
            // Meeting responses ask the caller to refresh its list and name the answered message.
            Intent mIntent = new Intent();
            mIntent.putExtra(REFRESH_LIST_KEY, true);
            mIntent.putExtra(MESSAGEID_KEY, mMailItem.getMessageId());
            setResult(RESULT_OK , mIntent);
            break;
        }
        case STATUS_GET_CONTACT_MENU: {
            // With the address modern UI and exactly one contact folder, that folder opens
            // directly with the stored request code; otherwise the contact menu list opens and its
            // result returns under mRequestCode.
            MenuResponse menu = (MenuResponse) result;
            List<FolderItem> folders = menu.getMenus();
            boolean isModernUITarget =  getSelrerexApplication().isSettingAddressModernUI() && folders!= null && folders.size() == 1;

            if (isModernUITarget)  {
                int  providerNo = menu.getProviderNo();
                FolderItem item = folders.get(0);
                String folderId = item.getFolderId();
                FolderType type = item.getFolderType();
                String name = item.getName();
                String url = menu.getUrl();
                String key = "Select";
                int requestCode = mRequestCode;
                startCardModernUI(type, providerNo, folderId, name, url, key, requestCode);
                return true;
            }
            intent = new Intent(this, ContactMenuListActivity.class);
            if (getSelrerexApplication().isSettingAddressModernUI()) intent = new Intent(this, getSelrerexApplication().dispatchActivity(ActivityScreen.CONTACT_MENU_LIST_ACTIVITY));
            intent.putExtra(FOLDER_DATA_KEY, menu);
            startActivityForResult(intent, mRequestCode);
            return true;
        }
        case STATUS_GET_AVAILABLEFUNCTIONS:

            // The function list is stored on the service item even when null, and passed to
            // setServiceAvailableFunctions when present. If local files are no longer allowed,
            // pending attachments and uploaded files are dropped; the checkbox and attach button
            // are refreshed either way.
            ServiceItem service = getServiceItem(mTargetProviderNo);
            List<FunctionInfo> aiStr = ((ServiceListResponse)result).getAvailableFunctions();
            if (result != null && aiStr != null) {
                setServiceAvailableFunctions(service.getProviderNo(), aiStr);
            }

            service.setAvailableFunctions(aiStr);

                if (!isEnableAttachLocalFile()) {
                    clearUploadDir();
                    mAttachList.clear();
                    showAttachListView();
                }

                changeRequestingReceiptCheckboxStatus();
                switchAttachBtn();

            return true;
        default:
            return true;
        }

        // Reached only by breaking out of the send and meeting-response cases.
        finish();
        return true;
    }


    private MenuResponse getContactMenu(FolderSearchRequest request)
            throws NetAccessException {
        // Only Exchange.do and Notes.do services return a contact menu; any other URI, or an
        // unknown provider, gives null.
        ServiceItem s = getServiceItem(mTargetProviderNo);
        MenuResponse response = null;
        if (s == null) {
            return response;
        }
        String uri = s.getUri();
        if (uri.equals("Exchange.do")) {
            ExchangeApi api = getDataAccessInstance(ExchangeApi.class);
            response = api.getContactMenu(request);
        } else if (uri.equals("Notes.do")) {
            NotesApi api = getDataAccessInstance(NotesApi.class);
            response = api.getContactMenu(request);
        }
        return response;
    }

    /*
     * （非 Javadoc）.
     *
     * @param requestCode {@inheritDoc}
     * @param reqst {@inheritDoc}
     * @throws
     *             NetAccessException
     * @see jp.selrerex.android.ui.TimerBaseActivity#doNetAccess(int,
     *      jp.selrerex.common.data.ApiRequest)
     */
    @Override
    protected ApiResponse doNetAccess(int requestCode, ApiRequest req)
            throws NetAccessException {
        // Maps each request code to its API call; codes not handled here go to the base class.
        NewMailApi api = getDataAccessInstance(NewMailApi.class);

        switch (requestCode) {
        case STATUS_SAVE_MAIL:
            return api.saveMail((SendMailRequest) req);
        case STATUS_SAVE_MAILV1_1:
            return api.saveMailV1_1((SendMailRequest) req);
        case STATUS_SAVE_MAIL_FORCE:
            return api.saveMailForce((SendMailRequest) req);
        case STATUS_SEND_MAIL:
            return api.sendMail((SendMailRequest) req);
        case STATUS_FORWARD_MAIL:
            return api.forwardMail((SendMailRequest) req);
        case STATUS_SEND_MEETINGRESPONSE:
            return api.sendMeetingResponse((SendMailRequest) req);
        case STATUS_GET_CONTACT_MENU: {
            return getContactMenu((FolderSearchRequest) req);
        }
        case STATUS_GET_AVAILABLEFUNCTIONS: {
            return getAvailableFunctions((ServiceRequest)req);
        }
        default:
            return super.doNetAccess(requestCode, req);
        }
    }

    protected ServiceListResponse getAvailableFunctions(ServiceRequest req)
            throws NetAccessException {
        // Asks ServiceApi for the functions the provider in the request supports.
        ServiceApi service = getDataAccessInstance(ServiceApi.class);
        return service.getAvailableFunctions(req);
    }

    private void doAvailableFunctions() {
        // Requests the sender's capabilities; postNetAccess stores them under
        // STATUS_GET_AVAILABLEFUNCTIONS.
        ServiceRequest request = new ServiceRequest(getSessionId());
        request.setmProviderNo(mTargetProviderNo);
        startNetAccess(STATUS_GET_AVAILABLEFUNCTIONS, request);
    }


    /**
     * 下書き保存.
     *
     */
    final void doSaveMail(boolean isForce) {
        // Builds a draft request from the subject, the body with the full quote, the three lists
        // and the source sequence number, which is -1 without a source mail. A new reply saved on
        // a service with DraftsInterface1.1 switches to STATUS_SAVE_MAILV1_1 with the source
        // folder, message id, provider and a reply or reply-all flag; a forced save keeps
        // STATUS_SAVE_MAIL_FORCE and skips that block.
        int STATUS_SAVE_DRAFT = isForce ? STATUS_SAVE_MAIL_FORCE : STATUS_SAVE_MAIL;

        String sessionId = getSessionId();
        String subject = mSubjectBtn.getText().toString();
        String body = getTextValue(false);
        int readStatus =  mMailItem != null ? mMailItem.getSeqNo() : -1;

        SendMailRequest request = new SendMailRequest(sessionId,
                mTargetProviderNo, subject, body, mToList, mCcList,
                mBccList,
                readStatus);

        if (checkMailTimeZone()) {
            request.setmTimeZone(TimeZoneHelper.getDefaultTimeZone());
        }
        String msgId = null;
        if (mMailItem != null)  msgId = mMailItem.getMessageId();
        // Service drafts overwrite the existing draft by message id and location; a forward
        // instead records the source message id.
        if (mServiceDraft) {
            request.setDraftList(false);
            request.setMessageId(msgId);
            request.setMenuId(mMenuId);
            request.setFolderId(mFolderId);
            request.setPageNo(mPageNo);
        } else if (mSendMode == MODE_FORWARD) {
            request.setSrcMessageId(msgId);
        }
        // Local files go into the draft only when the service accepts them, has a drafts folder
        // and there are any; setAttachData loads their bytes first.
        if (isEnableAttachLocalFile()
                && ServiceItemUtil.isAvailableDraftsFolder(getServiceItem(mTargetProviderNo))
                && mAttachList.size() > 0) {
            setAttachData();
            request.setAttachList(mAttachList);
        }


        boolean hasServiceProvider = (mFromProviderNo > -1);
        // A forward from a known account reports whether the source mail has attachments, along
        // with the source provider and folder.
        if (hasServiceProvider
                && mSendMode == MODE_FORWARD) {
            List<AttachItem> files = mMailItem.getAttachList();

            if (files != null && files.size() > 0) {
                request.setAttachExists(true);
            }
            else
                request.setAttachExists(false);

            request.setFromProviderNo(mFromProviderNo);
            request.setFolderId(mFolderId);

        }

        boolean isNewMail = !mFromDraftList && !mServiceDraft;

        if (hasDraftsInterfaceFunction()
                && isNewMail && !isForce) {
            STATUS_SAVE_DRAFT = STATUS_SAVE_MAILV1_1;
            if (mSendMode != MODE_NORMAL) {
                request.setFolderId(mMailItem.getFolderId());
                request.setSrcMessageId(msgId);
                request.setFromProviderNo(mFromProviderNo);
                if (mReplyToAllCB.getVisibility() == View.VISIBLE && mReplyToAllCB.isChecked()) {
                    request.setReplyToAll(true);
                } else {
                    request.setReply(true);
                }
            }
            if (mSendMode == MODE_FORWARD) {
                request.setmForward(true);
            }
        }

        // The stored-recipients flag is sent only when its checkbox is both visible and checked.
        if (mUseStoredRecipientsCB.getVisibility() == View.VISIBLE &&  mUseStoredRecipientsCB.isChecked()) {
            request.setUseStoredRecipients(true);
        }

        // The response carries a mail list only when the screen came from the draft list, which
        // postNetAccess passes back under DRAFT_LIST_KEY.
        request.setNeedMailList(mFromDraftList);

        // An automatic save runs in the background and bypasses the dialog and postNetAccess;
        // mAutoSave is reset right after dispatch.
        if (mAutoSave) {
            doSaveMailBackgroung(request);
            mAutoSave = false;
        } else {
            showNetDialog(getString(StringRes2.NetDialog_SaveMail));
            startNetAccess(STATUS_SAVE_DRAFT, request);
        }
    }

    /**
     * 保存先サービスがDraftsInterface1.1に対応しているか.
     */
    private boolean hasDraftsInterfaceFunction() {
        // True when the sender's known functions include "DraftsInterface1.1"; unknown or empty
        // function lists give false.
        List<FunctionInfo> availableFunctions = getServiceItem(mTargetProviderNo).getAvailableFunctions();
        if (availableFunctions == null || availableFunctions.isEmpty()) {
            return false;
        }
        for (FunctionInfo info : availableFunctions) {
            if ("DraftsInterface1.1".equals(info.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only while doSave drives doSaveMail, which routes the save to the background and resets
     * the flag.
     */
    private boolean mAutoSave = false;

    protected boolean doSave() {
        // Called through the application's save listener. After a timeout, a screen with content
        // saves once in the background and an empty screen triggers a background logout; the
        // return value tells whether either happened.
        if (!isEmptyData() && mApplication.isTimeoutOccured() && !mAutoSave) {
            mAutoSave = true;
            doSaveMail(false);
            return true;
        } else if (isEmptyData() && mApplication.isTimeoutOccured() && !mAutoSave) {
            mApplication.doLogoutBackground();
            return true;
        }

        return false;
    }

    private void doSaveMailBackgroung(final SendMailRequest request) {
        // A single-thread executor runs one saveMail call and is shut down at once, which lets the
        // queued task finish. This path always uses saveMail whatever code doSaveMail chose, and a
        // failure is only logged.
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        final NewMailApi api = getDataAccessInstance(NewMailApi.class);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    api.saveMail(request);
                } catch (NetAccessException e) {
                    PerfTimer.err(e);
                }
            }
        };
        FutureTask<Integer> future = new FutureTask<Integer>(task, Integer.valueOf(0));
        executor.execute(future);
        executor.shutdown();
    }

    final void doSendMail(boolean isInputCheck, boolean isMoveToBcc) {
        // Without To addresses the send stops with an alert unless the reply-all or
        // stored-recipients option is visible and checked.
        boolean isReplyAll = mReplyToAllCB.getVisibility() == View.VISIBLE
                && mReplyToAllCB.isChecked();
        boolean useStoredRecipients = mUseStoredRecipientsCB.getVisibility() == View.VISIBLE
                && mUseStoredRecipientsCB.isChecked();
        // 宛先が未入力で、全員に返信・格納済み宛先の利用もない場合はエラー
        if (mToList.size() < 1 && !isReplyAll && !useStoredRecipients) {
            // ダイアログ表示
            showAlert(getString(StringRes2.Alert_InputErrorTitle),
                    getString(StringRes2.MailEdit_NoAddressSetting));
            return;
        }
        String sessionId = getSessionId();
        String subject = mSubjectBtn.getText().toString();
        String body = getSendTextValue();
        boolean bccOwn = mOwnBccCB.isChecked();
        int readStatus = -1;
        String folderId = null;
        if (mMailItem != null) {
            readStatus =  mMailItem.getSeqNo();
            folderId = mMailItem.getFolderId();
        }

        int mesId = -1;
        String confirmDialogMessage = null;

        // 送信対象のアドレスを設定
        ArrayList<String> targetToList = new ArrayList<String>();
        ArrayList<String> targetCcList = new ArrayList<String>();
        ArrayList<String> targetBccList = new ArrayList<String>();

        // A normal send keeps the three lists as they are; a repeated send after the check screen
        // with "move to Bcc" puts every To, Cc and Bcc address into Bcc, in that order.
        if (isInputCheck || !isMoveToBcc) {
            targetToList = mToList;
            targetCcList = mCcList;
            targetBccList = mBccList;
        } else {
            targetBccList.addAll(mToList);
            targetBccList.addAll(mCcList);
            targetBccList.addAll(mBccList);
        }

        SendMailRequest request;
        // Meeting responses add the meeting message id, response type and folder and use
        // STATUS_SEND_MEETINGRESPONSE; other mails use STATUS_SEND_MAIL.
        if (isMeetingResponseMail()) {
            String meetingMessegeId = mMeetingResponseData.getMeetingMessegeId();
            String responseType = mMeetingResponseData.getResponseType().getType();
            request = new SendMailRequest(sessionId, mTargetProviderNo,
                    subject, body, targetToList, targetCcList, targetBccList, bccOwn,
                    readStatus, meetingMessegeId, responseType, folderId);
            mesId = STATUS_SEND_MEETINGRESPONSE;
            confirmDialogMessage =getString(StringRes2.NetDialog_RespondToMeetingRequestMail);
        } else {
            request = new SendMailRequest(sessionId, mTargetProviderNo,
                    subject, body, targetToList, targetCcList, targetBccList,
                    bccOwn,
                    readStatus);
            mesId = STATUS_SEND_MAIL;
            confirmDialogMessage =getString(StringRes2.NetDialog_SendMail);
        }

        if (checkMailTimeZone()) {
            request.setmTimeZone(TimeZoneHelper.getDefaultTimeZone());
        }

        // The format is "html" or "text" from getMailFormat and matches how getSendTextValue built
        // the body.
        request.setBodyFormat(getMailFormat());

        if (isEnableAttachLocalFile() && mAttachList.size() > 0) {
            setAttachData();
            request.setAttachList(mAttachList);
        }

        // The first send asks the server for the mis-sending check; the repeat from the check
        // screen passes isInputCheck false and skips it.
        if (isInputCheck) {
            request.setPreventMistransmissionSeq("1");
        }

        // 開封確認が利用可能な場合のみ設定する
        PropertyItem p = ServiceAccountUtil.getPropertyItem(mAccountList, mTargetProviderNo, KEY_REQUESTING_READ_RECEIPT);

        // Read receipts are requested only when the account has the property and the service
        // supports it; a visible checkbox decides, otherwise the property's own checked value
        // does.
        if (p != null && ServiceItemUtil.isAvailableRequestReadReceipt(getServiceItem(mTargetProviderNo))) {
            if (mRequestingReadReceiptCB.getVisibility() == View.VISIBLE) {
                request.setRequestingReadReceipt(mRequestingReadReceiptCB.isChecked());
            } else {
                request.setRequestingReadReceipt(p.isChecked());
            }
        }

        // Replies identify the source mail by provider, folder and message id, and say whether to
        // reply to all.
        if (mSendMode == MODE_REPLY_ALL_QUOTE
                || mSendMode == MODE_REPLY_ALL
                || mSendMode == MODE_REPLY
                || mSendMode == MODE_REPLY_QUOTE
                ) {
            request.setFromProviderNo(mMailItem.getProviderNo());
            request.setmSrcFolderId(mMailItem.getFolderId());
            request.setSrcMessageId(mMailItem.getMessageId());
            if (isReplyAll) {
                request.setReplyToAll(true);
            } else {
                request.setReply(true);
            }
        }

        if (useStoredRecipients) {
            request.setUseStoredRecipients(true);
        }

        // Forwards use STATUS_FORWARD_MAIL with the source mail's data; service drafts pass their
        // draft location, and ask for the mail list only when opened from the draft list with a
        // non-empty message id.
        if (mSendMode == MODE_FORWARD) {
            request.setFromProviderNo(mMailItem.getProviderNo());
            request.setFolderId(mMailItem.getFolderId());
            request.setMenuId(mMenuId);
            request.setMailType(mMailItem.getMailType());
            request.setMessageId(mMailItem.getMessageId());

            mesId = STATUS_FORWARD_MAIL;
            confirmDialogMessage = getString(StringRes2.NetDialog_ForwardMail);
        } else if (mServiceDraft) {
            request.setMenuId(mMenuId);
            request.setFolderId(mFolderId);
            request.setPageNo(mPageNo);
            String msgId = null;
            if (mMailItem != null) {
                msgId = mMailItem.getMessageId();
            }  else {
                msgId = null;
            }
            request.setMessageId(msgId);
            boolean isNull = msgId == null || msgId.length() == 0;
            request.setNeedMailList(mFromDraftList && !isNull);
        } else {
            request.setNeedMailList(false);
        }

        showNetDialog(confirmDialogMessage);
        startNetAccess(mesId, request);
    }

    private String getSendTextValue() {
        String body;
        // HTML sends rebuild the source HTML around the edited text; text sends use the edited
        // text with the full quote and add the signature with the platform line separator when it
        // belongs at the end.
        if (getMailFormat().equals("html")) {
            body = convertSendHTML(mMailItem.getHTMLBody());
        } else {
            body = getTextValue(false);
            body = getMailSignatureEnd(body, System.getProperty("line.separator"));
        }
        return body;
    }

    /**
     * アドレスを削除.
     *
     */
    final void deleteAddressFromList(int listMode, int index) {
        // The index must lie inside the chosen list; the rows are redrawn from the list
        // afterwards, so later rows move up by one.
        List<String> list;
        switch(listMode) {
        case LIST_MODE_TO:
            list = mToList;
            break;
        case LIST_MODE_CC:
            list = mCcList;
            break;
        case LIST_MODE_BCC:
            list = mBccList;
            break;
        default:
            return;
        }

        list.remove(index);
        showAddressListView(listMode);
    }

    private String getTextBody(MailItem mail) {
        // Returns the HTML body when the service supports HTML sending, wrapped in <body> when it
        // has no body element, otherwise the text body, otherwise an empty string.
        String data = "";
        if (mail.getHTMLBody() != null && htmlMailSendFlag) {
            data = mail.getHTMLBody();
            boolean isHtmlMail = matchBody(data);
            if (!isHtmlMail) {
                StringBuilder builder = new StringBuilder();
                builder.append("<body>");
                builder.append(data);
                builder.append("</body>");
                data = builder.toString();
            }
        } else if (mail.getTextBody() != null) {
            SelrerexApplication selrerex = (SelrerexApplication)getApplication();
            boolean mcForGwLanchMode = selrerex.isMcForGwLanchMode();
            data = mail.getTextBody();
            String serverVer = selrerex.getServerVersion();
            // On servers VersionUtil accepts, the text is passed through UTF-8 bytes and back;
            // UTF-8 is a charset every Java platform provides, so the catch only satisfies the
            // checked exception.
            if(VersionUtil.isUTF8CharsetSupportedServer(serverVer, mcForGwLanchMode)){
                try {
                    data = new String(data.getBytes("UTF-8"),"UTF-8");
                } catch (UnsupportedEncodingException ignore) {
                    PerfTimer.err(ignore);
                }
            }
        }
        return data;
    }

    protected boolean isValidAttachCount() {
        // One more local file fits only while attaching is enabled and the count is below the
        // application's limit.
        return isEnableAttachLocalFile() &&
                mAttachList.size() < mApplication.getLocalFileMaxCount();
    }

    private boolean isEnableAttachLocalFile() {
        // Local attachments need the camera or file option enabled in the application and the
        // sending service to accept local files.
        return (mApplication.getLocalFileEnable()
                || mApplication.getAttachFromCamera())
                && ServiceItemUtil.isAvailableAttachLocalFile(getServiceItem(mTargetProviderNo));
    }



    /**
     * Without local attachments the subject aligns to the parent's right edge with a 5 dp margin,
     * converted with the display density, so density 2.0 gives 10 px; otherwise the rule is
     * cleared and the attach button shown.
     */
    private void switchAttachBtn() {
        ImageButton attBtn = (ImageButton) findViewById(IdRes.MailEdit_AttachBtn);
        if (isEnableAttachLocalFile()) {
            RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) mSubjectBtn.getLayoutParams();
            ll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            ll.rightMargin = 0;
            mSubjectBtn.setLayoutParams(ll);
            attBtn.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) mSubjectBtn.getLayoutParams();
            ll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
            float scale = getResources().getDisplayMetrics().density;
            int pxval = (int)(5 * scale);
            ll.rightMargin = pxval;
            mSubjectBtn.setLayoutParams(ll);
            attBtn.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    protected void showAttachListView() {
        List ylist = new ArrayList();

        if (isVisibleAttach()) {
            List<AttachItem> list = mMailItem.getAttachList();
            if (list.size() > 0) {
                ylist.addAll(list);
            }
        }
        ylist.addAll(mAttachList);

        if (ylist.size() > 0) {
            mAttachListView.setVisibility(View.VISIBLE);
        } else {
            mAttachListView.setVisibility(View.GONE);
        }

        mAttachAdapter.setData(ylist);
        if (mInlineMode) {
            mMailHeaderContainer.resize();
        }
    }

    /**
     * 自分にBCCの確認ダイアログ.
     *
     */

    final void showConfirmBccDialog() {
        // A one-time question on first checking BCC-to-self (Yes keeps it on for later mails). The
        // preference is written before the dialog appears.
        if (!mAppPrefs.getBoolean("BccConfirm", false)
                && mOwnBccCB.isChecked()) {
            SharedPreferences.Editor editor = mAppPrefs.edit();
            editor.putBoolean("BccConfirm", true);
            editor.commit();
            showYesNoDialog(getString(StringRes2.YesNo_NoticeTitle),
                    getString(StringRes2.YesNo_BccConfirmMessage),
                    new MailEditActivityBccStateConfirmListener(this));
        }
    }

    final void startOpenDocumentActivity() {
        Intent intent;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KITKAT on, the system document picker is asked for any openable file; older
            // versions use ACTION_PICK with any type. The result returns under
            // RESULT_FOR_DOCUMENT.
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
        } else {
            intent = new Intent();
            intent.setType("*/*");
            intent.setAction(Intent.ACTION_PICK);
        }

        startActivityForResult(intent, RESULT_FOR_DOCUMENT);
    }

    /**
     * 添付ファイル情報の設定.
     *
     */
    private void setAttachData() {
        // Loads the bytes of entries that declare a size but hold no data yet. It walks from the
        // end so removing an entry whose content cannot be read does not skip the next one;
        // entries with data or size 0 are left as they are.
        if (mAttachList != null) {
            int max = mAttachList.size();
            for (int i = max - 1; i >= 0; i--) {
                UploadAttach ui = mAttachList.get(i);
                byte[] sendData = ui.getSendData();
                if ((sendData == null || sendData.length == 0) && ui.getSize() > 0) {
                    byte[] ret = FileUploadHelper.getInputStream(this, ui.getUri());
                    if (ret != null) {
                        ui.setSendData(ret);
                    } else {
                        mAttachList.remove(ui);
                    }
                }
            }
        }
    }

    final boolean isValidAttachSize(int fileSize) {
        // Checks a new file against all current attachments, since -1 matches no row.
        return isValidAttachSizeWithoutRow(-1, fileSize);
    }

    final boolean isValidAttachSizeWithoutRow(int targetPosition, int fileSize) {
        boolean result = false;
        // The limit is in KB of 1024 bytes: with 1024 KB the cap is 1,048,576 bytes, so 600,000
        // bytes already attached plus a 500,000-byte file gives false. Without local attachments
        // the result is always false.
        if (isEnableAttachLocalFile()) {
            long size = getAttachSizeWithoutRow(targetPosition);
            // サイズは1KB=1024Bで計算
            result = (size + fileSize) <= (mApplication.getLocalFileMaxSize() * 1024L);
        }
        return result;
    }

    private long getAttachSizeWithoutRow(int targetPosition) {
        // Sums the loaded byte length of each attachment, or its declared size when nothing is
        // loaded, skipping the given position; two entries of 300 and 200 bytes give 500, or 200
        // when position 0 is skipped.
        long refSize = 0;
        int max = mAttachList.size();
        UploadAttach ui;
        for (int i = 0; i < max; i++) {
            if (i == targetPosition) continue;
            ui = mAttachList.get(i);
            byte[] sendData = ui.getSendData();
            if (sendData != null && sendData.length > 0) {
                refSize +=sendData.length;
            } else {
                refSize +=ui.getSize();
            }
        }
        return refSize;
    }

    final boolean isVisibleAttach() {
        // Source-mail attachments are listed for a forward or a service draft whose source mail
        // has any.
        return ((mSendMode == MODE_FORWARD && mMailItem != null
                && mMailItem.getAttach() > 0) | (mServiceDraft && mMailItem != null
                && mMailItem.getAttach() > 0));
    }

    protected void showAttrActionSheet(final int position, final int listMode) {
        // Offers to move the address at this position to To, Cc or Bcc: it is appended to the
        // target and then deleted from its list. Choosing its own list moves it to the end, so To
        // row 0 chosen as To becomes the last To entry.
        ActionSheetDialog sheet = createActionSheet();

        List<ActionItem> items = new ArrayList<ActionItem>(3);

        ActionItem item;

        final List<String> targetList;
        switch(listMode) {
        case LIST_MODE_TO:
            targetList = mToList;
            break;
        case LIST_MODE_CC:
            targetList = mCcList;
            break;
        case LIST_MODE_BCC:
            targetList = mBccList;
            break;
        default:
            return;
        }

        if (targetList == null) return;

        // Positions outside the list show no sheet.
        if (position < 0
                || targetList.size() <= position) {
            return;
        }

        // To
        item = new ActionItem(getString(StringRes2.MailEdit_ToAction));
        item.setActinListener(new ActionListener() {
            @Override
            public void onActionFired() {
                if (position < targetList.size()) {
                    mToList.add(targetList.get(position));
                    deleteAddressFromList(listMode, position);
                    showAddressListView(LIST_MODE_TO);
                }
            }
        });
        items.add(item);

        // CC
        item = new ActionItem(getString(StringRes2.MailEdit_CcAction));
        item.setActinListener(new ActionListener() {
            @Override
            public void onActionFired() {
                if (position < targetList.size()) {
                    mCcList.add(targetList.get(position));
                    deleteAddressFromList(listMode, position);
                    showAddressListView(LIST_MODE_CC);
                }
            }
        });
        items.add(item);

        // BCC
        item = new ActionItem(getString(StringRes2.MailEdit_BccAction));
        item.setActinListener(new ActionListener() {
            @Override
            public void onActionFired() {
                if (position < targetList.size()) {
                    mBccList.add(targetList.get(position));
                    deleteAddressFromList(listMode, position);
                    showAddressListView(LIST_MODE_BCC);
                }
            }
        });
        items.add(item);

        sheet.setActionSheetItems(items);
        sheet.setLogoutButtonEnable(false);

        showActionSheet(sheet);
    }

    /**
     * アドレス一覧を表示.
     *
     * @param listMode
     *            リストモード
     */
    protected void showAddressListView(int listMode) {

        ViewGroup vg;
        List<String> list;
        switch(listMode) {
        case LIST_MODE_TO:
            vg = mToAddrContainer;
            list = mToList;
            break;
        case LIST_MODE_CC:
            vg = mCcAddrContainer;
            list = mCcList;
            break;
        case LIST_MODE_BCC:
            vg = mBccAddrContainer;
            list = mBccList;
            break;
        default:
            return;
        }

        // Reuses existing rows: the container holds i address rows plus its last child, and the
        // list holds j addresses. With 3 rows and 1 address, row 0 gets the text and rows 1 and 2
        // are removed; with 3 rows and 5 addresses, all 3 are rewritten and 2 rows are added.
        int i = vg.getChildCount() - 1;
        int j = list.size();
        int k;
        // 追加済みレコードが含まれる
        for (k = 0; k < j && k < i; k++) {
            ViewGroup vgAddr = (ViewGroup) vg.getChildAt(k);

            TextView tvAddr = (TextView) vgAddr.findViewById(IdRes.MaileditAddr_InputBtn);
            tvAddr.setText(list.get(k));
        }
        if (k < i) {
            vg.removeViews(k, i - k);
        } else {
            for (int l = k; l < j; l++) {
                String url = list.get(l);
                addAddressList(listMode, vg, url);
            }
        }

        if (mInlineMode) {
            mMailHeaderContainer.resize();
        }
    }

    /**
     * Shows the stored-recipients option only when there is a source account, the screen started
     * with To addresses, the account's functions are known, the screen is a draft and the
     * functions include "UseStoredRecipients"; then the address rows are locked. If the functions
     * lack it the box is hidden, and the earlier exits leave it as the layout set it.
     */
    private void setUserStoredCheckboxVisible() {
        // 新規メールの場合は非表示
        if (mFromProviderNo <= -1) {
            return;
        }

        if (!isPassedMailTo) {
            return;
        }

        ServiceItem serviceItem = getServiceItem (mFromProviderNo);
        List<FunctionInfo> availableFunctions = serviceItem.getAvailableFunctions();

        // 利用可能な機能の取得ができていなければ処理を抜ける
        if(availableFunctions == null || availableFunctions.isEmpty()){
            return;
        }

        // 転送・返信の場合は非表示
        if (!mFromDraftList && !mServiceDraft) {
            return;
        }

        boolean isAvailableFunction = false;
        for (FunctionInfo funcInfo : availableFunctions) {
            // 格納済み宛先の利用機能を含むか
            if ("UseStoredRecipients".equals(funcInfo.getName())) {
                isAvailableFunction = true;
                break;
            }
        }
        if (isAvailableFunction) {
            mUseStoredRecipientsCB.setVisibility(View.VISIBLE);
            // To/Cc/Bccを無効化
            changeEditRecipientSectionStatus(true);
        } else {
            mUseStoredRecipientsCB.setVisibility(View.GONE);
        }
        return;
    }


    /**
     * 全員に返信チェックボックスの表示切替.
     */
    private void setReplyAllCheckboxVisible() {

        // Applies only with a source account whose functions are known and a reply-all mode. With
        // "ReplyToAll" among them the box is shown and the address rows locked; otherwise the box
        // is hidden and the rows unlocked.
        boolean isMoco = mFromProviderNo > -1;
        if (!isMoco) {
            return;
        }

        ServiceItem service = getServiceItem(mFromProviderNo);
        List<FunctionInfo> aiStr = service.getAvailableFunctions();

        // 利用可能な機能の取得ができていなければ処理を抜ける
        if(aiStr == null || aiStr.isEmpty()){
            return;
        }

        // 全員に返信以外は処理を抜ける
        if (mSendMode != MODE_REPLY_ALL && mSendMode != MODE_REPLY_ALL_QUOTE) {
            return;
        }

        boolean isAvailable = false;
        for (FunctionInfo info : aiStr) {
            // 全員に返信機能を含むか
            if ("ReplyToAll".equals(info.getName())) {
                isAvailable = true;
                break;
            }
        }
        if (isAvailable) {
            mReplyToAllCB.setVisibility(View.VISIBLE);

            // To/Cc/Bccを無効化
            changeEditRecipientSectionStatus(true);
        } else {
            mReplyToAllCB.setVisibility(View.GONE);

            changeEditRecipientSectionStatus(false);
        }
        return;
    }
    /**
     * 返信先 .
     */
    private void setReplyTo() {
        // Uses every Reply-To address when there are any, otherwise the From address; these are
        // appended without a duplicate check.
        List <MailAddress> replyToList = mMailItem.getReplyTo();

        if (replyToList != null && replyToList.size() > 0) {

            for (int i=0;i<replyToList.size();i++) {
                MailAddress replyTo = replyToList.get(i);
                mToList.add(replyTo.getAddress());
            }
        } else {
            mToList.add(mMailItem.getFromAddress().getAddress());
        }
    }

    private void clearUploadDir() {
        // Creates a camera handler only to reach its upload directory and clear it; a null handler
        // clears nothing.
        MailAttachHost handler = FileUploadHelper.createHandler(RESULT_FOR_CAPTURE,REQUEST_FOR_CAMERA,"attach_camera");
        if (handler != null) {
            handler.clearUploadDir(this);
        }
    }

    final void startTakePicture() {

        // On the device model DeviceInfo flags, the newest gallery image is recorded before the
        // capture so the new picture can be found later. The handler is kept in
        // mFileChooserHandler because the permission and result callbacks need it; without a
        // camera app nothing happens.
        if (DeviceInfo.isLenovoTB3601LV()) {
            galleryManager = new ImageGalleryCleaner(this);
            galleryManager.saveLastImageIdInGallery();
        }

        mFileChooserHandler = FileUploadHelper.createHandler(RESULT_FOR_CAPTURE,REQUEST_FOR_CAMERA,"attach_camera");
        try {
            mFileChooserHandler.startActivity(this);
        } catch (ActivityNotFoundException ignore) {
            // カメラアプリがない場合は何もしない
        }
    }

    final List<String> getRequiredPermissionsForCleanGallery() {
        // Empty on other devices, so the containsAll check in onRequestPermissionsResult passes
        // for them.
        return DeviceInfo.isLenovoTB3601LV() ?
                ImageGalleryCleaner.getRequiredPermissions() : Collections.<String>emptyList();
    }

    public static boolean hasValidFeatureWithGrantedPermissions(@NonNull Collection<String> grantedPermissions) {
        // True when the given set holds every entry of REQUIRED_PERMISSIONS; an empty set gives
        // false.
        return grantedPermissions.containsAll(REQUIRED_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // Camera results go to the handler created by startTakePicture, so that must have run
        // first. Granted storage opens the document picker, and granted gallery permissions
        // restart the capture; any other code throws in debug mode.
        switch (requestCode) {
        case REQUEST_FOR_CAMERA:
            mFileChooserHandler.handlePermissionResult(this, requestCode);
            break;
        case REQUEST_FOR_STORAGE_PERMISSION:
            if (hasValidFeatureWithGrantedPermissions(
                    PermissionUtils.currentGrantedPermissions(this, REQUIRED_PERMISSIONS))) {
                startOpenDocumentActivity();
                return;
            }
            break;
        case REQUEST_FOR_CLEAN_GALLERY_PERMISSION:
            if (PermissionUtils.grantedPermissionsFromResult(permissions, grantResults)
                    .containsAll(getRequiredPermissionsForCleanGallery())) {
                startTakePicture();
                return;
            }
            break;
        default:
            if (isDebugMode()) {
                throw new RuntimeException("program error");
            }
            break;
        }
    }

    /**
     * （非 Javadoc）.
     *
     * @param requestCode {@inheritDoc}
     * @param resultCode {@inheritDoc}
     * @param data {@inheritDoc}
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
            final Intent data) {

        // Order: flag the focus restore, optionally clean the gallery, then either load an
        // attachment or, for other OK results, run the sender, subject, body and address branches
        // and the multi-list handler; the superclass is always called last.
        if (requestCode == RESULT_FOR_CAPTURE
                || requestCode == RESULT_FOR_DOCUMENT) {

            // アプリのアクティブなフォーカス位置が外部アプリへ移る為、アプリに復帰したときにフォーカス位置を復帰させる
            mAttachedFile = true;
        }

        // The gallery copy is removed only after a successful capture and when the gallery
        // permissions are held.
        if (requestCode == RESULT_FOR_CAPTURE && resultCode == RESULT_OK
                && DeviceInfo.isLenovoTB3601LV()) {

            // カメラから写真を撮り保存した場合のみ、ギャラリーから削除できるようにアクセス許可をチェックする
            if (galleryManager!=null && PermissionUtils.hasPermissions(this, ImageGalleryCleaner.getRequiredPermissions())) {
                galleryManager.deleteLastImageInGalleryIfNeeded();
            }
        }

        if ((requestCode == RESULT_FOR_CAPTURE
                || requestCode == RESULT_FOR_DOCUMENT) && resultCode == RESULT_OK) {

            // ファイルから添付
            String type = null;
            Uri uri = null;

            // A document's extension comes from its MIME type, and null means unsupported. A
            // capture needs the saved handler to recognise the request code; it then yields the
            // image URI, is released, and the type is fixed to jpg.
            if (requestCode == RESULT_FOR_DOCUMENT) {

                uri = data.getData();

                type = FileUploadHelper.getExtensionFromMimeType(this, uri);

            } else if (mFileChooserHandler != null) {

                // 写メ
                boolean isExistFile = mFileChooserHandler.isTargetRequest(requestCode);

                if (isExistFile) {
                    uri = mFileChooserHandler.handleResultUri(this, resultCode, data);
                    mFileChooserHandler = null;
                    type = "jpg";
                }
            } else {
                showFailedAttachAlert();
            }

            // The type is checked before the URI, so a capture the handler does not recognise
            // reports an unsupported file.
            if (type == null) {
                // 拡張子がnullの場合アラート表示
                showAttachUnsupportedAlert();
                return;
            }

            if (uri == null) {
                // URIがnullの場合アラート表示
                showFailedAttachAlert();
                return;
            }

            UploadAttach ai = new UploadAttach();
            ai.setUri(uri);

            String fileName = FileUploadHelper.getFileName(this, uri);

            ai.setFilename(fileName);
            ai.setFileType(type);

            // The load runs in MailEditAttachLoadTask behind a cancelable dialog; a previous load
            // is cancelled first, so only one runs at a time.
            showNetDialog("", getString(StringRes2.MailEdit_DialogMessage_Compress), true);

            if (mAsyncTask != null) {
                mAsyncTask.cancel(true);
            }
            mAsyncTask = new MailEditAttachLoadTask(this, this);

            mAsyncTask.execute(ai);

        } else if (resultCode == RESULT_OK && requestCode != 1333) {

            int idx = -1;
            String address = null;

        // The chosen entry carries the provider number as text; a value that does not parse gives
        // -1 and falls back to the first account. The recipient limit, attach button and
        // read-receipt box are then recomputed for the new sender.
        if (requestCode == RESULT_FOR_FROM) {

                String provider = ((NameValueEntry) data.getSerializableExtra("ResultValue")).getValue();
                int result = StringUtils.toInt(provider, -1);

                if (result == -1) {
                    result = mAccountList.get(0).getProviderNo();
                }

                mTargetProviderNo = result;

                setFromAddrText();

                switchAttachBtn();

                ServiceItem service = getServiceItem(mTargetProviderNo);

                if (service != null && service.getMaxRecipient() != -1) {
                    sMaxAddrSize = service.getMaxRecipient();
                } else {
                    sMaxAddrSize = InputValidator
                            .getMaxLength(ParamKey.mail_address_max);
                }


                    // Pending attachments are dropped only when the new sender's functions are
                    // known and local files are not allowed.
                    List<FunctionInfo> aiStr = service.getAvailableFunctions();
                    if (aiStr != null) {
                        // 添付利用可能かチェック
                        if (!isEnableAttachLocalFile()) {
                            clearUploadDir();
                            mAttachList.clear();
                            showAttachListView();
                        }
                    }

          changeRequestingReceiptCheckboxStatus();

        } else if (requestCode == RESULT_FOR_SUBJECT) {

            // Subject and body editors return their text as "Result-String"; the body result
            // replaces the editable text and mBody.
            mSubject = data.getStringExtra("Result-String");

            mSubjectBtn.setText(mSubject);

        } else if (requestCode == RESULT_FOR_BODY) {

            mBody = data.getStringExtra("Result-String");

            mBodyBtn.setText(mBody);

        } else if (RESULT_FOR_TO_BASE <= requestCode && requestCode <= RESULT_FOR_TO_MAX) {

            // Edits from MailAddressEditActivity: codes 101 to 199 target To row code - 101; an
            // empty result removes the address and anything else replaces it. The Cc and Bcc bands
            // below behave alike.
            idx = requestCode - RESULT_FOR_TO_BASE;
            address = data.getStringExtra("Result-String");
            if (StringUtils.isEmpty(address)) {
                mToList.remove(idx);
            } else {
                mToList.set(idx, address);
            }
            showAddressListView(LIST_MODE_TO);

        } else if (3101 <= requestCode && requestCode <= 3199) {

            // Row replacements from the card, contact, global and 4100 pickers each read their own
            // extra key, as set in the matching branch.
            idx = requestCode - 3101;
            address = data.getStringExtra("MailAddress");

            mToList.set(idx, address);
            showAddressListView(LIST_MODE_TO);
        } else if (2101 <= requestCode && requestCode <= 2199) {

            idx = requestCode - 2101;
            address = data.getStringExtra("SelectedMailAdress");

            mToList.set(idx, address);
            showAddressListView(LIST_MODE_TO);
        } else if (1101 <= requestCode && requestCode <= 1199) {

            idx = requestCode - 1101;
            address = data.getStringExtra("SelectedMailAddress");

            mToList.set(idx, address);
            showAddressListView(LIST_MODE_TO);
        } else if (4101 <= requestCode && requestCode <= 4199) {

            idx = requestCode - 4101;
            address = data.getStringExtra("SelectedMailAdress");

            mToList.set(idx, address);
            showAddressListView(LIST_MODE_TO);
        } else if (RESULT_FOR_TO_NEW == requestCode) {


            // A new address from the editor is appended only when non-empty; the picker results
            // below are appended as they arrive.
            address = data.getStringExtra("Result-String");

            if (!StringUtils.isEmpty(address)) {
                mToList.add(address);
                showAddressListView(LIST_MODE_TO);
            }

        } else if (3100 == requestCode) {


            address = data.getStringExtra("MailAddress");

            mToList.add(address);
            showAddressListView(LIST_MODE_TO);
        }  else if (2100 == requestCode) {


            address = data.getStringExtra("SelectedMailAdress");

            mToList.add(address);
            showAddressListView(LIST_MODE_TO);
        }  else if (1100 == requestCode) {


            address = data.getStringExtra("SelectedMailAddress");

            mToList.add(address);
            showAddressListView(LIST_MODE_TO);
        }  else if (4100 == requestCode) {


            address = data.getStringExtra("SelectedMailAdress");

            mToList.add(address);
            showAddressListView(LIST_MODE_TO);
        } else if (RESULT_FOR_CC_BASE <= requestCode && requestCode <= RESULT_FOR_CC_MAX) {

            idx = requestCode - RESULT_FOR_CC_BASE;
            address = data.getStringExtra("Result-String");

            if (!StringUtils.isEmpty(address)) {
                mCcList.set(idx, address);
            } else {
                mCcList.remove(idx);
            }

            showAddressListView(LIST_MODE_CC);


        } else if (3201 <= requestCode && requestCode <= 3299) {

            idx = requestCode - 3201;
            address = data.getStringExtra("MailAddress");

            mCcList.set(idx, address);
            showAddressListView(LIST_MODE_CC);
        } else if (2201 <= requestCode && requestCode <= 2299) {

            idx = requestCode - 2201;
            address = data.getStringExtra("SelectedMailAdress");

            mCcList.set(idx, address);
            showAddressListView(LIST_MODE_CC);
        } else if (1201 <= requestCode && requestCode <= 1299) {

            idx = requestCode - 1201;
            address = data.getStringExtra("SelectedMailAddress");

            mCcList.set(idx, address);
            showAddressListView(LIST_MODE_CC);
        } else if (4201 <= requestCode && requestCode <= 4299) {

            idx = requestCode - 4201;
            address = data.getStringExtra("SelectedMailAdress");

            mCcList.set(idx, address);
            showAddressListView(LIST_MODE_CC);
        } else if (RESULT_FOR_CC_NEW == requestCode) {


            address = data.getStringExtra("Result-String");

            if (!StringUtils.isEmpty(address)) {
                mCcList.add(address);
                showAddressListView(LIST_MODE_CC);
            }

        } else if (3200 == requestCode) {


            address = data.getStringExtra("MailAddress");

            mCcList.add(address);
            showAddressListView(LIST_MODE_CC);
        } else if (2200 == requestCode) {


            address = data.getStringExtra("SelectedMailAdress");

            mCcList.add(address);
            showAddressListView(LIST_MODE_CC);
        } else if (1200 == requestCode) {


            address = data.getStringExtra("SelectedMailAddress");

            mCcList.add(address);
            showAddressListView(LIST_MODE_CC);
        } else if (4200 == requestCode) {


            address = data.getStringExtra("SelectedMailAdress");

            mCcList.add(address);
            showAddressListView(LIST_MODE_CC);
        } else if (RESULT_FOR_BCC_BASE <= requestCode && requestCode <= RESULT_FOR_BCC_MAX) {

            idx = requestCode - RESULT_FOR_BCC_BASE;
            address = data.getStringExtra("Result-String");

            if (!StringUtils.isEmpty(address)) {
                mBccList.set(idx, address);
            } else {
                mBccList.remove(idx);
            }

            showAddressListView(LIST_MODE_BCC);


        } else if (3301 <= requestCode && requestCode <= 3399) {

            idx = requestCode - 3301;
            address = data.getStringExtra("MailAddress");

            mBccList.set(idx, address);
            showAddressListView(LIST_MODE_BCC);
        } else if (2301 <= requestCode && requestCode <= 2399) {

            idx = requestCode - 2301;
            address = data.getStringExtra("SelectedMailAdress");

            mBccList.set(idx, address);
            showAddressListView(LIST_MODE_BCC);
        } else if (1301 <= requestCode && requestCode <= 1399) {

            idx = requestCode - 1301;
            address = data.getStringExtra("SelectedMailAddress");

            mBccList.set(idx, address);
            showAddressListView(LIST_MODE_BCC);
        } else if (4301 <= requestCode && requestCode <= 4399) {

            idx = requestCode - 4301;
            address = data.getStringExtra("SelectedMailAdress");

            mBccList.set(idx, address);
            showAddressListView(LIST_MODE_BCC);
        } else if (RESULT_FOR_BCC_NEW == requestCode) {


            address = data.getStringExtra("Result-String");

            if (!StringUtils.isEmpty(address)) {
                mBccList.add(address);
                showAddressListView(LIST_MODE_BCC);
            }

        } else if (3300 == requestCode) {


            address = data.getStringExtra("MailAddress");

            mBccList.add(address);
            showAddressListView(LIST_MODE_BCC);
        } else if (2300 == requestCode) {


            address = data.getStringExtra("SelectedMailAdress");

            mBccList.add(address);
            showAddressListView(LIST_MODE_BCC);
        } else if (1300 == requestCode) {


            address = data.getStringExtra("SelectedMailAddress");

            mBccList.add(address);
            showAddressListView(LIST_MODE_BCC);
        } else if (4300 == requestCode) {


            address = data.getStringExtra("SelectedMailAdress");

            mBccList.add(address);
            showAddressListView(LIST_MODE_BCC);
        } else if (RESULT_FOR_NUDGESCREEN_RESULT == requestCode) {
            // When the check screen confirms, the mail is sent again without the check; the
            // move-to-Bcc choice sends every recipient as Bcc.
            Boolean isSend = data.getBooleanExtra("NudgeScreenResultIsSend", false);
            Boolean isMoveToBcc = data.getBooleanExtra("NudgeScreenResultIsMoveBcc", false);

            if (isSend) {
                doSendMail(false, isMoveToBcc);
            }
        }

        // Multi-select results are handled after the single-address branches, for OK results only.
        onActivityResultForAddressList(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void onActivityResultForAddressList(int requestCode, int resultCode, Intent data){
        // The result code is reduced by ActionCode.getNetInterfaceId before matching 6100, 6200 or
        // 6300; each appends the whole "Result-List" to its list and redraws it.
        int cmd = ActionCode.getNetInterfaceId(requestCode);

        if (resultCode != RESULT_OK) {
            return;
        }

        switch(cmd){
        case RESULT_FOR_ADDRESS_LIST_OFFSET + RESULT_FOR_TO_NEW: {
            @SuppressWarnings("unchecked")
            List<String> list = (List<String>)data.getSerializableExtra("Result-List");
            mToList.addAll(list);
            showAddressListView(LIST_MODE_TO);
        }
        break;
        case RESULT_FOR_ADDRESS_LIST_OFFSET + RESULT_FOR_CC_NEW: {
            @SuppressWarnings("unchecked")
            List<String> list = (List<String>)data.getSerializableExtra("Result-List");
            mCcList.addAll(list);
            showAddressListView(LIST_MODE_CC);
        }
        break;
        case RESULT_FOR_ADDRESS_LIST_OFFSET + RESULT_FOR_BCC_NEW: {
            @SuppressWarnings("unchecked")
            List<String> list = (List<String>)data.getSerializableExtra("Result-List");
            mBccList.addAll(list);
            showAddressListView(LIST_MODE_BCC);
        }
        break;
        default:
            // NOOP
            break;
        }
    }

    /**
     * 引用なしモードに変更する
     *
     */
    final void setNoInlineMode() {
        // Quoting modes drop to their plain counterparts, so getBodyTextWithQuote and
        // getSendFormat return empty strings for them; forward keeps its mode. The header then
        // fills the screen, the edit buttons disappear and the padding shows; mInlineMode itself
        // is left as it is.
        if (mSendMode == MODE_REPLY_QUOTE) {
            mSendMode = MODE_REPLY;
        } else if (mSendMode == MODE_REPLY_ALL_QUOTE){
            mSendMode = MODE_REPLY_ALL;
        }
        mHeaderView.setLayoutParams(new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT , LinearLayout.LayoutParams.MATCH_PARENT));
        mHeaderView.setVisibility(View.VISIBLE);

        mEditButtons.setVisibility(View.GONE);
        mHeaderPadding.setVisibility(View.VISIBLE);

        mDelButton.setFocusable(false);
        mEditButton.setFocusable(false);

        mBodyView.setFocusable(false);

        ImageButton showButton = (ImageButton) mMailHeaderContainer.findViewById(IdRes.MailDetail_ShowBtn);
        showButton.setFocusable(false);
    }

    /**
     * ProviderNoをフィールドに表示.
     */

    protected void setFromAddrText() {

        // Shows the service's mail address, or the account name when it has none. If the service
        // is unknown or no account has this provider number, the first account becomes the sender
        // and its name is shown; with an empty account list the field is left unchanged.
        ServiceItem service = getServiceItem(mTargetProviderNo);

        String providerName = null;
        boolean isTarget = service != null;
        if (isTarget) {
            providerName = service.getMailAddress();

             isTarget = false;
            for (ServiceAccount entry : mAccountList) {
                if (entry.getProviderNo() == mTargetProviderNo) {
                    isTarget = true;
                    if (providerName != null) {
                        mFromAddr.setText(providerName);
                    } else {
                        mFromAddr.setText(entry.getName());
                    }
                }
            }
        }

        boolean noSelect = isTarget == false
                && mAccountList != null
                && mAccountList.size() > 0;

        if (noSelect) {
            ServiceAccount account = mAccountList.get(0);
            mTargetProviderNo = account.getProviderNo();
            mFromAddr.setText(account.getName());
        }
    }

    /*
     *
     * @see jp.selrerex.android.ui.TimerBaseActivity#onNetDialogCancelled()
     */
    @Override
    protected void onNetDialogCancelClicked() {
        // Also cancels a running attachment load when the user cancels the network dialog.
        super.onNetDialogCancelClicked();
        if (mAsyncTask != null) {
            mAsyncTask.cancel(true);
        }
    }

    protected void showProgressBar(final boolean show) {
        // Posts to the UI thread, so callers on other threads can change the progress bar.
        runOnUiThread(new Runnable() {
              public void run() {
                mProgressBar.setVisibility(show? View.VISIBLE : View.GONE);
              }
          });
    }

    public void setReadStatus(MailItem mail) {
        // Updates the read flag for the draft through MailReadFlagUpdater and marks the item read
        // locally. The global "enableSetReadUnread" must be set, since its text value is read.
        ServiceItem service = getServiceItem(mTargetProviderNo);
        if (service != null) {
            String uri = service.getUri();
            boolean isEnableSetRead = Boolean.valueOf(getGlobalObject("enableSetReadUnread").toString());
            MailApi api = getMailService(uri);
            mMailReadUpdater.update(mApplication, api, getSessionId(), getServiceItem(mTargetProviderNo),  isEnableSetRead,mail);
            mail.setRead(true);
        }
    }

    protected void setSupportHtmlMailFlag() {
        // Uses the provider of the global mail list, not the chosen sender; without a global list
        // the flag stays false and nothing is published under "html_mail_send".
        MailListResponse mailList = (MailListResponse) getGlobalObject("MailList");
        if (mailList != null) {
            ServiceItem service = getServiceItem(mailList.getProviderNo());
            htmlMailSendFlag = ServiceItemUtil.isAvailableFunction(service, "HtmlMailSend");
            setGlobalObject("html_mail_send", htmlMailSendFlag);
        }
    }

    public void setToolbarItem() {
        // Three toolbar slots: the first two stay empty and the third is the send button, handled
        // by MailEditActivitySendAction.
        ToolbarItem [] items = new ToolbarItem[] {
                null, null,
                new ToolbarItem("Send", getResources().getDrawable(DrawableRes2.toolbar_exec_sendmail)),
        };

        items[2].setActionListener(new MailEditActivitySendAction(this));

        addToolbarItems(items);
    }

    public void changeRequestingReceiptCheckboxStatus() {
        // Shown when the account has the read-receipt property and the service supports requests;
        // the property decides hiding and the check state. Each call reapplies the property's
        // checked value.
        PropertyItem p = ServiceAccountUtil.getPropertyItem(mAccountList, mTargetProviderNo, KEY_REQUESTING_READ_RECEIPT);

        if (p != null && ServiceItemUtil.isAvailableRequestReadReceipt(getServiceItem(mTargetProviderNo))) {
            mRequestingReadReceiptCB.setVisibility(p.isHide() ? View.GONE : View.VISIBLE);
            mRequestingReadReceiptCB.setChecked(p.isChecked() ? true : false);
        } else {
            mRequestingReadReceiptCB.setVisibility(View.GONE);
        }
    }

    /**
     * One item per mail account. The choice goes through the RESULT_FOR_FROM branch of
     * onActivityResult, as a picker's "ResultValue" would.
     */
    protected void prepareFromAddressSelectorActionSheet() {
        // Each entry holds the account name, its provider number as text and whether it is the
        // current sender.
        ActionSheetDialog sheet = createActionSheet();

        List<ActionItem> items = new ArrayList<ActionItem>(mAccountList.size());
        for (ServiceAccount account : mAccountList) {
            final NameValueEntry entry = new NameValueEntry(account.getName(),
                    String.valueOf(account.getProviderNo()), account.getProviderNo() == mTargetProviderNo);
            ActionItem item = new ActionItem(account.getName());
            item.setActinListener(new ActionListener() {
                @Override
                public void onActionFired() {
                    onActivityResult(RESULT_FOR_FROM, RESULT_OK, new Intent().putExtra("ResultValue", entry));
                }
            });
            items.add(item);
        }

        sheet.setActionSheetItems(items);
        sheet.setLogoutButtonEnable(false);
        showActionSheet(sheet);
    }

    /**
     * The sender's service must be known. Codes follow the list mode: for Cc (listMode 2) the
     * global list uses 1200, contacts 2200, cards 3200, and Mss.do trees and Address.do lists
     * 6200. Contacts first fetch the menu over the network, with the code kept in mRequestCode.
     */
    protected void prepareAddressSelectorActionSheet(final int listMode) {
        ServiceItem target = getServiceItem(mTargetProviderNo);
        // The global list and contacts are offered only for Exchange.do and Notes.do senders.
        // Cards are offered when Card.do is active. Address.do entries start UDListActivity; both
        // address trees answer under RESULT_FOR_ADDRESS_LIST_OFFSET plus the list mode times 100.
        boolean enableReadGlobalAddressList =  "Exchange.do".equals(target.getUri())   || "Notes.do".equals(target.getUri());
        boolean enableReadContact = enableReadGlobalAddressList;
        boolean enableReadCard = isServiceActive("Card.do");

        ActionSheetDialog sheet = createActionSheet();

        List<ActionItem> items = new ArrayList<ActionItem>(3);

        List<ServiceItem> slist = getServiceList();

        ActionItem item;
        for (ServiceItem service : slist) {
            if (service.getUri().equals("Mss.do")) {
                item = new ActionItem(getString(StringRes2.MailEdit_AddressListAction));
                final int mssProviderNo = service.getProviderNo();
                item.setActinListener(new ActionListener() {
                    @Override
                    public void onActionFired() {
                        startAddressTree(mssProviderNo, RESULT_FOR_ADDRESS_LIST_OFFSET + listMode * 100);
                    }
                });
                items.add(item);
                continue;
            }

            if (service.getUri().equals("Address.do")){
                final Integer providerNo = service.getProviderNo();
                item = new ActionItem(service.getName());
                final String labelName = service.getName();
                item.setActinListener(new ActionListener() {
                    @Override
                    public void onActionFired() {
                        Intent intent = new Intent(MailEditActivity.this, UDListActivity.class);
                        Integer[] list = new Integer[1];
                        list[0] = providerNo;

                        MailListResponse data = new MailListResponse();
                        data.setLabelName(labelName);

                        intent.putExtra(ParamKey.HEADER_TEXT_KEY, data);
                        intent.putExtra(ParamKey.providerNo, list);
                        intent.putExtra(ParamKey.listmode_key, listMode);
                        startActivityForResult(intent, RESULT_FOR_ADDRESS_LIST_OFFSET + listMode * 100);
                    }
                });
                items.add(item);
            }
        }

        if (enableReadGlobalAddressList ) {
            // 追加、グローバルアドレス
            item = new ActionItem(getString(StringRes2.MailEdit_GlobalAddressAction));
            item.setActinListener(new ActionListener() {
                @Override
                public void onActionFired() {
                    Intent intent = new Intent(MailEditActivity.this, UDSearchActivity.class);
                    intent.putExtra(PROVIDER_NO_KEY, mTargetProviderNo);
                    startActivityForResult(intent, RESULT_FOR_GLOBAL_ADDRESS_OFFSET + listMode * 100);
                }
            });
            items.add(item);
        }

        if (enableReadContact) {
            // 連絡先の追加
            item = new ActionItem(getString(StringRes2.MailEdit_ContactListAction));
            item.setActinListener(new ActionListener() {
                @Override
                public void onActionFired() {
                    mRequestCode = RESULT_FOR_CONTACT_LIST_OFFSET + listMode * 100;
                    startNetAccess(STATUS_GET_CONTACT_MENU,
                            new FolderSearchRequest(getSessionId(), mTargetProviderNo));
                }
            });
            items.add(item);
        }

        if (enableReadCard) {
            // カードリストの読み込み
            item = new ActionItem(getString(StringRes2.MailEdit_CardListAction));
            item.setActinListener(new ActionListener() {
                @Override
                public void onActionFired() {
                    Intent intent = new Intent(MailEditActivity.this, CardMenuListActivity.class);
                    startActivityForResult(intent, RESULT_FOR_CARD_LIST_OFFSET + listMode * 100);
                }
            });
            items.add(item);
        }

        // Without any source the sheet is not shown at all.
        if (items.size() <= 0) {
            return;
        }

        sheet.setActionSheetItems(items);
        sheet.setLogoutButtonEnable(false);
        showActionSheet(sheet);
    }

    protected void prepareAttachSelectorActionSheet() {
        // The camera entry appears only when camera attachment is enabled and the file entry only
        // when local files are enabled; both results come back through onActivityResult.
        ActionSheetDialog sheet = createActionSheet();

        List<ActionItem> items = new ArrayList<ActionItem>(2);

        // カメラから添付
        ActionItem item = new ActionItem(getString(StringRes2.MailEdit_UseCamera));
        item.setActinListener(new ActionListener() {
            @Override
            public void onActionFired() {
                startTakePicture();
            }
        });
        if (mApplication.getAttachFromCamera()) {
            items.add(item);
        }

        // ファイルから添付
        item = new ActionItem(getString(StringRes2.MailEdit_AttachFire));
        item.setActinListener(new ActionListener() {
            @Override
            public void onActionFired() {
                startOpenDocumentActivity();
            }
        });
        if (mApplication.getLocalFileEnable()) {
            items.add(item);
        }

        sheet.setActionSheetItems(items);
        sheet.setLogoutButtonEnable(false);
        showActionSheet(sheet);
    }

    protected boolean enableFromAddressSelection() {
        // The sender can change only with at least two accounts, never for meeting responses or
        // when the launcher fixed it, and not for forwards while the default-provider setting is
        // disabled.
        if (mAccountList.size() < 2) {
            return false;
        }
        if (isMeetingResponseMail()) {
            return false;
        }

        if (!mApplication.getUserSettingConfig().isDefaultMailProviderNoEnable()
                && mSendMode == MODE_FORWARD) {
            return false;
        }

        return !mFixFromAddr;
    }

    protected void startAddressTree(Integer key, int listMode) {
        // Here the only action is a warning when the user interface type is 0.
        if (getSelrerexApplication().getUserInterfaceType() == 0) {
            showAlert(StringRes2.empty, StringRes2.Alert_AddressUISettingWarning);
        }
    }

    protected List<String> getAddrListFromIntent(Intent data, String key){
        // Reads a serializable string list under the key; an absent extra gives null, which the
        // callers skip.
        @SuppressWarnings("unchecked")
        List<String> addrList = (List<String>)data.getSerializableExtra(key);
        return addrList;
    }

    public final void setKeyboardListener(final VisibilityListener listener) {
        // The keyboard counts as visible when the root view is more than 100 px taller than the
        // visible frame: a root of 1920 and a frame of 1100 give 820, so visible. The listener is
        // called only when this state changes.
        final View decorView = ((ViewGroup) this
                .findViewById(android.R.id.content)).getChildAt(0);
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    private boolean isVisible = false;

                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        decorView.getWindowVisibleDisplayFrame(r);
                        int heightDiff = decorView.getRootView().getHeight()
                                - (r.bottom - r.top);
                        boolean visible = heightDiff > 100;

                        if (visible == isVisible) {
                            return;
                        }

                        isVisible = visible;
                        listener.onVisibilityChanged(visible);
                    }
                });
    }

    /**
     * 引用本文を表示行数の上限までに折り返す.
     *
     * @return 折り返し後の文字列
     */
    private String lineRangeForLimit(String str) {
        // Wraps the quote at 34 characters on phones and 59 on tablets and stops after
        // MAIL_BODY_MAX_ROW rows. At 34, an 80-character line gives ceil(80 / 34) = 3 pieces of
        // 34, 34 and 12 characters, each ending in a newline and counting as a row. String.split
        // drops trailing empty lines.
        String type = "\n";
        int digit = 0;
        if (!isTablet()) {
            digit = 34;
        } else {
            digit = 59;
        }

        String[] inputString = str.split(type);
        int count = 0;
        String retString = "";
        for(int i=0; i < inputString.length; i++) {
            if (count == MAIL_BODY_MAX_ROW) {
                return retString;
            }
            String tmp = inputString[i];
            if (tmp.length() > digit) {
                double loop = Math.ceil((double)tmp.length() / digit);
                for(int j=0; j < loop && count != MAIL_BODY_MAX_ROW; j++) {
                    if ((double)j == (loop -1.0) && tmp.length() % digit != 0) {
                        int res = tmp.length() % digit;
                        retString += tmp.substring(j*digit, j*digit+res) + "\n";
                    } else {
                        retString += tmp.substring(j*digit, j*digit+digit) + "\n";
                    }
                    count++;
                }
            } else {
                retString += tmp+"\n";
                count++;
            }
        }
        return retString;
    }

    @Override
    public MailApi getMailService(String uri) {

        // Maps the service URI to the API class passed to getDataAccessInstance, with Svgt.do
        // mapping to MailActionConfig; any other URI returns null.
        Class<?> key = null;

        if (uri.equals("Pop.do")) {
            key =  PopMailActions.class;
        }

        if (uri.equals("Exchange.do")) {
            key =  ExchangeApi.class;
        }

        if (uri.equals("Imap.do")) {
            key =  ImapApi.class;
        }

        if (uri.equals("Notes.do")) {
            key =  NotesApi.class;
        }
        if (uri.equals("Svgt.do")) {
            key =  MailActionConfig.class;
        }

        if (key == null) {
            return null;
        }

        return (MailApi) getDataAccessInstance(key);
    }


}
