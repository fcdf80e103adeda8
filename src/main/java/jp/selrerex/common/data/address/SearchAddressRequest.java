package jp.selrerex.common.data.address;

public class SearchAddressRequest extends PagedAddressRequest {

	public static final String SEARCH_FIELD = "field";

	public static final String TARGET_KEY = "target";
	/**
	 * アドレス帳対象 デフォルトは any
	 */
	private String target;

	public static final String KEYWORD_KEY = "keyword";

	/**
	 * キーワード
	 * 検索条件のキーワードです。
	 */
	private String keyword;

	/**
	 * @param action
	 * @param providerNo
	 * @param folderID
	 */
	public SearchAddressRequest(String action, int providerNo, String folderID) {
		super(action, providerNo, folderID);
		// target defaults to "any". keyword has no default and stays null until setKeyword is
		// called.
		target = "any";
	}

	/**
	 * @return the keyword
	 */
	public String getKeyword() {
		return keyword;
	}

	/**
	 * @return the target
	 */
	public String getTarget() {
		return target;
	}

	/**
	 * @param keyword
	 *            the keyword to set
	 */
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * @param target
	 *            the target to set
	 */
	public void setTarget(String target) {
		this.target = target;
	}
}
