/*
 * Finds the fragment's list, swipe layout and empty-state text in the inflated view, assigns them
 * to its fields, and clears them again on unbind.
 */
package jp.selrerex.msteam.presentation.ui.files;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.resources.IdRes;

public class MSTFilesFragment_ViewBinding<T extends MSTFilesFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MSTFilesFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing view, or one of another type, throws at bind time, naming the field in the
    // message.
    target.rvMstFile = Utils.findRequiredViewAsType(source, IdRes.rvMSTFile, "field 'rvMstFile'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, IdRes.sw_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.tvNoItems = Utils.findRequiredViewAsType(source, IdRes.tv_no_items, "field 'tvNoItems'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws; the fields set to null below are what the fragment's refreshLayout
    // null checks detect.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvMstFile = null;
    target.refreshLayout = null;
    target.tvNoItems = null;

    this.target = null;
  }
}
