package jp.selrerex.common.data.address;

/**
 * 住所録(MSS)メニューの種別
 */
public enum AddressMenuType {
	/** 組織 */
	ORGANIZATION,
	SHARED,
	PERSONAL,
	/** グループ */
	GROUPHOLDER,
	/** 電話発信 */
	MAKE_PHONECALL;

	/**
	 * menuID文字列から種別を取得します(大文字小文字は区別しません)
	 *
	 * @param value menuID
	 * @return 種別。該当しない場合はnull
	 */
	public static AddressMenuType getType(String value) {
		if (value != null) {
			for (AddressMenuType type : values()) {
				if (type.name().equalsIgnoreCase(value.trim())) {
					return type;
				}
			}
		}
		return null;
	}
}
