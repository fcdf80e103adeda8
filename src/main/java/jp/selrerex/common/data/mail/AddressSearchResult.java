/*
 * Collects the entries and summary values of a company-wide address search. Entries are appended
 * one at a time to a Vector, and the count and over flag are set separately, starting at 0 and
 * false.
 */
package jp.selrerex.common.data.mail;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.ApiResponse;

/**
 * 全社アドレス帳検索を行った結果を格納するクラス
 */
public class AddressSearchResult extends ApiResponse implements Serializable {
	public static final int UNDEFINED_COUNT = -1;
	public static final boolean UNDEFINED_OVER = false;

	private static final long serialVersionUID = 1L;
	private int mCount = 0;
	private boolean mOver = UNDEFINED_OVER;
	private List<MailAddress2> mAddressList = new Vector<MailAddress2>();

	public AddressSearchResult() {
		super();
	}

	public void addAddress(MailAddress2 mailAddress) {
		mAddressList.add(mailAddress);
	}

	public List<MailAddress2> getAddressList() {
		// Returns the live list, so anything a caller adds shows up in this result.
		return mAddressList;
	}

	public int getCount() {
		return mCount;
	}

	public boolean isOver() {
		return mOver;
	}

	public void setCount(int count) {
		mCount = count;
	}

	public void setOver(boolean b) {
		mOver = b;
	}

}
