/*
 * Sends the NSASAuth.do authenticate action and turns the XML reply into a LoginResponse.
 * authenticate checks the session id and IC-card password, sets the shared request to POST,
 * executes it, and turns a null body into an HttpException carrying the status code. Parsing runs
 * only the common ResponseParser, so no fields are read here beyond what it fills.
 */
package jp.selrerex.common.data.auth;

import com.google.inject.Inject;

import jp.selrerex.common.data.ApiHttpRequest;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.xml.XmlDocument;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

/**
 * Shares one ApiHttpRequest and one parser across calls, as AuthApiImpl does, so calls on one
 * instance must not overlap.
 */
public class NsasAuthApiImpl implements NsasAuthApi {

    private XmlPullParser mParser;

    private ApiHttpRequest mAccess;

    @Inject
    public NsasAuthApiImpl(XmlPullParser parser, ApiHttpRequest access) {
        mParser = parser;
        mAccess = access;
    }

    private LoginResponse convertTo(String responseText) throws ServerException {
        XmlDocument document = new XmlDocument(mParser, responseText);
        return convertTo(document);
    }

    private LoginResponse convertTo(XmlDocument document) throws ServerException {
        XmlElement root = document.getXmlObject();

        LoginResponse response = new LoginResponse();
        ResponseParser.xmlObject2Respose(root, response);
        
        return response;
    }

    @Override
    public LoginResponse authenticate(NsasAuthRequest request) throws HttpException, ServerException {
        if (request == null)
            throw new NullPointerException("Request parameter is null.");

        String sessionId = request.getSessionId();
        if (StringUtils.isEmpty(sessionId))
            throw new IllegalArgumentException("Illegal sessionId (null or empty).");

        String icCardPassword = request.getIcCardPassword();
        if (StringUtils.isEmpty(icCardPassword))
            throw new IllegalArgumentException("Illegal icCardPassword (null or empty).");

        mAccess.setMethod("POST");
        mAccess.setActionFile(ACTION_FILE);
        mAccess.setAction("authenticate");
        // Parameters are cleared after the action is set, so values left on this shared request by
        // an earlier call are not posted with this one.
        mAccess.clearRequestParameter();

        // SESSIONID_KEY is inherited from ApiRequest through NsasAuthRequest.
        mAccess.setRequestParameter(NsasAuthRequest.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter(NsasAuthRequest.IC_CARD_PASSWORD_KEY, icCardPassword);

        String responseText = mAccess.doExecute();

        // A null body means the request failed. The status code read back from mAccess goes into
        // the message, for example "Http Error : [404]".
        if (responseText == null) {
            int statusCode = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", statusCode));
        }

        return convertTo(responseText);
    }

}
