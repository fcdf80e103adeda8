/*
 * Sends address-book calls over one shared ApiHttpRequest and turns the XML replies into response
 * objects. Each public call runs checkRequest and then begin, which sets POST, the action file and
 * the action name, clears old parameters and adds the session id and provider number. The call
 * then adds its own parameters and runs execute. Because the parameters live in the shared access
 * object between begin and execute, calls on one instance must not overlap. Replies are parsed
 * with the shared XmlPullParser into an XmlElement tree, and the convert2 helpers map its elements
 * to items, lists and menu trees.
 */
package jp.selrerex.common.data.mss;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.ApiHttpRequest;
import jp.selrerex.common.data.RequestChecker;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.address.AddressHolder;
import jp.selrerex.common.data.address.MenuTreeRequest;
import jp.selrerex.common.data.address.MenuTreeResponse;
import jp.selrerex.common.data.address.MssSaveRequest;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlRootParser;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

/**
 * 住所録(Mss.do)のAPIクライアント
 */
public class MssDataAccessImpl implements Cancelable, MssDataAccess {

	private final XmlPullParser mParser;
	private final ApiHttpRequest mAccess;

	@Inject
	public MssDataAccessImpl(XmlPullParser parser, ApiHttpRequest access) {
		mParser = parser;
		mAccess = access;
	}

	/**
	 * Cancels only when the injected access object also implements Cancelable. Otherwise this does
	 * nothing.
	 */
	@Override
	public void cancel() {
		if (mAccess instanceof Cancelable) {
			((Cancelable) mAccess).cancel();
		}
	}

	@Override
	public MenuTreeResponse getMenuTree(MenuTreeRequest request)
			throws HttpException, ConnectionException2, ServerException {
		RequestChecker.checkRequest(request);
		// begin must run before any parameter is set, because it clears whatever was left from the
		// previous call and anything set earlier would be lost.
		begin("getMenuTree", request.getSessionId(), request.getProviderNo());
		XmlElement root = XmlRootParser.getRoot(mParser, execute());
		return convert2MenuTree(root);
	}

	@Override
	public MenuTreeResponse saveGroup(MenuTreeRequest request)
			throws HttpException, ConnectionException2, ServerException {
		RequestChecker.checkRequest(request);
		begin("saveGroup", request.getSessionId(), request.getProviderNo());
		// folderID is sent only when StringUtils.isEmpty is false for it, while name is always
		// passed on.
		if (!StringUtils.isEmpty(request.getFolderId())) {
			mAccess.setRequestParameter("folderID", request.getFolderId());
		}
		mAccess.setRequestParameter("name", request.getGroupName());
		XmlElement root = XmlRootParser.getRoot(mParser, execute());
		return convert2MenuTree(root);
	}

	@Override
	public AddressListResponse getMssList(MssListRequest request)
			throws HttpException, ConnectionException2, ServerException {
		RequestChecker.checkRequest(request);
		begin("getMssList", request.getSessionId(), request.getProviderNo());
		// The folder comes from request.getId(). offset is always sent, but count only when it is
		// positive, so a count of 0 or -1 sends no count parameter.
		mAccess.setRequestParameter("folderID", request.getId());
		mAccess.setRequestParameter("offset", Integer.toString(request.getOffset()));
		if (request.getCount() > 0) {
			mAccess.setRequestParameter("count", Integer.toString(request.getCount()));
		}
		return convert2List(execute(), request.getProviderNo());
	}

	@Override
	public GetAddressResponse getMss(AddressRequest request)
			throws HttpException, ConnectionException2, ServerException {
		RequestChecker.checkRequest(request);
		begin("getMss", request.getSessionId(), request.getProviderNo());
		setAddressParameters(request);
		XmlElement root = XmlRootParser.getRoot(mParser, execute());
		GetAddressResponse res = new GetAddressResponse();
		ResponseParser.xmlObject2Respose(root, res);
		// On a non-success code the response is returned without an item, so getMssItem stays
		// null.
		if (res.getCode() != ApiResponse.CODE_SUCCESS) {
			return res;
		}
		// A success reply without a mss element is raised as a ServerException instead of
		// returning an empty item.
		XmlElement mss = root.getElement("response").getElement("mss");
		if (mss == null) {
			throw new ServerException("cannot find mss tag.");
		}
		res.setMssItem(convert2Item(mss, request.getProviderNo()));
		return res;
	}

	@Override
	public AddressListResponse saveMss(MssSaveRequest request)
			throws HttpException, ConnectionException2, ServerException {
		RequestChecker.checkRequest(request);
		begin("saveMss", request.getSessionId(), request.getProviderNo());
		// folderID and contactID are each sent only when they are not empty.
		if (!StringUtils.isEmpty(request.getFolderId())) {
			mAccess.setRequestParameter("folderID", request.getFolderId());
		}
		if (!StringUtils.isEmpty(request.getContactId())) {
			mAccess.setRequestParameter("contactID", request.getContactId());
		}
		AddressItem item = request.getItem();
		// Each contact field goes through setItemParameter, so a null field is left out of the
		// request.
		if (item != null) {
			setItemParameter("lastName", item.getLastName());
			setItemParameter("firstName", item.getFirstName());
			setItemParameter("lastNameKana", item.getLastNameKana());
			setItemParameter("firstNameKana", item.getFirstNameKana());
			setItemParameter("displayName", item.getDisplayName());
			setItemParameter("companyName", item.getCompanyName());
			setItemParameter("companyNameKana", item.getCompanyNameKana());
			setItemParameter("department", item.getDepartment());
			setItemParameter("position", item.getPosition());
			setItemParameter("phone1", item.getPhone1());
			setItemParameter("phone2", item.getPhone2());
			setItemParameter("phone3", item.getPhone3());
			setItemParameter("fax", item.getFax());
			setItemParameter("email1", item.getEmail1());
			setItemParameter("email2", item.getEmail2());
			setItemParameter("email3", item.getEmail3());
			setItemParameter("postalCode", item.getPostalCode());
			setItemParameter("state", item.getState());
			setItemParameter("city", item.getCity());
			setItemParameter("street", item.getStreet());
			setItemParameter("url", item.getUrl());
			setItemParameter("about", item.getAbout());
			// Calls setRequestParameter once per group with the same "group" key, so groups A and
			// B make two calls. Whether both values are kept depends on ApiHttpRequest.
			for (String group : item.getGroupList()) {
				mAccess.setRequestParameter("group", group);
			}
		}
		return convert2List(execute(), request.getProviderNo());
	}

	@Override
	public AddressListResponse deleteMss(AddressRequest request)
			throws HttpException, ConnectionException2, ServerException {
		RequestChecker.checkRequest(request);
		begin("deleteMss", request.getSessionId(), request.getProviderNo());
		setAddressParameters(request);
		// Sends the same folder and contact parameters as getMss, but parses the reply as a
		// contact list.
		return convert2List(execute(), request.getProviderNo());
	}

	@Override
	public MakePhoneCallResponse makePhoneCall(MakePhoneCallRequest request)
			throws HttpException, ConnectionException2, ServerException {
		RequestChecker.checkRequest(request);
		begin("makePhoneCall", request.getSessionId(), request.getProviderNo());
		mAccess.setRequestParameter("contactID", request.getContactId());
		mAccess.setRequestParameter("phone", request.getPhone());
		XmlElement root = XmlRootParser.getRoot(mParser, execute());
		MakePhoneCallResponse res = new MakePhoneCallResponse();
		// The code is not checked here, so the message is filled in for success and failure alike.
		ResponseParser.xmlObject2Respose(root, res);
		XmlElement message = root.getElement("response").getElement("message");
		res.setMessage((message != null) ? message.getText() : res.getText());
		return res;
	}

	/**
	 * menus要素からメニューツリーを作成します
	 *
	 * @param root ルート要素
	 * @return メニューツリー。menus要素がない場合は空の一覧
	 * @throws ServerException レスポンスの解析に失敗
	 */
	public static MenuTreeResponse convert2MenuTree(XmlElement root) throws ServerException {
		MenuTreeResponse res = new MenuTreeResponse();
		ResponseParser.xmlObject2Respose(root, res);
		// Created before the menus check, so setMenuList always receives a list object.
		List<AddressHolder> menus = new ArrayList<AddressHolder>();
		XmlElement menusTag = root.getElement("response").getElement("menus");
		if (menusTag != null) {
			for (int i = 0; i < menusTag.getElementCount("menu"); i++) {
				menus.add(convert2Holder(menusTag.getElement("menu", i)));
			}
		}
		res.setMenuList(menus);
		return res;
	}

	/**
	 * Builds one menu entry and, by recursion, each of its folder children, so a nested folder
	 * tree becomes a tree of holders.
	 */
	private static AddressHolder convert2Holder(XmlElement element) {
		AddressHolder holder = new AddressHolder();
		holder.setMenuId(element.getAttribute("menuID"));
		holder.setFolderId(element.getAttribute("folderID"));
		holder.setName(element.getAttribute("name"));
		// The second argument to StringUtils.toBoolean is passed as the default: false for the
		// three permission flags and hasChild, and true for visible.
		holder.setCanNew(StringUtils.toBoolean(element.getAttribute("canNew"), false));
		holder.setCanSearch(StringUtils.toBoolean(element.getAttribute("canSearch"), false));
		holder.setCanEditGroup(StringUtils.toBoolean(element.getAttribute("canEditGroup"), false));
		holder.setVisible(StringUtils.toBoolean(element.getAttribute("visible"), true));
		holder.setHasChild(StringUtils.toBoolean(element.getAttribute("hasChild"), false));
		for (int i = 0; i < element.getElementCount("folder"); i++) {
			AddressHolder child = convert2Holder(element.getElement("folder", i));
			// A child whose getType() returns null takes its parent's menuId, which overwrites the
			// menuID read from its own attribute. For a parent with menuID GROUPHOLDER, such a
			// child also ends up with GROUPHOLDER.
			if (child.getType() == null && holder.getMenuId() != null) {
				child.setMenuId(holder.getMenuId());
			}
			holder.addChild(child);
		}
		return holder;
	}

	/**
	 * Parses the reply with the shared parser. On a non-success code, or when there is no mssList
	 * element, it returns the response without the list, offsets or flags set.
	 */
	private AddressListResponse convert2List(String response, int providerNo) throws ServerException {
		XmlElement root = XmlRootParser.getRoot(mParser, response);
		AddressListResponse res = new AddressListResponse();
		ResponseParser.xmlObject2Respose(root, res);
		if (res.getCode() != ApiResponse.CODE_SUCCESS) {
			return res;
		}
		XmlElement list = root.getElement("response").getElement("mssList");
		if (list == null) {
			return res;
		}
		// StringUtils.toInt and toBoolean are given 0 and false as the defaults for the paging
		// values.
		res.setNextOffset(StringUtils.toInt(list.getAttribute("nextOffset"), 0));
		res.setAsyncSupport(StringUtils.toBoolean(list.getAttribute("asyncSupport"), false));
		res.setOverOffset(StringUtils.toBoolean(list.getAttribute("overOffset"), false));
		List<AddressItem> items = new ArrayList<AddressItem>();
		// Each mss child becomes one AddressItem, in document order, tagged with the caller's
		// provider number.
		for (int i = 0; i < list.getElementCount("mss"); i++) {
			items.add(convert2Item(list.getElement("mss", i), providerNo));
		}
		res.setMssList(items);
		return res;
	}

	/**
	 * Maps one mss element to an AddressItem. Ids and flags come from attributes, and contact
	 * fields come from the text of child elements.
	 */
	private static AddressItem convert2Item(XmlElement e, int providerNo) {
		AddressItem item = new AddressItem();
		// The provider number comes from the request, not from the XML.
		item.setProviderNo(providerNo);
		item.setContactId(e.getAttribute("contactID"));
		// index row of the list (AddressIndexPairs key), as cards carry it
		item.setKey(e.getAttribute("kana"));
		// Both flags are given false as the default argument for toBoolean.
		item.setReadOnly(StringUtils.toBoolean(e.getAttribute("readOnly"), false));
		item.setDelete(StringUtils.toBoolean(e.getAttribute("canDelete"), false));
		item.setLastName(text(e, "lastName"));
		item.setFirstName(text(e, "firstName"));
		item.setLastNameKana(text(e, "lastNameKana"));
		item.setFirstNameKana(text(e, "firstNameKana"));
		item.setDisplayName(text(e, "displayName"));
		item.setCompanyName(text(e, "companyName"));
		item.setCompanyNameKana(text(e, "companyNameKana"));
		item.setDepartment(text(e, "department"));
		item.setPosition(text(e, "position"));
		item.setPhone1(text(e, "phone1"));
		item.setPhone2(text(e, "phone2"));
		item.setPhone3(text(e, "phone3"));
		item.setFax(text(e, "fax"));
		item.setEmail1(text(e, "email1"));
		item.setEmail2(text(e, "email2"));
		item.setEmail3(text(e, "email3"));
		item.setPostalCode(text(e, "postalCode"));
		item.setState(text(e, "state"));
		item.setCity(text(e, "city"));
		item.setStreet(text(e, "street"));
		item.setUrl(text(e, "url"));
		item.setAbout(text(e, "about"));
		// Without a groups element, the item's group list stays empty.
		XmlElement groups = e.getElement("groups");
		if (groups != null) {
			for (int i = 0; i < groups.getElementCount("group"); i++) {
				item.addGroup(groups.getElement("group", i).getText());
			}
		}
		return item;
	}

	/**
	 * Returns null when the child element is missing, which setItemParameter later treats as a
	 * field not to send.
	 */
	private static String text(XmlElement parent, String name) {
		XmlElement child = parent.getElement(name);
		return (child != null) ? child.getText() : null;
	}

	private void begin(String action, String sessionId, int providerNo) {
		mAccess.setMethod(ApiHttpRequest.METHOD_POST);
		mAccess.setActionFile(ACTION_FILE);
		mAccess.setAction(action);
		// Clearing here drops the parameters left by an earlier call on the same access object.
		// Clearing after the session id was set would lose the session id.
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(jp.selrerex.common.data.ApiRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter("providerNo", Integer.toString(providerNo));
	}

	/**
	 * Shared by getMss and deleteMss. folderID is optional, while contactID is always passed on.
	 */
	private void setAddressParameters(AddressRequest request) {
		if (!StringUtils.isEmpty(request.getFolderID())) {
			mAccess.setRequestParameter("folderID", request.getFolderID());
		}
		mAccess.setRequestParameter("contactID", request.getContactId());
	}

	/**
	 * Only null is skipped, so an empty string is still passed to setRequestParameter.
	 */
	private void setItemParameter(String key, String value) {
		if (value != null) {
			mAccess.setRequestParameter(key, value);
		}
	}

	/**
	 * A null body from doExecute becomes an HttpException carrying the status, such as "Http Error
	 * : [500]" when getStatusCode returns 500, so callers never parse a null response.
	 */
	private String execute() throws HttpException {
		String response = mAccess.doExecute();
		if (response == null) {
			int status = mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", status));
		}
		return response;
	}
}
