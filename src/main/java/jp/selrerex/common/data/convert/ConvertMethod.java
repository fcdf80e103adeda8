/*
 * Lists the supported file conversion methods, with UNKNOWN as the fallback.
 */
package jp.selrerex.common.data.convert;

/**
 * ファイル変換方式
 */
public enum ConvertMethod {
	PDF,
	JPEG,
	SVGT,
	UNKNOWN;

	/**
	 * 文字列から値を取得します(大文字小文字は区別しません)
	 *
	 * @param value 文字列
	 * @return 該当する値。該当しない場合はUNKNOWN
	 */
	public static ConvertMethod getValueFromString(String value) {
		if (value != null) {
			for (ConvertMethod type : values()) {
				// Input is trimmed before comparing, so " jpeg " maps to JPEG, and the text
				// "unknown" matches UNKNOWN itself.
				if (type.name().equalsIgnoreCase(value.trim())) {
					return type;
				}
			}
		}
		return UNKNOWN;
	}
}
