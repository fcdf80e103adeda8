/*
 * Response interceptor that swaps the reply's entity for a GzipDecodingEntity wrapper when
 * Content-Encoding lists gzip. Code that reads the entity later gets the wrapper instead of the
 * raw entity.
 */
package jp.selrerex.android.data;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Unpacks a reply whose Content-Encoding is gzip.
 */
class GzipResponseInterceptor implements HttpResponseInterceptor {

	GzipResponseInterceptor(ApiHttpClient client) {
	}

	@Override
	public void process(HttpResponse response, HttpContext context) throws HttpException, IOException {
		HttpEntity entity = response.getEntity();
		// A reply without a body, or without a Content-Encoding header, passes through unchanged.
		if (entity == null) {
			return;
		}
		Header encoding = entity.getContentEncoding();
		if (encoding == null) {
			return;
		}
		// Content-Encoding may list several codings. The match is case-insensitive, and the return
		// after the first gzip element means the entity is wrapped only once.
		for (HeaderElement element : encoding.getElements()) {
			if (element.getName().equalsIgnoreCase("gzip")) {
				response.setEntity(new GzipDecodingEntity(entity));
				return;
			}
		}
	}
}
