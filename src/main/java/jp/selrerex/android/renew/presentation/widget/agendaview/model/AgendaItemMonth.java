/*
 * Models one month of the agenda as a list of Sunday-to-Saturday weeks built from a date, with the
 * first and last week trimmed to the month's own days. setEventList fills each week with the
 * schedule items whose begin time falls in its range. It also records each begin date in the
 * shared CalendarHelper date map, which it clears first. After deactivate drops the week list,
 * getWeekCount and itemCount report 0.
 */
package jp.selrerex.android.renew.presentation.widget.agendaview.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.date.CalendarHelper;
import jp.selrerex.common.data.calendar.ScheduleItem;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.Interval;

public class AgendaItemMonth extends AgendaItemModel {
    public List<AgendaItemWeek> listWeekOfMonth;
    public int lastEventCount = 0;
    public static Parcelable.Creator<AgendaItemMonth> CREATOR = new Parcelable.Creator<AgendaItemMonth>() {

        @Override
        public AgendaItemMonth createFromParcel(Parcel parcel) {
            return new AgendaItemMonth(parcel);
        }

        @Override
        public AgendaItemMonth[] newArray(int size) {
            return new AgendaItemMonth[size];
        }
    };

    /**
     * Restores only the base-class fields; listWeekOfMonth stays null, so both counts return 0.
     */
    private AgendaItemMonth(Parcel parcel) {
        super(parcel);
    }

    public AgendaItemMonth(DateTime date) {
        super(CalendarHelper.getInstance().formatPickDate(date), date);
        buildWeeksOfMonth();
    }

    /**
     * Example: a 30-day month whose 1st is a Wednesday starts from the Sunday three days earlier,
     * giving weeks that start on days -2, 5, 12, 19 and 26, and a start on day 33 ends the loop.
     * Each week first runs Sunday to Saturday. The first week is then trimmed to begin on the 1st,
     * and the last week to end on the 30th.
     */
    private void buildWeeksOfMonth() {
        listWeekOfMonth = new ArrayList<>();
        Period chunk = new Period().withWeeks(1);

        DateTime startDateOfMonth = dateTime.toDateTime().dayOfMonth().withMinimumValue();
        DateTime endDateOfMonth = dateTime.toDateTime().dayOfMonth().withMaximumValue();

        // step back to the Sunday (day 7) on or before the first day of the month
        while (startDateOfMonth.getDayOfWeek() != 7)
            startDateOfMonth = startDateOfMonth.plusDays(-1);

        Interval period = new Interval(startDateOfMonth, chunk);
        while (!period.getStart().isAfter(endDateOfMonth)) {
            AgendaItemWeek week = new AgendaItemWeek(
                    CalendarHelper.getInstance().formatWeekText(period.getStart(), period.getEnd().minusDays(1)),
                    dateTime, period.getStart(), period.getEnd().minusDays(1));
            listWeekOfMonth.add(week);

            // Moves on by exactly one week; the loop keeps any week that starts on or before the
            // month's last day.
            period = new Interval(period.getStart().plus(chunk), chunk);
        }

        //clamp first & last week to the month
        AgendaItemWeek headWeek = listWeekOfMonth.get(0);
        AgendaItemWeek lastWeek = listWeekOfMonth.get(listWeekOfMonth.size() - 1);

        headWeek.startDateOfWeek = dateTime.toDateTime().dayOfMonth().withMinimumValue();
        headWeek.title = CalendarHelper.getInstance().formatWeekText(headWeek.startDateOfWeek, headWeek.endDateOfWeek);

        lastWeek.endDateOfWeek = endDateOfMonth;
        lastWeek.title = CalendarHelper.getInstance().formatWeekText(lastWeek.startDateOfWeek, lastWeek.endDateOfWeek);

        listWeekOfMonth.set(0, headWeek);
        listWeekOfMonth.set(listWeekOfMonth.size() - 1, lastWeek);
    }

    public int getWeekCount() {
        if (listWeekOfMonth != null && !listWeekOfMonth.isEmpty()) {
            return listWeekOfMonth.size();
        }
        return 0;
    }

    /**
     * Precondition: the week list must exist, so this cannot run after deactivate. Each schedule
     * goes into every week that CalendarHelper reports as holding its begin time, and the work
     * done grows as weeks times schedules.
     */
    public void setEventList(List<ScheduleItem> schedules) {
        // Clearing first means that repeated calls replace the previous events instead of adding
        // to them.
        for(AgendaItemWeek week : listWeekOfMonth)
            week.listEventOfWeek.clear();
        CalendarHelper.getInstance().clearDateMap();
        for (AgendaItemWeek week : listWeekOfMonth) {
            for (ScheduleItem schedule : schedules) {
                if (CalendarHelper.getInstance().isInRangeOfWeek(week, schedule.getBegin())) {
                    // The begin time is read as epoch millis and converted in the default time
                    // zone.
                    int indexOfDay = CalendarHelper.getInstance().getIndexOfDate(
                            new DateTime().withMillis(schedule.getBegin().getTimeInMillis())
                    );
                    week.listEventOfWeek.add(
                            new AgendaItemEvent(indexOfDay, schedule)
                    );
                    CalendarHelper.getInstance().updateDateMap(
                            new DateTime().withMillis( schedule.getBegin().getTimeInMillis() )
                    );
                }
            }
        }
    }

    public int itemCount() {
        if (listWeekOfMonth != null && !listWeekOfMonth.isEmpty()) {
            return listWeekOfMonth.size();
        }
        return 0;
    }

    public void deactivate() {
        lastEventCount = 0;
        if (listWeekOfMonth != null) {
            listWeekOfMonth = null;
        }
    }

    /**
     * Throws for an index outside the week list.
     */
    public AgendaItemWeek getItem(int index) {
        return listWeekOfMonth.get(index);
    }
}
