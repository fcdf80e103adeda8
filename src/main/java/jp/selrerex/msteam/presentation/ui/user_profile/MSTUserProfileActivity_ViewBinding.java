/*
 * Binds MSTUserProfileActivity's view fields to views looked up in source and wires iv_back to
 * onBackButtonClick; unbind clears all of it. The constructor throws if a required view is missing
 * or has the wrong type. Only one unbind is allowed: target is nulled, so a second call throws
 * IllegalStateException.
 */
package jp.selrerex.msteam.presentation.ui.user_profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import jp.selrerex.resources.R;

public class MSTUserProfileActivity_ViewBinding<T extends MSTUserProfileActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back button so that unbind can detach its click listener.
   */
  private View view2131494395;

  @UiThread
  public MSTUserProfileActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rootContainer = Utils.findRequiredViewAsType(source, R.id.root_container, "field 'rootContainer'", LinearLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.img_ava, "field 'ivAvatar'", CircleImageView.class);
    target.ivMail = Utils.findRequiredViewAsType(source, R.id.iv_mail, "field 'ivMail'", ImageView.class);
    target.ivTel = Utils.findRequiredViewAsType(source, R.id.iv_tel, "field 'ivTel'", ImageView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackButtonClick'");
    view2131494395 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap calls
    // onBackButtonClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootContainer = null;
    target.ivAvatar = null;
    target.ivMail = null;
    target.ivTel = null;
    target.pbLoading = null;

    view2131494395.setOnClickListener(null);
    view2131494395 = null;

    this.target = null;
  }
}
