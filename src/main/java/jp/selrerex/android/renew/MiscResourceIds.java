/*
 * Holds int constants under fixed names, most of them set in the static block rather than at
 * declaration. Values run up by one from 2131558400 through calendar_week_member at 2131558410,
 * then context_menu at 2131558412 and the two schedule fields at 2131558415 and 2131558416.
 */
package jp.selrerex.android.renew;

public final class MiscResourceIds {
    public static final int calendar_day;
    public static final int calendar_group;
    public static final int calendar_group_list;
    public static final int calendar_group_viewer;
    public static final int calendar_month_grid;
    public static final int calendar_month_list;
    public static final int calendar_settings;
    public static final int calendar_week;
    public static final int calendar_week_group;
    public static final int calendar_week_group_viewer;
    public static final int calendar_week_member;
    /**
     * The only field here with an initializer, so it is the only compile-time constant that other
     * classes copy inline; the rest are read at run time.
     */
    public static final int context_menu = 2131558412;
    public static final int schedule_detail;
    public static final int schedule_modify;

    static {
        calendar_day = 2131558400;
        calendar_group = 2131558401;
        calendar_group_list = 2131558402;
        calendar_group_viewer = 2131558403;
        calendar_month_grid = 2131558404;
        calendar_month_list = 2131558405;
        calendar_settings = 2131558406;
        calendar_week = 2131558407;
        calendar_week_group = 2131558408;
        calendar_week_group_viewer = 2131558409;
        calendar_week_member = 2131558410;
        schedule_detail = 2131558415;
        schedule_modify = 2131558416;
    }
}
