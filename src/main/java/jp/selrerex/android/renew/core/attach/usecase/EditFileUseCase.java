/*
 * Starts editing an attachment by wrapping EditFileParams in a StartEditRequest and returning the
 * repository's Observable of the edit URL response.
 */
package jp.selrerex.android.renew.core.attach.usecase;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.repository.attachment.AttachmentRepository;
import jp.selrerex.android.renew.core.base.mvp.UseCase;
import jp.selrerex.common.data.fileedit.EditUrlResponse;
import jp.selrerex.common.data.fileedit.StartEditRequest;

public class EditFileUseCase extends UseCase<EditUrlResponse, EditFileParams> {

    private AttachmentRepository attachRepository;

    @Inject
    public EditFileUseCase(CompositeDisposable postExecutionThread, AttachmentRepository attachRepository) {
        super(postExecutionThread);
        this.attachRepository = attachRepository;
    }

    @Override
    protected Observable<EditUrlResponse> buildUseCaseObservable(EditFileParams params) {

        // StartEditRequest takes sessionId, fileNo, taskId, folderId, providerNo, editMethod,
        // inZipFile, zipPassword in that order, which differs from EditFileParams' constructor. A
        // reorder on either side must be mirrored here.
        return attachRepository.editFile(
                new StartEditRequest(
                        params.sessionId,
                        params.fileNo,
                        params.taskId,
                        params.folderId,
                        params.providerNo,
                        params.editMethod,
                        params.inZipFile,
                        params.zipPassword
                )
        );
    }

}
