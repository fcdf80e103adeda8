/*
 * Shows the local files of one service provider in a RecyclerView and switches the toolbar between
 * three states: normal browsing, bulk selection for deletion, and inline renaming. onCreateView
 * gets the provider from the activity's service item, attaches this fragment as the presenter's
 * view, and asks the controller to purge expired files and load the list. Results come back
 * through reload, update, remove, getLocalFile and err. FileListToolbarHolder forwards toolbar
 * taps here, and the adapter reports item taps and selection changes through the callback methods.
 * The level-list icons, the isBulkMode flag and selectedFileList carry UI state across list
 * reloads, so a sort change keeps bulk mode and the current selection.
 */
package jp.selrerex.android.renew.localfiles.presentation.ui.local_file_list;

import android.content.Intent;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.allatro.android.pdfviewer.PdfViewerActivity;
import jp.selrerex.android.localfile.callback.LocalFileListView;
import jp.selrerex.android.app.localfile.service.LocalFileServiceManager;
import jp.selrerex.android.app.localfile.provider.LocalFileServiceProvider;
import jp.selrerex.android.localfile.sorting.FileSortingConditional;
import jp.selrerex.android.localfile.sorting.LocalFileSettings;
import jp.selrerex.android.localfile.sorting.SortingType;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.base.util.ResourceHelper;
import jp.selrerex.android.renew.core.custom.toolbar.ToolbarHolder;
import jp.selrerex.android.renew.localfiles.LayoutIds;
import jp.selrerex.android.renew.localfiles.LocalFileStrings;
import jp.selrerex.android.renew.localfiles.LocalFilesDrawableIds;
import jp.selrerex.android.renew.localfiles.LocalFilesStyleIds;
import jp.selrerex.android.renew.localfiles.R2;
import jp.selrerex.android.renew.localfiles.base.view.LocalFileView;
import jp.selrerex.android.renew.localfiles.base.viewmodel.LocalFileBaseFragment;
import jp.selrerex.android.renew.localfiles.presentation.custom.sorting.FileSortDialog;
import jp.selrerex.android.renew.localfiles.presentation.custom.sorting.OnResetConditionalListener;
import jp.selrerex.android.renew.localfiles.presentation.ui.local_file_list.adapter.FileListAdapter;
import jp.selrerex.android.renew.localfiles.presentation.ui.main.LocalFileActivity;
import jp.selrerex.android.renew.localfiles.presentation.ui.theme.ThemeManager;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.storage.ErrorResult;
import jp.selrerex.common.data.storage.FileItem;

public class FileListFragment extends LocalFileBaseFragment implements LocalFileListView,
    LocalFileView<FileItem>, OnResetConditionalListener, FileListCallback {
  @BindView(R2.id.rvFileList) RecyclerView rvFileList;
  /**
   * Save label and edit icon handed in by saveFileName, kept so update can restore them once the
   * controller answers.
   */
  private TextView tvSaveFile;
  private ImageView ivEditFile;
  @BindView(R2.id.lnBottomBar) LinearLayout lnBottomBar;

  // toolbar
  private FileListToolbarHolder fileListToolbarHolder;

  /**
   * Created in setupRecyclerView, so it stays null until onCreateView has run.
   */
  FileListAdapter fileListAdapter;
  /**
   * Last list delivered by reload; it starts empty, so the toolbar holder and the sort guards see
   * size 0 before the first load.
   */
  List<FileItem> listFile = new ArrayList<>();
  /**
   * Selection snapshot taken before a re-sort and handed to the adapter on the next reload;
   * closeBulkMode clears it.
   */
  List<FileItem> selectedFileList = new ArrayList<>();

  //region init toolbar
  public static FileListFragment newInstance() {
    // Uses an empty arguments bundle; the service item and provider come from the hosting activity
    // in onCreateView.
    Bundle args = new Bundle();
    FileListFragment fragment = new FileListFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public boolean isSelectAllMode() {
    return fileListAdapter.isSelectedAll();
  }

  public boolean isBulkMode() {
    return fileListAdapter.isBulkMode();
  }

  /**
   * Level lists of the toolbar icons
   */
  protected LevelListDrawable selectAllLevelList;
  /**
   * On the toggle icon, level 1 marks bulk or rename mode and level 0 normal browsing; on the
   * select-all icon, level 1 means every item is selected.
   */
  protected LevelListDrawable toggleLevelList;

  //endregion

  //region init bottom bar
  @OnClick(R2.id.lnBottomBar) public void deleteFiles() {
    // A tap anywhere on the bottom bar starts deletion of the selected items.
    onBottomBarDeleteClick();
  }

  //endregion

  @Override protected ToolbarHolder createToolbarHolder() {
    // Inflated without a parent; the holder binds its views from this root.
    View sampleToolbar = getLayoutInflater().inflate(LayoutIds.toolbar_listfile, null);
    // Must be assigned before setupDisplayFilterName runs, because that method reaches the toolbar
    // views through this field via changeIvRevertSortStatus.
    fileListToolbarHolder = new FileListToolbarHolder(this, sampleToolbar);
    //defined icon status
    selectAllLevelList =
        (LevelListDrawable) fileListToolbarHolder.ivSelectAll.getDrawable();
    // Both icons must carry LevelListDrawable images or these casts fail; later state changes only
    // switch their levels.
    toggleLevelList =
        (LevelListDrawable) fileListToolbarHolder.ivToggleMenu.getDrawable();

    setupDisplayFilterName();
    getLocalFileActivity().setupFloatingButton(false,
        false,
        getLocalFileActivity().createDefaultSubActionButtonList());

    // The folder title falls back to an empty string when the activity supplied no service item.
    String folderName="";
    if(serviceItem!=null){
      folderName=serviceItem.getName();
    }
    fileListToolbarHolder.tvFolderName.setText(folderName);
    return fileListToolbarHolder;
  }

  final void changeIvRevertSortStatus() {
    LocalFileSettings localFileSetting = LocalFileSettings.getInstance();
    FileSortingConditional conditional = localFileSetting.getFileSortingConditional();
    boolean isDesc = FileSortingConditional.isDescSorting();
    // Shows a down arrow for descending order and an up arrow otherwise, then dims the sort
    // controls when the loaded list is empty.
    fileListToolbarHolder.ivReverseSort.setImageResource(isDesc
        ? LocalFilesDrawableIds.file_arrow_down : LocalFilesDrawableIds.file_arrow_up);
    setDisableButtonSort(listFile != null && listFile.size() <= 0);
  }

  /**
   * @see FileSortDialog
   */
  public void showSortingDialog() {
    // This fragment is passed as the listener, so the dialog reports back through
    // onResetConditional.
    FileSortDialog dialogFragment =
        new FileSortDialog(getContext(), LocalFilesStyleIds.TransparentDialog, this);
    dialogFragment.show();
  }

  final void setDisableButtonSort(boolean isDisable) {
    // Only dims the controls to half opacity and does not disable them, so the toolbar handlers
    // check edit mode and list size themselves.
    fileListToolbarHolder.tvFilterName.setAlpha(isDisable ? 0.5f : 1f);
    fileListToolbarHolder.ivReverseSort.setAlpha(isDisable ? 0.5f : 1f);
  }

  private void setupDisplayFilterName() {
    LocalFileSettings localFileSetting = LocalFileSettings.getInstance();
    FileSortingConditional conditional = localFileSetting.getFileSortingConditional();
    // Maps the stored sort type to its label: file size, download date, and title for any other
    // type. With no sorting condition the label stays as it is, but the arrow is refreshed either
    // way.
    if (conditional != null) {
      TextView view;
      int textId;
      if (FileSortingConditional.getSortingType() == SortingType.SORT_BY_SIZE_FILE) {
        view = fileListToolbarHolder.tvFilterName;
        textId = LocalFileStrings.sort_by_file_size;
      } else if (FileSortingConditional.getSortingType() == SortingType.SORT_BY_DATE_DOWNLOAD) {
        view = fileListToolbarHolder.tvFilterName;
        textId = LocalFileStrings.sort_by_date_download;
      } else {
        view = fileListToolbarHolder.tvFilterName;
        textId = LocalFileStrings.sort_by_title;
      }
      view.setText(getString(textId));
    }
    changeIvRevertSortStatus();
  }

  private void setStatusButtonSave(TextView tvSaveFile, ImageView ivEditFile, boolean isSave) {
    // With isSave true the save label is swapped for the edit icon; with false the views stay as
    // they are. The toggle is set to level 1 in both cases, so callers that want normal mode set
    // it to 0 afterwards.
    if (isSave) {
      tvSaveFile.setVisibility(View.GONE);
      ivEditFile.setVisibility(View.VISIBLE);
    }
    toggleLevelList.setLevel(1);
  }

  final void showDialogClear(TextView tvSaveFile, ImageView ivEditFile) {
    // With no pending renames, edit mode is left at once without asking.
    if (fileListAdapter.getListUpdate().isEmpty()) {
      resetLayoutSave(tvSaveFile, ivEditFile);
      return;
    }
    String msg_notice = ResourceHelper.getString(LocalFileStrings.notice);
    DialogUtil.showSimply(DialogUtil.getConfirmDialog(getActivity(), msg_notice,
        ResourceHelper.getString(LocalFileStrings.confirm_close),
        ResourceHelper.getString(LocalFileStrings.YesNo_YesBtnLabel),
        ResourceHelper.getString(LocalFileStrings.YesNo_NoBtnLabel),
        (dialog, id) -> {
          // Yes discards the pending renames: it leaves edit mode, re-enables sorting and
          // navigation, and restores the toggle icon.
          setStatusButtonSave(tvSaveFile, ivEditFile, true);
          fileListAdapter.setEditName(false);
          setDisableButtonSort(false);
          toggleLevelList.setLevel(0);
          getLocalFileActivity().hideKeyboardFrom();
          getLocalFileActivity().setEnableNavigation(true);
        }, (dialog, id) -> {
          // No keeps edit mode; only the keyboard is hidden and the toggle stays at level 1.
          setStatusButtonSave(tvSaveFile, ivEditFile, false);
          getLocalFileActivity().hideKeyboardFrom();
        }, false, null,
        ThemeManager.getInstance().getDialogDatePickerTheme()));
  }

  private void resetLayoutSave(TextView textView, ImageView imageView) {
    // Leaves rename mode and restores the normal toolbar; the toggle is set to 0 after
    // setStatusButtonSave has set it to 1.
    fileListAdapter.setEditName(false);
    setDisableButtonSort(false);
    getLocalFileActivity().setEnableNavigation(true);
    setStatusButtonSave(textView, imageView, true);
    toggleLevelList.setLevel(0);
    getLocalFileActivity().hideKeyboardFrom();
  }

  final void saveFileName(TextView tvSaveFile, ImageView ivEditFile) {
    List<FileItem> listUpdate = fileListAdapter.getListUpdate();
    // Nothing renamed means nothing to send, so edit mode is simply left.
    if (listUpdate.isEmpty()) {
      resetLayoutSave(tvSaveFile, ivEditFile);
      return;
    }
    // Checks the names now shown, edits included, for duplicates. On a clash an alert is shown and
    // edit mode stays open so the user can correct the name.
    boolean checkExistName =
        localFileServiceProvider.getLocalFileController().checkExistName(fileListAdapter.getDisplayList());
    if (checkExistName) {
      DialogUtil.showAlertDialog(getLocalFileActivity(),
          ResourceHelper.getString(LocalFileStrings.local_file_error_title),
          ResourceHelper.getString(LocalFileStrings.local_file_name_same),
          (dialog, id) -> dialog.dismiss(),
          ThemeManager.getInstance().getDialogDatePickerTheme());
      return;
    }
    // Kept for update, which resets the toolbar with these views once the controller reports the
    // save.
    this.tvSaveFile = tvSaveFile;
    this.ivEditFile = ivEditFile;
    localFileServiceProvider.getLocalFileController().updateFile(listUpdate, providerNo);
  }

  public void changeSelectionAllIcon(boolean isSelectedAll) {
    selectAllLevelList.setLevel(isSelectedAll ? 1 : 0);
  }

  public void setToggleLevelList(int level) {
    // While renaming, the toggle stays at level 1 whatever level is requested.
    if (!fileListAdapter.isEditName()) {
      toggleLevelList.setLevel(level);
    } else {
      toggleLevelList.setLevel(1);
    }
  }

  @Override public void changeDisplaySelectedCount() {
    int selectedCount = fileListAdapter.getSelectedItemCount();
    // The count label is only shown and updated in bulk mode; closeBulkMode hides it again.
    if (fileListAdapter != null && fileListAdapter.isBulkMode()) {
      fileListToolbarHolder.tvSelectedCount.setVisibility(View.VISIBLE);
      fileListToolbarHolder.tvSelectedCount.setText(String.valueOf(selectedCount));
    }
  }

  final void setSelectionForAllItems() {
    // The drawable is captured in createToolbarHolder, so there is nothing to toggle before the
    // toolbar exists.
    if (selectAllLevelList == null) {
      return;
    }
    int level = selectAllLevelList.getLevel();
    // Level 0 (not all selected) makes the tap select every item; level 1 clears the selection.
    fileListAdapter.setSelectionForAllItems(level == 0);
  }

  //region modify bulk mode according display
  public void openBulkMode() {
    // Switches the adapter, bottom delete bar and toolbar into selection mode, and locks the side
    // menu and navigation until closeBulkMode runs.
    fileListAdapter.setBulkMode(true);
    setBottomBarVisible(true);
    showBulkModeIcon();

    //Disable back, menu button while bulk mode is on
    getLocalFileActivity().hideMenu();
    getLocalFileActivity().setEnableNavigation(false);
  }

  public void closeBulkMode() {
    // Returns early outside bulk mode, so callers such as the delete confirmation can call it in
    // either mode.
    if (!fileListAdapter.isBulkMode()) {
      return;
    }

    fileListAdapter.setBulkMode(false);
    fileListAdapter.setSelectionForAllItems(false);
    fileListToolbarHolder.tvSelectedCount.setVisibility(View.GONE);

    setBottomBarVisible(false);
    hideBulkModeIcon();

    //Clear selected while closed
    selectedFileList.clear();

    // Restores the menu and navigation that openBulkMode locked.
    getLocalFileActivity().showMenu();
    getLocalFileActivity().setEnableNavigation(true);
  }

  private void showBulkModeIcon() {
    fileListToolbarHolder.lnBulkModeToolbar.setVisibility(View.VISIBLE);
    fileListToolbarHolder.ivEditFile.setVisibility(View.GONE);
    toggleLevelList.setLevel(1);
    // Mirrors the adapter's bulk flag so reload can restore bulk mode after a new list arrives.
    isBulkMode = true;
  }

  private void hideBulkModeIcon() {
    fileListToolbarHolder.lnBulkModeToolbar.setVisibility(View.GONE);
    fileListToolbarHolder.ivEditFile.setVisibility(View.VISIBLE);
    toggleLevelList.setLevel(0);
    isBulkMode = false;
  }

  private void setBottomBarVisible(boolean visible) {
    lnBottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
  }
  //endregion

  @Override public void onGetFileListToSort(List<FileItem> listFile) {
    // Replaces the displayed list with the re-sorted one without touching listFile or the edit
    // state, then refreshes the selected count in bulk mode.
    fileListAdapter.setDisplayList(listFile);
    fileListAdapter.notifyDataSetChanged();
    if (fileListAdapter.isBulkMode()) {
      changeDisplaySelectedCount();
    }
  }

  /**
   * Set in onCreateView from the hosting activity, which must be a LocalFileActivity.
   */
  private ServiceItem serviceItem;
  /**
   * Selects the provider in LocalFileServiceManager and is passed to list loads and rename
   * updates.
   */
  int providerNo;
  private boolean isBulkMode;

  /**
   * Gives access to the presenter this fragment attaches to and to the controller that loads,
   * renames, deletes and opens files.
   */
  LocalFileServiceProvider localFileServiceProvider;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override public void start() {
  }

  //region init view
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(LayoutIds.fragment_localfile_list, container, false);
    ButterKnife.bind(this, rootView);
    // The activity must supply a service item here, because its provider number is read directly.
    serviceItem = ((LocalFileActivity) getActivity()).getServiceItem();
    providerNo = serviceItem.getProviderNo();
    localFileServiceProvider =
        LocalFileServiceManager.getInstance().getLocalFileServiceProvider(providerNo);
    // The view is attached before the requests below are issued; onDestroy detaches it.
    localFileServiceProvider.getLocalFilePresenter().attachView(this);
    // Expired files are purged before the list is requested.
    localFileServiceProvider.getLocalFileController().deleteExpired();
    localFileServiceProvider.getLocalFileController().getFileList(providerNo);
    // Creates the adapter that the list callbacks fill and query.
    setupRecyclerView();
    return rootView;
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Guarded because onCreateView may not have run, which leaves the provider null.
    if (localFileServiceProvider != null) {
      localFileServiceProvider.getLocalFilePresenter().detachView(this);
    }
  }

  @Override public void reload(List<FileItem> listFile) {
    // A null list is ignored and the current display is kept.
    if (listFile == null) {
      return;
    }
    this.listFile.clear();
    this.listFile = listFile;
    this.fileListAdapter.setEditName(false);
    setDisableButtonSort(listFile.size() <= 0);
    this.fileListAdapter.setDisplayList(this.listFile);
    // Reapplies the selection snapshot saved before a re-sort.
    this.fileListAdapter.setListSelect(selectedFileList);
    // Uses the fragment's own bulk flag to put the adapter back into bulk mode and keep navigation
    // locked; otherwise the edit icon appears only when there are files.
    if (isBulkMode) {
      this.fileListAdapter.checkShowIconBulkMode();
      this.fileListAdapter.setBulkMode(true);
      getLocalFileActivity().setEnableNavigation(false);
    } else {
      fileListToolbarHolder.ivEditFile.setVisibility(listFile.size() <= 0 ? View.GONE : View.VISIBLE);
      getLocalFileActivity().setEnableNavigation(true);
    }
    this.fileListAdapter.notifyDataSetChanged();
  }

  @Override public void insert(FileItem fileInfo) {
  }

  @Override public void remove(HashMap<String, Boolean> listIdSuccess) {
    // Only the map's keys are used, as the ids to drop; the Boolean values are ignored. For
    // example, {a=true, b=false} removes both a and b from the adapter.
    List<String> listFileId = new ArrayList<>(listIdSuccess.keySet());
    fileListAdapter.removeFileList(listFileId);
    // Once the list is empty, the sort controls are dimmed and the edit icon is hidden.
    if (fileListAdapter.getDisplayList().size() == 0) {
      setDisableButtonSort(true);
      fileListToolbarHolder.ivEditFile.setVisibility(View.GONE);
    }
  }

  private void refreshFileList() {
    fileListAdapter.notifyDataSetChanged();
  }

  @Override public void onResetConditional() {
    // Called by the sort dialog: it refreshes the label and arrow, snapshots the selection so
    // reload can restore it, then reloads the list in the new order.
    setupDisplayFilterName();
    selectedFileList = fileListAdapter.getSelectedItems();
    localFileServiceProvider.getLocalFileController().getFileList(providerNo);
  }

  @Override public void onReopen() {
    setLayoutToolBar();
    refreshFileList();
  }

  @Override public void update(List<FileItem> listFile) {
    // Leaves rename mode with the views saved by saveFileName before the result is checked, so a
    // null list still restores the toolbar.
    resetLayoutSave(tvSaveFile, ivEditFile);
    if (listFile == null) {
      return;
    }
    fileListAdapter.setDisplayList(listFile);
    fileListAdapter.notifyDataSetChanged();
  }

  @Override public void getLocalFile(byte[] pdfData) {
    // The PDF bytes go through the activity's global object store under "PdfData" instead of the
    // intent, and the viewer is started with the "PdfFrom" flag set to true.
    getLocalFileActivity().setGlobalObject("PdfData", pdfData);
    Intent intent = new Intent(getContext(), PdfViewerActivity.class);
    intent.putExtra("PdfFrom", true);
    getLocalFileActivity().startActivity(intent);
  }

  @Override public void err(ErrorResult errorResult) {
    DialogUtil.showAlertDialog(getLocalFileActivity(),
        ResourceHelper.getString(LocalFileStrings.local_file_error_title),
        errorResult.getError(), (dialog, id) -> dialog.dismiss(),
        ThemeManager.getInstance().getDialogDatePickerTheme());
  }

  @Override public void isExpired(String name) {
    // The name argument is not used; a fixed timeout message is shown.
    showDialogNotify(LocalFileStrings.local_file_service_time_out);
  }

  private void showDialogNotify(int msg) {
    DialogUtil.showAlertDialog(getLocalFileActivity(),
        ResourceHelper.getString(LocalFileStrings.local_file_error_title),
        ResourceHelper.getString(msg),
        (dialog, id) -> dialog.dismiss(), ThemeManager.getInstance().getDialogDatePickerTheme());
  }

  /**
   * Init toolbar
   */
  @Override protected void setLayoutToolBar() {
    super.setLayoutToolBar();
  }

  @Override public void showDeleteFileConfirm(List<FileItem> listSelectedFile, boolean isMultiple) {
    String title = ResourceHelper.getString(LocalFileStrings.delete_files);
    // isMultiple picks the plural or the singular confirmation text.
    DialogUtil.showSimply(DialogUtil.getConfirmDialog(getActivity(),
        title,
        ResourceHelper.getString(isMultiple
            ? LocalFileStrings.confirm_delete_files
            : LocalFileStrings.confirm_delete_file),
        ResourceHelper.getString(LocalFileStrings.YesNo_YesBtnLabel),
        ResourceHelper.getString(LocalFileStrings.YesNo_NoBtnLabel), (dialog, id) -> {
          // On Yes, the ids of the given items are sent for deletion and bulk mode is closed; No
          // does nothing.
          final List<String> listFileId = new ArrayList<>();
          for (int i = 0; i < listSelectedFile.size(); i++) {
            listFileId.add(listSelectedFile.get(i).getId());
          }
          localFileServiceProvider.getLocalFileController().deleteFile(listFileId);
          closeBulkMode();
        }, (dialog, id) -> {
        }, false, null, ThemeManager.getInstance().getDialogDatePickerTheme()));
  }

  //endregion

  //region implement adapter callback
  @Override public void onItemClick(View v, FileItem fileItem, int position) {
    // In bulk mode a tap updates that item's selection. Otherwise, unless names are being edited,
    // it asks the controller for the file, whose bytes arrive in getLocalFile.
    if (fileListAdapter.isBulkMode()) {
      fileListAdapter.setItemSelection(position);
    } else {
      if (fileListAdapter.isEditName()) {
        return;
      }
      localFileServiceProvider.getLocalFileController().getLocalFile(fileItem.getId());
    }
  }

  @Override public void onItemLongClick(View v, FileItem fileItem, int position) {
    // Ignore while names are being edited
    if (fileListAdapter.isEditName()) {
      return;
    }
    // A long press starts bulk mode if needed and then selects the pressed item.
    if (!fileListAdapter.isBulkMode()) {
      openBulkMode();
    }
    fileListAdapter.setItemSelection(position);
  }

  @Override public void itemSelectionChanged() {
    // Keeps the count label and the select-all icon in step with the adapter after each selection
    // change.
    changeDisplaySelectedCount();
    changeSelectionAllIcon(fileListAdapter.isSelectedAll());
  }

  public void onBottomBarDeleteClick() {
    List<FileItem> listSelectedFile = fileListAdapter.getSelectedItems();
    // An empty selection shows a notice instead of a confirmation; this path always asks with the
    // plural message.
    if (listSelectedFile.isEmpty()) {
      showDialogNotify(LocalFileStrings.no_file_selected);
      return;
    }
    showDeleteFileConfirm(listSelectedFile, true);
  }
  //endregion

  private void setupRecyclerView() {
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
    rvFileList.setLayoutManager(mLayoutManager);
    // The fragment is passed both to the constructor and as the adapter callback, so item taps and
    // selection changes come back to the methods above.
    fileListAdapter = new FileListAdapter(getContext(), this);
    fileListAdapter.setFileListAdapterCallback(this);
    rvFileList.setAdapter(fileListAdapter);
    fileListAdapter.notifyDataSetChanged();
  }
}
