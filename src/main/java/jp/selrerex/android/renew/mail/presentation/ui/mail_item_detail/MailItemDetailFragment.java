/*
 * Shows one mail: the header (sender, subject, date, avatar, receivers), the body in a
 * MailWebView, a horizontal attachment strip, and a panel for answering meeting requests. Requests
 * go out through the injected presenter, which calls back into the view-contract methods here;
 * those methods open viewers, action sheets, dialogs and child activities. Uploading an attachment
 * is a chain: fetch the attachment list, pick a service (request 10), pick a folder in a
 * FolderTreeDialog, confirm, upload, and then handle conflicts through request
 * RESULT_FOR_CONFLICT. The steps of that chain share mailBodyResponse, selectedList, serviceItem,
 * currentUploadFolderId and menuTreeDialog, so each step depends on the earlier ones having set
 * them. The arguments from getInstance must be in place before onViewReady runs, because it reads
 * them without checking.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import jp.co.allatro.android.pdfviewer.PdfViewerActivity;
import jp.selrerex.android.res.AppStrings;
import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.data.file.FileBrowseUtil;
import jp.selrerex.android.data.file.FolderInfo;
import jp.selrerex.android.data.mail.MailListParams;
import jp.selrerex.android.data.media.FileUtil;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.base.listener.OnItemClickListener;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.base.util.ResourceHelper;
import jp.selrerex.android.renew.core.custom.actionsheet.SimpleActionSheet;
import jp.selrerex.android.renew.core.custom.floating_button.SubActionButton;
import jp.selrerex.android.renew.core.custom.menu_tree.node.MenuTreeNode;
import jp.selrerex.android.renew.core.custom.menu_tree.node.ExpandFolderClickListener;
import jp.selrerex.android.renew.core.custom.menu_tree.node.TreeNodeClickListener;
import jp.selrerex.android.renew.core.custom.menu_tree.MenuTreeCallback;
import jp.selrerex.android.renew.core.custom.password.PasswordDialog;
import jp.selrerex.android.renew.mail.ColorRes;
import jp.selrerex.android.renew.mail.R2;
import jp.selrerex.android.renew.mail.composition.MailHelper;
import jp.selrerex.android.renew.mail.composition.MailMenuState;
import jp.selrerex.android.renew.mail.DrawableIds;
import jp.selrerex.android.renew.mail.IdRes;
import jp.selrerex.android.renew.mail.LayoutRes2;
import jp.selrerex.android.renew.mail.StringRes2;
import jp.selrerex.android.renew.mail.StyleRes2;
import jp.selrerex.android.renew.mail.presentation.base.BaseMailFragment;
import jp.selrerex.android.renew.mail.presentation.custom.dialog.FolderTreeDialog;
import jp.selrerex.android.renew.mail.presentation.custom.webview.MailDetailHeaderContainer;
import jp.selrerex.android.renew.mail.presentation.custom.webview.MailWebView;
import jp.selrerex.android.renew.mail.presentation.common.theme.ThemeManager;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.MailDetailRenewFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.adapter.MailDetailAttachFileAdapter;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.adapter.MailDetailAdapterListener;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.adapter.MeetingResponseTypeAdapter;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.dialog_fragment.AttachItemClickListener;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.dialog_fragment.ZipAttachFileDialogFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.di.MailItemDetailFragmentPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.di.MailItemDetailViewContract;
import jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.di.MailItemDetailPresenterContract;
import jp.selrerex.android.renew.mail.presentation.ui.main.MailActivity;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.FileUploadConflictActivity;
import jp.selrerex.android.ui.LibreOfficeBrowserActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.SvgtActivity;
import jp.selrerex.android.ui.ActivityScreen;
import jp.selrerex.android.ui.AttachNetController;
import jp.selrerex.android.ui.task.SimpleAsyncJob;
import jp.selrerex.android.ui.task.RefreshRunner;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.android.ui.util.AttachUtils;
import jp.selrerex.android.ui.UiHost;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ZipAttachItem;
import jp.selrerex.common.data.filemanager.FileUploadResponse;
import jp.selrerex.common.data.filemanager.FileItem;
import jp.selrerex.common.data.convert.PdfFileResponse;
import jp.selrerex.common.data.convert.ConvertResponse;
import jp.selrerex.common.data.convert.ConvertRequest;
import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.convert.ConvertMethodInfo;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.filemanager.FileManagerFolderItem;
import jp.selrerex.common.data.mail.MailAddress;
import jp.selrerex.common.data.mail.MeetingRequest;
import jp.selrerex.common.data.mail.AttachView;
import jp.selrerex.common.data.mail.ZipInfo;
import jp.selrerex.common.data.mail.AttachItem;
import jp.selrerex.common.data.mail.AttachStatus;
import jp.selrerex.common.data.mail.AttachDownloadResult;
import jp.selrerex.common.data.mail.MailPageResult;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.fileedit.FileEditMethod;
import jp.selrerex.common.data.fileedit.EditUrlResponse;
import jp.selrerex.common.data.fileedit.ProviderService;
import jp.selrerex.common.data.fileedit.UploadFileListHolder;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.StringUtils;
import jp.selrerex.resources.base.BaseStrings;

/**
 * Acts as the presenter's view and as the listener for meeting-response rows, folder-tree reloads
 * and items inside the zip dialog. Most callbacks forward to the MailActivity or to the
 * MailDetailRenewFragment it currently shows, and do nothing when neither is available.
 */
@SuppressWarnings({"deprecation", "WeakerAccess"})
public class MailItemDetailFragment extends BaseMailFragment<MailItemDetailViewContract, MailItemDetailPresenterContract>
    implements OnItemClickListener<MeetingRequest>, MenuTreeCallback, AttachItemClickListener<ZipAttachItem>,
    MailItemDetailViewContract {
    // Bundle key for the MailListParams argument; the MailItem itself travels under the literal
    // key "params".
    private static final String MAIL_BUNDLE_PARAMS = "MAIL_BUNDLE_PARAMS";
    // Request code for FileUploadConflictActivity. It must stay different from the literal codes
    // 10 and 20 that onActivityResult also checks.
    private static final int RESULT_FOR_CONFLICT = 30;

    // Replaced by initViewData. The read-state toggles and the text-to-HTML runner change this
    // object in place, so the container fragment gets the same instance back.
    MailItem mailItem;
    // Set by openZipLink and both attachment-list callbacks, and cleared when the zip dialog
    // closes. onViewAttachSuccess stops early while it is null, and doUploadFile takes the source
    // provider and folder from it.
    MailPageResult mailBodyResponse;
    // May be null when the fragment was created without it. In that case the presenter gets no
    // folder context, and MailHelper.checkAnnounceService receives null.
    protected MailListParams mailBundleParams;
    @Inject
    MailItemDetailFragmentPresenter mailItemPresenter;
    @BindView(R2.id.rl_container)
    RelativeLayout rlContainer;
    @BindView(R2.id.prgLoading)
    ProgressBar prgLoading;
    @BindView(R2.id.tvSender)
    TextView tvSender;
    @BindView(R2.id.tvSubject)
    TextView tvSubject;
    @BindView(R2.id.tvDate)
    TextView tvDate;
    @BindView(R2.id.wvMailBody)
    MailWebView wvMailBody;
    @BindView(R2.id.rv_attach_file)
    RecyclerView rvAttachFile;
    @BindView(R2.id.tv_attach_file_count)
    TextView tvAttachFileCount;
    @BindView(R2.id.ll_attach_file)
    LinearLayout llAttachFile;
    @BindView(R2.id.rl_header)
    MailDetailHeaderContainer rlHeader;
    @BindView(R2.id.frAvatarContainer)
    FrameLayout frAvatarContainer;
    @BindView(R2.id.ivUpdateReadStatus)
    ImageView ivUpdateReadStatus;
    @BindView(R2.id.ivRespondMailMeeting)
    ImageView ivRespondMailMeeting;
    @BindView(R2.id.ivMailStatusSecret)
    public ImageView ivMailStatusSecret;
    @BindView(R2.id.ivMailStatusSigned)
    public ImageView ivMailStatusSigned;
    @BindView(R2.id.rvMeetingContainer)
    RelativeLayout rvMeetingContainer;
    @BindView(R2.id.edtResponseMessage)
    EditText edtResponseMessage;
    @BindView(R2.id.tvShowHideReceiverDetail)
    TextView tvShowHideReceiverDetail;
    @BindView(R2.id.tvTmpAddress)
    TextView tvTmpAddress;

    @BindView(R2.id.ln_receivers_list)
    LinearLayout lnReceiversList;
    // Starts false, so the first tap on the toggle expands the receiver list.
    private boolean isExpandReceiversView;
    // Set only when bundle params exist; otherwise it stays false and setupUnreadIcon leaves the
    // icon as the layout defines it.
    private boolean isEnableReadFlag;
    @BindView(R2.id.lnBottom)
    public LinearLayout lnBottom;

    private MailDetailAttachFileAdapter attachFileAdapter;
    @BindView(R2.id.rvResponseType)
    RecyclerView rvResponseType;

    private MeetingResponseTypeAdapter meetingResponseAdapter;
    //現在ダウンロードしようとしてるファイル名
    private String mFileName;

    @SuppressWarnings("WeakerAccess")
    protected SimpleAsyncJob task;

    // Collapsed receiver summary; once non-empty it is reused, so later calls to
    // setupCollapseAddress only set the text.
    private String collapseAddress;

    // Only the most recently shown progress dialog is kept, so a dismiss affects that one alone.
    private AlertDialog progressDialogWithMessage;

    //添付ダイアログ
    private ZipAttachFileDialogFragment zipAttachFileDialogFragment;

    // Holds the zip-password cache used for encrypted zip entries and maps ActivityScreen values
    // to activity classes.
    private SelrerexApplication mApplication = SelrerexRenewApplicationCore.getInstance();

    @Override
    protected int getResourceLayout() {
        return LayoutRes2.fragment_mail_item_detail;
    }

    @Override
    protected List<SubActionButton> getSubActionButtonList() {
        return getMailActivity().createDefaultSubActionButtonList();
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled") protected void onViewReady(Bundle savedInstanceState) {
        rlHeader.willNotDraw();
        wvMailBody.setWebViewClient(createWebViewClient());
        wvMailBody.setVerticalScrollBarEnabled(false);
        wvMailBody.setHorizontalScrollBarEnabled(false);
        wvMailBody.getSettings().setBuiltInZoomControls(true);
        wvMailBody.getSettings().setSupportZoom(true);
        wvMailBody.getSettings().setDisplayZoomControls(false);
        wvMailBody.getSettings().setJavaScriptEnabled(false);

        // These keys must match the ones written in getInstance; a missing "params" entry leaves
        // mailItem null, and the isGotAll call below would then throw.
        mailItem = (MailItem) getArguments().getSerializable("params");
        mailBundleParams = (MailListParams) getArguments().getSerializable(MAIL_BUNDLE_PARAMS);
        // Provider number, root URI, folder id and folder type reach the presenter here before any
        // attachment or upload request is made.
        if (null != mailBundleParams) {
            mailItemPresenter.setProviderNo(mailBundleParams.getProviderNo());
            mailItemPresenter.setActionUrl(mailBundleParams.getRootUri());
            mailItemPresenter.setFolderId(mailBundleParams.getFolderId());
            mailItemPresenter.setFolderType(mailBundleParams.getFolderType());
            isEnableReadFlag = MailHelper.enableRead(mailBundleParams.getFolderItem());
        }
        // Scaling runs before the views are filled. Receiver rows added later are scaled again in
        // setupMailReceivers, because they are not yet children here.
        ScalableViewUtil.setTextSizeForTextView(rlContainer, MailMenuState.getInstance().getScaleLevel());
        // A fully loaded item gets status icons, attachments, body and header; otherwise only the
        // header fields are filled from what the item already has.
        if (mailItem.isGotAll()) {
            initViewData(mailItem);
        } else {
            setupHeaderData();
        }
        // Builds the meeting-response row list from the container fragment's response types;
        // without that container the list stays without an adapter.
        initMeetingResponseLayout();

        rlHeader.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(final View v, final int left, final int top, final int right, final int bottom,
                                       final int oldLeft,
                                       final int oldTop, final int oldRight, final int oldBottom) {
            }
        });

        // The reply/forward bar is hidden for mails that checkAnnounceService flags, matching the
        // skipped attachment strip and meeting icon.
        lnBottom.setVisibility(MailHelper.checkAnnounceService(mailBundleParams) ? View.GONE : View.VISIBLE);
    }

    // Both objects go into the Bundle with putSerializable, so they must be Serializable;
    // onViewReady reads them back under the same two keys.
    public static MailItemDetailFragment getInstance(MailItem items, MailListParams mailBundleParams) {
        Bundle bundle = new Bundle();
        MailItemDetailFragment fragment = new MailItemDetailFragment();
        bundle.putSerializable("params", items);
        bundle.putSerializable(MAIL_BUNDLE_PARAMS, mailBundleParams);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setLoadingProgressbarVisibility(boolean isShowLoading) {
        if (isShowLoading) {
            prgLoading.setVisibility(View.VISIBLE);
        } else {
            prgLoading.setVisibility(View.GONE);
        }
    }

    // The meeting-response icon shows only when the mail is a meeting request and the params are
    // not flagged as an announce service. The rest of the rendering is shared with the error path.
    public void initViewData(MailItem mailItem) {
        this.mailItem = mailItem;
        ivRespondMailMeeting
            .setVisibility(!MailHelper.checkAnnounceService(mailBundleParams) && mailItem.isMeetingRequest() ? View.VISIBLE
                : View.GONE);
        setupCommonData();
    }

    // Renders whatever mailItem already holds after a failed load; the spinner is hidden first
    // because setupMailBody does not hide it on the text-body path.
    public void initErrorData() {
        setLoadingProgressbarVisibility(false);
        setupCommonData();
    }

    // Order: signed and secret badges, the attachment strip (skipped for announce-service params),
    // the body, then the header.
    private void setupCommonData() {
        if (mailItem.isDegitalSigned()) {
            ivMailStatusSigned.setVisibility(View.VISIBLE);
        } else {
            ivMailStatusSigned.setVisibility(View.GONE);
        }

        if (mailItem.isSecretMail()) {
            ivMailStatusSecret.setVisibility(View.VISIBLE);
        } else {
            ivMailStatusSecret.setVisibility(View.GONE);
        }

        if (!MailHelper.checkAnnounceService(mailBundleParams)) {
            setupAttachFile();
        }
        setupMailBody();
        setupHeaderData();
    }

    // HTML wins over text. A text body goes through the async job, which hides the spinner when it
    // finishes, so the spinner stays visible until then. With neither body the spinner is hidden
    // and the WebView stays empty.
    private void setupMailBody() {
        if (null != mailItem.getHTMLBody()) {
            setLoadingProgressbarVisibility(false);
            loadContentForWebView(mailItem.getHTMLBody());
        } else if (null != mailItem.getTextBody()) {
            convertTextToLink(mailItem.getTextBody());
        } else {
            setLoadingProgressbarVisibility(false);
        }
    }

    // The summary is the first receiver plus a count of the rest: with three addresses whose first
    // displays as "Ann", it becomes "Ann, +2". With no receivers it falls back to the sender; with
    // neither it stays empty and the field is cleared.
    private void setupCollapseAddress() {
        if (StringUtils.isEmpty(collapseAddress)) {
            List<MailAddress> mailAddressList = MailHelper.getAddressList(mailItem);
            int size = mailAddressList.size();
            if (size > 0) {
                collapseAddress = MailHelper.getDisplayAddress(mailAddressList.get(0));
                collapseAddress = size > 1 ? collapseAddress + ", +" + (size - 1) : collapseAddress;
            } else if (mailItem.getFromAddress() != null) {
                collapseAddress = MailHelper.getDisplayAddress(mailItem.getFromAddress());
            }
        }

        tvTmpAddress.setText(collapseAddress);
    }

    // Old rows are removed first, so calling setupHeaderData again does not duplicate them. Rows
    // are added To, then Cc, then Bcc, and an empty or null list adds none.
    private void setupMailReceivers() {
        if (lnReceiversList != null) {
            lnReceiversList.removeAllViews();
        }
        if (mailItem.getToAddressList() != null && mailItem.getToAddressList().size() > 0) {
            for (MailAddress mailAddress : mailItem.getToAddressList()) {
                lnReceiversList.addView(createItemLayout("To: ", mailAddress));
            }
        }
        if (mailItem.getCcAddressList() != null && mailItem.getCcAddressList().size() > 0) {
            for (MailAddress mailAddress : mailItem.getCcAddressList()) {
                lnReceiversList.addView(createItemLayout("Cc: ", mailAddress));
            }
        }
        if (mailItem.getBccAddressList() != null && mailItem.getBccAddressList().size() > 0) {
            for (MailAddress mailAddress : mailItem.getBccAddressList()) {
                lnReceiversList.addView(createItemLayout("Bcc: ", mailAddress));
            }
        }

        ScalableViewUtil.setTextSizeForTextView(lnReceiversList, MailMenuState.getInstance().getScaleLevel());
    }

    // Each row shows its label and the formatted address. A tap forwards the address to the
    // container fragment and is ignored when the current fragment is not a
    // MailDetailRenewFragment.
    private View createItemLayout(String label, MailAddress mailAddress) {
        View view = LayoutInflater.from(getContext()).inflate(LayoutRes2.item_mail_address_detail, null);
        TextView tvReceiverType = (TextView) view.findViewById(IdRes.tvReceiverType);
        TextView tvAddress = (TextView) view.findViewById(IdRes.tvReceiverAddress);
        tvReceiverType.setText(label);
        setSpannableStringForAddressTextView(mailAddress, tvAddress);
        view.setOnClickListener(v -> {
            MailDetailAdapterListener containerFragment = getContainerFragment();
            if (null != containerFragment) {
                containerFragment.mailReceiverClick(mailAddress);
            }
        });
        return view;
    }

    // Only makes the icon visible; nothing here hides it again when the flag is false.
    private void setupUnreadIcon() {
        if (isEnableReadFlag) {
            ivUpdateReadStatus.setVisibility(View.VISIBLE);
        }
    }

    // The avatar frame is filled from the sender's address and name; a mail without a sender
    // leaves the frame as it was.
    private void setupSenderAvatar() {
        MailAddress fromAddress = mailItem.getFromAddress();
        if (null != fromAddress) {
            MailHelper
                .setupAvatarForFrame(frAvatarContainer, fromAddress.getAddress(), fromAddress.getName(), getContext());
        }
    }

    // The layout manager is set even when there is nothing to show; the strip becomes visible only
    // with at least one attachment. The count text picks a singular or plural string: 1 uses
    // attach_file_count, 3 uses attach_files_count with "3".
    private void setupAttachFile() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvAttachFile.setLayoutManager(layoutManager);
        List<AttachItem> listAttach = mailItem.getAttachList();
        if (null == listAttach) {
            return;
        }
        if (listAttach.size() < 1) {
            return;
        }
        int numberAttach = listAttach.size();
        llAttachFile.setVisibility(View.VISIBLE);
        tvAttachFileCount.setText(getContext()
            .getString(numberAttach == 1 ? StringRes2.attach_file_count : StringRes2.attach_files_count,
                String.valueOf(numberAttach)));
        attachFileAdapter = new MailDetailAttachFileAdapter(getContext(), listAttach,
                new jp.selrerex.android.renew.mail.presentation.ui.mail_detail.listener.AttachItemCallback<AttachItem>() {
                    @Override
                    public void onItemClick(AttachItem item) {
                        handleAttachFileClick(item);
                    }

                    @Override
                    public void onUploadViewClick(AttachItem item) {
                        // the attachment list comes first; onGetAttachListSuccessIfFromUploadFileClick then opens the upload targets
                        mailItemPresenter.getAttachList(getSessionId(), mailItem, item, true);
                    }
                });
        // Whether each item shows an upload button depends on the presenter's check against the
        // activity's service list for this mail.
        attachFileAdapter.setEnableUpload(mailItemPresenter.canUpload(getMailActivity().getServiceList(), mailItem));
        rvAttachFile.setAdapter(attachFileAdapter);
        attachFileAdapter.notifyDataSetChanged();
    }

    // Only file names FileBrowseUtil recognizes as PDF open here. The bytes and the name go
    // through the activity's global objects "PdfData" and "PdfName" rather than Intent extras;
    // other names do nothing.
    @Override
    public void onDownloadAttachSuccess(AttachDownloadResult result, String filename) {
        if (FileBrowseUtil.isPdfFileName(filename)) {
            getMailActivity().setGlobalObject("PdfData", result.getData());
            getMailActivity().setGlobalObject("PdfName", filename);
            startActivity(new Intent(getMailActivity(), PdfViewerActivity.class));
        }
    }

    // Appends the fetched folders under the node being expanded in the dialog created for request
    // code 10.
    @Override
    public void onGetChildFolder(List<FolderItem> childFolders) {
        menuTreeDialog.addChildren(childFolders);
    }

    // First copies the fresh status of each attachment onto the adapter's item with the same
    // fileNo, so the strip shows current states. It then picks the fetched item matching fileNo,
    // falling back to the first one: if fileNo 2 is absent, item one's status decides. Only
    // PRINTING or SUCCESS leads on to viewAttach.
    @Override
    public void onGetAttachSuccess(MailPageResult emailBodyResponse, int fileNo) {
        // set status for AttachItem in RecyclerView
        List<AttachItem> listAttachItemFormNetWork = emailBodyResponse.getMailItem().getAttachList();
        if (listAttachItemFormNetWork.isEmpty()) {
            return;
        }
        List<AttachItem> listAttachItemCurrent = attachFileAdapter.getAttachItemList();
        if (null != listAttachItemCurrent && listAttachItemCurrent.size() > 0) {
            for (AttachItem attachItemNW : listAttachItemFormNetWork) {
                for (AttachItem attachItemCurrent : listAttachItemCurrent) {
                    if (attachItemNW.getFileNo() == attachItemCurrent.getFileNo()) {
                        attachItemCurrent.setAttachStatus(attachItemNW.getAttachStatus());
                    }
                }
            }
            attachFileAdapter.setAttachItemList(listAttachItemCurrent);
        }

        // call API view attach
        AttachItem attachItem = listAttachItemFormNetWork.get(0);
        for (AttachItem attachItemNW : listAttachItemFormNetWork) {
            if (attachItemNW.getFileNo() == fileNo) {
                attachItem = attachItemNW;
            }
        }
        AttachStatus attachStatus = attachItem.getAttachStatus();
        if (AttachStatus.PRINTING.equals(attachStatus) || AttachStatus.SUCCESS.equals(attachStatus)) {
            mailItemPresenter.viewAttach(getSessionId(), mailItem, fileNo);
        }
    }

    @Override
    public void onGetZipAttachFileSuccess(ZipInfo zipInfo, AttachItem attachItem) {
        openDialogZipAttachFile(zipInfo, attachItem);
    }

    // Opens SvgtActivity for the rendered attachment. The AttachView goes in as global object
    // "SvgtResponse", and the mail, file number and a FolderInfo built from mailBodyResponse go in
    // as extras; nothing opens while mailBodyResponse is null.
    @Override
    public void onViewAttachSuccess(AttachView attachView, int fileNo) {
        if (mailBodyResponse == null) {
            return;
        }
        FolderInfo info = new FolderInfo(mailBodyResponse);
        Intent branchIntent = new Intent(getMailActivity(), SvgtActivity.class);
        getMailActivity().setGlobalObject("SvgtResponse", attachView);
        branchIntent.putExtra("MailItem", mailItem);
        branchIntent.putExtra("fileNo", fileNo);
        branchIntent.putExtra("Action", info);
        startActivity(branchIntent);
    }

    // Sender line: the name when present, otherwise the address, and empty when there is no
    // sender.
    void setupHeaderData() {
        tvSender.setText(mailItem.getFromAddress() == null ? null
            : (mailItem.getFromAddress().getName() == null) ? mailItem.getFromAddress().getAddress() : mailItem
                .getFromAddress().getName());
        tvSubject.setText(mailItem.getSubject());
        MailHelper.setDisplayDate(tvDate, mailItem.getSentDate(), getContext());
        setupSenderAvatar();
        setupUnreadIcon();
        setupMailReceivers();
        setupCollapseAddress();
    }

    // Acts only on an unread mail. It notifies the container and switches the icon to
    // ic_update_unread_menu, the same icon updateReadIconClicked uses for a read mail.
    public void markRead() {
        if (!mailItem.isRead()) {
            mailItem.setRead(true);
            updateReadStatus();
            ivUpdateReadStatus.setImageDrawable(getContext().getResources().getDrawable(DrawableIds.ic_update_unread_menu));
        }
    }

    @Override
    public void showDialogAttachFileNotSupport() {
        showError(getString(AppStrings.AttachList_NotSupportAttachFileTitle),
            getString(AppStrings.AttachList_NotSupportAttachFileMessage), false);
    }

    // Encrypted entries need a password. The cache key combines provider, folder, file number and
    // message id. A cached password is used at once; otherwise a dialog asks for one, stores it
    // under that key before the request runs, and then opens the entry. Unencrypted entries go
    // straight to the presenter with a null password.
    @Override
    public void onZipAttachFileItemClick(ZipAttachItem zipAttachItem, MailItem mailItem) {
        if (null == mailItem) {
            return;
        }

        if (zipAttachItem.getZipEntry().isEncrypted()) {
            String providerNo = String.valueOf(mailItem.getProviderNo());
            String folderId = mailItem.getFolderId();
            int fileNo = zipAttachItem.getFileNo();
            String messageId = mailItem.getMessageId();
            String key = MailHelper.createZipPassKey(providerNo, folderId, fileNo, messageId);
            String zipPassword = mApplication.getZipPassword(key);
            if (!zipPassword.isEmpty()) {
                presenter.handleAttachFile(getSessionId(), mailItem, zipAttachItem, true, zipPassword);
            } else {
                PasswordDialog dialog = new PasswordDialog(getContext(), StyleRes2.TransparentDialog, (password, passwordWrite) -> {
                    mApplication.setZipPassword(key, password);
                    presenter.handleAttachFile(getSessionId(), mailItem, zipAttachItem, true, password);
                }, false);
                dialog.show();
            }
        } else {
            presenter.handleAttachFile(getSessionId(), mailItem, zipAttachItem, true, null);
        }
    }

    // With a null base URL the WebView resolves relative references against about:blank, so only
    // absolute links in the body can resolve.
    private void loadContentForWebView(String htmlBody) {
        wvMailBody.loadDataWithBaseURL(null, htmlBody, "text/html", "UTF-8", null);
    }

    // Builds mailBodyResponse by hand for a zip reached through a link: one attachment with file
    // number 0, size 0 and zip expansion on. It is set before the presenter call so the zip dialog
    // opened on success receives it.
    public void openZipLink(String showZipLink, String attachName, int providerNo) {
        mailBodyResponse = AttachNetController.createMailBodyResponse(providerNo, showZipLink);
        mailBodyResponse.getMailItem().setMailType("P");
        mailBodyResponse.getMailItem().setProviderNo(providerNo);
        mailBodyResponse.setUrl("FileManager.do");
        AttachItem attachItem = new AttachItem();
        attachItem.setFileNo(0);
        attachItem.setSize(0);
        attachItem.setFilename(attachName);
        attachItem.setAttachStatus("I");
        attachItem.setZipExpand(true);
        mailBodyResponse.getMailItem().addAttachItem(attachItem);
        mailItemPresenter.openZipLink(getSessionId(), showZipLink, attachName, providerNo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results return here without reaching super.onActivityResult.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // A service was chosen: the folder dialog opens at once, empty, and
        // getEnableUploadingFolderSuccess fills it when the request returns. Without
        // mailBodyResponse the result is dropped.
        if (requestCode == 10) {
            if (mailBodyResponse != null) {
                serviceItem = (ServiceItem) data.getSerializableExtra("selectedServiceItem");
                menuTreeDialog = new FolderTreeDialog(getContext(), StyleRes2.TransparentDialog, this,
                    expandFolderClickListener, treeNodeClickListener);
                //Show folderTree right now
                menuTreeDialog.show();
                mailItemPresenter
                    .getEnableUploadingFolderTree(serviceItem.getProviderNo(), getSessionId(), serviceItem.getUri());
            }
        } else if (requestCode == 20) {
            FileUploadResponse fileUploadResponse = (FileUploadResponse) data
                .getSerializableExtra("uploadResponse");
            onActivityResultFileUpload(fileUploadResponse);
        } else if (requestCode == RESULT_FOR_CONFLICT) {
            Bundle extras = data.getExtras();
            if (extras == null) {
                return;
            }
            int showPopup = extras.getInt("overwrite");
            if (1 == showPopup) {
                doUploadFile(true);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onActivityResultFileUploadExisted(FileUploadResponse fileUploadResponse) {
        List<FileItem> listFileError = fileUploadResponse.getErrorFileList();
        Intent intent = new Intent(getContext(), FileUploadConflictActivity.class);
        intent.putExtra("FileInfo_old", listFileError.get(0));
        AttachItem attachItem = selectedList[0];
        FileItem itemNew = new FileItem();
        itemNew.setFilename(AttachUtils.getFileNameFromPath(attachItem.getFilename()));
        itemNew.setSizeStr(
            attachItem.getSize() > 0 ? FileUtil.humanReadableByteCount(attachItem.getSize()) + "B" : "");
        itemNew.setDateStr("");
        intent.putExtra("FileInfo_new", itemNew);
        startActivityForResult(intent, RESULT_FOR_CONFLICT);
    }

    @Override
    public void onActivityResultFileUpload(FileUploadResponse fileUploadResponse) {
        if (menuTreeDialog != null && menuTreeDialog.isShowing()) {
            menuTreeDialog.dismiss();
        }

        List<FileItem> listFileError = fileUploadResponse.getErrorFileList();
        if (listFileError != null && listFileError.size() > 0) {
            if (444 == fileUploadResponse.getCode()) {
                String[] nameFileArray = new String[listFileError.size()];
                String nameFile;
                for (int i = 0; i < listFileError.size(); i++) {
                    nameFile = listFileError.get(i).getFilename();
                    if (null != nameFile) {
                        nameFileArray[i] = nameFile;
                    }
                }
                String message = String
                    .format(getString(BaseStrings.AttachList_Upload_Failed_FilesMessage), fileUploadResponse.getText(),
                        TextUtils.join("\n", Arrays.asList(nameFileArray)));
                showError(getString(BaseStrings.AttachList_ErrorTitle), message, false);
            }
        } else {
            doUpdate(selectedList);
        }
    }

    @Override
    public void showLoading() {
        MailActivity activity = getMailActivity();
        if (activity != null) {
            activity.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        MailActivity activity = getMailActivity();
        if (activity != null) {
            activity.hideLoading();
        }
    }

    @Override
    public void showError(String title, String message, boolean b) {
        MailActivity activity = getMailActivity();
        if (activity != null) {
            activity.showError(title, message, b);
        }
    }

    @Override
    public void onDestroy() {
        long lap = PerfTimer.start();
        super.onDestroy();
        if (task != null) {
            task.cancel(true);
        }
        if (wvMailBody != null) {
            wvMailBody.stopLoading();
            wvMailBody.loadUrl("about:blank");
            unregisterForContextMenu(wvMailBody);
            wvMailBody.removeAllViews();
            wvMailBody.setWebChromeClient(null);
            wvMailBody.setWebViewClient(null);
            wvMailBody.clearHistory();
            wvMailBody.clearCache(true);
            wvMailBody.clearView();
            wvMailBody.freeMemory();
            try {
                Class.forName("android.webkit.WebView").getMethod("onPause", (Class[]) null)
                    .invoke(wvMailBody, (Object[]) null);
            } catch (Throwable t) {
                PerfTimer.err(t);
            }
            wvMailBody.destroy();
            wvMailBody = null;
            System.gc();
        }
        PerfTimer.end(lap);
    }

    // Makes the given attachment the only element of selectedList and starts the service picker,
    // which the application resolves from ActivityScreen; its result arrives as request code 10.
    final void showEnableUploadingView(AttachItem attachItem) {
        selectedList = new AttachItem[]{attachItem};
        Class activityClass = mApplication.dispatchActivity(ActivityScreen.UPLOADABLESERVICELIST_ACTIVITY);
        Intent intent = new Intent(getContext(), activityClass);
        startActivityForResult(intent, 10);
    }

    // Opens the meeting-response panel and hides the activity's floating buttons while it is
    // shown.
    @OnClick({R2.id.ivRespondMailMeeting})
    public void ivRespondMailMeetingClick() {
        showMeetingLayout();
    }

    // A tap on the panel's container closes it again and brings the floating buttons back.
    @OnClick({R2.id.rvMeetingContainer})
    public void hideMeetingLayout(RelativeLayout relativeLayout) {
        hideMeetingLayout();
    }

    // Zip entries are marked in the open zip dialog, so that dialog must still exist. Regular
    // attachments are marked in the adapter's list, which is then redrawn.
    private void doUpdate(AttachItem[] selectedList) {
        AttachItem attachItem = selectedList[0];
        if (attachItem instanceof ZipAttachItem) {
            zipAttachFileDialogFragment.updateIfUploaded(attachItem);
        } else {
            MailHelper.updateIfUpLoaded(attachItem, attachFileAdapter.getAttachItemList());
            attachFileAdapter.notifyDataSetChanged();
        }
    }

    // Maps the tapped button to a compose mode: 1002 reply, 1003 reply all, 1004 forward; any
    // other id keeps 1001. The container fragment starts the compose screen.
    @OnClick({R2.id.ivReply, R2.id.ivReplyAll, R2.id.ivForward})
    public void composeMail(ImageView composeImageView) {
        int mode = 1001;
        int id = composeImageView.getId();
        if (id == IdRes.ivReply) {
            mode = 1002;
        } else if (id == IdRes.ivReplyAll) {
            mode = 1003;
        } else if (id == IdRes.ivForward) {
            mode = 1004;
        }
        MailDetailAdapterListener containerFragment = getContainerFragment();
        if (null != containerFragment) {
            containerFragment.replyMail(mode);
        }
    }

    // Cancelling the previous job ensures that a stale conversion cannot overwrite a newer body;
    // the runner field renders the result.
    private void convertTextToLink(String inputString) {
        if (null != task) {
            task.cancel(true);
        }

        task = new SimpleAsyncJob(((BaseActivity) getActivity()), runner);
        task.execute(inputString);
    }

    @Override
    public void onStartEditFile(List<ProviderService> listFileItem, EditUrlResponse editUrlResponse, String editMethod,
                                String fileName) {
        UploadFileListHolder holder = new UploadFileListHolder();
        holder.setServiceItemList(listFileItem);
        Intent intent = new Intent(getMailActivity(), LibreOfficeBrowserActivity.class);
        intent.putExtra("START_EDIT_RESPONSE", editUrlResponse);
        intent.putExtra("EDIT_METHOD", editMethod);
        intent.putExtra("FILE_NAME", fileName);
        intent.putExtra("UPLOAD_FILE_SERVICE_ITEM_LIST", holder);
        startActivity(intent);
    }

    @Override
    public void getEnableUploadingFolderSuccess(List<FolderItem> listFolderItem) {
        if (menuTreeDialog != null) {
            menuTreeDialog.setupFolderTree(listFolderItem);
        }
    }

    @Override
    public void getEnableUploadingFileFailed() {
        menuTreeDialog.showReloadButton();
    }

    @Override
    public void menuTreeReload() {
        mailItemPresenter.getEnableUploadingFolderTree(serviceItem.getProviderNo(), getSessionId(),
            serviceItem.getUri());
    }

    // Link taps go to the container fragment, and its return value decides whether the WebView
    // loads them. Without a container the link opens in an external viewer and true is returned,
    // so the WebView itself never navigates.
    private WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MailDetailAdapterListener containerFragment = getContainerFragment();
                if (null != containerFragment) {
                    return containerFragment.webViewLinkActionClicked(url);
                }
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
        };
    }

    // Returns null when the fragment is detached or when the activity's current fragment is of
    // another type; callers check for null before using it.
    final MailDetailRenewFragment getContainerFragment() {
        MailActivity mailActivity = (MailActivity) getActivity();
        if (null == mailActivity) {
            return null;
        }
        Fragment fragment = mailActivity.getCurrentFragment();
        return fragment instanceof MailDetailRenewFragment ? (MailDetailRenewFragment) fragment : null;
    }

    @Override
    public void onGetPdfFileSuccess(PdfFileResponse pdfFileResponse) {
        getMailActivity().setGlobalObject("PdfData", pdfFileResponse.getFileData());
        getMailActivity().setGlobalObject("PdfName",
            FileBrowseUtil.convertFilenameToPdf(FileBrowseUtil.getFileName(mFileName)));
        startActivity(new Intent(getMailActivity(), PdfViewerActivity.class));
    }

    // converts the plain text body to HTML off the UI thread, then shows it
    private RefreshRunner runner = new RefreshRunner() {
        @Override
        public void run() {
            // Storing the converted HTML on mailItem means a later setupMailBody takes the HTML
            // branch and skips the conversion.
            String html = replacingString;
            setLoadingProgressbarVisibility(false);
            mailItem.setHtml(html);
            loadContentForWebView(mailItem.getHTMLBody());
        }
    };

    // Remembers the file name for a later PDF result, then asks the presenter to handle a regular
    // attachment (not from a zip, no password).
    final void handleAttachFileClick(AttachItem attachItem) {
        mFileName = attachItem.getFilename();
        presenter.handleAttachFile(getSessionId(), mailItem, attachItem, false, null);
    }

    // Created for each request-10 result; the child-folder, folder-tree success and failure
    // callbacks all act on this instance.
    FolderTreeDialog menuTreeDialog;

    private ExpandFolderClickListener<FolderItem> expandFolderClickListener = new ExpandFolderClickListener<FolderItem>() {

        @Override
        public void onExpandFolderClick(MenuTreeNode node, FolderItem item) {
            // Children are fetched only for a node that is still a leaf; folder items that are not
            // FileManagerFolderItem pass a folder count of 0.
            if (node.isLeaf()) {
                // folder, folder count, action and session, in the order the presenter passes them on
                mailItemPresenter.getFolderList(serviceItem.getProviderNo(), item.getFolderId(),
                    item instanceof FileManagerFolderItem ? ((FileManagerFolderItem) item).getFolderCount() : 0, 0,
                    serviceItem.getUri(), getSessionId());
            }
        }
    };

    // Shows a confirmation naming the mail subject and the target folder, using the folder id when
    // the name is null. Yes stores the folder id and uploads without overwrite; No does nothing.
    private TreeNodeClickListener<FolderItem> treeNodeClickListener = new TreeNodeClickListener<FolderItem>() {
        @Override
        public void onNodeClicked(final MenuTreeNode view, FolderItem value) {
            final FolderItem item = value;
            final String folderId = item.getFolderId();
            String folderName = item.getName();
            folderName = folderName != null ? folderName : folderId;
            final String message = String
                .format(getString(BaseStrings.AttachList_Upload_Agree_Message), mailItem.getSubject(), folderName);
            final String positive = getString(BaseStrings.AttachList_Submit_Yes);
            final String negative = getString(BaseStrings.AttachList_Submit_No);
            DialogInterface.OnClickListener onPositive = (dialog, view1) -> {
                currentUploadFolderId = folderId;
                doUploadFile(false);
            };
            DialogInterface.OnClickListener onNegative = (dialog, view12) -> {
            };

            DialogUtil.showSimply(DialogUtil
                .getConfirmDialog(getContext(),
                    getString(BaseStrings.AttachList_UploadTitle), message, positive, negative, onPositive,
                    onNegative, false, null, ThemeManager.getInstance().getDialogDatePickerTheme()));
        }
    };

    // Set only when the upload is confirmed; the overwrite retry after a conflict reuses it.
    String currentUploadFolderId;
    // The service picked in the request-10 result; folder listing, reloads and the upload target
    // all read it.
    ServiceItem serviceItem;
    // Set only by showEnableUploadingView, always with one element; doUpdate and the conflict
    // screen read its first entry.
    private AttachItem[] selectedList;

    // The source is the mail's provider and folder from mailBodyResponse, plus its message id. The
    // target is serviceItem's provider and URI with the confirmed folder id. useOrigin is derived
    // from the service list for the source provider.
    final void doUploadFile(boolean overwrite) {
        boolean useOrigin = ServiceItemUtil.isAvailableHtmlMailInterFace(getMailActivity()
            .getServiceList(), mailBodyResponse.getProviderNo());
        mailItemPresenter
            .uploadFile(useOrigin, selectedList, serviceItem.getProviderNo(), mailBodyResponse.getProviderNo(),
                mailBodyResponse.getFolderId(), currentUploadFolderId, mailItem.getMessageId(), overwrite,
                serviceItem.getUri(), getSessionId());
    }

    @Override
    public void showFileBrowseActionSheet(final boolean isLibreOffice, final List<ConvertMethodInfo> methods,
                                          final List<FileEditMethod> editMenthods,
                                          final AttachItem attachItem, final MailItem mailItem, boolean fromZip,
                                          String password) {
        mFileName = attachItem.getFilename();
        List<ActionItem> actionItems = new ArrayList<>();
        List<Integer> icons = new ArrayList<>();

        if (isLibreOffice) {
            ActionItem directItem = new ActionItem(getString(AppStrings.FileBrowse_DirectBrowse));
            directItem.setActinListener(() -> {
                mFileName = attachItem.getFilename();
                presenter.viewAttach(getSessionId(), mailItem, attachItem.getFileNo());
            });
            icons.add(DrawableIds.ic_direct_browser);
            actionItems.add(directItem);
        }
        for (final ConvertMethodInfo method : methods) {
            ActionItem item = new ActionItem(method.getName());
            // JPEG and SVGT share one presenter call; the presenter receives the zip flag and
            // password so entries inside a zip can be converted too.
            if ((method.getMethod() == ConvertMethod.JPEG) || (method.getMethod() == ConvertMethod.SVGT)) {
                item.setActinListener(
                    () -> presenter.doConvertToJpegOrSvgt(getSessionId(), mailItem, attachItem, fromZip,
                        password));
                icons.add(DrawableIds.ext_image_renew);
            } else if (method.getMethod() == ConvertMethod.PDF) {
                // The quality is read once per method so each PDF item keeps its own; the trailing
                // -1 and two empty strings are passed unchanged.
                int quality = method.getQuality();
                item.setActinListener(
                    () -> presenter.convertToPdf(getSessionId(), mailItem.getProviderNo(), ConvertMethod.PDF,
                        mailItem.getMessageId(), attachItem.getFileNo(), quality, fromZip, password, -1, "", ""));
                icons.add(DrawableIds.ext_pdf_renew);
            }
            actionItems.add(item);
        }

        for (final FileEditMethod editMenthod : editMenthods) {
            // Only the key "fileEdit.online.0.name" gets a translated label; any other edit method
            // appears with an empty label.
            String label = "";
            if (editMenthod.getKey().equals("fileEdit.online.0.name")) {
                label = getString(AppStrings.fileedit_online_0_name);
            }
            ActionItem fileEdit = new ActionItem(label);
            fileEdit.setActinListener(
                () -> presenter.getUploadFileServices(getSessionId(), mailItem.getProviderNo(), editMenthod.getMethod(),
                    attachItem.getFileNo(), attachItem.getFilename(), mailItem.getMessageId(), fromZip, password));
            actionItems.add(fileEdit);
        }
        List<String> labels = new ArrayList<>();
        for (ActionItem item : actionItems) {
            labels.add(item.getLabel());
        }
        SimpleActionSheet simpleActionSheet = new SimpleActionSheet(getContext(), labels,
            StyleRes2.TransparentDialog, true,
            index -> actionItems.get(index).fireAction(), icons);
        simpleActionSheet.show();
    }

    @Override
    public void onConvertToPdfSuccess(ConvertResponse convertResponse, int fileNo,
                                      boolean isZipFile, int quality, String zipPassword, int delayTime) {
        mailItemPresenter.getPdfFile(getSessionId(), fileNo, isZipFile, ConvertMethod.PDF, zipPassword, quality,
            delayTime);
    }

    @Override
    public void onConvertToPdfFail(ConvertResponse convertResponse, ConvertRequest request) {
        int code = convertResponse.getCode();
        String sessionId = getSessionId();
        ConvertMethod method = request.getConvertMethod();
        String messageId = mailItem.getMessageId();
        int fileNo = request.getFileNo();
        int quality = request.getConvertQuality();
        boolean isZipFile = request.isInZipFile();
        String zipPassword = request.getZipPassword();
        if (491 == code || 492 == code) {
            jp.selrerex.android.renew.core.custom.password.PasswordSubmitListener listener = (password, passwordWrite) -> presenter
                .convertToPdf(sessionId, mailItem.getProviderNo(), method, messageId, fileNo, quality, isZipFile, password, -1, "", "");
            PasswordDialog dialog = new PasswordDialog(getContext(), StyleRes2.TransparentDialog, listener,
                491 != code);
            dialog.show();
        }
    }

    @Override
    public void onShowProgressDialogWithMessage(String message) {
        progressDialogWithMessage = DialogUtil.
            getProgressDialogWithMessage(getContext(), ThemeManager.getInstance().getDialogDatePickerTheme(), message);
        DialogUtil.showSimply(progressDialogWithMessage);
    }

    @Override
    public void onDismissProgressDialogWithMessage() {
        DialogUtil.dismissQuietly(progressDialogWithMessage);
    }

    public void showMeetingLayout() {
        MailActivity mailActivity = getMailActivity();
        if (null != mailActivity) {
            mailActivity.setAllFabVisible(false);
        }
        rvMeetingContainer.setVisibility(View.VISIBLE);
    }

    public void hideMeetingLayout() {
        MailActivity mailActivity = getMailActivity();
        if (null != mailActivity) {
            mailActivity.setAllFabVisible(true);
        }
        rvMeetingContainer.setVisibility(View.GONE);
    }

    @Override
    protected MailItemDetailPresenterContract initPresenter() {
        return mailItemPresenter;
    }

    @Override
    public UiHost getIControllerBase() {
        return getMailActivity();
    }

    // The response types come from the container fragment and are laid out horizontally; this
    // fragment receives the row clicks through onItemClick.
    private void initMeetingResponseLayout() {
        MailDetailRenewFragment containerFragment = getContainerFragment();
        if (null == containerFragment) {
            return;
        }
        List<MeetingRequest> listMeeting = containerFragment.getMeetingResponseTypes();
        meetingResponseAdapter = new MeetingResponseTypeAdapter(getContext(), listMeeting,
            this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvResponseType.setLayoutManager(layoutManager);
        rvResponseType.setAdapter(meetingResponseAdapter);
        meetingResponseAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, MeetingRequest meetingRequest) {
        String displayName = meetingRequest.getDisplayName();
        String message = getString(AppStrings.MailEdit_DialogMessage_SendMailConfirm);
        String positive = ResourceHelper.getString(StringRes2.YesNo_YesBtnLabel);
        String negative = ResourceHelper.getString(StringRes2.YesNo_NoBtnLabel);
        DialogInterface.OnClickListener onPositive = (dialog, view1) -> doRespondMailMeeting(meetingRequest);
        DialogInterface.OnClickListener onNegative = (dialog, view12) -> {
        };

        DialogUtil.showSimply(DialogUtil
            .getConfirmDialog(getContext(), displayName, message,
                positive, negative, onPositive, onNegative,
                false, null, ThemeManager.getInstance().getDialogDatePickerTheme()));
    }

    // Reads the message text when the user confirms, so text typed up to that moment is sent along
    // with the chosen response.
    final void doRespondMailMeeting(MeetingRequest meetingRequest) {
        MailDetailRenewFragment containerFragment = getContainerFragment();
        if (null != containerFragment) {
            containerFragment.respondMeetingRequest(meetingRequest, edtResponseMessage.getText().toString());
        }
    }

    // The dialog receives the zip info, the attachment, mailBodyResponse and the upload
    // permission. Closing it clears mailBodyResponse, so later view or upload steps need a new
    // attachment-list fetch.
    public void openDialogZipAttachFile(ZipInfo zipInfo, AttachItem attachItem) {
        FragmentManager fm = getMailActivity().getSupportFragmentManager();
        zipAttachFileDialogFragment = ZipAttachFileDialogFragment
            .newInstance(attachItem, zipInfo, mailBodyResponse,
                mailItemPresenter.canUpload(getMailActivity().getServiceList(), mailItem));
        zipAttachFileDialogFragment.setInterfaceAttachItemClick(this);
        zipAttachFileDialogFragment.setDismissDialogListener(() -> mailBodyResponse = null);
        zipAttachFileDialogFragment.show(fm, ZipAttachFileDialogFragment.class.getSimpleName());
    }

    @Override
    public void onUploadButtonInZipAttachFileClick(ZipAttachItem item) {
        showEnableUploadingView(item);
    }

    @Override
    public void onReopen() {

    }

    @Override
    public void onReLogin() {

    }

    @Override
    public void onGetAttachListSuccess(MailPageResult emailBodyResponse, AttachItem attachItem) {
        this.mailBodyResponse = emailBodyResponse;
        handleAttachFileClick(attachItem);
    }

    @Override
    public void onGetAttachListSuccessIfFromUploadFileClick(MailPageResult emailBodyResponse, AttachItem attachItem) {
        this.mailBodyResponse = emailBodyResponse;
        showEnableUploadingView(attachItem);
    }

    @OnClick({R2.id.ivUpdateReadStatus})
    public void updateReadIconClicked() {
        MailActivity activity = (MailActivity) getActivity();
        if (null == activity) {
            return;
        }
        if (!MailHelper.checkInterNetConnection(activity)) {
            activity.showNetworkError();
            return;
        }
        mailItem.setRead(!mailItem.isRead());
        updateReadStatus();
        int iconResId = mailItem.isRead() ? DrawableIds.ic_update_unread_menu : DrawableIds.icon_update_read_menu;
        ivUpdateReadStatus.setImageDrawable(getContext().getResources().getDrawable(iconResId));
    }

    // The container fragment receives the changed item; nothing happens when no container is
    // available.
    public void updateReadStatus() {
        MailDetailAdapterListener containerFragment = getContainerFragment();
        if (null != containerFragment) {
            containerFragment.updateReadStatus(mailItem);
        }
    }

    @OnClick({R2.id.tvShowHideReceiverDetail})
    public void showHideReceiversDetail() {
        isExpandReceiversView = !isExpandReceiversView;
        int visibilityStatus = isExpandReceiversView ? View.VISIBLE : View.GONE;
        lnReceiversList.setVisibility(visibilityStatus);
        tvShowHideReceiverDetail.setText(getContext()
            .getString(isExpandReceiversView ? StringRes2.hide_details : StringRes2.view_details));
        if (isExpandReceiversView) {
            tvTmpAddress.setText(mailItem.getFromAddress().getAddress());
        } else {
            setupCollapseAddress();
        }
    }

    // When a name exists and differs from the address, the text reads "name <address>" with the
    // name alone colored gray_light. For the name "Ann" the span covers characters 0 to 3.
    // Otherwise only the address is shown.
    private void setSpannableStringForAddressTextView(MailAddress address, TextView tvAddress) {
        String personal = address.getName();
        String mailAddress = address.getAddress();
        if (null != personal && !personal.equals(mailAddress)) {
            final String mailAddressPattern = " <" + mailAddress + ">";
            final String compactLabel = personal + mailAddressPattern;
            Spannable mailAddressSpannable = new SpannableString(compactLabel);
            mailAddressSpannable.setSpan(
                new ForegroundColorSpan(getResources().getColor(ColorRes.gray_light)), 0, personal.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvAddress.setText(mailAddressSpannable);
        } else {
            tvAddress.setText(mailAddress);
        }
    }
}
