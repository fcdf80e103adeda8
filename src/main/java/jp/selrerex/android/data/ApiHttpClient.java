/*
 * Builds and sends one HTTP GET or POST to a server action and returns a successful body as
 * decoded text or raw bytes. Non-2xx statuses and network failures are turned into the
 * application's exception types. Callers set the context URI, action file, action, method,
 * parameters and headers, then call doExecute or doExecuteRow, which run doExecuteInternal. That
 * method checks the settings, builds a client with timeouts, charset, language and optional gzip
 * interceptors, assembles the URI and reads the response. The last response and status stay in
 * fields for getStatusCode and the header getters. cancel can abort the request stored under
 * mutex, and that abort flag later decides whether an I/O failure becomes a ConnectionException.
 */
package jp.selrerex.android.data;

import android.os.Build;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLException;

import jp.selrerex.android.ui.helper.http.SslHttpClient;
import jp.selrerex.android.ui.util.VersionUtil;
import jp.selrerex.common.api.response.HtmlResponseException;
import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.ApiHttpRequest;
import jp.selrerex.common.exception.ConnectTimeException;
import jp.selrerex.common.exception.ConnectionException;
import jp.selrerex.common.exception.DataTimeoutException;
import jp.selrerex.common.exception.HostNotFoundException;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.OutOfMemoryException;
import jp.selrerex.common.exception.SslCertificateException;
import jp.selrerex.common.exception.TaskException;
import jp.selrerex.common.util.StringUtils;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class ApiHttpClient implements Cancelable, ApiHttpRequest {

	/**
	 * Selects whether doExecuteInternal decodes the body into a String or returns it as bytes;
	 * doExecute and doExecuteRow cast the Object result to match.
	 */
	private static final int DO_EXECUTE_STRING = 1;
	private static final int DO_EXECUTE_ROW = 2;

	/**
	 * Milliseconds; being public static and mutable, a change affects every client built
	 * afterwards by getDefaultHttpClient and also the text of timeout exception messages.
	 */
	public static int HTTP_CONNECTION_TIMEOUT = 10000;
	public static int HTTP_DATA_TIMEOUT = 120000;
	private static final String DEFAULT_ENCODING = "UTF-8";

	private static final int BUFFERED_READER_SIZE = 8192;

	static boolean sForceZip = true;

	private HttpResponse mResponse;
	/**
	 * Stays -1 until a response has been received.
	 */
	private int mStatusCode = -1;

	private String mAction;
	private String mActionFile;
	private String mMethod;
	private String mContextUri;
	private String mUserAgent;
	private String mUriText;
	/**
	 * When null, no Accept-Language interceptor is added.
	 */
	private String mLanguageCode = null;

	private String mEncoding = DEFAULT_ENCODING;
	/**
	 * Sent in the query string for GET and as the form body for POST; doExecuteInternal may append
	 * zip=true here, and on a later run that entry counts as an existing zip parameter, so it is
	 * not added twice.
	 */
	private List<NameValuePair> mParams = new ArrayList<NameValuePair>();
	private List<NameValuePair> mHeaders = new ArrayList<NameValuePair>();

	/**
	 * The request in flight, written under mutex so cancel on another thread can abort it.
	 */
	private HttpUriRequest mHttpRequest = null;
	private Object mutex = new Object();

	private HttpSocketFactory sockFactory = null;

	private java.util.Locale locale = null;

	public static final String PARAM_KEY_ZIP = "zip";

	/**
	 * When set, replaces the form-encoded parameters as the POST body.
	 */
	private HttpEntity mHTTPEntity = null;

	/**
	 * Leaves the user agent and language null, so requests carry neither a configured User-Agent
	 * nor Accept-Language.
	 */
	public ApiHttpClient() {

		mEncoding = DEFAULT_ENCODING;
	}

	/**
	 * The version must be non-empty. An empty encoding falls back to UTF-8, and UTF-8 is also
	 * forced when VersionUtil reports the server version supports it. Version "3.1" yields
	 * "Android/3.1 " followed by Build.MODEL, a slash and the SDK level.
	 */
	public ApiHttpClient(String languageCode, String encoding, String version,
			boolean ssl2, String serverVersion) {
		mLanguageCode = languageCode;
		this.locale = Locale.getDefault();

		if (StringUtils.isEmpty(version)) {
			throw new NullPointerException("version is null or empty.");
		}

		if (StringUtils.isEmpty(encoding)) {
			mEncoding = DEFAULT_ENCODING;
		} else {
			mEncoding = encoding;
		}

		if (!StringUtils.isEmpty(serverVersion)
				&& VersionUtil.isUTF8CharsetSupportedServer(serverVersion, ssl2)) {
			mEncoding = "UTF-8";
		}

		mUserAgent = "Android/" + version + " " + Build.MODEL + "/"
				+ Build.VERSION.SDK_INT;
	}

	/**
	 * The scheme comparison is case-sensitive, so only a lowercase "https" URI gets a
	 * FakeSocketFactory.
	 */
	public static HttpSocketFactory createSocketFactory(URI uri) {
		if ("https".equals(uri.getScheme())) {
			return new FakeSocketFactory();
		} else {
			return new HttpSocketFactory();
		}
	}

	/**
	 * All four settings are required even when setUriText supplies the full URI, because the
	 * checks run first. Returns a String or byte[] according to option.
	 */
	private Object doExecuteInternal(int option) throws HttpException {
		if (StringUtils.isEmpty(mContextUri)) {
			throw new IllegalArgumentException("Uri setting is null.");
		}

		if (StringUtils.isEmpty(mActionFile)) {
			throw new IllegalArgumentException(
					"ActionFile(xxx.do) setting is null.");
		}

		if (StringUtils.isEmpty(mAction)) {
			throw new IllegalArgumentException("Action setting is null.");
		}

		if (StringUtils.isEmpty(mMethod)) {
			throw new IllegalArgumentException("Http method is null.");
		}

		DefaultHttpClient httpClient = getDefaultHttpClient(null, mUserAgent,
				mEncoding, mLanguageCode);

		// Compression is requested unless the caller sent zip=false.
		final String IKEYS_ZIP_KEY = "zip";
		final String IKEYS_ZIP_VALUE = "false";
		boolean isAvoidCompression = false;
		boolean hasZipParam = false;
		// A parameter with a null name or value throws inside the loop; the exception is swallowed
		// and the flags keep whatever values they had. With params [zip=false], no interceptors
		// are added. With no zip param, zip=true is appended and gzip interceptors are installed.
		try {
			for (NameValuePair p : this.mParams) {
				String targetKey = p.getName();
				String targetVal = p.getValue();
				if (targetKey.equals(IKEYS_ZIP_KEY)) {
					hasZipParam = true;
				}
				if (targetKey.equals(IKEYS_ZIP_KEY)
						&& targetVal.equals(IKEYS_ZIP_VALUE)) {
					isAvoidCompression = true;
					break;
				}
			}
		} catch (Exception ignore) {
		}
		if (!isAvoidCompression) {
			if (!hasZipParam) {
				mParams.add(new BasicNameValuePair("zip", "true"));
			}
			setGzipContentCompression(httpClient);
		}

		String uri;
		if (mUriText == null) {
			String endChar = mContextUri.endsWith("/") ? "" : "/";

			uri = mContextUri + endChar + mActionFile + "?"
					+ makeRequestUri();

		} else {

			uri = mUriText;
		}

		URI uriObj = null;
		try {
			uriObj = new URI(uri);
		} catch (URISyntaxException e1) {
			throw new HttpException(e1);
		}

		// Catch order matters: ConnectTimeoutException and SocketTimeoutException are
		// InterruptedIOException subclasses, and all of these are IOExceptions, so each specific
		// handler must come before the broader ones. mHttpRequest is assigned before execute, so
		// the isAborted checks see the request that failed.
		try {

			// Only the POST branch applies mHeaders; a GET request is sent without them.
			if ("POST".equals(mMethod)) {

				UrlEncodedFormEntity mHttpEntity = null;
				HttpPost post = null;
				synchronized (mutex) {
					post = new HttpPost(uriObj);
					mHttpRequest = post;
				}

				if (mHTTPEntity == null) {
					mHttpEntity = makeRequestParam();
					if (mHttpEntity != null) {
						setCharsetToContentType(mHttpEntity, mEncoding);
						post.setEntity(mHttpEntity);
					}
				} else {
					post.setEntity(mHTTPEntity);
				}

				for (NameValuePair nv : mHeaders) {
					post.setHeader(nv.getName(), nv.getValue());
				}
				mResponse = httpClient.execute(post);

			} else if ("GET".equals(mMethod)) {
				HttpGet get = null;
				synchronized (mutex) {
					get = new HttpGet(uriObj);
					mHttpRequest = get;
				}
				mResponse = httpClient.execute(get);

			} else {
				throw new IllegalArgumentException(String.format(
						"Not Suppoted method.", mMethod));
			}

		} catch (ConnectTimeoutException e) {
			throw new ConnectTimeException(String.format("timeout [%s]ms",
					HTTP_CONNECTION_TIMEOUT), e);

		} catch (SocketTimeoutException e) {
			throw new DataTimeoutException(String.format("timeout [%s]ms",
					HTTP_DATA_TIMEOUT), e);

		} catch (UnknownHostException e) {
			throw new HostNotFoundException(e);

		} catch (ClientProtocolException e) {
			throw new HttpException(e);

		} catch (InterruptedIOException e) {
			if (mHttpRequest.isAborted()) {
				throw new ConnectionException(e);
			} else {
				throw new TaskException(e);
			}

		} catch (SocketException e) {
			if (mHttpRequest.isAborted()) {
				throw new ConnectionException(e);
			} else {
				throw new TaskException(e);
			}

		} catch (SSLException e) {
			throw new SslCertificateException(e.getMessage(), uriObj.getHost(),
					e);

		} catch (IOException e) {
			if (mHttpRequest.isAborted()) {
				throw new ConnectionException(e);
			} else {
				throw new HttpException(e);
			}
		}

		// Integer division keeps 2xx only, e.g. 204/100 is 2 and passes, while 304/100 is 3 and
		// goes to the error branch.
		mStatusCode = mResponse.getStatusLine().getStatusCode();
		if (mStatusCode / 100 == 2) {
			InputStream in = null;
			String ret = null;
			byte[] row = null;
			try {
				in = mResponse.getEntity().getContent();

				if (option == DO_EXECUTE_STRING) {
					// A charset in the response Content-Type wins over mEncoding.
					String headerEncoding = extractResponseCharset(mResponse);
					String enc = StringUtils.isEmpty(headerEncoding) ? mEncoding
							: headerEncoding;
					try {
						ret = getDataFromInputStream(in, enc);
					} catch (OutOfMemoryException e) {
						throw new OutOfMemoryException(e);
					} catch (HttpException e) {
						if (mHttpRequest.isAborted()) {
							throw new ConnectionException(e);
						} else {
							throw new HttpException(e);
						}
					}

				} else {
					// Reads the whole body into memory in 8192-byte chunks until read returns -1.
					BufferedInputStream bufferedInputStream = new BufferedInputStream(
							in, BUFFERED_READER_SIZE);
					ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();

					byte[] readbyte = new byte[BUFFERED_READER_SIZE];
					int readsize = 0;
					while ((readsize = bufferedInputStream.read(readbyte)) >= 0) {
						byteOutputStream.write(readbyte, 0, readsize);
					}
					row = byteOutputStream.toByteArray();

					byteOutputStream.close();
					bufferedInputStream.close();
				}

				in.close();

			} catch (EOFException e) {
				ret = "";
				row = new byte[0];

			} catch (IOException e) {
				if (mHttpRequest.isAborted()) {
					throw new ConnectionException(e);
				} else {
					throw new HttpException(e);
				}

			} catch (OutOfMemoryError e) {
				throw new OutOfMemoryException(e);
			} finally {
				// Closing again here is harmless, and shutting down the connection manager
				// releases this per-call client whether reading succeeded or threw.
				if (in != null) {
					try {
						in.close();
					} catch (IOException ignore) {
					}
				}
				httpClient.getConnectionManager().shutdown();
			}

			// Runs after the body is read, so a 2xx text/html response becomes
			// HtmlResponseException carrying the text, which is null in raw mode.
			if (this.isHtml(mResponse)) {
				throw new HtmlResponseException(ret);
			}

			return (option == DO_EXECUTE_STRING) ? ret : row;

		} else {
			try {
				// Consumes the error body before shutdown; 502, 503 and 504 map to
				// DataTimeoutException, and any other status maps to HttpException with the code
				// in its message.
				if (mResponse.getEntity() != null) {
					mResponse.getEntity().consumeContent();
				}
			} catch (IOException ignore) {
			}
			httpClient.getConnectionManager().shutdown();
			switch (mStatusCode) {
			case 503:
			case 502:
			case 504:


				throw new DataTimeoutException(String.format(
						"Gateway error[%d]", mStatusCode));
			default:
				throw new HttpException(String.format("HttpStatus [%d]",
						mStatusCode));
			}
		}
	}

	/**
	 * URL-encodes with mEncoding; an encoding name Java does not know becomes
	 * IllegalArgumentException.
	 */
	private String encode(String txt) {
		try {
			return URLEncoder.encode(txt, mEncoding);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(String.format(
					"Unknown encoding [%s]", mEncoding), e);
		}
	}

	/**
	 * "text/xml; charset=Shift_JIS" yields "Shift_JIS". The match is case-sensitive, and
	 * surrounding quotes are kept. A missing header or missing charset returns null.
	 */
	private String extractResponseCharset(HttpResponse response) {

		if (response == null)
			return null;

		Header contentType = null;
		String value = null;
		String[] split = null;
		contentType = response.getFirstHeader("Content-Type");

		if (contentType != null) {
			value = contentType.getValue();
		}

		if (value == null) {
			return null;
		}

		split = value.split(";");
		for (String str : split) {
			str = str.trim();
			if (str.startsWith("charset=")) {
				return str.substring("charset=".length());
			}
		}
		return null;
	}

	/**
	 * Lines are rejoined with "\n" after removing "&#13;", so "a\r\nb" becomes "a\nb\n", with a
	 * newline added after the last line.
	 */
	private String getDataFromInputStream(InputStream in, String encoding)
			throws HttpException {
		BufferedReader br = null;
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			br = new BufferedReader(new InputStreamReader(in, encoding),
					BUFFERED_READER_SIZE);

			while ((line = br.readLine()) != null) {
				sb.append(line.replaceAll("&#13;", "") + "\n");
			}
			br.close();
		} catch (UnsupportedEncodingException e1) {
			throw new HttpException(String.format("Illegal Encoding[%s]",
					encoding), e1);
		} catch (IOException e) {
			throw new HttpException(e);
		} catch (OutOfMemoryError e) {
			throw new OutOfMemoryException(e);
		}

		return sb.toString();
	}

	/**
	 * Uses UTF-8 and no user agent or language. The factory is handed on only when it is a
	 * FakeSocketFactory; otherwise null is passed.
	 */
	public static DefaultHttpClient getDefaultHttpClient(String uriText,
			HttpSocketFactory sockFactory) throws URISyntaxException {
		URI uri = new URI(uriText);
		Scheme sc = sockFactory.createScheme(uri);

		return getDefaultHttpClient(sc, null, "UTF-8", null, sockFactory instanceof FakeSocketFactory ? (FakeSocketFactory)sockFactory : null);
	}

	public static DefaultHttpClient getDefaultHttpClient(Scheme sc,
			String ua, String encoding, String language) {
		return getDefaultHttpClient(sc, ua, encoding, language, null);
	}

	/**
	 * Each call builds a new SslHttpClient with the current static timeouts. The user agent,
	 * content charset with Accept-Charset, and Accept-Language are set only for non-null
	 * arguments.
	 */
	public static DefaultHttpClient getDefaultHttpClient(Scheme sc,
			String ua, String encoding, String language, FakeSocketFactory sockFactory) {
		DefaultHttpClient httpClient = new SslHttpClient(sockFactory);

		HttpParams params = httpClient.getParams();
		HttpConnectionParams.setConnectionTimeout(params,
				HTTP_CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, HTTP_DATA_TIMEOUT);
		if (ua != null) {
			HttpProtocolParams.setUserAgent(params, ua);
		}

		if (encoding != null) {
			HttpProtocolParams.setContentCharset(params, encoding);
			setAcceptCharset(httpClient, encoding);
		}

		if (language != null) {
			setAcceptLanguage(httpClient, language);
		}

		return httpClient;
	}

	/**
	 * A prefix match, so "text/html; charset=UTF-8" counts as HTML; the comparison is
	 * case-sensitive.
	 */
	final boolean isHtml(HttpResponse response) {
		final String CONTENT_TYPE_HTML = "text/html";

		Header h = response.getEntity().getContentType();
		return h != null && h.getValue().startsWith(CONTENT_TYPE_HTML);
	}

	private UrlEncodedFormEntity makeRequestParam() {
		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(mParams,
					mEncoding);
			return entity;
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(String.format(
					"Unknown encoding [%s]", mEncoding), e);
		}
	}

	/**
	 * The action is inserted unencoded. For GET, each parameter is appended encoded, with a null
	 * value sent empty: q="a b" and x=null in UTF-8 give "action=list&q=a+b&x=". For POST only the
	 * action goes in the query.
	 */
	private String makeRequestUri() {
		String query = "action=" + mAction;

		if ("GET".equals(mMethod)) {
			StringBuilder builder = new StringBuilder();
			for (NameValuePair nv : mParams) {
				builder.append(String.format("&%s=%s", encode(nv.getName()),
						nv.getValue() == null ? "" : encode(nv.getValue())));
			}

			if (builder.length() != 0) {
				query += builder.toString();
			}
		}

		return query;
	}

	private static void setAcceptCharset(DefaultHttpClient httpClient, String encoding) {
		HttpRequestInterceptor interceptorSetAcceptCharset = new AcceptCharsetInterceptor(
				encoding);
		httpClient.addRequestInterceptor(interceptorSetAcceptCharset);
	}

	private static void setAcceptLanguage(final DefaultHttpClient httpClient,
			String title) {
		HttpRequestInterceptor interceptorSetAcceptLanguage = new AcceptLanguageInterceptor(
				title);
		httpClient.addRequestInterceptor(interceptorSetAcceptLanguage);
	}

	/**
	 * Turns "application/x-www-form-urlencoded" into "application/x-www-form-urlencoded;
	 * charset=UTF-8" for UTF-8; an empty charset leaves it unchanged.
	 */
	private void setCharsetToContentType(UrlEncodedFormEntity entity,
			String charset) {
		if (entity != null) {

			if (StringUtils.isEmpty(charset))
				return;

			entity.setContentType(entity.getContentType().getValue()
					+ "; charset=" + charset);
		}
	}

	/**
	 * Both interceptors receive this client so they can work with its state.
	 */
	private void setGzipContentCompression(AbstractHttpClient httpClient) {
		httpClient.addRequestInterceptor(new GzipRequestInterceptor(this));
		httpClient.addResponseInterceptor(new GzipResponseInterceptor(this));
	}

	/**
	 * Can be called from another thread. Aborting under mutex guards against racing with
	 * doExecuteInternal assigning mHttpRequest, and an already aborted request is left alone.
	 */
	public void cancel() {
		if (sockFactory != null)
			sockFactory.close();

		synchronized (mutex) {
			if (mHttpRequest != null && !mHttpRequest.isAborted()) {
				mHttpRequest.abort();
			}
		}
	}

	public void clearRequestParameter() {
		mParams.clear();
	}

	public String doExecute() throws HttpException {
		String ret = (String) doExecuteInternal(DO_EXECUTE_STRING);

		return ret;
	}

	public byte[] doExecuteRow() throws HttpException {
		byte[] row = (byte[]) doExecuteInternal(DO_EXECUTE_ROW);

		return row;
	}

	public String getCharacterEncoding() {
		return mEncoding;
	}

	/**
	 * Returns null rather than an empty list when there is no response yet or no header of that
	 * name.
	 */
	public List<String> getResponseHeaders(String name) {
		if (mResponse == null) {
			return null;
		}

		Header[] headers = mResponse.getHeaders(name);
		if (headers == null) {
			return null;
		}
		if (headers.length == 0) {
			return null;
		}

		ArrayList<String> respHeaders = new ArrayList<String>(headers.length);

		for (Header header : headers) {
			respHeaders.add(header.getValue());
		}

		return respHeaders;
	}

	public int getStatusCode() {
		return mStatusCode;
	}

	/**
	 * Only the first header value is parsed; a missing header or non-numeric value gives null.
	 */
	public Integer getStatusFromHeader() {
		final String SELREREX_STATUS_HEADER = "X-Selrerex-Status";
		List<String> xMCNVHeaders = getResponseHeaders(SELREREX_STATUS_HEADER);
		if (xMCNVHeaders == null) {
			return null;
		}
		if (xMCNVHeaders.size() < 1) {
			return null;
		}

		try {
			return Integer.parseInt(xMCNVHeaders.get(0));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public void setAction(String action) {
		if (StringUtils.isEmpty(action)) {
			throw new IllegalArgumentException("Action is null.");
		} else {
			mAction = action;
		}
	}

	public void setActionFile(String actionFile) {
		if (StringUtils.isEmpty(actionFile)) {
			throw new IllegalArgumentException("ActionFile(xxx.do) is null.");
		} else {
			mActionFile = actionFile;
		}
	}

	public void setCharacterEncoding(String enc) {
		mEncoding = enc;
	}

	/**
	 * The scheme prefix check ignores case. A URI shorter than "https:" makes substring throw
	 * StringIndexOutOfBoundsException, e.g. "ftp:".
	 */
	public void setContextUri(String uri) {
		final String HTTPS = "https:";
		final String HTTP = "http:";

		if (StringUtils.isEmpty(uri)) {
			throw new IllegalArgumentException("uri is null.");
		}

		if (!HTTPS.equalsIgnoreCase(uri.substring(0, HTTPS.length()))
				&& !HTTP.equalsIgnoreCase(uri.substring(0, HTTP.length()))) {
			throw new IllegalArgumentException(String.format(
					"Unknown schema in uri [%s]", uri));
		}

		// A String never equals a Character, so a trailing slash is kept here.
		final String SLASH = "/";
		if (SLASH.equals(Character.valueOf(uri.charAt(uri.length() - 1)))) {

			uri = uri.substring(0, uri.length() - 1);
		}

		mContextUri = uri;
	}

	public void setHTTPEntity(HttpEntity ent) {

		mHTTPEntity = ent;
	}

	/**
	 * Normalizes to uppercase because doExecuteInternal compares against exactly "GET" and "POST".
	 */
	public void setMethod(String method) {
		if ("GET".equalsIgnoreCase(method)) {
			method = "GET";
		} else if ("POST".equalsIgnoreCase(method)) {
			method = "POST";
		} else {
			throw new IllegalArgumentException("Unknown method");
		}

		mMethod = method;
	}

	public void setRequestHeader(String name, String value) {
		mHeaders.add(new BasicNameValuePair(name, value));
	}

	/**
	 * Duplicates are kept in insertion order and all are sent.
	 */
	public void setRequestParameter(String name, String value) {
		mParams.add(new BasicNameValuePair(name, value));
	}

	public void setUriText(String uriText) {
		mUriText = uriText;
	}

	public void setUserAgent(String ua) {
		mUserAgent = ua;
	}

}
