/*
 * Fills and later clears the view fields of a TaskListHolder for ButterKnife. The constructor
 * looks up each child of the row view by id and writes it into the holder. unbind then nulls those
 * same fields so the holder stops referencing the views, and it can run only once per binding.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_list.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import jp.selrerex.android.renew.core.custom.swipe_layout.SwipeLayout;
import jp.selrerex.android.renew.task.TaskIdRes;

public class TaskListHolder_ViewBinding<T extends TaskListHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TaskListHolder_ViewBinding(T target, View view) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is absent from the row layout or the
    // view has another type, so a layout change that drops or retypes a view breaks every row.
    target.swipeContainer = Utils.findRequiredViewAsType(view, TaskIdRes.swipe_container, "field 'swipeContainer'", SwipeLayout.class);
    target.rlContainBulk = Utils.findRequiredViewAsType(view, TaskIdRes.rl_contain_bulk, "field 'rlContainBulk'", RelativeLayout.class);
    target.llItemTask = Utils.findRequiredViewAsType(view, TaskIdRes.ll_item_task, "field 'llItemTask'", LinearLayout.class);
    target.ivTickBulk = Utils.findRequiredViewAsType(view, TaskIdRes.iv_tick_bulk, "field 'ivTickBulk'", CircleImageView.class);
    target.tvSubject = Utils.findRequiredViewAsType(view, TaskIdRes.tv_subject, "field 'tvSubject'", TextView.class);
    target.tvDeadline = Utils.findRequiredViewAsType(view, TaskIdRes.tv_deadline, "field 'tvDeadline'", TextView.class);
    target.ivRepeat = Utils.findRequiredViewAsType(view, TaskIdRes.iv_repeat, "field 'ivRepeat'", ImageView.class);
    target.ivAlarm = Utils.findRequiredViewAsType(view, TaskIdRes.iv_alarm, "field 'ivAlarm'", ImageView.class);
    target.ivAttached = Utils.findRequiredViewAsType(view, TaskIdRes.iv_attached, "field 'ivAttached'", ImageView.class);
    target.cbDoneTask = Utils.findRequiredViewAsType(view, TaskIdRes.cb_done_task, "field 'cbDoneTask'", CheckBox.class);
    // No type check here, which matches the holder declaring this field as a plain View.
    target.cbDelegate = Utils.findRequiredView(view, TaskIdRes.cbDelegate, "field 'cbDelegate'");
    target.llDueDateContainer = Utils.findRequiredViewAsType(view, TaskIdRes.ll_dueDate_container, "field 'llDueDateContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared binding has a null target, so a second unbind call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeContainer = null;
    target.rlContainBulk = null;
    target.llItemTask = null;
    target.ivTickBulk = null;
    target.tvSubject = null;
    target.tvDeadline = null;
    target.ivRepeat = null;
    target.ivAlarm = null;
    target.ivAttached = null;
    target.cbDoneTask = null;
    target.cbDelegate = null;
    target.llDueDateContainer = null;

    // Dropping the target reference also marks this binding as cleared for the check above.
    this.target = null;
  }
}
