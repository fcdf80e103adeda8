/*
 * Implements the mail operations as HTTP form posts. Each public operation checks the action file
 * and the request, then fills the shared ApiHttpRequest with the POST method, the action file, an
 * action name and its parameters. It runs the request and passes the returned XML text, or raw
 * bytes for downloads, to a converter that builds a typed result. Every converter first lets
 * ResponseParser copy the common status fields. It returns at once when the code is not the one it
 * expects, and only then walks the response element for folders, mails, attachments, ZIP entries
 * or configuration. The parser and the request object are held in fields, and every operation
 * clears and refills the request parameters, so calls on one instance must not overlap: each
 * operation must finish executing and parsing before the next one starts. The static converters
 * take an already parsed XmlElement or their own parser, so they can be reused without an
 * instance.
 */
package jp.selrerex.common.data.mail;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import jp.selrerex.android.ui.async.DummyMailItem;
import jp.selrerex.common.data.Architecture;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.FunctionInfo;
import jp.selrerex.common.data.ApiHttpRequest;
import jp.selrerex.common.data.RequestChecker;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.convert.AppliDownloadInfo;
import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.convert.ConvertMethodInfo;
import jp.selrerex.common.data.edit.FileEditExtension;
import jp.selrerex.common.data.edit.FileEditTarget;
import jp.selrerex.common.data.fileedit.FileEditMethod;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlRootParser;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

/**
 * Holds one parser, one request object and one action file for its whole life. Every operation
 * rewrites the method, action and parameters of that request object before it executes.
 */
public class MailApiClient implements MailApi{

	/**
	 * Parser used by every instance converter through XmlRootParser.getRoot. Because it is shared,
	 * only one response can be parsed at a time on an instance.
	 */
	private XmlPullParser mParser = null;
	/**
	 * Request object shared by all operations. Each operation calls clearRequestParameter before
	 * adding its own parameters, so nothing from an earlier call is sent with the next one.
	 */
	private ApiHttpRequest mAccess = null;
	/**
	 * Action file set on every request. Each operation throws IllegalArgumentException before
	 * doing any network work when it is null or empty.
	 */
	private String mActionFile = null;

	/**
	 * Stores the three collaborators without checking them. A null or empty action file is only
	 * rejected when an operation runs, and a null parser or request object fails at first use.
	 */
	public MailApiClient(XmlPullParser parser, ApiHttpRequest http , String actionFile) {
		mParser = parser;
		mAccess = http;
		mActionFile = actionFile;
	}

	/**
	 * フォルダ取得
	 */
	private MenuResponse convert2FolderList(String responseStr) throws ServerException {

		// Builds a flat MenuResponse from a getFolderList reply. Each top-level folder element
		// becomes one FolderItem, and setFolderItem nests deeper folder elements as its children.
		// A non-200 reply yields a result that holds only the status fields and no menus.
		XmlElement xml = XmlRootParser.getRoot(mParser, responseStr, false);


		MenuResponse res = new MenuResponse();
    	// ResponseParser fills the shared status fields, including the code tested on the next
    	// line, so this call must stay before that test.
    	ResponseParser.xmlObject2Respose(xml, res);
    	if(res.getCode() != 200){
    		return res;
    	}

    	XmlElement element;
    	XmlElement response = xml.getElement("response");
    	XmlElement folders = response.getElement("folders");

    	List<FolderItem> folderList = new Vector<FolderItem>();
    	{
    		int folderIndex = 0;
    		// getElement(name, index) is expected to return null once the index passes the last
    		// child with that name, so the post-increment walks folder 0, 1, 2 and so on, and
    		// stops at the first index that has no folder.
    		for(element = folders.getElement("folder", folderIndex++);
    				element != null;
    				element = folders.getElement("folder", folderIndex++)) {
    			FolderItem f = setFolderItem(element);
    			folderList.add(f);

    		}
    	}
    	// A folders element with no folder children still sets an empty list, not null, so callers
    	// can iterate it without a null check.
    	res.setMenus(folderList);
    	return res;
	}

	/**
	 * Parses a reply that describes one mail in full. It is used by getMail, getAttach,
	 * getAttachList and getZipAttach. Any code other than 200 returns only the status fields. A
	 * 200 reply without mails or mail throws ServerException, so a successful result always
	 * carries a MailItem.
	 */
	private MailPageResult convert2MailBody(String responseStr) throws ServerException {
		XmlElement xml = XmlRootParser.getRoot(mParser, responseStr, false);

		MailPageResult res = new MailPageResult();
		ResponseParser.xmlObject2Respose(xml, res);
		if(res.getCode() != 200){
			return res;
		}

		XmlElement response = xml.getElement("response");
		XmlElement mails = response.getElement("mails");
		if(mails == null){
			throw new ServerException("cannot find mails tag.");
		}
		XmlElement mailE = mails.getElement("mail");
		if(mailE == null){
			throw new ServerException("cannot find mail tag.");
		}
		MailItem m = new MailItem();
		// Only the first mail element is read. Any later mail siblings in the same reply are
		// ignored.
		m.setMessageId(mailE.getAttribute("messageID"));
		// The folder id comes from the status fields that ResponseParser filled, not from the mail
		// element, so every mail parsed from one reply shares the folder id of that reply.
		m.setFolderId(res.getFolderId());
		m.setMailType(mailE.getAttribute("mailType"));
		// Defaults fall back when an attribute is missing: -1 for providerNo and attach, false for
		// every boolean flag. Other code can therefore treat -1 as "not given" for these numbers.
		m.setProviderNo(StringUtils.toInt(mailE.getAttribute("providerNo"), -1));
		m.setRead(StringUtils.toBoolean(mailE.getAttribute("read"),false));
		m.setMeetingRequest(StringUtils.toBoolean(mailE.getAttribute("isMeetingRequest"),false));
		m.setAttach(StringUtils.toInt(mailE.getAttribute("attach"), -1));
		m.setGotAll(StringUtils.toBoolean(mailE.getAttribute("gotAll"),false));
		m.setReadReceiptRequested(StringUtils.toBoolean(mailE.getAttribute("readReceiptRequested"),false));
		m.setDegitalSigned(StringUtils.toBoolean(mailE.getAttribute("signed"),false));
		m.setSecretMail(StringUtils.toBoolean(mailE.getAttribute("secret"),false));

		XmlElement child;

		// from
		child = mailE.getElement("from");
		// There is at most one sender. The addr attribute is the address, the element text is the
		// display name, and either may be null when absent.
		if(child != null) {
			String addr = child.getAttribute("addr"); // @addr
			String name = child.getText();	// text of child
			m.setFromAddress(addr,name);
		}

		// to
		{
			// Unlike convert2MailList, this path takes each addr attribute as one address without
			// splitting it on commas. A value such as "a@x,b@y" is stored as a single recipient
			// here.
			int toIndex = 0;
			for (child = mailE.getElement("to", toIndex++);
					child != null;
					child = mailE.getElement("to", toIndex++) ) {
				String addr = child.getAttribute("addr"); // @addr
				String name = child.getText();	// text of child
				m.addToAddress(addr,name);
			}
		}

		// cc
		{
			int ccIndex = 0;
			for (child = mailE.getElement("cc", ccIndex++);
					child != null;
					child = mailE.getElement("cc", ccIndex++) ) {
				String addr = child.getAttribute("addr"); // @addr
				String name = child.getText();	// text of child
				m.addCcAddress(addr,name);
			}
		}
		// bcc
		{
			int bccIndex = 0;
			for (child = mailE.getElement("bcc", bccIndex++);
					child != null;
					child = mailE.getElement("bcc", bccIndex++) ) {
				String addr = child.getAttribute("addr"); // @addr
				String name = child.getText();	// text of child
				m.addBccAddress(addr,name);
			}
		}
		// reply-to
		{
			int replyToIndex = 0;
			for (child = mailE.getElement("replyTo", replyToIndex++);
					child != null;
					child = mailE.getElement("replyTo", replyToIndex++) ) {
				String addr = child.getAttribute("addr"); // @addr
				String name = child.getText();	// text of child
				m.addReplyTo(addr,name);
			}
		}
		// date
		{
			// Only the first date element is used, and its text is stored as received without any
			// date parsing.
			child = mailE.getElement("date");
			if(child != null) {
				String date = child.getText();
				m.setSentDate(date);
			}
		}
		// Subject
		{
			child = mailE.getElement("subject");
			if(child != null) {
				String subject = child.getText();
				m.setSubject(subject);
			}
		}
		// body
		{
			// One mail may carry several body elements. The body without a format attribute also
			// carries the paging values, and later bodies overwrite whatever earlier ones set.
			int bodyIndex = 0;
			for (child = mailE.getElement("body", bodyIndex++);
					child != null;
					child = mailE.getElement("body", bodyIndex++) ) {
				// mail_body
				String format = child.getAttribute("format");
				// Paging values are taken only from a body without a format attribute, and default
				// to 0 when absent. For example, a body with prev="1" next="3" total="5" and no
				// format sets prev 1, next 3 and total 5, and its text becomes the text body.
				if (format == null) {
					m.setPrev(StringUtils.toInt(child.getAttribute("prev"),
							0));
					m.setNext(StringUtils.toInt(child.getAttribute("next"),
							0));
					m.setTotal(StringUtils.toInt(child.getAttribute("total"),
							0));
				}
				// The match is case-sensitive, so only format="html" fills the HTML body. "HTML",
				// "text" or a missing format all go to the text body, and a later text body
				// replaces an earlier one.
				if(format != null && format.equals("html")) {
					m.setHTMLBody(child.getText());
				}
				else {
					m.setTextBody(child.getText());
				}
			}
		}

	    // attachs
	    {
	    	// The attachs container is optional. When it is absent the mail simply has no
	    	// AttachItem entries.
	    	XmlElement attachs = mailE.getElement("attachs");
		    if (attachs != null) {
		      int attachIndex = 0;
		      for(child = attachs.getElement("attach", attachIndex++); // attach
		          child != null;
		          child = attachs.getElement("attach", attachIndex++)
		          ) {
		        // Defaults per attachment: conv and zipExpand false, fileNo -1, size and page 0.
		        // The file name is the element text, and status is passed on as the raw attribute
		        // string.
		        boolean conv = StringUtils.toBoolean(child.getAttribute("conv"),false);
		        int fileNo = StringUtils.toInt(child.getAttribute("fileNo"), -1);
		        int size = StringUtils.toInt(child.getAttribute("size"), 0);

		        int page = StringUtils.toInt(child.getAttribute("page"), 0);
		        String filename = child.getText();
		        String status = child.getAttribute("status");
		        boolean zipExpand = StringUtils.toBoolean(child.getAttribute("zipExpand"),false);

		        AttachItem attach = new AttachItem();
		        attach.setConvert(conv);
		        attach.setFileNo(fileNo);
		        attach.setSize(size);
		        attach.setPage(page);
		        attach.setFilename(filename);
		        attach.setAttachStatus(status);
		        attach.setZipExpand(zipExpand);
		        m.addAttachItem(attach);
		      }
		    }
	    }


	    // The MailItem is attached only after all its fields are filled, so a ServerException
	    // thrown earlier leaves no partial mail in the result.
	    res.setMailItem(m);
	    return res;
	}

	/**
	 * Convenience overload that passes -1 as the request count for callers that do not track one.
	 */
	public static MailListResponse convert2MailList(XmlElement xml, MailListResponse result) throws ServerException {
		return convert2MailList(xml, result, -1);
	}

	/**
	 * メール取得
	 */
	public static MailListResponse convert2MailList(XmlElement xml, MailListResponse res, int requestCount) throws ServerException {
		// Fills a caller-supplied MailListResponse from an already parsed root element, which lets
		// other code reuse the same mail-list parsing. The order is: status fields, available
		// functions, paging counters, the mails themselves (with trash placeholders), the folder
		// info and the meeting response types. A non-200 code stops after the status fields. A
		// missing mails element throws ServerException.
		ResponseParser.xmlObject2Respose(xml, res);
    	if(res.getCode() != 200){
    		return res;
    	}

    	XmlElement response = xml.getElement("response");
    	XmlElement availableFunctions = response.getElement("availableFunctions");
    	// availableFunctions is optional. When present, one FunctionInfo is added per function
    	// element even if it has no name child, so the list size always equals the function count.
    	if(availableFunctions != null){
    		List<FunctionInfo> functionList = new ArrayList<FunctionInfo>();
    		for(int i = 0; i < availableFunctions.getElementCount("function"); i++){
    			FunctionInfo info = new FunctionInfo();
    			XmlElement fe = availableFunctions.getElement("function", i);
    			// fe is reused to point at the name child of the function. A function without a
    			// name leaves its FunctionInfo with no name set.
    			fe = fe.getElement("name");
    			if(fe != null){
    				String name = fe.getText();
    				if(name != null){
    					info.setName(name);
    				}
    			}
    			functionList.add(info);
    		}
    		res.setAvailableFunctions(functionList);
    	}

    	XmlElement mails = response.getElement("mails");
    	if(mails == null){
			throw new ServerException("cannot find mails tag.");
		}

    	{
    		// Every counter defaults to -1 when its attribute is missing, which keeps "not
    		// reported" apart from a real zero.
    		int prev = StringUtils.toInt(mails.getAttribute("prev"), -1);
    		res.setPrev(prev);
    		int next = StringUtils.toInt(mails.getAttribute("next"), -1);
    		res.setNext(next);
    		int newArrival = StringUtils.toInt(mails.getAttribute("new"), -1);
    		res.setNewArrival(newArrival);
    		int paging = StringUtils.toInt(mails.getAttribute("paging"), -1);
    		res.setPagingCount(paging);
    		int total = StringUtils.toInt(mails.getAttribute("total"), -1);
			res.setTotalCount(total);
			int unreadcnt = StringUtils.toInt(mails.getAttribute("unreadcnt"), -1);
			res.setUnreadCount(unreadcnt);
    	}

    	// メールアイテムをセットする
    	int mailCount = mails.getElementCount("mail");
    	// Mails are visited by position from 0 up to the counted number. A position where
    	// getElement yields null is either skipped or replaced by a trash placeholder, as decided
    	// in the else branch below.
    	for(int i = 0; i < mailCount; i++){

    		MailItem m;
    		XmlElement mailE = mails.getElement("mail", i);
    		if(mailE != null){
    			m = new MailItem();
    			m.setMessageId(mailE.getAttribute("messageID"));
    			// As in convert2MailBody, the folder id comes from the reply status fields, so all
    			// mails in one list share it.
    			m.setFolderId(res.getFolderId());
    			m.setMailType(mailE.getAttribute("mailType"));
    			m.setProviderNo(StringUtils.toInt(mailE.getAttribute("providerNo"), -1));
    			m.setRead(StringUtils.toBoolean(mailE.getAttribute("read"),false));
    			m.setMeetingRequest(StringUtils.toBoolean(mailE.getAttribute("isMeetingRequest"),false));
    			m.setAttach(StringUtils.toInt(mailE.getAttribute("attach"), -1));
    			m.setGotAll(StringUtils.toBoolean(mailE.getAttribute("gotAll"),false));
    			m.setDegitalSigned(StringUtils.toBoolean(mailE.getAttribute("signed"), false));
    			m.setSecretMail(StringUtils.toBoolean(mailE.getAttribute("secret"),false));
    			// actionID is read only on this list path, not in convert2MailBody.
    			m.setActionId(mailE.getAttribute("actionID"));
    			m.setReadReceiptRequested(StringUtils.toBoolean(mailE.getAttribute("readReceiptRequested"),false));
    			XmlElement child;

    			// from
    			child = mailE.getElement("from");
    			if(child != null) {
    				String addr = child.getAttribute("addr"); // @addr
    				String name = child.getText();	// text of child
    				m.setFromAddress(addr,name);
    			}

    			// to
    			{
    				int toIndex = 0;
    				for (child = mailE.getElement("to", toIndex++);
    						child != null;
    						child = mailE.getElement("to", toIndex++) ) {
    					String addrText = child.getAttribute("addr"); // @addr
    					String name = child.getText();	// text of child
    					// カンマ区切りの複数アドレスを分割する
    					String[] addrArray = addrText.split(",");
    					// Each comma-separated piece is trimmed and stored with the same display
    					// name. For example, addr="a@x, b@y" with text "Team" adds "a@x" and
    					// "b@y", both named "Team".
    					for(String addr : addrArray){
    						m.addToAddress(addr.trim(),name);
    					}
    				}
    			}

    			// cc
    			{
    				int ccIndex = 0;
    				for (child = mailE.getElement("cc", ccIndex++);
    						child != null;
    						child = mailE.getElement("cc", ccIndex++) ) {
    					String addrText = child.getAttribute("addr"); // @addr
    					String name = child.getText();	// text of child
    					String[] addrArray = addrText.split(",");
    					for(String addr : addrArray){
    						m.addCcAddress(addr.trim(),name);
    					}
    				}
    			}
    			// bcc
    			{
    				int bccIndex = 0;
    				for (child = mailE.getElement("bcc", bccIndex++);
    						child != null;
    						child = mailE.getElement("bcc", bccIndex++) ) {
    					String addrText = child.getAttribute("addr"); // @addr
    					String name = child.getText();	// text of child
    					String[] addrArray = addrText.split(",");
    					for(String addr : addrArray){
    						m.addBccAddress(addr.trim(),name);
    					}
    				}
    			}
    			// reply-to
    			{
    				int replyToIndex = 0;
    				for (child = mailE.getElement("replyTo", replyToIndex++);
    						child != null;
    						child = mailE.getElement("replyTo", replyToIndex++) ) {
    					// reply-to
    					String addrText = child.getAttribute("addr"); // @addr
    					String name = child.getText();	// text of child
    					String[] addrArray = addrText.split(",");
    					for(String addr : addrArray){
    						m.addReplyTo(addr.trim(),name);
    					}
    				}
    			}
    			// date
    			{
    				child = mailE.getElement("date");
    				if(child != null) {
    					String date = child.getText();
    					m.setSentDate(date);
    				}
    			}
    			// Subject
    			{
    				child = mailE.getElement("subject");
    				if(child != null) {
    					String subject = child.getText();
    					m.setSubject(subject);
    				}
    			}
    			// body
    			{
    				int bodyIndex = 0;
    				for (child = mailE.getElement("body", bodyIndex++);
    						child != null;
    						child = mailE.getElement("body", bodyIndex++) ) {
    					// more and asyncBody are set from every body element, so when several
    					// bodies exist the last one decides both flags.
    					m.setMore(StringUtils.toBoolean(child.getAttribute("more"),false));
    					// mail_body
    					String format = child.getAttribute("format");
    					if(format != null && format.equals("html")) {
    						m.setHTMLBody(child.getText());
    					}
    					else {
    						m.setTextBody(child.getText());
    					}
    					m.setAsyncBody(StringUtils.toBoolean(child.getAttribute("asyncBody"),false));
    				}
    			}

    	        // attachs
    	        {
    	        	XmlElement attachs = mailE.getElement("attachs");
    		        if (attachs != null) {
    		          int attachIndex = 0;
    		          for(child = attachs.getElement("attach", attachIndex++); // attach
    		              child != null;
    		              child = attachs.getElement("attach", attachIndex++)
    		              ) {
    		            boolean conv = StringUtils.toBoolean(child.getAttribute("conv"), false);
    		            int fileNo = StringUtils.toInt(child.getAttribute("fileNo"), -1);
    		            int size = StringUtils.toInt(child.getAttribute("size"), 0);
    		            int page = StringUtils.toInt(child.getAttribute("page"), 0);
    		            String filename = child.getText();
    		            String status = child.getAttribute("status");
    		            boolean zipExpand = StringUtils.toBoolean(child.getAttribute("zipExpand"),false);

    		            AttachItem attach = new AttachItem();
    		            attach.setConvert(conv);
    		            attach.setFileNo(fileNo);
    		            attach.setSize(size);
    		            attach.setPage(page);
    		            attach.setFilename(filename);
    		            attach.setAttachStatus(status);
    		            attach.setZipExpand(zipExpand);
    		            m.addAttachItem(attach);
    		          }
    		        }
    	        }

    		}
    		else{
    			// ゴミ箱では欠けた位置にダミーのメールを入れる
    			if(res.getMenuId().equals(FolderType.TRASH)){
    				// In the trash, a missing position below the total count gets a DummyMailItem
    				// with mail status 256, so the list keeps its positions. For example, with
    				// total 10 a gap at index 3 becomes a placeholder, while with total 3 a gap at
    				// index 5 is skipped. Outside the trash, gaps are always skipped.
    				if(res.getTotalCount() > i){
	    				DummyMailItem dummy = new DummyMailItem();
	    				dummy.setMailStatus(256);
    					m = dummy;
    				}
    				else{
	    				continue;
	    			}
    			}
    			else{
    				continue;
    			}
    		}
    		// Every path that reaches here has assigned m, because each branch without a mail or
    		// placeholder ends in continue.
    		res.addMailItem(m);
    	}

    	// フォルダ情報の設定
		XmlElement folder;
		// The folder element sits inside mails, not directly under response. When it is present it
		// is parsed with the same recursive setFolderItem used for folder lists.
		folder = mails.getElement("folder");
		if(folder != null){
			res.setFolderInfo(setFolderItem(folder));
		}

		XmlElement meetingResponseTypes = response.getElement("meetingResponseTypes");
    	if(meetingResponseTypes != null) {
	    	XmlElement meetingResponseType;

			int meetingResponseTypeIndex = 0;
			for (meetingResponseType = meetingResponseTypes.getElement("meetingResponseType", meetingResponseTypeIndex++);
					meetingResponseType != null;
					meetingResponseType = meetingResponseTypes.getElement("meetingResponseType", meetingResponseTypeIndex++) ) {
				// The local names addr and name hold the type and displayName attributes of one
				// meeting response type, in that order, for the MeetingRequest constructor.
				String addr = meetingResponseType.getAttribute("type");
				String name = meetingResponseType.getAttribute("displayName");
				MeetingRequest m = new MeetingRequest(addr,name);
				res.addMeetingResponseType(m);
			}
    	}

		return res;
	}
	/**
	 * Parses the raw text with the given parser into a fresh MailListResponse and delegates to the
	 * static converter. Every list-returning operation funnels through here.
	 */
	private MailListResponse convert2MailList(XmlPullParser parser, String responseStr, int requestCount) throws ServerException {
		XmlElement xml = XmlRootParser.getRoot(parser, responseStr, false);
		MailListResponse res = new MailListResponse();
		return convert2MailList(xml, res, requestCount);
	}

	/**
	 * Static so that it takes its own parser. moveMail passes the shared one. The result records
	 * which message ids the server refused to move.
	 */
	public static MoveMailResult convert2MailMove(XmlPullParser parser, String responseStr, int requestCount) throws ServerException {
		XmlElement xml = XmlRootParser.getRoot(parser, responseStr, false);
		MoveMailResult res = new MoveMailResult();
		ResponseParser.xmlObject2Respose(xml, res);
    	// Only a 439 response carries a moveErrorList. Any other code, 200 included, returns at
    	// once with the result's empty error list.
    	if(res.getCode() != 439){
    		return res;
    	}

		// On a 439 reply the moveErrorList element is required. Without it a ServerException is
		// thrown instead of returning a result with no errors.
		XmlElement response = xml.getElement("response");
		XmlElement moveErrorList = response.getElement("moveErrorList");
		if(moveErrorList == null){
			throw new ServerException("cannot find mails tag.");
		}

		List<String> messageIDList = new ArrayList<String>();

		int moveErrorListIndex = 0;
		for (XmlElement child = moveErrorList.getElement("messageID", moveErrorListIndex++);
				child != null;
				child = moveErrorList.getElement("messageID", moveErrorListIndex++) ) {

			// Each messageID child contributes its text in document order, and duplicates are
			// kept.
			messageIDList.add(child.getText());
		}

		res.setMoveErrorList(messageIDList);
		return res;
	}

	/**
	 * フォルダツリー取得
	 */
	private MenuResponse convert2MenuTree(String responseStr) throws ServerException {
		// Parses a getMenuTree or getFolderSelected reply. Unlike most converters here, it calls
		// the two-argument getRoot rather than passing false. A 200 reply must contain menus, or a
		// ServerException is thrown.
		XmlElement xml = XmlRootParser.getRoot(mParser, responseStr);
		MenuResponse res = new MenuResponse();
    	ResponseParser.xmlObject2Respose(xml, res);
    	if(res.getCode() != 200){
    		return res;
    	}

    	XmlElement element;
    	XmlElement response = xml.getElement("response");
    	XmlElement menuTree = response.getElement("menus");
    	if(menuTree == null){
			throw new ServerException("cannot find menus tag.");
		}


    	// Menus
    	{
    		// Folder items are added before menu items, so in the list every top-level folder
    		// comes ahead of every menu whatever their order in the XML.
    		List<FolderItem> menuList = new Vector<FolderItem>();


    		// folder
			int folderIndex = 0;
			for (element = menuTree.getElement("folder", folderIndex++);
					element != null;
					element = menuTree.getElement("folder", folderIndex++) ) {

				FolderItem f = setFolderItem(element);
				menuList.add(f);
			}

			// menu
			int menuIndex = 0;
			for (element = menuTree.getElement("menu", menuIndex++);
					element != null;
					element = menuTree.getElement("menu", menuIndex++) ) {

				// setMenuItem returns null for a menu without a menuID, and such menus are left
				// out of the list.
				FolderItem f = setMenuItem(element);
				if(f != null){
					menuList.add(f);
				}
			}
    		res.setMenus(menuList);

    	}

    	// availableFunctions
    	XmlElement availableFunctions = response.getElement("availableFunctions");
    	// Same handling as in convert2MailList: one FunctionInfo per function element, named only
    	// when a name child with text exists.
    	if(availableFunctions != null){
    		List<FunctionInfo> functionList = new ArrayList<FunctionInfo>();
    		for(int i = 0; i < availableFunctions.getElementCount("function"); i++){
    			FunctionInfo info = new FunctionInfo();
    			XmlElement fe = availableFunctions.getElement("function", i);
    			fe = fe.getElement("name");
    			if(fe != null){
    				String name = fe.getText();
    				if(name != null){
    					info.setName(name);
    				}
    			}
    			functionList.add(info);
    		}
    		res.setAvailableFunctions(functionList);
    	}

		return res;
	}

	/**
	 * Parses a clearTrash reply. A 200 reply must carry the trush element, otherwise a
	 * ServerException is thrown. count and total default to -1 and timeout defaults to false.
	 */
	private TrashResult convert2Trash(String responseStr) throws ServerException {
		XmlElement xml = XmlRootParser.getRoot(mParser, responseStr, false);
		TrashResult res = new TrashResult();
		ResponseParser.xmlObject2Respose(xml, res);
    	if(res.getCode() != 200){
    		return res;
    	}

    	XmlElement trash;
    	XmlElement response = xml.getElement("response");
		trash = response.getElement("trush");
		if(trash == null){
			throw new ServerException("cannot find trash tag.");
		}
		int count = StringUtils.toInt(trash.getAttribute("count"), -1);
		res.setCount(count);
		int total = StringUtils.toInt(trash.getAttribute("total"), -1);
		res.setTotalCount(total);
		boolean timeout = StringUtils.toBoolean(trash.getAttribute("timeout"),false);
		res.setTimeout(timeout);

		return res;
	}

	/**
	 * Parses a getZipAttachList reply into a ZipInfo that holds the archive's message id, mail
	 * type and file number, plus one ZipEntry per zipentry element in document order.
	 */
	private ZipInfo convert2ZipEntries(String responseStr) throws NetAccessException{
		XmlElement xml = XmlRootParser.getRoot(mParser, responseStr, false);
		ZipInfo res = new ZipInfo();

		ResponseParser.xmlObject2Respose(xml, res);
    	if(res.getCode() != 200){
    		return res;
    	}

    	XmlElement zipEntries,zipEntry;
    	XmlElement response = xml.getElement("response");
		zipEntries = response.getElement("zipentries");
		if(zipEntries == null){
			throw new ServerException("cannot find zipentries tag.");
		}
		res.setMessageId(zipEntries.getAttribute("messageId"));
		res.setMailType(zipEntries.getAttribute("mailType"));
		res.setFileNo(zipEntries.getAttribute("fileNo"));
		int zipEntryCount = zipEntries.getElementCount("zipentry");
		// The list is sized to the counted entries, because exactly one ZipEntry is added per
		// index.
		List<ZipEntry> zipEntryList = new ArrayList<ZipEntry>(zipEntryCount);
		for(int i=0; i<zipEntryCount; i++) {
			zipEntry = zipEntries.getElement("zipentry", i);
			ZipEntry e = new ZipEntry();
			// These use the plain JDK parsers without defaults. A missing or non-numeric size,
			// time or index throws NumberFormatException, while Boolean.valueOf yields false for
			// anything except "true" in any case, including null.
			e.setSize(Long.valueOf(zipEntry.getAttribute("size")));
			e.setTime(Long.valueOf(zipEntry.getAttribute("time")));
			e.setIndex(Integer.valueOf(zipEntry.getAttribute("index")));
			e.setEncrypted(Boolean.valueOf(zipEntry.getAttribute("encrypted")));
			e.setDir(Boolean.valueOf(zipEntry.getAttribute("isDir")));
			e.setConvert(Boolean.valueOf(zipEntry.getAttribute("conv")));
			try {
				// The entry name arrives URL-encoded and is decoded as ISO-8859-1, so each %XX
				// escape becomes one character and '+' becomes a space. For example, "a%41+b"
				// decodes to "aA b".
				e.setName(URLDecoder.decode(zipEntry.getText(), "ISO-8859-1"));
			} catch (UnsupportedEncodingException e1) {
				throw new NetAccessException(e1);
			}
			zipEntryList.add(e);
		}
		res.setZipEntries(zipEntryList);

		return res;
	}

	/**
	 * Builds a success result around downloaded bytes without parsing anything. Code 200 and text
	 * "success" are set here, and the session, provider, menu and folder are copied from the
	 * request so the caller can match the data to what it asked for.
	 */
	private AttachDownloadResult convert2download(byte[] data, AttachRequest request) {

		String sessionId = request.getSessionId();
		String menuId =  request.getMenuId();
		String folderId = request.getFolderId();

		AttachDownloadResult res = new AttachDownloadResult();
		res.setCode(200);
		res.setText("success");

		res.setSessionId(sessionId);
		res.setProviderNo(request.getProviderNo());
		res.setMenuId(menuId);
		res.setFolderId(folderId);
		res.setData(data);

		return res;
	}

	/**
	 * Instance entry point for getAttachConfig. It passes expectNull false, so a reply without
	 * attachConfig throws instead of returning null.
	 */
	private AttachConfigResponse convertAttachConfigResponse(String responseStr) throws ServerException {
		XmlElement root = XmlRootParser.getRoot(mParser, responseStr, false);
		return convertAttachConfigResponse(root, false);
	}

	/**
	 * Static so that code holding an already parsed root can reuse it. A non-200 code returns only
	 * the status fields. When attachConfig is missing and expectNull is true, this returns null
	 * rather than a result, so such callers must check for null.
	 */
	public static AttachConfigResponse convertAttachConfigResponse(XmlElement root, boolean expectNull) throws ServerException {

		AttachConfigResponse res = new AttachConfigResponse();
		ResponseParser.xmlObject2Respose(root, res);
		if(res.getCode() != 200){
    		return res;
    	}

		XmlElement response = root.getElement("response");

		XmlElement attachConfig = response.getElement("attachConfig");

		if(attachConfig == null){
			if(expectNull){
				return null;
			}else{
				throw new ServerException("cannot find attachConvert tag.");
			}
		}

		// The three optional lists are parsed before the attachConfig attributes are read. Each
		// parser returns null when its element is absent, so those setters may receive null rather
		// than an empty list.
		List<ConvertMethodInfo> availableFileConvertMethods = parseAvailableFileConvertMethodsElement(root.
				getElement("response").
				getElement("availableFileConvertMethods"));

		List<FileEditMethod> availableFileEditMethods = parseAvailableFileEditMethodsElement(root.
				getElement("response").
				getElement("availableFileEditMethods"));

		List<AppliDownloadInfo> androidPdfViewerServiceAppliSupportedArchitectures = parseAndroidPdfViewerServiceAppliSupportedArchitecturesElement(root.
				getElement("response").
				getElement("androidPdfViewerServiceAppliSupportedArchitectures"));

		//Convert data
		res.setProhibitFileConvert(Boolean.valueOf(attachConfig.getAttribute("prohibitFileConvert")));
		// Each flag is true only when its attribute is "true" in any case. A missing attribute
		// gives false.
		res.setProhibitFileEdit(Boolean.valueOf(attachConfig.getAttribute("prohibitFileEdit")));
		res.setAttachConvert(Boolean.valueOf(attachConfig.getAttribute("attachConvert")));
		res.setAttachDirect(Boolean.valueOf(attachConfig.getAttribute("attachDirect")));
		res.setAttachZipExpand(Boolean.valueOf(attachConfig.getAttribute("attachZipExpand")));

		// The three limits use Integer.valueOf without a default, so a missing or non-numeric
		// attribute throws NumberFormatException here.
		res.setAttachListMax( Integer.valueOf(attachConfig.getAttribute("attachListMax")) );
		res.setAttachZipListMax( Integer.valueOf(attachConfig.getAttribute("attachZipListMax")) );
		res.setAttachZipSizeMax( Integer.valueOf(attachConfig.getAttribute("attachZipSizeMax")) );

		res.setAvailableFileConvertMethods(availableFileConvertMethods);
		res.setAvailableFileEditMethods(availableFileEditMethods);
		res.setPDFRenderingServiceAppliSupportedArchitectures(androidPdfViewerServiceAppliSupportedArchitectures);

		Set<String> supportedTypes = parseZipMimeTypes(root.getElement("response").getElement("zipmimetypes"));

		// A missing zipmimetypes element and one with no mimetype children both give an empty set,
		// and both fall back to a new set holding only "application/zip".
		if (supportedTypes.isEmpty()) { // 指定がなければzipのみとする
			supportedTypes = new HashSet<String>();
			supportedTypes.add("application/zip");
		}
		res.setSupportedArchiveMimeTypes(supportedTypes);

		//Zip拡張子のサポート
		Set<String> supportedExt = parseZipExtensions(root.getElement("response").getElement("zipextensions"));
		// The same fallback is used for extensions: no zipextensions, or an empty one, gives the
		// set {"zip"}.
		if (supportedExt.isEmpty()) { // 指定がなければzipのみとする
			supportedExt = new HashSet<String>();
			supportedExt.add("zip");
		}
		res.setSupportedArchiveExtensions(supportedExt);

		return res;
	}

	/**
	 * HTTP通信を行う
	 *
	 * @throws HttpException
	 */
	private String doExecute() throws HttpException{
		// Runs the prepared request and returns its text. A null result is turned into an
		// HttpException whose message carries the status code read right after the failed run, for
		// example "Http Error : [500]".
		String resultString = mAccess.doExecute();
		if(resultString == null){
			int status = mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", status));
		}

		return resultString;
	}

	/**
	 * HTTP通信を行う
	 *
	 * @throws HttpException
	 */
	private byte[] doExecuteRaw() throws HttpException{

		// Byte-returning twin of doExecute, used by the download operations. A null result becomes
		// an HttpException with the status code in the message.
		byte[] resultBytes = mAccess.doExecuteRow();
		if(resultBytes == null){
			int status = mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", status));
		}

		return resultBytes;
	}

	/**
	 * Returns null when the element is absent, so a missing element can be told apart from an
	 * empty one. Otherwise there is one AppliDownloadInfo per architecture element, with the text
	 * mapped through Architecture.getValueFromString and the download URL taken from an attribute.
	 */
	private static List<AppliDownloadInfo> parseAndroidPdfViewerServiceAppliSupportedArchitecturesElement(XmlElement e) {

		if(e == null){
			return null;
		}

		List<AppliDownloadInfo> result = new ArrayList<AppliDownloadInfo>();
		for(int i = 0; i < e.getElementCount("architecture"); i++){
			XmlElement ae = e.getElement("architecture", i);

			Architecture arch = Architecture.getValueFromString(ae.getText());
			String url = ae.getAttribute("pdfViewerServiceAppliDownloadUrl");

			AppliDownloadInfo info = new AppliDownloadInfo();
			info.setArchitecture(arch);
			info.setPDFRenderingServiceAppliDownloadUrl(url);
			result.add(info);
		}


		return result;

	}

	/**
	 * Returns null when the element is absent. A fileConvertMethod with no method child, or whose
	 * text maps to ConvertMethod.UNKNOWN, is dropped entirely. Target extensions and quality are
	 * set only when their elements exist.
	 */
	private static List<ConvertMethodInfo> parseAvailableFileConvertMethodsElement(XmlElement e){

		if(e == null){
			return null;
		}

		List<ConvertMethodInfo> result = new ArrayList<ConvertMethodInfo>();

		for(int i = 0 ; i< e.getElementCount("fileConvertMethod") ; i++){
			XmlElement methodEl = e.getElement("fileConvertMethod",i);

			XmlElement convertMethodE = methodEl.getElement("method");
			XmlElement extensionsE = methodEl.getElement("targetExtensions");
			XmlElement qualityE = methodEl.getElement("quality");

			ConvertMethod cm;
			if(convertMethodE != null){

				cm = ConvertMethod.getValueFromString(convertMethodE.getText());
				if(cm != ConvertMethod.UNKNOWN){

					String nameJa = convertMethodE.getAttribute("name_ja");
					String nameEn = convertMethodE.getAttribute("name_en");

					ConvertMethodInfo info = new ConvertMethodInfo();
					info.setMethod(cm);
					info.setNameJa(nameJa);
					info.setNameEn(nameEn);


					if(extensionsE != null){

						List<String> extensions = new ArrayList<String>();

						for(int j = 0; j < extensionsE.getElementCount("extension"); j++){

							XmlElement extensionE = extensionsE.getElement("extension",j);

							String extension = extensionE.getText();
							// Blank extension texts are skipped, so an extension element with no
							// text does not add an empty entry.
							if(!StringUtils.isEmpty(extension)){
								extensions.add(extension);
							}
						}

						info.setTargetExtensions(extensions);
					}

					if(qualityE != null){

						int quality = -1;

						try {
							// A missing or non-numeric quality text becomes -1. For example, "80"
							// gives 80, while "high" or an empty element gives -1.
							quality = Integer.parseInt(qualityE.getText());
						} catch (NumberFormatException ee) {
							quality = -1;
						}

						info.setQuality(quality);
					}

					result.add(info);
				}
			}
		}

		return result;
	}

	private static List<FileEditMethod> parseAvailableFileEditMethodsElement(XmlElement e) {
		// The list is created before the null check, so a missing element still returns null and a
		// present but empty one returns an empty list.
		List<FileEditMethod> result = new ArrayList<FileEditMethod>();

		if(e == null){
			return null;
		}

		for(int i = 0 ; i< e.getElementCount("fileEditMethod") ; i++){
			XmlElement methodEl = e.getElement("fileEditMethod", i);

			XmlElement methodE = methodEl.getElement("method");
			XmlElement extensionsE = methodEl.getElement("targetExtensions");

			// An edit method without a method child is skipped, while one without targetExtensions
			// is kept with no target list set.
			if(methodE == null) {
				continue;
			}

			FileEditMethod fileEditMethod = new FileEditMethod();
			fileEditMethod.setMethod(methodE.getText());
			fileEditMethod.setKey(methodE.getAttribute("key"));

			if(extensionsE != null) {
				List<FileEditTarget> targetExtensions = new ArrayList<FileEditTarget>();

				for(int j = 0 ; j < extensionsE.getElementCount("extension") ; j++) {
					XmlElement extensionE = extensionsE.getElement("extension", j);
					FileEditExtension extension = new FileEditExtension();
					extension.setName(extensionE.getAttribute("name"));
					extension.setValue(extensionE.getText());

					// canNew is true only for the text "true" in any case. A missing attribute
					// gives false.
					extension.setCanNew(Boolean.valueOf(extensionE.getAttribute("canNew")));


					// Extensions whose value text is empty are dropped after they are built, so
					// only entries with a value reach the target list.
					if(!StringUtils.isEmpty(extension.getValue())) {
						targetExtensions.add(extension);
					}
				}

				fileEditMethod.setTargetExtensions(targetExtensions);
			}

			result.add(fileEditMethod);
		}

		return result;
	}

	/**
	 * Returns an empty set when the element is absent, which the caller replaces with its "zip"
	 * fallback. Duplicate extension texts collapse into one entry.
	 */
	private static Set<String> parseZipExtensions(XmlElement e){
		if (e == null) {
			return Collections.emptySet();
		}

		Set<String> result = new HashSet<String>();

		int num = e.getElementCount("extension");
		for(int i = 0 ; i< num ; i++){
			XmlElement mElem = e.getElement("extension",i);
			String mElemStr = mElem.getText();

			result.add(mElemStr);
		}

		return result;
	}
	/**
	 * Same shape as parseZipExtensions but for mimetype children. A missing element gives the
	 * empty set that triggers the "application/zip" fallback.
	 */
	private static Set<String> parseZipMimeTypes(XmlElement e) {
		if (e == null) {
			return Collections.emptySet();
		}

		Set<String> result = new HashSet<String>();


		int num = e.getElementCount("mimetype");
		for(int i = 0 ; i< num ; i++){
			XmlElement mElem = e.getElement("mimetype",i);
			String mElemStr = mElem.getText();

			result.add(mElemStr);
		}

		return result;
	}

	/**
	 * setFolderItem for recursion
	 */
	private static FolderItem setFolderItem(XmlElement element) {
		// Builds a FolderItem from one folder element and recurses into nested folder children, so
		// a tree of any depth becomes FolderItem children in document order. Static, so the static
		// mail-list converter can use it too.
		FolderItem f;
		XmlElement child;

		String folderId = element.getAttribute("folderID");
		String menuId = element.getAttribute("menuID");
		String name = element.getAttribute("name");
		// unreadcnt defaults to -1 when absent. The four flags default to false.
		int unReadCnt = StringUtils.toInt(element.getAttribute("unreadcnt"), -1);
		boolean readUnreadEnabled = StringUtils.toBoolean(element.getAttribute("readUnreadEnabled"), false);
		boolean defaultFlag = StringUtils.toBoolean(element.getAttribute("defaultFlag"), false);
		boolean moveFromEnabled = StringUtils.toBoolean(element.getAttribute("moveFromEnabled"), false);
		boolean moveToEnabled = StringUtils.toBoolean(element.getAttribute("moveToEnabled"), false);
		f = new FolderItem(folderId, menuId, name, unReadCnt, defaultFlag);

		f.enableSetReadUnread = readUnreadEnabled;
		f.setMoveFromEnabled(moveFromEnabled);
		f.setMoveToEnabled(moveToEnabled);

		// hasChild is applied only when the attribute exists. Otherwise the FolderItem keeps
		// whatever default its constructor gives, and a present value counts as true only for
		// "true" in any case.
		String hasChild = element.getAttribute("hasChild");
		if(hasChild != null){
			boolean flag = Boolean.valueOf(hasChild);
			f.setHasChild(flag);
		}

		int childIndex = 0;
		for(child = element.getElement("folder", childIndex++);
				child != null;
				child = element.getElement("folder", childIndex++) ) {	// folder
			f.addChild(setFolderItem(child));
		}

		return f;
	}


	/**
	 * Builds a menu entry that has only a menu id and a name. It returns null when menuID is
	 * missing or empty, which convert2MenuTree uses to drop the entry. Nested folder children are
	 * parsed with setFolderItem.
	 */
	private FolderItem setMenuItem(XmlElement element) {
		FolderItem f = null;
		XmlElement child;

		String menuId = element.getAttribute("menuID");
		String name = element.getAttribute("name");
		if(StringUtils.isEmpty(menuId)){
			return null;
		}
		f = new FolderItem(menuId, name);

		int childIndex = 0;
		for(child = element.getElement("folder", childIndex++);
				child != null;
				child = element.getElement("folder", childIndex++) ) {	// folder
			f.addChild(setFolderItem(child));
		}

		return f;
	}

	/**
	 * ゴミ箱削除
	 */
	@Override
	public TrashResult clearTrash(ClearTrashRequest request)
	throws HttpException, ConnectionException2, ServerException
	{
		// Clears the trash of the given provider. The action file guard comes before the request
		// check, so a missing action file is reported first, even for a request that would fail
		// validation.
		if(StringUtils.isEmpty(mActionFile)){
			throw new IllegalArgumentException("action url is null.");
		}

		// The shared request check runs before mAccess is touched, so a rejected request leaves
		// the previous request state untouched.
		RequestChecker.checkRequest(request);

		String sessionId = request.getSessionId();
		String providerNo = Integer.toString(request.getProviderNo());

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("clearTrush");


		// The clear must precede the new parameters because mAccess is shared by every operation
		// on this instance.
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(ClearTrashRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);


		// HTTP通信開始
		String resultString = mAccess.doExecute();
		// Same failure handling as doExecute, written inline: a null text becomes an HttpException
		// carrying the status code.
		if(resultString == null){
			int status = mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", status));
		}
		return convert2Trash(resultString);
	}

	/**
	 * 添付ファイル変換・展開
	 */
	@Override
	public ConvAttachResult convAttach(AttachRequest request)
	throws HttpException, ConnectionException2, ServerException
	{
		// Asks the server to convert or expand attachments. Only the status fields of the reply
		// are parsed, and the rest of the body is ignored.
		if(StringUtils.isEmpty(mActionFile)){
			throw new IllegalArgumentException("action url is null.");
		}

		RequestChecker.checkRequest(request);

		String sessionId = request.getSessionId();
		String providerNo = Integer.toString(request.getProviderNo());
		String menuId = request.getMenuId();
		String folderId = request.getFolderId();
		String messageId = request.getMessageId();
		String mailType = request.getMailType();
		List<Integer> fileNoList = request.getFileNoList();

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("convAttach");


		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(AttachRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);
		mAccess.setRequestParameter("menuID", menuId);
		mAccess.setRequestParameter("folderID", folderId);
		mAccess.setRequestParameter("mailType", mailType);
		mAccess.setRequestParameter("messageID", messageId);

		// The requested format falls back to "text,html" when the request gives none, while the
		// X-Accept-MailFormat header is always sent as "text,html" whatever the request says.
		String requiredMailFormat = ( request.getBodyFormat() != null) ? request.getBodyFormat() : "text,html";
		mAccess.setRequestHeader("X-Accept-MailFormat","text,html");
		mAccess.setRequestParameter("requiredMailFormat", requiredMailFormat);
		mAccess.setRequestParameter("maxBodySize", "-1");

		// setRequestParameter is called once per file number with the same key fileNo. Numbers
		// equal to -1 are left out, so a list of [-1, 2, 5] sends fileNo 2 and 5.
		for(Integer fileNo : fileNoList) { //　送信するファイル番号のセット
			if(fileNo != -1){
				String fileNoStr = Integer.toString(fileNo);
				mAccess.setRequestParameter("fileNo", fileNoStr );
			}
		}


		// HTTP通信開始
		String resultString = mAccess.doExecute();
		if(resultString == null){
			int status = mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", status));
		}

		XmlElement xml = XmlRootParser.getRoot(mParser, resultString, false);

		ConvAttachResult res = new ConvAttachResult();
		ResponseParser.xmlObject2Respose(xml, res);

		return res;
	}

	/**
	 * メール削除
	 */
	@Override
	public MailListResponse deleteMail(PagedMailListRequest request)
	throws HttpException, ConnectionException2, ServerException
	{
		// Deletes the listed mails and, unless the request opts out, returns the refreshed mail
		// list from the same reply. An empty or null message id list is rejected before anything
		// is sent.
		if(StringUtils.isEmpty(mActionFile)){
			throw new IllegalArgumentException("action url is null.");
		}

		RequestChecker.checkRequest(request);

		String sessionId = request.getSessionId();
		String providerNo = Integer.toString(request.getProviderNo());
		String menuId = request.getMenuId();
		String folderId = request.getFolderId();
		List<String> messageIdList = request.getMessageIdList();
		if((messageIdList == null) || (messageIdList.isEmpty())){
			throw new IllegalArgumentException("messageId list is null or empty.");
		}
		int pageNo = request.getPageNo();
		String pageNoStr = null;
		// A page number of -1 leaves pageNoStr null, so no pageNo parameter is sent and the server
		// picks its own page.
		if(pageNo != -1) {
			pageNoStr = Integer.toString(pageNo);
		}

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("deleteMail");


		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(PagedMailListRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);
		mAccess.setRequestParameter("menuID", menuId);
		mAccess.setRequestParameter("folderID", folderId);

		// Maps a message id to two flags: index 0 is sent as sendingReadReceipt and index 1 as
		// readReceiptRequested. They are added right after that message's messageID, so ids with
		// and without flags can be mixed. For example, {"m1": [true, false]} sends messageID m1,
		// sendingReadReceipt true and readReceiptRequested false.
		HashMap<String, boolean[]> mapList = request.getReadSendingReadReceiptList();

		if( (messageIdList != null) && (!messageIdList.isEmpty()) ){
			for(String messageId : messageIdList){
				mAccess.setRequestParameter("messageID", messageId);
				if( (mapList != null) && (!mapList.isEmpty()) && (mapList.containsKey(messageId)) ){
					boolean[] values = mapList.get(messageId);
					mAccess.setRequestParameter("sendingReadReceipt", String.valueOf(values[0]));
					mAccess.setRequestParameter("readReceiptRequested", String.valueOf(values[1]));
				}
			}
		}


		if( request.getmTimeZone() != null )
			mAccess.setRequestParameter("timeZone", request.getmTimeZone());
		if(pageNoStr != null)
			mAccess.setRequestParameter("pageNo", pageNoStr);

		// No need mail list
		if(!request.isNeedMailList()){
			// needMailList is sent only to switch the list off. When the list is wanted the
			// parameter is omitted.
			mAccess.setRequestParameter("needMailList", Boolean.FALSE.toString());
		}
		mAccess.setRequestParameter("asyncBody", Boolean.toString(request.isAsyncBody()));
		// count is sent only when positive, so 0 or -1 let the server choose how many mails to
		// return.
		if(request.getCount() > 0) {
			mAccess.setRequestParameter("count", Integer.toString(request.getCount()));
		}


		// HTTP通信開始
		String resultString = mAccess.doExecute();
		if(resultString == null){
			int status = mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", status));
		}

		MailListResponse res = null;

		// 一覧不要の場合は応答コードだけを解析する
		if(!request.isNeedMailList()){
			// Without a list only the status fields are parsed. On a 200 code the result records
			// the requested ids as deleted, taken from the request and not from the reply.
			XmlElement xml = XmlRootParser.getRoot(mParser, resultString, false);

			res = new MailListResponse();
			ResponseParser.xmlObject2Respose(xml, res);
			if(res.getCode() != 200){
				return res;
			}
			res.setDelMailItemList(messageIdList);

		}else{
			// With the list requested, the full reply goes through the shared mail-list converter.
			res = convert2MailList(mParser, resultString, request.getCount());
		}
		return res;
	}

	/**
	 * 添付ファイルダウンロード
	 */
	@Override
	public AttachDownloadResult downloadAttach(AttachRequest request) throws HttpException, ConnectionException2, ServerException{

		// Downloads attachment bytes. setupAttachRequest performs the guards, clears the
		// parameters and sets the action, so nothing else needs to be prepared here.
		setupAttachRequest(request, "downloadAttach");

		byte[] bytes = doExecuteRaw();
		// The status here is read from a response header, not the HTTP status. When it is present
		// and not 200, the bytes are decoded with the response charset and parsed as an XML error
		// reply. When it is absent, the bytes are treated as the download.
		Integer status = mAccess.getStatusFromHeader();
		if(status != null && (!status.equals(200))){
			AttachDownloadResult res = new AttachDownloadResult();
			try {
				XmlElement root = XmlRootParser.getRoot(mParser, new String(bytes, mAccess.getCharacterEncoding()), false);
				ResponseParser.xmlObject2Respose(root, res);
				return res;
			} catch (UnsupportedEncodingException e) {
			}
		}

		// On success the bytes are wrapped unchanged with code 200 by convert2download.
		AttachDownloadResult res = convert2download(bytes, request);

		return res;
	}

	/**
	 * ビジネスチャット用パラメータ付き添付ファイルダウンロード
	 */
	public AttachDownloadResult downloadAttach(AttachRequest request, HashMap<String, String> extraParams) throws HttpException, ConnectionException2, ServerException{

		// Same flow as the one-argument downloadAttach, with three extra parameters added after
		// setupAttachRequest has cleared the old ones. A key missing from extraParams sends
		// whatever get returns for it, which is null.
		setupAttachRequest(request, "downloadAttach");

		mAccess.setRequestParameter("businesschatToken", extraParams.get("businesschatToken"));
		mAccess.setRequestParameter("businesschatFileID", extraParams.get("businesschatFileID"));
		mAccess.setRequestParameter("businesschatThumb", extraParams.get("businesschatThumb"));

		byte[] bytes = doExecuteRaw();
		Integer status = mAccess.getStatusFromHeader();
		if(status != null && (!status.equals(200))){
			AttachDownloadResult res = new AttachDownloadResult();
			try {
				XmlElement root = XmlRootParser.getRoot(mParser, new String(bytes, mAccess.getCharacterEncoding()), false);
				ResponseParser.xmlObject2Respose(root, res);
				return res;
			} catch (UnsupportedEncodingException e) {
			}
		}

		return convert2download(bytes, request);
	}

	/**
	 * ZIPダウンロード
	 */
	@Override
	public AttachDownloadResult downloadZipAttach(ZipAttachRequest request) throws HttpException, ConnectionException2, ServerException{

		// Downloads a file from inside a ZIP attachment, using the same header-status check as
		// downloadAttach.
		setupAttachRequest(request, "downloadZipAttach");

		// The password is sent only when non-empty, unlike getZipAttach, which also sends an empty
		// string.
		if(!StringUtils.isEmpty(request.getPassword())){

			mAccess.setRequestParameter("password", request.getPassword());
		}

		byte[] bytes = doExecuteRaw();
		Integer status = mAccess.getStatusFromHeader();
		if(status != null && (!status.equals(200))){
			AttachDownloadResult res = new AttachDownloadResult();
			try {
				XmlElement root = XmlRootParser.getRoot(mParser, new String(bytes, mAccess.getCharacterEncoding()), false);
				ResponseParser.xmlObject2Respose(root, res);
				return res;
			} catch (UnsupportedEncodingException e) {
			}
		}

		AttachDownloadResult res = convert2download(bytes, request);

		return res;
	}

	/**
	 * 添付ファイル取得
	 */
	@Override
	public MailPageResult getAttach(AttachRequest request)
	throws HttpException, ConnectionException2, ServerException
	{

		// Fetches the mail with the selected attachments. The request is built like convAttach,
		// but the reply is parsed as a full mail body by convert2MailBody.
		if(StringUtils.isEmpty(mActionFile)){
			throw new IllegalArgumentException("action url is null.");
		}

		RequestChecker.checkRequest(request);

		String sessionId = request.getSessionId();
		String providerNo = Integer.toString(request.getProviderNo());
		String menuId = request.getMenuId();
		String folderId = request.getFolderId();
		String messageId = request.getMessageId();
		String mailType = request.getMailType();
		List<Integer> fileNoList = request.getFileNoList();

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("getAttach");

		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(AttachRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);
		mAccess.setRequestParameter("menuID", menuId);
		mAccess.setRequestParameter("folderID", folderId);
		mAccess.setRequestParameter("mailType", mailType);
		mAccess.setRequestParameter("messageID", messageId);

		String requiredMailFormat = ( request.getBodyFormat() != null) ? request.getBodyFormat() : "text,html";
		mAccess.setRequestHeader("X-Accept-MailFormat","text,html");
		mAccess.setRequestParameter("requiredMailFormat", requiredMailFormat);
		mAccess.setRequestParameter("maxBodySize", "-1");


		for(Integer fileNo : fileNoList) { //　送信するファイル番号のセット
			if(fileNo != -1){
				String fileNoStr = Integer.toString(fileNo);
				mAccess.setRequestParameter("fileNo", fileNoStr );
			}
		}

		// HTTP通信開始
		String resultString = doExecute();

		// doExecute has already turned a null text into an HttpException, so the text passed on
		// here is never null.
		return convert2MailBody(resultString);
	}

	/**
	 * 添付ファイル設定取得
	 */
	@Override
	public AttachConfigResponse getAttachConfig(AttachRequest request)
	throws HttpException, ConnectionException2, ServerException
	{

		// Fetches the attachment configuration. Only the session id is sent, so the provider and
		// mail fields of the request are not used.
		if(StringUtils.isEmpty(mActionFile)){
			throw new IllegalArgumentException("action url is null.");
		}

		// request Check
		RequestChecker.checkRequest(request);

		String sessionId = request.getSessionId();

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("getAttachConfig");

		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(AttachRequest.SESSIONID_KEY, sessionId);

		// HTTP通信開始
		String resultString = doExecute();

		// XML Parse

		return convertAttachConfigResponse(resultString);
	}

	/**
	 * 添付ファイルリスト
	 */
	@Override
	public MailPageResult getAttachList(MailPageRequest request)
	throws HttpException, ConnectionException2, ServerException
	{

		// Lists the attachments of one mail. The reply is parsed as a full mail body.
		if(StringUtils.isEmpty(mActionFile)){
			throw new IllegalArgumentException("action url is null.");
		}

		RequestChecker.checkRequest(request);

		String sessionId = request.getSessionId();
		// A provider number of -1 is sent as an empty string rather than the text "-1".
		String providerNo = (request.getProviderNo() == -1) ? "" : Integer.toString(request.getProviderNo());
		String menuId = request.getMenuId();
		String folderId = request.getFolderId();
		String messageId = request.getMessageId();
		String mailType = request.getMailType();

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("getAttachList");


		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(MailPageRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);
		mAccess.setRequestParameter("menuID", menuId);
		mAccess.setRequestParameter("folderID", folderId);
		mAccess.setRequestParameter("mailType", mailType);
		mAccess.setRequestParameter("messageID", messageId);
		if( request.getmTimeZone() != null )
			mAccess.setRequestParameter("timeZone", request.getmTimeZone());

		String requiredMailFormat = ( request.getBodyFormat() != null) ? request.getBodyFormat() : "text,html";
		mAccess.setRequestHeader("X-Accept-MailFormat","text,html");
		mAccess.setRequestParameter("requiredMailFormat", requiredMailFormat);
		mAccess.setRequestParameter("maxBodySize", "-1");

		// HTTP通信開始
		String resultString = mAccess.doExecute();
		if(resultString == null){
			int status = mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", status));
		}

		return convert2MailBody(resultString);
	}


	/**
	 * フォルダ一覧取得
	 */
	@Override
	public MenuResponse getFolderList(FolderSearchRequest request) throws HttpException, ConnectionException2, ServerException {

		// Lists folders below searchRoot down to nestLevel levels. The reply is parsed flat by
		// convert2FolderList.
		if(StringUtils.isEmpty(mActionFile)){
			throw new IllegalArgumentException("action url is null.");
		}

		RequestChecker.checkRequest(request);

		String providerNo = Integer.toString(request.getProviderNo());
		String sessionId = request.getSessionId();

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("getFolderList");

		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(FolderSearchRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);
		mAccess.setRequestParameter("searchRoot", request.getSearchRoot());
		mAccess.setRequestParameter("nestLevel", Integer.toString(request.getNestLevel()));

		// フォルダ選択種別を指定するキー
		String folderSelectKey = request.getFolderSelectKey();
		// folderSelectKey is added only when non-empty. An empty value sends no parameter at all.
		if(!StringUtils.isEmpty(folderSelectKey)){
			mAccess.setRequestParameter("folderSelectKey", folderSelectKey);
		}

		// HTTP通信開始
		String resultString = mAccess.doExecute();
		if(resultString == null){
			int status = mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", status));
		}

		return convert2FolderList(resultString);
	}

	/**
	 * Sends the same getFolderList action with only the session and provider, without searchRoot
	 * or nestLevel, and parses the reply as a menu tree instead of a flat folder list.
	 */
	public MenuResponse getFolderSelected(FolderSearchRequest request) throws HttpException, ConnectionException2, ServerException {

		if(StringUtils.isEmpty(mActionFile)){
			throw new IllegalArgumentException("action url is null.");
		}

		RequestChecker.checkRequest(request);

		String providerNo = Integer.toString(request.getProviderNo());
		String sessionId = request.getSessionId();

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("getFolderList");

		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(FolderSearchRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);

		// HTTP通信開始
		String resultString = mAccess.doExecute();
		if(resultString == null){
			int status = mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", status));
		}

		return convert2MenuTree(resultString);
	}

	/**
	 * メール取得
	 */
	@Override
	public MailPageResult getMail(MailPageRequest request) throws HttpException, ConnectionException2, ServerException {

		// Fetches one mail, or one page of it, and parses the reply with convert2MailBody.
		if(StringUtils.isEmpty(mActionFile)){
			throw new IllegalArgumentException("action url is null.");
		}

		RequestChecker.checkRequest(request);

		String sessionId = request.getSessionId();
		String providerNo = Integer.toString(request.getProviderNo());
		String menuId = request.getMenuId();
		String folderId = request.getFolderId();
		String messageId = request.getMessageId();
		String mailType = request.getMailType();
		int pageNo = request.getPageNo();
		// pageNoStr starts as an empty string, so the null test below always passes and pageNo is
		// sent on every call, empty when the request's page number is -1.
		String pageNoStr = "";
		if(pageNo != -1){
			pageNoStr = Integer.toString(pageNo);
		}

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("getMail");


		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(MailPageRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);
		mAccess.setRequestParameter("menuID", menuId);
		mAccess.setRequestParameter("folderID", folderId);
		mAccess.setRequestParameter("mailType", mailType);

		if(pageNoStr != null)
			mAccess.setRequestParameter("pageNo", pageNoStr);

		mAccess.setRequestParameter("messageID", messageId);
		if( request.getmTimeZone() != null )
			mAccess.setRequestParameter("timeZone", request.getmTimeZone());

		String requiredMailFormat = ( request.getBodyFormat() != null) ? request.getBodyFormat() : "text,html";
		mAccess.setRequestHeader("X-Accept-MailFormat","text,html");
		mAccess.setRequestParameter("requiredMailFormat", requiredMailFormat);
		mAccess.setRequestParameter("maxBodySize", "-1");


		// HTTP通信開始
		String resultString = doExecute();

		return convert2MailBody(resultString);
	}

	/**
	 * 複数メールを同時ダウンロード
	 */
	@Override
	public MailListResponse getMailMulti(MailMultiRequest request) throws HttpException, ConnectionException2, ServerException {

		// Fetches several mails in one reply. The mails are chosen either by explicit message ids
		// or by offset and count, never both.
		if(StringUtils.isEmpty(mActionFile)){
			throw new IllegalArgumentException("action url is null.");
		}

		RequestChecker.checkRequest(request);

		String sessionId = request.getSessionId();
		String providerNo = Integer.toString(request.getProviderNo());
		String menuId = request.getMenuId();
		String folderId = request.getFolderId();
		String mailType = request.getMailType();
		int pageNo = request.getPageNo();
		String pageNoStr = "";
		if(pageNo != -1){
			pageNoStr = Integer.toString(pageNo);
		}

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("getMailMulti");


		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(MailPageRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);
		mAccess.setRequestParameter("menuID", menuId);
		mAccess.setRequestParameter("folderID", folderId);
		mAccess.setRequestParameter("mailType", mailType);
		if( request.getmTimeZone() != null )
			mAccess.setRequestParameter("timeZone", request.getmTimeZone());
		if(pageNoStr != null)
			mAccess.setRequestParameter("pageNo", pageNoStr);

		// Ids are joined with a leading comma that is then stripped. For example, ["a","b","c"]
		// builds ",a,b,c", which becomes "a,b,c". An empty list sends an empty messageID. Each id
		// is cast to String, so a non-String entry throws ClassCastException.
		if(request.getMessageIds() != null) {
			String joinedIds = "";
			for (Object id : request.getMessageIds()) {
				joinedIds += "," + (String) id;
			}
			joinedIds = joinedIds.replaceFirst("^,","");
			mAccess.setRequestParameter("messageID", joinedIds);
		} else {

			// Without ids, offset and count are sent as given, including zero or negative values,
			// unlike getMails, which sends count only when positive.
			mAccess.setRequestParameter("offset", Integer.toString(request.getOffset()));
			mAccess.setRequestParameter("count", Integer.toString(request.getCount()));
		}

		// The list operations fall back to "text" when no body format is given, while the
		// single-mail operations fall back to "text,html".
		String requiredMailFormat = ( request.getBodyFormat() != null) ? request.getBodyFormat() : "text";
		mAccess.setRequestHeader("X-Accept-MailFormat","text,html");
		mAccess.setRequestParameter("requiredMailFormat", requiredMailFormat);
		mAccess.setRequestParameter("maxBodySize", "-1");


		// HTTP通信開始
		String resultString = mAccess.doExecute();
		if(resultString == null){
			int status = mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", status));
		}

		return convert2MailList(mParser, resultString, request.getCount());
	}

	/**
	 * メール一覧取得
	 */
	@Override
	public MailListResponse getMails(MailListRequest request)
	throws HttpException, ConnectionException2, ServerException
	{

		// Fetches a page of the mail list for one folder, positioned relative to a base message
		// and a direction.
		if(StringUtils.isEmpty(mActionFile)){
			throw new IllegalArgumentException("action url is null.");
		}
		RequestChecker.checkRequest(request);

		String sessionId = request.getSessionId();
		String providerNo = Integer.toString(request.getProviderNo());
		String menuId = request.getMenuId();
		String folderId = request.getFolderId();
		int pageNo = request.getPageNo();
		String pageNoStr = null;
		if(pageNo != -1){
			pageNoStr = Integer.toString(pageNo);
		}

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("getMails");


		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(PagedMailListRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);
		mAccess.setRequestParameter("menuID", menuId);
		mAccess.setRequestParameter("folderID", folderId);

		if( request.getmTimeZone() != null )
			mAccess.setRequestParameter("timeZone", request.getmTimeZone());
		// The pageNo parameter is omitted when the request's page is -1.
		if(pageNoStr != null)
			mAccess.setRequestParameter("pageNo", pageNoStr);
		mAccess.setRequestParameter("asyncBody", Boolean.toString(request.isAsyncBody()));
		if(request.getCount() > 0) {
			mAccess.setRequestParameter("count", Integer.toString(request.getCount()));
		}
		mAccess.setRequestParameter("getFolderInfo", Boolean.toString(request.isGetFolderInfo()));

		String requiredMailFormat = ( request.getBodyFormat() != null) ? request.getBodyFormat() : "text";
		mAccess.setRequestHeader("X-Accept-MailFormat","text,html");
		mAccess.setRequestParameter("requiredMailFormat", requiredMailFormat);
		mAccess.setRequestParameter("maxBodySize", "-1");

		// 基準メールと取得方向
		mAccess.setRequestParameter("baseMessageId", request.getMessageId());
		// baseMessageId and direction are always added, even when the request leaves them null.
		mAccess.setRequestParameter("direction", request.getDirection());

		// HTTP通信開始
		String resultString = mAccess.doExecute();
		if(resultString == null){
			int status = mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", status));
		}

		return convert2MailList(mParser, resultString, request.getCount());
	}

	/**
	 * フォルダツリー取得
	 */
	@Override
	public MenuResponse getMenuTree(FolderSearchRequest request) throws HttpException, ConnectionException2, ServerException {
		// Fetches the menu and folder tree. Optional switches are added only when set, so the
		// server uses its own defaults otherwise.
		if(StringUtils.isEmpty(mActionFile)){
			throw new IllegalArgumentException("action url is null.");
		}

		RequestChecker.checkRequest(request);

		String providerNo = Integer.toString(request.getProviderNo());
		String sessionId = request.getSessionId();

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("getMenuTree");

		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(FolderSearchRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);

		// isRecursive is a nullable Boolean. Null sends nothing, while true or false are sent as
		// "true" or "false".
		if(request.isRecursive() != null)
			mAccess.setRequestParameter("isRecursive", request.isRecursive().toString());

		String folderSelectKey = request.getFolderSelectKey();
		if(!StringUtils.isEmpty(folderSelectKey)){
			mAccess.setRequestParameter("folderSelectKey", folderSelectKey);
		}

		//タスクフォルダ対応
		if(request.isIncludeFolderTask()){
			// Task and memo folders are requested only by sending "true". A false flag sends no
			// parameter.
			mAccess.setRequestParameter("isIncludeFolderTask", "true");
		}
		//メモフォルダ対応
		if(request.isIncludeFolderMemo()){
			mAccess.setRequestParameter("isIncludeFolderMemo", "true");
		}

		// HTTP通信開始
		String resultString = mAccess.doExecute();
		if(resultString == null){
			int status = mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", status));
		}
		return convert2MenuTree(resultString);
	}

	/**
	 * Fetches received mail for a folder. The parameters match getMails except that there is no
	 * base message or direction.
	 */
	@Override
	public MailListResponse getRecvMail(PagedMailListRequest request)
	throws HttpException, ConnectionException2, ServerException
	{

		if(StringUtils.isEmpty(mActionFile)){
			throw new IllegalArgumentException("action url is null.");
		}

		RequestChecker.checkRequest(request);

		String sessionId = request.getSessionId();
		String providerNo = Integer.toString(request.getProviderNo());
		String menuId = request.getMenuId();
		String folderId = request.getFolderId();
		int pageNo = request.getPageNo();
		String pageNoStr = null;
		if(pageNo != -1) {
			pageNoStr = Integer.toString(pageNo);
		}

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("getRecvMail");


		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(PagedMailListRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);
		mAccess.setRequestParameter("menuID", menuId);
		mAccess.setRequestParameter("folderID", folderId);
		if( request.getmTimeZone() != null )
			mAccess.setRequestParameter("timeZone", request.getmTimeZone());
		if(pageNoStr != null)
			mAccess.setRequestParameter("pageNo", pageNoStr);

		mAccess.setRequestParameter("asyncBody", Boolean.toString(request.isAsyncBody()));
		if(request.getCount() > 0) {
			mAccess.setRequestParameter("count", Integer.toString(request.getCount()));
		}
		mAccess.setRequestParameter("getFolderInfo", Boolean.toString(request.isGetFolderInfo()));

		String requiredMailFormat = ( request.getBodyFormat() != null) ? request.getBodyFormat() : "text";
		mAccess.setRequestHeader("X-Accept-MailFormat","text,html");
		mAccess.setRequestParameter("requiredMailFormat", requiredMailFormat);
		mAccess.setRequestParameter("maxBodySize", "-1");

		// HTTP通信開始
		String resultString = mAccess.doExecute();
		if(resultString == null){
			int status = mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", status));
		}

		return convert2MailList(mParser, resultString, request.getCount());
	}

	/**
	 * ZIP添付ファイル取得
	 */
	@Override
	public MailPageResult getZipAttach(ZipAttachRequest request) throws HttpException, ConnectionException2, ServerException{


		// Fetches a mail view of a file inside a ZIP attachment, parsed by convert2MailBody.
		setupAttachRequest(request, "getZipAttach");

		// The password is sent whenever it is non-null, so an empty string is still sent, unlike
		// downloadZipAttach.
		if(request.getPassword() != null){

			mAccess.setRequestParameter("password", request.getPassword());
		}

		// HTTP通信開始
		String resultString = doExecute();

		return convert2MailBody(resultString);
	}

	/**
	 * ZIP添付ファイルリストを取得する.
	 */
	@Override
	public ZipInfo getZipAttachList(AttachRequest request) throws NetAccessException{

		// Lists the entries of a ZIP attachment. A reply with code 200 must contain zipentries, or
		// a ServerException is thrown.
		setupAttachRequest(request, "getZipAttachList");

		// HTTP通信開始
		String resultString = doExecute();

		return convert2ZipEntries(resultString);
	}


	/**
	 * Same as the one-argument getZipAttachList, plus three extra parameters added after
	 * setupAttachRequest has reset the parameters. Null arguments are passed to
	 * setRequestParameter as they are.
	 */
	public ZipInfo getZipAttachList(AttachRequest request, String token, String fileID, String thumb) throws NetAccessException{

		setupAttachRequest(request, "getZipAttachList");

		mAccess.setRequestParameter("businesschatToken", token);
		mAccess.setRequestParameter("businesschatFileID", fileID);
		mAccess.setRequestParameter("businesschatThumb", thumb);

		// HTTP通信開始
		String resultString = doExecute();

		return convert2ZipEntries(resultString);
	}

	/**
	 * メール移動
	 */
	@Override
	public MoveMailResult moveMail(MoveMailRequest request) throws HttpException, ConnectionException2, ServerException {
		// Moves the listed mails to destinationFolderID. An empty or null id list is rejected
		// before anything is sent.
		if(StringUtils.isEmpty(mActionFile)){
			throw new IllegalArgumentException("action url is null.");
		}

		RequestChecker.checkRequest(request);

		String sessionId = request.getSessionId();
		String providerNo = Integer.toString(request.getProviderNo());
		String folderId = request.getFolderId();
		String menuId = request.getMenuId();
		String destinationFolder = request.getDestinationFolderID();
		List<String> messageIdList = request.getMessageIdList();
		if((messageIdList == null) || (messageIdList.isEmpty())){
			throw new IllegalArgumentException("messageId list is null or empty.");
		}

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("moveMail");

		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(MoveMailRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);
		mAccess.setRequestParameter("folderID", folderId);
		mAccess.setRequestParameter("menuID", menuId);
		mAccess.setRequestParameter("destinationFolderID", destinationFolder);

		HashMap<String, boolean[]> mapList = request.getReadSendingReadReceiptList();

		if( (messageIdList != null) && (!messageIdList.isEmpty()) ){
			for(String messageId : messageIdList){
				// Read receipt flags follow each messageID in the same way as in deleteMail: index
				// 0 is sendingReadReceipt and index 1 is readReceiptRequested.
				mAccess.setRequestParameter("messageID", messageId);
				if( (mapList != null) && (!mapList.isEmpty()) && (mapList.containsKey(messageId)) ){
					boolean[] values = mapList.get(messageId);
					mAccess.setRequestParameter("sendingReadReceipt", String.valueOf(values[0]));
					mAccess.setRequestParameter("readReceiptRequested", String.valueOf(values[1]));
				}
			}
		}

		// HTTP通信開始
		String resultString = mAccess.doExecute();
		// Unlike most operations, a null text returns null instead of throwing, so callers must
		// handle a null result.
		if(resultString == null){
			return null;
		}

		// 解析結果は使用しない
		XmlRootParser.getRoot(mParser, resultString);


		// Result message
		MoveMailResult res = convert2MailMove(mParser, resultString, request.getCount());
		// The move list is set to every requested id, including any the server listed in
		// moveErrorList on a 439 reply. Callers compare the two lists to find the moves that
		// succeeded.
		res.setMoveList(messageIdList);

		return res;
	}

	/**
	 * メール検索
	 */
	@Override
	public MailListResponse searchMail(PagedMailListRequest request)
	throws HttpException, ConnectionException2, ServerException
	{
		// Searches mail in one folder and returns the matching list through the shared mail-list
		// converter.
		if(StringUtils.isEmpty(mActionFile)){
			throw new IllegalArgumentException("action url is null.");
		}

		RequestChecker.checkRequest(request);

		String sessionId = request.getSessionId();
		String providerNo = Integer.toString(request.getProviderNo());
		String menuId = request.getMenuId();
		String folderId = request.getFolderId();
		String addrFrom = request.getFromAddr();
		String addrTo = request.getToAddr();
		String subject = request.getSubject();
		String body = request.getBody();
		String begin = request.getFromDate();
		String end = request.getToDate();
		int pageNo = request.getPageNo();
		String pageNoStr = null;
		if(pageNo != -1) {
			pageNoStr = Integer.toString(pageNo);
		}

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("searchMail");


		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(PagedMailListRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);
		mAccess.setRequestParameter("menuID", menuId);
		mAccess.setRequestParameter("folderID", folderId);
		if( request.getmTimeZone() != null )
			mAccess.setRequestParameter("timeZone", request.getmTimeZone());
		if(pageNoStr != null)
			mAccess.setRequestParameter("pageNo", pageNoStr);

		// Each search criterion is sent only when non-null. An empty string is still sent and
		// passed to the server as it is.
		if(addrFrom != null){
			mAccess.setRequestParameter("fromAddr", addrFrom);
		}
		if(addrTo != null){
			mAccess.setRequestParameter("toAddr", addrTo);
		}
		if(subject != null){
			mAccess.setRequestParameter("subject", subject);
		}
		if(body != null){
			mAccess.setRequestParameter("body", body);
		}
		if(begin != null){
			mAccess.setRequestParameter("begin", begin);
		}
		if(end != null){
			mAccess.setRequestParameter("end", end);
		}

		String requiredMailFormat = ( request.getBodyFormat() != null) ? request.getBodyFormat() : "text";
		mAccess.setRequestHeader("X-Accept-MailFormat","text,html");
		mAccess.setRequestParameter("requiredMailFormat", requiredMailFormat);
		mAccess.setRequestParameter("maxBodySize", "-1");

		// HTTP通信開始
		String resultString = mAccess.doExecute();
		if(resultString == null){
			int status = mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", status));
		}

		return convert2MailList(mParser, resultString, request.getCount());
	}

	/**
	 * 開封設定
	 */
	@Override
	public MailListResponse setReadUnreadMail(PagedMailListRequest request) throws HttpException, ConnectionException2, ServerException {
		// Marks the listed mails read or unread, using the request's mReadFlag field directly.
		// Only the status fields of the reply are parsed into the returned list response.
		if(StringUtils.isEmpty(mActionFile)){
			throw new IllegalArgumentException("action url is null.");
		}

		RequestChecker.checkRequest(request);

		String sessionId = request.getSessionId();
		String providerNo = Integer.toString(request.getProviderNo());
		String folderId = request.getFolderId();
		boolean read = request.mReadFlag;
		List<String> messageIdList = request.getMessageIdList();
		if((messageIdList == null) || (messageIdList.isEmpty())){
			throw new IllegalArgumentException("messageId list is null or empty.");
		}

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("setReadUnread");


		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(PagedMailListRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);
		mAccess.setRequestParameter("folderID", folderId);
		if( request.getmTimeZone() != null )
			mAccess.setRequestParameter("timeZone", request.getmTimeZone());
		// The flag is sent as the literal text "true" or "false".
		mAccess.setRequestParameter("read", (read ? "true" : "false"));

		HashMap<String, boolean[]> mapList = request.getReadSendingReadReceiptList();

		if( (messageIdList != null) && (!messageIdList.isEmpty()) ){
			for(String messageId : messageIdList){
				mAccess.setRequestParameter("messageID", messageId);
				if( (mapList != null) && (!mapList.isEmpty()) && (mapList.containsKey(messageId)) ){
					boolean[] values = mapList.get(messageId);
					mAccess.setRequestParameter("sendingReadReceipt", String.valueOf(values[0]));
					mAccess.setRequestParameter("readReceiptRequested", String.valueOf(values[1]));
				}
			}
		}

		mAccess.setRequestParameter("asyncBody", Boolean.toString(request.isAsyncBody()));
		if(request.getCount() > 0) {
			mAccess.setRequestParameter("count", Integer.toString(request.getCount()));
		}

		// HTTP通信開始
		String resultString = mAccess.doExecute();
		if(resultString == null){
			// A null text returns null instead of throwing HttpException, as in moveMail.
			return null;
		}

		XmlElement xml = XmlRootParser.getRoot(mParser, resultString);


		MailListResponse res = new MailListResponse();
		ResponseParser.xmlObject2Respose(xml, res);
		return res;
	}

	/**
	 * Prepares mAccess for an attachment action without executing it. Callers may add extra
	 * parameters afterwards and must then execute before any other operation on this instance,
	 * because the next operation clears these parameters.
	 */
	public void setupAttachRequest(AttachRequest request, String action) throws ConnectionException2{

		if(StringUtils.isEmpty(mActionFile)){
			throw new IllegalArgumentException("action url is null.");
		}

		// リクエストのヌル・チェック
		RequestChecker.checkRequest(request);
		String sessionId = request.getSessionId();
		String providerNo = Integer.toString(request.getProviderNo());
		String menuId = request.getMenuId();
		String folderId = request.getFolderId();
		String messageId = request.getMessageId();
		String mailType = request.getMailType();
		List<Integer> fileNoList = request.getFileNoList();

		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction(action);

		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(AttachRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);
		mAccess.setRequestParameter("menuID", menuId);
		mAccess.setRequestParameter("folderID", folderId);
		mAccess.setRequestParameter("mailType", mailType);
		mAccess.setRequestParameter("messageID", messageId);


		// As in the other attachment paths, the parameter format falls back to "text,html", while
		// the header is always "text,html".
		String requiredMailFormat = ( request.getBodyFormat() != null) ? request.getBodyFormat() : "text,html";
		mAccess.setRequestHeader("X-Accept-MailFormat","text,html");
		mAccess.setRequestParameter("requiredMailFormat", requiredMailFormat);
		mAccess.setRequestParameter("maxBodySize", "-1");

		// Each file number except -1 is added under the same fileNo key, one call per number, in
		// list order.
		for(Integer fileNo : fileNoList) { //　送信するファイル番号のセット
			if(fileNo != -1){
				String fileNoStr = Integer.toString(fileNo);
				mAccess.setRequestParameter("fileNo", fileNoStr );
			}
		}

	}

	/**
	 * 添付ファイル表示
	 */
	@Override
	public AttachView viewAttach(MailRequest request)
	throws HttpException, ConnectionException2, ServerException
	{
		// Fetches one page of an attachment as raw bytes. The reply may be either an XML status
		// reply or the attachment data itself, and the code below tells them apart.
		if(StringUtils.isEmpty(mActionFile)){
			throw new IllegalArgumentException("action url is null.");
		}

		RequestChecker.checkRequest(request);



		String sessionId = request.getSessionId();
		String providerNo = Integer.toString(request.getProviderNo());
		String menuId = request.getMenuId();
		String folderId = request.getFolderId();
		String messageId = request.getMessageId();
		String mailType = request.getMailType();
		String gzip = request.getGzip();


		// The file and page numbers are sent as given, including -1, unlike the list operations,
		// which leave pageNo out for -1.
		String fileNoStr = Integer.toString(request.getFileNo());
		String pageNoStr = Integer.toString(request.getPageNo());


		mAccess.setMethod("POST");
		mAccess.setActionFile(mActionFile);
		mAccess.setAction("viewAttach");

		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(MailRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);
		mAccess.setRequestParameter("menuID", menuId);
		mAccess.setRequestParameter("folderID", folderId);
		mAccess.setRequestParameter("mailType", mailType);
		mAccess.setRequestParameter("messageID", messageId);
		mAccess.setRequestParameter("fileNo", fileNoStr);
		mAccess.setRequestParameter("pageNo", pageNoStr);
		mAccess.setRequestParameter("gzip", gzip);

		String requiredMailFormat = ( request.getBodyFormat() != null) ? request.getBodyFormat() : "text,html";
		mAccess.setRequestHeader("X-Accept-MailFormat","text,html");
		mAccess.setRequestParameter("requiredMailFormat", requiredMailFormat);
		mAccess.setRequestParameter("maxBodySize", "-1");

		byte[] binaryData = mAccess.doExecuteRow();




		// A null body is a transport failure and becomes an HttpException with the HTTP status
		// code.
		if(binaryData == null){
			int status = mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", status));
		}


		AttachView res = new AttachView();
		Integer status = mAccess.getStatusFromHeader();
		// A header status other than 200 means the body is an XML error. An unknown charset is
		// reported as a ServerException that names the encoding.
		if(status != null && (!status.equals(200))){

			XmlElement xml;
			try {
				xml = XmlRootParser.getRoot(mParser, new String(binaryData, mAccess.getCharacterEncoding()), false);
				ResponseParser.xmlObject2Respose(xml, res);
				return res;
			} catch (UnsupportedEncodingException e) {
				throw new ServerException(String.format("Unknown encoding[%s]", mAccess.getCharacterEncoding()));
			}
		}else{
			// Even with a 200 header status, the body is first tried as XML. If it has a response
			// element, it is returned as a status reply and not as data.
			try {
				String resultText = new String(binaryData, mAccess.getCharacterEncoding());

				XmlElement xml = XmlRootParser.getRoot(mParser, resultText, false);
				// An XML document without a response element falls through and is returned as
				// attachment data.
				if(xml.getElement("response") != null){
					ResponseParser.xmlObject2Respose(xml, res);
					return res;
				}
			} catch (UnsupportedEncodingException e) {
				throw new ServerException(String.format("Unknown encoding[%s]", mAccess.getCharacterEncoding()));
			}catch(ServerException e){
				// XMLとして解析できなければ添付データとして扱う
			}
		}

		// The page count comes from the first x-page_max header value. A missing header or a
		// non-numeric value gives -1.
		List<String> headers = mAccess.getResponseHeaders("x-page_max");

		if(headers == null || headers.size() == 0) {
			res.setPageMax(-1);
		} else {
			res.setPageMax((StringUtils.toInt(headers.get(0), -1)));
		}

		res.setSessionId(sessionId);
		// Code 200 and "success" are set only on this data path. The status replies above return
		// with whatever ResponseParser filled in.
		res.setCode(200);
		res.setText("success");
		res.setData(binaryData);

		return res;
	}

}
