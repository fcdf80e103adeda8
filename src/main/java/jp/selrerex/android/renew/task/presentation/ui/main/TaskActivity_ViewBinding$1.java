package jp.selrerex.android.renew.task.presentation.ui.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a debounced click on the add-task button to showCreateTaskScreen.
 */
class TaskActivity_ViewBinding$1 extends DebouncingOnClickListener {
  final TaskActivity_ViewBinding binding;

  final TaskActivity target;

  TaskActivity_ViewBinding$1(TaskActivity_ViewBinding binding, TaskActivity target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.showCreateTaskScreen();
  }
}
