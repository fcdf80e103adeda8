package jp.selrerex.common.data.mail;

import java.io.Serializable;
import java.util.List;
import jp.selrerex.common.data.FolderType;

public class FolderItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<FolderItem> childList;
	private String folderId;
	private FolderType folderType;
	private String name;
	private FolderItem parent;
	private int unreadCount;
	private boolean child;
	private boolean canEditGroupFlag;
	private boolean canNew;
	private boolean defaultFlag;
	private boolean moveFromEnabled;
	private boolean moveToEnabled;
	private boolean selected;
	private boolean hasChild;
	public boolean enableSetReadUnread;
	private String menuId;
	private int unreadCnt;
	private boolean canEditGroup;

	public FolderItem() {
	}

	public FolderItem(String folderId, String menuId, String name, int unreadCount, boolean defaultFlag) {
		this.folderId = folderId;
		this.menuId = menuId;
		this.name = name;
		this.unreadCount = unreadCount;
		this.defaultFlag = defaultFlag;
	}

	public FolderItem(String menuId, String name) {
		this.menuId = menuId;
		this.name = name;
	}

	public FolderItem(String folderID, String menuID, String name, int unreadCnt, boolean defaultFlag, boolean canEditGroup) {
		this.folderId = folderID;
		this.menuId = menuID;
		this.name = name;
		this.unreadCnt = unreadCnt;
		this.defaultFlag = defaultFlag;
		this.canEditGroup = canEditGroup;
	}

	// TODO addChild(FolderItem)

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

	public FolderItem getParent() {
		return parent;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public boolean hasChild() {
		return child;
	}

	public boolean isCanEditGroupFlag() {
		return canEditGroupFlag;
	}

	public boolean isCanNew() {
		return canNew;
	}

	public boolean isDefaultFlag() {
		return defaultFlag;
	}

	public boolean isMoveFromEnabled() {
		return moveFromEnabled;
	}

	public boolean isMoveToEnabled() {
		return moveToEnabled;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setCanNew(boolean canNew) {
		this.canNew = canNew;
	}

	public void setHasChild(boolean hasChild) {
		this.hasChild = hasChild;
	}

	public void setMoveFromEnabled(boolean moveFromEnabled) {
		this.moveFromEnabled = moveFromEnabled;
	}

	public void setMoveToEnabled(boolean moveToEnabled) {
		this.moveToEnabled = moveToEnabled;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParent(FolderItem parent) {
		this.parent = parent;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	// TODO takeParentCount()

	// TODO updateUnreadCount(int)
}
