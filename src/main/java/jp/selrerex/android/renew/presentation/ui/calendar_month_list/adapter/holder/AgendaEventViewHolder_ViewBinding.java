/*
 * Connects each annotated field of an agenda event holder to its view in the source layout by ID,
 * and nulls them again on unbind. Each lookup is required: a missing ID or a view of the wrong
 * type throws, and the message names the field.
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

public class AgendaEventViewHolder_ViewBinding<T extends AgendaEventViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AgendaEventViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvDay = Utils.findRequiredViewAsType(source, IdRes.tv_day, "field 'tvDay'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, IdRes.tv_date, "field 'tvDate'", TextView.class);
    target.tvEventTitle = Utils.findRequiredViewAsType(source, IdRes.tv_event_title, "field 'tvEventTitle'", TextView.class);
    target.tvEventLocation = Utils.findRequiredViewAsType(source, IdRes.tv_event_location, "field 'tvEventLocation'", TextView.class);
    target.layoutDate = Utils.findRequiredView(source, IdRes.layout_date, "field 'layoutDate'");
    target.layoutEvent = Utils.findRequiredView(source, IdRes.layout_event, "field 'layoutEvent'");
    target.imgDeleteListMonth = Utils.findRequiredViewAsType(source, IdRes.img_delete_list_month, "field 'imgDeleteListMonth'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target was already cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDay = null;
    target.tvDate = null;
    target.tvEventTitle = null;
    target.tvEventLocation = null;
    target.layoutDate = null;
    target.layoutEvent = null;
    target.imgDeleteListMonth = null;

    // Dropping the target marks this binding as spent.
    this.target = null;
  }
}
