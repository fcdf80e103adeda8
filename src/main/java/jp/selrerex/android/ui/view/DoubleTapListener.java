/*
 * Notified with no arguments when DoubleTapDetector sees a double tap.
 */
package jp.selrerex.android.ui.view;

/**
 * ダブルタップした事を通知するリスナーです。
 */
public interface DoubleTapListener {
	void onDoubleTap();
}
