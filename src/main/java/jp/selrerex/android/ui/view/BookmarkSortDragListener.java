/*
 * Receives the row position where a press on a sort handle begins.
 */
package jp.selrerex.android.ui.view;

import java.util.EventListener;

public interface BookmarkSortDragListener extends EventListener {
    public void onSortDragStart(int srcPos);
}
