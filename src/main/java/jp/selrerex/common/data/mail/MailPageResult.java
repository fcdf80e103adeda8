/*
 * Holds the response of a mail fetch or delete: paging counts, next and previous markers, the
 * new-arrival count and one MailItem, each set and read by plain accessors.
 */
package jp.selrerex.common.data.mail;

import java.io.Serializable;

import jp.selrerex.common.data.ApiResponse;

/**
 * メールを取得・削除APIに対するレスポンスクラス。
 *
 */
public class MailPageResult extends ApiResponse implements Serializable {
    
    /** ID */
    private static final long serialVersionUID = 1L;

    /** ページングを行わない場合の値 */
    public static final int NO_PAGING = 0;

    /** 件数情報が取得できなかった場合の値 */
    public static final int UNDEFINED_INT_COUNT = -1;

    /** 総件数 */
    private int mTotalCount;

    /** ページング件数 */
    private int mPagingCount;

    /** メールページング */
    private int mNext;

    /** メールページング(前) */
    private int mPrev;

    /** 新着件数 */
    private int mNewArrival;


    /** メール情報 */
    private MailItem mMailItem;

    /**
     * @return mailItem
     */
    public MailItem getMailItem() {
        // Null until setMailItem is called; as a non-transient field, its object must also be
        // Serializable for this result to serialize.
        return mMailItem;
    }

    /**
     * 新着件数取得
     */
    public int getNewArrival() {
        return mNewArrival;
    }

    /**
     * メールページング取得
     */
    public int getNext() {
        // Returned as stored; none of the setters checks a range.
        return mNext;
    }

    /**
     * ページング件数取得<br>
     */
    public int getPagingCount() {
        // An unset paging count reads 0, the same value as NO_PAGING, so a result where it was
        // never set looks unpaged.
        return mPagingCount;
    }

    /**
     * メールページング(前)取得<br>
     */
    public int getPrev() {
        return mPrev;
    }

    /**
     * 総件数取得<br>
     */
    public int getTotalCount() {
        // The int fields start at 0, not UNDEFINED_INT_COUNT; a total of -1 appears only if a
        // caller sets it.
        return mTotalCount;
    }

    /**
     * @param aMailItem セットする mailItem
     */
    public void setMailItem(MailItem aMailItem) {
        mMailItem = aMailItem;
    }

    /**
     * 新着件数セット<br>
     */
    public void setNewArrival(int aNewArrival) {
        mNewArrival = aNewArrival;
    }

    /**
     * メールページングセット
     */
    public void setNext(int aNext) {
        mNext = aNext;
    }

    /**
     * ページング件数セット<br>
     */
    public void setPagingCount(int aPagingCount) {
        mPagingCount = aPagingCount;
    }

    /**
     * メールページング(前)セット
     */
    public void setPrev(int aPrev) {
        mPrev = aPrev;
    }

    /**
     * 総件数セット<br>
     */
    public void setTotalCount(int aTotalCount) {
        mTotalCount = aTotalCount;
    }

}
