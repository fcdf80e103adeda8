/*
 * Binds the fragment's two view fields to views found by id in the inflated layout, and clears
 * them on unbind. findRequiredViewAsType throws if a view with that id is missing or has a
 * different type. unbind works once; a second call throws IllegalStateException because target is
 * already null.
 */
package jp.selrerex.msteam.presentation.ui.teams;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.resources.IdRes;

public class MSTTeamsFragment_ViewBinding<T extends MSTTeamsFragment> implements Unbinder {
  protected T target;

  @UiThread public MSTTeamsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.swipeRefresh = Utils.findRequiredViewAsType(source, IdRes.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, IdRes.expandable_list_view, "field 'expandableListView'",
        ExpandableListView.class);
  }

  @Override @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // These nulled fields are what the fragment's null checks on swipeRefresh and
    // expandableListView guard against.
    target.swipeRefresh = null;
    target.expandableListView = null;

    this.target = null;
  }
}
