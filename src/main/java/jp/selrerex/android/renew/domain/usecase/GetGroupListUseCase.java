/*
 * Asks GroupListDataSource for the schedule groups of one folder and returns its Observable; the
 * action string passes through unchanged.
 */
package jp.selrerex.android.renew.domain.usecase;

import javax.inject.Inject;

import io.reactivex.Observable;
import jp.selrerex.android.renew.domain.repository.GroupListDataSource;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.calendar.MenuFolderRequest;
import jp.selrerex.common.data.calendar.ScheduleGroupList;

/**
 * Schedule groups of a calendar folder ({svc}.do getScheduleGroupList).
 */
public class GetGroupListUseCase {

    private final GroupListDataSource groupListDataSource;

    @Inject
    public GetGroupListUseCase(GroupListDataSource groupListDataSource) {
        this.groupListDataSource = groupListDataSource;
    }

    /**
     * @param action action file of the service, e.g. "Exchange.do"
     */
    public Observable<ScheduleGroupList> getGroupList(String sessionId, int providerNo, String folderId, String action) {
        // The folder type is always CALENDAR, so this use case cannot list groups of other folder
        // types; no time zone is applied.
        final MenuFolderRequest request = new MenuFolderRequest(sessionId, providerNo, folderId, FolderType.CALENDAR);
        return groupListDataSource.getGroupList(request, action);
    }
}
