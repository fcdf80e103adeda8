/*
 * Looks up the holder's avatar and name views in the row view and assigns them to its fields,
 * failing if either is missing or has the wrong type. unbind clears both fields once, and a second
 * call throws IllegalStateException.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_group_list.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.IdRes;

public class CalendarGroupListViewHolder_ViewBinding<T extends CalendarGroupListViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CalendarGroupListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvAvatar = Utils.findRequiredViewAsType(source, IdRes.iv_avatar, "field 'tvAvatar'", ImageView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, IdRes.tv_group_name, "field 'tvGroupName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAvatar = null;
    target.tvGroupName = null;

    // Nulling target is what makes a repeated unbind fail the check above.
    this.target = null;
  }
}
