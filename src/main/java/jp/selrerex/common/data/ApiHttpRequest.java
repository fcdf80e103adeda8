/*
 * Declares an HTTP request contract: setters fill in the target URI, method (the GET or POST
 * constants), headers, user agent, character encoding, and either parameters or an HttpEntity. Two
 * execute methods then return the response, one as text and one as a byte array, and both fail
 * with HttpException.
 */
package jp.selrerex.common.data;

import java.util.List;

import jp.selrerex.common.exception.HttpException;

import org.apache.http.HttpEntity;

/**
 * HttpRequest共通インターフェース
 */
public interface ApiHttpRequest {

	/** リクエストメソッドGET */
	public final static String METHOD_GET="GET"; //$NON-NLS-1$
	/** リクエストメソッドPOST */
	public final static String METHOD_POST="POST"; //$NON-NLS-1$


	void clearRequestParameter();

	String doExecute() throws HttpException;

	byte[] doExecuteRow() throws HttpException;

	String getCharacterEncoding();

	List<String> getResponseHeaders(String headerName);

	int getStatusCode();

	Integer getStatusFromHeader();

	void setAction(String action);

	void setActionFile(String file);

	void setCharacterEncoding(String charset);

	void setContextUri(String url);

	void setHTTPEntity(HttpEntity entity);

	void setMethod(String method);

	void setRequestHeader(String headerName, String headerValue);

	void setRequestParameter(String souce, String file);

	void setUriText(String uriText);

	void setUserAgent(String userAgent);

}
