/*
 * Butter Knife binding that sets MemberItemView's linearlayout from the source view when it is
 * constructed, failing when the id is missing or is not a LinearLayout. unbind clears that field
 * and its own target, so a second unbind throws IllegalStateException.
 */
package jp.selrerex.android.renew.presentation.widget.memberview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.R;

/**
 * Binding for MemberItemView: looks up its required views by id and clears them on unbind.
 */
public class MemberItemView_ViewBinding<T extends MemberItemView> implements Unbinder {
  protected T target;

  @UiThread
  public MemberItemView_ViewBinding(T target, View source) {
    this.target = target;

    target.linearlayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearlayout'", android.widget.LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linearlayout = null;

    this.target = null;
  }
}
