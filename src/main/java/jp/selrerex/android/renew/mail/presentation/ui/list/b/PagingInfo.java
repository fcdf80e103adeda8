/*
 * Holds the paging state for one page of a mail list. The offset and the list response are set at
 * creation, while the current page number and the total page count are filled in later through
 * setters. The object is mutable and checks nothing, so any int, including a negative one, is
 * stored as given.
 */
package jp.selrerex.android.renew.mail.presentation.ui.list.b;

import jp.selrerex.common.data.mail.MailListResponse;

/**
 * 1ページあたりのパラメーターを保持するためのモデリングクラス
 */
public class PagingInfo {
    /** 現在のページ */
    private int currentPage;
    /** ページ総数 */
    private int pagingCount;
    /** オフセット */
    private int offset;
    /**
     * The response for this page; whatever is passed in, including null, is kept as it is.
     */
    private MailListResponse mailListResponse;

    /**
     * Only offset and response are set, so currentPage and pagingCount stay 0 until their setters
     * are called.
     */
    public PagingInfo(int offset, MailListResponse mailListResponse) {
        this.offset = offset;
        this.mailListResponse = mailListResponse;
    }

    /**
     * インスタンスを生成して取得する
     *
     * @param offset         オフセット
     * @param mailListResponse 現在のページのメールリスト応答コンテンツ
     * @return インスタンス
     */
    public static PagingInfo createNewInstance(int offset, MailListResponse mailListResponse) {
        // Same result as calling the constructor directly.
        return new PagingInfo(offset, mailListResponse);
    }

    /** @return 現在のページ */
    public int getCurrentPage() {
        return currentPage;
    }

    /** @return 現在のページのメールリスト応答コンテンツ */
    public MailListResponse getMailListResponse() {
        return mailListResponse;
    }

    /** @return オフセット */
    public int getOffset() {
        return offset;
    }

    /** @return ページ総数 */
    public int getPagingCount() {
        return pagingCount;
    }

    /** 現在のページを設定する */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /** 現在のページのメールリスト応答コンテンツを設定する */
    public void setMailListResponse(MailListResponse mailListResponse) {
        this.mailListResponse = mailListResponse;
    }

    /** オフセットを設定する */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /** 総数を設定する */
    public void setPagingCount(int pagingCount) {
        this.pagingCount = pagingCount;
    }
}
