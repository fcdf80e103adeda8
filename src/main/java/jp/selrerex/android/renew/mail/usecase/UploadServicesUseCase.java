/*
 * Wraps an action and file name in a FileEditInfo and returns UploadServiceProvider's Observable
 * of UploadInfo for it.
 */
package jp.selrerex.android.renew.mail.usecase;

import javax.inject.Inject;

import jp.selrerex.android.renew.mail.remote.UploadServiceProvider;
import jp.selrerex.common.data.fileedit.FileEditInfo;
import jp.selrerex.common.data.fileedit.UploadInfo;

public class UploadServicesUseCase {
    private UploadServiceProvider fileUploadServicesRepository;

    @Inject
    public UploadServicesUseCase(UploadServiceProvider fileUploadServicesRepository) {
        this.fileUploadServicesRepository = fileUploadServicesRepository;
    }

    public io.reactivex.Observable<UploadInfo> getUploadServices(String action, String fileName) {
        // Both values reach the provider as given, with no checks here.
        FileEditInfo request = new FileEditInfo(action, fileName);
        return fileUploadServicesRepository.getUploadServices(request);
    }
}
