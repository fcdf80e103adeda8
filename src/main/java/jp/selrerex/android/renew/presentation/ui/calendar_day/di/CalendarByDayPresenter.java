/*
 * Loads schedule outlines into a shared event list and day list, and moves a dragged event to a
 * new time on the server. A single-owner load asks for one range page by page, starting each
 * request at currentLoadTime and stopping when the response reports reachedMax. A group load does
 * the same for each member on the current page in turn, tracked by currentGroupMemberIndex, and
 * shifts each member's events by that member's page position in days. A drag passes through
 * findScheduleDataDrag, a view confirmation, getScheduleDetailForUpdate and updateScheduleData,
 * then updateEventSuccess or insertDragEvent merges the result into the list.
 * setCurrentScheduleGroup must run before any group or page call, because those read
 * currentScheduleGroup and the member map it builds.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_day.di;

import android.support.v4.util.ArrayMap;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;
import jp.selrerex.android.data.calendar.model.CalendarUtil;
import jp.selrerex.android.renew.ArrayResources;
import jp.selrerex.android.renew.domain.usecase.GetScheduleDetailUseCase;
import jp.selrerex.android.renew.domain.usecase.GetSchedulesOutlineUseCase;
import jp.selrerex.android.renew.domain.usecase.UpdateScheduleUseCase;
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.renew.core.base.util.ResourceHelper;
import jp.selrerex.android.renew.core.data.RequestResultListener;
import jp.selrerex.android.renew.presentation.utils.PageUtils;
import jp.selrerex.android.renew.presentation.utils.CalendarDataCache;
import jp.selrerex.android.renew.presentation.utils.ThemeManager;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.date.CalendarHelper;
import jp.selrerex.android.renew.presentation.widget.calendarweekview.CalendarEvent;
import jp.selrerex.android.ui.util.PeriodStart;
import jp.selrerex.common.data.calendar.CalendarDay;
import jp.selrerex.common.data.calendar.CalendarType;
import jp.selrerex.common.data.calendar.GroupMember;
import jp.selrerex.common.data.calendar.ScheduleEditItem;
import jp.selrerex.common.data.calendar.ScheduleGroup;
import jp.selrerex.common.data.calendar.ScheduleItem;
import jp.selrerex.common.data.schedule.ScheduleDetailResponse;
import jp.selrerex.common.data.schedule.ScheduleUpdateResult;
import jp.selrerex.common.data.schedule.SchedulesOutlineResponse;
import jp.selrerex.common.text.DateHelper;
import jp.selrerex.common.util.TimeZoneHelper;

import org.joda.time.DateTime;

public class CalendarByDayPresenter extends BaseApiPresenter<CalendarDayView>
        implements CalendarDayPresenter {

    private GetScheduleDetailUseCase getScheduleDetailUseCase;
    private GetSchedulesOutlineUseCase schedulesOutlineUseCase;
    private UpdateScheduleUseCase updateScheduleUseCase;
    /**
     * Sent with the detail and update requests only, not with outline loads.
     */
    private String sessionId;
    /**
     * Passed to every outline, detail and update request.
     */
    private int providerNo;
    /**
     * Events gathered across every paged response of the current load; a new list replaces it when
     * a load starts from scratch, and sortCalendarsData keeps it ordered by startMillis.
     */
    List<CalendarEvent> calendarsData;
    /**
     * Raw day data gathered alongside calendarsData; findScheduleDataDrag searches it to find the
     * ScheduleItem behind a dragged event.
     */
    List<CalendarDay> schedulesDaysData;
    /**
     * Starts from the stored preference in the constructor; setNeedShowWeekend writes changes
     * back.
     */
    private boolean isNeedShowWeekend = true;
    private ScheduleGroup currentScheduleGroup;
    /**
     * Index into the page split that PageUtils.getSubListMember makes of the group's members.
     */
    private int currentMemberPage = 0;
    /**
     * Member sent with single-owner outline requests; group loads pass each page member instead.
     */
    private GroupMember scheduleGroupMember;
    /**
     * Start of the next outline page; after each partial response it moves to the day after the
     * last day returned.
     */
    Calendar currentLoadTime;
    /**
     * Kept so a new group range load can dispose a chain still in flight.
     */
    private Disposable groupDataDisposable;
    /**
     * Kept so a new single-owner range load can dispose a chain still in flight.
     */
    private Disposable weekDataDisposable;
    /**
     * Position on the current page of the member being loaded; set back to 0 after the last
     * member, on a page change, or when a running group chain is disposed.
     */
    int currentGroupMemberIndex;
    private String folderId;
    /**
     * The full requested range, kept so each next member in a group load starts again from the
     * beginning rather than from the previous member's currentLoadTime.
     */
    Calendar baseStartTime;
    Calendar baseEndTime;
    /**
     * Maps a user ID to its position on the current page; modifyDataForGroup reads it for color
     * and day offset.
     */
    private ArrayMap<String, Integer> memberSparseArray;
    private AppSettings preferences;
    /**
     * Schedule ID to the ScheduleItem recorded when the drag started; the update reads it for the
     * old begin time and for restoring begin and end on failure.
     */
    private HashMap<String, ScheduleItem> mapDataChange;


    @Inject
    public CalendarByDayPresenter(GetSchedulesOutlineUseCase schedulesOutlineUseCase,
                               UpdateScheduleUseCase updateScheduleUseCase,
                               GetScheduleDetailUseCase getScheduleDetailUseCase,
                               AppSettings preferences) {
        this.schedulesOutlineUseCase = schedulesOutlineUseCase;
        this.updateScheduleUseCase = updateScheduleUseCase;
        this.getScheduleDetailUseCase = getScheduleDetailUseCase;
        memberSparseArray = new ArrayMap<>();
        this.preferences = preferences;
        // The weekend flag is read once here; later preference changes made elsewhere are not
        // picked up.
        isNeedShowWeekend = preferences.needShowWeekend();
        mapDataChange = new HashMap<String, ScheduleItem>();
    }



    /**
     * Also fills memberSparseArray for the current page, which group loading depends on.
     */
    public void setCurrentScheduleGroup(ScheduleGroup currentScheduleGroup) {
        this.currentScheduleGroup = currentScheduleGroup;
        buildGroupMemberMap();
    }


    /**
     * A non-zero type already in the state bundle wins unless isFirstTime is set; 0 counts as
     * unset. Example: bundle holds 3 and the call passes 1 with isFirstTime false, so the view is
     * set up as 3; with isFirstTime true the bundle becomes 1 and the view uses 1.
     */
    @Override
    public void changeCalendarType(int calendarType, boolean isFirstTime) {
        if (getStateBundle().getInt("BUNDLE_KEY_CALENDAR_TYPE") != 0 && !isFirstTime) {
            calendarType = getStateBundle().getInt("BUNDLE_KEY_CALENDAR_TYPE");
        } else {
            getStateBundle().putInt("BUNDLE_KEY_CALENDAR_TYPE", calendarType);
        }
        if (isViewAttached()) {
            getView().setUpCalendarViewByType(calendarType);
        }
    }






    /**
     * The index counts within the current member page, not the whole group.
     */
    @Override
    public String getCurrentIdByIndex(int index) {
        return getListMemberByPage().get(index).getUserID();
    }

    public int getFirstDayOfWeek() {
        return preferences.getStartDay();
    }

    /**
     * PageUtils returns one member count per page, so a page index past the last page throws
     * ArrayIndexOutOfBoundsException.
     */
    public int getMemberPerPage(int page) {
        return PageUtils.calculatorSizeMemberOfPage(currentScheduleGroup.getGroupMember().size())[page];
    }

    /**
     * Recomputes the page split on every call from the group's full member list.
     */
    List<GroupMember> getListMemberByPage() {
        return PageUtils.getSubListMember(currentScheduleGroup.getGroupMember()).get(currentMemberPage);
    }

    public List<CalendarEvent> getCalendarsData() {
        return calendarsData;
    }

    public boolean isNeedShowWeekend() {
        return isNeedShowWeekend;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setProviderNo(int providerNo) {
        this.providerNo = providerNo;
    }

    public void setNeedShowWeekend(boolean needShowWeekend) {
        isNeedShowWeekend = needShowWeekend;
        preferences.setShowWeekend(isNeedShowWeekend());
    }

    /**
     * Ascending by startMillis; Collections.sort is stable, so events with equal starts keep their
     * insertion order.
     */
    public void sortCalendarsData() {
        Collections.sort(calendarsData, new Comparator<CalendarEvent>() {
            @Override
            public int compare(CalendarEvent o1, CalendarEvent o2) {
                return Long.valueOf(o1.startMillis).compareTo(Long.valueOf(o2.startMillis));
            }
        });

    }


    /**
     * If the same schedule ID appears on several days, the last match found overwrites earlier
     * ones in mapDataChange.
     */
    public void findScheduleDataDrag(CalendarEvent event) {
        for (CalendarDay calendarDay : schedulesDaysData) {
            for (ScheduleItem scheduleItem : calendarDay.getSchedulesData()) {
                if(scheduleItem.getScheduleID().equals(event.id)) {
                    mapDataChange.put(event.id, scheduleItem);
                }
            }
        }
    }

    /**
     * Only asks the view to confirm; the server update itself goes through
     * getScheduleDetailForUpdate and updateScheduleData.
     */
    @Override
    public void updateScheduleDataWhenDrop(CalendarEvent event) {
        getView().showConfirmUpdateEvent(event);
    }

    /**
     * A range whose ends fall on the same day is widened to its surrounding week through
     * CalendarUtil before loading.
     */
    @Override
    public void getListSchedule(String owner, Calendar beginDate, Calendar endDate) {
        if(CalendarHelper.getInstance().isSameDay(beginDate, endDate)) {
            beginDate = CalendarUtil.createBeginningOfWeekBasedSunday(beginDate);
            endDate = (CalendarUtil.createEndOfWeek(endDate));
        }
        // Disposing the old week chain stops its callbacks from appending stale pages to the lists
        // created below.
        if (weekDataDisposable != null && !weekDataDisposable.isDisposed()) {
            weekDataDisposable.dispose();
        }
        calendarsData = new ArrayList<>();
        schedulesDaysData = new ArrayList<>();
        // Cloned so that advancing currentLoadTime never changes the caller's beginDate.
        currentLoadTime = (Calendar) beginDate.clone();
        if(isViewAttached()) {
            getView().showLoading();
        }
        getListScheduleByWeek(owner, beginDate, endDate, true);

    }


    @Override
    public void getListSchedule(String owner, DateTime dateTime) {
        // Requests the whole month of dateTime, from its first day to the last day that
        // CalendarUtil.createEndOfMonth gives.
        Calendar beginDate = CalendarUtil.getBeginDate(PeriodStart.beginningOfMonth, dateTime.toCalendar(Locale.JAPAN));
        Calendar endDate = CalendarUtil.createEndOfMonth(dateTime.getYear(), dateTime.getMonthOfYear());
        calendarsData = new ArrayList<>();
        schedulesDaysData = new ArrayList<>();
        currentLoadTime = (Calendar) beginDate.clone();
        if(isViewAttached()) {
            getView().showLoading();
        }
        getListScheduleByWeek(owner, beginDate, endDate, true);
    }

    @Override
    public void getListScheduleByUserGroup(String owner, Calendar beginDate, Calendar endDate) {
        // Disposing a running group chain also sends the index back to 0, so the reload starts
        // with the first member and the lists below are replaced.
        if (groupDataDisposable != null && !groupDataDisposable.isDisposed()) {
            groupDataDisposable.dispose();
            currentGroupMemberIndex = 0;
        }
        Calendar beginDate2 = CalendarUtil.createBeginningOfWeekBasedSunday(beginDate);
        Calendar endDate2 = CalendarUtil.createEndOfWeek(endDate);
        // Lists are replaced only when starting with the first member; otherwise new events are
        // appended to what is already there.
        if (currentGroupMemberIndex == 0) {
            calendarsData = new ArrayList<>();
            schedulesDaysData = new ArrayList<>();
        }
        currentLoadTime = (Calendar) beginDate2.clone();
        baseStartTime = (Calendar) beginDate2.clone();
        baseEndTime = (Calendar) endDate2.clone();
        if(isViewAttached()) {
            getView().showLoading();
        }
        // The range is always widened to whole weeks here, even when begin and end already differ.
        getListScheduleByWeekForUser(owner, beginDate2, endDate2, getListMemberByPage().get(currentGroupMemberIndex), true);
    }

    @Override
    public void getListScheduleByUserGroup(String owner, DateTime dateTime) {
        Calendar beginDate = CalendarUtil.getBeginDate(PeriodStart.beginningOfMonth, dateTime.toCalendar(Locale.JAPAN));
        Calendar endDate = CalendarUtil.createEndOfMonth(dateTime.getYear(), dateTime.getMonthOfYear());
        // Stored as the base range so each next member in the chain asks for the same month.
        baseStartTime = (Calendar) beginDate.clone();
        baseEndTime = (Calendar) endDate.clone();
        if (currentGroupMemberIndex == 0) {
            calendarsData = new ArrayList<>();
            schedulesDaysData = new ArrayList<>();
        }
        currentLoadTime = (Calendar) beginDate.clone();
        if(isViewAttached()) {
            getView().showLoading();
        }
        getListScheduleByWeekForUser(owner, beginDate, endDate, getListMemberByPage().get(currentGroupMemberIndex), true);
    }

    /**
     * Recursive page loader: each success appends to the lists and, until reachedMax, calls itself
     * with isClearData false and currentLoadTime moved on, so the whole range arrives over several
     * requests.
     */
    void getListScheduleByWeek(final String owner, final Calendar beginDate, final Calendar endDate, final boolean isClearData) {
        weekDataDisposable = fetch(schedulesOutlineUseCase.getSchedulesOutlineResponse(providerNo, folderId,
                scheduleGroupMember, beginDate, currentLoadTime, endDate, false, 0, 0, CalendarType.WEEKLY, owner),
          new RequestResultListener<SchedulesOutlineResponse>() {
              @Override
              public void onRequestStart() {

              }

              @Override
              public void onRequestError(Throwable error) {
                  handleError(error);
              }

              @Override
              public void onRequestSuccess(SchedulesOutlineResponse response) {
                  if (!isSuccess(response)) {
                      handleError(response);
                      return;
                  }
                  if(response.getCalendars()!= null) {
                      schedulesDaysData.addAll(response.getCalendars());
                  }
                  // Sorting is needed only on a first-page call (isClearData true) that finds
                  // events already in the list, since continuation pages follow on from the
                  // earlier ones.
                  boolean needSortData = isClearData && !calendarsData.isEmpty();
                  calendarsData.addAll(CalendarDataCache.getInstance().convertEventListFromDayData(response.getCalendars()));
                  if (needSortData) {
                      sortCalendarsData();
                  }
                  // view types 3 and 4 show the week layout
                  if (getView().getViewType() == 3 || getView().getViewType() == 4) {
                      CalendarDataCache.getInstance().mergeDataWeekViewEvent(calendarsData);
                  }
                  // The full list reaches the view once more on the last page, followed by
                  // onReachedMax; hideLoading is called only at this point.
                  if (response.isReachedMax()) {
                      if(isViewAttached()) {
                          getView().hideLoading();
                      }
                      if(isViewAttached()) {
                          getView().onGetListScheduleSuccess(calendarsData);
                      }
                      getView().onReachedMax();
                  } else {
                      // Example: if the last day returned is day N, the next request starts at day
                      // N+1 with the same begin and end dates.
                      currentLoadTime = (Calendar) response.getCalendars().
                              get(response.getCalendars().size() - 1).getDate().clone();
                      currentLoadTime.add(Calendar.DAY_OF_MONTH, 1);
                      // Only the week layouts receive partial results while later pages are still
                      // loading.
                      if (isViewAttached() && (getView().getViewType() == 3 || getView().getViewType() == 4)) {
                          getView().onGetListScheduleSuccess(calendarsData);
                      }
                      getListScheduleByWeek(owner, beginDate, endDate, false);
                  }
              }
          });
    }

    /**
     * Loads one member page by page like getListScheduleByWeek, then moves to the next member on
     * the page until all are done.
     */
    void getListScheduleByWeekForUser(final String owner, final Calendar beginDate, final Calendar endDate, final GroupMember groupMember, final boolean isClear) {
        groupDataDisposable = fetch(schedulesOutlineUseCase.getSchedulesOutlineResponse(providerNo, folderId,
                groupMember, beginDate, currentLoadTime,
                endDate, false, 0, 0, CalendarType.WEEKLY, owner),
          new RequestResultListener<SchedulesOutlineResponse>() {
              @Override
              public void onRequestStart() {

              }

              @Override
              public void onRequestError(Throwable error) {
                  handleError(error);
              }

              @Override
              public void onRequestSuccess(SchedulesOutlineResponse response) {
                  if (!isSuccess(response)) {
                      handleError(response);
                      return;
                  }
                  if(response.getCalendars()!= null) {
                      schedulesDaysData.addAll(response.getCalendars());
                  }
                  // On a member's first page, events already tagged with this member's index mean
                  // the list is being refilled, so new events are sorted in.
                  boolean needToSortData = false;
                  if (isClear) {
                      for (CalendarEvent calendarEvent : calendarsData) {
                          if (calendarEvent.userIndex == currentGroupMemberIndex) {
                              needToSortData = true;
                              break;
                          }
                      }
                  }
                  // Events are tagged, recolored and shifted for this member before being
                  // appended.
                  calendarsData.addAll(modifyDataForGroup(
                          CalendarDataCache.getInstance().convertEventListFromDayData(response.getCalendars()),
                          groupMember));
                  if (needToSortData) {
                      sortCalendarsData();
                  }
                  // Members on the current page are loaded one after another. When one member's
                  // data is complete, the index moves on and the same base range is requested
                  // for the next member. After the last member, the index goes back to 0 so the
                  // next group load starts clean.
                  if (response.isReachedMax()) {
                      currentGroupMemberIndex += 1;
                      if (currentGroupMemberIndex >= getListMemberByPage().size()) {
                          if(isViewAttached()) {
                              getView().hideLoading();
                          }
                          currentGroupMemberIndex = 0;
                          getView().onReachedMax();
                      } else {
                          // The next member restarts from the stored base range with isClear true.
                          currentLoadTime = (Calendar) baseStartTime.clone();
                          getListScheduleByWeekForUser(owner, baseStartTime, baseEndTime, getListMemberByPage().get(currentGroupMemberIndex), true);
                      }
                  } else {
                      // Same member, next page: starts the day after the last day returned and
                      // passes isClear false.
                      currentLoadTime = (Calendar) response.getCalendars().
                              get(response.getCalendars().size() - 1).getDate().clone();
                      currentLoadTime.add(Calendar.DAY_OF_MONTH, 1);
                      getListScheduleByWeekForUser(owner, beginDate, endDate, groupMember, false);
                  }
                  // The view receives the list after every response, even though the next request
                  // may already be running.
                  if (isViewAttached()) {
                      getView().onGetListScheduleSuccess(calendarsData);
                  }
              }
          });
    }

    /**
     * Changes the given events in place and returns the same list. A user ID missing from
     * memberSparseArray makes the Integer unboxing into userIndex throw. Example: member at index
     * 2, event from 09:00 to 10:00 on day D becomes 09:00 to 10:00 on day D+2, so startDay is the
     * Julian day of D+2, startTime is 540 and endTime is 600. The index-0 branch gives the same
     * times as plusDays(0) would.
     */
    List<CalendarEvent> modifyDataForGroup(List<CalendarEvent> original, GroupMember member) {
        for (CalendarEvent event : original) {
            event.userId = member.getUserID();
            event.userIndex = memberSparseArray.get(event.userId);
            DateTime startTime;
            DateTime endTime;
            if (event.userIndex == 0) {
                startTime = new DateTime().withMillis(event.startMillis);
                endTime = new DateTime().withMillis(event.endMillis);
            } else {
                startTime = new DateTime().withMillis(event.startMillis).plusDays(event.userIndex);
                endTime = new DateTime().withMillis(event.endMillis).plusDays(event.userIndex);
            }
            // The owner gets theme colors; other members take the entry at their page index from
            // the member color arrays.
            if (member.ismOwner()) {
                event.color = ResourceHelper.getColor(ThemeManager.getInstance().getPrimaryColorRes());
                event.colorFocused = ResourceHelper.getColor(ThemeManager.getInstance().getSecondaryColorRes());
            } else {
                event.color = ResourceHelper.getIntArray(ArrayResources.member_colour)[event.userIndex];
                event.colorFocused = ResourceHelper.getIntArray(ArrayResources.member_colour_focused)[event.userIndex];
            }
            event.setOwner(member.ismOwner());
            event.startDay = CalendarEvent.julianDay(startTime);
            event.endDay = CalendarEvent.julianDay(endTime);
            event.startTime = startTime.getMinuteOfDay();
            event.endTime = endTime.getMinuteOfDay();
            event.startMillis = startTime.getMillis();
            event.endMillis = endTime.getMillis();
        }
        return original;
    }

    /**
     * Each user ID on the current page maps to its position there; a repeated ID keeps the later
     * index.
     */
    private void buildGroupMemberMap() {
        for (int i = 0; i < getListMemberByPage().size(); i++) {
            memberSparseArray.put(getListMemberByPage().get(i).getUserID(), i);
        }
    }



    /**
     * Switching pages restarts group loading from the first member and rebuilds the ID-to-index
     * map for the new page.
     */
    public void setCurrentMemberPage(int index) {
        currentMemberPage = index;
        currentGroupMemberIndex = 0;
        memberSparseArray.clear();
        buildGroupMemberMap();
    }

    public void setScheduleGroupMember(GroupMember groupMember) {
        this.scheduleGroupMember = groupMember;
    }

    public void setFolderId(String currentFolderId) {
        this.folderId = currentFolderId;
    }



    public List<CalendarDay> getSchedulesDaysData() {
        return schedulesDaysData;
    }

    /**
     * Does nothing if no drag was recorded for this event ID. The detail is fetched with the
     * stored item's begin time and the negated owner flag, and on success passes on to
     * updateScheduleData only if a view is attached.
     */
    public void getScheduleDetailForUpdate(final CalendarEvent event, final String currentOwnerId) {
        final ScheduleItem item = mapDataChange.get(event.id);
        if (item == null) return;
        fetch(getScheduleDetailUseCase.getSchedulesDetailResponse(providerNo,
                currentOwnerId,
                item.getBegin(),
                sessionId, event.id, !event.isOwner),
          new RequestResultListener<ScheduleDetailResponse>() {
              @Override
              public void onRequestStart() {
                  if(isViewAttached()) {
                      getView().showProgressDialog();
                  }

              }

              // On failure the progress dialog is hidden and the view is told the move was
              // cancelled before the error is handled.
              @Override
              public void onRequestError(Throwable throwable) {
                  if(isViewAttached()) {
                      getView().hideProgressDialog();
                  }
                  if(isViewAttached()) {
                      getView().onCancelUpdate();
                  }
                  handleError(throwable);
              }

              @Override
              public void onRequestSuccess(ScheduleDetailResponse response) {
                  if(!isSuccess(response)) {
                      if(isViewAttached()) {
                          getView().hideProgressDialog();
                      }
                      handleError(response);
                      if(isViewAttached()) {
                          getView().onCancelUpdate();
                      }
                      return;
                  }
                  if(isViewAttached()) {
                      updateScheduleData(response, event, currentOwnerId);
                  }
              }
          });
    }

    /**
     * Formats the instant as wall-clock text in the given time zone (the default zone when the ID
     * is null), then reads that text back with DateHelper.strToDate. Example: an instant at 09:00
     * UTC with zone Asia/Tokyo becomes the text for 18:00:00 on that day.
     */
    private Date convertLocalDateWithOtherTimeZone(String timeZoneId, DateTime roundedTime) {
        SimpleDateFormat emp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        if (timeZoneId != null) {
            emp.setTimeZone(TimeZoneHelper.getTimeZone(timeZoneId));
        }
        return DateHelper.strToDate(emp.format(roundedTime.toDate()));
    }

    /**
     * Builds the update from the server's detail rather than the cached item: begin and end come
     * from the dropped event converted into each end's own time zone, the user ID becomes the
     * given owner, and the first edit item, if any, sets the edit item name and classify value.
     */
    public void updateScheduleData(ScheduleDetailResponse result, final CalendarEvent event, String owner) {
        ScheduleItem scheduleItem = result.getSchedule();
        final ScheduleItem oldData = mapDataChange.get(event.id);
        Calendar calendarBegin = Calendar.getInstance();
        Calendar calendarEnd = Calendar.getInstance();
        calendarBegin.setTime(convertLocalDateWithOtherTimeZone(scheduleItem.getmBeginTimezoneId(), CalendarEvent.getRealGroupEventStartTime(event)));
        calendarEnd.setTime(convertLocalDateWithOtherTimeZone(scheduleItem.getmEndTimezoneId(), CalendarEvent.getRealGroupEventEndTime(event)));
        // The recorded item's begin and end are captured before the request so both failure paths
        // can set them back.
        final Calendar oldCalendarBegin = oldData.getBegin();
        final Calendar oldCalendarEnd = oldData.getEnd();
        scheduleItem.setBegin(calendarBegin);
        scheduleItem.setEnd(calendarEnd);
        scheduleItem.setUserID(owner);
        List<ScheduleEditItem> classifyList = scheduleItem.getmScheduleEditItemList();
        if (classifyList != null && !classifyList.isEmpty()) {
            ScheduleEditItem editItem = classifyList.get(0);
            scheduleItem.setEditItemName(editItem.getName());
            scheduleItem.setClassify(editItem.getValue());
        }
        // On success the view receives onUpdateEventSuccess; on an error or unsuccessful result it
        // receives onCancelUpdate after the progress dialog is hidden.
        fetch(updateScheduleUseCase.updateEvent(sessionId, providerNo, scheduleItem),
          new RequestResultListener<ScheduleUpdateResult>() {
              @Override
              public void onRequestStart() {
                  if (isViewAttached()) {
                      getView().showProgressDialog();
                  }
              }

              @Override
              public void onRequestError(Throwable throwable) {
                  oldData.setBegin(oldCalendarBegin);
                  oldData.setEnd(oldCalendarEnd);
                  if (isViewAttached()) {
                      getView().hideProgressDialog();
                  }
                  if (isViewAttached()) {
                      getView().onCancelUpdate();
                  }
                  handleError(throwable);
              }

              @Override
              public void onRequestSuccess(ScheduleUpdateResult scheduleUpdateResult) {
                  if (isViewAttached()) {
                      getView().hideProgressDialog();
                  }
                  if (!isSuccess(scheduleUpdateResult)) {
                      oldData.setBegin(oldCalendarBegin);
                      oldData.setEnd(oldCalendarEnd);
                      handleError(scheduleUpdateResult);
                      if (isViewAttached()) {
                          getView().onCancelUpdate();
                      }
                      return;
                  }
                  if (isViewAttached()) {
                      getView().onUpdateEventSuccess();
                  }
              }
          });
    }

    /**
     * Updates the start and end of every event with this ID, or adds the event if none matches,
     * then re-sorts and hands the whole list to the timeline view.
     */
    public void updateEventSuccess(CalendarEvent event) {
        boolean isExist = false;
        for (CalendarEvent calendarEvent : calendarsData) {
            if(calendarEvent.id.equals(event.id)) {
                isExist = true;
                calendarEvent.setStartTime(new DateTime(event.startMillis));
                calendarEvent.setEndTime(new DateTime(event.endMillis));
            }
        }
        if (!isExist) {
            calendarsData.add(event);
        }
        sortCalendarsData();
        getView().onUpdateTimeLineView(calendarsData);
    }

    /**
     * Replaces every matching entry with the given event, or adds it if none matches, then
     * re-sorts; the view is not notified here. List.set inside the loop does not change the list's
     * size, so iterating over the same list stays valid.
     */
    public void insertDragEvent(CalendarEvent event) {
        boolean isExist = false;
        for (CalendarEvent calendarEvent : calendarsData) {
            if(calendarEvent.id.equals(event.id)) {
                isExist = true;
                // indexOf uses equals and returns the first equal element, which is the current
                // one if CalendarEvent does not override equals.
                calendarsData.set(calendarsData.indexOf(calendarEvent), event);
            }
        }
        if (!isExist) {
            calendarsData.add(event);
        }
        sortCalendarsData();
    }
}
