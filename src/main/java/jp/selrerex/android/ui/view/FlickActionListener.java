package jp.selrerex.android.ui.view;

/**
 * Right-to-left and upward flicks call performNext; left-to-right and downward flicks call
 * performPrev.
 */
public interface FlickActionListener {
	/**
	 * 前ページ切り替えイベントです。
	 */
	void performPrev();
	
	/**
	 * 次ページ切り替えイベントです。
	 */
	void performNext();
}
