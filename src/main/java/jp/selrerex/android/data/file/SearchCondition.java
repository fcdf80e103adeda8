/*
 * Holds the fields of a mail search, tests whether any search text or date is set, clears every
 * field, and makes copies. isConditionEmpty ignores mSearchMode, so a condition with only a mode
 * set still counts as empty, while resetCondition sets the mode back to 0 as well. copy clones the
 * two Calendars so that changing a date on the copy leaves the source alone; the Strings are
 * immutable and can be shared.
 */
package jp.selrerex.android.data.file;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Mail search condition: subject, body, sender, receiver, date range and the search mode.
 */
public class SearchCondition implements Serializable {

	private static final long serialVersionUID = 1L;

	private String mSearchSubject;
	private String mSearchBody;
	private String mSearchFromAddr;
	private String mSearchToAddr;
	private Calendar mSearchFromDate;
	private Calendar mSearchToDate;
	private int mSearchMode;

	public String getSearchSubject() {
		return mSearchSubject;
	}

	public void setSearchSubject(String value) {
		mSearchSubject = value;
	}

	public String getSearchBody() {
		return mSearchBody;
	}

	public void setSearchBody(String value) {
		mSearchBody = value;
	}

	public String getSearchFromAddr() {
		return mSearchFromAddr;
	}

	public void setSearchFromAddr(String value) {
		mSearchFromAddr = value;
	}

	public String getSearchToAddr() {
		return mSearchToAddr;
	}

	public void setSearchToAddr(String value) {
		mSearchToAddr = value;
	}

	public Calendar getSearchFromDate() {
		return mSearchFromDate;
	}

	public void setSearchFromDate(Calendar value) {
		mSearchFromDate = value;
	}

	public Calendar getSearchToDate() {
		return mSearchToDate;
	}

	public void setSearchToDate(Calendar value) {
		mSearchToDate = value;
	}

	public int getSearchMode() {
		return mSearchMode;
	}

	public void setSearchMode(int value) {
		mSearchMode = value;
	}

	/** True when no text and no date is set. */
	public boolean isConditionEmpty() {
		// An empty String counts as empty, like null, but whitespace is not trimmed: a subject of
		// a single space makes the condition non-empty.
		return isEmpty(mSearchSubject) && isEmpty(mSearchBody) && isEmpty(mSearchFromAddr)
				&& isEmpty(mSearchToAddr) && mSearchFromDate == null && mSearchToDate == null;
	}

	/** Clears every field, the search mode included. */
	public void resetCondition() {
		mSearchSubject = null;
		mSearchBody = null;
		mSearchFromAddr = null;
		mSearchToAddr = null;
		mSearchFromDate = null;
		mSearchToDate = null;
		mSearchMode = 0;
	}

	public SearchCondition copy() {
		SearchCondition c = new SearchCondition();
		c.mSearchSubject = mSearchSubject;
		c.mSearchBody = mSearchBody;
		c.mSearchFromAddr = mSearchFromAddr;
		c.mSearchToAddr = mSearchToAddr;
		// Cloning is needed because Calendar is mutable; without it, calling add on the copy's
		// from date would also move the source's date.
		c.mSearchFromDate = (mSearchFromDate == null) ? null : (Calendar) mSearchFromDate.clone();
		c.mSearchToDate = (mSearchToDate == null) ? null : (Calendar) mSearchToDate.clone();
		c.mSearchMode = mSearchMode;
		return c;
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
