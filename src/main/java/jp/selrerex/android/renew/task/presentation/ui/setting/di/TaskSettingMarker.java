/*
 * Empty marker interface for the task-setting DI package; it declares no members.
 */
package jp.selrerex.android.renew.task.presentation.ui.setting.di;

public interface TaskSettingMarker {
}
