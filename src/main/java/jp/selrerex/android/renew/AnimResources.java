/*
 * Holds int identifier constants for animation entries, one public static final field per name and
 * nothing else. Most fields get their value where declared, which makes them compile-time
 * constants that javac copies into every class compiled against them. The four declared blank are
 * filled by the static block, so their values are read at run time, and that read initializes this
 * class. Values rise strictly in declaration order from 2130771968 to 2130772033, block-assigned
 * ones included, so no two fields share a value.
 */
package jp.selrerex.android.renew;

/**
 * Turns off every javac warning for this class, so fields nothing references and irregular names
 * raise no diagnostics.
 */
@SuppressWarnings("all")
public final class AnimResources {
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
     * The sequence jumps from 2130771983 to 2130771991 here, and no field in this class holds the
     * seven values in between.
     */
    public static final int design_bottom_sheet_slide_in = 2130771991;
    public static final int design_bottom_sheet_slide_out = 2130771992;
    public static final int design_snackbar_in = 2130771993;
    public static final int design_snackbar_out = 2130771994;
    public static final int left_in = 2130772001;
    public static final int left_out = 2130772002;
    public static final int mailbulk_select = 2130772003;
    public static final int maildetail_activity_close_enter = 2130772004;
    public static final int maildetail_activity_close_exit = 2130772005;
    public static final int maildetail_activity_open_enter = 2130772006;
    public static final int maildetail_activity_open_exit = 2130772007;
    public static final int right_in = 2130772008;
    public static final int right_out = 2130772009;
    public static final int slide_in_from_bottom = 2130772012;
    public static final int slide_in_from_top = 2130772013;
    public static final int slide_in_left = 2130772014;
    /**
     * Left blank here and set in the static block, so it is not a constant expression. Unlike its
     * initialized neighbours, it cannot be a switch case label or an annotation element value, and
     * callers fetch it at run time instead of inlining it.
     */
    public static final int slide_left_in;
    public static final int slide_left_out;
    public static final int slide_out_right = 2130772019;
    public static final int slide_out_to_bottom = 2130772020;
    public static final int slide_out_to_top = 2130772021;
    /**
     * Gets 2130772026 in the static block, which keeps the strict ascending order: it falls
     * between slide_out_to_top (2130772021) and svgtpager_enter (2130772028).
     */
    public static final int slide_right_in;
    public static final int slide_right_out;
    public static final int svgtpager_enter = 2130772028;
    public static final int svgtpager_exit = 2130772029;
    public static final int toolbar_enter = 2130772030;
    public static final int toolbar_exit = 2130772031;
    public static final int tooltip_enter = 2130772032;
    public static final int tooltip_exit = 2130772033;

    static {
        slide_left_in = 2130772016;
        slide_left_out = 2130772017;
        slide_right_in = 2130772026;
        slide_right_out = 2130772027;
    }
}
