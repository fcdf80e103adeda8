package jp.selrerex.common.data.address;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddressPage implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * count, readOnly, over, overOffest and asyncSupport are wrapper types and are null when never
	 * set.
	 */
	private Integer count;

	/**
	 * アドレス帳一覧のコンテンツはこの変数に取得するアドレス情報のデータが格納される
	 */
	private List<AddressRecord> address;

	private String nextPageToken;

	private String loginAddressId;

	private Boolean readOnly;

	private Boolean over;

	private Boolean overOffest;

	
	private Boolean asyncSupport;
	
	/**
	 * Starts with an empty list, so a page with no contacts gives an empty list rather than null.
	 * setAddress(null) undoes this.
	 */
	public AddressPage() {
		address = new ArrayList<>();
	}

	/**
	 * @return the address
	 */
	public List<AddressRecord> getAddress() {
		return address;
	}

	/**
	 * @return the asyncSupport
	 */
	public Boolean getAsyncSupport() {
		return asyncSupport;
	}

	/**
	 * @return the count
	 */
	public Integer getCount() {
		return count;
	}

	/**
	 * @return the loginAddressId
	 */
	public String getLoginAddressId() {
		return loginAddressId;
	}

	/**
	 * 次ページを取得するためのトークン。 nextPageTokenが nullの場合は既に最後のページです。
	 * 
	 * @return the nextPageToken
	 */
	public String getNextPageToken() {
		return nextPageToken;
	}

	/**
	 * @return the overOffest
	 */
	public Boolean getOverOffest() {
		return overOffest;
	}

	/**
	 * @return the readOnly
	 */
	public Boolean getReadOnly() {
		return readOnly;
	}

	/**
	 * 件数が上限を超えたかを示す変数。
	 * 
	 * @return the over
	 */
	public Boolean isOver() {
		// Returns Boolean, not boolean. A plain if (page.isOver()) throws NullPointerException
		// when over was never set.
		return over;
	}

	/**
	 * @param address
	 *            the address to set
	 */
	public void setAddress(List<AddressRecord> address) {
		this.address = address;
	}

	/**
	 * @param asyncSupport
	 *            the asyncSupport to set
	 */
	public void setAsyncSupport(Boolean asyncSupport) {
		this.asyncSupport = asyncSupport;
	}

	/**
	 * @param count
	 *            the count to set
	 */
	public void setCount(Integer count) {
		this.count = count;
	}

	/**
	 * @param loginAddressId
	 *            the loginAddressId to set
	 */
	public void setLoginAddressId(String loginAddressId) {
		this.loginAddressId = loginAddressId;
	}

	/**
	 * @param nextPageToken
	 *            the nextPageToken to set
	 */
	public void setNextPageToken(String nextPageToken) {
		this.nextPageToken = nextPageToken;
	}

	/**
	 * @param over
	 *            the over to set
	 */
	public void setOver(Boolean over) {
		this.over = over;
	}

	/**
	 * @param overOffest
	 *            the overOffest to set
	 */
	public void setOverOffest(Boolean overOffest) {
		this.overOffest = overOffest;
	}

	/**
	 * @param readOnly
	 *            the readOnly to set
	 */
	public void setReadOnly(Boolean readOnly) {
		this.readOnly = readOnly;
	}
}
