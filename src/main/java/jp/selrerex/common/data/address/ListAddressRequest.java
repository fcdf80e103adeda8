/*
 * Paged request for the addresses in one group; the group ID is passed up as the folder ID, and
 * paging starts from PagedAddressRequest's defaults.
 */
package jp.selrerex.common.data.address;

/**
 * グループ内のアドレス一覧取得のリクエスト
 */
public class ListAddressRequest extends PagedAddressRequest {
	private static final long serialVersionUID = 1L;

	public ListAddressRequest(String sessionId, int providerNo, String groupId) {
		super(sessionId, providerNo, groupId);
	}
}
