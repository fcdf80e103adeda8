/*
 * Lets the user pick a file manager folder as the target for a mail's attachments, then uploads
 * them there. onCreate reads the mail, the attachments and the provider number from the intent,
 * and shows the folder tree fragment. A click on a folder that accepts uploads stores it in
 * folderItem and builds the upload request. postNetAccess either offers a same-name retry when the
 * server reports errors, or closes with RESULT_OK.
 */
package jp.selrerex.android.ui.mail;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.YesNoListener;
import jp.selrerex.android.ui.address.FolderClickListener;
import jp.selrerex.android.ui.address.FolderManagerTreeFragment;
import jp.selrerex.app.res.LayoutIds;
import jp.selrerex.app.res.StringIds;
import jp.selrerex.app.res.ViewIds;
import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.filemanager.FileManagerFolderItem;
import jp.selrerex.common.data.filemanager.FileManagerService;
import jp.selrerex.common.data.filemanager.FileUploadResponse;
import jp.selrerex.common.data.filemanager.InZipFileItem;
import jp.selrerex.common.data.filemanager.MailAttachmentUploadRequest;
import jp.selrerex.common.data.filemanager.UploadFileItem;
import jp.selrerex.common.data.mail.AttachItem;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MailPageResult;
import jp.selrerex.common.exception.NetAccessException;

/**
 * メール添付ファイルのアップロード先フォルダをファイル管理のフォルダツリーから選択する画面
 */
public class FolderTreeActivity extends TimerBaseActivity implements FolderClickListener {

    /** The mail the attachments belong to (MailPageResult). */
    public static final String MAIL_BODY_KEY = "MailBody";
    /** The attachments to upload (AttachItem[]). */
    public static final String ATTACH_ITEMS_KEY = "AttachItems";
    /** Provider number of the file manager service that receives the files. */
    public static final String PROVIDER_NO_KEY = "ProviderNo";

    /**
     * Request id shared by startNetAccess, doNetAccess and postNetAccess to recognise the upload;
     * other ids go to the base class.
     */
    private static final int REQUEST_UPLOAD = 100;

    protected MailPageResult data;
    /**
     * Starts empty, so a missing extra gives an upload request with no files instead of a null
     * array.
     */
    protected AttachItem[] attachItems = new AttachItem[0];
    protected int providerNo;
    /** The folder chosen as the upload target. */
    protected FolderItem folderItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        data = (MailPageResult) intent.getSerializableExtra(MAIL_BODY_KEY);
        Object[] items = (Object[]) intent.getSerializableExtra(ATTACH_ITEMS_KEY);
        if (items != null) {
            attachItems = new AttachItem[items.length];
            for (int i = 0; i < items.length; i++) {
                attachItems[i] = (AttachItem) items[i];
            }
        }
        // Names the receiving file manager service, passed both to the tree fragment and to the
        // upload request; 0 when the extra is absent.
        providerNo = intent.getIntExtra(PROVIDER_NO_KEY, 0);

        setContentView(LayoutIds.address_tree_container);
        // Only on a fresh start; after recreation the fragment manager restores the tree fragment,
        // and replacing it here would discard that one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(ViewIds.AddressFragment_Container,
                    FolderManagerTreeFragment.getInstance(providerNo, "Select")).commit();
        }
    }

    /**
     * Only file manager folders that accept uploads can receive the attachments.
     */
    protected boolean checkUpload(FolderItem item) {
        // All three must hold. A plain FolderItem, or a FileManagerFolderItem without folder info,
        // gives false.
        return (item instanceof FileManagerFolderItem)
                && ((FileManagerFolderItem) item).getFolderInfo() != null
                && ((FileManagerFolderItem) item).getFolderInfo().canUpload();
    }

    @Override
    public void onClick(FolderItem item) {
        // Favourite groups are rejected even when checkUpload passes. A rejected folder shows the
        // error alert and leaves folderItem unchanged.
        if (!item.getFolderType().equals(FolderType.FILEMANAGER_FAVOLITE_GROUP) && checkUpload(item)) {
            this.folderItem = item;
            // The first attempt never stores same-name files; the flag is set only after the user
            // confirms in postNetAccess.
            doAttachmentFileUploadRequest(false);
        } else {
            showAlert(getResources().getString(StringIds.AttachList_ErrorTitle),
                    getResources().getString(StringIds.AttachList_UploadToError));
        }
    }

    /**
     * Uploads the attachments into folderItem. samename lets the server store files whose name
     * already exists in the folder.
     */
    protected void doAttachmentFileUploadRequest(boolean samename) {
        // "text,html" when the mail's provider offers the HTML mail interface in the service list,
        // otherwise "text"; the value fills both format arguments.
        String format = ServiceItemUtil.isAvailableHtmlMailInterFace(getServiceList(),
                data.getProviderNo()) ? "text,html" : "text";

        List<UploadFileItem> fileItems = new ArrayList<UploadFileItem>();
        // Each attachment becomes one UploadFileItem with its file number and name; no zip entries
        // are sent.
        for (AttachItem item : attachItems) {
            UploadFileItem fileItem = new UploadFileItem();
            fileItem.setFileNo(item.getFileNo());
            fileItem.setUploadFileName(item.getFilename());
            fileItems.add(fileItem);
        }

        // Source is the mail's provider, folder and message id; destination is providerNo and the
        // chosen folder. folderItem must already be set, as onClick does first.
        MailAttachmentUploadRequest uploadreq = new MailAttachmentUploadRequest(getSessionId(),
                providerNo,
                data.getProviderNo(),
                data.getFolderId(),
                folderItem.getFolderId(),
                data.getMailItem().getMessageId(),
                format,
                format,
                fileItems,
                new ArrayList<InZipFileItem>(),
                samename ? 1 : 0);

        showNetDialog(getString(StringIds.FileManager_NetDiaMsg_Upload));
        startNetAccess(REQUEST_UPLOAD, uploadreq);
    }

    @Override
    protected ApiResponse doNetAccess(int id, ApiRequest request) throws NetAccessException {
        if (id == REQUEST_UPLOAD) {
            FileManagerService service = getDataAccessInstance(FileManagerService.class);
            return service.mailAttachmentUpload((MailAttachmentUploadRequest) request);
        }
        return super.doNetAccess(id, request);
    }

    @Override
    protected boolean postNetAccess(int id, ApiResponse response) {
        if (id != REQUEST_UPLOAD) {
            return super.postNetAccess(id, response);
        }
        dismissNetDialog();
        FileUploadResponse res = (FileUploadResponse) response;
        // A null response or an error count of zero counts as success and closes the screen.
        if (res != null && res.getErrorCount() > 0) {
            // Files whose name already exists were not stored: asks before sending them again
            // with the same-name flag.
            showYesNoDialog(getResources().getString(StringIds.AttachList_ErrorTitle),
                    getResources().getString(StringRes2.local_file_name_same), new YesNoListener() {
                        @Override
                        public void performYes() {
                            // Resends every attachment, not only the failed ones, now with the
                            // same-name flag; another error count asks again.
                            doAttachmentFileUploadRequest(true);
                        }

                        @Override
                        public void performNo() {
                            // NO-OP
                        }
                    });
            return true;
        }
        setResult(RESULT_OK);
        finish();
        return true;
    }
}
