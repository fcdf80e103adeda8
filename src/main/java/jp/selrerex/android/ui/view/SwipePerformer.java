/*
 * Receives next and previous actions from FlingGestureListener's left and right flings.
 */
package jp.selrerex.android.ui.view;

public interface SwipePerformer {
	public void performNext();
	public void performPrev();
}
