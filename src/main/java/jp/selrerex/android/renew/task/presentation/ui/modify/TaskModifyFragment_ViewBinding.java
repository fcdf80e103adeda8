/*
 * Connects a TaskModifyFragment's view fields and click handlers to the views under a given root,
 * and can later undo that. The constructor looks up each view by its TaskIdRes id and assigns most
 * of them to the target's fields. It attaches debounced click listeners that forward to seven
 * target methods, and it keeps those seven clickable views in its own fields. unbind() nulls the
 * target's fields, detaches the listeners through the kept references and drops the target.
 * Because the target is dropped, unbind() can run only once per binding.
 */
package jp.selrerex.android.renew.task.presentation.ui.modify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.task.TaskIdRes;

public class TaskModifyFragment_ViewBinding<T extends TaskModifyFragment> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept here, apart from the target's fields, so that unbind() can still
   * reach it to remove its listener.
   */
  private View deleteDeadlineView;

  private View deleteReminderView;

  private View deleteRepeatView;

  private View pickDeadlineView;

  private View pickReminderView;

  private View pickRepeatView;

  private View pickAttachFileView;

  /**
   * Must run on the UI thread. Every lookup is required: if a view is missing from source,
   * ButterKnife throws, and the fields assigned before that point stay set. The description
   * strings only feed that error message.
   */
  @UiThread
  public TaskModifyFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvFileAttach = Utils.findRequiredViewAsType(source, TaskIdRes.rv_file_attach, "field 'rvFileAttach'", RecyclerView.class);
    target.edSubjectName = Utils.findRequiredViewAsType(source, TaskIdRes.ed_subject_name, "field 'edSubjectName'", EditText.class);
    target.llContainer = Utils.findRequiredViewAsType(source, TaskIdRes.ll_container, "field 'llContainer'", LinearLayout.class);
    // view is reused for each clickable id. It is found first without a type and then cast to the
    // field's type, so one lookup serves both the field and the listener.
    View view;
    view = Utils.findRequiredView(source, TaskIdRes.iv_delete_deadline, "field 'ivDeleteDeadline' and method 'onDeleteDeadLine'");
    target.ivDeleteDeadline = Utils.castView(view, TaskIdRes.iv_delete_deadline, "field 'ivDeleteDeadline'", ImageView.class);
    deleteDeadlineView = view;
    // The debouncing listener drops a second tap that arrives before it re-enables, so a quick
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteDeadLine();
      }
    });
    view = Utils.findRequiredView(source, TaskIdRes.iv_delete_reminder, "field 'ivDeleteReminder' and method 'onDeleteReminder'");
    target.ivDeleteReminder = Utils.castView(view, TaskIdRes.iv_delete_reminder, "field 'ivDeleteReminder'", ImageView.class);
    deleteReminderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteReminder();
      }
    });
    view = Utils.findRequiredView(source, TaskIdRes.iv_delete_repeat, "field 'ivDeleteRepeat' and method 'onDeleteRepeat'");
    target.ivDeleteRepeat = Utils.castView(view, TaskIdRes.iv_delete_repeat, "field 'ivDeleteRepeat'", ImageView.class);
    deleteRepeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteRepeat();
      }
    });
    view = Utils.findRequiredView(source, TaskIdRes.ll_pick_deadline, "field 'llPickDeadline' and method 'onPickDeadLineAreaClick'");
    target.llPickDeadline = Utils.castView(view, TaskIdRes.ll_pick_deadline, "field 'llPickDeadline'", LinearLayout.class);
    pickDeadlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickDeadLineAreaClick();
      }
    });
    target.tvPickDeadline = Utils.findRequiredViewAsType(source, TaskIdRes.tv_pick_deadline, "field 'tvPickDeadline'", TextView.class);
    view = Utils.findRequiredView(source, TaskIdRes.ll_pick_reminder, "field 'llPickReminder' and method 'onPickReminderAreaClick'");
    target.llPickReminder = Utils.castView(view, TaskIdRes.ll_pick_reminder, "field 'llPickReminder'", LinearLayout.class);
    pickReminderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickReminderAreaClick();
      }
    });
    target.tvPickReminder = Utils.findRequiredViewAsType(source, TaskIdRes.tv_pick_reminder, "field 'tvPickReminder'", TextView.class);
    target.ivReminder = Utils.findRequiredViewAsType(source, TaskIdRes.iv_reminder, "field 'ivReminder'", ImageView.class);
    target.edMemo = Utils.findRequiredViewAsType(source, TaskIdRes.ed_memo, "field 'edMemo'", EditText.class);
    target.tvRepeat = Utils.findRequiredViewAsType(source, TaskIdRes.tv_repeat, "field 'tvRepeat'", TextView.class);
    target.tvRepeatDay = Utils.findRequiredViewAsType(source, TaskIdRes.tv_repeat_day, "field 'tvRepeatDay'", TextView.class);
    // The repeat and attach-file areas are bound for clicks only, so the target gets no field for
    // them and pickRepeatView and pickAttachFileView are their only references here.
    view = Utils.findRequiredView(source, TaskIdRes.ll_pick_repeat, "method 'onPickRepeatAreaClick'");
    pickRepeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickRepeatAreaClick();
      }
    });
    view = Utils.findRequiredView(source, TaskIdRes.ll_pick_attach_file, "method 'onPickAttachFileAreaClick'");
    pickAttachFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickAttachFileAreaClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: a second unbind() call throws here instead of failing on
    // the view fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the target's fields means the fragment no longer holds these views, so it can
    // outlive its view hierarchy without keeping it reachable.
    target.rvFileAttach = null;
    target.edSubjectName = null;
    target.llContainer = null;
    target.ivDeleteDeadline = null;
    target.ivDeleteReminder = null;
    target.ivDeleteRepeat = null;
    target.llPickDeadline = null;
    target.tvPickDeadline = null;
    target.llPickReminder = null;
    target.tvPickReminder = null;
    target.ivReminder = null;
    target.edMemo = null;
    target.tvRepeat = null;
    target.tvRepeatDay = null;

    // Listeners are removed before the references are dropped, because each listener captures
    // target and would otherwise keep the fragment reachable from the view.
    deleteDeadlineView.setOnClickListener(null);
    deleteDeadlineView = null;
    deleteReminderView.setOnClickListener(null);
    deleteReminderView = null;
    deleteRepeatView.setOnClickListener(null);
    deleteRepeatView = null;
    pickDeadlineView.setOnClickListener(null);
    pickDeadlineView = null;
    pickReminderView.setOnClickListener(null);
    pickReminderView = null;
    pickRepeatView.setOnClickListener(null);
    pickRepeatView = null;
    pickAttachFileView.setOnClickListener(null);
    pickAttachFileView = null;

    // Nulling target marks the binding as cleared for the check at the top of this method.
    this.target = null;
  }
}
