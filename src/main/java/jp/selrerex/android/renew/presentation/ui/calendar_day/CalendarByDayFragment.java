/*
 * Shows a scrollable timeline of schedules for one day, a five-day or seven-day week, or a page of
 * group members, using a ViewSwitcher that holds two DayView pages and slides between them.
 * Toolbar menus, header taps, swipes, D-pad keys and DateScrollState events move the selection
 * through goTo, which either reselects inside the current page or fills the hidden page and
 * animates to it. Each page change reports its range through the DayViewListener, which delays a
 * fetch to the presenter; results come back through onGetListScheduleSuccess. The fields
 * weekViewType, currentDateTime, currentStartDate and currentEndDate, plus the CalendarHelper and
 * CalendarWeekViewManager singletons, are shared by all these paths. Rotation switches between the
 * day and week layouts, and drag-and-drop edits are confirmed in a dialog before the presenter
 * saves them.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_day;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.format.Time;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.R;
import jp.selrerex.android.renew.R2;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.base.util.FragmentUtil;
import jp.selrerex.android.renew.core.cache.MemoryCache;
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.presentation.ui.calendar_day.di.CalendarByDayPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_day.di.CalendarDayPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_day.di.CalendarDayView;
import jp.selrerex.android.renew.presentation.ui.calendar_detail.CalendarItemDetailFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_group_list.CalendarGroupListFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_group_week.CalendarByGroupWeekFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.CalendarModifyFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.CalendarByAgendaFragment;
import jp.selrerex.android.renew.presentation.ui.main.BackPressable;
import jp.selrerex.android.renew.presentation.ui.main.CalendarActivity;
import jp.selrerex.android.renew.presentation.utils.AppConfig;
import jp.selrerex.android.renew.presentation.utils.EventBusUtils;
import jp.selrerex.android.renew.presentation.utils.ScheduleDataHolder;
import jp.selrerex.android.renew.presentation.utils.ThemeManager;
import jp.selrerex.android.renew.presentation.utils.event.CalendarReloadEvent;
import jp.selrerex.android.renew.presentation.utils.event.DateScrollState;
import jp.selrerex.android.renew.presentation.utils.event.EventIdDate;
import jp.selrerex.android.renew.presentation.widget.CalendarDragSupportFragment;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.date.CalendarHelper;
import jp.selrerex.android.renew.presentation.widget.calendarweekview.CalendarEvent;
import jp.selrerex.android.renew.presentation.widget.calendarweekview.CalendarWeekViewManager;
import jp.selrerex.android.renew.presentation.widget.calendarweekview.DayView;
import jp.selrerex.android.renew.presentation.widget.calendarweekview.DayViewListener;
import jp.selrerex.android.renew.presentation.widget.calendarweekview.DayViewScrollListener;
import jp.selrerex.android.renew.presentation.widget.memberview.MemberView;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.common.data.calendar.GroupMember;
import jp.selrerex.common.data.calendar.ScheduleGroup;
import jp.selrerex.common.data.calendar.ScheduleGroupUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

public class CalendarByDayFragment extends CalendarDragSupportFragment<CalendarDayView, CalendarDayPresenter>
        implements ViewSwitcher.ViewFactory, CalendarDayView, BackPressable {

    /**
     * Public tag string for this screen; other screens can compare it against the tag saved in
     * AppSettings.
     */
    public static final String TAG = "jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByDayFragment";
    /**
     * Cancels and re-posts the delayed data fetch that onChangeTitle schedules, so rapid page
     * changes lead to one fetch. It is created in onViewReady, so it is null until the view is
     * ready.
     */
    Handler handlerDelayFetchData;
    @BindView(R2.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R2.id.calendar_switcher)
    ViewSwitcher viewSwitcher;
    @BindView(R2.id.drag_container)
    RelativeLayout dragContainer;

    @BindView(R2.id.member_view)
    MemberView memberView;

    @BindView(R2.id.btn_previous_page_user)
    ImageView btnPreviousPageUser;

    @BindView(R2.id.btn_next_page_user)
    ImageView btnNextPageUser;

    /**
     * Slide animations for the ViewSwitcher. Forward is used when the target time is after the
     * visible range and backward when it is before. resetAnimationDuration sets the duration of
     * all four before every goTo.
     */
    protected Animation mInAnimationForward;
    protected Animation mOutAnimationForward;
    protected Animation mInAnimationBackward;
    protected Animation mOutAnimationBackward;

    @Inject
    AppSettings preferences;

    @Inject
    CalendarByDayPresenter calendarByDayPresenter;
    /**
     * Created in onViewReady before setUpCalendarView, because makeView hands this listener to
     * every DayView it builds.
     */
    private DayViewListener dayViewListener;
    /**
     * Set when a portrait day view was turned into a week view by rotating to landscape. Rotating
     * back to portrait then restores the day view. Choosing the week menu explicitly clears it.
     */
    private boolean isRestoreDayViewWhenRotate;
    private AlertDialog progressDialog;
    private static final String BUNDLE_KEY_FOLDER_ID = "BUNDLE_KEY_FOLDER_ID";
    private static final String BUNDLE_KEY_PROVIDER_NO = "BUNDLE_KEY_PROVIDER_NO";
    private static final String BUNDLE_MEMBER_SELECTED_INDEX = "BUNDLE_MEMBER_SELECTED_INDEX";
    private static final String BUNDLE_GROUP_DATA = "BUNDLE_GROUP_DATA";
    public static final String BUNDLE_KEY_CALENDAR_TYPE = "BUNDLE_KEY_CALENDAR_TYPE";
    private static final String BUNDLE_KEY_INPUT_DATE = "BUNDLE_KEY_INPUT_DATE";
    private static final String BUNDLE_SCHEDULE_MEMBER = "BUNDLE_SCHEDULE_MEMBER";
    /**
     * True while a member page change comes from the user: a drag that settles, or a press on a
     * page button. onPageSelected only fetches schedules when this is true or on isGalaho devices.
     */
    boolean userScrollChange;
    String folderId;
    int providerNo;
    // 1: day, 3: work week (Mon-Fri), 4: full week, 5: group members
    int weekViewType;
    ScheduleGroup scheduleGroup;
    /**
     * Non-null when the fragment shows a single member's calendar. In that case the floating add
     * button, long-press-to-add and header taps are disabled, and week types use the member week
     * menu.
     */
    GroupMember scheduleGroupMember;
    /**
     * Last orientation handled. onConfigurationChanged ignores configuration changes that keep it
     * the same.
     */
    private int oldOrientation;

    /**
     * Tells makeView's day case to start from CalendarHelper's selection date instead of
     * currentDateTime. It is set just before a switch to type 1 and cleared as soon as makeView
     * reads it.
     */
    boolean changeFromWeek = false;

    /**
     * Delay in milliseconds for Handler.postDelayed in onChangeTitle. For example, pages changed
     * at 0 ms and 300 ms cancel the first fetch and run a single fetch at about 800 ms.
     */
    long DELAY_TIME_FETCH_DATA = 500;
    /**
     * Date the screen is positioned on. Navigation, the add button and the toolbar title read it,
     * and onChangeTitle overwrites it with each new page start.
     */
    DateTime currentDateTime;
    /**
     * Start and end of the range the current page shows, copied from the DayView. onMessageEvent
     * uses them to tell whether a requested date is already on screen.
     */
    DateTime currentStartDate;
    DateTime currentEndDate;

    /**
     * Set when a long press starts dragging an existing event, and cleared when the confirm dialog
     * is answered.
     */
    boolean isChangeEvent = false;
    /**
     * True when the last date change came from a DateScrollState event for a date outside the
     * shown range. onChangeTitle then titles a range that spans two months by its end date and
     * skips storing the scroll date, then clears the flag.
     */
    boolean isScrollToolbarCalendar;
    /**
     * Index into scheduleGroup's member list for the page shown first. It comes from the arguments
     * and defaults to 0.
     */
    private int memberSelectedIndex;

    /**
     * Hides the day-view menu item in landscape. Any orientation other than landscape, including
     * undefined, counts as portrait, so the item stays visible there.
     */
    private void checkMenuDayVisibility(final Menu menu) {
        final MenuItem menuItem = menu.findItem(R.id.menu_day);
        if (menuItem == null) {
            return;
        }
        final boolean isPortrait = getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        menuItem.setVisible(isPortrait);
    }

    /**
     * The group menu entry only makes sense when more than one schedule group is known. A null
     * group list hides it as well.
     */
    private void checkVisibleGroupMenuIfNeed() {
        final Menu menu = getCalendarActivity().getToolbar().getMenu();
        if (menu == null) {
            return;
        }
        final MenuItem menuItem = menu.findItem(R.id.menu_group);
        if (menuItem == null) {
            return;
        }
        menuItem.setVisible(ScheduleDataHolder.getScheduleGroupList() != null && ScheduleDataHolder.getScheduleGroupList().size() > 1);
    }

    /**
     * Empties both pages of the switcher, not just the visible one. This stops events from the
     * previous member page from showing on the hidden page when it slides in.
     */
    final void clearView() {

        DayView dayView = ((DayView) viewSwitcher.getCurrentView());

        dayView.clearCachedEvents();
        dayView.clearEvent();

        DayView next = ((DayView) viewSwitcher.getNextView());
        next.clearCachedEvents();
        next.clearEvent();
    }

    /**
     * DragEvent coordinates are relative to the view receiving the drag, so this adds the view's
     * on-screen top-left corner. For example, left 100, top 200 and an event at (10.4, 20.6) give
     * the point (110, 221).
     */
    public static Point getTouchPositionFromDragEvent(View item, DragEvent event) {
        Rect rItem = new Rect();
        item.getGlobalVisibleRect(rItem);
        return new Point(rItem.left + Math.round(event.getX()), rItem.top + Math.round(event.getY()));
    }

    /**
     * Moves the display to a time. If the time falls inside the current page, only the selection
     * changes. Otherwise the hidden page is prepared and slid in from the side that matches the
     * direction.
     */
    private void goTo(final Time time, final boolean animate, final boolean forceDate) {
        resetAnimationDuration();

        // Before the view is bound, only the shared time is stored, so makeView picks it up when
        // the pages are created.
        if (viewSwitcher == null) {
            CalendarWeekViewManager.getInstance(getActivity()).setTime(time.toMillis(false));
            return;
        }
        final DayView currentView = ((DayView) viewSwitcher.getCurrentView());
        // A result of 0 means the time is inside the visible range, above 0 means after it, and
        // below 0 means before it.
        int compareToVisibleTimeRange = currentView.compareToVisibleTimeRange(time);

        if (compareToVisibleTimeRange == 0) {
            currentView.setSelected(time, animate, forceDate);
        } else {

            if (compareToVisibleTimeRange > 0) {
                viewSwitcher.setInAnimation(mInAnimationForward);
                viewSwitcher.setOutAnimation(mOutAnimationForward);

            } else {
                viewSwitcher.setInAnimation(mInAnimationBackward);
                viewSwitcher.setOutAnimation(mOutAnimationBackward);
            }

            DayView next = ((DayView) viewSwitcher.getNextView());
            // When animating, the incoming page opens at the same first visible hour, so the
            // vertical scroll position does not jump during the slide.
            if (animate) {
                final int tmpTime = currentView.getFirstVisibleHour();
                next.setFirstVisibleHour(tmpTime);
            }
            next.setSelected(time, animate, forceDate);
            // Clears the empty-events flag before reloading, then shows the page, gives it focus,
            // updates the title and restarts the current-time updates. These steps run after
            // setSelected so they act on the new range.
            next.isEmptyEvent = false;
            next.reloadEvents();
            viewSwitcher.showNext();
            next.requestFocus();
            next.updateTitle();
            next.restartCurrentTimeUpdates();
        }

    }


    private void goToGroupList() {
        FragmentUtil.pushFragment(getActivity(), CalendarGroupListFragment.newInstance(providerNo, folderId), null);

    }

    /**
     * Sets up a freshly built page set for a calendar type. It starts the schedule fetch for the
     * current page's range, showing the member strip only for group mode, and then installs the
     * toolbar menu for the type. Callers must have created the switcher's views first, because the
     * current view's range is read here.
     */
    private void handleMenuByType(int type) {
        if (getCalendarActivity() == null) {
            return;
        }
        final DayView currentView = ((DayView) viewSwitcher.getCurrentView());
        if (weekViewType == 5) {
            setUpGroupListIfNeed();
            memberView.setVisibility(View.VISIBLE);
            calendarByDayPresenter.getListScheduleByUserGroup(getCalendarActivity().getSessionId(),
                    currentView.getStartDay(), currentView.getEndDay());
        } else {
            btnPreviousPageUser.setVisibility(View.GONE);
            btnNextPageUser.setVisibility(View.GONE);
            memberView.setVisibility(View.GONE);
            calendarByDayPresenter.getListSchedule(getCalendarActivity().getSessionId(),
                    currentView.getStartDay(), currentView.getEndDay());
        }
        switch (type) {
            case 3:
            case 4:
                if (scheduleGroupMember == null) {
                    getCalendarActivity().setMenu(R.menu.calendar_week, this);
                } else {
                    getCalendarActivity().setMenu(R.menu.calendar_week_member, this);
                }
                // The week menus are expected to contain action_day_view; its checked state shows
                // whether weekends are included.
                final Menu menu = getCalendarActivity().getToolbar().getMenu();
                final MenuItem menuItem = menu.findItem(R.id.action_day_view);
                checkMenuDayVisibility(menu);
                menuItem.setChecked(calendarByDayPresenter.isNeedShowWeekend());
                getCalendarActivity().setToolbarCalendarType(0);
                getCalendarActivity().setExpandEnabled(true);
                break;
            case 5:

                // Group mode uses a separate menu in viewer mode. onMenuItemClick reacts to
                // menu_week_group differently in each mode.
                if (getCalendarActivity().isViewerMode()) {
                    getCalendarActivity().setMenu(R.menu.calendar_group_viewer, this);
                } else {
                    getCalendarActivity().setMenu(R.menu.calendar_group, this);
                }
                getCalendarActivity().setToolbarCalendarType(0);
                getCalendarActivity().setExpandEnabled(true);
                break;
            default:
                getCalendarActivity().setMenu(R.menu.calendar_day, this);
                getCalendarActivity().setToolbarCalendarType(0);
                getCalendarActivity().setExpandEnabled(true);
                checkVisibleGroupMenuIfNeed();
                break;
        }
        // Every type ends by resetting the toolbar's expand state, so a calendar that was expanded
        // before the type change is not left open.
        getCalendarActivity().resetExpandState();
    }

    /**
     * The newInstance variants differ only in which optional arguments they store. handleArguments
     * reads every key and treats the missing ones as defaults or null.
     */
    public static CalendarByDayFragment newInstance(int calendarType, int providerNo, String folderId) {
        CalendarByDayFragment fragment = new CalendarByDayFragment();

        Bundle args = new Bundle();
        args.putInt(BUNDLE_KEY_CALENDAR_TYPE, calendarType);
        args.putInt(BUNDLE_KEY_PROVIDER_NO, providerNo);
        args.putString(BUNDLE_KEY_FOLDER_ID, folderId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Group form: scheduleGroup supplies the member list, and memberSelectedIndex must be a valid
     * index into it, because setUpGroupListIfNeed looks that member up directly.
     */
    public static CalendarByDayFragment newInstance(int calendarType, ScheduleGroup scheduleGroup, int memberSelectedIndex, DateTime currentDateTime, int providerNo, String folderId) {
        CalendarByDayFragment fragment = new CalendarByDayFragment();

        Bundle args = new Bundle();
        args.putInt(BUNDLE_KEY_CALENDAR_TYPE, calendarType);
        args.putInt(BUNDLE_KEY_PROVIDER_NO, providerNo);
        args.putString(BUNDLE_KEY_FOLDER_ID, folderId);
        args.putInt(BUNDLE_MEMBER_SELECTED_INDEX, memberSelectedIndex);
        args.putSerializable(BUNDLE_GROUP_DATA, scheduleGroup);
        args.putSerializable(BUNDLE_KEY_INPUT_DATE, currentDateTime);
        fragment.setArguments(args);
        return fragment;
    }

    public static CalendarByDayFragment newInstance(int calendarType, DateTime currentDateTime, int providerNo, String folderId) {
        CalendarByDayFragment fragment = new CalendarByDayFragment();

        Bundle args = new Bundle();
        args.putInt(BUNDLE_KEY_CALENDAR_TYPE, calendarType);
        args.putInt(BUNDLE_KEY_PROVIDER_NO, providerNo);
        args.putString(BUNDLE_KEY_FOLDER_ID, folderId);
        args.putSerializable(BUNDLE_KEY_INPUT_DATE, currentDateTime);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Single-member form: a non-null member disables adding events and switches the week menus to
     * the member variant.
     */
    public static CalendarByDayFragment newInstance(int calendarType, DateTime currentDateTime, int providerNo, String folderId, GroupMember mScheduleGroupMember) {
        CalendarByDayFragment fragment = new CalendarByDayFragment();

        Bundle args = new Bundle();
        args.putInt(BUNDLE_KEY_CALENDAR_TYPE, calendarType);
        args.putInt(BUNDLE_KEY_PROVIDER_NO, providerNo);
        args.putString(BUNDLE_KEY_FOLDER_ID, folderId);
        args.putSerializable(BUNDLE_KEY_INPUT_DATE, currentDateTime);
        args.putSerializable(BUNDLE_SCHEDULE_MEMBER, mScheduleGroupMember);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With no back stack, the current content is replaced by the month grid. Otherwise the whole
     * back stack is popped, returning to the bottom entry.
     */
    private void openGridMonth() {
        if (getCalendarActivity().getBackStackCount() == 0) {
            getCalendarActivity().replaceGridMonth();
        } else {
            getCalendarActivity().popEntireFragmentBackStack();
        }
    }

    /**
     * The duration is read from resources and set on all four animations before each move, so
     * every slide uses the configured length.
     */
    private void resetAnimationDuration() {
        int duration = getResources().getInteger(R.integer.durationAnimation);
        mInAnimationForward.setDuration(duration);
        mOutAnimationForward.setDuration(duration);
        mInAnimationBackward.setDuration(duration);
        mOutAnimationBackward.setDuration(duration);
    }

    /**
     * Setting the factory makes the ViewSwitcher call makeView for both of its children, so
     * weekViewType, dayViewListener and the presenter must be ready before this call.
     */
    private void setUpCalendarView() {
        viewSwitcher.setFactory(this);
        viewSwitcher.getCurrentView().requestFocus();
    }

    /**
     * Wires the member strip for group mode and needs a non-null scheduleGroup. Page changes
     * update the presenter's member page, rebuild both DayViews for that page's members and, when
     * the change came from the user, fetch that page's schedules.
     */
    private void setUpGroupListIfNeed() {

        memberView.setSmallPageChangeListener(new ViewPager.OnPageChangeListener() {
            private int previousState = ViewPager.SCROLL_STATE_IDLE;

            @Override
            public void onPageScrollStateChanged(int state) {

                // A drag that ends in settling marks a user page change. Settling that reaches
                // idle ends it. Programmatic changes never pass through the dragging state, so
                // they leave the flag false.
                if (previousState == ViewPager.SCROLL_STATE_DRAGGING && state == ViewPager.SCROLL_STATE_SETTLING) {
                    userScrollChange = true;
                } else if (previousState == ViewPager.SCROLL_STATE_SETTLING && state == ViewPager.SCROLL_STATE_IDLE) {
                    userScrollChange = false;
                }
                previousState = state;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                handleVisibleControlPage(position);
            }

            @Override
            public void onPageSelected(final int position) {
                handleVisibleControlPage(position);
                calendarByDayPresenter.setCurrentMemberPage(position);
                clearView();
                DayView dayView = ((DayView) viewSwitcher.getCurrentView());
                // Both pages get the new member count so the hidden page already matches when the
                // next day slides in.
                dayView.setViewType(calendarByDayPresenter.getMemberPerPage(position), 5);
                ((DayView) viewSwitcher.getNextView()).setViewType(calendarByDayPresenter.getMemberPerPage(position), 5);

                if (userScrollChange || AppConfig.getInstance().isGalaho()) {
                    calendarByDayPresenter.getListScheduleByUserGroup(getCalendarActivity().getSessionId(),
                            dayView.getStartDay(), dayView.getEndDay());
                }
            }
        });
        memberView.setScheduleGroupMembers(scheduleGroup.getGroupMember());
        // Opens the strip on the member chosen before this screen, then shows the next-page button
        // if needed and aligns the strip with the grid's left edge.
        memberView.setCurrentPage(scheduleGroup.getGroupMember().get(memberSelectedIndex));
        handleVisibleButtonFirstPage();
        setMarginLeftMemberView();
    }

    /**
     * Asks before saving a dragged event. Confirming loads the event's detail for update under the
     * right user; cancelling undoes the drag. Both answers dismiss the dialog and clear
     * isChangeEvent.
     */
    private void showDialogConfirmUpdateEvent(final CalendarEvent event) {
        DialogUtil.showSimply(DialogUtil.showConfirmDialog(
                getCalendarActivity(),
                0,
                R.string.confirm_edit_event,
                R.string.YesNo_YesBtnLabel,
                R.string.YesNo_NoBtnLabel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // In group mode the event's userIndex picks the member on the current
                        // page; otherwise the owner of the known schedule groups is used.
                        final String targetUserId = (weekViewType == 5)
                                ? calendarByDayPresenter.getCurrentIdByIndex(event.userIndex) : ScheduleGroupUtil.getOwnerUserId(ScheduleDataHolder.getScheduleGroupList());

                        calendarByDayPresenter.getScheduleDetailForUpdate(event, targetUserId);
                        dialogInterface.dismiss();
                        isChangeEvent = false;
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        onCancelUpdate();
                        dialogInterface.dismiss();
                        isChangeEvent = false;
                    }
                },
                false,
                null,
                ThemeManager.getInstance().getDialogDatePickerTheme()
        ));
    }

    /**
     * Returns true in every branch, so back presses are always allowed from this screen whatever
     * the orientation or saved tag.
     */
    @Override
    public boolean canBackPressed() {
        if (oldOrientation == Configuration.ORIENTATION_PORTRAIT) {
            return true;
        } else {
            if (preferences.getTagScreenBeforeExit().equals(CalendarByAgendaFragment.TAG)) {
                return true;
            }
            return true;
        }
    }

    @Override
    protected void dropEvent(CalendarEvent event) {
        calendarByDayPresenter.updateScheduleDataWhenDrop(event);
    }

    @Override
    protected void dropToAddEvent(DateTime[] newTimeFromPosition) {
        FragmentUtil.pushFragment(getActivity(), CalendarModifyFragment.newInstance(folderId, providerNo, null,
                newTimeFromPosition[0], newTimeFromPosition[1], (weekViewType == 5 && scheduleGroup != null) ? scheduleGroup.getGroupID() : null), null);

    }

    /**
     * Fetches schedules for a range through the per-user call in group mode and the plain call for
     * every other type.
     */
    public void getData(Calendar startDate, Calendar endDate) {
        if (weekViewType != 5) {
            calendarByDayPresenter.getListSchedule(getCalendarActivity().getSessionId(), startDate, endDate);
        } else {
            calendarByDayPresenter.getListScheduleByUserGroup(getCalendarActivity().getSessionId(), startDate, endDate);
        }
    }

    @Override
    public RelativeLayout getDragContainer() {
        return dragContainer;
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.fragment_calendar_day;
    }

    @Override
    public ViewSwitcher getSwitcherView() {
        return viewSwitcher;
    }

    @Override
    public int getViewType() {
        return weekViewType;
    }

    @Override
    public int getWeekViewType() {
        return weekViewType;
    }

    /**
     * Posts a DateScrollState for now only when the screen is on a different calendar day. For
     * example, the same day of the year in a different year still differs in year, so it scrolls.
     */
    public void goToCurrentDay() {
        DateTime now = new DateTime();
        boolean needScrollCalendar = currentDateTime.getYear() != now.getYear() || currentDateTime.getDayOfYear() != now.getDayOfYear();
        if (!needScrollCalendar) {
            return;
        }
        EventBus.getDefault().post(new DateScrollState(new DateTime(), false));
    }

    /**
     * Missing arguments fall back to type 4, provider 0 and member index 0. The date, group and
     * member may all be null.
     */
    @Override
    protected void handleArguments(Bundle args) {
        super.handleArguments(args);
        weekViewType = args.getInt(BUNDLE_KEY_CALENDAR_TYPE, 4);
        providerNo = args.getInt(BUNDLE_KEY_PROVIDER_NO, 0);
        folderId = args.getString(BUNDLE_KEY_FOLDER_ID);
        memberSelectedIndex = args.getInt(BUNDLE_MEMBER_SELECTED_INDEX);
        currentDateTime = (DateTime) args.getSerializable(BUNDLE_KEY_INPUT_DATE);
        scheduleGroup = (ScheduleGroup) args.getSerializable(BUNDLE_GROUP_DATA);
        scheduleGroupMember = (GroupMember) args.getSerializable(BUNDLE_SCHEDULE_MEMBER);
        // set value to helper, it will be used later
        CalendarHelper.getInstance().setScrollDate(currentDateTime);
    }

    /**
     * Runs from onCreateView before the base view is built, so weekViewType is settled before the
     * pages are created.
     */
    public void handleScreen() {
        oldOrientation = getResources().getConfiguration().orientation;

        // When the activity asks for the month grid in portrait, a week view opened in portrait is
        // replaced by the grid and no further setup happens.
        if (getCalendarActivity().isRestoreGridWhenPortrait()
                && (weekViewType == 4 || weekViewType == 3)
                && oldOrientation == Configuration.ORIENTATION_PORTRAIT) {
            getCalendarActivity().replaceGridMonth();
            return;
        }

        // A day view opened in landscape becomes a week view: type 4 if weekends are shown,
        // otherwise type 3. The restore flag lets a later portrait pass switch it back to type 1.
        if (oldOrientation == Configuration.ORIENTATION_LANDSCAPE && weekViewType == 1) {
            weekViewType = calendarByDayPresenter.isNeedShowWeekend() ? 4 : 3;
            isRestoreDayViewWhenRotate = true;
        } else if (isRestoreDayViewWhenRotate && oldOrientation == Configuration.ORIENTATION_PORTRAIT) {
            weekViewType = 1;
        }
    }

    /**
     * Only turns the next button on when more than one page exists. It never hides a button,
     * because handleMenuByType already hid both for the non-group types.
     */
    public void handleVisibleButtonFirstPage() {
        if (memberView.canNexPage(0)) {
            btnNextPageUser.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows each paging arrow only when the member strip can move in that direction from the given
     * page.
     */
    public void handleVisibleControlPage(int position) {
        if (memberView.canPreviousPage(position)) {
            btnPreviousPageUser.setVisibility(View.VISIBLE);
        } else {
            btnPreviousPageUser.setVisibility(View.GONE);
        }
        if (memberView.canNexPage(position)) {
            btnNextPageUser.setVisibility(View.VISIBLE);
        } else {

            btnNextPageUser.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoading() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void hideProgressDialog() {
        DialogUtil.dismissQuietly(progressDialog);
    }

    @Override
    protected CalendarDayPresenter initPresenter() {
        return calendarByDayPresenter;
    }

    @Override
    protected void invalidDropEvent(CalendarEvent event) {
        DialogUtil.showErrorApiDialog(getContext(), getString(R.string.message_invalid_drag_event_user), ThemeManager.getInstance().getDialogDatePickerTheme());

        getCurrentDayView().resetDrag();
        ((DayView) viewSwitcher.getNextView()).resetDrag();
        onCancelUpdate();
    }

    /**
     * A tap or long press while the toolbar calendar is expanded only collapses it. Returning true
     * tells the gesture handlers to stop there.
     */
    public boolean isExpandedCalendarMenu() {
        if (getCalendarActivity().isExpanded()) {
            getCalendarActivity().onToggleTitle();
            return true;
        }
        return false;
    }

    /**
     * ViewSwitcher factory, called once for each of its two children whenever the factory is set.
     * It builds a DayView for weekViewType and works out the time that page opens at. It also
     * refreshes the shown range, so it depends on dayViewListener and the presenter being set up
     * first.
     */
    @Override
    public View makeView() {
        DayView dayView;
        FontScale scaleLevel = getScaleLevel();
        switch (weekViewType) {
            case 3:
                dayView = new DayView(getActivity(), viewSwitcher, 5, 3, dayViewListener, scaleLevel);
                // Weekend dates are moved into Monday..Friday
                if (currentDateTime != null && currentDateTime.getDayOfWeek() == 7) {
                    // Joda counts Monday as 1 and Sunday as 7. A Sunday moves forward one day to
                    // Monday and a Saturday moves back one day to Friday, so the selected date
                    // always falls inside the five shown days.
                    while (currentDateTime.getDayOfWeek() != 1) {
                        currentDateTime = currentDateTime.plusDays(1);
                    }
                }
                if (currentDateTime != null && currentDateTime.getDayOfWeek() == 6) {
                    while (currentDateTime.getDayOfWeek() != 5) {
                        currentDateTime = currentDateTime.plusDays(-1);
                    }
                }
                break;
            default:
                dayView = new DayView(getActivity(), viewSwitcher, 7, 4,
                        dayViewListener, scaleLevel);
                break;
            case 5:
                // With no group, the page is built for zero members; otherwise it uses the first
                // member page's count.
                calendarByDayPresenter.setCurrentScheduleGroup(scheduleGroup);
                dayView = new DayView(getActivity(), viewSwitcher, scheduleGroup == null ? 0 : calendarByDayPresenter.getMemberPerPage(0), 5, dayViewListener, scaleLevel);
                break;
            case 1:
                // Coming from a week view, the day view opens on the date the user picked, held in
                // CalendarHelper, rather than on the week's date.
                if (changeFromWeek) {
                    currentDateTime = CalendarHelper.getInstance().getSelectionDate();
                }
                changeFromWeek = false;
                dayView = new DayView(getActivity(), viewSwitcher, 1, 1,
                        dayViewListener, scaleLevel);
        }

        dayView.setId(-1);
        dayView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        Time t = new Time();
        final String userId = getCalendarActivity().getSelrerexApplication().getLoginId();
        CalendarWeekViewManager viewManager = CalendarWeekViewManager.getInstance(getActivity());
        // With "start with current time", a given date keeps its day but takes the current hour
        // and minute. Without a date, the manager's stored time is used unchanged.
        if (preferences.isStartDayWithCurrentTime(userId)) {
            if (currentDateTime != null) {
                DateTime now = new DateTime();
                currentDateTime = currentDateTime.withHourOfDay(now.getHourOfDay())
                        .withMinuteOfHour(now.getMinuteOfHour());
                t.set(currentDateTime.getMillis());
                viewManager.setTime(currentDateTime.getMillis());
            } else {
                t = viewManager.getCurrentTime();
            }
        } else {
            // Otherwise the page opens at the user's start hour, which defaults to 8:00. For
            // example, a start of 9:30 and a date at 14:10 give the same date at 9:30.
            DateTime defaultStartTime = new DateTime(preferences.getStartHourOfDay(userId, new DateTime().withHourOfDay(8).withMinuteOfHour(0)));
            DateTime newTime = currentDateTime != null ? currentDateTime : new DateTime(viewManager.getTime());
            DateTime newTime1 = newTime.withHourOfDay(defaultStartTime.getHourOfDay())
                    .withMinuteOfHour(defaultStartTime.getMinuteOfHour());
            viewManager.setTime(newTime1.getMillis());
            t = viewManager.getCurrentTime();
        }
        dayView.setFirstDayOfWeek(calendarByDayPresenter.getFirstDayOfWeek());
        dayView.setSelected(t, false, false);
        dayView.restartCurrentTimeUpdates();

        // After setSelected the view knows its real range, for example Monday to Sunday for type
        // 4, so the shown range is copied from it.
        currentStartDate = new DateTime().withMillis(dayView.getStartDay().getTimeInMillis());
        currentEndDate = new DateTime().withMillis(dayView.getEndDay().getTimeInMillis());

        // On isGalaho devices the whole page is focusable and a click selects the focused event,
        // which supports key-driven use.
        if (AppConfig.getInstance().isGalaho()) {
            dayView.setFocusableInTouchMode(true);
            dayView.setBackgroundResource(R.drawable.bg_selector_with_theme_color);
            dayView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dayView.onClickEventSelected();
                }
            });
        }

        return dayView;
    }

    /**
     * Marks the change as user-made before paging, so onPageSelected fetches the new members'
     * schedules.
     */
    @OnClick(R2.id.btn_next_page_user)
    void nextPageUser() {
        userScrollChange = true;
        memberView.nextPage();
    }

    /**
     * Ends a pending drag without saving. It removes the floating copy, clears the click state on
     * both pages and forgets the dragged event.
     */
    @Override
    public void onCancelUpdate() {
        dissmissMockView();
        getCurrentDayView().cleanupClick();
        getNextView().cleanupClick();
        eventDrag = null;
    }

    /**
     * The menu item still shows its old checked state here, so the new weekend setting is its
     * inverse. For example, a checked item turns weekends off and switches to type 3.
     */
    public void onChangeWeekViewType(final MenuItem item) {
        calendarByDayPresenter.setNeedShowWeekend(!item.isChecked());
        calendarByDayPresenter.changeCalendarType(calendarByDayPresenter.isNeedShowWeekend() ? 4 : 3, true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Other configuration changes, such as font or locale, with the same orientation leave the
        // layout alone.
        if (oldOrientation == newConfig.orientation) {
            return;
        }
        // This check runs before oldOrientation is updated, and the grid replacement ends the
        // handling.
        if (getCalendarActivity().isRestoreGridWhenPortrait()
                && (weekViewType == 4 || weekViewType == 3)) {
            getCalendarActivity().replaceGridMonth();
            return;
        }
        oldOrientation = newConfig.orientation;
        // Landscape turns a day view into a week view and remembers to restore it. Portrait turns
        // back to the day view only if that switch happened; changeFromWeek makes the day open on
        // the selected date.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (weekViewType == 1) {

                calendarByDayPresenter.changeCalendarType(calendarByDayPresenter.isNeedShowWeekend() ? 4 : 3, true);
                isRestoreDayViewWhenRotate = true;
            }
        } else if ((weekViewType == 4 || weekViewType == 3)
                && isRestoreDayViewWhenRotate) {
            isRestoreDayViewWhenRotate = false;
            changeFromWeek = true;
            calendarByDayPresenter.changeCalendarType(1, true);
        }
        // The day menu item depends on orientation, so its visibility is checked again after every
        // rotation.
        checkMenuDayVisibility(getCalendarActivity().getToolbar().getMenu());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults the date to now when no date was supplied; the range starts as now until a page
        // reports its own.
        if (currentDateTime == null) {
            currentDateTime = new DateTime();
        }
        currentStartDate = new DateTime();
        currentEndDate = new DateTime();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        handleScreen();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Shows a fetch result on the visible page. A drag in progress is handed back to the page so
     * the reload does not drop it. The toolbar calendar's event marks are refreshed only while it
     * is expanded.
     */
    @Override
    public void onGetListScheduleSuccess(List<CalendarEvent> scheduleList) {
        DayView curView = (DayView) viewSwitcher.getCurrentView();
        curView.clearCachedEvents();
        curView.reloadEvents(scheduleList);
        if (eventDrag != null) {
            curView.setEventLongPress(eventDrag);
        }
        if (getCalendarActivity().isExpanded()) {
            getCalendarActivity().getCalendarSimpleView().reloadEvent(calendarByDayPresenter.getSchedulesDaysData());
        }
    }

    /**
     * Handles D-pad keys only. While the day view has focus, focus is kept away from the toolbar
     * and member strip, and the view moves between pages through showPreviousDay and showNextDay.
     */
    public void onKeyDown(int keyCode, KeyEvent event) {
        final DayView currentDayView = getCurrentDayView();
        final CalendarActivity calendarActivity = getCalendarActivity();
        if (currentDayView == null) {
            return;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                || keyCode == KeyEvent.KEYCODE_DPAD_UP
                || keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (currentDayView.isFocused()) {
                calendarActivity.collapsingToolbarLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                memberView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                currentDayView.keyDown(keyCode, event, new DayViewScrollListener() {
                    @Override
                    public void onScrollLeft() {
                        showPreviousDay();
                    }

                    @Override
                    public void onScrollRight() {
                        showNextDay();
                    }

                    @Override
                    public void onUpButton() {
                        // The up key at the top lets focus move into the member strip again.
                        memberView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                    }
                }, calendarActivity);
            } else if (calendarActivity.getActionButton().isFocused()) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    calendarActivity.collapsingToolbarLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                } else {
                    currentDayView.requestFocus();
                }
            }

        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();

        // Settings and Today work the same for every type; all other items depend on weekViewType.
        if (id == R.id.menu_settings) {
            getCalendarActivity().showSettingScreen();
            return true;
        } else if (id == R.id.menu_today) {
            goToCurrentDay();
            return true;
        }
        switch (weekViewType) {
            case 3:
            case 4:
                if (id == R.id.menu_month) {
                    openGridMonth();
                    return true;
                } else if (id == R.id.menu_day) {
                    changeFromWeek = true;
                    calendarByDayPresenter.changeCalendarType(1, true);
                    return true;
                } else if (id == R.id.action_day_view) {
                    onChangeWeekViewType(item);
                    return true;
                } else {
                    if (id == R.id.menu_group) {
                        goToGroupList();
                    }
                }
                // Week types report every click as handled, including items that do nothing here.
                return true;
            case 5:
                if (id == R.id.menu_day) {
                    // two back stack entries are popped here
                    getCalendarActivity().popBackStack();
                    getCalendarActivity().popBackStack();
                } else if (id == R.id.menu_group) {
                    getCalendarActivity().popBackStack();
                } else if (id == R.id.menu_week_group) {
                    // Outside viewer mode the group week view is opened on top; in viewer mode one
                    // screen is popped instead.
                    if (!getCalendarActivity().isViewerMode()) {
                        FragmentUtil.pushFragment(getActivity(), CalendarByGroupWeekFragment.newInstance(scheduleGroup, providerNo, folderId), null);
                    } else {
                        getCalendarActivity().popBackStack();

                    }
                }
                return true;
            default:
                if (id == R.id.menu_month) {
                    openGridMonth();
                    return true;
                } else if (id == R.id.menu_week) {
                    // Choosing week explicitly means rotating to portrait later must not turn it
                    // back into a day view.
                    isRestoreDayViewWhenRotate = false;
                    calendarByDayPresenter.changeCalendarType(
                            calendarByDayPresenter.isNeedShowWeekend() ?
                                    4 : 3, true);
                    return true;
                } else if (id == R.id.menu_group) {
                    goToGroupList();
                }
                return true;
        }
    }

    /**
     * Runs on the main thread because it touches views. It scrolls the toolbar calendar to the
     * current date and redraws its event marks from the presenter's data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CalendarReloadEvent event) {
        if (getCalendarActivity() != null) {
            getCalendarActivity().getCalendarSimpleView().scrollToDate(currentDateTime, true);
            getCalendarActivity().getCalendarSimpleView().reloadEvent(calendarByDayPresenter.getSchedulesDaysData());
        }
    }

    /**
     * Moves to a date picked elsewhere. It decides whether the change counts as a toolbar scroll,
     * snaps weekends into the work week for type 3, and stores the date in both singletons before
     * goTo so a rebuilt page picks it up.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DateScrollState dateScrollState) {
        isScrollToolbarCalendar = true;
        if (weekViewType == 4 || weekViewType == 3) {
            // For week types the change only counts as a scroll when the new date is in a
            // different week from the current date.
            isScrollToolbarCalendar = !CalendarHelper.getInstance().isTheSameWeek(currentDateTime, dateScrollState.dateTime);
        }
        // A date already inside the shown range never counts as a scroll.
        if (CalendarHelper.getInstance().isInRangeOfWeek(currentStartDate, currentEndDate, dateScrollState.dateTime)) {
            isScrollToolbarCalendar = false;
        }
        currentDateTime = dateScrollState.dateTime;
        if (weekViewType == 3) {
            if (currentDateTime != null && currentDateTime.getDayOfWeek() == 7) {
                while (currentDateTime.getDayOfWeek() != 1) {
                    currentDateTime = currentDateTime.plusDays(1);
                }
            }
            if (currentDateTime != null && currentDateTime.getDayOfWeek() == 6) {
                while (currentDateTime.getDayOfWeek() != 5) {
                    currentDateTime = currentDateTime.plusDays(-1);
                }
            }
        }
        boolean needAnimate = false;
        Time t = new Time();
        t.set(currentDateTime.getMillis());
        CalendarWeekViewManager.getInstance(getActivity()).setTime(currentDateTime.getMillis());
        CalendarHelper.getInstance().setScrollDate(currentDateTime);
        // The move is not animated, and forceDate reselects the date even if it is already on
        // screen.
        goTo(t, needAnimate, true);
    }

    /**
     * Stops both pages' background work and animations, clears the title, closes the progress
     * dialog and detaches from the activity. onResume restores the activity link.
     */
    @Override
    public void onPause() {
        super.onPause();
        ((DayView) viewSwitcher.getCurrentView()).cleanup();
        DayView next = (DayView) viewSwitcher.getNextView();
        next.cleanup();
        next.stopEventsAnimation();
        ((DayView) viewSwitcher.getCurrentView()).stopEventsAnimation();
        if (getCalendarActivity() != null) {
            getCalendarActivity().setTitle("");
        }
        DialogUtil.dismissQuietly(progressDialog);
        getCalendarActivity().setOnActivityListener(null);
    }

    @Override
    public void onReachedMax() {
        DayView curView = (DayView) viewSwitcher.getCurrentView();
        if (AppConfig.getInstance().isGalaho()) {
            curView.setWeekViewEventFocused(null);
            curView.findFirstEventToFocus();
        }
    }

    /**
     * Restores the toolbar state, attaches to the activity and rebinds the floating add button.
     * Both pages are then reloaded and their current-time updates restarted, which undoes onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getCalendarActivity() != null) {
            getCalendarActivity().setExpandEnabled(true);
            getCalendarActivity().setNeedShowToggleTitle(true);
            getCalendarActivity().setNeedShowBack(false);

            // Adding is hidden for a single member's calendar and in viewer mode.
            getCalendarActivity().setFloatActionButtonVisible(scheduleGroupMember == null
                    && !getCalendarActivity().isViewerMode());
            getCalendarActivity().setOnActivityListener(this);

            getCalendarActivity().setCalendarTitle(currentDateTime, false);

            getCalendarActivity().getActionButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The range is read again from the live page because it may have changed since
                    // the button was bound.
                    currentStartDate = new DateTime().withMillis(getCurrentDayView().getStartDay().getTimeInMillis());
                    currentEndDate = new DateTime().withMillis(getCurrentDayView().getEndDay().getTimeInMillis());
                    // In week views the new event starts now if today is on screen, otherwise at
                    // the week's first day with the current clock time. Other types use the
                    // selected date with the current clock time.
                    if (weekViewType == 4 || weekViewType == 3) {
                        if (CalendarHelper.getInstance().isInRangeOfWeek(currentStartDate, currentEndDate, new DateTime())) {
                            currentDateTime = new DateTime();
                        } else {
                            currentDateTime = currentStartDate.withHourOfDay(new DateTime().getHourOfDay())
                                    .withMinuteOfHour(new DateTime().getMinuteOfHour());
                        }
                        FragmentUtil.pushFragment(getActivity(), CalendarModifyFragment.newInstance(folderId, providerNo, null,
                                currentDateTime, (weekViewType == 5 && scheduleGroup != null) ? scheduleGroup.getGroupID() : null), null);
                    } else {
                        currentDateTime = currentDateTime.withHourOfDay(new DateTime().getHourOfDay())
                                .withMinuteOfHour(new DateTime().getMinuteOfHour());
                        FragmentUtil.pushFragment(getActivity(), CalendarModifyFragment.newInstance(folderId, providerNo, null,
                                currentDateTime, (weekViewType == 5 && scheduleGroup != null) ? scheduleGroup.getGroupID() : null), null);
                    }
                }
            });
        }

        DayView curView = (DayView) viewSwitcher.getCurrentView();
        curView.handleOnResume();
        curView.reloadEvents();
        curView.restartCurrentTimeUpdates();

        DayView nextView = (DayView) viewSwitcher.getNextView();
        nextView.handleOnResume();
        nextView.reloadEvents();
        nextView.restartCurrentTimeUpdates();
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus subscriptions are active only between onStart and onStop, so date scrolls and
        // reload events posted while the fragment is stopped are not received.
        EventBusUtils.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusUtils.unregister(this);
    }

    /**
     * After a saved drag, cached schedules are dropped and an EventIdDate is posted so other
     * listeners refresh. The presenter then gets the moved copy, and both pages end their drag
     * state.
     */
    @Override
    public void onUpdateEventSuccess() {
        MemoryCache.getInstance().clearCache();
        EventBusUtils.post(new EventIdDate());

        calendarByDayPresenter.updateEventSuccess(weekViewEventMockDrag);
        getCurrentDayView().cleanupClick();
        dissmissMockView();
        getNextView().cleanupClick();
        getNextView().resetOldEventDrag(weekViewEventMockDrag);
        eventDrag = null;
    }

    /**
     * Replaces the visible page's events with the given list, clearing its cache first so old
     * entries do not remain.
     */
    @Override
    public void onUpdateTimeLineView(List<CalendarEvent> scheduleList) {
        DayView curView = (DayView) viewSwitcher.getCurrentView();
        curView.clearCachedEvents();
        curView.reloadEvents(scheduleList);
    }

    /**
     * Runs once the views are bound. The listener and animations are created first, then the pages
     * are built, then the presenter is configured. Finally handleMenuByType fetches data and
     * installs the menu, which needs all the earlier steps.
     */
    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        swipeRefreshLayout.setEnabled(false);
        handlerDelayFetchData = new Handler();
        // The date comes from CalendarHelper, where handleArguments stored it, rather than from
        // the field set in onCreate.
        currentDateTime = CalendarHelper.getInstance().getScrollDate();
        progressDialog = DialogUtil.getProgressDialog(getActivity(), ThemeManager.getInstance().getDialogDatePickerTheme());
        dayViewListener = new DayViewListener() {
            @Override
            public void onAddEventClick(DateTime time) {
            }

            @Override
            public void onChangeTitle(final DateTime firstDate, DateTime endDate) {
                // Any fetch still waiting from an earlier page change is dropped, because only the
                // latest range matters.
                handlerDelayFetchData.removeCallbacksAndMessages(null);
                currentStartDate = firstDate;
                currentEndDate = endDate;
                if (getCalendarActivity() != null) {
                    // A range spanning two months is titled by its end date only right after a
                    // toolbar scroll; otherwise the first date is used.
                    if (!CalendarHelper.getInstance().isTheSameMonth(firstDate, endDate) && isScrollToolbarCalendar) {
                        getCalendarActivity().setCalendarTitle(endDate, false);
                    } else {
                        getCalendarActivity().setCalendarTitle(firstDate, false);
                    }

                    getCalendarActivity().getCalendarSimpleView().updateSelectedMark(firstDate);

                    final DayView curView = (DayView) viewSwitcher.getCurrentView();
                    // fetch once scrolling has settled
                    handlerDelayFetchData.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getData(curView.getStartDay(), curView.getEndDay());

                        }
                    }, DELAY_TIME_FETCH_DATA);
                    // Swipes record the new first date as the scroll date. Toolbar-driven moves
                    // have already stored the picked date, so it is kept.
                    if (!isScrollToolbarCalendar) {
                        CalendarHelper.getInstance().setScrollDate(firstDate);
                    }
                    isScrollToolbarCalendar = false;
                    getCalendarActivity().setClickDayOfMonth(true);
                }
                currentDateTime = firstDate;
            }

            @Override
            public void onEventClick(CalendarEvent clickedEvent) {
                if (clickedEvent == null) {
                    return;
                }
                // The detail screen gets the real group start time of the event. Events without an
                // id cannot be opened, so they are ignored.
                Calendar selectedCal = Calendar.getInstance();
                selectedCal.setTimeInMillis(CalendarEvent.getRealGroupEventStartTime(clickedEvent).getMillis());
                if (clickedEvent.id == null || clickedEvent.id.isEmpty()) {
                    return;
                }
                final String targetUserId = (weekViewType == 5)
                        ? calendarByDayPresenter.getCurrentIdByIndex(clickedEvent.userIndex) : ScheduleGroupUtil.getOwnerUserId(ScheduleDataHolder.getScheduleGroupList());
                FragmentUtil.pushFragment(getActivity(), CalendarItemDetailFragment.newInstance(clickedEvent.id, providerNo, selectedCal,
                        !clickedEvent.isOwner, targetUserId), null);
            }

            @Override
            public void onLongPressToAddEvent() {
                if (isExpandedCalendarMenu()) {
                    return;
                }

                // Only the owner's own calendar allows adding by long press, so group mode and
                // single-member views skip it.
                if (weekViewType != 5 && scheduleGroupMember == null) {
                    // 1: drag to add a new event
                    dragType = 1;
                    getCalendarActivity().makeViewDrag();
                }
            }

            @Override
            public void onLongPressToDragEvent(CalendarEvent curEvent) {

                // A long press while the toolbar calendar is expanded, or on an event that cannot
                // be dragged, only resets the drag.
                if (isExpandedCalendarMenu() || curEvent.invalidDraggable()) {
                    getCurrentDayView().resetDrag();
                    onCancelUpdate();
                } else {
                    // 0: drag to move an existing event
                    dragType = 0;
                    getCalendarActivity().makeViewDrag();
                    isChangeEvent = true;
                    makeViewDrag(curEvent);
                    // Starts the drag and asks the presenter to find the stored data for the
                    // event, which is needed when it is dropped.
                    calendarByDayPresenter.findScheduleDataDrag(curEvent);
                }
            }

            @Override
            public void onSingleTapUp() {
                if (isExpandedCalendarMenu()) {
                    return;
                }
            }

            @Override
            public void onSingleTapUpFromHeader(DateTime time) {
                if (scheduleGroupMember != null) {
                    return;
                }
                // In portrait, tapping a day header in a week view stores the tapped date and
                // opens the day view on it. Landscape ignores the tap because the day view is not
                // offered there.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    CalendarHelper.getInstance().setSelectionDate(time);
                    changeFromWeek = true;
                    calendarByDayPresenter.changeCalendarType(1, true);
                }
            }

        };
        // Loaded before setUpCalendarView because goTo and resetAnimationDuration use them as soon
        // as pages exist.
        mInAnimationForward = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_in);
        mOutAnimationForward = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_out);
        mInAnimationBackward = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_right_in);
        mOutAnimationBackward = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_right_out);
        setUpCalendarView();
        calendarByDayPresenter.setFolderId(folderId);
        calendarByDayPresenter.setProviderNo(providerNo);
        calendarByDayPresenter.setSessionId(getCalendarActivity().getSessionId());
        calendarByDayPresenter.setScheduleGroupMember(scheduleGroupMember);
        // Group mode needs the presenter to know the group before handleMenuByType asks for the
        // member schedules.
        if (weekViewType == 5) {
            calendarByDayPresenter.setCurrentScheduleGroup(scheduleGroup);
        }
        // The range starts as the single instant of currentDateTime until the first onChangeTitle
        // reports the real page range.
        currentStartDate = new DateTime().withMillis(currentDateTime.getMillis());
        currentEndDate = new DateTime().withMillis(currentDateTime.getMillis());
        handleMenuByType(weekViewType);
        if (getCalendarActivity() != null) {
            getCalendarActivity().getCalendarSimpleView().updateSelectedMark(currentDateTime);
            getCalendarActivity().setClickDayOfMonth(false);
        }
    }

    /**
     * Like nextPageUser, it marks the change as user-made so onPageSelected fetches schedules.
     */
    @OnClick(R2.id.btn_previous_page_user)
    void previousPage() {
        userScrollChange = true;
        memberView.previousPage();
    }

    /**
     * Called by the drag support while a dragged item nears an edge; the visible page scrolls
     * vertically by the given amount.
     */
    @Override
    protected void scroll(float addEndY) {
        final DayView dayView = ((DayView) viewSwitcher.getCurrentView());
        dayView.autoScroll(addEndY);
    }

    /**
     * Aligns the member strip and its items with the left edge of the grid, past the time column,
     * so each name sits over its column.
     */
    public void setMarginLeftMemberView() {
        int marginLeft = getCurrentDayView().getGridMarginLeft();
        ((RelativeLayout.LayoutParams) memberView.getLayoutParams()).leftMargin = marginLeft;
        memberView.getViewItemAdapter().setMarginLeft(marginLeft);
        memberView.requestLayout();
    }

    /**
     * Rebuilds for a new type. Removing and resetting the switcher, then setting the factory,
     * makes makeView create both pages with the new weekViewType; the title and menu are then
     * updated.
     */
    @Override
    public void setUpCalendarViewByType(int calendarType) {
        weekViewType = calendarType;
        viewSwitcher.removeAllViews();
        viewSwitcher.reset();
        viewSwitcher.setFactory(this);
        viewSwitcher.getCurrentView().requestFocus();

        getCalendarActivity().setCalendarTitle(currentDateTime, false);
        handleMenuByType(calendarType);
    }

    @Override
    public void showConfirmUpdateEvent(final CalendarEvent scheduleData) {
        showDialogConfirmUpdateEvent(scheduleData);
    }

    /**
     * Errors are shown through the activity and dropped when the fragment is detached.
     */
    @Override
    public void showError(String title, String message, boolean showOKButton) {
        if (getCalendarActivity() != null) {
            getCalendarActivity().showError(title, message, showOKButton);
        }
    }

    @Override
    public void showLoading() {
        swipeRefreshLayout.setRefreshing(true);
    }

    /**
     * Day and group views step one day and week views step one week from currentDateTime. The
     * singletons are updated before goTo so the incoming page starts at the new time.
     */
    @Override
    protected void showNextDay() {
        DateTime newTime;
        if (weekViewType == 1 || weekViewType == 5) {
            newTime = CalendarHelper.getInstance().getTimeOfNextDay(currentDateTime);
        } else {
            newTime = CalendarHelper.getInstance().getTimeOfNextWeek(currentDateTime);
        }

        Time t = new Time();
        t.set(newTime.getMillis());
        CalendarWeekViewManager.getInstance(getActivity()).setTime(newTime.getMillis());
        CalendarHelper.getInstance().setScrollDate(newTime);
        // Except on isGalaho devices, the incoming page gets the dragged item's current top
        // margin, so a drag carried over a page edge keeps its height.
        if (!AppConfig.getInstance().isGalaho()) {
            DayView view = (DayView) viewSwitcher.getNextView();
            view.setEndYInit(eventDragParams.topMargin);
        }
        goTo(t, true, true);
    }

    /**
     * Mirrors showNextDay, stepping one day or one week backwards.
     */
    @Override
    protected void showPreviousDay() {
        DateTime newTime;
        if (weekViewType == 1 || weekViewType == 5) {
            newTime = CalendarHelper.getInstance().getTimeOfPrevDay(currentDateTime);
        } else {
            newTime = CalendarHelper.getInstance().getTimeOfPrevWeek(currentDateTime);
        }
        Time t = new Time();
        t.set(newTime.getMillis());
        CalendarWeekViewManager.getInstance(getActivity()).setTime(newTime.getMillis());
        CalendarHelper.getInstance().setScrollDate(newTime);
        if (!AppConfig.getInstance().isGalaho()) {
            DayView view = (DayView) viewSwitcher.getNextView();
            view.setEndYInit(eventDragParams.topMargin);
        }
        goTo(t, true, true);
    }

    @Override
    public void showProgressDialog() {
        DialogUtil.showSimply(progressDialog);
    }

    /**
     * Only the day view's menu carries the group entry, so a change to the group list rechecks it
     * just for type 1.
     */
    public void updateGroupListData() {
        if (weekViewType == 1) {
            checkVisibleGroupMenuIfNeed();
        }
    }

}
