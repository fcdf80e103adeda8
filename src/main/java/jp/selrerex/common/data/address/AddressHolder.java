/*
 * Serializable node of the address-book menu tree: folder and menu IDs, a display name, permission
 * flags and child nodes. Setting the menu ID also sets the type from it, and hasChild combines an
 * explicit flag with the actual child list.
 */
package jp.selrerex.common.data.address;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 住所録(MSS)のメニュー・グループ項目
 */
public class AddressHolder implements Serializable {
	private static final long serialVersionUID = 1L;

	private String folderId;
	private String menuId;
	private AddressMenuType type;
	private String name;
	private boolean canNew;
	private boolean canSearch;
	private boolean canEditGroup;
	/**
	 * Visible by default; every other flag starts false.
	 */
	private boolean visible = true;
	private boolean hasChild;
	/**
	 * Created with the node and never replaced, so getChildList never returns null; callers get
	 * this live list, not a copy.
	 */
	private List<AddressHolder> childList = new ArrayList<AddressHolder>();

	public AddressHolder() {
	}

	public String getFolderId() {
		return folderId;
	}

	public void setFolderId(String folderId) {
		this.folderId = folderId;
	}

	public String getMenuId() {
		return menuId;
	}

	/**
	 * メニューIDを設定します。種別もメニューIDから決まります。
	 *
	 * @param menuId メニューID
	 */
	public void setMenuId(String menuId) {
		this.menuId = menuId;
		// The type is recomputed on every call, so it cannot drift from menuId; " organization "
		// gives ORGANIZATION, while null or an unmatched value gives a null type.
		this.type = AddressMenuType.getType(menuId);
	}

	public AddressMenuType getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean canNew() {
		return canNew;
	}

	public void setCanNew(boolean canNew) {
		this.canNew = canNew;
	}

	public boolean canSearch() {
		return canSearch;
	}

	public void setCanSearch(boolean canSearch) {
		this.canSearch = canSearch;
	}

	public boolean canEditGroup() {
		return canEditGroup;
	}

	public void setCanEditGroup(boolean canEditGroup) {
		this.canEditGroup = canEditGroup;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean hasChild() {
		// True if the flag was set or any child was added; for example, with the flag false and
		// one child added, this still returns true.
		return hasChild || !childList.isEmpty();
	}

	public void setHasChild(boolean hasChild) {
		this.hasChild = hasChild;
	}

	public List<AddressHolder> getChildList() {
		return childList;
	}

	public void addChild(AddressHolder child) {
		// Adds without checking for null or duplicates.
		childList.add(child);
	}
}
