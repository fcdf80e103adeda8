/*
 * Keeps six search field values behind plain getters and setters, with no checks or copies. The
 * fields match SearchCondition's text and date fields one to one, but nothing here converts
 * between the two or holds a search mode.
 */
package jp.selrerex.android.data.file;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Search fields of a search screen (subject, body, addresses, dates).
 */
public class InstanceState implements Serializable {

	private static final long serialVersionUID = 1L;

	private String mSubject;
	private String mBody;
	private String mFromAddr;
	private String mToAddr;
	/**
	 * The two dates are stored as given; nothing checks that the from date is not after the to
	 * date.
	 */
	private Calendar mFromDate;
	private Calendar mToDate;

	public String getSubject() {
		return mSubject;
	}

	public void setSubject(String value) {
		mSubject = value;
	}

	public String getBody() {
		return mBody;
	}

	public void setBody(String value) {
		mBody = value;
	}

	public String getFromAddr() {
		return mFromAddr;
	}

	public void setFromAddr(String value) {
		mFromAddr = value;
	}

	public String getToAddr() {
		return mToAddr;
	}

	public void setToAddr(String value) {
		mToAddr = value;
	}

	public Calendar getFromDate() {
		return mFromDate;
	}

	public void setFromDate(Calendar value) {
		mFromDate = value;
	}

	public Calendar getToDate() {
		return mToDate;
	}

	public void setToDate(Calendar value) {
		mToDate = value;
	}
}
