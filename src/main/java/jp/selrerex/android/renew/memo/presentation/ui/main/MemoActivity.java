/*
 * Hosts the memo screens. One content container swaps the list, detail, modify and settings
 * fragments through showFragment, and a left drawer holds a folder menu fragment and an avatar
 * header. onCreate applies the theme before super. onViewReady then stores the folder from the
 * intent in the presenter before building the menu, the avatar and the list fragment, because all
 * three read presenter.getFolderParams(). Drawer callbacks move the content with the drawer, hide
 * or restore the floating add and reload buttons, and pass a toggle level to the list fragment.
 * Child screens return to the list through popBackStackSpecificFragment, and a registered
 * BackPressInterceptor can block Back.
 */
package jp.selrerex.android.renew.memo.presentation.ui.main;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.DrawerLayout.LayoutParams;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;
import java.util.Random;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.ModernMenuBaseActivity;
import jp.selrerex.android.renew.core.base.BackPressInterceptor;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.base.util.MailFolderUtil;
import jp.selrerex.android.renew.core.base.util.ScaleLevelManager;
import jp.selrerex.android.renew.core.widget.appbar_layout.ControllableAppBarLayout;
import jp.selrerex.android.renew.memo.MemoColorRes;
import jp.selrerex.android.renew.memo.MemoStringRes;
import jp.selrerex.android.renew.memo.MemoStyleRes;
import jp.selrerex.android.renew.memo.MemoIdRes;
import jp.selrerex.android.renew.memo.MemoResourceIds;
import jp.selrerex.android.renew.memo.MemoAnimRes;
import jp.selrerex.android.renew.memo.data.mock.MockMemoStore;
import jp.selrerex.android.renew.memo.theme.MemoTheme;
import jp.selrerex.android.renew.memo.presentation.ui.detail.MemoDetailFragment;
import jp.selrerex.android.renew.memo.presentation.ui.left_menu.MemoLeftMenuFragment;
import jp.selrerex.android.renew.memo.presentation.ui.main.di.MemoPresenter;
import jp.selrerex.android.renew.memo.presentation.ui.main.di.MemoPresenterContract;
import jp.selrerex.android.renew.memo.presentation.ui.main.di.MemoView;
import jp.selrerex.android.renew.memo.presentation.ui.memolist.MemoListFragment;
import jp.selrerex.android.renew.memo.presentation.ui.modify.MemoModifyFragment;
import jp.selrerex.android.renew.memo.presentation.ui.setting.MemoSettingFragment;
import jp.selrerex.android.ui.YesNoListener;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.common.data.Folder;
import jp.selrerex.common.data.memo.MemoItem;
import jp.selrerex.common.util.StringUtils;

/**
 * Acts as the MemoView for the injected presenter and listens to its own drawer, so slide, open
 * and close events all come back to this activity.
 */
public class MemoActivity extends ModernMenuBaseActivity<MemoView, MemoPresenterContract> implements DrawerLayout.DrawerListener,
        MemoView {

    /**
     * Returned from initPresenter and also holds the current Folder, which the folder id and
     * provider number getters read.
     */
    @Inject
    MemoPresenter memoPresenter;
    @BindView(MemoIdRes.frag_container)
    FrameLayout fragContainer;
    @BindView(MemoIdRes.toolbar)
    Toolbar toolbar;
    @BindView(MemoIdRes.toolbar_container)
    FrameLayout toolbarContainer;
    @BindView(MemoIdRes.fab_add)
    FloatingActionButton fabAddMemo;
    @BindView(MemoIdRes.fabReload)
    FloatingActionButton fabReload;
    @BindView(MemoIdRes.drawer_memo)
    DrawerLayout drawerLayout;
    @BindView(MemoIdRes.rl_drawer)
    RelativeLayout rlDrawer;
    @BindView(MemoIdRes.rl_content)
    CoordinatorLayout rlContent;
    @BindView(MemoIdRes.iv_selector_toggle)
    ImageView ivInsideDrawerToggle;
    @BindView(MemoIdRes.tvProfileAvatar)
    TextView tvProfileAvatar;
    @BindView(MemoIdRes.tvSlideAddress)
    TextView tvSlideAddress;
    @BindView(MemoIdRes.memo_appbar_layout)
    ControllableAppBarLayout appBarLayout;
    @BindView(MemoIdRes.rlGradientColor)
    RelativeLayout rlGradientColor;
    /**
     * Replaced with a new instance each time showMenuTree runs.
     */
    private MemoLeftMenuFragment menuTreeFragment;
    /**
     * When set and canBackPressed() returns false, onBackPressed returns without doing anything.
     */
    private BackPressInterceptor onActivityListener;
    /**
     * Created in onViewReady, so it is null before then. Show and hide go through DialogUtil.
     */
    private android.support.v7.app.AlertDialog progressDialog;
    /**
     * The last error dialog. showError opens no new one while this one is still showing, so errors
     * never stack.
     */
    private Dialog dialog;
    /**
     * Remembered reload-button visibility. saveFabReloadState records it when the drawer hides the
     * buttons, and resetFabReloadState restores it when they are shown again.
     */
    private boolean isFabReloadWasShow;

    /**
     * Sets the drawer to the full screen width or to three quarters of it, for example 810 px on a
     * 1080 px screen. When asked, it also shifts the content by three quarters of the width even
     * if the drawer is full width.
     */
    private void adjustDrawerWidth(boolean full, boolean performContentLayoutAdjustment) {
        int width = getResources().getDisplayMetrics().widthPixels;
        LayoutParams layoutParams = (LayoutParams) rlDrawer.getLayoutParams();
        if (full) {
            layoutParams.width = width;
        } else {
            layoutParams.width = 3 * width / 4;
        }
        rlDrawer.setLayoutParams(layoutParams);
        if (performContentLayoutAdjustment) {
            drawerLayout.refreshDrawableState();
            rlContent.setTranslationX(3 * width / 4);
        }
    }

    /**
     * Scans every fragment the support manager holds, not only the content container, and returns
     * the first MemoListFragment found, or null.
     */
    private MemoListFragment getMemoListFragment() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof MemoListFragment) {
                return (MemoListFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Reads the Serializable extra "service_params" as a Folder. A non-Folder value would throw
     * ClassCastException.
     */
    private void handleParams() {
        if (getIntent() == null) return;
        memoPresenter.setFolderParams((Folder) getIntent().getSerializableExtra("service_params"));

    }

    /**
     * Uses the first character of the default address, upper-cased, as the avatar letter. It falls
     * back to a string resource when the address is empty. Each call picks a random colour from
     * the array. The avatar background must be a GradientDrawable, or the cast throws.
     */
    private void setupSlideMenuAvatar() {
        String defaultAddress = MailFolderUtil.getDefaultAddressName(memoPresenter.getFolderParams().getProviderNo(), getAccountList(), getServiceList());
        tvSlideAddress.setText(defaultAddress);
        tvProfileAvatar.setText(StringUtils.isEmpty(defaultAddress) ? getString(MemoStringRes.default_avatar_name) : defaultAddress.substring(0, 1).toUpperCase());
        int[] colors = getResources().getIntArray(MemoColorRes.default_avatar_color);
        Random random = new Random();
        int indexColor = random.nextInt(colors.length);
        ((GradientDrawable) tvProfileAvatar.getBackground()).setColor(colors[indexColor]);

    }

    /**
     * Not added to the back stack, so Back never removes the menu. commitAllowingStateLoss avoids
     * an exception if this runs after the state has been saved.
     */
    private void showMenuTree() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        menuTreeFragment = MemoLeftMenuFragment.newInstance(memoPresenter.getFolderParams());
        fragmentTransaction.replace(MemoIdRes.menu_container, menuTreeFragment, null);
        fragmentTransaction.disallowAddToBackStack();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Pops back to the list entry first, then tells the list about the new memo. If the top
     * fragment is not a list after the pop, no one is told.
     */
    public void backtoListWhenCreateSucess(MemoItem memoItem) {
        popBackStackSpecificFragment(MemoListFragment.class);
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof MemoListFragment)
            ((MemoListFragment) fragment).onCreateMemoSuccess(memoItem);
    }

    /**
     * Same sequence as the create case, but it reports a deletion made on another screen.
     */
    public void backtoListWhenDeleteSucess(MemoItem memoItem) {
        popBackStackSpecificFragment(MemoListFragment.class);
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof MemoListFragment)
            ((MemoListFragment) fragment).onDeleteItemFromOtherScreen(memoItem);
    }

    /**
     * Reads colour resource ids from the MemoTheme singleton and applies them to the app bar, a
     * dark-to-primary-to-third gradient and both floating buttons.
     */
    public void changeLayoutTheme() {
        int darkPrimaryColor = MemoTheme.getInstance().getPrimaryDarkColorRes();
        // Change head tool color
        appBarLayout.setBackgroundResource(darkPrimaryColor);
        toolbar.setBackgroundResource(darkPrimaryColor);

        int primaryColor = MemoTheme.getInstance().getPrimaryColorRes();
        int thirdColor = MemoTheme.getInstance().getThirdColorRes();

        // Change gradient color
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColors(new int[]{getResources().getColor(darkPrimaryColor),
                getResources().getColor(primaryColor),
                getResources().getColor(thirdColor) });
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        rlGradientColor.setBackground(gradientDrawable);

        // Change fab color
        fabAddMemo.setBackgroundTintList(getResources().getColorStateList(primaryColor));
        fabReload.setBackgroundTintList(getResources().getColorStateList(primaryColor));

        // Rebuilds the progress dialog with the theme's dialog style, but only when one already
        // exists.
        if (progressDialog != null)
            progressDialog = DialogUtil.getProgressDialog(this, MemoTheme.getInstance().getDialogDatePickerTheme());
    }

    /**
     * Also hides the add button and the reload button. Hiding reload through
     * setReloadButtonVisible clears the remembered reload state as well.
     */
    @Override
    public void clearFloatingButton() {
        super.clearFloatingButton();
        setReloadButtonVisible(false);
        fabAddMemo.setVisibility(View.GONE);
    }

    /**
     * Both buttons dismiss the dialog and call onDismissYesNoDialog before calling the listener.
     * Empty labels are replaced with the Yes/No string resources.
     */
    @Override
    public Dialog createYesNoDialog(String title, String message, String okLabel, String cancelLabel, YesNoListener yesNoListener) {
        DialogInterface.OnClickListener yesClickListener = (dialog, which) -> {
            dialog.dismiss();
            onDismissYesNoDialog();
            yesNoListener.performYes();
        };
        DialogInterface.OnClickListener noClickListener = (dialog, which) -> {
            dialog.dismiss();
            onDismissYesNoDialog();
            yesNoListener.performNo();
        };
        okLabel = StringUtils.isEmpty(okLabel) ? (getResources().getString(MemoStringRes.YesNo_YesBtnLabel)) : okLabel;
        cancelLabel = StringUtils.isEmpty(cancelLabel) ? (getResources().getString(MemoStringRes.YesNo_NoBtnLabel)) : cancelLabel;
        return DialogUtil.getConfirmDialog(this, title, message, okLabel, cancelLabel, yesClickListener, noClickListener, false, null, MemoTheme.getInstance().getDialogDatePickerTheme());
    }

    public void dissmissProgressDialog() {
        DialogUtil.dismissQuietly(progressDialog);
    }

    public String getCurrentFolderId() {
        return memoPresenter.getFolderParams().getFolderId();
    }

    /**
     * Returns the fragment now shown in the content container that showFragment replaces.
     */
    protected Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(fragContainer.getId());
    }

    public int getCurrentProviderNo() {
        return memoPresenter.getFolderParams().getProviderNo();
    }

    @Override
    public int getDialogTheme() {
        return MemoTheme.getInstance().getDialogDatePickerTheme();
    }

    public FloatingActionButton getFabAddMemo() {
        return fabAddMemo;
    }

    public FloatingActionButton getFabReload() {
        return fabReload;
    }

    @Override
    public int getPrimaryColor() {
        return MemoTheme.getInstance().getPrimaryColorRes();
    }

    @Override
    protected int getResourceLayout() {
        return MemoResourceIds.activity_memo;
    }

    public void hideLeftMenuTree() {
        drawerLayout.closeDrawer(Gravity.LEFT);
    }

    @Override
    public void hideLoading() {
        DialogUtil.dismissQuietly(progressDialog);
    }

    @Override
    protected MemoPresenterContract initPresenter() {
        return memoPresenter;
    }

    /**
     * isShown is true only when the button and all its ancestors are visible and attached. A
     * hidden parent therefore gives false even when the button itself is VISIBLE.
     */
    public boolean isReloadButtonVisible() {
        return fabReload.isShown();
    }

    /**
     * The back stack holds class names set by showFragment. Stack [List, Detail]: count 2, top is
     * Detail, so super pops back to the list. Stack [List]: count 1, so the activity finishes. If
     * the top entry is a list at any depth, the activity also finishes.
     */
    @Override
    public void onBackPressed() {
        if (onActivityListener != null)
            if (!onActivityListener.canBackPressed()) return;
        int currentFragmentIndex = getSupportFragmentManager().getBackStackEntryCount();
        if (currentFragmentIndex > 1) {
            String topScreenName = getSupportFragmentManager().getBackStackEntryAt(currentFragmentIndex - 1).getName();
            if (!topScreenName.equals(MemoListFragment.class.getName())) {
                super.onBackPressed();
                return;
            }
        }
        finish();
    }

    /**
     * Closes the fab menu without animation. If the drawer is open, it resizes the drawer to three
     * quarters of the new screen width and shifts the content to match. The toggle is reset
     * because full width is dropped.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (floatingActionMenu != null && floatingActionButton.getVisibility() != View.GONE)
            floatingActionMenu.close(false);
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            adjustDrawerWidth(false, true);
            ivInsideDrawerToggle.setActivated(false);
        }
    }

    /**
     * setTheme must come before super so the inflated views take the theme. changeLayoutTheme runs
     * after super because it writes to bound views such as appBarLayout.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        setTheme(MemoTheme.getInstance().getAppTheme());
        super.onCreate(savedInstanceState);
        changeLayoutTheme();
    }

    /**
     * Calls the inherited enableToolbar after the base teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        enableToolbar();
    }

    /**
     * Returns the drawer to three quarters width without moving the content, restores the buttons
     * and sets the list toggle level back to 0.
     */
    @Override
    public void onDrawerClosed(View drawerView) {
        ivInsideDrawerToggle.setActivated(false);
        adjustDrawerWidth(false, false);
        setAllFabVisible(true);
        MemoListFragment memoListFragment = getMemoListFragment();
        if (memoListFragment != null)
            memoListFragment.setToggleLevelList(0);
    }

    /**
     * Sets the list toggle level to 1 and hides every floating button while the drawer is open.
     */
    @Override
    public void onDrawerOpened(View drawerView) {
        MemoListFragment memoListFragment = getMemoListFragment();
        if (memoListFragment != null)
            memoListFragment.setToggleLevelList(1);
        setAllFabVisible(false);
    }

    /**
     * Moves the content with the drawer. An offset of 0.5 on an 810 px drawer shifts it 405 px.
     * The transparent scrim leaves the content undimmed, and bringChildToFront keeps the drawer
     * drawn above it.
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        rlContent.setTranslationX(slideOffset * drawerView.getWidth());
        drawerLayout.bringChildToFront(drawerView);
        drawerLayout.requestLayout();
        drawerLayout.setScrimColor(Color.TRANSPARENT);
    }

    /**
     * Required by DrawerListener. State changes need no handling here.
     */
    @Override
    public void onDrawerStateChanged(int newState) {
    }

    /**
     * Hides the add button while the fab menu is open. This happens only for animated changes.
     */
    @Override
    public void onFabMenuStateChanged(boolean isOpened, boolean shouldAnimate) {
        if (shouldAnimate) fabAddMemo.setVisibility(isOpened ? View.GONE : View.VISIBLE);
    }

    /**
     * handleParams must run before showMenuTree, setupSlideMenuAvatar and showMemoListFragment,
     * since each one reads the folder params. The progress dialog starts with a fixed blue style,
     * and drawer text is sized to the current scale level.
     */
    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        MockMemoStore.createMockData();
        killToolbar();
        handleParams();
        drawerLayout.addDrawerListener(this);
        showMenuTree();
        setupSlideMenuAvatar();
        showMemoListFragment();
        progressDialog = DialogUtil.getProgressDialog(this, MemoStyleRes.DialogPicker_Blue);
        ScalableViewUtil.setTextSizeForTextView(drawerLayout, ScaleLevelManager.getInstance().getScaleLevel());
    }

    /**
     * Bound to the settings row in the drawer. Pushes settings without animation, then closes the
     * drawer.
     */
    @OnClick(MemoIdRes.rl_setting)
    public void openSettingFragment() {
        showFragment(MemoSettingFragment.newInstance(), true, false);
        drawerLayout.closeDrawer(Gravity.LEFT);
    }

    /**
     * Walks from the top entry downward, popping each entry whose name differs from the class
     * name, and stops at the first match. Index 0 is never checked or popped. Stack [List, Detail,
     * Modify]: i=2 pops Modify, i=1 pops Detail, leaving List. popBackStackImmediate runs
     * synchronously, so callers see the result right away.
     */
    public void popBackStackSpecificFragment(Class cls) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        for (int i = fragmentManager.getBackStackEntryCount() - 1; i > 0; i--) {
            FragmentManager.BackStackEntry backEntry = fragmentManager.getBackStackEntryAt(i);
            if (backEntry.getName().equals(cls.getName())) {
                return;
            } else {
                fragmentManager.popBackStackImmediate();
            }
        }

    }

    /**
     * Restores the visibility stored by saveFabReloadState.
     */
    public void resetFabReloadState() {
        setReloadButtonVisible(isFabReloadWasShow);
    }

    public void saveFabReloadState() {
        isFabReloadWasShow = isReloadButtonVisible();
    }

    /**
     * Does nothing while the inherited floatingActionMenu is null. When hiding, the reload state
     * is saved before the button is hidden, through a setter that leaves the flag alone; saving
     * afterwards would always record false.
     */
    public void setAllFabVisible(boolean visibility) {
        if (floatingActionMenu == null) return;
        if (visibility) {
            floatingActionMenu.showAllFloatingButton();
            fabAddMemo.setVisibility(View.VISIBLE);
            resetFabReloadState();
        } else {
            floatingActionMenu.hideAllFloatingButton();
            fabAddMemo.setVisibility(View.GONE);
            saveFabReloadState();
            setVisibilityFabReload(false);
        }
    }

    /**
     * Disabling locks the drawer closed, so it can be neither swiped nor opened.
     */
    public void setEnableNavigation(boolean enable) {
        drawerLayout.setDrawerLockMode(enable ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Replaces whatever the toolbar container held with the given view.
     */
    public void setLayoutToolBar(View layout) {
        toolbarContainer.removeAllViews();
        toolbarContainer.addView(layout);
    }

    public void setOnActivityListener(BackPressInterceptor listener) {
        this.onActivityListener = listener;
    }

    /**
     * Unlike setVisibilityFabReload, this also overwrites the remembered state, so a later reset
     * keeps this choice.
     */
    public void setReloadButtonVisible(boolean visible) {
        this.isFabReloadWasShow = visible;
        fabReload.setVisibility(visible? View.VISIBLE : View.GONE);
    }

    /**
     * Changes only the view. The remembered state stays as it was.
     */
    public void setVisibilityFabReload(boolean visibility) {
        fabReload.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    public void showDetailMemoScreen(MemoItem memoItem) {
        showFragment(MemoDetailFragment.newInstance(memoItem), true, true);
    }

    /**
     * A closed session goes to re-login. Any other error shows a single dismiss dialog.
     */
    @Override
    public void showError(String title, String message, boolean closed) {
        if (closed) {
            showReLogin(title, message);
            return;
        }
        if (dialog != null && dialog.isShowing()) return;
        dialog = DialogUtil.getDismissDialog(this, title, message, MemoTheme.getInstance().getDialogDatePickerTheme());
        DialogUtil.showSimply(dialog);
    }

    /**
     * Uses the class name both as the fragment tag and as the back stack name, which onBackPressed
     * and popBackStackSpecificFragment compare. The four animations cover forward enter and exit,
     * then pop enter and exit.
     */
    public void showFragment(Fragment fragment, boolean addToBackstack, boolean hasAnimation) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (hasAnimation)
            fragmentTransaction.setCustomAnimations(MemoAnimRes.right_in, MemoAnimRes.right_out, MemoAnimRes.left_in, MemoAnimRes.left_out);
        fragmentTransaction.replace(fragContainer.getId(), fragment, fragment.getClass().getName());
        if (addToBackstack) {
            fragmentTransaction.addToBackStack(fragment.getClass().getName());
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Toggles the drawer: closes it if open, opens it otherwise.
     */
    public void showLeftMenu() {
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
            return;
        }
        drawerLayout.openDrawer(Gravity.LEFT);
    }

    @Override
    public void showLoading() {
        DialogUtil.showSimply(progressDialog);
    }

    /**
     * The list is also put on the back stack, so it becomes the bottom entry that the back logic
     * keeps.
     */
    public void showMemoListFragment() {
        showFragment(MemoListFragment.newInstance(memoPresenter.getFolderParams()), true, false);
    }

    /**
     * Bound to the add button. Opens an empty modify screen.
     */
    @OnClick(MemoIdRes.fab_add)
    void showMemoModifyFragment() {
        showFragment(MemoModifyFragment.newInstance(), true, true);
    }

    public void showModifyMemoScreen(MemoItem memoItem) {
        showFragment(MemoModifyFragment.newInstance(memoItem), true, true);
    }

    public void showProgressDialog() {
        DialogUtil.showSimply(progressDialog);
    }

    /**
     * Forwards the zip link only when a detail fragment is current. Otherwise the request is
     * dropped.
     */
    @Override
    protected void startZipListActivity(String zipUrl, String zipFileName) {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof MemoDetailFragment) {
            ((MemoDetailFragment) fragment).openZipLink(zipUrl, zipFileName, getProviderNo());
        }
    }

    /**
     * Bound to the drawer toggle. Flips its activated state: activated means a full-width drawer,
     * otherwise three quarters, shifting the content either way.
     */
    @OnClick(MemoIdRes.iv_selector_toggle)
    public void toggleClick(ImageView ic) {
        ic.setActivated(!ic.isActivated());
        if (ic.isActivated()) {
            adjustDrawerWidth(true, true);
        } else {
            adjustDrawerWidth(false, true);
        }
    }
}
