package jp.selrerex.android.renew.mail.presentation.ui.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.mail.IdRes;

/**
 * Binds the four ViewHolder fields to their views by id. unbind clears them again.
 */
public class SuggestionSearchAdapter$ViewHolder_ViewBinding<T extends SuggestionSearchAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SuggestionSearchAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name appears in that error.
    target.tvName = Utils.findRequiredViewAsType(source, IdRes.tvDisplayName, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, IdRes.tvDisplayAddress, "field 'tvAddress'", TextView.class);
    target.frAvatar = Utils.findRequiredViewAsType(source, IdRes.frAvatarContainer, "field 'frAvatar'", FrameLayout.class);
    target.lnContainer = Utils.findRequiredViewAsType(source, IdRes.container, "field 'lnContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvAddress = null;
    target.frAvatar = null;
    target.lnContainer = null;

    this.target = null;
  }
}
