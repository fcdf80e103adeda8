/*
 * Signals a screen-level error carried as a string resource ID, a detail message or a cause.
 */
package jp.selrerex.android.ui.error;

/**
 * 画面に表示するエラーの基底例外. メッセージは文字列リソースID、または文字列で持つ.
 */
public class UiException extends Exception {

	private static final long serialVersionUID = 1L;

	/** メッセージの文字列リソースID(無い場合は-1) */
	private int resId = -1;

	/**
	 * super() sets no message, so getMessage() returns null and the text has to come from resId.
	 */
	public UiException(final int resourceID) {
		super();
		this.resId = resourceID;
	}

	public UiException(final String detailMessage) {
		super(detailMessage);
	}

	public UiException(final Throwable throwable) {
		super(throwable);
	}

	public int getResId() {
		return resId;
	}
}
