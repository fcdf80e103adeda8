/*
 * Implements FileInfoDataStore by forwarding each call, with the same arguments, to the shared
 * RealmDataStorage.getInstance(). The class keeps no state of its own, so instances can be made
 * freely. Results, nulls and exceptions all come straight from RealmDataStorage. The type
 * parameter T appears nowhere in the method signatures or the bodies.
 */
package jp.selrerex.common.data.storage;

import java.util.HashMap;
import java.util.List;

import jp.selrerex.common.data.service.ServiceItem;

/**
 * Realmに保存するファイル情報のデータストア
 *
 * @param <T> ファイル情報の型
 */
public class FileInfoDataStoreImpl<T> implements FileInfoDataStore {

	public FileInfoDataStoreImpl() {
	}

	@Override
	public List<String> del(List<ServiceItem> serviceItems) {
		// Returns the file paths that RealmDataStorage reports as deleted for these services.
		return RealmDataStorage.getInstance().del(serviceItems);
	}

	@Override
	public void del(HashMap<String, Boolean> checkedItems) {
		RealmDataStorage.getInstance().del(checkedItems);
	}

	@Override
	public void delAll(int providerNo) {
		RealmDataStorage.getInstance().delAll(providerNo);
	}

	@Override
	public void delAll() {
		// The no-argument delAll maps to RealmDataStorage.deleteAll, a differently named method.
		RealmDataStorage.getInstance().deleteAll();
	}

	@Override
	public LocalFileRecord get(String id) {
		return RealmDataStorage.getInstance().get(id);
	}

	@Override
	public List<LocalFileRecord> get(int providerNo) {
		// The by-provider get maps to RealmDataStorage.getAll(int), not to get.
		return RealmDataStorage.getInstance().getAll(providerNo);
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
	public void set(LocalFileRecord record) {
		RealmDataStorage.getInstance().set(record);
	}

	@Override
	public List<LocalFileRecord> update(List<FileItem> fileItems, int providerNo) {
		// Renaming and the re-read of the provider's records both happen inside
		// RealmDataStorage.update; this method returns its list unchanged.
		return RealmDataStorage.getInstance().update(fileItems, providerNo);
	}
}
