/*
 * Lists possible start points of a period; getByName matches a constant name ignoring case and
 * returns null for no match or null input.
 */
package jp.selrerex.android.ui.util;

public enum PeriodStart {
	/** 月単位の開始日(通常：月初) */
	beginningOfMonth,

	/** 週単位の開始日(日曜) */
	beginningOfWeekBasedSunday,

	/** 週単位の開始日(月曜) */
	beginningOfWeekBasedMonday,

	/** 当日 */
	today;

	public static PeriodStart getByName(String name) {
		for (PeriodStart periodStart : values()) {
			if (periodStart.name().equalsIgnoreCase(name)) {
				return periodStart;
			}
		}

		return null;
	}
}
