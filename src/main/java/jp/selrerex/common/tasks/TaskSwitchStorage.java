/*
 * Typed static accessors for task-switch values kept in the application's shared object maps. Most
 * values live in the global map, while the scheme URL and the service action item use the launch
 * map. Getters read without removing, and remove methods take the value out and return it. A cast
 * fails with ClassCastException if a key holds another type, and app must be set before any call.
 */
package jp.selrerex.common.tasks;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.announce.ServiceActionItem;
import jp.selrerex.common.data.announce.ServiceActionResponse;

/**
 * @see SelrerexApplication#getGlobalObject(java.lang.String)
 */
public class TaskSwitchStorage {
  /**
   * These keys must stay distinct, since each names one entry in the application's maps.
   */
  private static final String KEY_TASK_SWITCH_CURRENT_SETTING = "TaskSwitchCurrentSetting";
  private static final String KEY_TASK_SWITCH_NEEDS_JUMP_TO_SELREREX_TOP =
      "TaskSwitchNeedsJumpToSelrerexTop";
  private static final String KEY_TASK_SWITCH_RESTORING_STATE = "TaskSwitchRestoringState";
  private static final String KEY_TASK_SWITCH_SAVE_FUNCTION = "TaskSwitchSaveFunction";
  private static final String KEY_TASK_SWITCH_SCHEME_URL = "TaskSwitchSchemeUrl";
  private static final String KEY_TASK_SWITCH_SERVICE_ACTION_ITEM = "TaskSwitchServiceActionItem";
  private static final String KEY_TASK_SWITCH_SERVICE_ACTION_RESPONSE = "TaskSwitchServiceAction";
  private static final String KEY_TASK_SWITCH_SELECTED_STATE = "TaskSwitchSelectedState";
  private static final String KEY_TASK_SWITCH_SELECTED_TASK = "TaskSwitchSelectedTask";

  /**
   * Set by the application; every accessor dereferences it without a check.
   */
  public static SelrerexApplication app;

  public static TaskSettings getCurrentSettings() {
    final Object obj = app.getGlobalObject(KEY_TASK_SWITCH_CURRENT_SETTING);
    return TaskSettings.class.cast(obj);
  }

  public static Boolean getNeedsJumpToSelrerexTop() {
    return Boolean.class.cast(app.getGlobalObject(KEY_TASK_SWITCH_NEEDS_JUMP_TO_SELREREX_TOP));
  }

  public static TaskState getRestoringState() {
    return TaskState.class.cast(app.getGlobalObject(KEY_TASK_SWITCH_RESTORING_STATE));
  }

  public static SaveFunction getSaveFunction() {
    return SaveFunction.class.cast(app.getGlobalObject(KEY_TASK_SWITCH_SAVE_FUNCTION));
  }

  /**
   * Read from the launch map, unlike most values here.
   */
  public static String getSchemeUrl() {
    return String.class.cast(app.getLaunchObject(KEY_TASK_SWITCH_SCHEME_URL));
  }

  public static ServiceActionItem getServiceActionItem() {
    return ServiceActionItem.class.cast(app.getLaunchObject(KEY_TASK_SWITCH_SERVICE_ACTION_ITEM));
  }

  public static ServiceActionResponse getServiceActionResponse() {
    return ServiceActionResponse.class.cast(app
        .getGlobalObject(KEY_TASK_SWITCH_SERVICE_ACTION_RESPONSE));
  }

  /**
   * Stores the settings that TaskSwitchUtil.canSaveState reads back through getCurrentSettings.
   */
  public static void putCurrentSettings(TaskSettings settings) {
    app.setGlobalObject(KEY_TASK_SWITCH_CURRENT_SETTING, settings);
  }

  public static void putNeedsJumpToSelrerexTop(Boolean needsJumpToSelrerexTop) {
    app.setGlobalObject(KEY_TASK_SWITCH_NEEDS_JUMP_TO_SELREREX_TOP, needsJumpToSelrerexTop);
  }

  /**
   * Refuses to overwrite: a pending restoring state must first be taken out with
   * removeRestoringState, otherwise IllegalStateException is thrown.
   */
  public static void putRestoringState(TaskState taskState) {
    if (getRestoringState() != null) {
      throw new IllegalStateException("taskState remained");
    }
    app.setGlobalObject(KEY_TASK_SWITCH_RESTORING_STATE, taskState);
  }

  /**
   * Does not call cleanup on a save function already stored; only removeSaveFunction does.
   */
  public static void putSaveFunction(SaveFunction sf) {
    app.setGlobalObject(KEY_TASK_SWITCH_SAVE_FUNCTION, sf);
  }

  public static void putSchemeUrl(String schemeUrl) {
    app.setLaunchObject(KEY_TASK_SWITCH_SCHEME_URL, schemeUrl);
  }

  /**
   * Selected state and selected task have no getters here; they are read once through the matching
   * remove method.
   */
  public static void putSelectedState(StateId stateId) {
    app.setGlobalObject(KEY_TASK_SWITCH_SELECTED_STATE, stateId);
  }

  public static void putSelectedTask(TaskId taskId) {
    app.setGlobalObject(KEY_TASK_SWITCH_SELECTED_TASK, taskId);
  }

  public static void putServiceActionItem(ServiceActionItem item) {
    app.setLaunchObject(KEY_TASK_SWITCH_SERVICE_ACTION_ITEM, item);
  }

  public static void putServiceActionResponse(ServiceActionResponse response) {
    app.setGlobalObject(KEY_TASK_SWITCH_SERVICE_ACTION_RESPONSE, response);
  }

  public static TaskSettings removeCurrentSettings() {
    return TaskSettings.class.cast(app.removeGlobalObject(KEY_TASK_SWITCH_CURRENT_SETTING));
  }

  public static Boolean removeNeedsJumpToSelrerexTop() {
    return Boolean.class.cast(app.removeGlobalObject(KEY_TASK_SWITCH_NEEDS_JUMP_TO_SELREREX_TOP));
  }

  /**
   * Closing the removed state recycles its thumbnail, so a caller still holding that state sees a
   * recycled bitmap.
   */
  public static void removeRestoringState() {
    final TaskState state =
        TaskState.class.cast(app.removeGlobalObject(KEY_TASK_SWITCH_RESTORING_STATE));
    if (state != null) {
      state.close();
    }
  }

  /**
   * A save function must be stored before this call, since cleanup is invoked on the removed value
   * without a null check.
   */
  public static void removeSaveFunction() {
    final SaveFunction sf =
        SaveFunction.class.cast(app.removeGlobalObject(KEY_TASK_SWITCH_SAVE_FUNCTION));
    sf.cleanup();
  }

  public static String removeSchemeUrl() {
    return String.class.cast(app.removeLaunchObject(KEY_TASK_SWITCH_SCHEME_URL));
  }

  public static StateId removeSelectedState() {
    final Object obj = app.removeGlobalObject(KEY_TASK_SWITCH_SELECTED_STATE);
    return StateId.class.cast(obj);
  }

  public static TaskId removeSelectedTask() {
    final Object obj = app.removeGlobalObject(KEY_TASK_SWITCH_SELECTED_TASK);
    return TaskId.class.cast(obj);
  }

  public static ServiceActionItem removeServiceActionItem() {
    return ServiceActionItem.class.cast(app.removeLaunchObject(KEY_TASK_SWITCH_SERVICE_ACTION_ITEM));
  }

  public static ServiceActionResponse removeServiceActionResponse() {
    return ServiceActionResponse.class.cast(app
        .removeGlobalObject(KEY_TASK_SWITCH_SERVICE_ACTION_RESPONSE));
  }
}
