/*
 * Lists the upload services available for a file being edited, as an Observable that, when
 * subscribed, looks up FileEditService through ServiceLocator and emits its UploadInfo.
 */
package jp.selrerex.android.renew.mail.repository;

import io.reactivex.Observable;

import jp.selrerex.android.renew.core.service.ServiceLocator;
import jp.selrerex.android.renew.mail.remote.UploadServiceProvider;
import jp.selrerex.common.data.fileedit.FileEditInfo;
import jp.selrerex.common.data.fileedit.FileEditService;
import jp.selrerex.common.data.fileedit.UploadInfo;

public class UploadService implements UploadServiceProvider {
    @Override
    public Observable<UploadInfo> getUploadServices(FileEditInfo fileEditInfo) {
        return Observable.defer(() -> {
           FileEditService service = ServiceLocator.getServiceByAction(FileEditService.class);
           UploadInfo uploadInfo = service.getUploadFileServices(fileEditInfo);

            // A null UploadInfo reaches the subscriber as a NullPointerException from defer rather
            // than as an empty stream.
            return uploadInfo != null ? Observable.just(uploadInfo) : null;
        });
    }
}
