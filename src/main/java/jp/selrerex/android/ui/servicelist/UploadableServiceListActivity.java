/*
 * Lets the user pick one service that the app's attach-file upload configuration allows, then
 * returns it to the calling activity as a result. onCreate prepares the window and toolbar,
 * computes whether the current task may save state, initializes the uploadable list view and
 * attaches the click listener. A click puts the chosen ServiceItem into the result intent with
 * RESULT_OK and finishes. onStop closes the list view.
 */
package jp.selrerex.android.ui.servicelist;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import jp.selrerex.app.res.LayoutIds;
import jp.selrerex.app.res.ViewIds;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.tasks.TaskId;
import jp.selrerex.common.tasks.TaskSettings;
import jp.selrerex.common.tasks.TaskSwitchStorage;
import jp.selrerex.common.tasks.TaskSwitchUtil;

public class UploadableServiceListActivity extends TimerBaseActivity {
	private String TAG = "UploadableServiceListActivity";
	/**
	 * Extra key under which the chosen ServiceItem is returned to the caller.
	 */
	public static final String SELECTED_SERVICEITEM = "selectedServiceItem";
	private boolean currentTaskCanSaveState;


	private void prepareToolbarItems() {
		replaceToolbarItems(new ToolbarItem[] {
				createBackToolbarItem(this) });
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, as Android rejects window features requested afterwards.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		prepareToolbarItems();
		setContentView(LayoutIds.uploadable_servicelist);
		boolean serviceCacheEnabled = getSelrerexApplication().getUseServiceCache();
		boolean parentCanSaveState = TaskSwitchUtil.parentCanSaveState(getIntent());
		this.currentTaskCanSaveState = serviceCacheEnabled && parentCanSaveState;
		TaskSettings currentSettings = TaskSwitchStorage.getCurrentSettings();
		TaskId currentTaskId = currentSettings == null ? null : currentSettings.taskId;
		UploadableServiceListView serviceListView = (UploadableServiceListView)findViewById(ViewIds.UploadableServiceListView);

		String iconNodeKey = getSelrerexApplication().getIconNodeKey();
		serviceListView.setTag(iconNodeKey);
		serviceListView.initialize(getSelrerexApplication().getTaskStateManager(), currentTaskId, currentTaskCanSaveState);
		serviceListView.setOnUploadableClickListener(onUploadableClickListener);
	}

	
	@Override
	public void onStop() {
		// The cast holds because UploadableServiceListView extends ServiceListView.
		ServiceListView serviceListView = (ServiceListView)findViewById(ViewIds.UploadableServiceListView);
		if(serviceListView != null) {
			serviceListView.close();
		}
		super.onStop();
	}

	private UploadableServiceClickListener onUploadableClickListener = new UploadableServiceClickListener() {
		@Override
		public void onUploadableClick(UploadableServiceListView listView, ServiceItem serviceItem) {
			Intent intent = new Intent();
			intent.putExtra(SELECTED_SERVICEITEM, serviceItem);
			// Leaving without a click returns no OK result, so the caller only sees a service on
			// this path.
			setResult(RESULT_OK, intent);
			finish();
		}
	};

}
