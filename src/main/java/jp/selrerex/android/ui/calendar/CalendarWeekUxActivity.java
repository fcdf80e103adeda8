/*
 * Shows one week of schedules for a group, with a schedule list below it. internal_onCreate fills
 * fields inherited from CalendarWeekActivity (group, adapters, labels, containers) in an order
 * that later calls depend on: initLabel needs the labels and group, and drawCalendar needs the
 * adapter and containers. The previous and next buttons, horizontal flings and cell taps all lead
 * into show or showCalendarDay. One GestureDetector is shared by the calendar cells, the scroll
 * view and the list, so a fling anywhere changes the week. Each handler is wrapped in PerfTimer
 * start/end calls.
 */
package jp.selrerex.android.ui.calendar;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Calendar;

import jp.selrerex.app.res.LayoutIds;
import jp.selrerex.app.res.StringIds;
import jp.selrerex.app.res.ViewIds;
import jp.selrerex.android.data.file.ScheduleViewMode;
import jp.selrerex.android.ui.CalendarWeekActivity;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.view.CalendarCellTag;
import jp.selrerex.android.ui.view.FlingGestureListener;
import jp.selrerex.android.ui.view.ScheduleListAdapter;
import jp.selrerex.android.ui.view.SwipePerformer;
import jp.selrerex.android.ui.view.calendar.CalendarCell;
import jp.selrerex.android.ui.view.calendar.CalendarWeekUxAdapter;
import jp.selrerex.common.data.calendar.CalendarDay;
import jp.selrerex.common.data.calendar.ScheduleItem;
import jp.selrerex.common.data.calendar.UserCalendar;

public class CalendarWeekUxActivity extends CalendarWeekActivity {

	// /////////////////////////////////////////////////////////////////
	// Field
	// /////////////////////////////////////////////////////////////////
	private TextView mGroupLabel;
	CalendarDay selectDayData = null;

	/**
	 * Builds the header from the date of the first day of the first user calendar, so both lists
	 * must be non-empty. Calendar.MONTH is zero-based, so January (0) is shown as 1. The third
	 * format argument is always an empty string.
	 */
	@Override
	protected void initLabel() {
		long start = PerfTimer.start();
		Calendar calendar = this.getScheduleResponse().getCalendar().get(0)
				.getCalendar().get(0).getDate();
		final String weekFmt = getString(StringIds.Calendar_WeekName);
		String label = String.format(weekFmt, calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH) + 1, "");
		mWeekLabel.setText(label);
		mGroupLabel.setText(mGroup.getName());
		PerfTimer.end(start);
	}

	@Override
	protected void internal_onCreate() {
		long start = PerfTimer.start();
		// The layout must be set before any findViewById call below, or those lookups find
		// nothing.
		setContentView(LayoutIds.calendar_week_ux);

		((ImageButton) findViewById(ViewIds.CalendarWeek_CalendarViewUX)
				.findViewById(ViewIds.Btn_WCalendar_Ux_Prev))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						long start = PerfTimer.start();
						// The previous button and performPrev both call show(1), and the next
						// button and performNext both call show(2), so buttons and swipes share
						// the same paths.
						show(1);
						PerfTimer.end(start);
					}
				});

		((ImageButton) findViewById(ViewIds.CalendarWeek_CalendarViewUX)
				.findViewById(ViewIds.Btn_WCalendar_Ux_Next))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						long start = PerfTimer.start();
						show(2);
						PerfTimer.end(start);
					}
				});

		setInstanceDataName();

		// Cached here so later layout code can check orientation without reading the configuration
		// again.
		mOrientationHorizontal = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? true
				: false;

		// Argument.
		Intent intent = getIntent();
		// With no "ScheduleGroupIndex" extra, the group at index 0 is used.
		mGroup = getScheduleGroup(intent.getIntExtra("ScheduleGroupIndex", 0));
		mFocusMonthCheck = intent.getExtras().getBoolean(
				"focus_month_check", false);
		if (mFocusMonthCheck) {
			// Subtracts one from the passed day, so a target_day_of_week of 3 is stored as 2.
			mFocusOfWeek = intent.getExtras().getInt("target_day_of_week") - 1;
		}
		// スケジュールの表示モード
		mScheduleViewmode = (ScheduleViewMode) intent
				.getSerializableExtra("ScheduleViewMode");
		// Falls back to group mode when the intent carries no view mode.
		if (mScheduleViewmode == null) {
			mScheduleViewmode = ScheduleViewMode.SCHEDULE_VIEWMODE_GROUP;
		}
		// Flick
		FlingGestureListener listener = new FlingGestureListener();
		listener.setOnPerform(new SwipePerformer() {

			@Override
			public void performPrev() {
				long start = PerfTimer.start();
				show(1);
				PerfTimer.end(start);
			}

			@Override
			public void performNext() {
				long start = PerfTimer.start();
				show(2);
				PerfTimer.end(start);
			}
		});
		// The detector has to exist before the week adapter and the touch listeners below, because
		// each of them reads mFlickDetector.
		mFlickDetector = new GestureDetector(listener);

		// Walks every user, then each day, then each schedule, only to write debug output. It
		// changes no state.
		for (UserCalendar item : getScheduleResponse().getCalendar()) {
			PerfTimer.debug("UserName:%s", item.getUserName());

			for (CalendarDay calendarDayItem : item.getCalendar()) {

				for (ScheduleItem item1 : calendarDayItem.getSchedulesData()) {
					PerfTimer.debug("Subject:%s", item1.getSubject());
				}
			}
		}

		// Calendar
		mWeekAdapter = new CalendarWeekUxAdapter(this,
				getScheduleResponse().getCalendar(), mGroup, mFlickDetector,
				new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						long start = PerfTimer.start();
						// Touches the detector takes as a fling are not treated as taps. Only an
						// ACTION_UP that was not consumed focuses the cell and opens its day. The
						// method returns true in every case, so the cell consumes all of its touch
						// events.
						if (!mFlickDetector.onTouchEvent(event)) {
							if (event.getAction() == MotionEvent.ACTION_UP) {
								CalendarCell cell = (CalendarCell) v;
								if (cell != null) {

									cell.requestFocus();
									CalendarCellTag cellTag = (CalendarCellTag) cell
											.getTag();
									// The cell's tag holds its position and dayOfWeek. These tell
									// the adapter which cell to mark as focused before
									// showCalendarDay runs.
									mWeekAdapter.setFocus(cellTag.position,
											cellTag.dayOfWeek);
									showCalendarDay();
								}

							}
						}
						PerfTimer.end(start);
						return true;
					}
				});

		// Day Label.
		mWeekLabel = (TextView) findViewById(ViewIds.CalendarWeek_CalendarViewUX)
				.findViewById(ViewIds.DateTime_WCalendar_Ux_Top);
		mGroupLabel = (TextView) findViewById(ViewIds.CalendarWeek_CalendarViewUX)
				.findViewById(ViewIds.DateTime_WCalendar_Ux_GroupName);
		mDayLabelContainer = (ViewGroup) findViewById(
				ViewIds.CalendarWeek_CalendarViewUX).findViewById(-1);
		// Runs only after mWeekLabel, mGroupLabel and mGroup are assigned, since initLabel writes
		// to both labels.
		initLabel();

		// Calendar
		mWeekListContainer = (ViewGroup) findViewById(
				ViewIds.CalendarWeek_CalendarViewUX).findViewById(
				ViewIds.CalendarWeek_GroupContainerViewUX);
		((ScrollView) findViewById(ViewIds.CalendarWeek_CalendarViewUX)
				.findViewById(ViewIds.CalendarWeek_GroupScrollViewUX))
				.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						long start = PerfTimer.start();
						// The detector's result is returned as is. When it does not consume an
						// event, false lets the ScrollView handle it and scroll normally.
						boolean result = mFlickDetector.onTouchEvent(event);
						PerfTimer.end(start);
						return result;
					}
				});

		// EmptyView
		mEmptyView = (TextView) findViewById(ViewIds.CalendarWeek_EmptyViewUX);
		mEmptyView.setText(getString(StringIds.Schedule_NoData));
		mEmptyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long start = PerfTimer.start();
				showCalendarDay();
				PerfTimer.end(start);
			}
		});
		// Called after the week adapter and both containers are assigned.
		drawCalendar();

		// Schedule.
		mScheduleAdapter = new ScheduleListAdapter(this, null, false,
				FontScale.SMALL);
		mScheduleListView = (ListView) findViewById(ViewIds.CalendarWeek_ListViewUX);
		mScheduleListView.setAdapter(mScheduleAdapter);
		// The list shows mEmptyView when it has no items. Tapping that view opens the day, the
		// same as tapping a list item.
		mScheduleListView.setEmptyView(mEmptyView);
		// The list cannot take focus, so focus stays with the calendar cell chosen through
		// requestFocus.
		mScheduleListView.setFocusable(false);
		mScheduleListView.setFocusableInTouchMode(false);
		mScheduleListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				long start = PerfTimer.start();
				boolean result = mFlickDetector.onTouchEvent(event);
				PerfTimer.end(start);
				return result;
			}
		});
		mScheduleListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapter, View v,
							int position, long id) {
						long start = PerfTimer.start();
						showCalendarDay();
						PerfTimer.end(start);
					}
				});
		prepareMenuActionSheet();
		setToolbarItem();

		// Polling receiver.
		mScheduleListView.post(new Runnable() {
			@Override
			public void run() {
				long start = PerfTimer.start();
				existPollingResponse(getScheduleResponse());
				PerfTimer.end(start);
			}
		});
		PerfTimer.end(start);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Only adds timing around the superclass call.
		long start = PerfTimer.start();
		super.onCreate(savedInstanceState);
		PerfTimer.end(start);
	}

}
