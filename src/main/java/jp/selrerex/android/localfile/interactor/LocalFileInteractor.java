/*
 * Declares the operations for managing locally saved files and the offline services they belong
 * to. These cover checking, listing, opening, writing, renaming, sorting and deleting files, and
 * reading or switching offline mode. Several lookups such as getFileList and getLocalFile return
 * void, so an implementation must hand their results on some other way.
 */
package jp.selrerex.android.localfile.interactor;

import java.util.List;

import jp.selrerex.common.data.storage.FileItem;
import jp.selrerex.common.data.storage.LocalFileSaveRequest;
import jp.selrerex.common.data.service.ServiceItem;

public interface LocalFileInteractor {
    void checkAutoDelete(String userId, String accountId);

    boolean checkExistName(List<FileItem> list);

    boolean checkLocalFileAvaiable();

    void deleteAll();

    void deleteExpired();

    void deleteFile(List<String> list);

    void getFileList(int providerNo);

    void getLocalFile(String path);

    List<ServiceItem> getOfflineService();

    boolean isOfflineMode();

    boolean isSelectAllMode();

    void setOfflineMode(boolean status);

    void sort(List<FileItem> list);

    void update(List<ServiceItem> list);

    void updateFile(List<FileItem> list, int providerNo);

    void writeFile(LocalFileSaveRequest localFileSaveRequest);
}
