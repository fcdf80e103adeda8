/*
 * Lets FileListAdapter ask whether to set up swipe action buttons.
 */
package jp.selrerex.android.ui.view;

public interface SwipeListener {
	/**
	 * @return trueは可能、falseは不可
	 */
	public boolean canSwipe();
}
