package jp.selrerex.android.renew.core;

/**
 * Dimension resource IDs.
 */
@SuppressWarnings("unused")
public final class DimenIds {

  /** <b>Resource Type: dimen</b> */
  public static final int ActionSheet_Padding = 2131165184;

  /** <b>Resource Type: dimen</b> */
  public static final int ActivityHeaderPadding = 2131165185;

  /** <b>Resource Type: dimen</b> */
  public static final int ActivityPadding = 2131165186;

  /** <b>Resource Type: dimen</b> */
  public static final int AlertContent_ImageSize = 2131165187;

  /** <b>Resource Type: dimen</b> */
  public static final int Calendar_CellFontSize = 2131165188;

  /** <b>Resource Type: dimen</b> */
  public static final int Calendar_ListHeight = 2131165189;

  /** <b>Resource Type: dimen</b> */
  public static final int Calendar_MonthCellHeight_Land = 2131165190;

  /** <b>Resource Type: dimen</b> */
  public static final int Calendar_MonthCellHeight_Port = 2131165191;

  /** <b>Resource Type: dimen</b> */
  public static final int Calendar_TitleHeight = 2131165192;

  /** <b>Resource Type: dimen</b> */
  public static final int Calendar_WeekCellHeight = 2131165193;

  /** <b>Resource Type: dimen</b> */
  public static final int Calendar_WeekCellWidth = 2131165194;

  /** <b>Resource Type: dimen</b> */
  public static final int CardDetail_ImageSize = 2131165195;

  /** <b>Resource Type: dimen</b> */
  public static final int Crm_EntityForm_MaxTabWidth = 2131165196;

  /** <b>Resource Type: dimen</b> */
  public static final int Crm_EntityForm_TabMinHeight = 2131165197;

  /** <b>Resource Type: dimen</b> */
  public static final int Crm_EntityList_RowHeight = 2131165198;

  /** <b>Resource Type: dimen</b> */
  public static final int Default_ImageButon_Size = 2131165199;

  /** <b>Resource Type: dimen</b> */
  public static final int Default_ImageButon_SizeUx = 2131165200;

  /** <b>Resource Type: dimen</b> */
  public static final int DetailList_HF_VerticalPadding = 2131165201;

  /** <b>Resource Type: dimen</b> */
  public static final int DetailList_ImageSize = 2131165202;

  /** <b>Resource Type: dimen</b> */
  public static final int LargeFont = 2131165203;

  /** <b>Resource Type: dimen</b> */
  public static final int ListRow_MinHeight = 2131165204;

  /** <b>Resource Type: dimen</b> */
  public static final int List_ImageSize = 2131165205;

  /** <b>Resource Type: dimen</b> */
  public static final int MailDetail_ImageSize = 2131165206;

  /** <b>Resource Type: dimen</b> */
  public static final int MailDetail_ImageSizeUx = 2131165207;

  /** <b>Resource Type: dimen</b> */
  public static final int MediumFont = 2131165208;

  /** <b>Resource Type: dimen</b> */
  public static final int PasslogicRandNumTable_ImagePadding = 2131165209;

  /** <b>Resource Type: dimen</b> */
  public static final int RightPane_LeftPadding = 2131165210;

  /** <b>Resource Type: dimen</b> */
  public static final int RightPane_RightPadding = 2131165211;

  /** <b>Resource Type: dimen</b> */
  public static final int Search_ImageSize = 2131165212;

  /** <b>Resource Type: dimen</b> */
  public static final int ServiceListItem_BadgeImageSize = 2131165213;

  /** <b>Resource Type: dimen</b> */
  public static final int ServiceListItem_MainImageSize = 2131165214;

  /** <b>Resource Type: dimen</b> */
  public static final int ServiceListItem_Padding = 2131165215;

  /** <b>Resource Type: dimen</b> */
  public static final int SmallFont = 2131165216;

  /** <b>Resource Type: dimen</b> */
  public static final int StdMargin = 2131165217;

  /** <b>Resource Type: dimen</b> */
  public static final int StdPadding = 2131165218;

  /** <b>Resource Type: dimen</b> */
  public static final int TimeBox_Width = 2131165219;

  /** <b>Resource Type: dimen</b> */
  public static final int TimeBox_YearWidth = 2131165220;

  /** <b>Resource Type: dimen</b> */
  public static final int ToolBarHeight = 2131165221;

  /** <b>Resource Type: dimen</b> */
  public static final int ToolBarItemSize = 2131165222;

  /** <b>Resource Type: dimen</b> */
  public static final int Toolbar_BtnHeight = 2131165223;

  /** <b>Resource Type: dimen</b> */
  public static final int Toolbar_BtnWidth = 2131165224;

  /** <b>Resource Type: dimen</b> */
  public static final int TreeContainer_MarginLeft = 2131165225;

  /** <b>Resource Type: dimen</b> */
  public static final int TreeView_ImageSize = 2131165226;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_action_bar_content_inset_material = 2131165227;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_action_bar_content_inset_with_nav = 2131165228;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_action_bar_default_height_material = 2131165229;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_action_bar_default_padding_end_material = 2131165230;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_action_bar_default_padding_start_material = 2131165231;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_action_bar_elevation_material = 2131165232;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_action_bar_icon_vertical_padding_material = 2131165233;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_action_bar_overflow_padding_end_material = 2131165234;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_action_bar_overflow_padding_start_material = 2131165235;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_action_bar_progress_bar_size = 2131165236;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_action_bar_stacked_max_height = 2131165237;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_action_bar_stacked_tab_max_width = 2131165238;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165239;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_action_bar_subtitle_top_margin_material = 2131165240;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_action_button_min_height_material = 2131165241;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_action_button_min_width_material = 2131165242;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_action_button_min_width_overflow_material = 2131165243;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_alert_dialog_button_bar_height = 2131165244;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_button_inset_horizontal_material = 2131165245;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_button_inset_vertical_material = 2131165246;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_button_padding_horizontal_material = 2131165247;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_button_padding_vertical_material = 2131165248;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_cascading_menus_min_smallest_width = 2131165249;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_config_prefDialogWidth = 2131165250;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_control_corner_material = 2131165251;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_control_inset_material = 2131165252;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_control_padding_material = 2131165253;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_dialog_fixed_height_major = 2131165254;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_dialog_fixed_height_minor = 2131165255;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_dialog_fixed_width_major = 2131165256;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_dialog_fixed_width_minor = 2131165257;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165258;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_dialog_list_padding_top_no_title = 2131165259;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_dialog_min_width_major = 2131165260;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_dialog_min_width_minor = 2131165261;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_dialog_padding_material = 2131165262;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_dialog_padding_top_material = 2131165263;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_dialog_title_divider_material = 2131165264;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_disabled_alpha_material_dark = 2131165265;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_disabled_alpha_material_light = 2131165266;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_dropdownitem_icon_width = 2131165267;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_dropdownitem_text_padding_left = 2131165268;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_dropdownitem_text_padding_right = 2131165269;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_edit_text_inset_bottom_material = 2131165270;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_edit_text_inset_horizontal_material = 2131165271;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_edit_text_inset_top_material = 2131165272;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_floating_window_z = 2131165273;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_list_item_padding_horizontal_material = 2131165274;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_panel_menu_list_width = 2131165275;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_progress_bar_height_material = 2131165276;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_search_view_preferred_height = 2131165277;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_search_view_preferred_width = 2131165278;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_seekbar_track_background_height_material = 2131165279;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_seekbar_track_progress_height_material = 2131165280;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_select_dialog_padding_start_material = 2131165281;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_switch_padding = 2131165282;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_text_size_body_1_material = 2131165283;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_text_size_body_2_material = 2131165284;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_text_size_button_material = 2131165285;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_text_size_caption_material = 2131165286;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_text_size_display_1_material = 2131165287;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_text_size_display_2_material = 2131165288;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_text_size_display_3_material = 2131165289;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_text_size_display_4_material = 2131165290;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_text_size_headline_material = 2131165291;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_text_size_large_material = 2131165292;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_text_size_medium_material = 2131165293;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_text_size_menu_header_material = 2131165294;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_text_size_menu_material = 2131165295;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_text_size_small_material = 2131165296;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_text_size_subhead_material = 2131165297;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_text_size_subtitle_material_toolbar = 2131165298;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_text_size_title_material = 2131165299;

  /** <b>Resource Type: dimen</b> */
  public static final int abc_text_size_title_material_toolbar = 2131165300;

  /** <b>Resource Type: dimen</b> */
  public static final int action_button_big_margin = 2131165301;

  /** <b>Resource Type: dimen</b> */
  public static final int action_button_content_margin = 2131165302;

  /** <b>Resource Type: dimen</b> */
  public static final int action_button_margin = 2131165303;

  /** <b>Resource Type: dimen</b> */
  public static final int action_button_size = 2131165304;

  /** <b>Resource Type: dimen</b> */
  public static final int action_menu_radius = 2131165305;

  /** <b>Resource Type: dimen</b> */
  public static final int activity_horizontal_margin = 2131165306;

  /** <b>Resource Type: dimen</b> */
  public static final int activity_vertical_margin = 2131165307;

  /** <b>Resource Type: dimen</b> */
  public static final int color_swatch_large = 2131165316;

  /** <b>Resource Type: dimen</b> */
  public static final int color_swatch_margins_large = 2131165317;

  /** <b>Resource Type: dimen</b> */
  public static final int color_swatch_margins_small = 2131165318;

  /** <b>Resource Type: dimen</b> */
  public static final int color_swatch_small = 2131165319;

  /** <b>Resource Type: dimen</b> */
  public static final int compat_button_inset_horizontal_material = 2131165320;

  /** <b>Resource Type: dimen</b> */
  public static final int compat_button_inset_vertical_material = 2131165321;

  /** <b>Resource Type: dimen</b> */
  public static final int compat_button_padding_horizontal_material = 2131165322;

  /** <b>Resource Type: dimen</b> */
  public static final int compat_button_padding_vertical_material = 2131165323;

  /** <b>Resource Type: dimen</b> */
  public static final int compat_control_corner_material = 2131165324;

  /** <b>Resource Type: dimen</b> */
  public static final int default_size_item_mail_info = 2131165337;

  /** <b>Resource Type: dimen</b> */
  public static final int design_appbar_elevation = 2131165339;

  /** <b>Resource Type: dimen</b> */
  public static final int design_bottom_navigation_active_item_max_width = 2131165340;

  /** <b>Resource Type: dimen</b> */
  public static final int design_bottom_navigation_active_text_size = 2131165341;

  /** <b>Resource Type: dimen</b> */
  public static final int design_bottom_navigation_elevation = 2131165342;

  /** <b>Resource Type: dimen</b> */
  public static final int design_bottom_navigation_height = 2131165343;

  /** <b>Resource Type: dimen</b> */
  public static final int design_bottom_navigation_item_max_width = 2131165344;

  /** <b>Resource Type: dimen</b> */
  public static final int design_bottom_navigation_item_min_width = 2131165345;

  /** <b>Resource Type: dimen</b> */
  public static final int design_bottom_navigation_margin = 2131165346;

  /** <b>Resource Type: dimen</b> */
  public static final int design_bottom_navigation_shadow_height = 2131165347;

  /** <b>Resource Type: dimen</b> */
  public static final int design_bottom_navigation_text_size = 2131165348;

  /** <b>Resource Type: dimen</b> */
  public static final int design_bottom_sheet_modal_elevation = 2131165349;

  /** <b>Resource Type: dimen</b> */
  public static final int design_bottom_sheet_peek_height_min = 2131165350;

  /** <b>Resource Type: dimen</b> */
  public static final int design_fab_border_width = 2131165351;

  /** <b>Resource Type: dimen</b> */
  public static final int design_fab_elevation = 2131165352;

  /** <b>Resource Type: dimen</b> */
  public static final int design_fab_image_size = 2131165353;

  /** <b>Resource Type: dimen</b> */
  public static final int design_fab_size_mini = 2131165354;

  /** <b>Resource Type: dimen</b> */
  public static final int design_fab_size_normal = 2131165355;

  /** <b>Resource Type: dimen</b> */
  public static final int design_fab_translation_z_pressed = 2131165356;

  /** <b>Resource Type: dimen</b> */
  public static final int design_navigation_elevation = 2131165357;

  /** <b>Resource Type: dimen</b> */
  public static final int design_navigation_icon_padding = 2131165358;

  /** <b>Resource Type: dimen</b> */
  public static final int design_navigation_icon_size = 2131165359;

  /** <b>Resource Type: dimen</b> */
  public static final int design_navigation_max_width = 2131165360;

  /** <b>Resource Type: dimen</b> */
  public static final int design_navigation_padding_bottom = 2131165361;

  /** <b>Resource Type: dimen</b> */
  public static final int design_navigation_separator_vertical_padding = 2131165362;

  /** <b>Resource Type: dimen</b> */
  public static final int design_snackbar_action_inline_max_width = 2131165363;

  /** <b>Resource Type: dimen</b> */
  public static final int design_snackbar_background_corner_radius = 2131165364;

  /** <b>Resource Type: dimen</b> */
  public static final int design_snackbar_elevation = 2131165365;

  /** <b>Resource Type: dimen</b> */
  public static final int design_snackbar_extra_spacing_horizontal = 2131165366;

  /** <b>Resource Type: dimen</b> */
  public static final int design_snackbar_max_width = 2131165367;

  /** <b>Resource Type: dimen</b> */
  public static final int design_snackbar_min_width = 2131165368;

  /** <b>Resource Type: dimen</b> */
  public static final int design_snackbar_padding_horizontal = 2131165369;

  /** <b>Resource Type: dimen</b> */
  public static final int design_snackbar_padding_vertical = 2131165370;

  /** <b>Resource Type: dimen</b> */
  public static final int design_snackbar_padding_vertical_2lines = 2131165371;

  /** <b>Resource Type: dimen</b> */
  public static final int design_snackbar_text_size = 2131165372;

  /** <b>Resource Type: dimen</b> */
  public static final int design_tab_max_width = 2131165373;

  /** <b>Resource Type: dimen</b> */
  public static final int design_tab_scrollable_min_width = 2131165374;

  /** <b>Resource Type: dimen</b> */
  public static final int design_tab_text_size = 2131165375;

  /** <b>Resource Type: dimen</b> */
  public static final int design_tab_text_size_2line = 2131165376;

  /** <b>Resource Type: dimen</b> */
  public static final int dimen1 = 2131165377;

  /** <b>Resource Type: dimen</b> */
  public static final int dimen5 = 2131165380;

  /** <b>Resource Type: dimen</b> */
  public static final int dimen_10 = 2131165382;

  /** <b>Resource Type: dimen</b> */
  public static final int dimen_12 = 2131165384;

  /** <b>Resource Type: dimen</b> */
  public static final int dimen_14 = 2131165385;

  /** <b>Resource Type: dimen</b> */
  public static final int dimen_15 = 2131165386;

  /** <b>Resource Type: dimen</b> */
  public static final int dimen_16 = 2131165387;

  /** <b>Resource Type: dimen</b> */
  public static final int dimen_18 = 2131165388;

  /** <b>Resource Type: dimen</b> */
  public static final int dimen_2 = 2131165389;

  /** <b>Resource Type: dimen</b> */
  public static final int dimen_20 = 2131165390;

  /** <b>Resource Type: dimen</b> */
  public static final int dimen_24 = 2131165392;

  /** <b>Resource Type: dimen</b> */
  public static final int dimen_3 = 2131165394;

  /** <b>Resource Type: dimen</b> */
  public static final int dimen_30 = 2131165395;

  /** <b>Resource Type: dimen</b> */
  public static final int dimen_40 = 2131165397;

  /** <b>Resource Type: dimen</b> */
  public static final int dimen_42 = 2131165398;

  /** <b>Resource Type: dimen</b> */
  public static final int dimen_48 = 2131165399;

  /** <b>Resource Type: dimen</b> */
  public static final int dimen_50 = 2131165401;

  /** <b>Resource Type: dimen</b> */
  public static final int dimen_60 = 2131165402;

  /** <b>Resource Type: dimen</b> */
  public static final int dimen_72 = 2131165405;

  /** <b>Resource Type: dimen</b> */
  public static final int dimen_96 = 2131165407;

  /** <b>Resource Type: dimen</b> */
  public static final int disabled_alpha_material_dark = 2131165408;

  /** <b>Resource Type: dimen</b> */
  public static final int disabled_alpha_material_light = 2131165409;

  /** <b>Resource Type: dimen</b> */
  public static final int fastscroll_default_thickness = 2131165417;

  /** <b>Resource Type: dimen</b> */
  public static final int fastscroll_margin = 2131165418;

  /** <b>Resource Type: dimen</b> */
  public static final int fastscroll_minimum_range = 2131165419;

  /** <b>Resource Type: dimen</b> */
  public static final int full_swipe_edge_padding = 2131165421;

  /** <b>Resource Type: dimen</b> */
  public static final int header_footer_left_right_padding = 2131165422;

  /** <b>Resource Type: dimen</b> */
  public static final int header_footer_top_bottom_padding = 2131165423;

  /** <b>Resource Type: dimen</b> */
  public static final int highlight_alpha_material_colored = 2131165426;

  /** <b>Resource Type: dimen</b> */
  public static final int highlight_alpha_material_dark = 2131165427;

  /** <b>Resource Type: dimen</b> */
  public static final int highlight_alpha_material_light = 2131165428;

  /** <b>Resource Type: dimen</b> */
  public static final int hint_alpha_material_dark = 2131165429;

  /** <b>Resource Type: dimen</b> */
  public static final int hint_alpha_material_light = 2131165430;

  /** <b>Resource Type: dimen</b> */
  public static final int hint_pressed_alpha_material_dark = 2131165431;

  /** <b>Resource Type: dimen</b> */
  public static final int hint_pressed_alpha_material_light = 2131165432;

  /** <b>Resource Type: dimen</b> */
  public static final int icon_toolbar_height = 2131165439;

  /** <b>Resource Type: dimen</b> */
  public static final int indicator_corner_radius = 2131165440;

  /** <b>Resource Type: dimen</b> */
  public static final int indicator_internal_padding = 2131165441;

  /** <b>Resource Type: dimen</b> */
  public static final int indicator_right_padding = 2131165442;

  /** <b>Resource Type: dimen</b> */
  public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165443;

  /** <b>Resource Type: dimen</b> */
  public static final int item_touch_helper_swipe_escape_max_velocity = 2131165444;

  /** <b>Resource Type: dimen</b> */
  public static final int item_touch_helper_swipe_escape_velocity = 2131165445;

  /** <b>Resource Type: dimen</b> */
  public static final int mail_item_bottom_actionsheet_height = 2131165448;

  /** <b>Resource Type: dimen</b> */
  public static final int mail_item_bottom_actionsheet_long_height = 2131165449;

  /** <b>Resource Type: dimen</b> */
  public static final int material_text_body2 = 2131165453;

  /** <b>Resource Type: dimen</b> */
  public static final int material_text_body3 = 2131165454;

  /** <b>Resource Type: dimen</b> */
  public static final int material_text_caption = 2131165455;

  /** <b>Resource Type: dimen</b> */
  public static final int material_text_menu = 2131165456;

  /** <b>Resource Type: dimen</b> */
  public static final int material_text_menu_small = 2131165457;

  /** <b>Resource Type: dimen</b> */
  public static final int material_text_subhead = 2131165458;

  /** <b>Resource Type: dimen</b> */
  public static final int material_text_title = 2131165459;

  /** <b>Resource Type: dimen</b> */
  public static final int mr_controller_volume_group_list_item_height = 2131165467;

  /** <b>Resource Type: dimen</b> */
  public static final int mr_controller_volume_group_list_item_icon_size = 2131165468;

  /** <b>Resource Type: dimen</b> */
  public static final int mr_controller_volume_group_list_max_height = 2131165469;

  /** <b>Resource Type: dimen</b> */
  public static final int mr_controller_volume_group_list_padding_top = 2131165470;

  /** <b>Resource Type: dimen</b> */
  public static final int mr_dialog_fixed_width_major = 2131165471;

  /** <b>Resource Type: dimen</b> */
  public static final int mr_dialog_fixed_width_minor = 2131165472;

  /** <b>Resource Type: dimen</b> */
  public static final int notification_action_icon_size = 2131165475;

  /** <b>Resource Type: dimen</b> */
  public static final int notification_action_text_size = 2131165476;

  /** <b>Resource Type: dimen</b> */
  public static final int notification_big_circle_margin = 2131165477;

  /** <b>Resource Type: dimen</b> */
  public static final int notification_content_margin_start = 2131165478;

  /** <b>Resource Type: dimen</b> */
  public static final int notification_large_icon_height = 2131165479;

  /** <b>Resource Type: dimen</b> */
  public static final int notification_large_icon_width = 2131165480;

  /** <b>Resource Type: dimen</b> */
  public static final int notification_main_column_padding_top = 2131165481;

  /** <b>Resource Type: dimen</b> */
  public static final int notification_media_narrow_margin = 2131165482;

  /** <b>Resource Type: dimen</b> */
  public static final int notification_right_icon_size = 2131165483;

  /** <b>Resource Type: dimen</b> */
  public static final int notification_right_side_padding_top = 2131165484;

  /** <b>Resource Type: dimen</b> */
  public static final int notification_small_icon_background_padding = 2131165485;

  /** <b>Resource Type: dimen</b> */
  public static final int notification_small_icon_size_as_large = 2131165486;

  /** <b>Resource Type: dimen</b> */
  public static final int notification_subtext_size = 2131165487;

  /** <b>Resource Type: dimen</b> */
  public static final int notification_top_pad = 2131165488;

  /** <b>Resource Type: dimen</b> */
  public static final int notification_top_pad_large_text = 2131165489;

  /** <b>Resource Type: dimen</b> */
  public static final int padding_toolbar_bottom = 2131165492;

  /** <b>Resource Type: dimen</b> */
  public static final int spacing_large = 2131165502;

  /** <b>Resource Type: dimen</b> */
  public static final int spacing_line = 2131165503;

  /** <b>Resource Type: dimen</b> */
  public static final int spacing_medium = 2131165504;

  /** <b>Resource Type: dimen</b> */
  public static final int spacing_small = 2131165505;

  /** <b>Resource Type: dimen</b> */
  public static final int spacing_xlarge = 2131165506;

  /** <b>Resource Type: dimen</b> */
  public static final int spacing_xmedium = 2131165507;

  /** <b>Resource Type: dimen</b> */
  public static final int spacing_xsmall = 2131165508;

  /** <b>Resource Type: dimen</b> */
  public static final int spacing_xxlarge = 2131165509;

  /** <b>Resource Type: dimen</b> */
  public static final int spacing_xxxlarge = 2131165510;

  /** <b>Resource Type: dimen</b> */
  public static final int sub_action_button_big_size = 2131165515;

  /** <b>Resource Type: dimen</b> */
  public static final int sub_action_button_content_margin = 2131165516;

  /** <b>Resource Type: dimen</b> */
  public static final int sub_action_button_padding = 2131165517;

  /** <b>Resource Type: dimen</b> */
  public static final int sub_action_button_size = 2131165518;

  /** <b>Resource Type: dimen</b> */
  public static final int tab_divider_padding = 2131165519;

  /** <b>Resource Type: dimen</b> */
  public static final int tab_height = 2131165520;

  /** <b>Resource Type: dimen</b> */
  public static final int tab_indicator_height = 2131165521;

  /** <b>Resource Type: dimen</b> */
  public static final int tab_indicator_width = 2131165522;

  /** <b>Resource Type: dimen</b> */
  public static final int tab_padding = 2131165524;

  /** <b>Resource Type: dimen</b> */
  public static final int textViewSizeIncreaseForLarge = 2131165525;

  /** <b>Resource Type: dimen</b> */
  public static final int textViewSizeIncreaseForMedium = 2131165526;

  /** <b>Resource Type: dimen</b> */
  public static final int textViewSizeIncreaseForSmall = 2131165527;

  /** <b>Resource Type: dimen</b> */
  public static final int text_size_large = 2131165532;

  /** <b>Resource Type: dimen</b> */
  public static final int text_size_normal = 2131165533;

  /** <b>Resource Type: dimen</b> */
  public static final int text_size_small = 2131165534;

  /** <b>Resource Type: dimen</b> */
  public static final int text_size_title = 2131165536;

  /** <b>Resource Type: dimen</b> */
  public static final int text_size_xlarge = 2131165537;

  /** <b>Resource Type: dimen</b> */
  public static final int text_size_xxlarge = 2131165538;

  /** <b>Resource Type: dimen</b> */
  public static final int toolbar_expanded_height = 2131165542;

  /** <b>Resource Type: dimen</b> */
  public static final int toolbar_height = 2131165543;

  /** <b>Resource Type: dimen</b> */
  public static final int tooltip_corner_radius = 2131165544;

  /** <b>Resource Type: dimen</b> */
  public static final int tooltip_horizontal_padding = 2131165545;

  /** <b>Resource Type: dimen</b> */
  public static final int tooltip_margin = 2131165546;

  /** <b>Resource Type: dimen</b> */
  public static final int tooltip_precise_anchor_extra_offset = 2131165547;

  /** <b>Resource Type: dimen</b> */
  public static final int tooltip_precise_anchor_threshold = 2131165548;

  /** <b>Resource Type: dimen</b> */
  public static final int tooltip_vertical_padding = 2131165549;

  /** <b>Resource Type: dimen</b> */
  public static final int tooltip_y_offset_non_touch = 2131165550;

  /** <b>Resource Type: dimen</b> */
  public static final int tooltip_y_offset_touch = 2131165551;
}
