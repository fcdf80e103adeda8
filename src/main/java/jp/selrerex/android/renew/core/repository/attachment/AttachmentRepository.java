/*
 * Declares the data operations behind mail attachments: viewing an attachment, converting it to
 * PDF and fetching the PDF file, downloading single or zipped attachments, browsing zip contents,
 * and starting file editing along with its upload targets. Every method returns an RxJava
 * Observable, so callers subscribe to run the work and receive the result.
 */
package jp.selrerex.android.renew.core.repository.attachment;

import io.reactivex.Observable;

import jp.selrerex.common.data.convert.ConvertRequest;
import jp.selrerex.common.data.convert.ConvertResponse;
import jp.selrerex.common.data.convert.PdfFileRequest;
import jp.selrerex.common.data.convert.PdfFileResponse;
import jp.selrerex.common.data.fileedit.EditUrlResponse;
import jp.selrerex.common.data.fileedit.FileEditInfo;
import jp.selrerex.common.data.fileedit.StartEditRequest;
import jp.selrerex.common.data.fileedit.UploadInfo;
import jp.selrerex.common.data.mail.AttachDownloadResult;
import jp.selrerex.common.data.mail.AttachRequest;
import jp.selrerex.common.data.mail.AttachView;
import jp.selrerex.common.data.mail.MailPageResult;
import jp.selrerex.common.data.mail.MailRequest;
import jp.selrerex.common.data.mail.ZipAttachRequest;
import jp.selrerex.common.data.mail.ZipInfo;

public interface AttachmentRepository {
    Observable<AttachView> viewAttach(MailRequest mailRequest, String loginUserId);

    Observable<ConvertResponse> convertToPdf(ConvertRequest convertRequest);

    /**
     * Both download methods take a separate session id for the PDF URL alongside the request.
     */
    Observable<AttachDownloadResult> doDownloadAttach(AttachRequest attachRequest, String pdfUrlSessionId);

    Observable<AttachDownloadResult> doDownloadZipAttach(ZipAttachRequest zipAttachRequest, String pdfUrlSessionId);

    /**
     * Listing and opening zip contents take the logged-in user's id next to the request.
     */
    Observable<MailPageResult> getZipAttach(ZipAttachRequest zipAttachRequest, String loginUserId);

    Observable<ZipInfo> openZipLink(AttachRequest attachRequest, String loginUserId);

    Observable<PdfFileResponse> getPdfFile(PdfFileRequest pdfFileRequest);

    Observable<EditUrlResponse> editFile(StartEditRequest fileInfo);

    Observable<UploadInfo> getUploadServices(FileEditInfo fileEditInfo);
}
