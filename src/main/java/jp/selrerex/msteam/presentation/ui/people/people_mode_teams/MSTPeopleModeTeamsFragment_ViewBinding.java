/*
 * Binds the fragment's swipe-refresh layout and expandable list to their views by id. Construction
 * fails if either id is missing or has another type. unbind sets both fields to null, which is why
 * the fragment null-checks them in callbacks that may arrive late.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_teams;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.resources.R;

public class MSTPeopleModeTeamsFragment_ViewBinding<T extends MSTPeopleModeTeamsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MSTPeopleModeTeamsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandable_list_view, "field 'expandableListView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeRefresh = null;
    target.expandableListView = null;

    this.target = null;
  }
}
