/*
 * Static final int identifiers for animation resources, one field per name, in ASCII name order
 * with strictly rising values. Most are literal compile-time constants whose values are fixed into
 * other classes when those are compiled, so changing one means recompiling those callers. The
 * values skip numbers, for example activity_open_exit is 2130771983 while mailbulk_select is
 * 2130772003.
 */
package jp.selrerex.resources2;

public final class ResourceAnim {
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
	 * mailbulk_select, like the two maildetail_activity_open fields, is set in the static block,
	 * so it cannot serve as a switch case label and reading it initializes this class.
	 */
	public static final int mailbulk_select;
	public static final int maildetail_activity_close_enter = 2130772004;
	public static final int maildetail_activity_close_exit = 2130772005;
	public static final int maildetail_activity_open_enter;
	public static final int maildetail_activity_open_exit;

	public static final int slide_in_from_bottom = 2130772012;
	public static final int slide_in_from_top = 2130772013;
	public static final int slide_in_left = 2130772014;
	public static final int slide_out_right = 2130772019;
	public static final int slide_out_to_bottom = 2130772020;
	public static final int slide_out_to_top = 2130772021;
	public static final int svgtpager_enter = 2130772028;
	public static final int svgtpager_exit = 2130772029;
	public static final int toolbar_enter = 2130772030;
	public static final int toolbar_exit = 2130772031;
	public static final int tooltip_enter = 2130772032;
	public static final int tooltip_exit = 2130772033;

	// Assigned at class initialization, so these are not compile-time constants
	static {
		// Values 2130772003, 2130772006 and 2130772007 fit the same rising sequence as the literal
		// fields around them.
		mailbulk_select = 2130772003;
		maildetail_activity_open_enter = 2130772006;
		maildetail_activity_open_exit = 2130772007;
	}
}
