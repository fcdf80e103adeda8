/*
 * Serializable holder for paging state: the current page (starting at 1), the total count, a
 * record id, a SearchResult, and a target row that stays -1 until it is set. It only stores and
 * returns the values it is given, with no checks.
 */
package jp.selrerex.android.data.file;

import java.io.Serializable;

import jp.selrerex.common.data.form.SearchResult;

public class PageState implements Serializable {
	
	private static final long serialVersionUID = 1L;

	// 現在ページ数
	private int mCurrentPage = 1;

	// 総件数
	private int mTotalCount;

	// 対象レコードID
	private String mObjectId;

	// 保持したい情報（パラメータ系）
	private SearchResult mData;
	
	/**
	 * Defaults to -1; no setter or getter checks this value.
	 */
	private int mTargetRow = -1;

	public int getCurrentPage() {
		return mCurrentPage;
	}

	public SearchResult getData() {
		return mData;
	}

	public String getObjectId() {
		return mObjectId;
	}

	public int getTargetRow() {
		return mTargetRow;
	}
	
	public int getTotalCount() {
		return mTotalCount;
	}

	public void setCurrentPage(int page) {
		this.mCurrentPage = page;
	}

	public void setData(SearchResult data) {
		this.mData = data;
	}

	public void setObjectId(String objectId) {
		this.mObjectId = objectId;
	}

	public void setTargetRow(int mTargetRow) {
		this.mTargetRow = mTargetRow;
	}

	public void setTotalCount(int totalCount) {
		this.mTotalCount = totalCount;
	}
}
