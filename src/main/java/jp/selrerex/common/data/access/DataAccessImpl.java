/*
 * Sends login-related calls to the server and turns the XML replies into response objects. Each
 * public method names an action, and execute posts the request's session ID and non-null
 * parameters through the injected ApiHttpRequest and wraps the reply text in an XmlDocument.
 * convert2User reads the status element into UiDefaults, and convert2Bulk adds service, account,
 * card, menu, config and attachment data when the result code is success. All calls share the one
 * mAccess object, which execute resets and refills every time; cancel reaches it only when it
 * implements Cancelable.
 */
package jp.selrerex.common.data.access;

import com.google.inject.Inject;

import java.util.Map;

import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.base.UiDefaults;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.ApiHttpRequest;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.account.BulkAccountResponse;
import jp.selrerex.common.data.card.CardApiImpl;
import jp.selrerex.common.data.config.ConfigServiceImpl;
import jp.selrerex.common.data.mail.MailApiClient;
import jp.selrerex.common.data.mss.MssDataAccessImpl;
import jp.selrerex.common.data.preference.PreferenceService;
import jp.selrerex.common.data.service.ServiceApiClient;
import jp.selrerex.common.data.xml.XmlDocument;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

/**
 * ログイン(ユーザー認証)のAPIクライアント
 */
public class DataAccessImpl implements Cancelable, DataAccess {

	/**
	 * Passed to every XmlDocument built from a reply.
	 */
	private final XmlPullParser mParser;
	/**
	 * Reused for every request; execute overwrites the method, action file, action and parameters
	 * before each send.
	 */
	private final ApiHttpRequest mAccess;

	/**
	 * Guice supplies both collaborators, which are kept for the life of the instance.
	 */
	@Inject
	public DataAccessImpl(XmlPullParser parser, ApiHttpRequest access) {
		mParser = parser;
		mAccess = access;
	}

	/**
	 * Forwards only when the transport implements Cancelable; otherwise it does nothing and a
	 * running call carries on.
	 */
	@Override
	public void cancel() {
		if (mAccess instanceof Cancelable) {
			((Cancelable) mAccess).cancel();
		}
	}

	@Override
	public ApiResponse getUser(ApiRequest request) throws HttpException, ServerException {
		return convert2User(execute("getUser", request));
	}

	@Override
	public ApiResponse getLicense(ApiRequest request) throws HttpException, ServerException {
		// Parses the reply the same way as getUser, then also copies the text of response/status
		// into the result; a reply without these elements ends in a NullPointerException here.
		XmlDocument doc = execute("getLicense", request);
		UiDefaults res = convert2User(doc);
		XmlElement status = doc.getXmlObject().getElement("response").getElement("status");
		res.setText(status.getText());
		return res;
	}

	@Override
	public ApiResponse validUser(ApiRequest request) throws HttpException, ServerException {
		return convert2User(execute("validUser", request));
	}

	/**
	 * Uses the bulk converter, so the result is a BulkAccountResponse that also carries the
	 * account settings.
	 */
	@Override
	public ApiResponse validUserBulk(ApiRequest request) throws HttpException, ServerException {
		return convert2Bulk(execute("validUserBulk", request));
	}

	@Override
	public ApiResponse loginUser(ApiRequest request) throws HttpException, ServerException {
		return convert2User(execute("loginUser", request));
	}

	@Override
	public ApiResponse loginUserBulk(ApiRequest request) throws HttpException, ServerException {
		return convert2Bulk(execute("loginUserBulk", request));
	}

	/**
	 * リクエストに設定されたパラメータをすべて送信します
	 */
	private XmlDocument execute(String action, ApiRequest request) throws HttpException {
		// A null request is rejected before the shared transport is touched.
		if (request == null) {
			throw new NullPointerException("Request parameter is null.");
		}
		mAccess.setMethod(ApiHttpRequest.METHOD_POST);
		mAccess.setActionFile(ACTION_FILE);
		mAccess.setAction(action);
		// Clearing drops the parameters left from the previous call on this shared transport;
		// without it they would be sent again.
		mAccess.clearRequestParameter();
		// Sent only when non-empty, because login calls made before authentication carry no
		// session ID.
		if (!StringUtils.isEmpty(request.getSessionId())) {
			mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, request.getSessionId());
		}
		for (Map.Entry<String, String> param : request.getParameterMap().entrySet()) {
			// Entries with null values are skipped, so a key set to null is left out of the POST
			// entirely.
			if (param.getValue() != null) {
				mAccess.setRequestParameter(param.getKey(), param.getValue());
			}
		}
		// A null body means failure; the status code is then read to build the message, for
		// example "Http Error : [500]" for status 500.
		String response = mAccess.doExecute();
		if (response == null) {
			int status = mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", status));
		}
		return new XmlDocument(mParser, response);
	}

	/**
	 * Fills the common result fields and the account settings first, then adds the lists only when
	 * the result code is success.
	 */
	private BulkAccountResponse convert2Bulk(XmlDocument doc) throws ServerException {
		BulkAccountResponse res = new BulkAccountResponse();
		XmlElement root = doc.getXmlObject();
		// Sets the common fields such as the result code on res from the root, so the getCode
		// check below reflects this reply.
		ResponseParser.xmlObject2Respose(root, res);
		// Parses the same document again for the account part, so the account settings are present
		// even when the code reports failure.
		UiDefaults account = convert2User(doc);
		res.setAccountResponse(account);
		// On any code other than success, the method returns here and every list stays null.
		if (res.getCode() != ApiResponse.CODE_SUCCESS) {
			return res;
		}
		XmlElement response = root.getElement("response");
		// Services, accounts, menus, config and attachment settings are each read only when their
		// element exists under response.
		if (response.getElement("services") != null) {
			res.setServiceResponse(ServiceApiClient.convertToServiceList(doc));
		}
		if (response.getElement("accounts") != null) {
			res.setPreferenceResponse(PreferenceService.convert2SeviceAccountList(doc));
		}
		// Card groups and the card list are converted without any presence check, unlike the other
		// lists.
		res.setCardGroupResponse(CardApiImpl.convert2CardGroupListResponse(doc, true));
		res.setCardListResponse(CardApiImpl.convert2CardListResponse(doc, true));
		if (response.getElement("menus") != null) {
			// This converter takes the root element rather than the document.
			res.setAddressResponse(MssDataAccessImpl.convert2MenuTree(root));
		}
		if (response.getElement("config") != null) {
			res.setConfigResponse(ConfigServiceImpl.convertTo(doc, true));
		}
		if (response.getElement("attachConfig") != null) {
			res.setAttachConfigResponse(MailApiClient.convertAttachConfigResponse(root, true));
		}
		return res;
	}

	/**
	 * status要素などからログインユーザーの設定値を作成します
	 */
	private UiDefaults convert2User(XmlDocument doc) throws ServerException {
		XmlElement root = doc.getXmlObject();
		UiDefaults res = new UiDefaults();
		// The common result fields go first, so getCode is ready for the password-mismatch check
		// below.
		ResponseParser.xmlObject2Respose(root, res);
		XmlElement response = root.getElement("response");
		// Every attribute below comes from this one status element; the second argument of each
		// StringUtils conversion is the fallback, so the UI default and selectable values fall
		// back to 1, most other numbers to 0 and flags to false.
		XmlElement element = response.getElement("status");

		res.setStatus(element.getAttribute("status"));
		res.setVersion(element.getAttribute("version"));
		res.setServerVersion(element.getAttribute("server_version"));
		res.setLicenseVersion(element.getAttribute("license_version"));
		res.setStorageLevel(StringUtils.toInt(element.getAttribute("storageLevel"), 0));
		res.setAutoEnd(StringUtils.toBoolean(element.getAttribute("autoend"), false));
		res.setAutoEndTime(StringUtils.toInt(element.getAttribute("autoendtime"), 0));
		res.setPwdExpired(StringUtils.toBoolean(element.getAttribute("pwdExpired"), false));
		res.setChangeApn(StringUtils.toBoolean(element.getAttribute("changeapn"), false));
		// The calendar default falls back to a UiDefaults constant rather than a literal.
		res.setCalendarUIDefault(StringUtils.toInt(element.getAttribute("calendarUIDefault"),
				UiDefaults.CALENDAR_UI_DEFAULT_VALUE));
		res.setCalendarUISelectable(StringUtils.toInt(element.getAttribute("calendarUISelectable"), 1));
		res.setAddressUIDefault(StringUtils.toInt(element.getAttribute("addressBookUIDefault"), 1));
		res.setAddressUISelectable(StringUtils.toInt(element.getAttribute("addressBookUISelectable"), 1));
		res.setMailUIDefault(StringUtils.toInt(element.getAttribute("mailUIDefault"), 1));
		res.setMailUISelectable(StringUtils.toInt(element.getAttribute("mailUISelectable"), 1));
		res.setmTimeZoneType(StringUtils.toInt(element.getAttribute("timeZoneType"), 0));
		res.setDisplayFormat(StringUtils.toInt(element.getAttribute("displayFormatType"), 0));
		res.setFormatExtortion(StringUtils.toInt(element.getAttribute("displayFormatVisibility"), 1));
		// String attributes like this one are stored unconverted and may be null; each key must
		// match the reply exactly, spelling included.
		res.setAutoOpenStatus(element.getAttribute("autoOpneServiceStatus"));
		res.setAutoOpenProviderNo(StringUtils.toInt(element.getAttribute("autoOpenServiceProviderNo"), 0));
		res.setEnableAddressExport(StringUtils.toBoolean(element.getAttribute("enableAddressExport"), false));
		res.setEnableAddressImport(StringUtils.toBoolean(element.getAttribute("enableAddressImport"), false));
		res.setAnyConnectEnableFlag(StringUtils.toBoolean(element.getAttribute("anyConnectEnableFlag"), false));
		res.setWifiAutoConnectFlag(StringUtils.toBoolean(element.getAttribute("wifiAutoConnectFlag"), false));
		res.setSignatureBlockEnable(StringUtils.toBoolean(element.getAttribute("signatureBlockEnable"), false));
		res.setSharedTerminal(StringUtils.toBoolean(element.getAttribute("sharedTerminal"), false));
		res.setClientConnectionProfile(element.getAttribute("clientConnectionProfile"));
		res.setAuthSessionId(element.getAttribute("authSessionID"));
		res.setSkipOtherLoginSequense(StringUtils.toBoolean(element.getAttribute("skipOtherLoginSequense"), false));
		res.setSkipOtherLoginSequenseErrorMessage(element.getAttribute("skipOtherLoginSequenseErrorMessage"));
		// Derived from the result code, not from an attribute: true only when the code equals
		// CODE_PASSWORD_UNMATCH.
		res.setmPasswordUnMatch(res.getCode() == ApiResponse.CODE_PASSWORD_UNMATCH);

		XmlElement apiKeys = response.getElement("apiKeys");
		// The key is taken only when both apiKeys and its googleGeocoding child exist; otherwise
		// apiKey is left unset.
		if (apiKeys != null && apiKeys.getElement("googleGeocoding") != null) {
			res.setApiKey(apiKeys.getElement("googleGeocoding").getText());
		}

		XmlElement pincode = response.getElement("pincode");
		// A pincode element alone switches the feature on; each attribute that gives no number
		// becomes 0.
		if (pincode != null) {
			res.setisPincode(true);
			res.setPincodeAppliLock(StringUtils.toInt(pincode.getAttribute("appliLock"), 0));
			res.setPincodeSimpleLogin(StringUtils.toInt(pincode.getAttribute("simpleLogin"), 0));
			res.setPincodeTouchID(StringUtils.toInt(pincode.getAttribute("touchID"), 0));
			res.setPincodeTouchIDRetry(StringUtils.toInt(pincode.getAttribute("touchIDRetry"), 0));
			res.setPincodeTouchIDUsedStandard(StringUtils.toInt(pincode.getAttribute("touchIDUsedStandard"), 0));
			res.setPincodeMaxLen(StringUtils.toInt(pincode.getAttribute("maxLen"), 0));
			res.setPincodeLogoutMax(StringUtils.toInt(pincode.getAttribute("logoutMax"), 0));
		} else {
			// Set explicitly, so the flag always reflects this reply.
			res.setisPincode(false);
		}
		return res;
	}
}
