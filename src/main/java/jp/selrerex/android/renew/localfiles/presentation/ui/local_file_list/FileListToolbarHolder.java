/*
 * Binds the file-list toolbar views and routes their taps to FileListFragment, reading the
 * fragment's adapter and list to decide what each tap may do. The toggle button closes bulk mode,
 * asks whether to drop unsaved renames, or opens the side menu, in that order of priority. Sorting
 * and reversing are ignored while renaming or when no files are loaded, and editing needs at least
 * one displayed file.
 */
package jp.selrerex.android.renew.localfiles.presentation.ui.local_file_list;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import jp.selrerex.android.localfile.sorting.LocalFileSettings;
import jp.selrerex.android.renew.core.custom.toolbar.ToolbarHolder;
import jp.selrerex.android.renew.localfiles.R2;

class FileListToolbarHolder extends ToolbarHolder {

  @BindView(R2.id.iv_toolbar_toggle_menu) public ImageView ivToggleMenu;
  @BindView(R2.id.tv_filter_name) TextView tvFilterName;
  @BindView(R2.id.iv_reverse_sort) ImageView ivReverseSort;
  @BindView(R2.id.lnBulkModeToolbar) LinearLayout lnBulkModeToolbar;
  @BindView(R2.id.iv_edit_file) ImageView ivEditFile;
  @BindView(R2.id.tv_selected_count) public TextView tvSelectedCount;
  @BindView(R2.id.iv_select_all) public ImageView ivSelectAll;
  @BindView(R2.id.toolbar_list) public RelativeLayout toolbarList;
  @BindView(R2.id.tv_save_file) public TextView tvSaveFile;
  @BindView(R2.id.tv_folder_name) TextView tvFolderName;

  final FileListFragment fragment;

  FileListToolbarHolder(FileListFragment fragment, View view) {
    super(view);
    this.fragment = fragment;
    // Starts with the save label hidden and shows the edit icon only if the fragment already holds
    // files. These lines use the bound views, so they must be bound by the time super returns.
    tvSaveFile.setVisibility(View.GONE);
    ivEditFile.setVisibility(fragment.listFile == null || fragment.listFile.size() <= 0
        ? View.GONE : View.VISIBLE);
  }

  @OnClick(R2.id.iv_toolbar_toggle_menu) void showLeftMenu() {
    // Bulk mode is checked first, so the toggle only offers to discard renames or opens the menu
    // when no selection is active.
    if (fragment.fileListAdapter.isBulkMode()) {
      fragment.closeBulkMode();
      return;
    }
    if (fragment.fileListAdapter.isEditName()) {
      fragment.showDialogClear(tvSaveFile, ivEditFile);
      return;
    }
    fragment.getLocalFileActivity().showLeftMenu();
  }

  @OnClick(R2.id.tv_filter_name) void tvSortingClicked() {
    if (fragment.fileListAdapter.isEditName() || fragment.listFile.size() <= 0) return;
    fragment.showSortingDialog();
  }

  @OnClick(R2.id.iv_reverse_sort) public void revert() {
    if (fragment.fileListAdapter.isEditName() || fragment.listFile.size() <= 0) return;
    // Flips the stored sort direction and updates the arrow. It then snapshots the selection so
    // the next reload restores it, and reloads the list from the provider.
    LocalFileSettings localFileSetting = LocalFileSettings.getInstance();
    localFileSetting.revertConditional();
    fragment.changeIvRevertSortStatus();
    fragment.selectedFileList = fragment.fileListAdapter.getSelectedItems();
    fragment.localFileServiceProvider.getLocalFileController().getFileList(fragment.providerNo);
  }

  @OnClick(R2.id.iv_edit_file) void onEditFile() {
    // Enters rename mode: sorting and navigation are locked, the save label replaces the edit
    // icon, and the toggle shows level 1 until the renames are saved or discarded.
    if (fragment.fileListAdapter.getDisplayList().size() > 0) {
      fragment.fileListAdapter.setEditName(true);
      fragment.setDisableButtonSort(true);
      tvSaveFile.setVisibility(View.VISIBLE);
      ivEditFile.setVisibility(View.GONE);
      fragment.toggleLevelList.setLevel(1);
      fragment.getLocalFileActivity().setEnableNavigation(false);
    }
  }

  @OnClick(R2.id.iv_select_all) void selectedAllIconClicked() {
    fragment.setSelectionForAllItems();
  }

  @OnClick(R2.id.tv_save_file) void onSaveFile() {
    fragment.saveFileName(tvSaveFile, ivEditFile);
  }
}
