package jp.selrerex.android.renew.task.presentation.ui.modify.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.task.TaskIdRes;

/**
 * Fills the ViewHolder's view fields by id and clears them on unbind.
 */
public class TaskAttachFileAdapter$ViewHolder_ViewBinding<T extends TaskAttachFileAdapter.ViewHolder>
    implements Unbinder {
  protected T target;

  @UiThread
  public TaskAttachFileAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the row layout lacks the id or the view
    // has another type.
    target.ivThumbnail = Utils.findRequiredViewAsType(source, TaskIdRes.iv_thumbnail, "field 'ivThumbnail'", ImageView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, TaskIdRes.tv_file_name, "field 'tvFileName'", TextView.class);
    target.tvFileSize = Utils.findRequiredViewAsType(source, TaskIdRes.tv_file_size, "field 'tvFileSize'", TextView.class);
    target.divideLine = Utils.findRequiredView(source, TaskIdRes.divide_line, "field 'divideLine'");
    target.llContainer = Utils.findRequiredViewAsType(source, TaskIdRes.ll_container, "field 'llContainer'", LinearLayout.class);
  }

  /**
   * Allowed once only. A second call throws because target is already null.
   */
  @Override @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivThumbnail = null;
    target.tvFileName = null;
    target.tvFileSize = null;
    target.divideLine = null;
    target.llContainer = null;

    this.target = null;
  }
}
