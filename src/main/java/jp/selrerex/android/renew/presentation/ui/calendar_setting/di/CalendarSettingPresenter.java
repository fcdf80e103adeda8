package jp.selrerex.android.renew.presentation.ui.calendar_setting.di;

import java.util.ArrayList;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.renew.presentation.utils.ScheduleDataHolder;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.date.CalendarHelper;
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.ui.view.NameValueEntry;

import org.joda.time.DateTime;

/**
 * Calendar Setting Presenter
 *
 * @see BaseApiPresenter
 * @see CalendarSettingActions
 */
public class CalendarSettingPresenter extends BaseApiPresenter<CalendarSettingView> implements CalendarSettingActions {

    @Inject
    AppSettings preferences;

    /**
     * Filled once by the constructor and passed to the view as picker items.
     */
    private ArrayList<NameValueEntry> resourceStartDay = new ArrayList<>();
    /**
     * Day numbers offered as first day of week; an entry's index here is its index in the picker.
     */
    private int[] numStartDayOfWeek = {0, 1};
    private String[] stringStartDayOfWeek;
    private String[] stringHoursOfDay;
    private ArrayList<NameValueEntry> hoursList = new ArrayList<>();
    private String userID;

    /**
     * Runs before field injection, so preferences is still null here; both prepare methods read
     * only static data.
     */
    @Inject
    public CalendarSettingPresenter() {
        // Prepare data start day to display in Dialog
        prepareDataStartDay(numStartDayOfWeek);

        // Prepare data 24 Hours to display in Dialog
        prepareDataHoursList();
    }

    /**
     * Data start day to Display Dialog
     *
     * @param dayOfWeek days of week to offer
     */
    public void prepareDataStartDay(int[] dayOfWeek) {
        // The names are read by the same index as dayOfWeek, so they must be at least as long.
        stringStartDayOfWeek = ScheduleDataHolder.getStringsStartDayOfWeek(dayOfWeek);
        int startDayLength = dayOfWeek.length;
        for (int i = 0; i < startDayLength; i++) {
            int value = dayOfWeek[i];
            String name = stringStartDayOfWeek[i];
            // Value is the day number as text, e.g. 1 becomes "1". Entries are appended, so each
            // call adds another full set.
            NameValueEntry entry = new NameValueEntry(name, String.valueOf(value), false);
            resourceStartDay.add(entry);
        }
    }

    /**
     * 24 Hours to Display in Dialog
     */
    public void prepareDataHoursList() {
        String value;
        stringHoursOfDay = CalendarHelper.s24Hours;
        // Offers every s24Hours entry but the last; each entry's value is its index, e.g. index 8
        // gets "8".
        int hourLength = stringHoursOfDay.length - 1;
        for (int i = 0; i < hourLength; i++) {
            String name = stringHoursOfDay[i];
            value = String.valueOf(i);
            NameValueEntry entry = new NameValueEntry(name, value, false);
            hoursList.add(entry);
        }
    }

    @Override
    public void changeTheme(String theme) {

    }

    /**
     * Show Dialog Pick up Start Day Of Week With Resource are the same: {@link #prepareDataStartDay(int[])}
     */
    @Override
    public void pickStartDayOfWeek() {
        getView().showPickUpStartDayOfWeek(resourceStartDay, getPositionFirstOfWeek());
    }

    /**
     * Show Dialog Pick up Hours With Resource are the same: {@link #prepareDataHoursList()}
     */
    @Override
    public void pickTime() {
        if (isViewAttached()) {
            getView().showPickTime(hoursList, getPositionHourOfDay());
        }
    }

    /**
     * @param userID user whose setting is read
     * @return time start day
     */
    public DateTime getStartTimeOfDay(String userID) {
        // Hour 8, minute 0 is passed as the default value.
        return new DateTime(preferences.getStartHourOfDay(userID, new DateTime().withMinuteOfHour(0).withHourOfDay(8)));
    }

    /**
     * Uses the userID field, which setUserID must set first.
     */
    public void setStartTimeOfDay(DateTime time) {
        preferences.setStartHourOfDay(time, userID);
    }

    private int getPositionHourOfDay() {
        int position = 0;
        int hour = getHourSelected();
        // Each hour entry's value equals its index, so hour 8 selects index 8; an hour past the
        // array gives index 0.
        if (hour < stringHoursOfDay.length) return hour;
        return position;
    }

    public String getStringOfFirstDay() {
        int position = getPositionFirstOfWeek();
        return stringStartDayOfWeek[position];
    }

    /**
     * A stored day not found in numStartDayOfWeek falls back to index 0.
     */
    private int getPositionFirstOfWeek() {
        int position = 0;
        int length = numStartDayOfWeek.length;
        int dayOfWeek = getFirstDayOfWeek();
        for (int i = 0; i < length; i++) {
            if (dayOfWeek == numStartDayOfWeek[i]) return i;
        }
        return position;
    }

    public boolean isStartDayWithCurrentTime() {
        return preferences.isStartDayWithCurrentTime(userID);
    }

    public void setCurrentStartTimeOfDay(boolean use) {
        preferences.setCurrentStartHourOfDay(use, userID);
    }

    /**
     * Get first day of week
     */
    private int getFirstDayOfWeek() {
        // Not per user: unlike the hour settings, it takes no userID.
        return preferences.getStartDay();
    }

    /**
     * Set first day of week
     */
    public void setFirstDayOfWeek(int day) {
        preferences.setStartDay(day);
    }

    /**
     * Get hour of day , time of day
     * Default: 8
     *
     * @return (int) 0 - 23
     */
    private int getHourSelected() {
        return new DateTime(preferences.getStartHourOfDay(userID, new DateTime().withMinuteOfHour(0).withHourOfDay(8))).getHourOfDay();
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
