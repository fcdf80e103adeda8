/*
 * Turns ConvertToPdfParams into a ConvertRequest and hands it to AttachmentRepository, returning
 * the repository's Observable of the conversion response. The ZIP flag and ZIP password are always
 * copied, but file passwords are copied only for the two codePW values checked below.
 */
package jp.selrerex.android.renew.core.attach.usecase;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.repository.attachment.AttachmentRepository;
import jp.selrerex.android.renew.core.base.mvp.UseCase;
import jp.selrerex.common.data.convert.ConvertRequest;
import jp.selrerex.common.data.convert.ConvertResponse;

public class ConvertToPdfUseCase extends UseCase<ConvertResponse, ConvertToPdfParams> {

    private AttachmentRepository attachRepository;

    @Inject
    public ConvertToPdfUseCase(CompositeDisposable postExecutionThread, AttachmentRepository attachRepository) {
        super(postExecutionThread);
        this.attachRepository = attachRepository;
    }

    @Override
    protected Observable<ConvertResponse> buildUseCaseObservable(ConvertToPdfParams params) {
        ConvertRequest request = new ConvertRequest(params.sessionId, params.convertMethod, params.providerNo, params.folderId, params.taskId, params.fileNo, params.convertQuality);
        request.setInZipFile(params.inZipFile);
        request.setZipPassword(params.zipPassword);
        // Any codePW other than 491 or 492 leaves both file passwords unset on the request, so
        // readPassword and writePassword are then ignored. For example, codePW 0 with a read
        // password present sends no file password at all.
        if (params.codePW == 491) {
            // 読み取りパスワードのみ
            request.setFilePasswordForRead(params.readPassword);
        } else if (params.codePW == 492) {
            // 読み取り・書き込みパスワード
            request.setFilePasswordForRead(params.readPassword);
            request.setFilePasswordForWrite(params.writePassword);
        }

        return attachRepository.convertToPdf(request);
    }

}
