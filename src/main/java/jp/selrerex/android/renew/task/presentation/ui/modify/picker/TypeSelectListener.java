/*
 * Callback that receives the TaskRepeatItem chosen when a repeat type selection completes.
 */
package jp.selrerex.android.renew.task.presentation.ui.modify.picker;

import jp.selrerex.common.data.task.TaskRepeatItem;

public interface TypeSelectListener {

    void onTypeSelectComplete(TaskRepeatItem item);
}
