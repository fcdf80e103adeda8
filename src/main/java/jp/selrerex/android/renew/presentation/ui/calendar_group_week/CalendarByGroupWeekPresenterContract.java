/*
 * Presenter contract for the group week screen, adding no methods.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_group_week;

import jp.selrerex.android.renew.core.base.mvp.Presenter;

public interface CalendarByGroupWeekPresenterContract
        extends Presenter<CalendarByGroupWeekView> {
}
