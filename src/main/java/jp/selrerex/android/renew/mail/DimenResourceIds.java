/*
 * Holds int identifiers for named dimension entries as static constants, with no methods or
 * instance state, so callers only read its fields. The values rise in the same order as the field
 * names sorted case-sensitively, from 2131165184 at ActionSheet_Padding to 2131165551 at
 * tooltip_y_offset_touch. Most fields are set inline. Eight are blank finals that the static block
 * at the end assigns exactly once during class initialisation. Neighbouring values usually differ
 * by one but sometimes by more, so no identifier can be computed from another by adding an offset.
 */
package jp.selrerex.android.renew.mail;

/**
 * res/values/dimens から生成。
 */
@SuppressWarnings("ALL")
public final class DimenResourceIds {
    /**
     * First and lowest value in the class. Names that start with an uppercase letter take the
     * unbroken run 2131165184 through 2131165226 and all come before the lowercase names, because
     * uppercase letters sort below lowercase ones.
     */
    public static final int ActionSheet_Padding = 2131165184;
    public static final int ActivityHeaderPadding = 2131165185;
    public static final int ActivityPadding = 2131165186;
    public static final int AlertContent_ImageSize = 2131165187;
    public static final int Calendar_CellFontSize = 2131165188;
    public static final int Calendar_ListHeight = 2131165189;
    public static final int Calendar_MonthCellHeight_Land = 2131165190;
    public static final int Calendar_MonthCellHeight_Port = 2131165191;
    public static final int Calendar_TitleHeight = 2131165192;
    public static final int Calendar_WeekCellHeight = 2131165193;
    public static final int Calendar_WeekCellWidth = 2131165194;
    public static final int CardDetail_ImageSize = 2131165195;
    public static final int Crm_EntityForm_MaxTabWidth = 2131165196;
    public static final int Crm_EntityForm_TabMinHeight = 2131165197;
    public static final int Crm_EntityList_RowHeight = 2131165198;
    /**
     * Default_ImageButon_Size gets 2131165199 and the name that extends it with Ux gets
     * 2131165200, because a name sorts before any longer name it is a prefix of.
     */
    public static final int Default_ImageButon_Size = 2131165199;
    public static final int Default_ImageButon_SizeUx = 2131165200;
    public static final int DetailList_HF_VerticalPadding = 2131165201;
    public static final int DetailList_ImageSize = 2131165202;
    public static final int LargeFont = 2131165203;
    public static final int ListRow_MinHeight = 2131165204;
    /**
     * List_ImageSize follows ListRow_MinHeight because the comparison is case-sensitive by
     * character and 'R' sorts below '_'. This gives 2131165204 for ListRow_MinHeight and
     * 2131165205 here.
     */
    public static final int List_ImageSize = 2131165205;
    public static final int MailDetail_ImageSize = 2131165206;
    public static final int MailDetail_ImageSizeUx = 2131165207;
    public static final int MediumFont = 2131165208;
    public static final int PasslogicRandNumTable_ImagePadding = 2131165209;
    public static final int RightPane_LeftPadding = 2131165210;
    public static final int RightPane_RightPadding = 2131165211;
    public static final int Search_ImageSize = 2131165212;
    public static final int ServiceListItem_BadgeImageSize = 2131165213;
    public static final int ServiceListItem_MainImageSize = 2131165214;
    public static final int ServiceListItem_Padding = 2131165215;
    public static final int SmallFont = 2131165216;
    public static final int StdMargin = 2131165217;
    public static final int StdPadding = 2131165218;
    public static final int TimeBox_Width = 2131165219;
    public static final int TimeBox_YearWidth = 2131165220;
    public static final int ToolBarHeight = 2131165221;
    public static final int ToolBarItemSize = 2131165222;
    public static final int Toolbar_BtnHeight = 2131165223;
    public static final int Toolbar_BtnWidth = 2131165224;
    public static final int TreeContainer_MarginLeft = 2131165225;
    public static final int TreeView_ImageSize = 2131165226;
    /**
     * Starts the abc_ run, which is unbroken from 2131165227 here to 2131165300 at
     * abc_text_size_title_material_toolbar. It continues directly from TreeView_ImageSize at
     * 2131165226, the last uppercase-initial name.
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
    /**
     * Although the name mentions alpha, the field holds the integer identifier 2131165265 and not
     * an amount. The same applies to every size, margin and alpha name in this class.
     */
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
    /**
     * The abc_text_size_ names sort by the text after the prefix, not by any size. body_1 is
     * 2131165283 and title_material_toolbar is 2131165300.
     */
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
    /**
     * The action_ names follow the abc_ names because 'b' sorts below 'c' in the second character.
     * The series continues without a break at 2131165301.
     */
    public static final int action_button_big_margin = 2131165301;
    public static final int action_button_content_margin = 2131165302;
    public static final int action_button_margin = 2131165303;
    public static final int action_button_size = 2131165304;
    public static final int action_menu_radius = 2131165305;
    public static final int activity_horizontal_margin = 2131165306;
    public static final int activity_vertical_margin = 2131165307;
    /**
     * After activity_vertical_margin at 2131165307 the values jump by nine to 2131165316 here.
     * Adjacent fields do not always hold adjacent numbers.
     */
    public static final int color_swatch_large = 2131165316;
    public static final int color_swatch_margins_large = 2131165317;
    public static final int color_swatch_margins_small = 2131165318;
    public static final int color_swatch_small = 2131165319;
    /**
     * The compat_ names run from 2131165320 to 2131165324. The next field,
     * default_size_item_mail_info, jumps to 2131165337.
     */
    public static final int compat_button_inset_horizontal_material = 2131165320;
    public static final int compat_button_inset_vertical_material = 2131165321;
    public static final int compat_button_padding_horizontal_material = 2131165322;
    public static final int compat_button_padding_vertical_material = 2131165323;
    public static final int compat_control_corner_material = 2131165324;
    public static final int default_size_item_mail_info = 2131165337;
    /**
     * Starts the design_ run, which is unbroken from 2131165339 here to 2131165376 at
     * design_tab_text_size_2line. That is thirty-eight fields, each one above the last.
     */
    public static final int design_appbar_elevation = 2131165339;
    public static final int design_bottom_navigation_active_item_max_width = 2131165340;
    public static final int design_bottom_navigation_active_text_size = 2131165341;
    public static final int design_bottom_navigation_elevation = 2131165342;
    public static final int design_bottom_navigation_height = 2131165343;
    public static final int design_bottom_navigation_item_max_width = 2131165344;
    public static final int design_bottom_navigation_item_min_width = 2131165345;
    public static final int design_bottom_navigation_margin = 2131165346;
    public static final int design_bottom_navigation_shadow_height = 2131165347;
    public static final int design_bottom_navigation_text_size = 2131165348;
    public static final int design_bottom_sheet_modal_elevation = 2131165349;
    public static final int design_bottom_sheet_peek_height_min = 2131165350;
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
    public static final int design_snackbar_action_inline_max_width = 2131165363;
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
     * Names with no underscore after dimen come first here because digits sort below '_'. dimen1
     * is 2131165377, dimen5 is 2131165380 and dimen_10 is 2131165382.
     */
    public static final int dimen1 = 2131165377;
    public static final int dimen5 = 2131165380;
    public static final int dimen_10 = 2131165382;
    public static final int dimen_12 = 2131165384;
    public static final int dimen_14 = 2131165385;
    public static final int dimen_15 = 2131165386;
    public static final int dimen_16 = 2131165387;
    /**
     * This is a blank final that gets 2131165388 in the static block. That places it between
     * dimen_16 at 2131165387 and dimen_2 at 2131165389.
     */
    public static final int dimen_18;
    /**
     * Names compare character by character, not by the number they contain, so dimen_2 sits
     * between dimen_18 and dimen_20. The three values are 2131165388, 2131165389 and 2131165390.
     */
    public static final int dimen_2 = 2131165389;
    public static final int dimen_20;
    public static final int dimen_24 = 2131165392;
    /**
     * For the same reason dimen_3, at 2131165394, follows dimen_24 at 2131165392 rather than
     * dimen_2.
     */
    public static final int dimen_3 = 2131165394;
    public static final int dimen_30 = 2131165395;
    public static final int dimen_40 = 2131165397;
    public static final int dimen_42 = 2131165398;
    /**
     * This and dimen_60, dimen_72 and dimen_96 are blank finals. The static block gives them
     * 2131165399, 2131165402, 2131165405 and 2131165407, still in name order.
     */
    public static final int dimen_48;
    public static final int dimen_50 = 2131165401;
    public static final int dimen_60;
    public static final int dimen_72;
    public static final int dimen_96;
    /**
     * This is a separate identifier from abc_disabled_alpha_material_dark at 2131165265. The two
     * hold different values, so swapping one name for the other changes which entry is referenced.
     */
    public static final int disabled_alpha_material_dark = 2131165408;
    public static final int disabled_alpha_material_light = 2131165409;
    /**
     * The values jump by eight here, from disabled_alpha_material_light at 2131165409 to
     * 2131165417.
     */
    public static final int fastscroll_default_thickness = 2131165417;
    public static final int fastscroll_margin = 2131165418;
    public static final int fastscroll_minimum_range = 2131165419;
    public static final int file_icon_size = 2131165420;
    public static final int full_swipe_edge_padding = 2131165421;
    public static final int header_footer_left_right_padding = 2131165422;
    public static final int header_footer_top_bottom_padding = 2131165423;
    /**
     * The highlight_ and hint_ names run without a break from 2131165426 to 2131165432. They
     * follow header_footer_top_bottom_padding at 2131165423.
     */
    public static final int highlight_alpha_material_colored = 2131165426;
    public static final int highlight_alpha_material_dark = 2131165427;
    public static final int highlight_alpha_material_light = 2131165428;
    public static final int hint_alpha_material_dark = 2131165429;
    public static final int hint_alpha_material_light = 2131165430;
    public static final int hint_pressed_alpha_material_dark = 2131165431;
    public static final int hint_pressed_alpha_material_light = 2131165432;
    public static final int icon_toolbar_height = 2131165439;
    public static final int indicator_corner_radius = 2131165440;
    public static final int indicator_internal_padding = 2131165441;
    public static final int indicator_right_padding = 2131165442;
    /**
     * The item_touch_helper_ names are three consecutive values, 2131165443 to 2131165445.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165443;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165444;
    public static final int item_touch_helper_swipe_escape_velocity = 2131165445;
    public static final int mail_icon_size = 2131165447;
    public static final int mail_item_bottom_actionsheet_height = 2131165448;
    public static final int mail_item_bottom_actionsheet_long_height = 2131165449;
    public static final int mail_menu_item_margin = 2131165450;
    public static final int mail_text_normal = 2131165451;
    /**
     * This is a blank final that the static block sets to 2131165452, between mail_text_normal at
     * 2131165451 and material_text_body2 at 2131165453. It is a different field with a different
     * value from toolbar_expanded_height at 2131165542.
     */
    public static final int mail_toolbar_expaned_height;
    public static final int material_text_body2 = 2131165453;
    public static final int material_text_body3 = 2131165454;
    public static final int material_text_caption = 2131165455;
    public static final int material_text_menu = 2131165456;
    public static final int material_text_menu_small = 2131165457;
    public static final int material_text_subhead = 2131165458;
    public static final int material_text_title = 2131165459;
    public static final int menu_item_height = 2131165462;
    /**
     * The mr_ names run from 2131165467 to 2131165472. They follow menu_item_height at 2131165462.
     */
    public static final int mr_controller_volume_group_list_item_height = 2131165467;
    public static final int mr_controller_volume_group_list_item_icon_size = 2131165468;
    public static final int mr_controller_volume_group_list_max_height = 2131165469;
    public static final int mr_controller_volume_group_list_padding_top = 2131165470;
    public static final int mr_dialog_fixed_width_major = 2131165471;
    public static final int mr_dialog_fixed_width_minor = 2131165472;
    public static final int normal_icon_size = 2131165474;
    /**
     * The notification_ names form an unbroken run of fifteen values, from 2131165475 here to
     * 2131165489 at notification_top_pad_large_text.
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
    public static final int padding_toolbar_bottom = 2131165492;
    /**
     * The spacing_ names sort alphabetically, so the numbers say nothing about relative size.
     * spacing_small is 2131165505, above spacing_large at 2131165502, and spacing_xxxlarge ends
     * the run at 2131165510.
     */
    public static final int spacing_large = 2131165502;
    public static final int spacing_line = 2131165503;
    public static final int spacing_medium = 2131165504;
    public static final int spacing_small = 2131165505;
    public static final int spacing_xlarge = 2131165506;
    public static final int spacing_xmedium = 2131165507;
    public static final int spacing_xsmall = 2131165508;
    public static final int spacing_xxlarge = 2131165509;
    public static final int spacing_xxxlarge = 2131165510;
    /**
     * The sub_action_button_ names run from 2131165515 to 2131165518. They come after the spacing_
     * run and a gap of five.
     */
    public static final int sub_action_button_big_size = 2131165515;
    public static final int sub_action_button_content_margin = 2131165516;
    public static final int sub_action_button_padding = 2131165517;
    public static final int sub_action_button_size = 2131165518;
    public static final int tab_divider_padding = 2131165519;
    public static final int tab_height = 2131165520;
    public static final int tab_indicator_height = 2131165521;
    public static final int tab_indicator_width = 2131165522;
    public static final int tab_padding = 2131165524;
    /**
     * Names that begin textView come before text_size because 'V' sorts below '_' in
     * case-sensitive comparison. The three fields here take 2131165525 to 2131165527.
     */
    public static final int textViewSizeIncreaseForLarge = 2131165525;
    public static final int textViewSizeIncreaseForMedium = 2131165526;
    public static final int textViewSizeIncreaseForSmall = 2131165527;
    /**
     * The text_size_ names order by their suffix: large, normal and small take 2131165532 to
     * 2131165534, then title at 2131165536 and the x-prefixed names after it.
     */
    public static final int text_size_large = 2131165532;
    public static final int text_size_normal = 2131165533;
    public static final int text_size_small = 2131165534;
    public static final int text_size_title = 2131165536;
    public static final int text_size_xlarge = 2131165537;
    public static final int text_size_xxlarge = 2131165538;
    public static final int tiny_padding = 2131165541;
    /**
     * toolbar_expanded_height is 2131165542, and toolbar_height, assigned in the static block, is
     * 2131165543. The longer name sorts first because 'e' sorts below 'h'.
     */
    public static final int toolbar_expanded_height = 2131165542;
    public static final int toolbar_height;
    /**
     * The tooltip_ names end the class at 2131165551, the largest value. This is still well below
     * the int limit of 2147483647, so every value here is a positive int.
     */
    public static final int tooltip_corner_radius = 2131165544;
    public static final int tooltip_horizontal_padding = 2131165545;
    public static final int tooltip_margin = 2131165546;
    public static final int tooltip_precise_anchor_extra_offset = 2131165547;
    public static final int tooltip_precise_anchor_threshold = 2131165548;
    public static final int tooltip_vertical_padding = 2131165549;
    public static final int tooltip_y_offset_non_touch = 2131165550;
    public static final int tooltip_y_offset_touch = 2131165551;

    static {
        // This block runs once when the class is initialised and gives each of the eight blank
        // finals its single permitted assignment. Leaving one unassigned or assigning one twice
        // fails compilation. Because these fields are not constant variables, the compiler does
        // not copy their values into other classes, which read them from this class at run time.
        // They also cannot appear as switch case labels or annotation values.
        dimen_18 = 2131165388;
        dimen_20 = 2131165390;
        dimen_48 = 2131165399;
        dimen_60 = 2131165402;
        dimen_72 = 2131165405;
        dimen_96 = 2131165407;
        // This is one more than mail_text_normal, so the value keeps the ascending name order that
        // the inline fields follow.
        mail_toolbar_expaned_height = 2131165452;
        // This is one more than toolbar_expanded_height and one less than tooltip_corner_radius,
        // so the value fits the sequence around it.
        toolbar_height = 2131165543;
    }
}
