package jp.selrerex.android.renew.addressbook.presentation.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.data.calendar.model.CalendarScheduleManager;
import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.renew.addressbook.AddressBookStyles;
import jp.selrerex.android.renew.addressbook.presentation.contact.MemberListFactory;
import jp.selrerex.android.renew.addressbook.presentation.linkify.ContactViewState;
import jp.selrerex.android.renew.addressbook.presentation.linkify.ServiceLinkHelper;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ThemeManager;
import jp.selrerex.android.renew.core.base.BaseActivity;
import jp.selrerex.android.renew.core.base.mvp.MvpView;
import jp.selrerex.android.renew.core.base.mvp.Presenter;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.base.util.OptionClickListener;
import jp.selrerex.android.renew.core.base.util.SingleOptionDialog;
import jp.selrerex.android.renew.core.widget.colorpicker.StatusBarUtils;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.calendar.ScheduleGroup;
import jp.selrerex.common.data.schedule.CalendarAction;
import jp.selrerex.common.data.service.ServiceItem;

/**
 * Base of the contact screens (list, detail, folder menu). It applies the contact theme, owns the
 * loading indicator and the progress dialog, and leads a contact to the calendar: the modern
 * calendar when the user set it, otherwise the classic week view, whose data the subclass fetches
 * through its fragments in goToGroupWeekClassic / goToGroupWeek2Classic.
 */
public abstract class BaseContactActivity<V extends MvpView, P extends Presenter<V>>
        extends BaseActivity<V, P> {

    // the mail service that holds the calendar, whose group list the calendar asks for (as the home's schedule)
    private static final String CALENDAR_SERVICE_URI = "Exchange.do";
    private static final String COMPANY_FOLDER_TYPE = "CompanyContacts";

    protected ProgressBar mPbLoading;
    private Dialog mProgressDialog;
    private Dialog mErrorDialog;

    /**
     * The id of the loading indicator in the layout, or 0 when the screen has none.
     */
    @IdRes
    protected abstract int getResLayoutIndicator();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme has to be set before the layout is inflated in super.onCreate.
        setTheme(ThemeManager.getInstance().getAppTheme());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        StatusBarUtils.changeStatusBarColor(this, ThemeManager.getInstance().getPrimaryDarkColorRes());
        // the contact screens size their texts by the shared state's scale level
        ContactViewState.getInstance().setScaleLevel(getScaleLevel());
        if (getResLayoutIndicator() != 0) {
            mPbLoading = (ProgressBar) findViewById(getResLayoutIndicator());
        }
        mProgressDialog = DialogUtil.getProgressDialog(this, ThemeManager.getInstance().getDialogDatePickerTheme());
    }

    @Override
    protected void onDestroy() {
        DialogUtil.dismissQuietly(mProgressDialog);
        DialogUtil.dismissQuietly(mErrorDialog);
        super.onDestroy();
    }

    public void showLoading() {
        if (mPbLoading != null) {
            mPbLoading.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if (mPbLoading != null) {
            mPbLoading.setVisibility(View.GONE);
        }
    }

    public void showProgressDialog() {
        DialogUtil.showSimply(mProgressDialog);
    }

    public void hideProgressDialog() {
        DialogUtil.dismissQuietly(mProgressDialog);
    }

    /**
     * A session error (closed) leads to the re-login; any other error is shown once in a dialog.
     */
    public void showError(String title, String message, boolean closed) {
        hideLoading();
        hideProgressDialog();
        if (closed) {
            showReLogin(title, message);
            return;
        }
        if (mErrorDialog != null && mErrorDialog.isShowing()) {
            return;
        }
        mErrorDialog = DialogUtil.getDismissDialog(this, title, message,
                ThemeManager.getInstance().getDialogDatePickerTheme());
        DialogUtil.showSimply(mErrorDialog);
    }

    /**
     * True reports an export failure, false an import failure.
     */
    public void showImportExportError(boolean isExport) {
        hideProgressDialog();
        DialogUtil.showDismissDialog(this,
                getString(StringRes2.Contact_Operation_Error_Title),
                getString(StringRes2.Contact_Operation_Error_Message),
                ThemeManager.getInstance().getDialogDatePickerTheme());
    }

    /**
     * The directory the avatars are cached in, ending with a separator.
     */
    public String getCacheDirPath() {
        return getCacheDir().getAbsolutePath() + File.separator;
    }

    /**
     * A folder counts as a company folder when its id contains "CompanyContacts".
     */
    public boolean isFolderCompany(String folderId) {
        return folderId != null && folderId.contains(COMPANY_FOLDER_TYPE);
    }

    private List<ServiceItem> getCalendarServices() {
        List<ServiceItem> items = ServiceItemUtil.getServiceItems(getServiceList(), CALENDAR_SERVICE_URI);
        return items == null ? new ArrayList<ServiceItem>() : items;
    }

    public boolean isCalendarServiceAvailable() {
        return !getCalendarServices().isEmpty();
    }

    /**
     * Lets the user pick the calendar service the contacts are shown in; the pick is kept in
     * ContactViewState. A single service is taken without asking; with none nothing happens.
     */
    public void showActionSheetCalendarService(final OnCompletedListener listener) {
        final List<ServiceItem> services = getCalendarServices();
        if (services.isEmpty()) {
            return;
        }
        if (services.size() == 1) {
            ContactViewState.getInstance().setChosenCalendarService(services.get(0));
            listener.onCompleted();
            return;
        }
        List<String> names = new ArrayList<>();
        for (ServiceItem item : services) {
            names.add(item.getName());
        }
        new SingleOptionDialog(
                this,
                names,
                new ArrayList<String>(),
                AddressBookStyles.TransparentDialog,
                ContactViewState.getInstance().getScaleLevel(),
                ThemeManager.getInstance().getPrimaryColorRes(),
                new OptionClickListener() {
                    @Override
                    public void onClickOption(int index) {
                        ContactViewState.getInstance().setChosenCalendarService(services.get(index));
                        listener.onCompleted();
                    }
                }).show();
    }

    /**
     * Opens the contacts' schedules: the modern calendar when it is the user's setting, otherwise
     * the classic week view.
     */
    public <T> void goToCalendarService(int providerNo, String folderId, FolderType folderType, List<T> listData) {
        if (getSelrerexApplication().isSettingCalendarModernUI()) {
            willGoToModernCalendar();
            ServiceLinkHelper.startCalendarModernUI(this, listData, providerNo, folderId);
        } else {
            goToClassicCalendarService(providerNo, folderId, folderType, listData);
        }
    }

    /**
     * A provider with calendar interface 2.0 gets a fresh week manager and the member group of the
     * contacts (goToGroupWeek2Classic); any other gets the week schedule of the first contact
     * (goToGroupWeekClassic).
     */
    public <T> void goToClassicCalendarService(int providerNo, String folderId, FolderType folderType, List<T> listData) {
        if (listData == null || listData.isEmpty()) {
            return;
        }
        if (ServiceItemUtil.isAvailableCalendarInterface2(getServiceList(), providerNo)) {
            CalendarScheduleManager manager = new CalendarScheduleManager(getSelrerexApplication(), 0,
                    providerNo, folderId, folderType, null);
            // Old week data is dropped; the week screen reads the manager back from the global.
            setGlobalObject("CalendarManager", manager);
            manager.clearWeeklySchedule();
            manager.cancelGetMonthlySchedulesOutline();
            ScheduleGroup group = MemberListFactory.transform(true,
                    getString(StringRes2.CardList_Name), listData);
            CalendarAction action = getDataAccessInstance(CalendarAction.class);
            goToGroupWeek2Classic(manager, action, group);
        } else {
            goToGroupWeekClassic(providerNo, listData.get(0));
        }
    }

    /**
     * The week schedule of one contact is to be fetched; subclasses hand it to their fragment.
     */
    protected <T> void goToGroupWeekClassic(int providerNo, T record) {
    }

    /**
     * The week outline of a member group is to be fetched; subclasses hand it to their fragment.
     */
    protected void goToGroupWeek2Classic(CalendarScheduleManager manager, CalendarAction action, ScheduleGroup group) {
    }

    /**
     * Called right before the modern calendar starts.
     */
    protected void willGoToModernCalendar() {
    }
}
