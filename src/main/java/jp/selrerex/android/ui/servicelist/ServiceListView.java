/*
 * List view that rebuilds its rows from a node list stored in SharedPreferences under the view's
 * tag, decorating each with the saved state and thumbnail found in a StateRegistry. initialize
 * must run after setTag and before setOnTaskClickListener, because the latter only attaches the
 * thumbnail callback when the adapter already exists. Row clicks and thumbnail clicks both reach
 * the same TaskClickListener, differing only in the state id passed. close() forwards to the
 * adapter so its sweeper closes its resources.
 */
package jp.selrerex.android.ui.servicelist;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

import jp.co.syvilor.element.DataDecoder;
import jp.selrerex.app.res.LayoutIds;
import jp.selrerex.app.res.StringIds;
import jp.selrerex.android.ui.top.icontop.IconTopNode;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.Serializer;
import jp.selrerex.common.tasks.StateId;
import jp.selrerex.common.tasks.StateRegistry;
import jp.selrerex.common.tasks.TaskId;
import jp.selrerex.common.tasks.TaskState;
import jp.selrerex.common.tasks.TaskSwitchUtil;

public class ServiceListView extends ListView implements Closeable {
	public ServiceListView(Context context) {
		super(context);
	}
	public ServiceListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public ServiceListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void close() {
		ListAdapter adapter = getAdapter();
		if(adapter instanceof ServiceListAdapter) {
			((ServiceListAdapter)adapter).close();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		long timer = PerfTimer.start();
		boolean handled;
		// The back key removes this view from the window manager and is reported as not handled,
		// so the key passes on up.
		if(event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
			handled = super.dispatchKeyEvent(event);
		}
		else {
			WindowManager windowManager = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
			try {
				windowManager.removeView(this);
			}
			catch(Throwable ex) {
				PerfTimer.err(ex);
			}
			handled = false;
		}
		PerfTimer.end(timer);
		return handled;
	}
	
	public void initialize(StateRegistry stateRegistry) {
		// With no current task, no row is highlighted and the transparent colour is used.
		initialize(stateRegistry, null, false);
	}
	
	public void initialize(StateRegistry stateRegistry, TaskId currentTaskId, boolean currentTaskCanSaveState) {
		long timer = PerfTimer.start();
		setDividerHeight(0);
		
		String sharedPrefsName = getResources().getString(StringIds.AppSharedPrefsName);
		SharedPreferences prefs = getContext().getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
		String key = (String)getTag();
		// When nothing is stored under the key, no adapter is set and the list stays empty.
		String savedData = prefs.getString(key, null);
		if(savedData != null) {
			// Stored text is decoded to bytes, then deserialized; anything other than an ArrayList
			// leaves the list without an adapter.
			try {
				byte[] savedDataBytes = DataDecoder.decode(savedData);
				Object deserialized = Serializer.deserialize(savedDataBytes);
				if(deserialized == null) {
					return;
				}
				if(!(deserialized instanceof ArrayList<?>)) {
					return;
				}
				@SuppressWarnings("unchecked")
				ArrayList<IconTopNode> items = (ArrayList<IconTopNode>)deserialized;
				List<ServiceListItem> listItems = new ArrayList<ServiceListItem>();
				for(IconTopNode node : items) {
					// The task id comes from the node's service and folder items, and is the key
					// used both for the registry lookup and the current-task highlight.
					TaskId taskId = TaskSwitchUtil.toTaskId(node.getServiceItem(), node.getFolderItem());
					StateId taskStateId = null;
					Bitmap thumbnail = null;
					// Without a registry, or with no state for the task, the row has no state id
					// and no thumbnail.
					if(stateRegistry != null) {
						TaskState taskState = stateRegistry.stateForTaskId(taskId);
						if(taskState != null) {
							taskStateId = taskState.stateId;
							thumbnail = taskState.getThumbnail();
						}
					}
					listItems.add(new ServiceListItem(taskId, node, taskStateId, thumbnail));
				}
				super.setAdapter(new ServiceListAdapter(getContext(), LayoutIds.icontop_servicelist_item, listItems.toArray(new ServiceListItem[listItems.size()]), currentTaskId, currentTaskCanSaveState));
			}
			catch(Throwable ex) {
				// 保存済みのシリアライズデータが損傷していた場合もエラーを記録して続行する
				PerfTimer.err(ex);
			}
		}
		PerfTimer.end(timer);
	}
	
	public void setOnTaskClickListener(final TaskClickListener listener) {
		if(listener == null) {
			setOnItemClickListener(null);
		}
		else {
			setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Adapter adapter = parent.getAdapter();
					if(adapter instanceof ServiceListAdapter) {
						ServiceListItem item = ((ServiceListAdapter)adapter).getItem(position);
						// A row click reports a null state id; only the thumbnail click passes the
						// row's stored state id.
						listener.onTaskClick(ServiceListView.this, item.taskId, null);
					}
				}
			});
		}
		ListAdapter adapter = getAdapter();
		// If initialize has not yet set an adapter, no thumbnail listener is attached and a later
		// call is needed.
		if(adapter instanceof ServiceListAdapter) {
			((ServiceListAdapter)adapter).setThumbnailClickListener(listener != null ?
					new ThumbnailClickListener() {						
						@Override
						public void onThumbnailClick(ServiceListAdapter adapter, TaskId taskId, StateId taskStateId) {
							listener.onTaskClick(ServiceListView.this, taskId, taskStateId);
						}
					} : null);
		}
	}
}
