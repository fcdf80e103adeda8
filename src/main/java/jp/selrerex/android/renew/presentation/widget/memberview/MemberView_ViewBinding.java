/*
 * Binds a MemberView's view pager from a source view when constructed, and unbind clears that
 * field and drops the held target. Utils.findRequiredViewAsType fails if the id is absent or the
 * view has the wrong type.
 */
package jp.selrerex.android.renew.presentation.widget.memberview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.R;

/**
 * Binding for MemberView: looks up its required views by id and clears them on unbind.
 */
public class MemberView_ViewBinding<T extends MemberView> implements Unbinder {
  protected T target;

  @UiThread
  public MemberView_ViewBinding(T target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", android.support.v4.view.ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;

    this.target = null;
  }
}
