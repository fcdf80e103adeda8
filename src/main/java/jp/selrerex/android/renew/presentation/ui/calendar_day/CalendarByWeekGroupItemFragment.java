/*
 * Shows one week of schedules for every member of a ScheduleGroup as a single page: a row of seven
 * day labels in gridLayout, with one CalendarGroupWeekUserView per member stacked in container
 * below it. newInstance stores the group, page position, provider number and folder id as
 * arguments, and handleArguments reads them back. onViewReady turns the page position into a week
 * range, passes the range and identifiers to the presenter, builds the member rows, then requests
 * data. The presenter answers per member through onGetListScheduleSuccess and onGetAllSchedule,
 * which find that member's row in userViewHashMap. EventBus events received between onStart and
 * onStop trigger refetches or reloads, and clicks on labels or day cells navigate through the
 * calendar activity.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_day;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.ColorRes;
import jp.selrerex.android.renew.DimenResources;
import jp.selrerex.android.renew.IdRes;
import jp.selrerex.android.renew.LayoutResourceIds;
import jp.selrerex.android.renew.core.base.util.FragmentUtil;
import jp.selrerex.android.renew.core.base.util.ResourceHelper;
import jp.selrerex.android.renew.core.base.util.ScreenUtils;
import jp.selrerex.android.renew.data.viewmodel.BaseCalendarFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_day.di.CalendarByWeekGroupItemPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_day.di.CalendarByWeekGroupPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_day.di.CalendarByWeekGroupView;
import jp.selrerex.android.renew.presentation.ui.calendar_group_list.CalendarGroupListFragment;
import jp.selrerex.android.renew.presentation.utils.PageUtils;
import jp.selrerex.android.renew.presentation.utils.ThemeManager;
import jp.selrerex.android.renew.presentation.utils.EventBusUtils;
import jp.selrerex.android.renew.presentation.utils.event.CalendarReloadEvent;
import jp.selrerex.android.renew.presentation.utils.event.EventIdDate;
import jp.selrerex.android.renew.presentation.widget.calendargroupweek.CalendarGroupWeekClickListener;
import jp.selrerex.android.renew.presentation.widget.calendargroupweek.CalendarGroupWeekUserView;
import jp.selrerex.android.renew.presentation.widget.calendargroupweek.ScrollSynchronizer;
import jp.selrerex.android.renew.presentation.widget.calendargroupweek.cell.LabelGroupWeekCellView;
import jp.selrerex.android.renew.presentation.widget.calendargroupweek.view.SynchronizerScrollView;
import jp.selrerex.android.renew.presentation.widget.calendarmonthview.BaseGridMonthView;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.date.CalendarHelper;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.common.data.calendar.CalendarDay;
import jp.selrerex.common.data.calendar.GroupMember;
import jp.selrerex.common.data.calendar.ScheduleGroup;

import org.joda.time.DateTime;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CalendarByWeekGroupItemFragment
        extends BaseCalendarFragment<CalendarByWeekGroupView, CalendarByWeekGroupPresenter>
        implements CalendarByWeekGroupView, CalendarGroupWeekClickListener {
  /**
   * Argument keys shared by newInstance and handleArguments; a key written under one name and read
   * under another returns the default value.
   */
  private static final String BUNDLE_KEY_PROVIDER_NO = "BUNDLE_KEY_PROVIDER_NO";
  private static final String BUNDLE_KEY_FOLDER_ID = "BUNDLE_KEY_FOLDER_ID";
  private static final String BUNDLE_KEY_INPUT_DATE = "BUNDLE_KEY_INPUT_DATE";
  private static final String BUNDLE_GROUP_DATA = "BUNDLE_GROUP_DATA";
  private static final String BUNDLE_PAGE_POSITION = "BUNDLE_PAGE_POSITION";

  @BindView(IdRes.grid_layout) GridLayout gridLayout;
  @BindView(IdRes.scrollview) SynchronizerScrollView scrollView;
  @BindView(IdRes.container) LinearLayout container;
  @BindView(IdRes.layout_loading) View loadingView;

  /**
   * Recomputed in onViewReady from pagePosition, so any value read from the arguments is replaced
   * before it is used.
   */
  private DateTime currentDateTime;
  private Calendar weekStartTime, weekEndTime;
  private int pagePosition;
  @Inject CalendarByWeekGroupItemPresenter calendarByWeekGroupItemPresenter;
  private ScheduleGroup scheduleGroup;
  private int providerNo;
  private String folderId;
  /**
   * Maps each member to its row; filled by initListGroupUserView and read by both schedule
   * callbacks to route data to the right row.
   */
  HashMap<GroupMember, CalendarGroupWeekUserView> userViewHashMap;

  public static CalendarByWeekGroupItemFragment newInstance(ScheduleGroup group, int pagePosition,
      int providerNumber, String folderId) {
    CalendarByWeekGroupItemFragment fragment = new CalendarByWeekGroupItemFragment();
    Bundle args = new Bundle();
    args.putInt(BUNDLE_KEY_PROVIDER_NO, providerNumber);
    args.putString(BUNDLE_KEY_FOLDER_ID, folderId);
    args.putSerializable(BUNDLE_GROUP_DATA, group);
    args.putInt(BUNDLE_PAGE_POSITION, pagePosition);
    fragment.setArguments(args);
    return fragment;
  }

  @Override protected int getResourceLayout() {
    return LayoutResourceIds.fragment_calendar_week_group_item;
  }

  @Override protected void handleArguments(Bundle args) {
    super.handleArguments(args);
    providerNo = args.getInt(BUNDLE_KEY_PROVIDER_NO, 0);
    folderId = args.getString(BUNDLE_KEY_FOLDER_ID);
    currentDateTime = (DateTime) args.getSerializable(BUNDLE_KEY_INPUT_DATE);
    scheduleGroup = (ScheduleGroup) args.getSerializable(BUNDLE_GROUP_DATA);
    pagePosition = args.getInt(BUNDLE_PAGE_POSITION);
  }

  /**
   * Registered from onStart to onStop only, so events posted while the fragment is stopped are not
   * delivered here.
   */
  @Override public void onStart() {
    super.onStart();
    EventBusUtils.register(this);
  }

  @Override public void onStop() {
    super.onStop();
    EventBusUtils.unregister(this);
  }

  @Override public void onResume() {
    super.onResume();
  }

  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    changeSizeGridLabel();
  }

  /**
   * Cell width is (screen width in px minus the left area dimension) / 7 with integer division,
   * e.g. (1080 - 120) / 7 = 137. It is stored in the CalendarHelper singleton, shared with other
   * views, and then applied only to LabelGroupWeekCellView children; the grid's other children
   * keep their width. It runs on configuration change so that rotation resizes the labels.
   */
  public void changeSizeGridLabel() {
    int cellWidth = (ScreenUtils.getScreenWidthInPx() - (int) getContext().getResources()
        .getDimension(DimenResources.width_left_area_group_week)) / 7;
    CalendarHelper.getInstance().setCellWidth(cellWidth);
    for (int i = 0, count = gridLayout.getChildCount(); i < count; i++) {
      if (gridLayout.getChildAt(i) instanceof LabelGroupWeekCellView) {
        gridLayout.getChildAt(i).getLayoutParams().width = CalendarHelper.getInstance().getCellWidth();
        gridLayout.getChildAt(i).requestLayout();
      }
    }
  }

  @Override protected CalendarByWeekGroupPresenter initPresenter() {
    return calendarByWeekGroupItemPresenter;
  }

  /**
   * Adds seven labels in row 0, with column i showing the day weekStartTime + i. The weekday names
   * are requested starting at the presenter's first day of week, so index i matches that day.
   * Width uses gridLayout.getWidth() / 7, which is only meaningful after the grid has been laid
   * out.
   */
  final void addLabels() {
    FontScale scaleLevel = getScaleLevel();
    final String[] weekdaysForShift =
        BaseGridMonthView.getWeekdaysForShift(getContext(),
            calendarByWeekGroupItemPresenter.getFirstDayOfWeek());

    final DateTime dayDate = new DateTime(weekStartTime.getTimeInMillis());

    for (int i = 0; i < 7; ++i) {
      LabelGroupWeekCellView labelCellView = new LabelGroupWeekCellView(getContext());
      GridLayout.LayoutParams params =
          new GridLayout.LayoutParams(GridLayout.spec(0), GridLayout.spec(i));
      params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      params.width = gridLayout.getWidth() / 7;
      labelCellView.setLayoutParams(params);
      final DateTime dayDate1 = dayDate.plusDays(i);
      labelCellView.setText(weekdaysForShift[i], String.valueOf(dayDate1.getDayOfMonth()));
      // Today's label uses the theme's primary color; every other day is black.
      labelCellView.setTextColor(
          ResourceHelper.getColor(CalendarHelper.getInstance().isSameDay(dayDate1, new DateTime())
              ? ThemeManager.getInstance().getPrimaryColorRes()
              : ColorRes.black));

      labelCellView.setDayType(0);

      // Tapping a label stores the day as the scroll date, then opens the group day view in viewer
      // mode or pops back to the previous screen otherwise.
      labelCellView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          CalendarHelper.getInstance().setScrollDate(dayDate1);

          if (getCalendarActivity().isViewerMode()) {
            getCalendarActivity().showDayViewOfGroup();
          } else {
            getCalendarActivity().popBackStack();
          }
        }
      });

      // The text scale is capped at MEDIUM, so LARGE never reaches the labels.
      if (scaleLevel == FontScale.LARGE) {
        scaleLevel = FontScale.MEDIUM;
      }
      ScalableViewUtil.setTextSizeForTextView(labelCellView, scaleLevel);
      gridLayout.addView(labelCellView);
    }
  }

  /**
   * Derives the week from pagePosition and the presenter's first day of week, which must be set
   * before anything below is built. Both views and getData read the week fields and presenter
   * state set here.
   */
  @Override protected void onViewReady(Bundle savedInstanceState) {
    currentDateTime = CalendarHelper.getInstance()
        .getDateByWeekPosition(pagePosition, calendarByWeekGroupItemPresenter.getFirstDayOfWeek());

    // Joda numbers Monday as 1 and Sunday as 7. Case 1 spans Monday to Sunday. Case 0 spans Sunday
    // to Saturday, e.g. a Wednesday gives start = Monday - 1 day, the Sunday before, and end = the
    // Saturday after. Times of day are kept from currentDateTime. Only 1 and 0 are handled.
    switch (calendarByWeekGroupItemPresenter.getFirstDayOfWeek()) {
      case 1:
        weekStartTime = Calendar.getInstance();
        weekStartTime.setTimeInMillis(currentDateTime.withDayOfWeek(1).getMillis());
        weekEndTime = Calendar.getInstance();
        weekEndTime.setTimeInMillis(currentDateTime.withDayOfWeek(7).getMillis());
        break;
      case 0:
        // On a Sunday, withDayOfWeek(1) - 1 would land a week too early, so the Sunday itself
        // starts the week.
        if (currentDateTime.getDayOfWeek() == 7) {
          weekStartTime = Calendar.getInstance();
          weekStartTime.setTimeInMillis(currentDateTime.getMillis());
          weekEndTime = Calendar.getInstance();
          weekEndTime.setTimeInMillis(currentDateTime.plusDays(6).getMillis());
        } else {
          weekStartTime = Calendar.getInstance();
          weekStartTime.setTimeInMillis(
              currentDateTime.withDayOfWeek(1).plusDays(-1).getMillis());
          weekEndTime = Calendar.getInstance();
          weekEndTime.setTimeInMillis(currentDateTime.withDayOfWeek(6).getMillis());
        }
        break;
    }

    // The presenter must hold the range, folder, provider and group before getData at the end of
    // this method asks it to load.
    calendarByWeekGroupItemPresenter.setWeekStartTime(weekStartTime);
    calendarByWeekGroupItemPresenter.setWeekEndTime(weekEndTime);
    calendarByWeekGroupItemPresenter.setFolderId(folderId);
    calendarByWeekGroupItemPresenter.setProviderNo(providerNo);
    calendarByWeekGroupItemPresenter.setScheduleGroup(scheduleGroup);

    // Waits for the first layout so that gridLayout.getWidth() is non-zero when labels are sized,
    // then removes itself so the labels are added only once. The removal method was renamed in
    // JELLY_BEAN, which is why the SDK check picks between the two.
    gridLayout.getViewTreeObserver()
        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override public void onGlobalLayout() {

            addLabels();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
              gridLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
              //noinspection deprecation
              gridLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
          }
        });

    // Rows must exist and be in userViewHashMap before getData, because the callbacks look them up
    // there.
    initListGroupUserView();

    // Scroll to current position
    new Handler().post(new Runnable() {
      // Runs after the current message. The null checks guard against the view being unbound
      // before the post or layout fires.
      public void run() {
        if (scrollView == null) {
          return;
        }
        scrollView.getViewTreeObserver()
            .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
              @Override public void onGlobalLayout() {
                if (scrollView == null) {
                  return;
                }
                // Restores the vertical offset kept in the ScrollSynchronizer singleton, so pages
                // open at the same scroll position.
                scrollView.scrollTo(0, ScrollSynchronizer.getInstance().currentPosition);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                  scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                  //noinspection deprecation
                  scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
              }
            });
      }
    });

    getData();
  }

  /**
   * PageUtils splits the members into pages, and each page's members are added in order to
   * container. index is the member's position within its own page sublist, not within the whole
   * group, and indexOf returns the first equal element.
   */
  private void initListGroupUserView() {
    userViewHashMap = new HashMap<>();
    for (int page = 0,
        count = PageUtils.getPageCount(scheduleGroup.getGroupMember().size()); page < count; page++) {
      List<GroupMember> memberList = PageUtils.getSubListMember(scheduleGroup.getGroupMember()).get(page);
      for (final GroupMember member : memberList) {
        final int index = memberList.indexOf(member);
        CalendarGroupWeekUserView calendarGroupUserWeekView =
            new CalendarGroupWeekUserView(getContext());
        calendarGroupUserWeekView.setScheduleGroupMember(member);
        calendarGroupUserWeekView.setIndexOfMember(index);
        calendarGroupUserWeekView.initCalendarView(currentDateTime, weekStartTime, weekEndTime);
        calendarGroupUserWeekView.setOnClickDayCellListener(this);
        container.addView(calendarGroupUserWeekView);
        userViewHashMap.put(member, calendarGroupUserWeekView);
      }
    }
  }

  /**
   * Called from onViewReady and again on every EventIdDate event; the session id comes from the
   * calendar activity.
   */
  public void getData() {
    calendarByWeekGroupItemPresenter.getDataAllUserOfGroup(getCalendarActivity().getSessionId());
  }

  @Override public void showLoading() {
    loadingView.setVisibility(View.VISIBLE);
  }

  @Override public void hideLoading() {
    loadingView.setVisibility(View.GONE);
  }

  @Override public void showError(String msgTitle, String msgDetail, boolean isSessionError) {
    if (getCalendarActivity() != null) {
      getCalendarActivity().showError(msgTitle, msgDetail, isSessionError);
    }
  }

  /**
   * A null or empty list returns early, so the member's row keeps whatever it showed before.
   * Otherwise the row gets the new days. When the activity is expanded and the presenter holds a
   * non-empty combined list, that list also reloads the activity's simple calendar view.
   */
  @Override public void onGetListScheduleSuccess(GroupMember groupMember, final List<CalendarDay> dayList) {
    if (dayList == null || dayList.isEmpty()) {
      return;
    }

    CalendarGroupWeekUserView view = userViewHashMap.get(groupMember);
    view.updateData(dayList);
    view.updateLoadingState();
    List<CalendarDay> schedulesDayDataList = calendarByWeekGroupItemPresenter.getSchedulesDayDataList();
    if (getCalendarActivity() != null
        && schedulesDayDataList != null
        && !schedulesDayDataList.isEmpty()
        && getCalendarActivity().isExpanded()) {
        getCalendarActivity().getCalendarSimpleView()
            .reloadEvent(schedulesDayDataList);
    }

  }

  /**
   * Same flow as onGetListScheduleSuccess, but the row redraws its events through onRedrawEvent
   * instead of updateData.
   */
  @Override public void onGetAllSchedule(GroupMember groupMember, final List<CalendarDay> calendarDayList) {
    if (calendarDayList == null || calendarDayList.isEmpty()) {
      return;
    }

    CalendarGroupWeekUserView view = userViewHashMap.get(groupMember);
    view.onRedrawEvent(calendarDayList);
    view.updateLoadingState();

    List<CalendarDay> schedulesDayDataList = calendarByWeekGroupItemPresenter.getSchedulesDayDataList();

    if (getCalendarActivity() != null
        && schedulesDayDataList != null
        && !schedulesDayDataList.isEmpty()
        && getCalendarActivity().isExpanded()) {
      getCalendarActivity().getCalendarSimpleView()
          .reloadEvent(schedulesDayDataList);
    }
  }

  /**
   * Unlike the page-local index used for rows, this index is the member's position in the full
   * group list. The stack is popped back to CalendarGroupListFragment before the day fragment is
   * pushed, so the day fragment appears on top of that list.
   */
  @Override public void onClick(GroupMember member,
      jp.selrerex.android.renew.presentation.widget.calendarsimpleview.model.CalendarDay day, boolean isDayNonCurrentMonth) {
    int indexMember = scheduleGroup.getGroupMember().indexOf(member);
    getCalendarActivity().popBackStackSpecificFragment(CalendarGroupListFragment.class);
    FragmentUtil.pushFragment(getActivity(),
        CalendarByDayFragment.newInstance(5, scheduleGroup, indexMember,
            CalendarHelper.getInstance().getCalendar(day), providerNo, folderId), null);
  }

  /**
   * Delivered on the main thread; refetches all members' schedules through the presenter.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(EventIdDate eventIdDate) {
    getData();
  }

  /**
   * Reloads the simple calendar view from the presenter's cached list without fetching, and unlike
   * the schedule callbacks it skips the isExpanded check.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(CalendarReloadEvent event) {
    List<CalendarDay> schedulesDayDataList = calendarByWeekGroupItemPresenter.getSchedulesDayDataList();
    if (getCalendarActivity() == null
        || schedulesDayDataList == null
        || schedulesDayDataList.isEmpty()) {
      return;
    }
    getCalendarActivity().getCalendarSimpleView()
        .reloadEvent(schedulesDayDataList);
  }
}
