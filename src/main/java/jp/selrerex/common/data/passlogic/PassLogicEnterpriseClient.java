/*
 * Sends PassLogic Enterprise requests through an injected HTTP request object and turns each XML
 * reply into a PassLogicEnterpriseResponse. Each public call checks its PassLogicKeys for null,
 * copies a fixed set of named parameters into a map, and passes the map with an action name to
 * doPassLogic. doPassLogic rejects empty values, loads method, action file, action and parameters
 * onto the shared request, and returns the raw reply text. convertTo then parses that text with
 * the injected parser, lets ResponseParser fill the common fields, and reads the status, pincode
 * and passlogic elements under "response".
 */
package jp.selrerex.common.data.passlogic;

import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.ApiHttpRequest;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.base.UiDefaults;
import jp.selrerex.common.data.xml.XmlDocument;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

/**
 * Enterprise client built around one shared ApiHttpRequest and one XmlPullParser. Each call rewrites
 * the request's method, action and parameters. Calls on the same instance must therefore not
 * overlap.
 */
public class PassLogicEnterpriseClient implements Cancelable,
		PassLogicEnterpriseApi {

	/**
	 * Guice supplies both collaborators; they are stored once and reused by every call, so the
	 * same parser instance parses every reply this client receives.
	 */
	@Inject
	public PassLogicEnterpriseClient(XmlPullParser parser, ApiHttpRequest access) {
		mParser = parser;
		mAccess = access;
	}

	private PassLogicEnterpriseResponse convertTo(String response)
			throws ServerException {
		// Wraps the reply text in an XmlDocument built on the shared parser, then delegates to the
		// element-based overload.
		return convertTo(new XmlDocument(mParser, response));
	}

	private PassLogicEnterpriseResponse convertTo(XmlDocument xml)
			throws ServerException {

		XmlElement xmlObject = xml.getXmlObject();

		PassLogicEnterpriseResponse response = new PassLogicEnterpriseResponse();

		// Common response fields are filled first; everything below adds the Enterprise-specific
		// values on top of them.
		ResponseParser.xmlObject2Respose(xmlObject, response);

		// The apiKeys block is optional: when it or its googleGeocoding child is absent, the API
		// key is simply left unset.
		XmlElement xmlElementResponse = xmlObject.getElement("response").getElement("apiKeys");
		if (xmlElementResponse != null) {

			XmlElement xmlElementgoogleGeocoding = xmlElementResponse.getElement("googleGeocoding");
			if (xmlElementgoogleGeocoding != null) {
				response.setApiKey(xmlElementgoogleGeocoding.getText());
			}
		}

		// Each numeric or boolean status attribute goes through StringUtils with an explicit
		// default as the second argument. For example, storageLevel defaults to 0,
		// calendarUISelectable to 1, autoend to false, and calendarUIDefault to
		// UiDefaults.CALENDAR_UI_DEFAULT_VALUE. The defaults differ per attribute, so check each
		// one before changing it.
		XmlElement xmlElementstatus = xmlObject.getElement("response").getElement("status");
		response.setStatus(xmlElementstatus.getAttribute("status"));
		response.setVersion(xmlElementstatus.getAttribute("version"));
		response.setStorageLevel(StringUtils.toInt(xmlElementstatus.getAttribute("storageLevel"), 0));
		response.setAutoEnd(StringUtils.toBoolean(xmlElementstatus.getAttribute("autoend"), false));
		response.setAutoEndTime(StringUtils.toInt(xmlElementstatus.getAttribute("autoendtime"), 0));
		response.setServerVersion(xmlElementstatus.getAttribute("server_version"));
		response.setLicenseVersion(xmlElementstatus.getAttribute("license_version"));
		response.setPwdExpired(StringUtils.toBoolean(xmlElementstatus.getAttribute("pwdExpired"), false));
		response.setChangeApn(StringUtils.toBoolean(xmlElementstatus.getAttribute("changeapn"), false));
		response.setCalendarUIDefault(StringUtils.toInt(xmlElementstatus.getAttribute("calendarUIDefault"), UiDefaults.CALENDAR_UI_DEFAULT_VALUE));
		response.setCalendarUISelectable(StringUtils.toInt(xmlElementstatus.getAttribute("calendarUISelectable"), 1));
		response.setAddressUIDefault(StringUtils.toInt(xmlElementstatus.getAttribute("addressBookUIDefault"), 1));
		response.setAddressUISelectable(StringUtils.toInt(xmlElementstatus.getAttribute("addressBookUISelectable"), 1));
		response.setMailUIDefault(StringUtils.toInt(xmlElementstatus.getAttribute("mailUIDefault"), 1));
		response.setMailUISelectable(StringUtils.toInt(xmlElementstatus.getAttribute("mailUISelectable"), 1));
		response.setmTimeZoneType(StringUtils.toInt(xmlElementstatus.getAttribute("TimeZoneType"), 0));
		response.setDisplayFormat(StringUtils.toInt(xmlElementstatus.getAttribute("displayFormatType"), 0));
		response.setFormatExtortion(StringUtils.toInt(xmlElementstatus.getAttribute("displayFormatVisibility"), 1));
		response.setAutoOpenStatus(xmlElementstatus.getAttribute("autoOpneServiceStatus"));
		response.setAutoOpenProviderNo(StringUtils.toInt(xmlElementstatus.getAttribute("autoOpenServiceProviderNo"), 0));
		response.setEnableAddressExport(StringUtils.toBoolean(xmlElementstatus.getAttribute("enableAddressExport"), false));
		response.setEnableAddressImport(StringUtils.toBoolean(xmlElementstatus.getAttribute("enableAddressImport"), false));

		// The presence of a pincode element alone decides isPincode. When it is present, each of
		// its six attributes defaults to 0. When it is absent, only the flag is set to false and
		// the pincode fields keep whatever the response object started with.
		XmlElement xmlElementpincode = xmlObject.getElement("response").getElement("pincode");
		if (xmlElementpincode != null) {
			response.setisPincode(true);
			response.setPincodeAppliLock(StringUtils.toInt(xmlElementpincode.getAttribute("appliLock"), 0));
			response.setPincodeSimpleLogin(StringUtils.toInt(xmlElementpincode.getAttribute("simpleLogin"), 0));
			response.setPincodeTouchID(StringUtils.toInt(xmlElementpincode.getAttribute("touchID"), 0));
			response.setPincodeTouchIDRetry(StringUtils.toInt(xmlElementpincode.getAttribute("touchIDRetry"), 0));
			response.setPincodeMaxLen(StringUtils.toInt(xmlElementpincode.getAttribute("maxLen"), 0));
			response.setPincodeLogoutMax(StringUtils.toInt(xmlElementpincode.getAttribute("logoutMax"), 0));
		} else {
			response.setisPincode(false);
		}

		// Each passlogic child is read only when it exists, so a reply that omits, say, rand3
		// leaves that field untouched rather than setting it to null.
		XmlElement xmlElementpasslogic = xmlObject.getElement("response").getElement("passlogic");
		if (xmlElementpasslogic != null) {

			if (xmlElementpasslogic.getElement("moconavipwd") != null) {
				response.setPassLogicPassword(xmlElementpasslogic.getElement("moconavipwd").getText());
			}
			if (xmlElementpasslogic.getElement("moconaviauthkey") != null) {
				response.setPassLogicAuthKey(xmlElementpasslogic.getElement("moconaviauthkey").getText());
			}
			if (xmlElementpasslogic.getElement("code") != null) {
				response.setPassLogicCode(xmlElementpasslogic.getElement("code").getText());
			}
			if (xmlElementpasslogic.getElement("comment") != null) {
				response.setComment(xmlElementpasslogic.getElement("comment").getText());
			}
			if (xmlElementpasslogic.getElement("rand1") != null) {
				response.setRand1(xmlElementpasslogic.getElement("rand1").getText());
			}
			if (xmlElementpasslogic.getElement("rand2") != null) {
				response.setRand2(xmlElementpasslogic.getElement("rand2").getText());
			}
			if (xmlElementpasslogic.getElement("rand3") != null) {
				response.setRand3(xmlElementpasslogic.getElement("rand3").getText());
			}
			if (xmlElementpasslogic.getElement("pl_cookie") != null) {
				response.setCookie(xmlElementpasslogic.getElement("pl_cookie").getText());
			}
			if (xmlElementpasslogic.getElement("useNonnumericStaticPassword") != null) {
				// This flag is parsed from the element text rather than from an attribute, with
				// false as the default.
				response.setUseNonnumericStaticPassword(StringUtils.toBoolean(xmlElementpasslogic.getElement("useNonnumericStaticPassword").getText(), false));
			}

		}

		response.printA();
		response.printR();
		response.print();

		return response;
	}

	/**
	 * Builds and sends one POST to PassLogicEnterpriseApi.ACTION_FILE with the given action, and
	 * returns the body. The validation loop finishes before the shared request is touched, so a
	 * null or empty value throws IllegalArgumentException naming the key, and nothing from that
	 * call is sent.
	 */
	private String doPassLogic(String action, Map<String, String> params) throws HttpException {

		// check params

		for (String name : params.keySet()) {
			if (StringUtils.isEmpty(params.get(name))) {
				throw new IllegalArgumentException("Illegal " + name + " (null or empty)");
			}
		}

		mAccess.setMethod("POST");
		mAccess.setActionFile(PassLogicEnterpriseApi.ACTION_FILE);
		mAccess.setAction(action);

		// Parameters from the previous call must be dropped here. Otherwise a passlogicreqkey call
		// made after passlogicchgpass2 would still carry passlogic_pass and passlogic_pl_cookie.
		mAccess.clearRequestParameter();

		for (String name : params.keySet()) {
			String param = params.get(name);
			mAccess.setRequestParameter(name, param);
		}

		// A null body is treated as an HTTP failure, and the status code read afterwards goes into
		// the message; a 500 status, for example, yields "Http Error : [500]".
		String result = mAccess.doExecute();
		if (result == null) {
			int status = mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", status));
		}

		return result;
	}

	/**
	 * Cancellation is forwarded only when the injected request object also implements Cancelable;
	 * otherwise this does nothing.
	 */
	@Override
	public void cancel() {
		if (mAccess instanceof Cancelable) {
			((Cancelable) mAccess).cancel();
		}
	}

	/**
	 * Authenticates with five parameters under action passlogicauth: username, passlogic_pass,
	 * mobileID, authKey and version. All five must be non-empty, or doPassLogic throws before
	 * sending.
	 */
	@Override
	public PassLogicEnterpriseResponse passLogicAuth(PassLogicKeys request) throws HttpException, ServerException {
		if (request == null) {
			throw new NullPointerException("Request parameter is null.");
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("username", request.getParameter("username"));
		params.put("passlogic_pass", request.getParameter("passlogic_pass"));
		params.put("mobileID", request.getParameter("mobileID"));
		params.put("authKey", request.getParameter("authKey"));
		params.put("version", request.getParameter("version"));

		// The reply text goes straight into convertTo, so a ServerException from ResponseParser
		// surfaces to the caller unchanged.
		return convertTo(doPassLogic("passlogicauth", params));
	}

	/**
	 * Sends username, the session id under PassLogicKeys.SESSIONID_KEY, and authKey as action
	 * passlogicchgpass1; it carries no password or cookie.
	 */
	@Override
	public PassLogicEnterpriseResponse passLogicChgPass1(PassLogicKeys request) throws HttpException, ServerException {
		if (request == null) {
			throw new NullPointerException("Request parameter is null.");
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("username", request.getParameter("username"));
		params.put(PassLogicKeys.SESSIONID_KEY, request.getParameter(PassLogicKeys.SESSIONID_KEY));
		params.put("authKey", request.getParameter("authKey"));

		return convertTo(doPassLogic("passlogicchgpass1", params));
	}

	/**
	 * Sends username, passlogic_pl_cookie, passlogic_pass, the session id and authKey as action
	 * passlogicchgpass2. Phases three and four send exactly the same five keys and differ only in
	 * the action name.
	 */
	@Override
	public PassLogicEnterpriseResponse passLogicChgPass2(PassLogicKeys request) throws HttpException, ServerException {
		if (request == null) {
			throw new NullPointerException("Request parameter is null.");
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("username", request.getParameter("username"));
		params.put("passlogic_pl_cookie", request.getParameter("passlogic_pl_cookie"));
		params.put("passlogic_pass", request.getParameter("passlogic_pass"));
		params.put(PassLogicKeys.SESSIONID_KEY, request.getParameter(PassLogicKeys.SESSIONID_KEY));
		params.put("authKey", request.getParameter("authKey"));

		return convertTo(doPassLogic("passlogicchgpass2", params));
	}

	/**
	 * Uses the same parameter set as passLogicChgPass2; only the action, passlogicchgpass3,
	 * changes.
	 */
	@Override
	public PassLogicEnterpriseResponse passLogicChgPass3(PassLogicKeys request) throws HttpException, ServerException {
		if (request == null) {
			throw new NullPointerException("Request parameter is null.");
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("username", request.getParameter("username"));
		params.put("passlogic_pl_cookie", request.getParameter("passlogic_pl_cookie"));
		params.put("passlogic_pass", request.getParameter("passlogic_pass"));
		params.put(PassLogicKeys.SESSIONID_KEY, request.getParameter(PassLogicKeys.SESSIONID_KEY));
		params.put("authKey", request.getParameter("authKey"));

		return convertTo(doPassLogic("passlogicchgpass3", params));
	}

	/**
	 * Uses the same parameter set as passLogicChgPass2; only the action, passlogicchgpass4,
	 * changes.
	 */
	@Override
	public PassLogicEnterpriseResponse passLogicChgPass4(PassLogicKeys request) throws HttpException, ServerException {
		if (request == null) {
			throw new NullPointerException("Request parameter is null.");
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("username", request.getParameter("username"));
		params.put("passlogic_pl_cookie", request.getParameter("passlogic_pl_cookie"));
		params.put("passlogic_pass", request.getParameter("passlogic_pass"));
		params.put(PassLogicKeys.SESSIONID_KEY, request.getParameter(PassLogicKeys.SESSIONID_KEY));
		params.put("authKey", request.getParameter("authKey"));

		return convertTo(doPassLogic("passlogicchgpass4", params));
	}

	/**
	 * Sends only username and authKey as action passlogicreqkey, the smallest parameter set of any
	 * call here.
	 */
	@Override
	public PassLogicEnterpriseResponse passLogicReqKey(PassLogicKeys request) throws HttpException, ServerException {
		if (request == null) {
			throw new NullPointerException("Request parameter is null.");
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("username", request.getParameter("username"));
		params.put("authKey", request.getParameter("authKey"));

		return convertTo(doPassLogic("passlogicreqkey", params));
	}

	/**
	 * Set only by the constructor; mParser is shared by every convertTo call, and mAccess is
	 * rewritten and executed by every doPassLogic call.
	 */
	private XmlPullParser mParser;
	private ApiHttpRequest mAccess;
}
