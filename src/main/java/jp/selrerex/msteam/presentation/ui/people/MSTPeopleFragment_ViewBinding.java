/*
 * Binds the people view pager from the fragment's root view into MSTPeopleFragment, and releases
 * it again in unbind.
 */
package jp.selrerex.msteam.presentation.ui.people;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.msteam.presentation.ui.custom.DisabledSwipeViewPager;
import jp.selrerex.resources.IdRes;

public class MSTPeopleFragment_ViewBinding<T extends MSTPeopleFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MSTPeopleFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Fails at bind time if the pager id is missing or the view is not a DisabledSwipeViewPager.
    target.peopleViewPager = Utils.findRequiredViewAsType(source, IdRes.people_view_pager, "field 'peopleViewPager'", DisabledSwipeViewPager.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one ends by nulling the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.peopleViewPager = null;

    this.target = null;
  }
}
