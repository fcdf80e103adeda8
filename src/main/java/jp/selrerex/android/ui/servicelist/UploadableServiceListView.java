/*
 * List view listing only the services whose id appears in the attach-file upload configuration,
 * taken from the hosting activity's service list. initialize replaces the parent's
 * preference-based loading entirely, and the registry, current task and save flag it receives are
 * ignored. Row clicks are reported through an UploadableServiceClickListener.
 */
package jp.selrerex.android.ui.servicelist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.selrerex.app.res.LayoutIds;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.tasks.StateRegistry;
import jp.selrerex.common.tasks.TaskId;

public class UploadableServiceListView extends ServiceListView {

	public UploadableServiceListView(Context context) {
		super(context);
	}
	public UploadableServiceListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public UploadableServiceListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}


	@Override
	public void initialize(StateRegistry stateRegistry, TaskId currentTaskId, boolean currentTaskCanSaveState) {
		long timer = PerfTimer.start();
		setDividerHeight(0);
		// Requires the view to be hosted by a TimerBaseActivity, which supplies both the
		// configuration and the service list.
		TimerBaseActivity activity = (TimerBaseActivity) getContext();
		String[] uploadableServiceIds = activity.getSelrerexApplication().getAttachFileUploadConfig().serviceID;
		List<ServiceItem> serviceList = activity.getServiceList();
		// With no service list, no adapter is set and the list stays empty.
		if(serviceList != null) {
			try {
				List<ServiceItem> listItems = new ArrayList<ServiceItem>();
				for(int i=0; i < serviceList.size(); i++) {
					ServiceItem item = serviceList.get(i);
					// Configured ids are strings, so the numeric id is compared as decimal text;
					// e.g. service id 12 matches the entry "12" and nothing else.
					if(Arrays.asList(uploadableServiceIds).contains(Integer.toString(item.getServiceId()))) {
						listItems.add(item);
					}
				}
				// Services keep the order of the activity's list, minus those not configured.
				super.setAdapter(new UploadableServiceListAdapter(getContext(), LayoutIds.icontop_servicelist_item, listItems.toArray(new ServiceItem[listItems.size()])));
			}
			catch(Throwable ex) {
				// Any failure while filtering or building the adapter is logged and the list is
				// left as it was.
				PerfTimer.err(ex);
			}
		}
		PerfTimer.end(timer);
	}	
	
	/**
	 * Only rows from an UploadableServiceListAdapter are reported. This list sets no thumbnail listener.
	 */
	public void setOnUploadableClickListener(final UploadableServiceClickListener listener) {
		if(listener == null) {
			setOnItemClickListener(null);
		}
		else {
			setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Adapter adapter = parent.getAdapter();
					if(adapter instanceof UploadableServiceListAdapter) {
						ServiceItem item = ((UploadableServiceListAdapter)adapter).getItem(position);
						listener.onUploadableClick(UploadableServiceListView.this, item);
					}
				}
			});
		}
	}
}
