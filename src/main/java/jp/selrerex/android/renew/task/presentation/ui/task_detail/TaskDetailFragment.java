/*
 * Shows one task's details inside TaskActivity and sends the user's actions on it through the
 * injected TaskDetailPresenter, which calls back into this fragment through the TaskDetailView
 * methods. The task and its params arrive as serialized arguments from newInstance and are handed
 * to the presenter in handleArguments. From then on, the presenter's current TaskItem is the state
 * that every render reads. onViewReady draws that item with initView and then asks for the full
 * properties if the item lacks them. Edits, completion toggles and detail loads each replace or
 * update the item, redraw the view and post a TaskDetailModel on the event bus. Attachments are
 * handled through chains of presenter callbacks: an action sheet offers direct browsing,
 * conversion and online editing, and the results open the PDF viewer, the SVGT viewer, a zip
 * listing dialog or the LibreOffice browser.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import jp.co.allatro.android.pdfviewer.PdfViewerActivity;
import jp.selrerex.android.data.file.FileBrowseUtil;
import jp.selrerex.android.data.file.FolderInfo;
import jp.selrerex.android.data.task.TaskParams;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.custom.actionsheet.OptionClickListener;
import jp.selrerex.android.renew.core.custom.actionsheet.SimpleActionSheet;
import jp.selrerex.android.renew.core.custom.password.PasswordDialog;
import jp.selrerex.android.renew.core.custom.password.PasswordSubmitListener;
import jp.selrerex.android.renew.core.custom.toolbar.ToolbarHolder;
import jp.selrerex.android.renew.core.listener.LoadingView;
import jp.selrerex.android.renew.task.R;
import jp.selrerex.android.renew.task.base.viewmodel.TaskBaseFragment;
import jp.selrerex.android.renew.task.date.TaskDates;
import jp.selrerex.android.renew.presentation.utils.EventBusUtils;
import jp.selrerex.android.renew.task.date.ThemeManager;
import jp.selrerex.android.renew.task.date.TaskSettings;
import jp.selrerex.android.renew.task.presentation.ui.main.TaskActivity;
import jp.selrerex.android.renew.task.presentation.ui.modify.TaskModifyFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.model.TaskDetailModel;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.di.TaskDetailPresenter;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.di.TaskDetailPresenterContract;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.di.TaskDetailView;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.dialog_fragment.ZipAttachItemClickListener;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.dialog_fragment.ZipTaskAttachFileDialogFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_list.TaskListFragment;
import jp.selrerex.android.ui.AttachNetController;
import jp.selrerex.android.ui.LibreOfficeBrowserActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.SvgtActivity;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.UiHost;
import jp.selrerex.android.ui.WebLinkActionHelper;
import jp.selrerex.android.ui.helper.actions.LinkActionHelper;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.android.ui.util.SchemeUrlUtil;
import jp.selrerex.android.ui.util.UriSchemeHandler;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.android.ui.view.SecureTextView;
import jp.selrerex.android.ui.view.ZipAttachItem;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.convert.ConvertMethodInfo;
import jp.selrerex.common.data.convert.ConvertRequest;
import jp.selrerex.common.data.convert.ConvertResponse;
import jp.selrerex.common.data.convert.PdfFileResponse;
import jp.selrerex.common.data.fileedit.EditUrlResponse;
import jp.selrerex.common.data.fileedit.FileEditMethod;
import jp.selrerex.common.data.fileedit.ProviderService;
import jp.selrerex.common.data.fileedit.UploadFileListHolder;
import jp.selrerex.common.data.mail.AttachDownloadResult;
import jp.selrerex.common.data.mail.AttachItem;
import jp.selrerex.common.data.mail.AttachStatus;
import jp.selrerex.common.data.mail.AttachView;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailPageResult;
import jp.selrerex.common.data.mail.ZipInfo;
import jp.selrerex.common.data.task.RepeatType;
import jp.selrerex.common.data.task.TaskItem;
import jp.selrerex.common.data.task.TaskRepeatItem;
import jp.selrerex.common.util.StringUtils;

/**
 * A simple {@link Fragment} subclass. Use the {@link TaskDetailFragment#newInstance} factory
 * method to create an instance of this fragment.
 */
public class TaskDetailFragment extends TaskBaseFragment<TaskDetailView, TaskDetailPresenterContract>
        implements LoadingView,
        TaskDetailView,
        ZipAttachItemClickListener<AttachItem>{

    /**
     * Argument key for the serialized TaskItem. The TaskParams travel beside it under the literal
     * key "task_params", and handleArguments reads both back with these same keys.
     */
    private final static String KEY_TASK_ITEM = "KEY_TASK_ITEM";

    /**
     * Completion checkbox. initView sets it from the item, while the listener added in onViewReady
     * reacts only to pressed changes, so those programmatic setChecked calls do not send an
     * update.
     */
    @BindView(R.id.cb_task)
    public CheckBox cbTask;

    /**
     * Reminder icon; checkDateReminder picks its drawable from the reminder date and the
     * completion state.
     */
    @BindView(R.id.iv_reminder)
    public ImageView iv_reminder;

    /**
     * Root of the detail area. onViewReady scales the text size of the text views inside it by the
     * task scale setting.
     */
    @BindView(R.id.rl_detail)
    public RelativeLayout rlDetail;

    @BindView(R.id.ln_memo)
    public LinearLayout lnMemo;

    /**
     * Shows the body as plain text first. When the body is non-empty, the HTML-formatted version
     * replaces it later from a callback.
     */
    @BindView(R.id.tv_memo)
    public SecureTextView tvMemo;

    @BindView(R.id.tv_name_task)
    public SecureTextView tvNameTask;

    /**
     * initView sets its text, and checkDateDeadline sets its color afterwards.
     */
    @BindView(R.id.tv_deadline)
    public TextView tvDeadline;

    @BindView(R.id.tv_repeat)
    public TextView tvRepeat;

    @BindView(R.id.tv_reminder)
    public TextView tvReminder;

    /**
     * Visible only when the repeat type is weekly, listing the selected days. In every other case
     * it is hidden and emptied, so no stale text stays behind after a redraw.
     */
    @BindView(R.id.tv_repeat_day)
    public TextView tvRepeatDay;

    /**
     * Application singleton taken when the fragment is constructed. Here it is used only to look
     * up stored zip passwords.
     */
    private SelrerexApplication mApplication = SelrerexRenewApplicationCore.getInstance();

    /**
     * Holds the current TaskItem and TaskParams. initPresenter returns this same instance to the
     * base class, so presenter and taskDetailPresenter refer to one object.
     */
    @Inject
    TaskDetailPresenter taskDetailPresenter;

    /**
     * Created by onShowProgressDialogWithMessage and dismissed by
     * onDismissProgressDialogWithMessage. Each show replaces the reference, so only the most
     * recent dialog can be dismissed through this field.
     */
    private AlertDialog progressDialogWithMessage;

    /**
     * Created in onViewReady and passed to the presenter when a web link in the memo is tapped.
     */
    private WebLinkActionHelper weblinkNetDelegate;

    /**
     * Toolbar holder created in createToolbarHolder. initView and setLayoutToolBar both toggle its
     * edit icon, so it must exist before either runs.
     */
    private TaskModifyToolBarViewHolder holder;

    /**
     * Most recent zip listing dialog; this fragment is registered as its item click listener.
     */
    private ZipTaskAttachFileDialogFragment zipAttachFileDialogFragment;

    /**
     * Name of the attachment last offered in the file browse action sheet. onGetPdfFileSuccess
     * derives the PDF viewer's title from it.
     */
    private String mFileName;

    public TaskDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Colors the deadline text from the due date and completion state through TaskDates. Returns
     * without changes when the presenter has no item.
     */
    private void checkDateDeadline() {
        TaskItem taskItem = taskDetailPresenter.getTaskItem();
        if (taskItem == null) {
            return;
        }
        Date deadline = taskItem.getDueDate();
        boolean isDone = taskItem.isComplete();

        int colorResId = TaskDates.getTextColorIdWithDateTime(deadline, isDone);
        tvDeadline.setTextColor(getResources().getColor(colorResId));
    }

    /**
     * Chooses the reminder icon and the reminder text color from the reminder date and completion
     * state. Returns without changes when there is no item.
     */
    private void checkDateReminder() {
        TaskItem taskItem = taskDetailPresenter.getTaskItem();
        if (taskItem == null) {
            return;
        }
        Date reminder = taskItem.getReminderDate();
        boolean isDone = taskItem.isComplete();

        // icon reminder
        int iconResId = TaskDates.getImageResourceWithDateTime(reminder, isDone);
        iv_reminder.setImageResource(iconResId);

        // text reminder
        int colorResId = TaskDates.getTextColorIdWithDateTime(reminder, isDone);
        tvReminder.setTextColor(getResources().getColor(colorResId));
    }

    /**
     * Renders every field of the presenter's current item. It runs after each change to that item,
     * so it overwrites the previous state of every view, including clearing the views it hides.
     * Returns early with no item.
     */
    private void initView() {
        TaskItem taskItem = taskDetailPresenter.getTaskItem();
        if (taskItem == null) {
            return;
        }

        boolean isDone = taskItem.isComplete();

        // Only onGetTaskDetailFail shows the reload button, so every successful render hides it
        // again.
        getTaskActivity().setReloadButtonVisible(false);
        // The edit icon is offered only when the item reports isAllProperties.
        holder.ivEditTask.setVisibility(taskItem.isAllProperties() ? View.VISIBLE : View.GONE);
        tvNameTask.setText(taskItem.getSubject()); // name task

        // strike through
        TaskDates.setStrikeThroughSubjectIfDone(isDone, tvNameTask);

        Date deadline = taskItem.getDueDate();
        // A null due date shows the no_detail placeholder instead of a formatted date; a null
        // reminder below does the same with no_remider.
        tvDeadline.setText(deadline != null ? TaskDates.formatDeadlineString(getContext(), taskItem.getDueDate())
                : getString(R.string.no_detail));


        Date reminder = taskItem.getReminderDate();
        tvReminder.setText(reminder != null ? TaskDates.formatReminderString(getContext(), taskItem.getReminderDate())
                : getString(R.string.no_remider));

        // repeat
        TaskRepeatItem repeatItem = taskItem.getTaskRepeatItem();
        // The repeat text and its blue color apply only when a repeat item exists and its type
        // differs from NONE. Otherwise the no_repeat placeholder is shown in gray.
        CharSequence repeatText = getString(R.string.no_repeat);
        if (repeatItem != null && !repeatItem.getRepeatType().equals(RepeatType.NONE.getType())) {
            repeatText = TaskDates.getTextForRepeat(getContext(), repeatItem);
        }
        tvRepeat.setText(repeatText);
        tvRepeat.setTextColor(repeatItem != null &&
                !repeatItem.getRepeatType().equals(RepeatType.NONE.getType()) ?
                getContext().getResources().getColor(R.color.primary_blue) :
                getContext().getResources().getColor(R.color.text_gray));

        // For example, a weekly item shows the repeat day row with its selected days; a daily
        // item, or an item without a repeat, hides the row.
        if (repeatItem != null &&
                repeatItem.getRepeatType().equals(RepeatType.WEEKSLY.getType())) {
            tvRepeatDay.setVisibility(View.VISIBLE);
            CharSequence listDayOfWeek = TaskDates.getTextForDayOfWeekSelected(getContext(),
                    repeatItem.getDayOfWeekSelectedList());
            tvRepeatDay.setText(listDayOfWeek);
        } else {
            tvRepeatDay.setVisibility(View.GONE);
            tvRepeatDay.setText("");
        }

        // An empty or missing body shows the no_memo placeholder and skips the HTML pass below.
        String body = !StringUtils.isEmpty(taskItem.getBody()) ? taskItem.getBody() : getString(R.string.no_memo);
        tvMemo.setText(body);

        // The formatted text comes back in a callback, which checks tvMemo for null before
        // touching it.
        if (!StringUtils.isEmpty(taskItem.getBody())) {
            replaceStrToHtmlFormat(taskDetailPresenter.getTaskItem().getBody(), ((spannableText, hasLinkText) -> {
                if (tvMemo == null) {
                    return;
                }
                // When links were found, they are wrapped so taps go to onClickAbleLink.
                // LinkMovementMethod is installed so the link spans receive touches.
                CharSequence text = hasLinkText ? getSpannableStringBuilder(spannableText, this::onClickAbleLink) : spannableText;
                tvMemo.setText(text);
                if (hasLinkText)
                    tvMemo.setMovementMethod(LinkMovementMethod.getInstance());
            }));
        }

        // This is a programmatic change, so the pressed check in the checkbox listener keeps it
        // from sending an update.
        cbTask.setChecked(isDone);

        // style task`s checkbox
        TaskDates.setThemeForTaskCheckBox(getContext(), false, cbTask);
        // Colors are applied last, from the same item whose texts were just set.
        checkDateDeadline();
        checkDateReminder();
    }

    /**
     * Packs both objects as Serializable arguments. Either may be null; handleArguments forwards
     * taskParams only when it is non-null.
     */
    public static TaskDetailFragment newInstance(TaskParams taskParams, TaskItem taskItem) {
        Bundle args = new Bundle();
        TaskDetailFragment fragment = new TaskDetailFragment();
        args.putSerializable(KEY_TASK_ITEM, taskItem);
        args.putSerializable("task_params", taskParams);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Delivers a result straight to the target fragment, using request code 2 and result code 999,
     * only when that target is a TaskListFragment. Any other target receives nothing.
     */
    private void setResultForTargetTaskListFragment(Intent data) {
        Fragment target = getTargetFragment();
        if (target instanceof TaskListFragment) {
            target.onActivityResult(2, 999, data);
        }
    }

    /**
     * Inflates the detail toolbar without a parent and keeps the holder in a field so the edit
     * icon can be toggled later.
     */
    @Override
    protected ToolbarHolder createToolbarHolder() {
        View bar = getLayoutInflater().inflate(R.layout.toolbar_detail, null);
        holder = new TaskModifyToolBarViewHolder(bar);
        holder.tvScreenName.setText(getString(R.string.task_detail));
        return holder;
    }

    /**
     * Asks the presenter for the full task only when the item lacks all its properties. The
     * outcome arrives in onGetTaskDetailSuccess or onGetTaskDetailFail.
     */
    public void getAllProperties() {
        TaskItem taskItem = taskDetailPresenter.getTaskItem();
        if (taskItem == null) {
            return;
        }

        if (!taskItem.isAllProperties()) {
            taskDetailPresenter.getTaskDetail(getSessionID(), taskItem.getTaskId());
        }
    }

    @Override
    public UiHost getIControllerBase() {
        return getTaskActivity();
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.fragment_task_detail;
    }

    @Override
    public String getSessionId() {
        return getSessionID();
    }

    /**
     * Always replaces the presenter's item, even with null, but keeps the existing params when the
     * argument is absent.
     */
    @Override
    protected void handleArguments(Bundle arguments) {
        TaskParams taskParams = (TaskParams) arguments.getSerializable("task_params");
        TaskItem taskItem = (TaskItem) arguments.getSerializable(KEY_TASK_ITEM);

        taskDetailPresenter.setTaskItem(taskItem);

        if (taskParams != null) {
            taskDetailPresenter.setTaskParams(taskParams);
        }
    }

    /**
     * Tolerates getTaskActivity returning null; showLoading does the same.
     */
    @Override
    public void hideLoading() {
        TaskActivity taskActivity = getTaskActivity();
        if (taskActivity != null) {
            taskActivity.hideLoading();
        }
    }

    @Override
    protected TaskDetailPresenterContract initPresenter() {
        return taskDetailPresenter;
    }

    /**
     * Receives results from TaskModifyFragment, which onEditScreen registers with request code 1.
     * Other request or result codes only reach the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Read before either branch, so the 999 branch still has the item to forward after the
        // screen has been popped.
        TaskItem taskItem = taskDetailPresenter.getTaskItem();

        // Result 999 pops this screen and forwards the current item under TASK_DELETED_ITEM_KEY to
        // a TaskListFragment target.
        if (resultCode == 999 && requestCode == 1) {
            // create intent
            Intent intent = new Intent();
            intent.putExtra("TASK_DELETED_ITEM_KEY", taskItem);

            // back screen
            getTaskActivity().onBackPressed();

            // send result to TaskListFragment
            setResultForTargetTaskListFragment(intent);
        } else if (resultCode == 997 && requestCode == 1) { // get result TaskModifyFragment
            // Result 997 carries the edited item in the data intent. It replaces the presenter's
            // item, then the view is redrawn and the item is posted on the event bus.
            TaskItem editedTaskItem = (TaskItem) data.getSerializableExtra("EDITED_TASK_ITEM_KEY");
            taskDetailPresenter.setTaskItem(editedTaskItem);

            // reload view
            initView();
            EventBusUtils.post(new TaskDetailModel(taskDetailPresenter.getTaskItem()));
        }
    }

    /**
     * Routes a link tapped in the memo. App scheme URLs are checked against the activity's
     * services and accounts; when valid, the URL is stored with UriSchemeHandler and the task
     * activity finishes. Any other URL goes to the first matching handler among tel, mailto,
     * folder file and web link, each gated by an application flag. A URL that matches none, or
     * whose flag is off, is ignored. Empty URLs return at once.
     */
    @Override
    public void onClickAbleLink(String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }

        // Cast to TimerBaseActivity for the application, services, accounts and session ID.
        TimerBaseActivity activity = (TimerBaseActivity) getActivity();
        SelrerexApplication application = activity.getSelrerexApplication();
        String schemeUrl = application.getCustomSchemeUrl();
        if (SchemeUrlUtil.isSchemeUrl(schemeUrl, url)) {
            boolean canOpenScheme = UriSchemeHandler.isValid(activity.getServiceList(), activity.getAccountList(), schemeUrl, url);
            if (canOpenScheme) {
                UriSchemeHandler.setUrlScheme(url);
                getTaskActivity().finish();
            }
        } else {
            if (url.startsWith("tel:") && application.isTelLinkActionFlag()) {
                LinkActionHelper.shouldOverrideUrlLoadingTel(url, activity);
            } else if (url.startsWith("mailto:") && application.isMailLinkActionFlag()) {
                LinkActionHelper.shouldOverrideUrlLoadingMail(url, activity);
            } else if (LinkActionHelper.isFolderFile(url) && application.isFolderFileLinkActionFlag()) {
                getTaskActivity().shouldOverrideUrlLoadingFileLink(url);
            } else if (LinkActionHelper.isUrlLinkActionFlag(url, application)) {
                taskDetailPresenter.webLinkClick(activity.getSessionId(), url, weblinkNetDelegate);
            }
        }
    }

    /**
     * Handles only result codes 491 and 492. For those it prompts for a password and retries the
     * conversion with the original request's settings plus the code and the entered ID and
     * password. Every other failure code does nothing here.
     */
    @Override
    public void onConvertToPdfFail(ConvertResponse response, ConvertRequest convertRequest, ZipInfo zipInfo) {
        int resultCode = response.getCode();
        String sessionId = getSessionId();
        final ConvertMethod convertMethod = convertRequest.getConvertMethod();
        final int fileNo = convertRequest.getFileNo();
        int convertQuality = convertRequest.getConvertQuality();
        final boolean isInZipFile = convertRequest.isInZipFile();
        final String zipPassword = convertRequest.getZipPassword();

        if (resultCode == 491 || resultCode == 492) {
            // The final argument is false for 491 and true for 492.
            PasswordDialog passwordDialog = new PasswordDialog(getContext(), R.style.TransparentDialog, new PasswordSubmitListener() {
                @Override
                public void submitPassword(String id, String password) {
                    taskDetailPresenter.convertToPdf(sessionId, convertMethod, fileNo, convertQuality, isInZipFile, zipPassword, resultCode, id, password, zipInfo);
                }
            }, resultCode != 491);

            passwordDialog.show();
        }
    }

    /**
     * Next step in the PDF chain: fetches the PDF with the same file number and quality. The chain
     * ends in onGetPdfFileSuccess.
     */
    @Override
    public void onConvertToPdfSuccess(final ConvertResponse result, final int fileNo, final int convertQuality, ZipInfo zipInfo) {
        taskDetailPresenter.getPdfFile(getSessionId(), ConvertMethod.PDF, fileNo, convertQuality, zipInfo);
    }

    @Override
    public void onDismissProgressDialogWithMessage() {
        DialogUtil.dismissQuietly(progressDialogWithMessage);
    }

    /**
     * Only PDF file names open in the viewer. The bytes and the name are handed over through the
     * activity's global objects PdfData and PdfName, not through the intent. Other file types are
     * not opened here.
     */
    @Override
    public void onDownloadAttachSuccess(AttachDownloadResult response, String fileName) {
        if (FileBrowseUtil.isPdfFileName(fileName)) {
            final byte[] data = response.getData();
            getTaskActivity().setGlobalObject("PdfData", data);
            getTaskActivity().setGlobalObject("PdfName", fileName);
            Intent intent = new Intent(getTaskActivity(), PdfViewerActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Picks the attachment whose file number matches. The loop keeps overwriting, so the last
     * match wins; with no match, the first item is used. The attachment is viewed only when its
     * status is PRINTING or SUCCESS. An empty list returns early.
     */
    @Override
    public void onGetAttachSuccess(MailPageResult response, Integer fileNo, ZipInfo zipInfo) {
        List<AttachItem> listAttachItem = response.getMailItem().getAttachList();
        if (listAttachItem.isEmpty()) {
            return;
        }
        AttachItem attachItem = listAttachItem.get(0);
        for (AttachItem attach : listAttachItem) {
            if (attach.getFileNo() == fileNo.intValue()) {
                attachItem = attach;
            }
        }

        AttachStatus attachStatus = attachItem.getAttachStatus();
        if (AttachStatus.PRINTING.equals(attachStatus) || AttachStatus.SUCCESS.equals(attachStatus)) {
            taskDetailPresenter.viewAttach(getSessionId(), fileNo, zipInfo);
        }
    }

    /**
     * Titles the PDF from mFileName, so this step relies on showFileBrowseActionSheet having
     * stored the name. The data is handed over the same way as in onDownloadAttachSuccess.
     */
    @Override
    public void onGetPdfFileSuccess(PdfFileResponse response) {
        getTaskActivity().setGlobalObject("PdfData", response.getFileData());
        String filenamePDF = FileBrowseUtil.convertFilenameToPdf(
                FileBrowseUtil.getFileName(mFileName));
        getTaskActivity().setGlobalObject("PdfName", filenamePDF);

        Intent intent = new Intent(getTaskActivity(), PdfViewerActivity.class);
        startActivity(intent);
    }

    /**
     * Shows the reload button; the next initView hides it again.
     */
    @Override
    public void onGetTaskDetailFail() {
        getTaskActivity().setReloadButtonVisible(true);
    }

    /**
     * Copies the completion flag from the presenter's current item onto the fetched one. initView
     * then renders the presenter's item, while the posted event carries the item received here.
     */
    @Override
    public void onGetTaskDetailSuccess(TaskItem taskItem) {
        // checked status
        taskItem.setComplete(taskDetailPresenter.getTaskItem().isComplete());

        initView();
        EventBusUtils.post(new TaskDetailModel(taskItem));
    }

    /**
     * Shows the entries of a zip attachment in a dialog tagged with its class name. Taps on
     * entries come back to onZipAttachFileItemClick.
     */
    @Override
    public void onGetZipAttachFileSuccess(ZipInfo zipInfo, AttachItem selectedItem) {
        // show zip attach file dialog
        FragmentManager supportFragmentManager = getTaskActivity().getSupportFragmentManager();
        zipAttachFileDialogFragment = ZipTaskAttachFileDialogFragment.newInstance(selectedItem, zipInfo);
        zipAttachFileDialogFragment.setInterfaceAttachItemClick(this);
        zipAttachFileDialogFragment.show(supportFragmentManager, ZipTaskAttachFileDialogFragment.class.getSimpleName());
    }

    /**
     * Rebuilds the toolbar state when this screen is shown again.
     */
    @Override
    public void onReopen() {
        setLayoutToolBar();
    }

    /**
     * The add-task button stays hidden while the detail screen is in front.
     */
    @Override
    public void onResume() {
        super.onResume();
        getTaskActivity().setAddTaskVisible(false);
    }

    /**
     * Uses the date picker dialog theme for the progress dialog and keeps the dialog so it can be
     * dismissed later.
     */
    @Override
    public void onShowProgressDialogWithMessage(final String str) {
        progressDialogWithMessage = DialogUtil.getProgressDialogWithMessage(getContext(), ThemeManager.getInstance().getDialogDatePickerTheme(), str);
        DialogUtil.showSimply(progressDialogWithMessage);
    }

    /**
     * Opens the online editor activity with the edit response, provider, file name and the
     * provider service list wrapped in an UploadFileListHolder. The local holder shadows the
     * toolbar holder field.
     */
    @Override
    public void onStartEditFile(List<ProviderService> listProviderService, final EditUrlResponse response, final String provider, final String fileName) {
        final UploadFileListHolder holder = new UploadFileListHolder();
        holder.setServiceItemList(listProviderService);
        Intent intent = new Intent(getTaskActivity(), LibreOfficeBrowserActivity.class);
        intent.putExtra("START_EDIT_RESPONSE", response);
        intent.putExtra("EDIT_METHOD", provider);
        intent.putExtra("FILE_NAME", fileName);
        intent.putExtra("UPLOAD_FILE_SERVICE_ITEM_LIST", holder);
        startActivity(intent);
    }

    /**
     * Builds a FolderInfo from an ApiResponse whose URL is the file name and whose provider,
     * folder and menu come from taskParams; the menu ID is the folder type. Also builds a MailItem
     * of type task with the message ID. The AttachView goes through the activity's global object
     * SvgtResponse.
     */
    @Override
    public void onViewAttachSuccess(AttachView attachView, int fileNo, String fileName, TaskParams taskParams, String messageId) {
        ApiResponse action = new ApiResponse();
        action.setUrl(fileName);
        action.setProviderNo(taskParams.getProviderNo());
        action.setFolderId(taskParams.getFolderId());
        action.setMenuId(taskParams.getFolderType());

        FolderInfo folderInfo = new FolderInfo(action);

        Intent intent = new Intent(getTaskActivity(), SvgtActivity.class);
        getTaskActivity().setGlobalObject("SvgtResponse", attachView);

        MailItem mailItem = new MailItem();
        mailItem.setMessageId(messageId);
        mailItem.setMailType("task");

        intent.putExtra("MailItem", mailItem);
        intent.putExtra("fileNo", fileNo);
        intent.putExtra("Action", folderInfo);
        startActivity(intent);
    }

    /**
     * Creates the link helper, renders, requests missing properties, wires the checkbox and scales
     * fonts, in that order.
     */
    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        weblinkNetDelegate = new WebLinkActionHelper(getTaskActivity());

        initView();
        getAllProperties();

        // permit check done
        cbTask.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // isPressed separates a user tap from the setChecked calls in initView, which
                // would otherwise send an update on every render.
                if (compoundButton.isPressed()) {
                    TaskItem taskItem = taskDetailPresenter.getTaskItem();
                    // Changes the presenter's item in place before handing it to the presenter.
                    taskItem.setComplete(b);
                    taskDetailPresenter.updateTaskDoneStatus(taskItem);
                }
            }
        });

        // set scale font
        ScalableViewUtil.setTextSizeForTextView(rlDetail, TaskSettings.getInstance().getScaleLevel());
    }

    /**
     * Handles only ZipAttachItem entries. Encrypted entries use a password stored in the
     * application under a key built from provider number, folder ID, file number and message ID.
     * When the stored value is empty, a dialog asks for the password instead and the method
     * returns. Unencrypted entries pass a null password.
     */
    @Override
    public void onZipAttachFileItemClick(AttachItem item, ZipInfo zipInfo) {
        if (item instanceof ZipAttachItem) {
            ZipAttachItem itemSelected = (ZipAttachItem) item;
            if (itemSelected.getZipEntry().isEncrypted()) {
                int providerNoInt = zipInfo.getProviderNo();
                String providerNo = String.valueOf(providerNoInt);
                String folderId = zipInfo.getFolderId();
                String messageId = zipInfo.getMessageId();
                int fileNo = item.getFileNo();

                // look up a stored password for this zip entry
                String keyForMap = TaskDates.createZipPassKey(providerNo, folderId, fileNo, messageId);
                // The key combines four values, so the same file number in another message or
                // folder looks up a different password.
                String password = mApplication.getZipPassword(keyForMap);
                if (password.isEmpty()) {
                    PasswordDialog passwordDialog = new PasswordDialog(getContext(), R.style.TransparentDialog, new PasswordSubmitListener() {
                        @Override
                        public void submitPassword(String id, String password) {
                            presenter.handleAttachFile(getSessionId(), (ZipAttachItem) item, true, id, zipInfo);
                        }
                    }, false);

                    passwordDialog.show();
                    return;
                }
                presenter.handleAttachFile(getSessionId(), itemSelected, true, password, zipInfo);
            } else {
                presenter.handleAttachFile(getSessionId(), (ZipAttachItem) item, true, null, zipInfo);
            }
        }
    }

    /**
     * Builds a MailPageResult through AttachNetController that holds one zip-expandable attachment
     * at file number 0 with size 0. It then asks the presenter to open the zip link by message ID,
     * file name and provider number.
     */
    public void openZipLink(String messageId, String fileName, int providerNo) {
        MailPageResult dumpData = AttachNetController.createMailBodyResponse(providerNo, messageId);
        dumpData.getMailItem().setMailType("P");
        dumpData.getMailItem().setProviderNo(providerNo);
        dumpData.setUrl("FileManager.do");

        AttachItem attachItem = new AttachItem();
        attachItem.setFileNo(0);
        attachItem.setSize(0);
        attachItem.setFilename(fileName);
        attachItem.setAttachStatus("I");
        attachItem.setZipExpand(true);

        dumpData.getMailItem().addAttachItem(attachItem);

        taskDetailPresenter.openZipLink(getSessionId(), messageId, fileName, providerNo);
    }

    /**
     * Hides the floating button, disables navigation and reapplies the edit icon rule. The
     * presenter must hold an item, because the item is read here without a null check.
     */
    @Override
    protected void setLayoutToolBar() {
        super.setLayoutToolBar();
        getTaskActivity().setupFloatingButton(false, false, getTaskActivity().createDefaultSubActionButtonList());
        holder.ivEditTask.setVisibility(taskDetailPresenter.getTaskItem().isAllProperties() ? View.VISIBLE : View.GONE);
        getTaskActivity().setEnableNavigation(false);
    }

    /**
     * Shows the not-supported title and message from the shared library resources, passing false
     * as the flag.
     */
    @Override
    public void showDialogAttachFileNotSupport() {
        showError(getString(jp.selrerex.android.R.string.AttachList_NotSupportAttachFileTitle), getString(jp.selrerex.android.R.string.AttachList_NotSupportAttachFileMessage), false);
    }

    /**
     * Errors are shown by the host activity.
     */
    @Override
    public void showError(String title, String message, boolean flag) {
        getTaskActivity().showError(title, message, flag);
    }

    /**
     * Builds one ActionItem per available action, in this order: optional direct browse, then one
     * per convert option, then one per edit method. The sheet labels are read from these same
     * items, so a tapped index maps straight back to its action.
     */
    @Override
    public void showFileBrowseActionSheet(final boolean isShowDirectAttachFile, final List<ConvertMethodInfo> listOption, final List<FileEditMethod> listEditMethod, final AttachItem attachItem, final boolean inZipFile, final String zipPasword, final ZipInfo zipInfo) {
        // Remembered so onGetPdfFileSuccess can name the PDF.
        mFileName = attachItem.getFilename();

        List<Integer> listImage = new ArrayList<>();
        final List<ActionItem> actionItems = new ArrayList<>();
        if (isShowDirectAttachFile) {
            ActionItem actionDirect = new ActionItem(getString(jp.selrerex.android.R.string.FileBrowse_DirectBrowse));
            actionDirect.setActinListener(new ActionListener() {
                @Override
                public void onActionFired() {
                    taskDetailPresenter.doDownloadAttach(getSessionId(), attachItem, inZipFile, zipPasword, zipInfo);
                }
            });
            int imageResource = R.drawable.ic_direct_browser;
            listImage.add(imageResource);

            actionItems.add(actionDirect);
        }

        for (final ConvertMethodInfo option : listOption) {
            final ActionItem actionConvert = new ActionItem(option.getName());
            int imageResource;

            // JPEG and SVGT share one presenter call. PDF captures the option's quality and starts
            // the conversion with code -1 and an empty ID and password. onConvertToPdfFail repeats
            // this same call with real values.
            if (option.getMethod() == ConvertMethod.JPEG || option.getMethod() == ConvertMethod.SVGT) {
                actionConvert.setActinListener(new ActionListener() {
                    @Override
                    public void onActionFired() {
                        taskDetailPresenter.doConvertToJpegOrSvgt(getSessionId(), attachItem, inZipFile, zipPasword, zipInfo);
                    }
                });
                imageResource = R.drawable.ext_image_renew;
                listImage.add(imageResource);
            } else if (option.getMethod() == ConvertMethod.PDF) {
                final int quality = option.getQuality();
                actionConvert.setActinListener(new ActionListener() {
                    @Override
                    public void onActionFired() {
                        taskDetailPresenter.convertToPdf(getSessionId(), ConvertMethod.PDF, attachItem.getFileNo(), quality, inZipFile, zipPasword, -1, "", "", zipInfo);
                    }
                });

                imageResource = R.drawable.ext_pdf_renew;
                listImage.add(imageResource);
            }

            actionItems.add(actionConvert);
        }

        for (final FileEditMethod editMethod : listEditMethod) {
            // Only the key fileEdit.online.0.name gets a localized label; other keys get an empty
            // label.
            String method = "";
            if (editMethod.getKey().equals("fileEdit.online.0.name"))
                method = getString(jp.selrerex.android.R.string.fileedit_online_0_name);

            final ActionItem actionItemCreator = new ActionItem(method);
            actionItemCreator.setActinListener(new ActionListener() {
                @Override
                public void onActionFired() {
                    taskDetailPresenter.getUploadFileServices(getSessionId(), editMethod.getMethod(), attachItem.getFileNo(), attachItem.getFilename(), inZipFile, zipPasword, zipInfo);
                }
            });

            actionItems.add(actionItemCreator);
        }

        //set action item name
        List<String> actionItemName = new ArrayList<>();

        // Labels come from the items in the order they were added, so the list positions match the
        // actions.
        for (ActionItem name : actionItems) {
            actionItemName.add(name.getLabel());
        }

        SimpleActionSheet actionSheet = new SimpleActionSheet(getContext(), actionItemName, R.style.TransparentDialog, true, new OptionClickListener() {
            @Override
            public void onClickOption(int optionSelected) {
                // optionSelected indexes actionItems directly; for example, with direct browse
                // enabled, index 0 runs the download.
                actionItems.get(optionSelected).fireAction();
            }
        }, listImage);

        actionSheet.show();
    }

    @Override
    public void showLoading() {
        TaskActivity taskActivity = getTaskActivity();
        if (taskActivity != null) {
            taskActivity.showLoading();
        }
    }

    /**
     * Replaces the presenter's item with the given one, redraws and posts it, the same sequence
     * used for an edited result.
     */
    @Override
    public void updateTaskDoneStatus(TaskItem item) {
        taskDetailPresenter.setTaskItem(item);
        initView();
        EventBusUtils.post(new TaskDetailModel(taskDetailPresenter.getTaskItem()));
    }

    /**
     * Toolbar views for the detail screen. The bindings below wire its back and edit handlers.
     */
    class TaskModifyToolBarViewHolder extends ToolbarHolder {
        @BindView(R.id.toolbar_detail)
        RelativeLayout toolbarDetail;

        @BindView(R.id.tv_screen_name)
        TextView tvScreenName;

        @BindView(R.id.iv_edit_task)
        ImageView ivEditTask;

        public TaskModifyToolBarViewHolder(View itemView) {
            super(itemView);
            // The toolbar text is capped at MEDIUM: LARGE becomes MEDIUM, and other levels pass
            // through unchanged.
            FontScale scaleLevel = TaskSettings.getInstance().getScaleLevel();
            ScalableViewUtil.setTextSizeForTextView(toolbarDetail,
                    scaleLevel == FontScale.LARGE ? FontScale.MEDIUM : scaleLevel);
        }

        /**
         * Goes back, then hides the loading indicator if the activity is still there.
         */
        @OnClick(R.id.iv_back)
        void onClickIconBack() {
            getTaskActivity().onBackPressed();

            TaskActivity activity = getTaskActivity();
            if (activity != null) {
                activity.hideLoading();
            }
        }

        /**
         * Opens TaskModifyFragment with this fragment as target and request code 1, which
         * onActivityResult matches.
         */
        @OnClick(R.id.iv_edit_task)
        void onEditScreen() {
            TaskModifyFragment taskModifyFragment = TaskModifyFragment
                    .newInstance(taskDetailPresenter.getTaskParams(), taskDetailPresenter.getTaskItem());
            taskModifyFragment.setTargetFragment(TaskDetailFragment.this, 1);
            getTaskActivity().showFragment(taskModifyFragment, true);
        }
    }

    // Butter Knife finds this binding by the holder's binary class name plus "_ViewBinding".
    public static class TaskModifyToolBarViewHolder_ViewBinding<T extends TaskDetailFragment.TaskModifyToolBarViewHolder> implements Unbinder {
      /**
       * Holder being bound. unbind sets it to null, so a second unbind throws
       * IllegalStateException.
       */
      protected T target;

      /**
       * The clickable views are kept so unbind can detach their listeners.
       */
      private View ivEditTaskView;
      private View backIconView;

      @UiThread
      public TaskModifyToolBarViewHolder_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvScreenName = Utils.findRequiredViewAsType(source, R.id.tv_screen_name, "field 'tvScreenName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_edit_task, "field 'ivEditTask' and method 'onEditScreen'");
        target.ivEditTask = Utils.castView(view, R.id.iv_edit_task, "field 'ivEditTask'", ImageView.class);
        ivEditTaskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onEditScreen();
          }
        });
        target.toolbarDetail = Utils.findRequiredViewAsType(source, R.id.toolbar_detail, "field 'toolbarDetail'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickIconBack'");
        backIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClickIconBack();
          }
        });
      }

      @Override
      @CallSuper
      public void unbind() {
        // Clears the target first, then nulls the bound fields and removes both click listeners.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvScreenName = null;
        target.ivEditTask = null;
        target.toolbarDetail = null;

        ivEditTaskView.setOnClickListener(null);
        ivEditTaskView = null;
        backIconView.setOnClickListener(null);
        backIconView = null;
      }
    }
}
