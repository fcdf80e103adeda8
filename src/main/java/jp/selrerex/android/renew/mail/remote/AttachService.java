/*
 * Declares the calls for attachments of stored mail. Each takes a request object plus a session id
 * string and returns an RxJava Observable. Listing and fetching emit MailPageResult, downloads
 * emit AttachDownloadResult, viewing emits AttachView and the zip file calls emit ZipInfo.
 */
package jp.selrerex.android.renew.mail.remote;

import io.reactivex.Observable;

import jp.selrerex.common.data.mail.AttachDownloadResult;
import jp.selrerex.common.data.mail.AttachRequest;
import jp.selrerex.common.data.mail.AttachView;
import jp.selrerex.common.data.mail.MailPageRequest;
import jp.selrerex.common.data.mail.MailPageResult;
import jp.selrerex.common.data.mail.MailRequest;
import jp.selrerex.common.data.mail.ZipAttachRequest;
import jp.selrerex.common.data.mail.ZipInfo;

public interface AttachService {
    Observable<MailPageResult> getAttachList(MailPageRequest request, String sid);
    Observable<AttachDownloadResult> doDownloadAttach(AttachRequest request, String sid);
    Observable<MailPageResult> getAttach(AttachRequest request, String sid);
    /**
     * The zip listing and download calls take ZipAttachRequest, while getZipAttachFile and
     * openZipLink take a plain AttachRequest.
     */
    Observable<MailPageResult> getZipAttach(ZipAttachRequest request, String sid);
    Observable<AttachDownloadResult> doDownloadZipAttach(ZipAttachRequest request, String sid);
    Observable<AttachView> viewAttach(MailRequest request, String sid);
    Observable<ZipInfo> getZipAttachFile(AttachRequest request, String sid);
    Observable<ZipInfo> openZipLink(AttachRequest request, String sid);
}
