package jp.selrerex.common.data.address;

import jp.selrerex.common.data.ApiResponse;

/**
 * Returned by the AddressService calls other than getMenuTree and getAvatarImage. addresses stays
 * null until set.
 */
public class AddressResponse extends ApiResponse {

	/**
	 * アドレス帳のレスポンスはこの変数内に設定されたデータを利用する
	 */
	private AddressPage addresses;

	/**
	 * @return the addresses
	 */
	public AddressPage getAddresses() {
		return addresses;
	}

	/**
	 * @param addresses
	 *            the addresses to set
	 */
	public void setAddresses(AddressPage addresses) {
		this.addresses = addresses;
	}
}
