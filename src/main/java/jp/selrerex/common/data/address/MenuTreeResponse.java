/*
 * Response holding the top-level menu nodes; each AddressHolder carries its own children.
 */
package jp.selrerex.common.data.address;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.ApiResponse;

/**
 * 住所録(MSS)のメニューツリーのレスポンス
 */
public class MenuTreeResponse extends ApiResponse {
	private static final long serialVersionUID = 1L;

	/**
	 * Empty by default, but setMenuList accepts any list, including null.
	 */
	private List<AddressHolder> menuList = new ArrayList<AddressHolder>();

	public MenuTreeResponse() {
	}

	public List<AddressHolder> getMenuList() {
		return menuList;
	}

	public void setMenuList(List<AddressHolder> menuList) {
		this.menuList = menuList;
	}
}
