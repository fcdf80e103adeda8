/*
 * Turns calls on the Auth.do endpoint into HTTP requests, and their XML replies into AuthResponse
 * objects. Each public method first checks the AuthRequest values it needs, throwing
 * NullPointerException or IllegalArgumentException before any network work. It then sets mAccess
 * to POST with its own action name, resets and fills the parameters, and executes. A null body
 * becomes an HttpException that carries the status code. Otherwise the text goes through
 * convertTo, which reads the status and pincode elements itself and hands the webAuth element to
 * parseAccountResponse, which gathers it into a WebAuthResult.
 */
package jp.selrerex.common.data.auth;

import com.google.inject.Inject;

import jp.selrerex.common.data.ApiHttpRequest;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.preference.PreferenceService;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceApiClient;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.xml.XmlDocument;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

/**
 * One ApiHttpRequest and one XmlPullParser serve every call on an instance. Each call rewrites the
 * method, action file, action and parameters, so calls on one instance must not overlap.
 */
public class AuthApiImpl implements AuthApi {

    /**
     * Passed to every new XmlDocument, so each response of this instance is parsed through this
     * one parser.
     */
    private XmlPullParser mParser;
    /**
     * Keeps the method, action file, action and parameters of the last call until the next call
     * overwrites them.
     */
    private ApiHttpRequest mAccess;

    /**
     * Guice injects both collaborators, and they are held for the object's lifetime instead of
     * being created per call.
     */
    @Inject
    public AuthApiImpl(XmlPullParser parser, ApiHttpRequest homeClient) {
        mParser = parser;
        mAccess = homeClient;
    }

    /**
     * Parses raw response text with the shared parser; a ServerException may come from building
     * the XmlDocument or from the overload below.
     */
    private AuthResponse convertTo(String responseText) throws ServerException {
        XmlDocument document = new XmlDocument(mParser, responseText);
        return convertTo(document);
    }

    /**
     * Copies a parsed document into an AuthResponse. The common fields come first, then the status
     * attributes, then the webAuth account and service, then the optional pincode block. The
     * response element and its status child must be present, because only pincode, webAuth,
     * account and service are checked for null.
     */
    private AuthResponse convertTo(XmlDocument document) throws ServerException {
        XmlElement root = document.getXmlObject();

        AuthResponse response = new AuthResponse();
        // ResponseParser fills the fields shared with other API responses from the same root,
        // before the auth-specific attributes below are read.
        ResponseParser.xmlObject2Respose(root, response);

        XmlElement status = root.getElement("response").getElement("status");
        response.setAuthMethod(status.getAttribute("authMethod"));
        // The flag is set only when the attribute exists, so a missing attribute leaves the field
        // default false. Any present value other than a case-insensitive "true", such as "yes" or
        // "1", also gives false.
        String isSharedTerminal = status.getAttribute("isSharedTerminal");
        if (isSharedTerminal != null) {
            response.setSharedTerminal(isSharedTerminal.equalsIgnoreCase("true"));
        }
        response.setAuthSessionID(status.getAttribute("authSessionID"));
        // Each flag below goes through StringUtils.toBoolean with false passed as the default.
        response.setNeedPasswdChange(StringUtils.toBoolean(status.getAttribute("needPasswdChange"), false));
        response.setRequirePreAuth(StringUtils.toBoolean(status.getAttribute("requirePreAuth"), false));
        response.setDisplayInputPassword(StringUtils.toBoolean(status.getAttribute("displayInputPassword"), false));
        response.setTerminalRegAuth(StringUtils.toBoolean(status.getAttribute("terminalRegAuth"), false));
        response.setWebLoginUrl(status.getAttribute("webLoginUrl"));

        // The WebAuthResult lists are never null, because its constructor creates empty
        // ArrayLists. A reply without webAuth therefore gives callers empty lists, not null.
        WebAuthResult webAuthResult = parseAccountResponse(document);
        response.setAccountList(webAuthResult.serviceAccountList);
        response.setServiceItemList(webAuthResult.serviceItemList);
        response.setOAuthWithSecureBrowser(webAuthResult.useSecureBrowser);

        // PIN情報のセット
        XmlElement pincode = root.getElement("response").getElement("pincode");
        // A pincode element turns isPincode on, and each numeric setting is read with 0 passed as
        // the default.
        if (pincode != null) {
            response.setisPincode(true);
            response.setPincodeAppliLock(StringUtils.toInt(pincode.getAttribute("appliLock"), 0));
            response.setPincodeSimpleLogin(StringUtils.toInt(pincode.getAttribute("simpleLogin"), 0));
            response.setPincodeTouchID(StringUtils.toInt(pincode.getAttribute("touchID"), 0));
            response.setPincodeTouchIDRetry(StringUtils.toInt(pincode.getAttribute("touchIDRetry"), 0));
            response.setPincodeTouchIDUsedStandard(StringUtils.toInt(pincode.getAttribute("touchIDUsedStandard"), 0));
            response.setPincodeMaxLen(StringUtils.toInt(pincode.getAttribute("maxLen"), 0));
            response.setPincodeLogoutMax(StringUtils.toInt(pincode.getAttribute("logoutMax"), 0));
        } else {
            // Without the element the pincode integers keep their field default of 0, so only
            // isPincode tells a missing block apart from one whose values are all zero.
            response.setisPincode(false);
        }
        return response;
    }

    /**
     * 認証APIのレスポンスからアカウント情報と、WEBブラウザ でのOAuth認証のパラメータのパースを行う
     */
    private WebAuthResult parseAccountResponse(XmlDocument document) throws ServerException {
        // Works in strict order: webAuth, then account, then service. A service is read only after
        // an account has been found, so a webAuth holding a service but no account yields two
        // empty lists and useSecureBrowser false.
        XmlElement webAuth =
                document.getXmlObject().getElement("response").getElement("webAuth");
        WebAuthResult result = new WebAuthResult(this);

        if (webAuth == null)
            // <webAuth>要素がない場合
            return result;

        XmlElement subAccountTag = webAuth.getElement("account");
        if (subAccountTag == null) {
            // <account>要素がない場合
            return result;
        }

        ServiceAccount oauthAccount = PreferenceService.convertAccountItem(subAccountTag, true);
        result.serviceAccountList.add(oauthAccount);
        // Set as soon as an account exists, even when no service follows. An account with no
        // service gives one account, zero services and the flag true.
        result.useSecureBrowser = true;

        XmlElement subTag = webAuth.getElement("service");
        if (subTag == null) {
            // <service>要素がない場合
            return result;
        }

        // OAuth認証のサービス
        ServiceItem serviceItem = ServiceApiClient.convertToSeviceItem(subTag);
        // Account and service are each fetched with a single getElement call, so each list holds
        // at most one entry.
        result.serviceItemList.add(serviceItem);

        return result;
    }

    /**
     * Asks for the authentication method of a user. username and authKey are required. redirectURL
     * is optional and is sent only when non-empty, so null and "" both leave it out.
     */
    @Override
    public AuthResponse getAuthMethod(AuthRequest param)
            throws HttpException, ServerException {

        if (param == null)
            throw new NullPointerException("Request parameter is null.");

        String username = param.getUserName();
        if (StringUtils.isEmpty(username))
            throw new IllegalArgumentException("Illegal username (null or empty)");

        String authKey = param.getAuthKey();
        if (StringUtils.isEmpty(authKey))
            throw new IllegalArgumentException("Illegal authKey (null or empty)");

        String redirectURL = param.getRedirectURL();

        // Action file and action are rewritten on every call, because mAccess still holds the
        // values of the previous call.
        mAccess.setMethod("POST");
        mAccess.setActionFile(ACTION_FILE);
        mAccess.setAction("getAuthMethod");
        // Clears what an earlier call left on this shared request before this call's keys are
        // added, so values such as preAuth's password are not carried into this action.
        mAccess.clearRequestParameter();

        mAccess.setRequestParameter(AuthRequest.USERNAME_KEY, username);
        mAccess.setRequestParameter(AuthRequest.AUTHKEY_KEY, authKey);
        // zip is always posted as the string false here; no other method in this class sends it.
        mAccess.setRequestParameter("zip", "false");
        if (!StringUtils.isEmpty(redirectURL)) {
            mAccess.setRequestParameter(AuthRequest.REDIRECTURL_KEY, redirectURL);
        }

        String responseText = mAccess.doExecute();

        // doExecute reports failure by returning null. The status code is then read from the same
        // request object and formatted into the message, for example "Http Error : [500]".
        if (responseText == null) {
            int statusCode = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", statusCode));
        }

        return convertTo(responseText);
    }

    /**
     * Sends a pre-authentication; username, authKey and password must all be non-empty. username
     * and authKey come from AuthRequest fields, while password is read with getParameter under
     * PASSWORD_KEY, so the caller must have stored it there.
     */
    @Override
    public AuthResponse preAuth(AuthRequest request)
            throws HttpException, ServerException {

        if (request == null)
            throw new NullPointerException("Request parameter is null.");

        String username = request.getUserName();
        if (StringUtils.isEmpty(username))
            throw new IllegalArgumentException("Illegal username (null or empty)");

        String authKey = request.getAuthKey();
        if (StringUtils.isEmpty(authKey))
            throw new IllegalArgumentException("Illegal authKey (null or empty)");

        String password = request.getParameter(AuthRequest.PASSWORD_KEY);
        if (StringUtils.isEmpty(password))
            throw new IllegalArgumentException("Illegal preAuthPassword (null or empty)");

        mAccess.setMethod("POST");
        mAccess.setActionFile(ACTION_FILE);
        mAccess.setAction("preAuth");
        mAccess.clearRequestParameter();

        mAccess.setRequestParameter(AuthRequest.AUTHKEY_KEY, authKey);
        mAccess.setRequestParameter(AuthRequest.USERNAME_KEY, username);
        mAccess.setRequestParameter(AuthRequest.PASSWORD_KEY, password);

        String responseText = mAccess.doExecute();

        if (responseText == null) {
            int statusCode = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", statusCode));
        }

        return convertTo(responseText);
    }

    /**
     * Registers terminal authentication. username, authKey, mobileID and termSessionId are
     * required and checked in that order, so the first one missing decides the exception message.
     * authSessionID is optional and posted only when non-empty.
     */
    @Override
    public AuthResponse regTermAuth(AuthRequest request)
            throws HttpException, ServerException {

        if (request == null)
            throw new NullPointerException("Request parameter is null.");

        String username = request.getUserName();
        if (StringUtils.isEmpty(username))
            throw new IllegalArgumentException("Illegal username (null or empty)");

        String authKey = request.getAuthKey();
        if (StringUtils.isEmpty(authKey))
            throw new IllegalArgumentException("Illegal authKey (null or empty)");

        String mobileID = request.getParameter(AuthRequest.MOBILEID_KEY);
        if (StringUtils.isEmpty(mobileID))
            throw new IllegalArgumentException("Illegal mobileID (null or empty)");

        String termSessionID = request.getParameter(AuthRequest.TERMSESSIONID_KEY);
        if (StringUtils.isEmpty(termSessionID))
            throw new IllegalArgumentException("Illegal termSessionId (null or empty)");

        mAccess.setMethod("POST");
        mAccess.setActionFile(ACTION_FILE);
        mAccess.setAction("regTermAuth");
        mAccess.clearRequestParameter();

        mAccess.setRequestParameter(AuthRequest.AUTHKEY_KEY, authKey);
        mAccess.setRequestParameter(AuthRequest.USERNAME_KEY, username);
        mAccess.setRequestParameter(AuthRequest.MOBILEID_KEY, mobileID);
        mAccess.setRequestParameter(AuthRequest.TERMSESSIONID_KEY, termSessionID);

        String authSessionId = request.getParameter(AuthRequest.AUTHSESSIONID_KEY);
        if (!StringUtils.isEmpty(authSessionId)) {
            mAccess.setRequestParameter(AuthRequest.AUTHSESSIONID_KEY, authSessionId);
        }

        String responseText = mAccess.doExecute();

        if (responseText == null) {
            int statusCode = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", statusCode));
        }

        return convertTo(responseText);
    }

    /**
     * Follows the same flow as regTermAuth but without termSessionId. username, authKey and
     * mobileID are required, and authSessionID is posted only when non-empty.
     */
    @Override
    public AuthResponse termAuth(AuthRequest request)
            throws HttpException, ServerException {

        if (request == null)
            throw new NullPointerException("Request parameter is null.");

        String username = request.getUserName();
        if (StringUtils.isEmpty(username))
            throw new IllegalArgumentException("Illegal username (null or empty)");

        String authKey = request.getAuthKey();
        if (StringUtils.isEmpty(authKey))
            throw new IllegalArgumentException("Illegal authKey (null or empty)");

        String mobileID = request.getParameter(AuthRequest.MOBILEID_KEY);
        if (StringUtils.isEmpty(mobileID))
            throw new IllegalArgumentException("Illegal mobileID (null or empty)");

        mAccess.setMethod("POST");
        mAccess.setActionFile(ACTION_FILE);
        mAccess.setAction("termAuth");
        mAccess.clearRequestParameter();

        mAccess.setRequestParameter(AuthRequest.AUTHKEY_KEY, authKey);
        mAccess.setRequestParameter(AuthRequest.USERNAME_KEY, username);
        mAccess.setRequestParameter(AuthRequest.MOBILEID_KEY, mobileID);

        String authSessionId = request.getParameter(AuthRequest.AUTHSESSIONID_KEY);
        if (!StringUtils.isEmpty(authSessionId)) {
            mAccess.setRequestParameter(AuthRequest.AUTHSESSIONID_KEY, authSessionId);
        }

        String responseText = mAccess.doExecute();

        if (responseText == null) {
            int statusCode = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", statusCode));
        }

        return convertTo(responseText);
    }

    /**
     * Validates a device by mobileID and session id. It is the only call here that does not
     * require username or authKey, so it accepts an AuthRequest built with the session-only
     * constructor.
     */
    @Override
    public AuthResponse validateTerminal(AuthRequest request)
            throws HttpException, ServerException {

        if (request == null)
            throw new NullPointerException("Request parameter is null.");

        String mobileID = request.getParameter(AuthRequest.MOBILEID_KEY);
        if (StringUtils.isEmpty(mobileID))
            throw new IllegalArgumentException("Illegal mobileId");

        // Every device attribute is optional and is posted only when non-empty, so both null and
        // "" leave its key out of the request.
        String carrier = request.getParameter(AuthRequest.CARRIER_KEY);
        String maker = request.getParameter(AuthRequest.MAKER_KEY);
        String modelName = request.getParameter(AuthRequest.MODEL_NAME_KEY);
        String osVersion = request.getParameter(AuthRequest.OS_VERSION_KEY);
        String macAddress = request.getParameter(AuthRequest.MACADDRESS_KEY);
        String model = request.getParameter(AuthRequest.MODEL_KEY);
        String androidId = request.getParameter(AuthRequest.ANDROID_ID_KEY);
        String snsDeviceToken = request.getParameter(AuthRequest.SNS_DEVICE_TOKEN);

        mAccess.setMethod("POST");
        mAccess.setActionFile(ACTION_FILE);
        mAccess.setAction("validateTerminal");
        mAccess.clearRequestParameter();

        // The session id comes from the ApiRequest base through getSessionId and is posted without
        // an emptiness check, unlike mobileID.
        mAccess.setRequestParameter(AuthRequest.SESSIONID_KEY, request.getSessionId());
        mAccess.setRequestParameter(AuthRequest.MOBILEID_KEY, mobileID);
        if (!StringUtils.isEmpty(carrier))
            mAccess.setRequestParameter(AuthRequest.CARRIER_KEY, carrier);
        if (!StringUtils.isEmpty(maker))
            mAccess.setRequestParameter(AuthRequest.MAKER_KEY, maker);
        if (!StringUtils.isEmpty(modelName))
            mAccess.setRequestParameter(AuthRequest.MODEL_NAME_KEY, modelName);
        if (!StringUtils.isEmpty(osVersion))
            mAccess.setRequestParameter(AuthRequest.OS_VERSION_KEY, osVersion);
        if (!StringUtils.isEmpty(macAddress))
            mAccess.setRequestParameter(AuthRequest.MACADDRESS_KEY, macAddress);
        if (!StringUtils.isEmpty(model))
            mAccess.setRequestParameter(AuthRequest.MODEL_KEY, model);
        if (!StringUtils.isEmpty(androidId))
            mAccess.setRequestParameter(AuthRequest.ANDROID_ID_KEY, androidId);
        if (!StringUtils.isEmpty(snsDeviceToken))
            mAccess.setRequestParameter(AuthRequest.SNS_DEVICE_TOKEN, snsDeviceToken);

        String responseText = mAccess.doExecute();

        if (responseText == null) {
            int statusCode = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", statusCode));
        }

        return convertTo(responseText);
    }
}
