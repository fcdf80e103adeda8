/*
 * Defines the requests that a detail presenter for items of type T accepts from its view, each
 * answered through BaseDetailView callbacks.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.detail.basedetail;

import java.util.List;

import jp.selrerex.android.data.calendar.model.CalendarScheduleManager;
import jp.selrerex.android.renew.core.base.mvp.Presenter;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.calendar.ScheduleGroup;
import jp.selrerex.common.data.schedule.CalendarAction;

public interface BaseDetailPresenterContract<T> extends Presenter<BaseDetailView<T>> {
    void getAvailableFunction(String placeId);

    void getGeoCodeFromAddress(String address, String nativeCountryCode);

    /**
     * Two overloads share this name: this one loads by week count and start date, and the next
     * loads through a CalendarScheduleManager and an action.
     */
    void getScheduleDataWeek(String address, int numWeek, String scheduleDateStart);

    void getScheduleDataWeek(String address, CalendarScheduleManager calendarScheduleManager, CalendarAction calendarAction, ScheduleGroup scheduleGroup);

    void setDataLinkToCalendar(int calendarProviderNo, String calendarFolderId, FolderType folderType, List<T> calendarContactItem, String actionResponse);
}
