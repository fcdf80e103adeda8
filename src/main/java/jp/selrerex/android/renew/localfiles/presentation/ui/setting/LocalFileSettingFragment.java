/*
 * Presents a settings screen where the user picks one of four colour themes for the local-file
 * screens. When the view is created, the saved theme position is read from ThemeManager. A marker
 * child is then shown on the matching tile, and the host activity's layout and status bar are
 * recoloured. A tile click saves the new position and runs the same refresh. The fragment also
 * supplies its own toolbar, whose back icon forwards to the activity's back handling, and a nested
 * binder that wires the toolbar's views and back listener and clears them on unbind.
 */
package jp.selrerex.android.renew.localfiles.presentation.ui.setting;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import java.util.List;

import jp.selrerex.android.renew.core.custom.toolbar.ToolbarHolder;
import jp.selrerex.android.renew.core.widget.colorpicker.StatusBarUtils;
import jp.selrerex.android.renew.localfiles.base.viewmodel.LocalFileBaseFragment;
import jp.selrerex.android.renew.localfiles.LayoutIds;
import jp.selrerex.android.renew.localfiles.LocalFileIds;
import jp.selrerex.android.renew.localfiles.LocalFileStrings;
import jp.selrerex.android.renew.localfiles.presentation.ui.theme.ThemeManager;

public class LocalFileSettingFragment extends LocalFileBaseFragment {
    /**
     * List order fixes the theme positions: orange 0, green 1, red 2, blue 3, so the position
     * stored by ThemeManager follows this same order.
     */
    @BindViews({LocalFileIds.rl_bg_oranges, LocalFileIds.rl_bg_green, LocalFileIds.rl_bg_red, LocalFileIds.rl_bg_blue})
    List<RelativeLayout> themeSelection;

    /**
     * Set in createToolbarHolder so the toolbar views stay reachable after the holder is handed
     * back.
     */
    SettingToolbarHolder settingToolbarHolder;

    /**
     * Position of the selected tile in themeSelection, loaded from ThemeManager when the view is
     * created and replaced on each tile click.
     */
    private int currentThemeIndex;

    /**
     * The bundle stays empty because the screen takes no parameters.
     */
    public static LocalFileSettingFragment newInstance() {
        Bundle args = new Bundle();
        LocalFileSettingFragment fragment = new LocalFileSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ToolbarHolder createToolbarHolder() {
        final View toolbar = getLayoutInflater().inflate(LayoutIds.toolbar_setting, null);
        settingToolbarHolder = new SettingToolbarHolder(this, toolbar);
        settingToolbarHolder.tvNameScreen.setText(getContext().getString(LocalFileStrings.setting));
        // The settings screen removes any floating action button from the host activity while its
        // toolbar is installed.
        getLocalFileActivity().clearFloatingButton();
        return settingToolbarHolder;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(LayoutIds.fragment_setting, container, false);
        // Binding must come before setupCurrentTheme, which loops over the themeSelection list
        // that this call fills.
        ButterKnife.bind(this, rootView);
        currentThemeIndex = ThemeManager.getInstance().getPositionSave();
        setupCurrentTheme();
        return rootView;
    }

    /**
     * Shows child 1 of the selected tile and hides it on the other three; INVISIBLE keeps its
     * space so the tiles don't shift. For example, index 2 marks only the red tile. It then
     * recolours the activity layout and status bar from ThemeManager, which must already hold the
     * chosen position.
     */
    private void setupCurrentTheme() {
        for (int i = 0; i < themeSelection.size(); i++)
            themeSelection.get(i).getChildAt(1).setVisibility(currentThemeIndex == i ? View.VISIBLE : View.INVISIBLE);

        getLocalFileActivity().changeLayoutTheme();
        StatusBarUtils.changeStatusBarColor(getLocalFileActivity(), ThemeManager.getInstance().getPrimaryDarkColorRes());
    }

    /**
     * All four tiles share this handler, and the clicked tile's list position identifies the
     * theme.
     */
    @OnClick({LocalFileIds.rl_bg_oranges, LocalFileIds.rl_bg_green, LocalFileIds.rl_bg_red, LocalFileIds.rl_bg_blue})
    public void themeClicked(RelativeLayout relativeLayout) {
        /* get select index */
        currentThemeIndex = themeSelection.indexOf(relativeLayout);
        // Saved before setupCurrentTheme so that the activity and status bar read the new theme;
        // clicking green saves 1.
        ThemeManager.getInstance().saveMemoTheme(currentThemeIndex);
        setupCurrentTheme();
    }

    /**
     * Toolbar views for this screen; its fields are filled by SettingToolbarHolder_ViewBinding.
     */
    static class SettingToolbarHolder extends ToolbarHolder {
        @BindView(LocalFileIds.tv_screen_name)
        TextView tvNameScreen;

        @BindView(LocalFileIds.rl_setting)
        RelativeLayout rlSetting;

        /**
         * Kept so the back click can reach the host activity.
         */
        final LocalFileSettingFragment fragment;

        public SettingToolbarHolder(LocalFileSettingFragment fragment, View itemView) {
            super(itemView);
            this.fragment = fragment;
        }

        @OnClick(LocalFileIds.iv_back)
        void back() {
            fragment.getLocalFileActivity().onBackPressed();
        }
    }

    /**
     * Binds the toolbar holder's two views and its back click listener, and undoes all three on
     * unbind.
     */
    public static class SettingToolbarHolder_ViewBinding<T extends SettingToolbarHolder> implements Unbinder {
        protected T target;

        private View viewBack;

        @UiThread
        public SettingToolbarHolder_ViewBinding(T target, View source) {
            this.target = target;

            // findRequiredViewAsType throws if the id is absent or the view has another type,
            // naming the field in its message.
            target.tvNameScreen = Utils.findRequiredViewAsType(source, LocalFileIds.tv_screen_name, "field \'tvNameScreen\'", TextView.class);
            target.rlSetting =  Utils.findRequiredViewAsType(source, LocalFileIds.rl_setting, "field \'rlSetting\'", RelativeLayout.class);

            View view;
            view =  Utils.findRequiredView(source, LocalFileIds.iv_back, "method 'back'");
            viewBack = view;
            view.setOnClickListener(new BackClickListener(this, target));
        }

        @Override @CallSuper
        public void unbind() {
            T target = this.target;
            // A second unbind fails fast instead of writing to already cleared fields.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tvNameScreen = null;
            target.rlSetting = null;

            // Removing the listener drops the listener's reference to the holder along with the
            // view.
            viewBack.setOnClickListener(null);
            viewBack = null;

            this.target = null;
        }

        // Back button listener of the setting toolbar.
        static class BackClickListener extends DebouncingOnClickListener {
          final SettingToolbarHolder_ViewBinding binding;
  
          final SettingToolbarHolder target;
  
          BackClickListener(SettingToolbarHolder_ViewBinding binding, SettingToolbarHolder target) {
            this.binding = binding;
            this.target = target;
          }
  
          /**
           * Each accepted click forwards to the holder's back method, which calls the activity's
           * onBackPressed.
           */
          @Override
          public void doClick(View view) {
            this.target.back();
          }
        }
    }
}
