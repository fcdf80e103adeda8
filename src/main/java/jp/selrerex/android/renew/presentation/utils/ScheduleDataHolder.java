/*
 * Static helpers that read schedule and account data the application core keeps as global objects
 * under the string keys "ScheduleGroupList", "AccountList" and "ServiceList", and turn it into
 * values for schedule screens. The group-list getters return null when no ScheduleGroupList is
 * stored, and the account-based lookups fall back to fixed defaults. The remaining helpers map
 * time zone strings to list positions, weekday numbers to localized day names, and a service's
 * time zone support to a yes/no answer.
 */
package jp.selrerex.android.renew.presentation.utils;

import android.text.format.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.selrerex.android.data.file.ServiceAccountUtil;
import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.StringRes2;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.PeriodStart;
import jp.selrerex.android.ui.view.NameValueEntry;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.calendar.CalendarRegistrationType;
import jp.selrerex.common.data.calendar.ScheduleEditItem;
import jp.selrerex.common.data.calendar.ScheduleGroup;
import jp.selrerex.common.data.calendar.ScheduleGroupList;
import jp.selrerex.common.data.calendar.GroupMember;
import jp.selrerex.common.util.TimeZoneHelper;
import jp.selrerex.common.util.StringUtils;
import jp.selrerex.android.renew.core.base.util.ResourceHelper;

public class ScheduleDataHolder {

    /**
     * Property keys in a service account's settings; the begin-date key is the same text that
     * getDefaultBeginType looks for.
     */
    public static final String KEY_MONTHLY_SCHEDULE_BEGIN_DATE_TYPE = "monthlyScheduleBeginDateType";
    public static final String KEY_MONTHLY_SCHEDULE_INITIAL_NUMBER = "monthlyScheduleInitialNumberOfDays";
    public static final String KEY_MONTHLY_SCHEDULE_CONTINUE_NUMBER = "monthlyScheduleContinuedNumberOfDays";

    public static final String KEY_WEEKLY_SCHEDULE_INITIAL_NUMBER = "weeklyScheduleInitialNumberOfDays";
    public static final String KEY_WEEKLY_SCHEDULE_CONTINUE_NUMBER = "weeklyScheduleContinuedNumberOfDays";

    /**
     * Returns null when no group list is stored; otherwise the list from the response, which may
     * itself be null.
     */
    public static List<CalendarRegistrationType> getCalendarRegisterTypeList() {

        List<CalendarRegistrationType> calendarRegisterTypeList = null;

        ScheduleGroupList scheduleGroupListResponse = getScheduleGroupListResponse();
        if (scheduleGroupListResponse != null) {
            calendarRegisterTypeList = scheduleGroupListResponse.getCalendarRegistrationTypeList();
        }
        return calendarRegisterTypeList;

    }

    /**
     * Both delegate types share one label; ASATTENDEE has its own; any other value, null included,
     * yields an empty label.
     */
    public static String getRegisterTypeLabel(CalendarRegistrationType registrationType){
        String label = "";
        if(registrationType == CalendarRegistrationType.BYDELEGATE || registrationType == CalendarRegistrationType.BYDELEGATEWITHRESOURCE) {
            label = ResourceHelper.getString(StringRes2.ScheduleRegistType_ByDelegate);
        } else if(registrationType == CalendarRegistrationType.ASATTENDEE) {
            label = ResourceHelper.getString(StringRes2.ScheduleRegistType_AsAttendee);
        }
        return label;
    }

    /**
     * Null when no group list is stored, else the response's edit items.
     */
    public static List<ScheduleEditItem> getScheduleEditItems() {

        List<ScheduleEditItem> scheduleEditItems = null;

        ScheduleGroupList scheduleGroupListResponse = getScheduleGroupListResponse();
        if (scheduleGroupListResponse != null) {
            scheduleEditItems = scheduleGroupListResponse.getScheduleEditItems();
        }
        return scheduleEditItems;

    }

    /**
     * Null when no group list is stored, else the response's groups.
     */
    public static List<ScheduleGroup> getScheduleGroupList() {

        List<ScheduleGroup> scheduleGroupList = null;

        ScheduleGroupList scheduleGroupListResponse = getScheduleGroupListResponse();
        if (scheduleGroupListResponse != null) {
            scheduleGroupList = scheduleGroupListResponse.getGroup();
        }
        return scheduleGroupList;

    }

    /**
     * Takes the first member of the first group; returns null when there are no groups, the first
     * group's member list is null or empty, or no response is stored.
     */
    public static GroupMember getCurrentMember() {

        GroupMember member = null;

        List<ScheduleGroup> scheduleGroupList = getScheduleGroupList();
        if (scheduleGroupList != null && !scheduleGroupList.isEmpty()) {
            List<GroupMember> groupMemberlist = scheduleGroupList.get(0).getGroupMember();
            if (groupMemberlist != null && !groupMemberlist.isEmpty()) {
                member = groupMemberlist.get(0);
            }
        }

        return member;

    }

    /**
     * スケジュールグループリストレスポンスの取得
     *
     * @return スケジュールグループリストレスポンス
     */
    public static ScheduleGroupList getScheduleGroupListResponse() {
        // Unchecked cast: an object of another type stored under this key causes a
        // ClassCastException.
        return (ScheduleGroupList) SelrerexRenewApplicationCore.getInstance().getGlobalObject("ScheduleGroupList");
    }


    /**
     * デフォルトの開始日を取得.
     *
     * @param service サービス
     * @return 開始日設定列挙型
     */
    public static PeriodStart getDefaultBeginType(int service) {

        // Falls back to today when the account, its property list or the key is missing, when no
        // value is checked, or when getByName returns null.
        PeriodStart beginType = null;
        //サービスアカウント情報を取得
        ServiceAccount account = ServiceAccountUtil.find(getServiceAccountList(), service);
        if (account == null) {
            return PeriodStart.today;
        }
        List<PropertyItem> list = account.getList();
        if (list == null) {
            return PeriodStart.today;
        }
        for (PropertyItem item : list) {
            if (item.getKey() == null) {
                continue;
            }

            // The first item with this key decides the result; within it, the first checked value
            // wins.
            if (item.getKey().equals("monthlyScheduleBeginDateType")) {
                //該当する設定項目名が含まれるものがあれば取得
                String value = null;
                //チェックされたアイテムを取得
                if (item.getValueList() != null) {
                    for (PropertyItem.PropertyValueItem valueItem : item.getValueList()) {

                        if (valueItem.isChecked()) {
                            value = valueItem.getValue();
                            break;
                        }
                    }
                }

                //値チェック
                if (StringUtils.isEmpty(value)) {
                    beginType = PeriodStart.today;
                } else {
                    //パラメータから開始日を作成
                    beginType = PeriodStart.getByName(value);
                }
                break;
            }
        }
        if (beginType == null) {
            beginType = PeriodStart.today;
        }
        return beginType;
    }

    /**
     * Reads an int setting for scheduleKey of the given service's account, with 7 passed to
     * ServiceAccountUtil.getInt along with the list, id and key.
     */
    public static int getLoadCountByKey(int serviceId, String scheduleKey) {
        return ServiceAccountUtil.getInt(getServiceAccountList(), serviceId, scheduleKey, 7);
    }

    /**
     * サービスアカウントリストの取得.
     *
     * @return サービスアカウントリスト
     */
    public static List<ServiceAccount> getServiceAccountList() {
        // Unchecked cast of the stored global object to a list of accounts.
        return (List<ServiceAccount>) SelrerexRenewApplicationCore.getInstance().getGlobalObject("AccountList");
    }

    /**
     * Returns the index of the first entry whose ID equals tz; when none matches it returns 0, the
     * same as a match on the first entry.
     */
    public static int getSelectedTimezonePosition(String tz) {
        int result = 0;
        ArrayList<NameValueEntry> tzs = TimeZoneHelper.getTimeZoneList(tz);
        for (int x = 0; x < tzs.size(); x++) {
            if (TimeZoneHelper.getID(tzs.get(x).getValue()).equals(tz)) {
                result = x;
                break;
            }
        }
        return result;
    }

    /**
     * UTC差が一致するタイムゾーンの位置を取得.
     *
     * @param utc ＵＴＣタイムゾーン。
     * @return タイムゾーン番号
     */
    public static int getSelectedTimezonePositionByUTC(String utc) {
        // Compares the trimmed utc string to each zone's UTC offset string and returns the first
        // matching index; 0 when nothing matches.
        int index = 0;
        //タイムゾーンリスト
        ArrayList<NameValueEntry> list = TimeZoneHelper.getTimeZoneList("");
        for (int i = 0; i < list.size(); i++) {
            //タイムゾーン名を取得
            String timeZoneName = list.get(i).getValue();
            //タイムゾーンからUTC差を取得
            String timezoneUtc = TimeZoneHelper.getUTC(timeZoneName);
            if (utc.trim().equals(timezoneUtc)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * 週の開始曜日から選択肢を作る.
     *
     * @param days 開始曜日
     * @return 選択肢配列
     */
    public static String[] getStringsStartDayOfWeek(int[] days) {

        // The result has one name per entry of days, in the same order.
        final int NUM_OF_DAYS = days.length;
        String[] items = new String[NUM_OF_DAYS];

        String[] sundays = new String[]{DateUtils.getDayOfWeekString(Calendar.SUNDAY, DateUtils.LENGTH_LONG),
                DateUtils.getDayOfWeekString(Calendar.MONDAY, DateUtils.LENGTH_LONG),
                DateUtils.getDayOfWeekString(Calendar.TUESDAY, DateUtils.LENGTH_LONG),
                DateUtils.getDayOfWeekString(Calendar.WEDNESDAY, DateUtils.LENGTH_LONG),
                DateUtils.getDayOfWeekString(Calendar.THURSDAY, DateUtils.LENGTH_LONG),
                DateUtils.getDayOfWeekString(Calendar.FRIDAY, DateUtils.LENGTH_LONG),
                DateUtils.getDayOfWeekString(Calendar.SATURDAY, DateUtils.LENGTH_LONG),};

        for (int i = 0; i < NUM_OF_DAYS; i++) {
            // Index is the value modulo 7 into a Sunday-first array: 0 and 7 give Sunday, 9 gives
            // Tuesday. A negative value gives a negative index and throws.
            items[i] = sundays[days[i] % sundays.length];
        }

        return items;

    }

    /**
     * True only when ServiceItemUtil reports a time zone interface for the service and the app's
     * time zone type is 2 or 4; otherwise false.
     */
    public static boolean checkScheduleTimeZone(int serviceId) {

        boolean result = false;

        // Raw List from the global object store, passed on unchecked.
        List items = (List) SelrerexRenewApplicationCore.getInstance().getGlobalObject("ServiceList");
        if (ServiceItemUtil.isAvailableTimeZoneInterface(items, serviceId)) {
            int timeZoneType = SelrerexApplication.getTimeZoneType();
            // only time zone types 2 and 4 use the schedule time zone
            if (2 == timeZoneType
                    || 4 == timeZoneType) {
                result = true;
            }
        }
        return result;
    }

}
