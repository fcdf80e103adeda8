/*
 * Defines the string keys under which session storage entries are saved, along with a few int
 * constants for row limits and data modes that live in the same class. isGlobalKey reports whether
 * a key is in its hard-coded group. A key added here is not treated as global until it is also
 * added to that list.
 */
package jp.selrerex.android.data.file;

import java.util.Arrays;
import java.util.List;

/**
 * セッションストレージに保存されるオブジェクトのキーを定義するクラス.
 * <p>
 * 
 * ログアウト時にクリアされるべきデータはグローバルキーに登録すること。
 * </p>
 * 
 */
@SuppressWarnings("nls")
public class SessionKeys
{
    public static final String ACCOUNT_LIST_KEY = "AccountList";

    public static final String ADDRESS_LIST_DATA = "AddressListResponse";

    public static final String ADDRESS_MENU_LIST = "AddressMenuList";

    public static final String ADDRESS_RESPONSE_DATA = "AddressResponse";

    public static final String AUTH_METHOD_KEY = "AuthMethod";

    public static final String AUTOOPENSERVICE_DIDLOGINFLAG =
            "autoopenservice_didloginflag";

    public static final String CALENDAR2_WEEK_ACTIVITY_DATA =
            "Calendar2WeekActivityData";

    public static final String CALENDAR_MANAGER = "CalendarManager";

    public static final String CARD_GROUP_LIST = "CardGroupList";

    public static final String CARD_LIST = "CardList";

    /**
     * Int constant, not a session key, so isGlobalKey never sees it.
     */
    public static final int CRM_LIST_ROW_MAX = 30;

    /**
     * DATA_MODE_CARD, DATA_MODE_CONTACT and DATA_MODE_GALCONTACT are the distinct values 1, 2 and
     * 3, not session keys.
     */
    public static final int DATA_MODE_CARD = 1;

    public static final int DATA_MODE_CONTACT = 2;

    public static final int DATA_MODE_GALCONTACT = 3;

    public static final String ENABLE_TIMEZONE = "timeZoneType";

    public static final String FOLDER_LIST_KEY = "FolderList";

    public static final String FUJITSU_AUTH_MODE = "FujitsuAuthMode";

    public static final String FUJITSU_AUTH_RESULT = "FujitsuAuthResult";

    public static final String FUJITSU_ERRORCOUNT = "FujitsuErrCount";

    public static final String FUJITSU_UNSUPPORTED_TERMINAL = "FujitsuUnsupportedTerminal";

    public static final String HTMLMAIL_HEADER_STATE = "htmlmail_header_state";

    public static final String INIT_TOPMENUACTIVITY = "initTopMenuActivity";

    /**
     * Not in the global list, so isGlobalKey returns false for it.
     */
    public static final String LOGINDATA_KEY = "LoginData";

    public static final String MAILDETAIL_NEWMAIL_HOST = "maildetail_newmail_host";

    public static final String MAILDETAIL_NEWMAIL_PATHPREFIX = "maildetail_newmail_pathprefix";

    public static final String MAILDETAIL_NEWMAIL_SCHEME = "maildetail_newmail_scheme";

    public static final String MAIL_ENABLE_MOVE = "isMoveFromEnabled";

    public static final String MAIL_ENABLE_READUNREAD = "enableSetReadUnread";

    public static final String MAIL_LIST_KEY = "MailList";

    public static final String MAIL_SEARCH_CONDITION_KEY = "MailSearchCondition";

    public static final String PASSLOGICENTERPRISE_AUTHDATA =
            "passlogicEnterpriseAuthData";

    public static final String PDF_DATA = "PdfData";

    public static final String PDF_FROM = "PdfFrom";

    public static final String PDF_NAME = "PdfName";

    public static final String PINCODE_DIALOGENABLE = "dialogEnable";

    public static final String PINCODE_ERRORCOUNT = "PincodeErrorCount";

    public static final String PINCODE_NEWSETTING = "PincodeNewSetting";

    public static final String PINCODE_SETTING = "PincodeSetting";

    public static final String PINCODE_TOUCHID_RETURN_SETTING =
            "PincodeTouchidReturnSetting";

    public static final String SCHEDULE_GROUP_LIST = "ScheduleGroupList";

    public static final String SCHEDULE_INDEX_MAP = "ScheduleIndexMap";

    public static final String SCHEDULE_LIST = "ScheduleList";

    public static final String SERVICE_LIST_KEY = "ServiceList";

    public static final String SITEMAP_KEY = "SitemapResponse";

    public static final String SUPPORT_HTML_MAIL = "html_mail_send";

    public static final String SVGT_DATA = "SvgtResponse";

    /**
     * Neither this key nor TASK_LAUNCH_SERVICEACTIONITEM is in the global list, unlike the
     * TASK_SWITCH keys.
     */
    public static final String TASK_LAUNCH_SCHEME_URL =
            "TaskSwitchSchemeUrl";

    public static final String TASK_LAUNCH_SERVICEACTIONITEM = "TaskSwitchServiceActionItem";

    public static final String TASK_SWITCH_CURRENT_SETTINGS = "TaskSwitchCurrentSetting";

    public static final String TASK_SWITCH_NEEDS_JUMP_TO_SELREREX_TOP =
            "TaskSwitchNeedsJumpToSelrerexTop";

    public static final String TASK_SWITCH_RESTORING_STATE = "TaskSwitchRestoringState";

    public static final String TASK_SWITCH_SAVE_FUNCTION =
            "TaskSwitchSaveFunction";

    public static final String TASK_SWITCH_SELECTED_STATE = "TaskSwitchSelectedState";

    public static final String TASK_SWITCH_SELECTED_TASK =
            "TaskSwitchSelectedTask";

    public static final String TASK_SWITCH_SERVICEACTION = "TaskSwitchServiceAction";

    public static final String TASK_SWITCH_SHOWMAILINDEX = "TaskShowMailIndex";

    /**
     * ログアウト時にクリアされるべきデータはグローバルキーに登録してください.
     */
    public static boolean isGlobalKey(String key)
    {
        // Rebuilt on every call; the 23 listed keys are compared by equals, so a match is exact
        // and case-sensitive, e.g. "ServiceList" is global but "servicelist" is not. Keys such as
        // LOGINDATA_KEY and MAIL_LIST_KEY are absent, so they return false.
        List<String> keys = Arrays.asList(AUTH_METHOD_KEY,
                SERVICE_LIST_KEY,
                ACCOUNT_LIST_KEY,
                CARD_GROUP_LIST,
                CARD_LIST,
                ADDRESS_MENU_LIST,
                PINCODE_ERRORCOUNT,
                PINCODE_DIALOGENABLE,
                PINCODE_NEWSETTING,
                PINCODE_TOUCHID_RETURN_SETTING,
                PINCODE_SETTING,
                FUJITSU_AUTH_RESULT,
                FUJITSU_AUTH_MODE,
                FUJITSU_ERRORCOUNT,
                FUJITSU_UNSUPPORTED_TERMINAL,
                TASK_SWITCH_CURRENT_SETTINGS,
                TASK_SWITCH_NEEDS_JUMP_TO_SELREREX_TOP,
                TASK_SWITCH_SAVE_FUNCTION,
                TASK_SWITCH_SELECTED_TASK,
                TASK_SWITCH_SELECTED_STATE,
                TASK_SWITCH_RESTORING_STATE,
                TASK_SWITCH_SERVICEACTION,
                TASK_SWITCH_SHOWMAILINDEX);
        // A null key gives false: the list's contains accepts null, and none of the listed values
        // is null.
        if (keys.contains(key))
        {
            return true;
        }
        return false;
    }
}
