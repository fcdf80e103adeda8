package jp.selrerex.android.app.localfile.presentation;

import java.util.List;

import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.storage.FileItem;

/**
 * Entry point of the screens into the local file operations. Results of the asynchronous calls
 * reach the view through the LocalFilePresenter.
 */
public interface LocalFileController {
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

    void writeFile(int providerNo, String name, byte[] data);
}
