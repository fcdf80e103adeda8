package jp.selrerex.common.data.address;

import jp.selrerex.common.data.ApiRequest;

/**
 * Extends ApiRequest directly, not PagedAddressRequest. It therefore has no offset, count, page token
 * or uiAddressType. It repeats PROVIDER_NO_KEY and FOLDER_ID_KEY with the same values as
 * PagedAddressRequest.
 */
public class UploadAvatarRequest extends ApiRequest {

	public static final String PROVIDER_NO_KEY = "providerNo";
	public static final String FOLDER_ID_KEY = "folderID";
	public static final String ADDRESSID_KEY = "addressID";
	public static final String IMAGE_DATA_KEY = "imageData";

	/**
	 * アドレス帳のprovider
	 */
	private int providerNo;

	/**
	 * 現在のFolderID
	 */
	private String folderID;

	/**
	 * 更新対象のアドレスID
	 */
	private String addressId;
	/**
	 * 送信画像ファイルのパス
	 */
	private String imagePath;

	/**
	 * @param action
	 * @param providerNo
	 * @param folderID
	 * @param addressId
	 * @param imagePath
	 */
	public UploadAvatarRequest(String action, int providerNo, String folderID,
			String addressId, String imagePath) {
		super(action);
		this.providerNo = providerNo;
		this.folderID = folderID;
		this.addressId = addressId;
		// Only the path string is stored. The image file is not opened here, so whatever sends the
		// request reads it later.
		this.imagePath = imagePath;
	}

	/**
	 * @return the addressId
	 */
	public String getAddressId() {
		return addressId;
	}

	/**
	 * @return the folderID
	 */
	public String getFolderID() {
		return folderID;
	}

	/**
	 * @return the imagePath
	 */
	public String getImagePath() {
		return imagePath;
	}

	/**
	 * @return the providerNo
	 */
	public int getProviderNo() {
		return providerNo;
	}

	/**
	 * @param addressId
	 *            the addressId to set
	 */
	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	/**
	 * @param folderID
	 *            the folderID to set
	 */
	public void setFolderID(String folderID) {
		this.folderID = folderID;
	}

	/**
	 * @param imagePath
	 *            the imagePath to set
	 */
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	/**
	 * @param providerNo
	 *            the providerNo to set
	 */
	public void setProviderNo(int providerNo) {
		this.providerNo = providerNo;
	}

}
