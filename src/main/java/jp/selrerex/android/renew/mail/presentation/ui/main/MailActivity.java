/*
 * Runs the mail feature in one screen. It has a left drawer that holds the menu tree, a fragment
 * container whose current fragment decides most toolbar, back and button behaviour, and six
 * toolbar bars that settingToolbar switches between. onCreate sets the theme before
 * super.onCreate. onViewReady adds two floating buttons in code, reads the MailListParams extra,
 * and opens either the composition screen or the menu tree plus the mail list. Clicks, back
 * presses and activity results go to the right place by checking the type of getCurrentFragment.
 * Picked attachments are posted on AppEventBus as an AttachmentUri, and reload-button visibility
 * is saved to isFabReloadWasShow and restored around search and drawer use.
 */
package jp.selrerex.android.renew.mail.presentation.ui.main;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LevelListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;

import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.data.mail.MailListParams;
import jp.selrerex.android.data.media.FileUploadHelper;
import jp.selrerex.android.renew.core.base.listener.OnItemClickListener;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.custom.actionsheet.OptionClickListener;
import jp.selrerex.android.renew.core.custom.actionsheet.SimpleActionSheet;
import jp.selrerex.android.renew.core.navigation.FragmentNavigator;
import jp.selrerex.android.renew.core.widget.appbar_layout.ControllableAppBarLayout;
import jp.selrerex.android.renew.core.widget.appbar_layout.OnStateChangeListener;
import jp.selrerex.android.renew.core.widget.appbar_layout.State;
import jp.selrerex.android.renew.mail.ArrayResourceIds;
import jp.selrerex.android.renew.mail.ColorRes;
import jp.selrerex.android.renew.mail.DimenResourceIds;
import jp.selrerex.android.renew.mail.DrawableIds;
import jp.selrerex.android.renew.mail.IdRes;
import jp.selrerex.android.renew.mail.LayoutRes2;
import jp.selrerex.android.renew.mail.R2;
import jp.selrerex.android.renew.mail.StringIds;
import jp.selrerex.android.renew.mail.StyleRes2;
import jp.selrerex.android.renew.mail.cache.ObjectCache;
import jp.selrerex.android.renew.mail.composition.AppEventBus;
import jp.selrerex.android.renew.mail.composition.MailHelper;
import jp.selrerex.android.renew.mail.composition.MailMenuState;
import jp.selrerex.android.renew.mail.presentation.base.BaseMailActivity;
import jp.selrerex.android.renew.mail.presentation.base.BaseMailFragment;
import jp.selrerex.android.renew.mail.presentation.custom.CustomDrawerlayout;
import jp.selrerex.android.renew.mail.presentation.common.theme.ThemeManager;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;
import jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.ExternalDomainCheckFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.MailListFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.SearchingMailFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.MailCompositionFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.attachment.AttachmentUri;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.attachment.AddressToken;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.MailDetailRenewFragment;
import jp.selrerex.android.renew.mail.presentation.ui.main.adapter.SuggestionSearchAdapter;
import jp.selrerex.android.renew.mail.presentation.ui.main.di.MailPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.main.di.MailActivityPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.main.di.MailView;
import jp.selrerex.android.renew.mail.presentation.ui.menutree.MenuTreeFragment;
import jp.selrerex.android.renew.mail.presentation.ui.setting.MailSettingFragment;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.AlertCallback;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.YesNoListener;
import jp.selrerex.android.ui.permission.PermissionUtils;
import jp.selrerex.android.ui.util.DeviceInfo;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.util.ImageGalleryCleaner;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.android.ui.view.SecureEditText;
import jp.selrerex.android.ui.view.mail.MailAttachHost;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.util.StringUtils;

/**
 * Acts as its own MailView and drawer listener. Almost every handler asks getCurrentFragment which
 * screen is showing and then calls that fragment's own method, so adding a screen type means
 * adding a branch to each handler that should treat it.
 */
public class MailActivity extends BaseMailActivity<MailView, MailActivityPresenter> implements MailView, DrawerLayout.DrawerListener {

    /**
     * initPresenter returns this field as it is, so injection must have filled it before the base
     * class asks for the presenter.
     */
    @Inject
    MailPresenter mPresenter;

    /**
     * Read from the PARAMS extra in onViewReady and used by canSearch, setVisibilityFabCreate and
     * the create-mail button. It is dereferenced there without a check, so the launching intent
     * must carry it. The create button mutates this shared object before each use.
     */
    MailListParams mMailBundleParams;

    @BindView(R2.id.app_bar_layout)
    ControllableAppBarLayout appBarLayout;

    @BindView(R2.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;

    /**
     * Built in code by addFixedFloatingButton rather than bound from the layout, as is fabReload
     * below, so every use of either button depends on that method having run.
     */
    FloatingActionButton fabCreateMail;

    FloatingActionButton fabReload;

    @BindView(R2.id.drawer_layout)
    CustomDrawerlayout drawerLayout;

    @BindView(R2.id.rl_content)
    CoordinatorLayout rlContent;

    @BindView(R2.id.rl_drawer)
    RelativeLayout rlDrawer;

    @BindView(R2.id.rl_gradient_color)
    RelativeLayout rlGradientColor;

    @BindView(R2.id.sllv_rv_suggestion_search)
    RecyclerView rvSuggestionSearch;

    @BindView(R2.id.tv_toolbar_list_email_address)
    TextView tvCurrentEmail;

    @BindView(R2.id.iv_inside_drawer_toggle)
    ImageView ivInsideDrawerToggle;

    @BindView(R2.id.toolbar)
    Toolbar toolbar;

    @BindView(R2.id.tv_toolbar_list_title)
    TextView tvToolbarListTitle;

    @BindView(R2.id.tv_profile_avatar)
    TextView tvProfileAvatar;

    @BindView(R2.id.tv_slide_address)
    TextView tvSlideAddress;

    @BindView(R2.id.tv_compose_mail_title)
    TextView composeMailTitle;

    @BindView(R2.id.ln_search_suggestion)
    LinearLayout lnSearchSuggestion;

    @BindView(R2.id.iv_clear)
    ImageView ivClear;

    @BindView(R2.id.search_view)
    SecureEditText searchView;
    @BindView(R2.id.iv_search)
    ImageView ivSearch;

    @BindView(R2.id.iv_toggle_gray)
    ImageView ivToggle;

    @BindView(R2.id.iv_attach_file)
    ImageView ivToolbarAttachFile;

    @BindView(R2.id.iv_toolbar_dropdown)
    ImageView ivToolbarDropdown;

    @BindView(R2.id.iv_back_composition)
    ImageView ivBackComposition;

    @BindView(R2.id.iv_send_mail_gray)
    ImageView ivSendMail;

    /**
     * The six toolbar bars that settingToolbar chooses among: it shows the one whose id matches
     * and hides the other five. onViewReady also rescales the text of each one.
     */
    @BindViews({R2.id.rl_toolbar_bulk_mode, R2.id.rl_toolbar_normal_mode, R2.id.rl_toolbar_search, R2.id.rl_toolbar_detail, R2.id.rl_toolbar_mail_compose, R2.id.rl_mail_setting})
    List<RelativeLayout> toolbarList;

    @BindView(R2.id.rl_toolbar_bulk_mode)
    RelativeLayout rlToolbarBulkMode;

    @BindView(R2.id.rl_toolbar_detail)
    RelativeLayout rlToolbarDetail;

    @BindView(R2.id.rl_toolbar_normal_mode)
    RelativeLayout rlToolbarNormalMode;

    @BindView(R2.id.rl_toolbar_search)
    RelativeLayout rlToolbarSearch;

    /**
     * Mail services filtered from the account list in onViewReady. With fewer than two entries, or
     * null, the dropdown indicator beside the current address is removed. The list is passed to
     * the composition dropdown.
     */
    private List <ServiceAccount> serviceAccountList;
    /**
     * Updated only by the app bar listener, and that listener is registered only on the path that
     * shows the mail list. When the activity opens straight into composition, this stays false.
     */
    boolean isExpanded = false;

    /**
     * Last query that was searched. doSearchMail and setTextQuery set it, and
     * backToOriginalSearchState writes it back into the search field when the user backs out of
     * the suggestions.
     */
    private String currentQueryText;

    public final static String PARAMS = "params";
    /**
     * Starts at 0, which matches neither portrait nor landscape, so the first orientation change
     * always passes the check in onConfigurationChanged.
     */
    private int oldOrientation;
    /**
     * Level 0 or 1 of the toolbar menu icon. It is set to 1 while navigation is locked or the
     * drawer is open, and back to 0 when navigation is unlocked or the drawer closes.
     */
    private LevelListDrawable drawableMenu;
    private LevelListDrawable drawableBackOnMailComposeToolbar;
    /**
     * When true, the toolbar toggle finishes the activity instead of opening the drawer.
     */
    private boolean isNavigationLocked = false;
    public static final int RESULT_FILE_SELECT = 1;
    public static final int RESULT_IMAGE_CAPTURE = 2;
    /**
     * Set by onActivityResult for either attachment request code, even when the result is not OK.
     * onResume clears it only when a MailCompositionFragment is current.
     */
    private boolean isFromAttachFile;

    SuggestionSearchAdapter suggestionSearchAdapter;
    /**
     * Snapshot of reload-button visibility, taken before the buttons are hidden for search or the
     * drawer. resetFabReloadState restores it later.
     */
    boolean isFabReloadWasShow;

    /**
     * Created for each camera request in handleAttachFile. It also receives the 402 permission
     * result, and it is set back to null once a capture result has been handled.
     */
    private MailAttachHost mFileChooserHandler;
    /**
     * Created only when the device model check in handleAttachFile matches, just before the camera
     * starts. onActivityResult uses it again after a capture when gallery permissions are granted.
     */
    private ImageGalleryCleaner galleryManager; // 誤った実装への対応

    /**
     * The single container for screen fragments. getCurrentFragment reads it, so every type-based
     * decision in this class depends on what was last committed here.
     */
    private int leftFragmentContainerId = IdRes.left_container;

    /**
     * Built once in onViewReady with the dialog theme; showLoading and hideLoading both reuse this
     * instance.
     */
    private android.support.v7.app.AlertDialog progressDialog;
    /**
     * Last dialog shown by showError. While it is still showing, later non-relogin errors are
     * dropped rather than stacked.
     */
    private Dialog dialog;  // alert dialog
    /**
     * Stays null when the activity opens straight into composition, which is why changeLayoutTheme
     * checks it before re-theming.
     */
    private MenuTreeFragment menuTreeFragment;

    private View.OnClickListener fabComposeMailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Closes the menu without animation so it does not stay open behind the composition
            // screen.
            if (floatingActionMenu != null) {
                floatingActionMenu.close(false);
            }
            Fragment fragment = getCurrentFragment();

            if (fragment instanceof MailListFragment) {
                MailListFragment mailListFragment = (MailListFragment) fragment;
                // Cancels any list request still running before the list is covered by
                // composition.
                mailListFragment.cancelRequestIfNecessary();
            }
            // Clears composition params on the shared params object, so a new mail does not start
            // from the params of an earlier reply or draft.
            mMailBundleParams.setMailCompositionParams(null);
            moveToMailComposition(mMailBundleParams);

        }
    };

    private View.OnClickListener fabReloadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only the list and detail fragments handle reload; with any other fragment current,
            // the click does nothing.
            Fragment fragment = getCurrentFragment();
            if(fragment instanceof MailListFragment){
                ((MailListFragment) fragment).handleFabReloadClick();
            } else if (fragment instanceof MailDetailRenewFragment){
                ((MailDetailRenewFragment) fragment).handleFabReloadClick();
            }
        }
    };

    @Override
    protected int getResourceLayout() {
        return LayoutRes2.activity_mail;
    }

    @Override
    protected MailActivityPresenter initPresenter() {
        return mPresenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Set before the result code is checked, so a cancelled picker still tells onResume that
        // the app is returning from attachment selection.
        if (requestCode == RESULT_FILE_SELECT || requestCode == RESULT_IMAGE_CAPTURE)
            isFromAttachFile = true;

        // 失敗
        if (resultCode != RESULT_OK) return;

        // 再ログイン
        if (requestCode == 1333) {
            // For request code 1333, the whole ObjectCache is emptied before the current
            // BaseMailFragment is told through onReLogin. Nothing cached before the re-login is
            // handed back afterwards.
            ObjectCache.getInstance().clearCache();

            Fragment fragment = getCurrentFragment();
            if (fragment instanceof BaseMailFragment) {
                BaseMailFragment mailFragment = (BaseMailFragment) fragment;
                mailFragment.onReLogin();
            }
            return;
        }

        // Every branch that reaches the post below assigns this variable; the other branches
        // return early.
        AttachmentUri attachmentUri = null;
        switch (requestCode) {
            case RESULT_FILE_SELECT: {
                Uri selectedFileUri = data.getData();
                // The extension comes from the MIME type of the chosen content, not from its file
                // name.
                String extension = FileUploadHelper.getExtensionFromMimeType(this, selectedFileUri);

                attachmentUri = new AttachmentUri(selectedFileUri, extension);
                break;
            }
            case RESULT_IMAGE_CAPTURE: { // カメラ

                // 誤った実装への対応
                if (DeviceInfo.isLenovoTB3601LV() && galleryManager != null && PermissionUtils.hasPermissions(this, ImageGalleryCleaner.getRequiredPermissions())) {
                    galleryManager.deleteLastImageInGalleryIfNeeded();
                }
                // A capture is accepted only if the handler from handleAttachFile exists and
                // claims this request code. Because the handler is set to null after one use, a
                // repeated result falls into the failure alert.
                if (mFileChooserHandler != null && mFileChooserHandler.isTargetRequest(requestCode)) {
                    Uri savedFileUri = mFileChooserHandler.handleResultUri(this, resultCode, data);
                    mFileChooserHandler = null;
                    // Camera captures always get the extension "jpg".
                    attachmentUri = new AttachmentUri(savedFileUri, "jpg");

                } else { // カメラエラーが発生
                    showFailedAttachAlert();
                    return;
                }
                break;
            }
            default:
                return;
        }

        // Listeners on AppEventBus receive the attachment; this activity does not add it to any
        // mail itself.
        AppEventBus.post(attachmentUri);
    }

    /**
     * Shared by a failed camera result and by handleAttachFile when no camera activity can be
     * started, because onActivityResult never runs in that second case.
     */
    protected void showFailedAttachAlert() {
        showAlert(getString(StringRes2.MailEdit_GetFileErrorTitle), getString(StringRes2.MailEdit_GetFileErrorMessage));
    }

    // region Override function of BaseActivity
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration changes that keep the same orientation end here.
        if (oldOrientation == newConfig.orientation) {
            return;
        }
        oldOrientation = newConfig.orientation;
        // Closes the menu without animation only while the main floating button is not GONE.
        if (floatingActionMenu != null && floatingActionButton.getVisibility() != View.GONE) {
            floatingActionMenu.close(false);
        }
        // The open drawer's width was computed from the old screen width, so it is reset to three
        // quarters of the new width, the content is shifted to match, and the expand toggle is
        // cleared.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            adjustDrawerWidth(false, true);
            ivInsideDrawerToggle.setActivated(false);
        }
    }

    /**
     * Sets the drawer to full screen width when the first flag is true, or to three quarters
     * otherwise; for example, 1080 px gives 810. The second flag also shifts the content by three
     * quarters of the width, even at full width. The first parameter shadows the field of the same
     * name, and the field is not changed here.
     */
    private void adjustDrawerWidth(boolean isExpanded, boolean isExpand) {
        final int screenWidth = getResources().getDisplayMetrics().widthPixels;
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) rlDrawer.getLayoutParams();
        if (isExpanded) {
            params.width = screenWidth;
        } else {
            params.width = screenWidth * 3 / 4;
        }
        rlDrawer.setLayoutParams(params);

        if (isExpand) {
            drawerLayout.refreshDrawableState();
            rlContent.setTranslationX(screenWidth * 3 / 4);
        }
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // Stored first because the text scaling at the end of this method reads it back from
        // MailMenuState.
        MailMenuState.getInstance()
                .setScaleLevel(getScaleLevel());

        // The buttons must exist before the click listeners are set below.
        addFixedFloatingButton();

        progressDialog = DialogUtil.getProgressDialog(MailActivity.this,ThemeManager.getInstance().getDialogDatePickerTheme());

        serviceAccountList = ServiceItemUtil.getMailServiceList(MailActivity.this.getAccountList(),getServiceList());
        if (serviceAccountList == null || serviceAccountList.size() < 2) {
            hideDropdownEmailSelection();
        }

        drawerLayout.addDrawerListener(this);
        adjustDrawerWidth(false, false);
        // Both casts require the layout to give these image views LevelListDrawable images; their
        // levels are switched in several methods.
        drawableMenu = (LevelListDrawable) ivToggle.getDrawable();
        drawableBackOnMailComposeToolbar = (LevelListDrawable) ivBackComposition.getDrawable();
        mMailBundleParams = (MailListParams) getIntent().getSerializableExtra(PARAMS);

        boolean isFromSmartBrowser = mMailBundleParams.isFromSmartBrowser();

        // When the screen comes from the smart browser, the menu tree uses the fixed action
        // "HomeUI.do" and the smart-browser provider number. Otherwise it uses the root URI and
        // the provider number from the params.
        String menuTreeAction = isFromSmartBrowser ? "HomeUI.do" : mMailBundleParams.getRootUri();
        MailMenuState.getInstance()
                .setMenuTreeAction(menuTreeAction);

        int menuTreeProviderNo = isFromSmartBrowser ? mMailBundleParams.getSmartBrowserProviderNo() : mMailBundleParams.getProviderNo();
        MailMenuState.getInstance()
                .setMenuTreeProvideNo(menuTreeProviderNo);

        String targetScreen = mMailBundleParams.getTargetScreen();
        // Only the exact value "MAIL_COMPOSITION" opens composition directly. In that case no menu
        // tree, mail list, avatar or app-bar listener is set up.
        if (!targetScreen.isEmpty() && "MAIL_COMPOSITION".equals(targetScreen)) {
            moveToMailComposition(mMailBundleParams);
        } else {
            // The menu tree is committed without a back stack entry and the list with one. The
            // list is therefore the first entry, and backing out of it reaches finish in
            // performBackPressed.
            showMenuTreeFragment();
            showMailListFragment();
            setupSlideMenuAvatar();

            appBarLayout.setOnStateChangeListener(new OnStateChangeListener() {
                @Override
                public void onStateChange(State state) {
                    switch (state) {
                        case EXPANDED:
                            isExpanded = true;
                            break;
                        case COLLAPSED:
                            isExpanded = false;
                            break;
                    }
                }
            });
        }

        fabCreateMail.setOnClickListener(fabComposeMailClickListener);
        fabReload.setOnClickListener(fabReloadClickListener);
        // The app bar starts collapsed; setExpandEnabled(false) below also fixes its height to the
        // plain toolbar.
        appBarLayout.setExpanded(false);

        setExpandEnabled(false);
        setupSearchView();
        setupSuggestionSearchView();
        killToolbar();

        // Drawer text follows the chosen scale. Each toolbar is first reset, then scaled with
        // LARGE capped at MEDIUM: LARGE gives MEDIUM toolbars, while SMALL and MEDIUM stay as they
        // are.
        FontScale scaleLevel = MailMenuState.getInstance().getScaleLevel();
        ScalableViewUtil.setTextSizeForTextView(drawerLayout, scaleLevel);

        boolean reverseFontSize = scaleLevel == FontScale.LARGE;
        FontScale actualFontScale = reverseFontSize ? FontScale.MEDIUM : scaleLevel;
        for (RelativeLayout relativeLayout: toolbarList){
            ScalableViewUtil.resetTextSizeToTextView(relativeLayout,scaleLevel);
            ScalableViewUtil.setTextSizeForTextView(relativeLayout, actualFontScale);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate so the views are created with it.
        // changeLayoutTheme runs after super.onCreate because it uses the bound views.
        setTheme(ThemeManager.getInstance().getAppTheme());
        super.onCreate(savedInstanceState);
        changeLayoutTheme();
    }

    /**
     * Public so the colours can be applied again after a theme change. It repaints the app bar
     * parts with the dark colour and builds a three-stop gradient from dark through primary to
     * third.
     */
    public void changeLayoutTheme() {
        int primaryDarkColor = ThemeManager.getInstance().getPrimaryDarkColorRes();
        appBarLayout.setBackgroundResource(primaryDarkColor);
        collapsingToolbarLayout.setBackgroundResource(primaryDarkColor);
        collapsingToolbarLayout.setContentScrimResource(primaryDarkColor);
        toolbar.setBackgroundResource(primaryDarkColor);

        int primaryColor = ThemeManager.getInstance().getPrimaryColorRes();
        int thirdColor = ThemeManager.getInstance().getThirdColorRes();
        GradientDrawable gd = new GradientDrawable();
        int[] colors = {this.getResources().getColor(primaryDarkColor), this.getResources().getColor(primaryColor),this.getResources().getColor(thirdColor)};
        gd.setColors(colors);
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gd.setShape(GradientDrawable.RECTANGLE);
        rlGradientColor.setBackground(gd);
        // Replaces the blue tint that addFixedFloatingButton gave both buttons with the theme's
        // primary colour.
        fabCreateMail.setBackgroundTintList(getResources().getColorStateList(primaryColor));
        fabReload.setBackgroundTintList(getResources().getColorStateList(primaryColor));

        if(floatingActionButton!=null){
            // The menu's content background is recoloured only when it has more than one child.
            if(!floatingActionButton.isHasOneChild()) {
                floatingActionButton.setContentBackground(getResources().getColorStateList(primaryColor));
            }
        }

        if(menuTreeFragment!=null) {
            menuTreeFragment.resetThemeFromRoot();
        }
    }

    @Override
    protected void onResume() {
        // The flag is consumed before super.onResume, and only while composition is current. With
        // any other fragment current, it stays set until a later resume with composition.
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof MailCompositionFragment) { // returning from the attachment picker
            if (isFromAttachFile) {
                isFromAttachFile = false;
                SelrerexApplication.getChangeToSelrerexFocus();
            }
        }
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Checks run in a fixed order, and the first one that applies ends the press: list bulk
        // mode, unsaved composition, open search suggestions, visible search toolbar, and finally
        // the fragment back stack.
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof MailListFragment) {
            MailListFragment mailListFragment = (MailListFragment) fragment;
            if (mailListFragment.isBulkMode()) {
                mailListFragment.closeBulkMode(true);
                return;
            }
        }

        if (fragment instanceof MailCompositionFragment) {
            MailCompositionFragment mailCompositionFragment = (MailCompositionFragment) fragment;

            // A composition with any input stays open and asks about saving a draft. An empty one
            // falls through to the normal back handling below.
            if (!mailCompositionFragment.isEmptyInputData()) {
                mailCompositionFragment.showDraftMailActionSheet();
                return;
            }
            mailCompositionFragment.unregisterAutoLogoutAction(); // 画面を離脱するので登録していた自動ログアウトアクションを解除
        }

        // While a search result is shown with suggestions open, back only restores the previous
        // query.
        if (fragment instanceof SearchingMailFragment && lnSearchSuggestion.getVisibility() == View.VISIBLE) {
            backToOriginalSearchState();
            return;
        }

        if (rlToolbarSearch.getVisibility() == View.VISIBLE) {
            // closeSearchBar itself calls onBackPressed when a SearchingMailFragment is current.
            // By then the search toolbar is hidden, so that nested call goes on to
            // performBackPressed.
            closeSearchBar();
            lnSearchSuggestion.setVisibility(View.GONE);
            return;
        }

        performBackPressed();
    }

    public void performBackPressed() {
        // With more than one entry, the top entry is popped at once and the fragment now shown
        // gets onReopen, but only if something was actually popped. With one entry or none, the
        // activity finishes.
        if (getBaseFragmentManager().getBackStackEntryCount() > 1) {
            boolean isPopped = getSupportFragmentManager().popBackStackImmediate();
            Fragment fragment = getCurrentFragment();
            if (fragment instanceof BaseMailFragment && isPopped) {
                ((BaseMailFragment) fragment).onReopen();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 402, the code handleAttachFile passes to the camera handler, is
        // handled. Other codes throw in debug mode and are ignored otherwise.
        if (requestCode != 402) {
            if (isDebugMode()) {
                throw new RuntimeException("program error");
            }
        } else {
            mFileChooserHandler.handlePermissionResult(this, requestCode);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ObjectCache is shared, so this also drops the cached addresses that the search
        // suggestions read.
        ObjectCache.getInstance()
                .clearCache();
    }

    // endregion

    // region Function use for InitialFragment

    private void addFixedFloatingButton() {
        // Both buttons are added straight to the window's content frame, outside the bound layout,
        // so they float above the drawer and the content. Their size comes from dimen_48.
        fabCreateMail = new FloatingActionButton(this);
        fabCreateMail.setImageResource(DrawableIds.ic_white_plus);
        fabCreateMail.setSize(FloatingActionButton.SIZE_AUTO);
        fabCreateMail.setBackgroundTintList(getResources().getColorStateList(ColorRes.blue_color));
        int fabSize = getResources().getDimensionPixelSize(DimenResourceIds.dimen_48);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(fabSize, fabSize, Gravity.BOTTOM | Gravity.RIGHT);
        int rightMargin = getResources().getDimensionPixelSize(DimenResourceIds.dimen_20);
        // Despite its name, rightMargin is applied as the bottom margin of both buttons; the
        // create button's right margin comes from dimen_96.
        layoutParams.setMargins(0, 0, getResources().getDimensionPixelSize(DimenResourceIds.dimen_96), rightMargin);
        final ViewGroup parent = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        parent.addView(fabCreateMail, layoutParams);


        // for reload button
        fabReload = new FloatingActionButton(this);
        fabReload.setImageResource(DrawableIds.ic_reload_white);
        fabReload.setSize(FloatingActionButton.SIZE_AUTO);
        fabReload.setBackgroundTintList(getResources().getColorStateList(ColorRes.blue_color));

        final FrameLayout.LayoutParams reloadLayoutParams = new FrameLayout.LayoutParams(fabSize, fabSize, Gravity.BOTTOM | Gravity.LEFT);
        int leftMargin = getResources().getDimensionPixelSize(DimenResourceIds.dimen_18);
        reloadLayoutParams.setMargins(leftMargin, 0, 0, rightMargin);
        // Overwrites the BOTTOM | LEFT gravity given in the constructor above.
        reloadLayoutParams.gravity = Gravity.BOTTOM | Gravity.START | Gravity.END;
        parent.addView(fabReload, reloadLayoutParams);

    }

    private void setupSlideMenuAvatar() {
        int providerNo = mMailBundleParams.getProviderNo();
        String emailAddress = MailHelper.getDefaultAddressName(providerNo, getAccountList(), getServiceList());
        tvSlideAddress.setText(emailAddress);
        // The avatar shows the first character of the address in upper case, so an address
        // starting with "m" shows "M". An empty address shows the default avatar name.
        final String avatarText = StringUtils.isEmpty(emailAddress) ? getString(StringIds.default_avatar_name) : emailAddress.substring(0, 1)
                .toUpperCase();
        tvProfileAvatar.setText(avatarText);
        int[] colorList = getResources().getIntArray(ArrayResourceIds.default_avatar_color);
        getResources().getIntArray(ArrayResourceIds.default_avatar_color);
        // A colour is picked at random from the array on each call, so the avatar colour can
        // change each time the screen is built.
        int index = new Random().nextInt(colorList.length);
        // The cast requires the avatar's background in the layout to be a GradientDrawable.
        GradientDrawable gradientDrawable = (GradientDrawable) tvProfileAvatar.getBackground();
        gradientDrawable.setColor(colorList[index]);
    }

    public void hideLeftMenu() {
        drawerLayout.closeDrawer(Gravity.LEFT);
    }

    private void showMailListFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        MailListFragment fragment = MailListFragment.newInstance(mMailBundleParams, this);
        // Replaces whatever is in the screen container and adds a back stack entry named after the
        // class. commitAllowingStateLoss lets this run even after state has been saved, but the
        // change can then be lost if the activity is restored.
        transaction.replace(leftFragmentContainerId, fragment, null);
        transaction.addToBackStack(MailListFragment.class.getSimpleName());
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commitAllowingStateLoss();
    }

    private void showMenuTreeFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        menuTreeFragment = MenuTreeFragment.newInstance();
        transaction.replace(IdRes.frl_content, menuTreeFragment, null);
        Bundle params = new Bundle();
        // Arguments are attached before the commit runs, under the same "params" key that
        // moveToMailComposition uses.
        if (mMailBundleParams != null) {
            params.putSerializable("params", mMailBundleParams);
        }
        menuTreeFragment.setArguments(params);
        transaction.disallowAddToBackStack();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commitAllowingStateLoss();
    }

    public void fabCreateMailVisible(boolean visible , boolean hasLowered) {

        // Going through setVisibilityFabCreate keeps the announce-service rule: that service hides
        // the button even when visible is true.
        setVisibilityFabCreate(visible);

        FrameLayout.LayoutParams createMailParams = (FrameLayout.LayoutParams) fabCreateMail.getLayoutParams();
        // The bottom margin comes from dimen_60 when the button is lowered and from dimen_20
        // otherwise; setVisibilityFabReload uses the same rule.
        int height = hasLowered ? DimenResourceIds.dimen_60 : DimenResourceIds.dimen_20;

        createMailParams.bottomMargin = getResources().getDimensionPixelOffset(height);
        fabCreateMail.setLayoutParams(createMailParams);

    }


    // endregion

    // region Attach file and search

    final void handleAttachFile(boolean isCamera) {
        Fragment fragment = getCurrentFragment();

        // Attachments are only taken while composition is current; from any other screen this does
        // nothing.
        if (!(fragment instanceof MailCompositionFragment)) {
            return;
        }

        MailCompositionFragment mailCompositionFragment = (MailCompositionFragment) fragment;

        // When the attachment limit is reached, an error is shown and no picker is opened.
        if (mailCompositionFragment.isMaxAttachFileCount()) {
            showError(getString(StringRes2.MailEdit_AttachCountOverTitle), getString(StringRes2.MailEdit_AttachCountOverMessage), false);
            return;
        }

        if (isCamera) {
            // 誤った実装への対応
            if (DeviceInfo.isLenovoTB3601LV()) {
                galleryManager = new ImageGalleryCleaner(this);
                galleryManager.saveLastImageIdInGallery();
            }

            // The 402 passed here is the only permission request code onRequestPermissionsResult
            // handles, so the two must stay in step.
            mFileChooserHandler = FileUploadHelper.createHandler(2, 402, "attach_camera");
            try {
                mFileChooserHandler.startActivity(MailActivity.this);

            } catch (ActivityNotFoundException e) { // onActivityResultは呼ばれないのでここで処理
                showFailedAttachAlert();
            }

        } else {
            Intent intent;
            // From KITKAT on, the document picker is used for openable content of any type; older
            // versions use ACTION_PICK. Both results return under RESULT_FILE_SELECT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
            } else {
                intent = new Intent();
                intent.setType("*/*");
                intent.setAction(Intent.ACTION_PICK);
            }
            startActivityForResult(intent, RESULT_FILE_SELECT);
        }
    }

    @SuppressLint("NewApi")
    private void handleDropDownClick() {
        Fragment currentFragment = getCurrentFragment();
        // Only composition shows the account dropdown, anchored on the app bar.
        if (currentFragment instanceof MailCompositionFragment) {
            ((MailCompositionFragment) currentFragment).showListMailAccountListDropdown(getServiceAccountList(), appBarLayout);
        } else if (currentFragment instanceof MailListFragment) {
            MailListFragment mailListFragment = (MailListFragment) currentFragment;
        }
    }

    final void searchTextClicked(final String searchText) {
        doSearchMail(searchText);
    }

    final void doSearchMail(final String searchText) {
        // The query is remembered even when no list is current, so backToOriginalSearchState can
        // still restore it. Only a MailListFragment actually runs the search.
        currentQueryText = searchText;
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof MailListFragment) {
            ((MailListFragment) fragment).simpleSearchMail(searchText,searchView);
        }
    }

    private void setupSearchView() {
        searchView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // Reload visibility is recorded before all buttons are hidden, so closing the
                    // search can bring the button back in the same state.
                    isFabReloadWasShow = isReloadButtonVisible();
                    setAllFabVisible(false);

                    lnSearchSuggestion.setVisibility(View.VISIBLE);

                    // Addresses cached under "key_cache_mail_address" feed the suggestions. An
                    // empty map returns early and leaves the adapter's previous list in place; a
                    // missing one is skipped.
                    HashMap <String, AddressToken> addressTokenListMap = (HashMap <String, AddressToken>) ObjectCache
                            .getInstance()
                            .getCacheForKey("key_cache_mail_address");
                    if (addressTokenListMap != null) {
                        if (addressTokenListMap.size() < 1) return;
                        List <AddressToken> addressTokenList = new ArrayList <>(addressTokenListMap.values());
                        suggestionSearchAdapter.setSavedMailAddressList(addressTokenList);
                        suggestionSearchAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME done action is handled. Blank or whitespace-only input still
                // consumes the action but runs no search.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String searchText = searchView.getText()
                            .toString()
                            .trim();
                    if (StringUtils.isEmpty(searchText)) {
                        return true;
                    }
                    searchTextClicked(searchText);
                    return true;
                }
                return false;
            }
        });

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // INVISIBLE rather than GONE keeps the clear icon's space, so the field does not
                // shift as text appears. Every change also refilters the suggestions, so the
                // adapter must exist before the user can type.
                ivClear.setVisibility(s.length() == 0 ? View.INVISIBLE : View.VISIBLE);
                suggestionSearchAdapter.getFilter()
                        .filter(s);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void setupSuggestionSearchView() {
        suggestionSearchAdapter = new SuggestionSearchAdapter(new OnItemClickListener <AddressToken>() {

            @Override
            public void onItemClick(View view, AddressToken address) {
                final String addressText = address.getAddress();
                // Suggestions with an empty address are ignored.
                if (StringUtils.isEmpty(addressText)) return;
                // The search runs before the text is set, so currentQueryText already holds the
                // address. Setting the text then refilters the hidden suggestion list.
                doSearchMail(addressText);
                lnSearchSuggestion.setVisibility(View.GONE);
                searchView.setText(addressText);
            }
        }, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSuggestionSearch.setLayoutManager(layoutManager);
        rvSuggestionSearch.setAdapter(suggestionSearchAdapter);
    }
    // endregion

    // region implement function in MailView

    @Override
    public void showLoading() {
        // Shows the single progress dialog built in onViewReady.
        DialogUtil.showSimply(progressDialog);
    }

    @Override
    public void hideLoading() {
        DialogUtil.dismissQuietly(progressDialog);
    }

    @Override
    public void showAlertInternal(String title, String message, final AlertCallback callback) {
        // On OK, the dialog is dismissed, the base class is told through onDismissAlertDialog, and
        // then the optional callback runs.
        DialogUtil.showAlertDialog(this, title, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                onDismissAlertDialog();
                if (callback != null) {
                    callback.perform();
                }
            }
        }, ThemeManager.getInstance().getDialogDatePickerTheme());
    }

    public void showNetworkError() {
        // Goes through the non-relogin path of showError, so it is skipped while another error
        // dialog is still showing.
        showError(getResources().getString(StringIds.Announce_Notice_Title), getResources().getString(StringIds.Alert_NetAlertDefault), false);
    }

    @Override
    public void showError(String title, String message, boolean isReLogin) {
        // Re-login errors skip the showing-dialog check below and always go to showReLogin.
        if (isReLogin) {
            showReLogin(title, message);
            return;
        }

        if(dialog!=null && dialog.isShowing()){
            return;
        }
        dialog = DialogUtil.getDismissDialog(MailActivity.this, title, message,ThemeManager.getInstance().getDialogDatePickerTheme());
        DialogUtil.showSimply(dialog);
    }

    @Override
    public Dialog createYesNoDialog(String title, String message, String yesLabel, String noLabel, final YesNoListener listener) {

        // Both buttons dismiss the dialog and notify the base class before calling the listener,
        // which is used without a null check and so must be supplied.
        DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                onDismissYesNoDialog();
                listener.performYes();
            }
        };
        DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                onDismissYesNoDialog();
                listener.performNo();
            }
        };

        // Empty labels fall back to the default yes and no strings. The dialog is returned
        // unshown, so the caller decides when to show it.
        return DialogUtil.getConfirmDialog(this, title, message, StringUtils.isEmpty(yesLabel) ? getResources().getString(StringIds.YesNo_YesBtnLabel) : yesLabel, StringUtils.isEmpty(noLabel) ? getResources()
                .getString(StringIds.YesNo_NoBtnLabel) : noLabel, yesListener, noListener, false, null,ThemeManager.getInstance().getDialogDatePickerTheme());
    }

    // endregion

    // region Handle Logic Fragment MailList

    public void onMailFromPopupVisible(boolean isPopup) {
        // In popup mode the back icon switches to level 1 and the send and attach icons are
        // hidden; otherwise all three return.
        drawableBackOnMailComposeToolbar.setLevel(isPopup ? 1 : 0);
        ivSendMail.setVisibility(isPopup ? View.GONE : View.VISIBLE);
        ivToolbarAttachFileVisible(!isPopup);
    }


    public void disableNavigation() {
        // Locks the drawer closed and switches the menu icon to level 1. From then on, the toggle
        // finishes the activity instead of opening the drawer.
        isNavigationLocked = true;
        drawableMenu.setLevel(1);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void enableNavigation() {
        isNavigationLocked = false;
        drawableMenu.setLevel(0);
        // Also clears the expand toggle, so the drawer next opens at its normal width.
        ivInsideDrawerToggle.setActivated(false);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    public void setSearchIconVisible() {
        ivSearch.setVisibility(canSearch() ? View.VISIBLE : View.GONE);
    }

    private boolean canSearch() {
        final String rootUri = mMailBundleParams.getRootUri();
        // Search is off when the root URI is empty or is one of "Svgt.do", "Draft.do", "Pop.do" or
        // "Announce.do".
        return !StringUtils.isEmpty(rootUri) && !"Svgt.do".equals(rootUri) && !"Draft.do".equals(rootUri) && !"Pop.do".equals(rootUri) && !"Announce.do".equals(rootUri);
    }

    // endregion

    // region Onclick Event Listener
    @OnClick(R2.id.iv_clear)
    public void ivClearClicked() {
        // Focus and keyboard come first and the text is cleared last. Clearing fires
        // onTextChanged, which refilters the suggestions with empty text.
        ivClear.setVisibility(View.INVISIBLE);
        searchView.requestFocus();
        net.yslibrary.android.keyboardvisibilityevent.util.UIUtil.showKeyboard(this, searchView);
        searchView.setText("");
    }

    @OnClick(R2.id.tv_toolbar_list_email_address)
    public void showCurrentUser(TextView textView) {
        handleDropDownClick();
    }

    @OnClick(R2.id.iv_toolbar_dropdown)
    public void ivDropdownClick(ImageView imageView) {
        handleDropDownClick();
    }

    @OnClick(R2.id.iv_back_composition)
    public void onBackCompositionClick() {
        Fragment fragment = getCurrentFragment();

        // Composition handles its own back button; every other fragment gets the normal back
        // handling.
        if (fragment instanceof MailCompositionFragment) {
            ((MailCompositionFragment) fragment).handleOnBackCompositionClick();
            return;
        }

        onBackPressed();
    }

    @OnClick(R2.id.iv_search)
    public void showSearchBar(){
        // Focusing the field fires the focus listener set in setupSearchView, which hides the
        // floating buttons and shows the suggestions.
        settingToolbar(IdRes.rl_toolbar_search);
        searchView.requestFocus();
        net.yslibrary.android.keyboardvisibilityevent.util.UIUtil.showKeyboard(MailActivity.this,searchView);
    }

    @OnClick(R2.id.iv_close_mail_setting)
    public void closeMailSetting() {
        onBackPressed();
    }

    @OnClick(R2.id.tv_toolbar_close)
    public void closeDetailFragment() {
        onBackPressed();
    }

    @OnClick(R2.id.iv_close_search)
    public void closeSearchBar() {
        net.yslibrary.android.keyboardvisibilityevent.util.UIUtil.hideKeyboard(this);
        settingToolbar(IdRes.rl_toolbar_normal_mode);
        Fragment fragment = getCurrentFragment();
        lnSearchSuggestion.setVisibility(View.GONE);
        // A search result is left by going back. On other screens only the floating buttons are
        // restored. The text is cleared after that in both cases.
        if (fragment instanceof SearchingMailFragment) {
            onBackPressed();
        } else {
            setAllFabVisible(true);
        }
        searchView.setText("");
    }

    @OnClick(R2.id.iv_send_mail_gray)
    public void sendMail(ImageView imageView) {
        Fragment fragment = getCurrentFragment();

        // The same toolbar button confirms sending in composition and checks the checkbox state on
        // the external domain check screen.
        if (fragment instanceof MailCompositionFragment) {
            ((MailCompositionFragment) fragment).confirmSendMail();

        } else if (fragment instanceof ExternalDomainCheckFragment) {
            ((ExternalDomainCheckFragment) fragment).checkCheckboxState();
        }
    }

    @OnClick(R2.id.transparent_view)
    public void transparentViewClicked() {
        final Fragment fragment = getCurrentFragment();
        // Tapping outside during a search result keeps the result and only restores the query and
        // buttons. Elsewhere it closes the search bar.
        if (fragment instanceof SearchingMailFragment) {
            backToOriginalSearchState();
            setAllFabVisible(true);
        } else {
            closeSearchBar();
        }
    }

    @OnClick(R2.id.iv_toggle_gray)
    public void toggle(ImageView imageView) {
        Fragment fragment = getCurrentFragment();
        // The toggle opens or closes the drawer only on the list screen, and finishes the activity
        // when navigation is locked. On other screens it acts as back.
        if (fragment instanceof MailListFragment) {
            if (isNavigationLocked) {
                finish();
            } else {
                if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
            }
        } else {
            onBackPressed();
        }
    }

    @OnClick(R2.id.iv_inside_drawer_toggle)
    public void toggleClick(ImageView imageView) {
        // The activated state is flipped first and then read back: activated means a full-width
        // drawer, otherwise three quarters, and both shift the content.
        imageView.setActivated(!imageView.isActivated());
        if (imageView.isActivated()) {
            adjustDrawerWidth(true, true);
        } else {
            adjustDrawerWidth(false, true);
        }
    }

    @OnClick(R2.id.iv_attach_file)
    public void selectAttachFileClicked() {

        ArrayList<String> textItems = new ArrayList<>();
        final ArrayList <Integer> imgResourceIdList = new ArrayList <>();

        // Text and icon lists are filled in parallel from the two app settings, so an option's
        // index picks its icon. The camera is chosen by comparing that icon id, not by position.
        // If both settings are off, the sheet has no options.
        if (getSelrerexApplication().getLocalFileEnable()) {
            textItems.add(getResources().getString(StringIds.MailEdit_AttachFire));
            imgResourceIdList.add(DrawableIds.ic_select_attach_file);
        }

        if (getSelrerexApplication().getAttachFromCamera()) {
            textItems.add(getResources().getString(StringIds.MailEdit_UseCamera));
            imgResourceIdList.add(DrawableIds.ic_select_camera);
        }

        OptionClickListener optionClickListener = new OptionClickListener() {
            @Override
            public void onClickOption(int index) {
                int id  = imgResourceIdList.get(index);
                boolean isCamera = id == DrawableIds.ic_select_camera;
                handleAttachFile(isCamera);
            }
        };

        final SimpleActionSheet actionSheet = new SimpleActionSheet(
                this,
                textItems,
                StyleRes2.TransparentDialog,
                true,
                optionClickListener,
                imgResourceIdList);
        actionSheet.show();
    }

    // endregion

    // region set visible state of Views

    public void setFabMenuVisible(boolean isVisible) {
        // Does nothing once clearFloatingButton has removed the menu.
        if (floatingActionMenu == null) return;
        if (isVisible) {
            floatingActionMenu.showAllFloatingButton();
        } else {
            floatingActionMenu.hideAllFloatingButton();
        }
    }


    public void setToggleImageVisible(boolean isVisible) {
        ivToggle.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setVisibilityFabReload(boolean visibility , boolean hasLowered) {
        // Also moves the reload button's bottom margin, using the same dimen_60 or dimen_20 rule
        // as fabCreateMailVisible.
        fabReload.setVisibility(visibility ? View.VISIBLE : View.GONE);
        FrameLayout.LayoutParams reloadFabParams = (FrameLayout.LayoutParams) fabReload.getLayoutParams();
        int height = hasLowered ? DimenResourceIds.dimen_60 : DimenResourceIds.dimen_20;
        reloadFabParams.bottomMargin = getResources().getDimensionPixelOffset(height);
        fabReload.setLayoutParams(reloadFabParams);
    }

    private void setVisibilityFabCreate(boolean visibility) {
        // The create button is hidden whenever the announce service applies or visibility is
        // false, and shown only when neither holds.
        fabCreateMail.setVisibility(MailHelper.checkAnnounceService(mMailBundleParams) || !visibility ? View.GONE : View.VISIBLE);
    }

    public void setVisibilityFabReload(boolean isFabReloadWasShow) {
        // Unlike the two-argument overload, this one also records the state, so later restores
        // bring back the same visibility.
        this.isFabReloadWasShow = isFabReloadWasShow;
        fabReload.setVisibility(isFabReloadWasShow ? View.VISIBLE : View.GONE);
    }

    public void setAllFabVisible(boolean visibility) {
        // Does nothing once the menu has been removed, which also leaves the reload and create
        // buttons as they are.
        if (floatingActionMenu == null) {
            return;
        }
        if (visibility) {
            floatingActionMenu.showAllFloatingButton();
            resetFabReloadState();
        } else {
            floatingActionMenu.hideAllFloatingButton();
            // The state must be saved while the reload button is still showing, so saving comes
            // before it is set to GONE.
            saveFabReloadState();
            fabReload.setVisibility(View.GONE);
        }
        setVisibilityFabCreate(visibility);
    }

    public void setTvCurrentEmailVisible(boolean visibility) {
        tvCurrentEmail.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    public void setCurrentEmailAddress(String address) {
        tvCurrentEmail.setText(address);
    }

    public void ivToolbarAttachFileVisible(boolean visibility) {
        ivToolbarAttachFile.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    public void ivSearchVisible(boolean visibility) {
        ivSearch.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    public void ivToolbarDropdownVisible(boolean visibility) {
        ivToolbarDropdown.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }


    public void setLnSearchSuggestionVisible(boolean visibility) {
        lnSearchSuggestion.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    // endregion

    // region Notify text change

    public void changeMailListTitle(String titleText) {
        tvToolbarListTitle.setText(titleText);
    }

    public void changeMailComposeTitle(String subjectText) {
        composeMailTitle.setText(subjectText);
    }

    public void setTextQuery(String currentQueryText) {
        // Lets a fragment set the query that backToOriginalSearchState will restore.
        this.currentQueryText = currentQueryText;
    }

    // endregion

    // region moveToOtherActivity
    @OnClick(R2.id.iv_account_setting)
    public void openSetting() {
        // The drawer is closed before settings open; onDrawerClosed then sees the settings
        // fragment and leaves the buttons and menu icon alone.
        drawerLayout.closeDrawer(Gravity.LEFT);
        final MailSettingFragment settingFragment = MailSettingFragment.getInstance() ;
        FragmentNavigator.openFragmentNoAnim(this, leftFragmentContainerId, settingFragment, true);

    }

    public void moveToAdvanceSearchFragment() {
        Fragment fragment = getCurrentFragment();
        // Advanced search opens only from the list screen.
        if (fragment instanceof MailListFragment) {
            floatingActionMenu.close(false);
            final Fragment advanceSearchFragment = AdvanceSearchFragment.getInstance();
            FragmentNavigator.openFragmentWithAnim(this, leftFragmentContainerId, advanceSearchFragment, true);
        }
    }

    public void moveToMailDetailFragment(MailListParams mailListParams, final int mailBeanId) {
        MailDetailRenewFragment mailDetailRenewFragment = MailDetailRenewFragment.getInstance(mailBeanId, mailListParams);
        FragmentNavigator.openFragmentNoAnim(this, leftFragmentContainerId, mailDetailRenewFragment, true);
    }


    public void moveToMailComposition(MailListParams mailListParams) {
        final Fragment mailCompositionFragment = MailCompositionFragment.getInstance();
        final Bundle data = new Bundle();
        // Arguments go under the "params" key only when params are given; otherwise the fragment
        // gets an empty bundle.
        if (mailListParams != null) {
            data.putSerializable("params", mailListParams);
        }

        mailCompositionFragment.setArguments(data);
        FragmentNavigator.openFragmentNoAnim(this, leftFragmentContainerId, mailCompositionFragment, true);
    }


    public void moveToSpecificFragment(final Fragment fragment) {
        FragmentNavigator.openFragmentNoAnim(this, leftFragmentContainerId, fragment, true);
    }

    // endregion

    public Fragment getCurrentFragment() {
        // Fragment commits run asynchronously, so right after a commit in onViewReady this can
        // still return the previous fragment or null.
        return getBaseFragmentManager().findFragmentById(leftFragmentContainerId);
    }

    public List <ServiceAccount> getServiceAccountList() {
        return serviceAccountList;
    }

    public void setExpandEnabled(boolean enableExpand) {
        // Enabling lets the bar scroll and collapse down to the toolbar, with a height of the
        // expanded part plus the toolbar. Disabling removes the scroll flags and sets the height
        // to the toolbar alone. Both collapse the bar without animation first.
        if (enableExpand) {
            appBarLayout.setExpanded(false, false);
            appBarLayout.setActivated(true);
            collapsingToolbarLayout.setActivated(true);
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            collapsingToolbarLayout.setLayoutParams(params);

            android.support.design.widget.CoordinatorLayout.LayoutParams layoutParams = (android.support.design.widget.CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
            layoutParams.height = (int) getResources().getDimension(DimenResourceIds.mail_toolbar_expaned_height) + (int) getResources().getDimension(DimenResourceIds.toolbar_height);
        } else {
            appBarLayout.setExpanded(false, false);
            appBarLayout.setActivated(false);
            collapsingToolbarLayout.setActivated(false);
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
            params.setScrollFlags(0);
            collapsingToolbarLayout.setLayoutParams(params);
            android.support.design.widget.CoordinatorLayout.LayoutParams layoutParams = (android.support.design.widget.CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
            layoutParams.height = (int) getResources().getDimension(DimenResourceIds.toolbar_height);
        }

        // The new height set through the layout params takes effect only after this layout
        // request.
        appBarLayout.requestLayout();
    }

    public void settingToolbar(int viewId) {
        for (RelativeLayout relativeLayout : toolbarList) {
            // An id that is not one of the six bars hides all of them.
            relativeLayout.setVisibility(relativeLayout.getId() == viewId ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void startZipListActivity(String title, String url) {
        Fragment fragment = getCurrentFragment();
        // Zip links are opened only from the mail detail screen.
        if(fragment instanceof MailDetailRenewFragment){
            ((MailDetailRenewFragment) fragment).openZipLink(title,url,getProviderNo());
        }
    }

    public RelativeLayout getRlToolbarBulkMode() {
        return rlToolbarBulkMode;
    }


    public RelativeLayout getRlToolbarMailDetail() {
        return rlToolbarDetail;
    }

    public int getScreenWidth(){
        // Returns 0 when no window manager or display is available.
        WindowManager winMan = (WindowManager)getApplication().getSystemService(Context.WINDOW_SERVICE);
        if(winMan == null) return 0;

        Display display = winMan.getDefaultDisplay();
        if(display == null) return 0;

        int screenWidth;
        Point point = new Point();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            display.getRealSize(point);
        } else {
            display.getSize(point);
        }

        // Returns the shorter side, so the result does not depend on orientation: a 1920 x 1080
        // landscape screen gives 1080.
        if(point.y>point.x){
            screenWidth = point.x;
        }else {
            screenWidth = point.y;
        }

        return screenWidth;
    }

    public void backToOriginalSearchState() {
        // Restores the last query and then switches focusability off and on, which takes focus
        // away from the field while keeping it usable. It then hides the suggestions and the
        // keyboard.
        searchView.setText(currentQueryText);
        searchView.setFocusable(false);
        searchView.setFocusableInTouchMode(false);
        searchView.setFocusable(true);
        searchView.setFocusableInTouchMode(true);
        lnSearchSuggestion.setVisibility(View.GONE);
        net.yslibrary.android.keyboardvisibilityevent.util.UIUtil.hideKeyboard(this);
    }

    // region override function of DrawerListener
    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
        // Pushes the content by the visible part of the drawer: an offset of 0.5 on an 810 px
        // drawer moves it 405 px. The scrim is set to 0 on each slide, so the content is never
        // dimmed.
        rlContent.setTranslationX(slideOffset * drawerView.getWidth());
        drawerLayout.bringChildToFront(drawerView);
        drawerLayout.requestLayout();
        drawerLayout.setScrimColor(0);

    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        // An open drawer switches the menu icon to level 1 and hides all floating buttons, saving
        // the reload state first.
        drawableMenu.setLevel(1);
        setAllFabVisible(false);
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
         Fragment fragment = getCurrentFragment();
         // While the settings fragment is current, the menu icon, drawer width and floating
         // buttons are left as they are.
         if(fragment instanceof MailSettingFragment) return;

        drawableMenu.setLevel(0);
        ivInsideDrawerToggle.setActivated(false);
        // Resets the drawer to three quarters of the screen without shifting the content.
        adjustDrawerWidth(false, false);
        setAllFabVisible(true);
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public void onFabMenuStateChanged(boolean isOpened, boolean isHasChild) {
        // With menu children present, opening the menu hides the create button. Closing it shows
        // the button again, still subject to the announce-service rule.
        if (isHasChild) setVisibilityFabCreate(!isOpened);
    }
    // endregion

    // region set hide keyboard
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            // Only hides the keyboard when some view has focus; otherwise there is no window token
            // to pass.
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                IBinder binder = view.getWindowToken();
                inputManager.hideSoftInputFromWindow(binder, 0);
            }
        }
    }
    // endregion

    public void hideDropdownEmailSelection() {
        // Removes every compound drawable from the address text, not only the dropdown indicator.
        tvCurrentEmail.setCompoundDrawables(null, null, null, null);
    }

    public void resetFabReloadState() {
        // Brings back the visibility saved by saveFabReloadState or by the search focus listener.
        setVisibilityFabReload(isFabReloadWasShow);
    }

    public void saveFabReloadState(){
        isFabReloadWasShow = isReloadButtonVisible();
    }

    public boolean isReloadButtonVisible(){
        // isShown is true only if the button and all its ancestors are visible, so a hidden parent
        // also counts as not shown.
        return fabReload.isShown();
    }

    @Override
    public void clearFloatingButton() {
        setVisibilityFabReload(false);
        setVisibilityFabCreate(false);
        // After this, the menu is null, so setAllFabVisible and setFabMenuVisible return early
        // from then on.
        if(floatingActionMenu!=null) floatingActionMenu.removeAllViews();

        floatingActionMenu = null;
    }

    @Override
    public int getPrimaryColor() {
        // Returns the colour resource id from ThemeManager, not a resolved colour value.
        return ThemeManager.getInstance().getPrimaryColorRes();
    }

    @Override
    public int getDialogTheme() {
        return ThemeManager.getInstance().getDialogDatePickerTheme();
    }
}
