/*
 * Carries an error from the business chat server: the code and text go to ResponseException2,
 * while a display message and a JSON result code are kept here.
 */
package jp.selrerex.common.exception;

import jp.selrerex.android.data.session.ResponseException2;

/**
 * ビジネスチャットサーバのエラーを示す例外
 */
public class BusinessChatServerException extends ResponseException2 {

	private static final long serialVersionUID = 1L;

	/** 表示用メッセージ */
	private final String mMessage;

	/** JSONの結果コード */
	private final int mJsonCodeResult;

	public BusinessChatServerException(int code, String text, String message) {
		// Uses 0 as the JSON result code when none is given.
		this(code, text, message, 0);
	}

	public BusinessChatServerException(int code, String text, String message,
			int jsonCodeResult) {
		super(code, text);
		mMessage = message;
		mJsonCodeResult = jsonCodeResult;
	}

	@Override
	public String getMessage() {
		// Returns the message from the constructor, not the text passed to the parent, so the two
		// can differ.
		return mMessage;
	}

	public int getJsonCodeResult() {
		return mJsonCodeResult;
	}
}
