/*
 * Shows the memo settings screen, where the user picks one of four color themes and can go back
 * from a custom toolbar. When the view is ready, the current index is read from MemoTheme. Each
 * tap on a theme layout saves the new index and reapplies the theme to the activity and status
 * bar. The nested binding class wires the toolbar's views and its back click.
 */
package jp.selrerex.android.renew.memo.presentation.ui.setting;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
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

import jp.selrerex.android.renew.core.base.util.ScaleLevelManager;
import jp.selrerex.android.renew.core.custom.toolbar.ToolbarHolder;
import jp.selrerex.android.renew.core.widget.colorpicker.StatusBarUtils;
import jp.selrerex.android.renew.memo.MemoIdRes;
import jp.selrerex.android.renew.memo.MemoResourceIds;
import jp.selrerex.android.renew.memo.MemoStringRes;
import jp.selrerex.android.renew.memo.base.MemoBaseFragment;
import jp.selrerex.android.renew.memo.presentation.ui.setting.di.MemoSettingPresenter;
import jp.selrerex.android.renew.memo.presentation.ui.setting.di.SettingPresenter;
import jp.selrerex.android.renew.memo.presentation.ui.setting.di.MemoSettingView;
import jp.selrerex.android.renew.memo.theme.MemoTheme;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.util.ScalableViewUtil;

public class MemoSettingFragment extends MemoBaseFragment<MemoSettingView, SettingPresenter> implements MemoSettingView {

    /**
     * Position of the selected theme in themeSelection, 0 to 3; the same number is saved to and
     * read from MemoTheme.
     */
    private int currentThemeIndex;

    @Inject
    MemoSettingPresenter memoSettingPresenter;

    @BindView(MemoIdRes.iv_blue)
    ImageView ivCheckBlue;

    @BindView(MemoIdRes.iv_green)
    ImageView ivCheckGreen;

    @BindView(MemoIdRes.iv_oranges)
    ImageView ivCheckOranges;

    @BindView(MemoIdRes.iv_red)
    ImageView ivCheckRed;
    /**
     * The order is oranges, green, red, blue, so indexes 0 to 3 map to those layouts, and the
     * saved MemoTheme position is used as an index into this list.
     */
    @BindViews({MemoIdRes.rl_bg_oranges, MemoIdRes.rl_bg_green, MemoIdRes.rl_bg_red, MemoIdRes.rl_bg_blue})
    List<RelativeLayout> themeSelection;
    private SettingToolbarHolder settingToolbarHolder;

    public static MemoSettingFragment newInstance() {
        Bundle args = new Bundle();
        MemoSettingFragment fragment = new MemoSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Makes the selected layout's second child visible and hides it in the others, then applies
     * the stored theme. For example, index 2 leaves only the red layout's second child visible.
     * Each layout needs at least two children, or getChildAt(1) returns null.
     */
    private void setupCurrentTheme() {
        for (int i = 0; i < themeSelection.size(); i++)
            themeSelection.get(i).getChildAt(1).setVisibility(currentThemeIndex == i ? View.VISIBLE : View.INVISIBLE);
        // The activity theme, layout colors and status bar color are all re-read from MemoTheme,
        // so they follow whatever was last saved.
        getMemoActivity().setTheme(MemoTheme.getInstance().getAppTheme());
        getMemoActivity().changeLayoutTheme();
        StatusBarUtils.changeStatusBarColor(getMemoActivity(), MemoTheme.getInstance().getPrimaryDarkColorRes());
    }

    @Override
    protected ToolbarHolder createToolbarHolder() {
        // Inflated without a parent, so at this point it is not attached to any container.
        View view = getLayoutInflater().inflate(MemoResourceIds.toolbar_setting, null);
        settingToolbarHolder = new SettingToolbarHolder(view);
        settingToolbarHolder.tvNameScreen.setText(getContext().getString(MemoStringRes.setting));
        return settingToolbarHolder;
    }

    @Override
    protected int getResourceLayout() {
        return MemoResourceIds.fragment_setting;
    }

    /**
     * The loading and error callbacks are no-ops, so presenter calls to them show nothing on this
     * screen.
     */
    @Override
    public void hideLoading() {

    }

    /**
     * Returns the field-injected presenter as is; if called before injection, it returns null.
     */
    @Override
    protected SettingPresenter initPresenter() {
        return memoSettingPresenter;
    }

    @Override
    protected void onSetMenuToolbar() {
        super.onSetMenuToolbar();
        getMemoActivity().clearFloatingButton();
        getMemoActivity().setEnableNavigation(false);
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // The saved index is restored first so setupCurrentTheme marks the right layout.
        currentThemeIndex = MemoTheme.getInstance().getPositionSave();
        setupCurrentTheme();
        // Applies the user's font scale to all text under the root view, without the cap used in
        // the toolbar.
        ScalableViewUtil.setTextSizeForTextView(rootView, ScaleLevelManager.getInstance().getScaleLevel());
    }

    @Override
    public void showError(String title, String message, boolean cancelable) {

    }

    @Override
    public void showLoading() {

    }

    @OnClick({MemoIdRes.rl_bg_oranges, MemoIdRes.rl_bg_green, MemoIdRes.rl_bg_red, MemoIdRes.rl_bg_blue})
    public void themeClicked(RelativeLayout v) {
        // v is one of the four bound layouts, so indexOf gives 0 to 3; tapping the green layout
        // yields 1.
        currentThemeIndex = themeSelection.indexOf(v);
        // Saved before setupCurrentTheme, which reads the theme back from MemoTheme.
        MemoTheme.getInstance().saveMemoTheme(currentThemeIndex);
        setupCurrentTheme();
    }

    /**
     * An inner class rather than a static one, so back can reach the fragment's activity through
     * getMemoActivity.
     */
    class SettingToolbarHolder extends ToolbarHolder {
        @BindView(MemoIdRes.rl_setting)
        RelativeLayout rlSetting;

        @BindView(MemoIdRes.tv_screen_name)
        TextView tvNameScreen;

        public SettingToolbarHolder(View itemView) {
            super(itemView);
            // Relies on rlSetting already being bound when super returns.
            FontScale scale = ScaleLevelManager.getInstance().getScaleLevel();
            // Toolbar text is capped at medium size.
            ScalableViewUtil.setTextSizeForTextView(rlSetting, scale == FontScale.LARGE ? FontScale.MEDIUM : scale);
        }

        @OnClick({MemoIdRes.iv_back})
        void back() {
            // The toolbar's back icon acts like a system back press on the hosting activity.
            getMemoActivity().onBackPressed();
        }
    }

    /**
     * Binds the holder's two fields and a debounced back click; unbind clears them and may run
     * only once.
     */
    public static class SettingToolbarHolder_ViewBinding<T extends MemoSettingFragment.SettingToolbarHolder> implements Unbinder {
      protected T target;

      private View viewBack;

      @UiThread
      public SettingToolbarHolder_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvNameScreen = Utils.findRequiredViewAsType(source, MemoIdRes.tv_screen_name, "field 'tvNameScreen'", TextView.class);
        target.rlSetting = Utils.findRequiredViewAsType(source, MemoIdRes.rl_setting, "field 'rlSetting'", RelativeLayout.class);
        viewBack = Utils.findRequiredView(source, MemoIdRes.iv_back, "method 'back'");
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
        // A second unbind finds a null target and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvNameScreen = null;
        target.rlSetting = null;

        viewBack.setOnClickListener(null);
        viewBack = null;

        this.target = null;
      }
    }
}
