/*
 * Creates one CalendarByMonthItemFragment per month position and passes it that position with the
 * provider number and folder id given at construction.
 */
package jp.selrerex.android.renew.presentation.widget.calendarmonthview.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.CalendarByMonthItemFragment;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.date.CalendarHelper;

/**
 * One page per month of the CalendarHelper range; page n is the month
 * CalendarHelper.getDateByMonthPosition(n).
 */
public class MonthPagerAdapter extends FragmentStatePagerAdapter {
    private final String folderId;
    private final int providerNo;

    public MonthPagerAdapter(FragmentManager fm, String folderId, int providerNo) {
        // FragmentStatePagerAdapter destroys fragments that leave the pager's range and keeps only
        // their saved state, so each fragment must be rebuildable from its position, provider
        // number and folder id.
        super(fm);
        this.folderId = folderId;
        this.providerNo = providerNo;
    }

    @Override
    public Fragment getItem(int position) {
        return CalendarByMonthItemFragment.newInstance(position, providerNo, folderId);
    }

    @Override
    public int getCount() {
        // The page count matches CalendarMonthPagerAdapter: every month position up to and
        // including the one that holds the saved end date.
        return CalendarHelper.getInstance().monthPositionFromDate(CalendarHelper.getInstance().getSavedEndDate()) + 1;
    }
}
