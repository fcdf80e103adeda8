/*
 * Views one attachment by wrapping ViewAttachParams in a MailRequest and returning the Observable
 * of AttachView from AttachmentRepository.viewAttach.
 */
package jp.selrerex.android.renew.core.attach.usecase;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.repository.attachment.AttachmentRepository;
import jp.selrerex.android.renew.core.base.mvp.UseCase;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.mail.AttachView;
import jp.selrerex.common.data.mail.MailRequest;

/**
 * 添付ファイル閲覧
 */

public class ViewAttachUseCase extends UseCase<AttachView, ViewAttachParams> {

    private AttachmentRepository attachRepository;

    @Inject
    public ViewAttachUseCase(CompositeDisposable postExecutionThread, AttachmentRepository attachRepository) {
        super(postExecutionThread);
        this.attachRepository = attachRepository;
    }

    @Override
    protected Observable<AttachView> buildUseCaseObservable(ViewAttachParams params) {
        // The mail type is fixed to MailType.UNKNOWN. The single fileNo goes where the download
        // requests take a list, and actionUrl travels as a separate argument.
        return attachRepository.viewAttach(new MailRequest(
                params.sessionId,
                params.providerNo,
                params.folderId,
                params.menuId,
                MailType.UNKNOWN,
                params.taskId,
                params.fileNo
        ), params.actionUrl);
    }

}
