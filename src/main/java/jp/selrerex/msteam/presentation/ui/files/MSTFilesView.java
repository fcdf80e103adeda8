/*
 * Callbacks through which the presenter reports root and folder listing results, success or
 * failure, to the files screen.
 */
package jp.selrerex.msteam.presentation.ui.files;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.MvpView;
import jp.selrerex.msteam.repository.file.FileInfo;
import jp.selrerex.msteam.repository.file.FileSearchResponse;

public interface MSTFilesView extends MvpView {

    void onGetFilesSuccess(List<FileInfo> files);

    void onGetFileFailed();

    void onGetFoldersFailed();

    /**
     * folderId and isAdded repeat the request's arguments.
     */
    void onGetFoldersSuccess(FileSearchResponse searchResponse, String folderId, boolean isAdded);
}
