/*
 * Hosts the task screens: a single container holds a stack of task fragments, and a left drawer
 * holds the menu tree and an address avatar. onViewReady builds the screen in order: it clears the
 * back stack, stores the scale level, reads the intent parameters into the presenter, then adds
 * the menu tree and the task list from those parameters. Drawer callbacks move the content
 * sideways and hide or restore the floating buttons, while back presses and the floating buttons
 * act on whichever task fragment is on top. The reload button's visibility is saved before the
 * buttons are hidden and restored when they are shown again.
 */
package jp.selrerex.android.renew.task.presentation.ui.main;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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

import jp.selrerex.android.data.task.TaskParams;
import jp.selrerex.android.renew.core.base.BackPressInterceptor;
import jp.selrerex.android.renew.core.base.ModernMenuBaseActivity;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.widget.appbar_layout.ControllableAppBarLayout;
import jp.selrerex.android.renew.task.R2;
import jp.selrerex.android.renew.task.TaskIdRes;
import jp.selrerex.android.renew.task.LayoutResources;
import jp.selrerex.android.renew.task.ResourceIds;
import jp.selrerex.android.renew.task.TaskStringRes;
import jp.selrerex.android.renew.task.base.viewmodel.TaskBaseFragment;
import jp.selrerex.android.renew.task.date.TaskDates;
import jp.selrerex.android.renew.task.date.TaskSettings;
import jp.selrerex.android.renew.task.date.ThemeManager;
import jp.selrerex.android.renew.task.presentation.ui.left_menu.TaskLeftMenuFragment;
import jp.selrerex.android.renew.task.presentation.ui.main.di.TaskPresenter;
import jp.selrerex.android.renew.task.presentation.ui.main.di.TaskPresenterContract;
import jp.selrerex.android.renew.task.presentation.ui.main.di.TaskView;
import jp.selrerex.android.renew.task.presentation.ui.setting.TaskSettingFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.TaskDetailFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_list.TaskListFragment;
import jp.selrerex.android.ui.YesNoListener;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.common.data.task.TaskItem;
import jp.selrerex.common.util.StringUtils;

public class TaskActivity extends ModernMenuBaseActivity<TaskView, TaskPresenterContract> implements TaskView, DrawerLayout.DrawerListener {

    @BindView(R2.id.rl_layout_left_menu)
    RelativeLayout rlDrawer;
    @BindView(R2.id.tv_profile_avatar)
    TextView tvProfileAvatar;
    @BindView(R2.id.tv_slide_address)
    TextView tvSlideAddress;
    @BindView(R2.id.rl_setting)
    RelativeLayout rlSetting;
    @BindView(R2.id.left_menu_container)
    FrameLayout leftMenuContainer;
    @BindView(R2.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R2.id.frag_container)
    FrameLayout fragContainer;
    @BindView(R2.id.rl_content)
    CoordinatorLayout rlContent;
    @BindView(R2.id.toolbar_container)
    FrameLayout toolbarContainer;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.appbar_layout)
    ControllableAppBarLayout appBarLayout;
    @BindView(R2.id.rl_gradient_color)
    RelativeLayout rlGradientColor;
    @BindView(R2.id.fab_reload)
    FloatingActionButton fabReload;
    @BindView(R2.id.fab_add_task)
    FloatingActionButton fabAddTask;
    @BindView(R2.id.iv_inside_drawer_toggle)
    ImageView ivInsideDrawerToggle;

    @Inject
    TaskPresenter taskPresenter;

    /**
     * The error dialog currently shown, if any; showError checks it so a second error is dropped
     * while one is already open.
     */
    private Dialog dialog;
    private android.support.v7.app.AlertDialog progressDialog;
    /**
     * memory current reload button state
     */
    private boolean isFabReloadWasShow;

    /**
     * Set by showTaskListScreen and used by changeLayoutTheme to re-theme the list;
     * getTaskListFragment searches the fragment manager instead of reading this field.
     */
    TaskListFragment taskListFragment;
    TaskLeftMenuFragment menuTreeFragment;
    /**
     * Consulted by onBackPressed; when it is set and refuses the back press, the press is
     * consumed.
     */
    protected BackPressInterceptor onActivityListener;


    // <editor-fold desc="Override method">
    @Override
    protected int getResourceLayout() {
        return LayoutResources.task_activity;
    }

    @Override
    protected TaskPresenterContract initPresenter() {
        return taskPresenter;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // Starts from an empty back stack, so the task list added below becomes the only entry and
        // performBackPressed finishes the activity from there.
        popAllFragmentsFromBackStack();
        // The scale level is stored before the drawer's text is sized at the end of this method,
        // which reads it back from TaskSettings.
        TaskSettings.getInstance().setScaleLevel(getScaleLevel());

        // Parameters must reach the presenter before the menu tree, the task list and the avatar
        // are built, since all three read them from taskPresenter.
        handleParams();
        // Built here because changeLayoutTheme, which runs in onCreate, only rebuilds an existing
        // progress dialog and leaves a null one alone.
        progressDialog = DialogUtil.getProgressDialog(this, ThemeManager.getInstance().getDialogDatePickerTheme());
        drawerLayout.addDrawerListener(this);
        adjustDrawerWidth(false, false);
        showMenuTree();
        showTaskListScreen();
        setupSlideMenuAvatar();
        killToolbar();
        ScalableViewUtil.setTextSizeForTextView(drawerLayout, TaskSettings.getInstance().getScaleLevel());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The floating action menu is closed without animation when the main button is visible or
        // invisible, that is, anything but GONE.
        if (floatingActionMenu != null) {
            if (floatingActionButton.getVisibility() != View.GONE) {
                floatingActionMenu.close(false);
            }
        }
        // The drawer width is recomputed from the new screen width, so an expanded drawer falls
        // back to three quarters and the toggle is reset to match.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            adjustDrawerWidth(false, true);
            ivInsideDrawerToggle.setActivated(false);
        }
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so the views created there already use it.
        setTheme(ThemeManager.getInstance().getAppTheme());
        super.onCreate(savedInstanceState);
        changeLayoutTheme();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // enable toolbar again when the activity is destroyed
        enableToolbar();
    }

    @Override
    public void showError(String title, String msg, boolean isServerError) {
        // Server errors go to the re-login flow and never create the dismiss dialog.
        if (isServerError) {
            showReLogin(title, msg);
            return;
        }
        // A second error is ignored while the previous dialog is still showing, so repeated
        // failures do not stack dialogs.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = DialogUtil.getDismissDialog(this, title, msg, ThemeManager.getInstance().getDialogDatePickerTheme());
        DialogUtil.showSimply(dialog);
    }

    /**
     * Same as the three-argument overload, except that the listener is handed to the dismiss
     * dialog for its button.
     */
    public void showError(String title, String msg, boolean isServerError, DialogInterface.OnClickListener listener) {
        if (isServerError) {
            showReLogin(title, msg);
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = DialogUtil.getDismissDialog(this, title, msg, listener, ThemeManager.getInstance().getDialogDatePickerTheme());
        DialogUtil.showSimply(dialog);
    }

    @Override
    public void showLoading() {
        DialogUtil.showSimply(progressDialog);
    }

    @Override
    public void hideLoading() {
        DialogUtil.dismissQuietly(progressDialog);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // Content follows the drawer edge: a drawer 810 px wide at offset 0.5 moves the content
        // 405 px to the right.
        rlContent.setTranslationX(slideOffset * drawerView.getWidth());
        drawerLayout.bringChildToFront(drawerView);
        drawerLayout.requestLayout();
        // A transparent scrim keeps the shifted content fully visible instead of dimming it.
        drawerLayout.setScrimColor(Color.TRANSPARENT);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        TaskListFragment taskFrag = getTaskListFragment();
        if (taskFrag != null) {
            // Sets the list's toggle level to 1 whenever the drawer is fully open.
            taskFrag.setToggleLevelList(1);
        }
        // Floating buttons are hidden while the drawer is open; setAllFabVisible saves the reload
        // button's state first.
        setAllFabVisible(false);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        ivInsideDrawerToggle.setActivated(false);
        // Any width expansion from the toggle is undone on close, so the drawer reopens at three
        // quarters of the screen.
        adjustDrawerWidth(false, false);

        // On the settings screen the buttons stay hidden and the list's toggle level is left
        // unchanged.
        if (getCurrentTaskFragment() instanceof TaskSettingFragment) {
            return;
        }

        TaskListFragment taskFrag = getTaskListFragment();
        if (taskFrag != null) {
            taskFrag.setToggleLevelList(1);
            // The level is set to 1 and then to 0, so the list always ends at level 0 after the
            // drawer closes.
            taskFrag.setToggleLevelList(0);
        }
        setAllFabVisible(true);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    @Override
    protected void startZipListActivity(String address, String ID) {
        // Only a detail screen can open the link; on any other screen the call does nothing.
        TaskBaseFragment fragment = getCurrentTaskFragment();
        if (fragment instanceof TaskDetailFragment) {
            ((TaskDetailFragment) fragment).openZipLink(address, ID, getProviderNo());
        }
    }

    @Override
    public int getDialogTheme() {
        return ThemeManager.getInstance().getDialogDatePickerTheme();
    }

    @Override
    public int getPrimaryColor() {
        return ThemeManager.getInstance().getPrimaryColorRes();
    }

    @Override
    public void clearFloatingButton() {
        // Both task buttons are hidden as well; setReloadButtonVisible(false) also records the
        // reload button as hidden, so a later restore keeps it hidden.
        super.clearFloatingButton();
        setReloadButtonVisible(false);
        setAddTaskVisible(false);
    }

    @Override
    public Dialog createYesNoDialog(String title, String message, String btnPositiveStr, String btnNegativeStr, final YesNoListener listener) {
        // An empty or missing label falls back to the localized Yes or No text.
        btnPositiveStr = StringUtils.isEmpty(btnPositiveStr) ?
                getResources().getString(TaskStringRes.YesNo_YesBtnLabel) : btnPositiveStr;
        btnNegativeStr = StringUtils.isEmpty(btnNegativeStr) ?
                getResources().getString(TaskStringRes.YesNo_NoBtnLabel) : btnNegativeStr;
        return DialogUtil.getConfirmDialog(this, title, message, btnPositiveStr, btnNegativeStr,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each button dismisses the dialog and calls onDismissYesNoDialog before
                        // calling the listener, so the listener runs after the dialog is gone; the
                        // listener must be non-null when a button is clicked.
                        dialog.dismiss();
                        onDismissYesNoDialog();
                        listener.performYes();
                    }
                },

                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onDismissYesNoDialog();
                        listener.performNo();
                    }
                },
                false, null, ThemeManager.getInstance().getDialogDatePickerTheme());
    }
    // </editor-fold>

    // <editor-fold desc="inner method">
    private void handleParams() {
        // The parameters are read from the "task_params" serializable extra and may be null when
        // the extra is absent.
        if (getIntent() != null) {
            TaskParams params = (TaskParams) getIntent().getSerializableExtra(
                    "task_params");
            taskPresenter.setTaskParams(params);
        }
        // Creates the default sorting by creation date in TaskSettings on every start.
        TaskSettings.getInstance().createDefaultSortingByDateCreate();
    }

    private void setupSlideMenuAvatar() {
        TaskParams taskParams = taskPresenter.getTaskParams();
        String topAddress = TaskDates.getDefaultAddressName(taskParams.getProviderNo(), getAccountList(), getServiceList());
        tvSlideAddress.setText(topAddress);
        // The avatar shows the upper-cased first letter of the address, so "tokyo" becomes "T"; an
        // empty or null address shows the default avatar name instead.
        tvProfileAvatar.setText(StringUtils.isEmpty(topAddress) ? getString(TaskStringRes.default_avatar_name) : topAddress.substring(0, 1).toUpperCase());
        int[] arrColor = getResources().getIntArray(ResourceIds.default_avatar_color);
        // nextInt needs a positive bound, so the avatar color array must not be empty; the chosen
        // index runs from 0 to length minus one.
        int randomColor = new Random().nextInt(arrColor.length);
        // The avatar's background must be a GradientDrawable or this cast throws
        // ClassCastException.
        GradientDrawable shapeDrawable = (GradientDrawable) tvProfileAvatar.getBackground();
        shapeDrawable.setColor(arrColor[randomColor]);
    }

    private void showMenuTree() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        menuTreeFragment = TaskLeftMenuFragment.newInstance(taskPresenter.getTaskParams());
        // replace keeps a single menu fragment in the menu container, and the menu stays off the
        // back stack so back presses only walk the task screens.
        fragmentTransaction.replace(TaskIdRes.menu_container, menuTreeFragment, null);
        fragmentTransaction.disallowAddToBackStack();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // commitAllowingStateLoss lets the transaction go through even after state has been saved,
        // at the risk of losing it on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void changeLayoutTheme() {
        int dark = ThemeManager.getInstance().getPrimaryDarkColorRes();
        appBarLayout.setBackgroundResource(dark);
        toolbar.setBackgroundResource(dark);
        int colorRes1 = ThemeManager.getInstance().getPrimaryColorRes();
        int colorRes3 = ThemeManager.getInstance().getThirdColorRes();
        GradientDrawable gd = new GradientDrawable();
        // The gradient runs from the dark primary color through the primary color to the third
        // color.
        gd.setColors(new int[]{getResources().getColor(dark), getResources().getColor(colorRes1), getResources().getColor(colorRes3)});
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gd.setShape(GradientDrawable.RECTANGLE);
        rlGradientColor.setBackground(gd);
        fabAddTask.setBackgroundTintList(getResources().getColorStateList(colorRes1));
        fabReload.setBackgroundTintList(getResources().getColorStateList(colorRes1));
        // Null during onCreate because the list is created later in onViewReady; only later theme
        // changes reach an existing list.
        if (taskListFragment != null) {
            taskListFragment.setTheme();
        }
        if (progressDialog != null) {
            // The progress dialog is rebuilt so it picks up the current dialog theme; a null one
            // is left for onViewReady to create.
            progressDialog = DialogUtil.getProgressDialog(this,
                    ThemeManager.getInstance().getDialogDatePickerTheme());
        }
    }
    // </editor-fold>

    // <editor-fold desc="animation">
    private void adjustDrawerWidth(boolean isExpanded, boolean isMoveContent) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        LayoutParams params = (LayoutParams) rlDrawer.getLayoutParams();

        if (isExpanded) {
            params.width = screenWidth;
        } else {
            // Collapsed width is three quarters of the screen: 1080 px gives 810 px, and integer
            // division drops any remainder.
            params.width = screenWidth * 3 / 4;
        }

        rlDrawer.setLayoutParams(params);

        if (isMoveContent) {
            drawerLayout.refreshDrawableState();
            // The content shift always uses three quarters of the screen, even when the drawer has
            // been expanded to full width.
            rlContent.setTranslationX(screenWidth * 3 / 4);
        }

    }
    // </editor-fold>

    // <editor-fold desc="public method">
    public void popBackStackSpecificFragment(Class clz) {
        FragmentManager fm = getSupportFragmentManager();
        // Walks down from the top entry, popping each one until an entry named after the class is
        // found; with a stack of list, detail and setting and the list as target, setting and
        // detail are popped, and the loop stops above index 0, so the bottom entry is never
        // examined or popped by this loop.
        for (int index = fm.getBackStackEntryCount() - 1; index > 0; index--) {
            String str = fm.getBackStackEntryAt(index).getName();
            // Entry names are class names because showFragment uses
            // newFragment.getClass().getName() as the back stack name.
            if (str.equals(clz.getName())) {
                break;
            } else {
                fm.popBackStackImmediate();
            }
        }
    }

    public void setEnableNavigation(boolean isEnable) {
        // Locked closed means the drawer cannot be swiped open; unlocking restores normal swiping.
        drawerLayout.setDrawerLockMode(!isEnable
                ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED
                : DrawerLayout.LOCK_MODE_UNLOCKED);

    }

    public void backtoListWhenUpdateSucess(TaskItem editedItem) {
        // Returns to the list, then delivers the edited item through onActivityResult with the
        // fixed codes and the "EDITED_TASK_ITEM_KEY" extra.
        popBackStackSpecificFragment(TaskListFragment.class);
        TaskBaseFragment currentFragment = getCurrentTaskFragment();
        // If no list is found on top after popping, the edited item is not delivered.
        if (currentFragment instanceof TaskListFragment) {
            Intent intent = new Intent();
            intent.putExtra("EDITED_TASK_ITEM_KEY", editedItem);
            currentFragment.onActivityResult(2, 997, intent);
            ((TaskListFragment) currentFragment).onReopen();
        }
    }

    public void showLeftMenu() {
        // handle drawer layout
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            drawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    public void setAddTaskVisible(boolean flag) {
        fabAddTask.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    public void setReloadButtonVisible(boolean isVisibleState) {
        // Also records the state, which resetFabReloadState later restores.
        this.isFabReloadWasShow = isVisibleState;
        fabReload.setVisibility(isVisibleState ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        TaskBaseFragment currentFragment = getCurrentTaskFragment();
        // In bulk mode the first back press only closes bulk mode and leaves the back stack
        // unchanged.
        if (currentFragment instanceof TaskListFragment) {
            TaskListFragment listFragment = (TaskListFragment) currentFragment;
            if (listFragment.isBulkMode()) {
                listFragment.closeBulkMode();
                return;
            }
        }
        // A registered interceptor that refuses the back press consumes it.
        if (onActivityListener != null && (!onActivityListener.canBackPressed())) {
            return;
        }
        performBackPressed();
    }

    public void performBackPressed() {
        // With one entry or none, back closes the activity instead of popping the last screen.
        if (getBaseFragmentManager().getBackStackEntryCount() > 1) {
            boolean isPopBackStackSuccess = getSupportFragmentManager().popBackStackImmediate();
            Fragment fragment = getCurrentTaskFragment();
            // The newly exposed fragment is told it was reopened only when a pop actually took
            // place.
            if (fragment instanceof TaskBaseFragment && isPopBackStackSuccess) {
                ((TaskBaseFragment) fragment).onReopen();
            }
        } else {
            finish();
        }
    }

    public boolean isReloadButtonVisible() {
        // isShown is also false when an ancestor view is hidden, not only when the button itself
        // is.
        return fabReload.isShown();
    }

    public void resetFabReloadState() {
        setReloadButtonVisible(isFabReloadWasShow);
    }

    public void saveFabReloadState() {
        isFabReloadWasShow = isReloadButtonVisible();
    }

    public void setAllFabVisible(boolean isVisible) {
        // Without a floating action menu the call does nothing, including for the task buttons.
        if (floatingActionMenu == null) {
            return;
        }
        if (isVisible) {
            floatingActionMenu.showAllFloatingButton();
            setAddTaskVisible(true);
            resetFabReloadState();
            return;
        }
        // The reload state is saved before the button is set to GONE; reversing the order would
        // always save it as hidden.
        floatingActionMenu.hideAllFloatingButton();
        setAddTaskVisible(false);
        saveFabReloadState();
        fabReload.setVisibility(View.GONE);
    }

    public void setLayoutToolBar(View layout) {
        // Existing toolbar content is removed, so the container holds one layout at a time.
        toolbarContainer.removeAllViews();
        toolbarContainer.addView(layout);
    }

    public void setOnActivityListener(BackPressInterceptor onActivityListener) {
        this.onActivityListener = onActivityListener;
    }
    // </editor-fold>

    public void showFragment(Fragment newFragment, boolean addToBackstack) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // add rather than replace, so earlier fragments stay in the container beneath the new one;
        // the class name serves as both the tag and the back stack name.
        ft.add(fragContainer.getId(), newFragment, newFragment.getClass().getName());
        if (addToBackstack) {
            ft.addToBackStack(newFragment.getClass().getName());
        }
        ft.commitAllowingStateLoss();
    }

    public TaskBaseFragment getCurrentTaskFragment() {
        // Returns the fragment most recently added to the container; the cast throws if that
        // fragment is not a TaskBaseFragment.
        return (TaskBaseFragment) getSupportFragmentManager().findFragmentById(fragContainer.getId());
    }

    public void hideLeftMenuTree() {
        drawerLayout.closeDrawer(Gravity.LEFT);
    }

    private TaskListFragment getTaskListFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // Searches every fragment in the manager, so the list is found even when a detail screen
        // sits above it.
        List<Fragment> lstFrag = fm.getFragments();
        for (Fragment frag : lstFrag) {
            if (!(frag instanceof TaskListFragment)) {
                continue;
            }
            return (TaskListFragment) frag;
        }
        return null;
    }

    // <editor-fold desc="onclick method">
    @OnClick(R2.id.fab_reload)
    public void fabReloadClicked() {
        // The button is hidden and recorded as hidden before the reload is dispatched to the top
        // fragment; on other screens it just stays hidden.
        setReloadButtonVisible(false);
        TaskBaseFragment fragment = getCurrentTaskFragment();
        if (fragment instanceof TaskListFragment) {
            TaskListFragment listFragment = (TaskListFragment) fragment;
            listFragment.reloadButtonClicked();
            return;
        }
        if (fragment instanceof TaskDetailFragment) {
            TaskDetailFragment detailFragment = (TaskDetailFragment) fragment;
            detailFragment.getAllProperties();
            return;
        }
    }

    @OnClick(R2.id.iv_inside_drawer_toggle)
    public void toggleClick(ImageView ivToggle) {
        // Activated means expanded: the drawer grows to the full screen width, and when
        // deactivated it returns to three quarters; the content shift stays at three quarters in
        // both cases.
        ivToggle.setActivated(!ivToggle.isActivated());
        if (ivToggle.isActivated()) {
            adjustDrawerWidth(true, true);
        } else {
            adjustDrawerWidth(false, true);
        }
    }

    @OnClick(R2.id.rl_setting)
    public void showSettingScreen() {
        // start setting screen
        showFragment(TaskSettingFragment.newInstance(), true);

        // The drawer is closed after the settings screen is added; onDrawerClosed then leaves the
        // floating buttons hidden because settings is on top.
        drawerLayout.closeDrawer(Gravity.LEFT);
    }

    @OnClick(R2.id.fab_add_task)
    public void showCreateTaskScreen() {
        TaskBaseFragment currentFragment = getCurrentTaskFragment();
        // Creating a task is only possible from the list; on any other screen the button does
        // nothing.
        if (currentFragment instanceof TaskListFragment) {
            TaskListFragment fragment = (TaskListFragment) currentFragment;
            fragment.moveToCreateTaskScreen();
        }
    }

    private void showTaskListScreen() {
        // begin load list
        taskListFragment = TaskListFragment.newInstance(taskPresenter.getTaskParams());
        // The list goes on the back stack as its first entry, which is the entry
        // performBackPressed stops at before finishing.
        showFragment(taskListFragment, true);
    }
    // </editor-fold>

}
