/*
 * Builds a LinkifyBaseActivity screen that carries one floating button, either acting directly or
 * opening a menu of sub-buttons. onCreate fixes the setup order. It requires a nonzero layout from
 * the subclass, inflates it and binds it with ButterKnife. It then builds the default menu when
 * isUseDefaultMenu returns true. Subclasses that opt out call setupFloatingButton themselves. The
 * fields floatingActionButton and floatingActionMenu are shared with onConfigurationChanged, which
 * closes the menu on rotation, and with showModernMenu and hideModernMenu, which do nothing while
 * no menu exists. onDestroy releases the ButterKnife binding and calls enableToolbar.
 */
package jp.selrerex.android.renew.core.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.renew.core.ColorIds;
import jp.selrerex.android.renew.core.DimenIds;
import jp.selrerex.android.renew.core.DrawableIds;
import jp.selrerex.android.renew.core.LayoutIds;
import jp.selrerex.android.renew.core.custom.floating_button.ActionButtonBuilder;
import jp.selrerex.android.renew.core.custom.floating_button.BaseSubActionButtonBuilder;
import jp.selrerex.android.renew.core.custom.floating_button.ActionMenuBuilder;
import jp.selrerex.android.renew.core.custom.floating_button.FloatingActionButton;
import jp.selrerex.android.renew.core.custom.floating_button.FloatingActionMenu;
import jp.selrerex.android.renew.core.custom.floating_button.OnMenuStateChangeListener;
import jp.selrerex.android.renew.core.custom.floating_button.SubActionButton;
import jp.selrerex.android.ui.LinkifyBaseActivity;

public abstract class ModernMenuBaseV2Activity  extends LinkifyBaseActivity {

    /**
     * Last orientation seen. It starts at 0, so the first configuration event is treated as a
     * change unless its orientation is also 0.
     */
    protected int oldOrientation;

    /**
     * User interface type 1 is the only value that adds the service list button.
     */
    private boolean isTypeIcon() {
        return getSelrerexApplication().getUserInterfaceType() == 1;
    }

    /**
     * Home is always first. With a UI type other than 1, the single item becomes a direct-action
     * button; with type 1, the two items form a menu.
     */
    public List<SubActionButton> createDefaultSubActionButtonList() {
        List<SubActionButton> list = new ArrayList<>();
        list.add(createHomeSubActionButton());
        if (isTypeIcon()) {
            list.add(createModernMenuSubActionButton());
        }
        return list;
    }

    protected SubActionButton createModernMenuSubActionButton() {
        // Inside the lambda, ModernMenuBaseV2Activity.this is the same activity as this; the
        // launched screen finishes itself once stopped.
        return new BaseSubActionButtonBuilder(this,
                v -> startActivity(new Intent(ModernMenuBaseV2Activity.this,
                        ServiceListMenuActivity.class)))
                .setButtonIcon(DrawableIds.ic_launcher_float_button)
                .build();
    }


    protected SubActionButton createHomeSubActionButton() {
        // Finishes only this activity.
        return new BaseSubActionButtonBuilder(this,
                v -> finish())
                .setButtonIcon(DrawableIds.ic_home)
                .build();
    }

    public abstract int getPrimaryColor();

    /**
     * Must return a nonzero layout id. onCreate calls it twice and throws IllegalArgumentException
     * on 0.
     */
    protected abstract int getResourceLayout();

    /**
     * When this returns false, no button exists until the subclass calls setupFloatingButton.
     */
    protected abstract boolean isUseDefaultMenu();

    /**
     * Null when the binding never happened; onDestroy checks for that.
     */
    private Unbinder unbinder;

    protected FloatingActionButton floatingActionButton;
    protected FloatingActionMenu floatingActionMenu;


    /**
     * ModernMenuがClearされる Function
     */
    public void clearFloatingButton() {
        // Child views are removed before the reference is dropped. floatingActionButton stays
        // until the next setupFloatingButton call.
        if (null != floatingActionMenu)
            floatingActionMenu.removeAllViews();
        floatingActionMenu = null;
    }

    /**
     * ---------------------------------------------------------------------
     * 画面回転時に、表示中のModernMenuを閉じる。
     * ---------------------------------------------------------------------
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Other configuration changes return early and leave both oldOrientation and the menu
        // untouched.
        if (oldOrientation == newConfig.orientation) {
            //向きが変更がないので何もしない
            return;
        } else {
            oldOrientation = newConfig.orientation;
        }
        // The menu is closed only when it exists and its button is not GONE.
        if (floatingActionMenu == null) {
            //何もしない
        } else if (floatingActionButton.getVisibility() == View.GONE) {
            //何もしない
        } else {
            floatingActionMenu.close(false);
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check runs before setContentView, so a missing layout fails fast with a clear
        // message instead of an inflate error.
        if (getResourceLayout() == 0) {
            throw new IllegalArgumentException("please set layout resource id");
        }
        setContentView(getResourceLayout());
        // Binding has to follow setContentView so that ButterKnife finds the inflated views.
        unbinder = ButterKnife.bind(this);
        if (isUseDefaultMenu()) {
            // The default menu is shown, with no visibility flag, and built from
            // createDefaultSubActionButtonList.
            setupFloatingButton(false,false, createDefaultSubActionButtonList());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards the case where onCreate did not reach the bind call.
        if (unbinder != null) {
            unbinder.unbind();
        }
        enableToolbar();
    }

    public void setupFloatingButton(boolean hide,boolean setVisibilityForOtherFabButton, List<SubActionButton> itemList) {
        // One item gives a plain button with that item's icon, primary color and listener. More
        // items give a white more button whose menu holds all of them. An empty list throws at
        // get(0).
        boolean isBuiltType = itemList.size() == 1;
        SubActionButton mainActionButton = itemList.get(0);
        // Cleared first so that floatingActionMenu refers only to the menu built from this list.
        clearFloatingButton();
        final android.support.design.widget.FloatingActionButton fabMore = (android.support.design.widget.FloatingActionButton) LayoutInflater.from(this).
                inflate(LayoutIds.floating_button, null);
        fabMore.setImageResource(isBuiltType ? mainActionButton.getImageId() : DrawableIds.ic_gray_fab_more);
        fabMore.setBackgroundTintList(getResources().getColorStateList(isBuiltType ? getPrimaryColor() : ColorIds.white_color));
        // Theme 1 is used for a single-action button and 0 for a menu button; hide goes straight
        // to the builder.
        floatingActionButton = new ActionButtonBuilder(this,hide)
                .setContentView(fabMore)
                .setTheme(isBuiltType ? 1 : 0)
                .build();
        int buttonPadding = getResources().getDimensionPixelSize(DimenIds.dimen_2);
        floatingActionButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        ActionMenuBuilder actionMenuBuilder = new ActionMenuBuilder(this);
        if (!isBuiltType) {
            for (SubActionButton actionButton : itemList) {
                // Changes the theme on the caller's own SubActionButton objects.
                actionButton.setTheme(getPrimaryColor());
                actionMenuBuilder = actionMenuBuilder.addSubActionView(actionButton);
            }
        }
        // Built and attached even for a single-action button, where it has no sub-views.
        floatingActionMenu = actionMenuBuilder.attachTo(floatingActionButton)
                .build();
        if (isBuiltType) {
            floatingActionButton.setOnClickListener(mainActionButton.getOnClickListener());
        } else {
            // The listener swaps fabMore's icon between close and more, then passes the state and
            // the caller's flag to the hook.
            floatingActionMenu.setStateChangeListener(new OnMenuStateChangeListener() {
                @Override
                public void onMenuOpened(FloatingActionMenu menu) {
                    fabMore.setImageResource(DrawableIds.ic_gray_fab_close);
                    onFabMenuStateChanged(true,setVisibilityForOtherFabButton);
                }

                @Override
                public void onMenuClosed(FloatingActionMenu menu) {
                    fabMore.setImageResource(DrawableIds.ic_gray_fab_more);
                    onFabMenuStateChanged(false,setVisibilityForOtherFabButton);
                }
            });
        }

    }

    /**
     * Empty hook. setVisibilityForOtherFabButton arrives exactly as passed to setupFloatingButton.
     */
    public void onFabMenuStateChanged(boolean isOpen, boolean setVisibilityForOtherFabButton) {

    }

    protected void showModernMenu(){
        // Does nothing before setupFloatingButton runs or after clearFloatingButton.
        if(null != floatingActionMenu)
        floatingActionMenu.showAllFloatingButton();
    }

    protected void hideModernMenu(){
        if(null != floatingActionMenu)
            floatingActionMenu.hideAllFloatingButton();
    }

    protected void popAllFragmentsFromBackStack() {
        if (getSupportFragmentManager() != null) {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry synchronously, not only
            // the top one.
            getSupportFragmentManager()
                    .popBackStackImmediate(null, FragmentManager.
                            POP_BACK_STACK_INCLUSIVE);
        }
    }
}
