/*
 * Shows the mail list and, in the two-pane layout, a detail pane next to it, with both working
 * from the shared "MailList" global object. Selecting an item, or touching the detail pane, is
 * routed by the list's folder type. Local drafts open the edit screen at once, service drafts
 * first fetch the body, and all other mail opens the detail screen. A body fetch runs
 * doGetMailDetail, startNetAccess, doNetAccess and getMail, then postNetAccess and
 * internal_postNetAccess, which opens the editor using the saved list position. The list
 * fragment's UI state is kept in the application's instance store, keyed by this class.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.MotionEvent;

import java.util.List;

import jp.selrerex.android.data.file.InstanceStateMap;
import jp.selrerex.android.data.file.SearchCondition;
import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.fragment.ListFragmentCallback;
import jp.selrerex.android.ui.fragment.MailDetailFragment;
import jp.selrerex.android.ui.fragment.MailFragmentCallback;
import jp.selrerex.android.ui.fragment.MailListWithSearchFragment;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.ViewMode;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.MailScreen;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.announce.AnnounceService;
import jp.selrerex.common.data.mail.ExchangeApi;
import jp.selrerex.common.data.mail.ImapApi;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailPageRequest;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailPageResult;
import jp.selrerex.common.data.mail.NotesApi;
import jp.selrerex.common.data.mail.PopMailActions;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.tasks.TaskSwitchUtil;
import jp.selrerex.common.tasks.ViewState;
import jp.selrerex.common.tasks.ViewStateOwner;
import jp.selrerex.common.util.StringUtils;
import jp.selrerex.common.util.TimeZoneHelper;

/**
 * メール一覧画面<br>
 * 
 */
public class MailListActivity extends TimerBaseActivity implements MailScreen, ViewStateOwner {
    /**
     * Used as the log tag for the single-pane and multi-pane messages written in
     * internal_onCreate.
     */
    protected static final String TAG = "MailListActivity";
    /**
     * Prefix for synthetic message IDs that carry a list index instead of a real ID; index 3
     * becomes "displayedMessageId3", and getIndexIfDummyMessageId turns that back into 3.
     */
    protected static final String DISPLAYED_MESSAGE_ID = "displayedMessageId";
    /** メールデータ取得の通信要求コード */
    public static final int MAIL_GET_MAIL = 10;
    /** 一覧からリスト or ﾀﾞﾌﾞﾙﾍﾟｲﾝで詳細要求に対する応答コード */
    public static final int RESULT_FOR_DETAIL = 10;
    /** 表示対象のメールデータを引き渡す為のキー */
    public static final String SHOW_MAIL_INDEX = "SHOW_MAIL_INDEX";
    /**
     * Index of the item whose body fetch is in progress; doGetMailDetail sets it and
     * internal_postNetAccess copies it into the edit screen's "CurrentIndex" extra, and it stays
     * -1 until the first fetch.
     */
    protected int mCurrentListPos = -1;
    /**
     * Set by the detail pane's touch handler so that repeated touches start only one screen;
     * onActivityResult clears it, and so does a failed MAIL_GET_MAIL fetch in postNetAccess.
     */
    public boolean mIsRunning = false;

    /** 詳細Fragment */
    public MailDetailFragment mDetailFragment = null;
    /** List Fragment */
    public MailListWithSearchFragment mListFragment = null;
    /** HTMLメールインターフェースが利用可能かどうか */
    public boolean htmlMailInterFaceFlag = false;

    /**
     * IntentにCurrentIndex(現在表示中のGlobal領域のメールindex)を仕込む<br>
     * Global領域から取り出す処理は暗黙のルールなので注意<br>
     * <br>
     * 
     * @param intent
     * @param index
     */
    public static void addDummyMessageId(Intent intent, int index) {
        // The synthetic ID and the plain "CurrentIndex" extra carry the same index, so a receiver
        // can read either one.
        intent.putExtra("messageId", DISPLAYED_MESSAGE_ID + index);
        intent.putExtra("CurrentIndex", index);
    }

    /**
     * ダミーデータだったらインデックスを、ダミーじゃなかったらnullを取得<br>
     * <br>
     * 
     * @param messageId
     * @return
     */
    private static Integer getIndexIfDummyMessageId(String messageId) {
        // IDs without the prefix are treated as real message IDs, and the null return tells
        // getMailIndexOnGlobalList to search the list instead; the caller has already rejected a
        // null messageId.
        if (messageId.startsWith(DISPLAYED_MESSAGE_ID) == false) {
            return null;
        } else {
            // Parses the text after the prefix, passing -1 as the fallback value, so
            // "displayedMessageId12" yields 12.
            return StringUtils.toInteger(
                    messageId.substring(DISPLAYED_MESSAGE_ID.length())
                    , -1
            );
        }
    }

    /**
     * メールの本体を取得する<br>
     * ＜主な処理＞<br>
     * この処理では、メール一覧からＰＯＰ・Exchange・Notes・IMAPのアクセスをサービス種別を切り替える<br>
     * <br>
     * 
     * @param request
     * @return
     * @exception HttpException
     * @exception ConnectionException2
     * @exception ServerException
     */
    private MailPageResult getMail(MailPageRequest request)
            throws HttpException, ConnectionException2, ServerException {
        // The PerfTimer start and end calls bracket each method here for timing and do not affect
        // its result.
        long time = PerfTimer.start();

        // サービス種別判定
        MailListResponse mailListResponse_async_result = (MailListResponse) getGlobalObject("MailList");
        MailPageResult result = null;

        // The URL of the cached list response picks the service API, and every branch passes the
        // same request; a URL outside these five cases leaves result null, and that null is
        // returned.
        switch (mailListResponse_async_result.getUrl()) {
            case "Pop.do":
                result = getDataAccessInstance(PopMailActions.class).getMail(request);
                break;
            case "Exchange.do":
                result = getDataAccessInstance(ExchangeApi.class).getMail(request);
                break;
            case "Imap.do":
                result = getDataAccessInstance(ImapApi.class).getMail(request);
                break;
            case "Notes.do":
                result = getDataAccessInstance(NotesApi.class).getMail(request);
                break;
            case "Announce.do":
                result = getDataAccessInstance(AnnounceService.class).getMail(request);
                break;
        }

        PerfTimer.end(time);
        return result;
    }

    @Override
    public boolean canSaveViewState() {
        // saveViewState checks this and returns null when it is false.
        return TaskSwitchUtil.canSaveState(this);
    }

    @Override
    public void close() {

    }

    public void doGetMailDetail(int listPos) {
        long time = PerfTimer.start();
        // MailItemを取得
        MailListResponse mailListResponse_async_result = (MailListResponse) getGlobalObject("MailList");
        // listPos indexes the cached list directly, so it must lie within that list's bounds.
        MailItem mailItem_ = mailListResponse_async_result.getMailItemList().get(listPos);

        int provider_no = mailItem_.getProviderNo();
        String folder_id = mailItem_.getFolderId();
        FolderType menu_id = mailListResponse_async_result.getMenuId();
        MailType mail_type = mailItem_.getMailType();
        String message_id = mailItem_.getMessageId();

        // Provider, folder and message ID come from the selected item, while the menu ID comes
        // from the list as a whole.
        MailPageRequest request = new MailPageRequest(
                getSessionId(),
                provider_no,
                folder_id,
                menu_id,
                mail_type,
                message_id,
                -1
        );

        // The device's default time zone is attached only when checkMailTimeZone allows it;
        // otherwise the request has no time zone set.
        if (checkMailTimeZone()) {
            // TimeZoneを使う場合のみ。
            request.setmTimeZone(TimeZoneHelper.getDefaultTimeZone());
        }

        String dialogMessage;
        // Public folders show the "get item" dialog text, and every other folder shows the "get
        // mail" text.
        if (menu_id == FolderType.PUBLIC) {
            dialogMessage = getResources().getString(StringRes2.NetDialog_GetItem);
        } else {
            dialogMessage = getResources().getString(StringRes2.NetDialog_GetMail);
        }
        // メール本文取得中 ダイアログ表示
        showNetDialog(dialogMessage);
        // Stored before the request starts, because internal_postNetAccess needs this index when
        // the response arrives.
        mCurrentListPos = listPos;
        startNetAccess(MAIL_GET_MAIL, request);
        PerfTimer.end(time);
    }

    @Override
    protected ApiResponse doNetAccess(int code, ApiRequest request) throws NetAccessException {
        long time = PerfTimer.start();
        ApiResponse result = null;
        // Only MAIL_GET_MAIL is handled here, and every other code is passed on to the superclass.
        switch (code) {
            case MAIL_GET_MAIL:
                result = getMail((MailPageRequest) request);
                break;
            default:
                result = super.doNetAccess(code, request);
                break;
        }
        PerfTimer.end(time);
        return result;
    }

    @Override
    public boolean enableOpen() {
        return false;
    }

    /**
     *
     * @param messageId
     * @return 指定されたmessageIdのMailItemが無ければ -1
     */
    @Override
    public int getMailIndexOnGlobalList(String messageId) {
        // A null ID is reported as not found, in the same way as an ID that matches nothing.
        if (messageId == null) {
            return -1;
        }

        // Synthetic IDs return their encoded index without looking at the list, so the result may
        // be -1 or past the end of the list; getMailItemOnGlobalList checks the range.
        Integer dummyIndex = getIndexIfDummyMessageId(messageId);
        if (dummyIndex != null) {
            return dummyIndex;
        }

        MailListResponse mailListResponse = (MailListResponse) getGlobalObject("MailList");
        List<MailItem> mailItemList = mailListResponse.getMailItemList();
        // Linear scan that returns the first matching index, so duplicate IDs resolve to the
        // earliest item; null entries are skipped.
        for (int i = 0; i < mailItemList.size(); i++) {
            MailItem item = mailItemList.get(i);
            if (item != null && item.getMessageId().equals(messageId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public MailItem getMailItemOnGlobalList(String messageId) {
        int index = getMailIndexOnGlobalList(messageId);
        MailListResponse mailListResponse = (MailListResponse) getGlobalObject("MailList");
        List<MailItem> mailItemList = mailListResponse.getMailItemList();
        // This bounds check covers both the -1 result and synthetic indices past the end of the
        // list, and either case returns null.
        if (index >= 0 && mailItemList.size() > index) {
            return mailItemList.get(index);
        }
        return null;
    }

    @Override
    public int getToolbarDefaultSize() {
        return 6;
    }

    /**
     * 画面初期処理<br>
     * 
     */
    @Override
    protected void internal_onCreate() {
        long time = PerfTimer.start();
        // The layout has to be set before findFragmentById, because both fragments come from this
        // layout.
        setContentView(LayoutIds.maillist);

        // Reads the cached list's provider and publishes the HTML-mail flag globally, before the
        // fragments are set up.
        setSupportHtmlMailFlag();

        FragmentManager fm = getSupportFragmentManager();

        // The list fragment is expected in every layout variant and is used without a null check
        // here and in the later lifecycle methods.
        mListFragment = (MailListWithSearchFragment) fm.findFragmentById(IdRes.MailListWithSearchFragment);
        mListFragment.setEnableToolbaControl(true);
        // The list fragment receives the launching intent so it can load its data before the
        // callbacks below are attached.
        mListFragment.onDataRequest(getIntent());
        mListFragment.setMailListInterface(
                new ListFragmentCallback() {

                    @Override
                    public void finishFragment() {
                        finish();
                    }


                    @Override
                    public void onSelectItem(@IntRange(from = 0) int position
                            , @NonNull SearchCondition searchCondition
                            , @NonNull MailItem mailItem
                    ) {
                        long time = PerfTimer.start();

                        Class<?> next = null;

                        // Branches on the folder type of the cached list; when the list is null,
                        // the code takes the detail-screen branch.
                        MailListResponse mailListResponse_async_result = (MailListResponse) getGlobalObject("MailList");

                        // 下書きの時は 編集画面
                        if (mailListResponse_async_result != null &&
                                mailListResponse_async_result.getMenuId() == FolderType.DRAFT) {

                            // A local draft opens the edit screen with request code 100, and
                            // onActivityResult forwards that code unchanged to the list fragment.
                            next = mApplication.dispatchActivity(ActivityScreen.MAIL_EDIT_ACTIVITY);
                            Intent intent = new Intent(MailListActivity.this, next);

                            intent.putExtra("TargetAccountProviderNo",
                                    mailItem.getProviderNo());
                            intent.putExtra("ReplyFwdMode",
                                    1000);
                            intent.putExtra("CurrentIndex", position);
                            intent.putExtra("ServiceDraft", false);
                            intent.putExtra("FromDraftMailList", true);
                            startActivityForResult(intent, 100);

                            // サービスの下書きの時は、本文を取得してから編集画面へ
                        } else if (mailListResponse_async_result != null
                                && mailListResponse_async_result.getMenuId() == FolderType.SERVICEDRAFT) {
                            // A service draft needs its body from the server first, so this only
                            // starts the fetch, and internal_postNetAccess opens the editor once
                            // the response arrives.
                            doGetMailDetail(position);
                        } else {
                            // Other folders open the detail screen with the index and search
                            // condition; its result is forwarded to the list fragment under code
                            // 30.
                            next = ((SelrerexApplication) getApplication())
                                    .dispatchActivity(ActivityScreen.MAIL_DETAIL_ACTIVITY);

                            Intent intent = new Intent();
                            intent.putExtra("CurrentIndex", position);
                            intent.putExtra("SearchCondition", searchCondition);
                            intent.setClass(MailListActivity.this, next);

                            startActivityForResult(intent, RESULT_FOR_DETAIL);
                        }
                        PerfTimer.end(time);
                    }

                    @Override
                    public void updateListPos(int position) {
                        long time = PerfTimer.start();

                        // Acts only in the two-pane layout, where the detail pane is told the new
                        // position through a synthetic ID that resolves back to the same index.
                        if (mDetailFragment != null) {
                            SearchCondition searchCondition = mListFragment.getSearchCondition();
                            Intent intent = new Intent();
                            addDummyMessageId(intent, position);
                            intent.putExtra("SearchCondition", searchCondition);
                            mDetailFragment.onDataRequest_ForXlarge(intent);
                        }
                        PerfTimer.end(time);
                    }


                    @Override
                    public void updateReadState(MailItem mailItem) {
                    }
                }
        );

        // This fragment exists only in the multi-pane layout, so null here means single-pane mode
        // and no detail callbacks are installed.
        mDetailFragment
                = (MailDetailFragment) fm.findFragmentById(IdRes.MailDetail_Fragment);
        if (mDetailFragment != null) {
            Log.v(TAG, "Multi Pane mode");

            // Androidタブレットは表示専用で初期化する
            mDetailFragment.setViewMode(ViewMode.RESTRICT_VIEW);
            // The detail pane is view-only, so a touch on it opens the full screen that matches
            // the folder type, using the same rules as onSelectItem.
            mDetailFragment.setMailDetailInterface(new MailFragmentCallback() {
                @Override
                public void finishFragment() {
                    long time = PerfTimer.start();

                    PerfTimer.end(time);
                }


                @Override
                public void updateReadState(MailItem item) {
                }

                /**
                 * タッチイベントを受け取り、そのメールが下書きなら編集する、そうでないなら詳細画面に戻る。
                 */
                @Override
                public void onTouchEvent(MotionEvent event) {

                    long time = PerfTimer.start();

                    // A touch that arrives while the flag is set is ignored, so only one screen is
                    // launched until onActivityResult clears the flag.
                    if (mIsRunning == false) {
                        mIsRunning = true;
                        if (isDebugMode()) {
                            Log.v(TAG, "Detail Touch Listener running");
                        }
                        // ここでインテントを作成し下書き、サービス下書きの時はそれぞれの分岐、それ以外は詳細画面へ遷移
                        int CurrentListPos = mDetailFragment.getCurrentIndexForListActivity();
                        // When the detail fragment reports no position (-1), the first item is
                        // used: -1 becomes 0, while 5 stays 5.
                        CurrentListPos = (CurrentListPos == -1) ? 0 : CurrentListPos;
                        MailListResponse mailListResponse_async_result
                                = (MailListResponse) getGlobalObject("MailList");

                        // 下書きを開いたとき編集画面へ（リスト画面と処理を合わせる）
                        if (mailListResponse_async_result != null
                                && mailListResponse_async_result.getMenuId() == FolderType.DRAFT) {

                            // Same extras as the list's draft branch, but the provider is read
                            // from the cached list at the pane's position instead of from a passed
                            // item.
                            Intent intent_rh = new Intent(MailListActivity.this, mApplication.dispatchActivity(ActivityScreen.MAIL_EDIT_ACTIVITY));
                            intent_rh.putExtra("TargetAccountProviderNo",
                                    mailListResponse_async_result.getMailItemList().get(CurrentListPos).getProviderNo());
                            intent_rh.putExtra("ReplyFwdMode",
                                    1000);
                            intent_rh.putExtra("CurrentIndex", CurrentListPos);
                            intent_rh.putExtra("ServiceDraft", false);
                            intent_rh.putExtra("FromDraftMailList", true);
                            startActivityForResult(intent_rh, 100);

                            return;

                            // サービスの下書きのとき
                        } else if (mailListResponse_async_result != null
                                && mailListResponse_async_result.getMenuId() == FolderType.SERVICEDRAFT) {

                            // 本文を取得してから編集画面へ
                            doGetMailDetail(CurrentListPos);
                            // The flag stays set after this return; it is cleared when the editor
                            // returns or when the fetch fails.
                            return;
                        }


                        // Other folders reach this point and open the detail screen with the list
                        // fragment's current search condition.
                        SearchCondition searchCondition = mListFragment.getSearchCondition();

                        Intent intent = ((SelrerexApplication) getApplication()).createIntent(
                                MailListActivity.this, ActivityScreen.MAIL_DETAIL_ACTIVITY
                        );
                        intent.putExtra("CurrentIndex", CurrentListPos);
                        intent.putExtra("SearchCondition", searchCondition);
                        startActivityForResult(intent, RESULT_FOR_DETAIL);
                    }

                    PerfTimer.end(time);
                }

                /**
                 * 遷移先からのデータ受け取り
                 * @param resultCode
                 * @param data
                 */
                @Override
                public void setActivityResult(int resultCode, Intent data) {
                }
            });
        } else {
            Log.v(TAG, "Singple Pane mode");
        }

        PerfTimer.end(time);
    }

    /**
     * 画面 復元要求時処理<br>
     * 
     */
    protected void internal_onResume() {
        long time = PerfTimer.start();
        // Resume時はとくべつな処理は不要
        PerfTimer.end(time);
    }

    /**
     * 通信後共通処理<br>
     * 
     */
    protected boolean internal_postNetAccess(int code, ApiResponse response) {
        long time = PerfTimer.start();
        // The progress dialog is dismissed before the switch, so it closes for every response
        // code.
        dismissNetDialog();

        switch (code) {
            case MAIL_GET_MAIL: {
                MailListResponse globalMailList
                        = (MailListResponse) getGlobalObject("MailList");
                // The editor is given the page after the list's previous page, so prev 2 gives
                // page 3, but an active search condition resets it to page 1.
                int mailPageNo = globalMailList.getPrev() + 1;
                if (null != mListFragment && mListFragment.existSearchCondition()) {
                    mailPageNo = 1;
                }

                MailPageResult res = (MailPageResult) response;
                MailItem recvMailItem = res.getMailItem();

                Class<?> next = mApplication
                        .dispatchActivity(ActivityScreen.MAIL_EDIT_ACTIVITY);

                Intent intent = new Intent(this, next);

                intent.putExtra("TargetAccountProviderNo",
                        recvMailItem.getProviderNo());
                intent.putExtra("ReplyFwdMode",
                        1000);
                intent.putExtra("CurrentIndex", mCurrentListPos);
                // Unlike the local-draft launches, this marks the draft as a service draft and
                // passes the page, menu and folder the server returned.
                intent.putExtra("ServiceDraft", true);
                intent.putExtra("FromDraftMailList", true);
                intent.putExtra("FixFromAddr", true);
                intent.putExtra("MailPageNo", mailPageNo);
                intent.putExtra("MenuId", res.getMenuId());
                intent.putExtra("FolderId", res.getFolderId());

                startActivityForResult(intent, 100);
            }
            break;
        }
        PerfTimer.end(time);
        // Always returns true, whichever code was handled.
        return true;
    }

    @Override
    public boolean loadViewState(ViewState vs) {
        // Reports success without reading vs, so no view state is applied.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        long time = PerfTimer.start();
        // 実行中フラグのクリアを行う
        mIsRunning = false;

        // Request codes are translated before reaching the list fragment: RESULT_FOR_DETAIL
        // becomes 30, 100 stays 100, and 1333 becomes 120; any other code goes only to the
        // superclass.
        if (requestCode == RESULT_FOR_DETAIL) {
            mListFragment.onActivityResult(30, resultCode, data);

        } else if (requestCode == 100) {
            mListFragment.onActivityResult(requestCode, resultCode, data);

        } else if (requestCode == 1333) {
            // For request 1333, a RESULT_OK also reloads the mail body in the detail pane, when
            // that pane exists.
            if (resultCode == RESULT_OK) {
                if (mDetailFragment != null) {
                    mDetailFragment.getMailBody();
                }
            }
            mListFragment.onActivityResult(120, resultCode, data);
        }


        // The superclass sees every result after the fragments have been updated.
        super.onActivityResult(requestCode, resultCode, data);
        PerfTimer.end(time);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        long time = PerfTimer.start();
        super.onCreate(savedInstanceState);
        // Screen setup runs only after super.onCreate has finished.
        internal_onCreate();
        PerfTimer.end(time);
    }


    @Override
    public void onCreateFragment(MailItem item) {
    }


    /**
     * インスタンス復帰処理<br>
     * 別画面からの戻り時や、画面回転時にインスタンス復帰が呼ばれる<br>
     * <br>
     * 
     * @param savedInstanceState
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        long time = PerfTimer.start();
        super.onRestoreInstanceState(savedInstanceState);
        // The saved state comes from the application's store, keyed by this class, and not from
        // the Bundle; onSaveInstanceState writes it.
        InstanceStateMap stateMap = (InstanceStateMap) mApplication.restoreInstance(getClass());

        // A null map means nothing was saved for this class, so the list keeps the state it built
        // in internal_onCreate.
        if (null != stateMap) {
            // Listのインスタンスが保存されていれば、
            // 過去状態の ListのUIを復帰する
            mListFragment
                    .onRestoreInstance(stateMap.get(mListFragment.getFragmentId()));
        }
        PerfTimer.end(time);
    }

    @Override
    public void onResume() {
        long time = PerfTimer.start();

        super.onResume();
        internal_onResume();

        PerfTimer.end(time);
    }

    /**
     * インスタンス保持処理<br>
     * 
     * 現在のListのUI状態を保持して 過去状態を復帰出来るようにします。<br>
     * <br>
     * 
     * @param outState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        long time = PerfTimer.start();
        // The list fragment's UI state is saved under its fragment ID before the superclass saves
        // the Bundle.
        InstanceStateMap stateMap = new InstanceStateMap();
        stateMap.put(mListFragment.getFragmentId(), mListFragment.onSaveInstance());
        mApplication.saveInstance(getClass(), stateMap);

        super.onSaveInstanceState(outState);
        PerfTimer.end(time);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The list fragment gets the first chance to consume the touch, and the activity's own
        // handling runs only when the fragment declines it.
        if (mListFragment.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void open() {

    }

    @Override
    protected boolean postNetAccess(int code, ApiResponse result) {
        // The screen-specific handling runs only when the superclass handling returns true.
        // A failed body fetch starts no screen, so the detail pane's touch flag is cleared here.
        if (!super.postNetAccess(code, result)) {
            if (code == MAIL_GET_MAIL) {
                mIsRunning = false;
            }
            return false;
        }
        return internal_postNetAccess(code, result);
    }

    @Override
    public void prepareMenuActionSheet() {
    }

    @Override
    public ViewState saveViewState() {
        // Returns null when the task switch does not allow saving; otherwise the result records
        // this class and the request code from the launching intent.
        if (!canSaveViewState()) {
            return null;
        }
        Integer requestCode = TaskSwitchUtil.requestCode(getIntent());
        return new ViewState(vcType(), requestCode);
    }

    protected void setSupportHtmlMailFlag() {
        MailListResponse mailListResponse_async_result = (MailListResponse) getGlobalObject("MailList");
        // When there is no cached list, the flag keeps its current value and no global entry is
        // written.
        if (mailListResponse_async_result != null) {
            htmlMailInterFaceFlag = ServiceItemUtil.isAvailableFunction(
                    getServiceItem(mailListResponse_async_result.getProviderNo()),
                    "HtmlMailInterface"
            );
            setGlobalObject("html_mail_send", htmlMailInterFaceFlag);
        }
    }

    @Override
    public void updateMailItem(MailItem item) {
        MailListResponse globalMailList
                = (MailListResponse) getGlobalObject("MailList");
        // The item is written back at the position that its message ID resolves to in the cached
        // list.
        globalMailList.setMailItem(getMailIndexOnGlobalList(item.getMessageId()), item);

    }

    @Override
    public Class<?> vcType() {
        // Returns the runtime class, and saveViewState records that class as the screen type.
        return getClass();
    }

}
