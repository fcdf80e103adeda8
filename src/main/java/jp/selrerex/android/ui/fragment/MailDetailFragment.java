/*
 * Shows one mail in a WebView below a collapsible header and fetches its body from the mail server
 * when needed. The list response stored globally under "MailList" supplies the service URL,
 * session and provider. A host activity that is a MailScreen supplies the mail item by message ID
 * and receives updates. Body requests go either through a MailBodyTaskQueue (request kinds 6 and
 * 15, answered in the queue listener) or through the base class network path (kind 6, answered by
 * doNetAccess and postNetAccess); both end in recivedMail or recivedMailBody, which replace
 * mTargetItem and redraw header and body. Reply, reply-all, forward and meeting responses may
 * first fetch the whole mail and then start the edit screen with request code 10, and scrolling to
 * the bottom loads the rest of a partial body or the next page.
 */
package jp.selrerex.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.selrerex.android.data.file.FragmentState;
import jp.selrerex.android.data.file.MeetingResponseData;
import jp.selrerex.android.data.file.SearchCondition;
import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.data.mail.MailReadFlagUpdater;
import jp.selrerex.android.params.AppConstants;
import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.ActivityScreen;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.LinkifyTextViewActivity;
import jp.selrerex.android.ui.MailDetailActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.YesNoListener;
import jp.selrerex.android.ui.async.DummyMailItem;
import jp.selrerex.android.ui.task.HtmlLinkifyTask;
import jp.selrerex.android.ui.task.MailBodyListener;
import jp.selrerex.android.ui.task.MailBodyTaskQueue;
import jp.selrerex.android.ui.util.ActionCode;
import jp.selrerex.android.ui.util.MailAction;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.VersionUtil;
import jp.selrerex.android.ui.util.ViewMode;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.mail.MailHeaderContainer;
import jp.selrerex.android.ui.view.mail.MailStatusView;
import jp.selrerex.android.ui.view.mail.ObservableWebView;
import jp.selrerex.android.ui.view.mail.Openable;
import jp.selrerex.android.ui.view.mail.ScrollEventListener;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailScreen;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.mail.ExchangeApi;
import jp.selrerex.common.data.mail.ImapApi;
import jp.selrerex.common.data.mail.MailActionConfig;
import jp.selrerex.common.data.mail.MailAddress;
import jp.selrerex.common.data.mail.MailApi;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailPageRequest;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailMultiRequest;
import jp.selrerex.common.data.mail.MailPageResult;
import jp.selrerex.common.data.mail.MeetingRequest;
import jp.selrerex.common.data.mail.NotesApi;
import jp.selrerex.common.data.mail.PopMailActions;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;
import jp.selrerex.common.util.TimeZoneHelper;

/**
 * Acts as its own NetAccessCallback: the base class performs requests of the kinds registered in
 * internal_onCreateView through doNetAccess and reports back through postNetAccess,
 * postNetAccessError or postNetCanceled.
 */
public class MailDetailFragment extends BaseFragment implements NetAccessCallback {

    /**
     * Used by matchBody with matches(), so it must cover the whole string: any leading text, an
     * opening body tag with any attributes, the content, a closing body tag, then any trailing
     * text. DOTALL lets the content span line breaks, and CASE_INSENSITIVE also accepts <BODY>.
     */
    private static final Pattern BODY_PATTERN = Pattern.compile(".*?<body.*?>(.*?)</body>.*?",
            Pattern.DOTALL | Pattern.CASE_INSENSITIVE);

    /**
     * Finds an img tag whose attributes contain an inline data:image base64 URI; the lazy
     * quantifiers end the match at the first '>' after the base64 marker. convBody applies it only
     * on platforms older than Honeycomb.
     */
    private static final Pattern IMG_PATTERN = Pattern.compile("(<img.*?data:image/.*?;base64,.*?>)",
            Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
    /**
     * Captures the double-quoted alt text inside one matched img tag, which convBody shows in
     * brackets in place of the image.
     */
    private static final Pattern ALT_PATTERN = Pattern.compile("alt=\"(.*?)\"",
            Pattern.DOTALL | Pattern.CASE_INSENSITIVE);

    /** フラグメントID */
    public static final String FRAGMENT_ID = "fragmentId";

    /** メールのメッセージID */
    public static final String MESSAGE_ID = "messageId";

    /** メールリスト内での現在位置 */
    @Deprecated
    public static final String CURRENT_INDEX_KEY = "CurrentIndex";

    /** 検索条件 */
    public static final String SEARCH_CONDITION_KEY = "SearchCondition";

    /** HTMLメールの表示処理方法 */
    public static final String HTML_MAIL_INTERFACE_KEY = "HtmlMailInterface";

    /** 次へ */
    public static final int SHOW_NEXT = 10;

    /** 前へ */
    public static final int SHOW_PREVIOUS = 20;

    /** 削除 */
    public static final int SHOW_DELETE = 30;

    /** 前へ移動 */
    public static final int MODE_PREV = 10;

    /** 次へ移動 */
    public static final int MODE_NEXT = 20;

    /** メール本体取得モード(全文取得) */
    protected static final int GET_MAIL_MORE = 1;

    /** メール本体取得モード(次ページ取得) */
    protected static final int GET_MAIL_NEXT = 2;

    /** メール本体取得モード(前ページ取得) */
    protected static final int GET_MAIL_PREV = 4;

    /** 本文・画面領域 */
    public ObservableWebView mBodyView;

    /** ヘッダー情報 */
    protected ScrollView mHeaderView;

    /* フッター情報 */
    protected View mFooterView;

    /** 縦スクロールバー */
    protected View mVerticalScrollBarView;

    /** 横スクロールバー */
    protected View mHorizentalScrollBarView;

    /* 進捗表示バー */
    protected ProgressBar mProgressBar;

    /** メールアイテム */
    public MailItem mTargetItem = null;

    /** メール本体取得要否 */
    public boolean mNeedGetMail = true;

    /** 既読フラグ更新要否判定 */
    public boolean mReadFlg = false;

    /** リンク解析画面起動状態 */
    private boolean mShowLinkedView = false;

    /** 引用有無 */
    boolean mNeedQuote = false;

    /** メール操作モード */
    protected MailAction mMailMode = MailAction.GET_MAIL;

    /** 会議応答データ */
    MeetingResponseData mMeetingResponseData = null;

    /** 表示モード */
    protected ViewMode mViewMode;

    /** 親画面インターフェース */
    protected MailFragmentCallback mInterface = null;

    /** HTMLメール表示処理方法判別 */
    protected boolean htmlMailInterFaceFlag = false;

    /** タブレットフラグ */
    protected boolean xlargeFlag = false;

    protected HtmlLinkifyTask task = null;

    /**
     * Kept from onCreateView; initilizeLayout and addAddrView inflate with it, so it must be set
     * before either of them runs.
     */
    protected LayoutInflater mInflater;

    /** レイアウトオブジェクト 開くアイコン*/
    private ImageButton headerIcon;

    /** レイアウトオブジェクト 差出人アイコン*/
    protected ImageView mFromImage;

    /** レイアウトオブジェクト 差出人アドレス*/
    protected Button mFromView;

    /** レイアウトオブジェクト 件名*/
    protected TextView mSubjectView;

    /** レイアウトオブジェクト 送信日時*/
    protected TextView mSentDateView;

    /** レイアウトオブジェクト 宛先コンテナ*/
    protected ViewGroup mAddrContainer;

    /** レイアウトオブジェクト 前へボタン*/
    protected Button mPrevBtn;

    /** レイアウトオブジェクト 展開ボタン*/
    protected ImageButton mAddrExpandBtn;

    /** レイアウトオブジェクト 開封マーク*/
    protected MailStatusView mMailStatusView;

    /** レイアウトオブジェクト 日付コンテナ*/
    protected ViewGroup mSentDateContainer;

    /** レイアウトオブジェクト 添付ファイルコンテナ*/
    protected ViewGroup mAttachContainer;

    /** レイアウトオブジェクト 添付ファイルボタン*/
    protected ImageButton mAttachBtn;

    /** レイアウトオブジェクト ヘッダコンテナ*/
    protected MailHeaderContainer mMailHeaderContainer;

    /** レイアウトオブジェクト エラーコンテナ*/
    protected ViewGroup mErrorContainer;

    /** レイアウトオブジェクト キャンセルコンテナ*/
    protected ViewGroup mCancelContainer;
    /** レイアウトオブジェクト 会議応答コンテナ */
    protected ViewGroup mMeetingresponseContainer;
    /** レイアウトオブジェクト 会議応答ボタン */
    protected ImageButton mMeetingResponseBtn;

    /** 検索条件 */
    protected SearchCondition mSearchCondition;

    /** 一覧内での現在位置 */
    private int currentIndexForListActivity = -1;

    /** タッチイベントの検出オブジェクト  */
    protected GestureDetector mFlickDetector;

    /** 既読状態の更新ツール */
    protected MailReadFlagUpdater mMailReadUpdater;

    /**
     * Read from the global "MailList" in internal_onCreateView and again in
     * onDataRequest_ForXlarge; its URL, session, provider, folder and menu feed every request
     * built here, so most request paths assume it is set.
     */
    protected MailListResponse mData;

    /** メールオブジェクト表示対象メールID*/
    protected String messageId = null;

    /**
     * Created once per fragment instance in internal_onCreateView and kept when the view is
     * re-created. doGetMail and doGetMailBody both send through it, and cancel() cancels all of
     * its tasks.
     */
    private MailBodyTaskQueue queue = null;

    /**
     * コンストラクタ
     */
    public MailDetailFragment() {
        super();
    }

    /**
     * 本文の続き、または次ページを取得する。
     */
    final void getNextMail() {
        // Runs on the UI thread when the body is scrolled to the bottom. It does nothing while the
        // activity has a request in flight or the error panel is showing, so repeated bottom
        // scrolls do not stack requests. isMore is checked first, so a partly received body is
        // completed with move -1 before any next page is asked for at the item's next position.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity.getOnNetAccess()) {
            return;
        }
        if (mErrorContainer.getVisibility() == View.VISIBLE) {
            return;
        }

        if (isMore(mTargetItem)) {
            // 本文の途中経過あり
            doGetMail(false, GET_MAIL_MORE);
        } else if (isNext(mTargetItem)) {
            // 次ページあり
            doGetMail(true, GET_MAIL_NEXT);
        }
    }

    /**
     * プロバイダ毎のActionClassのクラスオブジェクトを生成する。
     *
     * @param url 対象サービスURL
     * @return Class<?> プロバイダのActionClass
     */
    private Class<?> getcls(String url) {
        // Maps the list's service URL to the API class handed to getDataAccessInstance; any URL
        // other than the five listed leaves the result null.
        Class<?> cls = null;

        if (url.equals("Pop.do")) {
            cls = PopMailActions.class;
        }
        if (url.equals("Exchange.do")) {
            cls = ExchangeApi.class;
        }
        if (url.equals("Imap.do")) {
            cls = ImapApi.class;
        }
        if (url.equals("Notes.do")) {
            cls = NotesApi.class;
        }

        if (url.equals("Svgt.do")) {
            cls = MailActionConfig.class;
        }
        return cls;
    }

    /**
     * エラーが発生した場合の処理を実施する。
     *
     * @param isCanceled キャンセル指示有無
     */
    private void handlingError(boolean isCanceled) {
        // During reply, reply-all or forward the fetch only feeds the edit screen, so a failure
        // leaves the body view as it is; in every other mode the error or cancel panel is shown.
        switch (mMailMode) {
        case REPLY:
        case REPLY_ALL:
        case FORWARD:
            // 返信/転送時は何もしない
            break;
        default:
            if (isCanceled) {
                // キャンセル時
                setCancelState();
            } else {
                setErrorState();
            }
            break;
        }
    }

    /**
     * データリクエスト前の状態変更
     */
    private void prepareGetMail() {
        // エラー/キャンセル表示を隠す
        mErrorContainer.setVisibility(View.GONE);
        mCancelContainer.setVisibility(View.GONE);

        // 読み込みフラグセット
        if (!mTargetItem.isRead()) {
            // mReadFlg is raised here only for an item not yet marked read; it is never cleared in
            // this method.
            mReadFlg = true;
        }
        // Resetting the mode to GET_MAIL keeps postNetAccess from treating the following response
        // as part of a reply or forward.
        mMailMode = MailAction.GET_MAIL;
    }

    /**
     * mailを受信する
     *
     * @param body response
     */
    final void recivedMail(ApiResponse body) {
        // Runs for kind 6 on both request paths. The gotMailBody hook fires first, before the null
        // and ID checks, so it fires even for a response that is then dropped. A response whose
        // message ID differs from mTargetItem is ignored, which keeps a late answer from
        // overwriting a mail the user has since moved to.
        gotMailBody();
        MailPageResult res = (MailPageResult) body;
        MailItem item = res.getMailItem();
        if (mTargetItem == null) {
            return;
        }
        if (item.getMessageId().equals(mTargetItem.getMessageId())) {
            // mNeedGetMail records whether the displayed item held no text body before this
            // response is applied.
            if (mTargetItem.getTextBody() == null) {
                mNeedGetMail = true;
            } else {
                mNeedGetMail = false;
            }

            // 同一のメールIDのデータであれば、データを再設定する。
            if (item.getPrev() > 0) {
                // 本文の途中経過有の場合は、送信された情報を結合する。
                String mergeBody = "" + mTargetItem.getTextBody() + item.getTextBody();
                // A response that starts past position zero carries only the rest of the text, so
                // it is appended to what is held: a held "abc" plus a received "def" becomes
                // "abcdef". In every case the item is then marked as complete.
                item.setTextBody(mergeBody);
            }
            item.setGotAll(true);
            item.setSelected(mTargetItem.isSelected());

            // Selection and read state are taken from the displayed item, not the server copy; the
            // server's read flag is captured first, so a response that reports the mail unread
            // still leads to setReadStatus below.
            boolean isRead = item.isRead();
            item.setRead(mTargetItem.isRead());

            String stringhtml = item.getHTMLBody();
            // Inline base64 images in the HTML body are rewritten by convBody before display.
            if (stringhtml != null) {
                item.setHTMLBody(convBody(stringhtml));
            }

            if (!isRead) {
                setReadStatus(item);
            }

            // The parent list gets the new item first, then it becomes mTargetItem and the header
            // and body are redrawn from it; the menu action sheet is rebuilt last so it reflects
            // the complete mail.
            updateParentMailItem(item);
            mTargetItem = item;
            setContents(item);
            setBody(item);

            if (canCallInterface()) {
                getInterface().prepareMenuActionSheet();
            }
        }
    }

    /**
     * mailBodyを受信する
     *
     * @param body response
     */
    final void recivedMailBody(ApiResponse body) {
        // Handles kind 15 from doGetMailBody. Only the first entry of the returned list is used,
        // because the request carried a single message ID, so the list is expected to hold at
        // least one item. The item replaces mTargetItem only when its ID matches, and it keeps the
        // selected flag.
        MailListResponse res = (MailListResponse) body;
        MailItem item = res.getMailItemList().get(0);
        if (mTargetItem == null) {
            return;
        }
        if (item.getMessageId().equals(mTargetItem.getMessageId())) {
            item.setSelected(mTargetItem.isSelected());
            updateParentMailItem(item);
            mTargetItem = item;
            setContents(item);
            setBody(item);
        }
    }

    /**
     * Shows exactly one of the error and cancel panels, the error panel when isError is true. It
     * returns early while either panel is still null, as both are before initilizeLayout has run.
     */
    private void setErrorCancelState(boolean isError) {
        if (this.mErrorContainer == null) {
            return;
        }
        if (mCancelContainer == null) {
            return;
        }
        ViewGroup errorContainer;
        if (isError) {
            this.mErrorContainer.setVisibility(View.VISIBLE);
            mCancelContainer.setVisibility(View.GONE);
            errorContainer = this.mErrorContainer;
        } else {
            this.mErrorContainer.setVisibility(View.GONE);
            mCancelContainer.setVisibility(View.VISIBLE);
            errorContainer = mCancelContainer;
        }
        mMailHeaderContainer.resize();

        // 再試行ボタン設定
        ImageButton retry = (ImageButton) errorContainer.getChildAt(1);
        // The retry button is the second child of whichever panel is shown, so both layouts must
        // keep it at index 1. A retry shows the progress bar, switches to FULL_VIEW and
        // re-requests the whole body with move -1.
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTargetItem == null) {
                    return;
                }
                showProgressBar(true);
                mMailHeaderContainer.resize();
                setViewMode(ViewMode.FULL_VIEW);
                doGetMail(false, GET_MAIL_MORE);
            }

        });

        // 受信済みのデータがある場合、再設定する。
        showProgressBar(false);
        // Whatever part of the body was already received is redrawn beneath the panel: the HTML
        // body unless the folder is a draft, else the text through load. With no text at all,
        // mNeedGetMail is set so the body still counts as missing.
        String originalText = getTextBody(mTargetItem);
        if ((mTargetItem.getHTMLBody() != null) && !isDraft()) {
            mBodyView.setZoomControll(true);
            // HTML本文
            mBodyView.loadDataWithBaseURL(null, originalText, "text/html", "UTF-8", null);
        } else if (mTargetItem.getTextBody() != null) {
            // テキスト本文
            mBodyView.setZoomControll(false);
            load(originalText);
        } else if (mTargetItem.getTextBody() == null) {
            mNeedGetMail = true;
        }
    }

    /**
     * 本文取得を行う。
     *
     * @param methodNo メソッドNo.
     * @param req リクエスト
     */
    private void startNetAccessForMailBody(final int methodNo, MailPageRequest req) {
        // initilizeCreateTasks reports how many tasks it built; with zero, nothing is executed and
        // no listener is installed, so the call has no visible effect.
        int taskNum = queue.initilizeCreateTasks(req, null);
        if (taskNum > 0) {
            queue.executeTask(AppConstants.AsyncTaskExecuteMode());
            // On success methodNo selects the handler: 6 goes to recivedMail and 15 to
            // recivedMailBody, and any other value only refocuses and passes the response to
            // existPollingResponse. Errors go through postNetAccessError like base class errors,
            // and cancellations are ignored here.
            queue.setMailBodyListner(new MailBodyListener(queue) {

                @Override
                public void onCancel(ApiRequest queryItem) {
                }

                @Override
                public void onError(ApiRequest queryItem, NetAccessException err) {
                    postNetAccessError(methodNo);
                }

                @Override
                public void onSucessfull(ApiRequest queryItem, ApiResponse data) {
                    switch (methodNo) {
                    case 6:
                        recivedMail(data);
                        break;

                    case 15:
                        recivedMailBody(data);
                        break;

                    default:
                        break;
                    }
                    mAddrExpandBtn.requestFocus();
                    existPollingResponse(data);
                }

            });
        }
    }

    /**
     * <p>
     * メールの取得を行う。
     * </p>
     *
     * @param req リクエスト
     * @return レスポンス
     * @throws HttpException Http例外
     * @throws ConnectionException2 コネクション例外
     * @throws ServerException サーバ例外
     */
    private MailPageResult getMail(MailPageRequest req) throws HttpException, ConnectionException2, ServerException {
        // Resolves the API from the list's URL on every call; when getMailService yields null the
        // result is null rather than an exception.
        MailApi service = getMailService(mData.getUrl());
        return (service != null) ? service.getMail(req) : null;
    }

    /**
     * 親画面のリストアイテムを更新する。
     *
     * @param item 更新メールアイテム
     */
    private void updateParentMailItem(MailItem item) {
        // Skipped when the host is not a MailScreen, which includes the time after the fragment is
        // detached.
        if (canCallInterface()) {
            getInterface().updateMailItem(item);
        }
    }

    /**
     * アドレスを表示する。
     *
     * @param lst アドレス
     * @param iconId アイコンID
     */
    protected void addAddrView(List<MailAddress> lst, int iconId) {
        // Adds one row per address to mAddrContainer, labelled by display name when there is one
        // and by the raw address otherwise. A null list adds nothing; callers clear the container
        // first, as setContents does.
        if (lst == null) {
            return;
        }
        for (final MailAddress address : lst) {
            String addr = (!StringUtils.isEmpty(address.getName())) ? address.getName() : address.getAddress();
            ViewGroup view = (ViewGroup) mInflater.inflate(LayoutIds.maildetail_addr,
                    this.mAddrContainer, false);

            ImageView image = (ImageView) view.findViewById(IdRes.MailDetailAddr_Image);
            Button addrView = (Button) view.findViewById(IdRes.MailDetailAddr_Address);
            addrView.setText(addr);
            image.setImageResource(iconId);
            // A row whose label trims to "..." gets no click handler. Any other row, its icon and
            // its label all open the edit screen addressed to that one address under the current
            // item's provider.
            if (!"...".equals(addr.trim())) {
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 編集画面起動
                        final Intent it = new Intent(getActivity(),
                                getSelrerexApplication().dispatchActivity(ActivityScreen.MAIL_EDIT_ACTIVITY));
                        it.putExtra("TargetAccountProviderNo", mTargetItem.getProviderNo());
                        it.putExtra("ToAddrSingle", address.getAddress());
                        startActivity(it);
                    }
                };
                view.setOnClickListener(listener);
                image.setOnClickListener(listener);
                addrView.setOnClickListener(listener);
            }
            mAddrContainer.addView(view);
        }
    }

    /**
     * インターフェースオブジェクトを呼び出し可能状態化判別
     *
     * @return 呼び出し可能かの判定結果 (true:可能 / false:不可能)
     */
    protected boolean canCallInterface() {
        // getActivity() returns null once the fragment is detached, and instanceof then yields
        // false, so this check also blocks host calls made after detachment.
        return (getActivity() instanceof MailScreen);
    }

    /**
     * アクセスの中断
     */
    public void cancel() {
        // Stops the page load and cancels every queued body task; each step is skipped when its
        // object is null, so this can run after onDestroy has released the WebView.
        if (mBodyView != null) {
            mBodyView.stopLoading();
        }
        if (queue != null) {
            queue.cancelAllTask(true);
        }
    }

    /**
     *ヘッダを閉じる
     */
    public void closeHeader() {
        // Closes the header only when the open-header button holds focus and the header is open;
        // otherwise nothing changes.
        if ((headerIcon.isFocused() && mMailHeaderContainer.isOpened())) {
            mMailHeaderContainer.closeHeader();
        }
    }

    /**
     * メール内の埋め込み画像を代替表示に変換
     * @param body 変換対象文字列
     * @return converted 変換後文字列
     */
    public String convBody(String body) {
        // Applies only below Honeycomb; newer platforms get the body unchanged. For each inline
        // image tag found in the original text, replaceFirst rewrites the first remaining one in
        // the updated text: <img alt="logo" src="data:image/png;base64,..."> becomes [logo], and a
        // tag without alt text is removed. quoteReplacement keeps any '$' or '\' in the alt text
        // literal.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            Matcher matcher = IMG_PATTERN.matcher(body);
            while (matcher.find()) {
                String conved;
                // imgタグ内のalt文字列を取得
                Matcher matcher2 = ALT_PATTERN.matcher(matcher.group(1));
                if (matcher2.find()) {
                    // 置換対象文字列、置換後文字列設定
                    conved = body.replaceFirst("(<img.*?data:image/.*?;base64,.*?>)", "["
                            + Matcher.quoteReplacement(matcher2.group(1)) + "]");
                } else {
                    conved = body.replaceFirst("(<img.*?data:image/.*?;base64,.*?>)", "");
                }
                body = conved;
            }
        }
        return body;
    }

    /**
     * HTML本文へ変換
     */
    public String convHTMLBody(String message) {
        // Wraps already-escaped text in a fixed page: a viewport at scale 1, a 17px word-wrapping
        // body style, the message inside the moco_text div, and a hidden moco_next div holding the
        // asset Loading.gif. The input must already be HTML-escaped, as load does through
        // getReplacedBody.
        String s = "<html>"
                + "<head>"
                + "<meta name=\"viewport\" id=\"viewport\" content=\"initial-scale=1\">"
                + "<style type=\"text/css\">body {"
                + "font-family: Helvetica Neue;"
                + "font-size: 17px;"
                + "word-wrap: break-word;"
                + "-webkit-text-size-adjust:none;"
                + "-webkit-nbsp-mode: space;"
                + "}"
                + ".moco_text {"
                + "font-family: Helvetica Neue;"
                + "white-space: pre-wrap;"
                + "}</style>"
                + "</head>"
                + "<body><div id='moco_text'>"
                + message
                + "</div><div id='moco_next' style='width:100%;height:40px;background-color: #fbfbff;"
                + "display:none;text-align:center;'><img style='margin-top:10px;' src='file:///android_asset/Loading.gif'/></div></body>"
                + "</html>";

        return s;
    }

    /**
     * メールテキストリンク画面のインテントを返す
     *
     * @param item メールアイテム
     * @return Intent インテントオブジェクト
     */
    protected Intent createLinkifyMailActivityIntent(MailItem item) {
        // Sends the HTML body when there is one, otherwise the text body, and an empty string for
        // a null item. ProviderNo is added only in mcfgw mode, as -1 when the item is null.
        Intent it = new Intent(getActivity(), LinkifyTextViewActivity.class);
        String body = (item != null) ? ((item.getHTMLBody() != null) ? item.getHTMLBody() : item.getTextBody()) : "";
        it.putExtra("Mail_Body", body);

        if (getSelrerexApplication().isMcfgwMode()) {
            // mcfgw動作
            it.putExtra("ProviderNo", (item != null) ? item.getProviderNo() : -1);
        }
        return it;
    }

    /**
     * データリクエストを実行
     * @param isNext データ取得対象
     * @param mode 取得モード判別
     */
    public void doGetMail(boolean isNext, int mode) {
        // Fetches through the queue without a progress dialog; the answer reaches recivedMail
        // through the listener set in startNetAccessForMailBody. With isNext false the request
        // always uses move -1, whatever mode is passed.
        prepareGetMail();
        startNetAccessForMailBody(6, getMailBodyRequest(isNext, mode));
    }

    /**
     * 当該メールIDのメール本文を取得する。
     */
    protected void doGetMailBody() {
        // Fetches the body of an item listed without one, as kind 15; a DummyMailItem never starts
        // a request. The request carries the list's provider, folder and menu with
        // MailType.UNKNOWN and a one-element ID list, plus the device time zone only when
        // checkMailTimeZone allows it.
        long start = PerfTimer.start();

        if (mTargetItem instanceof DummyMailItem) {
            return;
        }
        List<String> messageIds = new ArrayList<String>();
        messageIds.add(mTargetItem.getMessageId());
        MailMultiRequest req = new MailMultiRequest(getSessionId(),
                mData.getProviderNo(), mData.getFolderId(), mData.getMenuId(), MailType.UNKNOWN, null);
        req.setMessageIds(messageIds);
        if (checkMailTimeZone()) {
            req.setmTimeZone(TimeZoneHelper.getDefaultTimeZone());
        }
        startNetAccessForMailBody(15, req);
        PerfTimer.end(start);
    }

    /**
     * データリクエストを実行
     * @param isNext データ取得対象
     * @param mode 取得モード判別
     */
    public void doGetMailMore(boolean isNext, int mode) {
        // Builds the same request as doGetMail but sends it through the base class path with a
        // progress dialog: doNetAccess performs it, and postNetAccess passes the result to
        // recivedMail and dismisses the dialog.
        showNetDialog(getString(StringRes2.NetDialog_GetMail));
        prepareGetMail();
        startNetAccess(6, getMailBodyRequest(isNext, mode));
    }

    @Override
    public ApiResponse doNetAccess(int methodNo, ApiRequest req) throws HttpException, ConnectionException2,
            ServerException {
        // Only kinds that ActionCode maps to interface 6 are performed, and the request must then
        // be a MailPageRequest; any other kind returns null.
        ApiResponse body = null;
        if (ActionCode.getNetInterfaceId(methodNo) == 6) {
            MailPageRequest reqA = (MailPageRequest) req;
            body = getMail(reqA);
        }
        return body;
    }

    /**
     * リクエストデータを作成する。
     *
     * @param move 取得位置
     * @return リクエスト
     */
    private MailPageRequest getMailBodyRequest(int move) {
        // move is passed through unchanged: -1 asks for the whole mail, and a page position taken
        // from the item's prev or next asks for that page. Provider, folder, type and ID come from
        // mTargetItem and the menu from mData, so both must be set. The local messageId is the
        // target item's and hides the field of the same name.
        int providerNo = mTargetItem.getProviderNo();
        String folderId = mTargetItem.getFolderId();
        FolderType menuId = mData.getMenuId();
        MailType mailType = mTargetItem.getMailType();
        String messageId = mTargetItem.getMessageId();
        MailPageRequest req = new MailPageRequest(getSessionId(), providerNo, folderId, menuId, mailType, messageId,
                move);
        if (checkMailTimeZone()) {
            req.setmTimeZone(TimeZoneHelper.getDefaultTimeZone());
        }
        return req;
    }

    /**
     * リクエストデータを作成する。
     * @param isNext 取得対象
     * @param mode 取得モード判別
     */
    private MailPageRequest getMailBodyRequest(boolean isNext, int mode) {
        // move is derived from isNext and mode. isNext false gives -1, isNext true with
        // GET_MAIL_PREV gives the item's prev, and isNext true with any other mode gives its next.
        // For example, doGetMail(true, GET_MAIL_NEXT) on an item whose next is 3 requests move 3.
        int move = -1;
        if (isNext) {
            if ((mode == MailDetailFragment.GET_MAIL_PREV) && (mode != MailDetailFragment.GET_MAIL_NEXT)) {
                move = mTargetItem.getPrev();
            } else {
                move = mTargetItem.getNext();
            }
        }
        return getMailBodyRequest(move);
    }

    /**
     * 返信・転送のためにメール全文を取得する。
     * @param mode 返信時および転送時の動作モード
     */
    protected void doReplyMail(MailAction mode) {
        // The reply mode is stored before the whole mail is requested with move -1 through the
        // base class path, so postNetAccess sees it and starts the edit screen once the response
        // is applied. The dialog text differs for the PUBLIC folder.
        this.mMailMode = mode;
        FolderType menuId = mData.getMenuId();
        MailPageRequest req = getMailBodyRequest(-1);
        showNetDialog(getString((menuId == FolderType.PUBLIC) ? StringRes2.NetDialog_GetItem : StringRes2.NetDialog_GetMail));
        startNetAccess(6, req);
    }

    /**
     * インデックス指定の位置を返す
     * @return インデックス指定位置
     */
    @Deprecated
    public int getCurrentIndexForListActivity() {
        return currentIndexForListActivity;
    }

    /**
     * 表示しているメールのMessageIdを取得する。
     * 一覧(globalList)に保持されているメールアイテムから取得する。
     * 正常に取得出来ない場合nullを返す。
     *
     * @return MessageId
     */
    @Deprecated
    protected String getDisplayedMessageId() {
        // Looks up the field messageId in the host's global list and returns the ID of the item
        // found; the result is null when the host is not a MailScreen or the list has no such
        // item. netError compares mTargetItem against this value.
        String messageId = null;
        MailItem mailItem = null;
        if (canCallInterface()) {
            mailItem = getInterface().getMailItemOnGlobalList(this.messageId);
        }
        if (mailItem == null) {
            return messageId;
        }

        messageId = mailItem.getMessageId();
        return messageId;
    }

    @Override
    public int getFragmentId() {
        // In tablet mode, when the fragment has no arguments, the ID is always 196608; otherwise
        // it comes from the FRAGMENT_ID argument with the same default.
        if (xlargeFlag) {
            return 196608;
        } else {
            return getArguments().getInt(FRAGMENT_ID, 196608);
        }
    }

    /**
     * インターフェースオブジェクトを返す
     *
     * @return MailScreen インターフェースオブジェクト
     */
    protected MailScreen getInterface() {
        // The cast is unchecked, so callers test canCallInterface first.
        return (MailScreen) getActivity();
    }

    /**
     * 本文取得処理
     */
    public void getMailBody() {
        // Requests the whole body only when the HTML-interface flag is set and the item is still
        // incomplete; otherwise nothing happens.
        if (htmlMailInterFaceFlag && !mTargetItem.isGotAll()) {
            doGetMail(false, GET_MAIL_MORE);
        }
    }

    /**
     * GlobalListからメールアイテムを取得する
     * @param messageId 対象メールID
     * @return メールアイテムオブジェクト
     */
    protected MailItem getMailItem(String messageId) {
        // Returns null when the host is not a MailScreen or holds no item with this ID;
        // internal_onCreateView then hides the header and footer.
        MailItem item = null;
        if (canCallInterface()) {
            item = getInterface().getMailItemOnGlobalList(messageId);
        }
        return item;
    }

    /**
     * 通信実行用オブジェクト取得処理
     *
     * @param url 対象URL
     * @return 通信実行用オブジェクト
     */
    public MailApi getMailService(String url) {
        // Relies on getcls for the URL-to-class mapping, so a URL outside that mapping passes null
        // to getDataAccessInstance.
        return (MailApi) getDataAccessInstance(getcls(url));
    }

    /**
     * クローズ状態判別処理 開くアイコン判別フラグ
     * @param item メールアイテムオブジェクト
     * @return 開くアイコンのリソースID
     */
    protected int getMailState(MailItem item) {
        // Statuses 0 and 2 show the closed-mail icon and every other status the open one.
        // setContents tests statuses 0 and 1 for the attachment row, so the two switches read the
        // status differently.
        switch (item.getMailStatus()) {
        case 0:
        case 2:
            return DrawableRes2.mail_close;
        default:
            return DrawableRes2.mail_open;
        }
    }

    /**
     * 表示対象メールIDを返す
     * @return message対象メールID
     */
    public String getMessageId() {
        return messageId;
    }

    /**
     * メール本文をHTML向けに変換する。
     *
     * @param description メール本文
     * @return 変換した本文
     */
    protected String getReplacedBody(String description) {
        // Null input becomes an empty string. '&' is escaped first so the ampersands added by the
        // later entities are not escaped again: a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. Each
        // line feed then becomes <br />, while carriage returns are left in place.
        String autoLinkBody = (description != null) ? description : "";

        // &,'は優先的に置換(他置換で"&"が含まれるため)。
        autoLinkBody = autoLinkBody.replaceAll("&", "&amp;").replaceAll("'", "&#39;").replaceAll("<", "&lt;")
                .replaceAll(">", "&gt;").replaceAll("\"", "&quot;");

        Pattern mPattern = Pattern.compile("\n");
        Matcher matcher = mPattern.matcher(autoLinkBody);
        autoLinkBody = matcher.replaceAll("<br />");

        return autoLinkBody;
    }

    /**
     * ルートビューIDを返す
     * @return ビューID
     */
    protected int getRootViewId() {
        long start = PerfTimer.start();
        // internal_onCreateView inflates whatever layout this returns, so a subclass can supply
        // another root layout here.
        int rootId = LayoutIds.maildetail_fragment;
        PerfTimer.end(start);
        return rootId;
    }

    /**
     * 本文設定
     * @param item メールアイテムオブジェクト
     * @return 設定する本文
     */
    protected String getTextBody(MailItem item) {
        // Draft folders always take the text branch, even when an HTML body exists. HTML that
        // BODY_PATTERN does not match as a whole gets wrapped in body tags: "<p>x</p>" becomes
        // "<body><p>x</p></body>", while "<html><body>x</body></html>" is kept. The result is an
        // empty string when neither branch applies.
        String text = "";
        if ((item.getHTMLBody() != null) && !isDraft()) {
            text = item.getHTMLBody();
            boolean result = matchBody(text);
            if (!result) {
                text = "" + "<body>" + text + "</body>";
            }
        } else if (item.getTextBody() != null) {
            SelrerexApplication application = getSelrerexApplication();
            boolean isForMailLaunch = application.isMcForGwLanchMode();
            text = item.getTextBody();
            String version = application.getServerVersion();
            // The text is re-encoded through UTF-8 only for a server version that VersionUtil
            // accepts in the current launch mode; an encoding failure is logged and the text is
            // left as received.
            if (VersionUtil.isUTF8CharsetSupportedServer(version, isForMailLaunch)) {
                try {
                    text = new String(text.getBytes("UTF-8"), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    PerfTimer.err(e);
                }
            }
        }
        return text;
    }

    /**
     * 本文取得完了コールバック
     */
    public void gotMailBody() {
    }

    /**
     * Binds every view field from the inflated root and installs the header, scroll and focus
     * behaviour. It reads mInflater for the header contents, so it must run after onCreateView
     * stores the inflater, and the later methods that touch these fields assume it has run.
     */
    protected void initilizeLayout(View root) {
        // ヘッダ
        mMailHeaderContainer = (MailHeaderContainer) root.findViewById(IdRes.Mail_Header_Container);
        headerIcon = (ImageButton) mMailHeaderContainer.findViewById(IdRes.MailDetail_ShowBtn);
        mHeaderView = (ScrollView) mMailHeaderContainer.findViewById(IdRes.MailDetail_Header);
        LinearLayout llHeaderLayout = (LinearLayout) mInflater.inflate(LayoutIds.maildetail_header_contents, null);

        mHeaderView.addView(llHeaderLayout);

        // 件名行
        mMailStatusView = (MailStatusView) root.findViewById(IdRes.MailDetail_MailStatus);
        // The read toggle is wired only when the global "enableSetReadUnread" value reads as true.
        // A tap flips the local read flag and icon, then either lets mInterface report the change
        // or sends it itself through mMailReadUpdater with the list's session and provider.
        if (Boolean.valueOf(getGlobalObject("enableSetReadUnread").toString())) {
            mMailStatusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTargetItem.setRead(!mTargetItem.isRead());
                    mMailStatusView.setImageResource(getMailState(mTargetItem));
                    if (mInterface != null) {
                        mInterface.updateReadState(mTargetItem);
                    } else {
                        boolean globalModeRead = Boolean.valueOf(getGlobalObject("enableSetReadUnread").toString());
                        MailApi service2 = getMailServiceWithoutCancel(mData.getUrl());
                        mMailReadUpdater.update(getSelrerexApplication(), service2, mData.getSessionId(),
                                ServiceItemUtil.getServiceItem(getServiceList(), mData.getProviderNo()), globalModeRead,
                                mTargetItem);
                    }
                }
            });
        }
        mSubjectView = (TextView) root.findViewById(IdRes.MailDetail_Subject);
        mFromImage = (ImageView) root.findViewById(IdRes.MailDetail_From_Image);
        mFromView = (Button) root.findViewById(IdRes.MailDetail_From);
        mSentDateContainer = (ViewGroup) root.findViewById(IdRes.MailDetail_SentDateContainer);
        mSentDateView = (TextView) root.findViewById(IdRes.MailDetail_SentDate);
        mAddrContainer = (ViewGroup) root.findViewById(IdRes.MailDetail_AddrContainer);
        mAddrContainer.setVisibility(View.GONE);
        mAddrExpandBtn = (ImageButton) root.findViewById(IdRes.MailDetail_AddrExpandBtn);

        // 本文
        mBodyView = (ObservableWebView) root.findViewById(IdRes.MailDetail_Body);
        mFooterView = (View) root.findViewById(IdRes.MailDetail_Footer);

        mPrevBtn = (Button) root.findViewById(IdRes.MailDetail_PrevBtn);

        // 添付ファイル
        mAttachContainer = (ViewGroup) root.findViewById(IdRes.MailDetail_AttachContainer);
        mAttachBtn = (ImageButton) root.findViewById(IdRes.MailDetail_AttachListBtn);
        // 会議応答
        mMeetingresponseContainer = (ViewGroup) root.findViewById(IdRes.MailDetail_MeetingResponseContainer);
        mMeetingResponseBtn = (ImageButton) root.findViewById(IdRes.MailDetail_MeetingResponseBtn);

        View barContainer = root.findViewById(IdRes.Mail_ScrollBar);
        mVerticalScrollBarView = (View) barContainer.findViewById(IdRes.Mail_VScrollBar);
        mHorizentalScrollBarView = (View) barContainer.findViewById(IdRes.Mail_HScrollBar);

        mProgressBar = (ProgressBar) root.findViewById(IdRes.MailDetail_Progressbar);
        mErrorContainer = (ViewGroup) root.findViewById(IdRes.MailDetail_ErrorContainer);
        mCancelContainer = (ViewGroup) root.findViewById(IdRes.MailDetail_CancelContainer);

        // 本文
        mBodyView.setEmbeddedProgressBar(mProgressBar);
        mBodyView.setEmbeddedTitleBar(mHeaderView);
        mBodyView.setEmbeddedScrollBar(mVerticalScrollBarView, mHorizentalScrollBarView);
        // Registers a MailDetailJsBridge for this fragment under the name MyApp, so script in the
        // loaded page can call its exposed methods through that name.
        mBodyView.addJavascriptInterface(new MailDetailJsBridge(this), "MyApp");
        BaseActivity act = (BaseActivity) getActivity();

        mBodyView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Whether a long press counts as handled is decided by the host, which must be a
                // TimerBaseActivity for this cast to hold.
                return ((TimerBaseActivity) getActivity()).isEnableCopyAndPaste();
            }

        });

        // スクロール通知登録
        mBodyView.setOnScrollChangedCallback(new ScrollEventListener() {

            @Override
            public void onScrollTop(int posX, int posY) {
                // A scroll past the top toggles the header between open and closed.
                if (!mMailHeaderContainer.isOpened()) {
                    mMailHeaderContainer.openHeader();
                } else {
                    mMailHeaderContainer.closeHeader();
                }
            }

            @Override
            public void onScrollBottom(int posX, int posY) {
                // getNextMail is posted to the UI thread, and the activity is checked both before
                // posting and when the task runs, since the fragment can be detached in between.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        getNextMail();
                    }
                });
            }

            @Override
            public void onScroll(int l, int t) {
            }

            @Override
            public void onScrollAmount(int l, int t) {
                // ヘッダを閉じる
                mMailHeaderContainer.closeHeader();
            }

        });

        // Header and body trade focusability: an open header makes the body unfocusable and a
        // closed one makes it focusable again, matching setBodyFocusStatus. Both changes are also
        // reported to a MailScreen host.
        mMailHeaderContainer.setHeaderStateListener(new Openable() {

            @Override
            public void close() {
                if (mBodyView != null) {
                    mBodyView.setFocusable(true);
                }
                if (canCallInterface()) {
                    getInterface().close();
                }
            }

            @Override
            public boolean isOpen() {
                // When the host reports enableOpen, the header may open only if the stored
                // "htmlmail_header_state" reads as true, with true passed as the fallback, and a
                // mail is loaded; without that host check it may always open.
                String state = (String) getGlobalObject("htmlmail_header_state");
                boolean isOpenState = StringUtils.toBoolean(state, true);
                boolean enableOpen = false;
                if (canCallInterface()) {
                    enableOpen = getInterface().enableOpen();
                }

                if (enableOpen) {
                    // 外部判定有の場合は外部判条件＋ヘッダ状態で返す
                    return (isOpenState && mTargetItem != null);
                }
                // 外部条件がない場合は、常にオープン可能にする
                return true;
            }

            @Override
            public void open() {
                if (mBodyView != null) {
                    mBodyView.setFocusable(false);
                }

                if (canCallInterface()) {
                    getInterface().open();
                }
            }

        });

        // Initial focusability follows the stored header state, and resize lays the header out
        // before any mail content is set.
        setBodyFocusStatus();
        mMailHeaderContainer.resize();

        // For D-pad navigation, down from the open-header button enters the body, and up, left or
        // right from the body return to that button.
        headerIcon.setNextFocusDownId(mBodyView.getId());
        mBodyView.setNextFocusUpId(IdRes.MailDetail_ShowBtn);

        mBodyView.setNextFocusRightId(IdRes.MailDetail_ShowBtn);
        mBodyView.setNextFocusLeftId(IdRes.MailDetail_ShowBtn);
    }

    /**
     * mInflater is stored before initilizeLayout, which needs it. In phone mode the item is looked
     * up and the header filled at once; in tablet mode onDataRequest_ForXlarge does this later.
     * Kinds 6 and 15 are registered with this fragment as handler so both request paths report
     * here.
     */
    protected View internal_onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ビューを登録
        mInflater = inflater;
        final View root = inflater.inflate(getRootViewId(), container, false);

        initilizeLayout(root);

        // The global "MailList" must be present, because its URL, session and provider are read
        // straight away.
        mData = (MailListResponse) getGlobalObject("MailList");

        if (queue == null) {
            queue = MailBodyTaskQueue.createTaskQueue(getActivity(),
                                                      getSelrerexApplication().getDataAccessController(),
                                                      mData.getUrl());
        }

        String sessionId = mData.getSessionId();
        int providerNo = mData.getProviderNo();
        // The read-state updater is obtained per session and provider, and the read toggle and
        // setReadStatus both send through it.
        mMailReadUpdater = MailReadFlagUpdater.getInstance(sessionId, providerNo);

        if (xlargeFlag == false) {
            // タブレット表示以外の場合
            mTargetItem = getMailItem(messageId);
            onDataRequest();
            if (mTargetItem == null) {
                // 対象メールがない場合はヘッダ・フッタを隠す
                mHeaderView.setVisibility(View.GONE);
                mFooterView.setVisibility(View.GONE);
            }
        }

        addNetAccess(6, this);
        addNetAccess(15, this);

        return root;
    }

    /**
     * 下書きメール判別
     */
    protected boolean isDraft() {
        // Returns false while mData is unset. For SERVICEDRAFT and DRAFT folders, getTextBody and
        // setBody show the text body even when an HTML body exists.
        if (mData == null) {
            return false;
        }
        return (mData.getMenuId() == FolderType.SERVICEDRAFT) || (mData.getMenuId() == FolderType.DRAFT);
    }

    /**
     * 全文取得判定
     *
     * @param item メールアイテムオブジェクト
     * @return 全文取得対象の場合はtrue
     */
    public boolean isMore(MailItem item) {
        // 制限表示の場合はfalse
        if (mViewMode == ViewMode.RESTRICT_VIEW) {
            // Returns item.hasMore() only outside RESTRICT_VIEW and when the HTML-interface flag
            // is off; a null item gives false.
            return false;
        }
        boolean arg = ((item != null) && item.hasMore());

        // HTMLメール表示処理方法の指定がある場合はfalse
        if (htmlMailInterFaceFlag) {
            return false;
        }
        return arg;
    }

    /**
     * 次ページ取得判定
     * @param item メールアイテムオブジェクト
     * @return 次ページ取得対象の場合はtrue
     */
    public boolean isNext(MailItem item) {
        // True only when the HTML-interface flag is off, the item has no unfinished body, its text
        // body is present and its next position is above zero, so a partial body is always
        // completed through isMore before a next page is requested.
        boolean isMore = (item != null) ? item.hasMore() : false;
        // 次へページ判定
        return (!htmlMailInterFaceFlag && !isMore && (item != null) && (item.getTextBody() != null) && (item.getNext() > 0));
    }

    /** [概要]      スキップメールかどうかを判別する。<br>
     * [詳細]       メールがスキップメールかどうかを判別する。<br>
     * @return      true:スキップする false:スキップしない */
    public boolean isSkipMail(MailItem item) {
        // Only MAIL folders served by Exchange.do or Notes.do are checked. The mail counts as
        // skipped when its sender address starts with the localized skip key or with the fixed
        // acquisition-error text, and onDataRequest_ForXlarge then fetches it again. Any other
        // folder or URL, or a null mData, gives false.
        long start = PerfTimer.start();
        if (mData != null) {
            String url = mData.getUrl();
            // メールのみ、かつExchangeまたはNotesのみ
            if (mData.getMenuId() == FolderType.MAIL && (url.equals("Exchange.do") || url.equals("Notes.do"))) {
                // メールアドレス
                String addr = item.getFromAddress().getAddress();
                if ((addr.startsWith(getString(StringRes2.MailList_SkipMailKey)))
                        || (addr.startsWith("An error occurred by e-Mail Address acquisition"))) {
                    return true;
                }
            }
        }
        PerfTimer.end(start);
        return false;
    }

    /**
     * テキスト本文をHTMLに変換して表示する
     */
    protected void load(String body) {
        // プログレスバー非表示
        showProgressBar(false);
        // 改行変換
        String convBody = convHTMLBody(getReplacedBody(body));
        // The text is escaped by getReplacedBody, wrapped by convHTMLBody and loaded as UTF-8 HTML
        // with no base URL.
        mBodyView.loadDataWithBaseURL(null, convBody, "text/html", "UTF-8",null);
    }

    /** [概要]      本文がbodyタグで囲まれているかを判別する。<br>
     * [詳細]       本文がbodyタグで囲まれているかを判別する。<br>
     * @return      true:囲まれている false:囲まれてない */
    public boolean matchBody(String body) {
        Matcher m = BODY_PATTERN.matcher(body);
        if (m.matches()) {
            return true;
        }
        return false;
    }

    /**
     * 受信エラーの通知を受け取る。
     *
     * @param isCanceled 中断指示有無
     */
    public void netError(boolean isCanceled) {
        // 表示モードと表示中のメールを比較し、エラーの表示制御を決定する
        if (xlargeFlag
                || (((BaseActivity) getActivity()) != null
                        && mTargetItem.getMessageId().equals(getDisplayedMessageId()))) {
            // In tablet mode every error is shown. In phone mode it is shown only when the
            // activity is attached and mTargetItem's ID equals getDisplayedMessageId(), so a null
            // lookup never matches and the error stays hidden.
            handlingError(isCanceled);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Handles the edit screen started by replyMail with request code 10. With a callback and
        // result data, a RefreshList extra of true is passed on as RESULT_OK, and the fragment is
        // finished either way. Without mInterface, or for other codes, only the base class sees
        // the result.
        if (mInterface != null) {
            if ((requestCode == 10) && (data != null)) {
                boolean fromEdit = data.getBooleanExtra("RefreshList", false);
                if (fromEdit) {
                    mInterface.setActivityResult(Activity.RESULT_OK, data);
                }
                mInterface.finishFragment();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        long start = PerfTimer.start();
        super.onCreate(savedInstanceState);
        // Arguments mark phone mode and carry the message ID, search condition and HTML-interface
        // flag. A fragment created without arguments is in tablet mode and receives these later
        // from onDataRequest_ForXlarge.
        Bundle args = getArguments();

        if (args != null) {
            xlargeFlag = false;
            messageId = args.getString(MESSAGE_ID);
            mSearchCondition = (SearchCondition) args.get(SEARCH_CONDITION_KEY);
            // HtmlMailInterface
            htmlMailInterFaceFlag = args.getBoolean((HTML_MAIL_INTERFACE_KEY));
        } else {
            xlargeFlag = true;
        }
        PerfTimer.end(start);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return internal_onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * データリクエスト準備処理
     */
    protected void onDataRequest() {
        // エラー/キャンセル表示クリア
        mErrorContainer.setVisibility(View.GONE);
        // Clears both panels, wires the header for the current view mode and then fills it with
        // setContents; a null mTargetItem leaves the header contents untouched.
        mCancelContainer.setVisibility(View.GONE);

        // 読み込みフラグセット
        if (mTargetItem != null) {
            if (mTargetItem.isRead()) {

                mReadFlg = true;
            }
        }
        // 制限表示の場合の制御
        if (mViewMode == ViewMode.RESTRICT_VIEW) {
            // 前ボタン、展開ボタン、添付ボタンを非表示
            mPrevBtn.setVisibility(View.GONE);

            mAddrExpandBtn.setVisibility(View.GONE);
            mAttachBtn.setVisibility(View.GONE);

            // 会議応答ボタンも非表示
            mMeetingResponseBtn.setVisibility(View.GONE);

            // The first touch is not consumed, so the WebView still handles it. If mInterface is
            // set at that moment, the listener replaces itself with one that forwards every later
            // event to mInterface and consumes it; if not, the same check repeats on each touch.
            mBodyView.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if (mInterface != null) {
                        mBodyView.setOnTouchListener(new View.OnTouchListener() {
                            public boolean onTouch(View v, MotionEvent event) {
                                mInterface.onTouchEvent(event);
                                return true;
                            }
                        });
                    }
                    return false;
                }
            });
        } else {
            // Both the sender name and image open the edit screen addressed to the sender, read
            // from mTargetItem at tap time rather than when the listener is wired.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 編集画面起動
                    final Intent it = new Intent(getActivity(),
                            getSelrerexApplication().dispatchActivity(ActivityScreen.MAIL_EDIT_ACTIVITY));
                    it.putExtra("TargetAccountProviderNo", mTargetItem.getProviderNo());
                    it.putExtra("ToAddrSingle", mTargetItem.getFromAddress().getAddress());
                    startActivity(it);
                }
            };
            // リスナセット
            mFromView.setOnClickListener(listener);
            mFromImage.setOnClickListener(listener);

            // The date row and the expand button toggle the recipient list the same way, swapping
            // the icon between expand and collapse, then resize the header to its new height.
            mSentDateContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAddrContainer.getVisibility() == View.VISIBLE) {
                        mAddrExpandBtn.setImageResource(DrawableRes2.mail_expand);
                        mAddrContainer.setVisibility(View.GONE);
                    } else {
                        mAddrExpandBtn.setImageResource(DrawableRes2.mail_collapse);
                        mAddrContainer.setVisibility(View.VISIBLE);
                    }
                    mMailHeaderContainer.resize();
                }
            });

            mAddrExpandBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAddrContainer.getVisibility() == View.VISIBLE) {
                        mAddrExpandBtn.setImageResource(DrawableRes2.mail_expand);
                        mAddrContainer.setVisibility(View.GONE);
                    } else {
                        mAddrExpandBtn.setImageResource(DrawableRes2.mail_collapse);
                        mAddrContainer.setVisibility(View.VISIBLE);
                    }
                    mMailHeaderContainer.resize();
                }
            });

            // Attachments are listed only when the host is a MailDetailActivity; taps on any other
            // host are ignored.
            mAttachBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentActivity act = getActivity();
                    if (act instanceof MailDetailActivity) {
                        ((MailDetailActivity) act).doGetAttachList();
                    }
                }
            });

            mAttachContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentActivity act = getActivity();
                    if (act instanceof MailDetailActivity) {
                        // 添付ファイル一覧表示
                        ((MailDetailActivity) act).doGetAttachList();
                    }
                }
            });

            // Both the meeting-response button and its row build a new sheet from the list's
            // response types on each tap.
            mMeetingResponseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showActionSheet(prepareMeetinResponseActionSheet());
                }
            });

            mMeetingresponseContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showActionSheet(prepareMeetinResponseActionSheet());
                }
            });
        }
        // ヘッダ部設定
        setContents(mTargetItem);
    }

    /**
     * 選択アイテムのメール内容で画面更新要求を行う。
     * @param intent  intentオブジェクト
     */
    public void onDataRequest_ForXlarge(Intent intent) {
        // 実行中の通信を中止する
        BaseActivity activity = (BaseActivity) getActivity();
        // Tablet entry point for showing another mail. Running requests are cancelled and the body
        // cleared first, so a late answer for the previous mail does not land on the new one. The
        // extras are read, the list index defaulting to 0, mData is reloaded from the global list
        // and the item is looked up.
        activity.doCancel();
        mBodyView.stopLoading();
        mBodyView.clear();
        showProgressBar(true);
        this.currentIndexForListActivity = intent.getIntExtra(CURRENT_INDEX_KEY, 0);
        this.messageId = intent.getStringExtra(MESSAGE_ID);
        this.mSearchCondition = (SearchCondition) intent.getSerializableExtra(SEARCH_CONDITION_KEY);
        mData = (MailListResponse) getGlobalObject("MailList");
        mTargetItem = getMailItem(messageId);
        if (mTargetItem == null) {
            return;
        }
        // At most one fetch starts after setBody: the whole body when the HTML-interface flag is
        // set and the item is incomplete, else kind 15 for a body loaded separately, else a full
        // fetch for a skip mail; otherwise the cached body stays.
        this.htmlMailInterFaceFlag = intent.getBooleanExtra(HTML_MAIL_INTERFACE_KEY, false);
        this.xlargeFlag = true;
        onDataRequest();
        setBody(mTargetItem);
        if (htmlMailInterFaceFlag && !mTargetItem.isGotAll()) {
            showProgressBar(true);
            doGetMail(false, GET_MAIL_MORE);
        } else if (mTargetItem.isAsyncBody()) {
            // 本文がまだ取得できていないメールの場合は本文を取得する
            showProgressBar(true);
            doGetMailBody();
        } else if (isSkipMail(mTargetItem)) {
            // スキップメールの場合は取得し直す
            showProgressBar(true);
            doGetMail(false, GET_MAIL_MORE);
        }
    }

    @Override
    public void onDestroy() {
        // Tears the WebView down in a fixed order: stop and blank the page, detach context menu,
        // children and both clients, clear history, cache and view, then call WebView.onPause by
        // reflection, with any failure only logged, before destroy. The field is nulled
        // afterwards, so the null checks in cancel and the header listener skip it.
        long start = PerfTimer.start();
        super.onDestroy();
        if (mBodyView != null) {
            // WebView破棄処理
            mBodyView.removeEmbeddedTitleBar();
            mBodyView.stopLoading();
            mBodyView.loadUrl("about:blank");
            unregisterForContextMenu(mBodyView);
            mBodyView.removeAllViews();
            mBodyView.setWebChromeClient(null);
            mBodyView.setWebViewClient(null);

            mBodyView.clearHistory();
            mBodyView.clearCache(true);
            mBodyView.clearView();
            mBodyView.freeMemory();

            // Pauseメソッドを強制的に呼び出す
            try {
                Class<?> mClass = Class.forName("android.webkit.WebView");
                Method mMethod = mClass.getMethod("onPause", (Class[]) null);
                mMethod.invoke(mBodyView, (Object[]) null);
            } catch (Throwable t) {
                PerfTimer.err(t);
            }

            // WebView破棄
            mBodyView.destroy();
            mBodyView = null;

            // 強制的にGCを起動
            System.gc();
        }
        PerfTimer.end(start);
    }

    @Override
    public void onDestroyView() {
        long start = PerfTimer.start();
        super.onDestroyView();
        // The header container is destroyed with the view and its field nulled; resizeHeader and
        // setHeaderView check for null, so after this they do nothing.
        if (mMailHeaderContainer != null) {
            mMailHeaderContainer.destroy();
            mMailHeaderContainer = null;
        }
        PerfTimer.end(start);
    }

    @Override
    public void onRestoreInstance(Serializable data) {
        // Pairs with onSaveInstance, getting the same four values back. A null state leaves the
        // fields unchanged; a restored one also re-enables toolbar control.
        FragmentState restore = (FragmentState) data;

        if (restore != null) {
            this.messageId = restore.getMessageId();
            this.mSearchCondition = restore.getCondition();
            this.mTargetItem = restore.getMailItem();
            this.mNeedGetMail = restore.isNeedGetMail();

            setEnableToolbaControl(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mHeaderView.invalidate();
        mShowLinkedView = false; // リンク解析画面の再表示を許可する。
    }

    @Override
    public Serializable onSaveInstance() {
        FragmentState save = new FragmentState();
        save.setMessageId(this.messageId);
        save.setCondition(this.mSearchCondition);
        save.setMailItem(this.mTargetItem);
        save.setNeedGetMail(this.mNeedGetMail);
        return save;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The flick detector sees each event first, and an event it consumes goes no further; all
        // others go to the base class.
        if (mFlickDetector.onTouchEvent(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean postNetAccess(int kind, ApiResponse result) {
        // Handles the base class path used by doGetMailMore and doReplyMail. A kind-6 result goes
        // through recivedMail, the dialog is dismissed and focus moves to the expand button. If a
        // reply or forward was pending, the edit screen starts now with the quote choice in
        // mNeedQuote; the mode is then cleared to NONE and the event reported as consumed.
        boolean isConsumed = true;
        if (ActionCode.getNetInterfaceId(kind) == 6) {
            recivedMail(result);
        }

        dismissNetDialog();
        mAddrExpandBtn.requestFocus();

        switch (mMailMode) {
        case REPLY:
        case REPLY_ALL:
        case FORWARD:
            replyMail(mMailMode, mNeedQuote);
            break;
        default:
            break;
        }
        mMailMode = MailAction.NONE;
        return isConsumed;
    }

    @Override
    public void postNetAccessError(int kind) {
        long start = PerfTimer.start();
        // netError shows the error panel unless a reply or forward is pending, then the dialog is
        // dismissed; the queue listener routes its errors here as well.
        netError(false);
        dismissNetDialog();
        super.postNetAccessError(kind);
        PerfTimer.end(start);
    }

    @Override
    public void postNetCanceled(int kind) {
        long start = PerfTimer.start();
        // Only the dialog is dismissed; the cancel panel is not shown from here.
        dismissNetDialog();
        super.postNetCanceled(kind);
        PerfTimer.end(start);
    }

    /**
     * アクションシートを生成する。
     *
     * @return ActionSheetDialog アクションシート
     */
    protected ActionSheetDialog prepareMailActionSheet() {
        // Builds three items, reply, reply all and forward; each does nothing without a loaded
        // mail and otherwise goes through showQuoteAlert. The sheet's logout button is turned off.
        long start = PerfTimer.start();

        ActionSheetDialog sheet = createActionSheet();

        List<ActionItem> lst = new ArrayList<ActionItem>(3);
        ActionItem reply = new ActionItem(getResources().getString(StringRes2.MailDetail_Reply));
        reply.setActinListener(new ActionListener() {
            @Override
            public void onActionFired() {
                // 返信
                if (mTargetItem == null) {
                    return;
                }
                // 引用情報の確認ダイアログ表示
                showQuoteAlert(MailAction.REPLY);
            }
        });
        lst.add(reply);
        ActionItem replyAll = new ActionItem(getResources().getString(StringRes2.MailDetail_ReplyAll));
        replyAll.setActinListener(new ActionListener() {
            @Override
            public void onActionFired() {
                // 全員に返信
                if (mTargetItem == null) {
                    return;
                }
                // 引用情報の確認ダイアログ表示
                showQuoteAlert(MailAction.REPLY_ALL);
            }
        });
        lst.add(replyAll);

        ActionItem forward = new ActionItem(getResources().getString(StringRes2.MailDetail_Forward));
        forward.setActinListener(new ActionListener() {
            @Override
            public void onActionFired() {
                // 転送
                if (mTargetItem == null) {
                    return;
                }
                // 引用情報の確認ダイアログ表示
                showQuoteAlert(MailAction.FORWARD);
            }
        });

        lst.add(forward);
        sheet.setActionSheetItems(lst);
        sheet.setLogoutButtonEnable(false);
        PerfTimer.end(start);

        return sheet;
    }

    /**
     * アクションシートを生成する。
     *
     * @return ActionSheetDialog アクションシート
     */
    protected ActionSheetDialog prepareMeetinResponseActionSheet() {
        // Adds one item per response type in mData, labelled by its display name. Choosing one
        // stores a MeetingResponseData for the current message and replies without quote, which
        // gives ReplyFwdMode 1100, and the data goes to the edit screen in the MeetingResponse
        // extra.
        long start = PerfTimer.start();
        ActionSheetDialog sheet = createActionSheet();

        List<ActionItem> lst = new ArrayList<ActionItem>(3);
        List<MeetingRequest> responseTypes = mData.getMeetingResponseTypeList();
        for (final MeetingRequest meetingRequest : responseTypes) {
            ActionItem reply = new ActionItem(meetingRequest.getDisplayName());
            reply.setActinListener(new ActionListener() {
                @Override
                public void onActionFired() {
                    if (mTargetItem == null) {
                        return;
                    }
                    String messageID = mTargetItem.getMessageId();
                    mMeetingResponseData = new MeetingResponseData(messageID, meetingRequest);
                    // 返信実行
                    replyMail(MailAction.REPLY, false);
                }
            });
            lst.add(reply);
        }
        sheet.setActionSheetItems(lst);
        sheet.setLogoutButtonEnable(false);
        PerfTimer.end(start);

        return sheet;
    }

    /**
     * 返信・転送を実施する。
     *
     * @param mode 返信時および転送時の動作モード
     * @param isQuot 返信引用有無
     */
    protected void replyMail(MailAction mode, boolean isQuot) {
        // move selects the edit mode: REPLY gives 1100, or 1101 with quote; REPLY_ALL gives 1150,
        // or 1151 with quote; FORWARD always gives 1200. Any other mode clears pending meeting
        // data and returns.
        int move;
        switch (mode) {
        case REPLY:
            move = isQuot ? 1101 : 1100;
            break;
        case REPLY_ALL:
            move = isQuot ? 1151 : 1150;
            break;
        case FORWARD:
            move = 1200;
            break;
        default:
            mMeetingResponseData = null;
            return;
        }

        // メール取得モードに戻す
        mMailMode = MailAction.GET_MAIL;
        // 選択メールを参照
        int currentIndex = -1;

        MailItem item = mTargetItem;

        // The item must be on the host's global list: without a MailScreen host, or with the ID
        // missing, currentIndex stays below zero and no edit screen starts.
        if (canCallInterface()) {
            currentIndex = getInterface().getMailIndexOnGlobalList(item.getMessageId());
        }
        if (currentIndex < 0) {
            return;
        }

        // 編集画面起動
        SelrerexApplication selrerexApp = getSelrerexApplication();
        // The application chooses the edit screen class. Provider, mode, menu, list index and any
        // meeting response are passed, and the result comes back to onActivityResult with code 10.
        final Intent intent = new Intent(getActivity(), selrerexApp.dispatchActivity(ActivityScreen.MAIL_EDIT_ACTIVITY));
        intent.putExtra("TargetAccountProviderNo", item.getProviderNo());
        intent.putExtra("ReplyFwdMode", move);
        intent.putExtra("MenuId", mData.getMenuId());
        intent.putExtra(CURRENT_INDEX_KEY, currentIndex);
        intent.putExtra("MeetingResponse", mMeetingResponseData);
        // 編集画面を起動する。
        startActivityForResult(intent, 10);
    }

    public void resizeHeader() {
        if (mMailHeaderContainer != null) {
            mMailHeaderContainer.resize();
        }
    }

    /**
     * 本文をセットする。
     *
     * @param item メールアイテムオブジェクト
     */
    public void setBody(MailItem item) {
        // Makes item the current mail and shows it. HTML outside drafts loads with zoom controls
        // and text loads without them; with the HTML-interface flag on, text is drawn only once
        // the whole mail is in. With neither body, only the progress bar is hidden.
        mTargetItem = item;
        String text = getTextBody(item);
        if ((item.getHTMLBody() != null) && !isDraft()) {
            // HTML本文
            showProgressBar(false);
            mBodyView.setZoomControll(true); // ズームコントロールを表示する
            // WebViewにメールのHTML本文を設定
            mBodyView.loadDataWithBaseURL(null, text, "text/html", "UTF-8", null);
        } else if (item.getTextBody() != null) {
            if (!htmlMailInterFaceFlag || mTargetItem.isGotAll()) {
                // テキスト本文
                mBodyView.setZoomControll(false); // ズームコントロールを表示しない
                load(text);
            }
        } else {
            showProgressBar(false);
        }
    }

    /**
     * フォーカス状態をセットする
     */
    public void setBodyFocusStatus() {
        // The body is focusable only when the stored header state is closed; the state is read
        // with true passed as the fallback.
        String state = (String) getGlobalObject("htmlmail_header_state");
        boolean openState = StringUtils.toBoolean(state, true);
        if (mBodyView != null) {
            mBodyView.setFocusable(!openState);
        }
    }

    /**
     * キャンセル表示にする
     */
    public void setCancelState() {
        setErrorCancelState(false);
    }

    /**
     * ヘッダ部にメールの内容を設定し表示更新を行う。
     *
     * @param item メールアイテムオブジェクト
     */
    public void setContents(MailItem item) {
        // Redraws the header from item: read icon, signature and secret marks, subject, sender,
        // date, recipients, attachment and meeting rows. Nothing changes for a null item or before
        // initilizeLayout has bound the status view.
        if (item == null) {
            return;
        }
        // ステータス情報をセット
        if (mMailStatusView == null) {
            return;
        }
        mMailStatusView.setImageResource(getMailState(item));
        mMailStatusView.setDegitalSigned(item.isDegitalSigned());
        mMailStatusView.setSecretMail(item.isSecretMail());

        // 件名をセット
        mSubjectView.setText((StringUtils.isEmpty(item.getSubject())) ? "" : item.getSubject());
        // 作成者をセット
        MailAddress addr = item.getFromAddress();
        String from = (!StringUtils.isEmpty(addr.getName())) ? addr.getName() : addr.getAddress();
        mFromView.setText(from);

        // 送信日時をセット
        String date = item.getSentDate();
        // A date longer than the 16-character "YYYY/MM/DD hh:mm" form is cut to 16 characters and
        // its hyphens turned into slashes, so a 19-character value loses its last three
        // characters. Shorter values are shown unchanged, hyphens included. getSentDate must not
        // return null here.
        if (("YYYY/MM/DD hh:mm").length() < date.length()) {
            date = item.getSentDate().substring(0, 16);
            date = date.replace('-', '/');
        }
        mSentDateView.setText(date);

        // 宛先、添付数をセット
        // 宛先情報をセット
        mAddrContainer.removeAllViews();
        // The container is cleared before the To, Cc and Bcc rows are added, so repeated calls do
        // not duplicate recipients.
        addAddrView(item.getToAddressList(), DrawableRes2.mail_to);
        addAddrView(item.getCcAddressList(), DrawableRes2.mail_cc);
        addAddrView(item.getBccAddressList(), DrawableRes2.mail_bcc);

        // Statuses 0 and 1 hide the attachment row; every other status shows it.
        switch (item.getMailStatus()) {
        case 0:
        case 1:
            mAttachContainer.setVisibility(View.GONE);
            break;
        default:
            mAttachContainer.setVisibility(View.VISIBLE);
            break;
        }
        if (mAddrContainer.getVisibility() == View.VISIBLE) {
            // 展開、収縮状態を維持する。
            mAddrContainer.setVisibility(View.VISIBLE);
        } else {
            // 収縮状態
            mAddrContainer.setVisibility(View.GONE);
        }
        if (item.isMeetingRequest()) {
            mMeetingresponseContainer.setVisibility(View.VISIBLE);
        } else {
            mMeetingresponseContainer.setVisibility(View.GONE);
        }
        // The previous button is always hidden here; in tablet mode the header is also resized for
        // the new contents.
        mPrevBtn.setVisibility(View.GONE);
        if (xlargeFlag) {
            mMailHeaderContainer.resize();
        }
    }

    /**
     * エラー表示にする
     */
    public void setErrorState() {
        setErrorCancelState(true);
    }

    public void setHeaderView() {
        if (mMailHeaderContainer != null) {
            mMailHeaderContainer.setHeaderView();
        }
    }

    /**
     * 親画面インターフェースを設定する
     *
     * @param mailDetailInterface 親画面インターフェース
     */
    public void setMailDetailInterface(MailFragmentCallback mailDetailInterface) {
        // With a callback set, read toggles and restrict-view touches go to it, and
        // onActivityResult reports the edit result through it.
        mInterface = mailDetailInterface;
    }

    /**
     * 開封マークを切り替えメール状態を反映する。
     *
     * @param item メールアイテムオブジェクト
     */
    public void setMailStatusView(MailItem item) {
        // Ignored unless item has the same ID as the displayed mail; the icon change is posted so
        // it runs on the UI thread whatever thread calls this.
        if (mTargetItem.getMessageId().equals(item.getMessageId())) {
            mTargetItem.setRead(item.isRead());
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mMailStatusView.setImageResource(getMailState(mTargetItem));
                }
            });
        }

    }

    /**
     * 指定アイテムの既読フラグを設定し、ステータスを反映する。
     *
     * @param item メールアイテムオブジェクト
     */
    public void setReadStatus(final MailItem item) {
        // Marks the item read and reports it only in phone mode, with the list loaded, no body
        // part pending and an "enableSetReadUnread" value present, whose truth is passed as the
        // global read mode. Otherwise the item is left unchanged.
        Object readFlag = getGlobalObject("enableSetReadUnread");
        if ((mData != null) && !xlargeFlag && !item.hasMore() && (readFlag != null)) {

            boolean globalModeRead = Boolean.valueOf(readFlag.toString());
            MailApi service2 = getMailServiceWithoutCancel(mData.getUrl());
            item.setRead(true); // 既読に変更
            mMailReadUpdater.update(getSelrerexApplication(), service2, mData.getSessionId(),
                    ServiceItemUtil.getServiceItem(getServiceList(), mData.getProviderNo()), globalModeRead, item);

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mMailStatusView.setImageResource(getMailState(item));
                }
            });
        }
    }

    /**
     * 表示処理に関わるモード設定
     */
    public void setViewMode(ViewMode mode) {
        // RESTRICT_VIEW makes isMore return false and, when set before onDataRequest, hides the
        // header buttons; FULL_VIEW enables showLinkedDetailView.
        this.mViewMode = mode;
    }

    /**
     * Patternに解析を掛け、リンク文字をタップ可能にした画面を表示する。
     */
    public void showLinkedDetailView() {
        // Acts only in FULL_VIEW, and only once until the next onResume clears mShowLinkedView, so
        // repeated calls cannot stack link screens.
        if (mViewMode == ViewMode.FULL_VIEW) {
            if (mShowLinkedView) {
                return;
            }
            MailItem item = mTargetItem;
            mShowLinkedView = true;
            Intent detail = createLinkifyMailActivityIntent(item);
            startActivity(detail);
        }
    }

    /**
     * プログレスバーの表示制御を行う。
     *
     * @param isShow true:表示させる。false:表示しない
     */
    public void showProgressBar(final boolean isShow) {
        // Visibility changes on the UI thread; nothing happens when the fragment is detached or
        // the bar is not bound yet.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mProgressBar != null) {
                        mProgressBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
                    }
                }
            });
        }
    }

    /**
     * 返信・転送の実行直前に本文情報を確認する。
     *
     * @param mode 返信時および転送時の動作モード
     */
    public void showQuoteAlert(final MailAction mode) {
        // Reply and reply-all first ask whether to quote. Yes fetches the whole mail when it is
        // incomplete, and postNetAccess then replies with quote; a complete mail is replied to at
        // once. No fetches first only for reply-all on an incomplete mail, so a plain reply
        // without quote starts at once. Forward always quotes and fetches when incomplete.
        switch (mode) {
        case REPLY:
        case REPLY_ALL:
            int resId = (mode == MailAction.REPLY) ? StringRes2.MailDetail_Reply : StringRes2.MailDetail_ReplyAll;
            showYesNoDialog(getString(resId), getString(StringRes2.MailDetail_QuoteMessage), new YesNoListener() {
                @Override
                public void performYes() {
                    if (!mTargetItem.isGotAll()) {
                        doReplyMail(mode);
                        // mNeedQuote is set after the request starts; postNetAccess reads it when
                        // the response is handled, so this value decides the quote.
                        mNeedQuote = true;
                    } else {
                        replyMail(mode, true);
                    }
                }

                @Override
                public void performNo() {
                    if ((mode == MailAction.REPLY_ALL) && !mTargetItem.isGotAll()) {
                        doReplyMail(mode);
                        mNeedQuote = false;
                    } else {
                        replyMail(mode, false);
                    }
                }

            });
            break;

        case FORWARD:
            if (!mTargetItem.isGotAll()) {
                doReplyMail(mode);
                mNeedQuote = true;
            } else {
                replyMail(mode, true);
            }
            break;
        default:
            break;
        }
    }

    /**
     * ツールバーを更新する(既定では何もしない)
     */
    public void updateToolBar() {
    }

    /**
     * 本文表示エリアのズームイン操作を行う。
     */
    public void zoomIn() {
        mBodyView.zoomIn();
    }

    /**
     * 本文表示エリアのズームアウト操作を行う。
     */
    public void zoomOut() {
        mBodyView.zoomOut();
    }

}
