/*
 * Callbacks, each given a DateTime day, for loading data, updating the title, and reporting month
 * or day changes.
 */
package jp.selrerex.android.renew.presentation.widget.agendaview;

import org.joda.time.DateTime;

public interface AgendaViewListener {
    void onLoadData(DateTime day);

    void onUpdateTitle(DateTime day);

    void onMonthChange(DateTime day);

    void onDayChange(DateTime day);
}
