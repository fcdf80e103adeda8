/*
 * Shows a scrolling agenda of schedule items, fetching one month at a time through the injected
 * presenter and binding the results into an AgendaMonthAdapter attached to an AgendaView. Scroll
 * callbacks, menu actions and bus events all lead to loadEventByMonth, which asks for data only
 * when the target date lies in a different month from currentDateTime and then records the new
 * date. The listeners share currentDateTime, isPickDate and the global scroll date held by
 * CalendarHelper; isPickDate marks a date chosen by code so that the next onDayChange callback
 * leaves the scroll date alone. The adapter and progress dialog are only created in onViewReady,
 * and onResume attaches the view to the presenter and reloads when the presenter has been flagged.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_list;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.base.util.FragmentUtil;
import jp.selrerex.android.renew.core.base.util.ResourceHelper;
import jp.selrerex.android.renew.core.cache.MemoryCache;
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.data.viewmodel.BaseCalendarStateFragment;
import jp.selrerex.android.renew.IdRes;
import jp.selrerex.android.renew.LayoutResourceIds;
import jp.selrerex.android.renew.MiscResourceIds;
import jp.selrerex.android.renew.StringRes2;
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByDayFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_detail.CalendarItemDetailFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.CalendarModifyFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.adapter.AgendaItemClickListener;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.adapter.AgendaMonthAdapter;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.adapter.holder.ItemHandleListener;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.di.CalendarByAgendaPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.di.CalendarListPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.di.CalendarListView;
import jp.selrerex.android.renew.presentation.ui.main.BackPressable;
import jp.selrerex.android.renew.presentation.utils.AppConfig;
import jp.selrerex.android.renew.presentation.utils.EventBusUtils;
import jp.selrerex.android.renew.presentation.utils.ScheduleDataHolder;
import jp.selrerex.android.renew.presentation.utils.ThemeManager;
import jp.selrerex.android.renew.presentation.utils.event.CalendarReloadEvent;
import jp.selrerex.android.renew.presentation.utils.event.DateScrollState;
import jp.selrerex.android.renew.presentation.utils.event.EventIdDate;
import jp.selrerex.android.renew.presentation.utils.event.EventMarker;
import jp.selrerex.android.renew.presentation.utils.event.ScheduleReloadEvent;
import jp.selrerex.android.renew.presentation.widget.agendaview.AgendaView;
import jp.selrerex.android.renew.presentation.widget.agendaview.AgendaViewListener;
import jp.selrerex.android.renew.presentation.widget.agendaview.model.AgendaItemEvent;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.date.CalendarHelper;
import jp.selrerex.common.data.calendar.ScheduleItem;

import org.joda.time.DateTime;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This class is used draw agenda
 */
public class CalendarByAgendaFragment extends BaseCalendarStateFragment<CalendarListView, CalendarListPresenter> implements CalendarListView, BackPressable {
    /**
     * Full class name; onViewReady stores it in the settings as the screen shown before exit.
     */
    public static final String TAG = CalendarByAgendaFragment.class.getName();
    /**
     * Argument keys written by newInstance and read back by handleArguments; both sides must use
     * the same key.
     */
    private static final String BUNDLE_KEY_PROVIDER_NO = "BUNDLE_KEY_PROVIDER_NO";
    private static final String BUNDLE_KEY_FOLDER_ID = "BUNDLE_KEY_FOLDER_ID";
    private static final String BUNDLE_KEY_INPUT_DATE = "BUNDLE_KEY_INPUT_DATE";

    /**
     * Agenda list; it reports day, month, title and load changes through the AgendaViewListener
     * set in onViewReady.
     */
    @BindView(2131494121)
    AgendaView recyclerView;
    /**
     * Used only as a loading indicator for schedule fetches, through showLoading and hideLoading.
     */
    @BindView(2131494183)
    SwipeRefreshLayout swipeRefreshLayout;
    @Inject
    AppSettings preferences;

    /**
     * Also returned by initPresenter, so the base class and this fragment work with the same
     * presenter instance.
     */
    @Inject
    CalendarByAgendaPresenter calendarByAgendaPresenter;
    /**
     * Assigned only in onViewReady; the result and bus handlers that use it depend on that having
     * run.
     */
    AgendaMonthAdapter calendarByAgendaAdapter;
    /**
     * Built in onViewReady and shown or dismissed only around event deletion.
     */
    private android.support.v7.app.AlertDialog progressDialog;
    int providerNo;
    String folderId;
    /**
     * Date whose month is treated as loaded; loadEventByMonth compares against it to decide
     * whether to fetch, and the add button derives a new item's start from it.
     */
    DateTime currentDateTime;
    /**
     * True when the selected date was set by code, so the next onDayChange callback skips updating
     * the scroll date and then clears the flag.
     */
    boolean isPickDate;

    /**
     * First visible row position, recorded just before each month fetch.
     */
    private int currentPosition;

    /**
     * function handle load event by month
     * @param newDateTime
     *         is new date time
     */
    final void loadEventByMonth(final DateTime newDateTime) {
        // With no schedule groups yet, only the group list is requested and the date recorded;
        // because currentDateTime still changes, a later call for the same month will not fetch.
        if (ScheduleDataHolder.getScheduleGroupList() == null || ScheduleDataHolder.getScheduleGroupList().size() == 0) {
            //have no calendar
            getCalendarActivity().getGroupList();
            currentDateTime = newDateTime;
            return;
        }
        // Example: moving from day 31 of one month to day 1 of the next gives true and a fetch;
        // moving to another day of the same month gives false and no request.
        final boolean isLoadData = !CalendarHelper.getInstance().isTheSameMonth(currentDateTime, newDateTime);
        if (isLoadData) {
            // Cancelling before the new request is issued matters: cancelling afterwards would
            // also cancel the month just requested.
            calendarByAgendaPresenter.cancelAllRequest();
            currentPosition = recyclerView.getLinearLayoutManager().findFirstVisibleItemPosition();
            calendarByAgendaPresenter.getListSchedule(getCalendarActivity().getSessionId(), newDateTime);
        }
        // Updated whether or not a fetch ran, so it always holds the latest date passed in.
        currentDateTime = newDateTime;
    }
    /**
     * function that get a instance of {@link CalendarByAgendaFragment}
     * @param providerNo
     *      is no of provider
     * @param folderId
     *         is folder id
     * @param currentDateTime
     *         is current date time
     * @return a instance of {@link CalendarByAgendaFragment}
     */
    public static CalendarByAgendaFragment newInstance(int providerNo, String folderId, DateTime currentDateTime) {
        CalendarByAgendaFragment fragment = new CalendarByAgendaFragment();
        Bundle args = new Bundle();
        args.putInt(BUNDLE_KEY_PROVIDER_NO, providerNo);
        args.putString(BUNDLE_KEY_FOLDER_ID, folderId);
        // The DateTime travels as a Serializable and handleArguments casts it back; a null date is
        // allowed and replaced in onViewReady.
        args.putSerializable(BUNDLE_KEY_INPUT_DATE, currentDateTime);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean canBackPressed() {
        //finish activity when back press
        if (getCalendarActivity() != null) {
            // Back on this screen finishes the hosting activity when one is attached; the method
            // returns false in every case.
            getCalendarActivity().finish();
        }
        return false;
    }
    @Override
    protected int getMenuResource() {
        return MiscResourceIds.calendar_month_list;
    }
    @Override
    protected int getResourceLayout() {
        return LayoutResourceIds.fragment_calendar_list;
    }
    @Override
    protected void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        // providerNo falls back to 0 when the argument is missing.
        providerNo = arguments.getInt(BUNDLE_KEY_PROVIDER_NO, 0);
        folderId = arguments.getString(BUNDLE_KEY_FOLDER_ID);
        currentDateTime = (DateTime) arguments.getSerializable(BUNDLE_KEY_INPUT_DATE);
    }
    @Override
    public void hideLoading() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void hideLoadingForDelete() {
        DialogUtil.dismissQuietly(progressDialog);
    }

    @Override
    protected CalendarListPresenter initPresenter() {
        // Returns the injected presenter rather than building one.
        return calendarByAgendaPresenter;
    }

    /**
     * function handle move to current day
     */
    public void moveToCurrentDay() {
        // Sets the title and selected day to now, loads the month only if it differs, and sets
        // isPickDate last so the next onDayChange keeps today as the scroll date.
        DateTime today = new DateTime();
        getCalendarActivity().setCalendarTitle(today, false);
        recyclerView.setSelectedDay(today,false, true, true);
        loadEventByMonth(today);
        CalendarHelper.getInstance().setScrollDate(today);
        isPickDate = true;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered from onCreate to onDestroy, so the @Subscribe handlers below stay active
        // while the fragment is paused.
        super.onCreate(savedInstanceState);
        // regist event bus
        EventBusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregister event bus
        EventBusUtils.unregister(this);
    }

    @Override
    public void onGetListScheduleSuccess(final List<ScheduleItem> scheduleList) {
        // A null or empty result only rebinds an empty list for the presenter's deleted date, when
        // there is one, and leaves the reload flag as it is.
        if (scheduleList == null || scheduleList.isEmpty()) {
            if (calendarByAgendaPresenter.getDeletedDate() != null) {
                calendarByAgendaAdapter.bindEvents(calendarByAgendaPresenter.getDeletedDate(), new ArrayList<ScheduleItem>());
            }
        } else {
            // The reload flag is cleared only when items arrive.
            calendarByAgendaPresenter.setNeedReload(false, null);
            // Only the first item's begin instant is used, so the whole list is bound under that
            // item's date in the default time zone.
            DateTime dateTime = new DateTime().withMillis(scheduleList.get(0).getBegin().getTimeInMillis());
            calendarByAgendaAdapter.bindEvents(dateTime, scheduleList);
        }
        // The small calendar view is refreshed only while it is expanded.
        if (getCalendarActivity() != null && getCalendarActivity().isExpanded()) {
            getCalendarActivity().getCalendarSimpleView().reloadEvent(calendarByAgendaPresenter.getSchedulesDaysData());
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == IdRes.menu_agenda) {
            getCalendarActivity().showHomeViewToCalendarByMonth();
        } else if (itemId == IdRes.menu_settings) {
            getCalendarActivity().showSettingScreen();
        } else if (itemId == IdRes.menu_today) {
            moveToCurrentDay();
        }
        // The superclass still receives every item, including the three handled here.
        return super.onMenuItemClick(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventIdDate eventIdDate) {
        // Only flags the presenter with the event date; the fetch itself happens in onResume when
        // isNeedReload is true.
        calendarByAgendaPresenter.setNeedReload(true , eventIdDate.eventDate);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMarker eventScaleChanged) {
        // Redraws every row from adapter data already held; nothing is fetched.
        calendarByAgendaAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CalendarReloadEvent calendarReloadEvent) {
        if (getCalendarActivity() != null) {
            getCalendarActivity().getCalendarSimpleView().reloadEvent(calendarByAgendaPresenter.getSchedulesDaysData());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ScheduleReloadEvent scheduleReloadEvent) {
        // Refetches the month of currentDateTime at once, without the group-list check that
        // loadEventByMonth makes.
        calendarByAgendaPresenter.getListSchedule(getCalendarActivity().getSessionId(), currentDateTime);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DateScrollState dateScrollState) {
        // A user scroll leaves isPickDate false so later onDayChange callbacks keep moving the
        // scroll date, and its scroll flag depends on isGalaho; a programmatic change sets the
        // title first and marks isPickDate true.
        if (dateScrollState.userScrollChange) {
            recyclerView.setSelectedDay(dateScrollState.dateTime,false, !AppConfig.getInstance().isGalaho(), false);
            loadEventByMonth(dateScrollState.dateTime);
            if (getCalendarActivity() != null) {
                // loadEventByMonth has just set currentDateTime to the scrolled date, so the title
                // shows that date.
                getCalendarActivity().setCalendarTitle(currentDateTime, false);
            }
            CalendarHelper.getInstance().setScrollDate(dateScrollState.dateTime);
            isPickDate = false;
        } else {
            getCalendarActivity().setCalendarTitle(dateScrollState.dateTime, false);
            recyclerView.setSelectedDay(dateScrollState.dateTime,false, true, true);
            loadEventByMonth(dateScrollState.dateTime);
            CalendarHelper.getInstance().setScrollDate(dateScrollState.dateTime);
            isPickDate = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getCalendarActivity() != null) {
            // Clears the title and drops this fragment as activity listener; onResume sets both
            // again.
            getCalendarActivity().setTitle("");
            getCalendarActivity().setOnActivityListener(null);
        }
    }

    @Override
    public void onRemoveEventSuccess(AgendaItemEvent agendaItemEvent) {
        // The whole memory cache is cleared, not just entries for the removed item.
        MemoryCache.getInstance().clearCache();
        //remove success then update the adapter and notify
        calendarByAgendaAdapter.removeAgendaItemEvent(agendaItemEvent);
        calendarByAgendaAdapter.notifyDataSetChanged();
        if (getCalendarActivity() != null && getCalendarActivity().isExpanded()) {
            getCalendarActivity().getCalendarSimpleView().reloadEvent(calendarByAgendaPresenter.getSchedulesDaysData());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view is attached again on every resume.
        calendarByAgendaPresenter.attachView(this);
        if (getCalendarActivity() != null) {
            getCalendarActivity().setExpandEnabled(true);
            getCalendarActivity().setNeedShowToggleTitle(true);
            getCalendarActivity().setNeedShowBack(false);
            getCalendarActivity().setFloatActionButtonVisible(true);
            getCalendarActivity().setCalendarTitle(currentDateTime, false);
            getCalendarActivity().getActionButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //replace date time with current date time same as current date but start date time with current time
                    currentDateTime = currentDateTime.withHourOfDay(new DateTime().getHourOfDay()).withMinuteOfHour(new DateTime().getMinuteOfHour());
                    // Example: viewing day 10 of the current month when it is day 20 at 14:05
                    // gives day 20 at 14:05; in any other month the viewed day is kept with the
                    // current time. The field itself is overwritten, so the changed time persists.
                    if (CalendarHelper.getInstance().isTheSameMonth(currentDateTime, new DateTime())) {
                        currentDateTime = currentDateTime.withDayOfMonth(new DateTime().getDayOfMonth());
                    }
                    FragmentUtil.pushFragment(getActivity(), CalendarModifyFragment.newInstance(
                            folderId,
                            providerNo,
                            jp.selrerex.common.data.calendar.ScheduleGroupUtil.getOwnerUserId(ScheduleDataHolder.getScheduleGroupList()),
                            null,
                            currentDateTime), null);
                }
            });
            getCalendarActivity().setOnActivityListener(this);
        }
        // The flag is set by EventIdDate and cleared by a non-empty schedule result.
        if (calendarByAgendaPresenter.isNeedReload()) {
            calendarByAgendaPresenter.getListSchedule(getCalendarActivity().getSessionId(), currentDateTime);
        }
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // set calendar screen show before exit app
        preferences.setTagScreenBeforeExit(CalendarByAgendaFragment.TAG);
        // Created once per view and reused for each delete.
        progressDialog = DialogUtil.getProgressDialog(getCalendarActivity(), ThemeManager.getInstance().getDialogDatePickerTheme());
        //first time current date time can be null
        if (currentDateTime == null) {
            // With no date argument the agenda opens on the current moment.
            currentDateTime = new DateTime();
        }
        //update date time
        CalendarHelper.getInstance().setScrollDate(currentDateTime);
        //set provider no and folder id
        calendarByAgendaPresenter.setFolderId(folderId);
        calendarByAgendaPresenter.setProviderNo(providerNo);
        // set listener for recyclerView
        recyclerView.setOnDateChangeListener(new AgendaViewListener() {
            @Override
            public void onDayChange(DateTime newDate) {
                //when change date explicit select date
                if (!isPickDate) {
                    // A user-driven change moves the shared scroll date; after a date set by code
                    // the flag suppresses that once and is then reset.
                    CalendarHelper.getInstance().setScrollDate(newDate);
                }
                isPickDate = false;
            }

            @Override
            public void onLoadData(DateTime newDateTime) {
                //load Data by month
                loadEventByMonth(newDateTime);
            }

            @Override
            public void onMonthChange(DateTime newMonth) {
                // A month change only moves the scroll date; fetching happens through onLoadData.
                CalendarHelper.getInstance().setScrollDate(newMonth);
            }

            @Override
            public void onUpdateTitle(DateTime newDateTime) {
                getCalendarActivity().setCalendarTitle(newDateTime, false);
                // The small calendar view follows the title only while it is expanded.
                if (getCalendarActivity().isExpanded()) {
                    getCalendarActivity().getCalendarSimpleView().scrollToDate(newDateTime, true);
                }
            }
        });
        //create adapter
        calendarByAgendaAdapter = new AgendaMonthAdapter(getActivity(), currentDateTime, new ItemHandleListener() {
            // Deletion always goes through a confirm dialog; OK asks the presenter to remove the
            // item with the current time and the owner user id, and the result comes back through
            // onRemoveEventSuccess.
            @Override
            public void onRemoveEvent(final AgendaItemEvent agendaItemEvent) {
                // Show dialog
                DialogUtil.showConfirmDialog(recyclerView.getContext(),
                        ResourceHelper.getString(StringRes2.confirm),
                        ResourceHelper.getString(StringRes2.confirm_delete_event),
                        ResourceHelper.getString(StringRes2.ok),
                        ResourceHelper.getString(StringRes2.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int position) {
                                // remove event
                                calendarByAgendaPresenter.removeEvent(getCalendarActivity().getSessionId(), agendaItemEvent, Calendar.getInstance(),
                                        jp.selrerex.common.data.calendar.ScheduleGroupUtil.getOwnerUserId(ScheduleDataHolder.getScheduleGroupList()));
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int position) {
                                // dismiss dialog
                                dialog.dismiss();
                                // Cancel sends nothing to the presenter and only redraws the rows.
                                calendarByAgendaAdapter.notifyDataSetChanged();
                            }
                        }, false, null,
                        ThemeManager.getInstance().getDialogDatePickerTheme());
            }
        }, getScaleLevel());
        // set item click listener
        calendarByAgendaAdapter.setOnRecyclerViewItemClick(new AgendaItemClickListener() {
            @Override
            public void onDayClick(DateTime dateDay) {
                //handle when user click in date
                FragmentUtil.pushFragment(getActivity(), CalendarByDayFragment.newInstance(1,
                        dateDay, providerNo, folderId), null);
            }

            @Override
            public void onItemClick(ScheduleItem itemUI) {
                //Handle when user click on item allow to change date
                Calendar dateTime = Calendar.getInstance();
                // The item's begin instant is copied into a new Calendar in the default time zone
                // for the detail screen.
                dateTime.setTimeInMillis(itemUI.getBegin().getTimeInMillis());
                // go to item detail
                FragmentUtil.pushFragment(getActivity(), CalendarItemDetailFragment.newInstance(
                        itemUI.getScheduleID(), providerNo,
                        dateTime, false, jp.selrerex.common.data.calendar.ScheduleGroupUtil.getOwnerUserId(ScheduleDataHolder.getScheduleGroupList())), null);
            }
        });
        // The adapter is attached before the initial day is selected.
        recyclerView.setAdapter(calendarByAgendaAdapter);
        recyclerView.setSelectedDay(currentDateTime, false, false, false);
        // Without schedule groups no request is made here, and no group list is requested either.
        if (ScheduleDataHolder.getScheduleGroupList() != null && ScheduleDataHolder.getScheduleGroupList().size() > 0) {
            calendarByAgendaPresenter.getListSchedule(getCalendarActivity().getSessionId(), currentDateTime);
        }
    }

    @Override
    public void showError(String title, String message, boolean isForceRefresh) {
        // Errors are shown only while an activity is attached; otherwise they are dropped.
        if (getCalendarActivity() != null) {
            getCalendarActivity().showError(title, message, isForceRefresh);
        }
    }

    @Override
    public void showLoading() {
        // Schedule fetches use the swipe spinner, while deletes use the progress dialog instead.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void showLoadingForDelete() {
        DialogUtil.showSimply(progressDialog);
    }
}
