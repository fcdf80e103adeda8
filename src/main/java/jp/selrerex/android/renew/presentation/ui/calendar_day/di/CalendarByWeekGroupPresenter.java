/*
 * Presenter contract for a group week view, with a single call that loads every member's
 * schedules.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_day.di;

import jp.selrerex.android.renew.core.base.mvp.Presenter;

public interface CalendarByWeekGroupPresenter extends Presenter<CalendarByWeekGroupView> {

    void getDataAllUserOfGroup(String sessionId);
}
