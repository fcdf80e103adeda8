/*
 * An immutable value with field-by-field equality, so it can serve as a hash key.
 */
package jp.selrerex.android.renew.presentation.widget.calendarsimpleview.model;

/**
 * A plain calendar day: the year, the month counted from 1 and the day of the month.
 */
public class CalendarDay {
    private final int year;
    private final int month;
    private final int day;

    public CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null, so equals(null) returns false.
        if (this == o) return true;
        if (!(o instanceof CalendarDay)) return false;
        CalendarDay other = (CalendarDay) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        // Equal days give equal hashes, as equals requires; e.g. year 0, month 1, day 1 gives
        // (0*12+1)*31+1 = 32.
        return (year * 12 + month) * 31 + day;
    }
}
