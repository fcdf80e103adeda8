/*
 * Sends PassLogic actions to the server as POST requests to PassLogic.do through an injected
 * ApiHttpRequest, and turns each XML reply into a PassLogicResponse. Each public API method
 * rejects a null request and copies the values its action needs into a map. It then calls
 * doPassLogic, which checks every value, configures the shared mAccess and runs it, and passes the
 * returned text to convertTo. convertTo builds an XmlDocument with the shared mParser and reads
 * the status attributes and the apiKeys, pincode, passlogic and authKey elements into a new
 * response. Every call rewrites the same mAccess settings, and cancel forwards to mAccess when it
 * supports cancellation.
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
 * PassLogic APIクライアントクラスです。
 */
public class PassLogicClient implements Cancelable, PassLogicApi {

    /**
     * Shared by every reply: convertTo builds a new XmlDocument on this same parser for each
     * response string.
     */
    private XmlPullParser mParser;
    /**
     * Reconfigured by doPassLogic on every call (method, action file, action and parameters), and
     * also the target that cancel forwards to.
     */
    private ApiHttpRequest mAccess;

    /**
     * インスタンスを構築します。
     *
     * @param parser パーサー
     * @param access HTTPリクエスト実行クラス
     */
    @Inject
    public PassLogicClient(
            XmlPullParser parser,
            ApiHttpRequest access
    ) {

        mParser = parser;
        mAccess = access;
    }

    /**
     * PassLogicResponseインスタンスに変換します。
     *
     * @param responseStr 文字列型のレスポンスデータ
     * @return 変換したPassLogicResponseインスタンス
     */
    private PassLogicResponse convertTo(String responseStr)
            throws ServerException {

        // Only wraps the raw reply text with the shared parser; all field mapping happens in the
        // XmlDocument overload below.
        XmlDocument doc = new XmlDocument(mParser, responseStr);
        return convertTo(doc);
    }

    /**
     * PassLogicResponseインスタンスに変換します。
     *
     * @param doc XML形式のレスポンスデータ
     * @return 変換したPassLogicResponseインスタンス
     */
    private PassLogicResponse convertTo(XmlDocument doc) throws ServerException {

        // The root element; each lookup below starts from its response child.
        XmlElement responseXmlObject = doc.getXmlObject();

        PassLogicResponse res = new PassLogicResponse();
        // ResponseParser.xmlObject2Respose gets the same root and res before any
        // PassLogic-specific field is set here, so the setters below run after it.
        ResponseParser.xmlObject2Respose(responseXmlObject, res);

        // apiKeys and its googleGeocoding child are both optional; if either is absent, setApiKey
        // is not called and the value is left as the new res had it.
        XmlElement apiKeys = responseXmlObject.getElement("response")
                .getElement("apiKeys");
        if (apiKeys != null) {
            XmlElement key = apiKeys.getElement("googleGeocoding");
            if (key != null) {
                res.setApiKey(key.getText());
            }
        }

        // Unlike apiKeys, pincode, passlogic and authKey, the status element is read without a
        // null check, so every reply must contain response/status.
        XmlElement element = responseXmlObject.getElement("response")
                .getElement("status");
        res.setStatus(element.getAttribute("status"));
        res.setVersion(element.getAttribute("version"));
        // Each numeric and boolean attribute goes through StringUtils.toInt or toBoolean with an
        // explicit fallback as the second argument. The fallback is 0 or false for most status
        // values, 1 for the selectable flags and the address book and mail defaults, and
        // UiDefaults.CALENDAR_UI_DEFAULT_VALUE for calendarUIDefault.
        res.setStorageLevel(StringUtils.toInt(element
                .getAttribute("storageLevel"), 0));
        res.setAutoEnd(StringUtils.toBoolean(element.getAttribute("autoend"),
                false));
        res.setAutoEndTime(StringUtils.toInt(element
                .getAttribute("autoendtime"), 0));
        res.setServerVersion(element.getAttribute("server_version"));
        res.setLicenseVersion(element.getAttribute("license_version"));

        res.setPwdExpired(StringUtils.toBoolean(element
                .getAttribute("pwdExpired"), false));
        res.setChangeApn(StringUtils.toBoolean(element
                .getAttribute("changeapn"), false));
        res.setCalendarUIDefault(StringUtils.toInt(element
                .getAttribute("calendarUIDefault"),
                UiDefaults.CALENDAR_UI_DEFAULT_VALUE));
        res.setCalendarUISelectable(StringUtils.toInt(element
                .getAttribute("calendarUISelectable"), 1));
        res.setAddressUIDefault(StringUtils.toInt(element
                .getAttribute("addressBookUIDefault"), 1));
        res.setAddressUISelectable(StringUtils.toInt(element
                .getAttribute("addressBookUISelectable"), 1));
        res.setMailUIDefault(StringUtils.toInt(element
                .getAttribute("mailUIDefault"), 1));
        res.setMailUISelectable(StringUtils.toInt(element
                .getAttribute("mailUISelectable"), 1));
        res.setmTimeZoneType(StringUtils.toInt(element
                .getAttribute("TimeZoneType"), 0));
        res.setDisplayFormat(StringUtils.toInt(element
                .getAttribute("displayFormatType"), 0));
        res.setFormatExtortion(StringUtils.toInt(element
                .getAttribute("displayFormatVisibility"), 1));
        // The autoOpneServiceStatus attribute is stored as its raw string, while the provider
        // number beside it is converted with a fallback of 0.
        res.setAutoOpenStatus(element.getAttribute("autoOpneServiceStatus"));
        res.setAutoOpenProviderNo(StringUtils.toInt(element
                .getAttribute("autoOpenServiceProviderNo"), 0));

        // アドレスブックエクスポート
        res.setEnableAddressExport(StringUtils.toBoolean(element
                .getAttribute("enableAddressExport"), false));
        // アドレスブックインポート
        res.setEnableAddressImport(StringUtils.toBoolean(element
                .getAttribute("enableAddressImport"), false));

        // The presence of a pincode element alone sets the isPincode flag; each of its attributes
        // falls back to 0.
        XmlElement emelPincode = responseXmlObject.getElement("response")
                .getElement("pincode");
        if (emelPincode != null) {
            res.setisPincode(true);
            res.setPincodeAppliLock(StringUtils.toInt(emelPincode
                    .getAttribute("appliLock"), 0));
            res.setPincodeSimpleLogin(StringUtils.toInt(emelPincode
                    .getAttribute("simpleLogin"), 0));
            res.setPincodeTouchID(StringUtils.toInt(emelPincode
                    .getAttribute("touchID"), 0));
            res.setPincodeTouchIDRetry(StringUtils.toInt(emelPincode
                    .getAttribute("touchIDRetry"), 0));
            res.setPincodeTouchIDUsedStandard(StringUtils.toInt(emelPincode
                    .getAttribute("touchIDUsedStandard"), 0));
            res.setPincodeMaxLen(StringUtils.toInt(emelPincode
                    .getAttribute("maxLen"), 0));
            res.setPincodeLogoutMax(StringUtils.toInt(emelPincode
                    .getAttribute("logoutMax"), 0));
        } else {
            // Without a pincode element only the flag is cleared; the pincode values keep whatever
            // the new res started with.
            res.setisPincode(false);
        }

        // Every child of passlogic is optional and is checked before its text is read. A reply
        // carrying only code therefore sets just the code and leaves the other fields null, as in
        // a freshly built PassLogicResponse.
        XmlElement passlogic = responseXmlObject.getElement("response")
                .getElement("passlogic");
        if (passlogic != null) {
            if (passlogic.getElement("moconavipwd") != null) {
                res.setPassLogicPassword(passlogic.getElement("moconavipwd")
                        .getText());
            }
            if (passlogic.getElement("moconaviauthkey") != null) {
                res.setPassLogicAuthKey(passlogic.getElement("moconaviauthkey")
                        .getText());
            }
            if (passlogic.getElement("code") != null) {
                // This text is what isPassLogicError and the get...ErrorType methods of
                // PassLogicResponse read to classify the reply.
                res.setPassLogicCode(passlogic.getElement("code").getText());
            }
            if (passlogic.getElement("comment") != null) {
                res.setComment(passlogic.getElement("comment").getText());
            }
            if (passlogic.getElement("rand1") != null) {
                res.setRand1(passlogic.getElement("rand1").getText());
            }
            if (passlogic.getElement("rand2") != null) {
                res.setRand2(passlogic.getElement("rand2").getText());
            }
            if (passlogic.getElement("rand3") != null) {
                res.setRand3(passlogic.getElement("rand3").getText());
            }
            if (passlogic.getElement("pl_cookie") != null) {
                res.setCookie(passlogic.getElement("pl_cookie").getText());
            }
        }

        // The authKey directly under response is kept apart from passlogic/moconaviauthkey: the
        // first goes to setAuthKey, the second to setPassLogicAuthKey.
        XmlElement auth = responseXmlObject.getElement("response").getElement(
                "authKey");
        if (auth != null) {
            res.setAuthKey(auth.getText());
        }

        res.printA();
        res.printR();
        res.print();
        return res;
    }

    /**
     * PassLogic API処理を実行します。
     *
     * @param action アクション名
     * @param params パラメータ
     * @return 処理結果
     * @throws HttpException 異常終了
     */
    private String doPassLogic(String action, Map<String, String> params)
            throws HttpException {

        // Validation covers the whole map before mAccess is touched, so a rejected call leaves the
        // previous request settings in place. Any value that StringUtils.isEmpty flags throws
        // IllegalArgumentException naming its key, e.g. "Illegal username (null or empty)".
        for (String key : params.keySet()) {
            String value = params.get(key);
            if (StringUtils.isEmpty(value)) {
                throw new IllegalArgumentException("Illegal " + key
                        + " (null or empty)");
            }
        }

        // Every action uses POST and the PassLogic.do action file; only the action name and the
        // parameters change from call to call.
        mAccess.setMethod("POST");
        mAccess.setActionFile("PassLogic.do");
        mAccess.setAction(action);
        // The parameters are cleared before this call's map is copied in, so values set for an
        // earlier action are not sent along with this one.
        mAccess.clearRequestParameter();
        for (String key : params.keySet()) {
            String value = params.get(key);
            mAccess.setRequestParameter(key, value);
        }

        // A null result counts as an HTTP failure and is reported with the status code; a status
        // of 503, for example, gives "Http Error : [503]". Non-null text is returned unchanged for
        // convertTo.
        String response = mAccess.doExecute();
        if (response == null) {
            int code = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", code));
        }

        return response;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void cancel() {

        // Cancellation is forwarded only when the injected ApiHttpRequest also implements
        // Cancelable; otherwise this call does nothing.
        if (mAccess instanceof Cancelable) {
            ((Cancelable) mAccess).cancel();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PassLogicResponse passLogicChgPass1(PassLogicKeys req)
            throws HttpException, ServerException {

        // A null request fails at once with NullPointerException, before any map is built or any
        // request is sent.
        if (req == null) {
            throw new NullPointerException("Request parameter is null.");
        }

        // Sends only username and session id. Because the map is a HashMap, the parameters are
        // added to mAccess in no fixed order.
        Map<String, String> params = new HashMap<String, String>();
        params.put(PassLogicKeys.USERNAME_KEY, req
                .getParameter(PassLogicKeys.USERNAME_KEY));
        params.put(PassLogicKeys.SESSIONID_KEY, req
                .getParameter(PassLogicKeys.SESSIONID_KEY));

        // Every API method ends with this pair of calls. HttpException comes from doPassLogic when
        // no response text arrives, and ServerException is declared only by convertTo.
        String response = doPassLogic("passlogicchgpass1", params);
        return convertTo(response);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PassLogicResponse passLogicChgPass2(PassLogicKeys req)
            throws HttpException, ServerException {

        if (req == null) {
            throw new NullPointerException("Request parameter is null.");
        }

        // Steps two to four send the same four values (username, cookie, password and session id)
        // and differ only in the action name passed to doPassLogic.
        Map<String, String> params = new HashMap<String, String>();
        params.put(PassLogicKeys.USERNAME_KEY, req
                .getParameter(PassLogicKeys.USERNAME_KEY));
        params.put(PassLogicKeys.COOKIE_KEY, req
                .getParameter(PassLogicKeys.COOKIE_KEY));
        params.put(PassLogicKeys.PASSWORD_KEY, req
                .getParameter(PassLogicKeys.PASSWORD_KEY));
        params.put(PassLogicKeys.SESSIONID_KEY, req
                .getParameter(PassLogicKeys.SESSIONID_KEY));

        String response = doPassLogic("passlogicchgpass2", params);
        return convertTo(response);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PassLogicResponse passLogicChgPass3(PassLogicKeys req)
            throws HttpException, ServerException {

        if (req == null) {
            throw new NullPointerException("Request parameter is null.");
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put(PassLogicKeys.USERNAME_KEY, req
                .getParameter(PassLogicKeys.USERNAME_KEY));
        params.put(PassLogicKeys.COOKIE_KEY, req
                .getParameter(PassLogicKeys.COOKIE_KEY));
        params.put(PassLogicKeys.PASSWORD_KEY, req
                .getParameter(PassLogicKeys.PASSWORD_KEY));
        params.put(PassLogicKeys.SESSIONID_KEY, req
                .getParameter(PassLogicKeys.SESSIONID_KEY));

        String response = doPassLogic("passlogicchgpass3", params);
        return convertTo(response);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PassLogicResponse passLogicChgPass4(PassLogicKeys req)
            throws HttpException, ServerException {

        if (req == null) {
            throw new NullPointerException("Request parameter is null.");
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put(PassLogicKeys.USERNAME_KEY, req
                .getParameter(PassLogicKeys.USERNAME_KEY));
        params.put(PassLogicKeys.COOKIE_KEY, req
                .getParameter(PassLogicKeys.COOKIE_KEY));
        params.put(PassLogicKeys.PASSWORD_KEY, req
                .getParameter(PassLogicKeys.PASSWORD_KEY));
        params.put(PassLogicKeys.SESSIONID_KEY, req
                .getParameter(PassLogicKeys.SESSIONID_KEY));

        String response = doPassLogic("passlogicchgpass4", params);
        return convertTo(response);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PassLogicResponse passLogicGetUser(PassLogicKeys req)
            throws HttpException, ServerException {

        if (req == null) {
            throw new NullPointerException("Request parameter is null.");
        }

        // Both user lookups send username, password and mobile id; passLogicGetUserSpecial sends
        // the same three values under a different action name.
        Map<String, String> params = new HashMap<String, String>();
        params.put(PassLogicKeys.USERNAME_KEY, req
                .getParameter(PassLogicKeys.USERNAME_KEY));
        params.put(PassLogicKeys.PASSWORD_KEY, req
                .getParameter(PassLogicKeys.PASSWORD_KEY));
        params.put(PassLogicKeys.MOBILEID_KEY, req
                .getParameter(PassLogicKeys.MOBILEID_KEY));

        String response = doPassLogic("passlogicgetuser", params);
        return convertTo(response);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PassLogicResponse passLogicGetUserSpecial(PassLogicKeys req)
            throws HttpException, ServerException {

        if (req == null) {
            throw new NullPointerException("Request parameter is null.");
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put(PassLogicKeys.USERNAME_KEY, req
                .getParameter(PassLogicKeys.USERNAME_KEY));
        params.put(PassLogicKeys.PASSWORD_KEY, req
                .getParameter(PassLogicKeys.PASSWORD_KEY));
        params.put(PassLogicKeys.MOBILEID_KEY, req
                .getParameter(PassLogicKeys.MOBILEID_KEY));

        String response = doPassLogic("passlogicgetuserspecial", params);
        return convertTo(response);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PassLogicResponse passLogicReqKey(PassLogicKeys req)
            throws HttpException, ServerException {

        if (req == null) {
            throw new NullPointerException("Request parameter is null.");
        }

        // Only username is sent, so it is the only value that must pass the empty check in
        // doPassLogic; passLogicReqKeySpecial does the same under its own action name.
        Map<String, String> params = new HashMap<String, String>();
        params.put(PassLogicKeys.USERNAME_KEY, req
                .getParameter(PassLogicKeys.USERNAME_KEY));

        String response = doPassLogic("passlogicreqkey", params);
        return convertTo(response);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PassLogicResponse passLogicReqKeySpecial(PassLogicKeys req)
            throws HttpException, ServerException {

        if (req == null) {
            throw new NullPointerException("Request parameter is null.");
        }

        // The same single-parameter request as passLogicReqKey, sent as the passlogicreqkeyspecial
        // action.
        Map<String, String> params = new HashMap<String, String>();
        params.put(PassLogicKeys.USERNAME_KEY, req
                .getParameter(PassLogicKeys.USERNAME_KEY));

        String response = doPassLogic("passlogicreqkeyspecial", params);
        return convertTo(response);
    }
}
