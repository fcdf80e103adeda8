/*
 * Carries one page of contact cards returned by an API call, together with the paging figures the
 * response supplies: total, count on this page, next and previous positions, and offset-based
 * continuation. It is a plain holder whose fields are filled by setters and read by getters,
 * adding no logic to what ApiResponse provides.
 */
package jp.selrerex.common.data.card;

import java.io.Serializable;
import java.util.List;

import jp.selrerex.common.data.ApiResponse;

public class ContactCardPage extends ApiResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Sentinel page value for callers; no field of this class is initialized to it.
     */
    public static final int UNDEFINED_PAGE = -1;

    private int mTotal;
    private int mCount=0;
    private int mPaging;
    /**
     * Flags and counters here start at false or 0, so a page that was never filled reports no
     * overflow, no async support and a next offset of 0.
     */
    private boolean mOver=false;
    private int mNext;
    private int mPrevious;
    private List<ContactCard> mCardList;
    private boolean mAsyncSupport=false;
    private boolean mOverOffset=false;
    private int mNextOffset=0;

    /**
     * Returns the stored list reference, which is null until setCardList is called.
     */
    public List<ContactCard> getCardList() {
        return mCardList;
    }

    /**
     * Count of this page
     */
    public int getCount() {
        return mCount;
    }

    public int getNext() {
        return mNext;
    }

    public int getNextOffset() {
        return mNextOffset;
    }
    
    public int getPaging() {
        return mPaging;
    }

    public int getPrevious() {
        return mPrevious;
    }

    public int getTotal() {
        return mTotal;
    }

    public boolean isAsyncSupport() {
        return mAsyncSupport;
    }

    public boolean isOver() {
        return mOver;
    }

    public boolean isOverOffset() {
        return mOverOffset;
    }

    public void setAsyncSupport(boolean asyncSupport) {
        this.mAsyncSupport = asyncSupport;
    }

    public void setCardList(List<ContactCard> cardList) {
        this.mCardList = cardList;
    }

    public void setCount(int count) {
        this.mCount = count;
    }

    public void setNext(int next) {
        this.mNext = next;
    }

    public void setNextOffset(int nextOffset) {
        this.mNextOffset = nextOffset;
    }
    
    public void setOver(boolean over) {
        this.mOver = over;
    }

    public void setOverOffset(boolean overOffset) {
        this.mOverOffset = overOffset;
    }

    public void setPaging(int paging) {
        this.mPaging = paging;
    }

    public void setPrevious(int previous) {
        this.mPrevious = previous;
    }

    public void setTotal(int total) {
        this.mTotal = total;
    }
}
