/*
 * Links MemoActivity's annotated fields and click handlers to views in a source hierarchy, then
 * undoes those links on unbind. The constructor finds each required view by id and casts it to the
 * field's type before storing it on the target. It attaches debouncing click listeners to the add
 * button, the drawer toggle and the settings row, and keeps those three views in fields. unbind
 * nulls every view field, removes the three listeners and clears target, in that order.
 */
package jp.selrerex.android.renew.memo.presentation.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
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
import jp.selrerex.android.renew.memo.MemoIdRes;

public class MemoActivity_ViewBinding<T extends MemoActivity> implements Unbinder {
  protected T target;

  /**
   * The add button, kept so unbind can remove its click listener.
   */
  private View view2131493932;

  /**
   * The drawer toggle image, kept so unbind can remove its click listener.
   */
  private View view2131493979;

  /**
   * The settings row, kept only for its click listener, since the activity has no field for it.
   */
  private View view2131494097;

  /**
   * Each lookup throws when the id is missing or the view has the wrong type. The description
   * string names the field or method in that error.
   */
  @UiThread
  public MemoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.fragContainer = Utils.findRequiredViewAsType(source, MemoIdRes.frag_container, "field 'fragContainer'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, MemoIdRes.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarContainer = Utils.findRequiredViewAsType(source, MemoIdRes.toolbar_container, "field 'toolbarContainer'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, MemoIdRes.fab_add, "field 'fabAddMemo' and method 'showMemoModifyFragment'");
    target.fabAddMemo = Utils.castView(view, MemoIdRes.fab_add, "field 'fabAddMemo'", FloatingActionButton.class);
    view2131493932 = view;
    // The debouncing listener ignores repeat taps that arrive before the previous click is
    // handled, so a double tap opens one modify screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMemoModifyFragment();
      }
    });
    target.fabReload = Utils.findRequiredViewAsType(source, MemoIdRes.fabReload, "field 'fabReload'", FloatingActionButton.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, MemoIdRes.drawer_memo, "field 'drawerLayout'", DrawerLayout.class);
    target.rlDrawer = Utils.findRequiredViewAsType(source, MemoIdRes.rl_drawer, "field 'rlDrawer'", RelativeLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, MemoIdRes.rl_content, "field 'rlContent'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, MemoIdRes.iv_selector_toggle, "field 'ivInsideDrawerToggle' and method 'toggleClick'");
    target.ivInsideDrawerToggle = Utils.castView(view, MemoIdRes.iv_selector_toggle, "field 'ivInsideDrawerToggle'", ImageView.class);
    view2131493979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Casts the clicked view to ImageView so the handler receives the toggle itself.
        target.toggleClick(Utils.<ImageView>castParam(p0, "doClick", 0, "toggleClick", 0));
      }
    });
    target.tvProfileAvatar = Utils.findRequiredViewAsType(source, MemoIdRes.tvProfileAvatar, "field 'tvProfileAvatar'", TextView.class);
    target.tvSlideAddress = Utils.findRequiredViewAsType(source, MemoIdRes.tvSlideAddress, "field 'tvSlideAddress'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, MemoIdRes.memo_appbar_layout, "field 'appBarLayout'", ControllableAppBarLayout.class);
    target.rlGradientColor = Utils.findRequiredViewAsType(source, MemoIdRes.rlGradientColor, "field 'rlGradientColor'", RelativeLayout.class);
    // Bound only for its click, so its view is looked up without a cast.
    view2131494097 = Utils.findRequiredView(source, MemoIdRes.rl_setting, "method 'openSettingFragment'");
    view2131494097.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSettingFragment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragContainer = null;
    target.toolbar = null;
    target.toolbarContainer = null;
    target.fabAddMemo = null;
    target.fabReload = null;
    target.drawerLayout = null;
    target.rlDrawer = null;
    target.rlContent = null;
    target.ivInsideDrawerToggle = null;
    target.tvProfileAvatar = null;
    target.tvSlideAddress = null;
    target.appBarLayout = null;
    target.rlGradientColor = null;

    // Listeners are removed so the views no longer hold a reference to the activity through the
    // anonymous listeners.
    view2131493932.setOnClickListener(null);
    view2131493932 = null;
    view2131493979.setOnClickListener(null);
    view2131493979 = null;
    view2131494097.setOnClickListener(null);
    view2131494097 = null;

    this.target = null;
  }
}
