/*
 * Declares folder and menu tree queries, each returning an RxJava Observable of MenuResponse.
 * Three of them take a FolderSearchRequest and getFolderTree takes a FolderCount, and all four
 * take a session id second.
 */
package jp.selrerex.android.renew.mail.remote;

import io.reactivex.Observable;

import jp.selrerex.common.data.filemanager.FolderCount;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuResponse;

public interface FolderService {

    Observable<MenuResponse> getFolderList(FolderSearchRequest request, String sid);
    Observable<MenuResponse> getMenuTree(FolderSearchRequest request, String sid);
    Observable<MenuResponse> getFileFolderList(FolderSearchRequest request, String sid);
    Observable<MenuResponse> getFolderTree(FolderCount request, String sid);
}
