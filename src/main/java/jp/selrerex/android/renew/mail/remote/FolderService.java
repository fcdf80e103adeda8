package jp.selrerex.android.renew.mail.remote;

import io.reactivex.ab;

import jp.selrerex.common.data.filemanager.FolderCount;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuResponse;

/**
 * Folder and menu tree lookups. Only getFolderTree takes a FolderCount instead of a
 * FolderSearchRequest.
 */
public interface FolderService {

    ab<MenuResponse> getFolderList(FolderSearchRequest request, String sid);
    ab<MenuResponse> getMenuTree(FolderSearchRequest request, String sid);
    ab<MenuResponse> getFileFolderList(FolderSearchRequest request, String sid);
    ab<MenuResponse> getFolderTree(FolderCount request, String sid);
}
