/*
 * Keeps the bookmark list for one browser screen cached in an application-wide global object under
 * its own key, and builds the toolbar item, action-sheet entries, list screen and edit screen from
 * that cache. While mUnsafedBookmark is set the cache is treated as unusable: a user action stores
 * its kind in mNeedBookmarkAction and starts a fetch, and postGetBookmarkList runs that action
 * once the list arrives. Network work is routed by BookmarkNetEvent codes through doNetAccess and
 * then postNetAccess, and screen results come back by BookmarkUiEvent codes through
 * onActivityResult. Adding a bookmark sends a request whose returned list replaces the cache.
 */
package jp.selrerex.android.ui.bookmark;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.selrerex.android.data.url.UrlSessionFilter;
import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.BookmarkEditActivity;
import jp.selrerex.android.ui.BookmarkListActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.UiHost;
import jp.selrerex.android.ui.fragment.NetAccessCallback;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.bookmark.BookmarkGroup;
import jp.selrerex.common.data.bookmark.BookmarkItem;
import jp.selrerex.common.data.bookmark.BookmarkListResponse;
import jp.selrerex.common.data.bookmark.BookmarkMoveRequest;
import jp.selrerex.common.data.bookmark.BookmarkUtil;
import jp.selrerex.common.data.bookmark.WebBrowserApi;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

/**
	<pre>
  A. お気に入りを取得し、グローバル変数にセットする
 
  B. お気に入り更新時のグローバル変数セット、及び更新の可否設定 (postNetAccess)
	・お気に入りを取得出来た場合、グローバル変数オブジェクトにリストをセットする
	・お気に入りリストがセットされているかを設定する
	・お気に入り登録可能かを設定する
	・ツールバーの表示を更新する
 
  C. お気に入り実行 (toolbar / actionsheet 共通)
	・セットされているか確認する
	・セットされていれば showBookmarkActionSheet、セットされていなければ取得後に showBookmarkActionSheet

  D. お気に入り登録実行 (toolbar / actionsheet 共通)
	・セットされているか確認する
	・セットされていれば showAddBookmarkEdit、セットされていなければ取得後に showAddBookmarkEdit
	   </pre>
*/
public class BookmarkManager implements NetAccessCallback
{
    /**
     * Host that supplies the application object, strings, resources, the progress dialog and the
     * net access used by every request here.
     */
    private final UiHost base;
    private final BookmarkUiHandler uiEventHandler;
    /**
     * Set from outside after construction; while it is null no URL counts as a session URL, so
     * adding is not blocked on that ground.
     */
    public UrlSessionFilter sessionUrlManager;
    /**
     * Passed unchanged to the list screen as "UseTab".
     */
    public boolean tabEnable;
    private final int providerNo;
    public static final String INTENT_GLOBAL_BOOKMARK_KEY = "IntentGlobalBookmarkKey";
    /**
     * Key of the global list this manager owns; dispose calls equals on it, so it must not be
     * null.
     */
    private String globalKeyBookmark;
    /**
     * True while the cached list is not loaded or may be stale: it starts true, is set again at
     * each fetch or add request, and is cleared only by updateBookmarkList.
     */
    private boolean mUnsafedBookmark;
    /**
     * Action to replay after the next fetch: 0 for none or one of the three constants below.
     */
    private int mNeedBookmarkAction = 0;
    private final int BOOKMARKACTION_SHEET = 1;
    private final int BOOKMARKACTION_NEW   = 2;
    private final int BOOKMARKACTION_LIST  = 3;

    public BookmarkManager(UiHost base, int providerNo, BookmarkUiHandler uiEventHandler, String globalKeyBookmark){
        this.base = base;
        this.providerNo = providerNo;
        this.uiEventHandler = uiEventHandler;

        this.mNeedBookmarkAction = 0;
        this.mUnsafedBookmark = true;
        this.globalKeyBookmark = globalKeyBookmark;
    }

    /**
     * The unchecked cast holds as long as this key is written only through setGlobalBookmarkList.
     */
    @SuppressWarnings("unchecked")
    public static List<BookmarkItem> getGlobalBookmarkList(SelrerexApplication selrerex, String key) {
        return (List<BookmarkItem>)selrerex.getGlobalObject(key);
    }
    public static void setGlobalBookmarkList(SelrerexApplication selrerex, String key, List<BookmarkItem> list) {
        selrerex.setGlobalObject(key, list);
    }

    /**
     * 受け入れるコードか否かを判断する
     * @param requestCode 調べたいコード
     * @return 受け入れるかどうか true：受ける
     */
    public boolean isResponsibleUIRequestCode(int requestCode) {
    	// True only for the BookmarkUiEvent codes, 10 and 11.
    	return BookmarkUiEvent.getIntValues().contains(requestCode);
    }
    /**
     * UIの応答を受け取る
     * @param requestCode 応答の種別を示すコード
     * @param resultCode 応答に対する状況を示すコード
     * @param intent 応答の種別に基づきやり取りされるデータ
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        BookmarkUiEvent requestEvent = BookmarkUiEvent.toEnum(requestCode);
        // Codes outside BookmarkUiEvent are rejected with an exception, so callers should check
        // isResponsibleUIRequestCode first.
        if (requestEvent == null) throw new IllegalArgumentException("requestCode "+requestCode+" is not responsible");
        boolean isMachedEvent = false;

        // A relogin request is checked before the result code, so it wins even over RESULT_OK and
        // nothing else is done.
        if (intent!=null && intent.getBooleanExtra("Result-Relogin", false)==true) {
            uiEventHandler.doPostReLogin();
            return;
        }

        // With RESULT_OK the intent must not be null, since its extras are read without a check.
        if (resultCode == Activity.RESULT_OK) {
            isMachedEvent = true;
            switch(requestEvent) {
                case RESULT_FOR_BOOKMARKLIST: {
                    boolean resultCondition = intent.getBooleanExtra("Result-Condition", true);
                    // A false "Result-Condition" only marks the cache stale so the next bookmark
                    // action fetches the list again; no page is opened.
                    if (!resultCondition) {
                        this.mUnsafedBookmark = true;
                        break;
                    }
                    // The index into the cached list defaults to 0 when absent and is resolved by
                    // goBookmark.
                    int resultBookmark = intent.getIntExtra("Result-Bookmark", 0);
                    boolean resultOpenTab = intent.getBooleanExtra("Result-OpenTab", false);
                    goBookmark(resultBookmark,resultOpenTab);
                } break;
                case RESULT_FOR_ADDBOOKMARK: {
                    // The item built on the edit screen is sent to the server; the cache is
                    // refreshed from the response.
                    startAddBookmark((BookmarkItem)intent.getSerializableExtra("Result-Bookmark"));
                } break;
                default:
                    isMachedEvent = false; break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // Cancelling either screen is accepted with no action.
            switch(requestEvent) {
                case RESULT_FOR_BOOKMARKLIST:
                    // nop
                    isMachedEvent = true;
                    break;
                case RESULT_FOR_ADDBOOKMARK:
                    // nop
                    isMachedEvent = true;
                    break;
                default:
                    break;
            }
        } else {
            // その他の結果コードは何もしない
            isMachedEvent = true;
        }

        // Thrown when a known code reaches a switch without a case for it.
        if (!isMachedEvent) throw new IllegalArgumentException("requestCode "+requestCode+" is not implemented");

    }
    /**
     * 共通APIとして呼ばれる
     * @param requestCode 依頼内容を示すコード
     * @param request 依頼内容を示すデータ
     * @return 返すデータ。依頼内容に該当しない場合はnull。
     * @throws HttpException HTTP通信にてエラーが発生した場合
     * @throws ConnectionException2 ネットワークコネクションが使えずにエラーになった場合
     * @throws ServerException サーバ側で何らかの処理エラーが発生した場合
     */
    @Override
    public ApiResponse doNetAccess(int requestCode, ApiRequest request)
            throws HttpException, ConnectionException2, ServerException {
        // Codes outside BookmarkNetEvent give null; both handled events expect the request to be a
        // BookmarkMoveRequest.
        BookmarkNetEvent requestEvent = BookmarkNetEvent.toEnum(requestCode);
        if (requestEvent == null) {
            return null;
        }
        ApiResponse resultResponse = null;
        switch(requestEvent) {
            case WBROWSER_GETBOOKMARKLIST: {
                resultResponse = doGetBookmarkList(requestCode, (BookmarkMoveRequest)request );
            } break;
            case WBROWSER_ADDBOOKMARK: {
                resultResponse = doAddBookmark(requestCode,(BookmarkMoveRequest)request );
            } break;
            default:
                break;
        }
        return resultResponse;
    }
    /**
     * 自身で処理をするStatus CodeをSetにして戻す
     * @return 実装されたイベントのコード
     */
    public Set<Integer> getNetStatusList() {
        // The codes 30 and 31 from BookmarkNetEvent.
        return BookmarkNetEvent.getIntValues();
    }
    /**
     * 共通APIとして呼ばれる
     * @param requestCode 依頼内容を示すコード
     * @param response 依頼内容に基づき返ってくる応答内容
     * @return 処理した応答ならtrue
     */
    @Override
    public boolean postNetAccess(int requestCode, ApiResponse response) {
        // Returns false for foreign codes and true once a bookmark response has been handled; both
        // handled responses are cast to BookmarkListResponse.
        BookmarkNetEvent requestEvent = BookmarkNetEvent.toEnum(requestCode);
        if (requestEvent == null) {
            return false;
        }
        switch(requestEvent) {
            case WBROWSER_GETBOOKMARKLIST: {
                postGetBookmarkList(requestCode, (BookmarkListResponse)response);
            } break;
            case WBROWSER_ADDBOOKMARK: {
                postAddBookmark(requestCode,(BookmarkListResponse)response);
            } break;
            default:
                return false;
        }
        return true;
    }
    /**
     * 共通APIとして呼ばれる
     * @param requestCode 依頼内容を示すコード
     */
    @Override
    public void postNetAccessError(int requestCode) {
        // nop
    }
    /**
     * 共通APIとして呼ばれる
     * @param requestCode 依頼内容を示すコード
     */
    @Override
    public void postNetCanceled(int requestCode) {
        // nop
    }
    
    private ApiResponse doGetBookmarkList(int requestCode, BookmarkMoveRequest request)
    		throws HttpException, ConnectionException2, ServerException
    {
    	WebBrowserApi webApi = this.base.getDataAccessInstance(WebBrowserApi.class);
    	return webApi.getBookmarkList(request);
    }
    private void postGetBookmarkList(int requestCode, BookmarkListResponse response)
    {
    	// The dialog opened by startGetBookmark is closed before the cache is replaced and any
    	// pending action is shown.
    	this.base.dismissNetDialog();
    	updateBookmarkList(response.getBookmarkList());
    	
    	// The pending action is replayed against the freshly computed flags: after a toolbar tap
    	// the sheet is always shown, a pending add opens the edit screen only if the new list is
    	// editable, and a pending list open needs bookmarks to exist.
    	switch(this.mNeedBookmarkAction) {
            case BOOKMARKACTION_SHEET:
                showBookmarkActionSheet();
                break;
            case BOOKMARKACTION_NEW:
                if (this.base.getSelrerexApplication().getBookmarkEditable()){
                    showAddBookmarkEdit();
                }
                break;
            case BOOKMARKACTION_LIST:
                if (this.base.getSelrerexApplication().getBookmarkEnable()){
                    showBookmarkList();
                }
                break;
        }
        // Reset after every fetch response so a later fetch started without an action, such as a
        // direct startGetBookmark call, replays nothing.
        this.mNeedBookmarkAction = 0;
	}
    
    private ApiResponse doAddBookmark(int requestCode, BookmarkMoveRequest request)
    		throws HttpException, ConnectionException2, ServerException
	{
    	WebBrowserApi mWebBrowserApi = this.base.getDataAccessInstance(WebBrowserApi.class);
    	return mWebBrowserApi.addBookmark(request);
	}
    private void postAddBookmark(int requestCode, BookmarkListResponse response)
    {
    	// The list returned by the add request replaces the cache; unlike a fetch, no pending
    	// action is replayed here.
    	updateBookmarkList(response.getBookmarkList());
    	this.base.dismissNetDialog();
	}
    
    private boolean hasBookmarkService(){
        // Both limits must be positive; otherwise fetching, the menu entries and the toolbar item
        // are all suppressed.
        return ((base.getSelrerexApplication().getBookmarkCountMax()>0) && (base.getSelrerexApplication().getBookmarkDepthMax()>0));
    }
    private boolean canAddBookmark() {
        List<BookmarkItem> list = getGlobalBookmarkList(base.getSelrerexApplication(), this.globalKeyBookmark);
        if (list == null) return false;

        int numPersonal = 0;
        for (BookmarkItem bi : list) {
            // Only PERSONAL items count toward the maximum.
            if (bi.group == BookmarkGroup.PERSONAL) numPersonal++;
        }
        // Adding is refused when the personal count has reached the maximum. With a maximum of
        // 10, ten personal items no longer allow adding.
        if (numPersonal >= base.getSelrerexApplication().getBookmarkCountMax() ) return false;

        // A page whose URL belongs to the session cannot be bookmarked.
        String currentUrl = this.uiEventHandler.getCurrentWebUrl();
        return !isUrlForSession(this.providerNo, currentUrl);
    }
    public void addMenuActionSheet(List<ActionItem> array) {

        if (!hasBookmarkService()) return;

        // The new-bookmark entry needs a loaded cache that is editable and not full, on a
        // non-session page.
        if(!this.mUnsafedBookmark && this.base.getSelrerexApplication().getBookmarkEditable() && canAddBookmark()){
            String mc = this.base.getString(StringRes2.Bookmark_Actionsheet_New);
            ActionItem item = new ActionItem(mc);
            ActionListener listener = new ActionListener(){
                public void onActionFired(){
                    showAddBookmarkEdit();
                }
            };
            item.setActinListener(listener);
            array.add(item);
        }

        // The list entry also appears while the cache is stale, because choosing it then fetches
        // the list first.
        if(this.mUnsafedBookmark || this.base.getSelrerexApplication().getBookmarkEnable()) {
            String metaphor = this.base.getString(StringRes2.Bookmark_Actionsheet_List);
            ActionItem item = new ActionItem(metaphor);
            ActionListener listener = new ActionListener(){
                public void onActionFired(){
                    showBookmarkList();
                }
            };
            item.setActinListener(listener);
            array.add(item);
        }
    }
    public ToolbarItem createBookmarkToolbarItem()
    {
        // Tapping this item goes through firedBookmarkAction, which fetches first when the cache
        // is stale.
        ToolbarItem item = new ToolbarItem( "Menu", this.base.getResources().getDrawable(DrawableRes2.toolbar_ic_bookmark));
        item.setActionListener(new ToolbarActionListener(){
                                   public void onActionFired(){
                                       firedBookmarkAction();
                                   }
        });
        return item;
    }

    /**
     * オンメモリの共通変数のお気に入り情報を更新し、ツールバーの表示を更新する。
     * @param list お気に入りへの情報
     */
    private void updateBookmarkList(List<BookmarkItem> list) {
        setGlobalBookmarkList(this.base.getSelrerexApplication(), this.globalKeyBookmark, list);
        this.mUnsafedBookmark = false;
        // Both flags are recomputed from the new list, and the toolbar is told to refresh because
        // ifNeedBookmarkToolbarItem depends on them.
        this.base.getSelrerexApplication().setBookmarkEnable(BookmarkUtil.hasBookmarks(list));
        this.base.getSelrerexApplication().setBookmarkEditable(BookmarkUtil.hasPersonalBookmark(list));
        this.uiEventHandler.onToolbarChanged();
    }

    public void startGetBookmark(){
        if (!hasBookmarkService()){
            return;
        }
        BookmarkMoveRequest request = new BookmarkMoveRequest(this.base.getSessionId());
        request.providerNo = this.providerNo;
        // Marks the cache stale until the response arrives; because the error and cancel callbacks
        // do nothing, a failed fetch leaves the flag set and the next action fetches again.
        this.mUnsafedBookmark = true;
        this.base.showNetDialog(this.base.getString(StringRes2.NetDialog_GetBookmark));
        this.base.startNetAccess(BookmarkNetEvent.WBROWSER_GETBOOKMARKLIST.toInt(), request);
    }
    final void firedBookmarkAction() {
        // With a stale cache the sheet waits until the list arrives; otherwise it opens at once.
        if(this.mUnsafedBookmark) {
            this.mNeedBookmarkAction = BOOKMARKACTION_SHEET;
            startGetBookmark();
        } else {
            showBookmarkActionSheet();
        }
    }
    private void showBookmarkActionSheet() {
        ActionSheetDialog actionSheet = this.base.createActionSheet();
        List<ActionItem> array = new ArrayList<ActionItem>();
        // The add entry is conditional, but the list entry is always present and the sheet has no
        // logout button.
        if (this.base.getSelrerexApplication().getBookmarkEditable() && canAddBookmark()){
            String mc = this.base.getString(StringRes2.Bookmark_Actionsheet_New);
            ActionItem item = new ActionItem(mc);
            ActionListener listener = new ActionListener(){
                public void onActionFired(){
                    showAddBookmarkEdit();
                }
            };
            item.setActinListener(listener);
            array.add(item);
        }
        String metaphor = this.base.getString(StringRes2.Bookmark_Actionsheet_List);
        ActionItem item = new ActionItem(metaphor);
        ActionListener listener = new ActionListener(){
            public void onActionFired(){
                showBookmarkList();
            }
        };
        item.setActinListener(listener);
        array.add(item);

        actionSheet.setActionSheetItems(array);
        actionSheet.setLogoutButtonEnable(false);
        this.base.showActionSheet(actionSheet);
    }
    final void showBookmarkList(){
        // With a stale cache the list screen opens only after the fetch, and then only if
        // bookmarks exist.
        if(this.mUnsafedBookmark) {
            this.mNeedBookmarkAction = BOOKMARKACTION_LIST;
            startGetBookmark();
        } else {
            // The list screen receives the provider, the tab setting and the global key so it
            // reads the same cached list.
            Map<String, Serializable> params = new HashMap<String, Serializable>();
            params.put("ProviderNo", this.providerNo);
            params.put("UseTab", this.tabEnable);
            params.put(BookmarkManager.INTENT_GLOBAL_BOOKMARK_KEY, this.globalKeyBookmark);
            this.uiEventHandler.startActivityForResult(BookmarkListActivity.class, params, BookmarkUiEvent.RESULT_FOR_BOOKMARKLIST.toInt());
        }
    }
    private boolean isUrlForSession(int providerNo, String currentUrl)
    {
        // False when no session filter has been set.
        return this.sessionUrlManager!=null && this.sessionUrlManager.isUrlForSession(providerNo, currentUrl);
    }
    final void showAddBookmarkEdit(){
        if(this.mUnsafedBookmark) {
            this.mNeedBookmarkAction = BOOKMARKACTION_NEW;
            startGetBookmark();
        } else {
            WebStatus status = this.uiEventHandler.getCurrentWebStatus();
            // Nothing happens when no page status is available or the page is a session URL.
            if(status==null)return;
            if(isUrlForSession(this.providerNo, status.url)) {
                // Session中なのでお気に入りに処理しない
                return;
            }
            Map<String, Serializable> params = new HashMap<String, Serializable>();
            params.put("EditForNew", true);
            // The edit screen starts from the current page title and URL; its result comes back as
            // RESULT_FOR_ADDBOOKMARK.
            BookmarkItem initial = new BookmarkItem(status.title);
            initial.urlString = status.url;
            params.put("EditInitialItem", initial);
            params.put(INTENT_GLOBAL_BOOKMARK_KEY, this.globalKeyBookmark);
            this.uiEventHandler.startActivityForResult(BookmarkEditActivity.class, params, BookmarkUiEvent.RESULT_FOR_ADDBOOKMARK.toInt());
        }
    }
    private void startAddBookmark(BookmarkItem item){
        BookmarkMoveRequest request = new BookmarkMoveRequest(this.base.getSessionId());
        request.bookmarkItem = item;
        request.providerNo = this.providerNo;
        // Marks the cache stale while the add is in flight; postAddBookmark clears it with the
        // returned list.
        this.mUnsafedBookmark = true;
        this.base.showNetDialog(this.base.getString(StringRes2.NetDialog_UpdateBookmark));
        this.base.startNetAccess(BookmarkNetEvent.WBROWSER_ADDBOOKMARK.toInt(), request);
    }
    private void goBookmark(int index, boolean openTab){
        List<BookmarkItem> list = getGlobalBookmarkList(this.base.getSelrerexApplication(), this.globalKeyBookmark);
        // An item that BookmarkUtil cannot find for the index leads to no navigation.
        BookmarkItem item = BookmarkUtil.getItem(list, index);
        if (item==null) return;
        this.uiEventHandler.loadUrl(item.urlString, openTab);
    }

    /**
     * お気に入りのツールバー項目が必要なら配列に登録して、次のインデックスを返す。
     * 開始位置が負ならそのまま返し、はみ出した場合は配列の長さを返す。
     */
    public int addToolbarItem(ToolbarItem[] array, int endPos, int startPos) {
        // endPos is a slot count from startPos, capped at the array length. With length 5, endPos
        // 2 and startPos 3 the limit is 5, the item goes into slot 3 and 4 is returned; with
        // startPos 5 there is no room, -1 comes back and 5 is returned. Without an item startPos
        // is returned unchanged.
        if (startPos < 0) return startPos;
        endPos = Math.min(array.length, endPos + startPos);
        int nextIndex = startPos;

        ToolbarItem item = ifNeedBookmarkToolbarItem();
        if (item!=null) nextIndex = addItemAndReturnNextPos(array, endPos, nextIndex, item);
        if (nextIndex >= 0) return nextIndex;
        return array.length;
    }
    public ToolbarItem ifNeedBookmarkToolbarItem()
    {
        // The item is offered while the cache is stale, so a tap can fetch it, and afterwards only
        // if bookmarks exist.
        if (hasBookmarkService() && (this.base.getSelrerexApplication().getBookmarkEnable() || this.mUnsafedBookmark)) {
            return createBookmarkToolbarItem();
        }
        return null;
    }
    private static <T> int addItemAndReturnNextPos(T[] array, int endIndex, int nextIndex, T entity) {
        // -1 signals that no slot is left before endIndex; the array is then not written.
        if (endIndex <= nextIndex) {
            return -1;
        }
        array[nextIndex] = entity;

        return nextIndex + 1;
    }

    public void dispose(String globalKey){
        // Only the list stored under this manager's own key is cleared; other keys are left alone.
        if (this.globalKeyBookmark.equals(globalKey)){
            BookmarkManager.setGlobalBookmarkList(this.base.getSelrerexApplication(), globalKey, null);
        }
    }

}
