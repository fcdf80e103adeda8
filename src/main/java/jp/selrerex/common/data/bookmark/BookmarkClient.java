/*
 * Sends bookmark and web link action requests to the server's WebBrowser.do action file, and turns
 * the XML replies into response objects. All requests go through one shared ApiHttpRequest. Each
 * operation overwrites that object's method, action file, action and parameters before calling
 * doExecute, so two calls must not run at once on one instance. A null reply becomes an
 * HttpException that carries the status code. Bookmark replies go through convertBookmarkList,
 * which uses the recursive setBookmarkItem to build one flat list: each group root, then that
 * group's bookmarks and folders. Attachment calls go to a new MailApiClient that shares the same
 * parser and request object.
 */
package jp.selrerex.common.data.bookmark;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.ApiHttpRequest;
import jp.selrerex.common.data.RequestChecker;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.mail.AttachDownloadResult;
import jp.selrerex.common.data.mail.AttachRequest;
import jp.selrerex.common.data.mail.AttachView;
import jp.selrerex.common.data.mail.MailApiClient;
import jp.selrerex.common.data.mail.MailPageResult;
import jp.selrerex.common.data.mail.MailRequest;
import jp.selrerex.common.data.mail.ZipAttachRequest;
import jp.selrerex.common.data.mail.ZipInfo;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlRootParser;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

/**
 * {@link WebBrowserApi}のクライアント実装です<br>
 *
 */
public class BookmarkClient implements Cancelable, WebBrowserApi {
    /**
     * Shared by every call, including the MailApiClient instances made below, so its per-call
     * state is only valid until the next request is set up.
     */
    private ApiHttpRequest mAccess;
    /**
     * Reused for every reply this client parses.
     */
    private XmlPullParser mParser;

    /**
     * コンストラクタ
     *
     * @param parser {@link XmlPullParser}インスタンス
     * @param access {@link ApiHttpRequest}インスタンス
     */
    @Inject
    public BookmarkClient(XmlPullParser parser, ApiHttpRequest access) {
        mParser = parser;
        mAccess = access;
    }
    
    /**
     * XMLテキストを{@link BookmarkListResponse}に変換します。
     * 
     * @param xml XMLテキスト
     * @return 応答データ
     * @throws ServerException 解析エラー
     */
    private BookmarkListResponse convertBookmarkList(String xml) throws ServerException {
        // ResponseParser fills the result code from the root, and the bookmark tree is read only
        // when that code is 200.
        XmlElement root = XmlRootParser.getRoot(mParser, xml);
        BookmarkListResponse result = new BookmarkListResponse();

        // 失敗した場合
        ResponseParser.xmlObject2Respose(root, result);
        // A non-200 reply returns without a bookmark list being set on the result.
        if (result.getCode() != 200) {
            return result;
        }

        List<BookmarkItem> bookmarkList = new ArrayList<BookmarkItem>();
        // A reply with code 200 is expected to carry a response element, because data is used
        // without a null check.
        XmlElement data = root.getElement("response");
        int idx1 = 0;
        // Walks the browserbookmarklist elements by index until getElement returns null.
        while (true) {
            XmlElement responseBookmarklist = data.getElement("browserbookmarklist", idx1++);
            if (responseBookmarklist == null) {
                break;
            }
            String group = responseBookmarklist.getAttribute("group");
            BookmarkItem up = null;
            // The group attribute picks the root item, and a group that maps to neither SHARED nor
            // PERSONAL leaves up null, so its whole subtree is skipped by the continue below.
            BookmarkGroup gType = BookmarkGroup.getGroup(group);
            if (gType == BookmarkGroup.SHARED) {
                up = createSharedRootItem();
                // The root's label is the text of the list element itself.
                up.displayString = responseBookmarklist.getText();
                bookmarkList.add(up);
            } else if (gType == BookmarkGroup.PERSONAL) {
                up = createPersonalRootItem();
                up.displayString = responseBookmarklist.getText();
                bookmarkList.add(up);
            }
            if (up == null) {
                continue;
            }
            int idx2 = 0;
            while (true) {
                // Every child element is passed on, and setBookmarkItem quietly skips names that
                // are neither a bookmark nor a bookmark folder.
                XmlElement bb = responseBookmarklist.getElement(idx2++);
                if (bb == null) {
                    break;
                }
                // Direct children of a group root get depth 0.
                boolean res = setBookmarkItem(bb, bookmarkList, 0, up);
                if (!res) {
                    // One rejected id empties the whole list, including items already added from
                    // other groups, while the result code stays 200.
                    bookmarkList.clear();
                    result.setBookmarkList(bookmarkList);
                    return result;
                }
            }
        }
        result.setBookmarkList(bookmarkList);
        return result;
    }

    /**
     * @param xml XMLテキスト
     * @return WebLinkActionResponse
     * @throws ServerException サーバエラー
     */
    private WebLinkActionResponse convertWebLinkAction(String xml) throws ServerException {
        // Same code check as the bookmark list reply, after which a 200 reply must contain
        // webLinkActionInfo and webLinkAction, or a ServerException is thrown.
        XmlElement root = XmlRootParser.getRoot(mParser, xml);
        WebLinkActionResponse result = new WebLinkActionResponse();
        // 失敗した場合
        ResponseParser.xmlObject2Respose(root, result);
        if (result.getCode() != 200) {
            return result;
        }

        XmlElement data = root.getElement("response");
        XmlElement node = data.getElement("webLinkActionInfo");
        if (node == null) {
            throw new ServerException("cannot find webLinkActionInfo tag.");
        }       

        XmlElement linkactionType = node.getElement("webLinkAction");
        if (linkactionType == null) {
            throw new ServerException("cannot find webLinkAction tag.");
        }

        String typeString = linkactionType.getText();
        XmlElement providerXml = node.getElement("providerNo");
        // Stays -1 when providerNo is absent or, for example, holds "abc" and cannot be parsed.
        int providerNo = -1;
        if (providerXml != null) {
            String providerString = providerXml.getText();
            providerNo = StringUtils.toInt(providerString, -1);
        }
        // Text that matches no known type becomes WebLinkActionType.UNKNOWN rather than an error.
        WebLinkActionInfo info = new WebLinkActionInfo(WebLinkActionType.getType(typeString), providerNo);
        result.setWeblinkactionInfo(info);
        
        return result;
    }
    
    /**
     * 個人のルートアイテムを作成します
     * 
     * @return BookmarkItem 個人のルートアイテム
     */
    private BookmarkItem createPersonalRootItem() {
        // The personal root differs from the shared root only in its group, the boolean argument
        // (true here, false for shared) and the sixth argument (2 here, 1 for shared); child items
        // copy their editable flag from this root through getEditable.
        return new BookmarkItem(
                0,
                -1,
                BookmarkItemType.MCNBOOKMARKITEMTYPE_FOLDER, 
                BookmarkGroup.PERSONAL, 
                true, 
                2,
                -1, 
                "",
                null);
    }
    
    /**
     * 共有のルートアイテムを作成します
     * 
     * @return BookmarkItem 共有のルートアイテム
     */
    private BookmarkItem createSharedRootItem() {
        return new BookmarkItem(
                0,
                -1,
                BookmarkItemType.MCNBOOKMARKITEMTYPE_FOLDER, 
                BookmarkGroup.SHARED,
                false,
                1,
                -1,
                "",
                null);
    }

    /**
     * True when s equals the PERSONAL group's toString text, ignoring case.
     */
    private boolean isPersonal(String s) {
        return (BookmarkGroup.PERSONAL.toString().equalsIgnoreCase(s));
    }

    /**
     * True when s equals the SHARED group's toString text, ignoring case.
     */
    private boolean isShared(String s) {
        return (BookmarkGroup.SHARED.toString().equalsIgnoreCase(s));
    }
    
    /**
     * XML要素からブックマークアイテムを作成してリストに追加します。
     * フォルダの場合は子要素も再帰的に追加します。
     * 
     * @param bb ブックマークまたはフォルダのXML要素
     * @param bookmarkList 追加先のリスト
     * @param depth 階層の深さ
     * @param up 所属するルートアイテム
     * @return 不正なIDがあった場合はfalse
     */
    private boolean setBookmarkItem(XmlElement bb, List<BookmarkItem> bookmarkList, int depth, BookmarkItem up) {
        // Builds one item from bb, appends it to the list, and recurses into folders; it returns
        // false only when some id in this subtree is -1 or -2.
        BookmarkItem data = new BookmarkItem();

        // The element name alone decides the item type, and an element with any other name returns
        // true, so it is skipped without stopping the parse.
        if (bb.getName().equals("browserbookmark")) {
            data.type = BookmarkItemType.MCNBOOKMARKITEMTYPE_BOOKMARK;
        } else if (bb.getName().equals("browserbookmarkfolder")) {
            data.type = BookmarkItemType.MCNBOOKMARKITEMTYPE_FOLDER;
        } else {
            return true;
        }

        // Integer.parseInt throws NumberFormatException on a missing or non-numeric attribute, and
        // nothing here catches it, so it leaves convertBookmarkList.
        data.idKey = Integer.parseInt(bb.getAttribute("id"));
        // The ids -1 and -2 are both rejected, and the caller then clears the whole list.
        if (data.idKey == -1) {
            return false;
        } else if (data.idKey == -2) {
            return false;
        }

        data.parentIdKey = Integer.parseInt(bb.getAttribute("parentId"));
        data.displayNo = Integer.parseInt(bb.getAttribute("displayNo"));
        // The editable flag and the group come from the root item, not from the XML.
        data.editable = up.getEditable();
        data.group = up.group;
        data.depth = depth;

        // A folder's label is read from its name child, while a bookmark reads its label from
        // title and its address from url.
        String name = "name";
        if (data.type == BookmarkItemType.MCNBOOKMARKITEMTYPE_BOOKMARK) {
            data.urlString = bb.getElement("url").getText();
            name = "title";
        }
        data.displayString = bb.getElement(name).getText();

        // The parent is added before its children, so the list is in pre-order. For example,
        // folder A holding bookmark B gives the order [root, A at depth 0, B at depth 1].
        bookmarkList.add(data);

        if (data.type == BookmarkItemType.MCNBOOKMARKITEMTYPE_FOLDER) {
            int i = 0;
            while (true) {
                XmlElement folderbb = bb.getElement(i++);
                if (folderbb == null) {
                    break;
                }
                // A false result from any descendant returns at once, so no later siblings are
                // read.
                boolean res = setBookmarkItem(folderbb, bookmarkList, depth + 1, up);
                if (!res) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public BookmarkListResponse addBookmark(BookmarkMoveRequest request) throws HttpException, ConnectionException2, ServerException {
        // The request is checked before any state on the shared request object is changed.
        RequestChecker.checkRequest(request);
        final String id = request.getSessionId();
        mAccess.setMethod("POST");
        mAccess.setActionFile("WebBrowser.do");
        mAccess.setAction("addBookmark");
        // Clearing the parameters first keeps parameters left by an earlier call on the shared
        // object, such as moveBookmark's positionType, out of this request.
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, id);
        final BookmarkItem item = request.bookmarkItem;
        mAccess.setRequestParameter("title", item.displayString);
        // String.valueOf sends the text null for a null url instead of throwing.
        mAccess.setRequestParameter("url", String.valueOf(item.urlString));
        mAccess.setRequestParameter("parentId", String.valueOf(item.parentIdKey));
        // A providerNo of -1 means the parameter is left out entirely.
        if (request.providerNo != -1) {
            mAccess.setRequestParameter("providerNo", String.valueOf(request.providerNo));
        }
        String res = mAccess.doExecute();
        // A null reply is treated as an HTTP failure. For example, status 503 gives the message
        // "Http Error : [503]".
        if (res == null) {
            int httpcode = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", httpcode));
        }
        return convertBookmarkList(res);
    }

    @Override
    public BookmarkListResponse addBookmarkFolder(BookmarkMoveRequest request) throws HttpException, ConnectionException2, ServerException {
        RequestChecker.checkRequest(request);
        final String id = request.getSessionId();
        mAccess.setMethod("POST");
        mAccess.setActionFile("WebBrowser.do");
        mAccess.setAction("addBookmarkFolder");
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, id);
        final BookmarkItem item = request.bookmarkItem;
        // Folders send the label as name and send no url, unlike addBookmark.
        mAccess.setRequestParameter("name", item.displayString);
        mAccess.setRequestParameter("parentId", String.valueOf(item.parentIdKey));
        if (request.providerNo != -1) {
            mAccess.setRequestParameter("providerNo", String.valueOf(request.providerNo));
        }
        String res = mAccess.doExecute();
        if (res == null) {
            int httpcode = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", httpcode));
        }
        return convertBookmarkList(res);
    }

    @Override
    public void cancel() {
        // Cancelling only reaches the request object when it implements Cancelable; otherwise this
        // method does nothing.
        if (mAccess instanceof Cancelable) {
            Cancelable c = (Cancelable) mAccess;
            c.cancel();
        }
    }

    @Override
    public BookmarkListResponse deleteBookmark(BookmarkMoveRequest request) throws HttpException, ConnectionException2, ServerException {
        RequestChecker.checkRequest(request);
        final String id = request.getSessionId();
        mAccess.setMethod("POST");
        mAccess.setActionFile("WebBrowser.do");
        BookmarkItem item = request.bookmarkItem;
        // A bookmark item uses deleteBookMark, and any other item type uses deleteBookMarkFolder.
        mAccess.setAction(item.type == BookmarkItemType.MCNBOOKMARKITEMTYPE_BOOKMARK ? "deleteBookMark" : "deleteBookMarkFolder");
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, id);
        item = request.bookmarkItem;
        // Only the item's id is sent to the server, as decimal text.
        mAccess.setRequestParameter("id", "" + item.idKey);
        if (request.providerNo != -1) {
            mAccess.setRequestParameter("providerNo", String.valueOf(request.providerNo));
        }
        String res = mAccess.doExecute();
        if (res == null) {
            int httpcode = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", httpcode));
        }
        return convertBookmarkList(res);
    }

    @Override
    public AttachDownloadResult downloadAttach(AttachRequest attachRequest) throws HttpException, ConnectionException2, ServerException {
        // The attachment request uses the same WebBrowser.do action file and the same shared
        // request object, so it also overwrites that object's state.
        MailApiClient mailClient = new MailApiClient(mParser, mAccess, "WebBrowser.do");
        return mailClient.downloadAttach(attachRequest);
    }

    @Override
    public AttachDownloadResult downloadZipAttach(ZipAttachRequest zipAttachRequest) throws HttpException, ConnectionException2, ServerException {
        MailApiClient mailClient = new MailApiClient(mParser, mAccess, "WebBrowser.do");
        return mailClient.downloadZipAttach(zipAttachRequest);
    }

    @Override
    public MailPageResult getAttach(AttachRequest attachRequest) throws HttpException, ConnectionException2, ServerException {
        MailApiClient mailClient = new MailApiClient(mParser, mAccess, "WebBrowser.do");
        return mailClient.getAttach(attachRequest);
    }

    @Override
    public BookmarkListResponse getBookmarkList(BookmarkMoveRequest request) throws HttpException, ConnectionException2, ServerException {
        // Only the session id and the optional providerNo are sent.
        RequestChecker.checkRequest(request);
        final String id = request.getSessionId();
        mAccess.setMethod("POST");
        mAccess.setActionFile("WebBrowser.do");
        mAccess.setAction("getBookmarkList");
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, id);
        if (request.providerNo != -1) {
            mAccess.setRequestParameter("providerNo", String.valueOf(request.providerNo));
        }
        String res = mAccess.doExecute();
        if (res == null) {
            int httpcode = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", httpcode));
        }
        return convertBookmarkList(res);
    }

    @Override
    public MailPageResult getZipAttach(ZipAttachRequest zipAttachRequest) throws HttpException, ConnectionException2, ServerException {
        MailApiClient mailClient = new MailApiClient(mParser, mAccess, "WebBrowser.do");
        return mailClient.getZipAttach(zipAttachRequest);
    }

    @Override
    public ZipInfo getZipAttachList(AttachRequest attachRequest) throws NetAccessException {
        MailApiClient mailClient = new MailApiClient(mParser, mAccess, "WebBrowser.do");
        return mailClient.getZipAttachList(attachRequest);
    }

    @Override
    public BookmarkListResponse moveBookmark(BookmarkMoveRequest request) throws HttpException, ConnectionException2, ServerException {
        RequestChecker.checkRequest(request);
        final String id = request.getSessionId();
        mAccess.setMethod("POST");
        mAccess.setActionFile("WebBrowser.do");
        // Reordering is sent as updateBookmarkOrder with the moved item's id as targetId.
        mAccess.setAction("updateBookmarkOrder");
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, id);
        final BookmarkItem item = request.bookmarkItem;
        mAccess.setRequestParameter("targetId", String.valueOf(item.idKey));
        // When toFirst is set, positionId is left out. Otherwise, for example with toIdKey 12, the
        // request sends positionType=after and positionId=12.
        if (request.toFirst) {
            mAccess.setRequestParameter("positionType", "first");
        } else {
            mAccess.setRequestParameter("positionType", "after");
            mAccess.setRequestParameter("positionId", String.valueOf(request.toIdKey));
        }
        if (request.providerNo != -1) {
            mAccess.setRequestParameter("providerNo", String.valueOf(request.providerNo));
        }
        String res = mAccess.doExecute();
        if (res == null) {
            int httpcode = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", httpcode));
        }
        return convertBookmarkList(res);
    }

    @Override
    public WebLinkActionResponse queryWebLinkAction(WebLinkActionRequest request) throws HttpException, ConnectionException2, ServerException {
        RequestChecker.checkRequest(request);
        final String id = request.getSessionId();
        mAccess.setMethod("POST");
        mAccess.setActionFile("WebBrowser.do");
        mAccess.setAction("queryWebLinkAction");
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, id);
        // The home URL is sent under the homeUrl key, and no providerNo is sent.
        mAccess.setRequestParameter(WebLinkActionRequest.HOME_URL, request.getHomeUrl());

        String res = mAccess.doExecute();
        if (res == null) {
            int httpcode = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", httpcode));
        }
        // The reply is parsed as a web link action, not as a bookmark list.
        return convertWebLinkAction(res);
    }

    @Override
    public BookmarkListResponse updateBookmark(BookmarkMoveRequest request) throws HttpException, ConnectionException2, ServerException {
        RequestChecker.checkRequest(request);
        final String id = request.getSessionId();
        mAccess.setMethod("POST");
        mAccess.setActionFile("WebBrowser.do");
        mAccess.setAction("updateBookmark");
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, id);
        final BookmarkItem item = request.bookmarkItem;
        // Sends id, title, url and parentId, so the server receives the item's full current state.
        mAccess.setRequestParameter("id", "" + item.idKey);
        mAccess.setRequestParameter("title", item.displayString);
        mAccess.setRequestParameter("url", String.valueOf(item.urlString));
        mAccess.setRequestParameter("parentId", String.valueOf(item.parentIdKey));
        if (request.providerNo != -1) {
            mAccess.setRequestParameter("providerNo", String.valueOf(request.providerNo));
        }
        String res = mAccess.doExecute();
        if (res == null) {
            int httpcode = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", httpcode));
        }
        return convertBookmarkList(res);
    }

    @Override
    public BookmarkListResponse updateBookmarkFolder(BookmarkMoveRequest request) throws HttpException, ConnectionException2, ServerException {
        RequestChecker.checkRequest(request);
        final String id = request.getSessionId();
        mAccess.setMethod("POST");
        mAccess.setActionFile("WebBrowser.do");
        mAccess.setAction("updateBookmarkFolder");
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, id);
        final BookmarkItem item = request.bookmarkItem;
        // Folders send id, name and parentId, with no url.
        mAccess.setRequestParameter("id", String.valueOf(item.idKey));
        mAccess.setRequestParameter("name", item.displayString);
        mAccess.setRequestParameter("parentId", String.valueOf(item.parentIdKey));
        if (request.providerNo != -1) {
            mAccess.setRequestParameter("providerNo", String.valueOf(request.providerNo));
        }
        String res = mAccess.doExecute();
        if (res == null) {
            int httpcode = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", httpcode));
        }
        return convertBookmarkList(res);
    }

    @Override
    public AttachView viewAttach(MailRequest mailRequest) throws HttpException, ConnectionException2, ServerException {
        MailApiClient mailClient = new MailApiClient(mParser, mAccess, "WebBrowser.do");
        return mailClient.viewAttach(mailRequest);
    }
}
