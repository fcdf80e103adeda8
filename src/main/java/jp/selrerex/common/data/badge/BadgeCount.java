package jp.selrerex.common.data.badge;

import jp.selrerex.common.data.ApiResponse;

/**
 * バッジ件数取得のレスポンス
 */
public class BadgeCount extends ApiResponse {
	private static final long serialVersionUID = 1L;

	public BadgeCount() {
	}
}
