/*
 * Implements LocalFileRepository by passing each call unchanged to the RealmDataStorage singleton,
 * which is fetched again inside every method. The class keeps no state of its own.
 */
package jp.selrerex.common.data.storage;

import java.util.HashMap;
import java.util.List;

import jp.selrerex.common.data.service.ServiceItem;

public class LocalFileRepositoryImpl<T extends ServiceRecord> implements LocalFileRepository {

  @Override
    public List<String> del(List<ServiceItem> service) {
        return RealmDataStorage.getInstance().del(service);
    }

    @Override
    public void del(HashMap<String, Boolean> listKey) {
        // Takes a map of the same shape that LocalFileStore.del returns: a path mapped to its
        // deletion result.
        RealmDataStorage.getInstance().del(listKey);
    }

    @Override
    public void delAll() {
        // The no-argument delAll calls RealmDataStorage.deleteAll, while delAll(int) calls
        // delAll(providerNo). The method names differ between the two layers.
        RealmDataStorage.getInstance().deleteAll();
    }

    @Override
    public void delAll(int providerNo) {
        RealmDataStorage.getInstance().delAll(providerNo);
    }

    @Override
    public List<LocalFileRecord> get(int providerNo) {
        // get(int) calls getAll(providerNo) and returns every record stored for that provider.
        return RealmDataStorage.getInstance().getAll(providerNo);
    }

    @Override
    public LocalFileRecord get(String id) {
        return RealmDataStorage.getInstance().get(id);
    }

    @Override
    public List<LocalFileRecord> getAll() {
        return RealmDataStorage.getInstance().getAll();
    }

    @Override
    public int getTotalFile(int providerNo) {
        return RealmDataStorage.getInstance().getTotalFile(providerNo);
    }

    @Override
    public long getTotalSize(int providerNo) {
        return RealmDataStorage.getInstance().getTotalSize(providerNo);
    }

    @Override
    public void set(LocalFileRecord localFileRecord) {
        RealmDataStorage.getInstance().set(localFileRecord);
    }

    @Override
    public List<LocalFileRecord> update(List<FileItem> fileItems, int providerNo) {
        return RealmDataStorage.getInstance().update(fileItems, providerNo);
    }
}
