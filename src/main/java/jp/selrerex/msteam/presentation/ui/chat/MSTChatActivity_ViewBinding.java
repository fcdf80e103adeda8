/*
 * Binds MSTChatActivity's annotated fields to views found under the given root and attaches click
 * listeners that call the activity's click methods; unbind reverses this. A clickable view is
 * found once with findRequiredView, cast into its field, and kept here so its listener can be
 * cleared later. DebouncingOnClickListener from Butter Knife ignores rapid repeat clicks.
 */
package jp.selrerex.msteam.presentation.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.resources.IdRes;
import jp.selrerex.msteam.presentation.ui.custom.DisabledSwipeViewPager;

public class MSTChatActivity_ViewBinding<T extends MSTChatActivity> implements Unbinder {
  /**
   * Becomes null on unbind; a second unbind then throws.
   */
  protected T target;

  /**
   * Kept so unbind can clear its click listener; there is one such field for each of the four
   * clickable views.
   */
  private View view2131494283;

  private View view2131495227;

  private View view2131495260;

  private View view2131495288;

  @UiThread
  public MSTChatActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Required lookups throw when the id is missing or the view has another type, and the quoted
    // text names the field in the message.
    target.vpChannel = Utils.findRequiredViewAsType(source, IdRes.vp_detail_channel, "field 'vpChannel'", DisabledSwipeViewPager.class);
    // Reused for each clickable view in turn.
    View view;
    view = Utils.findRequiredView(source, IdRes.tv_chat, "field 'tabChat' and method 'clickChat'");
    target.tabChat = Utils.castView(view, IdRes.tv_chat, "field 'tabChat'", Button.class);
    view2131495227 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickChat();
      }
    });
    view = Utils.findRequiredView(source, IdRes.tv_files, "field 'tabFiles' and method 'clickFiles'");
    target.tabFiles = Utils.castView(view, IdRes.tv_files, "field 'tabFiles'", Button.class);
    view2131495260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFiles();
      }
    });
    view = Utils.findRequiredView(source, IdRes.tv_more, "field 'tabMore' and method 'clickMores'");
    target.tabMore = Utils.castView(view, IdRes.tv_more, "field 'tabMore'", Button.class);
    view2131495288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMores();
      }
    });
    target.swModeChat = Utils.findRequiredViewAsType(source, IdRes.sw_mode, "field 'swModeChat'", ToggleButton.class);
    target.tvChannel = Utils.findRequiredViewAsType(source, IdRes.tv_general, "field 'tvChannel'", TextView.class);
    target.tvGroup = Utils.findRequiredViewAsType(source, IdRes.tv_team, "field 'tvGroup'", TextView.class);
    view = Utils.findRequiredView(source, IdRes.img_back, "field 'imgBack' and method 'clickBack'");
    target.imgBack = Utils.castView(view, IdRes.img_back, "field 'imgBack'", ImageView.class);
    view2131494283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second call, which would otherwise run into the views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops the activity's view references so it holds no views after unbinding.
    target.vpChannel = null;
    target.tabChat = null;
    target.tabFiles = null;
    target.tabMore = null;
    target.swModeChat = null;
    target.tvChannel = null;
    target.tvGroup = null;
    target.imgBack = null;

    // Removing listeners stops the views from holding the target through the anonymous listener
    // classes.
    view2131495227.setOnClickListener(null);
    view2131495227 = null;
    view2131495260.setOnClickListener(null);
    view2131495260 = null;
    view2131495288.setOnClickListener(null);
    view2131495288 = null;
    view2131494283.setOnClickListener(null);
    view2131494283 = null;

    // Marks the binding as cleared for the check at the top.
    this.target = null;
  }
}
