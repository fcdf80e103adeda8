/*
 * One node of a folder or menu tree, holding its counts, flags, parent link and children. Menu
 * nodes come from the two-argument constructor and have no folder ID. Folder nodes come from the
 * longer constructors, which chain down to it, so folder type is derived from the menu ID in both
 * cases. addChild sets the child's parent link before adding it to the list, and takeParentCount
 * walks those links to get the depth.
 */
package jp.selrerex.common.data.mail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.util.TypeLookup;

/**
 * フォルダ(メニュー)ツリーの1項目
 */
public class FolderItem implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 未読件数が不明であることを示す値 */
	public static final int UNDEFINED_UNREAD_COUNT = -1;

	/** 既読/未読の変更が可能な場合true */
	public boolean enableSetReadUnread;

	private String folderId;
	/**
	 * Stays UNKNOWN only for the no-argument constructor; every other constructor replaces it with
	 * TypeLookup's result for the menu ID.
	 */
	private FolderType folderType = FolderType.UNKNOWN;
	private String name;
	/**
	 * The no-argument and menu constructors keep -1 here, so a menu item reports its unread count
	 * as unknown rather than zero.
	 */
	private int unreadCount = UNDEFINED_UNREAD_COUNT;
	private boolean defaultFlag;
	private boolean canEditGroupFlag;
	private boolean canNew;
	private boolean moveFromEnabled;
	private boolean moveToEnabled;
	private boolean selected;
	private boolean hasChild;
	private FolderItem parent;
	private List<FolderItem> childList = new ArrayList<FolderItem>();

	public FolderItem() {
	}

	/**
	 * メニュー項目のコンストラクタ
	 *
	 * @param menuId メニューID
	 * @param name 名前
	 */
	public FolderItem(String menuId, String name) {
		this.folderType = TypeLookup.getFolderType(menuId);
		this.name = name;
	}

	/**
	 * フォルダ項目のコンストラクタ
	 *
	 * @param folderId フォルダID
	 * @param menuId メニューID
	 * @param name 名前
	 * @param unreadCount 未読件数
	 * @param defaultFlag 既定フォルダの場合true
	 */
	public FolderItem(String folderId, String menuId, String name, int unreadCount,
			boolean defaultFlag) {
		this(folderId, menuId, name, unreadCount, defaultFlag, false);
	}

	/**
	 * フォルダ項目のコンストラクタ
	 *
	 * @param folderId フォルダID
	 * @param menuId メニューID
	 * @param name 名前
	 * @param unreadCount 未読件数
	 * @param defaultFlag 既定フォルダの場合true
	 * @param canEditGroup グループ編集が可能な場合true
	 */
	public FolderItem(String folderId, String menuId, String name, int unreadCount,
			boolean defaultFlag, boolean canEditGroup) {
		// Chaining to the menu constructor sets folderType and name first, then the folder fields
		// are filled in.
		this(menuId, name);
		this.folderId = folderId;
		this.unreadCount = unreadCount;
		this.defaultFlag = defaultFlag;
		this.canEditGroupFlag = canEditGroup;
	}

	/**
	 * 子項目を追加します。追加した項目の親はこの項目になります。
	 *
	 * @param child 子項目
	 */
	public void addChild(FolderItem child) {
		// Adding the same child to two parents leaves it in both child lists, but its parent link
		// points only at the last one.
		child.setParent(this);
		childList.add(child);
	}

	/**
	 * Returns the live list, so adding to it directly changes the tree without setting the child's
	 * parent link.
	 */
	public List<FolderItem> getChildList() {
		return childList;
	}

	public String getFolderId() {
		return folderId;
	}

	public FolderType getFolderType() {
		return folderType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public FolderItem getParent() {
		return parent;
	}

	public void setParent(FolderItem parent) {
		this.parent = parent;
	}

	/**
	 * 祖先の数(ツリー上の深さ)を数えます
	 *
	 * @return 祖先の数
	 */
	public int takeParentCount() {
		int count = 0;
		// Counts hops up to a node with no parent: a root gives 0, and a folder added to a root
		// menu gives 1.
		for (FolderItem p = parent; p != null; p = p.getParent()) {
			count++;
		}
		return count;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	/**
	 * 未読件数を更新します
	 *
	 * @param unreadCount 未読件数
	 */
	public void updateUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}

	public boolean hasChild() {
		// True when the flag is set or children were added. For example, FileManagerFolderItem
		// sets the flag from a subfolder count, so a count of 3 with no loaded children still
		// gives true.
		return hasChild || !childList.isEmpty();
	}

	public void setHasChild(boolean hasChild) {
		this.hasChild = hasChild;
	}

	public boolean isCanEditGroupFlag() {
		return canEditGroupFlag;
	}

	public boolean isCanNew() {
		return canNew;
	}

	public void setCanNew(boolean canNew) {
		this.canNew = canNew;
	}

	public boolean isDefaultFlag() {
		return defaultFlag;
	}

	public boolean isMoveFromEnabled() {
		return moveFromEnabled;
	}

	public void setMoveFromEnabled(boolean moveFromEnabled) {
		this.moveFromEnabled = moveFromEnabled;
	}

	public boolean isMoveToEnabled() {
		return moveToEnabled;
	}

	public void setMoveToEnabled(boolean moveToEnabled) {
		this.moveToEnabled = moveToEnabled;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
