/*
 * Client for the memo actions of Memo.do. Every memo operation except getMenuTree rejects a null
 * request, fills mAccess with its own parameters and runs doExecute. A null body becomes an
 * HttpException carrying mAccess's status code. Any other body is parsed by XmlRootParser into an
 * XmlElement tree, ResponseParser fills the common response fields, and memo data is read only
 * when the code is 200. Create, detail and update read one response/memo element, list reads every
 * memo under response/Memos, and delete reads nothing more. All calls share mParser and mAccess,
 * so one instance serves one call at a time.
 */
package jp.selrerex.common.data.memo;

import com.google.inject.Inject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiHttpRequest;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MailApiClient;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlRootParser;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ConnectionException2;

import org.xmlpull.v1.XmlPullParser;

/**
 * Memo API client over one ApiHttpRequest. Every call sets method, action file and action on the
 * shared mAccess, then clears and refills its parameters. Each call therefore replaces the request
 * state left by the previous one.
 */
public class MemoServiceImpl implements MemoService
{
    /**
     * XMLレスポンス解析用オブジェクト
     */
    private XmlPullParser mParser;

    /**
     * Request builder shared by every call, including the MailApiClient built in getMenuTree. Its
     * parameters reflect whichever call ran last.
     */
    private ApiHttpRequest mAccess;

    /**
     * Guice supplies the XML parser and the HTTP access object; neither is null-checked.
     */
    @Inject
    public MemoServiceImpl(XmlPullParser parser, ApiHttpRequest access)
    {
        mParser = parser;
        mAccess = access;
    }

    /**
     * Element names looked up in the parsed XML. For create, detail and update, response wraps a
     * single memo; for the list, it wraps Memos with repeated memo elements.
     */
    private final String RESPONSE_KEY = "response";
    private final String MEMOS_KEY = "Memos";
    private final String MEMO_KEY = "memo";
    private final String TOTAL_KEY = "total";
    /**
     * These child names of memo are the same strings as MemoRequest's MemoId, Content and
     * DateTimeCreated keys.
     */
    private final String ID_KEY = "MemoId";
    private final String CONTENT_KEY = "Content";
    private final String CREATED_DATE_KEY = "DateTimeCreated";
    private final String CONTENT_SUNMARRY_KEY = "ContentSummary";
    private final String IS_ALL_PROPERTIES_KEY = "IsAllProperties";

    /*
     * 日付の変換メソッド
     */
    public static String convertDate2String(Date date)
    {
        // Uses the pattern yyyy-MM-dd HH:mm:ss in the default locale and the JVM default time
        // zone, since no zone is set. A fresh SimpleDateFormat is made per call because instances
        // hold mutable state and are not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        return sdf.format(date);
    }

    private MemoItem convertRootToMemoItem(XmlElement root)
    {
        // Walks root, then response, then memo, without null checks, so a body lacking either
        // element throws NullPointerException. All three callers reach this only after seeing code
        // 200.
        XmlElement res = root.getElement(RESPONSE_KEY);
        XmlElement memo = res.getElement(MEMO_KEY);

        return convertToMemoItem(memo);
    }

    public static Date convertStringToDate(String text)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        // The text is read as UTC wall-clock time.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date date = null;

        try
        {
            date = sdf.parse(text);
        }
        catch (ParseException e)
        {
            // A malformed string is only logged, and the method then returns null, so callers must
            // handle a null Date.
            e.printStackTrace();
        }

        return date;
    }
    /**
     * メモ作成の結果をXMLパースします。
     *
     * @param result XMLレスポンスの文字列片
     * @return メモ作成のレスポンス
     * @throws ServerException エラー発生
     */
    private CreateMemoResponse convertToMemoCreateResponse(String result) throws ServerException
    {
        // Builds the element tree from the whole response body before any status is read.
        XmlElement root = XmlRootParser.getRoot(mParser, result);

        CreateMemoResponse res = new CreateMemoResponse();
        // Fills the inherited response fields from root; the code checked below is read from res
        // afterwards.
        ResponseParser.xmlObject2Respose(root, res);

        // On a non-200 code, item stays null and the caller gets the response object rather than
        // an exception.
        if (res.getCode() != 200)
        {
            // errorの場合、データがないため必須情報だけの変換にとどめておく
            return res;
        }

        MemoItem item = convertRootToMemoItem(root);

        res.setItem(item);

        return res;
    }

    /**
     * メモ削除の結果をXMLパースします。
     *
     * @param result XMLレスポンスの文字列片
     * @return メモ削除のレスポンス
     * @throws ServerException エラー発生
     */
    private DeleteMemoResponse convertToMemoDeleteResponse(String result) throws ServerException
    {
        XmlElement root = XmlRootParser.getRoot(mParser, result);

        DeleteMemoResponse res = new DeleteMemoResponse();
        // No code check follows. A delete result has nothing beyond the common fields, so an error
        // code reaches the caller as is.
        ResponseParser.xmlObject2Respose(root, res);

        return res;
    }

    /**
     * メモ詳細取得結果をXMLパースします。
     *
     * @param result XMLレスポンスの文字列片
     * @return メモ詳細のレスポンス
     * @throws ServerException エラー発生
     */
    private MemoDetailResponse convertToMemoDetailResponse(String result) throws ServerException
    {
        XmlElement root = XmlRootParser.getRoot(mParser, result);

        MemoDetailResponse res = new MemoDetailResponse();
        ResponseParser.xmlObject2Respose(root, res);

        if (res.getCode() != 200)
        {
            // errorの場合、データがないため必須情報だけの変換にとどめておく
            return res;
        }

        // Uses the same response/memo path as create and update.
        MemoItem item = convertRootToMemoItem(root);

        res.setMemoItem(item);

        return res;
    }

    /**
     * メモ一覧に入るアイテムのXMLをパースします。
     *
     * @param memo メモ要素
     * @return メモアイテム
     */
    private MemoItem convertToMemoItem(XmlElement memo)
    {
        // Each field comes straight from a child element. All four must exist, or getText is
        // called on null and throws NullPointerException.
        MemoItem item = new MemoItem();

        XmlElement id = memo.getElement(ID_KEY);
        XmlElement content = memo.getElement(CONTENT_KEY);
        XmlElement date = memo.getElement(CREATED_DATE_KEY);
        XmlElement allProp = memo.getElement(IS_ALL_PROPERTIES_KEY);

        item.setId(id.getText());
        item.setContent(content.getText());
        // The date stays a raw string here. MemoItem.getCreatedDate parses it on demand, since
        // createdDate is never set on this path.
        item.setCreateDateStr(date.getText());
        // Boolean.parseBoolean yields true only for "true" in any letter case; "1", "yes" or a
        // null text all give false.
        item.setAllProperties(Boolean.parseBoolean(allProp.getText()));

        return item;
    }

    @Override
    public MemoListResponse getMemoList(MemoListRequest request) throws HttpException, ServerException
    {
        // The request is rejected before mAccess is touched, so the previous call's request state
        // stays in place.
        if (request == null)
        {
            throw new NullPointerException("Request parameter is null.");
        }

        mAccess.setMethod("POST");
        mAccess.setActionFile(ACTION_FILE);
        mAccess.setAction("getListNote");
        mAccess.clearRequestParameter();

        mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, request.getSessionId());
        mAccess.setRequestParameter(MemoRequest.KEY_PROVIDER_NO, Integer.toString(request.getProviderNo()));
        mAccess.setRequestParameter(MemoRequest.KEY_FOLDER_ID, request.getFolderId());
        // Sent under baseMemoID to mark where the returned list starts.
        mAccess.setRequestParameter(MemoRequest.KEY_BASE_MEMO_ID, request.getBaseMemoId());
        // Text is both the accepted and the required body format, so memo content is requested as
        // plain text rather than html.
        mAccess.setRequestParameter(MemoRequest.KEY_ACCEPT_BODY_FORMAT, MemoRequest.TEXT_BODY);
        mAccess.setRequestParameter(MemoRequest.KEY_REQUIRED_BODY_FORMAT, MemoRequest.TEXT_BODY);

        // A null result marks an HTTP failure. Any non-null body, even a server error, goes on to
        // parsing.
        String result = mAccess.doExecute();

        if (result == null)
        {
            int code = mAccess.getStatusCode();
            // For example, status 500 becomes the message Http Error : [500].
            throw new HttpException(String.format("Http Error : [%d]", code));
        }

        return convertToMemoListResponse(result);
    }

    /**
     * メモ取得レスポンス文字列をパースします。
     *
     * @param str レスポンス文字列
     * @return メモ一覧取得結果
     * @throws ServerException エラー発生
     */
    private MemoListResponse convertToMemoListResponse(String str) throws ServerException
    {
        XmlElement root = XmlRootParser.getRoot(mParser, str);

        MemoListResponse res = new MemoListResponse();
        ResponseParser.xmlObject2Respose(root, res);

        if (res.getCode() != 200)
        {
            // errorの場合、データがないため必須情報だけの変換にとどめておく
            return res;
        }

        // Only a 200 list response is walked for memo elements; otherwise memoItems stays the
        // empty default list.
        convertToMemoList(root, res);

        return res;
    }

    private void convertToMemoList(XmlElement rootel, MemoListResponse response)
    {
        XmlElement res = rootel.getElement(RESPONSE_KEY);
        XmlElement memos = res.getElement(MEMOS_KEY);

        // Index i counts memo elements under Memos, and the loop stops at the first null lookup.
        // With three memos, it reads indexes 0 to 2 and ends on index 3. With no memo children,
        // the list is empty. A missing Memos element throws NullPointerException.
        int i = 0;
        XmlElement memo = null;
        List<MemoItem> items = new ArrayList<MemoItem>();
        while ((memo = memos.getElement(MEMO_KEY, i++)) != null)
        {
            items.add(convertToMemoItem(memo));
        }

        // Replaces the default list. The over flag is not set on this path and keeps its default,
        // false.
        response.setMemoItems(items);
    }

    @Override
    public CreateMemoResponse createMemo(CreateMemoRequest request) throws HttpException, ServerException
    {
        if (request == null)
        {
            throw new NullPointerException("Request parameter is null.");
        }

        mAccess.setMethod("POST");
        mAccess.setActionFile(ACTION_FILE);
        mAccess.setAction("insertNote");
        mAccess.clearRequestParameter();

        mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, request.getSessionId());
        mAccess.setRequestParameter(MemoRequest.KEY_PROVIDER_NO, Integer.toString(request.getProviderNo()));
        mAccess.setRequestParameter(MemoRequest.KEY_FOLDER_ID, request.getFolderId());
        mAccess.setRequestParameter(MemoRequest.KEY_CONTENT, request.getContent());
        // The request's Date is sent as yyyy-MM-dd HH:mm:ss text through convertDate2String.
        mAccess.setRequestParameter(MemoRequest.KEY_DATE_TIME_CREATED, convertDate2String(request.getCreatedDate()));

        String result = mAccess.doExecute();

        if (result == null)
        {
            int code = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", code));
        }

        return convertToMemoCreateResponse(result);
    }

    @Override
    public DeleteMemoResponse deleteMemo(DeleteMemoRequest request) throws HttpException, ServerException
    {
        if (request == null)
        {
            throw new NullPointerException("Request parameter is null.");
        }

        mAccess.setMethod("POST");
        mAccess.setActionFile(ACTION_FILE);
        mAccess.setAction("deleteNote");
        mAccess.clearRequestParameter();

        mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, request.getSessionId());
        mAccess.setRequestParameter(MemoRequest.KEY_PROVIDER_NO, Integer.toString(request.getProviderNo()));
        mAccess.setRequestParameter(MemoRequest.KEY_FOLDER_ID, request.getFolderId());

        // Every ID is set under the same MemoId key, one call per ID. How repeated keys reach the
        // server is decided by ApiHttpRequest.setRequestParameter. An empty ID list sends no
        // MemoId at all.
        for (String memoId : request.getMemoIds())
        {
            mAccess.setRequestParameter(MemoRequest.KEY_MEMO_ID, memoId);
        }


        String result = mAccess.doExecute();

        if (result == null)
        {
            int code = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", code));
        }

        return convertToMemoDeleteResponse(result);
    }

    @Override
    public MemoDetailResponse getMemoDetail(MemoDetailRequest request) throws HttpException, ServerException
    {
        if (request == null)
        {
            throw new NullPointerException("Request parameter is null.");
        }

        mAccess.setMethod("POST");
        mAccess.setActionFile(ACTION_FILE);
        mAccess.setAction("getNoteDetail");
        mAccess.clearRequestParameter();

        mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, request.getSessionId());
        mAccess.setRequestParameter(MemoRequest.KEY_PROVIDER_NO, Integer.toString(request.getProviderNo()));
        mAccess.setRequestParameter(MemoRequest.KEY_FOLDER_ID, request.getFolderId());
        // Detail targets one memo, and body formats are set to text as in the list call.
        mAccess.setRequestParameter(MemoRequest.KEY_MEMO_ID, request.getMemoID());
        mAccess.setRequestParameter(MemoRequest.KEY_ACCEPT_BODY_FORMAT, MemoRequest.TEXT_BODY);
        mAccess.setRequestParameter(MemoRequest.KEY_REQUIRED_BODY_FORMAT, MemoRequest.TEXT_BODY);

        String result = mAccess.doExecute();

        if (result == null)
        {
            int code = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", code));
        }

        return convertToMemoDetailResponse(result);
    }

    @Override
    public MenuResponse getMenuTree(FolderSearchRequest request) throws HttpException, ConnectionException2, ServerException
    {
        // There is no null check on request here. A new MailApiClient is built per call, reuses
        // this instance's parser and mAccess, and is given ACTION_FILE.
        MailApiClient client = new MailApiClient(mParser, mAccess, ACTION_FILE);
        MenuResponse menu = client.getFolderSelected(request);

        return menu;
    }

    @Override
    public UpdateMemoResponse updateMemo(UpdateMemoRequest request) throws HttpException, ServerException
    {
        if (request == null)
        {
            throw new NullPointerException("Request parameter is null.");
        }

        mAccess.setMethod("POST");
        mAccess.setActionFile(ACTION_FILE);
        mAccess.setAction("updateNote");
        mAccess.clearRequestParameter();

        mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, request.getSessionId());
        mAccess.setRequestParameter(MemoRequest.KEY_PROVIDER_NO, Integer.toString(request.getProviderNo()));
        mAccess.setRequestParameter(MemoRequest.KEY_FOLDER_ID, request.getFolderId());
        mAccess.setRequestParameter(MemoRequest.KEY_CONTENT, request.getContent());
        // Update sends content and MemoId but no creation date.
        mAccess.setRequestParameter(MemoRequest.KEY_MEMO_ID, request.getMemoId());

        String result = mAccess.doExecute();

        if (result == null)
        {
            int code = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", code));
        }

        return convertToMemoUpdateResponse(result);
    }

    /**
     * メモアップデートの結果をXMLパースします。
     *
     * @param result XMLレスポンスの文字列片
     * @return メモ更新のレスポンス
     * @throws ServerException エラー発生
     */
    private UpdateMemoResponse convertToMemoUpdateResponse(String result) throws ServerException
    {
        XmlElement root = XmlRootParser.getRoot(mParser, result);

        UpdateMemoResponse res = new UpdateMemoResponse();
        ResponseParser.xmlObject2Respose(root, res);

        if (res.getCode() != 200)
        {
            // errorの場合、データがないため必須情報だけの変換にとどめておく
            return res;
        }

        // A 200 update response carries the memo in the same response/memo shape as create and
        // detail.
        MemoItem item = convertRootToMemoItem(root);

        res.setItem(item);

        return res;
    }

}
