package jp.selrerex.android.renew.memo.presentation.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.memo.MemoIdRes;

/**
 * Binds the toolbar title, container and back click for SettingToolbarHolder. unbind undoes all of
 * them.
 */
public class MemoSettingFragment$SettingToolbarHolder_ViewBinding<T extends MemoSettingFragment.SettingToolbarHolder> implements Unbinder {
  protected T target;

  private View viewBack;

  @UiThread
  public MemoSettingFragment$SettingToolbarHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvNameScreen = Utils.findRequiredViewAsType(source, MemoIdRes.tv_screen_name, "field 'tvNameScreen'", TextView.class);
    target.rlSetting = Utils.findRequiredViewAsType(source, MemoIdRes.rl_setting, "field 'rlSetting'", RelativeLayout.class);
    // Required lookups fail at bind time if an id is missing from the inflated toolbar.
    viewBack = Utils.findRequiredView(source, MemoIdRes.iv_back, "method 'back'");
    // The debouncing listener drops a second rapid tap, so back is not called twice for one double
    // tap.
    viewBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once. A second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNameScreen = null;
    target.rlSetting = null;

    // The listener is removed so the view no longer calls into the holder after unbind.
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
