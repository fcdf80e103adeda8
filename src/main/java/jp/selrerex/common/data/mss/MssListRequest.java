/*
 * Holds MSS list-fetch parameters: the provider number and folder ID are fixed at construction,
 * and the offset and count can be set later.
 */
package jp.selrerex.common.data.mss;

import jp.selrerex.common.data.ApiRequest;

/**
 * 住所録(MSS)の一覧取得のリクエスト
 */
public class MssListRequest extends ApiRequest {

	private int providerNo;
	/** フォルダ(グループ)ID */
	private String id;
	/** 取得開始位置 */
	private int offset;
	/** 取得件数(0以下は指定なし) */
	private int count;

	/**
	 * Offset and count stay 0 here, so without the setters the fetch starts at position 0 with no
	 * count limit.
	 */
	public MssListRequest(String sessionId, int providerNo, String id) {
		super(sessionId);
		this.providerNo = providerNo;
		this.id = id;
	}

	public int getProviderNo() {
		return providerNo;
	}

	public String getId() {
		return id;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
