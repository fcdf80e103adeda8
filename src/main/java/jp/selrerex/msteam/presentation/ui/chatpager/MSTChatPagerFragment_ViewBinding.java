/*
 * ButterKnife view binding for MSTChatPagerFragment. The constructor finds the pager by id in the
 * source view and assigns it to the fragment's viewPager field. findRequiredViewAsType throws if
 * the view is missing or of another type. unbind nulls that field and drops the target reference.
 */
package jp.selrerex.msteam.presentation.ui.chatpager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.resources.IdRes;
import jp.selrerex.msteam.presentation.ui.custom.DisabledSwipeViewPager;

/**
 * Binds MSTChatPagerFragment's pager when the binding is created; unbind clears it again.
 */
public class MSTChatPagerFragment_ViewBinding<T extends MSTChatPagerFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MSTChatPagerFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, IdRes.chat_pager_viewPager, "field 'viewPager'", DisabledSwipeViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;

    this.target = null;
  }
}
