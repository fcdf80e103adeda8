package jp.selrerex.android.renew.localfiles.presentation.ui.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import jp.selrerex.android.renew.core.custom.toolbar.ToolbarHolder;
import jp.selrerex.android.renew.localfiles.LocalFileIds;

/**
 * Toolbar of the settings screen. It holds the title view and sends back-icon taps to the
 * activity.
 */
class LocalFileSettingFragment$SettingToolbarHolder extends ToolbarHolder {
    @BindView(LocalFileIds.tv_screen_name)
    TextView tvNameScreen;

    @BindView(LocalFileIds.rl_setting)
    RelativeLayout rlSetting;

    final LocalFileSettingFragment fragment;

    public LocalFileSettingFragment$SettingToolbarHolder(LocalFileSettingFragment fragment, View itemView) {
        super(itemView);
        this.fragment = fragment;
    }

    @OnClick(LocalFileIds.iv_back)
    void back() {
        // The back icon behaves like the system back key.
        fragment.getLocalFileActivity().onBackPressed();
    }
}
