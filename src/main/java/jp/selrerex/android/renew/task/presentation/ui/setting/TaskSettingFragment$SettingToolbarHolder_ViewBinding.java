package jp.selrerex.android.renew.task.presentation.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.task.TaskIdRes;

/**
 * Binds the toolbar title, the setting row and the back button of a SettingToolbarHolder.
 */
public class TaskSettingFragment$SettingToolbarHolder_ViewBinding<T extends TaskSettingFragment.SettingToolbarHolder> implements Unbinder {
  protected T target;

  private View view2131493979;

  @UiThread
  public TaskSettingFragment$SettingToolbarHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the layout lacks the id.
    target.tvNameScreen = Utils.findRequiredViewAsType(source, TaskIdRes.tv_screen_name, "field 'tvNameScreen'", TextView.class);
        target.rlSetting = Utils.findRequiredViewAsType(source, TaskIdRes.rl_setting, "field 'rlSetting'", RelativeLayout.class);
    view = Utils.findRequiredView(source, TaskIdRes.iv_back, "method 'back'");
    // Kept so that unbind can detach the listener.
    view2131493979 = view;
    // The debouncing listener drops a repeat click that arrives right after a previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNameScreen = null;
        target.rlSetting = null;

    view2131493979.setOnClickListener(null);
    view2131493979 = null;
  }
}
