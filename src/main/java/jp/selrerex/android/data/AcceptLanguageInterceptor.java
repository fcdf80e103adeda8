/*
 * Apache HttpClient request interceptor that writes one Accept-Language value, fixed at
 * construction, on each request it processes.
 */
package jp.selrerex.android.data;

import java.io.IOException;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Sets the Accept-Language header of every request.
 */
class AcceptLanguageInterceptor implements HttpRequestInterceptor {

	private final String mLanguage;

	AcceptLanguageInterceptor(String language) {
		mLanguage = language;
	}

	@Override
	public void process(HttpRequest request, HttpContext context) throws HttpException, IOException {
		// setHeader overwrites an existing Accept-Language header instead of adding a second one.
		request.setHeader("Accept-Language", mLanguage);
	}
}
