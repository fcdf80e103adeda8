package jp.selrerex.common.data.badge;

/**
 * バッジ件数取得のレスポンス(件数データ付き)
 */
public class BadgeCountResponse extends BadgeCount {
	private static final long serialVersionUID = 1L;

	private BadgeModel badgeModel;

	public BadgeCountResponse() {
	}

	public BadgeModel getBadgeModel() {
		return badgeModel;
	}

	public void setBadgeModel(BadgeModel badgeModel) {
		this.badgeModel = badgeModel;
	}
}
