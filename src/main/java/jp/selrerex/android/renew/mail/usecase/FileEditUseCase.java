/*
 * getUploadServices starts a file edit: it builds a StartEditRequest for one attachment and
 * returns the Observable from FileEditService.editFile.
 */
package jp.selrerex.android.renew.mail.usecase;

import javax.inject.Inject;

import jp.selrerex.android.renew.mail.remote.FileEditService;
import jp.selrerex.common.data.fileedit.EditUrlResponse;
import jp.selrerex.common.data.fileedit.StartEditRequest;

public class FileEditUseCase {
    private FileEditService fileEditRespository;

    @Inject
    public FileEditUseCase(FileEditService fileEditRespository) {
        this.fileEditRespository = fileEditRespository;
    }

    public io.reactivex.Observable<EditUrlResponse> getUploadServices(String action, int providerNo, String folderId, String messageId, int mailSeqNo, String attachFileName, boolean createNewFile, String masterPassword) {
        // The constructor takes the arguments in a different order from this method's parameters,
        // so reordering either side needs care.
        StartEditRequest request = new StartEditRequest(action, mailSeqNo, attachFileName, folderId, providerNo, messageId, createNewFile, masterPassword);
        return fileEditRespository.editFile(request);
    }
}
