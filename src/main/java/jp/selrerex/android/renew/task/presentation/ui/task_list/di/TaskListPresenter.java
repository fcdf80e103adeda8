/*
 * Keeps one folder's tasks in two lists: currentTaskListResponse holds every task fetched from the
 * server, and displayTaskItem holds what the view shows after the undone-only filter and sorting.
 * getFirstTaskList replaces both lists. It then starts a chain of loadMoreTaskList calls, each
 * sending the last fetched task id, until a page comes back empty. Each page is merged into the
 * stored response, and its filtered items are inserted into the displayed list one position at a
 * time. Deletes, completion changes, created items and the done-filter toggle edit these two lists
 * and report each change to the view. setTaskParams must run before any request, and
 * getFirstTaskList must succeed before the methods that read currentTaskListResponse; a failed
 * first load or page is recorded so reloadData repeats that step.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_list.di;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import jp.selrerex.android.data.task.TaskParams;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterV2;
import jp.selrerex.android.renew.task.date.TaskComparator;
import jp.selrerex.android.renew.task.date.TaskDates;
import jp.selrerex.android.renew.task.usecase.DeleteTaskRequest;
import jp.selrerex.android.renew.task.usecase.DeleteTaskUseCase;
import jp.selrerex.android.renew.task.usecase.FilterIncompleteTasksUseCase;
import jp.selrerex.android.renew.task.usecase.GetTaskListRequest;
import jp.selrerex.android.renew.task.usecase.GetTaskListUseCase;
import jp.selrerex.android.renew.task.usecase.MarkTaskCompleteRequest;
import jp.selrerex.android.renew.task.usecase.MarkTaskCompleteUseCase;
import jp.selrerex.android.renew.task.usecase.SortTasksUseCase;
import jp.selrerex.android.renew.task.usecase.TaskInsertIndexFinder;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.task.DeleteTaskResponse;
import jp.selrerex.common.data.task.GetTaskListResponse;
import jp.selrerex.common.data.task.TaskItem;
import jp.selrerex.common.data.task.TaskModifyResponse;

public class TaskListPresenter extends BaseApiPresenterV2<TaskListView> implements TaskListPresenterContract {

    /**
     * Supplies the provider number and folder to every request; set through setTaskParams and
     * changed by updateTaskParams.
     */
    private TaskParams taskParams;
    /**
     * All tasks fetched from the server, unfiltered; null until the first successful
     * getFirstTaskList, after which pages, update results and created items are merged into it.
     */
    GetTaskListResponse currentTaskListResponse;

    /**
     * When true, filter drops completed tasks; flipped by showHideTaskDone.
     */
    private boolean isShowUnDoneOnly;
    /**
     * Tasks the view shows, filtered and sorted; view positions index into this list, so each
     * single insert here is paired with an insertOneItem call.
     */
    List<TaskItem> displayTaskItem;
    /**
     * Step that reloadData repeats; it starts as a first load and changes only when a first load
     * or a page fails.
     */
    ReloadType reloadType = ReloadType.TYPE_GET_FIRST;


    private GetTaskListUseCase taskListUseCase;
    private FilterIncompleteTasksUseCase filterTaskUseCase;
    private SortTasksUseCase sortingTaskUseCase;
    private TaskInsertIndexFinder insertItemUseCase;
    private DeleteTaskUseCase deleteTaskUseCase;
    private MarkTaskCompleteUseCase updateTaskCompleteStatusUseCase;

    /**
     * Receives the use cases through injection; displayTaskItem starts as an empty list rather
     * than null, while currentTaskListResponse stays null until the first load succeeds.
     */
    @Inject
    public TaskListPresenter(GetTaskListUseCase taskListUseCase,
                             FilterIncompleteTasksUseCase filterTaskUseCase,
                             TaskInsertIndexFinder insertItemUseCase,
                             DeleteTaskUseCase deleteTaskUseCase,
                             SortTasksUseCase sortingTaskUseCase,
                             MarkTaskCompleteUseCase updateTaskCompleteStatusUseCase) {

        this.taskListUseCase = taskListUseCase;
        this.filterTaskUseCase = filterTaskUseCase;
        this.sortingTaskUseCase = sortingTaskUseCase;
        this.insertItemUseCase = insertItemUseCase;
        this.deleteTaskUseCase = deleteTaskUseCase;
        this.updateTaskCompleteStatusUseCase = updateTaskCompleteStatusUseCase;

        displayTaskItem = new ArrayList<TaskItem>();
    }

    /**
     * check that whether this response can be reloaded more
     *
     * @return true if can otherwise false
     */
    final boolean canLoadMore(GetTaskListResponse response) {
        List<TaskItem> tasks = response.getTaskItems();

        // A null task list counts as no more pages; any non-empty page means another request is
        // made, so an empty page ends the chain.
        if (tasks == null) return false;

        return tasks.size() > 0 ? true : false;
    }


    /**
     * filter the input list based on user setting {@link #isShowUnDoneOnly}
     *
     * @param inputList the list will be filtered
     * @return filtered list
     */

    final List<TaskItem> filter(List<TaskItem> inputList) {
        // Always builds a new list and leaves inputList unchanged; with the flag off it is a plain
        // copy, and inputList must not be null in either branch.
        List<TaskItem> outputList = new ArrayList<>();

        if (isShowUnDoneOnly) {
            for (TaskItem taskItem : inputList) {
                if (!taskItem.isComplete()) {
                    outputList.add(taskItem);
                }
            }
        } else {
            outputList.addAll(inputList);
        }

        return outputList;
    }

    /**
     * get last task id of the task list (from the server) for pagination.
     *
     * @return last task id, or an empty string if the current list has no tasks
     */
    private String getLastTaskId() {
        // Reads the unfiltered server list rather than displayTaskItem, so completed tasks hidden
        // by the filter still advance the cursor.
        List<TaskItem> tasks = currentTaskListResponse.getTaskItems();

        if (TaskDates.isEmptyList(tasks)) {
            return "";
        }

        return tasks.get(tasks.size() - 1).getTaskId();
    }

    /**
     * get session from UI
     *
     * @return session id or empty if the UI is not attach.
     */
    private String getSessionId() {
        return isViewAttached() ? getView().getSessionId() : "";
    }

    /**
     * @param response bring {@link TaskItem} which must be inserted
     */
    final void insertLoadingMoreItems(GetTaskListResponse response) {
        // Only items that pass the current filter are shown; the caller has already merged the
        // full page into currentTaskListResponse.
        List<TaskItem> items = filter(response.getTaskItems());

        if (items.isEmpty()) return;

        // Sorting the new items first lets each search resume from the previous insert position
        // instead of from zero.
        Collections.sort(items, new TaskComparator());

        // each search starts from the previous insert position
        int index = 0;

        for (TaskItem item : items) {
            // Example: if the first item goes in at index 3, the next sorted item's search is
            // started with 3 as its start index.
            index = insertItemUseCase.getInsertIndexTask(displayTaskItem, item, index);
            displayTaskItem.add(index, item);

            // The view is told about each insert immediately, so its positions stay in step with
            // displayTaskItem while the loop shifts later rows.
            getView().insertOneItem(index);
        }

        // Runs once after all inserts, not once per item.
        getView().changeDisplaySelectedCount();
    }

    /**
     * remove a list of {@link TaskItem} from the currentList in memory
     */
    final void removeListTaskItemFromCurrentList(List<String> deletedItemList) {
        // With nothing to remove, the view is not notified either.
        if (TaskDates.isEmptyList(deletedItemList)) return;

        // The iterator's remove drops matches while walking the list, which a for-each loop
        // calling List.remove would not allow.
        Iterator<TaskItem> iterator = currentTaskListResponse.getTaskItems().iterator();

        while (iterator.hasNext()) {
            // contains scans the id list for each task, so the cost is tasks times deleted ids.
            if (deletedItemList.contains(iterator.next().getTaskId())) {
                iterator.remove();
            }
        }

        getView().removeListTaskItem(deletedItemList);
    }

    /**
     * @param items will be marked as selected if the view is in select-all mode
     */
    final void setSelectedForNewResponse(List<TaskItem> items) {
        // Only in select-all mode do newly arrived tasks join the selection; a null list is
        // accepted and changes nothing.
        if (!getView().isSelectAllMode()) return;

        if (items != null) {
            for (TaskItem item : items) {
                item.setSelected(true);
            }
        }
    }


    /**
     * other response will be stuck to last currentTaskListResponse and updated
     */
    final void setupLastResponse(GetTaskListResponse response, boolean is_insert_on_top) {
        // Update results go to the front and leave total and page number as they were; a page goes
        // to the end and its total and page number replace the stored ones.
        if (is_insert_on_top) {
            currentTaskListResponse.addTaskItemsToFirst(response.getTaskItems());
        } else {
            currentTaskListResponse.addTaskItems(response.getTaskItems());
            currentTaskListResponse.setTotal(response.getTotal());
            currentTaskListResponse.setPageNo(response.getPageNo());
        }
    }

    /**
     * get first response from server.
     * After that this will call load more {@link #loadMoreTaskList} until the response
     * doesn't have any more {@link TaskItem} which mean all {@link TaskItem} has been loaded.
     */
    @Override
    public void getFirstTaskList(final boolean isRefresh) {
        // Reads provider and folder from taskParams, so setTaskParams must have run or this
        // throws.
        GetTaskListRequest request = new GetTaskListRequest(
                getSessionId(),
                taskParams.getProviderNo(),
                taskParams.getFolderId(),
                ""
        );

        taskListUseCase.execute(request, new DisposableObserver<GetTaskListResponse>() {
            @Override
            protected void onStart() {
                // On a refresh the toolbar spinner is skipped; the refresh icon is hidden when the
                // result or error arrives instead.
                if (isViewAttached() && !isRefresh) {
                    getView().showToolbarLoading();
                }
            }

            @Override
            public void onNext(GetTaskListResponse response) {
                // Results that arrive after the view detaches are dropped without changing any
                // state.
                if (!isViewAttached()) {
                    return;
                }

                if (isSuccess(response)) {
                    //save data
                    currentTaskListResponse = response;

                    //reload data in local
                    List<TaskItem> tasks = currentTaskListResponse.getTaskItems();

                    // The stored response was replaced above, so a refresh discards earlier pages
                    // and inserts; displayTaskItem is rebuilt from it, and sortData then sends the
                    // whole list to the view.
                    displayTaskItem = filter(tasks);

                    sortData();

                    // Starts the page chain; each non-empty page calls loadMoreTaskList again.
                    if (canLoadMore(response)) {
                        loadMoreTaskList();
                    }

                    getView().hideReloadButton();
                } else {
                    handleError(response);
                    // Recording a first-load failure makes reloadData restart from the first page
                    // instead of requesting a further page.
                    reloadType = ReloadType.TYPE_GET_FIRST;
                    getView().showReloadButton();
                }

                getView().hideToolbarLoading();

                if (isRefresh) {
                    getView().hideRefreshIcon();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideToolbarLoading();
                reloadType = ReloadType.TYPE_GET_FIRST;
                handleError(e);
                getView().showReloadButton();

                if (isRefresh) {
                    getView().hideRefreshIcon();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public TaskParams getTaskParams() {
        return taskParams;
    }

    @Override
    public void getUpdateTask() {
        // Sends the id of the first stored task with an extra false flag; get(0) needs a non-empty
        // stored list, and the results are added on top of it.
        GetTaskListRequest request = new GetTaskListRequest(
                getSessionId(),
                taskParams.getProviderNo(),
                taskParams.getFolderId(),
                currentTaskListResponse.getTaskItems().get(0).getTaskId(),
                false
        );

        taskListUseCase.execute(request, new DisposableObserver<GetTaskListResponse>() {

            @Override
            public void onError(Throwable e) {
                if (!isViewAttached()) return;

                handleError(e);
            }

            @Override
            public void onNext(GetTaskListResponse response) {
                if (!isViewAttached()) return;

                if (isSuccess(response)) {
                    // A null list is skipped, since filter and insertLoadingMoreItems would fail
                    // on it.
                    if (response.getTaskItems() != null) {
                        // Selection is set before merging; the stored and displayed lists share
                        // these item objects, so both carry it.
                        setSelectedForNewResponse(response.getTaskItems());
                        setupLastResponse(response, true);
                        insertLoadingMoreItems(response);
                    }
                } else {
                    handleError(response);
                }

            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void insertCreatedItem(TaskItem item) {
        // Goes to the front of the stored list, the same place update results are added.
        currentTaskListResponse.getTaskItems().add(0, item);
        // The search starts from 0 because a single item has no earlier insert to resume from.
        int insertIndex = insertItemUseCase.getInsertIndexTask(displayTaskItem, item,0);
        displayTaskItem.add(insertIndex, item);
        getView().insertOneItem(insertIndex);
    }

    public boolean isShowUnDoneOnly() {
        return isShowUnDoneOnly;
    }


    public void loadMoreTaskList() {
        // The last stored task id is the cursor; setupLastResponse appends each page before the
        // next request is built, so every successful non-empty page moves it forward.
        GetTaskListRequest request = new GetTaskListRequest(
                getSessionId(),
                taskParams.getProviderNo(),
                taskParams.getFolderId(),
                getLastTaskId()
        );

        taskListUseCase.execute(request, new DisposableObserver<GetTaskListResponse>() {
            @Override
            protected void onStart() {
                getView().showToolbarLoading();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                if (!isViewAttached()) return;

                // Recording a page failure makes reloadData resume from the same cursor instead of
                // restarting.
                reloadType = ReloadType.TYPE_LOAD_MORE;
                getView().showReloadButton();
                getView().hideToolbarLoading();
                handleError(e);
            }

            @Override
            public void onNext(GetTaskListResponse response) {
                if (!isViewAttached()) return;

                if (isSuccess(response)) {
                    if (response.getTaskItems() != null) {
                        setSelectedForNewResponse(response.getTaskItems());
                        setupLastResponse(response, false);
                        insertLoadingMoreItems(response);
                    }

                    // An empty or null page ends the chain and hides the toolbar spinner;
                    // otherwise the spinner stays visible while the next page loads.
                    if (canLoadMore(response)) {
                        loadMoreTaskList();
                    } else {
                        getView().hideToolbarLoading();
                    }
                    getView().hideReloadButton();
                } else {
                    reloadType = ReloadType.TYPE_LOAD_MORE;
                    getView().showReloadButton();
                    getView().hideToolbarLoading();
                    handleError(response);
                }
            }
        });
    }

    @Override
    public void reloadData() {
        // Repeats whichever step failed last; until a failure occurs this is a first load.
        if (reloadType == ReloadType.TYPE_LOAD_MORE) {
            loadMoreTaskList();
        } else {
            getFirstTaskList(false);
        }

    }

    @Override
    public void removeTaskAPI(List<String> listTaskId) {
        // Sends all ids in one request; only the ids the server returns as deleted are removed
        // locally.
        DeleteTaskRequest request = new DeleteTaskRequest(
                getSessionId(),
                taskParams.getProviderNo(),
                listTaskId
        );

        deleteTaskUseCase.execute(request, new DisposableObserver<DeleteTaskResponse>() {
            @Override
            protected void onStart() {
                if (isViewAttached()) {
                    getView().showLoading();
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                if (!isViewAttached()) return;

                handleError(e);
                getView().hideLoading();
            }

            @Override
            public void onNext(DeleteTaskResponse response) {
                if (!isViewAttached()) return;

                getView().hideLoading();

                if (isSuccess(response)) {
                    removeListTaskItemFromCurrentList(response.getDeletedItemList());
                } else {
                    handleError(response);
                }

            }
        });
    }

    @Override
    public void removeTaskFromCurrentList(TaskItem deletedTask) {
        // Removes locally without a server call; a null task is ignored.
        if (deletedTask == null) return;

        List<TaskItem> currentTasks = currentTaskListResponse.getTaskItems();

        String deletedId = deletedTask.getTaskId();

        // The view removes its row by id, not by position.
        getView().removeItem(deletedId);

        Iterator<TaskItem> iterator = currentTasks.iterator();

        while (iterator.hasNext()) {
            if (deletedId.equals(iterator.next().getTaskId())) {
                iterator.remove();
                // Stops at the first match, so if an id appears twice only one copy is removed.
                break;
            }
        }
    }

    /**
     * Sets the flag without refiltering; showHideTaskDone is the path that also rebuilds the
     * displayed list.
     */
    public void setShowUnDoneOnly(boolean showUnDoneOnly) {
        isShowUnDoneOnly = showUnDoneOnly;
    }

    /**
     * Must be called before any request, since each request reads the provider and folder from it.
     */
    public void setTaskParams(TaskParams taskParams) {
        this.taskParams = taskParams;
    }

    @Override
    public void showHideTaskDone() {
        // The flag flips first, so filter below uses the new setting.
        isShowUnDoneOnly = !isShowUnDoneOnly;

        List<TaskItem> tasks = currentTaskListResponse.getTaskItems();

        if (isShowUnDoneOnly) {
            // Turning undone-only on passes the stored list through the filter use case, then
            // through filter again, before sorting; errors are ignored and leave the display
            // unchanged.
            filterTaskUseCase.filterExecute(currentTaskListResponse.getTaskItems(), new DisposableSingleObserver<List<TaskItem>>() {
                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onSuccess(List<TaskItem> taskItems) {
                    displayTaskItem = filter(taskItems);
                    sortData();
                }
            });

        } else {
            // Turning it off refills the existing displayed list in place with every stored task,
            // then sorts it again.
            displayTaskItem.clear();
            displayTaskItem.addAll(tasks);
            sortData();
        }
    }

    public void sortData() {
        // The sorted result replaces displayTaskItem and goes to the view as a whole list;
        // select-all mode is applied again so reloaded items keep the selection, and errors leave
        // the old list in place.
        sortingTaskUseCase.filterExecute(displayTaskItem, new DisposableSingleObserver<List<TaskItem>>() {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onSuccess(List<TaskItem> taskItems) {
                setSelectedForNewResponse(taskItems);
                displayTaskItem = taskItems;
                getView().onGetTaskListSuccessfully(displayTaskItem);
            }
        });
    }

    @Override
    public void updateTaskDoneStatus(TaskItem taskItem, final int position) {
        // Sends the item's current complete flag; position must still index displayTaskItem when
        // the response arrives.
        MarkTaskCompleteRequest request = new MarkTaskCompleteRequest(
                getSessionId(),
                taskParams.getProviderNo(),
                taskItem.getTaskId(),
                taskItem.isComplete());

        updateTaskCompleteStatusUseCase.execute(request, new DisposableObserver<TaskModifyResponse>() {
            @Override
            protected void onStart() {
                if (!isViewAttached()) return;

                getView().showLoading();
            }

            @Override
            public void onNext(TaskModifyResponse response) {
                if (!isViewAttached()) return;

                getView().hideLoading();

                if (isSuccess(response)) {
                    // The returned task is copied into the displayed item found by position, not
                    // by id.
                    TaskItem respository = response.getTaskItem();

                    // update properties that not changed yet
                    TaskDates.updateTaskProperties(displayTaskItem.get(position), respository);

                    getView().updateItem(position, respository.isComplete());

                    // When isNeedUpdate is set, getUpdateTask is run to pull tasks onto the top of
                    // the stored and displayed lists.
                    if (respository.isNeedUpdate()) {
                        getUpdateTask();
                    }
                } else {
                    handleError(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (!isViewAttached()) return;

                handleError(e);
                getView().hideLoading();
            }

            @Override
            public void onComplete() {
            }
        });

    }

    @Override
    public void updateTaskParams(FolderItem folderItem) {
        // Changes only the folder fields; the provider is kept and no reload starts here, so both
        // lists keep the old folder's tasks until getFirstTaskList runs.
        taskParams.setFolderName(folderItem.getName());
        taskParams.setFolderId(folderItem.getFolderId());
        taskParams.setFolderType(folderItem.getFolderType());
    }
}
