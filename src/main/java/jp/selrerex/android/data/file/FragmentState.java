/*
 * Carries a message id, its list's search condition, the loaded mail and a flag telling whether
 * the mail still has to be fetched, each stored as given.
 */
package jp.selrerex.android.data.file;

import java.io.Serializable;
import jp.selrerex.common.data.mail.MailItem;

/**
 * Mail shown by the mail detail screen and the condition of its list.
 */
public class FragmentState implements Serializable {

	private static final long serialVersionUID = 1L;

	private String mMessageId;
	/**
	 * Holds the SearchCondition reference itself; store a copy() if the caller goes on editing its
	 * own instance.
	 */
	private SearchCondition mCondition;
	private MailItem mMailItem;
	private boolean mNeedGetMail;

	public String getMessageId() {
		return mMessageId;
	}

	public void setMessageId(String value) {
		mMessageId = value;
	}

	public SearchCondition getCondition() {
		return mCondition;
	}

	public void setCondition(SearchCondition value) {
		mCondition = value;
	}

	public MailItem getMailItem() {
		return mMailItem;
	}

	public void setMailItem(MailItem value) {
		mMailItem = value;
	}

	public boolean isNeedGetMail() {
		return mNeedGetMail;
	}

	public void setNeedGetMail(boolean value) {
		mNeedGetMail = value;
	}
}
