/*
 * Contract for storing files on disk: save, read by id, and delete by paths, by provider folder,
 * or all at once.
 */
package jp.selrerex.common.data.storage;

import java.util.HashMap;
import java.util.List;

/**
 * ファイル保存サービス
 *
 */

public interface LocalFileStore {
    HashMap<String, Boolean> del(List<String> path);

    void delAll();

    void delFolder(int providerNo);

    byte[] get(String id);

    FileRecord save(LocalFileSaveRequest request);
}
