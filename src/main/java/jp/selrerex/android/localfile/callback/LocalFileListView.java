package jp.selrerex.android.localfile.callback;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.List;

import jp.selrerex.common.data.storage.ErrorResult;
import jp.selrerex.common.data.storage.FileItem;

/**
 * View callbacks for the local file list screen. Implementations receive reloads, inserts,
 * removals, sort results, errors, file contents and expiry notices.
 */
public interface LocalFileListView {
  void start();

  /**
   * Reload list
   */
  void reload(List<FileItem> files);

  /**
   * Insert item
   */
  void insert(FileItem fileItem);

  /**
   * Delete item
   */
  void remove(HashMap<String, Boolean> idDelete);

  /**
   * Receive file list to sort
   */
  void onGetFileListToSort(List<FileItem> fileItems);

  void update(List<FileItem> fileItems);

  /**
   * Error Handle
   */
  void err(ErrorResult error);

  /**
   * Handle get local file
   *
   * @param fileData Data of file selected
   */
  void getLocalFile(@NonNull byte[] fileData);

  /**
   * Handled when local file Time Expired
   */
  void isExpired(final String fileName);

  /**
   * Update the displayed selected count
   */
  void changeDisplaySelectedCount();

  /**
   * Reports whether the view is currently in select-all mode.
   */
  boolean isSelectAllMode();
}
