/*
 * Connects a LocalFileActivity to its layout. The constructor resolves each annotated view by id
 * into the activity's fields and attaches click listeners that forward to toggleClick and
 * settingClick. The two clickable views are kept in their own fields because unbind must detach
 * their listeners after clearing the activity's fields. unbind then drops the target, so a second
 * call throws.
 */
package jp.selrerex.android.renew.localfiles.presentation.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.core.widget.appbar_layout.ControllableAppBarLayout;
import jp.selrerex.android.renew.localfiles.LocalFileIds;

public class LocalFileActivity_ViewBinding<T extends LocalFileActivity> implements Unbinder {
  protected T target;

  private View toggleClickView;

  private View settingClickView;

  /**
   * Must run on the UI thread after the layout is inflated, because every lookup walks the view
   * hierarchy.
   */
  @UiThread
  public LocalFileActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvProfileAvatar = Utils.findRequiredViewAsType(source, LocalFileIds.tvProfileAvatar, "field 'tvProfileAvatar'", TextView.class);
    target.tvSlideAddress = Utils.findRequiredViewAsType(source, LocalFileIds.tvSlideAddress, "field 'tvSlideAddress'", TextView.class);
    // The toggle view is both a field and a click source. It is found once, cast separately for
    // the field, and reused for the listener.
    View toggleView = Utils.findRequiredView(source, LocalFileIds.iv_selector_toggle, "field 'ivInsideDrawerToggle' and method 'toggleClick'");
    target.ivInsideDrawerToggle = Utils.castView(toggleView, LocalFileIds.iv_selector_toggle, "field 'ivInsideDrawerToggle'", ImageView.class);
    toggleClickView = toggleView;
    toggleView.setOnClickListener(new ToggleClickListener(this, target));
    target.fragContainer = Utils.findRequiredViewAsType(source, LocalFileIds.frag_container, "field 'fragContainer'", FrameLayout.class);
    target.toolbarContainer = Utils.findRequiredViewAsType(source, LocalFileIds.toolbar_container, "field 'toolbarContainer'", FrameLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, LocalFileIds.rl_content, "field 'rlContent'", CoordinatorLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, LocalFileIds.drawer_localfile, "field 'drawerLayout'", DrawerLayout.class);
    target.rlDrawer = Utils.findRequiredViewAsType(source, LocalFileIds.rl_drawer, "field 'rlDrawer'", RelativeLayout.class);
    View settingView = Utils.findRequiredView(source, LocalFileIds.rl_setting, "field 'rlSetting' and method 'settingClick'");
    target.rlSetting = Utils.castView(settingView, LocalFileIds.rl_setting, "field 'rlSetting'", RelativeLayout.class);
    settingClickView = settingView;
    settingView.setOnClickListener(new SettingClickListener(this, target));
    target.appBarLayout = Utils.findRequiredViewAsType(source, LocalFileIds.localfile_appbar_layout, "field 'appBarLayout'", ControllableAppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, LocalFileIds.toolbar, "field 'toolbar'", Toolbar.class);
    target.rlGradientColor = Utils.findRequiredViewAsType(source, LocalFileIds.rlGradientColor, "field 'rlGradientColor'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so calling it again is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvProfileAvatar = null;
    target.tvSlideAddress = null;
    target.ivInsideDrawerToggle = null;
    target.fragContainer = null;
    target.toolbarContainer = null;
    target.rlContent = null;
    target.drawerLayout = null;
    target.rlDrawer = null;
    target.rlSetting = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.rlGradientColor = null;

    // Detaching the listeners stops these views from holding listener objects that still reference
    // the activity.
    toggleClickView.setOnClickListener(null);
    toggleClickView = null;
    settingClickView.setOnClickListener(null);
    settingClickView = null;

    this.target = null;
  }

  /**
   * DebouncingOnClickListener drops clicks that arrive right after one it has just handled, so a
   * quick double tap toggles the drawer width only once.
   */
  static class ToggleClickListener extends DebouncingOnClickListener {
    final LocalFileActivity target;

    final LocalFileActivity_ViewBinding binding;

    ToggleClickListener(LocalFileActivity_ViewBinding binding, LocalFileActivity activity) {
      this.binding = binding;
      target = activity;
    }

    @Override
    public void doClick(View view) {
      // castParam casts the clicked view to ImageView for toggleClick's parameter. The method
      // names and indices are used only in the error raised if that cast fails.
      target.toggleClick(Utils.<ImageView>castParam(view, "doClick", 0, "toggleClick", 0));
    }
  }

  static class SettingClickListener extends DebouncingOnClickListener {
    final LocalFileActivity target;

    final LocalFileActivity_ViewBinding binding;

    SettingClickListener(LocalFileActivity_ViewBinding binding, LocalFileActivity activity) {
      this.binding = binding;
      target = activity;
    }

    @Override
    public void doClick(View view) {
      // No view is passed here, because settingClick takes no parameter.
      target.settingClick();
    }
  }
}
