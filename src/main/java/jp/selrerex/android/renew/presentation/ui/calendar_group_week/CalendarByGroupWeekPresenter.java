/*
 * Presenter for the group week screen. It only supplies the week start day from AppSettings, which
 * the fragment uses to map pages to dates.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_group_week;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.renew.core.preferences.AppSettings;

public class CalendarByGroupWeekPresenter extends BaseApiPresenter<CalendarByGroupWeekView>
        implements CalendarByGroupWeekPresenterContract {

    @Inject AppSettings preferences;

    @Inject public CalendarByGroupWeekPresenter() {
    }

    public int getFirstDayOfWeek() {
        return preferences.getStartDay();
    }

}
