package jp.selrerex.common.data.businesschat;

import com.google.inject.Inject;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.ApiHttpRequest;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlRootParser;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;

import lombok.SneakyThrows;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.xmlpull.v1.XmlPullParser;

/**
 * Sends Spika calls through the selrerex service proxy. The outer request is always a POST to the
 * proxy, and the real Spika method and path travel in the X-Spika headers.
 */
public class BusinessChatApiImpl implements Cancelable,BusinessChatApi {


    /**
     * X-selrerexProviderNo
     */
    public static final String X_MOCONAVIPROVIDERNO = "X-selrerexProviderNo";
    /**
     * X-selrerexSession
     */
    public static final String X_MOCONAVISESSION = "X-selrerexSession";

    /**
     * X-SpikaReqMethod
     */
    public static final String X_SPIKAREQMETHOD = "X-SpikaReqMethod";

    /**
     * X-SpikaReqUrlPath
     */
    public static final String X_SPIKAREQURLPATH = "X-SpikaReqUrlPath";
    /**
     * URI of the Spika service proxy.
     */
    public static final String BUSINESSCHAT_SERVER_URI = "ServiceProxy/Spika";
    //--------------------------type of downloaded file----------------------
    /**
     * No file type for the download.
     */
    public static final String DOWNLOAD_FILE_TYPE_NONE = "0";

    /**
     * Sticker file type for the download.
     */

    public static final String DOWNLOAD_FILE_TYPE_STICKER = "1";


    /**
     * http.protocol.expect-continue
     */
    public static final String USE_EXPECT_CONTINUE = "http.protocol.expect-continue";

    /**
     * GET method.
     */
    public static final String HTTP_METHOD_GET = "GET";
    /**
     * POST method.
     */
    public static final String HTTP_METHOD_POST = "POST";

    /**
     * Key of the session id in the request dictionary.
     */
    public static final String BUSINESSCHAT_CONNECTION_SESSION_ID = "SessionId";

    /**
     * Key of the parameters in the request dictionary.
     */
    public static final String BUSINESSCHAT_CONNECTION_PARAMS = "params";

    /**
     * Key of the username in the request dictionary.
     */
    public static final String BUSINESSCHAT_CONNECTION_USERNAME = "username";

    /**
     * Key of the password in the request dictionary.
     */
    public static final String BUSINESSCHAT_CONNECTION_PASSWORD = "password";

    /**
     * Key of the organization id in the request dictionary.
     */
    public static final String BUSINESSCHAT_CONNECTION_ORGANIZATION_ID = "organization_id";

    /**
     * Key of the request dictionary to set the entity of the request.
     */
    public static final String BUSINESSCHAT_CONNECTION_PROG_ENTITY = "entity";

    /**
     * Key of the request dictionary to set the URI path of the Spika request.
     */
    public static final String BUSINESSCHAT_API_NAME = "chatApiName";

    /**
     * Key of the request dictionary to set the HTTP method of the Spika request.
     */
    public static final String  BUSINESSCHAT_CONNECTION_HTTP_METHOD = "HTTPMethod";

    /**
     * Key of the request dictionary to set the headers of the Spika request.
     */
    public static final String BUSINESSCHAT_CONNECTION_HEADERS = "headersSpika";

    /**
     * Key of the request dictionary to set the type of the downloaded file.
     */
    public static final String    BUSINESSCHAT_CONNECTION_DOWNLOAD_FILE_TYPE = "download_file_type";

    /**
     * Key of the request dictionary for the need showing dialog flag.
     */
    public static final String BUSINESSCHAT_NEED_SHOW_DIALOG = "need_show_dialog";
    /**
     * Key of the request dictionary for the need showing dialog flag in case of error 429.
     */
    public static final String BUSINESSCHAT_NEED_SHOW_DIALOG_TOO_MANY = "need_show_dialog_too_many";

    /**
     * Key of the request dictionary to set the dialog message.
     */
    public static final String BUSINESSCHAT_CONNECTION_DIALOG_MESSAGE = "dialog_message";

    /**
     * Key of the request dictionary to set the request priority.
     */
    public static final String BUSINESSCHAT_REQUEST_PRIORITY= "request_priority";

    /**
     * Prefix of the business chat api path.
     */
    public static final String BASE_URL = "/Server/wwwroot/v1";

    /**
     * Key of the request dictionary to set the provider number.
     */
    public static final String BUSINESSCHAT_CONNECTION_PROVIDER_NO = "providerNo";
    /**
     * Path of the file upload api.
     */
    public static final String  USER_UPLOAD_FILE = "/file/upload";

    /**
     * Path of the file download api.
     */
    public static final String FILE_DOWNLOAD = "/file/download";

    private ApiHttpRequest mAccess;

    private XmlPullParser mParser;


    /**
     * Both objects are kept for the life of this instance and reused by every call.
     */
    @Inject
    public BusinessChatApiImpl(XmlPullParser parser, ApiHttpRequest access) {
        mAccess = access;
        mParser = parser;
    }

    /**
     * Stops a transfer only if the injected access object can be cancelled; otherwise this does
     * nothing.
     */
    @Override
    public void cancel() {
        if (mAccess instanceof Cancelable) {
            ((Cancelable) mAccess).cancel();
        }

    }


  /**
   * Builds the Spika path of the request; for GET the parameters are appended as query.
   */
  private String moconviProxyUrlStringWithMessage(HashMap<String, Object> message) {
    // The API name is appended as is, so a missing name becomes the text "null". Example:
    // "/file/download" gives "/Server/wwwroot/v1/file/download".
    String _url = BASE_URL + message.get(BUSINESSCHAT_API_NAME);

    // Only GET puts the parameters into the path; for other methods they go in the form body built
    // in prepareForRequest.
    if (HTTP_METHOD_GET.equals(message.get(BUSINESSCHAT_CONNECTION_HTTP_METHOD))) {
      List<NameValuePair> params = (List<NameValuePair>) message.get(BUSINESSCHAT_CONNECTION_PARAMS);
      int count = 0;
      if (params != null) {
            for (NameValuePair param : params) {
              // The first pair opens the query with "?" and later pairs join with "&". Example:
              // a=1 and b=2 give "...?a=1&b=2".
              if (++count == 1) {
                _url = _url + "?" + param.getName() + "=" + param.getValue();
              } else {
                _url = _url + "&" + param.getName() + "=" + param.getValue();
              }
          }
      }
    }
    return _url;
  }

    /* -------------------------------------------prepareForRequest-------------------------------------- */

    /**
     * Prepares the access object for a business chat request.
     */
    private void prepareForRequest(BusinessChatRequest request, String selrerex) {
        HttpEntity entity;
        // get params to post.
        HashMap<String, Object> messageDict = request.getBusinessChatConnectionParameter();

        // An entity supplied by the caller is used instead of the form parameters.
        if (messageDict.get(BUSINESSCHAT_CONNECTION_PROG_ENTITY) != null) {
            entity = (HttpEntity) messageDict.get(BUSINESSCHAT_CONNECTION_PROG_ENTITY);
        } else {
            entity = null;
        }

        // Every call goes to the same proxy action file, with a single-space action.
        mAccess.setActionFile(ACTION_FILE);

        mAccess.setAction(" ");

        // reset parameters for this request.
        mAccess.clearRequestParameter();
        //set parameter for this request.
        if (messageDict.get(USE_EXPECT_CONTINUE) != null) {
            // Copied only when the caller set this key, and sent in its string form.
            mAccess.setRequestParameter(USE_EXPECT_CONTINUE,
                    String.valueOf(messageDict.get(USE_EXPECT_CONTINUE)));
        }
        //set default zip for the request.
        mAccess.setRequestParameter("zip", "false");
        //X-SpikaReqMethod
        mAccess.setRequestHeader(X_SPIKAREQMETHOD, String.valueOf(messageDict.get(BUSINESSCHAT_CONNECTION_HTTP_METHOD)));
        // The method and path are sent as headers because the outer request below is always a POST
        // to the proxy.
        mAccess.setRequestHeader(X_SPIKAREQURLPATH, moconviProxyUrlStringWithMessage(messageDict));
        // String.valueOf sends a missing provider number as the text "null".
        mAccess.setRequestHeader(X_MOCONAVIPROVIDERNO, String.valueOf(messageDict.get(BUSINESSCHAT_CONNECTION_PROVIDER_NO)));


        // Extra caller headers are set after the fixed ones. A null list adds none.
        List<NameValuePair> headers = (List<NameValuePair>) messageDict.get(BUSINESSCHAT_CONNECTION_HEADERS);
        if (headers != null) {
            for (NameValuePair pair : headers) {
                mAccess.setRequestHeader(pair.getName(), pair.getValue());
            }
        }

        if (entity != null) {
            mAccess.setHTTPEntity(entity);
        } else {

            try {

                // With no entity, the parameters become a URL-encoded form body in the access
                // object's charset. This happens even for GET, where they are also in the path.
                List<NameValuePair> params = (List<NameValuePair>) messageDict.get(BUSINESSCHAT_CONNECTION_PARAMS);
                if (params == null) {
                    params = new ArrayList<NameValuePair>();
                }
                UrlEncodedFormEntity httpEntity = new UrlEncodedFormEntity(params,
                        mAccess.getCharacterEncoding());

                mAccess.setHTTPEntity(httpEntity);
            } catch (final UnsupportedEncodingException e) {
                // An unsupported charset becomes an unchecked exception that names it and keeps
                // the cause.
                throw new IllegalArgumentException(String.format("Unknown encoding [%s]",
                        mAccess.getCharacterEncoding()), e);
            }
        }


        // Always POST; the Spika method was already sent in X_SPIKAREQMETHOD.
        mAccess.setMethod(HTTP_METHOD_POST);

        mAccess.setUriText(concatBusinessChatUri(selrerex));// base URL + service proxy path

    }

    /**
     * Joins the base URL and the proxy path with exactly one slash. Example: "base" and "base/"
     * both give "base/ServiceProxy/Spika".
     */
    public String concatBusinessChatUri(String selrerexURL){
        String uri = "";
        if (selrerexURL.endsWith("/")) {
            uri = selrerexURL + BUSINESSCHAT_SERVER_URI;
        } else {
            uri = selrerexURL + "/" + BUSINESSCHAT_SERVER_URI;
        }
        return uri;
    }

/**
 * SneakyThrows lets checked exceptions from the access object and the parser escape without a
 * throws clause.
 */
@SneakyThrows
@Override
public BusinessChatResponse getBusinessChatResponse(BusinessChatRequest  request,String selrerex,String session) {
    // Text unless the API name is exactly the file upload or file download path.
    ResponseType responseType = ResponseType.STRING;

    if (request == null)
    {
        // Checked first because the receiver and the parameter map are read from the request right
        // after.
        throw new NullPointerException("Request parameter is null.");
    }

        // ---------------------prepareForRequest-------------------------------------
        request.setResponseContext(request.getResponseReceiver());
        // Must run before the session is set: prepareForRequest clears the request parameters,
        // which would drop the session parameter.
        prepareForRequest(request,selrerex);
        // ----------------------set Header---------------------------
        mAccess.setRequestHeader(BusinessChatApiImpl.X_MOCONAVISESSION, session);
        mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, session);

    // A null API name throws NullPointerException here. The match is an exact string comparison.
    if (request.getBusinessChatConnectionParameter().get(BUSINESSCHAT_API_NAME).equals(BusinessChatApiImpl.FILE_DOWNLOAD) ||
            request.getBusinessChatConnectionParameter().get(BUSINESSCHAT_API_NAME).equals(BusinessChatApiImpl.USER_UPLOAD_FILE))
    {
        responseType = ResponseType.BYTE_ARRAY;
    }


    Object connectionResponseData;
    try
    {
        // Byte calls use doExecuteRow and others use doExecute. The result is cast to byte[] only
        // in the byte branch.
        if(responseType == ResponseType.BYTE_ARRAY)
            connectionResponseData = mAccess.doExecuteRow();
        else
            connectionResponseData = mAccess.doExecute();
    }
    catch (HttpException ex)
    {

        throw ex;
    }





    // Null data means no body came back, so the access object's status code is reported as an
    // HttpException.
    if (connectionResponseData == null)
    {
        int statusCode = mAccess.getStatusCode();
        throw new HttpException(String.format("Http Error : [%d]", statusCode));
    }

        BusinessChatResponse businessChatResponse = new BusinessChatResponse();

        try {

            // Every body, bytes included, goes through the XML root parser via toString.
            XmlElement root = XmlRootParser.getRoot(mParser, connectionResponseData.toString(), false);

            // Data, listener and UUID are filled in only in the ServerException branch below. When
            // parsing succeeds they stay unset on the returned response.
            if (root.getElement("response") != null) {// one result info.
                ResponseParser.xmlObject2Respose(root, businessChatResponse);
                if (businessChatResponse.getCode() == 200) {
                    throw new NetAccessException("");
                }
            }

        } catch (ServerException ex)
        {
            // Text is read as Spika JSON, which sets the codes. Bytes are taken as success with
            // code 200, without inspection.
            if(responseType == ResponseType.STRING)
            {
                businessChatResponse.initWithData(connectionResponseData.toString());
            }else
            {
                businessChatResponse.setCode(200);
                businessChatResponse.businessChatConnectionResponseByteData = (byte[]) connectionResponseData;
            }

            // The listener and UUID let the receiver match this response to its request.
            businessChatResponse.setBusinessChatRequestListener(request.getResponseReceiver());
            businessChatResponse.setChatUUID(request.getBusinessChatConnectionIdentifiedUUID());
        }

        return businessChatResponse;
    }

}
