/*
 * Supplies one week fragment per pager page for a schedule group. The page count comes from the
 * shared calendar helper, and each page is built from the stored group, provider number and folder
 * id.
 */
package jp.selrerex.android.renew.presentation.widget.calendargroupweek.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByWeekGroupItemFragment;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.date.CalendarHelper;
import jp.selrerex.common.data.calendar.ScheduleGroup;

public class CalendarGroupWeekPagerAdapter extends FragmentPagerAdapter {
    private String folderId;
    private int providerNo;
    private ScheduleGroup scheduleGroup;
    private int startDayOfWeek;

    public CalendarGroupWeekPagerAdapter(FragmentManager fm, ScheduleGroup scheduleGroup, String folderId, int providerNo,int startDayOfWeek) {
        super(fm);
        this.folderId = folderId;
        this.providerNo = providerNo;
        this.scheduleGroup = scheduleGroup;
        this.startDayOfWeek = startDayOfWeek;
    }

    @Override
    public int getCount() {
        // The count is the week position of the saved end date under the given start day of week,
        // so the pager ends at that week; startDayOfWeek is used only here.
        return CalendarHelper.getInstance().weekPositionFromDate(CalendarHelper.getInstance().getSavedEndDate(),startDayOfWeek);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when its FragmentManager holds no fragment yet for
        // the position, so this runs once per page rather than on every swipe.
        return CalendarByWeekGroupItemFragment.newInstance(scheduleGroup, position, providerNo, folderId);
    }
}
