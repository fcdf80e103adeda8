/*
 * Keeps the service name from before editing, the pending account update request and the list of
 * visible properties as unchecked fields that start null.
 */
package jp.selrerex.android.data.file;

import java.io.Serializable;
import java.util.List;
import jp.selrerex.common.data.preference.AccountRequest;
import jp.selrerex.common.data.preference.PropertyItem;

/**
 * Edits of the service setting screen.
 */
public class SavedState implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored separately from mUpdateRequest; nothing here keeps the two in step.
	 */
	private String mOriginServiceName;
	private AccountRequest mUpdateRequest;
	private List<PropertyItem> mVisiblePropList;

	public String getOriginServiceName() {
		return mOriginServiceName;
	}

	public void setOriginServiceName(String value) {
		mOriginServiceName = value;
	}

	public AccountRequest getUpdateRequest() {
		return mUpdateRequest;
	}

	public void setUpdateRequest(AccountRequest value) {
		mUpdateRequest = value;
	}

	public List<PropertyItem> getVisiblePropList() {
		return mVisiblePropList;
	}

	public void setVisiblePropList(List<PropertyItem> value) {
		mVisiblePropList = value;
	}
}
