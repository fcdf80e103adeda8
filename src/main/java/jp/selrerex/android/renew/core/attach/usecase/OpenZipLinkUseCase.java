/*
 * Opens a ZIP attachment link by building an AttachRequest from OpenZipLinkParams and returning
 * the repository's Observable of ZipInfo.
 */
package jp.selrerex.android.renew.core.attach.usecase;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.repository.attachment.AttachmentRepository;
import jp.selrerex.android.renew.core.base.mvp.UseCase;
import jp.selrerex.common.data.mail.AttachRequest;
import jp.selrerex.common.data.mail.ZipInfo;

public class OpenZipLinkUseCase extends UseCase<ZipInfo, OpenZipLinkParams> {

    private AttachmentRepository attachRepository;

    @Inject
    public OpenZipLinkUseCase(CompositeDisposable postExecutionThread, AttachmentRepository attachRepository) {
        super(postExecutionThread);
        this.attachRepository = attachRepository;
    }

    @Override
    protected Observable<ZipInfo> buildUseCaseObservable(OpenZipLinkParams params) {
        // Unlike the download use cases, the params' mailType is passed through rather than fixed
        // to UNKNOWN, and messageId fills the slot where they pass taskId. The action goes as a
        // separate argument.
        return attachRepository.openZipLink(
                new AttachRequest(
                        params.sessionId,
                        params.providerNo,
                        params.folderId,
                        params.menuId,
                        params.mailType,
                        params.messageId,
                        params.fileNoList
                ),
                params.action
        );
    }

}
