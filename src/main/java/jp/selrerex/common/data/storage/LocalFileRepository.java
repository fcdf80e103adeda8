/*
 * Contract for the records of locally saved files. It covers lookup by id or provider,
 * per-provider counts and sizes, insertion, bulk updates from file items, and deletion by service,
 * by key map, per provider or for all records.
 */
package jp.selrerex.common.data.storage;

import java.util.HashMap;
import java.util.List;

import jp.selrerex.common.data.service.ServiceItem;

public interface LocalFileRepository {
    public List<String> del(List<ServiceItem> service);
    public void delAll();
    public void delAll(int providerNo);
    public List<LocalFileRecord> get(int providerNo);
    public LocalFileRecord get(String id);
    public List<LocalFileRecord> getAll();
    public int getTotalFile(int providerNo);
    public long getTotalSize(int providerNo);
    public void set(LocalFileRecord localFileRecord);
    public List<LocalFileRecord> update(List<FileItem> fileItems, int providerNo);
    /**
     * This is the only member without public, but interface methods are public in any case.
     */
    void del(HashMap<String, Boolean> listKey);
}
