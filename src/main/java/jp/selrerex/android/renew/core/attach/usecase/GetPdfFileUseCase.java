/*
 * Fetches a converted PDF by copying GetPdfFileParams into a PdfFileRequest and returning the
 * Observable from AttachmentRepository.getPdfFile.
 */
package jp.selrerex.android.renew.core.attach.usecase;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.repository.attachment.AttachmentRepository;
import jp.selrerex.android.renew.core.base.mvp.UseCase;
import jp.selrerex.common.data.convert.PdfFileRequest;
import jp.selrerex.common.data.convert.PdfFileResponse;

public class GetPdfFileUseCase extends UseCase<PdfFileResponse, GetPdfFileParams> {

    private AttachmentRepository attachRepository;

    @Inject
    public GetPdfFileUseCase(CompositeDisposable postExecutionThread, AttachmentRepository attachRepository) {
        super(postExecutionThread);
        this.attachRepository = attachRepository;
    }

    @Override
    protected Observable<PdfFileResponse> buildUseCaseObservable(GetPdfFileParams params) {
        // Arguments are passed in the same order as GetPdfFileParams' constructor. No ZIP or
        // password data is added, unlike the request built by ConvertToPdfUseCase.
        return attachRepository.getPdfFile(new PdfFileRequest(
                params.sessionId,
                params.convertMethod,
                params.providerNo,
                params.folderId,
                params.taskId,
                params.fileNo,
                params.convertQuality
        ));
    }

}
