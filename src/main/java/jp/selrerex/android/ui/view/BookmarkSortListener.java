/*
 * Declares callbacks for a sort sequence: start at a position, moving, a move between two
 * positions, cancel.
 */
package jp.selrerex.android.ui.view;

import java.util.EventListener;

public interface BookmarkSortListener extends EventListener {
	public void Bookmark_SortStart(int listPosition);
	public void Bookmark_SortMoving();
	public void Bookmark_SortTo(int listPosition1, int listPosition2);
	public void Bookmark_SortCancel();
}
