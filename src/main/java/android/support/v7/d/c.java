/*
 * Holds named int constants for a set of sizes, paddings, margins, text sizes and alpha levels,
 * grouped by name prefix (abc_, compat_, hint_, mr_, notification_, tooltip_ and others). The
 * class has no methods, so other code only reads these fields by name. All values share the high
 * bits 0x7f07 and rise in the same order as the alphabetical names. Most fields get their value
 * where they are declared. Six mr_ fields are blank finals that the static block assigns instead.
 */
package android.support.v7.d;

/**
 * Only static final int fields live here, so callers read them through the class and never need an
 * instance.
 */
public final class c
{
	/**
	 * The abc_ group runs without gaps from 0x7f07002b to 0x7f070074, each value one more than the
	 * previous one. For example, 0x7f07002b here is followed by 0x7f07002c on the next line.
	 */
	public static final int abc_action_bar_content_inset_material = 0x7f07002b;
	public static final int abc_action_bar_content_inset_with_nav = 0x7f07002c;
	public static final int abc_action_bar_default_height_material = 0x7f07002d;
	public static final int abc_action_bar_default_padding_end_material = 0x7f07002e;
	public static final int abc_action_bar_default_padding_start_material = 0x7f07002f;
	public static final int abc_action_bar_elevation_material = 0x7f070030;
	public static final int abc_action_bar_icon_vertical_padding_material = 0x7f070031;
	public static final int abc_action_bar_overflow_padding_end_material = 0x7f070032;
	public static final int abc_action_bar_overflow_padding_start_material = 0x7f070033;
	public static final int abc_action_bar_progress_bar_size = 0x7f070034;
	public static final int abc_action_bar_stacked_max_height = 0x7f070035;
	public static final int abc_action_bar_stacked_tab_max_width = 0x7f070036;
	public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f070037;
	public static final int abc_action_bar_subtitle_top_margin_material = 0x7f070038;
	public static final int abc_action_button_min_height_material = 0x7f070039;
	public static final int abc_action_button_min_width_material = 0x7f07003a;
	public static final int abc_action_button_min_width_overflow_material = 0x7f07003b;
	public static final int abc_alert_dialog_button_bar_height = 0x7f07003c;
	public static final int abc_button_inset_horizontal_material = 0x7f07003d;
	public static final int abc_button_inset_vertical_material = 0x7f07003e;
	public static final int abc_button_padding_horizontal_material = 0x7f07003f;
	public static final int abc_button_padding_vertical_material = 0x7f070040;
	public static final int abc_cascading_menus_min_smallest_width = 0x7f070041;
	public static final int abc_config_prefDialogWidth = 0x7f070042;
	public static final int abc_control_corner_material = 0x7f070043;
	public static final int abc_control_inset_material = 0x7f070044;
	public static final int abc_control_padding_material = 0x7f070045;
	public static final int abc_dialog_fixed_height_major = 0x7f070046;
	public static final int abc_dialog_fixed_height_minor = 0x7f070047;
	public static final int abc_dialog_fixed_width_major = 0x7f070048;
	public static final int abc_dialog_fixed_width_minor = 0x7f070049;
	public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f07004a;
	public static final int abc_dialog_list_padding_top_no_title = 0x7f07004b;
	public static final int abc_dialog_min_width_major = 0x7f07004c;
	public static final int abc_dialog_min_width_minor = 0x7f07004d;
	public static final int abc_dialog_padding_material = 0x7f07004e;
	public static final int abc_dialog_padding_top_material = 0x7f07004f;
	public static final int abc_dialog_title_divider_material = 0x7f070050;
	/**
	 * Although the name says alpha, the field holds only the int 0x7f070051, not a fraction, so it
	 * has to be looked up rather than used directly as an opacity.
	 */
	public static final int abc_disabled_alpha_material_dark = 0x7f070051;
	public static final int abc_disabled_alpha_material_light = 0x7f070052;
	public static final int abc_dropdownitem_icon_width = 0x7f070053;
	public static final int abc_dropdownitem_text_padding_left = 0x7f070054;
	public static final int abc_dropdownitem_text_padding_right = 0x7f070055;
	public static final int abc_edit_text_inset_bottom_material = 0x7f070056;
	public static final int abc_edit_text_inset_horizontal_material = 0x7f070057;
	public static final int abc_edit_text_inset_top_material = 0x7f070058;
	public static final int abc_floating_window_z = 0x7f070059;
	public static final int abc_list_item_padding_horizontal_material = 0x7f07005a;
	public static final int abc_panel_menu_list_width = 0x7f07005b;
	public static final int abc_progress_bar_height_material = 0x7f07005c;
	public static final int abc_search_view_preferred_height = 0x7f07005d;
	public static final int abc_search_view_preferred_width = 0x7f07005e;
	public static final int abc_seekbar_track_background_height_material = 0x7f07005f;
	public static final int abc_seekbar_track_progress_height_material = 0x7f070060;
	public static final int abc_select_dialog_padding_start_material = 0x7f070061;
	public static final int abc_switch_padding = 0x7f070062;
	public static final int abc_text_size_body_1_material = 0x7f070063;
	public static final int abc_text_size_body_2_material = 0x7f070064;
	public static final int abc_text_size_button_material = 0x7f070065;
	public static final int abc_text_size_caption_material = 0x7f070066;
	public static final int abc_text_size_display_1_material = 0x7f070067;
	public static final int abc_text_size_display_2_material = 0x7f070068;
	public static final int abc_text_size_display_3_material = 0x7f070069;
	public static final int abc_text_size_display_4_material = 0x7f07006a;
	public static final int abc_text_size_headline_material = 0x7f07006b;
	public static final int abc_text_size_large_material = 0x7f07006c;
	public static final int abc_text_size_medium_material = 0x7f07006d;
	public static final int abc_text_size_menu_header_material = 0x7f07006e;
	public static final int abc_text_size_menu_material = 0x7f07006f;
	public static final int abc_text_size_small_material = 0x7f070070;
	public static final int abc_text_size_subhead_material = 0x7f070071;
	public static final int abc_text_size_subtitle_material_toolbar = 0x7f070072;
	public static final int abc_text_size_title_material = 0x7f070073;
	public static final int abc_text_size_title_material_toolbar = 0x7f070074;
	/**
	 * The values jump from 0x7f070074 to 0x7f070088, skipping 19 numbers, so code must never
	 * compute one constant by adding an offset to another. Always refer to each field by its name.
	 */
	public static final int compat_button_inset_horizontal_material = 0x7f070088;
	public static final int compat_button_inset_vertical_material = 0x7f070089;
	public static final int compat_button_padding_horizontal_material = 0x7f07008a;
	public static final int compat_button_padding_vertical_material = 0x7f07008b;
	public static final int compat_control_corner_material = 0x7f07008c;
	/**
	 * This field differs from abc_disabled_alpha_material_dark above: 0x7f0700e0 against
	 * 0x7f070051. The two names are not interchangeable.
	 */
	public static final int disabled_alpha_material_dark = 0x7f0700e0;
	public static final int disabled_alpha_material_light = 0x7f0700e1;
	public static final int highlight_alpha_material_colored = 0x7f0700f2;
	public static final int highlight_alpha_material_dark = 0x7f0700f3;
	public static final int highlight_alpha_material_light = 0x7f0700f4;
	public static final int hint_alpha_material_dark = 0x7f0700f5;
	public static final int hint_alpha_material_light = 0x7f0700f6;
	public static final int hint_pressed_alpha_material_dark = 0x7f0700f7;
	public static final int hint_pressed_alpha_material_light = 0x7f0700f8;
	/**
	 * These six fields have no initializer, so they are not compile-time constants. Other classes
	 * read them at run time instead of copying the number in when compiled, and reading one first
	 * runs this class's static block. They also cannot serve as case labels in a switch, unlike
	 * the fields declared with a literal value.
	 */
	public static final int mr_controller_volume_group_list_item_height;
	public static final int mr_controller_volume_group_list_item_icon_size;
	public static final int mr_controller_volume_group_list_max_height;
	public static final int mr_controller_volume_group_list_padding_top;
	public static final int mr_dialog_fixed_width_major;
	public static final int mr_dialog_fixed_width_minor;
	/**
	 * The notification_ group starts at 0x7f070123, two values after the last mr_ value
	 * 0x7f070120, and then runs in steps of one up to 0x7f070131.
	 */
	public static final int notification_action_icon_size = 0x7f070123;
	public static final int notification_action_text_size = 0x7f070124;
	public static final int notification_big_circle_margin = 0x7f070125;
	public static final int notification_content_margin_start = 0x7f070126;
	public static final int notification_large_icon_height = 0x7f070127;
	public static final int notification_large_icon_width = 0x7f070128;
	public static final int notification_main_column_padding_top = 0x7f070129;
	public static final int notification_media_narrow_margin = 0x7f07012a;
	public static final int notification_right_icon_size = 0x7f07012b;
	public static final int notification_right_side_padding_top = 0x7f07012c;
	public static final int notification_small_icon_background_padding = 0x7f07012d;
	public static final int notification_small_icon_size_as_large = 0x7f07012e;
	public static final int notification_subtext_size = 0x7f07012f;
	public static final int notification_top_pad = 0x7f070130;
	public static final int notification_top_pad_large_text = 0x7f070131;
	/**
	 * The tooltip_ group holds eight consecutive values from 0x7f070168 to 0x7f07016f, the highest
	 * numbers in the class.
	 */
	public static final int tooltip_corner_radius = 0x7f070168;
	public static final int tooltip_horizontal_padding = 0x7f070169;
	public static final int tooltip_margin = 0x7f07016a;
	public static final int tooltip_precise_anchor_extra_offset = 0x7f07016b;
	public static final int tooltip_precise_anchor_threshold = 0x7f07016c;
	public static final int tooltip_vertical_padding = 0x7f07016d;
	public static final int tooltip_y_offset_non_touch = 0x7f07016e;
	public static final int tooltip_y_offset_touch = 0x7f07016f;

	/**
	 * This block runs once, when the class is initialized. Java requires it to assign each of the
	 * six blank final fields exactly once; leaving one out or assigning it twice is a compile
	 * error. Until it finishes, none of the mr_ fields can be read with its final value.
	 */
	static
	{
		// The assigned values 0x7f07011b through 0x7f070120 follow the alphabetical order of the
		// names. They fall between hint_pressed_alpha_material_light (0x7f0700f8) and
		// notification_action_icon_size (0x7f070123), so they keep the same rising order as the
		// inline fields.
		mr_controller_volume_group_list_item_height = 0x7f07011b;
		mr_controller_volume_group_list_item_icon_size = 0x7f07011c;
		mr_controller_volume_group_list_max_height = 0x7f07011d;
		mr_controller_volume_group_list_padding_top = 0x7f07011e;
		mr_dialog_fixed_width_major = 0x7f07011f;
		// This last assignment completes the block. After it, every field in the class holds its
		// value, and none can change again, because all of them are final.
		mr_dialog_fixed_width_minor = 0x7f070120;
	}
}
