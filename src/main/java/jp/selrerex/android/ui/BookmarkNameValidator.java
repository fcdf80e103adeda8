/*
 * Validates a bookmark name. isValid rejects null or empty input, then input longer than
 * InputLengthUtil's bookmarkName limit, and keeps a localized message that getInvalidMessage
 * returns.
 */
package jp.selrerex.android.ui;

import android.content.Context;

import java.io.Serializable;

import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.util.InputLengthUtil;
import jp.selrerex.android.ui.util.ParamKey;

class BookmarkNameValidator implements Serializable,InputValidator {
	/** エラーメッセージ */
	private String errMsg;
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getInvalidMessage() {
		return errMsg;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isValid(String value,Context context) {
		// Null and empty input share the required-field message.
		if(value == null || value.length() <= 0){
			errMsg = context.getString(StringRes2.BookmarkNameError_Require);
			return false;
		}
		if(value.length() > InputLengthUtil.getMaxLength(ParamKey.bookmarkName)){
			// The limit is formatted into the message. A passing call leaves errMsg as it was
			// after any earlier failure.
			errMsg = 
				String.format (context.getString(StringRes2.BookmarkNameError_tooLong),InputLengthUtil.getMaxLength(ParamKey.bookmarkName));
			return false;
		}
		return true;
	}
}
