/*
 * Ways a schedule can be registered, looked up from text by constant name.
 */
package jp.selrerex.common.data.calendar;

/**
 * 予定の登録形態
 */
public enum CalendarRegistrationType {
	/** 参加者として登録 */
	ASATTENDEE,
	/** 代理で登録 */
	BYDELEGATE,
	/** 代理で設備と合わせて登録 */
	BYDELEGATEWITHRESOURCE;

	/**
	 * 文字列から登録形態を取得します(大文字小文字は区別しません)
	 *
	 * @param value 文字列
	 * @return 登録形態。該当しない場合はnull
	 */
	public static CalendarRegistrationType getRegistrationType(String value) {
		if (value != null) {
			for (CalendarRegistrationType type : values()) {
				// The text is trimmed before comparing, so " byDelegate " yields BYDELEGATE; null
				// or unmatched text gives null.
				if (type.name().equalsIgnoreCase(value.trim())) {
					return type;
				}
			}
		}
		return null;
	}
}
