/*
 * Shows a settings screen where the user picks one of four colour themes and applies the choice to
 * the hosting task activity right away. onViewReady reads the saved theme position, marks that
 * tile, re-themes the activity and its status bar, and hides the add-task and floating buttons.
 * Each tap on a theme tile stores the tile's list position through ThemeManager and then repeats
 * the same re-theming. The toolbar uses its own inflated layout, held by SettingToolbarHolder, and
 * its back icon hands off to the activity's back handling. Text sizes follow the user's scale
 * setting, but the toolbar is capped at medium.
 */
package jp.selrerex.android.renew.task.presentation.ui.setting;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.custom.toolbar.ToolbarHolder;
import jp.selrerex.android.renew.core.widget.colorpicker.StatusBarUtils;
import jp.selrerex.android.renew.task.base.viewmodel.TaskBaseFragment;
import jp.selrerex.android.renew.task.date.TaskSettings;
import jp.selrerex.android.renew.task.date.ThemeManager;
import jp.selrerex.android.renew.task.LayoutResources;
import jp.selrerex.android.renew.task.R2;
import jp.selrerex.android.renew.task.TaskIdRes;
import jp.selrerex.android.renew.task.TaskStringRes;
import jp.selrerex.android.renew.task.presentation.ui.setting.di.TaskSettingPresenter;
import jp.selrerex.android.renew.task.presentation.ui.setting.di.TaskSettingPresenterContract;
import jp.selrerex.android.renew.task.presentation.ui.setting.di.TaskSettingView;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.util.ScalableViewUtil;

/**
 * Acts as its own TaskSettingView, and hands the injected presenter to the base class through
 * initPresenter.
 */
public class TaskSettingFragment extends TaskBaseFragment<TaskSettingView, TaskSettingPresenterContract> implements TaskSettingView {
    /**
     * Set by TaskSettingFragment_MembersInjector; initPresenter returns this field as is, so it
     * stays null until injection has run.
     */
    @Inject
    TaskSettingPresenter taskSettingPresenter;

    @BindView(R2.id.iv_blue)
    ImageView ivCheckBlue;
    @BindView(R2.id.iv_oranges)
    ImageView ivCheckOranges;
    @BindView(R2.id.iv_green)
    ImageView ivCheckGreen;
    @BindView(R2.id.iv_red)
    ImageView ivCheckRed;
    @BindView(R2.id.ln_setting)
    LinearLayout lnSetting;
    /**
     * The list order fixes the theme index that is saved and restored through ThemeManager:
     * oranges 0, green 1, red 2, blue 3.
     */
    @BindViews({R2.id.rl_bg_oranges, R2.id.rl_bg_green, R2.id.rl_bg_red, R2.id.rl_bg_blue})
    List<RelativeLayout> themeSelection;

    /**
     * Position in themeSelection of the chosen theme, loaded from ThemeManager's saved position in
     * onViewReady and replaced on each tile tap.
     */
    private int currentThemeIndex;
    private SettingToolbarHolder settingToolbarHolder;

    /**
     * The arguments Bundle is empty; nothing in this fragment reads arguments.
     */
    public static TaskSettingFragment newInstance() {
        Bundle args = new Bundle();
        TaskSettingFragment fragment = new TaskSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getResourceLayout() {
        return LayoutResources.fragment_setting;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String errCode, String errMsg, boolean isRetryableError) {

    }

    /**
     * Shows the check mark for currentThemeIndex and re-applies ThemeManager's theme to the
     * activity, its layout and the status bar; called from onViewReady and after every theme tap.
     */
    private void setupCurrentTheme() {
        // Only the selected theme shows its check mark.
        for (int i = 0; i < themeSelection.size(); i++) {
            // Child 1 of each tile is treated as its mark, and INVISIBLE keeps the tile's layout
            // size when the mark is hidden; with currentThemeIndex 2, only the red tile shows it.
            themeSelection.get(i).getChildAt(1).setVisibility(i == currentThemeIndex ? View.VISIBLE : View.INVISIBLE);
        }
        getTaskActivity().setTheme(ThemeManager.getInstance().getAppTheme());
        getTaskActivity().changeLayoutTheme();
        StatusBarUtils.changeStatusBarColor(getTaskActivity(), ThemeManager.getInstance().getPrimaryDarkColorRes());
    }

    @Override
    protected ToolbarHolder createToolbarHolder() {
        // Inflated with no parent; SettingToolbarHolder binds the title, the setting container and
        // the back icon from this view.
        View view = getLayoutInflater().inflate(LayoutResources.toolbar_setting, null);
        settingToolbarHolder = new SettingToolbarHolder(view);
        settingToolbarHolder.tvNameScreen.setText(getContext().getString(TaskStringRes.setting));
        return settingToolbarHolder;
    }

    @Override
    protected TaskSettingPresenterContract initPresenter() {
        return taskSettingPresenter;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        getTaskActivity().setAddTaskVisible(false);
        // The saved position must be loaded before setupCurrentTheme, which uses it both for the
        // check marks and for the theme.
        currentThemeIndex = ThemeManager.getInstance().getPositionSave();
        setupCurrentTheme();
        getTaskActivity().setAllFabVisible(false);
        // The settings body uses the full scale level, including LARGE, unlike the toolbar.
        ScalableViewUtil.setTextSizeForTextView(lnSetting, TaskSettings.getInstance().getScaleLevel());
    }

    @OnClick({R2.id.rl_bg_oranges, R2.id.rl_bg_green, R2.id.rl_bg_red, R2.id.rl_bg_blue})
    public void themeClicked(RelativeLayout view) {
        // The clicked view is always one of the four tiles in themeSelection, so the index is 0 to
        // 3; tapping the green tile gives 1.
        currentThemeIndex = themeSelection.indexOf(view);
        // Stored first, so setupCurrentTheme reads ThemeManager only after the new index is saved.
        ThemeManager.getInstance().saveTaskTheme(currentThemeIndex);
        setupCurrentTheme();
    }

    @Override
    protected void onSetMenuToolbar() {
        super.onSetMenuToolbar();
        // Clears the activity's floating buttons once the base toolbar setup has run.
        getTaskActivity().clearFloatingButton();
    }

    class SettingToolbarHolder extends ToolbarHolder {
        @BindView(R2.id.tv_screen_name)
        TextView tvNameScreen;
        @BindView(R2.id.rl_setting)
        RelativeLayout rlSetting;

        public SettingToolbarHolder(View view) {
            super(view);
            FontScale scaleLevel = TaskSettings.getInstance().getScaleLevel();
            // The toolbar text is capped at the medium size.
            scaleLevel = scaleLevel == FontScale.LARGE ? FontScale.MEDIUM : scaleLevel;
            // LARGE is lowered to MEDIUM, and every other level is used as is.
            ScalableViewUtil.setTextSizeForTextView(rlSetting, scaleLevel);
        }

        @OnClick(R2.id.iv_back)
        void back() {
            // Passes the tap to the activity's back handling, the same path as the system back
            // key.
            TaskSettingFragment.this.getTaskActivity().onBackPressed();
        }
    }

    /**
     * Fills the toolbar holder's fields and back-icon click from its view; unbind undoes this and
     * may run only once.
     */
    public static class SettingToolbarHolder_ViewBinding<T extends TaskSettingFragment.SettingToolbarHolder> implements Unbinder {
      protected T target;

      private View viewBack;

      @UiThread
      public SettingToolbarHolder_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvNameScreen = Utils.findRequiredViewAsType(source, TaskIdRes.tv_screen_name, "field 'tvNameScreen'", TextView.class);
            target.rlSetting = Utils.findRequiredViewAsType(source, TaskIdRes.rl_setting, "field 'rlSetting'", RelativeLayout.class);
        view = Utils.findRequiredView(source, TaskIdRes.iv_back, "method 'back'");
        viewBack = view;
        // ButterKnife's debouncing listener drops further clicks until the main thread has handled
        // the first, so one tap calls back() once.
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
        // The first unbind nulls target, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNameScreen = null;
            target.rlSetting = null;

        // Removing the listener drops the anonymous class, which keeps the holder reachable
        // through target.
        viewBack.setOnClickListener(null);
        viewBack = null;
      }
    }
}
