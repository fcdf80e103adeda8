/*
 * Holds named int constants in a final class with no methods and no instance state, so callers
 * only read its static fields. The values rise by one from the first field to the last, 2131623936
 * up to 2131623955, in the same order as the names sort.
 */
package jp.selrerex.android.renew;

public final class JodaTimeStringIds {
    public static final int joda_time_android_abbrev_in_num_days = 2131623936;
    public static final int joda_time_android_abbrev_in_num_hours = 2131623937;
    public static final int joda_time_android_abbrev_in_num_minutes = 2131623938;
    public static final int joda_time_android_abbrev_in_num_seconds = 2131623939;
    public static final int joda_time_android_abbrev_num_days_ago = 2131623940;
    public static final int joda_time_android_abbrev_num_hours_ago = 2131623941;
    public static final int joda_time_android_abbrev_num_minutes_ago = 2131623942;
    public static final int joda_time_android_abbrev_num_seconds_ago = 2131623943;
    public static final int joda_time_android_duration_hours = 2131623944;
    public static final int joda_time_android_duration_minutes = 2131623945;
    public static final int joda_time_android_duration_seconds = 2131623946;
    public static final int joda_time_android_in_num_days = 2131623947;
    public static final int joda_time_android_in_num_hours = 2131623948;
    public static final int joda_time_android_in_num_minutes = 2131623949;
    public static final int joda_time_android_in_num_seconds = 2131623950;
    public static final int joda_time_android_num_days_ago = 2131623951;
    public static final int joda_time_android_num_hours_ago = 2131623952;
    public static final int joda_time_android_num_minutes_ago = 2131623953;
    public static final int joda_time_android_num_seconds_ago = 2131623954;
    /**
     * Declared blank and assigned in the static block, so unlike the fields above it this is not a
     * compile-time constant: callers read 2131623955 at run time rather than having it copied into
     * their own class files.
     */
    public static final int month_more_events;

    static {
        month_more_events = 2131623955;
    }
}
