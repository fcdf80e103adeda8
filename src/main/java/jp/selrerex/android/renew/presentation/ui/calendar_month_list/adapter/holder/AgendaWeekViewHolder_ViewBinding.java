/*
 * Fills a week row holder's nested list and week label from the row view it is built with. unbind
 * clears both fields and the holder reference, and it may run only once; a second call throws.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_list.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.R;

/**
 * Binding for AgendaWeekViewHolder: looks up its required views by id and clears them on unbind.
 */
public class AgendaWeekViewHolder_ViewBinding<T extends AgendaWeekViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AgendaWeekViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the row layout lacks this id or the view is not a RecyclerView, so a row can never
    // bind with a missing list.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", android.support.v7.widget.RecyclerView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", android.widget.TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.tvWeek = null;

    this.target = null;
  }
}
