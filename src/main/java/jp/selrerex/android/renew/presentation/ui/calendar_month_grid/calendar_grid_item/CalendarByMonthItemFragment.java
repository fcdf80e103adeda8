/*
 * Runs one month page. newInstance stores the page position, provider and folder as arguments, and
 * handleArguments reads them back. onViewReady works out the grid's first and last cell dates,
 * sets up the month view, gives the presenter the provider, folder and cell range, and then asks
 * it for schedules. The presenter answers through the CalendarMonthView callbacks, which fill the
 * grid and toggle the loading view. A tap writes the chosen day into the shared CalendarHelper
 * before the day screen is pushed.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.IdRes;
import jp.selrerex.android.renew.LayoutResourceIds;
import jp.selrerex.android.renew.core.base.util.FragmentUtil;
import jp.selrerex.android.renew.data.viewmodel.BaseCalendarFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByDayFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.di.CalendarByMonthItemPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.di.CalendarMonthPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.di.CalendarMonthView;
import jp.selrerex.android.renew.presentation.widget.calendarmonthview.BaseGridMonthView;
import jp.selrerex.android.renew.presentation.widget.calendarmonthview.CalendarMonthItemView;
import jp.selrerex.android.renew.presentation.widget.calendarmonthview.CalendarMonthTapListener;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.date.CalendarHelper;
import jp.selrerex.common.data.calendar.CalendarDay;

import org.joda.time.DateTime;

/**
 * One month page of the month grid screen. The month is CalendarHelper's month at the page
 * position; the grid starts on the first day of the week on or before the 1st and shows six weeks.
 * A tap on a day opens that day's timeline.
 */
public class CalendarByMonthItemFragment extends BaseCalendarFragment<CalendarMonthView, CalendarMonthPresenter>
        implements CalendarMonthView, CalendarMonthTapListener {
    /**
     * Argument keys; newInstance and handleArguments must use the same ones.
     */
    private static final String BUNDLE_KEY_POSITION = "BUNDLE_KEY_POSITION";
    private static final String BUNDLE_KEY_PROVIDER_NO = "BUNDLE_KEY_PROVIDER_NO";
    private static final String BUNDLE_KEY_FOLDER_ID = "BUNDLE_KEY_FOLDER_ID";

    /**
     * The same object is handed to the base class through initPresenter and is also called
     * directly for the month-specific setters.
     */
    @Inject
    CalendarByMonthItemPresenter monthItemPresenter;

    @BindView(IdRes.monthView)
    CalendarMonthItemView monthItemView;
    @BindView(IdRes.layout_loading)
    View loadingView;
    @BindView(IdRes.root)
    RelativeLayout rootView;

    private int position;
    private int providerNo;
    private String folderId;
    /**
     * Set in onViewReady and read by getData, so getData must not run before the view is ready.
     */
    private DateTime monthDate;

    public static CalendarByMonthItemFragment newInstance(int position, int providerNo, String folderId) {
        CalendarByMonthItemFragment fragment = new CalendarByMonthItemFragment();
        Bundle args = new Bundle();
        args.putInt(BUNDLE_KEY_POSITION, position);
        args.putInt(BUNDLE_KEY_PROVIDER_NO, providerNo);
        args.putString(BUNDLE_KEY_FOLDER_ID, folderId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void handleArguments(Bundle args) {
        super.handleArguments(args);
        position = args.getInt(BUNDLE_KEY_POSITION);
        // A missing provider number reads as 0.
        providerNo = args.getInt(BUNDLE_KEY_PROVIDER_NO, 0);
        folderId = args.getString(BUNDLE_KEY_FOLDER_ID);
    }

    @Override
    protected int getResourceLayout() {
        return LayoutResourceIds.fragment_calendar_grid_item;
    }

    @Override
    protected CalendarMonthPresenter initPresenter() {
        return monthItemPresenter;
    }

    @Override
    protected int getMenuResource() {
        // The parent month screen owns the toolbar menu.
        return 0;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // Normalises the page's date to the 1st at midnight; a position that maps to 17 March
        // 14:30 gives 1 March 00:00.
        monthDate = CalendarHelper.getInstance().getDateByMonthPosition(position).withDayOfMonth(1).withTimeAtStartOfDay();
        int offset = CalendarHelper.getInstance().daysFromWeekStart(monthDate, monthItemPresenter.getFirstDayOfWeek());
        // The grid starts offset days before the 1st; an offset of 3 on 1 March, after a 28-day
        // February, gives 26 February.
        Calendar firstCell = monthDate.minusDays(offset).toGregorianCalendar();
        // The cell range is inclusive, hence the minus one: with WEEKS_IN_GRID at 6 the last cell
        // is 41 days after the first, so 26 February runs to 8 April.
        Calendar lastCell = monthDate.minusDays(offset).plusDays(CalendarMonthItemView.WEEKS_IN_GRID * 7 - 1).toGregorianCalendar();

        // Taps on this page come back to onTapEnded.
        monthItemView.setDaySelectionListener(this);
        monthItemView.setup(monthDate.toGregorianCalendar(), firstCell);

        // These are set before getData, so the request made there uses this page's provider,
        // folder and full cell range, including the days of the neighbouring months.
        monthItemPresenter.setProviderNo(providerNo);
        monthItemPresenter.setFolderId(folderId);
        monthItemPresenter.setFirstCellDate(firstCell);
        monthItemPresenter.setLastCellDate(lastCell);
        getData();
    }

    private void getData() {
        // Without the calendar activity there is no session id, so no request is made and the grid
        // stays empty.
        if (getCalendarActivity() == null) {
            return;
        }
        // Compares the page's month with the current time and passes the result to the presenter.
        boolean isCurrentMonth = CalendarHelper.getInstance().isTheSameMonth(monthDate, new DateTime());
        monthItemPresenter.getListSchedule(getCalendarActivity().getSessionId(), monthDate, isCurrentMonth);
    }

    @Override
    public void onGetListScheduleSuccess(List<CalendarDay> calendars) {
        monthItemView.updateData(calendars);
    }

    /**
     * Unlike onGetListScheduleSuccess, this also refreshes the activity's small calendar while it
     * is expanded.
     */
    @Override
    public void onGetAllSchedule(List<CalendarDay> calendars) {
        monthItemView.updateData(calendars);
        if (getCalendarActivity() != null && getCalendarActivity().isExpanded()) {
            getCalendarActivity().getCalendarSimpleView().reloadEvent(calendars);
        }
    }

    /**
     * A failure only hides the loading view; the error text, if any, arrives through showError.
     */
    @Override
    public void loadDataFail() {
        hideLoading();
    }

    @Override
    public void showLoading() {
        // The bound view is null before binding and after unbind, so presenter callbacks that
        // arrive late do nothing.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(String title, String message, boolean isSessionError) {
        if (getCalendarActivity() != null) {
            getCalendarActivity().showError(title, message, isSessionError);
        }
    }

    @Override
    public void onTapEnded(BaseGridMonthView simpleMonthView,
                           jp.selrerex.android.renew.presentation.widget.calendarsimpleview.model.CalendarDay calendarDay,
                           boolean calledFromPickerDialog) {
        // The scroll and selection dates in the shared helper are set before the push, so the day
        // screen reads the tapped day.
        DateTime day = CalendarHelper.getInstance().getCalendar(calendarDay);
        CalendarHelper.getInstance().setScrollDate(day);
        CalendarHelper.getInstance().setSelectionDate(day);
        FragmentUtil.pushFragment(getActivity(), CalendarByDayFragment.newInstance(1, day, providerNo, folderId), null);
    }
}
