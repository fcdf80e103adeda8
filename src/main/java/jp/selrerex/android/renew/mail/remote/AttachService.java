package jp.selrerex.android.renew.mail.remote;

import io.reactivex.ab;

import jp.selrerex.common.data.mail.AttachDownloadResult;
import jp.selrerex.common.data.mail.AttachRequest;
import jp.selrerex.common.data.mail.AttachView;
import jp.selrerex.common.data.mail.MailListRequest3;
import jp.selrerex.common.data.mail.MailPageResult;
import jp.selrerex.common.data.mail.MailRequest;
import jp.selrerex.common.data.mail.ZipAttachRequest;
import jp.selrerex.common.data.mail.ZipInfo;

/**
 * Attachment list, download, zip and view calls. Each one takes its request object plus the sid.
 */
public interface AttachService {
    ab<MailPageResult> getAttachList(MailListRequest3 request, String sid);
    ab<AttachDownloadResult> doDownloadAttach(AttachRequest request, String sid);
    ab<MailPageResult> getAttach(AttachRequest request, String sid);
    ab<MailPageResult> getZipAttach(ZipAttachRequest request, String sid);
    ab<AttachDownloadResult> doDownloadZipAttach(ZipAttachRequest request, String sid);
    ab<AttachView> viewAttach(MailRequest request, String sid);
    /**
     * Both zip lookups return ZipInfo from an AttachRequest.
     */
    ab<ZipInfo> getZipAttachFile(AttachRequest request, String sid);
    ab<ZipInfo> openZipLink(AttachRequest request, String sid);
}
