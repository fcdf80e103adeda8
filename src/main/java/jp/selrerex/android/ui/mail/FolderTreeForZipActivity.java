/*
 * Lets the user pick a destination folder in the tree and uploads the mail's attachments there,
 * where attachments may be entries inside a ZIP. A folder click first checks that the folder can
 * take uploads, then stores it in folderItem. If the first attachment is an encrypted ZIP entry
 * with no stored password, a password dialog runs first and its callback starts the upload.
 * Otherwise the upload starts at once. The upload request splits the attachments into plain file
 * items and in-ZIP items, and the in-ZIP items all carry the shared password field.
 */
package jp.selrerex.android.ui.mail;

import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.app.res.StringIds;
import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.ui.fragment.PasswordDialogFragment;
import jp.selrerex.android.ui.fragment.PasswordDialogFragment.PasswordFragment;
import jp.selrerex.android.ui.fragment.ResultCallback;
import jp.selrerex.android.ui.util.AttachUtils;
import jp.selrerex.android.ui.view.ZipAttachItem;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.filemanager.InZipFileItem;
import jp.selrerex.common.data.filemanager.MailAttachmentUploadRequest;
import jp.selrerex.common.data.filemanager.UploadFileItem;
import jp.selrerex.common.data.mail.AttachItem;
import jp.selrerex.common.data.mail.FolderItem;

/**
 * メール呼出からのZIP添付表示からメニューツリーへの遷移とアップロード
 */
public class FolderTreeForZipActivity extends FolderTreeActivity {

    /**
     * Holds the stored password found for the key, or the one typed into the dialog, until the
     * upload request is built.
     */
    String password = "";

    /**
     * Looks only at attachItems[0], so attachItems must not be empty. A stored password is copied
     * into the password field as a side effect, and that value is later used by the upload.
     */
    private boolean needsToCallPasswordDialog() {
        AttachItem item = attachItems[0];
        if (item instanceof ZipAttachItem) {
            if (((ZipAttachItem)item).getZipEntry().isEncrypted()) {
                // Joins provider number, source folder id, file number and message id with "+".
                // For example, provider 3, folder 12, file 5 and message m1 give "3+12+5+m1".
                String key = data.getProviderNo() + "+"
                        + String.valueOf(data.getFolderId()) + "+"
                        + item.getFileNo() + "+"
                        + data.getMailItem().getMessageId();
                password = mApplication.getZipPassword(key);
                // An empty stored value means no password is known yet, so the dialog is required.
                if (password.equals("")) {
                    return true;
                }
                return false;
            }
        }
        // Unencrypted ZIP entries and plain attachments need no password.
        return false;
    }

    private void showZipAlertForAttach() {
        FragmentManager fm = getSupportFragmentManager();
        //パスワード入力ダイアログを表示する
        PasswordDialogFragment dialog = new PasswordDialogFragment();
        // The callback saves the typed password before calling the upload, so the request carries
        // it. Same-name handling is always off here.
        PasswordFragment fragment = new PasswordFragment(this, new ResultCallback<PasswordFragment>() {
            @Override
            public void callback(PasswordFragment relatedObject) {
                password = relatedObject.getPassword();
                doAttachmentFileUploadRequest(false);
            }
        });
        fragment.show(fm, "password_dialog");
    }

    @Override
    protected void doAttachmentFileUploadRequest(boolean samename) {
        // Uses "text,html" when the provider's service offers the HTML mail interface, otherwise
        // "text". The same value is passed for both format arguments.
        String format = ServiceItemUtil.isAvailableHtmlMailInterFace(getServiceList(),
                data.getProviderNo()) ? "text,html" : "text";

        MailAttachmentUploadRequest uploadreq = null;

        List<UploadFileItem> fileItems = new ArrayList<UploadFileItem>();
        List<InZipFileItem> zipfileItems = new ArrayList<InZipFileItem>();

        UploadFileItem fileItem;
        InZipFileItem zipfileItem;

        // Each attachment goes into exactly one list. ZIP entries keep only the file name part of
        // their path, while other items keep the full file name.
        for(int i = 0; i < attachItems.length; i++) {
            AttachItem item = attachItems[i];
            if (item instanceof ZipAttachItem) {
                zipfileItem = new InZipFileItem();
                zipfileItem.setInZipfileNo(item.getFileNo());
                zipfileItem.setUploadFileName(AttachUtils.getFileNameFromPath(item.getFilename()));
                // Every in-ZIP item gets the same password, or an empty one when it is null.
                zipfileItem.setZipPassword((password != null) ? password : "");
                zipfileItems.add(zipfileItem);
            } else {
                fileItem = new UploadFileItem();
                fileItem.setFileNo(item.getFileNo());
                fileItem.setUploadFileName(item.getFilename());
                fileItems.add(fileItem);
            }
        }

        // Source provider, folder and message come from data, and the destination comes from
        // providerNo and the folderItem chosen in onClick. samename becomes 1 or 0.
        uploadreq = new MailAttachmentUploadRequest(getSessionId(),
                providerNo,
                data.getProviderNo(),
                data.getFolderId(),
                folderItem.getFolderId(),
                data.getMailItem().getMessageId(),
                format,
                format,
                fileItems,
                zipfileItems,
                samename ? 1 : 0);

        showNetDialog(getString(StringIds.FileManager_NetDiaMsg_Upload));
        startNetAccess(100, uploadreq);
    }

    @Override
    public void onClick(FolderItem item1) {
        // Favorite groups are always refused. Other folders go through checkUpload, and a refusal
        // shows the upload error alert.
        if (!item1.getFolderType().equals(FolderType.FILEMANAGER_FAVOLITE_GROUP)
                && checkUpload(item1)) {
            // Must be set before any upload path, including the later dialog callback, because the
            // request reads its destination from this field.
            this.folderItem = item1;
            if (needsToCallPasswordDialog()) {
                showZipAlertForAttach();
            } else {
                doAttachmentFileUploadRequest(false);
            }
        } else {
            showAlert(
                    getResources().getString(StringIds.AttachList_ErrorTitle),
                    getResources().getString(StringIds.AttachList_UploadToError));
        }
    }
}
