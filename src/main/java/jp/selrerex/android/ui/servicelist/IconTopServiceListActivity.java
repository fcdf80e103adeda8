/*
 * Shows the saved icon-top nodes as a list and records the task the user picks so the top screen
 * can act on it after this screen closes. onCreate fixes whether the current task may save state,
 * then gives the list view its tag key, the task-state registry and the current task id, and only
 * then attaches the click listener. A task click writes the selection, a return-to-top flag and
 * possibly a save function into TaskSwitchStorage, then finishes. onStop closes the list view so
 * its adapter's sweeper closes what it collected.
 */
package jp.selrerex.android.ui.servicelist;

import android.os.Bundle;
import android.view.Window;

import jp.selrerex.app.res.LayoutIds;
import jp.selrerex.app.res.ViewIds;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.tasks.StateId;
import jp.selrerex.common.tasks.TaskId;
import jp.selrerex.common.tasks.TaskSettings;
import jp.selrerex.common.tasks.TaskSwitchManager;
import jp.selrerex.common.tasks.TaskSwitchStorage;
import jp.selrerex.common.tasks.TaskSwitchUtil;
import jp.selrerex.common.util.ObjectUtils;

public class IconTopServiceListActivity extends TimerBaseActivity {
	private String TAG = "IconTopServiceListActivity";

	boolean currentTaskCanSaveState;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		{
			// Android requires window features to be requested before setContentView, so this call
			// must stay ahead of it.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			prepareToolbarItems();
			setContentView(LayoutIds.icontop_servicelist);

			boolean serviceCacheEnabled = getSelrerexApplication().getUseServiceCache();
			boolean parentCanSaveState = TaskSwitchUtil.parentCanSaveState(getIntent());
			// Both conditions must hold; if either the service cache is off or the parent intent
			// disallows saving, rows get the cannot-save colour and no save function is prepared.
			this.currentTaskCanSaveState = serviceCacheEnabled && parentCanSaveState;

			TaskSettings currentSettings = TaskSwitchStorage.getCurrentSettings();
			TaskId currentTaskId = currentSettings == null ? null : currentSettings.taskId;
			ServiceListView serviceListView = (ServiceListView)findViewById(ViewIds.DesktopServiceListView);
			String iconNodeKey = getSelrerexApplication().getIconNodeKey();
			// initialize reads this tag as its SharedPreferences key, so the tag must be set
			// before that call.
			serviceListView.setTag(iconNodeKey);
			serviceListView.initialize(getSelrerexApplication().getTaskStateManager(), currentTaskId, currentTaskCanSaveState);
			// Set after initialize because the thumbnail listener is only attached when an adapter
			// already exists.
			serviceListView.setOnTaskClickListener(onTaskClickListener);
		}
	}

	@Override
	public void onStop() {
		ServiceListView serviceListView = (ServiceListView)findViewById(ViewIds.DesktopServiceListView);
		if(serviceListView != null) {
			serviceListView.close();
		}
		super.onStop();
	}

	public void prepareToolbarItems() {
		replaceToolbarItems(new ToolbarItem[] {
								createBackToolbarItem(this) });
	}

	/**
	 * タスク選択時のクリック処理
	 */
	private TaskClickListener onTaskClickListener = new TaskClickListener() {
		@Override
		public void onTaskClick(ServiceListView listView, TaskId newTaskId, StateId newStateId) {
			// 選択されたタスクを保存
			TaskSwitchStorage.putSelectedTask(newTaskId);
			TaskSwitchStorage.putSelectedState(newStateId);

			// アクティビティ中断後はトップに戻る
			TaskSwitchStorage.putNeedsJumpToSelrerexTop(true);

			// 前回状態として記憶するメソッドを取得
			TaskSettings currentSettings = TaskSwitchStorage.getCurrentSettings();
			// Example: current task A, user picks B, saving allowed, so the current settings get a
			// save function; picking A again saves nothing.
			boolean newTaskIsCurrentTask = (currentSettings != null && ObjectUtils.equals(currentSettings.taskId, newTaskId));
			boolean needsSaveCurrentStateOnToolForcibly = IconTopServiceListActivity.this.currentTaskCanSaveState && !newTaskIsCurrentTask && currentSettings != null;
			if(needsSaveCurrentStateOnToolForcibly) {
				// With no manager for the service type, nothing is stored and the screen still
				// finishes.
				TaskSwitchManager tsm = TaskSwitchUtil.findServiceManager(currentSettings.serviceType);
				if(tsm != null) {
					// 前回状態として獲得可能なら保存
					TaskSwitchStorage.putSaveFunction(tsm.prepareSave(currentSettings));
				}
			}
			IconTopServiceListActivity.this.finish();
		}
	};
}
