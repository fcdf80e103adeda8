package jp.selrerex.android.data.session;

/**
 * A server error a screen handles itself (status 491/492 on the file screens).
 */
public class ServerErrorException extends ResponseException2 {

	private static final long serialVersionUID = 1L;

	public ServerErrorException(int code, String text) {
		super(code, text);
	}
}
