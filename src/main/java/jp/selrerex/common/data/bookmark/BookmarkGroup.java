package jp.selrerex.common.data.bookmark;

/**
 * ブックマークのグループ
 */
public enum BookmarkGroup {
	/** 個人 */
	PERSONAL,
	/** 共有 */
	SHARED;

	/**
	 * group属性の値からグループを取得します(大文字小文字は区別しません)
	 *
	 * @param group group属性の値
	 * @return グループ。共有以外は個人
	 */
	public static BookmarkGroup getGroup(String group) {
		if (group != null && SHARED.name().equalsIgnoreCase(group.trim())) {
			return SHARED;
		}
		return PERSONAL;
	}
}
