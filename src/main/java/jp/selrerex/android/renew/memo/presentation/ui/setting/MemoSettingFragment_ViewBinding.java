/*
 * Connects the settings fragment to its layout by looking up the four indicator images and the
 * four theme layouts. It sets a debounced click on each layout that calls themeClicked with the
 * tapped view. It also fills themeSelection in oranges, green, red, blue order. unbind reverses
 * all of this and may be called only once. Each lookup throws if its id is missing from the
 * layout.
 */
package jp.selrerex.android.renew.memo.presentation.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.memo.MemoIdRes;

/**
 * target becomes null after unbind, which is how a repeated unbind is detected.
 */
public class MemoSettingFragment_ViewBinding<T extends MemoSettingFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove each click listener; these are the same layouts that go into
   * themeSelection.
   */
  private View viewOranges;
  private View viewGreen;
  private View viewRed;
  private View viewBlue;

  @UiThread
  public MemoSettingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.ivCheckBlue = Utils.findRequiredViewAsType(source, MemoIdRes.iv_blue, "field 'ivCheckBlue'", ImageView.class);
    target.ivCheckOranges = Utils.findRequiredViewAsType(source, MemoIdRes.iv_oranges, "field 'ivCheckOranges'", ImageView.class);
    target.ivCheckGreen = Utils.findRequiredViewAsType(source, MemoIdRes.iv_green, "field 'ivCheckGreen'", ImageView.class);
    target.ivCheckRed = Utils.findRequiredViewAsType(source, MemoIdRes.iv_red, "field 'ivCheckRed'", ImageView.class);
    // The same four ids are click sources here and list members below, so a clicked view is always
    // an element of themeSelection and indexOf never returns -1.
    viewOranges = Utils.findRequiredView(source, MemoIdRes.rl_bg_oranges, "method 'themeClicked'");
    viewOranges.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked View to RelativeLayout; a different view type at this id
        // fails with an error naming themeClicked.
        target.themeClicked(Utils.<RelativeLayout>castParam(p0, "doClick", 0, "themeClicked", 0));
      }
    });
    viewGreen = Utils.findRequiredView(source, MemoIdRes.rl_bg_green, "method 'themeClicked'");
    viewGreen.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.themeClicked(Utils.<RelativeLayout>castParam(p0, "doClick", 0, "themeClicked", 0));
      }
    });
    viewRed = Utils.findRequiredView(source, MemoIdRes.rl_bg_red, "method 'themeClicked'");
    viewRed.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.themeClicked(Utils.<RelativeLayout>castParam(p0, "doClick", 0, "themeClicked", 0));
      }
    });
    viewBlue = Utils.findRequiredView(source, MemoIdRes.rl_bg_blue, "method 'themeClicked'");
    viewBlue.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.themeClicked(Utils.<RelativeLayout>castParam(p0, "doClick", 0, "themeClicked", 0));
      }
    });

    // The list order here decides the theme indexes: oranges 0, green 1, red 2, blue 3.
    target.themeSelection = Utils.listOf(
        Utils.findRequiredViewAsType(source, MemoIdRes.rl_bg_oranges, "field 'themeSelection'", RelativeLayout.class),
        Utils.findRequiredViewAsType(source, MemoIdRes.rl_bg_green, "field 'themeSelection'", RelativeLayout.class),
        Utils.findRequiredViewAsType(source, MemoIdRes.rl_bg_red, "field 'themeSelection'", RelativeLayout.class),
        Utils.findRequiredViewAsType(source, MemoIdRes.rl_bg_blue, "field 'themeSelection'", RelativeLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails fast on a second call instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCheckBlue = null;
    target.ivCheckOranges = null;
    target.ivCheckGreen = null;
    target.ivCheckRed = null;
    target.themeSelection = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the released fragment.
    viewOranges.setOnClickListener(null);
    viewOranges = null;
    viewGreen.setOnClickListener(null);
    viewGreen = null;
    viewRed.setOnClickListener(null);
    viewRed = null;
    viewBlue.setOnClickListener(null);
    viewBlue = null;

    this.target = null;
  }
}
