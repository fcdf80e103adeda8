package jp.selrerex.android.data.session;

/**
 * Session timed out or invalid (status 202/203).
 */
public class SessionException extends ResponseException2 {

	private static final long serialVersionUID = 1L;

	public SessionException(int code, String text) {
		super(code, text);
	}
}
