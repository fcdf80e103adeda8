/*
 * Request interceptor that adds "Accept-Encoding: gzip" to each request that does not already
 * carry an Accept-Encoding header.
 */
package jp.selrerex.android.data;

import java.io.IOException;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Asks for a gzip-compressed reply.
 */
class GzipRequestInterceptor implements HttpRequestInterceptor {

	private static final String HEADER_ACCEPT_ENCODING = "Accept-Encoding";
	private static final String ENCODING_GZIP = "gzip";

	GzipRequestInterceptor(ApiHttpClient client) {
	}

	@Override
	public void process(HttpRequest request, HttpContext context) throws HttpException, IOException {
		// A header set earlier is left as it is, so a request can still ask for a different
		// encoding. addHeader runs only when no such header exists.
		if (!request.containsHeader(HEADER_ACCEPT_ENCODING)) {
			request.addHeader(HEADER_ACCEPT_ENCODING, ENCODING_GZIP);
		}
	}
}
