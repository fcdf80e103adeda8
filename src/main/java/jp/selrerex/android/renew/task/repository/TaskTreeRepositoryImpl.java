/*
 * Implements TaskTreeRepository by fetching the menu tree from TaskDataAccess with a folder search
 * request. The fetch is deferred until subscription and emitted as one MenuResponse.
 */
package jp.selrerex.android.renew.task.repository;

import io.reactivex.Observable;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.task.remote.TaskTreeRepository;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.data.task.TaskDataAccess;

public class TaskTreeRepositoryImpl implements TaskTreeRepository {



    @Override
    public Observable<MenuResponse> getTaskList(FolderSearchRequest param) {
        // Despite its name, this method returns the result of getMenuTree, not a task list. Each
        // subscription repeats the call.
        return Observable.defer(() -> Observable.just(SelrerexRenewApplicationCore.getInstance()
                .getDataAccessController()
                .getInstance(TaskDataAccess.class)
                .getMenuTree(param)));
    }
}
