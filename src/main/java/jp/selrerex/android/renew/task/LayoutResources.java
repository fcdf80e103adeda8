/*
 * Holds named int values as public static final int fields and has no methods, so callers only
 * read a field. Most fields get their number in their own declaration, which makes them
 * compile-time constants that the compiler copies into each class that reads them. A smaller set
 * is declared blank and filled in by the static initializer at the end, so reading one of those
 * goes through this class at run time and first starts its initialization. Fields are listed in
 * alphabetical order of name, and their values rise in the same order, with gaps between some
 * neighbours.
 */
package jp.selrerex.android.renew.task;

/**
 * Resource file (task module)
 */
public final class LayoutResources {

    /**
     * A static final int set from a literal is a constant variable, so javac copies 2131492864
     * into every class that reads it. Changing the number here has no effect on readers that are
     * already compiled until they are rebuilt too. Reading a constant like this does not start
     * this class's initialization. The same holds for every field below that gets its value in its
     * own declaration.
     */
    public static final int abc_action_bar_title_item =
            2131492864;
    /**
     * Values from the first field through actionsheet have no break, each one more than the one
     * before. They run from 2131492864 to 2131492891, which is 28 consecutive numbers for the 28
     * fields declared in that stretch.
     */
    public static final int abc_action_bar_up_container =
            2131492865;
    public static final int abc_action_bar_view_list_nav_layout =
            2131492866;
    public static final int abc_action_menu_item_layout =
            2131492867;
    public static final int abc_action_menu_layout =
            2131492868;
    public static final int abc_action_mode_bar =
            2131492869;
    public static final int abc_action_mode_close_item_material =
            2131492870;
    public static final int abc_activity_chooser_view =
            2131492871;
    public static final int abc_activity_chooser_view_list_item =
            2131492872;
    public static final int abc_alert_dialog_button_bar_material =
            2131492873;
    public static final int abc_alert_dialog_material =
            2131492874;
    public static final int abc_alert_dialog_title_material =
            2131492875;
    public static final int abc_dialog_title_material =
            2131492876;
    /**
     * Placed among the abc_ fields by its name, not by its role, and it takes the next number in
     * the run, 2131492877, one above abc_dialog_title_material's 2131492876.
     */
    public static final int abc_expanded_menu_layout =
            2131492877;
    public static final int abc_list_menu_item_checkbox =
            2131492878;
    public static final int abc_list_menu_item_icon =
            2131492879;
    public static final int abc_list_menu_item_layout =
            2131492880;
    public static final int abc_list_menu_item_radio =
            2131492881;
    public static final int abc_popup_menu_header_item_layout =
            2131492882;
    public static final int abc_popup_menu_item_layout =
            2131492883;
    public static final int abc_screen_content_include =
            2131492884;
    public static final int abc_screen_simple =
            2131492885;
    public static final int abc_screen_simple_overlay_action_mode =
            2131492886;
    public static final int abc_screen_toolbar =
            2131492887;
    public static final int abc_search_dropdown_item_icons_2line =
            2131492888;
    public static final int abc_search_view =
            2131492889;
    public static final int abc_select_dialog_material =
            2131492890;
    public static final int actionsheet =
            2131492891;
    /**
     * The numbers jump here from actionsheet's 2131492891 to 2131492930, so a field's value can't
     * be found by adding an offset to its neighbour's or to its position in the list. Each value
     * has to be looked up by its name.
     */
    public static final int activity_resolve_name =
            2131492930;
    public static final int address_tree =
            2131492934;
    public static final int address_tree_container =
            2131492935;
    public static final int addresseditview =
            2131492936;
    public static final int addresslist =
            2131492937;
    public static final int addresslist_child =
            2131492938;
    public static final int addresslist_fragment =
            2131492939;
    public static final int addresslist_parent =
            2131492940;
    public static final int addresssearchlist_fragment =
            2131492941;
    public static final int addressview =
            2131492942;
    public static final int addressview_child =
            2131492943;
    public static final int admin =
            2131492944;
    public static final int alert =
            2131492945;
    public static final int annotation_edit =
            2131492947;
    public static final int annotation_list =
            2131492948;
    public static final int annotation_view =
            2131492949;
    public static final int appointment_row =
            2131492950;
    public static final int appsetting =
            2131492951;
    public static final int appsetting_apkupdate =
            2131492952;
    public static final int attachlist =
            2131492953;
    public static final int attachlist_row =
            2131492954;
    public static final int attachlistux_row =
            2131492955;
    public static final int attachment_view =
            2131492956;
    public static final int auto_loading_button =
            2131492957;
    public static final int bookmark_edit =
            2131492958;
    public static final int bookmark_item =
            2131492959;
    public static final int bookmark_list =
            2131492960;
    public static final int bookmarkfolder_edit =
            2131492961;
    public static final int bookmarkfolder_list =
            2131492962;
    public static final int browser_basicauth =
            2131492964;
    /**
     * calendar2_monthview sorts before calendar2week_row because '_' comes before 'w' in character
     * order, and both sort before calendar_cell because '2' comes before '_'. The values
     * 2131492965, 2131492966 and 2131492967 follow that same order.
     */
    public static final int calendar2_monthview =
            2131492965;
    public static final int calendar2week_row =
            2131492966;
    public static final int calendar_cell =
            2131492967;
    public static final int calendar_day =
            2131492968;
    public static final int calendar_dialogitem =
            2131492969;
    public static final int calendar_hasmore_dialogitem =
            2131492970;
    public static final int calendar_month =
            2131492971;
    public static final int calendar_month_ux =
            2131492972;
    public static final int calendar_monthview =
            2131492973;
    public static final int calendar_monthview_ux =
            2131492974;
    public static final int calendar_week =
            2131492975;
    /**
     * The number here is 2131492977, not 2131492976, even though calendar_week just above has
     * 2131492975. Skips like this also occur after crossaddresslist (2131493016, then 2131493020)
     * and after dialer (2131493039, then 2131493049).
     */
    public static final int calendar_week_ux =
            2131492977;
    public static final int calendar_weekview =
            2131492978;
    public static final int calendar_weekview_ux =
            2131492979;
    public static final int calendar_weekview_ux_item =
            2131492980;
    public static final int calendargroup_row =
            2131492981;
    public static final int calendargrouplist =
            2131492982;
    public static final int calendarweek_row =
            2131492983;
    public static final int call_history =
            2131492984;
    public static final int call_history_rowdata =
            2131492985;
    public static final int capture_preview =
            2131492986;
    public static final int cardedit =
            2131492987;
    public static final int cardgroup_row =
            2131492988;
    public static final int cardgrouplist =
            2131492989;
    public static final int cardlist =
            2131492990;
    public static final int cardlist_child =
            2131492991;
    public static final int cardlist_fragment =
            2131492992;
    public static final int cardlist_parent =
            2131492993;
    public static final int cardlist_single =
            2131492994;
    public static final int cardview_detail =
            2131492995;
    public static final int cardview_detail_fragment =
            2131492996;
    public static final int cardview_detail_ux =
            2131492997;
    public static final int certificate_alert =
            2131492998;
    public static final int certificate_alert_item =
            2131492999;
    public static final int checkbox_modal =
            2131493000;
    public static final int checkbox_onoff =
            2131493001;
    public static final int checkbox_view =
            2131493002;
    public static final int color_picker_dialog =
            2131493003;
    public static final int color_picker_swatch =
            2131493004;
    public static final int contact_export_confirm =
            2131493005;
    public static final int contact_export_confirm_account =
            2131493006;
    public static final int contact_export_confirm_group =
            2131493007;
    /**
     * crm_ names come before crmentity_ and crmfilter because '_' sorts before the letters. The
     * values still rise through the group, from 2131493008 to 2131493014.
     */
    public static final int crm_calendar_month =
            2131493008;
    public static final int crm_entitylist =
            2131493009;
    public static final int crm_entitylist_item =
            2131493010;
    public static final int crm_entitylist_row =
            2131493011;
    public static final int crmentity_form =
            2131493012;
    public static final int crmentity_tabitem =
            2131493013;
    public static final int crmfilter =
            2131493014;
    public static final int crossaddresslist =
            2131493016;
    /**
     * Declared with no value, so it is a blank final that the static block below must assign
     * exactly once, or the class does not compile. The value it gets there, 2131493020, lies
     * between crossaddresslist's 2131493016 and datetime_view's 2131493021, so the rising order is
     * kept.
     */
    public static final int date_time_picker;
    public static final int datetime_view =
            2131493021;
    public static final int design_bottom_navigation_item =
            2131493024;
    public static final int design_bottom_sheet_dialog =
            2131493025;
    public static final int design_layout_snackbar =
            2131493026;
    public static final int design_layout_snackbar_include =
            2131493027;
    public static final int design_layout_tab_icon =
            2131493028;
    public static final int design_layout_tab_text =
            2131493029;
    public static final int design_menu_item_action_area =
            2131493030;
    public static final int design_navigation_item =
            2131493031;
    public static final int design_navigation_item_header =
            2131493032;
    public static final int design_navigation_item_separator =
            2131493033;
    public static final int design_navigation_item_subheader =
            2131493034;
    public static final int design_navigation_menu =
            2131493035;
    public static final int design_navigation_menu_item =
            2131493036;
    public static final int design_text_input_password_icon =
            2131493037;
    public static final int desktop_tree =
            2131493038;
    public static final int dialer =
            2131493039;
    public static final int dialog_fragment_file_save_conflict =
            2131493049;
    /**
     * A blank final set to 2131493054 in the static block. Because it is not a constant
     * expression, it can't be used as a case label in a switch, unlike the fields around it that
     * have literal values.
     */
    public static final int dialog_fragment_zip_task_attach_file;
    public static final int dialog_mail_single_actionsheet =
            2131493057;
    public static final int dialog_password_zip =
            2131493063;
    /**
     * Like the blank fields just below it, this field has no value until the class is initialized.
     * When another class reads it, the read happens at run time and first runs this class's static
     * initializer. Its number, 2131493064, is one above dialog_password_zip's 2131493063.
     */
    public static final int dialog_pick_file_attach;
    /**
     * The two repeat dialogs get consecutive numbers, 2131493068 and 2131493069. That places them
     * between dialog_pick_file_attach's 2131493064 and dialog_single_action_sheet's 2131493072.
     */
    public static final int dialog_repeat_picker;
    public static final int dialog_repeat_user_setting;
    public static final int dialog_single_action_sheet =
            2131493072;
    /**
     * Set to 2131493073 in the static block, and dialog_time_picker on the next line is set to
     * 2131493075. Both fall between dialog_single_action_sheet's 2131493072 and file_name_dialog's
     * 2131493080.
     */
    public static final int dialog_sorting;
    public static final int dialog_time_picker;
    public static final int file_name_dialog =
            2131493080;
    public static final int filelist =
            2131493081;
    public static final int filelist_row =
            2131493082;
    public static final int filelist_ux =
            2131493083;
    public static final int filemanager_conflict =
            2131493084;
    public static final int filemanager_conflict_info =
            2131493085;
    public static final int fingerprint_dialog_container =
            2131493086;
    public static final int fingerprint_dialog_content =
            2131493087;
    public static final int floating_button =
            2131493088;
    public static final int fragment_menu_tree =
            2131493121;
    /**
     * The four fragment_ fields from here on are assigned consecutive values, 2131493133 through
     * 2131493136, in the static block. They come after fragment_menu_tree's 2131493121 and before
     * gaddress's 2131493139.
     */
    public static final int fragment_setting;
    public static final int fragment_task_detail;
    public static final int fragment_task_list;
    public static final int fragment_task_modify;
    public static final int gaddress =
            2131493139;
    public static final int galcontactsearch =
            2131493140;
    public static final int gasearch =
            2131493141;
    public static final int gcm_dialog =
            2131493142;
    public static final int icon_passwordinput =
            2131493144;
    public static final int icontop_appsetting =
            2131493145;
    public static final int icontop_background =
            2131493146;
    public static final int icontop_balloon =
            2131493147;
    public static final int icontop_firstlogin =
            2131493148;
    public static final int icontop_login =
            2131493149;
    public static final int icontop_node =
            2131493150;
    public static final int icontop_relogin =
            2131493151;
    public static final int icontop_servicelist =
            2131493152;
    public static final int icontop_servicelist_item =
            2131493153;
    public static final int inputtext_view =
            2131493156;
    public static final int item_action_sheet =
            2131493158;
    public static final int item_bottom_mail_actionsheet =
            2131493163;
    public static final int item_file_attach =
            2131493178;
    /**
     * Blank and literal fields are mixed here. item_task_info (2131493213) and item_task_step
     * (2131493216) are constants. The values around and between them, 2131493205, 2131493211,
     * 2131493212, 2131493214 and 2131493215, come from the static block.
     */
    public static final int item_repeat_type_selection;
    public static final int item_swipe_task_list;
    public static final int item_task_attach_file;
    public static final int item_task_info =
            2131493213;
    /**
     * Together with item_task_left_menu_default on the next line, this field takes 2131493214 and
     * 2131493215, the two numbers between item_task_info's 2131493213 and item_task_step's
     * 2131493216. Giving either one a neighbour's number would leave two names with the same
     * value.
     */
    public static final int item_task_left_menu;
    public static final int item_task_left_menu_default;
    public static final int item_task_step =
            2131493216;
    public static final int item_tree_node =
            2131493224;
    public static final int layout_detail_menu =
            2131493230;
    public static final int layout_detail_task =
            2131493231;
    public static final int layout_dialog_progress =
            2131493233;
    public static final int libre_office_browser =
            2131493265;
    public static final int license_view =
            2131493266;
    public static final int licenses_view =
            2131493267;
    public static final int linkymailview =
            2131493268;
    public static final int linkytextview =
            2131493269;
    public static final int list_item_licenses =
            2131493270;
    public static final int listwithseach_fragment =
            2131493272;
    public static final int login =
            2131493276;
    public static final int longtextview =
            2131493277;
    public static final int lookup_item =
            2131493278;
    public static final int lookup_modal =
            2131493279;
    public static final int lookup_search =
            2131493280;
    public static final int mail_detail =
            2131493282;
    public static final int mail_detail_ux =
            2131493283;
    public static final int mail_header =
            2131493284;
    public static final int mail_nudgescreen =
            2131493286;
    public static final int mail_state =
            2131493287;
    public static final int maildelete =
            2131493289;
    public static final int maildetail_addr =
            2131493290;
    public static final int maildetail_fragment =
            2131493291;
    public static final int maildetail_fragment_ux =
            2131493292;
    public static final int maildetail_header_contents =
            2131493293;
    public static final int mailedit =
            2131493294;
    public static final int mailedit_addr =
            2131493295;
    public static final int mailedit_attach =
            2131493296;
    public static final int mailedit_header_contents =
            2131493297;
    public static final int maillist =
            2131493298;
    /**
     * maillist2_ux sorts before maillist_item because '2' comes before '_', and its value,
     * 2131493299, is one below maillist_item's 2131493300.
     */
    public static final int maillist2_ux =
            2131493299;
    public static final int maillist_item =
            2131493300;
    public static final int maillist_ux =
            2131493301;
    public static final int maillist_withsearch_fragment =
            2131493302;
    public static final int maillist_withsearch_fragment_ux =
            2131493303;
    public static final int mailnudgescreen_fragment =
            2131493304;
    public static final int mailsearch =
            2131493305;
    public static final int mailsignaturesetting =
            2131493306;
    public static final int main =
            2131493307;
    public static final int memoctrl_view =
            2131493315;
    public static final int menu_tree_node_item =
            2131493318;
    public static final int mr_chooser_dialog =
            2131493320;
    public static final int mr_chooser_list_item =
            2131493321;
    public static final int mr_controller_material_dialog_b =
            2131493322;
    public static final int mr_controller_volume_item =
            2131493323;
    public static final int mr_playback_control =
            2131493324;
    public static final int mr_volume_control =
            2131493325;
    public static final int msslist =
            2131493326;
    public static final int msslist_row =
            2131493327;
    public static final int msssearch_modal =
            2131493328;
    public static final int msstree =
            2131493329;
    public static final int mssview =
            2131493330;
    public static final int navigation =
            2131493350;
    public static final int navigation_licenses =
            2131493352;
    public static final int new_app_widget =
            2131493353;
    /**
     * notification_action through notification_template_part_time are numbered without a break,
     * from 2131493354 to 2131493368. That is 15 values for the 15 fields in that stretch.
     */
    public static final int notification_action =
            2131493354;
    public static final int notification_action_tombstone =
            2131493355;
    public static final int notification_media_action =
            2131493356;
    public static final int notification_media_cancel_action =
            2131493357;
    public static final int notification_template_big_media =
            2131493358;
    public static final int notification_template_big_media_custom =
            2131493359;
    public static final int notification_template_big_media_narrow =
            2131493360;
    public static final int notification_template_big_media_narrow_custom =
            2131493361;
    public static final int notification_template_custom_big =
            2131493362;
    public static final int notification_template_icon_group =
            2131493363;
    public static final int notification_template_lines_media =
            2131493364;
    public static final int notification_template_media =
            2131493365;
    public static final int notification_template_media_custom =
            2131493366;
    public static final int notification_template_part_chronometer =
            2131493367;
    public static final int notification_template_part_time =
            2131493368;
    public static final int ouaddresslist =
            2131493369;
    public static final int ouaddrlist_row =
            2131493370;
    public static final int overray_servicelist =
            2131493371;
    public static final int passlogicauth_passwordconfirm =
            2131493374;
    public static final int passlogicauth_passwordinput =
            2131493375;
    public static final int passlogicauth_randnumtable =
            2131493376;
    public static final int password_dialog =
            2131493377;
    public static final int password_read_write_dialog =
            2131493378;
    public static final int passwordinput =
            2131493379;
    public static final int passwordsetting =
            2131493380;
    public static final int personaladdresslist =
            2131493381;
    public static final int personaladdresslist_simple =
            2131493382;
    public static final int phone_panel =
            2131493383;
    public static final int picklist_view =
            2131493384;
    public static final int pincode =
            2131493385;
    public static final int pincodetouchid_alert_dialog =
            2131493386;
    public static final int pincodetouchid_select_dialog =
            2131493387;
    /**
     * prev_next_button, prev_next_button2 and prev_next_buttons sort in that order because '2'
     * comes before 's'. Their values, 2131493390, 2131493391 and 2131493392, follow the same
     * order.
     */
    public static final int prev_next_button =
            2131493390;
    public static final int prev_next_button2 =
            2131493391;
    public static final int prev_next_buttons =
            2131493392;
    public static final int pull_to_refresh_header_horizontal =
            2131493394;
    public static final int pull_to_refresh_header_vertical =
            2131493395;
    public static final int radio_modal =
            2131493396;
    public static final int relogin =
            2131493398;
    public static final int schedule_edit =
            2131493401;
    public static final int schedule_grouprow =
            2131493402;
    public static final int schedule_member =
            2131493403;
    public static final int schedule_row =
            2131493404;
    public static final int schedulelist_row =
            2131493405;
    public static final int scrollbar =
            2131493406;
    public static final int select_dialog_item_material =
            2131493408;
    public static final int select_dialog_multichoice_material =
            2131493409;
    public static final int select_dialog_singlechoice_material =
            2131493410;
    public static final int service_setting_folder_item =
            2131493411;
    public static final int service_setting_folder_layout =
            2131493412;
    public static final int servicelist =
            2131493413;
    public static final int servicelist_row =
            2131493414;
    public static final int servicesetting =
            2131493415;
    public static final int simple_search =
            2131493419;
    public static final int sitemap =
            2131493420;
    public static final int support_simple_spinner_dropdown_item =
            2131493429;
    public static final int svgt =
            2131493430;
    public static final int svgt_pager =
            2131493431;
    public static final int tab_item =
            2131493432;
    public static final int tab_track =
            2131493433;
    public static final int tabactivity_main =
            2131493434;
    public static final int tagview_item =
            2131493435;
    /**
     * Assigned 2131493436 in the static block, the only number between tagview_item's 2131493435
     * and task_main_container's 2131493437. Setting it to either neighbour's value would give two
     * names the same number.
     */
    public static final int task_activity;
    public static final int task_main_container =
            2131493437;
    public static final int task_navigation_container =
            2131493438;
    public static final int task_toolbar =
            2131493439;
    public static final int template_target_item =
            2131493440;
    public static final int template_target_title =
            2131493441;
    public static final int templatelist =
            2131493442;
    public static final int textarea_modal =
            2131493443;
    public static final int textbox_modal =
            2131493444;
    public static final int timebox_modal =
            2131493445;
    public static final int timezone_view =
            2131493446;
    public static final int titlednavigation =
            2131493447;
    public static final int toolbar =
            2131493448;
    public static final int toolbar2 =
            2131493449;
    /**
     * The four toolbar_ blank fields get 2131493451, 2131493454, 2131493456 and 2131493457. That
     * leaves 2131493450, 2131493452, 2131493453 and 2131493455 unused by any field in this class,
     * between toolbar2's 2131493449 and tooltip's 2131493458.
     */
    public static final int toolbar_detail;
    public static final int toolbar_setting;
    public static final int toolbar_task_list;
    public static final int toolbar_task_modify;
    public static final int tooltip =
            2131493458;
    public static final int tree =
            2131493459;
    public static final int treeview_item =
            2131493460;
    public static final int treeview_item_ux =
            2131493461;
    public static final int uccall =
            2131493462;
    public static final int uploadable_foldertree =
            2131493463;
    public static final int uploadable_servicelist =
            2131493464;
    public static final int urisetting =
            2131493465;
    public static final int urisetting2 =
            2131493466;
    public static final int vpnsso_login =
            2131493478;
    public static final int vpnsso_relogin =
            2131493479;
    public static final int yesno_dialog =
            2131493485;
    public static final int yesnocheckbox_dialog =
            2131493486;
    /**
     * This is the largest value, 2131493488. It is 624 above the first field's 2131492864, yet
     * fewer fields than that are declared, because of the gaps along the way.
     */
    public static final int zipentries =
            2131493488;

    // Assigned here, so these are not compile-time constants.
    static {
        // Each blank final declared above gets its only assignment in this block, which runs once,
        // when the class is initialized. Leaving one out, or assigning one twice, is a compile
        // error, and no code outside this block can assign them, since they are final.
        date_time_picker = 2131493020;
        dialog_fragment_zip_task_attach_file = 2131493054;
        dialog_pick_file_attach = 2131493064;
        dialog_repeat_picker = 2131493068;
        dialog_repeat_user_setting = 2131493069;
        dialog_sorting = 2131493073;
        dialog_time_picker = 2131493075;
        // Only these four fragment_ assignments and the two item_task_left_menu ones use numbers
        // with no gap between them. The other assignments here are spread out between
        // literal-valued fields.
        fragment_setting = 2131493133;
        fragment_task_detail = 2131493134;
        fragment_task_list = 2131493135;
        fragment_task_modify = 2131493136;
        item_repeat_type_selection = 2131493205;
        item_swipe_task_list = 2131493211;
        item_task_attach_file = 2131493212;
        item_task_left_menu = 2131493214;
        item_task_left_menu_default = 2131493215;
        task_activity = 2131493436;
        toolbar_detail = 2131493451;
        toolbar_setting = 2131493454;
        toolbar_task_list = 2131493456;
        // This is the last assignment. The order of the lines in this block does not change any
        // result, because each line assigns a plain literal and none reads another field.
        toolbar_task_modify = 2131493457;
    }
}
