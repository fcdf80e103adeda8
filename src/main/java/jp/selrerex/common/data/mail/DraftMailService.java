/*
 * Runs draft-folder requests and turns the XML reply into a MailListResponse. deleteMail and
 * getRecvMail each reset the shared request, fill in the session id and an optional time zone,
 * execute it and hand the text to convert2MailList. That method reads the status, the list
 * counters and every mail entry. cancel forwards to the shared request when it supports
 * cancelling.
 */
package jp.selrerex.common.data.mail;

import com.google.inject.Inject;

import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.ApiHttpRequest;
import jp.selrerex.common.data.RequestChecker;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlRootParser;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

/**
 * Draft folder access. Every call posts to the "Draft.do" action through the one injected
 * ApiHttpRequest, so calls on the same instance share its parameters.
 */
public class DraftMailService implements Cancelable, DraftDataAccess {

	private XmlPullParser mParser;
	private ApiHttpRequest mAccess;

	@Inject
	public DraftMailService(XmlPullParser parser, ApiHttpRequest access) {
		mParser = parser;
		mAccess = access;
	}

	private MailListResponse convert2MailList(String responseText) throws ServerException {

		XmlElement root = XmlRootParser.getRoot(mParser, responseText);

		MailListResponse list = new MailListResponse();
		// ResponseParser fills the common status fields first. On any code other than 200 the list
		// comes back with only those fields, without mails, menu id or URL.
		ResponseParser.xmlObject2Respose(root, list);
		if (list.getCode() != 200)
			return list;

		XmlElement responseItem = root.getElement("response");
		XmlElement mails = responseItem.getElement("mails");
		// A 200 reply without a mails element is treated as a server fault rather than as an empty
		// list.
		if (mails == null)
			throw new ServerException("cannot find mails tag.");

		// 属性
		list.setNewArrival(StringUtils.toInt(mails.getAttribute("new"), -1));
		// Each counter gives toInt -1 as its fallback value, so -1 rather than 0 is what a caller
		// sees when an attribute cannot be read.
		list.setPagingCount(StringUtils.toInt(mails.getAttribute("paging"),
				-1));
		list.setTotalCount(StringUtils.toInt(mails.getAttribute("total"), -1));
		list
				.setUnreadCount(StringUtils.toInt(
						mails.getAttribute("unreadcnt"), -1));

		// メール情報
		for (int i = 0;; ++i) {
			// Mails are read by index until getElement returns null, so an empty mails element
			// yields a 200 list with no items.
			XmlElement mail = mails.getElement("mail", i);
			if (mail == null)
				break; // 最後まで出力済み

			MailItem mailItem = new MailItem();

			// 属性
			mailItem.setSeqNo(StringUtils.toInt(mail.getAttribute(
					"seqNo"), -1));

			// The provider number is set only when a from element exists; otherwise the item keeps
			// its default.
			XmlElement from = mail.getElement("from");
			if (from != null) {
				mailItem.setProviderNo(StringUtils.toInt(from
						.getAttribute("providerNo"), -1));
			}

			// 宛先
			for (int j = 0;; ++j) {
				// Recipients are added in document order, each as its addr attribute plus the
				// element text; CC and BCC follow the same pattern.
				XmlElement to = mail.getElement("to", j);
				if (to == null)
					break; // 最後まで出力済み

				mailItem.addToAddress(to.getAttribute("addr"), to.getText());
			}

			// CC
			for (int j = 0;; ++j) {
				XmlElement cc = mail.getElement("cc", j);
				if (cc == null)
					break; // 最後まで出力済み

				mailItem.addCcAddress(cc.getAttribute("addr"), cc.getText());
			}

			// BCC
			for (int j = 0;; ++j) {
				XmlElement bcc = mail.getElement("bcc", j);
				if (bcc == null)
					break; // 最後まで出力済み

				mailItem
						.addBccAddress(bcc.getAttribute("addr"),
								bcc.getText());
			}

			XmlElement date = mail.getElement("date");
			if (date != null)
				mailItem.setSentDate(date.getText());

			XmlElement subject = mail.getElement("subject");
			if (subject != null)
				mailItem.setSubject(subject.getText());

			for (int j = 0;; ++j) {
				XmlElement body = mail.getElement("body", j);
				if (body == null)
					break; // 最後まで出力済み

				// Only format="html" selects the HTML body; a body with any other format
				// attribute, or none, is stored as text.
				String format = body.getAttribute("format");
				if (format != null && format.equals("html")) {
					mailItem.setHTMLBody(body.getText());
				} else {
					mailItem.setTextBody(body.getText());
				}
			}

			list.addMailItem(mailItem);
		}

		// Menu id and URL are set only on the success path, marking the list as coming from the
		// draft folder.
		list.setMenuId(FolderType.DRAFT);
		list.setUrl("Draft.do");
		return list;
	}

	@Override
	public void cancel() {
		// Cancels only when the shared request supports it; otherwise the call does nothing.
		if (mAccess instanceof Cancelable) {
			((Cancelable) mAccess).cancel();
		}
	}

	@Override
	public MailListResponse deleteMail(PagedMailListRequest request)
			throws HttpException, ConnectionException2, ServerException {
		if (StringUtils.isEmpty("Draft.do")) {
			throw new IllegalArgumentException("action url is null.");
		}
		RequestChecker.checkRequest(request);

		String sessionid = request.getSessionId();
		int seqNo = request.getSeqNo();
		String seqNoStr = "";
		// -1 means no sequence number, and the seqNo parameter is then sent empty; for example, 42
		// is sent as "42".
		if (seqNo != -1) {
			seqNoStr = "" + seqNo;
		}

		mAccess.setMethod("POST");
		mAccess.setActionFile("Draft.do");
		mAccess.setAction("deleteMail");
		// Clearing here drops parameters left over from an earlier call on the same request
		// object, such as a seqNo from deleteMail reaching getMailList.
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(PagedMailListRequest.SESSIONID_KEY, sessionid);
		mAccess.setRequestParameter("seqNo", seqNoStr);
		// The time zone parameter is sent only when the request carries one.
		if (request.getmTimeZone() != null){
			mAccess.setRequestParameter("timeZone", request.getmTimeZone());
		}
		String responseText = mAccess.doExecute();
		// A null body is treated as an HTTP failure, and the request's status code goes into the
		// message, for example "Http Error : [500]".
		if (responseText == null) {
			int httpStatus = mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", httpStatus));
		}

		return convert2MailList(responseText);

	}

	@Override
	public MailListResponse getRecvMail(PagedMailListRequest request)
			throws HttpException, ConnectionException2, ServerException {

		if (StringUtils.isEmpty("Draft.do")) {
			throw new IllegalArgumentException("action url is null.");
		}

		RequestChecker.checkRequest(request);

		String sessionid = request.getSessionId();
		mAccess.setMethod("POST");
		mAccess.setActionFile("Draft.do");
		// Listing uses the getMailList action and sends only the session id and optional time
		// zone; no other values from the request are sent.
		mAccess.setAction("getMailList");
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(PagedMailListRequest.SESSIONID_KEY, sessionid);
		if (request.getmTimeZone() != null){
			mAccess.setRequestParameter("timeZone", request.getmTimeZone());
		}

		String responseText = mAccess.doExecute();
		if (responseText == null) {
			int httpStatus = mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", httpStatus));
		}

		return convert2MailList(responseText);
	}

}
