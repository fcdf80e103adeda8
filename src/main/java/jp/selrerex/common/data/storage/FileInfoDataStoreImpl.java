package jp.selrerex.common.data.storage;

/**
 * ファイル情報のデータストア
 *
 * @param <T> ファイル情報の型
 */
public class FileInfoDataStoreImpl<T> implements FileInfoDataStore {

	public FileInfoDataStoreImpl() {
	}
}
