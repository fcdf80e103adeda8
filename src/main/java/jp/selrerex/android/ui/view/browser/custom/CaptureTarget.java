package jp.selrerex.android.ui.view.browser.custom;

/**
 * Capture only accepts Picture; Video and Audio have no target mapping.
 */
public enum CaptureTarget {
	/** 画像キャプチャ */
	Picture,
	
	/** 動画キャプチャー */
	Video,
	
	/** 音声キャプチャ */
	Audio
}
