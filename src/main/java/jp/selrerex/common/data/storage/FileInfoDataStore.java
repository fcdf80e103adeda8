/*
 * Contract for storing records of local files. Records are grouped by an int provider number and
 * are read, counted, sized, renamed or deleted either one by one, by provider, or all at once.
 */
package jp.selrerex.common.data.storage;

import java.util.HashMap;
import java.util.List;

import jp.selrerex.common.data.service.ServiceItem;

/**
 * ローカルファイルの管理情報のデータストア
 */
public interface FileInfoDataStore {

	/** 指定サービスのファイル情報を削除し、削除したファイルのパスを返します */
	public List<String> del(List<ServiceItem> serviceItems);

	/** チェックされたIDのファイル情報を削除します */
	public void del(HashMap<String, Boolean> checkedItems);

	/** 指定プロバイダのファイル情報をすべて削除します */
	public void delAll(int providerNo);

	/** ファイル情報をすべて削除します */
	public void delAll();

	/** IDでファイル情報を取得します */
	public LocalFileRecord get(String id);

	/** 指定プロバイダのファイル情報を取得します */
	public List<LocalFileRecord> get(int providerNo);

	/** ファイル情報をすべて取得します */
	public List<LocalFileRecord> getAll();

	/**
	 * Number of records held for the provider, as an int.
	 */
	public int getTotalFile(int providerNo);

	/**
	 * Total size for the provider as a long, while getTotalFile counts the records.
	 */
	public long getTotalSize(int providerNo);

	/**
	 * Hands one record to the store, with no return value and no checked exception.
	 */
	public void set(LocalFileRecord record);

	/** ファイル名を変更し、プロバイダのファイル情報を返します */
	public List<LocalFileRecord> update(List<FileItem> fileItems, int providerNo);
}
