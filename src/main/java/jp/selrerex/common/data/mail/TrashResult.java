/*
 * Result of a trash operation: a timeout flag, a count and a total count, on top of ApiResponse's
 * common fields. The UNDEFINED_* constants are not used as starting values, so a new instance has
 * both counts at 0 and timeout false.
 */
package jp.selrerex.common.data.mail;

import java.io.Serializable;

import jp.selrerex.common.data.ApiResponse;

/**
 * ゴミ箱検索にて結果を保持するクラスです。
 *
 */
public class TrashResult extends ApiResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private boolean mTimeout;
	private int mCount;
	private int mTotalCount;
	
	public static final int      UNDEFINED_COUNT   		= -1;
	public static final boolean	 UNDEFINED_TIMEOUT		= false;
	
	/**
	 * リクエスト結果を保持するクラスです。
	 */
	public TrashResult() {
	}
	public int getCount() {
		return mCount;
	}
	public int getTotalCount() {
		return mTotalCount;
	}
	public boolean isTimeout() {
		return mTimeout;
	}
	public void setCount(int count) {
		mCount = count;
	}
	public void setTimeout(boolean timeout) {
		mTimeout = timeout;
	}
	public void setTotalCount(int totalCount) {
		mTotalCount = totalCount;
	}
}
