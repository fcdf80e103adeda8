/*
 * Holds three plain fields behind getters and setters with no checks, so a null page or any int
 * mode is stored exactly as given.
 */
package jp.selrerex.android.data.file;

import java.io.Serializable;
import jp.selrerex.common.data.mail.MailPageResult;

/**
 * Mode, attachment page and first-show flag of the attachment list, kept across re-creation.
 */
public class AttachListState implements Serializable {

	/**
	 * Kept fixed so saved streams still load after a rebuild; a different value makes streams
	 * written with the old one fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private int mMode;
	private MailPageResult mData;
	private boolean mShowFirst;

	public int getMode() {
		return mMode;
	}

	public void setMode(int value) {
		mMode = value;
	}

	public MailPageResult getData() {
		return mData;
	}

	public void setData(MailPageResult value) {
		mData = value;
	}

	public boolean getShowFirst() {
		return mShowFirst;
	}

	public void setShowFirst(boolean value) {
		mShowFirst = value;
	}
}
