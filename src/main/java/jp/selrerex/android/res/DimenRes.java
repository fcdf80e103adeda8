/*
 * Holds named int identifier constants, 2131165184 to 2131165551, in one final class with only
 * static fields. Values rise strictly in declaration order, so none repeat, but the run has gaps.
 * Most fields are compile-time constants that the Java compiler copies into any class using them.
 * The fourteen assigned in the static block are read at run time, and the first such read from
 * another class runs that block.
 */
package jp.selrerex.android.res;

/**
 * Final, so it cannot be subclassed; every field is static and reached through the class name.
 */
public final class DimenRes {
    /**
     * ActionSheet_Padding, 2131165184, is the lowest value in the class and a compile-time
     * constant, so code using it holds its own copy of the number.
     */
    public static final int ActionSheet_Padding = 2131165184;
    /**
     * ActivityHeaderPadding and ActivityPadding are blank finals set to 2131165185 and 2131165186
     * in the static block, which keeps the rising order: they sit between ActionSheet_Padding at
     * 2131165184 and AlertContent_ImageSize at 2131165187.
     */
    public static final int ActivityHeaderPadding;
    public static final int ActivityPadding;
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
    /**
     * Crm_EntityList_RowHeight gets 2131165198 in the static block, between 2131165197 above and
     * 2131165199 below; as it is not a constant expression, it cannot serve as a switch case label
     * or annotation element, unlike its neighbours.
     */
    public static final int Crm_EntityList_RowHeight;
    public static final int Default_ImageButon_Size = 2131165199;
    /**
     * DetailList_HF_VerticalPadding is 2131165201, not 2131165200: the value after
     * Default_ImageButon_Size's 2131165199 is skipped, and no field here holds it.
     */
    public static final int DetailList_HF_VerticalPadding = 2131165201;
    public static final int DetailList_ImageSize = 2131165202;
    /**
     * LargeFont, MediumFont and SmallFont are all static-block fields, at 2131165203, 2131165208
     * and 2131165216; a change to one of those values reaches callers without recompiling them,
     * which is not true of the inline constants.
     */
    public static final int LargeFont;
    public static final int ListRow_MinHeight = 2131165204;
    public static final int List_ImageSize = 2131165205;
    public static final int MailDetail_ImageSize = 2131165206;
    /**
     * MediumFont at 2131165208 comes after MailDetail_ImageSize at 2131165206, so 2131165207 is
     * unused in this class.
     */
    public static final int MediumFont;
    /**
     * PasslogicRandNumTable_ImagePadding and the two RightPane_ fields take 2131165209 to
     * 2131165211 from the static block, filling the run between MediumFont and Search_ImageSize.
     */
    public static final int PasslogicRandNumTable_ImagePadding;
    public static final int RightPane_LeftPadding;
    public static final int RightPane_RightPadding;
    public static final int Search_ImageSize = 2131165212;
    /**
     * SmallFont at 2131165216 follows Search_ImageSize at 2131165212, leaving 2131165213 through
     * 2131165215 to no field.
     */
    public static final int SmallFont;
    /**
     * StdMargin at 2131165217 is inline, while StdPadding at 2131165218 is set in the static
     * block; reading StdPadding from another class triggers this class's initialization, and
     * reading StdMargin does not.
     */
    public static final int StdMargin = 2131165217;
    public static final int StdPadding;
    public static final int TimeBox_Width = 2131165219;
    public static final int TimeBox_YearWidth = 2131165220;
    /**
     * ToolBarHeight, 2131165221, is assigned in the static block, while the neighbouring
     * ToolBarItemSize and Toolbar_Btn fields are inline, so of these only ToolBarHeight is read
     * from the field at run time.
     */
    public static final int ToolBarHeight;
    public static final int ToolBarItemSize = 2131165222;
    public static final int Toolbar_BtnHeight = 2131165223;
    public static final int Toolbar_BtnWidth = 2131165224;
    public static final int TreeContainer_MarginLeft = 2131165225;
    public static final int TreeView_ImageSize = 2131165226;
    /**
     * The abc_ fields run without a break from 2131165227 to 2131165300, one value per field in
     * declaration order, 74 fields in all.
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
    /**
     * activity_horizontal_margin jumps to 2131165306, so 2131165301 through 2131165305 are not
     * held by any field here.
     */
    public static final int activity_horizontal_margin = 2131165306;
    public static final int activity_vertical_margin = 2131165307;
    /**
     * The compat_ fields take 2131165320 to 2131165324, after a gap of twelve values above
     * 2131165307.
     */
    public static final int compat_button_inset_horizontal_material = 2131165320;
    public static final int compat_button_inset_vertical_material = 2131165321;
    public static final int compat_button_padding_horizontal_material = 2131165322;
    public static final int compat_button_padding_vertical_material = 2131165323;
    public static final int compat_control_corner_material = 2131165324;
    /**
     * disabled_alpha_material_dark at 2131165408 leaves the widest gap in the class, 83 values
     * after compat_control_corner_material's 2131165324.
     */
    public static final int disabled_alpha_material_dark = 2131165408;
    public static final int disabled_alpha_material_light = 2131165409;
    /**
     * The fastscroll_ fields take 2131165417 to 2131165419, seven values after
     * disabled_alpha_material_light's 2131165409.
     */
    public static final int fastscroll_default_thickness = 2131165417;
    public static final int fastscroll_margin = 2131165418;
    public static final int fastscroll_minimum_range = 2131165419;
    /**
     * The highlight_ and hint_ fields together run unbroken from 2131165426 to 2131165432.
     */
    public static final int highlight_alpha_material_colored = 2131165426;
    public static final int highlight_alpha_material_dark = 2131165427;
    public static final int highlight_alpha_material_light = 2131165428;
    public static final int hint_alpha_material_dark = 2131165429;
    public static final int hint_alpha_material_light = 2131165430;
    public static final int hint_pressed_alpha_material_dark = 2131165431;
    public static final int hint_pressed_alpha_material_light = 2131165432;
    /**
     * The item_touch_helper_ fields start at 2131165443, ten values after the last hint_ field's
     * 2131165432.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165443;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165444;
    public static final int item_touch_helper_swipe_escape_velocity = 2131165445;
    /**
     * The mr_ fields span 2131165467 to 2131165472, after 21 unused values from 2131165446 to
     * 2131165466.
     */
    public static final int mr_controller_volume_group_list_item_height = 2131165467;
    public static final int mr_controller_volume_group_list_item_icon_size = 2131165468;
    public static final int mr_controller_volume_group_list_max_height = 2131165469;
    public static final int mr_controller_volume_group_list_padding_top = 2131165470;
    public static final int mr_dialog_fixed_width_major = 2131165471;
    public static final int mr_dialog_fixed_width_minor = 2131165472;
    /**
     * The notification_ fields run contiguously from 2131165475 to 2131165489, fifteen in all.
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
    public static final int tab_divider_padding = 2131165519;
    public static final int tab_height = 2131165520;
    public static final int tab_indicator_height = 2131165521;
    public static final int tab_indicator_width = 2131165522;
    /**
     * tab_padding is 2131165524, skipping 2131165523 after tab_indicator_width.
     */
    public static final int tab_padding = 2131165524;
    /**
     * The three textViewSizeIncreaseFor fields are blank finals filled in the static block with
     * 2131165525, 2131165526 and 2131165527, directly after tab_padding.
     */
    public static final int textViewSizeIncreaseForLarge;
    public static final int textViewSizeIncreaseForMedium;
    public static final int textViewSizeIncreaseForSmall;
    /**
     * The tooltip_ fields run from 2131165544 to 2131165551, the highest value in the class.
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
        // The static block runs once, when the class is initialized, and must assign each of the
        // fourteen blank finals exactly once; leaving one out or assigning it twice is a compile
        // error. Its assignments keep the same rising order as the declarations.
        ActivityHeaderPadding = 2131165185;
        ActivityPadding = 2131165186;
        Crm_EntityList_RowHeight = 2131165198;
        LargeFont = 2131165203;
        MediumFont = 2131165208;
        PasslogicRandNumTable_ImagePadding = 2131165209;
        RightPane_LeftPadding = 2131165210;
        RightPane_RightPadding = 2131165211;
        SmallFont = 2131165216;
        StdPadding = 2131165218;
        ToolBarHeight = 2131165221;
        textViewSizeIncreaseForLarge = 2131165525;
        textViewSizeIncreaseForMedium = 2131165526;
        textViewSizeIncreaseForSmall = 2131165527;
    }
}
