/*
 * Hosts the calendar screens in one fragment container under a collapsible app bar that holds a
 * date picker (CalendarSimpleView) and a toolbar title or title toggle. onViewReady wires the
 * keyboard, app bar state and picker listeners, seeds the shared CalendarHelper dates, reads the
 * intent extras, picks the first fragment through showHomeView and asks the presenter for the
 * schedule group list. Fragments then drive the shared chrome through public methods such as
 * setExpandEnabled, setMenu, setCalendarTitle, setOnActivityListener and setDragListener. The
 * isExpanded and isEnableExpand flags, the CalendarHelper singleton and the presenter's current
 * title are the state these paths share. Errors and expired tokens end in dialogs, and a re-login
 * started with request code 1333 triggers an EventIdDate broadcast when it returns successfully.
 */
package jp.selrerex.android.renew.presentation.ui.main;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.internal.Utils;

import javax.inject.Inject;

import jp.selrerex.android.renew.R2;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.base.BaseActivity;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.base.util.FragmentUtil;
import jp.selrerex.android.renew.core.base.util.GalahoViewUtil;
import jp.selrerex.android.renew.core.base.util.ResourceHelper;
import jp.selrerex.android.renew.core.cache.MemoryCache;
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.core.widget.appbar_layout.OnStateChangeListener;
import jp.selrerex.android.renew.core.widget.appbar_layout.ControllableAppBarLayout;
import jp.selrerex.android.renew.core.widget.appbar_layout.State;
import jp.selrerex.android.renew.DimenResources;
import jp.selrerex.android.renew.IdRes;
import jp.selrerex.android.renew.LayoutResourceIds;
import jp.selrerex.android.renew.StringRes2;
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByDayFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_detail.CalendarItemDetailFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_group_list.CalendarGroupListFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_group_week.CalendarByGroupWeekFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.CalendarModifyFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.CalendarByMonthFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.CalendarByAgendaFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_setting.CalendarSettingFragment;
import android.view.View.DragShadowBuilder;
import jp.selrerex.android.renew.presentation.ui.main.di.CalendarPresenter;
import jp.selrerex.android.renew.presentation.ui.main.di.CalendarPresenterContract;
import jp.selrerex.android.renew.presentation.ui.main.di.CalendarView;
import jp.selrerex.android.renew.presentation.utils.AppConfig;
import jp.selrerex.android.renew.presentation.utils.CalendarDataCache;
import jp.selrerex.android.renew.presentation.utils.EventBusUtils;
import jp.selrerex.android.renew.presentation.utils.ThemeManager;
import jp.selrerex.android.renew.presentation.utils.event.CalendarReloadEvent;
import jp.selrerex.android.renew.presentation.utils.event.DateScrollState;
import jp.selrerex.android.renew.presentation.utils.event.EventIdDate;
import jp.selrerex.android.renew.presentation.utils.event.ScheduleReloadEvent;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.CalendarListener;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.CalendarSimpleView;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.date.CalendarHelper;
import jp.selrerex.android.ui.ActivityScreen;
import jp.selrerex.android.ui.AlertCallback;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.ReLoginPassLogicActivity;
import jp.selrerex.android.ui.ReLoginSecureMatrixActivity;
import jp.selrerex.android.ui.VPNSSOReLoginActivity;
import jp.selrerex.android.ui.YesNoListener;
import jp.selrerex.android.ui.util.AuthMethod;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.common.data.businesschat.BusinessChatService;
import jp.selrerex.common.data.calendar.ScheduleGroup;
import jp.selrerex.common.data.calendar.ScheduleGroupList;
import jp.selrerex.common.util.StringUtils;

import org.joda.time.DateTime;
import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the presenter's CalendarView and as the drag listener of dragContainer, forwarding drag
 * events to whichever DragListener a fragment registered.
 */
public class CalendarActivity extends BaseActivity<CalendarView, CalendarPresenterContract>
        implements View.OnDragListener, CalendarView {

    @BindView(R2.id.toolbar)
    Toolbar toolbar;

    @BindView(R2.id.tv_toolbar_title)
    TextView tvToolbarTitle;

    @BindView(R2.id.btn_back)
    ImageView btnBack;

    @BindView(R2.id.appbar_layout)
    ControllableAppBarLayout appBarLayout;

    CoordinatorLayout.LayoutParams layoutParams;

    @BindView(R2.id.fab)
    FloatingActionButton actionButton;

    @BindView(R2.id.toolbar_toggle)
    CheckedTextView toolbarToggle;

    @BindView(R2.id.toolbar_toggle_frame)
    FrameLayout toolbarToggleFrame;

    private android.support.v7.app.AlertDialog progressDialog;

    @BindView(R2.id.collapsing_toolbar)
    public CollapsingToolbarLayout collapsingToolbarLayout;

    @BindView(R2.id.drag_container)
    CoordinatorLayout dragContainer;

    /**
     * Refreshed by onResume, isHideTabBarLayout and showHomeView. The viewMode 2 branch of
     * showHomeView relies on the value left by the isHideTabBarLayout call that onViewReady makes
     * before it.
     */
    private int oldOrientation;

    /**
     * Intent extra keys. They are read once in onViewReady, and replaceWeekviewWhenLandcape and
     * replaceGridMonth read them from the intent again.
     */
    public static final String KEY_FOLDER_ID = "KEY_FOLDER_ID";
    public static final String KEY_PROVIDER_NO = "KEY_PROVIDER_NO";
    public static final String KEY_SCHEDULE_GROUP = "KEY_SCHEDULE_GROUP";
    public static final String KEY_VIEWER_MODE = "KEY_VIEWER_MODE";

    // large, medium and small fonts
    private static final float SMALL_MENU_PROPORTION = (float) 0.9;
    /**
     * Used by setMenuItemTextSize. A RelativeSizeSpan multiplies the current text size, so at 1.5
     * a 16sp menu title is drawn at 24sp.
     */
    private static final float MEDIUM_MENU_PROPORTION = (float) 1.2;
    private static final float LARGE_MENU_PROPORTION = (float) 1.5;

    private String folderId;
    private int providerNo;
    private ScheduleGroup scheduleGroup;
    /**
     * A value of 1 makes isViewerMode true and makes showHomeView open the group week view.
     */
    private int viewerMode;
    /**
     * Set when a landscape day view replaces the month grid, so callers can put the grid back in
     * portrait. Cleared by replaceGridMonth and setDisableRestoreGridWhenPortrait.
     */
    private boolean isRestoreGridWhenPortrait;
    private DragListener dragListener;
    /**
     * Assigned near the end of onViewReady. setMenuItemTextSize switches on it, so setMenu must
     * run after that point, because a switch on a null enum throws NullPointerException.
     */
    private FontScale scale;

    @Inject
    CalendarPresenter calendarPresenter;

    @Inject
    AppSettings preferences;
    /**
     * The one error or re-login dialog at a time. showError and showReLogin return early while it
     * is showing, so a later message is dropped rather than stacked.
     */
    private Dialog dialog;

    RelativeLayout viewEventDrag;
    /**
     * Cached by the back stack listener, so it stays 0 until the first back stack change.
     */
    int backStackCount;


    @BindView(R2.id.calendarSimpleView)
    CalendarSimpleView calendarSimpleView;

    /**
     * Mirrors whether the app bar is expanded. It is flipped by onToggleTitle, set by the state
     * listener and cleared by resetExpandState.
     */
    boolean isExpanded = false;
    /**
     * True when the last picked date lies outside the month of the scroll date. Cleared on the
     * next day scroll.
     */
    boolean isClickDayOfMonth;

    /**
     * Gates the EXPANDED branch of the app bar listener. It is set by setExpandEnabled and
     * reapplied on configuration change.
     */
    boolean isEnableExpand;

    /**
     * The back handler. Which can handle back event from this activity
     * eg: your fragment is also in this activity and the fragment has implemented the {@link BackPressable} interface
     * then this activity will ask the fragment whether the back event may be handled
     * Note: Make sure you have called {@link #setOnActivityListener(BackPressable)} from your fragment
     *
     * @see BackPressable
     * @see #setOnActivityListener(BackPressable)
     */
    protected BackPressable onActivityListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setTheme has to precede super.onCreate, because views inflated afterwards take their
        // attributes from the theme in effect at that time.
        setTheme(ThemeManager.getInstance().getAppTheme());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        oldOrientation = getResources().getConfiguration().orientation;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the singleton caches and the group list stored by onGetGroupListSuccess, so the
        // next launch starts without this session's data.
        CalendarDataCache.getInstance().resetData();
        MemoryCache.getInstance().clearCache();
        setGlobalObject("ScheduleGroupList", null);
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // Colors are applied first, so the app bar and FAB have the theme colors before any
        // fragment is shown.
        changeAppBarLayoutColor();

        // Hides the toolbar while the soft keyboard is open. On close it comes back only if the
        // landscape rule in isHideTabBarLayout doesn't want the bar hidden.
        net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent.setEventListener(this, new net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                if (isOpen) {
                    disableToolbar();
                } else {
                    if (!isHideTabBarLayout()) {
                        enableToolbar();
                    }
                }
            }
        });

        if (isHideTabBarLayout()) {
            hideAppLayoutBar();
        } else {
            enableToolbar();
        }

        // Starts collapsed, which matches the initial false value of isExpanded.
        appBarLayout.setExpanded(false);

        // On COLLAPSED, restores the title the presenter saved. On EXPANDED, acts only when
        // expanding is enabled: it shows the month-only title for the scroll date, posts a reload
        // and marks the scroll date in the picker. Any other state, or EXPANDED while disabled,
        // returns before the toggle check state is touched.
        appBarLayout.
                setOnStateChangeListener(new OnStateChangeListener() {
                    @Override
                    public void onStateChange(State state) {
                        switch (state) {
                            case COLLAPSED:
                                isExpanded = false;
                                toolbarToggle.setText(calendarPresenter.getCurrentTitle());
                                tvToolbarTitle.setText(calendarPresenter.getCurrentTitle());
                                break;
                            case EXPANDED:
                                if (isEnableExpand) {
                                    isExpanded = true;
                                    setCalendarTitleTemp(CalendarHelper.getInstance().getScrollDate());
                                    EventBusUtils.post(new CalendarReloadEvent());

                                    calendarSimpleView.updateSelectedMark(CalendarHelper.getInstance().getScrollDate());
                                } else {
                                    return;
                                }
                                break;
                            default:
                                return;
                        }

                        // Keeps the toggle's checked look in step with the real app bar state.
                        toolbarToggle.setChecked(isExpanded);
                    }
                });

        // Seeds the shared helper with today as both the scroll date and the selected date before
        // any fragment reads them.
        CalendarHelper.getInstance().setScrollDate(new DateTime());
        CalendarHelper.getInstance().setSelectionDate(new DateTime());
        CalendarHelper.getInstance().setStartDate(CalendarHelper.getInstance().getStartDate());
        CalendarHelper.getInstance().setEndDate(CalendarHelper.getInstance().getEndDate());

        // onCalendarScroll ignores whole-page changes (isOnlyChangeDay false). Only when the
        // picker is expanded does it retitle, post a DateScrollState with true and move the
        // selection mark.
        calendarSimpleView.setListener(new CalendarListener() {
            @Override
            public void onCalendarScroll(DateTime newDate, boolean isOnlyChangeDay) {
                if (!isOnlyChangeDay) {
                    return;
                }

                if (isExpanded) {
                    setCalendarTitleTemp(newDate);
                }

                if (isExpanded) {
                    EventBus.getDefault().post(new DateScrollState(newDate, true));
                    calendarSimpleView.updateSelectedMark(CalendarHelper.getInstance().getScrollDate());
                }

                isClickDayOfMonth = false;
            }

            @Override
            public void onChangeViewPager(int viewType) {
            }

            @Override
            public void onDateSelected(DateTime date) {
                // Posts the chosen date with false, which tells it apart from a scroll. It then
                // flips the expand state, which collapses the picker when it is open, and records
                // whether the date falls outside the scroll month.
                EventBus.getDefault().post(new DateScrollState(date, false));
                onToggleTitle();

                isClickDayOfMonth = !CalendarHelper.getInstance().isTheSameMonthToScrollDate(date);
            }
        });

        // The progress dialog is built once here and reused by showLoadingDialog and
        // hideLoadingDialog.
        progressDialog = DialogUtil.getProgressDialog(this, ThemeManager.getInstance().getDialogDatePickerTheme());

        setUpBackStackChange();

        // By default the back arrow is hidden and the plain title is shown instead of the toggle.
        // Fragments change this through the setters below.
        setNeedShowBack(false);
        setNeedShowToggleTitle(false);

        // assign property from extra
        CalendarHelper.getInstance().setFirstDayOfWeek(preferences.getStartDay());
        folderId = getIntent().getStringExtra(KEY_FOLDER_ID);
        // Missing extras give provider 0, viewer mode 0 and a null folder id and group. A null
        // group makes both group views return without doing anything.
        providerNo = getIntent().getIntExtra(KEY_PROVIDER_NO, 0);
        scheduleGroup = (ScheduleGroup) getIntent().getSerializableExtra(KEY_SCHEDULE_GROUP);
        viewerMode = getIntent().getIntExtra(KEY_VIEWER_MODE, 0);

        // show app home view, depending on viewMode
        showHomeView(viewerMode);

        calendarPresenter.setFolderId(folderId);
        calendarPresenter.setProviderNo(providerNo);

        // The result arrives asynchronously in onGetGroupListSuccess or as an error through
        // showError.
        getGroupList();
        scale = getScaleLevel();

        // change text size as scale large or medium or small level
        ScalableViewUtil.setTextSizeForTextView(toolbar, scale);

        // On Galaho devices the back button and toggle frame in the app bar are made usable by the
        // helper, and the flag is stored in AppConfig for other screens.
        if (isGalaho()) {
            GalahoViewUtil.setViewInAppBarEnableForGalaho(btnBack);
            GalahoViewUtil.setViewInAppBarEnableForGalaho(toolbarToggleFrame);
            AppConfig.getInstance().setGalaho(isGalaho());
        }
    }

    @Override
    protected int getResourceLayout() {
        return LayoutResourceIds.activity_calendar;
    }

    @Override
    protected CalendarPresenterContract initPresenter() {
        return calendarPresenter;
    }

    /**
     * Routes the title bar back action through onBackPressed, so the BackPressable gate applies to
     * it as well.
     */
    @Override
    protected boolean onBackActionFired() {
        // back button in title bar
        onBackPressed();
        return false;
    }

    @OnClick(R2.id.btn_back)
    void onBackClick() {
        onBackPressed();
    }

    /**
     * A registered BackPressable can veto the back press by returning false from canBackPressed.
     * With no listener, the default back behavior runs.
     */
    @Override
    public void onBackPressed() {
        // if the OnActivityListener is set and its canBackPressed flag is false, do nothing
        if (onActivityListener == null || onActivityListener.canBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // After rotation, either hides the app bar (phone landscape) or restores the toolbar and
        // reapplies the current expand mode, which recomputes the app bar height.
        super.onConfigurationChanged(newConfig);

        if (isHideTabBarLayout()) {
            hideAppLayoutBar();
        } else {
            enableToolbar();
            setExpandEnabled(isEnableExpand);
        }
    }

    /**
     * True only in landscape on a non-tablet while the container fragment is not a modify, detail
     * or group list fragment. For example, phone landscape with the month fragment gives true, and
     * the same with CalendarModifyFragment gives false. It also refreshes oldOrientation as a side
     * effect.
     */
    public boolean isHideTabBarLayout() {
        oldOrientation = getResources().getConfiguration().orientation;
        Fragment fragment = getCurrentFragment();

        return oldOrientation == Configuration.ORIENTATION_LANDSCAPE
                && !(fragment instanceof CalendarModifyFragment)
                && !(fragment instanceof CalendarItemDetailFragment)
                && !(fragment instanceof CalendarGroupListFragment) && !isTablet();
    }

    /**
     * Records the expand mode and resizes the app bar to match. Either way it first collapses the
     * bar without animation. When the landscape rule applies, the bar is hidden instead and the
     * height logic is skipped.
     */
    public void setExpandEnabled(boolean isEnableExpand) {
        this.isEnableExpand = isEnableExpand;

        if (isHideTabBarLayout()) {
            hideAppLayoutBar();
            return;
        }

        enableToolbar();

        CoordinatorLayout.LayoutParams appBarParams;
        if (isEnableExpand) {
            appBarLayout.setExpanded(false, false);
            appBarLayout.setActivated(true);
            collapsingToolbarLayout.setActivated(true);
            AppBarLayout.LayoutParams toolbarLayoutParams =
                    (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
            // SCROLL with EXIT_UNTIL_COLLAPSED lets the picker area scroll away until only the
            // collapsed toolbar remains.
            toolbarLayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);

            collapsingToolbarLayout.setLayoutParams(toolbarLayoutParams);

            appBarParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();

            // The expanded height is the picker pager height plus the toolbar height. With a month
            // pager of 600px and a 56px toolbar, the app bar is 656px. A week pager swaps in its
            // own smaller height.
            appBarParams.height = (CalendarHelper.getInstance().isMonthView() ?
                    CalendarHelper.getInstance().getMonthViewPagerHeight() :
                    CalendarHelper.getInstance().getWeekViewPagerHeight())
                    + (int) getResources().getDimension(DimenResources.toolbar_height);

        } else {
            appBarLayout.setExpanded(false, false);
            appBarLayout.setActivated(false);
            collapsingToolbarLayout.setActivated(false);
            AppBarLayout.LayoutParams toolbarLayoutParams =
                    (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
            // No scroll flags pins the collapsing layout, so the bar cannot be dragged open.
            toolbarLayoutParams.setScrollFlags(0);
            collapsingToolbarLayout.setLayoutParams(toolbarLayoutParams);

            appBarParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
            // Only the toolbar's own height is kept, which leaves no room for the picker.
            appBarParams.height = (int) getResources().getDimension(DimenResources.toolbar_height);

        }

        // The new height only takes effect on the next layout pass, so a layout is requested
        // explicitly.
        appBarLayout.requestLayout();
    }

    /**
     * hide app bar layout, set the height = 0 to hide appbar layout
     */
    public void hideAppLayoutBar() {
        ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).height = 0;
        // A height of 0 keeps the bar in the hierarchy while it takes no space, so later calls can
        // restore it by setting a height again.
        appBarLayout.requestLayout();
        disableToolbar();
    }

    /**
     * make drag event
     */
    public void makeViewDrag() {
        // Starts a drag from an invisible 0×0 ImageView added to dragContainer. The shadow's alpha
        // is 0, so nothing visible follows the finger. Each call adds one more view to the
        // container.
        dragContainer.setOnDragListener(this);
        final ImageView dragView = new ImageView(this);
        dragView.setTag("DRAG_TAG");
        dragView.setVisibility(View.INVISIBLE);
        CoordinatorLayout.LayoutParams coordinatorParams = new CoordinatorLayout.LayoutParams(0, 0);
        dragContainer.addView(dragView, coordinatorParams);
        dragContainer.invalidate();
        // Started inside post so the view has been attached and laid out before the drag begins.
        dragView.post(new Runnable() {
            @Override
            public void run() {
                final ClipData.Item item = new ClipData.Item(dragView.getTag().toString());
                final DragShadowBuilder shadowBuilder = new DragShadowBuilder(dragView);
                shadowBuilder.getView().setAlpha(0);
                final ClipData dragData = new ClipData(
                        dragView.getTag().toString(),
                        Utils.arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN),
                        item);

                // startDragAndDrop exists from API 24 (N). Older versions fall back to startDrag
                // with the same arguments.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    dragView.startDragAndDrop(dragData, shadowBuilder, null, 0);
                } else {
                    dragView.startDrag(dragData, shadowBuilder, null, 0);
                }
            }
        });
    }

    /**
     * Paints the app bar, collapsing layout, content scrim and toolbar with the theme's primary
     * dark color, and tints the FAB with the same color.
     */
    public void changeAppBarLayoutColor() {
        int primaryId = ThemeManager.getInstance().getPrimaryDarkColorRes();
        int primaryAccentColorId = ThemeManager.getInstance().getSecondaryColorRes();
        final ColorStateList primaryDarkButtonColor = ColorStateList.valueOf(ResourceHelper.getColor(primaryId));
        final ColorStateList primaryAccentButtonColor = ColorStateList.valueOf(ResourceHelper.getColor(primaryAccentColorId));

        appBarLayout.setBackgroundResource(primaryId);
        collapsingToolbarLayout.setBackgroundResource(primaryId);
        collapsingToolbarLayout.setContentScrimResource(primaryId);
        toolbar.setBackgroundResource(primaryId);
        actionButton.setBackgroundTintList(primaryDarkButtonColor);

        if (isGalaho()) {
            // On Galaho the FAB swaps to the secondary color while it holds focus, which shows
            // where key navigation is.
            actionButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    actionButton.setBackgroundTintList(actionButton.isFocused() ?  primaryAccentButtonColor : primaryDarkButtonColor);
                }
            });
        }
    }

    /**
     * Replace the current view with the week view used in landscape
     */
    public void replaceWeekviewWhenLandcape() {
        // A new DateTime replaces the scroll date only when it is in the same month as the current
        // scroll date.
        DateTime scrollDate = new DateTime();
        if (CalendarHelper.getInstance().isTheSameMonthToScrollDate(scrollDate)) {
            CalendarHelper.getInstance().setScrollDate(scrollDate);
        }

        // Passes 4 or 3 as the first factory argument, depending on whether weekends are shown,
        // together with the scroll date and the provider and folder from the intent. The fragment
        // replaces the current one.
        CalendarByDayFragment fragment =
                CalendarByDayFragment.newInstance(
                        preferences.needShowWeekend() ? 4 : 3,
                        CalendarHelper.getInstance().getScrollDate(),
                        getIntent().getIntExtra(KEY_PROVIDER_NO, 0),
                        getIntent().getStringExtra(KEY_FOLDER_ID));
        FragmentUtil.replaceFragment(this, fragment, null);
        // Lets callers know the month grid was swapped out, so they can bring it back through
        // replaceGridMonth when the device returns to portrait.
        isRestoreGridWhenPortrait = true;
    }

    /**
     * Toggle event. Click button title, this will collapse or expand calendar view
     */
    @OnClick(R2.id.toolbar_toggle_frame)
    public void onToggleTitle() {
        // Flips the flag before animating, so the state listener's EXPANDED branch already sees it
        // as true. On Galaho the picker is also hidden when collapsing, and shown and focused when
        // expanding.
        isExpanded = !isExpanded;
        appBarLayout.setExpanded(isExpanded, true);
        if (isGalaho()) {
            if (!isExpanded) {
                calendarSimpleView.setVisibility(View.GONE);
            } else {
                calendarSimpleView.setVisibility(View.VISIBLE);
                calendarSimpleView.onEnableFocus(isExpanded);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1333 is the request code showReLogin uses. Only a successful return from that activity
        // posts EventIdDate.
        if (resultCode == RESULT_OK && requestCode == 1333) {
            EventBusUtils.post(new EventIdDate());
        }
    }

    private void setUpBackStackChange() {
        // Keeps backStackCount current after every push or pop, so getBackStackCount needs no
        // FragmentManager access.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                backStackCount = getSupportFragmentManager().getBackStackEntryCount();
            }
        });
    }

    /**
     * Fragments register themselves here to veto back presses. Registering again replaces the
     * previous listener.
     */
    public void setOnActivityListener(BackPressable listener) {
        this.onActivityListener = listener;
    }

    /**
     * Set menu for app bar layout
     *
     * @param menuId: Id of menu resource
     */
    public void setMenu(int menuId, Toolbar.OnMenuItemClickListener listener) {
        // Clearing first stops items from the previous fragment's menu from piling up when the
        // next menu is inflated.
        toolbar.getMenu().clear();
        toolbar.inflateMenu(menuId);
        Menu menu = toolbar.getMenu();

        // MenuBuilder is the support library's menu class. Its setOptionalIconsVisible makes icons
        // show next to titles in the overflow.
        if (menu instanceof MenuBuilder) {
            ((MenuBuilder) menu).setOptionalIconsVisible(true);
        }

        // enable scale level
        setMenuItemTextSize(menu);
        toolbar.setOnMenuItemClickListener(listener);
    }

    /**
     * set textsize for menu item
     *
     * @param menu the toolbar menu
     */
    private void setMenuItemTextSize(Menu menu) {
        RelativeSizeSpan sizeSpan;
        int size = menu.size();
        // Wraps each titled item in a span covering its whole title, sized by the font scale
        // level. LARGE and MEDIUM use their proportions, and any other level gets SMALL. Items
        // with a null title are left unchanged.
        for (int i = 0; i < size; i++) {
            MenuItem item = menu.getItem(i);
            if (menu.getItem(i).getTitle() != null) {
                SpannableString str = new SpannableString(menu.getItem(i).getTitle().toString());
                int spanLength = str.length();
                switch (scale) {
                    case LARGE:
                        sizeSpan = new RelativeSizeSpan(LARGE_MENU_PROPORTION);
                        break;
                    case MEDIUM:
                        sizeSpan = new RelativeSizeSpan(MEDIUM_MENU_PROPORTION);
                        break;
                    default:
                        sizeSpan = new RelativeSizeSpan(SMALL_MENU_PROPORTION);
                        break;
                }
                str.setSpan(sizeSpan, 0, spanLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                item.setTitle(str);
            }
        }
    }

    /**
     * Writes both title views, because setNeedShowToggleTitle shows only one of them at a time.
     */
    public void setTitle(String title) {
        tvToolbarTitle.setText(title);
        toolbarToggle.setText(title);
    }

    @Override
    public void setTitle(@StringRes int titleRes) {
        setTitle(ResourceHelper.getString(titleRes));
    }

    @Override
    public void showError(String title, String message, boolean isTokenError) {
        // Token errors go to the re-login flow. Other errors show a dismiss-only dialog unless one
        // is already showing.
        if (isTokenError) {
            showReLogin(title, message);
        } else {
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            dialog = DialogUtil.getDismissDialog(this,
                    title,
                    message,
                    ThemeManager.getInstance().getDialogDatePickerTheme());
            DialogUtil.showSimply(dialog);
        }
    }

    /**
     * Show error with a handler for the dismiss button
     *
     * @param title          The alert title
     * @param message        The alert message
     * @param isTokenError   is this a token error or not
     * @param alarmOkHandler the handler after user accept alarm
     */
    public void showError(String title, String message, boolean isTokenError, final DialogInterface.OnClickListener alarmOkHandler) {
        if (isTokenError) {
            showReLogin(title, message);
        } else {
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            // Same as the three-argument form, except alarmOkHandler is passed to the dismiss
            // dialog.
            dialog = DialogUtil.getDismissDialog(this, title, message, alarmOkHandler,
                    ThemeManager.getInstance().getDialogDatePickerTheme());
            DialogUtil.showSimply(dialog);
        }
    }

    @Override
    protected void showReLogin(String title, String message) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        // Picks the re-login screen from the stored auth method. STANDARD and unknown methods fall
        // back on the application's auth type: type 2 or 4 opens ReLoginPassLogicActivity, and the
        // default branch also checks secure matrix before the dispatched relogin screen.
        AuthMethod authMethod = AuthMethod.fromValue(mAppPrefs.getString(getString(StringRes2.AppSharedPref_AuthMethod), ""));

        Class<?> c;
        switch (authMethod) {
            case STANDARD:
                if (mApplication.getAuthType() == 2
                        || mApplication.getAuthType() == 4) {
                    c = ReLoginPassLogicActivity.class;
                } else {
                    c = mApplication.dispatchActivity(ActivityScreen.RELOGIN_ACTIVITY);
                }
                break;
            case WEB:
                c = mApplication.dispatchActivity(ActivityScreen.FIRST_LOGIN_ACTIVITY);
                break;
            case NSAS:
                c = mApplication.dispatchActivity(ActivityScreen.NSASRELOGIN_ACTIVITY);
                break;
            case VPNSSO:
                c = VPNSSOReLoginActivity.class;
                break;
            case SECUREMATRIX:
                c = ReLoginSecureMatrixActivity.class;
                break;
            default:
                if (mApplication.getAuthType() == 2
                        || mApplication.getAuthType() == 4) {
                    c = ReLoginPassLogicActivity.class;
                } else if (mApplication.isAuthTypeSecureMatrix()) {
                    c = ReLoginSecureMatrixActivity.class;
                } else {
                    c = mApplication.dispatchActivity(ActivityScreen.RELOGIN_ACTIVITY);
                }
                break;
        }

        // Tells the chat service about the session timeout before the dialog appears, whichever
        // button is pressed later.
        BusinessChatService spikaService = ((SelrerexApplication) getApplication()).getSpikaManager();
        if (spikaService != null) {
            spikaService.sessionTimeout(this);
        }

        final AuthMethod finalAuthMethod = authMethod;
        final Class<?> finalActivity = c;
        // Labels and listeners are passed in matching order. The No label goes with the listener
        // that clears the session and runs checkLogin. The Yes label goes with the listener that
        // opens the chosen activity for result 1333.
        dialog = DialogUtil.getConfirmDialog(this,
                title,
                message,
                ResourceHelper.getString(StringRes2.YesNo_NoBtnLabel),
                ResourceHelper.getString(StringRes2.YesNo_YesBtnLabel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                        mApplication.clearSession();

                        if (finalAuthMethod == AuthMethod.VPNSSO) {
                            // For VPNSSO the timeout flag is set before checkLogin, so the login
                            // flow can tell a timeout from a normal logout.
                            mApplication.setSessionTimeoutOccured(true);
                        }

                        checkLogin();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();

                        // start activity after user accept
                        Intent intent = new Intent(CalendarActivity.this, finalActivity);
                        // A WEB re-login clears the session first and adds the "oauthrelogin"
                        // extra to the intent.
                        if (finalAuthMethod == AuthMethod.WEB) {
                            mApplication.clearSession();
                            intent.putExtra("oauthrelogin", true);
                        }

                        startActivityForResult(intent, 1333);
                    }
                }, false, null, ThemeManager.getInstance().getDialogDatePickerTheme());
        DialogUtil.showSimply(dialog);
    }

    @Override
    public Dialog createYesNoDialog(String message,
                                    String detail,
                                    String yesTitleButton,
                                    String noTitleButton,
                                    final YesNoListener handler) {

        // button handler
        DialogInterface.OnClickListener yesHandler = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                onDismissYesNoDialog();

                handler.performYes();
            }
        };

        DialogInterface.OnClickListener noHandler = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                onDismissYesNoDialog();

                handler.performNo();
            }
        };

        return DialogUtil.getConfirmDialog(this, message, detail,
                StringUtils.isEmpty(yesTitleButton) ? getResources().getString(StringRes2.YesNo_YesBtnLabel) : yesTitleButton,
                StringUtils.isEmpty(noTitleButton) ? getResources().getString(StringRes2.YesNo_NoBtnLabel) : noTitleButton,
                yesHandler,
                noHandler,
                false,
                null, ThemeManager.getInstance().getDialogDatePickerTheme());
    }

    @Override
    public void showAlertInternal(String alarmTitle, String alarmMessage, final AlertCallback handler) {
        DialogUtil.showAlertDialog(this, alarmTitle, alarmMessage,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onDismissAlertDialog();

                        if (handler != null) {
                            handler.perform();
                        }
                    }
                }, ThemeManager.getInstance().getDialogDatePickerTheme());
    }

    @Override
    public void showLoading() {
        // Inline spinner inside the picker, kept separate from the modal progress dialog used by
        // showLoadingDialog.
        calendarSimpleView.showHideLoading(true);
    }

    @Override
    public void hideLoading() {
        calendarSimpleView.showHideLoading(false);
    }

    @Override
    public void showLoadingDialog() {
        DialogUtil.showSimply(progressDialog);
    }

    @Override
    public void hideLoadingDialog() {
        DialogUtil.dismissQuietly(progressDialog);
    }

    /**
     * show calendar by month
     */
    public void showHomeViewToCalendarByMonth() {
        // Shown under the tag "CalendarByMonthFragment", using the provider and folder from
        // onViewReady.
        FragmentUtil.showFragment(this,
                CalendarByMonthFragment.newInstance(providerNo, folderId),
                false,
                null,
                "CalendarByMonthFragment",
                false, null);
    }

    /**
     * show calendar month list
     */
    public void showHomeViewToCalendarByAgenda() {
        // The agenda starts on the first day of the scroll date's month, so a scroll date on the
        // 17th becomes the 1st of that month.
        FragmentUtil.showFragment(this, CalendarByAgendaFragment.newInstance(
                providerNo,
                folderId,
                CalendarHelper.getInstance()
                        .getScrollDate()
                        .withDayOfMonth(1)),
                false,
                null,
                CalendarByAgendaFragment.TAG,
                false, null);
    }

    /**
     * show setting screen calendar
     */
    public void showSettingScreen() {
        // Pushed rather than replaced, so back returns to the calendar that was showing.
        FragmentUtil.pushFragment(this,
                CalendarSettingFragment.newInstance(), null);
    }

    /**
     * Show view calendar, depeding from calendar setting
     *
     * @param viewMode 1 shows the week view of the schedule group, 2 the day view, otherwise the saved home view
     */
    public void showHomeView(int viewMode) {

        // With viewMode 0, a saved agenda tag reopens the agenda in any orientation. Otherwise
        // portrait or a tablet gets the month grid, and a phone in landscape gets the day fragment
        // from replaceWeekviewWhenLandcape.
        if (viewMode == 1) {
            showWeekViewOfGroup();
        } else if (viewMode == 2) {
            if (oldOrientation == Configuration.ORIENTATION_PORTRAIT) {
                showDayView();
            } else {
                replaceWeekviewWhenLandcape();
            }
        } else {
            String lastTag = preferences.getTagScreenBeforeExit();
            oldOrientation = getResources().getConfiguration().orientation;

            if (CalendarByAgendaFragment.TAG.equals(lastTag)) {
                showHomeViewToCalendarByAgenda();
            } else {
                if (oldOrientation == Configuration.ORIENTATION_PORTRAIT || isTablet()) {
                    showHomeViewToCalendarByMonth();
                } else {
                    replaceWeekviewWhenLandcape();
                }
            }
        }
    }

    /**
     * Show day view of a schedule group
     */
    public void showDayViewOfGroup() {
        // Does nothing without a group from the intent. It is pushed, so back returns to the
        // previous view, whereas the week view of a group replaces the current fragment.
        if (scheduleGroup == null) {
            return;
        }

        CalendarByDayFragment fragment =
                CalendarByDayFragment.newInstance(
                        5, scheduleGroup, 0, CalendarHelper.getInstance().getScrollDate(), providerNo, folderId);
        FragmentUtil.pushFragment(this, fragment, null);
    }

    /**
     * show week view of a schedule group
     */
    public void showWeekViewOfGroup() {
        if (scheduleGroup == null) {
            return;
        }

        CalendarByGroupWeekFragment fragment = CalendarByGroupWeekFragment.newInstance(scheduleGroup, providerNo, folderId);
        FragmentUtil.replaceFragment(this, fragment, null);
    }

    /**
     * Show calendar day view
     */
    public void showDayView() {
        // Always opens on today rather than on the shared scroll date, passing 1 as the first
        // factory argument.
        CalendarByDayFragment fragment =
                CalendarByDayFragment.newInstance(
                        1,
                        new DateTime(),
                        providerNo,
                        folderId);
        FragmentUtil.replaceFragment(this, fragment, null);
    }

    public void getGroupList() {
        // The action may be null when the provider has no service item. The presenter receives it
        // as it is.
        calendarPresenter.getGroupList(getSessionId(), getGroupAction());
    }

    /**
     * Returns the URI of the service item for providerNo, or null when there is none. Both
     * branches check the same thing.
     */
    public String getGroupAction() {
        if (SelrerexRenewApplicationCore.getInstance().isMcfgwMode()) {
            if (getServiceItem(providerNo) == null) {
                return null;
            }
        } else {
            if (getServiceItem(providerNo) == null) {
                return null;
            }
        }
        return getServiceItem(providerNo).getUri();
    }

    @Override
    public void onGetGroupListSuccess(ScheduleGroupList data) {
        // Stores the list under the key that onDestroy clears. An open day fragment is updated
        // directly, then ScheduleReloadEvent tells other subscribers.
        setGlobalObject("ScheduleGroupList", data);
        Fragment fragment = getCurrentFragment();

        if (fragment instanceof CalendarByDayFragment) {
            ((CalendarByDayFragment) fragment).updateGroupListData();
        }

        EventBusUtils.post(new ScheduleReloadEvent());
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        if (dragListener != null) {
            dragListener.onDrag(v, event);
        }
        return true;
    }

    public void setDragListener(DragListener listener) {
        this.dragListener = listener;
    }

    public void setNeedShowBack(boolean needShow) {
        btnBack.setVisibility(needShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows exactly one of the two title views: the toggle frame when true, the plain title when
     * false.
     */
    public void setNeedShowToggleTitle(boolean needShow) {
        tvToolbarTitle.setVisibility(needShow ? View.GONE : View.VISIBLE);
        toolbarToggleFrame.setVisibility(needShow ? View.VISIBLE : View.GONE);
    }

    public boolean isViewerMode() {
        return viewerMode == 1;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public FloatingActionButton getActionButton() {
        return actionButton;
    }

    public Fragment getCurrentFragment() {
        // The fragment currently in the container, or null before the first one is added.
        return getBaseFragmentManager().findFragmentById(IdRes.container);
    }

    public void setFloatActionButtonVisible(boolean visible) {
        actionButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean isRestoreGridWhenPortrait() {
        return isRestoreGridWhenPortrait;
    }

    public void setDisableRestoreGridWhenPortrait() {
        isRestoreGridWhenPortrait = false;
    }

    /**
     * get keyDown event from keyboard
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The day fragment sees every key press first, but the event still reaches the default
        // handling afterwards whatever the fragment did.
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof CalendarByDayFragment) {
            ((CalendarByDayFragment) fragment).onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    public void replaceGridMonth() {
        // Builds the grid from the intent extras and clears the restore flag set by
        // replaceWeekviewWhenLandcape.
        FragmentUtil.replaceFragment(this,
                CalendarByMonthFragment.newInstance(getIntent().getIntExtra(KEY_PROVIDER_NO, 0),
                        getIntent().getStringExtra(KEY_FOLDER_ID)), null);
        isRestoreGridWhenPortrait = false;
    }

    public void popBackStack() {
        // pop back stack
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Walks down from the top entry and pops one entry per step until an entry named with the
     * class's fully qualified name is found. Index 0 is never examined. For example, with
     * [A,B,C,D] and target B, it pops D and C and stops at B. The pops run asynchronously, so the
     * indexes refer to the stack as it was.
     */
    public void popBackStackSpecificFragment(Class fragmentClass) {
        FragmentManager fm = getSupportFragmentManager();
        for (int i = fm.getBackStackEntryCount() - 1; i > 0; i--) {
            if (fm.getBackStackEntryAt(i).getName().equals(fragmentClass.getName())) {
                break;
            }
            fm.popBackStack();
        }
    }

    public void popEntireFragmentBackStack() {
        FragmentManager f = getSupportFragmentManager();
        final int size = f.getBackStackEntryCount();
        // The count is read once before the loop, so exactly that many pops are queued.
        for (int i = 0; i < size; i++) {
            f.popBackStack();
        }
    }

    public void setClickDayOfMonth(boolean clickDayOfMonth) {
        isClickDayOfMonth = clickDayOfMonth;
    }

    public CalendarSimpleView getCalendarSimpleView() {
        return calendarSimpleView;
    }

    public void setToolbarCalendarType(int newCalendarType) {
        calendarSimpleView.switchToView(newCalendarType);
    }

    /**
     * When a page changes while collapsed, the title shows the day, and the presenter saves that
     * title. When a page changes while expanded, the title shows no day, but the presenter saves
     * the with-day form for COLLAPSED to restore. Without a page change, the no-day title is shown
     * and saved.
     */
    public void setCalendarTitle(DateTime date, boolean changePage) {

        if (changePage && !isExpanded) {
            toolbarToggle.setText(CalendarHelper.getInstance().formatTitleWithDay(date));
            tvToolbarTitle.setText(CalendarHelper.getInstance().formatTitleWithDay(date));
        } else {
            if (changePage) {
                toolbarToggle.setText(CalendarHelper.getInstance().formatTitleNoDay(date));
                tvToolbarTitle.setText(CalendarHelper.getInstance().formatTitleNoDay(date));
                calendarPresenter.setCurrentTitle(CalendarHelper.getInstance().formatTitleWithDay(date));

                return;
            }

            toolbarToggle.setText(CalendarHelper.getInstance().formatTitleNoDay(date));
            tvToolbarTitle.setText(CalendarHelper.getInstance().formatTitleNoDay(date));
        }

        calendarPresenter.setCurrentTitle(toolbarToggle.getText().toString());
    }

    /**
     * Changes only the visible title, not the presenter's title, so the next COLLAPSED state puts
     * the saved title back.
     */
    public void setCalendarTitleTemp(DateTime date) {
        toolbarToggle.setText(CalendarHelper.getInstance().formatTitleNoDay(date));
        tvToolbarTitle.setText(CalendarHelper.getInstance().formatTitleNoDay(date));
    }

    public int getBackStackCount() {
        return backStackCount;
    }


    /**
     * Only resets the flag. The app bar itself is not collapsed here.
     */
    public void resetExpandState() {
        isExpanded = false;
    }

    public boolean isExpanded() {
        return this.isExpanded;
    }
}
