/*
 * Lists folder and menu kinds, and converts a server menuID to a constant by delegating to
 * TypeLookup.getFolderType.
 */
package jp.selrerex.common.data;

import jp.selrerex.common.util.TypeLookup;

/**
 * フォルダ(メニュー)の種別
 * <p>
 * {@link #toString()} の値がサーバのmenuID属性値と照合されます。
 */
public enum FolderType {
	MAIL,
	SERVICEDRAFT,
	CALENDAR,
	CONTACT,
	GALCONTACT,
	COMPANY_CONTACTS,
	PUBLIC,
	TRASH,
	SENT,
	MENU,
	DRAFT,
	FILEMANAGER_FOLDER,
	FILEMANAGER_FAVOLITE_GROUP,
	ADDRESS_ADDRESS_MENU,
	ADDRESS_FOLDER_MENU,
	ADDRESS_ADDRESS_TAG_PRIVATE_MENU,
	ADDRESS_ADDRESS_TAG_PUBLIC_MENU,
	ADDRESS_ADDRESS_TAG_SHARED_MENU,
	TASK_DEFAULT,
	TASK,
	NOTE,
	NOTE_DEFAULT,
	UNKNOWN;

	/**
	 * menuID文字列から種別を取得します
	 *
	 * @param menuId menuID
	 * @return 種別。該当しない場合はUNKNOWN
	 */
	public static FolderType getFolderType(String menuId) {
		// Returns whatever TypeLookup returns for the menuID, so the matching rules and the
		// UNKNOWN fallback come from that helper, not from this enum.
		return TypeLookup.getFolderType(menuId);
	}
}
