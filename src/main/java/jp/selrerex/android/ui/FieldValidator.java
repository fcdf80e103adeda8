/*
 * Checks one field's text against optional rules in a fixed order: required, maximum length,
 * minimum length, then a regex mask. The first rule that fails sets a localized message, formatted
 * with the title or the limit, and makes isValid return false.
 */
package jp.selrerex.android.ui;

import android.content.Context;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.selrerex.android.res.StringRes2;
import jp.selrerex.common.util.StringUtils;

/**
 * 
 * InputValidatorの実装クラスです。
 * 項目の入力チェックを行います。
 * 
 */
class FieldValidator implements Serializable, InputValidator {
	
	private String mMask; //マスク
	/**
	 * Length limits are kept as strings and parsed on every check, so a non-numeric value throws
	 * NumberFormatException.
	 */
	private String mMaxLength; //最大文字数
	private String mMinLength; //最小文字数
	private boolean mRequierd; //必須
	private String mTitle; //項目タイトル
	/**
	 * Set only on failure and never reset, so after a passing call it still holds the previous
	 * failure's message.
	 */
	private String errMsg;
	
	/**
	 * 
	 * コンストラクタ
	 * 
	 */
	
	public FieldValidator(String mask, String mmaxLength, String mminLength, boolean requierd, String title) {
		mMask = mask;
		mMaxLength = mmaxLength;
		mMinLength = mminLength;
		mRequierd = requierd;
		mTitle = title;
	}
	
	@Override
	public String getInvalidMessage() {
		return errMsg;
	}

	@Override
	public boolean isValid(String text, Context context) {
		// Empty text fails only when required; the later checks all skip empty text, so an
		// optional empty field passes.
		if(mRequierd && StringUtils.isEmpty(text)) { //必須チェック
    		errMsg = String.format(
    				context.getString(StringRes2.EntityObjectForm_HasEmptyForRequired),
    				mTitle);
			return false;
		}
    	if(mMaxLength != null) { //最大文字数チェック
    		if(!StringUtils.isEmpty(text) && text.length() > Integer.parseInt(mMaxLength)) {
        		errMsg = String.format(
        				context.getString(StringRes2.NumericValidator_OverMaxValue),
        				Integer.parseInt(mMaxLength));
    			return false;
    		}
    	}
    	if(mMinLength != null) { //最小文字数チェック
    		if(!StringUtils.isEmpty(text) && text.length() < Integer.parseInt(mMinLength)) {
        		errMsg = String.format(
        				context.getString(StringRes2.NumericValidator_UnderMinValue),
        				Integer.parseInt(mMinLength));
    			return false;
    		}
    	}
    	if(mMask != null) {
    		if(!StringUtils.isEmpty(text)){
    			//パターンチェック
    			Pattern p = Pattern.compile(
    					mMask, Pattern.CASE_INSENSITIVE);
    			Matcher m = p.matcher(text);
    			// find accepts a match anywhere in the text, ignoring case, so the mask [0-9]
    			// accepts a1; the mask must be anchored to constrain the whole value.
    			if (!m.find()) {
	        		errMsg = context.getString(StringRes2.PatternValidator_PatternError);
        			return false;
    			}
    		}
    	}
    	
		return true;
	}

}
