/*
 * Connects a task list screen to TaskListPresenter, which fetches and changes the tasks and
 * answers through the TaskListView methods; those methods update SwipeTaskListAdapter and the
 * toolbar. The adapter in turn reports taps, long presses, selection changes and done toggles back
 * through ItemClickListener and TaskListCallback. Bulk mode is state held by the adapter, and
 * openBulkMode and closeBulkMode keep the toolbar, bottom bar, swipe refresh, floating buttons and
 * navigation in step with it. Methods that use toolbarHolder or adapter need createToolbarHolder
 * and setupRecyclerView to have run first. Sort choices are stored in TaskSettings and applied by
 * asking the presenter to re-sort.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_list;

import android.content.Intent;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.data.task.TaskParams;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.base.util.ResourceHelper;
import jp.selrerex.android.renew.core.custom.toolbar.ToolbarHolder;
import jp.selrerex.android.renew.presentation.utils.EventBusUtils;
import jp.selrerex.android.renew.task.LayoutResources;
import jp.selrerex.android.renew.task.R;
import jp.selrerex.android.renew.task.TaskStringRes;
import jp.selrerex.android.renew.task.base.listener.ItemClickListener;
import jp.selrerex.android.renew.task.base.viewmodel.TaskBaseFragment;
import jp.selrerex.android.renew.task.date.SortingCondition;
import jp.selrerex.android.renew.task.date.TaskDates;
import jp.selrerex.android.renew.task.date.TaskSettings;
import jp.selrerex.android.renew.task.date.ThemeManager;
import jp.selrerex.android.renew.task.presentation.ui.left_menu.event.SwitchFolderEvent;
import jp.selrerex.android.renew.task.presentation.ui.main.TaskActivity;
import jp.selrerex.android.renew.task.presentation.ui.modify.TaskModifyFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.TaskDetailFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.model.TaskDetailModel;
import jp.selrerex.android.renew.task.presentation.ui.task_list.adapter.SwipeTaskListAdapter;
import jp.selrerex.android.renew.task.presentation.ui.task_list.di.TaskListPresenter;
import jp.selrerex.android.renew.task.presentation.ui.task_list.di.TaskListPresenterContract;
import jp.selrerex.android.renew.task.presentation.ui.task_list.di.TaskListView;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.task.TaskItem;

/**
 * Lists the tasks of one folder. It supports swipe reload, marking tasks done, a bulk
 * select-and-delete mode entered by long press, and folder switching through EventBusUtils. Tasks
 * created, edited or deleted on the other screens come back through onActivityResult and the
 * TaskDetailModel event.
 */
public class TaskListFragment extends TaskBaseFragment<TaskListView, TaskListPresenterContract>
        implements TaskListView, ItemClickListener<TaskItem>, TaskListCallback {

    /**
     * Drawable levels of the toolbar icons: the toggle shows the menu icon at 0 and the close icon
     * at 1, the select-all icon is unticked at 0 and ticked at 1.
     */
    private static final int NORMAL_MODE = 0;
    private static final int BULK_MODE = 1;

    /**
     * Also returned by initPresenter, so the base class and this fragment work with the same
     * presenter instance.
     */
    @Inject
    TaskListPresenter taskListPresenter;

    RecyclerView rvTaskList;
    SwipeRefreshLayout swipeRefreshLayout;
    LinearLayout lnBottomBar;

    private SwipeTaskListAdapter adapter;
    private TaskListToolbarHolder toolbarHolder;
    /**
     * Kept from the toggle icon so that setToggleLevelList can switch between the menu and close
     * icons.
     */
    protected LevelListDrawable toggleLevelList;

    public static TaskListFragment newInstance(TaskParams taskParams) {
        TaskListFragment fragment = new TaskListFragment();
        Bundle args = new Bundle();
        // Stored under the same key that handleArguments reads back, as a Serializable.
        args.putSerializable("task_params", taskParams);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime, so events also arrive while the view is
        // being recreated.
        EventBusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        // Without params the presenter keeps whatever params it already had.
        TaskParams taskParams = (TaskParams) arguments.getSerializable("task_params");
        if (taskParams != null) {
            taskListPresenter.setTaskParams(taskParams);
        }
    }

    @Override
    protected int getResourceLayout() {
        return LayoutResources.fragment_task_list;
    }

    @Override
    protected TaskListPresenterContract initPresenter() {
        return taskListPresenter;
    }

    @Override
    protected ToolbarHolder createToolbarHolder() {
        // Inflated without a parent; the toggle's drawable must be a LevelListDrawable, or the
        // cast below fails.
        View toolbar = getLayoutInflater().inflate(LayoutResources.toolbar_task_list, null);
        toolbarHolder = new TaskListToolbarHolder(toolbar);
        toggleLevelList = (LevelListDrawable) toolbarHolder.ivToolBarToggle.getDrawable();
        return toolbarHolder;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // setupRecyclerView must come first, because setupView reads adapter.isBulkMode().
        setupRecyclerView();
        setupView();
        // The first load passes false; a swipe refresh passes true.
        taskListPresenter.getFirstTaskList(false);
    }

    private void setupView() {
        TaskActivity taskActivity = getTaskActivity();
        taskActivity.setupFloatingButton(false, true, taskActivity.createDefaultSubActionButtonList());
        taskActivity.setAddTaskVisible(true);
        // Navigation stays disabled while bulk mode is on, including when the view is set up again
        // on reopen.
        taskActivity.setEnableNavigation(!adapter.isBulkMode());
        toolbarHolder.tvFolderName.setText(taskListPresenter.getTaskParams().getFolderName());
        toolbarHolder.setIsBulkMode(adapter.isBulkMode());
        ScalableViewUtil.setTextSizeForTextView(rootView, TaskSettings.getInstance().getScaleLevel());
    }

    private void setupRecyclerView() {
        rvTaskList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The fragment serves as both the adapter's item click listener and its callback.
        adapter = new SwipeTaskListAdapter(getContext(), this);
        adapter.setTaskListAdapterCallback(this);
        rvTaskList.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(() -> taskListPresenter.getFirstTaskList(true));
    }

    @Override
    public void onReopen() {
        // Restores the toolbar and the activity's controls when the screen is shown again, without
        // reloading the list.
        setLayoutToolBar();
        setupView();
    }

    /**
     * Applies the current theme colors to the rows and the refresh spinner.
     */
    public void setTheme() {
        // Either may still be null if this is called before the view is set up.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeResources(ThemeManager.getInstance().getPrimaryColorRes());
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setToggleLevelList(int level) {
        // In bulk mode the toggle keeps its close icon.
        if (toggleLevelList != null) {
            // For example, level 0 requested while in bulk mode still sets level 1.
            toggleLevelList.setLevel(adapter != null && adapter.isBulkMode() ? BULK_MODE : level);
        }
    }

    public void reloadButtonClicked() {
        taskListPresenter.reloadData();
    }

    public void moveToCreateTaskScreen() {
        TaskModifyFragment taskModifyFragment = TaskModifyFragment.newInstance(taskListPresenter.getTaskParams(), null);
        // The created task comes back through onActivityResult with RESULT_CREATE.
        taskModifyFragment.setTargetFragment(this, TASK_LIST_SCREEN_REQUEST_CODE);
        getTaskActivity().showFragment(taskModifyFragment, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with another request code, or without data, are ignored; other result codes that
        // carry data are ignored too.
        if (requestCode != TASK_LIST_SCREEN_REQUEST_CODE || data == null) {
            return;
        }
        if (resultCode == RESULT_CREATE) {
            taskListPresenter.insertCreatedItem((TaskItem) data.getSerializableExtra(NEW_TASK_ITEM_KEY));
        } else if (resultCode == RESULT_DELETE) {
            taskListPresenter.removeTaskFromCurrentList((TaskItem) data.getSerializableExtra(TASK_DELETED_ITEM_KEY));
        }
    }

    //region bulk mode
    public boolean isBulkMode() {
        return adapter != null && adapter.isBulkMode();
    }

    public void openBulkMode() {
        // The adapter is switched first, so the changeDisplaySelectedCount call at the end sees
        // bulk mode and shows the count.
        adapter.setBulkMode(true);
        toolbarHolder.setIsBulkMode(true);
        lnBottomBar.setVisibility(View.VISIBLE);
        // Swipe refresh stays disabled for the whole of bulk mode; closeBulkMode enables it again.
        swipeRefreshLayout.setEnabled(false);
        getTaskActivity().setAllFabVisible(false);
        getTaskActivity().setEnableNavigation(false);
        changeDisplaySelectedCount();
    }

    /**
     * Does nothing outside bulk mode. Every item is deselected on the way out.
     */
    public void closeBulkMode() {
        if (!adapter.isBulkMode()) {
            return;
        }
        // Selections are cleared while still in bulk mode, so the next openBulkMode starts with
        // nothing selected.
        adapter.setSelectionForAllItems(false);
        adapter.setBulkMode(false);
        toolbarHolder.setIsBulkMode(false);
        lnBottomBar.setVisibility(View.GONE);
        swipeRefreshLayout.setEnabled(true);
        getTaskActivity().setAllFabVisible(true);
        getTaskActivity().setEnableNavigation(true);
    }

    void onBottomBarDeleteClick() {
        List<TaskItem> selectedItems = adapter.getSelectedItems();
        // With nothing selected, there is nothing to confirm.
        if (selectedItems.isEmpty()) {
            return;
        }
        // Hands the selected items to the confirmation dialog.
        showDeleteTaskConfirm(selectedItems, adapter.isSelectedAll());
    }
    //endregion

    //region adapter callbacks
    @Override
    public void onItemClick(View view, TaskItem item, int position) {
        if (adapter.isBulkMode()) {
            // In bulk mode a tap changes the row's selection instead of opening the detail screen.
            adapter.setItemSelection(position);
            return;
        }
        TaskDetailFragment taskDetailFragment = TaskDetailFragment.newInstance(taskListPresenter.getTaskParams(), item);
        // A task deleted on the detail screen comes back through onActivityResult.
        taskDetailFragment.setTargetFragment(this, TASK_LIST_SCREEN_REQUEST_CODE);
        getTaskActivity().showFragment(taskDetailFragment, true);
    }

    /**
     * A long press enters bulk mode if needed and selects the pressed item.
     */
    @Override
    public void onItemLongClick(View view, TaskItem item, int position) {
        if (!adapter.isBulkMode()) {
            openBulkMode();
        }
        adapter.setItemSelection(position);
    }

    @Override
    public void itemSelectionChanged() {
        changeDisplaySelectedCount();
        // The select-all icon shows ticked when every row is selected and unticked otherwise.
        toolbarHolder.ivSelectAll.setImageLevel(adapter.isSelectedAll() ? BULK_MODE : NORMAL_MODE);
    }

    @Override
    public void changeTaskItemStatus(boolean fromUser, int position, TaskItem item) {
        taskListPresenter.updateTaskDoneStatus(item, position);
    }

    @Override
    public void showDeleteTaskConfirm(final List<TaskItem> items, final boolean isAllSelected) {
        DialogUtil.showSimply(DialogUtil.getConfirmDialog(getActivity(),
                ResourceHelper.getString(TaskStringRes.confirm_delete_task_title),
                ResourceHelper.getString(TaskStringRes.confirm_delete_task),
                ResourceHelper.getString(TaskStringRes.YesNo_YesBtnLabel),
                ResourceHelper.getString(TaskStringRes.YesNo_NoBtnLabel),
                (dialog, id) -> {
                    // Deletion is requested with the ids of the confirmed items, and bulk mode
                    // closes as soon as the request is made.
                    taskListPresenter.removeTaskAPI(TaskDates.getListTaskId(items));
                    closeBulkMode();
                }, (dialog, id) -> {
                }, false, null, ThemeManager.getInstance().getDialogDatePickerTheme()));
    }
    //endregion

    //region TaskListView
    @Override
    public void onGetTaskListSuccessfully(List<TaskItem> tasks) {
        // Replaces all rows and refreshes the count, so a count shown in bulk mode stays in step
        // with the new list.
        adapter.setDisplayList(tasks);
        adapter.notifyDataSetChanged();
        changeDisplaySelectedCount();
    }

    @Override
    public void showToolbarLoading() {
        toolbarHolder.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideToolbarLoading() {
        toolbarHolder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showReloadButton() {
        getTaskActivity().setReloadButtonVisible(true);
    }

    @Override
    public void hideReloadButton() {
        getTaskActivity().setReloadButtonVisible(false);
    }

    @Override
    public void hideRefreshIcon() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void removeListTaskItem(List<String> deletedItemList) {
        adapter.removeTaskList(deletedItemList);
        // The count is refreshed, since some of the deleted rows may have been selected.
        changeDisplaySelectedCount();
    }

    @Override
    public void removeItem(String deletedId) {
        adapter.removeTaskItem(deletedId);
    }

    /**
     * The adapter shows the presenter's list, so the task is already in place at position.
     */
    @Override
    public void insertOneItem(int position) {
        adapter.notifyItemInserted(position);
    }

    @Override
    public void updateItem(int position, boolean isComplete) {
        // Only the row at position is redrawn.
        adapter.notifyItemChanged(position);
    }

    @Override
    public void insertItem(int insertIndex, int pos) {
        // notifyItemMoved takes the old index first, so pos 2 with insertIndex 5 animates row 2 to
        // position 5.
        adapter.notifyItemMoved(pos, insertIndex);
    }

    /**
     * The count label is only shown in bulk mode.
     */
    @Override
    public void changeDisplaySelectedCount() {
        if (adapter.isBulkMode()) {
            // Shows the adapter's selected count as a plain number.
            toolbarHolder.tvSelectedCount.setText(String.valueOf(adapter.getSelectedItemCount()));
        }
    }

    @Override
    public boolean isSelectAllMode() {
        // False before the adapter exists or outside bulk mode, even if every row is selected.
        return adapter != null && adapter.isBulkMode() && adapter.isSelectedAll();
    }

    @Override
    public String getSessionId() {
        return getSessionID();
    }

    @Override
    public void showLoading() {
        TaskActivity taskActivity = getTaskActivity();
        // Skipped when there is no task activity; hideLoading does the same.
        if (taskActivity != null) {
            taskActivity.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        TaskActivity taskActivity = getTaskActivity();
        if (taskActivity != null) {
            taskActivity.hideLoading();
        }
    }

    @Override
    public void showError(String title, String message, boolean flag) {
        getTaskActivity().showError(title, message, flag);
    }
    //endregion

    //region events
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchFolder(SwitchFolderEvent event) {
        FolderItem folderItem = event.getFolderItem();
        // Bulk mode ends before the folder changes, so no selection carries over to the new
        // folder.
        closeBulkMode();
        taskListPresenter.updateTaskParams(folderItem);
        toolbarHolder.tvFolderName.setText(folderItem.getName());
        getTaskActivity().hideLeftMenuTree();
        // Reloads the list for the new folder in the same way as the first display.
        taskListPresenter.getFirstTaskList(false);
    }

    /**
     * A task changed on the detail screen replaces its row's values.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTask(TaskDetailModel model) {
        TaskItem changed = model.getTaskItem();
        // Events with no task, or arriving before the list is set up, are ignored.
        if (changed == null || adapter == null) {
            return;
        }
        List<TaskItem> tasks = adapter.getDisplayList();
        for (int i = 0; i < tasks.size(); i++) {
            // Matched by task id: the first matching row is updated in place and only that row is
            // redrawn; with no match nothing changes.
            if (tasks.get(i).getTaskId().equals(changed.getTaskId())) {
                TaskDates.updateTaskProperties(tasks.get(i), changed);
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }
    //endregion

    class TaskListToolbarHolder extends ToolbarHolder {
        TextView tvFolderName;
        TextView tvSelectedCount;
        ProgressBar progressBar;
        ImageView ivToolBarToggle;
        ImageView ivSelectAll;
        CheckBox cbHideDone;
        TextView tvSortName;
        ImageView ivReverseSort;
        /** The names of the sort orders, at their SortingType values. */
        final int[] sortNames = {R.string.sort_by_create_date, R.string.sort_by_due_date, R.string.sort_by_name};

        TaskListToolbarHolder(View view) {
            super(view);
            tvFolderName = view.findViewById(R.id.tv_folder_name);
            tvSelectedCount = view.findViewById(R.id.tv_selected_count);
            progressBar = view.findViewById(R.id.progress_bar);
            ivToolBarToggle = view.findViewById(R.id.iv_toolbar_toggle_menu);
            ivSelectAll = view.findViewById(R.id.iv_select_all);
            // In bulk mode the toggle exits bulk mode. Otherwise it opens the left menu.
            ivToolBarToggle.setOnClickListener(v -> {
                if (adapter.isBulkMode()) {
                    closeBulkMode();
                } else {
                    getTaskActivity().showLeftMenu();
                }
            });
            // Toggles select-all: when every row is selected it clears them all, otherwise it
            // selects them all.
            ivSelectAll.setOnClickListener(v -> adapter.setSelectionForAllItems(!adapter.isSelectedAll()));
            cbHideDone = view.findViewById(R.id.cb_hide_done);
            tvSortName = view.findViewById(R.id.tv_filter_name);
            ivReverseSort = view.findViewById(R.id.iv_reverse_sort);
            // The check box starts from the presenter's current filter, and each click asks the
            // presenter to flip it.
            cbHideDone.setChecked(taskListPresenter.isShowUnDoneOnly());
            cbHideDone.setOnClickListener(v -> taskListPresenter.showHideTaskDone());
            // The chosen order starts from its default direction; the arrow reverses it.
            tvSortName.setOnClickListener(v -> new AlertDialog.Builder(getContext())
                    .setItems(new CharSequence[] {getString(sortNames[0]), getString(sortNames[1]), getString(sortNames[2])},
                            (dialog, which) -> {
                                // which follows sortNames order: 0 is creation date, 1 is due date
                                // and anything else is name.
                                TaskSettings.getInstance().setTaskSortingConditional(
                                        which == 0 ? SortingCondition.createDefaultSortingByDateCreate()
                                                : which == 1 ? SortingCondition.createDefaultSortingByDueDate()
                                                : SortingCondition.createDefaultSortingByName());
                                showSorting();
                                taskListPresenter.sortData();
                            })
                    .show());
            ivReverseSort.setOnClickListener(v -> {
                // Flips the stored direction, then redraws the label and arrow and re-sorts the
                // list.
                TaskSettings.getInstance().revertConditional();
                showSorting();
                taskListPresenter.sortData();
            });
            // Shows the stored order as soon as the toolbar is built.
            showSorting();
        }

        /** Shows the order TaskSettings holds: its name, and the arrow down when descending. */
        void showSorting() {
            SortingCondition sorting = TaskSettings.getInstance().getTaskSortingConditional();
            // The sorting type's value is the index into sortNames.
            tvSortName.setText(sortNames[sorting.getSortingType().getValue()]);
            // Descending shows arrow level 0 and ascending shows level 1.
            ivReverseSort.setImageLevel(sorting.isDescSorting() ? 0 : 1);
        }

        void setIsBulkMode(boolean isBulkMode) {
            tvSelectedCount.setVisibility(isBulkMode ? View.VISIBLE : View.GONE);
            ivSelectAll.setVisibility(isBulkMode ? View.VISIBLE : View.GONE);
            // Select-all is reset to unticked on every switch, whatever was selected.
            ivSelectAll.setImageLevel(NORMAL_MODE);
            ivToolBarToggle.setImageLevel(isBulkMode ? BULK_MODE : NORMAL_MODE);
        }
    }
}
