/*
 * Calendar presenter contract: adds a group-list request taking a session id and user.
 */
package jp.selrerex.android.renew.presentation.ui.main.di;

import jp.selrerex.android.renew.core.base.mvp.Presenter;

public interface CalendarPresenterContract extends Presenter<CalendarView> {
    void getGroupList(String ACSessionID, String selectedUserStatic);
}
