/*
 * Connects the month title and background views to the holder's fields by ID and clears them on
 * unbind. A second unbind throws.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_list.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.IdRes;

public class AgendaMonthViewHolder_ViewBinding<T extends AgendaMonthViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AgendaMonthViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, IdRes.tv_month, "field 'tvDate'", TextView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, IdRes.iv_background, "field 'ivBackground'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDate = null;
    target.ivBackground = null;

    this.target = null;
  }
}
