/*
 * Binds the fragment's pager field to the view with id vpMailDetail at construction and clears it
 * on unbind. The binding holds its target until then, so it can be unbound only once.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.R;

/**
 * Wires the fragment's mail pager to its layout and clears it again on unbind.
 */
public class MailDetailRenewFragment_ViewBinding<T extends MailDetailRenewFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MailDetailRenewFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or that view is not a ViewPager.
    target.vpMailDetail = Utils.findRequiredViewAsType(source, R.id.vpMailDetail, "field 'vpMailDetail'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpMailDetail = null;

    // Clearing the target makes a second unbind throw.
    this.target = null;
  }
}
