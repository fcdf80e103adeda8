/*
 * Package-internal callback fired by the adapter when a row thumbnail is tapped.
 */
package jp.selrerex.android.ui.servicelist;

import jp.selrerex.common.tasks.StateId;
import jp.selrerex.common.tasks.TaskId;

interface ThumbnailClickListener {
	void onThumbnailClick(ServiceListAdapter view, TaskId taskId, StateId taskStateId);
}
