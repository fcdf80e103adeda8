/*
 * Connects MailSettingFragment to its layout. The constructor finds the four colour layouts in
 * source, wires each one to themeClicked, and fills themeSelection in orange, green, red, blue
 * order, which the fragment treats as theme indexes 0 to 3. The four view fields are kept so that
 * unbind can remove their listeners. unbind clears the list, the listeners and the target, and it
 * may run only once.
 */
package jp.selrerex.android.renew.mail.presentation.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.mail.IdRes;

public class MailSettingFragment_ViewBinding<T extends MailSettingFragment> implements Unbinder {
  protected T target;

  private View view2131494194;

  private View view2131494193;

  private View view2131494195;

  private View view2131494192;

  @UiThread
  public MailSettingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the text passed here names the
    // binding in that error.
    view = Utils.findRequiredView(source, IdRes.rl_bg_oranges, "method 'themeClicked'");
    view2131494194 = view;
    // The debouncing listener ignores further clicks on any debounced view until a re-enable
    // posted to the main thread runs, so a fast double tap calls themeClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam throws IllegalStateException if the clicked view is not a RelativeLayout.
        target.themeClicked((RelativeLayout) Utils.castParam(v, "doClick", 0, "themeClicked", 0));
      }
    });
    view = Utils.findRequiredView(source, IdRes.rl_bg_green, "method 'themeClicked'");
    view2131494193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.themeClicked((RelativeLayout) Utils.castParam(v, "doClick", 0, "themeClicked", 0));
      }
    });
    view = Utils.findRequiredView(source, IdRes.rl_bg_red, "method 'themeClicked'");
    view2131494195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.themeClicked((RelativeLayout) Utils.castParam(v, "doClick", 0, "themeClicked", 0));
      }
    });
    view = Utils.findRequiredView(source, IdRes.rl_bg_blue, "method 'themeClicked'");
    view2131494192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.themeClicked((RelativeLayout) Utils.castParam(v, "doClick", 0, "themeClicked", 0));
      }
    });
    // These are the same ids as the click bindings, so indexOf always finds the view that is
    // passed to themeClicked.
    target.themeSelection = Utils.listOf(
        Utils.findRequiredViewAsType(source, IdRes.rl_bg_oranges, "field 'themeSelection'", RelativeLayout.class),
        Utils.findRequiredViewAsType(source, IdRes.rl_bg_green, "field 'themeSelection'", RelativeLayout.class),
        Utils.findRequiredViewAsType(source, IdRes.rl_bg_red, "field 'themeSelection'", RelativeLayout.class),
        Utils.findRequiredViewAsType(source, IdRes.rl_bg_blue, "field 'themeSelection'", RelativeLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.themeSelection = null;

    view2131494194.setOnClickListener(null);
    view2131494194 = null;
    view2131494193.setOnClickListener(null);
    view2131494193 = null;
    view2131494195.setOnClickListener(null);
    view2131494195 = null;
    view2131494192.setOnClickListener(null);
    view2131494192 = null;

    // Releases the fragment reference and marks this binding as cleared for the check above.
    this.target = null;
  }
}
