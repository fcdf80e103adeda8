/*
 * Badge-count response that carries one BadgeModel next to the inherited ApiResponse fields; the
 * model reads null until setBadgeModel is called.
 */
package jp.selrerex.common.data.badge;

import jp.selrerex.common.data.ApiResponse;

/**
 * バッジ件数取得のレスポンス
 */
public class BadgeCount extends ApiResponse {
	private static final long serialVersionUID = 1L;

	private BadgeModel badgeModel;

	public BadgeCount() {
	}

	public BadgeModel getBadgeModel() {
		return badgeModel;
	}

	public void setBadgeModel(BadgeModel badgeModel) {
		this.badgeModel = badgeModel;
	}
}
