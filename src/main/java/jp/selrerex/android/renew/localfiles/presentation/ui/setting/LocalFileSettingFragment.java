package jp.selrerex.android.renew.localfiles.presentation.ui.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import jp.selrerex.android.renew.core.custom.toolbar.ToolbarHolder;
import jp.selrerex.android.renew.core.widget.colorpicker.StatusBarUtils;
import jp.selrerex.android.renew.localfiles.base.viewmodel.LocalFileBaseFragment;
import jp.selrerex.android.renew.localfiles.LayoutIds;
import jp.selrerex.android.renew.localfiles.LocalFileIds;
import jp.selrerex.android.renew.localfiles.LocalFileStrings;
import jp.selrerex.android.renew.localfiles.presentation.ui.theme.ThemeManager;

/**
 * Settings screen where the user picks one of four colour themes; the choice is saved and applied
 * at once.
 */
public class LocalFileSettingFragment extends LocalFileBaseFragment {
    /**
     * The id order sets each entry's index (0 orange, 1 green, 2 red, 3 blue), and the saved theme
     * position is matched against it.
     */
    @BindViews({LocalFileIds.rl_bg_oranges, LocalFileIds.rl_bg_green, LocalFileIds.rl_bg_red, LocalFileIds.rl_bg_blue})
    List<RelativeLayout> themeSelection;

    LocalFileSettingFragment$SettingToolbarHolder settingToolbarHolder;

    private int currentThemeIndex;

    public static LocalFileSettingFragment newInstance() {
        Bundle args = new Bundle();
        LocalFileSettingFragment fragment = new LocalFileSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ToolbarHolder createToolbarHolder() {
        // Inflated with no parent; the holder binds its views from this tree.
        final View toolbar = getLayoutInflater().inflate(LayoutIds.toolbar_setting, null);
        settingToolbarHolder = new LocalFileSettingFragment$SettingToolbarHolder(this, toolbar);
        settingToolbarHolder.tvNameScreen.setText(getContext().getString(LocalFileStrings.setting));
        // The settings screen shows no floating button.
        getLocalFileActivity().clearFloatingButton();
        return settingToolbarHolder;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragment_setting, container, false);
        ButterKnife.bind(this, rootView);
        // Must be read before setupCurrentTheme, which marks the entry at this index.
        currentThemeIndex = ThemeManager.getInstance().getPositionSave();
        setupCurrentTheme();
        return rootView;
    }

    private void setupCurrentTheme() {
        // Child 1 of each entry is its selection mark. Only the entry at currentThemeIndex shows
        // it; INVISIBLE keeps the others' space, so the layout does not shift.
        for (int i = 0; i < themeSelection.size(); i++)
            themeSelection.get(i).getChildAt(1).setVisibility(currentThemeIndex == i ? View.VISIBLE : View.INVISIBLE);

        getLocalFileActivity().changeLayoutTheme();
        StatusBarUtils.changeStatusBarColor(getLocalFileActivity(), ThemeManager.getInstance().getPrimaryDarkColorRes());
    }

    @OnClick({LocalFileIds.rl_bg_oranges, LocalFileIds.rl_bg_green, LocalFileIds.rl_bg_red, LocalFileIds.rl_bg_blue})
    public void themeClicked(RelativeLayout relativeLayout) {
        /* get select index */
        currentThemeIndex = themeSelection.indexOf(relativeLayout);
        // Saved first, so ThemeManager already holds the new index when setupCurrentTheme asks it
        // for colours.
        ThemeManager.getInstance().saveMemoTheme(currentThemeIndex);
        setupCurrentTheme();
    }
}
