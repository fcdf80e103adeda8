/*
 * Callback for a chosen cell, given by row position and day column.
 */
package jp.selrerex.android.ui.view;

public interface OnItemSelectListener
{
    public void onItemSelect(int position, int dayOfWeek);
}
