/*
 * Reads and writes app-wide preferences through the static PrefsHelper: per-module theme ids,
 * calendar options and the screen tag saved on exit. Values live in PrefsHelper's storage, so
 * every instance sees the same settings, and the start-hour keys are per account.
 */
package jp.selrerex.android.renew.core.preferences;

import javax.inject.Inject;
import javax.inject.Singleton;

import jp.selrerex.android.renew.core.base.util.PrefsHelper;

import org.joda.time.DateTime;

@Singleton
public class AppSettings {

    @Inject
    public AppSettings() {
    }

    /**
     * These key strings are the stored preference names; changing one loses values already saved
     * under the old name.
     */
    private final String KEY_SHOW_WEEKEND = "KEY_SHOW_WEEKEND";
    private final String KEY_START_DAY = "KEY_START_DAY";
    private final String KEY_CALENDAR_THEME_SETTING_APP = "KEY_CALENDAR_THEME_SETTING_APP";
    private final String KEY_CONTACT_THEME_SETTING_APP = "KEY_CONTACT_THEME_SETTING_APP";
    private final String KEY_MEMO_THEME_SETTING_APP = "KEY_MEMO_THEME_SETTING_APP";
    private final String KEY_MAIL_THEME_SETTING_APP = "KEY_MAIL_THEME_SETTING_APP";
    private final String KEY_TAG_SCREEN_BEFORE_EXIT = "KEY_TAG_SCREEN_BEFORE_EXIT";
    /**
     * Per-account keys append the account to the prefix. For example, account "user1" gives
     * "KEY_START_HOUR_OF_DAYuser1", and a null account becomes "null" through string
     * concatenation.
     */
    private final String KEY_START_HOUR_OF_DAY = "KEY_START_HOUR_OF_DAY";
    private final String KEY_IS_CURRENT_START_HOUR_OF_DAY = "KEY_IS_CURRENT_START_HOUR_OF_DAY";
    private final String KEY_TASK_THEME_SETTING_APP = "KEY_TASK_THEME_SETTING_AP";
    /**
     * Theme getters default to 0 when nothing has been saved.
     */
    public int getCalendarTheme() {
        return PrefsHelper.getInt(KEY_CALENDAR_THEME_SETTING_APP, 0);
    }

    public int getContactTheme() {
        return PrefsHelper.getInt(KEY_CONTACT_THEME_SETTING_APP, 0);
    }

    private final String KEY_LOCAL_FILE_THEME_SETTING_APP = "KEY_LOCAL_FILE_THEME_SETTING_APP";
    public int getLocalFileTheme() {
        return PrefsHelper.getInt(KEY_LOCAL_FILE_THEME_SETTING_APP, 0);
    }

    public int getMailTheme() {
        return PrefsHelper.getInt(KEY_MAIL_THEME_SETTING_APP, 0);
    }

    public int getMemoTheme() {
        return PrefsHelper.getInt(KEY_MEMO_THEME_SETTING_APP, 0);
    }

    /**
     * Defaults to 1 when unset; the meaning of the number is left to callers.
     */
    public int getStartDay() {
        return PrefsHelper.getInt(KEY_START_DAY, 1);
    }

    /**
     * Returns a boxed Long: the saved millis for this account, or startTimeDefault's epoch millis
     * when unset. startTimeDefault must be non-null, since getMillis is called even when a value
     * exists.
     */
    public Long getStartHourOfDay(String account, DateTime startTimeDefault) {
        return PrefsHelper.getLong(KEY_START_HOUR_OF_DAY + account, startTimeDefault.getMillis());
    }

    public String getTagScreenBeforeExit() {
        return PrefsHelper.getString(KEY_TAG_SCREEN_BEFORE_EXIT);
    }

    public int getTaskTheme() {
        return PrefsHelper.getInt(KEY_TASK_THEME_SETTING_APP, 0);
    }

    /**
     * Defaults to true for an account with nothing saved; setCurrentStartHourOfDay writes the same
     * per-account key.
     */
    public boolean isStartDayWithCurrentTime(String account) {
        return PrefsHelper.getBoolean(KEY_IS_CURRENT_START_HOUR_OF_DAY + account, true);
    }

    /**
     * Weekends are shown by default until setShowWeekend stores false.
     */
    public boolean needShowWeekend() {
        return PrefsHelper.getBoolean(KEY_SHOW_WEEKEND, true);
    }

    public void saveCalendarTheme(int value) {
        PrefsHelper.putInt(KEY_CALENDAR_THEME_SETTING_APP, value);
    }

    public void saveContactTheme(int value) {
        PrefsHelper.putInt(KEY_CONTACT_THEME_SETTING_APP, value);
    }

    public void saveLocalFileTheme(int value) {
        PrefsHelper.putInt(KEY_LOCAL_FILE_THEME_SETTING_APP, value);
    }

    public void saveMailTheme(int value) {
        PrefsHelper.putInt(KEY_MAIL_THEME_SETTING_APP, value);
    }

    public void saveMemoTheme(int value) {
        PrefsHelper.putInt(KEY_MEMO_THEME_SETTING_APP, value);
    }

    public void saveTaskTheme(int value) {
        PrefsHelper.putInt(KEY_TASK_THEME_SETTING_APP, value);
    }

    public void setCurrentStartHourOfDay(boolean value, String account) {
        PrefsHelper.putBoolean(KEY_IS_CURRENT_START_HOUR_OF_DAY + account, value);
    }

    public void setShowWeekend(boolean isChecked) {
        PrefsHelper.putBoolean(KEY_SHOW_WEEKEND, isChecked);
    }

    public void setStartDay(int day) {
        PrefsHelper.putInt(KEY_START_DAY, day);
    }

    /**
     * Stores only the instant's epoch millis, so the DateTime's time zone is not kept.
     */
    public void setStartHourOfDay(DateTime date, String account) {
        PrefsHelper.putLong(KEY_START_HOUR_OF_DAY + account, date.getMillis());
    }

    public void setTagScreenBeforeExit(String key) {
        PrefsHelper.putString(KEY_TAG_SCREEN_BEFORE_EXIT, key);
    }
}
