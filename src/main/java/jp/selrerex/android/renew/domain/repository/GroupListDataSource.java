/*
 * Fetches the schedule groups of a folder; the action string is passed along to choose the service
 * the request goes to.
 */
package jp.selrerex.android.renew.domain.repository;

import io.reactivex.Observable;
import jp.selrerex.common.data.calendar.MenuFolderRequest;
import jp.selrerex.common.data.calendar.ScheduleGroupList;

/**
 * Schedule groups of a calendar service.
 */
public interface GroupListDataSource {

    Observable<ScheduleGroupList> getGroupList(MenuFolderRequest menuFolderRequest, String action);
}
