package jp.selrerex.android.renew.localfiles.presentation.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.localfiles.LocalFileIds;

/**
 * Binds the toolbar's views and its back-icon listener to a SettingToolbarHolder; unbind releases
 * them.
 */
public class LocalFileSettingFragment$SettingToolbarHolder_ViewBinding<T extends LocalFileSettingFragment$SettingToolbarHolder> implements Unbinder {
    protected T target;

    private View viewBack;

    @UiThread
    public LocalFileSettingFragment$SettingToolbarHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or has another type, so the toolbar
        // layout must contain both views.
        target.tvNameScreen = Utils.findRequiredViewAsType(source, LocalFileIds.tv_screen_name, "field \'tvNameScreen\'", TextView.class);
        target.rlSetting =  Utils.findRequiredViewAsType(source, LocalFileIds.rl_setting, "field \'rlSetting\'", RelativeLayout.class);

        View view;
        view =  Utils.findRequiredView(source, LocalFileIds.iv_back, "method 'back'");
        viewBack = view;
        view.setOnClickListener(new LocalFileSettingFragment$SettingToolbarHolder_ViewBinding$1(this, target));
    }

    @Override @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvNameScreen = null;
        target.rlSetting = null;

        // The listener is detached before the reference is dropped, so the icon no longer holds
        // the holder.
        viewBack.setOnClickListener(null);
        viewBack = null;

        this.target = null;
    }
}
