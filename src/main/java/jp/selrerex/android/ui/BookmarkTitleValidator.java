/*
 * Validates a bookmark title with the same rules and messages as the bookmark name check. A value
 * is required first, then checked against InputLengthUtil's bookmarkName limit, and the failure
 * text is kept for getInvalidMessage.
 */
package jp.selrerex.android.ui;

import android.content.Context;

import java.io.Serializable;

import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.util.InputLengthUtil;
import jp.selrerex.android.ui.util.ParamKey;

class BookmarkTitleValidator implements Serializable,InputValidator {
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
		if(value == null || value.length() <= 0){
			errMsg = context.getString(StringRes2.BookmarkNameError_Require);
			return false;
		}
		// Length is counted in chars, so a value exactly at the limit passes.
		if(value.length() > InputLengthUtil.getMaxLength(ParamKey.bookmarkName)){
			errMsg = String.format (context.getString(StringRes2.BookmarkNameError_tooLong),InputLengthUtil.getMaxLength(ParamKey.bookmarkName));
			return false;
		}
		return true;
	}
}
