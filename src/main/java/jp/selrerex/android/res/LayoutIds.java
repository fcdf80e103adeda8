/*
 * Holds a fixed table of named int constants, one per layout name, so callers refer to a layout by
 * name rather than by number. Each field is static, final and set from a literal, which makes it a
 * compile-time constant that javac copies into every class reading it; when a value here changes,
 * those classes must be recompiled or they keep the old number. There is no mutable state and no
 * method, so no call order applies. In this listing each value is larger than the one above it,
 * and the names run in character order.
 */
package jp.selrerex.android.res;

/**
 * Declared final so it cannot be subclassed; since every field is static, callers read the fields
 * through the class name and never need an instance.
 */
public final class LayoutIds {
    /**
     * Starting value 2131492864; the abc_ entries that follow each add one, so the twenty-eighth
     * entry, actionsheet, holds 2131492864 + 27 = 2131492891.
     */
    public static final int abc_action_bar_title_item=2131492864;
    public static final int abc_action_bar_up_container=2131492865;
    public static final int abc_action_bar_view_list_nav_layout=2131492866;
    public static final int abc_action_menu_item_layout=2131492867;
    public static final int abc_action_menu_layout=2131492868;
    public static final int abc_action_mode_bar=2131492869;
    public static final int abc_action_mode_close_item_material=2131492870;
    public static final int abc_activity_chooser_view=2131492871;
    public static final int abc_activity_chooser_view_list_item=2131492872;
    public static final int abc_alert_dialog_button_bar_material=2131492873;
    public static final int abc_alert_dialog_material=2131492874;
    public static final int abc_alert_dialog_title_material=2131492875;
    public static final int abc_dialog_title_material=2131492876;
    public static final int abc_expanded_menu_layout=2131492877;
    public static final int abc_list_menu_item_checkbox=2131492878;
    public static final int abc_list_menu_item_icon=2131492879;
    public static final int abc_list_menu_item_layout=2131492880;
    public static final int abc_list_menu_item_radio=2131492881;
    public static final int abc_popup_menu_header_item_layout=2131492882;
    public static final int abc_popup_menu_item_layout=2131492883;
    public static final int abc_screen_content_include=2131492884;
    public static final int abc_screen_simple=2131492885;
    public static final int abc_screen_simple_overlay_action_mode=2131492886;
    public static final int abc_screen_toolbar=2131492887;
    public static final int abc_search_dropdown_item_icons_2line=2131492888;
    public static final int abc_search_view=2131492889;
    public static final int abc_select_dialog_material=2131492890;
    public static final int actionsheet=2131492891;
    /**
     * Values are not contiguous: actionsheet holds 2131492891 and this entry holds 2131492930, a
     * jump of 39, so an id cannot be computed from its position in the list and must always be
     * read through its name.
     */
    public static final int activity_resolve_name=2131492930;
    public static final int addresseditview=2131492936;
    public static final int addresslist=2131492937;
    public static final int addresslist_child=2131492938;
    public static final int addresslist_fragment=2131492939;
    public static final int addresslist_parent=2131492940;
    public static final int addresssearchlist_fragment=2131492941;
    public static final int addressview=2131492942;
    public static final int addressview_child=2131492943;
    public static final int admin=2131492944;
    public static final int alert=2131492945;
    public static final int annotation_edit=2131492947;
    public static final int annotation_list=2131492948;
    public static final int annotation_view=2131492949;
    public static final int appointment_row=2131492950;
    public static final int appsetting=2131492951;
    public static final int attachlist=2131492953;
    public static final int attachlist_row=2131492954;
    public static final int attachment_view=2131492956;
    public static final int bookmark_edit=2131492958;
    public static final int bookmark_item=2131492959;
    public static final int bookmark_list=2131492960;
    public static final int bookmarkfolder_edit=2131492961;
    public static final int bookmarkfolder_list=2131492962;
    public static final int browser_basicauth=2131492964;
    /**
     * calendar2_monthview and calendar2week_row sort ahead of calendar_day because the digit 2
     * comes before the underscore in character order; placing a new calendar entry by that same
     * rule keeps both names and values ascending.
     */
    public static final int calendar2_monthview=2131492965;
    public static final int calendar2week_row=2131492966;
    public static final int calendar_day=2131492968;
    public static final int calendar_month=2131492971;
    public static final int calendar_monthview=2131492973;
    public static final int calendar_week=2131492975;
    public static final int calendar_weekview=2131492978;
    /**
     * calendargroup_row opens a run of sixteen consecutive values, 2131492981 through
     * cardview_detail_fragment at 2131492996.
     */
    public static final int calendargroup_row=2131492981;
    public static final int calendargrouplist=2131492982;
    public static final int calendarweek_row=2131492983;
    public static final int call_history=2131492984;
    public static final int call_history_rowdata=2131492985;
    public static final int capture_preview=2131492986;
    public static final int cardedit=2131492987;
    public static final int cardgroup_row=2131492988;
    public static final int cardgrouplist=2131492989;
    public static final int cardlist=2131492990;
    public static final int cardlist_child=2131492991;
    public static final int cardlist_fragment=2131492992;
    public static final int cardlist_parent=2131492993;
    public static final int cardlist_single=2131492994;
    public static final int cardview_detail=2131492995;
    public static final int cardview_detail_fragment=2131492996;
    public static final int certificate_alert=2131492998;
    public static final int certificate_alert_item=2131492999;
    public static final int checkbox_modal=2131493000;
    public static final int checkbox_onoff=2131493001;
    public static final int checkbox_view=2131493002;
    public static final int contact_export_confirm=2131493005;
    public static final int contact_export_confirm_account=2131493006;
    public static final int contact_export_confirm_group=2131493007;
    /**
     * crm_calendar_month follows contact_export_confirm_group at the very next value, 2131493008,
     * so a change of name prefix need not leave a gap.
     */
    public static final int crm_calendar_month=2131493008;
    public static final int crm_entitylist=2131493009;
    public static final int crm_entitylist_item=2131493010;
    public static final int crm_entitylist_row=2131493011;
    public static final int crmentity_form=2131493012;
    public static final int crmentity_tabitem=2131493013;
    public static final int crmfilter=2131493014;
    public static final int crossaddresslist=2131493016;
    public static final int datetime_view=2131493021;
    /**
     * dialer sits 18 above datetime_view (2131493039 − 2131493021); gaps like this mean two
     * neighbouring names need not have neighbouring values, so code must not assume that one
     * layout's id plus one gives the next name's id.
     */
    public static final int dialer=2131493039;
    public static final int file_name_dialog=2131493080;
    public static final int filelist=2131493081;
    public static final int filelist_row=2131493082;
    public static final int filemanager_conflict=2131493084;
    public static final int filemanager_conflict_info=2131493085;
    public static final int fingerprint_dialog_container=2131493086;
    public static final int fingerprint_dialog_content=2131493087;
    /**
     * gaddress holds 2131493139, 52 above fingerprint_dialog_content at 2131493087, another gap
     * between neighbouring names.
     */
    public static final int gaddress=2131493139;
    public static final int galcontactsearch=2131493140;
    public static final int gasearch=2131493141;
    public static final int gcm_dialog=2131493142;
    public static final int inputtext_view=2131493156;
    /**
     * A jump of 109 from inputtext_view's 2131493156 to 2131493265, the widest step between
     * neighbours in this class; a numeric range spanning it contains many numbers that no field
     * here holds.
     */
    public static final int libre_office_browser=2131493265;
    public static final int license_view=2131493266;
    public static final int linkytextview=2131493269;
    public static final int listwithseach_fragment=2131493272;
    public static final int login=2131493276;
    public static final int longtextview=2131493277;
    public static final int lookup_item=2131493278;
    public static final int lookup_modal=2131493279;
    public static final int lookup_search=2131493280;
    public static final int mail_detail=2131493282;
    public static final int mail_header=2131493284;
    public static final int mail_nudgescreen=2131493286;
    public static final int mail_state=2131493287;
    public static final int maildelete=2131493289;
    public static final int maildetail_addr=2131493290;
    public static final int maildetail_fragment=2131493291;
    public static final int maildetail_header_contents=2131493293;
    public static final int mailedit=2131493294;
    public static final int mailedit_addr=2131493295;
    public static final int mailedit_attach=2131493296;
    public static final int mailedit_header_contents=2131493297;
    public static final int maillist=2131493298;
    public static final int maillist_item=2131493300;
    public static final int maillist_withsearch_fragment=2131493302;
    public static final int mailnudgescreen_fragment=2131493304;
    public static final int mailsearch=2131493305;
    public static final int mailsignaturesetting=2131493306;
    /**
     * No two fields share a value, so any set of them can serve as case labels in one switch
     * statement; adding a field with a value already used here would make such a switch fail to
     * compile with a duplicate case label, while plain comparisons would silently treat the two
     * names as equal.
     */
    public static final int main=2131493307;
    public static final int memoctrl_view=2131493315;
    /**
     * The mr_ entries through mssview run from 2131493320 to 2131493330 with no gap, eleven
     * consecutive values.
     */
    public static final int mr_chooser_dialog=2131493320;
    public static final int mr_chooser_list_item=2131493321;
    public static final int mr_controller_material_dialog_b=2131493322;
    public static final int mr_controller_volume_item=2131493323;
    public static final int mr_playback_control=2131493324;
    public static final int mr_volume_control=2131493325;
    public static final int msslist=2131493326;
    public static final int msslist_row=2131493327;
    public static final int msssearch_modal=2131493328;
    public static final int msstree=2131493329;
    public static final int mssview=2131493330;
    public static final int navigation=2131493350;
    public static final int new_app_widget=2131493353;
    /**
     * From notification_action at 2131493354 through ouaddrlist_row at 2131493370 the values rise
     * by exactly one per line: seventeen entries without a gap, the longest unbroken run after the
     * opening abc_ block.
     */
    public static final int notification_action=2131493354;
    public static final int notification_action_tombstone=2131493355;
    public static final int notification_media_action=2131493356;
    public static final int notification_media_cancel_action=2131493357;
    public static final int notification_template_big_media=2131493358;
    public static final int notification_template_big_media_custom=2131493359;
    public static final int notification_template_big_media_narrow=2131493360;
    public static final int notification_template_big_media_narrow_custom=2131493361;
    public static final int notification_template_custom_big=2131493362;
    public static final int notification_template_icon_group=2131493363;
    public static final int notification_template_lines_media=2131493364;
    public static final int notification_template_media=2131493365;
    public static final int notification_template_media_custom=2131493366;
    public static final int notification_template_part_chronometer=2131493367;
    public static final int notification_template_part_time=2131493368;
    public static final int ouaddresslist=2131493369;
    public static final int ouaddrlist_row=2131493370;
    /**
     * passlogicauth_passwordconfirm begins a run of fourteen consecutive values that ends at
     * pincodetouchid_select_dialog, 2131493374 through 2131493387.
     */
    public static final int passlogicauth_passwordconfirm=2131493374;
    public static final int passlogicauth_passwordinput=2131493375;
    public static final int passlogicauth_randnumtable=2131493376;
    public static final int password_dialog=2131493377;
    public static final int password_read_write_dialog=2131493378;
    public static final int passwordinput=2131493379;
    public static final int passwordsetting=2131493380;
    public static final int personaladdresslist=2131493381;
    public static final int personaladdresslist_simple=2131493382;
    public static final int phone_panel=2131493383;
    public static final int picklist_view=2131493384;
    public static final int pincode=2131493385;
    public static final int pincodetouchid_alert_dialog=2131493386;
    public static final int pincodetouchid_select_dialog=2131493387;
    /**
     * prev_next_button holds 2131493390 and prev_next_buttons holds 2131493392; both are plain
     * ints, so passing one where the other was meant still compiles, and the mix-up shows only
     * when the value is used.
     */
    public static final int prev_next_button=2131493390;
    public static final int prev_next_buttons=2131493392;
    public static final int radio_modal=2131493396;
    public static final int relogin=2131493398;
    public static final int schedule_edit=2131493401;
    public static final int schedule_grouprow=2131493402;
    public static final int schedule_member=2131493403;
    public static final int schedule_row=2131493404;
    public static final int schedulelist_row=2131493405;
    public static final int scrollbar=2131493406;
    public static final int select_dialog_item_material=2131493408;
    public static final int select_dialog_multichoice_material=2131493409;
    public static final int select_dialog_singlechoice_material=2131493410;
    public static final int servicelist=2131493413;
    public static final int servicelist_row=2131493414;
    public static final int servicesetting=2131493415;
    public static final int simple_search=2131493419;
    public static final int sitemap=2131493420;
    /**
     * support_simple_spinner_dropdown_item at 2131493429 follows sitemap at 2131493420, a gap of
     * nine.
     */
    public static final int support_simple_spinner_dropdown_item=2131493429;
    public static final int svgt=2131493430;
    public static final int svgt_pager=2131493431;
    public static final int tab_item=2131493432;
    public static final int tab_track=2131493433;
    public static final int tabactivity_main=2131493434;
    public static final int template_target_item=2131493440;
    public static final int template_target_title=2131493441;
    public static final int templatelist=2131493442;
    public static final int textarea_modal=2131493443;
    public static final int textbox_modal=2131493444;
    public static final int timebox_modal=2131493445;
    public static final int timezone_view=2131493446;
    public static final int titlednavigation=2131493447;
    public static final int toolbar=2131493448;
    /**
     * toolbar2 is a separate constant, 2131493449, one above toolbar; the digit suffix makes it a
     * distinct name, not a variant that shares toolbar's value.
     */
    public static final int toolbar2=2131493449;
    public static final int tooltip=2131493458;
    public static final int tree=2131493459;
    public static final int treeview_item=2131493460;
    public static final int uccall=2131493462;
    public static final int urisetting=2131493465;
    /**
     * vpnsso_login and vpnsso_relogin hold adjacent values, 2131493478 and 2131493479, but sit 13
     * above urisetting's 2131493465.
     */
    public static final int vpnsso_login=2131493478;
    public static final int vpnsso_relogin=2131493479;
    public static final int yesno_dialog=2131493485;
    public static final int yesnocheckbox_dialog=2131493486;
    /**
     * The last and largest value, 2131493488, lies 15990159 below Integer.MAX_VALUE (2147483647),
     * so every field in this class is a positive int.
     */
    public static final int zipentries=2131493488;
}
