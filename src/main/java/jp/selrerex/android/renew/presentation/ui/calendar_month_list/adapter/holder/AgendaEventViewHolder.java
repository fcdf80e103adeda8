/*
 * Shows one schedule item as an agenda row with weekday, day of month, subject and a formatted
 * begin–end time, and passes taps on to a listener. The constructor binds the views and installs
 * two click handlers. Both handlers read the item and listener fields only when clicked, so
 * fillData and setOnItemClick can run in either order. A click before either has run does nothing,
 * because both handlers skip when the item or the listener is null. On a Galaho configuration the
 * constructor also adjusts the row's focus handling, its background and the delete icon.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_list.adapter.holder;

import android.content.res.TypedArray;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Calendar;

import jp.selrerex.android.data.calendar.model.CalendarUtil;
import jp.selrerex.android.renew.core.base.util.GalahoViewUtil;
import jp.selrerex.android.renew.core.base.util.ResourceHelper;
import jp.selrerex.android.renew.AttrIds;
import jp.selrerex.android.renew.ColorRes;
import jp.selrerex.android.renew.IdRes;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.adapter.AgendaItemClickListener;
import jp.selrerex.android.renew.presentation.utils.AppConfig;
import jp.selrerex.android.renew.presentation.utils.ThemeManager;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.date.CalendarHelper;
import jp.selrerex.common.data.calendar.ScheduleItem;

import org.joda.time.DateTime;

public class AgendaEventViewHolder extends RecyclerView.ViewHolder {

    @BindView(IdRes.tv_day)
    TextView tvDay;
    @BindView(IdRes.tv_date)
    TextView tvDate;
    @BindView(IdRes.tv_event_title)
    TextView tvEventTitle;
    @BindView(IdRes.tv_event_location)
    TextView tvEventLocation;
    @BindView(IdRes.layout_date)
    View layoutDate;
    @BindView(IdRes.layout_event)
    View layoutEvent;
    @BindView(IdRes.img_delete_list_month)
    ImageView imgDeleteListMonth;

    /**
     * Set by fillData and replaced on each rebind; it stays null until the first bind.
     */
    protected ScheduleItem item;
    protected FragmentActivity activity;

    protected AgendaItemClickListener onRecyclerViewItemClick;

    public AgendaEventViewHolder(View itemView) {
        super(itemView);
        // Must run before the listeners below, which dereference layoutDate and layoutEvent.
        ButterKnife.bind(this, itemView);

        layoutDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecyclerViewItemClick != null && item != null) {
                    // Converts the item's begin Calendar to a Joda DateTime at the same instant,
                    // using millis.
                    onRecyclerViewItemClick.onDayClick(new DateTime().withMillis(item.getBegin().getTimeInMillis()));
                }
            }
        });

        layoutEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecyclerViewItemClick != null && item != null) {
                    onRecyclerViewItemClick.onItemClick(item);
                }
            }
        });

        if (AppConfig.getInstance().isGalaho()) {
            GalahoViewUtil.setViewEnableForGalaho(layoutDate);
            layoutEvent.setFocusableInTouchMode(true);
            // Resolves layoutEventSelectorDrawable from the app theme. When the attribute is
            // missing, getResourceId falls back to 0, and setBackgroundResource(0) then clears the
            // background.
            TypedArray arr = itemView.getContext().getTheme()
                    .obtainStyledAttributes(ThemeManager.getInstance().getAppTheme(), new int[]{
                            AttrIds.layoutEventSelectorDrawable
                    });
            int drawableRes = arr.getResourceId(0, 0);
            // The TypedArray must be recycled after the read and must not be touched again.
            arr.recycle();
            layoutEvent.setBackgroundResource(drawableRes);

            // INVISIBLE hides the delete icon but keeps its space, so the row layout does not
            // shift.
            imgDeleteListMonth.setVisibility(View.INVISIBLE);
            // Sets where focus goes from this row: leftwards to the toolbar toggle, rightwards to
            // the floating button.
            layoutDate.setNextFocusLeftId(IdRes.toolbar_toggle_frame);
            layoutEvent.setNextFocusRightId(IdRes.fab);
        }
    }

    public void fillData(ScheduleItem item, int position) {
        this.item = item;

        // Only the first row of a list shows the date column. For example, position 0 is visible,
        // while position 2 is invisible but still takes up width, so the titles stay aligned.
        layoutDate.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        tvEventTitle.setText(item.getSubject());

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one gives a 0–6 index;
        // Monday (2) maps to 1.
        String day = CalendarHelper.dayStr(layoutDate.getContext(), item.getBegin().get(Calendar.DAY_OF_WEEK) - 1);
        // Both date texts use the theme's primary color when the item begins today and black
        // otherwise. The same-day check is evaluated once for each view.
        tvDate.setTextColor(ResourceHelper.getColor(CalendarUtil.isSameDay(item.getBegin(), Calendar.getInstance()) ? ThemeManager.getInstance().getPrimaryColorRes() : ColorRes.black));
        tvDay.setTextColor(ResourceHelper.getColor(CalendarUtil.isSameDay(item.getBegin(), Calendar.getInstance()) ? ThemeManager.getInstance().getPrimaryColorRes() : ColorRes.black));
        // tvDate receives the weekday name and tvDay the day-of-month number.
        tvDate.setText(day);
        tvDay.setText(String.valueOf(item.getBegin().get(Calendar.DAY_OF_MONTH)));
        // tvEventLocation receives the formatted begin/end time.
        tvEventLocation.setText(CalendarHelper.getInstance().formatAgendaTime(item.getBegin(), item.getEnd()));
    }

    public void setOnItemClick(AgendaItemClickListener onRecyclerViewItemClick) {
        this.onRecyclerViewItemClick = onRecyclerViewItemClick;
    }

}
