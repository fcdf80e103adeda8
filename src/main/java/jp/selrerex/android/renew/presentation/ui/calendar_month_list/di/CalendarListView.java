/*
 * Callbacks a presenter drives: list delivery after loading, a delete spinner shown and hidden
 * around deletion, and notice once an event is removed.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_list.di;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.LoadingView;
import jp.selrerex.android.renew.presentation.widget.agendaview.model.AgendaItemEvent;
import jp.selrerex.common.data.calendar.ScheduleItem;

public interface CalendarListView extends LoadingView {

    void onGetListScheduleSuccess(List<ScheduleItem> data);

    void showLoadingForDelete();

    void hideLoadingForDelete();

    void onRemoveEventSuccess(AgendaItemEvent eventDetail);
}
