/*
 * Declares the callbacks through which local file results return to a screen. attachView and
 * detachView decide which LocalFileListView receives those results.
 */
package jp.selrerex.android.app.localfile.presentation;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.localfile.callback.LocalFileListView;
import jp.selrerex.common.data.storage.ErrorResult;
import jp.selrerex.common.data.storage.FileItem;
import jp.selrerex.common.data.storage.LocalFileRecord;

/**
 * Receives the interactor's results and passes them to the attached view.
 */
public interface LocalFilePresenter {
    void attachView(LocalFileListView view);

    void detachView(LocalFileListView view);

    void errFileInfo(ErrorResult error);

    void getFileInfo(List<LocalFileRecord> records);

    void getLocalFile(byte[] fileData);

    /**
     * Takes a single record. getFileInfo and updateFileInfo take whole lists.
     */
    void insertFileInfo(LocalFileRecord record);

    void isExpired(String path);

    boolean isSelectAllMode();

    /**
     * The map is keyed by String with Boolean values. The implementation hands it to the view
     * unchanged.
     */
    void removeFileInfo(HashMap<String, Boolean> idDelete);

    void setServiceDueDate(Date dueDate);

    void sort(List<FileItem> files);

    void startFileInfo();

    void updateFileInfo(List<LocalFileRecord> records);
}
