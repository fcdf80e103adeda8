/*
 * Maps a CPU architecture string to one of these constants by trimmed, case-insensitive name, and
 * falls back to UNKNOWN for null or unmatched input.
 */
package jp.selrerex.common.data;

/**
 * 端末のCPUアーキテクチャ
 */
public enum Architecture {
	ARM,
	MIPS,
	X86,
	UNKNOWN;

	/**
	 * 文字列から値を取得します(大文字小文字は区別しません)
	 *
	 * @param value 文字列
	 * @return 該当する値。該当しない場合はUNKNOWN
	 */
	public static Architecture getValueFromString(String value) {
		if (value != null) {
			for (Architecture type : values()) {
				// The input is trimmed on each check, so " arm " and "Arm" both match ARM.
				if (type.name().equalsIgnoreCase(value.trim())) {
					return type;
				}
			}
		}
		return UNKNOWN;
	}
}
