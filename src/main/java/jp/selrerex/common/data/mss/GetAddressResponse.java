package jp.selrerex.common.data.mss;


import jp.selrerex.common.data.ApiResponse;

public class GetAddressResponse extends ApiResponse {
	private static final long serialVersionUID = 1L;

	private AddressItem mssItem;

	public GetAddressResponse() {
	}

	public AddressItem getMssItem() {
		return mssItem;
	}
}
