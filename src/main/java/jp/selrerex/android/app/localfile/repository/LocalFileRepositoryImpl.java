/*
 * Implements the repository over three stores: LocalFileStore for file contents and folders,
 * FileInfoDataStore for file records, and UserPrefs for settings such as the offline service list.
 * Calls that touch file contents or record lists are wrapped in Observable.fromCallable. Nothing
 * runs until a subscriber arrives, the store call then runs on the subscribing scheduler, and each
 * new subscription runs it again. The other methods call their store at once on the caller's
 * thread.
 */
package jp.selrerex.android.app.localfile.repository;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.storage.FileInfoDataStore;
import jp.selrerex.common.data.storage.FileItem;
import jp.selrerex.common.data.storage.FileRecord;
import jp.selrerex.common.data.storage.LocalFileRecord;
import jp.selrerex.common.data.storage.LocalFileSaveRequest;
import jp.selrerex.common.data.storage.LocalFileStore;
import jp.selrerex.common.data.storage.OfflineService;
import jp.selrerex.common.data.storage.UserPrefs;

/**
 * Joins the three stores: the saved files, their records and the user preferences.
 */
public class LocalFileRepositoryImpl implements LocalFileRepository {
    private final LocalFileStore localFileStore;
    private final FileInfoDataStore fileInfoDataStore;
    private final UserPrefs userPrefs;

    public LocalFileRepositoryImpl(LocalFileStore localFileStore, FileInfoDataStore fileInfoDataStore, UserPrefs userPrefs) {
        this.localFileStore = localFileStore;
        this.fileInfoDataStore = fileInfoDataStore;
        this.userPrefs = userPrefs;
    }

    @Override
    public List<String> del(List<ServiceItem> services) {
        return fileInfoDataStore.del(services);
    }

    @Override
    public void delFileInfo(HashMap<String, Boolean> listKey) {
        fileInfoDataStore.del(listKey);
    }

    @Override
    public Observable<HashMap<String, Boolean>> delLocalFile(List<String> paths) {
        // The delete happens at subscription, not at this call. An exception from the store
        // reaches onError instead of being thrown here.
        return Observable.fromCallable(() -> localFileStore.del(paths));
    }

    @Override
    public void delService(int providerNo) {
        // Folder first, then records. If delFolder throws, the records are left in place.
        localFileStore.delFolder(providerNo);
        fileInfoDataStore.delAll(providerNo);
    }

    @Override
    public void deleteAll() {
        // Same order as delService, but over all providers.
        localFileStore.delAll();
        fileInfoDataStore.delAll();
    }

    @Override
    public Observable<FileRecord> fetchWriteFile(LocalFileSaveRequest request) {
        // Each subscription runs save again, so subscribing twice writes twice.
        return Observable.fromCallable(() -> localFileStore.save(request));
    }

    @Override
    public String getAuthKey() {
        return userPrefs.getAuthKey();
    }

    @Override
    public LocalFileRecord getFileInfo(String id) {
        return fileInfoDataStore.get(id);
    }

    @Override
    public List<LocalFileRecord> getFileInfoAll() {
        return fileInfoDataStore.getAll();
    }

    @Override
    public Observable<List<LocalFileRecord>> getFileInfoList(int providerNo) {
        // The record list is read at subscription, so it reflects the store at that moment rather
        // than at this call.
        return Observable.fromCallable(() -> fileInfoDataStore.get(providerNo));
    }

    @Override
    public Observable<byte[]> getLocalFile(String path) {
        return Observable.fromCallable(() -> localFileStore.get(path));
    }

    @Override
    public List<OfflineService> getOfflineService() {
        return userPrefs.getOfflineService();
    }

    @Override
    public int getTotalFile(int providerNo) {
        return fileInfoDataStore.getTotalFile(providerNo);
    }

    @Override
    public long getTotalSize(int providerNo) {
        return fileInfoDataStore.getTotalSize(providerNo);
    }

    @Override
    public String getUserIdForLocalFile() {
        return userPrefs.getUserIdForLocalFile();
    }

    @Override
    public void saveOfflineService(List<OfflineService> services) {
        userPrefs.saveOfflineService(services);
    }

    @Override
    public void saveUserIdForLocalFile(String userId) {
        userPrefs.saveUserIdForLocalFile(userId);
    }

    @Override
    public void setFileInfo(LocalFileRecord localFileRecord) {
        fileInfoDataStore.set(localFileRecord);
    }

    @Override
    public Observable<List<LocalFileRecord>> updateFileInfo(List<FileItem> fileItems, int providerNo) {
        // Updates records for the given items and provider when subscribed, and emits the record
        // list the store returns.
        return Observable.fromCallable(() -> fileInfoDataStore.update(fileItems, providerNo));
    }

    /**
     * Drops the stored offline services, and their saved files, whose provider is not in the given
     * list, then emits that list.
     */
    @Override
    public Observable<List<ServiceItem>> updateInfo(List<ServiceItem> services) {
        // Runs only on subscription, like the other Observable methods.
        return Observable.fromCallable(() -> {
            List<OfflineService> stored = userPrefs.getOfflineService();
            // With no stored list, nothing is deleted or saved, and the given list is still
            // emitted.
            if (stored != null) {
                List<OfflineService> kept = new ArrayList<>();
                for (OfflineService offlineService : stored) {
                    boolean exists = false;
                    // Matches on provider number only, with up to n*m comparisons for n stored and
                    // m given services. Example: stored providers 1, 2 and 3 with given services 1
                    // and 3 keep 1 and 3 and delete folder 2. A null services list throws here,
                    // but only when a stored list exists, and the exception reaches onError.
                    for (ServiceItem service : services) {
                        if (service.getProviderNo() == offlineService.getProviderNo()) {
                            exists = true;
                            break;
                        }
                    }
                    if (exists) {
                        kept.add(offlineService);
                    } else {
                        // Only the folder is removed. The dropped provider's records stay in the
                        // record store, whereas delService clears both.
                        localFileStore.delFolder(offlineService.getProviderNo());
                    }
                }
                // The pruned list replaces the stored one even when nothing was dropped.
                userPrefs.saveOfflineService(kept);
            }
            // Emits the given list unchanged, not the kept offline services.
            return services;
        });
    }
}
