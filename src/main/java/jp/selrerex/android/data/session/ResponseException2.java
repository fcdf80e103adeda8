package jp.selrerex.android.data.session;

import jp.selrerex.common.exception.NetAccessException;

/**
 * A reply whose status code is not 200: the code and the status text of the reply. The message is
 * the text.
 */
public class ResponseException2 extends NetAccessException {

	private static final long serialVersionUID = 1L;

	private final int mCode;
	private final String mText;

	public ResponseException2(int code, String text) {
		super(text);
		mCode = code;
		mText = text;
	}

	public int getCode() {
		return mCode;
	}

	public String getText() {
		return mText;
	}
}
