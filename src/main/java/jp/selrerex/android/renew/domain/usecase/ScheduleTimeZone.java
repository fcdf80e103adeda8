/*
 * Helper that the schedule use cases call just before handing a request to the data source. When
 * ScheduleDataHolder.checkScheduleTimeZone fails for the provider, the request is left untouched.
 * Otherwise the request's time zone field is set to TimeZoneHelper.getDefaultTimeZone.
 */
package jp.selrerex.android.renew.domain.usecase;

import jp.selrerex.android.renew.presentation.utils.ScheduleDataHolder;
import jp.selrerex.common.util.TimeZoneHelper;

/**
 * Sets the device time zone on a schedule request when the settings and the service use it.
 */
final class ScheduleTimeZone {

    private ScheduleTimeZone() {
    }

    /**
     * Takes Object and picks the cast by instanceof across the five request types; any other type
     * is left as it is, with no error.
     */
    static void apply(Object request, int providerNo) {
        // The check runs first, so the default time zone is not looked up when it fails.
        if (!ScheduleDataHolder.checkScheduleTimeZone(providerNo)) {
            return;
        }
        final String timeZone = TimeZoneHelper.getDefaultTimeZone();
        if (request instanceof jp.selrerex.common.data.schedule.OutlineRequest) {
            ((jp.selrerex.common.data.schedule.OutlineRequest) request).setmTimeZone(timeZone);
        } else if (request instanceof jp.selrerex.common.data.schedule.ScheduleDetailRequest) {
            ((jp.selrerex.common.data.schedule.ScheduleDetailRequest) request).setmTimeZone(timeZone);
        } else if (request instanceof jp.selrerex.common.data.schedule.RemoveScheduleRequest) {
            ((jp.selrerex.common.data.schedule.RemoveScheduleRequest) request).setmTimeZone(timeZone);
        } else if (request instanceof jp.selrerex.common.data.schedule.RegisterScheduleRequest) {
            ((jp.selrerex.common.data.schedule.RegisterScheduleRequest) request).setmTimeZone(timeZone);
        } else if (request instanceof jp.selrerex.common.data.schedule.ScheduleUpdateRequest) {
            ((jp.selrerex.common.data.schedule.ScheduleUpdateRequest) request).setmTimeZone(timeZone);
        }
    }
}
