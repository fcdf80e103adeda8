package jp.selrerex.android.renew.smartbrowser;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextClock;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.data.file.ServiceAccountUtil;
import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.data.calendar.model.CalendarScheduleManager;
import jp.selrerex.android.data.calendar.model.CalendarUtil;
import jp.selrerex.android.data.mail.MailListParamsBuilder;
import jp.selrerex.android.renew.core.StringIds;
import jp.selrerex.android.renew.core.base.BaseActivity;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.base.util.GalahoViewUtil;
import jp.selrerex.android.renew.core.cache.MemoryCache;
import jp.selrerex.android.renew.presentation.utils.ThemeManager;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.date.CalendarHelper;
import jp.selrerex.android.renew.smartbrowser.helper.BadgeCountState;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.ActivityScreen;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.PasslogicAuthPasswordInputActivity;
import jp.selrerex.android.ui.PasswordSettingActivity;
import jp.selrerex.android.ui.SecureMatrixPasswordSettingInputActivity;
import jp.selrerex.android.ui.SecureMatrixRandamTableActivity;
import jp.selrerex.android.ui.ServiceListActivity;
import jp.selrerex.android.ui.YesNoListener;
import jp.selrerex.android.ui.task.ListPagingHelper;
import jp.selrerex.android.ui.top.LeftMenuTreeListener;
import jp.selrerex.android.ui.top.SelectMode;
import jp.selrerex.android.ui.top.TreeMenuBuilder;
import jp.selrerex.android.ui.top.icontop.IconTopNode;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.FunctionInfo;
import jp.selrerex.common.data.calendar.DateUtil;
import jp.selrerex.common.data.calendar.ScheduleGroupList;
import jp.selrerex.common.data.calendar.ScheduleItem;
import jp.selrerex.common.data.calendar.ScheduleResponse;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.data.mail.TrashResult;
import jp.selrerex.common.data.passlogic.PassLogicResponse;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.schedule.SchedulesOutlineResponse;
import jp.selrerex.common.data.securematrix.SecureMatrixResponse;
import jp.selrerex.common.data.service.ServiceListResponse;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.badge.BadgeCount;
import jp.selrerex.common.data.smartbrowser.BadgeItem;
import jp.selrerex.common.util.TimeZoneHelper;

public class SmartBrowserActivity extends BaseActivity<SmartBrowserView, SmartBrowserRequests> implements SmartBrowserView, LeftMenuTreeListener {
    protected static final int RESULT_FOR_SECUREMATRIX_CHANGEPASSWORD = 998;
    public static final int RESULT_FOR_SERVICE_SETTING = 20;
    @Inject
    SmartBrowserPresenter smartBrowserPresenter;

    @BindView(R.id.ibs_root_left_menu)
    FrameLayout root;

    @BindView(R.id.ibs_content_layout_new)
    ConstraintLayout contentContainer;
    @BindView(R.id.sb_text_clock)
    TextClock textClock;
    @BindView(R.id.sb_date_time)
    TextView dateTime;

    @BindView(R.id.ibs_txt_title)
    TextView tvHeaderName;
    @BindView(R.id.schedule_panel)
    ConstraintLayout schedulePanel;
    @BindView(R.id.notification_panel)
    ConstraintLayout notificationPanel;
    @BindView(R.id.mailPanel)
    ConstraintLayout mailPanel;
    @BindView(R.id.top_screen_panel)
    ConstraintLayout topScreenPanel;
    @BindView(R.id.setting_panel)
    ConstraintLayout settingPanel;
    @BindView(R.id.notificationConatinerPanel)
    ConstraintLayout notificationConatinerPanel;
    @BindView(R.id.mailPanelContainer)
    ConstraintLayout mailPanelContainer;

    @BindView(R.id.swipe_refresh_new)
    SwipeRefreshLayout swipeRefreshContainer;

    @BindView(R.id.btn_reload)
    ImageView ivReload;

    @BindView(R.id.badge_mail_container)
    ConstraintLayout badgeMailContainer;
    @BindView(R.id.event_content_container)
    ConstraintLayout eventContentContainer;

    @BindView(R.id.tv_bade_count_total)
    TextView tvBadeCountTotal;

    @BindView(R.id.pb_mail_badge)
    ProgressBar pbMailBadge;

    @BindView(R.id.tv_schedul_empty)
    TextView tvScheduleEmpty;

    @BindView(R.id.tv_bade_count_folder)
    TextView tvBadeCountFolder;

    @BindView(R.id.tv_shedule_title)
    TextView tvScheduleTitle;
    @BindView(R.id.tv_shedule_time)
    TextView tvScheduleTime;
    @BindView(R.id.tv_shedule_location)
    TextView tvScheduleLocation;
    @BindView(R.id.tv_schedule_count)
    TextView tvScheduleCount;
    @BindView(R.id.pb_shedule_badge)
    ProgressBar pbScheduleBadge;

    private TextView mTargetUnreadView = null;
    /**
     * Upper bound for both the mail badge and the schedule count. Larger values are shown as this
     * number.
     */
    static final  int MAX_COUNT_BADGE_VALUE = 999;
    private AlertDialog progressDialog;
    private Dialog dialog;

    private TreeMenuBuilder factory;
    private FontScale prevScaleLevel;
    private boolean isSettingChanged;
    private ServiceItem serviceItem;

    /**
     * The service list option also needs at least one account. A null or empty account list hides
     * it regardless of the parameter.
     */
    protected boolean isVisibleServiceSetting(ServiceItem siteInfo) {
        List<ServiceAccount> accountList = getAccountList();
        if (accountList == null)
            return false;
        if (accountList.size() <= 0)
            return false;
        return isServiceItemSettingParamVisible(siteInfo, "service.visibility");
    }

    protected boolean isVisiblePasswordSetting(ServiceItem siteInfo) {
        return isServiceItemSettingParamVisible(siteInfo, "password.visibility");
    }

    protected boolean isVisibleAppSetting(ServiceItem siteInfo) {
        return isServiceItemSettingParamVisible(siteInfo, "application.visibility");
    }

    /**
     * A missing parameter means visible. Only the exact, case-sensitive value "hidden" hides the
     * option.
     */
    private boolean isServiceItemSettingParamVisible(ServiceItem siteInfo, String settingParam) {
        String showFlag = siteInfo.getParam(settingParam);
        if (showFlag == null)
            return true;
        return !showFlag.equals("hidden");
    }

    @Override
    public void showError(final String title, String message,
                          boolean isSessionTimeout) {
        // On session timeout, pending requests are cancelled before asking for re-login, so their
        // results do not arrive on a screen that is leaving.
        if (isSessionTimeout) {
            smartBrowserPresenter.cancelAllRequest();
            showReLogin(title, message);
        } else {
            //ボタンが押された場合に続けて処理されないようにする
            if (dialog != null && dialog.isShowing()) {
                // Only one error dialog is kept at a time. Errors that arrive while it is showing
                // are dropped.
                return;
            }
            dialog = DialogUtil.getDismissDialog(this, title, message, ThemeManager.getInstance().getDialogDatePickerTheme());
            DialogUtil.showSimply(dialog);

        }
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.smart_browser_activity;
    }

    @Override
    protected SmartBrowserRequests initPresenter() {
        return smartBrowserPresenter;
    }

    @Override
    protected void onViewReady(Bundle bundle) {
        // This extra is required. Every handler reads serviceItem, starting with the next line.
        serviceItem = (ServiceItem) getIntent().getSerializableExtra("EXTRA_SERVICE_ITEM");
        // The presenter needs the schedule provider before the first schedule fetch.
        smartBrowserPresenter.setScheduleProviderNo(serviceItem.getScheduleProviderNo());
        setupView();
        setupPullToRefresh();
        // The first call must happen here so that prevScaleLevel holds a level before
        // onActivityResult compares against it.
        applyScaleType(true);
        killToolbar();
        setViewAvailableForGalaho();
    }

    private void setupPullToRefresh() {
        // Pull-to-refresh is disabled only when neither mail nor schedule is linked. The listener
        // is still attached.
        if (!isEnableLinkedService(serviceItem.getMailProviderNo()) && !isEnableLinkedService(serviceItem.getScheduleProviderNo()))
            swipeRefreshContainer.setEnabled(false);
        swipeRefreshContainer.setOnRefreshListener(() -> fetchDataBrowser());
    }

    private void setupView() {
        progressDialog = DialogUtil.getProgressDialog(this, ThemeManager.getInstance().getDialogDatePickerTheme());
        tvHeaderName.setText(serviceItem.getName());

        // An unlinked schedule panel is removed entirely. Unlinked announce and mail panels stay
        // visible but dimmed, and their handlers return early.
        if (!isEnableLinkedService(serviceItem.getScheduleProviderNo())) {
            schedulePanel.setVisibility(View.GONE);
        }

        if (!isEnableLinkedService(serviceItem.getAnnounceProviderNo())) {
            notificationPanel.setAlpha(0.6f);
        }

        if (!isEnableLinkedService(serviceItem.getMailProviderNo())) {
            mailPanel.setAlpha(0.6f);
        }
    }

    private void setViewAvailableForGalaho() {
        if (!isGalaho()) {
            return;
        }
        ivReload.setVisibility(View.VISIBLE);
        GalahoViewUtil.setViewEnableForGalaho(ivReload);
        GalahoViewUtil.setViewEnableForGalaho(schedulePanel);
        GalahoViewUtil.setViewEnableForGalaho(mailPanel);
        mailPanel.setOnClickListener(view -> handleGetMenuTree());
        GalahoViewUtil.setViewEnableForGalaho(notificationPanel);
        notificationPanel.setOnClickListener(view -> handleShowAnnounceService());
        GalahoViewUtil.setViewEnableForGalaho(topScreenPanel);
        GalahoViewUtil.setViewEnableForGalaho(settingPanel);
    }

    /**
     * RESULT_OK is set only after a return from the application settings.
     */
    @OnClick(R.id.top_screen_panel)
    void showTopScreen() {
        if (isSettingChanged)
            setResult(Activity.RESULT_OK);

        finish();
    }

    @OnClick(R.id.mailPanelContainer)
    void onGetMenuTree() {
        handleGetMenuTree();
    }

    final void handleGetMenuTree() {
        if (!isEnableLinkedService(serviceItem.getMailProviderNo())) {
            return;
        }
        smartBrowserPresenter.getFolderSelected(getSessionId(), serviceItem);
    }

    @OnClick(R.id.notificationConatinerPanel)
    void showAnnounceService() {
        handleShowAnnounceService();
    }

    final void handleShowAnnounceService() {
        if (!isEnableLinkedService(serviceItem.getAnnounceProviderNo())) {
            return;
        }
        ServiceItem announceService = ServiceItemUtil.getServiceItem(getServiceList(), serviceItem.getAnnounceProviderNo());
        smartBrowserPresenter.getMailListForActionPop(getSessionId(), announceService, checkMailTimeZone(), isAvailableMailMessageIdAsOffset(announceService.getProviderNo()));
    }

    @OnClick(R.id.setting_panel)
    void onShowSetting() {
        // Visibility of the setting options comes from the item found under "Preference.do", not
        // from this screen's service item.
        showSetting(ServiceItemUtil.getServiceItem(getServiceList(), "Preference.do"));
    }

    /**
     * Builds up to three options. If all are hidden, an empty sheet is still shown, and logout is
     * never offered here.
     */
    public void showSetting(ServiceItem serviceItem) {
        ActionSheetDialog dialog = createActionSheet();
        List<ActionItem> actionItemList = new ArrayList<>();
        if (isVisibleServiceSetting(serviceItem)) {
            ActionItem actionItem = new ActionItem(getResources()
                    .getString(StringRes2.Main_ActionSheet_ServiceList));
            actionItem.setActinListener(new ActionListener() {

                public void onActionFired() {
                    Intent gotoServiceList = new Intent(SmartBrowserActivity.this,
                            ServiceListActivity.class);
                    // Only request code 3001 is handled in onActivityResult. Results for 20, 998
                    // and 999 reach only the superclass.
                    startActivityForResult(gotoServiceList, RESULT_FOR_SERVICE_SETTING);
                }
            });
            actionItemList.add(actionItem);
        }

        if (isVisiblePasswordSetting(serviceItem)) {
            ActionItem actionItem = createPasswordSettingActionSheetItem();
            if (actionItem != null) {
                actionItemList.add(actionItem);
            }
        }

        if (isVisibleAppSetting(serviceItem)) {
            ActionItem actionItem = new ActionItem(getResources()
                    .getString(StringRes2.Main_ActionSheet_AppSetting));
            actionItem.setActinListener(new ActionListener() {
                @Override
                public void onActionFired() {
                    Intent appSettingActivity = new Intent(SmartBrowserActivity.this, mApplication.dispatchActivity(ActivityScreen.APPLICATION_SETTING_ACTIVITY));
                    startActivityForResult(appSettingActivity, 3001);
                }
            });
            actionItemList.add(actionItem);
        }

        dialog.setActionSheetItems(actionItemList);
        dialog.setLogoutButtonEnable(false);
        showActionSheet(dialog);
    }

    protected ActionItem createPasswordSettingActionSheetItem() {
        // Times only building the item; the chosen flow runs later, on tap.
        long start = PerfTimer.start();
        ActionItem item = new ActionItem(getResources().getString(StringRes2.Main_ActionSheet_PasswordSetting));
        item.setActinListener(new ActionListener() {

            // The auth type is read at tap time, not when the sheet is built.
            public void onActionFired() {
                String username = getSelrerexApplication().getLoginId();
                // auth type 2: PassLogic, 4: PassLogic Enterprise
                if (mApplication.getAuthType() == 2) {
                    smartBrowserPresenter.passLogicCHGPASS1(getSessionId(), getSelrerexApplication().getLoginId());
                } else if (mApplication.getAuthType() == 4) {
                    smartBrowserPresenter.passLogicEnterpriseCHGPASS1(getSessionId(), username, getSelrerexApplication().getAuthKey());
                } else if (mApplication.isAuthTypeSecureMatrix()) {
                    smartBrowserPresenter.getMatrixForPasswordChange(getSessionId(), username);
                } else {
                    Intent passwordSettingActivity = new Intent(
                            SmartBrowserActivity.this,
                            PasswordSettingActivity.class);
                    startActivity(passwordSettingActivity);
                }
            }
        });
        PerfTimer.end(start);
        return item;
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // returned from the application settings screen
            case 3001:
                isSettingChanged = true;
                applyScaleType(false);
                break;
        }
    }

    /**
     * When settings changed, the screen finishes with RESULT_OK so the caller can refresh.
     */
    @Override
    public void onBackPressed() {
        if (isSettingChanged) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onGetFolderList(ServiceItem serviceItem, FolderItem folderItem) {
        // Assumes a folder tree is open, because factory is dereferenced. Subfolders are inserted
        // at the root of the tree.
        factory.insertSubMenuFolder(null, folderItem);
    }

    @Override
    public void onFolderAction(IconTopNode iconTopNode, View view, TextView tvUnreadCount, boolean isPinned) {
        mTargetUnreadView = tvUnreadCount;
        FolderItem folderItem = iconTopNode.getFolderItem();
        ServiceItem serviceItem = iconTopNode.getServiceItem();
        serviceItem = getServiceItem(serviceItem.getMailProviderNo());
        FolderType folderType = folderItem.getFolderType();
        switch (folderType) {
            case TRASH:
                // The trash folder is mutually exclusive with onLongClickFolderAction. Without
                // TrashFolderMailOperation, a tap asks to empty the trash instead of opening it.
                // With it, a tap opens the folder and only a long press offers emptying.
                if (!ServiceItemUtil.isAvailableFunction(serviceItem, "TrashFolderMailOperation")) {
                    String msg = String.format(getString(StringRes2.Main_TrashConfirm), folderItem.getName());
                    showDialogOnTrashFolder(serviceItem, folderItem, msg);
                    return;
                }
                break;
            default:
                break;
        }
        handleMailFolderClick(serviceItem, folderItem);
    }

    @Override
    public boolean onLongClickFolderAction(IconTopNode iconTopNode, View view) {
        {
            ServiceItem serviceItem = getServiceItem(iconTopNode.getServiceItem().getMailProviderNo());
            FolderItem folderItem = iconTopNode.getFolderItem();
            FolderType folderType = folderItem.getFolderType();
            switch (folderType) {
                case TRASH:
                    if (ServiceItemUtil.isAvailableFunction(serviceItem, "TrashFolderMailOperation")) {
                        String msg = String.format(getString(StringRes2.Main_TrashConfirm), folderItem.getName());
                        showDialogOnTrashFolder(serviceItem, folderItem, msg);
                        return true;
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    }

    @Override
    public void onServiceAction(ServiceItem serviceItem, View viewById) {
        smartBrowserPresenter.getFolderSelected(getSessionId(), serviceItem);
    }

    /**
     * Dropping factory stops back-key handling and unread updates from targeting the closed tree.
     * On Galaho, focus is restored, undoing the block set in createFolderTree.
     */
    @Override
    public void onClosed() {
        factory = null;
        if (isGalaho()) {
            contentContainer.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        }
    }

    /**
     * Resetting uses prevScaleLevel, so it must hold the level last applied. It is updated on
     * every call, even when the level is unchanged.
     */
    private void applyScaleType(boolean first) {
        FontScale level = getScaleLevel();
        if (!first) {
            if (level != prevScaleLevel) {
                //ズームレベルが変化した時に各ボタンの大きさ再計算
                ScalableViewUtil.resetTextSizeToTextView(contentContainer, prevScaleLevel);
                ScalableViewUtil.setTextSizeForTextView(contentContainer, level);
            }
        } else {
            //最初は、各ボタンの大きさ計算
            ScalableViewUtil.setTextSizeForTextView(contentContainer, level);
        }
        prevScaleLevel = level;
    }

    @Override
    protected void onDestroy() {
        // Clears the process-wide memory cache and the stored schedule group list when this screen
        // is destroyed.
        super.onDestroy();
        MemoryCache.getInstance().clearCache();
        setGlobalObject("ScheduleGroupList", null);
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
    public void onFetchDataDone() {
        swipeRefreshContainer.setRefreshing(false);
    }

    @Override
    public void getFolderSelectedSuccess(ServiceItem serviceItem, MenuResponse response) {
        List<FunctionInfo> availableFunctions = response.getAvailableFunctions();
        if (availableFunctions != null) {
            setServiceAvailableFunctions(serviceItem.getMailProviderNo(), availableFunctions);
            serviceItem.setAvailableFunctions(availableFunctions);
        }

        if (response.getMenus() == null || response.getMenus().size() == 0) {
            if (dialog != null && dialog.isShowing())
                return;
            dialog = DialogUtil.getDismissDialog(this, getString(StringIds.Generic_Error), getString(R.string.dialog_message_have_not_set_folder_yet), ThemeManager.getInstance().getDialogDatePickerTheme());
            DialogUtil.showSimply(dialog);
            return;
        }

        createFolderTree(root, serviceItem, response.getMenus());
    }

    @OnClick(R.id.schedule_panel)
    void showCalendar() {
        ServiceItem serviceItem = ServiceItemUtil.getServiceItem(getServiceList(), this.serviceItem.getScheduleProviderNo());
        smartBrowserPresenter.setUri(serviceItem.getUri());
        if (!mApplication.isAvailableFunciontsServer()) {
            smartBrowserPresenter.getGroupScheduleMonth(getSessionId(), serviceItem.getProviderNo(), "", FolderType.CALENDAR);
        } else {
            smartBrowserPresenter.getAvailableFunction(getSessionId(), serviceItem);
        }
    }

    @Override
    public void onGetAvailableFunctionSucess(ServiceListResponse response, ServiceItem serviceItem) {
        List<FunctionInfo> availableFunctions = response.getAvailableFunctions();
        int providerNo = serviceItem.getProviderNo();
        if (availableFunctions != null) {
            setServiceAvailableFunctions(providerNo, availableFunctions);
        }
        // The modern calendar needs both calendar interface 2 for the provider and the user's
        // modern-UI setting. Otherwise the classic month is requested.
        if (ServiceItemUtil.isAvailableCalendarInterface2(getServiceList(), providerNo)
                && getSelrerexApplication().isSettingCalendarModernUI()) {
            showCalendarModernFormSmartBrowser(response.getFolderId(), providerNo);
            return;
        }
        smartBrowserPresenter.getGroupScheduleMonth(getSessionId(), providerNo, "", FolderType.CALENDAR);
    }

    @Override
    public void onGetGroupScheduleMonthSuccess(ScheduleGroupList scheduleGroupList) {
        // Stored before the month request, because onDestroy is where it is cleared.
        setGlobalObject("ScheduleGroupList", scheduleGroupList);
        if (!mApplication.isAvailableFunciontsServer()) {
            smartBrowserPresenter.getScheduleMonthClassic(scheduleGroupList);
        } else {
            int currentSelectService = scheduleGroupList.getProviderNo();
            ServiceItem scheduleService = ServiceItemUtil.getServiceItem(getServiceList(), currentSelectService);
            ServiceAccount currentAccount = ServiceAccountUtil.find(getAccountList(), scheduleGroupList.getProviderNo());
            CalendarScheduleManager csm = new CalendarScheduleManager(mApplication, scheduleService.getServiceId(), currentSelectService, "", FolderType.CALENDAR, currentAccount);
            setGlobalObject("CalendarManager", csm);
            smartBrowserPresenter.setUri(scheduleService.getUri());
            smartBrowserPresenter.getScheduleMonthClassicV2(csm, currentAccount, getSessionId());
        }
    }

    @Override
    public void onClearTrashSuccess(TrashResult trashResult, ServiceItem serviceItem, FolderItem folderItem) {
        // Only a timeout prompts again, with a retry message. Any other result shows nothing here.
        if (trashResult.isTimeout()) {
            showDialogOnTrashFolder(serviceItem, folderItem, getResources().getString(StringRes2.Main_TrashRetry));
        }
    }

    @Override
    public void onGetMailListSuccess(MailListResponse response, ServiceItem serviceItem, FolderItem folderItem) {
        showMaiListScreen(response, serviceItem, folderItem);
    }

    @Override
    public void onGetMailListForActionPopSuccess(MailListResponse response, ServiceItem serviceItem) {
        // The announce list has no folder, so no unread count is updated.
        showMaiListScreen(response, serviceItem, null);
    }

    private void handleMailFolderClick(ServiceItem serviceItem, FolderItem folderItem) {
        if (!getSelrerexApplication().isSettingMailModernUI()) {
            smartBrowserPresenter.getMailList(getSessionId(), serviceItem, folderItem, checkMailTimeZone(), isAvailableMailMessageIdAsOffset(serviceItem.getProviderNo()));
        } else {
            int providerNo = serviceItem.getProviderNo();
            boolean isListStepByWithProvider = ListPagingHelper.getInstance().isStepbyWithProviderNo(providerNo, "mailListGettingType");
            MailListParamsBuilder builder = new MailListParamsBuilder();
            if (checkMailTimeZone())
                builder.setTimeZoneId(TimeZoneHelper.getDefaultTimeZone());
            // A count is sent only when the provider pages step by step and supports message-id
            // offsets. It is never below 20: a page size of 10 sends 20, and 50 sends 50.
            if (isListStepByWithProvider && isAvailableMailMessageIdAsOffset(providerNo)) {
                int itemsPageSize = ListPagingHelper.getPaging(getSelrerexApplication(), providerNo);
                builder.setCount(Math.max(20, itemsPageSize));
            }

            // Always opens at page 1. The smart browser's own provider number lets the mail screen
            // know where it was opened from.
            builder.setProviderNo(providerNo).
                    setFolderId(folderItem.getFolderId()).
                    setPage(1).
                    setFolderType(folderItem.getFolderType()).
                    setServiceName(folderItem.getName()).
                    setRootUri(serviceItem.getUri()).
                    setTargetScreen("MAIL_LIST").
                    setFolderItem(folderItem).
                    setFromSmartBrowser(true).
                    setSmartBrowserProviderNo(this.serviceItem.getProviderNo());

            startMailModernUI(builder.build());
        }


    }

    /**
     * Available functions are merged before the empty check, so an empty list still updates them.
     * When the list is empty, handlerEmptyMails has already shown the alert and the method stops
     * there.
     */
    public void showMaiListScreen(MailListResponse mailListResponse, ServiceItem serviceItem, FolderItem folderItem) {
        updateAvailableFunction(serviceItem, mailListResponse.getAvailableFunctions());
        if (handlerEmptyMails(mailListResponse, folderItem)) return;
        if (folderItem != null) {
            folderItem.updateUnreadCount(mailListResponse.getUnreadCount());
            if (factory != null && mTargetUnreadView != null
                    && mTargetUnreadView.getVisibility() == View.VISIBLE)
                factory.updateUnreadCount(mailListResponse.getUnreadCount(),
                        mTargetUnreadView);
            setGlobalObject("enableSetReadUnread", folderItem.enableSetReadUnread);
            setGlobalObject("isMoveFromEnabled", folderItem.isMoveFromEnabled());
        }

        //For save response to global element
        setGlobalObject("enableSetReadUnread",
                folderItem == null || folderItem.enableSetReadUnread);
        setGlobalObject("isMoveFromEnabled", folderItem != null
                && folderItem.isMoveFromEnabled());

        setGlobalObject("MailList", mailListResponse);

        Class<?> targetActivity =
                ((SelrerexApplication) getApplication()).dispatchActivity(
                        ActivityScreen.MAIL_LIST_ACTIVITY);
        Intent intent = new Intent(this, targetActivity);
        intent.putExtra("OpenNew", true);
        intent.putExtra("enableSetReadFlag",
                folderItem == null || folderItem.enableSetReadUnread);
        startActivity(intent);
    }

    /**
     * A null or empty mail list counts as empty. The return value true tells the caller to stop.
     * The response is still stored as MailList, and the alert is skipped when the response carries
     * polling data.
     */
    public boolean handlerEmptyMails(MailListResponse mailListResponse,
                                     FolderItem selectedFolderItem) {
        if (mailListResponse.getMailItemList() != null && mailListResponse.getMailItemList().size() != 0) {
            return false;
        }
        String title;
        String message;
        if (mailListResponse.getMenuId() == FolderType.DRAFT) {
            title = getResources().getString(StringRes2.Alert_DraftListTitle);
            message = getResources().getString(StringRes2.Alert_DraftListNoItem);
        } else if (mailListResponse.getMenuId() == FolderType.PUBLIC) {
            title = getResources().getString(StringRes2.Alert_ItemListTitle);
            message = getResources().getString(StringRes2.Alert_ItemListNoItem);
        } else {
            title = getResources().getString(StringRes2.Alert_MailListTitle);
            message = getResources().getString(StringRes2.Alert_MailListNoMail);
        }
        if (selectedFolderItem != null) {
            selectedFolderItem.updateUnreadCount(mailListResponse
                    .getUnreadCount());
        }
        dismissNetDialog();
        if (!existPollingResponse(mailListResponse))
            showAlert(title, message);
        setGlobalObject("MailList", mailListResponse);
        return true;
    }

    @Override
    public void onGetBadgeCountSuccess(BadgeCount badgeCount) {
        int countInbox = 0;
        int countNormal = 0;
        // Normal folders are summed, but inbox is assigned, so the last inbox item wins. For
        // example, inbox 5 with normal 3 and 4 gives a badge of 5 and a folder text ending in "7".
        for (BadgeItem item : badgeCount.getBadgeModel()) {
            int unread = item.getUnReadCount();
            switch (item.getType()) {
                case normal:
                    countNormal += unread;
                    break;
                case inbox:
                    countInbox = unread;
                    break;
                default:
                    break;
            }
        }

        // The badge appears only when the inbox count is non-zero. The normal-folder total is
        // written either way.
        BadgeCountState state = (countInbox == 0) ? BadgeCountState.STATE_NO_EVENT :
                BadgeCountState.STATE_HAS_EVENTS;
        changeMailBadgeCountState(state, countInbox);

        tvBadeCountFolder.setText(getResources().getString(R.string.smart_browser_tv_selected_folder_badge_count) + " " + countNormal);
    }

    @Override
    public void onGetBadgeCountFailure() {
        changeMailBadgeCountState(BadgeCountState.STATE_NO_EVENT, 0);
    }

    @Override
    public void onSetMatrixForPasswordChangeSuccess(SecureMatrixResponse secureMatrixResponse) {
        // It counts as an error only when the status is neither "password change required" nor
        // success.
        boolean isSMXError = !secureMatrixResponse.isSMXStatusPaswordchangeRequired() && !secureMatrixResponse.isSMXStatusSuccess();
        if (isSMXError) {
            SecureMatrixRandamTableActivity.showSecureMatrixErrorDialog(this, secureMatrixResponse);
            return;
        }

        if (!SecureMatrixRandamTableActivity.checkSecureMatrixConfType(this,
                secureMatrixResponse)) {
            return;
        }

        Intent securematrixpasswordInputActivity = new Intent(this,
                SecureMatrixPasswordSettingInputActivity.class);
        securematrixpasswordInputActivity.putExtra(
                "securematrix_response",
                secureMatrixResponse);
        securematrixpasswordInputActivity.putExtra(
                "securematrix_username", mApplication.getLoginId());
        securematrixpasswordInputActivity
                .putExtra("securematrix_authkey",
                        mApplication.getAuthKey());
        securematrixpasswordInputActivity
                .putExtra(
                        "securematrix_sessioncookie",
                        secureMatrixResponse
                                .getSecureMatrixSessionCookie());
        // Fixed flags for a change made from this screen: a valid session, not before login, and
        // no top-menu start afterwards.
        securematrixpasswordInputActivity.putExtra(
                "securematrix_hasvalidsession", true);
        securematrixpasswordInputActivity.putExtra(
                "securematrix_beforelogin", false);
        securematrixpasswordInputActivity
                .putExtra(
                        "securematrix_startTopMenuActivity",
                        false);
        startActivityForResult(securematrixpasswordInputActivity,
                RESULT_FOR_SECUREMATRIX_CHANGEPASSWORD);
    }

    @Override
    public void onPassLogicSuccess(PassLogicResponse passLogicResponse) {
        Intent passlogicModifyPasswordInputActivity = new Intent(this,
                PasslogicAuthPasswordInputActivity.class);
        // Input type and relogin are both 3 for this flow. The result comes back under request
        // code 999.
        passlogicModifyPasswordInputActivity.putExtra(
                "passlogic_inputtype_key",
                3);
        passlogicModifyPasswordInputActivity.putExtra(
                "passlogic_relogin_key",
                3);
        passlogicModifyPasswordInputActivity.putExtra(
                "passlogic_response_key",
                passLogicResponse);
        passlogicModifyPasswordInputActivity.putExtra(
                "passlogic_startLoginActivity",
                false);
        passlogicModifyPasswordInputActivity.putExtra(
                "passlogic_auth_key", mApplication
                        .getAuthKey());
        startActivityForResult(passlogicModifyPasswordInputActivity,
                999);
    }

    @OnClick(R.id.btn_reload)
    void onReload() {
        fetchDataBrowser();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setDate();
        fetchDataBrowser();
    }

    /**
     * The date text is set here only, so unlike the TextClock it does not roll over at midnight
     * while the screen stays in front.
     */
    public void setDate() {
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        String format = simpleDateFormat.format(date);
        dateTime.setText(format);
        textClock.setFormat24Hour("HH:mm");
    }

    private void fetchDataBrowser() {
        //最後に更新されたスケジュール情報を取得する
        if (isEnableLinkedService(serviceItem.getScheduleProviderNo())) {
            // Each panel shows its spinner before its request, and the matching success or failure
            // callback replaces it.
            changeScheduleCountState(BadgeCountState.STATE_LOADING, null, 0);
            smartBrowserPresenter.getScheduleData(getSessionId(), Calendar.getInstance());
        }

        //未読件数を取得する
        if (isEnableLinkedService(serviceItem.getMailProviderNo())) {
            changeMailBadgeCountState(BadgeCountState.STATE_LOADING, 0);
            // The badge request uses this screen's provider number, not the mail provider number.
            smartBrowserPresenter.getBadgeCount(getSessionId(), serviceItem.getProviderNo());
        } else {
            // With no mail provider, the folder count is written explicitly as 0.
            tvBadeCountFolder.setText(getResources().getString(R.string.smart_browser_tv_selected_folder_badge_count) + " 0");
        }
    }

    @Override
    public void onGetScheduleSuccess(List<ScheduleItem> scheduleItems) {
        // Keeps only items whose end is strictly after now, so an item ending this instant is
        // dropped. The first remaining item in list order is shown, and the count covers all of
        // them. For example, three items with one already ended shows the first of the other two
        // and a count of 2.
        List<ScheduleItem> laterScheduleItems = new ArrayList<>();
        for (ScheduleItem scheduleItem : scheduleItems) {
            if (scheduleItem.getEnd().getTimeInMillis() > Calendar.getInstance().getTimeInMillis())
                laterScheduleItems.add(scheduleItem);
        }
        if (laterScheduleItems.isEmpty()) {
            changeScheduleCountState(BadgeCountState.STATE_NO_EVENT, null, 0);
            return;
        }
        ScheduleItem scheduleItem = laterScheduleItems.get(0);
        changeScheduleCountState(BadgeCountState.STATE_HAS_EVENTS, scheduleItem, laterScheduleItems.size());
    }

    @Override
    public void onGetScheduleFailure() {
        changeScheduleCountState(BadgeCountState.STATE_NO_EVENT, null, 0);
    }

    @Override
    public void onGetScheduleMonthClassicSuccess(ScheduleResponse scheduleResponse) {
        // Nothing opens when the response has no calendar.
        if (scheduleResponse.getCalendar() != null) {
            Class<?> targetActivity =
                    getSelrerexApplication().dispatchActivity(
                            ActivityScreen.CALENDER_MONTH_ACTIVITY);
            Intent intentNewCalendarActivity = new Intent(this, targetActivity);
            intentNewCalendarActivity
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intentNewCalendarActivity.putExtra(
                    "TargetMonthCal",
                    DateUtil.getBaseDate(1));
            setGlobalObject("ScheduleList",
                    scheduleResponse);
            intentNewCalendarActivity.putExtra(
                    "showDayViewImmediately", true);
            startActivity(intentNewCalendarActivity);
        }
    }

    @Override
    public void onGetScheduleMonthClassicV2Success(SchedulesOutlineResponse schedulesOutlineResponse) {
        Class<?> targetActivity =
                ((SelrerexApplication) getApplication()).dispatchActivity(
                        ActivityScreen.CALENDER2_MONTH_ACTIVITY);
        Intent calendarammActivityIntent = new Intent(this, targetActivity);
        ServiceAccount serviceAccount = ServiceAccountUtil.find(getAccountList(), schedulesOutlineResponse.getProviderNo());
        // The starting month comes from the begin-date type of the account for the response's
        // provider.
        calendarammActivityIntent.putExtra("TargetMonthCal", CalendarUtil.getBeginDate(CalendarUtil.getMonthlyScheduleBeginDateType(serviceAccount)));
        calendarammActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        calendarammActivityIntent.putExtra("showDayViewImmediately", true);
        startActivity(calendarammActivityIntent);
    }

    protected void showCalendarModernFormSmartBrowser(String folderId, int providerNo) {
        Class<?> targetActivity = ((SelrerexApplication) getApplication()).dispatchActivity(ActivityScreen.CALENDER_MODERN_UI_ACTIVITY);
        Intent intent = new Intent(this, targetActivity);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("KEY_FOLDER_ID", folderId);
        intent.putExtra("KEY_PROVIDER_NO", providerNo);
        // viewer mode used when opened from the smart browser
        intent.putExtra("KEY_VIEWER_MODE", 2);
        startActivity(intent);
    }

    /**
     * A provider number of -1 marks a service with no link.
     */
    private boolean isEnableLinkedService(int providerNo) {
        return providerNo != -1;
    }

    protected void changeMailBadgeCountState(BadgeCountState state, int badgeNumber) {
        switch (state) {
            case STATE_NO_EVENT:
                badgeMailContainer.setVisibility(View.GONE);
                pbMailBadge.setVisibility(View.GONE);
                break;
            case STATE_LOADING:
                badgeMailContainer.setVisibility(View.GONE);
                pbMailBadge.setVisibility(View.VISIBLE);
                break;
            case STATE_HAS_EVENTS:
                badgeMailContainer.setVisibility(View.VISIBLE);
                pbMailBadge.setVisibility(View.GONE);
                // Counts above MAX_COUNT_BADGE_VALUE are clamped. For example, 1500 displays as
                // 999.
                tvBadeCountTotal.setText(String.valueOf(Math.min(MAX_COUNT_BADGE_VALUE, badgeNumber)));
                break;
        }
    }

    /**
     * scheduleItem is dereferenced in STATE_HAS_EVENTS, so it must be non-null there. The other
     * states ignore it.
     */
    protected void changeScheduleCountState(BadgeCountState state, @Nullable ScheduleItem scheduleItem, int badgeNumber) {
        switch (state) {
            case STATE_NO_EVENT:
                eventContentContainer.setVisibility(View.GONE);
                pbScheduleBadge.setVisibility(View.GONE);
                tvScheduleEmpty.setVisibility(View.VISIBLE);
                break;
            case STATE_LOADING:
                eventContentContainer.setVisibility(View.GONE);
                tvScheduleEmpty.setVisibility(View.GONE);
                pbScheduleBadge.setVisibility(View.VISIBLE);
                tvScheduleCount.setVisibility(View.GONE);
                break;
            case STATE_HAS_EVENTS:
                eventContentContainer.setVisibility(View.VISIBLE);
                tvScheduleEmpty.setVisibility(View.GONE);
                pbScheduleBadge.setVisibility(View.GONE);
                tvScheduleCount.setVisibility(View.VISIBLE);
                tvScheduleTitle.setText(scheduleItem.getSubject());
                tvScheduleLocation.setText(scheduleItem.getPlace());
                tvScheduleTime.setText(CalendarHelper.getInstance().formatAgendaTime(scheduleItem.getBegin(), scheduleItem.getEnd()));
                tvScheduleCount.setText(String.valueOf(Math.min(MAX_COUNT_BADGE_VALUE, badgeNumber)));
                break;
        }
    }

    /**
     * Any previous tree view is removed from the parent before a new builder replaces it, so only
     * one tree is attached at a time.
     */
    protected void createFolderTree(ViewGroup parent, ServiceItem selectedServiceItem, List<FolderItem> folders) {
        if (factory != null
                && factory.getTreeViewParent() != null) {
            parent.removeView(factory.getTreeViewParent());
        }
        factory = new TreeMenuBuilder(selectedServiceItem, this, SelectMode.NORMAL, this);

        // On Galaho, focus is kept off the content underneath while the tree is open, until
        // onClosed restores it.
        if (isGalaho()) {
            contentContainer.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }

        factory.createMenuTree(parent, folders);
        // Sizes are applied after the tree exists so they reach its views.
        setScalableViewSize();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a tree is open, the back key goes to the tree, and super.onKeyDown is not called.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (factory != null && root != null) {
                factory.onBackButtonDown(root);
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The dialog is titled with the folder name. Answering No does nothing.
     */
    private void showDialogOnTrashFolder(final ServiceItem serviceItem, final FolderItem folderItem, String message) {
        String title = folderItem.getName();
        showYesNoDialog(title, message, new YesNoListener() {
            @Override
            public void performYes() {
                smartBrowserPresenter.clearTrash(getSessionId(), serviceItem, folderItem);
            }

            @Override
            public void performNo() {
            }
        });
    }

    /**
     * Merges the functions from a mail-list response into those stored for the provider, matched
     * by name. Stored entries win, and only new names are appended. For example, stored {A, B}
     * plus response {B, C} gives {A, B, C}. Duplicate names already stored stay in the list,
     * because only the map is de-duplicated. The result is saved only when at least one name was
     * added; a null response list changes nothing.
     */
    private void updateAvailableFunction(ServiceItem serviceItem, List<FunctionInfo> availableFunctions) {
        if (availableFunctions == null)
            return;

        List<FunctionInfo> allFunctions = new ArrayList<>();
        List<FunctionInfo> currentFunctions = getServiceAvailableFunctions(serviceItem.getProviderNo());
        if (currentFunctions != null) {
            allFunctions.addAll(currentFunctions);
        }

        HashMap<String, FunctionInfo> currentFunctionsMap = new HashMap<String, FunctionInfo>();
        for (FunctionInfo functionInfo : allFunctions) {
            if (!currentFunctionsMap.containsKey(functionInfo.getName())) {
                currentFunctionsMap.put(functionInfo.getName(), functionInfo);
            }
        }

        boolean isChanged = false;
        for (FunctionInfo functionInfo : availableFunctions) {
            if (!currentFunctionsMap.containsKey(functionInfo.getName())) {
                allFunctions.add(functionInfo);
                isChanged = true;
            }
        }

        if (isChanged) {
            setServiceAvailableFunctions(serviceItem.getProviderNo(), allFunctions);
        }
    }
}
