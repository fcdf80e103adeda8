/*
 * Holds int constants for dimension resources, grouped roughly by the screen or component their
 * names mention, so other code can refer to them by name. Nothing here computes or looks anything
 * up; each field is just a number fixed when the class is compiled or initialized. Most fields are
 * initialized at their declaration, so they are compile-time constants that javac copies into
 * every class that reads them. A few are blank finals that get their values in the static
 * initializer at the end of the class. Both kinds read the same at run time but behave differently
 * at compile time, as noted where they are declared.
 */
package jp.selrerex.resources;

/**
 * Dimenリソース値を保持しているクラス
 */
public final class DimenResources {
	/** 標準マージン */
	public final static int StdMargin = 2131165217;
	/** 標準パディング */
	public final static int StdPadding = 2131165218;

	/**
	 * Three font-size ids with no Javadoc. Their values do not follow the small-medium-large order
	 * of the names: SmallFont is 2131165216, MediumFont 2131165208 and LargeFont 2131165203.
	 * Comparing or sorting these ids therefore says nothing about which size is bigger.
	 */
	public final static int SmallFont = 2131165216;
	public final static int MediumFont = 2131165208;
	public final static int LargeFont = 2131165203;

	/** リスト項目の行の最小高さ */
	public final static int ListRow_MinHeight = 2131165204;

	/** ツールバーの高さ */
	public final static int ToolBarHeight = 2131165221;

	/** 標準的なアプリアイコンのサイズ */
	public final static int ServiceListItem_MainImageSize = 2131165214;

	/** 標準的なバッジアイコンのサイズ */
	public final static int ServiceListItem_BadgeImageSize = 2131165213;

	/** 標準的なパディングサイズ */
	public final static int ServiceListItem_Padding = 2131165215;

	/**
	 * 通常時の（アイコンメニューボタン）アイコンサイズ
	 */
	public final static int Default_ImageButon_Size = 2131165199;

	/** UXでのアイコンサイズ */
	public static final int Default_ImageButon_SizeUx = 2131165200;

	/**
	 * ツールバーアイコンの大きさ
	 */
	public final static int ToolBarItemSize = 2131165222;

	/**
	 * TimeBox_Width and TimeBox_YearWidth are independent constants. Their values sit next to each
	 * other (2131165219 and 2131165220), but neither is derived from the other, so changing one
	 * never moves the other.
	 */
	public final static int TimeBox_Width = 2131165219;

	/** Year表記の幅 */
	public final static int TimeBox_YearWidth = 2131165220;

	/**
	 * Each field in this aligned block is initialized with a literal and so is a compile-time
	 * constant. A class that reads ActivityPadding holds the number itself and must be recompiled
	 * if the value here changes.
	 */
	public final static int ActivityPadding        = 2131165186;
	public final static int ActivityHeaderPadding  = 2131165185;
	public final static int AlertContent_ImageSize = 2131165187;
	public final static int Search_ImageSize 	   = 2131165212;
	public final static int CardDetail_ImageSize   = 2131165195;
	public final static int MailDetail_ImageSize   = 2131165206;
	/**
	 * Each Ux field is a separate constant next to its plain counterpart, as with
	 * Default_ImageButon_Size and Default_ImageButon_SizeUx above. Nothing in this class maps one
	 * to the other, so code that needs the Ux variant must name it explicitly.
	 */
	public final static int MailDetail_ImageSizeUx   = 2131165207;
	public final static int List_ImageSize 		   = 2131165205;
	/**
	 * Java names are case sensitive, so Toolbar_BtnHeight, ToolBarItemSize, ToolBarHeight and
	 * toolbar_height are all distinct fields with distinct values. Picking the wrong spelling
	 * compiles cleanly but selects a different resource.
	 */
	public final static int Toolbar_BtnHeight 	   = 2131165223;
	public final static int Toolbar_BtnWidth 	   = 2131165224;
	public final static int ActionSheet_Padding    = 2131165184;

	/**
	 * The month-cell height has separate portrait and landscape constants (2131165191 and
	 * 2131165190). Nothing in this class chooses between them; the caller decides which one to
	 * read.
	 */
	public final static int Calendar_MonthCellHeight_Port = 2131165191;	/** 月表示セル高さ（ポートレイト） */
	public final static int Calendar_MonthCellHeight_Land = 2131165190;	/** 月表示セル高さ（ランドスケープ） */
	public final static int Calendar_WeekCellWidth = 2131165194;			/** 週表示セル幅 */
	public final static int Calendar_WeekCellHeight = 2131165193;			/** 週表示セル高さ */
	public final static int Calendar_TitleHeight = 2131165192;			/** タイトルの高さ */
	public final static int Calendar_ListHeight = 2131165189;				/** 一覧の一行の高さ */
	public final static int Calendar_CellFontSize = 2131165188;			/** セルの文字サイズ */

	public final static int PasslogicRandNumTable_ImagePadding = 2131165209;

	/** 詳細一覧のHeader/Footerの上下パディング */
	public final static int DetailList_HF_VerticalPadding = 2131165201;

	public final static int DetailList_ImageSize = 2131165202;

	/** 右ペイン右の余白 */
	public final static int RightPane_RightPadding = 2131165211;

	/** 右ペイン左の余白 */
	public final static int RightPane_LeftPadding = 2131165210;

	public final static int TreeContainer_MarginLeft = 2131165225;
	public final static int TreeView_ImageSize = 2131165226;

	/**
	 * Declared without an initializer and given 2131165425 in the static block, so it cannot
	 * appear in a switch case label or an annotation value. height_of_address_services just below
	 * is an ordinary constant and can.
	 */
	public final static int height_of_services;
	/**
	 * Paired with height_of_services above; its value 2131165559 is also set in the static block.
	 * Each blank final must be assigned there exactly once, so dropping or duplicating that
	 * assignment is a compile error.
	 */
	public final static int width_of_services;
	public final static int height_of_address_services = 2131165424;
	public final static int width_of_address_services = 2131165558;
	public final static int tab_height = 2131165520;
	public final static int tab_indicator_height = 2131165521;
	public final static int tab_indicator_width = 2131165522;

	public final static int size_ava_group_mail = 2131165501;
	public final static int tab_layout_profile_member_width = 2131165523;

	public static final int my_contact_height = 2131165473;
	public static final int icon_option_size = 2131165438;
	public static final int icon_option_padding = 2131165437;
	/**
	 * menu_height, max_height_web_view and people_item_height are set in the static block
	 * (2131165461, 2131165460, 2131165493). Reading any of them from another class triggers
	 * initialization of DimenResources. Reading a literal-initialized field such as
	 * people_item_padding does not, because that value is already inlined into the caller.
	 */
	public static final int menu_height;
	public static final int max_height_web_view;
	public static final int people_item_height;
	public static final int people_item_padding = 2131165494;
	public static final int indicator_corner_radius = 2131165440;
	/**
	 * indicator_internal_padding and indicator_right_padding are assigned in the static block,
	 * while indicator_corner_radius above is a literal constant. The three share a prefix but
	 * differ in how they compile.
	 */
	public static final int indicator_internal_padding;
	public static final int indicator_right_padding;
	/**
	 * The dimen_ group mixes blank finals (dimen_50, dimen_40) with literal constants. The digits
	 * in a name are not its value: dimen_25 holds 2131165393 and dimen_3 holds 2131165394, so a
	 * name's number says nothing about its id or its order.
	 */
	public static final int dimen_50;
	public static final int dimen_25 = 2131165393;
	public static final int dimen_40;
	public static final int dimen_48 = 2131165399;
	public static final int dimen_30 = 2131165395;
	public static final int dimen_20 = 2131165390;
	public static final int dimen_3 = 2131165394;
	public static final int dimen_16 = 2131165387;
	public static final int dimen_2 = 2131165389;

	/**
	 * These four toolbar fields are independent constants. total_toolbar_height holds its own id
	 * (2131165552) and is not computed from the others anywhere in this class.
	 */
	public static final int icon_toolbar_height = 2131165439;
	public static final int total_toolbar_height = 2131165552;
	public static final int toolbar_height = 2131165543;
	public static final int toolbar_expanded_height = 2131165542;

	public static final int default_size_item_mail_info = 2131165337;
	/**
	 * dimen1, dimen2, dimen5, dimen30 and dimen50 are distinct from the underscored dimen_2,
	 * dimen_5, dimen_30 and dimen_50. For example, dimen5 is 2131165380 but dimen_5 is 2131165400,
	 * so mixing up the two spellings silently picks a different resource.
	 */
	public static final int dimen1 = 2131165377;
	public static final int dimen2 = 2131165378;
	public static final int dimen5 = 2131165380;
	public static final int dimen30 = 2131165379;
	public static final int dimen50 = 2131165381;
	/**
	 * This run is listed by the number in each name, not by value: dimen_96 is 2131165407 while
	 * dimen_100 is 2131165383, and dimen_7 (2131165403) is a larger id than dimen_10 (2131165382).
	 */
	public static final int dimen_100 = 2131165383;
	public static final int dimen_96 = 2131165407;
	public static final int dimen_90 = 2131165406;
	public static final int dimen_72 = 2131165405;
	public static final int dimen_70 = 2131165404;
	public static final int dimen_60 = 2131165402;
	public static final int dimen_42 = 2131165398;
	public static final int dimen_35 = 2131165396;
	public static final int dimen_24 = 2131165392;
	public static final int dimen_22 = 2131165391;
	public static final int dimen_18 = 2131165388;
	public static final int dimen_15 = 2131165386;
	public static final int dimen_14 = 2131165385;
	public static final int dimen_12 = 2131165384;
	public static final int dimen_10 = 2131165382;
	public static final int dimen_7 = 2131165403;
	public static final int dimen_5 = 2131165400;
	public static final int triangle_border_view_width = 2131165553;
	public static final int width_left_area_group_week = 2131165557;
	public static final int week_group_item_height = 2131165554;

	/**
	 * one_day_header_height (2131165490) is placed among the day_ fields, whose values run from
	 * 2131165327 to 2131165336. The declarations are grouped by use, not by value, so a new field
	 * need not be inserted in numeric order.
	 */
	public static final int date_header_text_size = 2131165327;
	public static final int date_summary_header_text_size = 2131165328;
	public static final int date_summary_header_top_margin = 2131165329;
	public static final int day_header_bottom_margin = 2131165330;
	public static final int day_header_height = 2131165331;
	public static final int day_label_text_size = 2131165332;
	public static final int day_number_height = 2131165333;
	public static final int one_day_header_height = 2131165490;
	public static final int day_summary_header_text_size = 2131165334;
	public static final int day_summary_header_top_margin = 2131165335;
	public static final int day_view_event_text_size = 2131165336;
	public static final int event_min_height = 2131165412;
	public static final int event_padding_top = 2131165413;
	public static final int event_text_horizontal_margin = 2131165414;
	public static final int event_text_vertical_margin = 2131165415;
	public static final int event_view_height = 2131165416;
	public static final int fastscroll_default_thickness = 2131165417;
	public static final int fastscroll_margin = 2131165418;
	public static final int fastscroll_minimum_range = 2131165419;
	public static final int full_swipe_edge_padding = 2131165421;
	public static final int header_footer_left_right_padding = 2131165422;
	public static final int header_footer_top_bottom_padding = 2131165423;
	public static final int hours_left_margin = 2131165433;
	public static final int hours_left_margin_day_view = 2131165434;
	public static final int hours_right_margin = 2131165435;
	public static final int hours_text_size = 2131165436;
	public static final int min_hours_width = 2131165465;
	public static final int week_view_event_text_size = 2131165555;


	/**
	 * Text sizes appear under several overlapping name patterns (text_large, text_size_large,
	 * text_bit_large, text_big), and each is its own constant. For example, text_large is
	 * 2131165530 and text_size_large is 2131165532, so choosing one over the other selects a
	 * different resource.
	 */
	public static final int display_mode_size = 2131165410;
	public static final int text_big = 2131165528;
	public static final int text_large = 2131165530;
	public static final int text_size_large = 2131165532;
	public static final int text_size_xlarge = 2131165537;
	public static final int text_size_xxlarge = 2131165538;
	public static final int text_size_normal = 2131165533;
	public static final int screen_title_size = 2131165499;
	public static final int text_size_small = 2131165534;
	public static final int text_bit_large = 2131165529;
	public static final int text_size_small_galaho = 2131165535;
	public static final int text_size_title = 2131165536;
	/**
	 * The values run against the size words: Small is 2131165527, Medium 2131165526 and Large
	 * 2131165525. As with the font fields near the top, these ids must not be used to rank sizes.
	 */
	public static final int textViewSizeIncreaseForSmall = 2131165527;
	public static final int textViewSizeIncreaseForLarge = 2131165525;
	public static final int textViewSizeIncreaseForMedium = 2131165526;

	public static final int text_normal = 2131165531;
	public static final int text_small = 2131165539;
	public static final int text_too_small = 2131165540;

	public static final int material_text_body2 = 2131165453;
	public static final int material_text_body3 = 2131165454;
	public static final int material_text_caption = 2131165455;
	public static final int material_text_menu = 2131165456;
	public static final int material_text_menu_small = 2131165457;
	public static final int material_text_subhead = 2131165458;
	public static final int material_text_title = 2131165459;

	public static final int padding_toolbar_bottom = 2131165492;
	public static final int tiny_padding = 2131165541;

	public static final int mail_text_normal = 2131165451;
	public static final int mail_toolbar_expaned_height = 2131165452;
	public static final int mail_icon_size = 2131165447;
	public static final int mail_menu_item_margin = 2131165450;
	/**
	 * From here through contact_item_padding, the values rise by exactly one per field in
	 * declaration order, from 2131165227 to 2131165326. Reordering these lines does not change any
	 * value, because each field carries its own literal.
	 */
	public static final int abc_action_bar_content_inset_material = 2131165227;
	public static final int abc_action_bar_content_inset_with_nav = 2131165228;
	public static final int abc_action_bar_default_height_material = 2131165229;
	public static final int abc_action_bar_default_padding_end_material = 2131165230;
	public static final int abc_action_bar_default_padding_start_material = 2131165231;
	public static final int abc_action_bar_elevation_material = 2131165232;
	public static final int abc_action_bar_icon_vertical_padding_material = 2131165233;
	public static final int abc_action_bar_overflow_padding_end_material = 2131165234;
	public static final int abc_action_bar_overflow_padding_start_material = 2131165235;
	public static final int abc_action_bar_progress_bar_size = 2131165236;
	public static final int abc_action_bar_stacked_max_height = 2131165237;
	public static final int abc_action_bar_stacked_tab_max_width = 2131165238;
	public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165239;
	public static final int abc_action_bar_subtitle_top_margin_material = 2131165240;
	public static final int abc_action_button_min_height_material = 2131165241;
	public static final int abc_action_button_min_width_material = 2131165242;
	public static final int abc_action_button_min_width_overflow_material = 2131165243;
	public static final int abc_alert_dialog_button_bar_height = 2131165244;
	public static final int abc_button_inset_horizontal_material = 2131165245;
	public static final int abc_button_inset_vertical_material = 2131165246;
	public static final int abc_button_padding_horizontal_material = 2131165247;
	public static final int abc_button_padding_vertical_material = 2131165248;
	public static final int abc_cascading_menus_min_smallest_width = 2131165249;
	public static final int abc_config_prefDialogWidth = 2131165250;
	public static final int abc_control_corner_material = 2131165251;
	public static final int abc_control_inset_material = 2131165252;
	public static final int abc_control_padding_material = 2131165253;
	public static final int abc_dialog_fixed_height_major = 2131165254;
	public static final int abc_dialog_fixed_height_minor = 2131165255;
	public static final int abc_dialog_fixed_width_major = 2131165256;
	public static final int abc_dialog_fixed_width_minor = 2131165257;
	public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165258;
	public static final int abc_dialog_list_padding_top_no_title = 2131165259;
	public static final int abc_dialog_min_width_major = 2131165260;
	public static final int abc_dialog_min_width_minor = 2131165261;
	public static final int abc_dialog_padding_material = 2131165262;
	public static final int abc_dialog_padding_top_material = 2131165263;
	public static final int abc_dialog_title_divider_material = 2131165264;
	public static final int abc_disabled_alpha_material_dark = 2131165265;
	public static final int abc_disabled_alpha_material_light = 2131165266;
	public static final int abc_dropdownitem_icon_width = 2131165267;
	public static final int abc_dropdownitem_text_padding_left = 2131165268;
	public static final int abc_dropdownitem_text_padding_right = 2131165269;
	public static final int abc_edit_text_inset_bottom_material = 2131165270;
	public static final int abc_edit_text_inset_horizontal_material = 2131165271;
	public static final int abc_edit_text_inset_top_material = 2131165272;
	public static final int abc_floating_window_z = 2131165273;
	public static final int abc_list_item_padding_horizontal_material = 2131165274;
	public static final int abc_panel_menu_list_width = 2131165275;
	public static final int abc_progress_bar_height_material = 2131165276;
	public static final int abc_search_view_preferred_height = 2131165277;
	public static final int abc_search_view_preferred_width = 2131165278;
	public static final int abc_seekbar_track_background_height_material = 2131165279;
	public static final int abc_seekbar_track_progress_height_material = 2131165280;
	public static final int abc_select_dialog_padding_start_material = 2131165281;
	public static final int abc_switch_padding = 2131165282;
	public static final int abc_text_size_body_1_material = 2131165283;
	public static final int abc_text_size_body_2_material = 2131165284;
	public static final int abc_text_size_button_material = 2131165285;
	public static final int abc_text_size_caption_material = 2131165286;
	public static final int abc_text_size_display_1_material = 2131165287;
	public static final int abc_text_size_display_2_material = 2131165288;
	public static final int abc_text_size_display_3_material = 2131165289;
	public static final int abc_text_size_display_4_material = 2131165290;
	public static final int abc_text_size_headline_material = 2131165291;
	public static final int abc_text_size_large_material = 2131165292;
	public static final int abc_text_size_medium_material = 2131165293;
	public static final int abc_text_size_menu_header_material = 2131165294;
	public static final int abc_text_size_menu_material = 2131165295;
	public static final int abc_text_size_small_material = 2131165296;
	public static final int abc_text_size_subhead_material = 2131165297;
	public static final int abc_text_size_subtitle_material_toolbar = 2131165298;
	public static final int abc_text_size_title_material = 2131165299;
	public static final int abc_text_size_title_material_toolbar = 2131165300;
	public static final int action_button_big_margin = 2131165301;
	public static final int action_button_content_margin = 2131165302;
	public static final int action_button_margin = 2131165303;
	public static final int action_button_size = 2131165304;
	public static final int action_menu_radius = 2131165305;
	public static final int activity_horizontal_margin = 2131165306;
	public static final int activity_vertical_margin = 2131165307;
	public static final int all_day_bottom_margin = 2131165308;
	public static final int all_day_rect_top_margin = 2131165309;
	public static final int app_bar_height = 2131165310;
	public static final int arrow_group_padding_top = 2131165311;
	public static final int calendar_member_view_height = 2131165312;
	public static final int cardview_compat_inset_shadow = 2131165313;
	public static final int cardview_default_elevation = 2131165314;
	public static final int cardview_default_radius = 2131165315;
	public static final int color_swatch_large = 2131165316;
	public static final int color_swatch_margins_large = 2131165317;
	public static final int color_swatch_margins_small = 2131165318;
	public static final int color_swatch_small = 2131165319;
	public static final int compat_button_inset_horizontal_material = 2131165320;
	public static final int compat_button_inset_vertical_material = 2131165321;
	public static final int compat_button_padding_horizontal_material = 2131165322;
	public static final int compat_button_padding_vertical_material = 2131165323;
	public static final int compat_control_corner_material = 2131165324;
	public static final int contact_item_height = 2131165325;
	public static final int contact_item_padding = 2131165326;
	public static final int department_filter_option_text_size = 2131165338;
	public static final int design_bottom_navigation_active_item_max_width = 2131165340;
	public static final int design_bottom_navigation_active_text_size = 2131165341;
	public static final int design_bottom_navigation_elevation = 2131165342;
	public static final int design_bottom_navigation_height = 2131165343;
	public static final int design_bottom_navigation_item_max_width = 2131165344;
	public static final int design_bottom_navigation_item_min_width = 2131165345;
	public static final int design_bottom_navigation_margin = 2131165346;
	public static final int design_bottom_navigation_shadow_height = 2131165347;
	public static final int design_bottom_navigation_text_size = 2131165348;
	public static final int design_snackbar_background_corner_radius = 2131165364;
	public static final int design_snackbar_elevation = 2131165365;
	public static final int design_snackbar_extra_spacing_horizontal = 2131165366;
	public static final int design_snackbar_max_width = 2131165367;
	public static final int design_snackbar_min_width = 2131165368;
	public static final int design_snackbar_padding_horizontal = 2131165369;
	public static final int design_snackbar_padding_vertical = 2131165370;
	public static final int design_snackbar_padding_vertical_2lines = 2131165371;
	public static final int design_snackbar_text_size = 2131165372;
	public static final int design_tab_max_width = 2131165373;
	public static final int design_tab_scrollable_min_width = 2131165374;
	public static final int design_tab_text_size = 2131165375;
	public static final int design_tab_text_size_2line = 2131165376;
	/**
	 * The design_ fields are not in value order: design_appbar_elevation (2131165339) comes after
	 * design_tab_text_size_2line (2131165376), and the fab and navigation fields follow it. Look
	 * up a value by field name, not by position.
	 */
	public static final int design_appbar_elevation = 2131165339;
	public static final int design_fab_border_width = 2131165351;
	public static final int design_fab_elevation = 2131165352;
	public static final int design_fab_image_size = 2131165353;
	public static final int design_fab_size_mini = 2131165354;
	public static final int design_fab_size_normal = 2131165355;
	public static final int design_fab_translation_z_pressed = 2131165356;
	public static final int design_navigation_elevation = 2131165357;
	public static final int design_navigation_icon_padding = 2131165358;
	public static final int design_navigation_icon_size = 2131165359;
	public static final int design_navigation_max_width = 2131165360;
	public static final int design_navigation_padding_bottom = 2131165361;
	public static final int design_navigation_separator_vertical_padding = 2131165362;
	public static final int design_bottom_sheet_modal_elevation = 2131165349;
	public static final int design_bottom_sheet_peek_height_min = 2131165350;
	public static final int design_snackbar_action_inline_max_width = 2131165363;
	public static final int disabled_alpha_material_dark = 2131165408;
	public static final int disabled_alpha_material_light = 2131165409;
	/**
	 * The spacing_ names run from largest to smallest, but the values do not: spacing_xlarge is
	 * 2131165506 and spacing_xmedium is 2131165507, and spacing_line (2131165503) lies between
	 * large and medium.
	 */
	public static final int spacing_xxxlarge = 2131165510;
	public static final int spacing_xxlarge = 2131165509;
	public static final int spacing_xlarge = 2131165506;
	public static final int spacing_xmedium = 2131165507;
	public static final int spacing_large = 2131165502;
	public static final int spacing_medium = 2131165504;
	public static final int spacing_small = 2131165505;
	public static final int spacing_xsmall = 2131165508;
	public static final int spacing_line = 2131165503;
	public static final int file_icon_size = 2131165420;
	public static final int empty_text_size = 2131165411;
	public static final int mm_up_arrow_margin = 2131165466;
	public static final int keyboard_height = 2131165446;
	public static final int normal_icon_size = 2131165474;
	/**
	 * Although these names mention alpha, each holds an int id such as 2131165431, not a fraction.
	 * The number itself is never an alpha value.
	 */
	public static final int hint_pressed_alpha_material_dark = 2131165431;
	public static final int hint_pressed_alpha_material_light = 2131165432;
	public static final int hint_alpha_material_dark = 2131165429;
	public static final int hint_alpha_material_light = 2131165430;
	public static final int highlight_alpha_material_dark = 2131165427;
	public static final int highlight_alpha_material_light = 2131165428;
	public static final int highlight_alpha_material_colored = 2131165426;
	public static final int menu_item_size = 2131165464;
	public static final int menu_item_height = 2131165462;
	public static final int menu_item_icon_size = 2131165463;
	public static final int sub_action_button_size = 2131165518;
	public static final int sub_action_button_content_margin = 2131165516;
	public static final int sub_action_button_big_size = 2131165515;
	public static final int sub_action_button_padding = 2131165517;
	public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165443;
	public static final int item_touch_helper_swipe_escape_max_velocity = 2131165444;
	public static final int item_touch_helper_swipe_escape_velocity = 2131165445;
	public static final int option_menu_icon_size = 2131165491;

	/**
	 * The six mr_ fields take consecutive values from 2131165467 to 2131165472 in declaration
	 * order.
	 */
	public static final int mr_controller_volume_group_list_item_height = 2131165467;
	public static final int mr_controller_volume_group_list_item_icon_size = 2131165468;
	public static final int mr_controller_volume_group_list_max_height = 2131165469;
	public static final int mr_controller_volume_group_list_padding_top = 2131165470;
	public static final int mr_dialog_fixed_width_major = 2131165471;
	public static final int mr_dialog_fixed_width_minor = 2131165472;

	/**
	 * The fifteen notification_ fields take consecutive values from 2131165475 to 2131165489 in
	 * declaration order.
	 */
	public static final int notification_action_icon_size = 2131165475;
	public static final int notification_action_text_size = 2131165476;
	public static final int notification_big_circle_margin = 2131165477;
	public static final int notification_content_margin_start = 2131165478;
	public static final int notification_large_icon_height = 2131165479;
	public static final int notification_large_icon_width = 2131165480;
	public static final int notification_main_column_padding_top = 2131165481;
	public static final int notification_media_narrow_margin = 2131165482;
	public static final int notification_right_icon_size = 2131165483;
	public static final int notification_right_side_padding_top = 2131165484;
	public static final int notification_small_icon_background_padding = 2131165485;
	public static final int notification_small_icon_size_as_large = 2131165486;
	public static final int notification_subtext_size = 2131165487;
	public static final int notification_top_pad = 2131165488;
	public static final int notification_top_pad_large_text = 2131165489;

	/**
	 * tab_padding and tab_divider_padding are declared apart from tab_height and the
	 * tab_indicator_ fields near the top of the class. All five are literal constants.
	 */
	public final static int tab_padding = 2131165524;
	public final static int tab_divider_padding = 2131165519;

	/**
	 * The short and long heights are separate constants; nothing here derives one from the other.
	 */
	public final static int mail_item_bottom_actionsheet_height = 2131165448;
	public final static int mail_item_bottom_actionsheet_long_height = 2131165449;

	/**
	 * The four rect_border_tv_padding_ fields and the two sticker_ sizes are blank finals assigned
	 * in the static block. search_frame_height, sticker_margin and sticky_header_height, declared
	 * among them, are literal constants, and only those three can be used where a constant
	 * expression is required.
	 */
	public static final int rect_border_tv_padding_bottom;
	public static final int rect_border_tv_padding_left;
	public static final int rect_border_tv_padding_right;
	public static final int rect_border_tv_padding_top;
	public static final int search_frame_height = 2131165500;
	public static final int sticker_expand_size;
	public static final int sticker_margin = 2131165512;
	public static final int sticker_normal_size;
	public static final int sticky_header_height = 2131165514;

	/**
	 * The eight tooltip_ fields take consecutive values from 2131165544 to 2131165551 in
	 * declaration order.
	 */
	public static final int tooltip_corner_radius = 2131165544;
	public static final int tooltip_horizontal_padding = 2131165545;
	public static final int tooltip_margin = 2131165546;
	public static final int tooltip_precise_anchor_extra_offset = 2131165547;
	public static final int tooltip_precise_anchor_threshold = 2131165548;
	public static final int tooltip_vertical_padding = 2131165549;
	public static final int tooltip_y_offset_non_touch = 2131165550;
	public static final int tooltip_y_offset_touch = 2131165551;

	/** タブテキスト最大幅 */
	public final static int Crm_EntityForm_MaxTabWidth = 2131165196;
	/** タブの最小高さ */
	public final static int Crm_EntityForm_TabMinHeight = 2131165197;
	/**
	 * Like the other Crm_EntityForm fields, this has a literal value and is inlined into callers
	 * at compile time.
	 */
	public final static int Crm_EntityList_RowHeight = 2131165198;

	// 以下は静的初期化子で代入するため、コンパイル時定数にならない
	static {
		// Assigns each of the fifteen blank finals exactly once, which definite assignment
		// requires; leaving one out, or adding a second assignment, fails compilation. No
		// assignment reads another field, so their order inside the block does not matter. The
		// values become visible when DimenResources is first initialized.
		dimen_40 = 2131165397;
		dimen_50 = 2131165401;
		height_of_services = 2131165425;
		indicator_internal_padding = 2131165441;
		indicator_right_padding = 2131165442;
		max_height_web_view = 2131165460;
		menu_height = 2131165461;
		people_item_height = 2131165493;
		rect_border_tv_padding_bottom = 2131165495;
		rect_border_tv_padding_left = 2131165496;
		rect_border_tv_padding_right = 2131165497;
		rect_border_tv_padding_top = 2131165498;
		sticker_expand_size = 2131165511;
		sticker_normal_size = 2131165513;
		width_of_services = 2131165559;
	}
}
