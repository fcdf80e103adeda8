/*
 * Implements CallHistoryService against the UnifiedCom.do endpoint. Each operation sets the
 * method, action file and action name on the shared mAccess, copies parameters from the request
 * into it, and calls doExecute. A null result becomes an HttpException that carries mAccess's
 * status code. Search replies are fully parsed into a list of CallHistoryItem by convertTo. Save
 * and delete read only the status element, and the display-name update hands parsing to
 * ResponseParser. One instance reuses the same mParser and mAccess for every call, and cancel
 * forwards to mAccess.
 */
package jp.selrerex.common.data.callhistory;

import com.google.inject.Inject;

import java.util.ArrayList;

import jp.selrerex.android.data.file.CallHistoryItem;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.ApiHttpRequest;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.xml.XmlDocument;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlRootParser;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.text.DateHelper;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

/**
 * UnifiedCom.do のAPIクライアント
 */
public class CallHistoryClient implements CallHistoryService, Cancelable {

    /**
     * XmlPullParser
     */
    private XmlPullParser mParser;
    
    /**
     * HTTPアクセス用クラス
     */
    private ApiHttpRequest mAccess;

    /**
     * コンストラクタ
     * 
     * @param parser
     * @param request
     */
    @Inject
    public CallHistoryClient(XmlPullParser parser, ApiHttpRequest request) {
        // Both collaborators are injected and kept for the object's lifetime; every operation
        // below reuses them.
        this.mParser = parser;
        this.mAccess = request;
    }

    /**
     * XML文字列からレスポンスオブジェクトへ変換する
     * 
     * @param xml
     *            XML文字列
     * @return レスポンスオブジェクト
     * @throws ServerException サーバー結果
     */
    private CallHistoryResponse convertTo(String xml) throws ServerException {
        // Wraps the raw XML with the shared parser before walking the element tree.
        XmlDocument document = new XmlDocument(mParser, xml);
        return convertTo(document);
    }

    /**
     * A missing response or status element throws ServerException. A missing callhistorys element
     * throws only when the status code is 200.
     */
    private CallHistoryResponse convertTo(XmlDocument document) throws ServerException {
        
        XmlElement root = document.getXmlObject();

        CallHistoryResponse response = new CallHistoryResponse();
        // responseタグの解析
        XmlElement resp = root.getElement("response");
        if (resp == null) {
            throw new ServerException("cannot find response tag.");
        }

        // status タグの解析
        XmlElement status = resp.getElement("status");
        if (status == null) {
            throw new ServerException("cannot find status tag.");
        }
        // The code attribute is parsed with a -1 fallback. A missing or non-numeric code therefore
        // takes the non-200 branch too.
        final int statusCode = StringUtils.toInt(status.getAttribute("code"), -1);

        // 正常以外は終わる
        if (statusCode != 200) {
            // status を取得
            response.setSessionId(status.getAttribute("sessionID"));
            // On any non-200 code, only the session id, code and text are filled. For example,
            // code="500" returns code 500 with a null list and null paging fields.
            response.setCode(statusCode);
            response.setText(status.getText());
            return response;
        } 
        // status を取得
        response.setSessionId(status.getAttribute("sessionID"));
        // Reached only when the code is 200, so this re-parse stores 200.
        response.setCode(StringUtils.toInt(status.getAttribute("code"), -1));
        response.setText(status.getText());
        
        XmlElement callhistorys = resp.getElement("callhistorys");
        if (callhistorys == null) {
            throw new ServerException("cannot find callhistorys tag.");
        }

        // providerNo is read once from the action element and copied into every item in the loop.
        XmlElement action = resp.getElement("action");
        String providerNoStr = action.getAttribute("providerNo");
        
        // 通話履歴のデータ取得
        String pagingStr = callhistorys.getAttribute("paging");
        String nextStr = callhistorys.getAttribute("next");
        String prevStr = callhistorys.getAttribute("prev");
        String totalStr = callhistorys.getAttribute("total");
        // The loop below runs exactly this many times. Zero children give an empty list, not null.
        // Missing paging, next, prev and total attributes default to 0.
        int pageDataCnt = callhistorys.getElementCount("callhistory");
        response.setPaging(StringUtils.toInt(pagingStr, 0));
        response.setNext(StringUtils.toInt(nextStr, 0));
        response.setPrev(StringUtils.toInt(prevStr, 0));
        response.setTotal(StringUtils.toInt(totalStr, 0));
        response.setPageDataCnt(pageDataCnt);
        
        boolean canNewBool = false;
        String canNewStr = callhistorys.getAttribute("canNew");
        // canNew is read once for the page and copied into each item at the end of the loop.
        canNewBool = StringUtils.toBoolean(canNewStr, canNewBool);
        
        ArrayList<CallHistoryItem> callHistoryList = new ArrayList<CallHistoryItem>();

        for (int index = 0; index < pageDataCnt; index++) {
            CallHistoryItem callHistoryItem = new CallHistoryItem();
				// Each item is fetched by index among the callhistory children, in document order.
				XmlElement callHistory = callhistorys.getElement("callhistory", index) ;
				String uniqueIdStr = callHistory.getAttribute("_id");     //通話履歴のユニークID
				String type = callHistory.getAttribute("type");     //電話種別
				String kindStr = callHistory.getAttribute("kind");     //発着信種別
				String phoneNumberStr = callHistory.getAttribute("otherPhoneNum"); //相手先番号
				String nameStr = callHistory.getAttribute("otherDisplayName");   //表示名（相手の電話番号に紐づく名前）
				String dateStr = callHistory.getAttribute("startDate");        //発着信日
				String alertTimeStr = callHistory.getAttribute("alertTimeSecond");  //着信待ち時間（秒）
				String connTimeStr = callHistory.getAttribute("connTimeSecond");  //接続時間（秒）
				String contactIdStr = callHistory.getAttribute("contactId"); // 連絡帳ID
				String anonymousStr = callHistory.getAttribute("anonymous");  // 非通知か
				String contactProviderIdStr = callHistory.getAttribute("contactProviderId"); // アドレス帳ID

				callHistoryItem.setCallhistoryId(uniqueIdStr);
				callHistoryItem.setType(type);
				// Missing numeric attributes (kind, alert and connect seconds, contactProviderId)
				// default to 0.
				callHistoryItem.setKind(StringUtils.toInt(kindStr, 0));
				callHistoryItem.setPhoneNumber(phoneNumberStr);
				callHistoryItem.setName(nameStr);
				callHistoryItem.setStartDate(DateHelper.strToDate(dateStr));
				callHistoryItem.setAlertTimeSecond(StringUtils.toInt(alertTimeStr, 0));
				callHistoryItem.setConnTimeSecond(StringUtils.toInt(connTimeStr, 0));

		        // An empty contactId or the literal text "null" becomes "0". For example,
		        // contactId="null" is stored as "0", and "15" is kept.
		        if (StringUtils.isEmpty(contactIdStr) || contactIdStr.equals("null")) {
		        	contactIdStr = "0";
				}
				callHistoryItem.setContactId(contactIdStr);
		        
		        //非通知か
				boolean anonymousBool = false;
				// A missing or unparsable anonymous attribute leaves the item marked as not
				// anonymous.
				anonymousBool = StringUtils.toBoolean(anonymousStr, anonymousBool);
                callHistoryItem.setAnonymous(anonymousBool);
            
                int providerNo = 0;
				providerNo = StringUtils.toInt(providerNoStr, 0);
                callHistoryItem.setProvideNo(providerNo);

				callHistoryItem.setContactProviderId(StringUtils.toInt(contactProviderIdStr, 0));
				
				//新規登録可否
				callHistoryItem.setCanNew(canNewBool);

                callHistoryList.add(callHistoryItem);
		}
		response.setCallHistoryList(callHistoryList);
		return response;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public CallHistoryResponse saveCallHistory(CallHistoryRequest request) throws HttpException, ServerException {

        // The timer ends in the finally block, so it stops even when validation or parsing throws.
        final long start = PerfTimer.start();

        try{
        CallHistoryResponse response = new CallHistoryResponse();
        // Validation runs before any access setup, so a bad request never reaches mAccess.
        if (request == null) {
            throw new NullPointerException("Request parameter is null.");
        }

        String sessionId = request.getSessionId();    //セッションID
        if (StringUtils.isEmpty(sessionId)) {
            throw new IllegalArgumentException("SessionId is null.");
        }

        //電話番号（発着信番号）
        String otherPhoneNum = request.getParameter(CallHistoryRequest.UC_OTHER_PHONE_NUM);
        
        //相手表示名
        String otherDisplayName = request.getParameter(CallHistoryRequest.UC_OTHER_DISPLAY_NAME);
        
        //アカウントID
        String actionNo = request.getParameter(CallHistoryRequest.UC_PROVIDER_NO);
        
        //発着信種別
        String kind = request.getParameter(CallHistoryRequest.UC_KIND);
        
        //発着信日付
        String start_date = request.getParameter(CallHistoryRequest.UC_START_DATE);
        
        //着信までの待ち時間
        String alert_time_second = request.getParameter(CallHistoryRequest.UC_ALERT_TIME_SECOND);

        //着信してからの接続時間
        String conn_time_second = request.getParameter(CallHistoryRequest.UC_CONN_TIME_SECOND);
        
        //連絡帳ID
        String contactId = request.getParameter(CallHistoryRequest.UC_CONTACT_ID);
        
        //連携種別
        String type = request.getParameter(CallHistoryRequest.UC_TYPE);
        
        //アドレス帳ID
        String contactProviderId = request.getParameter(CallHistoryRequest.UC_CONTACT_PROOVIDER_ID);
        
        // startDate is the only required field; the other optional numeric fields are replaced by
        // "0" below.
        if(StringUtils.isEmpty(start_date)){
            throw new IllegalArgumentException("Illegal startDate (null or empty).");//必須
        }
        
        // regstCallOriginationHistory sets neither time, so for a saved outgoing call both
        // alert_time_second and conn_time_second become "0" here.
        if(StringUtils.isEmpty(alert_time_second)){
            alert_time_second = "0";
        }
        if(StringUtils.isEmpty(conn_time_second)){
            conn_time_second = "0";
        }
        if(StringUtils.isEmpty(contactId)){
            contactId = "0";
        }
        
        if(StringUtils.isEmpty(contactProviderId)){
            contactProviderId = "0";
        }
        
        // アクセス実行番号に "callHistorySave" をセットする
        mAccess.setMethod("POST");
        // The action name "callHistorySave" is sent twice: as the action here and as the actioncal
        // parameter below.
        mAccess.setActionFile(ACTION_FILE);
        mAccess.setAction("callHistorySave");
        
        mAccess.setRequestParameter(CallHistoryRequest.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter(CallHistoryRequest.UC_ACTION_CAL, "callHistorySave");
        //アカウントID
        mAccess.setRequestParameter(CallHistoryRequest.UC_PROVIDER_NO, actionNo);
        //発着信種別
        mAccess.setRequestParameter(CallHistoryRequest.UC_KIND, kind);
        //電話番号（発着信番号）
        mAccess.setRequestParameter(CallHistoryRequest.UC_OTHER_PHONE_NUM, otherPhoneNum);
        //相手表示名
        mAccess.setRequestParameter(CallHistoryRequest.UC_OTHER_DISPLAY_NAME, otherDisplayName);
        //発着信日付
        mAccess.setRequestParameter(CallHistoryRequest.UC_START_DATE, start_date);
        //着信までの待ち時間
        mAccess.setRequestParameter(CallHistoryRequest.UC_ALERT_TIME_SECOND, alert_time_second);
        //着信してからの接続時間
        mAccess.setRequestParameter(CallHistoryRequest.UC_CONN_TIME_SECOND, conn_time_second);
        //連絡帳ID
        mAccess.setRequestParameter(CallHistoryRequest.UC_CONTACT_ID, contactId);
        //連携種別
        mAccess.setRequestParameter(CallHistoryRequest.UC_TYPE, type);
        //アドレス帳ID
        mAccess.setRequestParameter(CallHistoryRequest.UC_CONTACT_PROOVIDER_ID, contactProviderId);

        
        String result = null;
        // doExecute returns null on failure. The exception text then reads, for example, "Http
        // Error : [500]".
        result = mAccess.doExecute();
        if (result == null) {
            int statusCode = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", statusCode));
        } else {
            // Only the status element is read. A save reply carries no list, so the list and
            // paging fields stay null.
            XmlElement root = XmlRootParser.getRoot(mParser, result);
            // responseタグの解析
            XmlElement resp = root.getElement("response");
            XmlElement status = resp.getElement("status");
            if (status == null) {
                throw new ServerException("cannot find status tag.");
            }
            response.setSessionId(status.getAttribute("sessionID"));
            // A missing or non-numeric code is stored as -1.
            response.setCode(StringUtils.toInt(status.getAttribute("code"), -1));
            response.setText(status.getText());
        }

        return response;
        } finally {
            PerfTimer.end(start);
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public CallHistoryResponse searchCallHistory(CallHistoryRequest request) throws HttpException, ServerException {

        // Unlike saveCallHistory, there is no PerfTimer bracket here.
        if (request == null) {
            throw new NullPointerException("Request parameter is null.");
        }

        String sessionId = request.getSessionId();    //セッションID
        if (StringUtils.isEmpty(sessionId)) {
            throw new IllegalArgumentException("SessionId is null.");
        }
        // Provider, page and type come from getOriginationHistoryData or its _next variant and are
        // forwarded unchanged, even if null.
        String actionNo = request.getParameter(CallHistoryRequest.UC_PROVIDER_NO);
        String pageNo = request.getParameter(CallHistoryRequest.UC_PAGE_NO);
        String type = request.getParameter(CallHistoryRequest.UC_TYPE);

        // アクセス実行番号に "callHistorySearch" をセットする
        mAccess.setMethod("POST");
        mAccess.setActionFile(ACTION_FILE);
        mAccess.setAction("callHistorySearch");
        
        mAccess.setRequestParameter(CallHistoryRequest.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter(CallHistoryRequest.UC_ACTION_CAL, "callHistorySearch");
        mAccess.setRequestParameter(CallHistoryRequest.UC_PROVIDER_NO, actionNo);
        mAccess.setRequestParameter(CallHistoryRequest.UC_PAGE_NO, pageNo);
        
        //連携種別
        mAccess.setRequestParameter(CallHistoryRequest.UC_TYPE, type);
        
        String result = null;
        result = mAccess.doExecute();

        if (result == null) {
            int statusCode = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", statusCode));
        }

        // Full parsing, including the history list, happens only for search replies.
        return convertTo(result);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CallHistoryResponse deleteCallHistory(CallHistoryRequest request) throws HttpException, ServerException {

        // Built before validation and filled only from the status element after a successful
        // execute.
        CallHistoryResponse response = new CallHistoryResponse();

        if (request == null) {
            throw new NullPointerException("Request parameter is null.");
        }

        String sessionId = request.getSessionId();    //セッションID
        if (StringUtils.isEmpty(sessionId)) {
            throw new IllegalArgumentException("SessionId is null.");
        }
        String providerNo = request.getParameter(CallHistoryRequest.UC_PROVIDER_NO);
        // Either a single id or a comma-joined list of ids, depending on which action method built
        // the request.
        String callhistoryId = request.getParameter(CallHistoryRequest.UC_ID);

        // アクセス実行番号に "callHistoryDelete" をセットする
        mAccess.setMethod("POST");
        mAccess.setActionFile(ACTION_FILE);
        mAccess.setAction("callHistoryDelete");
        
        mAccess.setRequestParameter(CallHistoryRequest.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter(CallHistoryRequest.UC_ACTION_CAL, "callHistoryDelete");
        mAccess.setRequestParameter(CallHistoryRequest.UC_PROVIDER_NO, providerNo);
        mAccess.setRequestParameter(CallHistoryRequest.UC_ID, callhistoryId);
        
        String result = null;
        result = mAccess.doExecute();
        
        if (result == null) {
            int statusCode = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", statusCode));
        } else {
            XmlElement root = XmlRootParser.getRoot(mParser, result);
            // responseタグの解析
            XmlElement resp = root.getElement("response");
            XmlElement status = resp.getElement("status");
            if (status == null) {
                throw new ServerException("cannot find status tag.");
            }
            response.setSessionId(status.getAttribute("sessionID"));
            response.setCode(StringUtils.toInt(status.getAttribute("code"), -1));
            response.setText(status.getText());
        }

        return response;
    }

    /* (非 Javadoc)
     * @see jp.selrerex.common.data.callhistory.CallHistoryService#callHistoryUpdateDisplayName(jp.selrerex.common.data.callhistory.CallHistoryRequest)
     */
    @Override
    public CallHistoryResponse callHistoryUpdateDisplayName(CallHistoryRequest item)
            throws HttpException, ServerException {
        // アクション callHistoryUpdateDisplayName をセットする
        mAccess.setMethod("POST");
        // The literal is the same value as ACTION_FILE.
        mAccess.setActionFile("UnifiedCom.do");
        mAccess.setAction("callHistoryUpdateDisplayName");

        // リクエストパラメータをクリアする
        mAccess.clearRequestParameter();
        // セッションIDをセットする
        mAccess.setRequestParameter(CallHistoryRequest.SESSIONID_KEY, item.getSessionId());
        // アカウントID
        mAccess.setRequestParameter(CallHistoryRequest.UC_PROVIDER_NO, item.getParameter(CallHistoryRequest.UC_PROVIDER_NO));
        // アドレス帳ID
        mAccess.setRequestParameter(CallHistoryRequest.UC_CONTACT_PROOVIDER_ID, item.getParameter(CallHistoryRequest.UC_CONTACT_PROOVIDER_ID));
        // Only the session id, provider number, contact provider id and phone number are sent.
        mAccess.setRequestParameter(CallHistoryRequest.UC_OTHER_PHONE_NUM, item.getParameter(CallHistoryRequest.UC_OTHER_PHONE_NUM));
        
        CallHistoryResponse response = new CallHistoryResponse();
        // アクセス実行
        String result = mAccess.doExecute();

        if (result == null) {
            // 実行エラーの場合、HttpExceptionをthrowする
            int statusCode = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", statusCode));
        }
        // Parsed with the same shared mParser as the search replies.
        return convertToUpdateDisplayName(new XmlDocument(mParser, result));
    }
    
    private CallHistoryResponse convertToUpdateDisplayName(XmlDocument document) throws ServerException {
        XmlElement root = document.getXmlObject();
        CallHistoryResponse response = new CallHistoryResponse();
        // Filling the response from the root element is left to ResponseParser. No history list or
        // paging is read here.
        ResponseParser.xmlObject2Respose(root, response);
        return response;
    }

    /* (非 Javadoc)
     * @see jp.selrerex.common.data.Cancelable#cancel()
     */
    @Override
    public void cancel() {
        // If mAccess does not implement Cancelable, cancel does nothing.
        if (mAccess instanceof Cancelable) {
            ((Cancelable) mAccess).cancel();
        }
    }
}
