/*
 * Uploads a mail attachment through a file manager service looked up from the service locator,
 * wrapping that blocking call in an Observable. Nothing runs until someone subscribes, and the
 * upload happens only for the one action string the method recognises.
 */
package jp.selrerex.android.renew.mail.repository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.Callable;

import jp.selrerex.android.renew.core.service.ServiceLocator;
import jp.selrerex.android.renew.mail.remote.AttachUploadService;
import jp.selrerex.common.data.filemanager.FileManagerService;
import jp.selrerex.common.data.filemanager.FileUploadResponse;
import jp.selrerex.common.data.filemanager.MailAttachmentUploadRequest;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

public class UploadAttachFileRepositoryImpl implements AttachUploadService {

  @Override
  public Observable<FileUploadResponse> uploadAttachFile(
      final MailAttachmentUploadRequest request, final String action) {
    // Observable.defer postpones the service lookup and upload until subscription, so each
    // subscriber triggers its own upload. Exceptions thrown inside the call are delivered to the
    // subscriber's onError.
    return Observable.defer(new Callable<ObservableSource<? extends FileUploadResponse>>() {
      @Override
      public ObservableSource<? extends FileUploadResponse> call() throws HttpException, ConnectionException2, ServerException {
        FileUploadResponse fileUploadResponse = null;
        // Only the FileManager.do action leads to an upload; for any other action, including null,
        // the service is never called.
        if ("FileManager.do".equals(action)) {
          FileManagerService service = (FileManagerService) ServiceLocator.getServiceByAction(FileManagerService.class);
          fileUploadResponse = service.mailAttachmentUpload(request);
        }
        return fileUploadResponse == null ? null : Observable.just(fileUploadResponse);
      }
    });
  }
}
