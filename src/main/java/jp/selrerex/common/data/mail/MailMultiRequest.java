/*
 * Extends the mail page request with a list of message IDs, an offset and a count, for fetching
 * several mails in one call. The page number always stays undefined.
 */
package jp.selrerex.common.data.mail;

import java.util.List;

import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;

/**
 * メール複数取得APIに対するリクエストクラス<br>
 */
public class MailMultiRequest extends MailPageRequest {
    /** メール取得開始位置の最大値指定文字列 */
    public static final String OFFSET_KEY = "offset";

    /** 単位：（ブロック内）メール取得数の指定文字列 */
    public static final String COUNT_KEY = "count";

    /** メールID指定(複数) */
    private List<String> mMessageIds;

    /** メール取得開始位置(最大値) */
    private int mOffset = -1;

    /** 単位：（ブロック内）メール取得数 */
    private int mCount = -1;

    /**
     * コンストラクタ<br>
     */
    public MailMultiRequest(String aRequestUrl, int aProviderNo, String aFolderId, FolderType aMenuId,
            MailType aMailType, String aMessageId){

        // Passes UNDEFINED_PAGE_NO, so getPageNo returns -1 for every instance of this class.
        super(aRequestUrl, aProviderNo, aFolderId, aMenuId, aMailType, aMessageId, UNDEFINED_PAGE_NO);
    }

    /**
     * 単位：（ブロック内）メール取得数の取得<br>
     */
    public int getCount() {
        // Returns -1 until setCount is called; -1 marks an unset count, as it does for the offset.
        return mCount;
    }

    public List<String> getMessageIds() {
        // Null until setMessageIds is called; the list is stored and returned by reference.
        return mMessageIds;
    }


    /**
     * メール取得開始位置の最大値の取得<br>
     */
    public int getOffset() {
        return mOffset;
    }

    /**
     * 単位：（ブロック内）メール取得数の設定<br>
     */
    public void setCount(int aCount) {
        mCount = aCount;
    }
    public void setMessageIds(List<String> aMessageIds) {
        mMessageIds = aMessageIds;
    }

    /**
     * メール取得開始位置の最大値の設定<br>
     */
    public void setOffset(int aOffset) {
        mOffset = aOffset;
    }
}
