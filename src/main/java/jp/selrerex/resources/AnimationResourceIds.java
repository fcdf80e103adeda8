/*
 * Maps each animation resource name to a fixed int ID that Android resource lookups accept, such
 * as loading an animation by ID. Every value follows Android's 0xPPTTEEEE layout: high byte 0x7f,
 * type byte 0x01 shared by all constants here, and a low 16-bit entry index. A value must equal
 * the ID recorded for that name in the app's compiled resource table, or a lookup returns another
 * resource or throws Resources.NotFoundException. Callers read the constants directly; there is no
 * state and no call order.
 */
package jp.selrerex.resources;

/**
 * Holds only compile-time int constants, so Java inlines each use into the calling class; changing
 * a value here means recompiling those callers too.
 */
public final class AnimationResourceIds
{
	/**
	 * Entry indices start at 0 and rise by one per field in name order with no gaps, so a
	 * constant's low 16 bits equal its position in this list.
	 */
	public static final int abc_fade_in = 0x7f010000;
	public static final int abc_fade_out = 0x7f010001;
	public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
	public static final int abc_popup_enter = 0x7f010003;
	public static final int abc_popup_exit = 0x7f010004;
	public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
	public static final int abc_slide_in_bottom = 0x7f010006;
	public static final int abc_slide_in_top = 0x7f010007;
	public static final int abc_slide_out_bottom = 0x7f010008;
	public static final int abc_slide_out_top = 0x7f010009;
	public static final int actionsheet_enter = 0x7f01000a;
	public static final int actionsheet_exit = 0x7f01000b;
	public static final int activity_close_enter = 0x7f01000c;
	public static final int activity_close_exit = 0x7f01000d;
	public static final int activity_open_enter = 0x7f01000e;
	public static final int activity_open_exit = 0x7f01000f;
	public static final int anim_blink = 0x7f010010;
	public static final int anim_close_pop_up = 0x7f010011;
	public static final int anim_fade_in = 0x7f010012;
	public static final int anim_fade_out = 0x7f010013;
	public static final int anim_fade_out_hack = 0x7f010014;
	public static final int anim_show_pop_up = 0x7f010015;
	public static final int back_btn_show = 0x7f010016;
	public static final int design_bottom_sheet_slide_in = 0x7f010017;
	public static final int design_bottom_sheet_slide_out = 0x7f010018;
	public static final int design_snackbar_in = 0x7f010019;
	public static final int design_snackbar_out = 0x7f01001a;
	public static final int fab2_hide = 0x7f01001b;
	public static final int fab2_show = 0x7f01001c;
	public static final int fab3_hide = 0x7f01001d;
	public static final int fab3_show = 0x7f01001e;
	public static final int in_app_notification_anim_in = 0x7f01001f;
	public static final int in_app_notification_anim_out = 0x7f010020;
	public static final int left_in = 0x7f010021;
	public static final int left_out = 0x7f010022;
	public static final int mailbulk_select = 0x7f010023;
	public static final int maildetail_activity_close_enter = 0x7f010024;
	public static final int maildetail_activity_close_exit = 0x7f010025;
	public static final int maildetail_activity_open_enter = 0x7f010026;
	public static final int maildetail_activity_open_exit = 0x7f010027;
	public static final int right_in = 0x7f010028;
	public static final int right_out = 0x7f010029;
	/**
	 * Example: 0x7f01002a splits into type 0x01 and entry 0x2a, which is 42, its position counting
	 * from zero in this list.
	 */
	public static final int rotate = 0x7f01002a;
	public static final int show_notification_settings = 0x7f01002b;
	public static final int slide_in_from_bottom = 0x7f01002c;
	public static final int slide_in_from_top = 0x7f01002d;
	public static final int slide_in_left = 0x7f01002e;
	public static final int slide_in_right = 0x7f01002f;
	public static final int slide_left_in = 0x7f010030;
	public static final int slide_left_out = 0x7f010031;
	public static final int slide_out_left = 0x7f010032;
	public static final int slide_out_right = 0x7f010033;
	public static final int slide_out_to_bottom = 0x7f010034;
	public static final int slide_out_to_top = 0x7f010035;
	public static final int slide_res_out_left = 0x7f010036;
	public static final int slide_res_out_right = 0x7f010037;
	public static final int slide_res_out_top = 0x7f010038;
	public static final int slide_res_top = 0x7f010039;
	public static final int slide_right_in = 0x7f01003a;
	public static final int slide_right_out = 0x7f01003b;
	public static final int svgtpager_enter = 0x7f01003c;
	public static final int svgtpager_exit = 0x7f01003d;
	public static final int toolbar_enter = 0x7f01003e;
	public static final int toolbar_exit = 0x7f01003f;
	public static final int tooltip_enter = 0x7f010040;
	/**
	 * Last entry, index 0x41 or 65, so the 66 constants use indices 0 to 65.
	 */
	public static final int tooltip_exit = 0x7f010041;
}
