/*
 * Downloads files from a ZIP attachment by building a ZipAttachRequest from
 * DownloadZipAttachParams, setting the archive password, and passing the request with the action
 * URL to AttachmentRepository.
 */
package jp.selrerex.android.renew.core.attach.usecase;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.repository.attachment.AttachmentRepository;
import jp.selrerex.android.renew.core.base.mvp.UseCase;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.mail.AttachDownloadResult;
import jp.selrerex.common.data.mail.ZipAttachRequest;

/**
 * ダウンロード用閲覧URL取得＋ダウンロード
 */

public class DownloadZipAttachUseCase extends UseCase<AttachDownloadResult, DownloadZipAttachParams> {

    private AttachmentRepository attachRepository;

    @Inject
    public DownloadZipAttachUseCase(CompositeDisposable postExecutionThread, AttachmentRepository attachRepository) {
        super(postExecutionThread);
        this.attachRepository = attachRepository;
    }

    @Override
    protected Observable<AttachDownloadResult> buildUseCaseObservable(DownloadZipAttachParams params) {

        // The mail type is fixed to MailType.UNKNOWN, as in the other download use cases.
        ZipAttachRequest zipAttachRequest = new ZipAttachRequest(
                params.sessionId,
                params.providerNo,
                params.folderId,
                params.menuId,
                MailType.UNKNOWN,
                params.taskId,
                params.fileNoList
        );

        // The password must be set before the request goes to the repository, since the
        // constructor takes no password.
        zipAttachRequest.setPassword(params.password);

        // Returns the repository's Observable unchanged.
        return attachRepository.doDownloadZipAttach(zipAttachRequest, params.actionUrl);
    }

}
