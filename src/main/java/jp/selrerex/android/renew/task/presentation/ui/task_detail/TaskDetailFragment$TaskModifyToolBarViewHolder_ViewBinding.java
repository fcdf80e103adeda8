package jp.selrerex.android.renew.task.presentation.ui.task_detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.task.R;

// Butter Knife finds this binding by the holder's binary class name plus "_ViewBinding".
public class TaskDetailFragment$TaskModifyToolBarViewHolder_ViewBinding<T extends TaskDetailFragment.TaskModifyToolBarViewHolder> implements Unbinder {
  protected T target;

  private View ivEditTaskView;
  private View backIconView;

  @UiThread
  public TaskDetailFragment$TaskModifyToolBarViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvScreenName = Utils.findRequiredViewAsType(source, R.id.tv_screen_name, "field 'tvScreenName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_edit_task, "field 'ivEditTask' and method 'onEditScreen'");
    target.ivEditTask = Utils.castView(view, R.id.iv_edit_task, "field 'ivEditTask'", ImageView.class);
    ivEditTaskView = view;
    // The debouncing listener drops repeat taps that arrive before the first click is handled, so
    // a double tap opens only one edit screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditScreen();
      }
    });
    target.toolbarDetail = Utils.findRequiredViewAsType(source, R.id.toolbar_detail, "field 'toolbarDetail'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickIconBack'");
    backIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIconBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScreenName = null;
    target.ivEditTask = null;
    target.toolbarDetail = null;

    // Click listeners are removed so the views no longer hold the holder after unbinding.
    ivEditTaskView.setOnClickListener(null);
    ivEditTaskView = null;
    backIconView.setOnClickListener(null);
    backIconView = null;
  }
}
