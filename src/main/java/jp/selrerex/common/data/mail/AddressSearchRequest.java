/*
 * Holds the parameters for an address-book search: a provider number fixed at construction, a
 * keyword and target field set later, and three optional keys. The public constants are the
 * parameter names. The getters for the three keys turn null into an empty string, while the
 * keyword and field getters return null until they are set.
 */
package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.ApiRequest;

/**
* アドレス帳検索を行う為のリクエストを格納するクラス
*/
public class AddressSearchRequest extends ApiRequest {
	/** プロバイダ番号用キー */
	public static final String PROVIDERNO_KEY = "providerNo";
	/** 検索ワード用キー */
	public static final String SEARCH_KEY = "keyword";
	/** 検索を掛けるﾌｨｰﾙﾄﾞ用キー */
	public static final String SEARCH_FIELD = "field";
	
	/** 検索キー1 */
	public static final String KEY1_KEY = "key1";
	/** 検索キー2 */
	public static final String KEY2_KEY = "key2";
	/** 検索キー3 */
	public static final String KEY3_KEY = "key3";

	public static final String DETAIL_KEY = "detail";

	private int mProviderNo;
	private String mSearchKey;
	private String mKey1;
	private String mKey2;
	private String mKey3;
	private String	mSearchField;

	public AddressSearchRequest(String actionFile, int providerNo) {
		super(actionFile);

		mProviderNo = providerNo;
		
	}

	public AddressSearchRequest(String actionFile, int providerNo,
			String key1, String key2, String key3) {
		this(actionFile, providerNo);
		mKey1 = key1;
		mKey2 = key2;
		mKey3 = key3;
	}

	public String getKey1() {
		// Returns "" instead of null, so callers can use the key without a null check; key2 and
		// key3 behave the same way.
		return mKey1 == null ? "" : mKey1;
	}

	public String getKey2() {
		return mKey2 == null ? "" : mKey2;
	}

	public String getKey3() {
		return mKey3 == null ? "" : mKey3;
	}

	public int getProviderNo() {
		return mProviderNo;
	}

	public String getSearchField(){
		return mSearchField;
	}
	public String getSearchKey() {
		return mSearchKey;
	}

	public void setSearchField(String field) {
		mSearchField = field;
	}

	public void setSearchKey(String query) {
		mSearchKey = query;
	}

	/**
	 * Despite the shared name, this overload only replaces the three keys and leaves the keyword
	 * from the one-argument form untouched.
	 */
	public void setSearchKey(String key1, String key2, String key3) {
		mKey1 = key1;
		mKey2 = key2;
		mKey3 = key3;
	}

}
