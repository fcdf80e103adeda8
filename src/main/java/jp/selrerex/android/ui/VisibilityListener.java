package jp.selrerex.android.ui;

/**
 * Called with the new state each time visibility changes.
 */
public interface VisibilityListener {
	/**
	 * 表示/非表示状態が変更されたことを通知する。
	 *
	 * @param isVisible 表示されている場合 {@code true}
	 */
	public void onVisibilityChanged(boolean isVisible);
}
