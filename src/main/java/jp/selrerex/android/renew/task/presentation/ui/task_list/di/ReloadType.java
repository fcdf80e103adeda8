/*
 * Names the load step that a retry repeats: another page or the first list.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_list.di;

public enum ReloadType {
    TYPE_LOAD_MORE,
    TYPE_GET_FIRST
}
