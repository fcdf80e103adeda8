/*
 * Builds an AttachRequest from DownloadAttachParams and asks AttachmentRepository to download the
 * selected attachments through the given action URL, returning its Observable of
 * AttachDownloadResult.
 */
package jp.selrerex.android.renew.core.attach.usecase;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.repository.attachment.AttachmentRepository;
import jp.selrerex.android.renew.core.base.mvp.UseCase;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.mail.AttachDownloadResult;
import jp.selrerex.common.data.mail.AttachRequest;

public class DownloadAttachUseCase extends UseCase<AttachDownloadResult, DownloadAttachParams> {

    private AttachmentRepository attachRepository;

    @Inject
    public DownloadAttachUseCase(CompositeDisposable postExecutionThread, AttachmentRepository attachRepository) {
        super(postExecutionThread);
        this.attachRepository = attachRepository;
    }

    @Override
    protected Observable<AttachDownloadResult> buildUseCaseObservable(DownloadAttachParams params) {
        // The mail type is fixed to MailType.UNKNOWN here whatever the params hold. The action URL
        // travels as a separate argument, not inside the request.
        return attachRepository.doDownloadAttach(new AttachRequest(
                params.sessionId,
                params.providerNo,
                params.folderId,
                params.menuId,
                MailType.UNKNOWN,
                params.taskId,
                params.fileNoList
        ), params.actionUrl);
    }

}
