/*
 * Declares the data access used by the local file interactor. Files are grouped by an int provider
 * number, and single records are looked up by a String id. In LocalFileRepositoryImpl, the methods
 * that return Observable do their work only when subscribed; the others return their result at
 * once.
 */
package jp.selrerex.android.app.localfile.repository;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.storage.FileItem;
import jp.selrerex.common.data.storage.FileRecord;
import jp.selrerex.common.data.storage.LocalFileRecord;
import jp.selrerex.common.data.storage.LocalFileSaveRequest;
import jp.selrerex.common.data.storage.OfflineService;

/**
 * Local file data for the interactor: saved files, their records and the offline service settings.
 */
public interface LocalFileRepository {
    /**
     * Takes services and returns a list of strings. In the implementation, both come straight from
     * the record store's del.
     */
    List<String> del(List<ServiceItem> services);

    void delFileInfo(HashMap<String, Boolean> listKey);

    /**
     * Emits one map keyed by String with Boolean values, the same shape that delFileInfo takes.
     */
    Observable<HashMap<String, Boolean>> delLocalFile(List<String> paths);

    void delService(int providerNo);

    void deleteAll();

    Observable<FileRecord> fetchWriteFile(LocalFileSaveRequest request);

    String getAuthKey();

    LocalFileRecord getFileInfo(String id);

    List<LocalFileRecord> getFileInfoAll();

    /**
     * Records of one provider number, emitted as a single list.
     */
    Observable<List<LocalFileRecord>> getFileInfoList(int providerNo);

    Observable<byte[]> getLocalFile(String path);

    List<OfflineService> getOfflineService();

    int getTotalFile(int providerNo);

    long getTotalSize(int providerNo);

    String getUserIdForLocalFile();

    void saveOfflineService(List<OfflineService> services);

    void saveUserIdForLocalFile(String userId);

    void setFileInfo(LocalFileRecord localFileRecord);

    Observable<List<LocalFileRecord>> updateFileInfo(List<FileItem> fileItems, int providerNo);

    /**
     * Emits the given services after the stored offline services have been pruned against them.
     */
    Observable<List<ServiceItem>> updateInfo(List<ServiceItem> services);
}
