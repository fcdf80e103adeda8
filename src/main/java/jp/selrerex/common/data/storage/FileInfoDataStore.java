package jp.selrerex.common.data.storage;

/**
 * ファイル情報のデータストア
 */
public interface FileInfoDataStore {
}
