/*
 * Holds only named int constants, with no methods or instance state, so any behaviour tied to
 * these numbers lives in whatever code reads them. Each field is public, static, final and set
 * from a literal, which makes it a compile-time constant: javac copies the value into every class
 * that reads it, so changing a number here has no effect on already-compiled callers until they
 * are rebuilt too. In this listing the fields appear in alphabetical order of name, and their
 * values rise strictly with that order, so no two fields share a value.
 */
package android.support.v7.d;

/**
 * Declared final with no explicit constructor, so it cannot be subclassed, though Java still gives
 * it an implicit public no-argument constructor; creating an instance is pointless because every
 * member is static. Since each value is a constant expression, callers may use these fields as
 * switch case labels or in annotation arguments, and the distinct values mean no two case labels
 * taken from this class can collide.
 */
public final class d
{

    /**
     * Starts a run of 83 fields whose values are consecutive, from 2131230727 here to 2131230809
     * at abc_vector_test: 2131230809 - 2131230727 + 1 = 83, matching the number of declarations,
     * so no value inside this range is skipped. Adding a field in the middle of the alphabetical
     * order while keeping values consecutive would mean renumbering every later field in the run.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    public static final int abc_btn_check_material = 2131230730;
    /**
     * This pair and the radio and switch pairs below keep the same rule as the rest of the block:
     * each value is exactly one more than the field before it, so 2131230731 and 2131230732 sit
     * next to each other even though their name suffixes differ by fifteen.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230731;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230732;
    public static final int abc_btn_colored_material = 2131230733;
    public static final int abc_btn_default_mtrl_shape = 2131230734;
    public static final int abc_btn_radio_material = 2131230735;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230736;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230737;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230738;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230739;
    public static final int abc_cab_background_internal_bg = 2131230740;
    public static final int abc_cab_background_top_material = 2131230741;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230742;
    public static final int abc_control_background_material = 2131230743;
    public static final int abc_dialog_material_background = 2131230744;
    public static final int abc_edit_text_material = 2131230745;
    public static final int abc_ic_ab_back_material = 2131230746;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230747;
    public static final int abc_ic_clear_material = 2131230748;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230749;
    public static final int abc_ic_go_search_api_material = 2131230750;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230751;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230752;
    public static final int abc_ic_menu_overflow_material = 2131230753;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230754;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230755;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230756;
    public static final int abc_ic_search_api_material = 2131230757;
    public static final int abc_ic_star_black_16dp = 2131230758;
    public static final int abc_ic_star_black_36dp = 2131230759;
    public static final int abc_ic_star_black_48dp = 2131230760;
    public static final int abc_ic_star_half_black_16dp = 2131230761;
    public static final int abc_ic_star_half_black_36dp = 2131230762;
    public static final int abc_ic_star_half_black_48dp = 2131230763;
    public static final int abc_ic_voice_search_api_material = 2131230764;
    public static final int abc_item_background_holo_dark = 2131230765;
    public static final int abc_item_background_holo_light = 2131230766;
    public static final int abc_list_divider_mtrl_alpha = 2131230767;
    public static final int abc_list_focused_holo = 2131230768;
    public static final int abc_list_longpressed_holo = 2131230769;
    public static final int abc_list_pressed_holo_dark = 2131230770;
    public static final int abc_list_pressed_holo_light = 2131230771;
    /**
     * Very long names do not change the scheme; each field still takes the next integer in
     * sequence, here 2131230772 following 2131230771.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 2131230772;
    public static final int abc_list_selector_background_transition_holo_light = 2131230773;
    public static final int abc_list_selector_disabled_holo_dark = 2131230774;
    public static final int abc_list_selector_disabled_holo_light = 2131230775;
    public static final int abc_list_selector_holo_dark = 2131230776;
    public static final int abc_list_selector_holo_light = 2131230777;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230778;
    public static final int abc_popup_background_mtrl_mult = 2131230779;
    public static final int abc_ratingbar_indicator_material = 2131230780;
    public static final int abc_ratingbar_material = 2131230781;
    public static final int abc_ratingbar_small_material = 2131230782;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230783;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230784;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230785;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230786;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230787;
    public static final int abc_seekbar_thumb_material = 2131230788;
    public static final int abc_seekbar_tick_mark_material = 2131230789;
    public static final int abc_seekbar_track_material = 2131230790;
    public static final int abc_spinner_mtrl_am_alpha = 2131230791;
    public static final int abc_spinner_textfield_background_material = 2131230792;
    public static final int abc_switch_thumb_material = 2131230793;
    public static final int abc_switch_track_mtrl_alpha = 2131230794;
    public static final int abc_tab_indicator_material = 2131230795;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230796;
    public static final int abc_text_cursor_material = 2131230797;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230798;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230799;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230800;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230801;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230802;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230803;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230804;
    public static final int abc_textfield_default_mtrl_alpha = 2131230805;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230806;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230807;
    public static final int abc_textfield_search_material = 2131230808;
    /**
     * Last field of the consecutive block that began at 2131230727; the next field jumps to
     * 2131232173, a gap of 1364 values that no field in this class uses.
     */
    public static final int abc_vector_test = 2131230809;
    /**
     * From here on the values no longer form one unbroken run: they still ascend with the names,
     * but there are gaps between groups. Within this pair and the next one the values are
     * adjacent, for example 2131232173 and 2131232174.
     */
    public static final int ic_audiotrack_dark = 2131232173;
    public static final int ic_audiotrack_light = 2131232174;
    public static final int ic_dialog_close_dark = 2131232221;
    public static final int ic_dialog_close_light = 2131232222;
    /**
     * Sixteen fields, suffixes 00 to 15, take the consecutive values 2131232284 through
     * 2131232299, so a suffix n maps to 2131232284 + n; for suffix 07 that gives 2131232291, as
     * declared. Code that computes a value from an index instead of naming the field depends on
     * this run staying unbroken.
     */
    public static final int ic_group_collapse_00 = 2131232284;
    public static final int ic_group_collapse_01 = 2131232285;
    public static final int ic_group_collapse_02 = 2131232286;
    public static final int ic_group_collapse_03 = 2131232287;
    public static final int ic_group_collapse_04 = 2131232288;
    public static final int ic_group_collapse_05 = 2131232289;
    public static final int ic_group_collapse_06 = 2131232290;
    public static final int ic_group_collapse_07 = 2131232291;
    public static final int ic_group_collapse_08 = 2131232292;
    public static final int ic_group_collapse_09 = 2131232293;
    public static final int ic_group_collapse_10 = 2131232294;
    public static final int ic_group_collapse_11 = 2131232295;
    public static final int ic_group_collapse_12 = 2131232296;
    public static final int ic_group_collapse_13 = 2131232297;
    public static final int ic_group_collapse_14 = 2131232298;
    public static final int ic_group_collapse_15 = 2131232299;
    /**
     * The matching sixteen-field run starts at 2131232304, four values after the end of the
     * previous run at 2131232299, so 2131232300 to 2131232303 are unused here. The same arithmetic
     * holds within the run: suffix n maps to 2131232304 + n, so suffix 15 gives 2131232319.
     */
    public static final int ic_group_expand_00 = 2131232304;
    public static final int ic_group_expand_01 = 2131232305;
    public static final int ic_group_expand_02 = 2131232306;
    public static final int ic_group_expand_03 = 2131232307;
    public static final int ic_group_expand_04 = 2131232308;
    public static final int ic_group_expand_05 = 2131232309;
    public static final int ic_group_expand_06 = 2131232310;
    public static final int ic_group_expand_07 = 2131232311;
    public static final int ic_group_expand_08 = 2131232312;
    public static final int ic_group_expand_09 = 2131232313;
    public static final int ic_group_expand_10 = 2131232314;
    public static final int ic_group_expand_11 = 2131232315;
    public static final int ic_group_expand_12 = 2131232316;
    public static final int ic_group_expand_13 = 2131232317;
    public static final int ic_group_expand_14 = 2131232318;
    public static final int ic_group_expand_15 = 2131232319;
    /**
     * Six consecutive values, 2131232352 to 2131232357, arranged as three dark and light pairs in
     * alphabetical order.
     */
    public static final int ic_media_pause_dark = 2131232352;
    public static final int ic_media_pause_light = 2131232353;
    public static final int ic_media_play_dark = 2131232354;
    public static final int ic_media_play_light = 2131232355;
    public static final int ic_media_stop_dark = 2131232356;
    public static final int ic_media_stop_light = 2131232357;
    /**
     * Starts 62 consecutive fields, 31 suffixes from 00 to 30 with a dark and a light entry each:
     * 2131232450 - 2131232389 + 1 = 62. Within this run the dark entry for suffix n is 2131232389
     * + 2n and the light entry is one more; for suffix 10, 2131232389 + 20 = 2131232409 (dark) and
     * 2131232410 (light), as declared.
     */
    public static final int ic_mr_button_connected_00_dark = 2131232389;
    public static final int ic_mr_button_connected_00_light = 2131232390;
    public static final int ic_mr_button_connected_01_dark = 2131232391;
    public static final int ic_mr_button_connected_01_light = 2131232392;
    public static final int ic_mr_button_connected_02_dark = 2131232393;
    public static final int ic_mr_button_connected_02_light = 2131232394;
    public static final int ic_mr_button_connected_03_dark = 2131232395;
    public static final int ic_mr_button_connected_03_light = 2131232396;
    public static final int ic_mr_button_connected_04_dark = 2131232397;
    public static final int ic_mr_button_connected_04_light = 2131232398;
    public static final int ic_mr_button_connected_05_dark = 2131232399;
    public static final int ic_mr_button_connected_05_light = 2131232400;
    public static final int ic_mr_button_connected_06_dark = 2131232401;
    public static final int ic_mr_button_connected_06_light = 2131232402;
    public static final int ic_mr_button_connected_07_dark = 2131232403;
    public static final int ic_mr_button_connected_07_light = 2131232404;
    public static final int ic_mr_button_connected_08_dark = 2131232405;
    public static final int ic_mr_button_connected_08_light = 2131232406;
    public static final int ic_mr_button_connected_09_dark = 2131232407;
    public static final int ic_mr_button_connected_09_light = 2131232408;
    public static final int ic_mr_button_connected_10_dark = 2131232409;
    public static final int ic_mr_button_connected_10_light = 2131232410;
    public static final int ic_mr_button_connected_11_dark = 2131232411;
    public static final int ic_mr_button_connected_11_light = 2131232412;
    public static final int ic_mr_button_connected_12_dark = 2131232413;
    public static final int ic_mr_button_connected_12_light = 2131232414;
    public static final int ic_mr_button_connected_13_dark = 2131232415;
    public static final int ic_mr_button_connected_13_light = 2131232416;
    public static final int ic_mr_button_connected_14_dark = 2131232417;
    public static final int ic_mr_button_connected_14_light = 2131232418;
    public static final int ic_mr_button_connected_15_dark = 2131232419;
    public static final int ic_mr_button_connected_15_light = 2131232420;
    public static final int ic_mr_button_connected_16_dark = 2131232421;
    public static final int ic_mr_button_connected_16_light = 2131232422;
    public static final int ic_mr_button_connected_17_dark = 2131232423;
    public static final int ic_mr_button_connected_17_light = 2131232424;
    public static final int ic_mr_button_connected_18_dark = 2131232425;
    public static final int ic_mr_button_connected_18_light = 2131232426;
    public static final int ic_mr_button_connected_19_dark = 2131232427;
    public static final int ic_mr_button_connected_19_light = 2131232428;
    public static final int ic_mr_button_connected_20_dark = 2131232429;
    public static final int ic_mr_button_connected_20_light = 2131232430;
    public static final int ic_mr_button_connected_21_dark = 2131232431;
    public static final int ic_mr_button_connected_21_light = 2131232432;
    public static final int ic_mr_button_connected_22_dark = 2131232433;
    public static final int ic_mr_button_connected_22_light = 2131232434;
    public static final int ic_mr_button_connected_23_dark = 2131232435;
    public static final int ic_mr_button_connected_23_light = 2131232436;
    public static final int ic_mr_button_connected_24_dark = 2131232437;
    public static final int ic_mr_button_connected_24_light = 2131232438;
    public static final int ic_mr_button_connected_25_dark = 2131232439;
    public static final int ic_mr_button_connected_25_light = 2131232440;
    public static final int ic_mr_button_connected_26_dark = 2131232441;
    public static final int ic_mr_button_connected_26_light = 2131232442;
    public static final int ic_mr_button_connected_27_dark = 2131232443;
    public static final int ic_mr_button_connected_27_light = 2131232444;
    public static final int ic_mr_button_connected_28_dark = 2131232445;
    public static final int ic_mr_button_connected_28_light = 2131232446;
    public static final int ic_mr_button_connected_29_dark = 2131232447;
    public static final int ic_mr_button_connected_29_light = 2131232448;
    public static final int ic_mr_button_connected_30_dark = 2131232449;
    public static final int ic_mr_button_connected_30_light = 2131232450;
    /**
     * Continues straight on from 2131232450 with no gap and repeats the pattern: 62 fields from
     * 2131232451 to 2131232512. Here the dark entry for suffix n is 2131232451 + 2n; for suffix 30
     * that is 2131232511, with light at 2131232512, which ends the run.
     */
    public static final int ic_mr_button_connecting_00_dark = 2131232451;
    public static final int ic_mr_button_connecting_00_light = 2131232452;
    public static final int ic_mr_button_connecting_01_dark = 2131232453;
    public static final int ic_mr_button_connecting_01_light = 2131232454;
    public static final int ic_mr_button_connecting_02_dark = 2131232455;
    public static final int ic_mr_button_connecting_02_light = 2131232456;
    public static final int ic_mr_button_connecting_03_dark = 2131232457;
    public static final int ic_mr_button_connecting_03_light = 2131232458;
    public static final int ic_mr_button_connecting_04_dark = 2131232459;
    public static final int ic_mr_button_connecting_04_light = 2131232460;
    public static final int ic_mr_button_connecting_05_dark = 2131232461;
    public static final int ic_mr_button_connecting_05_light = 2131232462;
    public static final int ic_mr_button_connecting_06_dark = 2131232463;
    public static final int ic_mr_button_connecting_06_light = 2131232464;
    public static final int ic_mr_button_connecting_07_dark = 2131232465;
    public static final int ic_mr_button_connecting_07_light = 2131232466;
    public static final int ic_mr_button_connecting_08_dark = 2131232467;
    public static final int ic_mr_button_connecting_08_light = 2131232468;
    public static final int ic_mr_button_connecting_09_dark = 2131232469;
    public static final int ic_mr_button_connecting_09_light = 2131232470;
    public static final int ic_mr_button_connecting_10_dark = 2131232471;
    public static final int ic_mr_button_connecting_10_light = 2131232472;
    public static final int ic_mr_button_connecting_11_dark = 2131232473;
    public static final int ic_mr_button_connecting_11_light = 2131232474;
    public static final int ic_mr_button_connecting_12_dark = 2131232475;
    public static final int ic_mr_button_connecting_12_light = 2131232476;
    public static final int ic_mr_button_connecting_13_dark = 2131232477;
    public static final int ic_mr_button_connecting_13_light = 2131232478;
    public static final int ic_mr_button_connecting_14_dark = 2131232479;
    public static final int ic_mr_button_connecting_14_light = 2131232480;
    public static final int ic_mr_button_connecting_15_dark = 2131232481;
    public static final int ic_mr_button_connecting_15_light = 2131232482;
    public static final int ic_mr_button_connecting_16_dark = 2131232483;
    public static final int ic_mr_button_connecting_16_light = 2131232484;
    public static final int ic_mr_button_connecting_17_dark = 2131232485;
    public static final int ic_mr_button_connecting_17_light = 2131232486;
    public static final int ic_mr_button_connecting_18_dark = 2131232487;
    public static final int ic_mr_button_connecting_18_light = 2131232488;
    public static final int ic_mr_button_connecting_19_dark = 2131232489;
    public static final int ic_mr_button_connecting_19_light = 2131232490;
    public static final int ic_mr_button_connecting_20_dark = 2131232491;
    public static final int ic_mr_button_connecting_20_light = 2131232492;
    public static final int ic_mr_button_connecting_21_dark = 2131232493;
    public static final int ic_mr_button_connecting_21_light = 2131232494;
    public static final int ic_mr_button_connecting_22_dark = 2131232495;
    public static final int ic_mr_button_connecting_22_light = 2131232496;
    public static final int ic_mr_button_connecting_23_dark = 2131232497;
    public static final int ic_mr_button_connecting_23_light = 2131232498;
    public static final int ic_mr_button_connecting_24_dark = 2131232499;
    public static final int ic_mr_button_connecting_24_light = 2131232500;
    public static final int ic_mr_button_connecting_25_dark = 2131232501;
    public static final int ic_mr_button_connecting_25_light = 2131232502;
    public static final int ic_mr_button_connecting_26_dark = 2131232503;
    public static final int ic_mr_button_connecting_26_light = 2131232504;
    public static final int ic_mr_button_connecting_27_dark = 2131232505;
    public static final int ic_mr_button_connecting_27_light = 2131232506;
    public static final int ic_mr_button_connecting_28_dark = 2131232507;
    public static final int ic_mr_button_connecting_28_light = 2131232508;
    public static final int ic_mr_button_connecting_29_dark = 2131232509;
    public static final int ic_mr_button_connecting_29_light = 2131232510;
    public static final int ic_mr_button_connecting_30_dark = 2131232511;
    public static final int ic_mr_button_connecting_30_light = 2131232512;
    /**
     * These five fields carry on the same unbroken sequence, 2131232513 to 2131232517, so the
     * whole stretch from suffix 00 above through this group covers 129 adjacent values.
     */
    public static final int ic_mr_button_disabled_dark = 2131232513;
    public static final int ic_mr_button_disabled_light = 2131232514;
    public static final int ic_mr_button_disconnected_dark = 2131232515;
    public static final int ic_mr_button_disconnected_light = 2131232516;
    /**
     * Only field in this stretch without a dark and light partner; it closes the run at
     * 2131232517, and the next field starts at 2131232613.
     */
    public static final int ic_mr_button_grey = 2131232517;
    /**
     * Alphabetical order, not a dark and light alternation, decides placement here: the group
     * entries sort between the two plain speaker entries because "speaker_group" comes before
     * "speaker_light". The six values are consecutive, from 2131232613 to 2131232618.
     */
    public static final int ic_vol_type_speaker_dark = 2131232613;
    public static final int ic_vol_type_speaker_group_dark = 2131232614;
    public static final int ic_vol_type_speaker_group_light = 2131232615;
    public static final int ic_vol_type_speaker_light = 2131232616;
    public static final int ic_vol_type_tv_dark = 2131232617;
    public static final int ic_vol_type_tv_light = 2131232618;
    public static final int mr_button_connected_dark = 2131232826;
    public static final int mr_button_connected_light = 2131232827;
    public static final int mr_button_connecting_dark = 2131232828;
    public static final int mr_button_connecting_light = 2131232829;
    public static final int mr_button_dark = 2131232830;
    public static final int mr_button_light = 2131232831;
    public static final int mr_dialog_close_dark = 2131232832;
    public static final int mr_dialog_close_light = 2131232833;
    public static final int mr_dialog_material_background_dark = 2131232834;
    public static final int mr_dialog_material_background_light = 2131232835;
    /**
     * The missing space before the equals sign is only layout; Java ignores it, and the value
     * still follows the sequence at 2131232836.
     */
    public static final int mr_group_collapse= 2131232836;
    public static final int mr_group_expand = 2131232837;
    public static final int mr_media_pause_dark = 2131232838;
    public static final int mr_media_pause_light = 2131232839;
    public static final int mr_media_play_dark = 2131232840;
    public static final int mr_media_play_light = 2131232841;
    public static final int mr_media_stop_dark = 2131232842;
    public static final int mr_media_stop_light = 2131232843;
    /**
     * Last pair of the 20-field run; the next value, 2131232878, comes after a gap of 32.
     */
    public static final int mr_vol_type_audiotrack_dark = 2131232844;
    public static final int mr_vol_type_audiotrack_light = 2131232845;
    /**
     * Seven consecutive values run from 2131232878 to 2131232884, after which the sequence skips:
     * 2131232885 and 2131232886 are absent before the next field.
     */
    public static final int notification_action_background = 2131232878;
    public static final int notification_bg = 2131232879;
    public static final int notification_bg_low = 2131232880;
    public static final int notification_bg_low_normal = 2131232881;
    public static final int notification_bg_low_pressed = 2131232882;
    public static final int notification_bg_normal = 2131232883;
    public static final int notification_bg_normal_pressed = 2131232884;
    /**
     * Takes 2131232887 after the two-value skip noted above; the next field then skips 2131232888
     * and continues at 2131232889.
     */
    public static final int notification_icon_background = 2131232887;
    /**
     * From here the values run 2131232889, 2131232890, 2131232891, 2131232892 without further gaps
     * until the final pair.
     */
    public static final int notification_template_icon_bg = 2131232889;
    public static final int notification_template_icon_low_bg = 2131232890;
    public static final int notification_tile_bg = 2131232891;
    public static final int notify_panel_notification_icon_bg = 2131232892;
    /**
     * Final pair, 2131233241 and 2131233242, the largest values in the class; both are well below
     * Integer.MAX_VALUE (2147483647), so every field fits in a signed int without overflow.
     */
    public static final int tooltip_frame_dark = 2131233241;
    public static final int tooltip_frame_light = 2131233242;


}
