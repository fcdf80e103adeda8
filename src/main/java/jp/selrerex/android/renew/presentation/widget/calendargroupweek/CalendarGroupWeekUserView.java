/*
 * Inflates its layout, binds the views and registers itself as the week grid's tap listener. The
 * caller sets the member first, then the index, because the colour chosen depends on the member's
 * owner flag. It then gives the week dates through initCalendarView and the schedules through
 * updateData. updateLoadingState marks the row as loaded and shows the week grid. Taps on the grid
 * are forwarded to the listener together with the member.
 */
package jp.selrerex.android.renew.presentation.widget.calendargroupweek;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Calendar;
import java.util.List;

import jp.selrerex.android.renew.ArrayResources;
import jp.selrerex.android.renew.IdRes;
import jp.selrerex.android.renew.LayoutResourceIds;
import jp.selrerex.android.renew.core.base.util.ResourceHelper;
import jp.selrerex.android.renew.presentation.utils.ThemeManager;
import jp.selrerex.android.renew.presentation.widget.calendarmonthview.BaseGridMonthView;
import jp.selrerex.android.renew.presentation.widget.calendarmonthview.CalendarMonthTapListener;
import jp.selrerex.android.renew.presentation.widget.calendarweekview.CalendarWeekGroupItemView;
import jp.selrerex.common.data.calendar.CalendarDay;
import jp.selrerex.common.data.calendar.GroupMember;

import org.joda.time.DateTime;

/**
 * One member row of the group week screen: the member's avatar and name on the left and the
 * member's week of schedules on the right. A tap on a day is passed on with the member.
 */
public class CalendarGroupWeekUserView extends FrameLayout implements CalendarMonthTapListener {
    @BindView(IdRes.week_view_group)
    CalendarWeekGroupItemView weekViewGroup;
    @BindView(IdRes.iv_avatar)
    CircleImageView imgAvatar;
    @BindView(IdRes.tv_group_name)
    TextView tvGroupName;
    @BindView(IdRes.root_view)
    RelativeLayout rootView;

    /**
     * Supplies the name, the colour choice and the member passed with each tap; null until
     * setScheduleGroupMember.
     */
    private GroupMember scheduleGroupMember;
    private int indexOfMember;
    private CalendarGroupWeekClickListener onClickDayCellListener;
    /**
     * Set only by updateLoadingState and never reset in this class.
     */
    private boolean loaded;

    public CalendarGroupWeekUserView(Context context) {
        super(context);
        init();
    }

    public CalendarGroupWeekUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), LayoutResourceIds.calendar_week_user_view, this);
        // Binding has to follow inflation and come before the next line, because weekViewGroup is
        // null until it is bound.
        ButterKnife.bind(this);
        weekViewGroup.setDaySelectionListener(this);
    }

    public void setScheduleGroupMember(GroupMember member) {
        this.scheduleGroupMember = member;
        // member must be non-null, since getUserName is called on it.
        tvGroupName.setText(member.getUserName());
    }

    /**
     * The owner gets the theme's primary colour, the others a colour by position on the page.
     */
    public void setIndexOfMember(int index) {
        this.indexOfMember = index;
        int color;
        // If the member has not been set yet, the owner check fails and a palette colour is used.
        // In the palette case the index wraps: with five colours, index 7 picks colors[2].
        if (scheduleGroupMember != null && scheduleGroupMember.ismOwner()) {
            color = ResourceHelper.getColor(ThemeManager.getInstance().getPrimaryColorRes());
        } else {
            int[] colors = ResourceHelper.getIntArray(ArrayResources.member_colour);
            color = colors[index % colors.length];
        }
        // One colour is applied to the avatar border, its fill and the event backgrounds in the
        // week grid.
        imgAvatar.setBorderColor(color);
        imgAvatar.setCircleBackgroundColor(color);
        weekViewGroup.setBackgroundEventColor(color);
    }

    public void initCalendarView(DateTime currentDateTime, Calendar weekStartTime, Calendar weekEndTime) {
        // The date goes in first, then the start and end of the week range.
        weekViewGroup.setDate(currentDateTime);
        weekViewGroup.setStartEndTime(weekStartTime, weekEndTime);
    }

    public void setOnClickDayCellListener(CalendarGroupWeekClickListener listener) {
        this.onClickDayCellListener = listener;
    }

    public void updateData(List<CalendarDay> dayList) {
        // New data is stored first and only appears after the redraw that follows.
        weekViewGroup.setSchedulesDayData(dayList);
        weekViewGroup.onRedrawEvent();
    }

    public void onRedrawEvent(List<CalendarDay> dayList) {
        updateData(dayList);
    }

    public void updateLoadingState() {
        loaded = true;
        weekViewGroup.setVisibility(View.VISIBLE);
    }

    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void onTapEnded(BaseGridMonthView simpleMonthView,
                           jp.selrerex.android.renew.presentation.widget.calendarsimpleview.model.CalendarDay calendarDay,
                           boolean calledFromPickerDialog) {
        // Taps with no listener are dropped; the member passed on is null if it was never set.
        if (onClickDayCellListener != null) {
            onClickDayCellListener.onClick(scheduleGroupMember, calendarDay, calledFromPickerDialog);
        }
    }
}
