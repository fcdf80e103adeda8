package jp.selrerex.common.data.address;

import jp.selrerex.common.data.ApiRequest;

/**
 * Address の API を利用する際に必要な要素
 */
public class PagedAddressRequest extends ApiRequest {
	public static final String PROVIDER_NO_KEY = "providerNo";
	public static final String FOLDER_ID_KEY = "folderID";
	public static final String OFFSET_KEY = "offset";
	public static final String UI_ADDRESS_TYPE = "uiAddressType";
	/**
	 * 取得件数
	 */
	private int count;

	/**
	 * 取得対象のフォルダID<br>
	 */
	private String folderID;

	private int offset;

	private int uiAddressType;

	/**
	 * アドレス帳のプロバイダ
	 */
	private int providerNo;

	/**
	 * 実態は次のpageToken
	 * アドレス一覧取得後の次ページを取得する場合は、前のリクエストで取得したnextPageTokenを指定して下さい。
	 */
	private String nextPageToken;
	public static final String NEXT_PAGE_TOKEN = "nextPageToken";
	public static final String FIRST_VALUE_NEXT_PAGE_TOKEN = "0";

	/**
	 * 
	 * モダンUI用を0、旧UI用を1。デフォルトは旧UI用です。
	 */
	public static final int VALUE_MODERN_UI_ADDRESS_TYPE = 0;
	public static final int VALUE_CLASSIC_UI_ADDRESS_TYPE = 1;

	/**
	 * offset and count start at -1. uiAddressType starts at the classic value 1. nextPageToken
	 * starts at FIRST_VALUE_NEXT_PAGE_TOKEN, the string "0", not null.
	 */
	public PagedAddressRequest(String action, int providerNo, String folderID) {
		super(action);
		this.providerNo = providerNo;
		this.folderID = folderID;
		this.offset = -1;
		this.count = -1;
		this.uiAddressType = VALUE_CLASSIC_UI_ADDRESS_TYPE;
		this.nextPageToken = FIRST_VALUE_NEXT_PAGE_TOKEN;
	}

	/**
	 * @return the count
	 */
	public int getCount() {
		return count;
	}

	/**
	 * @return the folderID
	 */
	public String getFolderID() {
		return folderID;
	}

	/**
	 * @return the nextPageToken
	 */
	public String getNextPageToken() {
		return nextPageToken;
	}

	/**
	 * @return the offset
	 */
	public int getOffset() {
		return offset;
	}

	/**
	 * @return the providerNo
	 */
	public int getProviderNo() {
		return providerNo;
	}

	public int getUiAddressType() {
		return uiAddressType;
	}

	/**
	 * @param count
	 *            the count to set
	 */
	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * @param folderID
	 *            the folderID to set
	 */
	public void setFolderID(String folderID) {
		this.folderID = folderID;
	}

	/**
	 * @param nextPageToken
	 *            the nextPageToken to set
	 */
	public void setNextPageToken(String nextPageToken) {
		this.nextPageToken = nextPageToken;
	}

	/**
	 * @param offset
	 *            the offset to set
	 */
	public void setOffset(int offset) {
		this.offset = offset;
		// Setting an offset clears the page token. After setOffset the request carries an offset
		// and a null token, so call setNextPageToken afterwards only if a token is still wanted.
		this.nextPageToken = null;
	}

	/**
	 * @param providerNo
	 *            the providerNo to set
	 */
	public void setProviderNo(int providerNo) {
		this.providerNo = providerNo;
	}

	public void setUiAddressType(int uiAddressType) {
		this.uiAddressType = uiAddressType;
	}

}
