/*
 * Lets the file list adapter report selection changes and ask its host to confirm a delete.
 */
package jp.selrerex.android.renew.localfiles.presentation.ui.local_file_list;

import java.util.List;

import jp.selrerex.common.data.storage.FileItem;

public interface FileListCallback {

    void itemSelectionChanged();

    /**
     * The adapter's swipe delete passes a one-item list and false.
     */
    void showDeleteFileConfirm(List<FileItem> idTaskSelectList, boolean isBulkMode);
}
