/*
 * Contract for the month agenda screen's presenter: loading a month of schedules and deleting one
 * event.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_list.di;

import java.util.Calendar;

import jp.selrerex.android.renew.core.base.mvp.Presenter;
import jp.selrerex.android.renew.presentation.widget.agendaview.model.AgendaItemEvent;

import org.joda.time.DateTime;

public interface CalendarListPresenter extends Presenter<CalendarListView> {

    /**
     * In CalendarByAgendaPresenter, currentTime only selects the month.
     */
    void getListSchedule(String sessionID, DateTime currentTime);

    void removeEvent(final String sessionID, final AgendaItemEvent eventDetail,
                            Calendar calendar, String repeatFlag);
}
