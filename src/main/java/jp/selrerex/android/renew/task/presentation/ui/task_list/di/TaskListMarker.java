/*
 * Declares an empty marker interface with no methods or constants.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_list.di;

public interface TaskListMarker {
}
