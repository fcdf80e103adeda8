/*
 * Wraps a response entity so reading its content decompresses gzip. The length is reported as
 * unknown (-1) because the decompressed size differs from the sent one.
 */
package jp.selrerex.android.data;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

class GzipDecodingEntity extends HttpEntityWrapper {
	public GzipDecodingEntity(HttpEntity wrappedEntity) {
		super(wrappedEntity);
	}

	@Override
	public InputStream getContent() throws IOException {
		InputStream wrappedIn = wrappedEntity.getContent();
		return new GZIPInputStream(wrappedIn);
	}

	@Override
	public long getContentLength() {

		return -1;
	}
}
