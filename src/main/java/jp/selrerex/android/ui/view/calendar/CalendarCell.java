/*
 * Renders one day cell of a month grid and shows that day's schedule list in a dialog. A caller
 * runs one of the initializeView overloads, and each of them ends in renderView. The first call
 * inflates the cell layout into the given container, and every call sets the date text, its
 * weekday colour, the status-based backgrounds and up to ten one-line schedule labels. Focus
 * changes recolour the same two views, and requestFocusWithDialog opens a list of the stored
 * schedules whose clicks go to the registered listener. startAnimation and stopAnimation spin or
 * clear a progress image.
 */
package jp.selrerex.android.ui.view.calendar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;
import java.util.Vector;

import jp.selrerex.resource.ids.DrawableIds;
import jp.selrerex.resource.ids.LayoutIds;
import jp.selrerex.resource.ids.StringIds;
import jp.selrerex.resource.ids.ViewIds;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.calendar.ScheduleItem;
import jp.selrerex.common.data.calendar.SchedulesDayData;

public class CalendarCell extends LinearLayout {
    /**
     * Receives the ScheduleItem picked in the day dialog; when it is null, a pick only closes the
     * dialog.
     */
    DaySelectListener mOnDaySelectedEventListener;

    private View mRootView;
    private jp.selrerex.android.data.calendar.model.CalendarDay mCalendarDay;
    private LinearLayout mContentLinearLayout;
    private ViewGroup mContainer;
    private ImageView mAnimationImageView;

    /**
     * Size applied to the content area at first inflation; -1, or any non-positive value, means
     * the root view's current size is used instead.
     */
    private int mFixedWidth = -1, mFixedHeight = -1;
    private Context mContext;
    private Calendar mTargetDay;
    private Calendar mTargetMonth;
    private boolean mInRange;
    private SchedulesDayData mSchedulesDayData;
    private TextView mDateTextView;
    /**
     * Last dialog built by showDayDialog; its click handlers read this field at click time, after
     * show() has returned and the field has been assigned.
     */
    public AlertDialog alertDialog;

    public CalendarCell(Context context) {
        super(context);
        // PerfTimer.start returns a value that PerfTimer.end takes back to close the same
        // measurement; the methods below bracket their bodies the same way.
        long milliSeconds = PerfTimer.start();
        mContext = context;
        // There is no day until a renderView call supplies one, so the background logic takes its
        // null branch until then.
        mCalendarDay = null;

        PerfTimer.end(milliSeconds);
    }

    public CalendarCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        long milliSeconds = PerfTimer.start();
        mContext = context;
        mCalendarDay = null;

        PerfTimer.end(milliSeconds);
    }

    /**
     * Colours the given layout from mCalendarDay's status and focus. Statuses 0 and 1 give light
     * blue whether focused or not; any other status gives light pink when focused and white
     * otherwise. With no day, it also clears this cell's own background resource and uses white.
     */
    private void setBackgroundByStatus(LinearLayout layout) {
        long milliSeconds = PerfTimer.start();
        if (mCalendarDay == null) {
            setBackgroundResource(0);
            layout.setBackgroundColor(Color.argb(255, 255, 255, 255));
        } else if (isFocused()) {
            switch (mCalendarDay.getStatus()) {
                case 0:
                case 1:
                    layout.setBackgroundColor(Color.argb(255, 212, 239, 252));
                    break;

                default:
                    layout.setBackgroundColor(Color.argb(255, 251, 211, 210));
                    break;
            }
        } else {
            switch (mCalendarDay.getStatus()) {
                case 0:
                case 1:
                    layout.setBackgroundColor(Color.argb(255, 212, 239, 252));
                    break;

                default:
                    layout.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    break;
            }
        }
        PerfTimer.end(milliSeconds);
    }

    /**
     * Builds and shows a list dialog of the stored schedules; renderView must have run first,
     * because the title reads mTargetDay.
     */
    private void showDayDialog() {
        long milliSeconds = PerfTimer.start();
        if (mSchedulesDayData == null) {
            return;
        }

        // Nothing to show: there are no items and no more-data flag.
        if (!mSchedulesDayData.isMore() && mSchedulesDayData.getSchedulesData().size() <= 0) {
            return;
        }

        // An empty schedule list is replaced by a new Vector, so the marker row added below does
        // not go into the stored data. A non-empty list is shown as the same list instance.
        final List list = mSchedulesDayData.getSchedulesData().size() <= 0 ? new Vector<ScheduleItem>() : mSchedulesDayData.getSchedulesData();
        if (mSchedulesDayData.isMore()
                && list.size() <= 0) {
            // Single placeholder row saying more data exists; it uses its own row layout.
            list.add(new MessageItem(LayoutIds.calendar_hasmore_dialogitem, mContext.getString(StringIds.Schedule_MoreData)));
        }

        final DaySelectAdapter adapter = new DaySelectAdapter(
                mContext, LayoutIds.calendar_dialogitem, list);

        ListView listview = new ListView(mContext);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position indexes the same list the adapter shows, so the clicked row maps
                // directly to its item.
                if (mOnDaySelectedEventListener != null) {
                    mOnDaySelectedEventListener.onDaySelected((ScheduleItem) list.get(position));
                }
                alertDialog.cancel();
            }
        });

        // Calendar.MONTH is zero-based, hence the +1; for example, 5 March passes month 3 and day
        // 5 to the format string.
        String title = String.format(mContext.getResources().getString(StringIds.Schedule_Today), (mTargetDay.get(Calendar.MONTH) + 1), mTargetDay.get(Calendar.DAY_OF_MONTH));

        alertDialog = new AlertDialog.Builder(mContext)
                .setView(listview)
                .setTitle(title)
                .setNegativeButton(mContext.getResources().getString(StringIds.NetDialog_CancelLabel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.cancel();
                    }
                })
                .show();
        PerfTimer.end(milliSeconds);
    }

    /**
     * Stores the day data, inflates the layout once, then redraws the date, the colours and the
     * schedule labels; it runs again each time the cell is reused.
     */
    private void renderView(ViewGroup container, Calendar date, boolean inRange, SchedulesDayData schedulesDayData, jp.selrerex.android.data.calendar.model.CalendarDay calendarDay) {
        long milliSeconds = PerfTimer.start();
        mSchedulesDayData = schedulesDayData;
        mContainer = container;
        mCalendarDay = calendarDay;

        // Inflation happens only on the first call. A later call with another container keeps the
        // first container, and any fixed size must be set before that first call.
        if (mRootView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With attachToRoot true, inflate returns the container itself, so mRootView is the
            // container and the lookups below search inside it.
            mRootView = inflater.inflate(LayoutIds.calendar_cell, mContainer, true);

            mDateTextView = (TextView) mRootView.findViewById(ViewIds.CalendarUX_MonthViewItemDate);
            mContentLinearLayout = (LinearLayout) mRootView.findViewById(ViewIds.CalendarUX_MonthViewItems);

            mAnimationImageView = (ImageView) mRootView.findViewById(ViewIds.CalendarUX_Animation);

            LayoutParams ll;
            // Both fixed sizes must be positive to be used; otherwise the root's current width and
            // height are copied.
            if (mFixedWidth > 0 && mFixedHeight > 0) {
                ll = (LayoutParams) mContentLinearLayout.getLayoutParams();
                ll.width = mFixedWidth;
                ll.height = mFixedHeight;
            } else {
                ll = (LayoutParams) mContentLinearLayout.getLayoutParams();
                ll.width = mRootView.getWidth();
                ll.height = mRootView.getHeight();
            }

            mContentLinearLayout.setLayoutParams(ll);
        }

        mTargetMonth = date;
        // The clone keeps the dialog's title date independent of the caller's Calendar object.
        mTargetDay = (Calendar) mTargetMonth.clone();
        mInRange = inRange;

        if (mInRange) {
            // The tag is a separate clone, so it keeps this date even if the caller later advances
            // the Calendar it passed; out-of-range cells get a null tag and no focus.
            setTag((Calendar) mTargetMonth.clone());
            setFocusable(true);
            // The SC-01H model is not made focusable in touch mode
            if (!Build.MODEL.equals("SC-01H")) {
                setFocusableInTouchMode(true);
            }
        } else {
            setTag(null);
            setFocusable(false);
            setFocusableInTouchMode(false);
        }

        // Out-of-range cells show no number.
        String datestr = mInRange ? String.valueOf(mTargetMonth.get(Calendar.DAY_OF_MONTH)) : "";

        mDateTextView.setText(datestr);

        // Sunday is red, Saturday blue and other weekdays black; the colour is set even for
        // out-of-range cells, whose text is empty.
        int day = mTargetMonth.get(Calendar.DAY_OF_WEEK);
        switch (day) {
            case Calendar.SUNDAY:
                PerfTimer.debug("SUNDAY");
                mDateTextView.setTextColor(Color.rgb(0xff, 0x00, 0x00));
                break;

            case Calendar.SATURDAY:
                PerfTimer.debug("SATURDAY");
                mDateTextView.setTextColor(Color.rgb(0x00, 0x00, 0xff));
                break;

            default:
                PerfTimer.debug("OTHER");
                mDateTextView.setTextColor(Color.rgb(0x00, 0x00, 0x00));
                break;
        }

        // The date-text background follows the same rule as setBackgroundByStatus. Statuses 0 and
        // 1 are light blue; other statuses are pink when focused and white when not; with no day
        // the background is white.
        if (mCalendarDay != null && (mCalendarDay != null && !isFocused())) {
            switch (mCalendarDay.getStatus()) {
                case 0:
                case 1:
                    {
                        mDateTextView.setBackgroundColor(Color.argb(0xFF, 0xd4, 0xef, 0xfc));
                    }
                    break;

                default:
                    {
                        mDateTextView.setBackgroundColor(Color.argb(0xFF, 0xff, 0xff, 0xff));
                    }
                    break;
            }
        } else if (isFocused()) {
            if (mCalendarDay != null) {
                switch (mCalendarDay.getStatus()) {
                    case 0:
                    case 1:
                        {
                            mDateTextView.setBackgroundColor(Color.argb(0xFF, 0xd4, 0xef, 0xfc));
                        }
                        break;

                    default:
                        mDateTextView.setBackgroundColor(Color.argb(0xFF, 0xfb, 0xd3, 0xd2));
                        break;
                }
            } else {
                mDateTextView.setBackgroundColor(Color.argb(0xFF, 0xff, 0xff, 0xff));
            }
        } else {
            mDateTextView.setBackgroundColor(Color.argb(0xFF, 0xff, 0xff, 0xff));
        }

        // The content area gets the matching colour; with no day this also clears the cell's own
        // background resource.
        setBackgroundByStatus(mContentLinearLayout);

        // Cells are reused across months, so old labels are removed before new ones are added.
        mContentLinearLayout.removeAllViews();

        if (mSchedulesDayData != null) {

            List<ScheduleItem> list = mSchedulesDayData.getSchedulesData();
            // At most ten labels are added, the first ten in list order.
            for (int i = 0; i < list.size() && i < 10; i++) {
                ScheduleItem data = list.get(i);

                TextView textview = new TextView(mContext);
                textview.setLayoutParams(new ViewGroup.LayoutParams(AndroidDeviceHelper.VG_MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textview.setText(data.getSubject());
                // Begin and end become minutes since midnight. For example, 09:00–11:30 gives 540
                // and 690 (morning); 11:00–13:00 gives 660 and 780 (both); 14:00 gives 840
                // (afternoon); 12:00–12:00 gives 720, which is not below 720, so it counts as
                // afternoon.
                int beforemd = data.getBegin().get(Calendar.HOUR_OF_DAY) * 60 + data.getBegin().get(Calendar.MINUTE);
                int aftermd = data.getEnd().get(Calendar.HOUR_OF_DAY) * 60 + data.getEnd().get(Calendar.MINUTE);
                // 720 minutes is noon: morning, afternoon or spanning both
                if (beforemd < 720 && aftermd <= 720) {
                    textview.setBackgroundDrawable(getResources().getDrawable(DrawableIds.bg_ux_cellitem_am));
                } else {
                    if (beforemd >= 720) {
                        textview.setBackgroundDrawable(getResources().getDrawable(DrawableIds.bg_ux_cellitem_pm));
                    } else {
                        textview.setBackgroundDrawable(getResources().getDrawable(DrawableIds.bg_ux_cellitem_ampm));
                    }
                }
                textview.setTextColor(Color.rgb(0xff, 0xff, 0xff));
                textview.setMaxLines(1);
                textview.setPadding(1, 1, 1, 1);
                textview.setEllipsize(TextUtils.TruncateAt.END);
                // Labels are white, one line long, cut with an ellipsis, at 10dp text size.
                textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                mContentLinearLayout.addView(textview);
            }
        }
        PerfTimer.end(milliSeconds);
    }

    /**
     * Null until the first render, and null for cells rendered as blank.
     */
    public jp.selrerex.android.data.calendar.model.CalendarDay getCalendarDay() {
        return mCalendarDay;
    }

    /**
     * Returns the container given to the first renderView call, not the window's root; it is null
     * before the first render.
     */
    @Override
    public View getRootView() {
        return mRootView;
    }

    /**
     * Wraps the date in a new CalendarDay with status 2, which falls into the default branches:
     * white when unfocused, pink when focused.
     */
    public void initializeView(ViewGroup container, Calendar date, boolean inRange, SchedulesDayData schedulesDayData) {
        long milliSeconds = PerfTimer.start();
        jp.selrerex.android.data.calendar.model.CalendarDay day = new jp.selrerex.android.data.calendar.model.CalendarDay(date);
        day.setStatus(2);

        renderView(container, date, inRange, schedulesDayData, day);
        PerfTimer.end(milliSeconds);
    }

    public void initializeView(ViewGroup container, Calendar date, boolean inRange, SchedulesDayData schedulesDayData, jp.selrerex.android.data.calendar.model.CalendarDay calendarDay) {
        long milliSeconds = PerfTimer.start();
        renderView(container, date, inRange, schedulesDayData, calendarDay);
        PerfTimer.end(milliSeconds);
    }

    /**
     * schedulesDayData fills the labels and the dialog, while datas supplies the CalendarDay's
     * date and schedules; datas must be non-null.
     */
    public void initializeViewWithSchedulesDayData(ViewGroup container,
                                                   Calendar date,
                                                   boolean inRange,
                                                   SchedulesDayData schedulesDayData,
                                                   SchedulesDayData datas) {
        long milliSeconds = PerfTimer.start();
        jp.selrerex.android.data.calendar.model.CalendarDay day = new jp.selrerex.android.data.calendar.model.CalendarDay(datas.getDate());
        day.setScheudles(datas.getSchedulesData());
        renderView(container, date, inRange, schedulesDayData, day);
        PerfTimer.end(milliSeconds);
    }

    /**
     * Recolours the date text and content area on a focus change. Gaining focus gives pink and
     * losing it gives fully transparent (alpha 0), while statuses 0 and 1 give light blue either
     * way. It uses views made by renderView, so a prior render is needed.
     */
    @Override
    public void onFocusChanged(boolean gainFocus, int direction,
                               Rect previouslyFocusedRect) {
        long milliSeconds = PerfTimer.start();

        int color;

        if (gainFocus) {
            color = Color.argb(255, 251, 211, 210);
        } else {
            color = Color.argb(0, 0, 0, 51);
        }

        if (mCalendarDay != null) {
            switch (mCalendarDay.getStatus()) {
                case 0:
                case 1:
                    {
                        color = Color.argb(255, 212, 239, 252);
                    }
                    break;

                default:
                    break;
            }

        }

        mDateTextView.setBackgroundColor(color);

        mContentLinearLayout.setBackgroundColor(color);
        // super runs last, after the colours are set.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        PerfTimer.end(milliSeconds);
    }

    /**
     * Asks for focus first, then opens the dialog, which returns early when there is nothing to
     * list.
     */
    public void requestFocusWithDialog() {
        long milliSeconds = PerfTimer.start();
        requestFocus();
        showDayDialog();
        PerfTimer.end(milliSeconds);
    }

    /**
     * Takes effect only if called before the first render, because the sizes are applied only when
     * the layout is inflated.
     */
    public void setFixedLayout(int width, int height) {
        long milliSeconds = PerfTimer.start();
        mFixedWidth = width;
        mFixedHeight = height;
        PerfTimer.end(milliSeconds);
    }

    public void setOnDaySelectedEventListener(DaySelectListener listener) {
        long milliSeconds = PerfTimer.start();
        mOnDaySelectedEventListener = listener;
        PerfTimer.end(milliSeconds);
    }

    /**
     * One full turn per second around the image centre, repeated without end at constant speed
     * until stopAnimation.
     */
    public void startAnimation() {
        long milliSeconds = PerfTimer.start();
        RotateAnimation rotate = new RotateAnimation(0F, 360F, RotateAnimation.RELATIVE_TO_SELF, 0.5F, RotateAnimation.RELATIVE_TO_SELF, 0.5F);
        rotate.setDuration(1000);
        rotate.setRepeatCount(RotateAnimation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        mAnimationImageView.setImageResource(DrawableIds.ux_progress);
        mAnimationImageView.startAnimation(rotate);
        PerfTimer.end(milliSeconds);
    }

    /**
     * Clears the spin and the image, then reapplies the status colour to the cell itself rather
     * than to the content area.
     */
    public void stopAnimation() {
        long milliSeconds = PerfTimer.start();
        mAnimationImageView.clearAnimation();
        mAnimationImageView.setImageResource(0);
        setBackgroundByStatus(this);
        PerfTimer.end(milliSeconds);
    }
}
