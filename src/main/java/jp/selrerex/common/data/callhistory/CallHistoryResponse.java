/*
 * Holds one reply from the call history API. The status fields come from ApiResponse, and paging
 * data and the history list are added here. CallHistoryClient fills the list and paging fields
 * only for successful search replies. After a failed search, a save or a delete they stay null.
 */
package jp.selrerex.common.data.callhistory;

import java.io.Serializable;
import java.util.List;

import jp.selrerex.android.data.file.CallHistoryItem;
import jp.selrerex.common.data.ApiResponse;

/**
 * 通話履歴検索 CallHistoryResponse.
 */
public class CallHistoryResponse extends ApiResponse implements Serializable {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Null until set by convertTo on a 200 search reply; empty when the page has no entries.
     */
    private List<CallHistoryItem> callHistoryList;
    /*ページ*/
    private Integer paging;
    /*全データ件数*/
    private Integer total;
    /*次ページ*/
    private Integer next;
    /*前ページ*/
    private Integer prev;
    /*このページのデータの件数*/
    private Integer pageDataCnt;
    /*新規登録可否*/
	private boolean canNew = false;
    
    /**
     * コンストラクタ.
     */
    public CallHistoryResponse() {
    }

	/**
	 * Null after a save, a delete or a non-200 search, so callers must check before iterating.
	 */
	public List<CallHistoryItem> getCallHistoryList() {
		return callHistoryList;
	}

	/**
	 * The Integer getters can return null. Unboxing their result into an int then throws
	 * NullPointerException.
	 */
	public Integer getNext() {
		return next;
	}

	public Integer getPageDataCnt() {
		return pageDataCnt;
	}

	public Integer getPaging() {
		return paging;
	}

	public Integer getPrev() {
		return prev;
	}

	public Integer getTotal() {
		return total;
	}

	/**
	 * Defaults to false. The search parser copies the page's canNew value into each
	 * CallHistoryItem and does not call setCanNew here.
	 */
	public boolean isCanNew() {
		return canNew;
	}

	public void setCallHistoryList(List<CallHistoryItem> callHistoryList) {
		this.callHistoryList = callHistoryList;
	}

	public void setCanNew(boolean canNew) {
		this.canNew = canNew;
	}

	public void setNext(Integer next) {
		this.next = next;
	}

	public void setPageDataCnt(Integer pageDataCnt) {
		this.pageDataCnt = pageDataCnt;
	}

	public void setPaging(Integer paging) {
		this.paging = paging;
	}

	public void setPrev(Integer prev) {
		this.prev = prev;
	}

	public void setTotal(Integer total) {
		this.total = total;
	}

}
