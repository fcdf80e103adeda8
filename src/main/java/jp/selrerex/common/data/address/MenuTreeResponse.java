package jp.selrerex.common.data.address;

import java.util.List;
import jp.selrerex.common.data.ApiResponse;

public class MenuTreeResponse extends ApiResponse {
	private static final long serialVersionUID = 1L;

	private List<AddressHolder> menuList;

	public MenuTreeResponse() {
	}

	public List<AddressHolder> getMenuList() {
		return menuList;
	}
}
