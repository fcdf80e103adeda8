/*
 * Adds only a serialVersionUID to the address-package class of the same name. MssDataAccessImpl
 * returns this type from its list, save and delete calls.
 */
package jp.selrerex.common.data.mss;

/**
 * 住所録(MSS)の一覧のレスポンス
 */
public class AddressListResponse extends jp.selrerex.common.data.address.AddressListResponse {
	private static final long serialVersionUID = 1L;

	public AddressListResponse() {
	}
}
