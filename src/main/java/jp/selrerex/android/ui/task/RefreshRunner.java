/*
 * Runnable base that carries the converted HTML text to the UI thread.
 */
package jp.selrerex.android.ui.task;

public abstract class RefreshRunner implements Runnable {

	/** 置き換え後の文字列 */
	protected String replacingString = null;
}
