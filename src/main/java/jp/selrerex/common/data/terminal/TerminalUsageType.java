/*
 * Lists how a terminal is used and converts between the constants and their text form in both
 * directions.
 */
package jp.selrerex.common.data.terminal;

/**
 * 端末の利用形態
 */
public enum TerminalUsageType {
	PROPRIETARY,
	SHARED_MANUAL,
	SHARED_AUTO,
	UNKNOWN;

	/**
	 * 送信用の文字列を取得します
	 *
	 * @return 送信用の文字列
	 */
	public String getValue() {
		// Sends the constant name unchanged, for example SHARED_AUTO, so
		// getValueFromString(getValue()) returns the same constant.
		return name();
	}

	/**
	 * 文字列から値を取得します(大文字小文字は区別しません)
	 *
	 * @param value 文字列
	 * @return 該当する値。該当しない場合はUNKNOWN
	 */
	public static TerminalUsageType getValueFromString(String value) {
		if (value != null) {
			for (TerminalUsageType type : values()) {
				// Trimmed, case-insensitive match on the name; null or unmatched text gives
				// UNKNOWN.
				if (type.name().equalsIgnoreCase(value.trim())) {
					return type;
				}
			}
		}
		return UNKNOWN;
	}
}
