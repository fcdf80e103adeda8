/*
 * Connects LocalFileSettingFragment to its inflated layout. Each of the four theme tiles is looked
 * up by id and given its own debounced click listener that calls themeClicked. The tiles are then
 * gathered into the fragment's themeSelection list in orange, green, red, blue order. unbind
 * reverses this by clearing the list, detaching the four listeners and forgetting the fragment,
 * and it may run only once. The constructor needs a source view holding all four tile ids, or the
 * required lookups throw.
 */
package jp.selrerex.android.renew.localfiles.presentation.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.localfiles.LocalFileIds;

/**
 * Holds the fragment and the four tile views so that unbind can detach exactly the listeners
 * installed here.
 */
public class LocalFileSettingFragment_ViewBinding<T extends LocalFileSettingFragment> implements Unbinder {
    protected T target;

    /**
     * Tile references are kept only so unbind can clear their listeners.
     */
    private View viewOranges;
    private View viewGreen;
    private View viewRed;
    private View viewBlue;

    @UiThread
    public LocalFileSettingFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The required lookup throws if the tile id is missing from source, naming themeClicked in
        // its message.
        view =  Utils.findRequiredView(source, LocalFileIds.rl_bg_oranges, "method 'themeClicked'");
        viewOranges = view;
        view.setOnClickListener(new OrangeThemeClickListener(this, target));
        view =  Utils.findRequiredView(source, LocalFileIds.rl_bg_green, "method 'themeClicked'");
        viewGreen = view;
        view.setOnClickListener(new GreenThemeClickListener(this, target));
        view =  Utils.findRequiredView(source, LocalFileIds.rl_bg_red, "method 'themeClicked'");
        viewRed = view;
        view.setOnClickListener(new RedThemeClickListener(this, target));
        view =  Utils.findRequiredView(source, LocalFileIds.rl_bg_blue, "method 'themeClicked'");
        viewBlue = view;
        view.setOnClickListener(new BlueThemeClickListener(this, target));

        // Each tile is looked up a second time for the list. The array order gives the indexes 0
        // to 3 that themeClicked reports and ThemeManager stores, so it must match the fragment's
        // @BindViews order.
        target.themeSelection = Utils.listOf(new RelativeLayout[]{
                Utils.findRequiredViewAsType(source, LocalFileIds.rl_bg_oranges, "field 'themeSelection'", RelativeLayout.class),

                Utils.findRequiredViewAsType(source, LocalFileIds.rl_bg_green, "field 'themeSelection'", RelativeLayout.class),

                Utils.findRequiredViewAsType(source, LocalFileIds.rl_bg_red, "field 'themeSelection'", RelativeLayout.class),

                Utils.findRequiredViewAsType(source, LocalFileIds.rl_bg_blue, "field 'themeSelection'", RelativeLayout.class)});
    }

    @Override @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws because target is null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.themeSelection = null;

        // Detaching each listener drops its reference to the fragment, so the tiles no longer hold
        // on to it.
        viewOranges.setOnClickListener(null);
        viewOranges = null;
        viewGreen.setOnClickListener(null);
        viewGreen = null;
        viewRed.setOnClickListener(null);
        viewRed = null;
        viewBlue.setOnClickListener(null);
        viewBlue = null;

        this.target = null;
    }

    // Click listener of the orange theme entry.
    static class OrangeThemeClickListener extends DebouncingOnClickListener {
      final LocalFileSettingFragment_ViewBinding binding;
  
      final LocalFileSettingFragment target;
  
      OrangeThemeClickListener(LocalFileSettingFragment_ViewBinding binding, LocalFileSettingFragment target) {
        this.binding = binding;
        this.target = target;
      }
  
      /**
       * castParam casts the clicked view to RelativeLayout; the method names and argument
       * positions passed to it are used only in its error message if the cast fails.
       */
      @Override
      public void doClick(View view) {
        this.target.themeClicked((RelativeLayout)Utils.castParam(view, "doClick", 0, "themeClicked", 0));
      }
    }

    // Click listener of the green theme entry.
    static class GreenThemeClickListener extends DebouncingOnClickListener {
      final LocalFileSettingFragment_ViewBinding binding;
  
      final LocalFileSettingFragment target;
  
      GreenThemeClickListener(LocalFileSettingFragment_ViewBinding binding, LocalFileSettingFragment target) {
        this.binding = binding;
        this.target = target;
      }
  
      /**
       * Takes the same path as the orange listener; the green position 1 comes from indexOf in
       * themeClicked, not from this class.
       */
      @Override
      public void doClick(View view) {
        this.target.themeClicked((RelativeLayout)Utils.castParam(view, "doClick", 0, "themeClicked", 0));
      }
    }

    // Click listener of the red theme entry.
    static class RedThemeClickListener extends DebouncingOnClickListener {
      final LocalFileSettingFragment_ViewBinding binding;
  
      final LocalFileSettingFragment target;
  
      RedThemeClickListener(LocalFileSettingFragment_ViewBinding binding, LocalFileSettingFragment target) {
        this.binding = binding;
        this.target = target;
      }
  
      /**
       * Takes the same path as the other tile listeners; themeClicked resolves the red tile to
       * position 2.
       */
      @Override
      public void doClick(View view) {
        this.target.themeClicked((RelativeLayout)Utils.castParam(view, "doClick", 0, "themeClicked", 0));
      }
    }

    // Click listener of the blue theme entry.
    static class BlueThemeClickListener extends DebouncingOnClickListener {
      final LocalFileSettingFragment_ViewBinding binding;
  
      final LocalFileSettingFragment target;
  
      BlueThemeClickListener(LocalFileSettingFragment_ViewBinding binding, LocalFileSettingFragment target) {
        this.binding = binding;
        this.target = target;
      }
  
      /**
       * Takes the same path as the other tile listeners; themeClicked resolves the blue tile to
       * position 3, the last entry in themeSelection.
       */
      @Override
      public void doClick(View view) {
        this.target.themeClicked((RelativeLayout)Utils.castParam(view, "doClick", 0, "themeClicked", 0));
      }
    }
}
