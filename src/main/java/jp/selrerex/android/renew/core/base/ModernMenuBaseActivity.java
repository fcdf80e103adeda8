/*
 * Extends the MVP BaseActivity with one floating button that either performs an action directly or
 * opens a menu of sub-buttons. A caller builds a SubActionButton list, for example through
 * createDefaultSubActionButtonList, and passes it to setupFloatingButton. That method replaces the
 * shared fields floatingActionButton and floatingActionMenu. onConfigurationChanged reads the same
 * fields to close the menu when the orientation changes. Subclasses supply the primary color and
 * dialog theme and may override the empty onFabMenuStateChanged hook. Alerts are shown through
 * DialogUtil using the subclass's theme.
 */
package jp.selrerex.android.renew.core.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.ColorIds;
import jp.selrerex.android.renew.core.DimenIds;
import jp.selrerex.android.renew.core.DrawableIds;
import jp.selrerex.android.renew.core.LayoutIds;
import jp.selrerex.android.renew.core.base.mvp.MvpView;
import jp.selrerex.android.renew.core.base.mvp.Presenter;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.custom.floating_button.ActionButtonBuilder;
import jp.selrerex.android.renew.core.custom.floating_button.BaseSubActionButtonBuilder;
import jp.selrerex.android.renew.core.custom.floating_button.ActionMenuBuilder;
import jp.selrerex.android.renew.core.custom.floating_button.FloatingActionButton;
import jp.selrerex.android.renew.core.custom.floating_button.FloatingActionMenu;
import jp.selrerex.android.renew.core.custom.floating_button.OnMenuStateChangeListener;
import jp.selrerex.android.renew.core.custom.floating_button.SubActionButton;
import jp.selrerex.android.ui.AlertCallback;

public abstract class ModernMenuBaseActivity<V extends MvpView, P extends Presenter<V>>
        extends BaseActivity<V, P> {

    /**
     * Last orientation seen by onConfigurationChanged. It starts at 0, so the first event counts
     * as a change unless its orientation is also 0.
     */
    protected int oldOrientation;
    protected FloatingActionButton floatingActionButton;
    public FloatingActionMenu floatingActionMenu;
    @Inject
    protected CompiledErrorDump dumpToIgnoreCompiledError;

    /**
     * ModernMenuがClearされる Function
     */
    protected void clearFloatingButton() {
        // Detaches the menu's child views before dropping the reference. floatingActionButton is
        // left in place until setupFloatingButton replaces it.
        if (null != floatingActionMenu)
            floatingActionMenu.removeAllViews();
        floatingActionMenu = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a change of orientation goes further; any other configuration change returns
        // without touching the menu or oldOrientation.
        if (oldOrientation == newConfig.orientation) {
            //向きが変更がないので何もしない
            return;
        } else {
            oldOrientation = newConfig.orientation;
        }
        // The menu is closed only when it exists and its button is not GONE. A null menu means
        // setupFloatingButton has not run or clearFloatingButton was called.
        if (floatingActionMenu == null) {
            //何もしない
        } else if (floatingActionButton.getVisibility() == View.GONE) {
            //何もしない
        } else {
            floatingActionMenu.close(false);
        }
    }

    public abstract int getDialogTheme();

    protected void popAllFragmentsFromBackStack() {
        // Pops synchronously with a null name and POP_BACK_STACK_INCLUSIVE, which removes every
        // entry rather than only the top one.
        if (getSupportFragmentManager() != null) {
            getSupportFragmentManager()
                    .popBackStackImmediate(null, FragmentManager.
                            POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * User interface type 1 is the only value that adds the service list button to the default
     * list.
     */
    private boolean isTypeIcon() {
        return getSelrerexApplication().getUserInterfaceType()
                == 1;
    }

    public abstract int getPrimaryColor();

    /**
     * Home is always first. With a UI type other than 1, the list has one item and becomes a
     * single direct-action button; with type 1, it has two and becomes a menu.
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
        // Opens ServiceListMenuActivity over this activity. That activity finishes itself once it
        // is stopped.
        return new BaseSubActionButtonBuilder(this,
                v -> startActivity(new Intent(this, ServiceListMenuActivity.class)))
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


    public void setupFloatingButton(boolean hide,boolean setVisibilityForOtherFabButton, List<SubActionButton> itemList) {
        // One item gives a plain button that shows that item's icon on the primary color and runs
        // that item's listener. Two or more give a white more button whose menu holds every item,
        // including the first. An empty list throws at get(0).
        boolean isBuiltType = itemList.size() == 1;
        SubActionButton mainActionButton = itemList.get(0);
        // The old menu is cleared before the new views are built, so floatingActionMenu ends up
        // describing only this list.
        clearFloatingButton();
        final android.support.design.widget.FloatingActionButton fabMore = (android.support.design.widget.FloatingActionButton) LayoutInflater.from(this).
                inflate(LayoutIds.floating_button, null);
        fabMore.setImageResource(isBuiltType ? mainActionButton.getImageId() : DrawableIds.ic_gray_fab_more);
        fabMore.setBackgroundTintList(getResources().getColorStateList(isBuiltType ? getPrimaryColor() : ColorIds.white_color));
        // Theme 1 is used for a single-action button and 0 for a menu button; hide is passed
        // straight through to the builder.
        floatingActionButton = new ActionButtonBuilder(this,hide)
                .setContentView(fabMore)
                .setTheme(isBuiltType ? 1 : 0)
                .build();
        int buttonPadding = getResources().getDimensionPixelSize(DimenIds.dimen_2);
        floatingActionButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        ActionMenuBuilder actionMenuBuilder = new ActionMenuBuilder(this);
        if (!isBuiltType) {
            for (SubActionButton actionButton : itemList) {
                // Sets the primary color theme on the caller's SubActionButton objects themselves.
                actionButton.setTheme(getPrimaryColor());
                actionMenuBuilder = actionMenuBuilder.addSubActionView(actionButton);
            }
        }
        // The menu is built and attached even for a single-action button, but it then has no
        // sub-views.
        floatingActionMenu = actionMenuBuilder.attachTo(floatingActionButton)
                .build();
        if (isBuiltType) {
            floatingActionButton.setOnClickListener(mainActionButton.getOnClickListener());
        } else {
            // fabMore is captured so the listener can switch its icon between close and more. The
            // listener then forwards the new state and the caller's flag to the hook.
            floatingActionMenu.setStateChangeListener(new OnMenuStateChangeListener() {
                @Override
                public void onMenuOpened(FloatingActionMenu menu) {
                    fabMore.setImageResource(DrawableIds.ic_gray_fab_close);
                    onFabMenuStateChanged(true, setVisibilityForOtherFabButton);
                }

                @Override
                public void onMenuClosed(FloatingActionMenu menu) {
                    fabMore.setImageResource(DrawableIds.ic_gray_fab_more);
                    onFabMenuStateChanged(false, setVisibilityForOtherFabButton);
                }
            });
        }

    }

    /**
     * Empty hook. setVisibilityForOtherFabButton is the value given to setupFloatingButton, passed
     * through unchanged.
     */
    public void onFabMenuStateChanged(boolean isOpen, boolean setVisibilityForOtherFabButton) {

    }

    @Override
    public void showAlertInternal(String title, String message, AlertCallback alertCallback) {
        // On button press, the dialog is dismissed first, then onDismissAlertDialog runs, then the
        // callback runs if it is not null.
        DialogUtil.showAlertDialog(this,
                title,
                message,
                (dialog, which) -> {
                    dialog.dismiss();
                    onDismissAlertDialog();
                    if (alertCallback != null) {
                        alertCallback.perform();
                    }
                },
                getDialogTheme());

    }

}
