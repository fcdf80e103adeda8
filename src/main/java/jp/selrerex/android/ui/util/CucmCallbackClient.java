/*
 * Sends form-encoded POST requests to a call control server whose base URL is fixed at
 * construction. postCallBack and postCallBackCancel each append their own path to that URL, build
 * a parameter list and pass both to doPost. doPost builds a fresh client per request, applies
 * timeouts, sends the form and shuts the client down. An SSLException is rethrown as
 * SslCertificateException carrying the target host, and any other failure is wrapped in
 * NetAccessException. The response body is only logged and never returned.
 */
package jp.selrerex.android.ui.util;

import android.util.Log;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.SslCertificateException;

public class CucmCallbackClient {
	final String tag = "CucmCallBackUtil";
	/**
	 * Connect timeout of 10 s and socket read timeout of 60 s, both in milliseconds as the HTTP
	 * params expect.
	 */
	final int HTTP_CONNECTION_TIMEOUT = 10 * 1000;
	final int HTTP_DATA_TIMEOUT = 60 * 1000;
	private String callCtlServerUrl = null;

	public CucmCallbackClient(String callCtlServerUrl) {
		this.callCtlServerUrl = callCtlServerUrl;
	}

	/**
	 * POST HTTP Method Call
	 * @param strUrl 送信先URL
	 * @param params 送信するパラメータ
	 * @throws IOException 通信時の例外
	 */
	private void doPost(String strUrl, List<NameValuePair> params) throws IOException {

		DefaultHttpClient httpClient = null;
		try {
			httpClient = getNewHttpClient();
			HttpParams hParams = httpClient.getParams();
			HttpConnectionParams.setConnectionTimeout(hParams, HTTP_CONNECTION_TIMEOUT);
			HttpConnectionParams.setSoTimeout(hParams, HTTP_DATA_TIMEOUT);

			HttpPost httpRequest = new HttpPost(strUrl);

			// set header
			httpRequest.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// set parameters
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			// A non-200 status does not throw; it is only logged, so callers see success for any
			// exchange that completes.
			HttpResponse httpResponse = httpClient.execute(httpRequest);

			Log.d(tag, "StatusCode=" + httpResponse.getStatusLine().getStatusCode());
			// The body is read and logged only for status 200.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				Log.d(tag, "Response=" + EntityUtils.toString(httpResponse.getEntity()));
			}
		} finally {
			// A new client is built for every call, so shutting down its connection manager here
			// releases its connections, even when execute throws.
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
	}

	/*
	 * Creates a new HttpClient whose https scheme uses the platform's default certificate validation.
	 */
	public DefaultHttpClient getNewHttpClient() {
		try {
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));

			// http is registered on port 80 and https on 443 with the default SSL socket factory,
			// behind a thread-safe connection manager.
			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
			return new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			// If any setup step fails, a client with the library's default configuration is
			// returned; doPost still sets its timeouts on that client's params.
			return new DefaultHttpClient();
		}
	}

	/**
	 * CallBack Call（Post）
	 * @param extensionNum 内線番号
	 * @param remoteNum 発信先の番号
	 * @throws NetAccessException 実行中の例外
	 */
	public void postCallBack(String extensionNum, String remoteNum) throws NetAccessException {

		// The parameters travel in the POST body, not in the query string after the trailing "?".
		String strUrl = callCtlServerUrl + "/callback/call?";
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("extensionNum", extensionNum));
		params.add(new BasicNameValuePair("remoteNum", remoteNum));
		try {
			this.doPost(strUrl, params);
		} catch (SSLException e) {
			String host = null;
			// If the URL cannot be parsed, host stays null in the thrown exception.
			try { host = new URI(strUrl).getHost(); }
			catch (URISyntaxException e1) { }
			throw new SslCertificateException(e.getMessage(), host, e);
		} catch (Exception e) {
			throw new NetAccessException(e);
		}
	}

	/**
	 * CallBack Cancel（Post）
	 * @param callId CucMから応答するcallId
	 * @throws NetAccessException 実行中の例外
	 */
	public void postCallBackCancel(String callId) throws NetAccessException {

		// Same flow as postCallBack with a different path and only the callId parameter.
		String strUrl = callCtlServerUrl + "/callback/cancel?";
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("callId", callId));
		try {
			this.doPost(strUrl, params);
		} catch (SSLException e) {
			String host = null;
			try { host = new URI(strUrl).getHost(); }
			catch (URISyntaxException e1) { }
			throw new SslCertificateException(e.getMessage(), host, e);
		} catch (Exception e) {
			throw new NetAccessException(e);
		}
	}
}
