/*
 * Callback through which a week row reports an event that was swiped away for removal.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_list.adapter.holder;

import jp.selrerex.android.renew.presentation.widget.agendaview.model.AgendaItemEvent;

public interface ItemHandleListener {
    void onRemoveEvent(AgendaItemEvent event);
}
