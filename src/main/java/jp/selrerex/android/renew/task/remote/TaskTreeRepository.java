package jp.selrerex.android.renew.task.remote;

import io.reactivex.Observable;

import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuResponse;

/**
 * Supplies the task folder menu for the left menu tree.
 */
public interface TaskTreeRepository {

    Observable<MenuResponse> getTaskList(FolderSearchRequest param);
}
