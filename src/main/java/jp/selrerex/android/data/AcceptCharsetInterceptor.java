/*
 * Apache HttpClient request interceptor that writes one Accept-Charset value, fixed at
 * construction, on each request it processes.
 */
package jp.selrerex.android.data;

import java.io.IOException;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Sets the Accept-Charset header of every request.
 */
class AcceptCharsetInterceptor implements HttpRequestInterceptor {

	private final String mEncoding;

	AcceptCharsetInterceptor(String encoding) {
		mEncoding = encoding;
	}

	@Override
	public void process(HttpRequest request, HttpContext context) throws HttpException, IOException {
		// setHeader overwrites an existing Accept-Charset header instead of adding a second one.
		request.setHeader("Accept-Charset", mEncoding);
	}
}
