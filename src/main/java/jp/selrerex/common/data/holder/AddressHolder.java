/*
 * Reuses the address-package AddressHolder under the holder package, adding no fields or behavior.
 */
package jp.selrerex.common.data.holder;

/**
 * 住所録(MSS)のメニュー・グループ項目
 */
public class AddressHolder extends jp.selrerex.common.data.address.AddressHolder {
	private static final long serialVersionUID = 1L;

	public AddressHolder() {
	}
}
