/*
 * Immutable row record pairing an icon-top node with its task id and, when saved task state
 * exists, that state's id and thumbnail.
 */
package jp.selrerex.android.ui.servicelist;

import android.graphics.Bitmap;

import jp.selrerex.android.ui.top.icontop.IconTopNode;
import jp.selrerex.common.tasks.StateId;
import jp.selrerex.common.tasks.TaskId;

public class ServiceListItem {
	final TaskId taskId;
	final IconTopNode node;
	final StateId taskStateId;
	final Bitmap thumbnail;
	ServiceListItem(TaskId taskId, IconTopNode node, StateId taskStateId, Bitmap thumbnail) {
		this.taskId = taskId;
		this.node = node;
		this.taskStateId = taskStateId;
		this.thumbnail = thumbnail;
	}
}
