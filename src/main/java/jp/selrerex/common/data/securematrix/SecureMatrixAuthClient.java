/*
 * Sends SecureMatrix authentication and password operations to the server as HTTP POSTs and turns
 * each XML reply into a SecureMatrixResponse. Every public operation rejects a null request and
 * copies a fixed set of named values into a map, which for the after-login variants includes the
 * session ID. It then calls doPost, which loads the shared ApiHttpRequest with method, action
 * file, action name and parameters, executes it, and turns a null body into an HttpException. The
 * body goes to convertTo(String), which wraps it in an XmlDocument built on the shared parser
 * before convertTo(XmlDocument) fills the response.
 */
package jp.selrerex.common.data.securematrix;

import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

import jp.selrerex.common.data.ApiRequest;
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
 * One parser and one ApiHttpRequest are reused by every call, and each call rewrites the request
 * state, so calls on one instance must not overlap.
 */
public class SecureMatrixAuthClient implements Cancelable, SecureMatrixAuthService {
	
	/**
	 * Handed to every XmlDocument this client builds, so one parser instance serves all replies.
	 */
	private XmlPullParser mParser;
	private ApiHttpRequest mAccess;
	
	/**
	 * Both collaborators come from the injector; this class never creates its own parser or HTTP
	 * request.
	 */
	@Inject
	public SecureMatrixAuthClient(XmlPullParser parser, ApiHttpRequest access) {
		mParser = parser;
		mAccess = access;
	}
	
	/**
	 * Expects the raw XML body returned by doPost; any ServerException from parsing or conversion
	 * reaches the public caller unchanged.
	 */
	private SecureMatrixResponse convertTo(String body) throws ServerException {
		XmlDocument doc = new XmlDocument(mParser, body);
		return convertTo(doc);
	}
	
	// response 要素の status 属性、apiKeys、pincode、secureMatrix(confirmMatrix1～64 を含む)を解析する
	private SecureMatrixResponse convertTo(XmlDocument doc) throws ServerException {
		
		XmlElement xml = doc.getXmlObject();
		SecureMatrixResponse res = new SecureMatrixResponse();
		
		// Common reply fields are handed to ResponseParser with the root element and the same
		// response object before the SecureMatrix-specific fields below are set.
		ResponseParser.xmlObject2Respose(xml,res);
		
		// APIKEY
		{
			// apiKeys and its googleGeocoding child are both optional; if either is missing,
			// setApiKey is never called.
			XmlElement apiKeys = xml.getElement("response").getElement("apiKeys");
			if( apiKeys != null ){
				XmlElement gg = apiKeys.getElement("googleGeocoding");
				if( gg != null ){
					res.setApiKey(gg.getText());
				}
			}
		}
		
		// Unlike apiKeys, pincode and secureMatrix, the status element's attributes are read with
		// no presence check, so a reply must carry response/status.
		XmlElement status = xml.getElement("response").getElement("status");
		res.setStatus(status.getAttribute("status"));
		res.setVersion(status.getAttribute("version"));
		// The second argument to each StringUtils conversion is the default it is given: 0 or
		// false for most attributes, but 1 for the UI default/selectable values and
		// displayFormatVisibility, and UiDefaults.CALENDAR_UI_DEFAULT_VALUE for calendarUIDefault.
		res.setStorageLevel(StringUtils.toInt(status.getAttribute("storageLevel"),0));
		res.setAutoEnd(StringUtils.toBoolean(status.getAttribute("autoend"),false));
		res.setAutoEndTime(StringUtils.toInt(status.getAttribute("autoendtime"),0));
		res.setServerVersion(status.getAttribute("server_version"));
		res.setLicenseVersion(status.getAttribute("license_version"));
		res.setPwdExpired(StringUtils.toBoolean(status.getAttribute("pwdExpired"),false));
		res.setChangeApn(StringUtils.toBoolean(status.getAttribute("changeapn"),false));
		res.setCalendarUIDefault(StringUtils.toInt(status.getAttribute("calendarUIDefault"),UiDefaults.CALENDAR_UI_DEFAULT_VALUE));
		res.setCalendarUISelectable(StringUtils.toInt(status.getAttribute("calendarUISelectable"),1));
		res.setAddressUIDefault(StringUtils.toInt(status.getAttribute("addressBookUIDefault"),1));
		res.setAddressUISelectable(StringUtils.toInt(status.getAttribute("addressBookUISelectable"),1));
		res.setMailUIDefault(StringUtils.toInt(status.getAttribute("mailUIDefault"),1));
		res.setMailUISelectable(StringUtils.toInt(status.getAttribute("mailUISelectable"),1));
		res.setmTimeZoneType(StringUtils.toInt(status.getAttribute("TimeZoneType"), 0));
		res.setDisplayFormat(StringUtils.toInt(status.getAttribute("displayFormatType"), 0));
		res.setFormatExtortion(StringUtils.toInt(status.getAttribute("displayFormatVisibility"), 1));
		// Stored as the raw attribute string with no conversion, unlike the provider number on the
		// next line.
		res.setAutoOpenStatus(status.getAttribute("autoOpneServiceStatus"));
		res.setAutoOpenProviderNo(StringUtils.toInt(status.getAttribute("autoOpenServiceProviderNo"), 0));
		res.setEnableAddressExport(StringUtils.toBoolean(status.getAttribute("enableAddressExport"),false));
		res.setEnableAddressImport(StringUtils.toBoolean(status.getAttribute("enableAddressImport"),false));
		
		// PIN
		{
			XmlElement pin = xml.getElement("response").getElement("pincode");
			// The isPincode flag records whether the element exists; when it is absent none of the
			// pincode values are set here.
			if (pin != null) {
				res.setisPincode(true);
				res.setPincodeAppliLock(StringUtils.toInt(pin.getAttribute("appliLock"), 0));
				res.setPincodeSimpleLogin(StringUtils.toInt(pin.getAttribute("simpleLogin"), 0));
				res.setPincodeTouchID(StringUtils.toInt(pin.getAttribute("touchID"), 0));
				res.setPincodeTouchIDRetry(StringUtils.toInt(pin.getAttribute("touchIDRetry"), 0));
				res.setPincodeTouchIDUsedStandard(StringUtils.toInt(pin.getAttribute("touchIDUsedStandard"), 0));
				res.setPincodeMaxLen(StringUtils.toInt(pin.getAttribute("maxLen"), 0));
				res.setPincodeLogoutMax(StringUtils.toInt(pin.getAttribute("logoutMax"), 0));
			}else{
				res.setisPincode(false);
			}
		}
		
		// Each child below is copied only when present, so a reply lacking one leaves that
		// response field untouched by this method.
		XmlElement secureMartix = xml.getElement("response").getElement("secureMatrix");
		if( secureMartix != null ){
			if( secureMartix.getElement("status") != null ){
				res.setSmxStatus(secureMartix.getElement("status").getText());
			}
			if( secureMartix.getElement("message") != null ){
				res.setMessage(secureMartix.getElement("message").getText());
			}
			if( secureMartix.getElement("matrixSeed") != null ){
				res.setMatrixSeed(secureMartix.getElement("matrixSeed").getText());
			}
			if( secureMartix.getElement("charCheck") != null ){
				res.setCharCheck(secureMartix.getElement("charCheck").getText());
			}
			if( secureMartix.getElement("confType") != null ){
				res.setConfType(secureMartix.getElement("confType").getText());
			}
			if( secureMartix.getElement("secureMatrixSessionCookie") != null ){
				res.setSecureMatrixSessionCookie(secureMartix.getElement("secureMatrixSessionCookie").getText());
			}
			if( secureMartix.getElement("chance") != null ){
				res.setChance(secureMartix.getElement("chance").getText());
			}
			if( secureMartix.getElement("passwordInfo") != null ){
				res.setPasswordInfo(secureMartix.getElement("passwordInfo").getText());
			}
			// matrix and matrix1 record their presence through flags; matrix2 below sets no such
			// flag and only passes on its rand values.
			if( secureMartix.getElement("matrix") != null ){
				res.setExistMatrixElement(true);
				XmlElement matrix = secureMartix.getElement("matrix");
				if( matrix.getElement("rand1") != null ){
					res.setMatrixRand1(matrix.getElement("rand1").getText());
				}
				if( matrix.getElement("rand2") != null ){
					res.setMatrixRand2(matrix.getElement("rand2").getText());
				}
				if( matrix.getElement("rand3") != null ){
					res.setMatrixRand3(matrix.getElement("rand3").getText());
				}
				if( matrix.getElement("rand4") != null ){
					res.setMatrixRand4(matrix.getElement("rand4").getText());
				}
			}
			if( secureMartix.getElement("matrix1") != null ){
				res.setExistMatrixOneElement(true);
				XmlElement matrix1 = secureMartix.getElement("matrix1");
				if( matrix1.getElement("rand1") != null ){
					res.setMatrix1Rand1(matrix1.getElement("rand1").getText());
				}
				if( matrix1.getElement("rand2") != null ){
					res.setMatrix1Rand2(matrix1.getElement("rand2").getText());
				}
				if( matrix1.getElement("rand3") != null ){
					res.setMatrix1Rand3(matrix1.getElement("rand3").getText());
				}
				if( matrix1.getElement("rand4") != null ){
					res.setMatrix1Rand4(matrix1.getElement("rand4").getText());
				}
			}
			if( secureMartix.getElement("matrix2") != null ){
				XmlElement matrix2 = secureMartix.getElement("matrix2");
				if( matrix2.getElement("rand1") != null ){
					res.setMatrix2Rand1(matrix2.getElement("rand1").getText());
				}
				if( matrix2.getElement("rand2") != null ){
					res.setMatrix2Rand2(matrix2.getElement("rand2").getText());
				}
				if( matrix2.getElement("rand3") != null ){
					res.setMatrix2Rand3(matrix2.getElement("rand3").getText());
				}
				if( matrix2.getElement("rand4") != null ){
					res.setMatrix2Rand4(matrix2.getElement("rand4").getText());
				}
			}
			
			// Looks up confirmMatrix1 through confirmMatrix64 by name in ascending order and
			// passes each present element's rand values to the add methods. The index itself is
			// not passed: with only confirmMatrix1 and confirmMatrix3 present,
			// addConfirmMatrixRand1 is called twice and index 2 leaves no trace. A missing rand
			// child is skipped for that element only, so the per-rand calls can differ in count.
			// Elements beyond 64 are never read.
			for (int i = 1; i <= 64; i++) {
				String wkstr = "confirmMatrix" + i;
				if( secureMartix.getElement(wkstr) != null ){
					// Set once per present element; repeated calls just set true again.
					res.setExistConfirmMatrixElement(true);
					XmlElement confirmMatrixi = secureMartix.getElement(wkstr);
					if( confirmMatrixi.getElement("rand1") != null ){
						res.addConfirmMatrixRand1(confirmMatrixi.getElement("rand1").getText());
					}
					if( confirmMatrixi.getElement("rand2") != null ){
						res.addConfirmMatrixRand2(confirmMatrixi.getElement("rand2").getText());
					}
					if( confirmMatrixi.getElement("rand3") != null ){
						res.addConfirmMatrixRand3(confirmMatrixi.getElement("rand3").getText());
					}
					if( confirmMatrixi.getElement("rand4") != null ){
						res.addConfirmMatrixRand4(confirmMatrixi.getElement("rand4").getText());
					}
				}
			}
		}
		return res;
	}
	
	/**
	 * Every call rewrites the shared request in this order. Clearing the parameters before adding
	 * the new ones keeps values from an earlier operation out of this POST.
	 */
	private String doPost(String action, Map<String, String> map) throws HttpException {
		mAccess.setMethod("POST");
		mAccess.setActionFile(SecureMatrixAuthService.ACTION_FILE);
		mAccess.setAction(action);
		mAccess.clearRequestParameter();
		
		// Values are passed through as they are, including null ones put by putParam.
		for (String key : map.keySet()) {
			String val = map.get(key);
			mAccess.setRequestParameter(key, val);
		}
		
		// A null body counts as an HTTP failure, and the status code is read afterwards for the
		// message, e.g. a 500 becomes "Http Error : [500]".
		String res = mAccess.doExecute();
		if (res == null) {
			int code = mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", code));
		}
		return res;
	}
	
	@Override
	public SecureMatrixResponse authenticate(SecureMatrixAuthRequest params) throws HttpException, ServerException {
		// Fails before any request state is touched, so a null argument leaves the shared
		// ApiHttpRequest as the last call left it.
		if (params == null) throw new NullPointerException("Request parameter is null.");

		// A HashMap, so doPost sends the parameters in hash order, not in the order of the
		// putParam calls.
		Map<String, String> p = new HashMap<String, String>();
		// Each listed key is always put into the map, even when the request has no value for it.
		// The literals match the key constants of SecureMatrixAuthRequest.
		putParam(p, params, "username");
		putParam(p, params, "authKey");
		putParam(p, params, "password");
		putParam(p, params, "matrixSeed");
		putParam(p, params, "charCheck");
		putParam(p, params, "confType");
		putParam(p, params, "secureMatrixSessionCookie");
		// Only authenticate sends version; the other operations omit it.
		putParam(p, params, "version");
		
		String res = doPost("authenticate", p);
		
		return convertTo(res);
	}
	
	@Override
	public SecureMatrixResponse authenticateForPasswordChange(SecureMatrixAuthRequest params)
			throws HttpException, ServerException {
		if (params == null) throw new NullPointerException("Request parameter is null.");

		Map<String, String> p = new HashMap<String, String>();
		// After-login variants identify the user by session ID under ApiRequest.SESSIONID_KEY
		// instead of username and authKey.
		putParam(p, ApiRequest.SESSIONID_KEY, params.getSessionId());
		putParam(p, params, "password");
		putParam(p, params, "matrixSeed");
		putParam(p, params, "charCheck");
		putParam(p, params, "confType");
		putParam(p, params, "secureMatrixSessionCookie");
		
		String res = doPost("authenticateForPasswordChange", p);
		return convertTo(res);
	}
	
	@Override
	public SecureMatrixResponse authenticateForPasswordChangeBeforeLogin(SecureMatrixAuthRequest params)
			throws HttpException, ServerException {
		if (params == null) throw new NullPointerException("Request parameter is null.");

		Map<String, String> p = new HashMap<String, String>();
		// Same parameters as authenticate except version, posted under a different action name.
		putParam(p, params, "username");
		putParam(p, params, "authKey");
		putParam(p, params, "password");
		putParam(p, params, "matrixSeed");
		putParam(p, params, "charCheck");
		putParam(p, params, "confType");
		putParam(p, params, "secureMatrixSessionCookie");
		
		String res = doPost("authenticateForPasswordChangeBeforeLogin", p);
		
		return convertTo(res);
	}
	
	@Override
	public void cancel() {
		// Does nothing when the injected request object does not implement Cancelable.
		if (mAccess instanceof Cancelable) ((Cancelable)mAccess).cancel();
	}
	
	@Override
	public SecureMatrixResponse changePassword(SecureMatrixAuthRequest params) throws HttpException,
			ServerException {
		if (params == null) throw new NullPointerException("Request parameter is null.");

		Map<String, String> p = new HashMap<String, String>();
		putParam(p, ApiRequest.SESSIONID_KEY, params.getSessionId());
		putParam(p, params, "confType");
		// Both new-password values are sent as given; this client does not compare them.
		putParam(p, params, "newPassword1");
		putParam(p, params, "newPassword2");
		putParam(p, params, "secureMatrixSessionCookie");
		
		String res = doPost("changePassword", p);
		return convertTo(res);
	}
	
	@Override
	public SecureMatrixResponse changePasswordBeforeLogin(SecureMatrixAuthRequest params) throws HttpException,
			ServerException {
		if (params == null) throw new NullPointerException("Request parameter is null.");

		Map<String, String> p = new HashMap<String, String>();
		putParam(p, params, "username");
		putParam(p, params, "authKey");
		putParam(p, params, "confType");
		putParam(p, params, "newPassword1");
		putParam(p, params, "newPassword2");
		putParam(p, params, "secureMatrixSessionCookie");
		
		String res = doPost("changePasswordBeforeLogin", p);
		return convertTo(res);
	}
	
	@Override
	public SecureMatrixResponse fixPassword(SecureMatrixAuthRequest params) throws HttpException, ServerException {
		if (params == null) throw new NullPointerException("Request parameter is null.");

		Map<String, String> p = new HashMap<String, String>();
		// Sends only the session ID and the SecureMatrix session cookie.
		putParam(p, ApiRequest.SESSIONID_KEY, params.getSessionId());
		putParam(p, params, "secureMatrixSessionCookie");
		
		String res = doPost("fixPassword", p);
		return convertTo(res);
	}
	
	@Override
	public SecureMatrixResponse fixPasswordBeforeLogin(SecureMatrixAuthRequest params) throws HttpException,
			ServerException {
		if (params == null) throw new NullPointerException("Request parameter is null.");

		Map<String, String> p = new HashMap<String, String>();
		// Before-login counterpart of fixPassword: username and authKey take the place of the
		// session ID.
		putParam(p, params, "username");
		putParam(p, params, "authKey");
		putParam(p, params, "secureMatrixSessionCookie");
		
		String res = doPost("fixPasswordBeforeLogin", p);
		return convertTo(res);
	}
	
	@Override
	public SecureMatrixResponse getMatrix(SecureMatrixAuthRequest params) throws HttpException, ServerException {
		if (params == null) throw new NullPointerException("Request parameter is null.");

		Map<String, String> p = new HashMap<String, String>();
		// Only the user identity is sent; the matrix data comes back through the matrix elements
		// parsed in convertTo.
		putParam(p, params, "username");
		putParam(p, params, "authKey");
		
		String res = doPost("getMatrix", p);
		return convertTo(res);
	}
	
	@Override
	public SecureMatrixResponse getMatrixForPasswordChange(SecureMatrixAuthRequest params) throws HttpException,
			ServerException {
		if (params == null) throw new NullPointerException("Request parameter is null.");

		Map<String, String> p = new HashMap<String, String>();
		// The session ID is the only parameter sent.
		putParam(p, ApiRequest.SESSIONID_KEY, params.getSessionId());
		
		String res = doPost("getMatrixForPasswordChange", p);
		return convertTo(res);
	}
	
	/**
	 * Stores an explicit value, used for the session ID, which is read through getSessionId rather
	 * than getParameter.
	 */
	public void putParam(Map<String,String> p, String key, String val) {
		p.put(key, val);
	}
	
	/**
	 * Reads the value from the request under the same key it is sent with, so request and POST use
	 * identical names.
	 */
	public void putParam(Map<String,String> p, ApiRequest r, String key) {
		p.put(key, r.getParameter(key));
	}

}
