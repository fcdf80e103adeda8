/*
 * Client for the home UI action that shares one injected XML parser and one HTTP request object
 * across all calls. The three menu methods pass work to a new MailApiClient bound to the same
 * action file. getBadgeCount builds its own POST, parses the XML reply into a BadgeCountResponse
 * and gathers each recognised badge element into a BadgeModel. Every getBadgeCount call resets the
 * method, action and parameters on the shared request object before it executes. cancel is passed
 * on to that object when it supports cancelling.
 */
package jp.selrerex.common.data.badge;

import com.google.inject.Inject;

import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.ApiHttpRequest;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.home.HomeUiApi;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MailApiClient;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.data.smartbrowser.BadgeItem;
import jp.selrerex.common.data.smartbrowser.BadgeType;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlRootParser;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

/**
 * ホームUI(HomeUI.do)のAPIクライアント
 */
public class BadgeCountServiceImpl implements Cancelable, BadgeCountService, HomeUiApi {

	private XmlPullParser mParser;
	private ApiHttpRequest mAccess;

	@Inject
	public BadgeCountServiceImpl(XmlPullParser parser, ApiHttpRequest access) {
		this.mParser = parser;
		this.mAccess = access;
	}

	/**
	 * Cancels only when the request object implements Cancelable; otherwise the call does nothing.
	 */
	@Override
	public void cancel() {
		if (mAccess instanceof Cancelable) {
			((Cancelable) mAccess).cancel();
		}
	}

	/**
	 * Each menu call builds a new MailApiClient over the same parser and request object, using
	 * this class's action file.
	 */
	@Override
	public MenuResponse getMenuTree(FolderSearchRequest request)
			throws HttpException, ConnectionException2, ServerException {
		return new MailApiClient(mParser, mAccess, ACTION_FILE).getMenuTree(request);
	}

	@Override
	public MenuResponse getFolderList(FolderSearchRequest request)
			throws HttpException, ConnectionException2, ServerException {
		return new MailApiClient(mParser, mAccess, ACTION_FILE).getFolderList(request);
	}

	@Override
	public MenuResponse getFolderSelected(FolderSearchRequest request)
			throws HttpException, ConnectionException2, ServerException {
		return new MailApiClient(mParser, mAccess, ACTION_FILE).getFolderSelected(request);
	}

	@Override
	public BadgeCountResponse getBadgeCount(BadgeCountRequest request)
			throws HttpException, ServerException {
		// A null request throws NullPointerException and an empty session id throws
		// IllegalArgumentException, both before anything is sent.
		if (request == null) {
			throw new NullPointerException("Request parameter is null.");
		}
		if (StringUtils.isEmpty(request.getSessionId())) {
			throw new IllegalArgumentException("SessionId is null.");
		}

		// Method, action file and action are set on every call because the shared request object
		// may still hold another call's settings.
		mAccess.setMethod("POST");
		mAccess.setActionFile(ACTION_FILE);
		mAccess.setAction("getBadgeCount");

		// Parameters are cleared first so that nothing from an earlier request is sent again, such
		// as a folder id this request does not have.
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(BadgeCountRequest.SESSIONID_KEY, request.getSessionId());
		// The provider number is always sent as decimal text, so 3 becomes "3"; the folder id is
		// added only when it is not empty.
		mAccess.setRequestParameter(BadgeCountRequest.PROVIDER_NO_KEY,
				Integer.toString(request.getProviderNo()));
		if (!StringUtils.isEmpty(request.getFolderId())) {
			mAccess.setRequestParameter(BadgeCountRequest.FOLDER_ID_KEY, request.getFolderId());
		}

		// A null result counts as an HTTP failure and is reported with the request object's status
		// code, for example "Http Error : [500]".
		String resultString = mAccess.doExecute();
		if (resultString == null) {
			int status = mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", status));
		}

		// ResponseParser fills the common response fields before the badge elements are read.
		XmlElement root = XmlRootParser.getRoot(mParser, resultString);
		BadgeCountResponse res = new BadgeCountResponse();
		ResponseParser.xmlObject2Respose(root, res);

		// <badge type="normal|inbox" unreadcnt="N"/> per counted folder; an unknown type is skipped.
		XmlElement response = root.getElement("response");
		// When the response has no badge elements, the model stays empty and its total is 0.
		BadgeModel model = new BadgeModel();
		int count = response.getElementCount("badge");
		for (int i = 0; i < count; i++) {
			XmlElement badge = response.getElement("badge", i);
			BadgeType type = toBadgeType(badge.getAttribute("type"));
			if (type != null) {
				// A badge is added only when its type maps to a BadgeType; 0 is passed to
				// StringUtils.toInt as the fallback for the unread count.
				model.add(new BadgeItem(type,
						StringUtils.toInt(badge.getAttribute("unreadcnt"), 0)));
			}
		}
		res.setBadgeModel(model);
		return res;
	}

	/**
	 * Compares the text with each BadgeType constant name ignoring case, so "Inbox" matches a
	 * constant named INBOX. Empty or unmatched text gives null, and the caller then skips that
	 * badge.
	 */
	private static BadgeType toBadgeType(String type) {
		if (StringUtils.isEmpty(type)) {
			return null;
		}
		for (BadgeType t : BadgeType.values()) {
			if (t.name().equalsIgnoreCase(type)) {
				return t;
			}
		}
		return null;
	}
}
