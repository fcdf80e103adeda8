/*
 * Holds named int identifier constants in one final class, most as compile-time constants and
 * three assigned in a static initializer. Values rise strictly in declaration order and none
 * repeat, running from 2130771968 to 2130772033 with gaps.
 */
package jp.selrerex.android.res;

public final class AnimRes {
    public static final int abc_fade_in = 2130771968;
    public static final int abc_fade_out = 2130771969;
    public static final int abc_grow_fade_in_from_bottom = 2130771970;
    public static final int abc_popup_enter = 2130771971;
    public static final int abc_popup_exit = 2130771972;
    public static final int abc_shrink_fade_out_from_bottom = 2130771973;
    public static final int abc_slide_in_bottom = 2130771974;
    public static final int abc_slide_in_top = 2130771975;
    public static final int abc_slide_out_bottom = 2130771976;
    public static final int abc_slide_out_top = 2130771977;
    public static final int actionsheet_enter = 2130771978;
    public static final int actionsheet_exit = 2130771979;
    public static final int activity_close_enter = 2130771980;
    public static final int activity_close_exit = 2130771981;
    public static final int activity_open_enter = 2130771982;
    public static final int activity_open_exit = 2130771983;
    /**
     * Blank final: it gets its value only in the static block below, so it is not a constant
     * expression, and callers read it at run time instead of holding a copied number.
     */
    public static final int mailbulk_select;
    /**
     * maildetail_activity_close_enter directly follows mailbulk_select's 2130772003, and no field
     * here holds 2130771984 through 2130772002.
     */
    public static final int maildetail_activity_close_enter = 2130772004;
    public static final int maildetail_activity_close_exit = 2130772005;
    public static final int maildetail_activity_open_enter = 2130772006;
    public static final int maildetail_activity_open_exit = 2130772007;
    public static final int slide_in_left;
    public static final int slide_out_right;
    public static final int svgtpager_enter = 2130772028;
    public static final int svgtpager_exit = 2130772029;
    public static final int toolbar_enter = 2130772030;
    public static final int toolbar_exit = 2130772031;
    public static final int tooltip_enter = 2130772032;
    public static final int tooltip_exit = 2130772033;

    static {
        mailbulk_select = 2130772003;
        slide_in_left = 2130772014;
        slide_out_right = 2130772019;
    }
}
