/*
 * Fetches a department tree and a user's service list and maps them to MenuTreeResponse and
 * UserInfoResponse. Both public calls follow one order: validate the request, then reconfigure the
 * shared mAccess by setting the method, action file and action and clearing then refilling its
 * parameters. They then execute, turn a null body into HttpErrorException, build the root with
 * mParser and hand it to a converter. Each converter first copies the status through
 * ResponseParser and stops at any code other than 200. Every call rewrites mAccess before
 * executing, so overlapping calls on one instance would mix their settings.
 */
package jp.selrerex.businesschat.xml;

import android.text.TextUtils;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.renew.core.widget.menutree.model.MenuTreeResponse;
import jp.selrerex.businesschat.models.BusinessChatUserInfo;
import jp.selrerex.businesschat.models.UserInfoRequest;
import jp.selrerex.businesschat.models.UserInfoResponse;
import jp.selrerex.businesschat.views.department.Department;
import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.ApiHttpRequest;
import jp.selrerex.common.data.RequestChecker;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlRootParser;
import jp.selrerex.common.exception.HttpErrorException;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.InvalidRequestException;
import jp.selrerex.common.exception.ServerException;

import org.xmlpull.v1.XmlPullParser;

/**
 * Sends POST calls to Spika.do through one shared ApiHttpRequest and turns the XML replies into
 * response objects.
 */
public class XmlResponseParser implements Cancelable {
    /**
     * Both collaborators are injected once and reused by every call on this object.
     */
    @Inject
	public XmlResponseParser(XmlPullParser parser, ApiHttpRequest access) {
		mParser = parser;
		mAccess = access;
	}

	/*******************************************
	 * Public Method
	 *******************************************/
	/**
	 * メニューツリーを取得します。
	 */
	public MenuTreeResponse getMenuTree(
			FolderSearchRequest request)
			throws HttpException, InvalidRequestException, ServerException {
		RequestChecker.checkRequest(request);

		// データの取得
		String sessionId = request.getSessionId();
		// The provider number is sent as its decimal text, e.g. 12 becomes "12".
		String providerNo = Integer.toString(request.getProviderNo());
		request.getSearchRoot();

		mAccess.setMethod("POST");
		mAccess.setActionFile("Spika.do");
		mAccess.setAction("getDepartmentTree");

		// Clearing first keeps parameters left on the shared mAccess by an earlier call from being
		// sent again with this one.
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter("sessionID", sessionId);
		mAccess.setRequestParameter("providerNo", providerNo);

		// A null body is the failure signal; the status code is then read from mAccess, so for
		// example 503 gives the message "Http Error : [503]".
		String xml = mAccess.doExecute();
		if (xml == null) {
			int statusCode = mAccess.getStatusCode();
			throw new HttpErrorException(String.format("Http Error : [%d]", statusCode));
		}
		XmlElement root = XmlRootParser.getRoot(mParser, xml);
		return convertFolderResponse(root);
	}
	/**
     * ユーザのサービス情報を取得します。
     */
    public UserInfoResponse getBusinessChatUserInfoList(
        UserInfoRequest request)
            throws HttpException, InvalidRequestException, ServerException {
        RequestChecker.checkRequest(request);

        // データの取得
        String sessionId = request.getSessionId();
        mAccess.setMethod("POST");
        mAccess.setActionFile("Spika.do");
        mAccess.setAction("getUserServiceList");

        mAccess.clearRequestParameter();
        // Unlike getMenuTree, the session id is sent twice: as the X-selrerexSession header and as
        // the sessionID parameter.
        mAccess.setRequestHeader("X-selrerexSession", sessionId);
        mAccess.setRequestParameter("sessionID", sessionId);

        String xml = mAccess.doExecute();
        if (xml == null) {
            int statusCode = mAccess.getStatusCode();
            throw new HttpErrorException(String.format("Http Error : [%d]", statusCode));
        }
        XmlElement root = XmlRootParser.getRoot(mParser, xml);
        return convertBusinessChatUserInfosResponse(root);
    }

	/*******************************************
	 * Private Method
	 *******************************************/
	/**
	 * XmlElementのルートからメニューツリーに変換します。
	 */
	private MenuTreeResponse convertFolderResponse(XmlElement root)
			throws ServerException {
		MenuTreeResponse menuTreeResponse = new MenuTreeResponse();
		// Copies the status from the root into the response; for any code other than 200 the
		// response is returned with that code and no menus set.
		ResponseParser.xmlObject2Respose(root, menuTreeResponse);
		if (menuTreeResponse.getCode() != 200) {
			return menuTreeResponse;
		}
		// With code 200, the menus element is expected under response, and that element itself is
		// handed to convertFolder.
		XmlElement response = root.getElement(RESPONSE_KEY);
		XmlElement menus = response.getElement(RESPONSE_KEY_MENUS);
		menuTreeResponse.setMenus(convertFolder(menus));
		return menuTreeResponse;
	}

	/**
	 * <folder folderid="" name="" numberuserofdepart="" /> から Department に再帰的に変換します。
	 */
	private List<Department> convertFolder(XmlElement menu) {
		// Reads folder children by increasing index until getElement returns null and recurses
		// into each one, so the depth of the result follows the XML nesting; a menus element
		// holding folder 1 that contains folder 2 yields one Department with one child.
		List<Department> menuList = new ArrayList<Department>();
		int index = 0;
		while (true) {
			XmlElement element = menu.getElement(RESPONSE_FOLDER_KEY, index++);
			if (element == null) {
				break;
			}
			String numberuserofdepart = element.getAttribute(RESPONSE_FOLDER_NUMBER_USER_OF_DEPART);
			String key = element.getAttribute(RESPONSE_FOLDER_KEY_FOLDER_ID);
			String name = element.getAttribute(RESPONSE_FOLDER_KEY_NAME);
			// Integer.parseInt throws NumberFormatException for a non-numeric count, and that
			// exception leaves both this method and the public call.
			int numberUserOfDepart = Integer.parseInt(numberuserofdepart);

			Department department = new Department(key, name, numberUserOfDepart);
			// hasChild reflects whether any first child element exists, while the recursion below
			// collects only folder children.
			XmlElement child = element.getElement(0);
			department.setHasChild(child != null);
			List<Department> children = convertFolder(element);
			for (Department childDepartment : children) {
				department.addChild(childDepartment);
			}
			menuList.add(department);
		}
		return menuList;
	}
	/**
	 * Mirrors convertFolderResponse for the service list: the status is copied first, and the
	 * services element under response is read only when the code is 200.
	 */
	private UserInfoResponse convertBusinessChatUserInfosResponse(XmlElement root) 
	throws ServerException {
        UserInfoResponse userInfoResponse = new UserInfoResponse();
        ResponseParser.xmlObject2Respose(root, userInfoResponse);
        if (userInfoResponse.getCode() != 200) {
            return userInfoResponse;
        }
        XmlElement response = root.getElement(RESPONSE_KEY);
        XmlElement services = response.getElement(RESPONSE_BUSINESSCHAT_KEY_SERVICES);
        userInfoResponse.setBusinessChatUserInfoList(convertUserInfo(services));
        return userInfoResponse;
	}
	/**
	 * <service providerNo="" userID="" /> から BusinessChatUserInfo に変換します。両方の属性があるものだけを対象とします。
	 */
	private List<BusinessChatUserInfo> convertUserInfo(XmlElement menu) {
        List<BusinessChatUserInfo> menuList = new ArrayList<BusinessChatUserInfo>();
        int index = 0;
        while (true) {
            XmlElement element = menu.getElement(RESPONSE_BUSINESSCHAT_SERVICE_KEY, index++);
            if (element == null) {
                break;
            }
            String providerNo = element.getAttribute(RESPONSE_BUSINESSCHAT_PROVIDER_NO);
            String userId = element.getAttribute(RESPONSE_BUSINESSCHAT_USER_ID);
            // A service missing either providerNo or userID is skipped rather than treated as an
            // error, so the list can be shorter than the number of service elements; non-numeric
            // values still throw from parseInt.
            if (!TextUtils.isEmpty(providerNo) && !TextUtils.isEmpty(userId)) {
                BusinessChatUserInfo businessChatUserInfo = new BusinessChatUserInfo(Integer.parseInt(providerNo),
                                                                              Integer.parseInt(userId));  
                menuList.add(businessChatUserInfo);
            }
            
        }
        return menuList;
    }
    

	@Override
	public void cancel() {
		// When mAccess does not implement Cancelable, cancel does nothing.
		if (mAccess instanceof Cancelable) {
			((Cancelable) mAccess).cancel();
		}
	}

	/*******************************************
	 * Field
	 *******************************************/
	private static final String RESPONSE_KEY = "response";
	private static final String RESPONSE_KEY_MENUS = "menus";
	private static final String RESPONSE_FOLDER_KEY = "folder";
	private static final String RESPONSE_FOLDER_KEY_FOLDER_ID = "folderid";
	private static final String RESPONSE_FOLDER_NUMBER_USER_OF_DEPART = "numberuserofdepart";
	private static final String RESPONSE_FOLDER_KEY_NAME = "name";
	
	private static final String RESPONSE_BUSINESSCHAT_KEY_SERVICES = "services";
	private static final String RESPONSE_BUSINESSCHAT_SERVICE_KEY = "service";
	private static final String RESPONSE_BUSINESSCHAT_PROVIDER_NO = "providerNo";
	private static final String RESPONSE_BUSINESSCHAT_USER_ID = "userID";
	/**
	 * Shared by both public calls; each call overwrites its method, action file, action and
	 * parameters before executing.
	 */
	private ApiHttpRequest mAccess;
	private XmlPullParser mParser;
}
