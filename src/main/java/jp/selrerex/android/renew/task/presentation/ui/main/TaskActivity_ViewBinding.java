/*
 * Looks up TaskActivity's view fields by TaskIdRes ids inside a source view with ButterKnife's
 * Utils, and attaches four click listeners that forward to activity methods. The constructor binds
 * every field, throwing if any required id is absent or has the wrong type. It keeps the four
 * clickable views in its own fields so unbind can detach their listeners. unbind nulls every
 * activity field, removes the listeners and clears target, after which a second unbind throws.
 * @CallSuper means a subclass overriding unbind must call this one.
 */
package jp.selrerex.android.renew.task.presentation.ui.main;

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
import jp.selrerex.android.renew.task.TaskIdRes;

public class TaskActivity_ViewBinding<T extends TaskActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null is the marker that bindings were cleared.
   */
  protected T target;

  /**
   * Kept separately from the activity fields so listeners can still be removed in unbind after the
   * activity's references are nulled.
   */
  private View fabAddTaskView;

  private View fabReloadView;

  private View rlSettingView;

  private View ivSelectorToggleView;

  @UiThread
  public TaskActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: fetched as a plain View, cast into the field, then given its
    // listener.
    View view;
    target.toolbarContainer = Utils.findRequiredViewAsType(source, TaskIdRes.toolbar_container, "field 'toolbarContainer'", FrameLayout.class);
    target.fragContainer = Utils.findRequiredViewAsType(source, TaskIdRes.frag_container, "field 'fragContainer'", FrameLayout.class);
    target.leftMenuContainer = Utils.findRequiredViewAsType(source, TaskIdRes.menu_container, "field 'leftMenuContainer'", FrameLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, TaskIdRes.drawer_mail, "field 'drawerLayout'", DrawerLayout.class);
    target.rlDrawer = Utils.findRequiredViewAsType(source, TaskIdRes.rl_drawer, "field 'rlDrawer'", RelativeLayout.class);
    // The lookup is split into findRequiredView and castView so the untyped View can be stored and
    // wired; the description names both field and method for the error message.
    view = Utils.findRequiredView(source, TaskIdRes.fab_add_task, "field 'fabAddTask' and method 'showCreateTaskScreen'");
    target.fabAddTask = Utils.castView(view, TaskIdRes.fab_add_task, "field 'fabAddTask'", FloatingActionButton.class);
    fabAddTaskView = view;
    // The listener holds a strong reference to the activity until unbind sets it to null.
    view.setOnClickListener(new AddTaskClickListener(this, target));
    view = Utils.findRequiredView(source, TaskIdRes.fabReload, "field 'fabReload' and method 'fabReloadClicked'");
    target.fabReload = Utils.castView(view, TaskIdRes.fabReload, "field 'fabReload'", FloatingActionButton.class);
    fabReloadView = view;
    view.setOnClickListener(new ReloadClickListener(this, target));
    view = Utils.findRequiredView(source, TaskIdRes.rl_setting, "field 'rlSetting' and method 'showSettingScreen'");
    target.rlSetting = Utils.castView(view, TaskIdRes.rl_setting, "field 'rlSetting'", RelativeLayout.class);
    rlSettingView = view;
    view.setOnClickListener(new SettingClickListener(this, target));
    target.rlContent = Utils.findRequiredViewAsType(source, TaskIdRes.rl_content, "field 'rlContent'", CoordinatorLayout.class);
    target.tvProfileAvatar = Utils.findRequiredViewAsType(source, TaskIdRes.tvProfileAvatar, "field 'tvProfileAvatar'", TextView.class);
    target.tvSlideAddress = Utils.findRequiredViewAsType(source, TaskIdRes.tvSlideAddress, "field 'tvSlideAddress'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, TaskIdRes.mail_appbar_layout, "field 'appBarLayout'", ControllableAppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, TaskIdRes.toolbar, "field 'toolbar'", Toolbar.class);
    // The id iv_selector_toggle feeds the field ivInsideDrawerToggle and the method toggleClick,
    // so the three names differ.
    view = Utils.findRequiredView(source, TaskIdRes.iv_selector_toggle, "field 'ivInsideDrawerToggle' and method 'toggleClick'");
    target.ivInsideDrawerToggle = Utils.castView(view, TaskIdRes.iv_selector_toggle, "field 'ivInsideDrawerToggle'", ImageView.class);
    ivSelectorToggleView = view;
    view.setOnClickListener(new SelectorToggleClickListener(this, target));
    target.rlGradientColor = Utils.findRequiredViewAsType(source, TaskIdRes.rlGradientColor, "field 'rlGradientColor'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails fast on a second unbind instead of dereferencing null fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarContainer = null;
    target.fragContainer = null;
    target.leftMenuContainer = null;
    target.drawerLayout = null;
    target.rlDrawer = null;
    target.fabAddTask = null;
    target.fabReload = null;
    target.rlSetting = null;
    target.rlContent = null;
    target.tvProfileAvatar = null;
    target.tvSlideAddress = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.ivInsideDrawerToggle = null;
    target.rlGradientColor = null;

    // These four fields are non-null here because the constructor either sets all of them or
    // throws before finishing.
    fabAddTaskView.setOnClickListener(null);
    fabAddTaskView = null;
    fabReloadView.setOnClickListener(null);
    fabReloadView = null;
    rlSettingView.setOnClickListener(null);
    rlSettingView = null;
    ivSelectorToggleView.setOnClickListener(null);
    ivSelectorToggleView = null;

    // Cleared last so a later unbind hits the check above.
    this.target = null;
  }

  /**
   * DebouncingOnClickListener filters rapid repeat clicks before calling doClick; each of the four
   * listeners calls one TaskActivity method.
   */
  static class AddTaskClickListener extends DebouncingOnClickListener {
    final TaskActivity_ViewBinding binding;

    final TaskActivity target;

    AddTaskClickListener(TaskActivity_ViewBinding binding, TaskActivity target) {
      this.binding = binding;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.showCreateTaskScreen();
    }
  }

  static class ReloadClickListener extends DebouncingOnClickListener {
    final TaskActivity_ViewBinding binding;

    final TaskActivity target;

    ReloadClickListener(TaskActivity_ViewBinding binding, TaskActivity target) {
      this.binding = binding;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.fabReloadClicked();
    }
  }

  static class SettingClickListener extends DebouncingOnClickListener {
    final TaskActivity_ViewBinding binding;

    final TaskActivity target;

    SettingClickListener(TaskActivity_ViewBinding binding, TaskActivity target) {
      this.binding = binding;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.showSettingScreen();
    }
  }

  static class SelectorToggleClickListener extends DebouncingOnClickListener {
    final TaskActivity_ViewBinding binding;

    final TaskActivity target;

    SelectorToggleClickListener(TaskActivity_ViewBinding binding, TaskActivity target) {
      this.binding = binding;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      // castParam casts the clicked View to toggleClick's parameter type, failing with a message
      // naming doClick argument 0 and toggleClick parameter 0 if it does not fit.
      target.toggleClick(Utils.castParam(view, "doClick", 0, "toggleClick", 0));
    }
  }
}
