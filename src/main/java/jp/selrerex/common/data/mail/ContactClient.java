/*
 * Sends contact and global address book queries to the server and turns the XML replies into
 * contact pages, address search results or menu trees. Every public method follows the same order:
 * validate the request, call begin to reset the shared ApiHttpRequest, add its own parameters,
 * call execute, then parse the reply with one of the convert2 methods. The XML parser and the HTTP
 * request object are fields reused by every call, so calls on one instance must run one at a time.
 * Each converter returns the object as parsed when the response code is not 200, and throws
 * ServerException when a 200 reply lacks its expected element.
 */
package jp.selrerex.common.data.mail;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.ApiHttpRequest;
import jp.selrerex.common.data.RequestChecker;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.card.CardConverter;
import jp.selrerex.common.data.card.ContactCardPage;
import jp.selrerex.common.data.card.ContactQuery;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlRootParser;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

/**
 * 個人アドレス帳(連絡先)とグローバルアドレス帳のAPIクライアント
 * <p>
 * アクションファイル(Exchange.do、Notes.do)はコンストラクタで指定します。
 */
public class ContactClient {

	private final XmlPullParser mParser;
	private final ApiHttpRequest mAccess;
	private final String mActionFile;

	/**
	 * Every request this client sends uses this action file, so talking to a different action file
	 * needs a separate client.
	 */
	public ContactClient(XmlPullParser parser, ApiHttpRequest access, String actionFile) {
		mParser = parser;
		mAccess = access;
		mActionFile = actionFile;
	}

	/**
	 * 連絡先のメニュー(フォルダツリー)を取得します
	 */
	public MenuResponse getContactMenu(FolderSearchRequest request)
			throws HttpException, ConnectionException2, ServerException {
		// Validation runs before begin, so a rejected request throws before the shared HTTP object
		// is reset or changed.
		RequestChecker.checkRequest(request);
		begin("getContactMenu", request.getSessionId());
		mAccess.setRequestParameter(FolderSearchRequest.PROVIDERNO_KEY,
				Integer.toString(request.getProviderNo()));
		// The search root is sent only when non-empty, so an empty root means the key is left out
		// entirely.
		if (!StringUtils.isEmpty(request.getSearchRoot())) {
			mAccess.setRequestParameter(FolderSearchRequest.SEARCH_ROOT_KEY, request.getSearchRoot());
		}
		return convert2Menu(execute());
	}

	/**
	 * フォルダの連絡先一覧を取得します
	 */
	public ContactCardPage getContactList(ContactQuery query)
			throws HttpException, ConnectionException2, ServerException {
		RequestChecker.checkRequest(query);
		begin("getContactList", query.getSessionId());
		setFolderParameters(query);
		// The page number is always sent, turned into a decimal string; page 2 becomes "2".
		mAccess.setRequestParameter(ContactQuery.PAGE_NO_KEY, Integer.toString(query.getPageNo()));
		return convert2ContactPage(execute(), CardConverter.CONTACT_MODE);
	}

	/**
	 * 連絡先の詳細を取得します
	 */
	public ContactCardPage getContact(ContactQuery query)
			throws HttpException, ConnectionException2, ServerException {
		RequestChecker.checkRequest(query);
		begin("getContact", query.getSessionId());
		setFolderParameters(query);
		// The contact ID is sent without the emptiness check that setFolderParameters applies to
		// folder and menu IDs.
		mAccess.setRequestParameter(ContactQuery.CONTACT_ID_KEY, query.getContactId());
		return convert2ContactPage(execute(), CardConverter.CONTACT_MODE);
	}

	/**
	 * 連絡先をキーワードで検索します
	 */
	public ContactCardPage searchContact(ContactQuery query)
			throws HttpException, ConnectionException2, ServerException {
		RequestChecker.checkRequest(query);
		begin("searchContact", query.getSessionId());
		setFolderParameters(query);
		// Keyword and target are both sent as given, with no emptiness check.
		mAccess.setRequestParameter(ContactQuery.KEYWORD_KEY, query.getKeyword());
		mAccess.setRequestParameter(ContactQuery.TARGET_KEY, query.getTarget());
		return convert2ContactPage(execute(), CardConverter.CONTACT_MODE);
	}

	/**
	 * 連絡先を項目指定で検索します
	 */
	public ContactCardPage searchFieldContact(ContactQuery query)
			throws HttpException, ConnectionException2, ServerException {
		RequestChecker.checkRequest(query);
		begin("searchFieldContact", query.getSessionId());
		setFolderParameters(query);
		// Here the query's target goes under SEARCH_FIELD, whereas searchContact sends it under
		// TARGET_KEY.
		mAccess.setRequestParameter(ContactQuery.SEARCH_FIELD, query.getTarget());
		mAccess.setRequestParameter(ContactQuery.KEYWORD_KEY, query.getKeyword());
		return convert2ContactPage(execute(), CardConverter.CONTACT_MODE);
	}

	/**
	 * グローバルアドレス帳を検索し、連絡先として取得します
	 */
	public ContactCardPage searchGALContact(ContactQuery query)
			throws HttpException, ConnectionException2, ServerException {
		RequestChecker.checkRequest(query);
		begin("searchGALContact", query.getSessionId());
		// The GAL search skips setFolderParameters and sends only the provider number and the
		// display-name and department filters. Its cards are parsed in GALCONTACT_MODE instead of
		// CONTACT_MODE.
		mAccess.setRequestParameter(ContactQuery.PROVIDER_NO_KEY, Integer.toString(query.getProviderNo()));
		mAccess.setRequestParameter(ContactQuery.SEARCH_DISPLAYNAME_KEY, query.getSearchDisplayName());
		mAccess.setRequestParameter(ContactQuery.SEARCH_DEPARTMENT_KEY, query.getSearchDepartment());
		return convert2ContactPage(execute(), CardConverter.GALCONTACT_MODE);
	}

	/**
	 * グローバルアドレス帳をキーワードで検索します
	 */
	public AddressSearchResult searchGlobalAddress(AddressSearchRequest request)
			throws HttpException, ConnectionException2, ServerException {
		RequestChecker.checkRequest(request);
		begin("searchGlobalAddress", request.getSessionId());
		mAccess.setRequestParameter(AddressSearchRequest.PROVIDERNO_KEY,
				Integer.toString(request.getProviderNo()));
		mAccess.setRequestParameter(AddressSearchRequest.SEARCH_KEY, request.getSearchKey());
		return convert2AddressResult(execute());
	}

	/**
	 * グローバルアドレス帳を項目指定で検索します
	 */
	public AddressSearchResult searchFieldGlobalContact(AddressSearchRequest request)
			throws HttpException, ConnectionException2, ServerException {
		RequestChecker.checkRequest(request);
		// The action name sent is "searchFieldGlobalAddress", which differs from this method's
		// name.
		begin("searchFieldGlobalAddress", request.getSessionId());
		mAccess.setRequestParameter(AddressSearchRequest.PROVIDERNO_KEY,
				Integer.toString(request.getProviderNo()));
		mAccess.setRequestParameter(AddressSearchRequest.SEARCH_FIELD, request.getSearchField());
		// Each of the three keys is sent only when non-empty, so one search can carry any subset
		// of them.
		if (!StringUtils.isEmpty(request.getKey1())) {
			mAccess.setRequestParameter(AddressSearchRequest.KEY1_KEY, request.getKey1());
		}
		if (!StringUtils.isEmpty(request.getKey2())) {
			mAccess.setRequestParameter(AddressSearchRequest.KEY2_KEY, request.getKey2());
		}
		if (!StringUtils.isEmpty(request.getKey3())) {
			mAccess.setRequestParameter(AddressSearchRequest.KEY3_KEY, request.getKey3());
		}
		return convert2AddressResult(execute());
	}

	/**
	 * Prepares the shared HTTP request for a new call. clearRequestParameter drops every parameter
	 * left from the previous call, so begin must run before any method-specific parameter is set,
	 * or those parameters would be erased.
	 */
	private void begin(String action, String sessionId) {
		mAccess.setMethod(ApiHttpRequest.METHOD_POST);
		mAccess.setActionFile(mActionFile);
		mAccess.setAction(action);
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(ContactQuery.SESSIONID_KEY, sessionId);
	}

	/**
	 * The provider number is always sent; folder and menu IDs are added only when non-empty.
	 */
	private void setFolderParameters(ContactQuery query) {
		mAccess.setRequestParameter(ContactQuery.PROVIDER_NO_KEY, Integer.toString(query.getProviderNo()));
		if (!StringUtils.isEmpty(query.getFolderId())) {
			mAccess.setRequestParameter(ContactQuery.FOLDER_ID_KEY, query.getFolderId());
		}
		if (!StringUtils.isEmpty(query.getMenuId())) {
			mAccess.setRequestParameter(ContactQuery.MENU_ID_KEY, query.getMenuId());
		}
	}

	/**
	 * A null body counts as an HTTP failure and is reported with that request's status code, for
	 * example "Http Error : [500]".
	 */
	private String execute() throws HttpException {
		String response = mAccess.doExecute();
		if (response == null) {
			int status = mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", status));
		}
		return response;
	}

	private ContactCardPage convert2ContactPage(String response, int mode) throws ServerException {
		XmlElement root = XmlRootParser.getRoot(mParser, response);
		ContactCardPage page = new ContactCardPage();
		ResponseParser.xmlObject2Respose(root, page);
		// On a non-200 code the page holds only the common response fields; paging and card data
		// stay unset, so callers check getCode first.
		if (page.getCode() != 200) {
			return page;
		}
		XmlElement contacts = root.getElement("response").getElement("contacts");
		if (contacts == null) {
			throw new ServerException("cannot find contacts tag.");
		}
		// Each paging attribute falls back to -1 through toInt's default, so a reply with no
		// "next" attribute gives getNext() == -1.
		page.setNext(StringUtils.toInt(contacts.getAttribute("next"), -1));
		page.setPrevious(StringUtils.toInt(contacts.getAttribute("prev"), -1));
		page.setPaging(StringUtils.toInt(contacts.getAttribute("paging"), -1));
		page.setTotal(StringUtils.toInt(contacts.getAttribute("total"), -1));
		// hit count and limit flag of a search (the GAL search shows them), named as on addresses
		page.setCount(StringUtils.toInt(contacts.getAttribute("count"), 0));
		page.setOver(StringUtils.toBoolean(contacts.getAttribute("over"), false));
		page.setCardList(CardConverter.convert2CardItemList(contacts, mode));
		return page;
	}

	private AddressSearchResult convert2AddressResult(String response) throws ServerException {
		XmlElement root = XmlRootParser.getRoot(mParser, response);
		AddressSearchResult result = new AddressSearchResult();
		ResponseParser.xmlObject2Respose(root, result);
		// As in convert2ContactPage, a non-200 code returns early with no count, flag or addresses
		// filled in.
		if (result.getCode() != 200) {
			return result;
		}
		XmlElement addresses = root.getElement("response").getElement("addresses");
		if (addresses == null) {
			throw new ServerException("cannot find addresses tag.");
		}
		// A missing count or over attribute becomes AddressSearchResult's UNDEFINED value instead
		// of 0 or false.
		result.setCount(StringUtils.toInt(addresses.getAttribute("count"),
				AddressSearchResult.UNDEFINED_COUNT));
		result.setOver(StringUtils.toBoolean(addresses.getAttribute("over"),
				AddressSearchResult.UNDEFINED_OVER));
		// Each address element becomes one MailAddress2 of name, mail and department, added in
		// document order.
		for (int i = 0; i < addresses.getElementCount("address"); i++) {
			XmlElement address = addresses.getElement("address", i);
			result.addAddress(new MailAddress2(address.getAttribute("name"),
					address.getAttribute("mail"), address.getAttribute("department")));
		}
		return result;
	}

	private MenuResponse convert2Menu(String response) throws ServerException {
		XmlElement root = XmlRootParser.getRoot(mParser, response);
		MenuResponse res = new MenuResponse();
		ResponseParser.xmlObject2Respose(root, res);
		if (res.getCode() != 200) {
			return res;
		}
		XmlElement menus = root.getElement("response").getElement("menus");
		if (menus == null) {
			throw new ServerException("cannot find menus tag.");
		}
		// Folder elements directly under menus go into the list first, followed by one item per
		// menu element, so top-level folders always come before menus.
		List<FolderItem> list = new ArrayList<FolderItem>();
		for (int i = 0; i < menus.getElementCount("folder"); i++) {
			list.add(toFolderItem(menus.getElement("folder", i)));
		}
		for (int i = 0; i < menus.getElementCount("menu"); i++) {
			XmlElement menu = menus.getElement("menu", i);
			String menuId = menu.getAttribute("menuID");
			// A menu without a menuID is skipped together with all the folders inside it.
			if (StringUtils.isEmpty(menuId)) {
				continue;
			}
			// Menu items use the two-argument constructor, so they have no folder ID and their
			// type comes from TypeLookup on the menu ID.
			FolderItem item = new FolderItem(menuId, menu.getAttribute("name"));
			for (int j = 0; j < menu.getElementCount("folder"); j++) {
				item.addChild(toFolderItem(menu.getElement("folder", j)));
			}
			list.add(item);
		}
		res.setMenus(list);
		return res;
	}

	/**
	 * Converts a folder element and, recursively, every nested folder element, so the returned
	 * item holds the whole subtree with parent links set by addChild. A missing unreadcnt becomes
	 * UNDEFINED_UNREAD_COUNT, which is -1.
	 */
	private static FolderItem toFolderItem(XmlElement element) {
		FolderItem item = new FolderItem(element.getAttribute("folderID"),
				element.getAttribute("menuID"), element.getAttribute("name"),
				StringUtils.toInt(element.getAttribute("unreadcnt"), FolderItem.UNDEFINED_UNREAD_COUNT),
				StringUtils.toBoolean(element.getAttribute("defaultFlag"), false));
		// The hasChild attribute only sets the flag; hasChild() still reports true when nested
		// folder elements were added below.
		item.setHasChild(StringUtils.toBoolean(element.getAttribute("hasChild"), false));
		for (int i = 0; i < element.getElementCount("folder"); i++) {
			item.addChild(toFolderItem(element.getElement("folder", i)));
		}
		return item;
	}
}
