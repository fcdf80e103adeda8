/*
 * Holds the folder menu list and the available functions returned by a menu request, on top of the
 * common response fields.
 */
package jp.selrerex.common.data.mail;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FunctionInfo;

/**
 * メニューライブラリのレスポンス
 */
public class MenuResponse extends ApiResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<FunctionInfo> mAvailableFunctions;
	private List<FolderItem> mMenus;

	public List<FunctionInfo> getAvailableFunctions() {
		return mAvailableFunctions;
	}

	public List<FolderItem> getMenus() {
		// Null and empty lists both come back as null. Otherwise callers get a read-only view that
		// still reflects the stored list.
		if (mMenus == null || mMenus.size() == 0) {
			return null;
		}

		return Collections.unmodifiableList(mMenus);
	}

	public void setAvailableFunctions(List<FunctionInfo> availableFunctions) {
		this.mAvailableFunctions = availableFunctions;
	}

	public void setMenus(List<FolderItem> menuTree) {
		mMenus = menuTree;
		// Setting menus clears the function list, so setAvailableFunctions must come after
		// setMenus for both values to be kept.
		mAvailableFunctions = null;
	}

}
