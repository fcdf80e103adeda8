/*
 * Shows a modal date picker, optionally with a 24-hour time picker, and returns the picked moment
 * as a Calendar under RESULT_KEY. The caller passes a title, a mode and an optional initial
 * Calendar; when none is given, a default is computed. The pickers hold the only live value:
 * getCurrentValue reads them and updateValue writes to them. Across recreation the value is kept
 * in the application object through CalendarState, not in the Bundle.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

import jp.selrerex.android.data.file.CalendarState;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;

public class TimeBoxModalActivity extends TimerBaseActivity {
	public static final String TITLE_KEY = "TitleLabel";
	public static final String MODE_KEY = "Mode";
	public static final String INIT_VALUE = "InitValue";
	public static final String RESULT_KEY = "ResultCal";
	
	public static final int UNDEFINED_DATE = -1;
	
	public static final int MODE_DATE = 1;
	public static final int MODE_DATETIME = 2;
	
	private int mMode;
	
	DatePicker mDatePicker;
	TimePicker mTimePicker;
	
	
	/**
	 * Builds a new Calendar in the default time zone with seconds and milliseconds zeroed; month
	 * stays 0-based as both DatePicker and Calendar use it. In date mode the hidden time picker
	 * still supplies hour and minute, taken from the initial value.
	 */
	final Calendar getCurrentValue() {

		int year = mDatePicker.getYear();
		int monthOfYear = mDatePicker.getMonth();
		int dayOfYear = mDatePicker.getDayOfMonth();
		int hourOfDayway = mTimePicker.getCurrentHour();
		int minute = mTimePicker.getCurrentMinute();

		Calendar cal = Calendar.getInstance();
		cal.set(year, monthOfYear, dayOfYear, hourOfDayway, minute, 0);
		cal.set(Calendar.MILLISECOND, 0);
		
		return cal;
	}
	
	private void updateValue(Calendar calendar) {
		// A null calendar leaves the pickers unchanged.
		if (calendar != null) {
			int year = calendar.get(Calendar.YEAR);
			int monthOfYear = calendar.get(Calendar.MONTH);
			int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
			mDatePicker.updateDate(year, monthOfYear, dayOfMonth);
			
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int minute = calendar.get(Calendar.MINUTE);
			mTimePicker.setCurrentHour(hour);
			mTimePicker.setCurrentMinute(minute);
			
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// --------------------------
		// set ui
		// --------------------------
		setContentView(LayoutIds.timebox_modal);
		
		setInstanceDataName();
		
		Intent intent = getIntent();
		String title = intent.getStringExtra(TITLE_KEY);
		// A missing mode means date and time.
		mMode = intent.getIntExtra(MODE_KEY, MODE_DATETIME);
		
		Calendar initValue = (Calendar) intent.getSerializableExtra(INIT_VALUE);
		if (initValue == null) {
			initValue = Calendar.getInstance();
			if (mMode == MODE_DATE) {
				// Date-only default is today at 23:59:59, but getCurrentValue drops seconds, so
				// Done returns 23:59:00.
				initValue.set(Calendar.HOUR_OF_DAY, 23);
				initValue.set(Calendar.MINUTE, 59);
				initValue.set(Calendar.SECOND, 59);				
			} else {
				int minuteOfHour = initValue.get(Calendar.MINUTE);
				// Rounds up to the next half hour: 10:12 becomes 10:30, 10:30 stays, 10:45 becomes
				// 11:00; at 23:45 the hour add rolls over to 00:00 of the next day.
				if (minuteOfHour <= 30) {
					initValue.set(Calendar.MINUTE, 30);
				} else {
					initValue.add(Calendar.HOUR_OF_DAY, 1);
					initValue.set(Calendar.MINUTE, 0);
				}
				initValue.set(Calendar.SECOND, 0);
				
			}
			initValue.set(Calendar.MILLISECOND, 0);
		}

		// set title
		TextView titleView = (TextView)findViewById(IdRes.TimeBoxModal_Title);
		titleView.setText(title);

		mDatePicker = (DatePicker)findViewById(IdRes.TimeBoxModal_DatePicker);
		mTimePicker = (TimePicker)findViewById(IdRes.TimeBoxModal_TimePicker);
		
		// Any mode other than MODE_DATETIME hides the time picker.
		if (mMode != MODE_DATETIME) {
			mTimePicker.setVisibility(View.GONE);
		} else {
			mTimePicker.setIs24HourView(true);
		}
		
		// Must follow the picker lookups above, since updateValue writes into both pickers.
		updateValue(initValue);
		
		// set button
		View v = findViewById(IdRes.TimeBoxModal_Navigation);
		Button backBtn = (Button)v.findViewById(IdRes.Navigation_BackBtn);
		backBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		Button doneBtn = (Button)findViewById(IdRes.TimeBoxModal_Navigation).findViewById(IdRes.Navigation_DoneBtn);

		doneBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Clearing focus lets a value still being edited in a picker field be taken in
				// before getCurrentValue reads the pickers.
				mDatePicker.clearFocus();
				mTimePicker.clearFocus();
				Intent resultIntent = new Intent();
				resultIntent.putExtra(RESULT_KEY, getCurrentValue());
				setResult(RESULT_OK, resultIntent);
				finish();
			}
		});

		killToolbar();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restored by class from the application object, where onSaveInstanceState put it; this
		// runs after onCreate, so it overrides the initial value.
		CalendarState state = (CalendarState) mApplication.restoreInstance(getClass());
		updateValue(state.getCalendar());
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		CalendarState state = new CalendarState();
		state.setCalendar(getCurrentValue());
		
		
		// Stored under the activity class, so only one saved value per class is kept at a time.
		mApplication.saveInstance(getClass(), state);
		
		
		super.onSaveInstanceState(outState);
	}

}
