/*
 * The injected MemoListPresenter holds the folder and the memo items, and the fragment only
 * reflects what it reports. The presenter calls back through MemoListView methods such as
 * onGetMemoListSuccess and onDeleteMemoItemSuccess, which turn into adapter notifications. Bulk
 * mode is entered through onStartBulkMode and left through exitBulkMode. Each one switches the
 * toolbar holder, swipe refresh, activity FABs, navigation, bottom bar and toggle icon level
 * together. The folder comes from the "service_params" argument, and a FolderSwitchEvent rewrites
 * it before reloading the list.
 */
package jp.selrerex.android.renew.memo.presentation.ui.memolist;

import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.base.util.ResourceHelper;
import jp.selrerex.android.renew.core.base.util.ScaleLevelManager;
import jp.selrerex.android.renew.core.custom.toolbar.ToolbarHolder;
import jp.selrerex.android.renew.memo.MemoDimenRes;
import jp.selrerex.android.renew.memo.MemoIdRes;
import jp.selrerex.android.renew.memo.MemoLayoutRes;
import jp.selrerex.android.renew.memo.MemoStringRes;
import jp.selrerex.android.renew.memo.base.MemoBaseFragment;
import jp.selrerex.android.renew.memo.presentation.ui.left_menu.event.FolderSwitchEvent;
import jp.selrerex.android.renew.memo.presentation.ui.memolist.adapter.MemoItemListener;
import jp.selrerex.android.renew.memo.presentation.ui.memolist.adapter.MemoListAdapter;
import jp.selrerex.android.renew.memo.presentation.ui.memolist.adapter.VerticalSpaceItemDecoration;
import jp.selrerex.android.renew.memo.presentation.ui.memolist.di.MemoListPresenter;
import jp.selrerex.android.renew.memo.presentation.ui.memolist.di.MemoListPresenterContract;
import jp.selrerex.android.renew.memo.presentation.ui.memolist.di.MemoListView;
import jp.selrerex.android.renew.presentation.utils.EventBusUtils;
import jp.selrerex.android.renew.memo.theme.MemoTheme;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.common.data.Folder;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.memo.MemoItem;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists the memos of one folder. It supports swipe reload, a bulk select-and-delete mode, and
 * folder switching through EventBusUtils.
 */
public class MemoListFragment
    extends MemoBaseFragment<MemoListView, MemoListPresenterContract>
    implements
    MemoItemListener<MemoItem>,
    MemoListView {

  /**
   * Gap passed to VerticalSpaceItemDecoration between rows; the decoration decides how the number
   * is applied.
   */
  private static final int VERTICAL_ITEM_SPACE = 10;

  /**
   * The same instance is returned by initPresenter, so the base class and this fragment talk to
   * one presenter.
   */
  @Inject
  MemoListPresenter memoListPresenter;

  @BindView(MemoIdRes.recycler)
  RecyclerView recyclerView;

  @BindView(MemoIdRes.swipelayout)
  SwipeRefreshLayout swipeRefreshLayout;

  @BindView(MemoIdRes.lnBottomBar)
  LinearLayout layoutActionBulkMode;

  /**
   * Built in setupRecyclerView from the presenter's item list; every change notification in this
   * class goes to it.
   */
  MemoListAdapter adapter;

  private VerticalSpaceItemDecoration itemDecoration;
  /**
   * Created in createToolbarHolder; setupToolBar, switchFolder and the loading methods all assume
   * it already exists.
   */
  MemoToolBarListHolder memoToolBarListHolder;
  /**
   * The toggle icon's drawable; its level is NORMAL_MODE or BULK_MODE and selects the image shown.
   */
  protected LevelListDrawable toggleLevelList;

//region Fragment Lifecycle
  @Override
  protected int getResourceLayout() {
    return MemoLayoutRes.fragment_memo_list;
  }

  @Override
  protected ToolbarHolder createToolbarHolder() {
    View toolbar =
        getLayoutInflater().inflate(MemoLayoutRes.memo_toolbar_list, null);
    memoToolBarListHolder = new MemoToolBarListHolder(toolbar);
    // The toolbar starts in normal mode, so the selected count and select-all icon are hidden and
    // select-all is reset.
    memoToolBarListHolder.setIsBulkMode(false);
    // The cast throws ClassCastException if the toggle icon's drawable is not a level-list
    // drawable.
    toggleLevelList = (LevelListDrawable) memoToolBarListHolder.ivToolBarToggle.getDrawable();
    return memoToolBarListHolder;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered from onCreate until onDestroy, so folder switch events are delivered for the
    // fragment's whole lifetime.
    EventBusUtils.register(this);
  }

  @Override
  protected MemoListPresenterContract initPresenter() {
    return memoListPresenter;
  }

  @Override
  protected void onViewReady(Bundle savedInstanceState) {
    // Must run before setupToolBar, which reads the folder name from the presenter's folder
    // params.
    handleParams();
    setupRecyclerView();
    setupToolBar();
    getMemoActivity().setupFloatingButton(false,
        true,
        getMemoActivity().createDefaultSubActionButtonList()
    );
    getMemoActivity().getFabAddMemo().setVisibility(View.VISIBLE);
    getMemoActivity().setEnableNavigation(true);
    // First page load for the current session; results arrive through onGetMemoListSuccess.
    memoListPresenter.getMemoList(getSessionID());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBusUtils.unregister(this);
  }

//endregion

//region Private Methods

  private void handleParams() {
    Bundle bundle = getArguments();
    if (bundle != null) {
      // The key must match the one written in newInstance; without arguments the presenter keeps
      // whatever folder it already had.
      Folder folder = (Folder) getArguments()
          .getSerializable("service_params");
      memoListPresenter.setFolderParams(folder);
    }
  }

  public static MemoListFragment newInstance(Folder params) {
    MemoListFragment fragment = new MemoListFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("service_params", params);
    fragment.setArguments(bundle);
    return fragment;
  }

  private void reloadMemoList() {
    // The adapter is notified right after the clear so the list shows no stale rows, and pending
    // requests are cancelled before the new fetch starts.
    memoListPresenter.clearData();
    adapter.notifyDataSetChanged();
    memoListPresenter.cancelAllRequest();
    memoListPresenter.getMemoList(getSessionID());
  }

  private void setBottomPaddingForTaskList(boolean forNormalMode) {
    // Normal mode pads the list bottom by the dimen_72 offset; bulk mode uses 0. Left, top and
    // right padding are kept.
    int bottomPadding = forNormalMode ?
        getResources().getDimensionPixelOffset(MemoDimenRes.dimen_72) : 0;

    recyclerView.setPadding(
        recyclerView.getPaddingLeft(),
        recyclerView.getPaddingTop(),
        recyclerView.getPaddingRight(),
        bottomPadding
    );
  }

  private void setupRecyclerView() {
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
        LinearLayoutManager.VERTICAL,
        false
    ));
    itemDecoration = new VerticalSpaceItemDecoration(VERTICAL_ITEM_SPACE);
    recyclerView.addItemDecoration(itemDecoration);
    adapter = new MemoListAdapter(memoListPresenter.getMemoItemList(), this);
    recyclerView.setAdapter(adapter);
    // The swipe spinner is stopped at once; loading progress shows on the toolbar progress bar
    // through showLoading instead.
    swipeRefreshLayout.setOnRefreshListener(() -> {
      swipeRefreshLayout.setRefreshing(false);
      reloadMemoList();
    });
  }

  private void setupToolBar() {
    memoToolBarListHolder.tvFolderName.setText(
        memoListPresenter.getFolderParams().getFolderName()
    );
  }

  /**
   * Reverses onStartBulkMode. It also clears every selection and turns off the adapter's bulk
   * mode, which onStartBulkMode does not set, and returns the toggle icon to NORMAL_MODE.
   */
  final void exitBulkMode() {
    setBottomPaddingForTaskList(true);
    swipeRefreshLayout.setEnabled(true);
    memoToolBarListHolder.setIsBulkMode(false);
    adapter.changeSelectOfAllItem(false, false);
    adapter.setBulkMode(false);
    getMemoActivity().setAllFabVisible(true);
    getMemoActivity().setEnableNavigation(true);
    layoutActionBulkMode.setVisibility(View.GONE);
    toggleLevelList.setLevel(MemoToolBarListHolder.NORMAL_MODE);
  }

  private void showDialogNoTaskSelected() {
    DialogUtil.showDismissDialog(getContext(),
        ResourceHelper.getString(MemoStringRes.notice),
        ResourceHelper.getString(MemoStringRes.no_note_selected),
        (dialog, which) -> dialog.dismiss(),
        null,
        MemoTheme.getInstance().getDialogDatePickerTheme()
    );
  }
//endregion

//region Callback from Views

  @OnClick(MemoIdRes.lnBottomBar)
  void onDeleteItems() {
    // With nothing selected, only a notice dialog is shown and no delete request is made.
    if (adapter.getListItemSelected().isEmpty()) {
      showDialogNoTaskSelected();
      return;
    }
    DialogUtil.showConfirmDialog(getContext(),
        ResourceHelper.getString(MemoStringRes.delete),
        getString(MemoStringRes.memo_confirm_delete_notes),
        ResourceHelper.getString(MemoStringRes.YesNo_YesBtnLabel),
        ResourceHelper.getString(MemoStringRes.YesNo_NoBtnLabel),
        (dialog, which) -> {
          dialog.dismiss();
          // The selection is read when Yes is pressed, not when the dialog opens.
          memoListPresenter.deleteItems(getSessionID(), adapter.getListItemSelected());
        },
        (dialog, which) -> dialog.dismiss(),
        false,
        null,
        MemoTheme.getInstance().getDialogDatePickerTheme()
    );
  }

  @Override
  public void onShowReloadButton() {
    showReloadButton();
    // The reload button hides itself and repeats the initial list request.
    setActionReloadButton(view -> {
      hideReloadButton();
      memoListPresenter.getMemoList(getSessionID());
    });
  }

  @Override
  public void onHideReloadButton() {
    hideReloadButton();
  }

  @Override
  public void onStartBulkMode() {
    // Bulk mode removes the bottom padding, turns off swipe reload, hides the FABs, blocks
    // navigation and shows the delete bar.
    setBottomPaddingForTaskList(false);
    swipeRefreshLayout.setEnabled(false);
    memoToolBarListHolder.setIsBulkMode(true);
    getMemoActivity().setAllFabVisible(false);
    getMemoActivity().setEnableNavigation(false);
    layoutActionBulkMode.setVisibility(View.VISIBLE);
    toggleLevelList.setLevel(MemoToolBarListHolder.BULK_MODE);
  }
//endregion

//region ViewInterface

  @Override
  public void showLoading() {
    memoToolBarListHolder.progressBar.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideLoading() {
    memoToolBarListHolder.progressBar.setVisibility(View.GONE);
  }

  @Override
  public void showError(String title, String message, boolean finishOnOK) {
    getMemoActivity().showError(title, message, finishOnOK);
  }

  @Override
  public void showProgressDialog() {
    getMemoActivity().showProgressDialog();
  }

  @Override
  public void hideProgressDialog() {
    getMemoActivity().dissmissProgressDialog();
  }

  @Override
  public void onGetMemoListSuccess(int positionStart, int itemCount) {
    // In bulk mode the row just before a new range is also redrawn. For example, positionStart 20
    // and itemCount 10 redraw row 19 and insert rows 20 to 29. At positionStart 0 there is no
    // earlier row.
    if (adapter.isBulkMode() && positionStart > 0) {
      adapter.notifyItemChanged(positionStart - 1);
    }
    adapter.notifyItemRangeInserted(positionStart, itemCount);
    // If select-all is active, newly loaded rows are selected too, so the whole list stays
    // selected.
    if (memoToolBarListHolder.isSelectAll()) {
      adapter.changeSelectOfAllItem(true, false);
    }
  }

  @Override
  public void onDeleteMemoSuccess(boolean isDeleteMulti) {
    String message = getString(MemoStringRes.memo_toast_mess_delete);
    // The message depends on whether the deletion covered several memos or one.
    if (isDeleteMulti) {
      message = getString(MemoStringRes.memo_toast_mess_delete_multi);
    }
    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    // Bulk mode is left before the list is requested again with the current session.
    if (adapter.isBulkMode()) {
      exitBulkMode();
    }
    memoListPresenter.getMemoList(getSessionID());
  }

  @Override
  public void onDeleteMemoItemSuccess(int positionRemoved) {
    // Single-row removal reported by the presenter, so only that position animates out.
    adapter.notifyItemRemoved(positionRemoved);
  }

  public void onCreateMemoSuccess(MemoItem item) {
    // Called from outside the list; the presenter updates its data and reports back through the
    // view callbacks.
    memoListPresenter.addItemToList(item);
  }

  public void onDeleteItemFromOtherScreen(MemoItem item) {
    memoListPresenter.removeItemFromList(item);
  }

  public void setToggleLevelList(int level) {
    toggleLevelList.setLevel(level);
  }

//endregion

//region Adapter Listener
  @Override
  public void onItemClick(MemoItem item) {
    getMemoActivity().showDetailMemoScreen(item);
  }

  @Override
  public void onItemDelete(MemoItem item) {
    DialogUtil.showConfirmDialog(getContext(),
        ResourceHelper.getString(MemoStringRes.delete),
        getString(MemoStringRes.memo_confirm_delete_note),
        ResourceHelper.getString(MemoStringRes.YesNo_YesBtnLabel),
        ResourceHelper.getString(MemoStringRes.YesNo_NoBtnLabel),
        (dialog, which) -> {
          dialog.dismiss();
          memoListPresenter.deleteItems(getSessionID(), item);
        },
        (dialog, which) -> dialog.dismiss(),
        false,
        null,
        MemoTheme.getInstance().getDialogDatePickerTheme()
    );
  }

  @Override
  public void onItemSelectChange(boolean isToggleExitBulkMode) {
    if (!isToggleExitBulkMode) {
      // Unless the change came from the exit toggle, the select-all icon is reset first. It is set
      // again only when every row is selected. With 5 rows and 5 selected it shows SELECT_ALL;
      // with 4 it shows UNSELECT_ALL; with 0 rows it is never set, because selectedItem must be
      // above 0.
      memoToolBarListHolder.ivSelectAll.setImageLevel(MemoToolBarListHolder.UNSELECT_ALL);
    }
    int selectedItem = adapter.getListItemSelected().size();
    if (selectedItem > 0 && selectedItem == adapter.getItemCount()) {
      memoToolBarListHolder.ivSelectAll.setImageLevel(MemoToolBarListHolder.SELECT_ALL);
    }
    memoToolBarListHolder.tvSelectedCount.setText(String.valueOf(selectedItem));
  }
  //endregion

//region Eventbus Listener
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void switchFolder(FolderSwitchEvent event) {
    // The presenter's Folder object is changed in place (id, name, type) rather than replaced,
    // then the left menu closes and the list reloads for the new folder.
    FolderItem folder = event.getFolderItem();
    memoToolBarListHolder.tvFolderName.setText(folder.getName());
    memoListPresenter.getFolderParams().setFolderId(folder.getFolderId());
    memoListPresenter.getFolderParams().setFolderName(folder.getName());
    memoListPresenter.getFolderParams().setFolderType(folder.getFolderType());
    getMemoActivity().hideLeftMenuTree();
    reloadMemoList();
  }
//endregion

  public class MemoToolBarListHolder extends ToolbarHolder {
    /**
     * SELECT_ALL and BULK_MODE are both 1, and UNSELECT_ALL and NORMAL_MODE are both 0, but they
     * apply to different icons.
     */
    public static final int SELECT_ALL = 1;
    public static final int UNSELECT_ALL = 0;
    public static final int BULK_MODE = 1;
    public static final int NORMAL_MODE = 0;

    @BindView(MemoIdRes.tv_folder_name)
    TextView tvFolderName;

    @BindView(MemoIdRes.tv_selected_count)
    TextView tvSelectedCount;

    @BindView(MemoIdRes.progress_bar)
    ProgressBar progressBar;

    @BindView(MemoIdRes.iv_toolbar_toggle_menu)
    ImageView ivToolBarToggle;

    @BindView(MemoIdRes.iv_select_all)
    ImageView ivSelectAll;

    @BindView(MemoIdRes.toolbar_list)
    LinearLayout toolbarList;

    public MemoToolBarListHolder(View view) {
      super(view);
      // Text sizes in the toolbar are adjusted only for the SMALL font scale; every other scale
      // keeps the layout's sizes.
      final FontScale fontScale = ScaleLevelManager.getInstance().getScaleLevel();
      if (fontScale == FontScale.SMALL) {
        ScalableViewUtil.setTextSizeForTextView(toolbarList, fontScale);
      }
      // The toggle icon has two jobs: in bulk mode it leaves bulk mode, otherwise it opens the
      // left menu.
      ivToolBarToggle.setOnClickListener(v -> {
        if (MemoListFragment.this.adapter.isBulkMode()) {
          MemoListFragment.this.exitBulkMode();
        } else {
          MemoListFragment.this.getMemoActivity().showLeftMenu();
        }
      });

      // Each click flips the icon level and selects or deselects every row to match.
      ivSelectAll.setOnClickListener(v -> {
        if (isSelectAll()) {
          ivSelectAll.setImageLevel(UNSELECT_ALL);
          MemoListFragment.this.adapter.changeSelectOfAllItem(false, true);
        } else {
          ivSelectAll.setImageLevel(SELECT_ALL);
          MemoListFragment.this.adapter.changeSelectOfAllItem(true, true);
        }
      });
    }

    /**
     * The select-all state is not stored anywhere else; it is read back from the icon's current
     * drawable level.
     */
    public boolean isSelectAll() {
      return ivSelectAll.getDrawable().getLevel() == SELECT_ALL;
    }

    public void setIsBulkMode(boolean isBulkMode) {
      tvSelectedCount.setVisibility(isBulkMode ? View.VISIBLE : View.GONE);
      ivToolBarToggle.setImageLevel(isBulkMode ? BULK_MODE : NORMAL_MODE);
      ivSelectAll.setVisibility(isBulkMode ? View.VISIBLE : View.GONE);
      // Leaving bulk mode always clears the select-all icon, so a later bulk mode starts
      // unselected.
      if (!isBulkMode) ivSelectAll.setImageLevel(UNSELECT_ALL);
    }
  }

  /**
   * Finds each toolbar view by id in source and assigns it to the holder; findRequiredViewAsType
   * throws if a view is missing or of the wrong type. unbind clears the fields and throws if
   * called a second time.
   */
  public static class MemoToolBarListHolder_ViewBinding<T extends MemoListFragment.MemoToolBarListHolder>
      implements Unbinder {
    protected T target;

    @UiThread
    public MemoToolBarListHolder_ViewBinding(T target, View source) {
      this.target = target;

      target.tvFolderName =
          Utils.findRequiredViewAsType(source, MemoIdRes.tv_folder_name, "field 'tvFolderName'",
              TextView.class);
      target.tvSelectedCount =
          Utils.findRequiredViewAsType(source, MemoIdRes.tv_selected_count, "field 'tvSelectedCount'",
              TextView.class);
      target.progressBar =
      Utils.findRequiredViewAsType(source, MemoIdRes.progress_bar, "field 'progressBar'",
              ProgressBar.class);
      target.ivToolBarToggle =
      Utils.findRequiredViewAsType(source, MemoIdRes.iv_toolbar_toggle_menu,
          "field 'ivToolBarToggle'", ImageView.class);
      target.ivSelectAll =
      Utils.findRequiredViewAsType(source, MemoIdRes.iv_select_all, "field 'ivSelectAll'",
              ImageView.class);
      target.toolbarList =
          Utils.findRequiredViewAsType(source, MemoIdRes.toolbar_list, "field 'toolbarList'",
              LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      target.tvFolderName = null;
      target.tvSelectedCount = null;
      target.progressBar = null;
      target.ivToolBarToggle = null;
      target.ivSelectAll = null;
      target.toolbarList = null;

      this.target = null;
    }
  }
}
