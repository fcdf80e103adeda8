package jp.selrerex.android.renew.task.presentation.ui.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

class TaskActivity_ViewBinding$4 extends DebouncingOnClickListener {
  final TaskActivity_ViewBinding binding;

  final TaskActivity target;

  TaskActivity_ViewBinding$4(TaskActivity_ViewBinding binding, TaskActivity target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    // castParam casts the clicked view to toggleClick's parameter type, and throws if the types do
    // not match.
    target.toggleClick(Utils.castParam(view, "doClick", 0, "toggleClick", 0));
  }
}
