/*
 * Drives screen-by-screen restoration of a saved task. On each start, addTaskSwitchParamToIntent
 * marks whether the parent could save its state. canSaveState combines that mark with whether the
 * current activity's class is listed for the current service type. On restore, each activity pops
 * and loads its own ViewState from the stored restoring TaskState, then starts the activity named
 * by the next one. When the stack empties, the restoring state is removed.
 */
package jp.selrerex.common.tasks;

import android.content.Intent;
import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.task.ServiceRegistry;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.service.ServiceItem;

/**
 * <pre>
 * 画面切替に使用するユーティリティ
 * </pre>
 */
public final class TaskSwitchUtil {
  /**
   * Extras written by addTaskSwitchParamToIntent; the presence of the save flag alone marks an
   * intent as already tagged.
   */
  public static final String BUNDLE_KEY_CURRENT_REQUEST_CODE = "TaskSwitchUtil_currentRequestCode";
  public static final String BUNDLE_KEY_PARENT_CAN_SAVE_STATE = "TaskSwitchUtil_canSaveState";
  public static final String TAG = "TaskSwitchUtil";

  /**
   * Filled only through initializeSupportedActivities and holds exact activity classes.
   */
  private static final Map<ServiceType, List<Class<? extends ViewStateOwner>>> type2supported =
      new HashMap<>();
  private static final Map<ServiceType, TaskSwitchManager> type2manager = Collections
      .unmodifiableMap(new HashMap<ServiceType, TaskSwitchManager>());

  public static void addTaskSwitchParamToIntent(
      Intent newIntent,
      TimerBaseActivity parentActivity,
      int currentRequestCode) {
    // The first tag wins, so a later call never overwrites an intent that already carries the
    // flag.
    if (hasTaskSwitchParam(newIntent)) {
      return;
    }

    boolean canSaveState = false;
    if (parentActivity.isTaskTopMenu()) {
      canSaveState = true;
    } else if ((parentActivity instanceof ViewStateOwner)
        && (((ViewStateOwner) parentActivity).canSaveViewState())) {
      canSaveState = true;
    }
    if (canSaveState) {
      newIntent.putExtra(BUNDLE_KEY_PARENT_CAN_SAVE_STATE, true);
      // A negative request code is left out, so requestCode later reads it back as null. For
      // example, 5 is stored and returned as 5, while -1 gives null.
      if (currentRequestCode >= 0) {
        newIntent.putExtra(BUNDLE_KEY_CURRENT_REQUEST_CODE, currentRequestCode);
      }
    } else {
      // The false flag is still written, so hasTaskSwitchParam is true for this intent afterwards.
      newIntent.putExtra(BUNDLE_KEY_PARENT_CAN_SAVE_STATE, false);
    }
  }

  /**
   * Both conditions must hold: the parent's flag in this activity's intent, and this activity's
   * class listed for the current settings' service type. With no current settings the result is
   * false.
   */
  public static boolean canSaveState(TimerBaseActivity currentActivity) {
    final boolean parentCanSaveState = parentCanSaveState(currentActivity.getIntent());
    final TaskSettings currentSettings = TaskSwitchStorage.getCurrentSettings();
    final boolean currentActivityIsSupported =
        isSupportedActivity(currentSettings, currentActivity);

    return parentCanSaveState && currentActivityIsSupported;
  }

  public static TaskSwitchManager findServiceManager(ServiceType serviceType) {
    if (serviceType == null) {
      return null;
    }
    return type2manager.get(serviceType);
  }

  public static boolean hasTaskSwitchParam(Intent intent) {
    return intent.hasExtra(BUNDLE_KEY_PARENT_CAN_SAVE_STATE);
  }

  public static void initializeSupportedActivities(Map<ServiceType, List<Class<? extends ViewStateOwner>>> src) {
    type2supported.putAll(src);
  }

  public static boolean isSupportedActivity(TaskSettings settings, Object activity) {
    if (settings == null) {
      return false;
    }
    final List<Class<? extends ViewStateOwner>> supportedActivities =
        supportedActivities(settings.serviceType);
    return isSupportedActivity(supportedActivities, activity);
  }

  static boolean isSupportedActivity(List<Class<? extends ViewStateOwner>> supportedActivities,
      Object activity) {
    if (supportedActivities == null) {
      return false;
    }
    if (!(activity instanceof ViewStateOwner)) {
      return false;
    }

    // contains compares exact classes, so a subclass of a listed activity is not supported.
    final Class<? extends ViewStateOwner> type = ViewStateOwner.class.cast(activity).getClass();
    return supportedActivities.contains(type);
  }

  /**
   * @return true when VC restored
   */
  public static boolean loadViewState(
      TimerBaseActivity activity,
      TaskState state,
      boolean needsRestore) {
    boolean result = false;
    if ((activity instanceof ViewStateOwner)) {
      final ViewStateOwner vc = ViewStateOwner.class.cast(activity);
      // The top ViewState is popped only if its vcType equals the owner's vcType, and it stays
      // popped even if loading then fails.
      final ViewState vs = state.popViewStateIfMatch(vc.vcType());
      if (vs != null) {
        result = vc.loadViewState(vs);
      }
    }

    if (result || !needsRestore) {
      return result;
    }

    // A required restore failed, so the restoring state is removed and closed, ending the switch;
    // in debug mode this throws.
    TaskSwitchStorage.removeRestoringState();

    if (activity.isDebugMode()) {
      throw new IllegalStateException("failed to restore task");
    }

    return result;
  }

  public static boolean parentCanSaveState(Intent intent) {
    final boolean parentCanSaveState = (intent != null)
        && intent
        .getBooleanExtra(BUNDLE_KEY_PARENT_CAN_SAVE_STATE, false);
    return parentCanSaveState;
  }

  public static Integer requestCode(Intent intent) {
    if (intent == null) {
      return null;
    }

    final int val = intent.getIntExtra(BUNDLE_KEY_CURRENT_REQUEST_CODE, -1);
    return (val >= 0) ? val : null;
  }

  public static void restoreTaskStateIfNeeded(TimerBaseActivity activity) {
    restoreTaskStateIfNeeded(activity, true);
  }

  /**
   * @param needsRestore taskstateの状態を復帰できなければならないか否かを表す<br>
   *                     true - taskstateの状態が復帰できなければならない(デフォルト) 復帰できなかった場合、taskstateは廃棄される<br>
   *                     false -
   *                     状態がVCと整合しなかった場合も次の画面へ遷移する。
   */
  public static void restoreTaskStateIfNeeded(TimerBaseActivity activity, boolean needsRestore) {
    final TaskState restoringState = TaskSwitchStorage.getRestoringState();

    if (restoringState == null) {
      return;
    }

    // When loading fails but needsRestore is false, restoration still moves on to the next screen.
    final boolean result = loadViewState(activity, restoringState, needsRestore);

    // The failed state was already removed inside loadViewState, so there is nothing to continue.
    if (!result && needsRestore) {
      return;
    }

    startNextActivity(activity, restoringState);

    // Runs after the next activity has been started. In debug mode, a lenient restore is accepted
    // only from the top activities, matched by simple class name.
    if (activity.isDebugMode() && !needsRestore) {
      final String vcType = activity.getClass().getSimpleName();
      final boolean ok =
          vcType.equals("TopActivity")
          || vcType.equals("IconTopActivity");
      if (!ok) {
        throw new IllegalStateException("if not topActivity, mustLoad needs true.");
      }
    }
  }

  public static void startNextActivity(TimerBaseActivity activity, TaskState state) {
    // Peeks rather than pops, because the started activity pops this ViewState itself in
    // loadViewState when its vcType matches.
    final ViewState viewState = state.peekViewState();
    // An empty stack means every screen has been restored, so the restoring state is removed and
    // closed.
    if (viewState == null) {
      TaskSwitchStorage.removeRestoringState();
      Log.d(TAG, "finish task switching");
      return;
    }

    final Intent newIntent = new Intent(activity, viewState.vcType);

    final Integer requestCode = viewState.requestCode;
    // Relaunches with startActivityForResult only when the saved view state carries a request
    // code.
    if (requestCode == null) {
      activity.startActivity(newIntent);
    } else {
      activity.startActivityForResult(newIntent, requestCode);
    }
  }

  static List<Class<? extends ViewStateOwner>> supportedActivities(ServiceType serviceType) {
    return type2supported.get(serviceType);
  }

  public static TaskId toTaskId(ServiceItem serviceItem, FolderItem folderItem) {
    return new TaskId(serviceItem, folderItem);
  }

  public static TaskSettings toTaskSettings(ServiceItem serviceItem, FolderItem folderItem) {
    // Returns null when no manager exists for the item's service type; otherwise the manager
    // builds the settings.
    final TaskSwitchManager manager =
        TaskSwitchUtil.findServiceManager(ServiceRegistry.getServiceType(serviceItem));
    if (manager == null) {
      return null;
    }
    return manager.prepareSettings(serviceItem, folderItem);
  }

  private TaskSwitchUtil() {
  }
}
