/*
 * Holds one contact returned by a detail fetch.
 */
package jp.selrerex.common.data.mss;

import jp.selrerex.common.data.ApiResponse;

/**
 * 住所録(MSS)の詳細取得のレスポンス
 */
public class GetAddressResponse extends ApiResponse {
	private static final long serialVersionUID = 1L;

	/**
	 * Stays null when MssDataAccessImpl.getMss sees a non-success code, so check the code before
	 * using it.
	 */
	private AddressItem mssItem;

	public GetAddressResponse() {
	}

	public AddressItem getMssItem() {
		return mssItem;
	}

	public void setMssItem(AddressItem mssItem) {
		this.mssItem = mssItem;
	}
}
