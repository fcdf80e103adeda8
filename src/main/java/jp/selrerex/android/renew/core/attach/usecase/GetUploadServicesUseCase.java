/*
 * Looks up upload services for an edit method by wrapping the session ID and edit method in a
 * FileEditInfo and returning the repository's Observable of UploadInfo.
 */
package jp.selrerex.android.renew.core.attach.usecase;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.repository.attachment.AttachmentRepository;
import jp.selrerex.android.renew.core.base.mvp.UseCase;
import jp.selrerex.common.data.fileedit.FileEditInfo;
import jp.selrerex.common.data.fileedit.UploadInfo;

public class GetUploadServicesUseCase extends UseCase<UploadInfo, GetUploadServicesParams> {

    private AttachmentRepository attachRepository;

    @Inject
    public GetUploadServicesUseCase(CompositeDisposable postExecutionThread, AttachmentRepository attachRepository) {
        super(postExecutionThread);
        this.attachRepository = attachRepository;
    }

    @Override
    protected Observable<UploadInfo> buildUseCaseObservable(GetUploadServicesParams params) {
        // Only sessionId and editMethod go into the request.
        return attachRepository.getUploadServices(new FileEditInfo(
                params.sessionId,
                params.editMethod
        ));
    }

}
