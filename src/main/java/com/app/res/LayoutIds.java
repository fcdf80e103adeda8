/*
 * Declares integer identifiers, one per named layout, as public static final fields on a final
 * class with nothing but fields and a static initializer. Code elsewhere reads these fields by
 * name and passes the numbers on wherever a layout must be picked out. The 338 fields all hold
 * distinct values that rise strictly in declaration order. All of them except
 * smart_browser_activity are compile-time constants and are copied into the classes that use them.
 * smart_browser_activity is set in the static block at the end of the class, so its value is only
 * known once LayoutIds has been initialized.
 */
package com.app.res;

/** Layout resource ids. */
public final class LayoutIds {
    /**
     * Each constant declared with an initializer is a constant variable, so javac copies the
     * number into every class that reads it. If a value here changes, every caller must be
     * recompiled, or it keeps the old number. Reading these constants does not trigger
     * initialization of LayoutIds.
     */
    public static final int abc_action_bar_title_item = 2131492864;
    /**
     * Values go up by one between neighbouring fields in this run, from 2131492864 here to
     * 2131492891 at actionsheet. That pattern does not hold for the whole class, so callers must
     * not derive one id from another by adding an offset.
     */
    public static final int abc_action_bar_up_container = 2131492865;
    public static final int abc_action_bar_view_list_nav_layout = 2131492866;
    public static final int abc_action_menu_item_layout = 2131492867;
    public static final int abc_action_menu_layout = 2131492868;
    public static final int abc_action_mode_bar = 2131492869;
    public static final int abc_action_mode_close_item_material = 2131492870;
    public static final int abc_activity_chooser_view = 2131492871;
    public static final int abc_activity_chooser_view_list_item = 2131492872;
    public static final int abc_alert_dialog_button_bar_material = 2131492873;
    public static final int abc_alert_dialog_material = 2131492874;
    public static final int abc_alert_dialog_title_material = 2131492875;
    public static final int abc_dialog_title_material = 2131492876;
    public static final int abc_expanded_menu_layout = 2131492877;
    public static final int abc_list_menu_item_checkbox = 2131492878;
    public static final int abc_list_menu_item_icon = 2131492879;
    public static final int abc_list_menu_item_layout = 2131492880;
    public static final int abc_list_menu_item_radio = 2131492881;
    public static final int abc_popup_menu_header_item_layout = 2131492882;
    public static final int abc_popup_menu_item_layout = 2131492883;
    public static final int abc_screen_content_include = 2131492884;
    public static final int abc_screen_simple = 2131492885;
    public static final int abc_screen_simple_overlay_action_mode = 2131492886;
    public static final int abc_screen_toolbar = 2131492887;
    public static final int abc_search_dropdown_item_icons_2line = 2131492888;
    public static final int abc_search_view = 2131492889;
    public static final int abc_select_dialog_material = 2131492890;
    /**
     * After actionsheet (2131492891) the next declared value is 2131492893, so 2131492892 belongs
     * to no field in this class. A reverse lookup from number to name must therefore handle values
     * that match nothing.
     */
    public static final int actionsheet = 2131492891;
    public static final int activity_calendar = 2131492893;
    /**
     * Here the sequence jumps from 2131492893 to 2131492930. Any table indexed by id minus
     * 2131492864 would need 625 slots for 338 entries, so a map keyed by the value fits the spread
     * better than a dense array.
     */
    public static final int activity_resolve_name = 2131492930;
    public static final int address_tree = 2131492934;
    public static final int address_tree_container = 2131492935;
    public static final int addresseditview = 2131492936;
    public static final int addresslist = 2131492937;
    public static final int addresslist_child = 2131492938;
    public static final int addresslist_fragment = 2131492939;
    public static final int addresslist_parent = 2131492940;
    public static final int addresssearchlist_fragment = 2131492941;
    public static final int addressview = 2131492942;
    public static final int addressview_child = 2131492943;
    public static final int admin = 2131492944;
    public static final int alert = 2131492945;
    public static final int animate_item_view = 2131492946;
    public static final int annotation_edit = 2131492947;
    public static final int annotation_list = 2131492948;
    public static final int annotation_view = 2131492949;
    public static final int appointment_row = 2131492950;
    public static final int appsetting = 2131492951;
    public static final int appsetting_apkupdate = 2131492952;
    public static final int attachlist = 2131492953;
    public static final int attachlist_row = 2131492954;
    public static final int attachlistux_row = 2131492955;
    public static final int attachment_view = 2131492956;
    public static final int auto_loading_button = 2131492957;
    public static final int bookmark_edit = 2131492958;
    public static final int bookmark_item = 2131492959;
    public static final int bookmark_list = 2131492960;
    public static final int bookmarkfolder_edit = 2131492961;
    public static final int bookmarkfolder_list = 2131492962;
    /**
     * The value skips 2131492963 after bookmarkfolder_list. The strictly rising order still holds,
     * so a binary search over these values sorted in declaration order finds each one exactly
     * once.
     */
    public static final int browser_basicauth = 2131492964;
    /**
     * The calendar layouts that follow come in plain and _ux pairs with separate ids, such as
     * calendar_month 2131492971 and calendar_month_ux 2131492972. Picking one of a pair is the
     * caller's choice; nothing in this class links the two.
     */
    public static final int calendar2_monthview = 2131492965;
    public static final int calendar2week_row = 2131492966;
    public static final int calendar_cell = 2131492967;
    public static final int calendar_day = 2131492968;
    public static final int calendar_dialogitem = 2131492969;
    public static final int calendar_hasmore_dialogitem = 2131492970;
    public static final int calendar_month = 2131492971;
    public static final int calendar_month_ux = 2131492972;
    public static final int calendar_monthview = 2131492973;
    public static final int calendar_monthview_ux = 2131492974;
    public static final int calendar_week = 2131492975;
    public static final int calendar_week_user_view = 2131492976;
    public static final int calendar_week_ux = 2131492977;
    public static final int calendar_weekview = 2131492978;
    public static final int calendar_weekview_ux = 2131492979;
    public static final int calendar_weekview_ux_item = 2131492980;
    public static final int calendargroup_row = 2131492981;
    public static final int calendargrouplist = 2131492982;
    public static final int calendarweek_row = 2131492983;
    public static final int call_history = 2131492984;
    public static final int call_history_rowdata = 2131492985;
    public static final int capture_preview = 2131492986;
    public static final int cardedit = 2131492987;
    public static final int cardgroup_row = 2131492988;
    public static final int cardgrouplist = 2131492989;
    public static final int cardlist = 2131492990;
    public static final int cardlist_child = 2131492991;
    public static final int cardlist_fragment = 2131492992;
    public static final int cardlist_parent = 2131492993;
    public static final int cardlist_single = 2131492994;
    public static final int cardview_detail = 2131492995;
    public static final int cardview_detail_fragment = 2131492996;
    public static final int cardview_detail_ux = 2131492997;
    public static final int certificate_alert = 2131492998;
    public static final int certificate_alert_item = 2131492999;
    public static final int checkbox_modal = 2131493000;
    public static final int checkbox_onoff = 2131493001;
    public static final int checkbox_view = 2131493002;
    public static final int color_picker_dialog = 2131493003;
    public static final int color_picker_swatch = 2131493004;
    public static final int contact_export_confirm = 2131493005;
    public static final int contact_export_confirm_account = 2131493006;
    public static final int contact_export_confirm_group = 2131493007;
    public static final int crm_calendar_month = 2131493008;
    public static final int crm_entitylist = 2131493009;
    public static final int crm_entitylist_item = 2131493010;
    public static final int crm_entitylist_row = 2131493011;
    public static final int crmentity_form = 2131493012;
    public static final int crmentity_tabitem = 2131493013;
    public static final int crmfilter = 2131493014;
    /**
     * crossaddresslist is 2131493016 and datetime_view is 2131493021, a gap of five. Like the
     * other gaps, it only means no field in this class uses those numbers.
     */
    public static final int crossaddresslist = 2131493016;
    public static final int datetime_view = 2131493021;
    public static final int day_simple_cell_view = 2131493022;
    public static final int design_bottom_navigation_item = 2131493024;
    public static final int design_bottom_sheet_dialog = 2131493025;
    public static final int design_layout_snackbar = 2131493026;
    public static final int design_layout_snackbar_include = 2131493027;
    public static final int design_layout_tab_icon = 2131493028;
    public static final int design_layout_tab_text = 2131493029;
    public static final int design_menu_item_action_area = 2131493030;
    public static final int design_navigation_item = 2131493031;
    public static final int design_navigation_item_header = 2131493032;
    public static final int design_navigation_item_separator = 2131493033;
    public static final int design_navigation_item_subheader = 2131493034;
    public static final int design_navigation_menu = 2131493035;
    public static final int design_navigation_menu_item = 2131493036;
    public static final int design_text_input_password_icon = 2131493037;
    public static final int desktop_tree = 2131493038;
    public static final int dialer = 2131493039;
    /**
     * From here the dialog fields are spaced unevenly: 2131493049, 2131493057, 2131493063,
     * 2131493072, then 2131493080. Code that walks ids by incrementing would land on numbers no
     * field holds.
     */
    public static final int dialog_fragment_file_save_conflict = 2131493049;
    public static final int dialog_mail_single_actionsheet = 2131493057;
    public static final int dialog_password_zip = 2131493063;
    public static final int dialog_single_action_sheet = 2131493072;
    public static final int file_name_dialog = 2131493080;
    public static final int filelist = 2131493081;
    public static final int filelist_row = 2131493082;
    public static final int filelist_ux = 2131493083;
    public static final int filemanager_conflict = 2131493084;
    public static final int filemanager_conflict_info = 2131493085;
    public static final int fingerprint_dialog_container = 2131493086;
    public static final int fingerprint_dialog_content = 2131493087;
    public static final int floating_button = 2131493088;
    public static final int fragment_add_event = 2131493089;
    public static final int fragment_calendar_day = 2131493092;
    public static final int fragment_calendar_grid = 2131493093;
    public static final int fragment_calendar_grid_item = 2131493094;
    public static final int fragment_calendar_group_week = 2131493095;
    public static final int fragment_calendar_list = 2131493096;
    public static final int fragment_calendar_setting = 2131493097;
    public static final int fragment_calendar_week_group_item = 2131493098;
    public static final int fragment_event_detail = 2131493103;
    public static final int fragment_list = 2131493110;
    public static final int fragment_menu_tree = 2131493121;
    public static final int fragment_setting = 2131493133;
    public static final int gaddress = 2131493139;
    public static final int galcontactsearch = 2131493140;
    public static final int gasearch = 2131493141;
    public static final int gcm_dialog = 2131493142;
    public static final int icon_passwordinput = 2131493144;
    public static final int icontop_appsetting = 2131493145;
    public static final int icontop_background = 2131493146;
    public static final int icontop_balloon = 2131493147;
    public static final int icontop_firstlogin = 2131493148;
    public static final int icontop_login = 2131493149;
    public static final int icontop_node = 2131493150;
    public static final int icontop_relogin = 2131493151;
    public static final int icontop_servicelist = 2131493152;
    public static final int icontop_servicelist_item = 2131493153;
    public static final int include_toolbar = 2131493155;
    public static final int inputtext_view = 2131493156;
    public static final int item_action_sheet = 2131493158;
    public static final int item_bottom_mail_actionsheet = 2131493163;
    /**
     * item_tree_node at 2131493224 follows item_bottom_mail_actionsheet at 2131493163, a step of
     * 61, the widest between neighbours in this class. Sorting by name and sorting by value give
     * different orders across such steps.
     */
    public static final int item_tree_node = 2131493224;
    public static final int label_group_week_cell_view = 2131493225;
    public static final int label_simple_cell_view = 2131493226;
    public static final int layout_dialog_progress = 2131493233;
    public static final int layout_event_drag = 2131493240;
    public static final int left_classify_layout = 2131493262;
    public static final int left_classify_modify_layout = 2131493263;
    public static final int libre_office_browser = 2131493265;
    public static final int license_view = 2131493266;
    public static final int licenses_view = 2131493267;
    public static final int linkymailview = 2131493268;
    public static final int linkytextview = 2131493269;
    public static final int list_item_licenses = 2131493270;
    public static final int listwithseach_fragment = 2131493272;
    public static final int login = 2131493276;
    public static final int longtextview = 2131493277;
    public static final int lookup_item = 2131493278;
    public static final int lookup_modal = 2131493279;
    public static final int lookup_search = 2131493280;
    public static final int mail_detail = 2131493282;
    public static final int mail_detail_ux = 2131493283;
    public static final int mail_header = 2131493284;
    public static final int mail_nudgescreen = 2131493286;
    public static final int mail_state = 2131493287;
    public static final int maildelete = 2131493289;
    public static final int maildetail_addr = 2131493290;
    public static final int maildetail_fragment = 2131493291;
    public static final int maildetail_fragment_ux = 2131493292;
    public static final int maildetail_header_contents = 2131493293;
    public static final int mailedit = 2131493294;
    public static final int mailedit_addr = 2131493295;
    public static final int mailedit_attach = 2131493296;
    public static final int mailedit_header_contents = 2131493297;
    public static final int maillist = 2131493298;
    public static final int maillist2_ux = 2131493299;
    public static final int maillist_item = 2131493300;
    public static final int maillist_ux = 2131493301;
    public static final int maillist_withsearch_fragment = 2131493302;
    public static final int maillist_withsearch_fragment_ux = 2131493303;
    public static final int mailnudgescreen_fragment = 2131493304;
    public static final int mailsearch = 2131493305;
    public static final int mailsignaturesetting = 2131493306;
    /**
     * main is a plain constant like its neighbours, so it can appear as a case label in a switch.
     * Its number is copied into any switch that uses it.
     */
    public static final int main = 2131493307;
    public static final int mark_simple_cell_view = 2131493308;
    public static final int memoctrl_view = 2131493315;
    public static final int menu_tree_node_item = 2131493318;
    public static final int mr_chooser_dialog = 2131493320;
    public static final int mr_chooser_list_item = 2131493321;
    public static final int mr_controller_material_dialog_b = 2131493322;
    public static final int mr_controller_volume_item = 2131493323;
    public static final int mr_playback_control = 2131493324;
    public static final int mr_volume_control = 2131493325;
    public static final int msslist = 2131493326;
    public static final int msslist_row = 2131493327;
    public static final int msssearch_modal = 2131493328;
    public static final int msstree = 2131493329;
    public static final int mssview = 2131493330;
    /**
     * navigation at 2131493350 comes 20 after msslist's neighbour mssview at 2131493330. The rule
     * that each value exceeds the one declared before it still holds across this step.
     */
    public static final int navigation = 2131493350;
    public static final int navigation_licenses = 2131493352;
    public static final int new_app_widget = 2131493353;
    public static final int notification_action = 2131493354;
    public static final int notification_action_tombstone = 2131493355;
    public static final int notification_media_action = 2131493356;
    public static final int notification_media_cancel_action = 2131493357;
    public static final int notification_template_big_media = 2131493358;
    public static final int notification_template_big_media_custom = 2131493359;
    public static final int notification_template_big_media_narrow = 2131493360;
    public static final int notification_template_big_media_narrow_custom = 2131493361;
    public static final int notification_template_custom_big = 2131493362;
    public static final int notification_template_icon_group = 2131493363;
    public static final int notification_template_lines_media = 2131493364;
    public static final int notification_template_media = 2131493365;
    public static final int notification_template_media_custom = 2131493366;
    public static final int notification_template_part_chronometer = 2131493367;
    public static final int notification_template_part_time = 2131493368;
    public static final int ouaddresslist = 2131493369;
    public static final int ouaddrlist_row = 2131493370;
    public static final int overray_servicelist = 2131493371;
    public static final int page_simple_groupview = 2131493372;
    public static final int page_simple_view = 2131493373;
    public static final int passlogicauth_passwordconfirm = 2131493374;
    public static final int passlogicauth_passwordinput = 2131493375;
    public static final int passlogicauth_randnumtable = 2131493376;
    public static final int password_dialog = 2131493377;
    public static final int password_read_write_dialog = 2131493378;
    public static final int passwordinput = 2131493379;
    public static final int passwordsetting = 2131493380;
    public static final int personaladdresslist = 2131493381;
    public static final int personaladdresslist_simple = 2131493382;
    public static final int phone_panel = 2131493383;
    public static final int picklist_view = 2131493384;
    public static final int pincode = 2131493385;
    public static final int pincodetouchid_alert_dialog = 2131493386;
    public static final int pincodetouchid_select_dialog = 2131493387;
    /**
     * The three prev_next fields have three distinct ids, 2131493390, 2131493391 and 2131493392,
     * although their names differ only by a suffix. Each must be passed separately where a layout
     * is wanted.
     */
    public static final int prev_next_button = 2131493390;
    public static final int prev_next_button2 = 2131493391;
    public static final int prev_next_buttons = 2131493392;
    public static final int pull_to_refresh_header_horizontal = 2131493394;
    public static final int pull_to_refresh_header_vertical = 2131493395;
    public static final int radio_modal = 2131493396;
    public static final int relogin = 2131493398;
    public static final int right_classify_layout = 2131493399;
    public static final int right_classify_modify_layout = 2131493400;
    public static final int schedule_edit = 2131493401;
    public static final int schedule_grouprow = 2131493402;
    public static final int schedule_member = 2131493403;
    public static final int schedule_row = 2131493404;
    public static final int schedulelist_row = 2131493405;
    public static final int scrollbar = 2131493406;
    public static final int select_dialog_item_material = 2131493408;
    public static final int select_dialog_multichoice_material = 2131493409;
    public static final int select_dialog_singlechoice_material = 2131493410;
    public static final int service_setting_folder_item = 2131493411;
    public static final int service_setting_folder_layout = 2131493412;
    public static final int servicelist = 2131493413;
    public static final int servicelist_row = 2131493414;
    public static final int servicesetting = 2131493415;
    public static final int simple_list_item_arrow_choice = 2131493418;
    public static final int simple_search = 2131493419;
    public static final int sitemap = 2131493420;
    /**
     * This field has no initializer, so it is a blank final assigned once in the static block
     * below. It is therefore not a constant variable. It cannot be a switch case label, and it is
     * not copied into callers. Reading it from another class first triggers initialization of
     * LayoutIds, and then returns the value stored by the static block.
     */
    public static final int smart_browser_activity;
    /**
     * The following fields are ordinary constants again. Their values, 2131493423 to 2131493425,
     * sit just above the number the static block gives smart_browser_activity, so declaration
     * order and value order still agree.
     */
    public static final int smart_browser_calendar_layout = 2131493423;
    public static final int smart_browser_datetime_header = 2131493424;
    public static final int smart_browser_schedule_panel = 2131493425;
    public static final int support_simple_spinner_dropdown_item = 2131493429;
    public static final int svgt = 2131493430;
    public static final int svgt_pager = 2131493431;
    public static final int tab_item = 2131493432;
    public static final int tab_track = 2131493433;
    public static final int tabactivity_main = 2131493434;
    public static final int tagview_item = 2131493435;
    public static final int template_target_item = 2131493440;
    public static final int template_target_title = 2131493441;
    public static final int templatelist = 2131493442;
    public static final int textarea_modal = 2131493443;
    public static final int textbox_modal = 2131493444;
    public static final int timebox_modal = 2131493445;
    public static final int timezone_view = 2131493446;
    public static final int titlednavigation = 2131493447;
    /**
     * toolbar and toolbar2 are 2131493448 and 2131493449, and toolbar_setting jumps to 2131493454.
     * Names with a shared prefix do not imply neighbouring values.
     */
    public static final int toolbar = 2131493448;
    public static final int toolbar2 = 2131493449;
    public static final int toolbar_setting = 2131493454;
    public static final int tooltip = 2131493458;
    public static final int tree = 2131493459;
    public static final int treeview_item = 2131493460;
    public static final int treeview_item_ux = 2131493461;
    public static final int uccall = 2131493462;
    public static final int uploadable_foldertree = 2131493463;
    public static final int uploadable_servicelist = 2131493464;
    public static final int urisetting = 2131493465;
    public static final int urisetting2 = 2131493466;
    public static final int view_agenda_item_event = 2131493468;
    public static final int view_agenda_item_title = 2131493469;
    public static final int view_agenda_item_week = 2131493470;
    public static final int view_event_more = 2131493471;
    public static final int view_event_text = 2131493472;
    public static final int view_grid_calendar = 2131493473;
    public static final int view_group_item = 2131493474;
    public static final int view_group_member = 2131493475;
    public static final int view_groupview_item = 2131493476;
    public static final int view_simple_calendar = 2131493477;
    public static final int vpnsso_login = 2131493478;
    public static final int vpnsso_relogin = 2131493479;
    /**
     * yesno_dialog is 2131493485 and yesnocheckbox_dialog is 2131493486, two distinct ids for two
     * separate dialog layouts.
     */
    public static final int yesno_dialog = 2131493485;
    public static final int yesnocheckbox_dialog = 2131493486;
    /**
     * This is the highest value, 2131493488. It is 624 above the lowest, 2131492864, and 15990159
     * below Integer.MAX_VALUE (2147483647). All ids are therefore positive ints, but adding an
     * offset larger than that margin would overflow to a negative number.
     */
    public static final int zipentries = 2131493488;

    static {
        // This runs once, during initialization of LayoutIds, and is the only place
        // smart_browser_activity is assigned. Java requires a blank static final to be assigned
        // exactly once in a static initializer, so a second assignment here or elsewhere would not
        // compile. Until this line runs, the field holds the default 0, which only code running
        // during this class's own initialization could observe.
        smart_browser_activity = 2131493422;
    }
}
