/*
 * Sends account requests over a shared ApiHttpRequest and turns the XML replies into
 * AccountResponse objects. Each public call checks the session ID and resets the request's method,
 * action file, action and parameters. It then executes the request, treats a null body as an HTTP
 * failure carrying the status code, and passes the body to one of two converters. Both converters
 * read the same status element. The user converter also reads the time zone type, while the
 * license converter also keeps the element's text.
 */
package jp.selrerex.common.account;

import com.google.inject.Inject;

import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiHttpRequest;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlRootParser;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

/**
 * One ApiHttpRequest is reconfigured by every call. Method, action and parameters are reset before
 * each execute, so calls on one instance must not interleave.
 */
public class AccountApiImpl implements AccountApi,Cancelable {
    
    /** パーサー。*/
    private XmlPullParser mParser;
    
    /** HTTPアクセス。*/
    private ApiHttpRequest mAccess;
    
    /**
     * コンストラクタ。
     * @param parser パーサー。
     * @param access HTTPアクセス。
     */
    @Inject
    public AccountApiImpl(XmlPullParser parser, ApiHttpRequest access) {
         // The injected parser and HTTP access are kept for the instance's lifetime and reused by
         // every call.
         mParser = parser;
         mAccess = access;
    }
    
    /** レスポンスデータを変換します。
     * @param responseText XML文字列。
     * @return 変換した応答データ。
     */

	private AccountResponse convertTo(String responseText) throws ServerException {
    	XmlElement resp = XmlRootParser.getRoot(mParser, responseText);
    	AccountResponse result = new AccountResponse();
    	// Common response fields are filled by ResponseParser before the status attributes below
    	// are read.
    	ResponseParser.xmlObject2Respose(resp, result);
    	// The status element sits under response, and every value below comes from its attributes.
    	XmlElement status = resp.getElement("response").getElement("status");
    	result.setStatus(status.getAttribute("status"));
    	result.setVersion(status.getAttribute("version"));
    	result.setServerVersion(status.getAttribute("server_version"));
    	result.setLicenseVersion(status.getAttribute("license_version"));
    	// Numeric and flag attributes are converted with 0 or false passed as the fallback to the
    	// StringUtils helpers.
    	result.setStorageLevel(StringUtils.toInt(status.getAttribute("storageLevel"),0));
    	result.setAutoEnd(StringUtils.toBoolean(status.getAttribute("autoend"), false));
    	result.setAutoEndTime(StringUtils.toInt(status.getAttribute("autoendtime"), 0));
    	result.setPwdExpired(StringUtils.toBoolean(status.getAttribute("pwdExpired"), false));
    	result.setChangeApn(StringUtils.toBoolean(status.getAttribute("changeapn"), false));
    	// Only this converter reads timeZoneType.
    	result.setmTimeZoneType(StringUtils.toInt(status.getAttribute("timeZoneType"), 0));
    	return result;
	}
    
    private AccountResponse convertToLicenseResponse(String responseText) throws ServerException {
    	XmlElement resp = XmlRootParser.getRoot(mParser, responseText);
    	AccountResponse result = new AccountResponse();
    	ResponseParser.xmlObject2Respose(resp, result);
    	XmlElement status = resp.getElement("response").getElement("status");
    	result.setStatus(status.getAttribute("status"));
    	result.setVersion(status.getAttribute("version"));
    	result.setServerVersion(status.getAttribute("server_version"));
    	result.setLicenseVersion(status.getAttribute("license_version"));
    	result.setStorageLevel(StringUtils.toInt(status.getAttribute("storageLevel"),0));
    	result.setAutoEnd(StringUtils.toBoolean(status.getAttribute("autoend"), false));
    	result.setAutoEndTime(StringUtils.toInt(status.getAttribute("autoendtime"), 0));
    	result.setPwdExpired(StringUtils.toBoolean(status.getAttribute("pwdExpired"), false));
    	result.setChangeApn(StringUtils.toBoolean(status.getAttribute("changeapn"), false));
    	// Unlike convertTo, this keeps the status element's text content and does not read
    	// timeZoneType.
    	result.setText(status.getText());
    	return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void cancel() {
		// When the access object cannot be cancelled, cancel does nothing.
		if (mAccess instanceof Cancelable) {
			((Cancelable) mAccess).cancel();
		}
	}

    @Override
    public AccountResponse getLicense(AccountRequest request) throws HttpException,
			ServerException {
        // パラメータ
        String sesionId = request.getSessionId() ;
        // An empty session ID fails here with IllegalArgumentException before any network access,
        // whereas getMcopUser reports the same case as NetAccessException.
        if (StringUtils.isEmpty(sesionId)) {
            throw new IllegalArgumentException("Illegal version (null or empty).");
        }
        mAccess.setMethod("POST");
        mAccess.setActionFile(ACTION_FILE);
        mAccess.setAction("getLicense");
        // The access object is shared, so parameters are cleared first; otherwise a version
        // parameter set by an earlier getMcopUser call would be sent with this request too.
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, sesionId);

        // 実行。
        String resp = mAccess.doExecute();
        // A null body is treated as an HTTP failure; a status code of 500, for example, yields the
        // message "Http Error : [500]".
        if (resp == null) {
            int errCode = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", errCode));
        }

        return convertToLicenseResponse(resp);

    }

    
    @Override
    public AccountResponse getMcopUser(AccountRequest request) throws NetAccessException {
        // A null request fails with NullPointerException before the access object is touched.
        if (request == null) {
            throw new NullPointerException("Request parameter is null.");
        }
        
        String sesionId = request.getSessionId() ;
        if (StringUtils.isEmpty(sesionId)) {
        	throw new NetAccessException("Illegal sessionId");
        }
        // The version is optional and is sent only when the request carries a non-null value.
        String version = request.getParameter("version") ;

        mAccess.setMethod("POST");
        mAccess.setActionFile(ACTION_FILE);
        mAccess.setAction("getMcopUser");
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(AccountRequest.SESSIONID_KEY, sesionId);
        if (version != null) {
            mAccess.setRequestParameter("version", version);
        }

        // 実行。
        String resp = mAccess.doExecute();
        if (resp == null) {
            int errCode = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", errCode));
        }
        
        return convertTo(resp);
    }
}
