/*
 * Holds one field's input limit, a maximum length and a character class; the one-argument
 * constructor sets the class to ANY.
 */
package jp.selrerex.android.ui.util;

class InputRule {
	private int mMaxLength;
	private CharClass mType;

	InputRule(int maxLength) {
		this(maxLength, CharClass.ANY);
	}

	InputRule(int maxLength, CharClass type) {
		mMaxLength = maxLength;
		mType = type;
	}

	CharClass getInputType() {
		return mType;
	}

	int getMaxLength() {
		return mMaxLength;
	}

}
