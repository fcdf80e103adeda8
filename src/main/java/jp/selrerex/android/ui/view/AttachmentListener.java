/*
 * Callback notified, with no arguments, when the attachment save button is pressed.
 */
package jp.selrerex.android.ui.view;

public interface AttachmentListener {
	/**
	 * 添付保存ボタンが押された時の処理です。
	 */
	void onClick();
}
