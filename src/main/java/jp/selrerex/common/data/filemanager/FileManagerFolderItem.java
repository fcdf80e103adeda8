package jp.selrerex.common.data.filemanager;

import jp.selrerex.common.data.mail.FolderItem;

/**
 * ファイル管理のフォルダ項目
 */
public class FileManagerFolderItem extends FolderItem {
	private static final long serialVersionUID = 1L;

	/** サブフォルダ数 */
	private int folderCount;
	/** サブフォルダを取得済みの場合true */
	private boolean subFolderStatus;
	/** 操作可否情報 */
	private FolderInfo folderInfo;

	/**
	 * コンストラクタ
	 *
	 * @param folderId フォルダID
	 * @param menuId メニューID
	 * @param name フォルダ名
	 * @param unreadCount 未読件数
	 * @param folderCount サブフォルダ数
	 */
	public FileManagerFolderItem(String folderId, String menuId, String name, int unreadCount,
			int folderCount) {
		this(folderId, menuId, name, unreadCount, folderCount, new FolderInfo());
	}

	/**
	 * コンストラクタ
	 *
	 * @param folderId フォルダID
	 * @param menuId メニューID
	 * @param name フォルダ名
	 * @param unreadCount 未読件数
	 * @param folderCount サブフォルダ数
	 * @param folderInfo 操作可否情報
	 */
	public FileManagerFolderItem(String folderId, String menuId, String name, int unreadCount,
			int folderCount, FolderInfo folderInfo) {
		super(folderId, menuId, name, unreadCount, false);
		this.folderCount = folderCount;
		this.folderInfo = folderInfo;
		setHasChild(folderCount > 0);
	}

	public int getFolderCount() {
		return folderCount;
	}

	public boolean isSubFolderStatus() {
		return subFolderStatus;
	}

	public void setSubFolderStatus(boolean subFolderStatus) {
		this.subFolderStatus = subFolderStatus;
	}

	public FolderInfo getFolderInfo() {
		return folderInfo;
	}
}
