/*
 * Serializable holder for an address search field and key plus a user name and id, all null until
 * set. userID has a setter but no getter here, so this class lets callers write it but not read
 * it.
 */
package jp.selrerex.common.data.calendar;

import java.io.Serializable;

public class ContactMenu implements Serializable {
	private static final long serialVersionUID = 1L;

	private String addressSearchField;
	private String addressSearchKey;
	private String userName;
	private String userID;

	public ContactMenu() {
	}

	public String getAddressSearchField() {
		return addressSearchField;
	}

	public String getAddressSearchKey() {
		return addressSearchKey;
	}

	public String getUserName() {
		return userName;
	}

	public void setAddressSearchField(String addressSearchField) {
		this.addressSearchField = addressSearchField;
	}

	public void setAddressSearchKey(String addressSearchKey) {
		this.addressSearchKey = addressSearchKey;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
