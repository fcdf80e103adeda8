/*
 * Fills the fragment's recyclerView field from the inflated view when constructed; unbind is then
 * called once to drop that field and the binding's reference to the fragment.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_group_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.R;

/**
 * Binding for CalendarGroupListFragment: looks up its required views by id and clears them on unbind.
 */
public class CalendarGroupListFragment_ViewBinding<T extends CalendarGroupListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CalendarGroupListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup throws if the layout has no view with this id or it is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", android.support.v7.widget.RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
