/*
 * Connects a TaskSettingFragment to its inflated layout. The constructor looks up the four
 * check-mark images and the settings container, gives each of the four theme tiles a click
 * listener that passes the tile to themeClicked, and collects the same tiles into themeSelection.
 * Every lookup is required, so a missing id or a wrong view type fails during binding. unbind
 * clears the fragment's fields and the tile listeners, and may be called only once.
 */
package jp.selrerex.android.renew.task.presentation.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.task.TaskIdRes;

public class TaskSettingFragment_ViewBinding<T extends TaskSettingFragment> implements Unbinder {
  protected T target;

  /**
   * Each of these four fields keeps one tile so that unbind can remove its click listener.
   */
  private View view2131494153;

  private View view2131494152;

  private View view2131494154;

  private View view2131494151;

  @UiThread
  public TaskSettingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivCheckBlue = Utils.findRequiredViewAsType(source, TaskIdRes.iv_blue, "field 'ivCheckBlue'", ImageView.class);
    target.ivCheckOranges = Utils.findRequiredViewAsType(source, TaskIdRes.iv_oranges, "field 'ivCheckOranges'", ImageView.class);
    target.ivCheckGreen = Utils.findRequiredViewAsType(source, TaskIdRes.iv_green, "field 'ivCheckGreen'", ImageView.class);
    target.ivCheckRed = Utils.findRequiredViewAsType(source, TaskIdRes.iv_red, "field 'ivCheckRed'", ImageView.class);
    target.lnSetting = Utils.findRequiredViewAsType(source, TaskIdRes.ln_setting, "field 'lnSetting'", LinearLayout.class);
    // The same tile is looked up again for themeSelection, and both lookups return the same view
    // from source.
    view = Utils.findRequiredView(source, TaskIdRes.rl_bg_oranges, "method 'themeClicked'");
    view2131494153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam turns the clicked View into a RelativeLayout and fails with a descriptive
        // error if it is another type.
        target.themeClicked(Utils.<RelativeLayout>castParam(p0, "doClick", 0, "themeClicked", 0));
      }
    });
    view = Utils.findRequiredView(source, TaskIdRes.rl_bg_green, "method 'themeClicked'");
    view2131494152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.themeClicked(Utils.<RelativeLayout>castParam(p0, "doClick", 0, "themeClicked", 0));
      }
    });
    view = Utils.findRequiredView(source, TaskIdRes.rl_bg_red, "method 'themeClicked'");
    view2131494154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.themeClicked(Utils.<RelativeLayout>castParam(p0, "doClick", 0, "themeClicked", 0));
      }
    });
    view = Utils.findRequiredView(source, TaskIdRes.rl_bg_blue, "method 'themeClicked'");
    view2131494151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.themeClicked(Utils.<RelativeLayout>castParam(p0, "doClick", 0, "themeClicked", 0));
      }
    });
    // The list order oranges, green, red, blue sets the theme index; a tap on the red tile makes
    // themeClicked find index 2.
    target.themeSelection = Utils.listOf(
        Utils.findRequiredViewAsType(source, TaskIdRes.rl_bg_oranges, "field 'themeSelection'", RelativeLayout.class),
        Utils.findRequiredViewAsType(source, TaskIdRes.rl_bg_green, "field 'themeSelection'", RelativeLayout.class),
        Utils.findRequiredViewAsType(source, TaskIdRes.rl_bg_red, "field 'themeSelection'", RelativeLayout.class),
        Utils.findRequiredViewAsType(source, TaskIdRes.rl_bg_blue, "field 'themeSelection'", RelativeLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Nulling target first makes a repeated unbind fail here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these leaves the fragment with no view references after unbinding.
    target.ivCheckBlue = null;
    target.ivCheckOranges = null;
    target.ivCheckGreen = null;
    target.ivCheckRed = null;
    target.lnSetting = null;
    target.themeSelection = null;

    // Removing each tile's listener drops the anonymous class, which holds the fragment through
    // target.
    view2131494153.setOnClickListener(null);
    view2131494153 = null;
    view2131494152.setOnClickListener(null);
    view2131494152 = null;
    view2131494154.setOnClickListener(null);
    view2131494154 = null;
    view2131494151.setOnClickListener(null);
    view2131494151 = null;
  }
}
