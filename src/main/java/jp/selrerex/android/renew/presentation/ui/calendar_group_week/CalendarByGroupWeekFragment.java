/*
 * Shows one schedule group's calendar week by week in a ViewPager, where each page is a week index
 * that CalendarHelper maps to and from dates, using the first day of week from the presenter. The
 * group, provider number and folder id arrive through the bundle built by newInstance and are
 * passed to the pager adapter and to the new-event screen. Page swipes, DateScrollState events and
 * the Today menu item all keep CalendarHelper's shared scroll date, the activity title and the
 * toolbar calendar in step. isScrollToolbarCalendar stops a programmatic page change from updating
 * them twice.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_group_week;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import javax.inject.Inject;

import jp.selrerex.android.renew.IdRes;
import jp.selrerex.android.renew.LayoutResourceIds;
import jp.selrerex.android.renew.MiscResourceIds;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.base.util.FragmentUtil;
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.data.viewmodel.BaseCalendarFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_group_list.CalendarGroupListFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.CalendarModifyFragment;
import jp.selrerex.android.renew.presentation.utils.EventBusUtils;
import jp.selrerex.android.renew.presentation.utils.ThemeManager;
import jp.selrerex.android.renew.presentation.utils.event.DateScrollState;
import jp.selrerex.android.renew.presentation.widget.calendargroupweek.adapter.CalendarGroupWeekPagerAdapter;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.listener.PageScrollListener;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.date.CalendarHelper;
import jp.selrerex.android.renew.presentation.widget.calendarweekview.CalendarWeekViewManager;
import jp.selrerex.common.data.calendar.ScheduleGroup;

import org.joda.time.DateTime;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Week calendar of a schedule group
 */
public class CalendarByGroupWeekFragment extends BaseCalendarFragment<CalendarByGroupWeekView,
        CalendarByGroupWeekPresenterContract> implements CalendarByGroupWeekView{
    /**
     * newInstance writes these bundle keys and handleArguments reads them back, so both sides must
     * use the same constants.
     */
    private static final String BUNDLE_KEY_PROVIDER_NO = "BUNDLE_KEY_PROVIDER_NO";
    private static final String BUNDLE_KEY_FOLDER_ID = "BUNDLE_KEY_FOLDER_ID";
    private static final String BUNDLE_KEY_SCHEDULE_GROUP = "BUNDLE_KEY_SCHEDULE_GROUP";
    public static final String TAG = "CalendarByMonthFragment";

    @Inject CalendarByGroupWeekPresenter calendarByMonthPresenter;
    @Inject AppSettings preferences;
    @BindView(IdRes.month_view_pager) ViewPager monthViewPager;
    @BindView(IdRes.center_container) RelativeLayout centerContainer;
    /**
     * Set when a date is chosen outside the pager, so the next scrollEnd leaves the shared date
     * and the title alone; scrollEnd always resets it.
     */
    boolean isScrollToolbarCalendar;
    private CalendarGroupWeekPagerAdapter groupWeekAdapter;
    private AlertDialog progressDialog;

    int providerNo;
    String folderId;
    ScheduleGroup scheduleGroup;

    @Override protected int getMenuResource() {
        // Viewer mode gets its own menu resource. The same mode also hides the add button in
        // onResume and changes the day-group menu action.
        if (getCalendarActivity().isViewerMode()) {
            return MiscResourceIds.calendar_week_group_viewer;
        }
        return MiscResourceIds.calendar_week_group;
    }

    @Override
    protected int getResourceLayout() {
        return LayoutResourceIds.fragment_calendar_group_week;
    }

    @Override
    protected void handleArguments(Bundle args) {
        super.handleArguments(args);
        // A missing provider number reads as 0, and a missing folder id or group reads as null.
        this.providerNo = args.getInt(BUNDLE_KEY_PROVIDER_NO, 0);
        this.folderId = args.getString(BUNDLE_KEY_FOLDER_ID);
        this.scheduleGroup = (ScheduleGroup) args.getSerializable(BUNDLE_KEY_SCHEDULE_GROUP);
    }

    /**
     * Use this factory rather than the bare constructor, so that handleArguments finds all three
     * values.
     */
    public static CalendarByGroupWeekFragment newInstance(ScheduleGroup scheduleGroup, int providerNo, String folderId) {
        CalendarByGroupWeekFragment calendarByGroupWeekFragment = new CalendarByGroupWeekFragment();
        Bundle args = new Bundle();
        args.putInt(BUNDLE_KEY_PROVIDER_NO, providerNo);
        args.putString(BUNDLE_KEY_FOLDER_ID, folderId);
        args.putSerializable(BUNDLE_KEY_SCHEDULE_GROUP, scheduleGroup);
        calendarByGroupWeekFragment.setArguments(args);
        return calendarByGroupWeekFragment;
    }

    @Override public void onResume() {
        super.onResume();
        // Each resume reconfigures the activity's shared chrome and replaces the action button's
        // listener, so the button opens an editor for this group.
        if (getCalendarActivity() != null) {
            getCalendarActivity().setExpandEnabled(true);
            getCalendarActivity().setNeedShowToggleTitle(true);
            getCalendarActivity().setNeedShowBack(false);
            getCalendarActivity().setFloatActionButtonVisible(!getCalendarActivity().isViewerMode());
            getCalendarActivity().getActionButton().setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    // The new event starts on the date CalendarHelper gives for the visible page,
                    // or now when that page is the current week.
                    DateTime selectedItem = CalendarHelper.getInstance()
                            .getDateByWeekPosition(monthViewPager.getCurrentItem(),
                                    calendarByMonthPresenter.getFirstDayOfWeek());
                    // the current week starts at today
                    if (CalendarHelper.getInstance().isTheSameWeek(new DateTime(), selectedItem)) {
                        selectedItem = new DateTime();
                    }
                    // Opens the editor with null in place of an existing event and with the
                    // group's id, so scheduleGroup must be non-null here.
                    FragmentUtil.pushFragment(getActivity(), CalendarModifyFragment.newInstance(
                            folderId, providerNo, null, selectedItem, scheduleGroup.getGroupID()), null);
                }
            });
        }
    }

    @Override protected void onViewReady(Bundle savedInstanceState) {
        progressDialog = DialogUtil.getProgressDialog(getCalendarActivity(),
                ThemeManager.getInstance()
                        .getDialogDatePickerTheme());
        initViewPager();
    }

    private void initViewPager() {
        // Read once and captured by the scroll listener, so a later change to the start day takes
        // effect only when the pager is rebuilt.
        final int firstDayOfWeek = calendarByMonthPresenter.getFirstDayOfWeek();
        groupWeekAdapter = new CalendarGroupWeekPagerAdapter(
                getChildFragmentManager(), scheduleGroup, folderId, providerNo, firstDayOfWeek);

        monthViewPager.setAdapter(groupWeekAdapter);
        monthViewPager.addOnPageChangeListener(new PageScrollListener() {
            // Called by PageScrollListener when a page change ends. It derives the page's date
            // and, unless setCalendarToolbarSelected started the change, stores that date as the
            // shared scroll date, retitles the activity and moves the toolbar calendar's selected
            // mark.
            @Override public void scrollEnd(boolean isImplicit) {
                DateTime date = CalendarHelper.getInstance()
                        .getDateByWeekPosition(monthViewPager.getCurrentItem(),
                                firstDayOfWeek);
                // the current week starts at today
                if (CalendarHelper.getInstance()
                        .isTheSameWeek(new DateTime(), date)) {
                    date = new DateTime();
                }
                if (!isScrollToolbarCalendar) {
                    CalendarHelper.getInstance()
                            .setScrollDate(date);
                    if (getCalendarActivity() != null) {
                        getCalendarActivity().setCalendarTitle(
                                CalendarHelper.getInstance()
                                        .getScrollDate(), false);
                    }
                    getCalendarActivity().getCalendarSimpleView()
                            .updateSelectedMark(date);
                }
                // Cleared on every scrollEnd, so only the one page change started by
                // setCalendarToolbarSelected is skipped.
                isScrollToolbarCalendar = false;
            }

            @Override public void scrollStart(boolean isImplicit) {
            }
        });
        // Opens on the week that holds the shared scroll date, so the pager starts at the date
        // last stored in CalendarHelper.
        monthViewPager.setCurrentItem(CalendarHelper.getInstance()
                .weekPositionFromDate(CalendarHelper.getInstance()
                        .getScrollDate(), firstDayOfWeek), true);
        // The title is also set here, so it shows the scroll date before any scrollEnd has run.
        if (getCalendarActivity() != null) {
            getCalendarActivity().setCalendarTitle(
                    CalendarHelper.getInstance()
                            .getScrollDate(), false);
        }
    }

    @Override protected CalendarByGroupWeekPresenterContract initPresenter() {
        return calendarByMonthPresenter;
    }

    /**
     * Dismisses the progress dialog so that it does not outlive the fragment.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        this.hideLoading();
    }

    /**
     * Delivered on the main thread while the fragment is registered, and handled like a date
     * chosen on the toolbar calendar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void onMessageEvent(DateScrollState dateScrollState) {
        setCalendarToolbarSelected(dateScrollState.dateTime);
    }

    /**
     * Registration here is paired with unregistration in onStop, so events posted while the
     * fragment is stopped are not received.
     */
    @Override public void onStart() {
        super.onStart();
        EventBusUtils.register(this);
    }

    @Override public void onStop() {
        super.onStop();
        EventBusUtils.unregister(this);
    }

    @Override public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == IdRes.menu_day) {
            getCalendarActivity().popBackStack();
            getCalendarActivity().popBackStack();
            getCalendarActivity().popBackStack();
        } else if (id == IdRes.menu_day_group) {
            // In viewer mode the group's day view is opened directly; otherwise a single
            // back-stack pop is used.
            if (getCalendarActivity().isViewerMode()) {
                getCalendarActivity().showDayViewOfGroup();
            } else {
                getCalendarActivity().popBackStack();
            }
        } else if (id == IdRes.menu_group) {
            // Returns to the group list by popping back to that fragment's class.
            getCalendarActivity().popBackStackSpecificFragment(CalendarGroupListFragment.class);
        } else if (id == IdRes.menu_settings) {
            getCalendarActivity().showSettingScreen();
        } else if (id == IdRes.menu_today) {
            // Today goes through setCalendarToolbarSelected to move the pager, the title and the
            // shared date, then marks today on the toolbar calendar, which that method does not
            // do.
            DateTime now = new DateTime();
            setCalendarToolbarSelected(now);
            getCalendarActivity().getCalendarSimpleView()
                    .updateSelectedMark(now);
        }
        return true;
    }

    /**
     * Points every date holder at one date: the week view manager's time, the shared scroll date,
     * the title and finally the pager page. For a date in the week already shown, the flag stays
     * false and the page does not change.
     */
    private void setCalendarToolbarSelected(DateTime date) {
        // This must come before setCurrentItem so the resulting scrollEnd skips its own update.
        // It is set only when the page changes, since otherwise no scrollEnd follows.
        isScrollToolbarCalendar = monthViewPager.getCurrentItem() != CalendarHelper.getInstance()
                .weekPositionFromDate(date, calendarByMonthPresenter.getFirstDayOfWeek());
        CalendarWeekViewManager.getInstance(getActivity())
                .setTime(date.getMillis());
        CalendarHelper.getInstance()
                .setScrollDate(date);
        getCalendarActivity().setCalendarTitle(date, false);
        monthViewPager.setCurrentItem(CalendarHelper.getInstance()
                .weekPositionFromDate(date, calendarByMonthPresenter.getFirstDayOfWeek()));
    }

    /**
     * Errors are forwarded only while a calendar activity is present; otherwise they are dropped.
     */
    @Override public void showError(String title, String content, boolean isSystemError) {
        if (getCalendarActivity() != null) {
            getCalendarActivity().showError(title, content, isSystemError);
        }
    }

    @Override public void hideLoading() {
        DialogUtil.dismissQuietly(progressDialog);
    }

    @Override public void showLoading() {
        DialogUtil.showSimply(progressDialog);
    }
}
