/*
 * Reads the contents of a ZIP attachment by building a ZipAttachRequest with the archive password
 * and returning the repository's Observable of MailPageResult for the given action URL.
 */
package jp.selrerex.android.renew.core.attach.usecase;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.repository.attachment.AttachmentRepository;
import jp.selrerex.android.renew.core.base.mvp.UseCase;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.mail.MailPageResult;
import jp.selrerex.common.data.mail.ZipAttachRequest;

public class GetZipAttachUseCase extends UseCase<MailPageResult, GetZipAttachParams> {

    private AttachmentRepository attachRepository;

    @Inject
    public GetZipAttachUseCase(CompositeDisposable postExecutionThread, AttachmentRepository attachRepository) {
        super(postExecutionThread);
        this.attachRepository = attachRepository;
    }

    @Override
    protected Observable<MailPageResult> buildUseCaseObservable(GetZipAttachParams params) {

        // Built the same way as in DownloadZipAttachUseCase, with MailType.UNKNOWN fixed; only the
        // repository call and the result type differ.
        ZipAttachRequest zipAttachRequest = new ZipAttachRequest(
                params.sessionId,
                params.providerNo,
                params.folderId,
                params.menuId,
                MailType.UNKNOWN,
                params.taskId,
                params.fileNoList
        );

        zipAttachRequest.setPassword(params.password);

        // Calls getZipAttach, whose result is a MailPageResult rather than a download result.
        return attachRepository.getZipAttach(zipAttachRequest, params.actionUrl);
    }

}
