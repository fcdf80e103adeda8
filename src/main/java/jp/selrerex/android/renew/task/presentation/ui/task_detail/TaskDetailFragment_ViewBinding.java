/*
 * Butter Knife binding that finds ten views of the task detail layout, fills the matching fields
 * of a TaskDetailFragment, and clears them again on unbind. The constructor must run on the UI
 * thread after the layout exists, and unbind may be called only once.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_detail;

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

import jp.selrerex.android.renew.task.TaskIdRes;
import jp.selrerex.android.ui.view.SecureTextView;

public class TaskDetailFragment_ViewBinding<T extends TaskDetailFragment> implements Unbinder {
  /**
   * Null after unbind; this is how a second unbind is detected.
   */
  protected T target;

  @UiThread
  public TaskDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // field name is used only in that error message.
    target.tvNameTask = Utils.findRequiredViewAsType(source, TaskIdRes.tv_name_task, "field 'tvNameTask'", SecureTextView.class);
    target.cbTask = Utils.findRequiredViewAsType(source, TaskIdRes.cb_task, "field 'cbTask'", CheckBox.class);
    target.tvDeadline = Utils.findRequiredViewAsType(source, TaskIdRes.tv_calendar, "field 'tvDeadline'", TextView.class);
    target.tvReminder = Utils.findRequiredViewAsType(source, TaskIdRes.tv_reminder, "field 'tvReminder'", TextView.class);
    target.lnMemo = Utils.findRequiredViewAsType(source, TaskIdRes.ln_memo, "field 'lnMemo'", LinearLayout.class);
    target.tvMemo = Utils.findRequiredViewAsType(source, TaskIdRes.tv_memo, "field 'tvMemo'", SecureTextView.class);
    target.tvRepeat = Utils.findRequiredViewAsType(source, TaskIdRes.tv_repeat, "field 'tvRepeat'", TextView.class);
    target.tvRepeatDay = Utils.findRequiredViewAsType(source, TaskIdRes.tv_repeat_day, "field 'tvRepeatDay'", TextView.class);
    // The field name iv_reminder is used as it stands, both here and in unbind.
    target.iv_reminder = Utils.findRequiredViewAsType(source, TaskIdRes.iv_reminder, "field 'iv_reminder'", ImageView.class);
    target.rlDetail = Utils.findRequiredViewAsType(source, TaskIdRes.rl_detail, "field 'rlDetail'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNameTask = null;
    target.cbTask = null;
    target.tvDeadline = null;
    target.tvReminder = null;
    target.lnMemo = null;
    target.tvMemo = null;
    target.tvRepeat = null;
    target.tvRepeatDay = null;
    target.iv_reminder = null;
    target.rlDetail = null;

    // Releases the fragment so this binding no longer holds onto it.
    this.target = null;
  }
}
