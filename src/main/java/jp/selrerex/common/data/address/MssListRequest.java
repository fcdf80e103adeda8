/*
 * Copy of the mss list request in the address package; the constructor forwards all three
 * arguments unchanged.
 */
package jp.selrerex.common.data.address;

/**
 * 住所録(MSS)の一覧取得のリクエスト
 */
public class MssListRequest extends jp.selrerex.common.data.mss.MssListRequest {

	public MssListRequest(String sessionId, int providerNo, String id) {
		super(sessionId, providerNo, id);
	}
}
