package jp.selrerex.common.data.smartbrowser;

/**
 * バッジ件数の種別(サーバの type 属性値)
 */
public enum BadgeType {
	/** バッジ表示対象として選択したフォルダ */
	normal,
	/** 受信箱 */
	inbox
}
