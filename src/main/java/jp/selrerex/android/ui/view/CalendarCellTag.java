/*
 * Holds a calendar cell's row position and day-of-week column as a mutable view tag, which is
 * updated in place when rows are recycled.
 */
package jp.selrerex.android.ui.view;

public class CalendarCellTag
{
    public int position;
    public int dayOfWeek;

    public CalendarCellTag(int position, int dayOfWeek)
    {
        this.position = position;
        this.dayOfWeek = dayOfWeek;
    }

    public void update(int position, int dayOfWeek)
    {
        this.position = position;
        this.dayOfWeek = dayOfWeek;
    }
}
