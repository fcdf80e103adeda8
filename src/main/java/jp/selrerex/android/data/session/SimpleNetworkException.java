/*
 * Adds nothing to ResponseException2, so only its type tells callers this case apart.
 */
package jp.selrerex.android.data.session;

/**
 * Service unavailable (status 209/280/621).
 */
public class SimpleNetworkException extends ResponseException2 {

	private static final long serialVersionUID = 1L;

	public SimpleNetworkException(int code, String text) {
		super(code, text);
	}
}
