package jp.selrerex.common.data.address;

/**
 * contactId is held apart from addressHolder and set on its own. Nothing here keeps it equal to
 * addressHolder.getContactId().
 */
public class SaveAddressRequest extends PagedAddressRequest {
	/**
	 * アドレスID
	 */
	public static final String ADDRESSID_KEY = "addressID";

	/**
	 * アドレスID
	 */
	private String contactId;

	private AddressRecord addressHolder;

	/**
	 * @param action
	 * @param providerNo
	 * @param folderID
	 * @param contactId
	 * @param addressHolder
	 */
	public SaveAddressRequest(String action, int providerNo, String folderID,
			String contactId, AddressRecord addressHolder) {
		super(action, providerNo, folderID);
		this.contactId = contactId;
		// The record is kept by reference, so later changes to it show in this request.
		this.addressHolder = addressHolder;
	}

	/**
	 * @return the addressHolder
	 */
	public AddressRecord getAddressHolder() {
		return addressHolder;
	}

	/**
	 * @return the contactId
	 */
	public String getContactId() {
		return contactId;
	}

	/**
	 * @param addressHolder
	 *            the addressHolder to set
	 */
	public void setAddressHolder(AddressRecord addressHolder) {
		this.addressHolder = addressHolder;
	}

	/**
	 * @param contactId
	 *            the contactId to set
	 */
	public void setContactId(String contactId) {
		this.contactId = contactId;
	}
}
