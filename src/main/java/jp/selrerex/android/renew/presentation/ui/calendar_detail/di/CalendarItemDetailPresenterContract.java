/*
 * Declares what the calendar item detail screen can ask of its presenter: reading a schedule from
 * cache, loading schedule detail, removing an event, geocoding an address, updating an answer
 * state, handling a web link click and fetching a contact menu. It is parameterised with
 * CalendarItemDetailView, the view type it works with.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_detail.di;

import java.util.Calendar;

import jp.selrerex.android.ui.WebLinkActionHelper;
import jp.selrerex.common.data.calendar.ContactMenu;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.android.renew.core.base.mvp.Presenter;

public interface CalendarItemDetailPresenterContract extends Presenter<CalendarItemDetailView> {
    void getSchedulesDataFromCache(String itemId, String folderId, Calendar date);

    void getScheduleDetail(String itemId, String folderId, String folderName, Calendar date, boolean isLogin);

    void removeEvent(String itemId, String scheduleId, String folderId, Calendar date);

    void getGeoCodeFromAddress(String address);

    void updateAnswerState(String itemId,String folderId, String scheduleId);


    void webLinkClick(String url, String title, WebLinkActionHelper actionHelper);

    void getContactMenu(ServiceItem serviceItem, String email, int serviceId, ContactMenu menu);

}
