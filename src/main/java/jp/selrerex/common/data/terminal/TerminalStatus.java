/*
 * Lists the registration states of a terminal and parses text into them, with UNKNOWN as the
 * fallback.
 */
package jp.selrerex.common.data.terminal;

/**
 * 端末の登録状態
 */
public enum TerminalStatus {
	ENABLE,
	DISABLE,
	UNKNOWN;

	/**
	 * 文字列から値を取得します(大文字小文字は区別しません)
	 *
	 * @param value 文字列
	 * @return 該当する値。該当しない場合はUNKNOWN
	 */
	public static TerminalStatus getValueFromString(String value) {
		if (value != null) {
			for (TerminalStatus status : values()) {
				// The input is trimmed first, so " enable " gives ENABLE; null or unmatched text
				// falls through to UNKNOWN.
				if (status.name().equalsIgnoreCase(value.trim())) {
					return status;
				}
			}
		}
		return UNKNOWN;
	}
}
