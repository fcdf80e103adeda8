/*
 * Badge-count response for the home screen icon that adds no fields to BadgeCount.
 */
package jp.selrerex.common.data.badge;

/**
 * バッジ件数取得のレスポンス(ホーム画面のアイコン用)
 */
public class BadgeCountResponse extends BadgeCount {
	private static final long serialVersionUID = 1L;

	public BadgeCountResponse() {
	}
}
