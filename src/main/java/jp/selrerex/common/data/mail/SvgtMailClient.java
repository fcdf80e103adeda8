/*
 * Mail client that works against the "Svgt.do" action. getRecvMail does its own work: it fills the
 * shared ApiHttpRequest with POST parameters, runs the request, and parses the XML reply into a
 * MailListResponse through convert2MailList. Eight operations are passed to a new MailApiClient
 * built on the same parser and HTTP object. Six of these use "Svgt.do", while downloadAttach and
 * getAttach use "Exchange.do". clearTrash and getMenuTree are not supported and throw
 * AuthException. cancel is passed on to the HTTP object when that object supports cancelling.
 */
package jp.selrerex.common.data.mail;

import com.google.inject.Inject;

import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.ApiHttpRequest;
import jp.selrerex.common.data.RequestChecker;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlRootParser;
import jp.selrerex.common.exception.AuthException;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

public class SvgtMailClient extends MailServiceProxy implements Cancelable, MailActionConfig {

	
	@Inject
	public SvgtMailClient(XmlPullParser mParser,ApiHttpRequest mAccess){
		super(mParser,mAccess,"Svgt.do");
	}

	/**
	 * Copies the common response fields onto a new MailListResponse first. If the code is anything
	 * other than 200, that object is returned with no mail items and the rest of the XML is not
	 * read.
	 */
	private MailListResponse convert2MailList(String str) throws ServerException {
		XmlElement root = XmlRootParser.getRoot(mParser,str);	
		MailListResponse mailListResp = new MailListResponse();
		ResponseParser.xmlObject2Respose(root, mailListResp);		
		if (mailListResp.getCode() != 200) {
			return mailListResp;
		}
		
		XmlElement response = root.getElement("response");
		XmlElement mailsTag = response.getElement("mails");
		// A successful reply must contain a mails element, and a missing one is reported as a
		// ServerException.
		if(mailsTag == null) {
			throw new ServerException("cannot find mails tag.");
		}
		// Each paging counter uses -1 as the fallback value passed to StringUtils.toInt.
		mailListResp.setPrev(StringUtils.toInt(mailsTag.getAttribute("prev"), -1));
		mailListResp.setNext(StringUtils.toInt(mailsTag.getAttribute("next"), -1));
		mailListResp.setNewArrival(StringUtils.toInt(mailsTag.getAttribute("new"), -1));		
		mailListResp.setPagingCount(StringUtils.toInt(mailsTag.getAttribute("paging"), -1));
		mailListResp.setTotalCount(StringUtils.toInt(mailsTag.getAttribute("total"), -1));
		mailListResp.setUnreadCount(StringUtils.toInt(mailsTag.getAttribute("unreadcnt"), -1));
		
		// Reads mail elements by index 0, 1, 2 and so on, and stops at the first index for which
		// getElement returns null.
		int mailTagCnt = 0;
		for(;;) {
			XmlElement mailTag = mailsTag.getElement("mail", mailTagCnt++);
			if(mailTag == null) {
				break;
			}
			MailItem mailItem = new MailItem();
			mailItem.setMessageId(mailTag.getAttribute("messageID"));
			mailItem.setFolderId(mailTag.getAttribute("folderID"));
			mailItem.setMailType(mailTag.getAttribute("mailType"));
			mailItem.setProviderNo(StringUtils.toInt(mailTag.getAttribute("providerNo"), -1));
			mailItem.setRead(StringUtils.toBoolean(mailTag.getAttribute("read"), false));
			mailItem.setAttach(StringUtils.toInt(mailTag.getAttribute("attach"), -1));
			
			XmlElement fromTag = mailTag.getElement("from");
			if(fromTag != null) {
				mailItem.setFromAddress(fromTag.getAttribute("addr"), fromTag.getText());
			}
			XmlElement toTag = mailTag.getElement("to");
			if(toTag != null) {
				//もし"addr1,addr2,addr3~"のように指定されていた場合ここで修正
				String [] to = toTag.getAttribute("addr").split(",");
				for (String toAddr : to) {
					mailItem.addToAddress(toAddr, null);
				}
			}
			XmlElement ccTag = mailTag.getElement("cc");
			if(ccTag != null) {
				//もし"addr1,addr2,addr3~"のように指定されていた場合ここで修正
				String [] cc = ccTag.getAttribute("addr").split(",");
				for (String ccAddr : cc) {
					mailItem.addCcAddress(ccAddr, null);
				}
			}
			XmlElement dateTag = mailTag.getElement("date");
			if(dateTag != null) {
				mailItem.setSentDate(dateTag.getText());
			}
			XmlElement subjectTag = mailTag.getElement("subject");
			if(subjectTag != null) {
				mailItem.setSubject(subjectTag.getText());
			}
			// A body whose format is "html" becomes the HTML body and marks the mail as fully
			// fetched. A body with any other format, or none, becomes the text body.
			int bodyCnt = 0;
			for(;;) {
				XmlElement bodyTag = mailTag.getElement("body", bodyCnt++);
				if(bodyTag == null) {
					break;
				}
				String format =  bodyTag.getAttribute("format");
				if(format != null && format.equals("html")) {
					mailItem.setHTMLBody(bodyTag.getText());
					mailItem.setGotAll(true);
				}
				else {
					mailItem.setTextBody(bodyTag.getText());
				}
			}
			mailListResp.addMailItem(mailItem);
		}
		return mailListResp;
	}
	@Override
	public TrashResult clearTrash(ClearTrashRequest request)
			throws AuthException {
		String msg = "Svgt:clearTrash unsupport";
		throw new AuthException(msg);
	}

	@Override
	public ConvAttachResult convAttach(AttachRequest request)
			throws HttpException, ConnectionException2, ServerException {
		// Each call to a delegated operation builds a new MailApiClient that shares this
		// instance's mParser and mAccess.
		return new MailApiClient(mParser,mAccess,"Svgt.do").convAttach(request);
	}

	@Override
	public MailListResponse deleteMail(PagedMailListRequest request)
			throws HttpException, ConnectionException2, ServerException {
		return new MailApiClient(mParser,mAccess,"Svgt.do").deleteMail(request);
	}

	@Override
	public AttachDownloadResult downloadAttach(AttachRequest request)
			throws HttpException, ConnectionException2, ServerException {
		// Attachment download and getAttach go to "Exchange.do" instead of "Svgt.do".
		return new MailApiClient(mParser,mAccess,"Exchange.do").downloadAttach(request);
	}

	@Override
	public MailPageResult getAttach(AttachRequest request)
			throws HttpException, ConnectionException2, ServerException {
		return new MailApiClient(mParser,mAccess,"Exchange.do").getAttach(request);
	}

	@Override
	public MailPageResult getAttachList(MailPageRequest request)
			throws HttpException, ConnectionException2, ServerException {
		return new MailApiClient(mParser,mAccess,"Svgt.do").getAttachList(request);
	}

	@Override
	public MailPageResult getMail(MailPageRequest request)
			throws HttpException, ConnectionException2, ServerException {
		return new MailApiClient(mParser,mAccess,"Svgt.do").getMail(request);
	}

	@Override
	public MenuResponse getMenuTree(FolderSearchRequest request)
			throws AuthException {
		String msg = "Svgt:getMenuTree unsupport";
		throw new AuthException(msg);
	}

	@Override
	public MailListResponse getRecvMail(PagedMailListRequest request)
			throws HttpException, ConnectionException2, ServerException {
		if(StringUtils.isEmpty("Svgt.do")) {
			throw new IllegalArgumentException("action url is null.");
		}
		RequestChecker.checkRequest(request);
		String sessionId = request.getSessionId();
		// A providerNo of -1 is sent as an empty string. A pageNo of -1 becomes null, so the
		// pageNo parameter is left out completely. For example, page 3 is sent as "3", and -1 is
		// not sent.
		String providerNo = request.getProviderNo() != -1 ? Integer.toString(request.getProviderNo()) : "";
		String menuId = request.getMenuId();
		String folderId = request.getFolderId();
		String pageNo	= request.getPageNo() != -1 ? Integer.toString(request.getPageNo()) : null;

		mAccess.setMethod("POST");
		mAccess.setActionFile("Svgt.do");
		mAccess.setAction("getMailList");
		// Parameters are cleared before new ones are set, so values left on the shared mAccess by
		// an earlier call are not sent again.
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(PagedMailListRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);
		mAccess.setRequestParameter("menuID", menuId);
		mAccess.setRequestParameter("folderID", folderId);
		
		// timeZone is added only when the request has one.
		if(request.getmTimeZone() != null) {
			mAccess.setRequestParameter("timeZone", request.getmTimeZone());
		}
		
		if(pageNo != null){
			mAccess.setRequestParameter("pageNo", pageNo);
		}
		String res = mAccess.doExecute();
		// A null reply is treated as an HTTP failure. The message includes the status code, for
		// example "Http Error : [500]".
		if(res == null) {
			int code			= mAccess.getStatusCode();
			String msg 			= String.format("Http Error : [%d]", code); 
			throw new HttpException(msg);
		}
		return convert2MailList(res);
	}

	@Override
	public MoveMailResult moveMail(MoveMailRequest request) {
		return null;
	}

	@Override
	public MailListResponse searchMail(PagedMailListRequest request)
			throws HttpException, ConnectionException2, ServerException {
		return new MailApiClient(mParser,mAccess,"Svgt.do").searchMail(request);
	}

	@Override
	public MailListResponse setReadUnreadMail(PagedMailListRequest request) {
		return null;
	}

	@Override
	public AttachView viewAttach(MailRequest request)
			throws HttpException, ConnectionException2, ServerException {
		return new MailApiClient(mParser,mAccess,"Svgt.do").viewAttach(request);
	}
	@Override
	public void cancel() {
		// If mAccess does not support cancelling, this method does nothing.
		if(mAccess instanceof Cancelable) {
			((Cancelable)mAccess).cancel();
		}
		
	}
}
