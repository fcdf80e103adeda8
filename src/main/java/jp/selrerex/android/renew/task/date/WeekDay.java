package jp.selrerex.android.renew.task.date;

/**
 * Days of a weekly repeat. Each day's token is what the space-separated day list of a
 * TaskRepeatItem holds (see TaskDates.makeWeekDayList and stringDayOfWeekBuilder).
 */
public enum WeekDay {
    SUNDAY("SUN"),
    MONDAY("MON"),
    TUESDAY("TUE"),
    WEDNESDAY("WED"),
    THURSDAY("THU"),
    FRIDAY("FRI"),
    SATURDAY("SAT");

    private final String daysOfWeek;

    WeekDay(String daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }

    public String getDaysOfWeek() {
        return daysOfWeek;
    }
}
