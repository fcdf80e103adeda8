/*
 * Shows a four-colour mail theme picker in which each layout's position in themeSelection is its
 * theme index. When the view is ready, and again after each tap, setupCurrentTheme marks the
 * chosen layout by showing its second child and hiding that child in the other layouts. It then
 * re-themes the host MailActivity and its status bar from ThemeManager.
 */
package jp.selrerex.android.renew.mail.presentation.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindViews;
import butterknife.OnClick;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.BaseFragment;
import jp.selrerex.android.renew.core.widget.colorpicker.StatusBarUtils;
import jp.selrerex.android.renew.mail.IdRes;
import jp.selrerex.android.renew.mail.LayoutRes2;
import jp.selrerex.android.renew.mail.presentation.common.theme.ThemeManager;
import jp.selrerex.android.renew.mail.presentation.ui.main.MailActivity;
import jp.selrerex.android.renew.mail.presentation.ui.setting.di.MailSettingPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.setting.di.MailSettingPresenterContract;
import jp.selrerex.android.renew.mail.presentation.ui.setting.di.MailSettingView;

public class MailSettingFragment extends BaseFragment<MailSettingView, MailSettingPresenterContract> implements MailSettingView {

    @Inject
    MailSettingPresenter mailSettingPresenter;

    @BindViews({IdRes.rl_bg_oranges, IdRes.rl_bg_green, IdRes.rl_bg_red, IdRes.rl_bg_blue})
    List<RelativeLayout> themeSelection;

    private int currentThemeIndex;

    /**
     * The arguments are set to an empty Bundle, so the fragment receives no data.
     */
    public static MailSettingFragment getInstance() {
        Bundle mIntentData = new Bundle();
        MailSettingFragment fragment = new MailSettingFragment();
        fragment.setArguments(mIntentData);
        return fragment;
    }

    @Override
    protected int getResourceLayout() {
        return LayoutRes2.fragment_mail_setting;
    }


    /**
     * Throws ClassCastException unless the host is a MailActivity, and getActivity returns null
     * once the fragment is detached.
     */
    private MailActivity getMailActivity() {
        return (MailActivity) getActivity();
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        currentThemeIndex = ThemeManager.getInstance().getPositionSave();
        setupCurrentTheme();
    }

    /**
     * Returns the injected field, so injection must run before this call or null is returned.
     */
    @Override
    protected MailSettingPresenterContract initPresenter() {
        return mailSettingPresenter;
    }

    @Override
    protected void onSetMenuToolbar() {
        MailActivity mailActivity = getMailActivity();
        mailActivity.disableNavigation();
        mailActivity.settingToolbar(IdRes.rl_toolbar_setting);
        mailActivity.setVisibilityFabReload(false);
        mailActivity.setAllFabVisible(false);
        mailActivity.hideKeyboard();
    }

    private void setupCurrentTheme() {
        // The order follows @BindViews: orange 0, green 1, red 2, blue 3. For example, index 2
        // shows child 1 of the red layout only. An index outside 0 to 3 hides all four.
        for (int i = 0; i < themeSelection.size(); i++) {
            themeSelection.get(i).getChildAt(1).setVisibility(currentThemeIndex == i ? View.VISIBLE : View.INVISIBLE);
        }
        getMailActivity().setTheme(ThemeManager.getInstance().getAppTheme());
        getMailActivity().changeLayoutTheme();

        StatusBarUtils.changeStatusBarColor(getMailActivity(), ThemeManager.getInstance().getPrimaryDarkColorRes());
    }

    @OnClick({IdRes.rl_bg_oranges, IdRes.rl_bg_green, IdRes.rl_bg_red, IdRes.rl_bg_blue})
    public void themeClicked(RelativeLayout selection) {
        // The index is saved before setupCurrentTheme runs, because that method reads the theme
        // and the status bar colour back from ThemeManager.
        currentThemeIndex = themeSelection.indexOf(selection);

        ThemeManager.getInstance().saveMailTheme(currentThemeIndex);
        setupCurrentTheme();
    }


}
