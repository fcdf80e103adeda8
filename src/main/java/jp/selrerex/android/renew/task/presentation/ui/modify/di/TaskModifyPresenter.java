/*
 * Holds the editing state of one task and sends it to the server through create, update and delete
 * use cases. initData fills the state from a copy of an existing task, or prepares a new task with
 * no repetition; the screen then changes it through the setters. modifyTask builds a create
 * request when isAddNew is set, otherwise an update request, from whatever the fields hold at that
 * moment; deleteTask removes the task with the current taskId. Every request's observer shows
 * loading when it starts, hides it on a response or error, and passes success to the view and
 * failure to handleError, doing nothing once the view is detached.
 */
package jp.selrerex.android.renew.task.presentation.ui.modify.di;

import java.util.Collections;
import java.util.Date;

import javax.inject.Inject;

import io.reactivex.observers.DisposableObserver;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterV2;
import jp.selrerex.android.renew.task.date.TaskDates;
import jp.selrerex.android.renew.task.usecase.CreateTaskRequest;
import jp.selrerex.android.renew.task.usecase.CreateTaskUseCase;
import jp.selrerex.android.renew.task.usecase.DeleteTaskRequest;
import jp.selrerex.android.renew.task.usecase.DeleteTaskUseCase;
import jp.selrerex.android.renew.task.usecase.UpdateTaskRequest;
import jp.selrerex.android.renew.task.usecase.UpdateTaskUseCase;
import jp.selrerex.common.data.task.CreateTaskResponse;
import jp.selrerex.common.data.task.DeleteTaskResponse;
import jp.selrerex.common.data.task.RepeatType;
import jp.selrerex.common.data.task.TaskItem;
import jp.selrerex.common.data.task.TaskModifyResponse;
import jp.selrerex.common.data.task.TaskRepeatItem;

public class TaskModifyPresenter extends
    BaseApiPresenterV2<TaskModifyView> implements TaskModifyPresenterContract {

  private DeleteTaskUseCase deleteTaskUseCase;
  private CreateTaskUseCase createTaskUseCase;
  private UpdateTaskUseCase updateTaskUseCase;

  /**
   * Fields read by the request builders; initData and the setters write them.
   */
  private TaskItem taskItem;
  private boolean isAddNew;
  private boolean isComplete;
  private boolean isRecurrency;
  private int providerNo;
  /**
   * Sent only when creating; update and delete identify the task by taskId instead.
   */
  private String folderID;
  private String taskId;
  private String taskSubject;
  private String taskMemo;
  private TaskRepeatItem taskRepeatItem;
  private Date taskCreatedDate;
  private Date taskRemindDate;
  private Date taskDueDate;
  /**
   * Sent only in the update request.
   */
  private Date taskRepetitionFrom;

  @Inject
  public TaskModifyPresenter(
      DeleteTaskUseCase deleteTaskUseCase,
      CreateTaskUseCase createTaskUseCase,
      UpdateTaskUseCase updateTaskUseCase) {
    this.deleteTaskUseCase = deleteTaskUseCase;
    this.createTaskUseCase = createTaskUseCase;
    this.updateTaskUseCase = updateTaskUseCase;
  }

  /**
   * Deletes just the one task whose id is held in taskId, wrapped in a one-element list as the
   * request takes a list of ids.
   */
  @Override public void deleteTask(final String token) {
    deleteTaskUseCase.execute(new DeleteTaskRequest(token, providerNo, Collections.singletonList(taskId)),
            new DisposableObserver<DeleteTaskResponse>() {
              // Left empty, because the result and failure are handled fully in onNext and
              // onError.
              @Override public void onComplete() {

              }

              @Override public void onError(Throwable e) {
                // The response can come back after the screen is gone, so nothing touches the view
                // then.
                if (!isViewAttached()) return;
                getView().hideLoading();
                handleError(e);
              }

              @Override public void onNext(DeleteTaskResponse result) {
                if (!isViewAttached()) return;
                getView().hideLoading();
                // A delivered response can still report failure; isSuccess decides, and failures
                // are passed to handleError like thrown errors.
                if (isSuccess(result)) {
                  getView().onDeleteTaskSuccess();
                } else {
                  handleError(result);
                }
              }

              // RxJava calls onStart when the observer is subscribed, before any result, so the
              // loading display starts at once.
              @Override protected void onStart() {
                if (isViewAttached()) getView().showLoading();
              }
            });
  }

  /**
   * Reads taskRepeatItem directly; for a new task initData gives it a default repeat of NONE with
   * interval 1, and isReminder turns a null reminder date into false.
   */
  private void createTask(final String token) {

    createTaskUseCase.execute(
            new CreateTaskRequest(
                    token, providerNo,
                    folderID, taskSubject, taskMemo,
                    isComplete, taskDueDate, taskRemindDate, isReminder(),
                    taskRepeatItem.getRepeatType(), taskRepeatItem.getInterval(), taskRepeatItem.getDayOfWeekSelectedList()),
            new DisposableObserver<CreateTaskResponse>() {
              @Override public void onComplete() {

              }

              @Override public void onError(Throwable e) {
                if (!isViewAttached()) return;
                getView().hideLoading();
                handleError(e);
              }

              @Override public void onNext(CreateTaskResponse result) {
                if (!isViewAttached()) return;
                getView().hideLoading();
                if (isSuccess(result))
                  getView().onCreateTaskSuccess(result.getTaskItem());
                else
                  handleError(result);
              }

              @Override protected void onStart() {
                if (isViewAttached()) getView().showLoading();
              }
            }
    );
  }

  /**
   * Uses taskId and taskRepetitionFrom where creation uses folderID, and otherwise sends the same
   * fields as createTask.
   */
  private void updateTask(final String token) {
    updateTaskUseCase.execute(
            new UpdateTaskRequest(
                    token, providerNo,
                    taskId, taskSubject, taskMemo,
                    isComplete, taskDueDate, taskRemindDate, taskRepetitionFrom, isReminder(),
                    taskRepeatItem.getRepeatType(), taskRepeatItem.getInterval(), taskRepeatItem.getDayOfWeekSelectedList()
            ),
            new DisposableObserver<TaskModifyResponse>() {
              @Override public void onComplete() {

              }

              @Override public void onError(Throwable e) {
                if (!isViewAttached()) return;
                getView().hideLoading();
                handleError(e);
              }

              @Override public void onNext(TaskModifyResponse result) {
                if (!isViewAttached()) return;
                getView().hideLoading();
                // The view receives the task item the server sent back, not the presenter's own
                // copy.
                if (isSuccess(result))
                  getView().onUpdateTaskSuccess(result.getTaskItem());
                else
                  handleError(result);
              }

              @Override protected void onStart() {
                if (isViewAttached()) getView().showLoading();
              }
            }
    );
  }

  public String getFolderID() {
    return folderID;
  }

  public int getProviderNo() {
    return providerNo;
  }

  public Date getTaskDueDate() {
    return taskDueDate;
  }

  public String getTaskId() {
    return taskId;
  }

  public TaskItem getTaskItem() {
    return taskItem;
  }

  public String getTaskMemo() {
    return taskMemo;
  }

  public Date getTaskRemindDate() {
    return taskRemindDate;
  }

  public TaskRepeatItem getTaskRepeatItem() {
    return taskRepeatItem;
  }

  public String getTaskSubject() {
    return taskSubject;
  }

  /**
   * For a non-null item, copies its properties into a new TaskItem owned by the presenter with
   * TaskDates.updateTaskProperties, then loads the editing fields from that copy. For null,
   * isAddNew becomes true; if no repeat setting exists yet, it is set to type NONE, interval 1,
   * empty day list and the method returns.
   */
  @Override public void initData(TaskItem taskItem) {
    if (taskItem != null) {
      this.taskItem = new TaskItem();
      TaskDates.updateTaskProperties(this.taskItem, taskItem);
    }
    isAddNew = taskItem == null;
    // The null check keeps a repeat setting already chosen through setTaskRepeatItem when initData
    // is called again for a new task.
    if (isAddNew && this.taskRepeatItem == null) {
      this.taskRepeatItem = new TaskRepeatItem(RepeatType.NONE.getType(), 1, "");
      return;
    }
    if (this.taskItem == null) return;
    this.taskId = this.taskItem.getTaskId();
    this.taskSubject = this.taskItem.getSubject();
    this.taskDueDate = this.taskItem.getDueDate();
    this.taskRemindDate = this.taskItem.getReminderDate();
    this.taskRepeatItem = this.taskItem.getTaskRepeatItem();
    this.taskMemo = this.taskItem.getBody();
    this.isComplete = this.taskItem.isComplete();
    this.taskCreatedDate = this.taskItem.getCreateDate();
    this.isRecurrency = this.taskItem.isRecurring();
    this.taskRepetitionFrom = this.taskItem.getRepetitionFrom();
  }

  public boolean isAddNew() {
    return isAddNew;
  }

  public boolean isComplete() {
    return isComplete;
  }

  public boolean isRecurrency() {
    return isRecurrency;
  }

  /**
   * A reminder counts as set exactly when a reminder date is present, so clearing the date also
   * turns the reminder flag off in requests.
   */
  public boolean isReminder() {
    return taskRemindDate != null;
  }

  /**
   * Chooses create or update by isAddNew, which initData derives and setAddNew can override.
   */
  @Override public void modifyTask(final String token) {
    if (isAddNew)
      createTask(token);
    else
      updateTask(token);
  }

  public void setAddNew(boolean addNew) {
    isAddNew = addNew;
  }

  public void setComplete(boolean complete) {
    isComplete = complete;
  }

  public void setFolderID(String folderID) {
    this.folderID = folderID;
  }

  public void setProviderNo(int providerNo) {
    this.providerNo = providerNo;
  }

  public void setRecurrency(boolean recurrency) {
    isRecurrency = recurrency;
  }

  public void setTaskDueDate(Date taskDueDate) {
    this.taskDueDate = taskDueDate;
  }

  public void setTaskId(String taskId) {
    this.taskId = taskId;
  }

  public void setTaskItem(TaskItem taskItem) {
    this.taskItem = taskItem;
  }

  public void setTaskMemo(String taskMemo) {
    this.taskMemo = taskMemo;
  }

  public void setTaskRemindDate(Date taskRemindDate) {
    this.taskRemindDate = taskRemindDate;
  }

  public void setTaskRepeatItem(TaskRepeatItem taskRepeatItem) {
    this.taskRepeatItem = taskRepeatItem;
  }

  public void setTaskSubject(String taskSubject) {
    this.taskSubject = taskSubject;
  }
}
