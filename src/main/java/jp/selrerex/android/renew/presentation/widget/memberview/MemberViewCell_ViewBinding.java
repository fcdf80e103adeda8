/*
 * Binds MemberViewCell's avatar and name fields to views found by id in source, and clears them
 * again in unbind.
 */
package jp.selrerex.android.renew.presentation.widget.memberview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import jp.selrerex.android.renew.IdRes;

public class MemberViewCell_ViewBinding<T extends MemberViewCell> implements Unbinder {
  protected T target;

  @UiThread
  public MemberViewCell_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted field name goes into that error.
    target.tvAvatar = Utils.findRequiredViewAsType(source, IdRes.iv_avatar, "field 'tvAvatar'", CircleImageView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, IdRes.tv_group_name, "field 'tvGroupName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAvatar = null;
    target.tvGroupName = null;

    this.target = null;
  }
}
