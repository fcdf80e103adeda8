/*
 * Sends mail operations (forward, send, meeting response, and three kinds of save) to a server as
 * POST requests, then turns the XML replies into result objects. Each call follows the same
 * sequence. It checks the action file and validates the request, then sets the method, action file
 * and action name on the shared ApiHttpRequest. It clears the old parameters, adds this request's
 * form parameters and base64-encoded attachments, and executes. The reply text is parsed with the
 * shared XmlPullParser. Because mAccess and mParser live in fields and every call reconfigures
 * them, each call overwrites the request state left by the one before it. Send results can also
 * carry mistransmission-check results, stored in a map keyed by check type.
 */
package jp.selrerex.common.data.mail;

import android.util.Base64;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.ApiHttpRequest;
import jp.selrerex.common.data.RequestChecker;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlRootParser;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

/**
 * メールのAPIを呼び出すクラス<br>
 *
 */
public class MailOperationsClient implements Cancelable, MailOperations {
	/** 解析に使うパーサ */
	private XmlPullParser mParser = null;
	/** データアクセスのクラス */
	private ApiHttpRequest mAccess = null;
	/** actionファイル名 */
	private String mActionFile = null;

	/**
	 * コンストラクタ<br>
	 *
	 * @param parser パーサ
	 * @param accessClass アクセスクラス
	 * @param actionFile ActionFileUrl
	 */
	public MailOperationsClient(XmlPullParser parser, ApiHttpRequest accessClass, String actionFile) {
		// Nothing is validated here; a null or empty action file only shows up later, as an
		// IllegalArgumentException from the first mail call.
		mParser = parser;
		mAccess = accessClass;
		mActionFile = actionFile;
	}

	/**
	 * １件のメールを転送する.<br>
	 *
	 * リクエストをAPIを利用できる形式に変換して、APIを呼び出す.<br>
	 * 呼び出し結果をMailListResultにパースして返す
	 *
	 * @param req forwardMailに必要なデータ
	 * @return 転送結果
	 * @throws HttpException HTTPの例外
	 * @throws ConnectionException2 接続の例外
	 * @throws ServerException サーバエラー
	 */
	@Override
	public MailListResult forwardMail(SendMailRequest req) throws HttpException, ConnectionException2, ServerException {
		// This guard runs before mAccess is touched, so a misconfigured client fails without
		// changing the shared request state.
		if (StringUtils.isEmpty(mActionFile)) {
			throw new IllegalArgumentException("action url is null.");
		}
		// The request is validated before any of its fields are read; what counts as invalid is
		// decided by RequestChecker.
		RequestChecker.checkRequest(req);

		// Both provider numbers are always sent as decimal strings; unlike seqNo, they have no
		// sentinel value that suppresses them.
		String providerNo = Integer.toString(req.getProviderNo());
		String fromProviderNo = Integer.toString(req.getFromProviderNo());
		// -1 marks "no sequence number": seqNo stays null and the seqNo parameter is left out,
		// while 12 becomes "12".
		int seqInt = req.getSeqNo();
		String seqNo = null;
		if (seqInt != -1) {
			seqNo = Integer.toString(seqInt);
		}

		String sessionId = req.getSessionId();
		String body = req.getBody();
		String subject = req.getSubject();
		List<String> toAddrList = req.getToAddrList();
		List<String> ccAddrList = req.getCcAddrList();
		List<String> bccAddrList = req.getBccAddrList();
		List<UploadAttach> attachList = req.getAttachList();
		boolean isOwnBcc = req.isOwnBcc();
		String folderId = req.getFolderId();
		String menuId = req.getMenuId();
		String mailType = req.getMailType();
		String messageId = req.getMessageId();
		String preventMistransmissionSeq = req.getPreventMistransmissionSeq();
		boolean requestingReadReceipt = req.getRequestingReadReceipt();

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		// APIのアクション名をセットする
		mAccess.setAction("forwardMail");

		// Parameters are cleared before the first one is added; every setRequestParameter below
		// depends on this ordering.
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(SendMailRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);
		mAccess.setRequestParameter("fromProviderNo", fromProviderNo);
		// The time zone is sent only when it is set.
		if(req.getmTimeZone()!=null){
			mAccess.setRequestParameter("timeZone", req.getmTimeZone());
		}

		// A non-empty body format adds both the X-Accept-MailFormat header and the format
		// parameter; a null or empty format adds neither.
		if (req.getBodyFormat() != null && req.getBodyFormat().length() > 0) {
			mAccess.setRequestHeader("X-Accept-MailFormat", "text,html");
			mAccess.setRequestParameter("format", req.getBodyFormat());
		}
		if (seqNo != null) {
			mAccess.setRequestParameter("seqNo", seqNo);
		}
		// Forwarding always sends subject and body, even when they are null or empty, whereas
		// executeSendMail skips empty ones.
		mAccess.setRequestParameter("subject", subject);
		mAccess.setRequestParameter("body", body);
		mAccess.setRequestParameter("requestingReadReceipt", Boolean.toString(requestingReadReceipt));
		// Each address is sent under the same key, so three To addresses give three "to" entries;
		// a null list adds none.
		if (toAddrList != null) {
			for (String toAddress : toAddrList) {
				mAccess.setRequestParameter("to", toAddress);
			}
		}
		if (ccAddrList != null) {
			for (String ccAddress : ccAddrList) {
				mAccess.setRequestParameter("cc", ccAddress);
			}
		}
		if (bccAddrList != null) {
			for (String bccAddress : bccAddrList) {
				mAccess.setRequestParameter("bcc", bccAddress);
			}
		}
		// ownBcc is sent only when true, so a false value means the parameter is absent, not sent
		// as "false".
		if (isOwnBcc) {
			mAccess.setRequestParameter("ownBcc", Boolean.toString(isOwnBcc));
		}
		// These four identifiers are passed through with no null check, unlike in the send and
		// save paths.
		mAccess.setRequestParameter("folderID", folderId);
		mAccess.setRequestParameter("menuID", menuId);
		mAccess.setRequestParameter("mailType", mailType);
		mAccess.setRequestParameter("messageID", messageId);
		if (preventMistransmissionSeq != null) {
			mAccess.setRequestParameter("preventMistransmissionSeq", preventMistransmissionSeq);
		}
		// Attachments are added after all the other parameters.
		setAttachParam(attachList);
		// A null reply means no usable body; the status code is read afterwards for the message,
		// e.g. 500 gives "Http Error : [500]".
		String ret = mAccess.doExecute();
		if (ret == null) {
			int code = mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", code));
		}

		XmlElement parseComp = XmlRootParser.getRoot(mParser, ret, false);		
		MailListResult res = new MailListResult();
		ResponseParser.xmlObject2Respose(parseComp, res);

		// Only results is null-checked; the response element is assumed to be present in a forward
		// reply.
		XmlElement results = parseComp.getElement("response").getElement("results");
		if (results != null) {
			// When the server returns check results, they go into res next to the common response
			// fields.
			SetPreventMistransmissionResult(results, res);
		}

		return res;
	}

	/**
	 * 一件のメールを送信する.<br>
	 *
	 * 画面で入力された内容をリクエストから受け取りAPIを呼ぶ.<br>
	 *
	 * @param req 送信データ
	 * @return 送信結果
	 * @throws HttpException HTTPの例外
	 * @throws ConnectionException2 接続の例外
	 * @throws ServerException サーバの例外
	 */
	@Override
	public MailListResult sendMail(SendMailRequest req) throws HttpException, ConnectionException2, ServerException {
		// This is a thin wrapper; the only difference from sendMeetingResponse is the action name
		// passed on.
		return executeSendMail(req, "sendMail");
	}

	/**
	 * 会議依頼への応答メールを送信する
	 *  
	 * @param req 送信データ
	 * @return 送信結果
	 * @throws HttpException HTTPの例外
	 * @throws ConnectionException2 接続の例外
	 * @throws ServerException サーバの例外
	 */
	@Override
	public MailListResult sendMeetingResponse(SendMailRequest req) throws HttpException, ConnectionException2, ServerException {
		// The same send path as sendMail, under the action name sendMeetingResponse.
		return executeSendMail(req, "sendMeetingResponse");
	}

	/**
	 * メール送信
	 * 
	 * @param req 送信データ
	 * @param method 送信対象のアクチュエータメソッド名
	 * @return 送信結果
	 * @throws HttpException HTTPの例外
	 * @throws ConnectionException2 接続の例外
	 * @throws ServerException サーバの例外
	 */
	private MailListResult executeSendMail(SendMailRequest req, String method) throws HttpException, ConnectionException2, ServerException {
		// The same guard as in forwardMail: it runs before any shared state is changed.
		if (StringUtils.isEmpty(mActionFile)) {
			throw new IllegalArgumentException("action url is null.");
		}
		RequestChecker.checkRequest(req);

		String providerNo = Integer.toString(req.getProviderNo());
		int seqInt = req.getSeqNo();
		String seqNo = null;
		if (seqInt != -1) {
			seqNo = Integer.toString(seqInt);
		}

		// pageNo uses the same -1 sentinel as seqNo: -1 leaves the parameter out, and 3 sends "3".
		int pageNoInt = req.getPageNo();
		String pageNo = null;
		if (pageNoInt != -1) {
			pageNo = Integer.toString(pageNoInt);
		}

		String sessionId = req.getSessionId();
		String body = req.getBody();
		String subject = req.getSubject();
		List<String> toAddrList = req.getToAddrList();
		List<String> ccAddrList = req.getCcAddrList();
		List<String> bccAddrList = req.getBccAddrList();
		List<UploadAttach> attachList = req.getAttachList();
		boolean isOwnBcc = req.isOwnBcc();
		boolean isUseStoredRecipients = req.isUseStoredRecipients();

		String meetingRequestID = req.getMeetingRequestId();
		String messageID = req.getMessageId();
		String meetingResponseType = req.getMeetingResponseType();
		String preventMistransmissionSeq = req.getPreventMistransmissionSeq();
		boolean isRequestingReadReceipt = req.getRequestingReadReceipt();
		
		boolean isReplyToAll = req.isReplyToAll();
		boolean isReply = req.isReply();

		String folderId = req.getFolderId();
		String srcFolderId = req.getmSrcFolderId();
		String fromProviderNo = Integer.toString(req.getFromProviderNo());
		String srcMessageId = req.getSrcMessageId();
		
		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);

		// The caller's action name picks the server operation; all other parameters are built the
		// same way for both send variants.
		mAccess.setAction(method);
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(SendMailRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);
		if(req.getmTimeZone()!=null){
			mAccess.setRequestParameter("timeZone", req.getmTimeZone());
		}
		if (req.getBodyFormat() != null && req.getBodyFormat().length() > 0) {
			mAccess.setRequestHeader("X-Accept-MailFormat", "text,html");
			mAccess.setRequestParameter("format", req.getBodyFormat());
		}

		if (seqNo != null) {
			mAccess.setRequestParameter("seqNo", seqNo);
		}
		// Empty or null subject and body are left out entirely here, unlike in forward and save.
		if (!StringUtils.isEmpty(subject)) {
			mAccess.setRequestParameter("subject", subject);
		}
		if (!StringUtils.isEmpty(body)) {
			mAccess.setRequestParameter("body", body);
		}
		if (toAddrList != null) {
			for (String toAddress : toAddrList) {
				mAccess.setRequestParameter("to", toAddress);
			}
		}
		if (ccAddrList != null) {
			for (String ccAddress : ccAddrList) {
				mAccess.setRequestParameter("cc", ccAddress);
			}
		}
		if (bccAddrList != null) {
			for (String bccAddress : bccAddrList) {
				mAccess.setRequestParameter("bcc", bccAddress);
			}
		}
		if (isOwnBcc) {
			mAccess.setRequestParameter("ownBcc", Boolean.toString(isOwnBcc));
		}
		// These four flags are always sent, as "true" or "false".
		mAccess.setRequestParameter("requestingReadReceipt", Boolean.toString(isRequestingReadReceipt));
		mAccess.setRequestParameter("replyToAll", Boolean.toString(isReplyToAll));
		mAccess.setRequestParameter("reply", Boolean.toString(isReply));
		mAccess.setRequestParameter("useStoredRecipients", Boolean.toString(isUseStoredRecipients));
		if (messageID != null) {
			mAccess.setRequestParameter("messageID", messageID);
		}

		// needMailList is sent to the server and also decides below how the reply is parsed.
		boolean needMailList = req.isNeedMailList();
		mAccess.setRequestParameter("needMailList", Boolean.toString(needMailList));

		String menuId = req.getMenuId();
		if (menuId != null) {
			mAccess.setRequestParameter("menuID", menuId);
		}
		if (folderId != null) {
			mAccess.setRequestParameter("folderID", folderId);
		}
		if (!StringUtils.isEmpty(srcFolderId)) {
			mAccess.setRequestParameter("srcFolderID", srcFolderId);
		}
		if (!StringUtils.isEmpty(srcMessageId)) {
			mAccess.setRequestParameter("srcMessageID", srcMessageId);
		}
		if (!StringUtils.isEmpty(fromProviderNo)) {
			mAccess.setRequestParameter("fromProviderNo", fromProviderNo);
		}
		if (pageNo != null) {
			mAccess.setRequestParameter("pageNo", pageNo);
		}

		if (meetingRequestID != null) {
			mAccess.setRequestParameter("meetingRequestID", meetingRequestID);
		}
		if (meetingResponseType != null) {
			mAccess.setRequestParameter("meetingResponseType", meetingResponseType);
		}
		if (preventMistransmissionSeq != null) {
			mAccess.setRequestParameter("preventMistransmissionSeq", preventMistransmissionSeq);
		}
		setAttachParam(attachList);
		String ret = null;
		ret = mAccess.doExecute();
		if (ret == null) {
			int code = mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", code));
		}
		XmlElement parseComp = XmlRootParser.getRoot(mParser, ret, false);
		MailListResult res = new MailListResult();
		XmlElement results = parseComp.getElement("response").getElement("results");

		// If a results element exists, or no mail list was requested, only the common fields are
		// parsed. Otherwise the reply is read as a mail list, e.g. needMailList=true with no
		// results goes to convert2MailList.
		if (results != null || !needMailList) {
			ResponseParser.xmlObject2Respose(parseComp, res);
		} else {
			MailApiClient.convert2MailList(parseComp, res);
		}
		// Check results are attached in either branch whenever the reply includes them.
		if (results != null) {
			SetPreventMistransmissionResult(results, res);
		}
		return res;
	}

	/**
	 * メール保存
	 * 
	 * @param req 送信データ
	 * @return 保存結果
	 * @throws HttpException HTTPの例外
	 * @throws ConnectionException2 接続の例外
	 * @throws ServerException サーバの例外
	 */
	@Override
	public MailListResponse saveMail(SendMailRequest req) throws HttpException, ConnectionException2,
			ServerException {
		// Delegates with the action name saveMail; the force and V1_1 variants differ only in this
		// name.
		return executeSaveMail(req, "saveMail");
	}

	/**
	 * メール強制保存
	 * 
	 * @param req 送信データ
	 * @return 保存結果
	 * @throws HttpException HTTPの例外
	 * @throws ConnectionException2 接続の例外
	 * @throws ServerException サーバの例外
	 */
	@Override
	public MailListResponse saveMailForce(SendMailRequest req) throws HttpException, ConnectionException2,
			ServerException {
		// The same save path as saveMail, sent under the saveMailForce action.
		return executeSaveMail(req, "saveMailForce");
	}

	/**
	 * メール保存バージョン1.1
	 * 
	 * @param req 送信データ
	 * @return 保存結果
	 * @throws HttpException HTTPの例外 
	 * @throws ConnectionException2 接続の例外
	 * @throws ServerException サーバの例外
	 */
	@Override
	public MailListResponse saveMailV1_1(SendMailRequest req) throws HttpException, ConnectionException2,
			ServerException {
		// The same save path, sent under the saveMailV1_1 action.
		return executeSaveMail(req, "saveMailV1_1");
	}

	/**
	 * メールを保存
	 * 
	 * @param req 送信データ
	 * @param method 送信対象のアクチュエータメソッド名
	 * @return 保存結果
	 * @throws HttpException HTTPの例外
	 * @throws ConnectionException2 接続の例外
	 * @throws ServerException サーバの例外
	 */
	private MailListResponse executeSaveMail(SendMailRequest req, String method) throws HttpException, ConnectionException2,
			ServerException {
		// The same guard as the other operations, checked before the shared request is
		// reconfigured.
		if (StringUtils.isEmpty(mActionFile)) {
			throw new IllegalArgumentException("action url is null.");
		}
		RequestChecker.checkRequest(req);

		String providerNo = Integer.toString(req.getProviderNo());
		int seqInt = req.getSeqNo();
		String seqNo = null;
		if (seqInt != -1) {
			seqNo = Integer.toString(seqInt);
		}

		int pageNoInt = req.getPageNo();
		String pageNo = null;
		if (pageNoInt != -1) {
			pageNo = Integer.toString(pageNoInt);
		}

		String sessionId = req.getSessionId();
		String body = req.getBody();
		String subject = req.getSubject();
		List<String> toAddrList = req.getToAddrList();
		List<String> ccAddrList = req.getCcAddrList();
		List<String> bccAddrList = req.getBccAddrList();
		List<UploadAttach> attachList = req.getAttachList();
		boolean isOwnBcc = req.isOwnBcc();
		boolean isReplyToAll = req.isReplyToAll();
		boolean isReply = req.isReply();
		// The forward flag is read and sent only on the save path.
		boolean isForward = req.ismForward();
		boolean isUseStoredRecipients = req.isUseStoredRecipients();

		String menuId = req.getMenuId();
		String folderId = req.getFolderId();
		String fromProviderNo = Integer.toString(req.getFromProviderNo());
		String srcMessageId = req.getSrcMessageId();
		// Boolean.toString always gives "true" or "false", so attachmentExists is never null.
		String attachmentExists = Boolean.toString(req.getAttachExists());
		boolean needMailList = req.isNeedMailList();

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction(method);
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(SendMailRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);
		if (seqNo != null) {
			mAccess.setRequestParameter("seqNo", seqNo);
		}
		if(req.getmTimeZone()!=null){
			mAccess.setRequestParameter("timeZone", req.getmTimeZone());
		}
		// Save sends subject and body unconditionally, even when null or empty.
		mAccess.setRequestParameter("subject", subject);
		mAccess.setRequestParameter("body", body);
		if (toAddrList != null) {
			for (String toAddress : toAddrList) {
				mAccess.setRequestParameter("to", toAddress);
			}
		}
		if (ccAddrList != null) {
			for (String ccAddress : ccAddrList) {
				mAccess.setRequestParameter("cc", ccAddress);
			}
		}
		if (bccAddrList != null) {
			for (String bccAddress : bccAddrList) {
				mAccess.setRequestParameter("bcc", bccAddress);
			}
		}
		if (isOwnBcc) {
			mAccess.setRequestParameter("ownBcc", Boolean.toString(isOwnBcc));
		}
		// The four mode flags are always sent, as "true" or "false".
		mAccess.setRequestParameter("replyToAll", Boolean.toString(isReplyToAll));
		mAccess.setRequestParameter("reply", Boolean.toString(isReply));
		mAccess.setRequestParameter("forward", Boolean.toString(isForward));
		mAccess.setRequestParameter("useStoredRecipients", Boolean.toString(isUseStoredRecipients));

		String messageID = req.getMessageId();
		if (messageID != null) {
			mAccess.setRequestParameter("messageID", messageID);
		}
		if (srcMessageId != null) {
			mAccess.setRequestParameter("srcMessageID", srcMessageId);
		}
		if (menuId != null) {
			mAccess.setRequestParameter("menuID", menuId);
		}
		if (folderId != null) {
			mAccess.setRequestParameter("folderID", folderId);
		}
		if (pageNo != null) {
			mAccess.setRequestParameter("pageNo", pageNo);
		}
		if (fromProviderNo != null) {
			mAccess.setRequestParameter("fromProviderNo", fromProviderNo);
		}
		if (attachmentExists != null) {
			mAccess.setRequestParameter("attachmentExists", attachmentExists);
		}
		// This value also chooses which parser handles the reply below.
		mAccess.setRequestParameter("needMailList", Boolean.toString(needMailList));

		setAttachParam(attachList);

		String ret = mAccess.doExecute();
		if (ret == null) {
			int code = mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", code));
		}
		// There are three parsing cases. With needMailList and isDraftList, the mail list is built
		// locally by convert2DraftMailList. With needMailList only, MailApiClient.convert2MailList
		// builds it. Otherwise only the common response fields are read. Unlike the send paths,
		// save never reads check results.
		MailListResponse res = null;
		if (needMailList) {
			if (req.isDraftList()) {
				res = convert2DraftMailList(ret);
			} else {
				XmlElement parseComp = XmlRootParser.getRoot(mParser, ret, false);
				res = MailApiClient.convert2MailList(parseComp, new MailListResponse());
			}
		} else {
			XmlElement parseComp = XmlRootParser.getRoot(mParser, ret, false);
			res = new MailListResponse();
			ResponseParser.xmlObject2Respose(parseComp, res);
		}

		return res;
	}

	/**
	 * Parses the raw reply with the shared parser and hands the result to the element-based
	 * overload.
	 */
	private MailListResponse convert2DraftMailList(String str) throws ServerException {
		XmlElement parseComp = XmlRootParser.getRoot(mParser, str, false);
		MailListResponse response = new MailListResponse();

		return convert2DraftMailList(parseComp, response);
	}

	/**
	 * パースしたXMLのデータをDTOに変換する<br>
	 *
	 * @param parseComp パースしたXMLのデータ
	 * @param response 変換するDTO
	 * @return 変換したDTO
	 * @throws ResponseException 不正なレスポンスが来た時の例外
	 */
	private MailListResponse convert2DraftMailList(XmlElement parseComp, MailListResponse response) throws ResponseException {
		// The common fields are read first. A code other than 200 returns at once with no mail
		// items, and so does a reply without a mails element.
		ResponseParser.xmlObject2Respose(parseComp, response);
		if (response.getCode() != 200) {
			return response;
		}

		XmlElement main = parseComp.getElement("response");
		XmlElement mails = main.getElement("mails");
		if (mails == null) {
			return response;
		}

		// Missing paging attributes fall back to the defaults passed to StringUtils.toInt: -1 for
		// prev and next, 0 for paging and total.
		int prev = StringUtils.toInt(mails.getAttribute("prev"), -1);
		response.setPrev(prev);

		int next = StringUtils.toInt(mails.getAttribute("next"), -1);
		response.setNext(next);

		int paging = StringUtils.toInt(mails.getAttribute("paging"), 0);
		response.setPagingCount(paging);

		int total = StringUtils.toInt(mails.getAttribute("total"), 0);
		response.setTotalCount(total);

		// Mails are fetched by index, and the loop ends at the first index that returns null; with
		// two mail elements, index 2 ends it.
		int count = 0;
		while (true) {
			XmlElement mailElement = mails.getElement("mail", count);
			if (mailElement == null) {
				break;
			}
			count++;

			MailItem mailItem = new MailItem();

			int seqNo = StringUtils.toInt(mailElement.getAttribute("seqNo"), -1);
			mailItem.setSeqNo(seqNo);

			// attach is read as a number, with -1 as the fallback when it is missing.
			int attachMent = StringUtils.toInt(mailElement.getAttribute("attach"), -1);
			mailItem.setAttach(attachMent);

			// The from element is used without a null check; each draft mail is expected to have
			// one.
			XmlElement fromElement = mailElement.getElement("from");
			int providerNo = StringUtils.toInt(fromElement.getAttribute("providerNo"), -1);
			mailItem.setProviderNo(providerNo);

			// Each To recipient is stored as an addr attribute paired with the element text, in
			// document order; cc and bcc below work the same way.
			int toCount = 0;
			while (true) {
				XmlElement toElement = mailElement.getElement("to", toCount);
				if (toElement == null) {
					break;
				}
				toCount++;
				String toAddr = toElement.getAttribute("addr");
				String toAcc = toElement.getText();
				mailItem.addToAddress(toAddr, toAcc);
			}

			int ccCount = 0;
			while (true) {
				XmlElement ccElement = mailElement.getElement("cc", ccCount);
				if (ccElement == null) {
					break;
				}
				ccCount++;
				String ccAddr = ccElement.getAttribute("addr");
				String ccAcc = ccElement.getText();
				mailItem.addCcAddress(ccAddr, ccAcc);
			}

			int bccCount = 0;
			while (true) {
				XmlElement bccElement = mailElement.getElement("bcc", bccCount);
				if (bccElement == null) {
					break;
				}
				bccCount++;
				String bccAddr = bccElement.getAttribute("addr");
				String bccAcc = bccElement.getText();
				mailItem.addBccAddress(bccAddr, bccAcc);
			}

			// Date and subject are optional; when absent, the item keeps whatever it had by
			// default.
			XmlElement date = mailElement.getElement("date");
			if (date != null) {
				String sentDate = date.getText();
				mailItem.setSentDate(sentDate);
			}

			XmlElement subjectElement = mailElement.getElement("subject");
			if (subjectElement != null) {
				String subject = subjectElement.getText();
				mailItem.setSubject(subject);
			}

			// Each body element overwrites prev, next and total, so the last body's values win. A
			// format of "html" fills the HTML body; any other format, including a missing one,
			// fills the text body. So a text body followed by an html body sets both, with paging
			// taken from the html one.
			int bodyCount = 0;
			while (true) {
				XmlElement bodyElement = mailElement.getElement("body", bodyCount);
				if (bodyElement == null) {
					break;
				}
				bodyCount++;
				int bodyPrev = StringUtils.toInt(bodyElement.getAttribute("prev"), 0);
				mailItem.setPrev(bodyPrev);

				int bodyNext = StringUtils.toInt(bodyElement.getAttribute("next"), 0);
				mailItem.setNext(bodyNext);

				int bodyTotal = StringUtils.toInt(bodyElement.getAttribute("total"), 0);
				mailItem.setTotal(bodyTotal);

				String bodyType = bodyElement.getAttribute("format");
				if (bodyType != null && bodyType.equals("html")) {
					String body = bodyElement.getText();
					mailItem.setHTMLBody(body);
				} else {
					String body = bodyElement.getText();
					mailItem.setTextBody(body);
				}
			}

			// The item is added only after all its child elements are read, so list order matches
			// the document order.
			response.addMailItem(mailItem);
		}

		return response;
	}

	/**
	 * Each attachment with data adds three parameters in a fixed order: file name, raw byte count
	 * and base64 data. The size is the unencoded length, so a 3-byte file sends "3" even though
	 * its encoded form is longer. Attachments with null or empty data are skipped completely,
	 * including their name. Base64.DEFAULT adds line breaks to long encodings.
	 */
	private void setAttachParam(List<UploadAttach> list) {
		if (list != null) {
			for (UploadAttach attach : list) {
				byte[] body = attach.getSendData();
				if (body != null && body.length > 0) {
					mAccess.setRequestParameter("attachmentFileName", attach.getFilename());
					mAccess.setRequestParameter("attachmentFileSize", Integer.toString(body.length));
					String base64Body = Base64.encodeToString(body, Base64.DEFAULT);
					mAccess.setRequestParameter("attachmentData", base64Body);
				}
			}
		}
	}

	/**
	 * キャンセル
	 */
	@Override
	public void cancel() {
		// Cancellation is passed on only when the access object implements Cancelable; otherwise
		// this method does nothing.
		if (mAccess instanceof Cancelable) {
			((Cancelable) mAccess).cancel();
		}
	}
	
	/**
	 * Check results are keyed by checkType, so if two results share a type, the later one replaces
	 * the earlier. The count++ inside the call moves the index forward even on the last, null
	 * lookup.
	 */
	private void SetPreventMistransmissionResult(XmlElement results, MailListResult res) {
		Map<String, CheckResult2> checkResultMap = new HashMap<String, CheckResult2>();
		int count = 0;
		while (true) {
			XmlElement result = results.getElement("result", count++);
			if (result == null) {
				break;
			}
			CheckResult2 checkResult = createResult(result);
			checkResultMap.put(checkResult.getCheckType(), checkResult);
		}
		res.setPreventMistransmissionCheckResultMap(checkResultMap);
	}

	/**
	 * The text of each checkItem becomes a key and its itemType the value. LinkedHashMap keeps
	 * document order; a repeated text keeps its first position but takes the last itemType.
	 * Without any checkItem, the map stays empty.
	 */
	private CheckResult2 createResult(XmlElement result) {
		String type = result.getAttribute("checkType");
		String rt = result.getAttribute("checkResult");
		String message = result.getText();
		Map<String, String> itemMap = new LinkedHashMap<String, String>();
		if (result.getElement("checkItem") != null) {
			int count = 0;
			while (true) {
				XmlElement item = result.getElement("checkItem", count++);
				if (item == null) {
					break;
				}
				itemMap.put(item.getText(), item.getAttribute("itemType"));
			}
		}
		return new CheckResult2(type, rt, message, itemMap);
	}
}
