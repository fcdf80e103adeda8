/*
 * Presenter contract for editing a schedule. initData sets add or update mode before modifyEvent
 * validates and submits; each pick method opens a selector.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_modify.di;

import jp.selrerex.android.renew.core.base.mvp.Presenter;
import jp.selrerex.common.data.calendar.ScheduleItem;

public interface CalendarModifyPresenterContract extends Presenter<CalendarModifyView> {
    /**
     * Null starts add mode; otherwise the given item is edited.
     */
    void initData(ScheduleItem data);

    void modifyEvent(String groupId, String userId);
    void pickClassifyOption();
    void pickDateTime(int year, boolean isAllDayMode);
    void pickEndTimezone();
    void pickRegisterType();
    void pickResourceGroup();
    void pickStartTimezone();
    void pickUserGroup();
}
