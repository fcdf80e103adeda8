/*
 * Holds the parameters for an attachment request: provider number, folder ID, menu and mail type,
 * message ID and a list of file numbers. The menu and mail type enums are turned into strings when
 * the request is built. Their getters hand back an empty string for the UNKNOWN value, so callers
 * never see that value. File numbers can be given up front or added one at a time with addFileNo.
 */
package jp.selrerex.common.data.mail;

import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.ApiRequest;

/**
 * 添付ファイルの取得APIに対するリクエストクラス。<br>
 */
public class AttachRequest extends ApiRequest {
    /** 添付ファイルのファイル番号未指定時の値 */
    public static final int UNDEFINED_FILE_NO = -1;

    /** 添付ファイルのページ番号未指定時の値 */
    public static final int UNDEFINED_PAGE_NO = -1;

    /** providerNoキーの文字列 */
    public static final String PROVIDER_NO_KEY = "providerNo";

    /** folderIDキーの文字列 */
    public static final String FOLDER_ID_KEY = "folderID";

    /** menuIDキーの文字列 */
    public static final String MENU_ID_KEY = "menuID";

    /** mailTypeキーの文字列 */
    public static final String MAIL_TYPE_KEY = "mailType";

    /** messageIDキーの文字列 */
    public static final String MESSAGE_ID_KEY = "messageID";

    /** fileNoキーの文字列 */
    public static final String FILE_NO_KEY = "fileNo";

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

    /** ファイル番号 */
    private List<Integer> mFileNoList;

    /**
     * コンストラクタ<br>
     */
    public AttachRequest(String aRequestUrl, int aProviderNo, String aFolderId, FolderType aMenuId,
            MailType aMailType, String aMessageId, List<Integer> aFileNoList) {

        super(aRequestUrl);

        mProviderNo = aProviderNo;
        mFolderId   = aFolderId;
        // toString is called at once, so a null aMenuId or aMailType throws NullPointerException
        // here, at construction.
        mMenuId     = aMenuId.toString();
        mMailType   = aMailType.toString();
        mMessageId  = aMessageId;
        // The list reference is stored as given, so addFileNo later appends to the caller's own
        // list object.
        mFileNoList = aFileNoList;
    }

    /**
     * ファイル番号を追加する
     */
    public void addFileNo(int aNo){

        // The list is null when the constructor got null; a Vector is created on the first add
        // instead.
        if (mFileNoList == null) {
            mFileNoList = new Vector<Integer>();
        }
        mFileNoList.add(aNo);
    }

    /**
     * ファイル番号取得<br>
     */
    public List<Integer> getFileNoList() {
        return mFileNoList;
    }

    /**
     * フォルダID取得<br>
     */
    public String getFolderId() {
        return mFolderId;
    }

    /**
     *  メール種別取得
     */
    public String getMailType() {
        // Compares against the string form of MailType.UNKNOWN; on a match "" is returned in place
        // of the stored value.
        if(mMailType.equals(MailType.UNKNOWN.toString())){
            return "";
        }
        return mMailType;
    }

    /**
     * @return menuID
     */
    public String getMenuId() {
        if(mMenuId.equals(FolderType.UNKNOWN.toString())){
            return "";
        }
        return mMenuId;
    }

    /**
     * @return messageID
     */
    public String getMessageId() {
        return mMessageId;
    }

    /**
     * @return providerNo
     */
    public int getProviderNo() {
        return mProviderNo;
    }
}
