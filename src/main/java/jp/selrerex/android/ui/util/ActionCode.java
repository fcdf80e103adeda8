/*
 * Defines int action codes that pack a screen (fragment) identifier into the upper 16 bits and a
 * network request identifier into the lower 16 bits, plus string keys for passing data between
 * screens. A caller combines one FRAGMENT_ value with one lower-half value using OR. getFragmentId
 * and getNetInterfaceId then split the result back apart with the two masks. The class holds only
 * constants and these two static helpers.
 */
package jp.selrerex.android.ui.util;

public final class ActionCode {

    /**
     * Private so the class cannot be instantiated; every member is static.
     */
    private ActionCode() {
    }

    /**
     * Selects the upper 16 bits. As an int literal this value is negative, which does not matter
     * because it is only used with bitwise AND.
     */
    public final static int FRAGMENT_MASK = 0xFFFF0000;

    public final static int FRAGMENT_TOP_TREE = 0x00010000;

    public final static int FRAGMENT_MSS_VIEW = 0x00080000;

    public final static int FRAGMENT_MAIL_DETAIL = 0x00030000;

    public final static int FRAGMENT_MAIL_LIST = 0x00020000;

    public final static int FRAGMENT_CARD_DETAIL = 0x00050000;

    public final static int FRAGMENT_CARD_LIST = 0x00040000;

    public final static int FRAGMENT_ADDRESS_LIST = 0x00140000;

    public final static int FRAGMENT_ADDRESS_SEARCH_LIST = 0x00150000;

    public final static int FRAGMENT_ADDRESS_TREE = 0x00160000;

    public final static int FRAGMENT_CALENDAR_MONTH_VIEW = 0x00100000;

    public final static int FRAGMENT_CROSS_ADDRESS_LIST = 0x00900000;

    public final static int FRAGMENT_OU_ADDRESS_LIST = 0x00060000;

    public final static int FRAGMENT_PERSONAL_ADDRESS_LIST = 0x00070000;

    public final static int FRAGMENT_MAIL_NUDGESCREEN = 0x00110000;

    /**
     * Zero in the upper half, so getFragmentId returns this for any code built from a lower-half
     * value alone, such as MAIL_GET_MAIL (0x00000006).
     */
    public final static int FRAGMENT_NOT_DEFINED = 0x00000000;
    
    public final static int FRAGMENT_WEB_BROWSER = 0x00120000;
    
    public final static int FRAGMENT_WEB_FILE_CONVERT = 0x00130000;

    /**
     * Higher than every fragment value declared above it except FRAGMENT_CROSS_ADDRESS_LIST
     * (0x00900000), so it is not an upper bound for all fragment values.
     */
    public final static int FRAGMENT_CONST_END = 0x00170000;

    /**
     * Selects the lower 16 bits; every request code from MAIL_GET_MENU_TREE onward fits inside it.
     */
    public final static int NET_INTERFACE_MASK = 0x0000FFFF;

    /**
     * Network request codes start here. They occupy only the lower 16 bits, so ORing one with a
     * FRAGMENT_ value leaves both parts recoverable. The values are unique among themselves but
     * not contiguous.
     */
    public final static int MAIL_GET_MENU_TREE = 0x00000001;

    public final static int MAIL_GET_RECV_MAIL = 0x00000002;

    public final static int MAIL_DELETE_MAIL = 0x00000003;

    public final static int MAIL_SEARCH_MAIL = 0x00000004;

    public final static int MAIL_CLEAR_TRASH = 0x00000005;

    public final static int MAIL_GET_MAIL = 0x00000006;

    public final static int MAIL_GET_ATTACH_LIST = 0x00000007;

    public final static int MAIL_CONV_ATTACH = 0x00000008;

    public final static int MAIL_VIEW_ATTACH = 0x00000009;

    public final static int MAIL_GET_ATTACH = 0x0000000A;

    public final static int MAIL_SAVE_MAIL = 0x0000000B;

    public final static int MAIL_SAVE_MAIL_FORCE = 0x0000000C;

    public final static int MAIL_SEND_MAIL = 0x0000000D;

    public final static int MAIL_FORWARD_MAIL = 0x0000000E;

    public final static int MAIL_GET_MAIL_BODY = 0x0000000F;

    public final static int CONTACT_GET_CONTACT_LIST = 0x00000010;

    public final static int CONTACT_SEARCH_CONTACT = 0x00000011;

    public final static int CONTACT_GET_CONTACT = 0x00000012;

    public final static int GA_SEARCH_GLOBAL_ADDRESS = 0x00000013;

    public final static int SCHEDULE_DELETE_SCHEDULE = 0x00000014;

    public final static int SCHEDULE_GET_SCHEDULE = 0x00000015;

    public final static int SCHEDULE_GET_SCHEDULE_GROUP_LIST = 0x00000016;

    public final static int SCHEDULE_SAVE_SCHEDULE = 0x00000017;

    public final static int CARD_GET_CARD_GROUP_LIST = 0x00000020;

    public final static int CARD_SAVE_CARD_GROUP_LIST = 0x00000021;

    public final static int CARD_GET_CARD_LIST = 0x00000022;

    public final static int CARD_SEARCH_CARD = 0x00000023;

    public final static int CARD_GET_CARD = 0x00000024;

    public final static int CARD_SAVE_CARD = 0x00000025;

    public final static int CARD_DELETE_CARD = 0x00000026;

    public final static int ADDRESS_GET_MENU_TREE = 0x00000029;

    public final static int ADDRESS_SAVE_GROUP = 0x0000002A;

    public final static int ADDRESS_GET_ADDRESS_LIST = 0x0000002B;

    public final static int ADDRESS_SEARCH_ADDRESS_LIST = 0x0000002C;

    public final static int ADDRESS_DELETE_ADDRESS = 0x0000002D;

    /**
     * Has a higher value than ADDRESS_SAVE_ADDRESS declared below it, so code that matches on
     * these must use the names, not the declaration order.
     */
    public final static int ADDRESS_GET_ADDRESS = 0x0000002F;

    public final static int ADDRESS_SAVE_ADDRESS = 0x0000002E;

    public final static int CONTACT_SEARCH_GALCONTACT = 0x00000030;

    public final static int SCHEDULE_GET_SCHEDULE_MONTH = 0x00000031;

    public final static int SCHEDULE_GET_SCHEDULE_DAY = 0x00000032;

    public final static int SCHEDULE_GET_SCHEDULE_WEEK = 0x00000033;

    public final static int ADDRESS_MAKE_PHONECALL = 0x00000034;

    public final static int STATUS_QUERY_WEBLINKACTION = 0x00000035;

    public final static int SCHEDULE_GET_SCHEDULE2_WEEK = 0x00000036;

    public final static int LINKIFY_GET_FOLDARFILE_LINK = 0x00000037;

    public final static int LINKIFY_GET_FILE_LIST = 0x00000038;

    public final static int FILE_GET_FILE_LIST = 0x00000039;

    public final static int FILE_GET_FILE_WITH_CONVERT = 0x00000040;

    public final static int FILE_GET_FILE = 0x00000041;

    public final static int FILE_GET_DOWNLOAD_ATTACH = 0x00000042;

    public final static int FILE_GET_CONVERT_TO_PDF = 0x00000043;

    public final static int FILE_GET_PDF_FILE = 0x00000044;

    public final static int MAIL_GET_RECV_MAIL_BODYSYNC = 0x00000045;

    public final static int MAIL_STATUS_READ = 0x00000046;

    public final static int MAIL_STATUS_UNREAD = 0x00000047;

    public final static int MAIL_FOLDER_MOVE = 0x00000048;

    public final static int UPDATE_GET_APK = 0x00000049;

    public final static int BUSINESSCHAT_ACCESS = 0x00000050;

    public final static int FILE_OPERATIONS = 0x00000051;
    
    public final static int FILE_UPLOAD = 0x00000052;
    
    /**
     * Equals NET_INTERFACE_MASK, so it fills the whole lower half. For example, FRAGMENT_MAIL_LIST
     * | NET_LOGOUT is 0x0002FFFF, and getNetInterfaceId gives back 0xFFFF.
     */
    public final static int NET_LOGOUT = 0x0000FFFF;

    public final static int LINKIFY_GET_AVAILABLEFUNCTIONS = 0x00000053;
    
    public final static int SERVICEACTION_REQUEST = 0x00000054;
    
    public final static int FILE_START_EDIT = 0x00000055;
            
    public final static int FILE_SAVE_EDIT = 0x00000056;
    
    // 添付ファイルアップロードサービス種別取得
    public final static int GET_UPLOAD_FILE_SERVICES = 0x00000057;
    // 内部要求定義
    // フォルダツリー取得
    public final static int GET_FOLDER_TREE = 0x00000058;
    // フォルダ選択
    public final static int GET_FOLDER_SELECTED = 0x00000059;

    /**
     * Sits just below NET_LOGOUT at the top of the lower half, away from the sequential request
     * codes.
     */
    public final static int NET_POLLING_ATTACH_MAIL = 0x0000FFFE;

/*--------------------------------------------------------------------------*
 * InterFace Code Constmtion
 *--------------------------------------------------------------------------*/

    public final static int RESULT_FOR_FILE_EDIT = 0x0000006C;

    /**
     * Like RESULT_FOR_FILE_EDIT, this lies in the same lower-16-bit range as the network request
     * codes and does not collide with any of them.
     */
    public final static int CREATE_NEW_FILE = 0x00000060;
        
/*--------------------------------------------------------------------------*
 * Key Used to Exchange data between interface
 *--------------------------------------------------------------------------*/

    public final static String FILE_NAME = "FILE_NAME";

    /**
     * The value of each key below is the same text as its name.
     */
    public final static String EDIT_METHOD = "EDIT_METHOD";

    public final static String START_EDIT_RESPONSE = "START_EDIT_RESPONSE";
    
    public final static String UPLOAD_FILE_SERVICE_ITEM_LIST = "UPLOAD_FILE_SERVICE_ITEM_LIST";
    
    public final static String KEY_FOLDER_ID_RESULT = "KEY_FOLDER_ID_RESULT";
    
    /**
     * Keeps the upper 16 bits and zeroes the lower half. Example: (FRAGMENT_MAIL_LIST |
     * MAIL_GET_RECV_MAIL) = 0x00020002 gives 0x00020000, which equals FRAGMENT_MAIL_LIST.
     */
    public static int getFragmentId(int actionCode) {
        return actionCode & FRAGMENT_MASK;
    }

    /**
     * Keeps the lower 16 bits. Example: 0x00020002 gives 0x00000002, which equals
     * MAIL_GET_RECV_MAIL.
     */
    public static int getNetInterfaceId(int actionCode) {
        return actionCode & NET_INTERFACE_MASK;
    }

}
