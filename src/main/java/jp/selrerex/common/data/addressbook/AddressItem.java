package jp.selrerex.common.data.addressbook;

/**
 * アドレス帳の項目
 */
public class AddressItem extends jp.selrerex.common.data.address.AddressItem {
	private static final long serialVersionUID = 1L;

	public AddressItem() {
	}
}
