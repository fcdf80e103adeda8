/*
 * Serializable holder for the address list screen's provider number and search result. The number
 * starts at 0 and the list at null until they are set.
 */
package jp.selrerex.android.data.file;

import java.io.Serializable;
import java.util.List;
import jp.selrerex.common.data.mail.MailAddress2;

/**
 * Provider and search result of the address list screen, kept across re-creation.
 */
public class AddressListState implements Serializable {

	private static final long serialVersionUID = 1L;

	private int mProviderNo;
	/**
	 * For the state to be written, the list object and its MailAddress2 elements must themselves
	 * be serializable; otherwise writing throws NotSerializableException.
	 */
	private List<MailAddress2> mSearchList;

	public int getProviderNo() {
		return mProviderNo;
	}

	public void setProviderNo(int value) {
		mProviderNo = value;
	}

	public List<MailAddress2> getSearchList() {
		return mSearchList;
	}

	public void setSearchList(List<MailAddress2> value) {
		mSearchList = value;
	}
}
