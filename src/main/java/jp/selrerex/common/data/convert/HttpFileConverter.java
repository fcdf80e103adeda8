/*
 * Sends convert and getFile calls as POST form requests to FileConvert.do through the injected
 * ApiHttpRequest and turns the replies into response objects. convert reads the reply as text and
 * parses it as XML into a ConvertResponse. getFile reads raw bytes and either wraps them as a
 * successful PdfFileResponse or, when the response header carries a non-200 status, parses them as
 * an XML error. The overloads taking a map add three businesschat parameters and otherwise match
 * their base methods, and cancel is passed on to the access object.
 */
package jp.selrerex.common.data.convert;

import com.google.inject.Inject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.ApiHttpRequest;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlRootParser;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

/**
 * Talks to the FileConvert.do endpoint through one shared ApiHttpRequest. Every call resets method,
 * action and parameters on it, so calls on one instance must run one at a time.
 */
public class HttpFileConverter implements Cancelable, FileConverter{

	/**
	 * Reconfigured and executed by every call, and afterwards the source of the status code, the
	 * header status and the character encoding of the reply.
	 */
	private ApiHttpRequest		mAccess;
	/**
	 * Reused for every XML parse, both convert replies and getFile error bodies.
	 */
	private XmlPullParser	mParser;


	/**
	 * Both collaborators are supplied by the Guice injector.
	 */
	@Inject
	public HttpFileConverter(XmlPullParser parser, ApiHttpRequest access) {
		mParser = parser;
		mAccess = access;
	}


	/**
	 * ファイル変換API(convert)のレスポンスをパースする
	 * @param xml
	 * @return
	 * @throws ServerException
	 */
	private ConvertResponse parseConvertResponse(String xml) throws ServerException {

		// A new response per call, so nothing from an earlier parse carries over.
		ConvertResponse response = new ConvertResponse();
		XmlElement objRoot = XmlRootParser.getRoot(mParser, xml);
		// ResponseParser fills the response from the root element, and getCode is read only after
		// this fill.
		ResponseParser.xmlObject2Respose(objRoot, response);
		if(response.getCode()!=200){

			//エラーの場合のみの解析処理
		}

		// Whatever code the reply held, the response is returned without an exception here, so
		// callers must check getCode themselves.
		return response;
	}


	/**
	 * ファイル変換結果取得API(getFile)のレスポンスをパースする
	 * @param body
	 * @param sessionId
	 * @return
	 */
	private PdfFileResponse parseGetFileResponse(byte[] body, String sessionId) {

		// Builds a success result without looking at the bytes; getFile reaches it once its header
		// status check has not returned an error response.
		PdfFileResponse response = new PdfFileResponse();

		response.setCode(200);
		response.setText("success");
		// The session id is copied from the request, not read from the reply.
		response.setSessionId(sessionId);
		response.setFileData(body);

		return response;
	}




	@Override
	public void cancel(){

		// When the access object is not Cancelable, cancel does nothing.
		if(mAccess instanceof Cancelable){
			((Cancelable) mAccess).cancel();
		}
	}

	/**
	 * 指定したファイルを変換する
	 * @param request
	 * @return
	 * @throws HttpException
	 * @throws ServerException
	 */
	@Override
	public ConvertResponse convert(ConvertRequest request) throws HttpException, ServerException{

		// チェック
		if(request == null){
			// These checks run before mAccess is touched, so a rejected request leaves the
			// previous call's settings in place.
			throw new NullPointerException("Request parameter is null.");
		}
		else if(StringUtils.isEmpty(request.getSessionId())){
			// A null or empty session id is refused with IllegalArgumentException.
			throw new IllegalArgumentException("Illegal sessionId (null or empty).");
		}

		// パラメータ設定
		mAccess.setMethod("POST");
		mAccess.setActionFile(ACTION_FILE);
		mAccess.setAction("convert");
		// Parameters are cleared before any are set, so optional ones left out below, such as
		// zipPassword, are not carried over from an earlier call on the shared object.
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, request.getSessionId());
		// toString is called directly, so a null convert method throws NullPointerException here,
		// after the method and action have already been changed.
		mAccess.setRequestParameter(AbstractConvertRequest.KEY_CONVERT_METHOD, request.getConvertMethod().toString());
		// Ints go out as decimal strings, so provider number 2 is sent as "2".
		mAccess.setRequestParameter(AbstractConvertRequest.KEY_PROVIDER_NO, String.valueOf(request.getProviderNo()));
		mAccess.setRequestParameter(AbstractConvertRequest.KEY_FOLDER_ID, request.getFolderId());
		mAccess.setRequestParameter(AbstractConvertRequest.KEY_MESSAGE_ID, request.getMessageId());
		mAccess.setRequestParameter(AbstractConvertRequest.KEY_FILE_NO, String.valueOf(request.getFileNo()));
		mAccess.setRequestParameter(AbstractConvertRequest.KEY_CONVERT_QUALITY, String.valueOf(request.getConvertQuality()));
		// Sent as "true" or "false".
		mAccess.setRequestParameter("inZipFile", String.valueOf(request.isInZipFile()));
		// Each password is sent only when non-empty; null or "" leaves that parameter out
		// entirely.
		if(!StringUtils.isEmpty(request.getZipPassword())){
			mAccess.setRequestParameter("zipPassword", request.getZipPassword());
		}
		if(!StringUtils.isEmpty(request.getFilePasswordForRead())){
			mAccess.setRequestParameter("filePasswordForRead", request.getFilePasswordForRead());
		}
		if(!StringUtils.isEmpty(request.getFilePasswordForWrite())){
			mAccess.setRequestParameter("filePasswordForWrite", request.getFilePasswordForWrite());
		}

		// Falls back to text only when the request gives null; an empty string is sent as it is.
		String bodyFormat = "text";
		if(request.getBodyFormat() != null){
			bodyFormat = request.getBodyFormat();
		}
		// The header always lists both text and html, whatever format the request asks for.
		mAccess.setRequestHeader("X-Accept-MailFormat", "text,html");
		mAccess.setRequestParameter("requiredMailFormat", bodyFormat);
		mAccess.setRequestParameter("maxBodySize", "-1");

		// 実行
		String xml = mAccess.doExecute();

		// エラーの場合
		if(xml == null){
			// A null reply means the call failed; the status goes into the message, so a 500 gives
			// "Http Error : [500]".
			int status = mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", status));
		}

		// レスポンスパース
		ConvertResponse res = parseConvertResponse(xml);

		return res;
	}
	
	
	/**
	 * Builds the same request as convert plus three businesschat values from the map. A null map
	 * throws NullPointerException at the first lookup, after the shared request has already been
	 * reconfigured, and a missing key yields null for that value.
	 */
	public ConvertResponse convert(ConvertRequest request, HashMap<String, String> map) throws HttpException, ServerException{

		// チェック
		if(request == null){
			throw new NullPointerException("Request parameter is null.");
		}
		else if(StringUtils.isEmpty(request.getSessionId())){
			throw new IllegalArgumentException("Illegal sessionId (null or empty).");
		}

		// パラメータ設定
		mAccess.setMethod("POST");
		mAccess.setActionFile(ACTION_FILE);
		mAccess.setAction("convert");
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, request.getSessionId());
		mAccess.setRequestParameter(AbstractConvertRequest.KEY_CONVERT_METHOD, request.getConvertMethod().toString());
		mAccess.setRequestParameter(AbstractConvertRequest.KEY_PROVIDER_NO, String.valueOf(request.getProviderNo()));
		mAccess.setRequestParameter(AbstractConvertRequest.KEY_FOLDER_ID, request.getFolderId());
		mAccess.setRequestParameter(AbstractConvertRequest.KEY_MESSAGE_ID, request.getMessageId());
		mAccess.setRequestParameter(AbstractConvertRequest.KEY_FILE_NO, String.valueOf(request.getFileNo()));
		mAccess.setRequestParameter(AbstractConvertRequest.KEY_CONVERT_QUALITY, String.valueOf(request.getConvertQuality()));
		mAccess.setRequestParameter("inZipFile", String.valueOf(request.isInZipFile()));
		if(!StringUtils.isEmpty(request.getZipPassword())){
			mAccess.setRequestParameter("zipPassword", request.getZipPassword());
		}
		if(!StringUtils.isEmpty(request.getFilePasswordForRead())){
			mAccess.setRequestParameter("filePasswordForRead", request.getFilePasswordForRead());
		}
		if(!StringUtils.isEmpty(request.getFilePasswordForWrite())){
			mAccess.setRequestParameter("filePasswordForWrite", request.getFilePasswordForWrite());
		}

		String bodyFormat = "text";
		if(request.getBodyFormat() != null){
			bodyFormat = request.getBodyFormat();
		}
		mAccess.setRequestHeader("X-Accept-MailFormat", "text,html");
		mAccess.setRequestParameter("requiredMailFormat", bodyFormat);
		mAccess.setRequestParameter("maxBodySize", "-1");
		mAccess.setRequestParameter("businesschatToken", map.get("businesschatToken"));
		mAccess.setRequestParameter("businesschatFileID", map.get("businesschatFileID"));
		mAccess.setRequestParameter("businesschatThumb", map.get("businesschatThumb"));

		// 実行
		String xml = mAccess.doExecute();

		// エラーの場合
		if(xml == null){
			int status = mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", status));
		}

		// レスポンスパース
		ConvertResponse res = parseConvertResponse(xml);

		return res;
	}


	/**
	 * 変換済ファイルを取得する
	 * @param request
	 * @return
	 * @throws HttpException
	 * @throws ServerException
	 */
	@Override
	public PdfFileResponse getFile(PdfFileRequest request) throws HttpException, ServerException {

		// チェック
		if(request == null){
			throw new NullPointerException("Request parameter is null.");
		}
		else if(StringUtils.isEmpty(request.getSessionId())){
			throw new IllegalArgumentException("Illegal sessionId (null or empty).");
		}

		// パラメータ設定
		mAccess.setMethod("POST");
		mAccess.setActionFile(ACTION_FILE);
		// Sends the same identifying parameters as convert but no zip flag and no passwords.
		mAccess.setAction("getFile");
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, request.getSessionId());
		mAccess.setRequestParameter(AbstractConvertRequest.KEY_CONVERT_METHOD, request.getConvertMethod().toString());
		mAccess.setRequestParameter(AbstractConvertRequest.KEY_PROVIDER_NO, String.valueOf(request.getProviderNo()));
		mAccess.setRequestParameter(AbstractConvertRequest.KEY_FOLDER_ID, request.getFolderId());
		mAccess.setRequestParameter(AbstractConvertRequest.KEY_MESSAGE_ID, request.getMessageId());
		mAccess.setRequestParameter(AbstractConvertRequest.KEY_FILE_NO, String.valueOf(request.getFileNo()));
		mAccess.setRequestParameter(AbstractConvertRequest.KEY_CONVERT_QUALITY, String.valueOf(request.getConvertQuality()));

		String bodyFormat = "text";
		if(request.getBodyFormat() != null){
			bodyFormat = request.getBodyFormat();
		}
		mAccess.setRequestHeader("X-Accept-MailFormat", "text,html");
		mAccess.setRequestParameter("requiredMailFormat", bodyFormat);
		mAccess.setRequestParameter("maxBodySize", "-1");

		// 実行
		byte[] body = mAccess.doExecuteRow();

		// エラーの場合
		if(body == null){
			// A null body means the request failed and is raised as HttpException, as in convert.
			int status = mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", status));
		}

		// エラーが発生しているかチェック
		// getFileコマンドの場合、ステータスコードがエラーの場合は、bodyは常にXMLファイル
		Integer errCode = mAccess.getStatusFromHeader();
		// An absent header status counts as success. With a header status of 404, the body is
		// treated as an XML error and returned in place of file data.
		if(errCode != null && (!errCode.equals(200))){
		
			PdfFileResponse err = new PdfFileResponse();
			try {
				// Decoded with the character encoding the access object reports for this reply,
				// then parsed like a convert reply.
				String xml = new String(body, mAccess.getCharacterEncoding());
				XmlElement objRoot = XmlRootParser.getRoot(mParser, xml);
				ResponseParser.xmlObject2Respose(objRoot, err);
				return err;
			} catch (UnsupportedEncodingException e) {
				//nop
			}

		}


		// レスポンスパース
		PdfFileResponse res = parseGetFileResponse(body, request.getSessionId());

		return res;
	}
	
	
	/**
	 * Same as getFile plus the three businesschat parameters from the map. A null map throws
	 * NullPointerException after the shared request has been reconfigured.
	 */
	public PdfFileResponse getFile(PdfFileRequest request, HashMap<String, String> map) throws HttpException, ServerException {

		// チェック
		if(request == null){
			throw new NullPointerException("Request parameter is null.");
		}
		else if(StringUtils.isEmpty(request.getSessionId())){
			throw new IllegalArgumentException("Illegal sessionId (null or empty).");
		}

		// パラメータ設定
		mAccess.setMethod("POST");
		mAccess.setActionFile(ACTION_FILE);
		mAccess.setAction("getFile");
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, request.getSessionId());
		mAccess.setRequestParameter(AbstractConvertRequest.KEY_CONVERT_METHOD, request.getConvertMethod().toString());
		mAccess.setRequestParameter(AbstractConvertRequest.KEY_PROVIDER_NO, String.valueOf(request.getProviderNo()));
		mAccess.setRequestParameter(AbstractConvertRequest.KEY_FOLDER_ID, request.getFolderId());
		mAccess.setRequestParameter(AbstractConvertRequest.KEY_MESSAGE_ID, request.getMessageId());
		mAccess.setRequestParameter(AbstractConvertRequest.KEY_FILE_NO, String.valueOf(request.getFileNo()));
		mAccess.setRequestParameter(AbstractConvertRequest.KEY_CONVERT_QUALITY, String.valueOf(request.getConvertQuality()));

		String bodyFormat = "text";
		if(request.getBodyFormat() != null){
			bodyFormat = request.getBodyFormat();
		}
		mAccess.setRequestHeader("X-Accept-MailFormat", "text,html");
		mAccess.setRequestParameter("requiredMailFormat", bodyFormat);
		mAccess.setRequestParameter("maxBodySize", "-1");
		mAccess.setRequestParameter("businesschatToken", map.get("businesschatToken"));
		mAccess.setRequestParameter("businesschatFileID", map.get("businesschatFileID"));
		mAccess.setRequestParameter("businesschatThumb", map.get("businesschatThumb"));

		// 実行
		byte[] body = mAccess.doExecuteRow();

		// エラーの場合
		if(body == null){
			int status = mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", status));
		}

		// エラーが発生しているかチェック
		// getFileコマンドの場合、ステータスコードがエラーの場合は、bodyは常にXMLファイル
		Integer errCode = mAccess.getStatusFromHeader();
		// Same error detection as getFile: only a present, non-200 header status switches to XML
		// error parsing.
		if(errCode != null && (!errCode.equals(200))){
		
			PdfFileResponse err = new PdfFileResponse();
			try {
				// Decoded with the reply's character encoding before parsing.
				String xml = new String(body, mAccess.getCharacterEncoding());
				XmlElement objRoot = XmlRootParser.getRoot(mParser, xml);
				ResponseParser.xmlObject2Respose(objRoot, err);
				return err;
			} catch (UnsupportedEncodingException e) {
				//nop
			}

		}


		// レスポンスパース
		PdfFileResponse res = parseGetFileResponse(body, request.getSessionId());

		return res;
	}
}
