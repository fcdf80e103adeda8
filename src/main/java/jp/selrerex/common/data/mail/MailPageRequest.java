/*
 * Carries the parameters of a mail page request: provider number, folder, menu and mail type,
 * message ID, page number and an optional time zone. The key and value constants name request
 * fields and headers but are not read in this class. Enum arguments are stored as strings, and
 * getMenuId and getMailType turn the UNKNOWN values into empty strings. Every value except the
 * time zone is fixed at construction.
 */
package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.ApiRequest;

/**
 * メール一覧取得APIに対するリクエストクラス<br>
 *
 */
public class MailPageRequest extends ApiRequest {

    /** プロバイダNoキー */
    public static final String PROVIDER_NO_KEY = "providerNo";

    /** フォルダキー */
    public static final String FOLDER_ID_KEY = "folderID";

    /** メニューキー */
    public static final String MENU_ID_KEY = "menuID";

    /** メール種別キー */
    public static final String MAIL_TYPE_KEY = "mailType";

    /** メールキー */
    public static final String MESSAGE_ID_KEY = "messageID";

    /** 未指定 */    
    public static final int UNDEFINED_PROVIDER_NO = -1;

    /** 未指定 */
    public static final int UNDEFINED_PAGE_NO = -1;

    /** ページ数キー */
    public static final String PAGE_NO_KEY = "pageNo";

    /** 要求メール形式キー */
    public static final String REQUIRED_MAIL_FORMAT_KEY = "requiredMailFormat";

    /** 要求メール形式の値 */
    public static final String REQUIRED_MAIL_FORMAT_VALUE = "text,html";

    /** 受け入れメール形式ヘッダキー */
    public static final String X_ACCEPT_MAIL_FORMAT_KEY = "X-Accept-MailFormat";

    /** 受け入れメール形式ヘッダの値 */
    public static final String X_ACCEPT_MAIL_FORMAT_VALUE = "text,html";

    /** 最大本文サイズキー */
    public static final String MAX_BODY_SIZE_KEY = "maxBodySize";

    /** 本文サイズ無制限 */
    public static final String MAX_BODY_SIZE_VALUE_UNLIMIT = "-1";
    
    /** TimeZone */
    public static final String TIMEZONE = "timeZone";

    /** プロバイダNo */
    private int mProviderNo;

    /** フォルダID */
    private String mFolderId;

    /** フォルダ種別 */
    private String mMenuId;

    /** メール種別 */
    private String mMailType;

    /** メールID */
    private String mMessageId;

    /** ページ番号 */
    private int mPageNo;
    
    /** タイムゾーン */
    private String mTimeZone;
    
    /**
     * コンストラクタ
     * @param aRequestUrl リクエストURL
     * @param aProviderNo プロバイダー
     */
    public MailPageRequest(String aRequestUrl, int aProviderNo, String aFolderId, FolderType aMenuId
            , MailType aMailType, String aMessageId) {
        // Without a page number the request gets UNDEFINED_PAGE_NO, which is -1, so getPageNo
        // reports no page.
        this(aRequestUrl, aProviderNo, aFolderId,aMenuId, aMailType, aMessageId, UNDEFINED_PAGE_NO);
    }

    /**
     * コンストラクタ<br>
     */
    public MailPageRequest(String aRequestUrl, int aProviderNo, String aFolderId, FolderType aMenuId,
            MailType aMailType, String aMessageId, int aPageNo){
        super(aRequestUrl);
        mProviderNo = aProviderNo;
        mFolderId   = aFolderId;
        // toString runs here, so null enum arguments fail with NullPointerException at
        // construction rather than later in a getter.
        mMenuId     = aMenuId.toString();
        mMailType   = aMailType.toString();
        mMessageId  = aMessageId;
        mPageNo     = aPageNo;
    }

    /**
     * フォルダID取得<br>
     */
    public String getFolderId() {
        return mFolderId;
    }

    /**
     * メール種別取得
     */
    public String getMailType() {

        // For example, a request built with MailType.UNKNOWN returns "" here, while any other type
        // returns its string form unchanged.
        if(mMailType.equals(MailType.UNKNOWN.toString())){
            return "";
        }
        return mMailType;
    }

    /**
     * メニュー種別取得<br>
     */
    public String getMenuId() {

        // Same rule for the menu: FolderType.UNKNOWN is reported as an empty string.
        if(mMenuId.equals(FolderType.UNKNOWN.toString())) {
            return "";
        }
        return mMenuId;
    }

    /**
     * メールID取得<br>
     */
    public String getMessageId() {
        return mMessageId;
    }

    /**
     * ページ番号の取得<br>
     */
    public int getPageNo() {
        return mPageNo;
    }

    /**
     * プロバイダNoの取得<br>
     */
    public int getProviderNo() {
        return mProviderNo;
    }

    /**
     * タイムゾーンを取得<br>
     */
    public String getmTimeZone() {
        // Null unless setmTimeZone was called, since no constructor sets it.
        return mTimeZone;
    }

    /**
     * タイムゾーンを設定<br>
     */
    public void setmTimeZone(String mTimeZone) {
        // The only field that can change after construction.
        this.mTimeZone = mTimeZone;
    }
    
    
}
