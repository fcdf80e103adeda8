/*
 * Holds integer identifiers of dimension resources as public static int constants, with no methods
 * and no instance state. Every value has the prefix 0x7f07. In the well-known Android resource ID
 * layout 0xPPTTEEEE, the high byte 0x7f is the package byte and 0x07 is the type byte, so only the
 * low 16 bits, the entry index, differ between fields. Each field is a static final int set from a
 * literal, so it is a compile-time constant: javac copies the number into each calling class, and
 * a changed value reaches callers only after they are recompiled. For the same reason, these
 * fields can be used as case labels in a switch.
 */
package jp.selrerex.android.renew.memo;

/**
 * dimenリソースIDの定義
 */
public final class DimenResourceIds {

  /**
   * The entries from here through TreeView_ImageSize take indices 0x0000 to 0x002a with no gap,
   * which makes 43 constants. Names that start with an uppercase letter sort before all the
   * lowercase names below. For example, ActionSheet_Padding = 0x7f070000 splits into package 0x7f,
   * type 0x07 and entry 0x0000.
   */
  public static final int ActionSheet_Padding = 0x7f070000;
  /**
   * The high byte 0x7f is below 0x80, so every value here is a positive Java int, and comparing
   * these IDs as signed ints gives the same order as their hex values.
   */
  public static final int ActivityHeaderPadding = 0x7f070001;
  public static final int ActivityPadding = 0x7f070002;
  public static final int AlertContent_ImageSize = 0x7f070003;
  public static final int Calendar_CellFontSize = 0x7f070004;
  public static final int Calendar_ListHeight = 0x7f070005;
  public static final int Calendar_MonthCellHeight_Land = 0x7f070006;
  public static final int Calendar_MonthCellHeight_Port = 0x7f070007;
  public static final int Calendar_TitleHeight = 0x7f070008;
  public static final int Calendar_WeekCellHeight = 0x7f070009;
  public static final int Calendar_WeekCellWidth = 0x7f07000a;
  public static final int CardDetail_ImageSize = 0x7f07000b;
  /**
   * Crm_EntityForm_MaxTabWidth (0x0c) follows CardDetail_ImageSize (0x0b) because the comparison
   * is character by character, and 'a' sorts before 'r' at the second position.
   */
  public static final int Crm_EntityForm_MaxTabWidth = 0x7f07000c;
  public static final int Crm_EntityForm_TabMinHeight = 0x7f07000d;
  public static final int Crm_EntityList_RowHeight = 0x7f07000e;
  /**
   * Default_ImageButon_Size (0x0f) precedes Default_ImageButon_SizeUx (0x10) because a name that
   * is a prefix of another sorts first. The same holds for MailDetail_ImageSize (0x16) and its Ux
   * variant (0x17).
   */
  public static final int Default_ImageButon_Size = 0x7f07000f;
  public static final int Default_ImageButon_SizeUx = 0x7f070010;
  public static final int DetailList_HF_VerticalPadding = 0x7f070011;
  public static final int DetailList_ImageSize = 0x7f070012;
  public static final int LargeFont = 0x7f070013;
  /**
   * ListRow_MinHeight (0x14) comes before List_ImageSize (0x15) because ordering is by character
   * code and 'R' (0x52) is below '_' (0x5F). Word boundaries play no part in the order.
   */
  public static final int ListRow_MinHeight = 0x7f070014;
  public static final int List_ImageSize = 0x7f070015;
  public static final int MailDetail_ImageSize = 0x7f070016;
  public static final int MailDetail_ImageSizeUx = 0x7f070017;
  public static final int MediumFont = 0x7f070018;
  public static final int PasslogicRandNumTable_ImagePadding = 0x7f070019;
  public static final int RightPane_LeftPadding = 0x7f07001a;
  public static final int RightPane_RightPadding = 0x7f07001b;
  public static final int Search_ImageSize = 0x7f07001c;
  public static final int ServiceListItem_BadgeImageSize = 0x7f07001d;
  public static final int ServiceListItem_MainImageSize = 0x7f07001e;
  public static final int ServiceListItem_Padding = 0x7f07001f;
  public static final int SmallFont = 0x7f070020;
  public static final int StdMargin = 0x7f070021;
  public static final int StdPadding = 0x7f070022;
  public static final int TimeBox_Width = 0x7f070023;
  public static final int TimeBox_YearWidth = 0x7f070024;
  /**
   * ToolBarHeight and ToolBarItemSize sit before Toolbar_BtnHeight because uppercase 'B' (0x42)
   * sorts below lowercase 'b' (0x62). Keep this case-sensitive order in mind when looking for a
   * name.
   */
  public static final int ToolBarHeight = 0x7f070025;
  public static final int ToolBarItemSize = 0x7f070026;
  public static final int Toolbar_BtnHeight = 0x7f070027;
  public static final int Toolbar_BtnWidth = 0x7f070028;
  public static final int TreeContainer_MarginLeft = 0x7f070029;
  public static final int TreeView_ImageSize = 0x7f07002a;
  /**
   * The abc_ entries run from 0x2b to 0x74 without a gap, which makes 74 constants, and they
   * continue directly from the uppercase block above.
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
   * The action_ entries come after abc_ because "abc" sorts before "act". Indices continue without
   * a gap from 0x75 to activity_vertical_margin at 0x7b.
   */
  public static final int action_button_big_margin = 0x7f070075;
  public static final int action_button_content_margin = 0x7f070076;
  public static final int action_button_margin = 0x7f070077;
  public static final int action_button_size = 0x7f070078;
  public static final int action_menu_radius = 0x7f070079;
  public static final int activity_horizontal_margin = 0x7f07007a;
  public static final int activity_vertical_margin = 0x7f07007b;
  /**
   * The index jumps here from 0x7b to 0x81, and entries 0x7c through 0x80 have no constant in this
   * class. A field's position in the list therefore does not give its index, so read each value
   * from its own literal.
   */
  public static final int cardview_compat_inset_shadow = 0x7f070081;
  public static final int cardview_default_elevation = 0x7f070082;
  public static final int cardview_default_radius = 0x7f070083;
  public static final int color_swatch_large = 0x7f070084;
  public static final int color_swatch_margins_large = 0x7f070085;
  public static final int color_swatch_margins_small = 0x7f070086;
  public static final int color_swatch_small = 0x7f070087;
  public static final int compat_button_inset_horizontal_material = 0x7f070088;
  public static final int compat_button_inset_vertical_material = 0x7f070089;
  public static final int compat_button_padding_horizontal_material = 0x7f07008a;
  public static final int compat_button_padding_vertical_material = 0x7f07008b;
  public static final int compat_control_corner_material = 0x7f07008c;
  /**
   * After compat_control_corner_material (0x8c) the next constant is 0x99, and the one after it is
   * 0x9b. Indices 0x8d to 0x98 and 0x9a have no name here.
   */
  public static final int default_size_item_mail_info = 0x7f070099;
  /**
   * The design_ entries run without a gap from 0x9b to 0xc0, which makes 38 constants.
   */
  public static final int design_appbar_elevation = 0x7f07009b;
  public static final int design_bottom_navigation_active_item_max_width = 0x7f07009c;
  public static final int design_bottom_navigation_active_text_size = 0x7f07009d;
  public static final int design_bottom_navigation_elevation = 0x7f07009e;
  public static final int design_bottom_navigation_height = 0x7f07009f;
  public static final int design_bottom_navigation_item_max_width = 0x7f0700a0;
  public static final int design_bottom_navigation_item_min_width = 0x7f0700a1;
  public static final int design_bottom_navigation_margin = 0x7f0700a2;
  public static final int design_bottom_navigation_shadow_height = 0x7f0700a3;
  public static final int design_bottom_navigation_text_size = 0x7f0700a4;
  public static final int design_bottom_sheet_modal_elevation = 0x7f0700a5;
  public static final int design_bottom_sheet_peek_height_min = 0x7f0700a6;
  public static final int design_fab_border_width = 0x7f0700a7;
  public static final int design_fab_elevation = 0x7f0700a8;
  public static final int design_fab_image_size = 0x7f0700a9;
  public static final int design_fab_size_mini = 0x7f0700aa;
  public static final int design_fab_size_normal = 0x7f0700ab;
  public static final int design_fab_translation_z_pressed = 0x7f0700ac;
  public static final int design_navigation_elevation = 0x7f0700ad;
  public static final int design_navigation_icon_padding = 0x7f0700ae;
  public static final int design_navigation_icon_size = 0x7f0700af;
  public static final int design_navigation_max_width = 0x7f0700b0;
  public static final int design_navigation_padding_bottom = 0x7f0700b1;
  public static final int design_navigation_separator_vertical_padding = 0x7f0700b2;
  public static final int design_snackbar_action_inline_max_width = 0x7f0700b3;
  public static final int design_snackbar_background_corner_radius = 0x7f0700b4;
  public static final int design_snackbar_elevation = 0x7f0700b5;
  public static final int design_snackbar_extra_spacing_horizontal = 0x7f0700b6;
  public static final int design_snackbar_max_width = 0x7f0700b7;
  public static final int design_snackbar_min_width = 0x7f0700b8;
  public static final int design_snackbar_padding_horizontal = 0x7f0700b9;
  public static final int design_snackbar_padding_vertical = 0x7f0700ba;
  public static final int design_snackbar_padding_vertical_2lines = 0x7f0700bb;
  public static final int design_snackbar_text_size = 0x7f0700bc;
  public static final int design_tab_max_width = 0x7f0700bd;
  public static final int design_tab_scrollable_min_width = 0x7f0700be;
  public static final int design_tab_text_size = 0x7f0700bf;
  public static final int design_tab_text_size_2line = 0x7f0700c0;
  /**
   * dimen1 (0xc1) and dimen5 (0xc4) come before dimen_10 because digits sort below '_' (0x5F).
   * Indices 0xc2, 0xc3 and 0xc5 have no name here.
   */
  public static final int dimen1 = 0x7f0700c1;
  public static final int dimen5 = 0x7f0700c4;
  public static final int dimen_10 = 0x7f0700c6;
  public static final int dimen_12 = 0x7f0700c8;
  public static final int dimen_14 = 0x7f0700c9;
  public static final int dimen_15 = 0x7f0700ca;
  public static final int dimen_16 = 0x7f0700cb;
  public static final int dimen_18 = 0x7f0700cc;
  /**
   * dimen_2 (0xcd) comes after dimen_18 (0xcc) rather than before dimen_10, because names are
   * compared as text. The number in a name has no arithmetic link to the ID: for example, dimen_2
   * is 0x7f0700cd and dimen_20 is 0x7f0700ce.
   */
  public static final int dimen_2 = 0x7f0700cd;
  public static final int dimen_20 = 0x7f0700ce;
  public static final int dimen_24 = 0x7f0700d0;
  public static final int dimen_3 = 0x7f0700d2;
  public static final int dimen_30 = 0x7f0700d3;
  public static final int dimen_40 = 0x7f0700d5;
  public static final int dimen_42 = 0x7f0700d6;
  public static final int dimen_48 = 0x7f0700d7;
  public static final int dimen_50 = 0x7f0700d9;
  public static final int dimen_60 = 0x7f0700da;
  public static final int dimen_72 = 0x7f0700dd;
  public static final int dimen_96 = 0x7f0700df;
  /**
   * disabled_alpha_material_dark (0xe0) is a different ID from abc_disabled_alpha_material_dark
   * (0x51). The two names differ only by their prefix, so pick the field by its full name.
   */
  public static final int disabled_alpha_material_dark = 0x7f0700e0;
  public static final int disabled_alpha_material_light = 0x7f0700e1;
  /**
   * The index jumps from 0xe1 to 0xe9, and 0xe2 through 0xe8 have no constant here. Further on,
   * 0xec, 0xf0 and 0xf1 are skipped as well.
   */
  public static final int fastscroll_default_thickness = 0x7f0700e9;
  public static final int fastscroll_margin = 0x7f0700ea;
  public static final int fastscroll_minimum_range = 0x7f0700eb;
  public static final int full_swipe_edge_padding = 0x7f0700ed;
  public static final int header_footer_left_right_padding = 0x7f0700ee;
  public static final int header_footer_top_bottom_padding = 0x7f0700ef;
  public static final int highlight_alpha_material_colored = 0x7f0700f2;
  public static final int highlight_alpha_material_dark = 0x7f0700f3;
  public static final int highlight_alpha_material_light = 0x7f0700f4;
  public static final int hint_alpha_material_dark = 0x7f0700f5;
  public static final int hint_alpha_material_light = 0x7f0700f6;
  public static final int hint_pressed_alpha_material_dark = 0x7f0700f7;
  public static final int hint_pressed_alpha_material_light = 0x7f0700f8;
  /**
   * The index goes from 0xf8 straight to 0xff, so indices 0xf9 to 0xfe have no name in this class.
   */
  public static final int icon_toolbar_height = 0x7f0700ff;
  public static final int indicator_corner_radius = 0x7f070100;
  public static final int indicator_internal_padding = 0x7f070101;
  public static final int indicator_right_padding = 0x7f070102;
  /**
   * The item_touch_helper_ entries (0x103 to 0x105) are the first to need three hex digits for the
   * index. These still fit in the low 16 bits, so the 0x7f07 prefix is unchanged.
   */
  public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f070103;
  public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f070104;
  public static final int item_touch_helper_swipe_escape_velocity = 0x7f070105;

  /**
   * The index skips 0x106 and 0x107 here. After mail_item_bottom_actionsheet_long_height it also
   * skips 0x10a to 0x10c before material_text_body2.
   */
  public static final int mail_item_bottom_actionsheet_height = 0x7f070108;
  public static final int mail_item_bottom_actionsheet_long_height = 0x7f070109;
  /**
   * The material_text_ entries run without a gap from 0x10d to 0x113. The next constant, at 0x11b,
   * leaves 0x114 to 0x11a unnamed.
   */
  public static final int material_text_body2 = 0x7f07010d;
  public static final int material_text_body3 = 0x7f07010e;
  public static final int material_text_caption = 0x7f07010f;
  public static final int material_text_menu = 0x7f070110;
  public static final int material_text_menu_small = 0x7f070111;
  public static final int material_text_subhead = 0x7f070112;
  public static final int material_text_title = 0x7f070113;

  public static final int mr_controller_volume_group_list_item_height = 0x7f07011b;
  public static final int mr_controller_volume_group_list_item_icon_size = 0x7f07011c;
  public static final int mr_controller_volume_group_list_max_height = 0x7f07011d;
  public static final int mr_controller_volume_group_list_padding_top = 0x7f07011e;
  public static final int mr_dialog_fixed_width_major = 0x7f07011f;
  public static final int mr_dialog_fixed_width_minor = 0x7f070120;
  /**
   * The notification_ entries run without a gap from 0x123 to 0x131, which makes 15 constants.
   * Before them, 0x121 and 0x122 are skipped.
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
   * padding_toolbar_bottom is 0x134, skipping 0x132 and 0x133. spacing_large then jumps to 0x13e,
   * leaving 0x135 to 0x13d unnamed.
   */
  public static final int padding_toolbar_bottom = 0x7f070134;
  /**
   * The spacing_ names follow character order, not size order. spacing_large (0x13e) precedes
   * spacing_line (0x13f) and spacing_medium (0x140), and spacing_xlarge through spacing_xxxlarge
   * follow at 0x142 to 0x146.
   */
  public static final int spacing_large = 0x7f07013e;
  public static final int spacing_line = 0x7f07013f;
  public static final int spacing_medium = 0x7f070140;
  public static final int spacing_small = 0x7f070141;
  public static final int spacing_xlarge = 0x7f070142;
  public static final int spacing_xmedium = 0x7f070143;
  public static final int spacing_xsmall = 0x7f070144;
  public static final int spacing_xxlarge = 0x7f070145;
  public static final int spacing_xxxlarge = 0x7f070146;

  /**
   * Indices 0x147 to 0x14a are skipped here. The sub_action_button_ entries then run from 0x14b to
   * 0x14e, and the tab_ entries continue from 0x14f with no gap.
   */
  public static final int sub_action_button_big_size = 0x7f07014b;
  public static final int sub_action_button_content_margin = 0x7f07014c;
  public static final int sub_action_button_padding = 0x7f07014d;
  public static final int sub_action_button_size = 0x7f07014e;

  public static final int tab_divider_padding = 0x7f07014f;
  public static final int tab_height = 0x7f070150;
  public static final int tab_indicator_height = 0x7f070151;
  public static final int tab_indicator_width = 0x7f070152;

  /**
   * tab_padding is 0x154, and index 0x153, between tab_indicator_width and this field, has no name
   * here.
   */
  public static final int tab_padding = 0x7f070154;

  /**
   * The textViewSizeIncreaseFor entries (0x155 to 0x157) sort before text_size_ because 'V' (0x56)
   * is below '_' (0x5F).
   */
  public static final int textViewSizeIncreaseForLarge = 0x7f070155;
  public static final int textViewSizeIncreaseForMedium = 0x7f070156;
  public static final int textViewSizeIncreaseForSmall = 0x7f070157;

  /**
   * Indices 0x158 to 0x15b are skipped here. Within this group, 0x15f, between text_size_small and
   * text_size_title, is also absent.
   */
  public static final int text_size_large = 0x7f07015c;
  public static final int text_size_normal = 0x7f07015d ;
  public static final int text_size_small = 0x7f07015e;
  public static final int text_size_title = 0x7f070160;
  public static final int text_size_xlarge = 0x7f070161;
  public static final int text_size_xxlarge = 0x7f070162;

  /**
   * Indices 0x163 to 0x165 are skipped here. After that, toolbar_ and tooltip_ run without a gap
   * from 0x166 to 0x16f.
   */
  public static final int toolbar_expanded_height = 0x7f070166;
  public static final int toolbar_height = 0x7f070167;
  public static final int tooltip_corner_radius = 0x7f070168;
  public static final int tooltip_horizontal_padding = 0x7f070169;
  public static final int tooltip_margin = 0x7f07016a;
  public static final int tooltip_precise_anchor_extra_offset = 0x7f07016b;
  public static final int tooltip_precise_anchor_threshold = 0x7f07016c;
  public static final int tooltip_vertical_padding = 0x7f07016d;
  public static final int tooltip_y_offset_non_touch = 0x7f07016e;
  /**
   * tooltip_y_offset_touch, at 0x7f07016f, is the highest value in this class. Values rise
   * strictly from top to bottom, so no two constants here share an ID.
   */
  public static final int tooltip_y_offset_touch = 0x7f07016f;
}
