package jp.selrerex.common.data.address;

import java.util.List;
import jp.selrerex.common.data.ApiResponse;

public class AddressListResponse extends ApiResponse {
	private static final long serialVersionUID = 1L;

	private List<AddressItem> mssList;
	private int nextOffset;
	private boolean asyncSupport;
	private boolean overOffset;

	public AddressListResponse() {
	}

	public List<AddressItem> getMssList() {
		return mssList;
	}

	public int getNextOffset() {
		return nextOffset;
	}

	public boolean isAsyncSupport() {
		return asyncSupport;
	}

	public boolean isOverOffset() {
		return overOffset;
	}

	public void setNextOffset(int nextOffset) {
		this.nextOffset = nextOffset;
	}
}
