/*
 * Connects an MSTMoreFragment to its views: the constructor finds the recycler view and the
 * swipe-refresh layout under source and stores them in the fragment's fields, and unbind sets both
 * back to null. A binding can be unbound once; a second call throws.
 */
package jp.selrerex.msteam.presentation.ui.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.resources.IdRes;

/**
 * Binds MSTMoreFragment's list and refresh layout when the binding is created; unbind clears them
 * again.
 */
public class MSTMoreFragment_ViewBinding<T extends MSTMoreFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MSTMoreFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // field description goes into that message.
    target.recyclerView = Utils.findRequiredViewAsType(source, IdRes.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, IdRes.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.swipeRefresh = null;

    // Clearing target is what makes a second unbind fail the check above.
    this.target = null;
  }
}
