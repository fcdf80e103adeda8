/*
 * Hosts the local files screen: a content area where fragments stack up, a left drawer holding a
 * menu fragment, and a toolbar slot that fragments can fill. onCreate applies the theme, reads the
 * service account and item from the intent, and opens the file list as the first back-stack entry.
 * It then builds the drawer, avatar and gradient. The drawer callbacks slide the content along and
 * tell the file list whether the drawer is open, while showFullMenu and the toggle icon track full
 * versus three-quarter drawer width. Back closes bulk mode first, then pops the stack, finishing
 * when one entry or none is left.
 */
package jp.selrerex.android.renew.localfiles.presentation.ui.main;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.List;
import java.util.Random;

import jp.selrerex.android.localfile.sorting.LocalFileSettings;
import jp.selrerex.android.localfile.sorting.LocalFileUtils;
import jp.selrerex.android.renew.core.base.ModernMenuBaseV2Activity;
import jp.selrerex.android.renew.core.widget.appbar_layout.ControllableAppBarLayout;
import jp.selrerex.android.renew.localfiles.AttrIds;
import jp.selrerex.android.renew.localfiles.LayoutIds;
import jp.selrerex.android.renew.localfiles.LocalFileIds;
import jp.selrerex.android.renew.localfiles.LocalFileStrings;
import jp.selrerex.android.renew.localfiles.base.viewmodel.LocalFileBaseFragment;
import jp.selrerex.android.renew.localfiles.presentation.ui.left_menu.FileLeftMenuFragment;
import jp.selrerex.android.renew.localfiles.presentation.ui.local_file_list.FileListFragment;
import jp.selrerex.android.renew.localfiles.presentation.ui.setting.LocalFileSettingFragment;
import jp.selrerex.android.renew.localfiles.presentation.ui.theme.ThemeManager;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.StringUtils;

/**
 * define LocalFile Activity
 *
 */
public class LocalFileActivity extends ModernMenuBaseV2Activity implements DrawerLayout.DrawerListener {
    @BindView(LocalFileIds.tvProfileAvatar)
    TextView tvProfileAvatar;
    @BindView(LocalFileIds.tvSlideAddress)
    TextView tvSlideAddress;
    @BindView(LocalFileIds.iv_selector_toggle)
    ImageView ivInsideDrawerToggle;
    @BindView(LocalFileIds.frag_container)
    FrameLayout fragContainer;
    @BindView(LocalFileIds.toolbar_container)
    FrameLayout toolbarContainer;
    @BindView(LocalFileIds.rl_content)
    CoordinatorLayout rlContent;
    @BindView(LocalFileIds.drawer_localfile)
    DrawerLayout drawerLayout;
    @BindView(LocalFileIds.rl_drawer)
    RelativeLayout rlDrawer;
    @BindView(LocalFileIds.rl_setting)
    RelativeLayout rlSetting;
    @BindView(LocalFileIds.localfile_appbar_layout)
    ControllableAppBarLayout appBarLayout;
    @BindView(LocalFileIds.toolbar)
    Toolbar toolbar;
    @BindView(LocalFileIds.rlGradientColor)
    RelativeLayout rlGradientColor;
    /**
     * True while the drawer spans the whole screen. toggleClick flips it, and it is reset to false
     * when the drawer closes or when the configuration changes while the drawer is open.
     */
    private boolean showFullMenu;
    private ServiceAccount serviceAccount;
    private Unbinder unbinder;
    private ServiceItem serviceItem;

    /**
     * Sets the drawer to the full screen width or to 3 * width / 4. The multiplication comes first
     * so integer division loses less; with 1083 px that gives 812 rather than 3 * 270 = 810. When
     * translateContent is true, the content is shifted right by that three-quarter amount,
     * whichever width the drawer takes.
     */
    private void adjustDrawerWidth(boolean fullWidth, boolean translateContent) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) rlDrawer.getLayoutParams();

        if (fullWidth) {
            params.width = screenWidth;
        } else {
            params.width = 3 * screenWidth / 4;
        }
        rlDrawer.setLayoutParams(params);
        drawerLayout.refreshDrawableState();

        if (translateContent) {
            rlContent.setTranslationX(3 * screenWidth / 4);
        }
    }

    /**
     * Returns the first FileListFragment among the fragments the manager currently holds, or null
     * when there is none, so the drawer callbacks can skip updating it.
     */
    private FileListFragment getFileListFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof FileListFragment) {
                    return (FileListFragment) fragment;
                }
            }
        }
        return null;
    }

    @Override
    protected boolean isUseDefaultMenu() {
        return false;
    }

    /**
     * get service account intent
     *
     * @return ServiceAccount
     */
    private ServiceAccount getServiceAccountIntent() {
        // Returns null when the intent has no such extra. A value under this key that is not a
        // ServiceAccount throws ClassCastException on the cast.
        if (getIntent().hasExtra("KEY_SERVICE_ACCOUNT")) {
            return (ServiceAccount) getIntent().getExtras().getSerializable("KEY_SERVICE_ACCOUNT");
        }
        return null;
    }

    /**
     * get service item intent
     *
     * @return ServiceItem
     */
    private ServiceItem getServiceItemIntent() {
        if (getIntent().hasExtra("KEY_SERVICE_ITEM")) {
            return (ServiceItem) getIntent().getExtras().getSerializable("KEY_SERVICE_ITEM");
        }
        return null;
    }

    /**
     * Shows the default address name in the drawer and takes the avatar letter from it, so "mail"
     * becomes "M". An empty name falls back to the default avatar string.
     */
    private void setupSlideMenuAvatar() {
        String addressName = LocalFileUtils.getDefaultAddressName(serviceItem, serviceAccount);
        tvSlideAddress.setText(addressName);
        String avatarName;
        if (StringUtils.isEmpty(addressName)) {
            avatarName = getString(LocalFileStrings.default_avatar_name);
        } else {
            avatarName = addressName.substring(0, 1).toUpperCase();
        }
        tvProfileAvatar.setText(avatarName);

        // The colour is picked at random from the configured array on each call, so it can differ
        // each time the activity is created. The array must not be empty, because nextInt(0)
        // throws, and the avatar background must be a GradientDrawable for the cast.
        int[] colorList = getResources().getIntArray(AttrIds.default_avatar_color);
        getResources().getIntArray(AttrIds.default_avatar_color);
        Random rn = new Random();
        int index = rn.nextInt(colorList.length);
        ((GradientDrawable) tvProfileAvatar.getBackground()).setColor(colorList[index]);
    }

    /**
     * Added with a back-stack entry, so the file list becomes the bottom entry that
     * performBackPressed will not pop.
     */
    private void showFileListFragment() {
        showFragment(FileListFragment.newInstance(), true);
    }
    @Override
    protected int getResourceLayout() {
        return LayoutIds.activity_local_files;
    }

    /**
     * Replaces whatever is in the drawer's menu container with a new menu fragment for
     * serviceItem. It has no tag and no back-stack entry, so Back never brings back an earlier
     * menu.
     */
    private void showMenuTree() {
        FragmentManager fragManager = getSupportFragmentManager();
        FragmentTransaction fragmentTran = fragManager.beginTransaction();
        Fragment localFileMenuFragment = FileLeftMenuFragment.newInstance(serviceItem);
        String tagFragment = null;
        fragmentTran.replace(LocalFileIds.menu_container, localFileMenuFragment, tagFragment);
        fragmentTran.disallowAddToBackStack();
        fragmentTran.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The commit goes through even after the activity state has been saved, at the risk of
        // this change being lost if that state is restored.
        fragmentTran.commitAllowingStateLoss();
    }

    /**
     * The ThemeManager getters return colour resource ids, so the bars use setBackgroundResource
     * while the gradient needs getColor. The gradient runs dark, primary, then third, and
     * GradientDrawable's default orientation draws it top to bottom.
     */
    public void changeLayoutTheme() {
        int darkColor = ThemeManager.getInstance().getPrimaryDarkColorRes();
        //Change Color of navigation bar
        appBarLayout.setBackgroundResource(darkColor);
        toolbar.setBackgroundResource(darkColor);

        int primaryColor = ThemeManager.getInstance().getPrimaryColorRes();
        int thirdColor = ThemeManager.getInstance().getThirdColorRes();
        GradientDrawable gd = new GradientDrawable();
        int[] colors = {getResources().getColor(darkColor),  getResources().getColor(primaryColor), getResources().getColor(thirdColor)};
        gd.setColors(colors);
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gd.setShape(GradientDrawable.RECTANGLE);
        rlGradientColor.setBackground(gd);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and before the layout is inflated, otherwise
        // the views keep the previous theme's attributes.
        setTheme(ThemeManager.getInstance().getAppTheme());
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_local_files);
        // Binding needs the inflated layout, so it has to follow setContentView.
        ButterKnife.bind(this);

        popAllFragmentsFromBackStack();

        LocalFileSettings.getInstance().createDefaultSortingByDateDownload();

        // The intent extras are read before showMenuTree and setupSlideMenuAvatar, because both of
        // them use these fields.
        serviceAccount = getServiceAccountIntent();
        serviceItem = getServiceItemIntent();
        showFileListFragment();
        drawerLayout.addDrawerListener(this);
        adjustDrawerWidth(false, false);
        killToolbar();
        showMenuTree();
        setupSlideMenuAvatar();
        changeLayoutTheme();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) unbinder.unbind();

        enableToolbar();
    }
    public void showLeftMenu() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            drawerLayout.openDrawer(Gravity.START);
        }
    }
    public void showMenu() {
        showModernMenu();
    }
    public void hideMenu() {
        hideModernMenu();
    }
    /**
     * Locking it closed keeps the drawer shut and stops swipes from opening it.
     */
    public void setEnableNavigation(boolean enable) {
        drawerLayout.setDrawerLockMode(enable ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }
    /**
     * Any earlier toolbar view is removed first, so afterwards the container holds only the given
     * view.
     */
    public void setLayoutToolBar(View view) {
        toolbarContainer.removeAllViews();
        toolbarContainer.addView(view);
    }
    /**
     * Returns what the fragment manager reports for the content container, or null if nothing was
     * added there. A fragment there that is not a LocalFileBaseFragment throws on the cast.
     */
    public LocalFileBaseFragment getCurrentLocalFileFragment() {
        return (LocalFileBaseFragment) getSupportFragmentManager().findFragmentById(fragContainer.getId());
    }
    /**
     * The file list is the first back-stack entry, so popping with one entry left would empty the
     * container, and the activity finishes instead. With the list and settings stacked (2
     * entries), the pop leaves the list current and onReopen is called on it.
     */
    public void performBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            boolean isPopped = getSupportFragmentManager().popBackStackImmediate();
            LocalFileBaseFragment fragment = getCurrentLocalFileFragment();
            if (fragment instanceof FileListFragment && isPopped) {
                ((FileListFragment) fragment).onReopen();
            }
            return;
        }
        finish();
    }
    /**
     * A rotation changes the screen width, so the drawer width is recomputed from the new metrics.
     * An open drawer also drops back to three-quarter width, with the content shifted to match and
     * the toggle deactivated.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            showFullMenu = false;
            adjustDrawerWidth(showFullMenu, true);
            ivInsideDrawerToggle.setActivated(showFullMenu);
        } else {
            adjustDrawerWidth(false, false);
        }
    }

    @OnClick(LocalFileIds.rl_setting)
    public void settingClick() {
        showSettingFragment();
    }
    /**
     * slideOffset runs from 0 when closed to 1 when open, so at 0.5 with an 810 px drawer the
     * content sits 405 px to the right. Bringing the drawer to the front and setting the scrim to
     * transparent keeps it drawn over the content without darkening it.
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // move the content together with the drawer
        rlContent.setTranslationX(slideOffset * drawerView.getWidth());
        drawerLayout.bringChildToFront(drawerView);
        drawerLayout.requestLayout();
        drawerLayout.setScrimColor(0);
    }
    @Override
    public void onDrawerOpened(View drawerView) {
        hideModernMenu();
        FileListFragment fr = getFileListFragment();
        if (fr != null) {
            fr.setToggleLevelList(1);
        }
    }
    @Override
    public void onDrawerClosed(View drawerView) {
        // Closing resets the drawer to three-quarter width and deactivates the toggle, so the next
        // open starts narrow. showFullMenu is reset here as well.
        showModernMenu();
        showFullMenu = false;
        ivInsideDrawerToggle.setActivated(false);
        adjustDrawerWidth(false, false);
        FileListFragment fr = getFileListFragment();
        if (fr != null) {
            fr.setToggleLevelList(0);
        }
    }
    @Override
    public void onDrawerStateChanged(int newState) {}

    @Override
    public int getPrimaryColor() {
        return ThemeManager.getInstance().getPrimaryColorRes();
    }

    /**
     * Does nothing when no view has focus, because the window token comes from the focused view.
     */
    public void hideKeyboardFrom() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
    /**
     * Uses add rather than replace, so earlier fragments stay in the container underneath. The
     * class name serves as both the tag and the back-stack name. A fragment added without
     * addToBackStack is not removed by performBackPressed's pop.
     */
    public void showFragment(Fragment fragment, boolean addToBackStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragTran =  fragmentManager.beginTransaction();
        fragTran.add(fragContainer.getId(), fragment, fragment.getClass().getName());
        if (addToBackStack) {
            fragTran.addToBackStack(fragment.getClass().getName());
        }
        fragTran.commitAllowingStateLoss();
    }

    /**
     * Closes the drawer, then pushes the settings fragment as a back-stack entry that Back later
     * pops.
     */
    private void showSettingFragment() {
        drawerLayout.closeDrawer(Gravity.START);
        showFragment(LocalFileSettingFragment.newInstance(), true);
    }
    /**
     * toggleClick Click
     *
     * @param view IconImageView
     */
    @OnClick(LocalFileIds.iv_selector_toggle)
    public void toggleClick(ImageView view) {
        // Each click flips between full and three-quarter width and moves the content to the
        // three-quarter offset. The icon's activated state mirrors showFullMenu.
        showFullMenu = !showFullMenu;
        view.setActivated(showFullMenu);
        adjustDrawerWidth(showFullMenu, true);
    }

    public void hideLeftMenuTree() {
        drawerLayout.closeDrawer(Gravity.START);
    }
    public ServiceItem getServiceItem() {
        return serviceItem;
    }
    public ServiceAccount getServiceAccount() {
        return serviceAccount;
    }

    @Override
    public void onBackPressed() {
        LocalFileBaseFragment currentFragment = getCurrentLocalFileFragment();
        if (currentFragment instanceof FileListFragment && ((FileListFragment) currentFragment).isBulkMode()) {
            ((FileListFragment) currentFragment).closeBulkMode();
        } else {
            performBackPressed();
        }
    }
}
