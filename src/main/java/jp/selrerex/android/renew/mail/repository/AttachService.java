/*
 * Wraps the remote mail and file manager calls for attachments in RxJava Observables, so each
 * request runs only when subscribed. Every method but openZipLink defers a callable that resolves
 * a MailApi through MailHelper.getMailService using the caller's action, makes one blocking call
 * with the request and emits the single result. openZipLink instead resolves a FileManagerService
 * through getFileManager and casts it to FileManagerClient. Because defer reruns the callable for
 * each subscription, resubscribing repeats the lookup and the network call, on whatever scheduler
 * the subscriber chooses.
 */
package jp.selrerex.android.renew.mail.repository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.Callable;

import jp.selrerex.android.renew.core.service.ServiceLocator;
import jp.selrerex.android.renew.mail.composition.MailHelper;
import jp.selrerex.common.data.filemanager.FileManagerClient;
import jp.selrerex.common.data.filemanager.FileManagerService;
import jp.selrerex.common.data.mail.AttachDownloadResult;
import jp.selrerex.common.data.mail.AttachRequest;
import jp.selrerex.common.data.mail.AttachView;
import jp.selrerex.common.data.mail.MailApi;
import jp.selrerex.common.data.mail.MailPageRequest;
import jp.selrerex.common.data.mail.MailPageResult;
import jp.selrerex.common.data.mail.MailRequest;
import jp.selrerex.common.data.mail.ZipAttachRequest;
import jp.selrerex.common.data.mail.ZipInfo;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;

public class AttachService implements jp.selrerex.android.renew.mail.remote.AttachService {

    @Override
    public Observable<AttachDownloadResult> doDownloadAttach(final AttachRequest request, final String action) {
        // The service lookup and download happen inside the deferred callable, so exceptions
        // thrown there, such as HttpException or ServerException, reach the subscriber as onError
        // rather than escaping this method.
        return Observable.defer(new Callable<ObservableSource<? extends AttachDownloadResult>>() {
            @Override
            public ObservableSource<? extends AttachDownloadResult> call() throws HttpException, ConnectionException2, ServerException {
                MailApi service = MailHelper.getMailService(action);
                if(service == null){
                    // Returning null from the callable makes RxJava's defer signal a
                    // NullPointerException to the subscriber, so an unknown action and a null
                    // result both end as an error, not as an empty stream.
                    return null;
                }
                AttachDownloadResult result = service.downloadAttach(request);
                return result != null ? Observable.just(result) : null;
            }
        });
    }

    @Override
    public Observable<AttachDownloadResult> doDownloadZipAttach(final ZipAttachRequest request, final String action) {
        // Same flow as doDownloadAttach, but sends a ZipAttachRequest through downloadZipAttach.
        return Observable.defer(new Callable<ObservableSource<? extends AttachDownloadResult>>() {
            @Override
            public ObservableSource<? extends AttachDownloadResult> call() throws HttpException, ConnectionException2, ServerException {
                MailApi service = MailHelper.getMailService(action);
                if(service == null){
                    return null;
                }
                AttachDownloadResult result = service.downloadZipAttach(request);
                return result != null ? Observable.just(result) : null;
            }
        });
    }

    @Override
    public Observable<MailPageResult> getAttach(final AttachRequest request, final String action) {
        // Fetches attachment page data as a MailPageResult; a missing service or a null result
        // ends in the same null-source error as the download methods.
        return Observable.defer(new Callable<ObservableSource<? extends MailPageResult>>() {
            @Override
            public ObservableSource<? extends MailPageResult> call() throws HttpException, ConnectionException2, ServerException {
                MailApi service = MailHelper.getMailService(action);
                if(service == null){
                    return null;
                }
                MailPageResult result = service.getAttach(request);
                return result != null ? Observable.just(result) : null;
            }
        });
    }

    @Override
    public Observable<MailPageResult> getAttachList(final MailPageRequest request, final String action) {
        // Takes a MailPageRequest rather than an AttachRequest and asks the mail service for the
        // attachment list.
        return Observable.defer(new Callable<ObservableSource<? extends MailPageResult>>() {
            @Override
            public ObservableSource<? extends MailPageResult> call() throws HttpException, ConnectionException2, ServerException {
                MailApi service = MailHelper.getMailService(action);
                if(service == null){
                    return null;
                }
                MailPageResult result = service.getAttachList(request);
                return result != null ? Observable.just(result) : null;
            }
        });
    }

    // Only the file manager action resolves to a service; any other action yields null.
    public FileManagerService getFileManager(String action){
        Class<FileManagerService> clazz = null;
        // A null action throws NullPointerException here, because equals is called on the
        // argument.
        if(action.equals("FileManager.do")){
            clazz = FileManagerService.class;
        }
        if(clazz == null) {
            return null;
        }
        // Reached only for the FileManager.do action, so the locator is asked for the
        // FileManagerService type alone.
        FileManagerService service = ServiceLocator.getServiceByAction(clazz);

        return service;
    }

    @Override
    public Observable<MailPageResult> getZipAttach(final ZipAttachRequest request, final String action) {
        // Uses a ZipAttachRequest and returns page data from getZipAttach rather than a download
        // result.
        return Observable.defer(new Callable<ObservableSource<? extends MailPageResult>>() {
            @Override
            public ObservableSource<? extends MailPageResult> call() throws HttpException, ConnectionException2, ServerException {
                MailApi service = MailHelper.getMailService(action);
                if(service == null){
                    return null;
                }
                MailPageResult result = service.getZipAttach(request);
                return result != null ? Observable.just(result) : null;
            }
        });
    }


    @Override
    public Observable<ZipInfo> getZipAttachFile(final AttachRequest request, final String action) {
        return Observable.defer(new Callable<ObservableSource<? extends ZipInfo>>() {
            // Unlike the other mail calls, this callable declares NetAccessException, and it reads
            // the zip contents through the mail service's getZipAttachList with an AttachRequest.
            @Override
            public ObservableSource<? extends ZipInfo> call() throws NetAccessException {
                MailApi service = MailHelper.getMailService(action);
                if(service == null){
                    return null;
                }
                ZipInfo result = service.getZipAttachList(request);
                return result != null ? Observable.just(result) : null;
            }
        });
    }

    @Override
    public Observable<ZipInfo> openZipLink(final AttachRequest request, final String action) {

        return Observable.defer(new Callable<ObservableSource<? extends ZipInfo>>() {
            @Override
            public ObservableSource<? extends ZipInfo> call() throws NetAccessException {
                // getFileManager gives null for any action other than FileManager.do, and the cast
                // fails if the located service is not a FileManagerClient; either exception is
                // thrown inside the callable and so reaches the subscriber through onError.
                FileManagerClient service = (FileManagerClient) getFileManager(action);
                ZipInfo result = service.getZipAttachList(request);
                return result != null ? Observable.just(result) : null;
            }
        });
    }

    @Override
    public Observable<AttachView> viewAttach(final MailRequest request, final String action) {
        return Observable.defer(new Callable<ObservableSource<? extends AttachView>>() {
            @Override
            public ObservableSource<? extends AttachView> call() throws HttpException, ConnectionException2, ServerException {
                // Fetches the viewable form of an attachment from a MailRequest; the same null
                // rules apply as in the other mail calls.
                MailApi service = MailHelper.getMailService(action);
                if(service == null){
                    return null;
                }
                AttachView result = service.viewAttach(request);
                return result != null ? Observable.just(result) : null;
            }
        });
    }
}
