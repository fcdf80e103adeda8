/*
 * Process-wide cache of calendar days per month, plus helpers that flatten, convert and merge
 * schedule items. Month data lives in arrayMap under a string key of month then year;
 * updateCalendarData fills it, and getCalendarDataByTime, getScheduleByTime and needLoadData read
 * it. The Calendar overloads turn Java's zero-based month into the 1-based value the int overloads
 * expect. A second map, keyed by exact epoch milliseconds, holds items per day and is reached only
 * through private methods; resetData empties both maps.
 */
package jp.selrerex.android.renew.presentation.utils;

import android.support.v4.util.LongSparseArray;
import android.text.format.Time;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.android.renew.presentation.widget.calendarweekview.CalendarEvent;
import jp.selrerex.common.data.calendar.CalendarDay;
import jp.selrerex.common.data.calendar.ScheduleItem;

import org.joda.time.DateTime;

public class CalendarDataCache {


    /**
     * Set by the constructor itself, so the object getInstance creates first is the one returned
     * from then on.
     */
    private static CalendarDataCache instance;
    private android.support.v4.util.ArrayMap<String, List<CalendarDay>> arrayMap;
    private LongSparseArray<List<ScheduleItem>>  eventMap;
    private CalendarDataCache() {
        instance = this;
        if(eventMap == null){
            eventMap = new LongSparseArray<>();
        }
        if(arrayMap == null){
            arrayMap = new android.support.v4.util.ArrayMap<>();
        }
    }

    /**
     * Copies each day with the CalendarDay copy constructor into a new list, so adding or removing
     * days on the result leaves the input list unchanged.
     */
    public static List<CalendarDay> cloneData(List<CalendarDay> calendarDayList) {
        List<CalendarDay> calendarDayClonewList = new ArrayList<>();
        for (CalendarDay day : calendarDayList) {
            calendarDayClonewList.add(new CalendarDay(day));
        }
        return calendarDayClonewList;
    }

    /**
     * Lookup is by exact millisecond value, so a day must be queried with the same instant it was
     * stored under; the other overloads only convert to milliseconds.
     */
    private List<ScheduleItem> getEventByDay(long timeInMillis) {
        return eventMap.get(timeInMillis);
    }

    private List<ScheduleItem> getEventByDay(Time time) {
        return getEventByDay(time.toMillis(false));
    }

    private List<ScheduleItem> getEventByDay(Calendar calendar) {
        long timeinMilis = calendar.getTimeInMillis();
        return getEventByDay(timeinMilis);
    }

    private List<ScheduleItem> getEventByDay(DateTime dateTime) {
        return getEventByDay(dateTime.getMillis());
    }

    public static CalendarDataCache getInstance() {
        if (instance == null) {
            return new CalendarDataCache();
        }
        return instance;
    }

    /**
     * Collapses a schedule that spans several days into its earliest occurrence. For each pair of
     * days i before j, any item in day j whose schedule ID matches an item in day i gives its end
     * to that item and is removed from day j. Example: ID A in days 0, 1 and 2 leaves one item in
     * day 0 ending at day 2's end. The given lists are changed in place.
     */
    public static void mergeDataSchedule(List<CalendarDay> dayList) {
        int size = dayList.size();
        for (int i = 0; i < size; i++) {
            int j = i + 1;
            for (; j < size; j++) {
                for (ScheduleItem item1 : dayList.get(i).getSchedulesData()) {
                    Iterator<ScheduleItem> iterator = dayList.get(j).getSchedulesData().iterator();
                    while (iterator.hasNext()) {
                        ScheduleItem item2 = iterator.next();
                        if (item1.getScheduleID().equals(item2.getScheduleID())) {
                            item1.setEnd(item2.getEnd());
                            iterator.remove();
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores an empty list for a null input so a later lookup of that day returns a list rather
     * than null.
     */
    private void updateCalendarEventMap(long timeInMillis, List<ScheduleItem> scheduleItemList) {
        if (scheduleItemList == null) {
            eventMap.put(timeInMillis,new ArrayList<ScheduleItem>());
        }else{
            eventMap.put(timeInMillis,scheduleItemList);
        }
    }

    public List<CalendarEvent> convertEventList(List<ScheduleItem> eventItems) {

        List<CalendarEvent> events = new ArrayList<>();
        for (ScheduleItem item : eventItems) {
            CalendarEvent event = CalendarEvent.newInstance(item);
            events.add(event);
        }
        return events;
    }

    public List<CalendarEvent> convertEventListFromDayData(List<CalendarDay> calendarDays) {
        if (calendarDays == null || calendarDays.isEmpty()) {
            return new ArrayList<>();
        } else {
            List<ScheduleItem> events = new ArrayList<>();
            for (CalendarDay group_1 : calendarDays) {
                if (!group_1.getSchedulesData().isEmpty()) {
                    events.addAll(group_1.getSchedulesData());
                }
            }
            return convertEventList(events);
        }
    }

    /**
     * The key is the month digits followed by the year digits, so month 7 becomes "7" then the
     * year; month must be 1-based here. Returns null when the month was never stored.
     */
    public List<CalendarDay> getCalendarDataByTime(int month, int year) {
        String key = String.valueOf(month) + String.valueOf(year);
        return arrayMap.get(key);
    }

    public List<CalendarDay> getCalendarDataByTime(Calendar calendar) {
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        return getCalendarDataByTime(month, year);
    }

    public List<ScheduleItem> getListEventFromDayData(List<CalendarDay> calendarDays) {
        if (calendarDays == null || calendarDays.isEmpty()) {
            return new ArrayList<>();
        } else {
            List<ScheduleItem> events = new ArrayList<>();
            for (CalendarDay group_1 : calendarDays) {
                if (!group_1.getSchedulesData().isEmpty()) {
                    events.addAll(group_1.getSchedulesData());
                }
            }
            return events;
        }
    }

    /**
     * Returns an empty list both for an unstored month and for one with no schedules; needLoadData
     * tells those apart.
     */
    public List<CalendarEvent> getScheduleByTime(int month, int year) {
        List<CalendarDay> group = getCalendarDataByTime(month, year);
        if (group == null || group.isEmpty()) {
            return new ArrayList<>();
        } else {
            List<ScheduleItem> events = new ArrayList<>();
            for (CalendarDay group_1 : group) {
                if (!group_1.getSchedulesData().isEmpty()) {
                    events.addAll(group_1.getSchedulesData());
                }
            }
            return convertEventList(events);
        }
    }

    public List<CalendarEvent> getScheduleByTime(Calendar calendar) {
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        return getScheduleByTime(month, year);
    }

    /**
     * Same collapse as mergeDataSchedule but on a flat list: the first event with an id takes the
     * end time of each later event sharing it, in list order, and those later events are flagged.
     * Flagged events are removed in a second pass so indexes stay stable during the pairwise scan.
     */
    public void mergeDataWeekViewEvent(List<CalendarEvent> eventList) {
        int size = eventList.size();
        for(int i=0;i<size;i++){
            CalendarEvent event1 = eventList.get(i);
            for(int j=i+1;j<size;j++){
                CalendarEvent event2 = eventList.get(j);
                if(!event2.isMerged && event1.id.equals(event2.id)){
                    event1.setEndTime(new DateTime(event2.endMillis));
                    event2.isMerged = true;
                }
            }
        }
        Iterator<CalendarEvent> iterator = eventList.iterator();
        while (iterator.hasNext()){
            CalendarEvent event = iterator.next();
            if(event.isMerged) iterator.remove();
        }
    }

    /**
     * True only when nothing is stored for the month; a stored empty list counts as loaded.
     */
    public boolean needLoadData(int month, int year) {
        String key = String.valueOf(month) + String.valueOf(year);
        return arrayMap.get(key) == null;
    }

    public boolean needLoadData(Calendar calendar) {
        int month = calendar.get(Calendar.MONTH)+1;
        int year = calendar.get(Calendar.YEAR);
        return needLoadData(month, year);
    }

    public void resetData() {
        arrayMap.clear();
        eventMap.clear();
    }

    public void updateCalendarData(int month, int year, List<CalendarDay> calendarDays) {
        String key = String.valueOf(month) + String.valueOf(year);
        arrayMap.put(key,calendarDays);
    }

    public void updateCalendarData(Calendar calendar, List<CalendarDay> calendarDays) {
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        updateCalendarData(month, year, calendarDays);
    }
}
