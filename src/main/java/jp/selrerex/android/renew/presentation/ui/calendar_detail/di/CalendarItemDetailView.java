/*
 * Callbacks through which the calendar item detail screen receives results: showing and hiding a
 * loading dialog, a cached or freshly loaded schedule, a failed detail load, geocoding success or
 * failure, a removed event and a loaded contact menu.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_detail.di;

import jp.selrerex.android.renew.core.data.geocode.model.PlaceResult;
import jp.selrerex.android.renew.core.base.mvp.LoadingView;
import jp.selrerex.common.data.calendar.ContactMenu;
import jp.selrerex.common.data.calendar.ScheduleItem;
import jp.selrerex.common.data.mail.MenuResponse;

import org.joda.time.DateTime;

public interface CalendarItemDetailView extends LoadingView {
    void hideLoadingDialog();

    void onGetContactMenuSuccess(MenuResponse response, ContactMenu menu);

    void onGetSchedulesDataFromCache(ScheduleItem scheduleItem);

    /**
     * Carries both ids and a relogin flag, so the view can tell which item failed and how to
     * respond.
     */
    void onGetScheduleDetailError(String itemId, String scheduleId, boolean relogin);

    void onGetGeoCodeSuccess(PlaceResult placeResult);

    void onGetGeoCodeError();

    void onGetScheduleDetailSuccess(ScheduleItem scheduleItem);

    void onRemoveEventSuccess( String eventId,DateTime removeEventResult);

    void showLoadingDialog();

}
