/*
 * Validates a bookmark URL in three ordered steps: it must be present, fit the bookmarkUrl length
 * limit, and start with http or https. It stops at the first failure and keeps that step's
 * localized message for getInvalidMessage.
 */
package jp.selrerex.android.ui;

import android.content.Context;

import java.io.Serializable;

import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.util.InputLengthUtil;
import jp.selrerex.android.ui.util.ParamKey;

class BookmarkUrlValidator implements Serializable,InputValidator {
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
		if( value == null || value.length() <= 0){
			errMsg = context.getString(StringRes2.BookmarkUrlError_Require);
			return false;
		}
		if(value.length() > InputLengthUtil.getMaxLength(ParamKey.bookmarkUrl)){
			errMsg = 
				String.format (context.getString(StringRes2.BookmarkUrlError_tooLong),InputLengthUtil.getMaxLength(ParamKey.bookmarkUrl));
			return false;
		}
		if (!(value.toLowerCase().startsWith("http://") || value.toLowerCase().startsWith("https://"))){
			errMsg = context.getString(StringRes2.BookmarkUrlError_formatError);
			return false;
		}
		return true;
	}
}
