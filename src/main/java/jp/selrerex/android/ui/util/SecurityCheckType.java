package jp.selrerex.android.ui.util;

/**
 * Android セキュリティチェック
 */
public enum SecurityCheckType {
	/** 安全 */
	SAFETY,

	/** USBデバッグモード */
	USB_DEBUG_MODE,

	/** rootモード */
	ROOTED,

	/** 【ホワイトリスト】に記載された非起動であること */
	NOTRUNNIG_WHITE_LIST,

	/** 【ホワイトリスト】に記載された名称の端末が存在すること */
	NOEXIST_WHITE_LIST,

	/** 【ブラックリスト】に記載された名称の端末が存在すること */
	EXIST_BLACK_LIST,

	/** スクリーンミラーリングが未設定又は有効であること */
	SCREEN_MIRRORING_DISABLED,
}
