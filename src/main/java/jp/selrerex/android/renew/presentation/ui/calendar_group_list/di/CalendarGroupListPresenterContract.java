/*
 * Contract that lets the group list view ask its presenter to load groups.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_group_list.di;

import jp.selrerex.android.renew.core.base.mvp.Presenter;

public interface CalendarGroupListPresenterContract
        extends Presenter<CalendarGroupListView> {
    void loadGroupList();
}
