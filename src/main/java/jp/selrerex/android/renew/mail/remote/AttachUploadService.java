/*
 * Declares one call that sends a mail attachment upload request with a session id and emits a
 * FileUploadResponse.
 */
package jp.selrerex.android.renew.mail.remote;

import io.reactivex.Observable;

import jp.selrerex.common.data.filemanager.FileUploadResponse;
import jp.selrerex.common.data.filemanager.MailAttachmentUploadRequest;

public interface AttachUploadService {

    Observable<FileUploadResponse> uploadAttachFile(MailAttachmentUploadRequest request,
                                            String sid);
}
