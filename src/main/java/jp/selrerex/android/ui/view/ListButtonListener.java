/*
 * Callbacks for row swipe buttons: the can methods decide which buttons FileListAdapter shows, and
 * the on methods receive the tapped row position.
 */
package jp.selrerex.android.ui.view;

import android.view.ViewGroup;

public interface ListButtonListener {
	/**
	 * @return trueは可能、falseは不可
	 */
	public boolean canDelete();
	public boolean canCopy();
	public boolean canMove();

	public void onCopy(ViewGroup row, int position);
	public void onMove(ViewGroup row, int position);
	public void onDelete(int position);

	public boolean isSwiping(int swipePosition);

}
