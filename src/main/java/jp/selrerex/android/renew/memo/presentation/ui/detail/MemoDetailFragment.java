/*
 * Shows one memo passed in as a serialized argument, drawing it from that item at once and again
 * after the presenter's load succeeds. Link taps in the content go to the app's scheme handoff,
 * the tel, mail and folder helpers, or the presenter's web link handling. Zip entries and
 * attachments are requested through the presenter, whose view callbacks open a password dialog, an
 * action sheet, or the PDF, SVGT or LibreOffice screens. The presenter's memo item is the state
 * both drawing passes and the edit icon read, and mFileName carries the picked attachment's name
 * from the action sheet to the PDF result.
 */
package jp.selrerex.android.renew.memo.presentation.ui.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.co.allatro.android.pdfviewer.PdfViewerActivity;
import jp.selrerex.android.R;
import jp.selrerex.android.data.file.FileBrowseUtil;
import jp.selrerex.android.data.file.FolderInfo;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.base.util.DateFormatUtil;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.base.util.ScaleLevelManager;
import jp.selrerex.android.renew.core.custom.actionsheet.OptionClickListener;
import jp.selrerex.android.renew.core.custom.actionsheet.SimpleActionSheet;
import jp.selrerex.android.renew.core.custom.password.PasswordDialog;
import jp.selrerex.android.renew.core.custom.toolbar.ToolbarHolder;
import jp.selrerex.android.renew.core.listener.LoadingView;
import jp.selrerex.android.renew.memo.MemoIdRes;
import jp.selrerex.android.renew.memo.MemoResourceIds;
import jp.selrerex.android.renew.memo.base.MemoBaseFragment;
import jp.selrerex.android.renew.memo.presentation.ui.detail.di.MemoDetailContract;
import jp.selrerex.android.renew.memo.presentation.ui.detail.di.MemoDetailPresenter;
import jp.selrerex.android.renew.memo.presentation.ui.detail.di.MemoDetailView;
import jp.selrerex.android.renew.memo.presentation.ui.detail.dialog_fragment.ZipAttachFileItemClickListener;
import jp.selrerex.android.renew.memo.presentation.ui.detail.dialog_fragment.ZipMemoAttachFileDialogFragment;
import jp.selrerex.android.renew.memo.presentation.ui.main.MemoActivity;
import jp.selrerex.android.renew.memo.theme.MemoTheme;
import jp.selrerex.android.renew.memo.theme.ZipPassKeyUtil;
import jp.selrerex.android.ui.LibreOfficeBrowserActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.SvgtActivity;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.UiHost;
import jp.selrerex.android.ui.WebLinkActionHelper;
import jp.selrerex.android.ui.helper.actions.LinkActionHelper;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.android.ui.util.SchemeUrlUtil;
import jp.selrerex.android.ui.util.UriSchemeHandler;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ZipAttachItem;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;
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
import jp.selrerex.common.data.memo.MemoItem;
import jp.selrerex.common.util.StringUtils;

/**
 * Shows one memo: its created date and its content, whose links open like the other detail
 * screens (web links, file links, zip links and their attachments). The edit icon opens the modify
 * screen for the same memo.
 */
public class MemoDetailFragment extends MemoBaseFragment<MemoDetailView, MemoDetailContract>
        implements MemoDetailView, LoadingView, ZipAttachFileItemClickListener<AttachItem> {

    /**
     * Read back in handleArguments; newInstance must write the memo under this same key.
     */
    private static final String KEY_MEMO_ITEM = "KEY_MEMO_ITEM";

    /**
     * These views are null-checked in the loading methods and the formatting callback, so those
     * calls do nothing while a view is not set.
     */
    TextView tvCreatedDate;
    TextView tvContent;
    LinearLayout progressBarContainer;

    /**
     * Both handleArguments and initPresenter use it, so it has to be injected before either of
     * them runs.
     */
    @Inject
    MemoDetailPresenter memoDetailPresenter;

    /**
     * Taken from the application singleton when the fragment is built; it supplies saved zip
     * passwords.
     */
    private SelrerexApplication mApplication = SelrerexRenewApplicationCore.getInstance();

    /**
     * Holds the dialog from the latest onShowProgressDialogWithMessage, which is the one
     * onDismissProgressDialogWithMessage closes.
     */
    private AlertDialog progressDialogWithMessage;

    /**
     * Created in onViewReady and passed to the presenter for each web link tap.
     */
    private WebLinkActionHelper weblinkNetDelegate;

    private ZipMemoAttachFileDialogFragment zipAttachFileDialogFragment;

    /**
     * Null until showFileBrowseActionSheet runs; onGetPdfFileSuccess reads it.
     */
    private String mFileName;

    /**
     * The platform may rebuild the fragment with this constructor, so the memo has to travel in
     * the arguments and not as a constructor parameter.
     */
    public MemoDetailFragment() {
        // Required empty public constructor
    }

    public static MemoDetailFragment newInstance(MemoItem memoItem) {
        Bundle args = new Bundle();
        MemoDetailFragment fragment = new MemoDetailFragment();
        // Stored as Serializable; handleArguments casts it back to MemoItem.
        args.putSerializable(KEY_MEMO_ITEM, memoItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        // A missing key gives null from getSerializable, and initView then returns without drawing
        // anything.
        memoDetailPresenter.setMemoItem((MemoItem) arguments.getSerializable(KEY_MEMO_ITEM));
    }

    @Override
    protected int getResourceLayout() {
        return MemoResourceIds.fragment_memo_detail;
    }

    @Override
    protected MemoDetailContract initPresenter() {
        return memoDetailPresenter;
    }

    @Override
    protected ToolbarHolder createToolbarHolder() {
        // Inflated with no parent, so the toolbar layout's root layout params are not applied at
        // this point.
        return new MemoToolBarDetailHolder(getLayoutInflater().inflate(MemoResourceIds.memo_toolbar_detail, null));
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // The helper needs the activity, so it is built here rather than at field init.
        weblinkNetDelegate = new WebLinkActionHelper(getMemoActivity());
        getMemoActivity().clearFloatingButton();
        getMemoActivity().setEnableNavigation(false);
        tvCreatedDate.setBackgroundResource(MemoTheme.getInstance().getThirdColorRes());
        // The reload button simply repeats the same load request.
        setActionReloadButton(v -> loadDetail());

        // Draws from the passed item first, then loads the full content.
        initView();
        loadDetail();
        // Scaling runs after initView so it covers the views that were just filled.
        ScalableViewUtil.setTextSizeForTextView(rootView, ScaleLevelManager.getInstance().getScaleLevel());
    }

    private void loadDetail() {
        // Hidden before each request, so it shows again only when the presenter calls
        // onShowReloadButton.
        hideReloadButton();
        // Provider number and folder id come from the activity; on success onLoadDetailSuccess
        // redraws the memo.
        memoDetailPresenter.getGetDetailMemoUseCase(getSessionID(),
                getMemoActivity().getCurrentProviderNo(), getMemoActivity().getCurrentFolderId());
    }

    private void initView() {
        // Reads the presenter's item, so the same method serves the first draw and the redraw
        // after loading.
        MemoItem memoItem = memoDetailPresenter.getMemoItem();
        if (memoItem == null) {
            return;
        }
        tvCreatedDate.setText(DateFormatUtil.formatDateToString(getContext(), memoItem.getCreatedDate()));
        // Null content becomes an empty string, so setText never gets null and the formatting step
        // below is skipped.
        String content = memoItem.getContent() != null ? memoItem.getContent() : "";
        tvContent.setText(content);

        // The plain content stays visible until the formatted text replaces it.
        if (!StringUtils.isEmpty(content)) {
            // The callback gets the formatted text and whether it contains links.
            replaceStrToHtmlFormat(content, ((spannableText, hasLinkText) -> {
                // Guards against the callback running after the view was destroyed.
                if (tvContent == null) {
                    return;
                }
                // With links, the text is rebuilt with this fragment, which implements
                // onClickAbleLink.
                CharSequence text = hasLinkText ? getSpannableStringBuilder(spannableText, this) : spannableText;
                tvContent.setText(text);
                // LinkMovementMethod is what lets clickable spans in a TextView react to taps;
                // plain text keeps the default.
                if (hasLinkText)
                    tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            }));
        }
    }

    @Override
    public UiHost getIControllerBase() {
        return getMemoActivity();
    }

    @Override
    public void showLoading() {
        // Shows the inline progress bar rather than the activity's progress dialog.
        if (progressBarContainer != null) {
            progressBarContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (progressBarContainer != null) {
            progressBarContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDialogLoading() {
        // The null check lets this run when getMemoActivity returns null.
        MemoActivity memoActivity = getMemoActivity();
        if (memoActivity != null) {
            memoActivity.showProgressDialog();
        }
    }

    @Override
    public void hideDialogLoading() {
        MemoActivity memoActivity = getMemoActivity();
        if (memoActivity != null) {
            memoActivity.dissmissProgressDialog();
        }
    }

    @Override
    public void showError(String title, String message, boolean closed) {
        // Unlike the dialog methods, this one has no null check on the activity.
        getMemoActivity().showError(title, message, closed);
    }

    @Override
    public void onLoadDetailSuccess() {
        hideReloadButton();
        // Draws whatever the load stored in the presenter's memo item.
        initView();
    }

    @Override
    public void onShowReloadButton() {
        showReloadButton();
    }

    @Override
    public void onShowProgressDialogWithMessage(String message) {
        // Uses the memo theme's date picker style for this progress dialog.
        progressDialogWithMessage = DialogUtil.getProgressDialogWithMessage(getContext(), MemoTheme.getInstance().getDialogDatePickerTheme(), message);
        DialogUtil.showSimply(progressDialogWithMessage);
    }

    @Override
    public void onDismissProgressDialogWithMessage() {
        DialogUtil.dismissQuietly(progressDialogWithMessage);
    }

    @Override
    public void onClickAbleLink(String url) {
        // An empty URL returns before the activity is cast.
        if (StringUtils.isEmpty(url)) {
            return;
        }

        // The host must be a TimerBaseActivity, or this cast throws.
        TimerBaseActivity activity = (TimerBaseActivity) getActivity();
        SelrerexApplication application = activity.getSelrerexApplication();
        // The custom scheme is read from the host's application, not from mApplication.
        String schemeUrl = application.getCustomSchemeUrl();
        // Links using the app's own custom scheme are handed off and close the memo activity, but
        // only if they pass validation. Invalid ones do nothing.
        if (SchemeUrlUtil.isSchemeUrl(schemeUrl, url)) {
            // Validation uses the activity's service and account lists.
            boolean canOpenScheme = UriSchemeHandler.isValid(activity.getServiceList(), activity.getAccountList(), schemeUrl, url);
            if (canOpenScheme) {
                UriSchemeHandler.setUrlScheme(url);
                getMemoActivity().finish();
            }
        } else {
            // Each branch needs both a matching URL and its flag. With a flag off, the URL is
            // tried against the later branches, and if none matches the tap does nothing.
            if (url.startsWith("tel:") && application.isTelLinkActionFlag()) {
                LinkActionHelper.shouldOverrideUrlLoadingTel(url, activity);
            } else if (url.startsWith("mailto:") && application.isMailLinkActionFlag()) {
                LinkActionHelper.shouldOverrideUrlLoadingMail(url, activity);
            } else if (LinkActionHelper.isFolderFile(url) && application.isFolderFileLinkActionFlag()) {
                getMemoActivity().shouldOverrideUrlLoadingFileLink(url);
            } else if (LinkActionHelper.isUrlLinkActionFlag(url, application)) {
                // Only this branch goes through the presenter, with the session id taken from the
                // activity.
                memoDetailPresenter.webLinkClick(activity.getSessionId(), url, weblinkNetDelegate);
            }
        }
    }

    /**
     * Called by MemoActivity for a zip link opened from this memo's content.
     */
    public void openZipLink(String zipUrl, String fileName, int providerNo) {
        // The session id comes from this fragment; the zip URL, file name and provider are passed
        // through unchanged.
        memoDetailPresenter.openZipLink(getSessionID(), zipUrl, fileName, providerNo);
    }

    @Override
    public void onGetZipAttachFileSuccess(ZipInfo zipInfo, AttachItem selectedItem) {
        // Each call builds a new dialog and overwrites the stored reference.
        FragmentManager supportFragmentManager = getMemoActivity().getSupportFragmentManager();
        // Item clicks in the dialog come back to onZipAttachFileItemClick.
        zipAttachFileDialogFragment = ZipMemoAttachFileDialogFragment.newInstance(selectedItem, zipInfo);
        zipAttachFileDialogFragment.setInterfaceAttachItemClick(this);
        // The class's simple name is used as the fragment tag.
        zipAttachFileDialogFragment.show(supportFragmentManager, ZipMemoAttachFileDialogFragment.class.getSimpleName());
    }

    @Override
    public void onZipAttachFileItemClick(AttachItem item, ZipInfo zipInfo) {
        // Items that are not ZipAttachItem are ignored.
        if (item instanceof ZipAttachItem) {
            ZipAttachItem itemSelected = (ZipAttachItem) item;
            // For an encrypted entry, a password saved for this provider, folder, file and message
            // is used first. An empty result opens the password dialog.
            if (itemSelected.getZipEntry().isEncrypted()) {
                // The key combines provider number, folder id, file number and message id, so a
                // password saved for one file is not used for another.
                String keyForMap = ZipPassKeyUtil.createZipPassKey(String.valueOf(zipInfo.getProviderNo()),
                        zipInfo.getFolderId(), item.getFileNo(), zipInfo.getMessageId());
                String password = mApplication.getZipPassword(keyForMap);
                if (password.isEmpty()) {
                    // The dialog's first callback value is what goes in the password slot of the
                    // request.
                    PasswordDialog passwordDialog = new PasswordDialog(getContext(), R.style.TransparentDialog,
                            (id, pass) -> memoDetailPresenter.handleAttachFile(getSessionID(), itemSelected, true, id, zipInfo), false);
                    passwordDialog.show();
                    // The dialog's submit handler makes the request instead.
                    return;
                }
                // Each branch passes true for the in-zip argument, since these items come from a
                // zip listing.
                memoDetailPresenter.handleAttachFile(getSessionID(), itemSelected, true, password, zipInfo);
            } else {
                // An unencrypted entry is requested with a null password.
                memoDetailPresenter.handleAttachFile(getSessionID(), itemSelected, true, null, zipInfo);
            }
        }
    }

    @Override
    public void showFileBrowseActionSheet(final boolean isShowDirectAttachFile, final List<ConvertMethodInfo> listOption,
                                          final List<FileEditMethod> listEditMethod, final AttachItem attachItem,
                                          final boolean inZipFile, final String zipPassword, final ZipInfo zipInfo) {
        // Saved for onGetPdfFileSuccess, which names the converted file after the last attachment
        // picked here.
        mFileName = attachItem.getFilename();

        // Icons are added only for direct browse, image conversions and PDF, so with edit methods
        // present this list is shorter than actionItems. Example: direct browse, one PDF option
        // and one edit method give three labels and two icons.
        List<Integer> listImage = new ArrayList<>();
        final List<ActionItem> actionItems = new ArrayList<>();
        // The direct-browse entry, when shown, is always first in the sheet.
        if (isShowDirectAttachFile) {
            ActionItem actionDirect = new ActionItem(getString(R.string.FileBrowse_DirectBrowse));
            actionDirect.setActinListener(() ->
                    memoDetailPresenter.doDownloadAttach(getSessionID(), attachItem, inZipFile, zipPassword, zipInfo));
            listImage.add(R.drawable.ic_direct_browser);
            actionItems.add(actionDirect);
        }

        for (final ConvertMethodInfo option : listOption) {
            final ActionItem actionConvert = new ActionItem(option.getName());
            // JPEG and SVGT share one request; an option of any other method still adds its label
            // but gets no listener and no icon.
            if (option.getMethod() == ConvertMethod.JPEG || option.getMethod() == ConvertMethod.SVGT) {
                actionConvert.setActinListener(() ->
                        memoDetailPresenter.doConvertToJpegOrSvgt(getSessionID(), attachItem, inZipFile, zipPassword, zipInfo));
                listImage.add(R.drawable.ext_image_renew);
            } else if (option.getMethod() == ConvertMethod.PDF) {
                // Captured so the listener sends the quality of this option, not of a later loop
                // pass.
                final int quality = option.getQuality();
                // First attempt: page -1 and empty pages and copyright. onConvertToPdfFail sends
                // the retry.
                actionConvert.setActinListener(() ->
                        memoDetailPresenter.convertToPdf(getSessionID(), ConvertMethod.PDF, attachItem.getFileNo(), quality, inZipFile, zipPassword, -1, "", "", zipInfo));
                listImage.add(R.drawable.ext_pdf_renew);
            }
            actionItems.add(actionConvert);
        }

        for (final FileEditMethod editMethod : listEditMethod) {
            String method = "";
            // Only this key gets a localized label. Other edit methods get an empty label.
            if (editMethod.getKey().equals("fileEdit.online.0.name"))
                method = getString(R.string.fileedit_online_0_name);

            // The label may be empty, but the item is still added and still fires its request.
            final ActionItem actionItemCreator = new ActionItem(method);
            actionItemCreator.setActinListener(() ->
                    memoDetailPresenter.getUploadFileServices(getSessionID(), editMethod.getMethod(), attachItem.getFileNo(), attachItem.getFilename(), inZipFile, zipPassword, zipInfo));
            actionItems.add(actionItemCreator);
        }

        List<String> actionItemName = new ArrayList<>();
        // Labels are collected in the same order as actionItems. Example: with direct browse and
        // two convert options, index 0 fires direct browse and indexes 1 and 2 the conversions.
        for (ActionItem name : actionItems) {
            actionItemName.add(name.getLabel());
        }

        // The sheet reports the index of the label it shows, which selects the matching action.
        SimpleActionSheet actionSheet = new SimpleActionSheet(getContext(), actionItemName, R.style.TransparentDialog, true, new OptionClickListener() {
            @Override
            public void onClickOption(int optionSelected) {
                actionItems.get(optionSelected).fireAction();
            }
        }, listImage);
        actionSheet.show();
    }

    @Override
    public void onDownloadAttachSuccess(AttachDownloadResult response, String fileName) {
        // Only PDF file names open the viewer; other downloads are not shown from here.
        if (FileBrowseUtil.isPdfFileName(fileName)) {
            // The viewer is started with no extras, so the data and name travel only through these
            // activity global objects.
            getMemoActivity().setGlobalObject("PdfData", response.getData());
            getMemoActivity().setGlobalObject("PdfName", fileName);
            startActivity(new Intent(getMemoActivity(), PdfViewerActivity.class));
        }
    }

    @Override
    public void onStartEditFile(List<ProviderService> listProviderService, EditUrlResponse response, String provider, String fileName) {
        // The provider service list goes into the holder, and the holder into the intent as one
        // extra.
        final UploadFileListHolder holder = new UploadFileListHolder();
        holder.setServiceItemList(listProviderService);
        Intent intent = new Intent(getMemoActivity(), LibreOfficeBrowserActivity.class);
        // These four extra keys are what the LibreOffice screen is handed.
        intent.putExtra("START_EDIT_RESPONSE", response);
        intent.putExtra("EDIT_METHOD", provider);
        intent.putExtra("FILE_NAME", fileName);
        intent.putExtra("UPLOAD_FILE_SERVICE_ITEM_LIST", holder);
        startActivity(intent);
    }

    @Override
    public void onGetAttachSuccess(MailPageResult response, int fileNo, ZipInfo zipInfo) {
        List<AttachItem> listAttachItem = response.getMailItem().getAttachList();
        // An empty list returns before get(0) is reached.
        if (listAttachItem.isEmpty()) {
            return;
        }
        // Falls back to the first attachment when none has the requested fileNo.
        AttachItem attachItem = listAttachItem.get(0);
        // The loop does not stop at a match, so when file numbers repeat the last match is used.
        // Example: asking for file 3 in a list of files 1 and 2 picks file 1.
        for (AttachItem attach : listAttachItem) {
            if (attach.getFileNo() == fileNo) {
                attachItem = attach;
            }
        }

        AttachStatus attachStatus = attachItem.getAttachStatus();
        // Only attachments in PRINTING or SUCCESS state go on to the viewer.
        if (AttachStatus.PRINTING.equals(attachStatus) || AttachStatus.SUCCESS.equals(attachStatus)) {
            // The requested fileNo is sent, not the picked item's, so the fallback item only
            // decides the status check.
            memoDetailPresenter.viewAttach(getSessionID(), fileNo, zipInfo);
        }
    }

    @Override
    public void onViewAttachSuccess(AttachView attachView, int fileNo, String queryUrl, String folderId,
                                    int providerNo, FolderType folderType, String messageId) {
        // The query URL, provider, folder and folder type are packed into an ApiResponse only to
        // build the FolderInfo passed as the Action extra.
        ApiResponse action = new ApiResponse();
        action.setUrl(queryUrl);
        action.setProviderNo(providerNo);
        action.setFolderId(folderId);
        action.setMenuId(folderType);

        FolderInfo folderInfo = new FolderInfo(action);

        Intent intent = new Intent(getMemoActivity(), SvgtActivity.class);
        // The SVGT data is passed through an activity global object, while the other values go as
        // intent extras.
        getMemoActivity().setGlobalObject("SvgtResponse", attachView);

        // A MailItem holding only the message id and the type memo is passed to the viewer.
        MailItem mailItem = new MailItem();
        mailItem.setMessageId(messageId);
        mailItem.setMailType("memo");

        intent.putExtra("MailItem", mailItem);
        intent.putExtra("fileNo", fileNo);
        intent.putExtra("Action", folderInfo);
        startActivity(intent);
    }

    @Override
    public void onGetPdfFileSuccess(PdfFileResponse response) {
        // The displayed name is derived from the attachment picked in the action sheet.
        getMemoActivity().setGlobalObject("PdfData", response.getFileData());
        // The name is worked out from mFileName through getFileName and then convertFilenameToPdf,
        // so it follows the last attachment picked in the sheet.
        getMemoActivity().setGlobalObject("PdfName", FileBrowseUtil.convertFilenameToPdf(FileBrowseUtil.getFileName(mFileName)));
        startActivity(new Intent(getMemoActivity(), PdfViewerActivity.class));
    }

    @Override
    public void onConvertToPdfSuccess(ConvertResponse convertResponse, int fileNo, int quality, ZipInfo zipInfo) {
        // Asks for the converted file with the same method, file number, quality and zip info.
        memoDetailPresenter.getPdfFile(getSessionID(), ConvertMethod.PDF, fileNo, quality, zipInfo);
    }

    @Override
    public void onConvertToPdfFail(ConvertResponse response, ConvertRequest convertRequest, ZipInfo zipInfo) {
        // The failed request's values are captured so the retry repeats that request.
        final int resultCode = response.getCode();
        final String sessionId = getSessionID();
        final ConvertMethod convertMethod = convertRequest.getConvertMethod();
        final int fileNo = convertRequest.getFileNo();
        final int convertQuality = convertRequest.getConvertQuality();
        final boolean isInZipFile = convertRequest.isInZipFile();
        final String zipPassword = convertRequest.getZipPassword();

        // Only results 491 and 492 ask for a password; any other failure shows nothing.
        if (resultCode == 491 || resultCode == 492) {
            // The retry sends the result code where the first attempt sent -1, and the dialog's
            // two values where it sent empty strings.
            PasswordDialog passwordDialog = new PasswordDialog(getContext(), R.style.TransparentDialog,
                    (id, password) -> memoDetailPresenter.convertToPdf(sessionId, convertMethod, fileNo, convertQuality, isInZipFile, zipPassword, resultCode, id, password, zipInfo),
                    resultCode != 491);
            passwordDialog.show();
        }
    }

    @Override
    public void showDialogAttachFileNotSupport() {
        // Passes false for closed to showError.
        showError(getString(R.string.AttachList_NotSupportAttachFileTitle), getString(R.string.AttachList_NotSupportAttachFileMessage), false);
    }

    /**
     * An inner class, so its listeners reach the fragment's activity and presenter.
     */
    class MemoToolBarDetailHolder extends ToolbarHolder {
        TextView tvScreenName;
        ImageView ivEdit;

        MemoToolBarDetailHolder(View itemView) {
            super(itemView);
            tvScreenName = itemView.findViewById(MemoIdRes.tv_screen_name);
            ivEdit = itemView.findViewById(R.id.img_edit);
            // Back is handled the same way as the system back button.
            itemView.findViewById(MemoIdRes.iv_back).setOnClickListener(v -> getMemoActivity().onBackPressed());
            // The edit screen gets the memo as loaded here, content included.
            ivEdit.setOnClickListener(v -> getMemoActivity().showModifyMemoScreen(memoDetailPresenter.getMemoItem()));
        }
    }
}
