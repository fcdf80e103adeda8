/*
 * The three calendar views: by day, by week and by month.
 */
package jp.selrerex.common.data.calendar;

/**
 * カレンダーの表示種別
 */
public enum CalendarType {
	DAILY,
	WEEKLY,
	MONTHLY;
}
