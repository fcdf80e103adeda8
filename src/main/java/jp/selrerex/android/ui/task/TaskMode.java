/*
 * Chooses how execute launches requests: StepBy uses one task for all of them, Multi one task
 * each.
 */
package jp.selrerex.android.ui.task;

public enum TaskMode {
	StepBy,
	Multi
}
