/*
 * One page of address-book entries from a list call, with paging state: the offset for the next
 * page and the async-support and over-offset flags.
 */
package jp.selrerex.common.data.address;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mss.AddressItem;

/**
 * 住所録(MSS)の一覧のレスポンス
 */
public class AddressListResponse extends ApiResponse {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty, but setMssList accepts any list, including null.
	 */
	private List<AddressItem> mssList = new ArrayList<AddressItem>();
	/**
	 * Zero until it is set.
	 */
	private int nextOffset;
	private boolean asyncSupport;
	private boolean overOffset;

	public AddressListResponse() {
	}

	public List<AddressItem> getMssList() {
		return mssList;
	}

	public void setMssList(List<AddressItem> mssList) {
		this.mssList = mssList;
	}

	public int getNextOffset() {
		return nextOffset;
	}

	public void setNextOffset(int nextOffset) {
		this.nextOffset = nextOffset;
	}

	public boolean isAsyncSupport() {
		return asyncSupport;
	}

	public void setAsyncSupport(boolean asyncSupport) {
		this.asyncSupport = asyncSupport;
	}

	public boolean isOverOffset() {
		return overOffset;
	}

	public void setOverOffset(boolean overOffset) {
		this.overOffset = overOffset;
	}
}
