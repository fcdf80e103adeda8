/*
 * Implements the attachment repository by wrapping blocking calls to the common library's file
 * converter, file manager and file edit services in deferred Observables. Converter lookups go
 * through the data access controller captured at construction. File manager and edit services come
 * from ServiceLocator, and getFileManager maps the server path to a service class. Each method
 * does its lookup and call only when subscribed and emits one result. Where a lambda returns null,
 * RxJava 2's defer rejects the missing source, so the subscriber gets a NullPointerException error
 * instead of an empty stream.
 */
package jp.selrerex.android.renew.core.mailservice;

import io.reactivex.Observable;

import jp.selrerex.android.data.DataServiceLocator;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.service.ServiceLocator;
import jp.selrerex.android.renew.core.repository.attachment.AttachmentRepository;
import jp.selrerex.common.data.convert.ConvertRequest;
import jp.selrerex.common.data.convert.ConvertResponse;
import jp.selrerex.common.data.convert.FileConverter;
import jp.selrerex.common.data.convert.PdfFileRequest;
import jp.selrerex.common.data.convert.PdfFileResponse;
import jp.selrerex.common.data.filemanager.FileManagerClient;
import jp.selrerex.common.data.filemanager.FileManagerService;
import jp.selrerex.common.data.mail.AttachDownloadResult;
import jp.selrerex.common.data.mail.AttachRequest;
import jp.selrerex.common.data.mail.AttachView;
import jp.selrerex.common.data.mail.MailPageResult;
import jp.selrerex.common.data.mail.MailRequest;
import jp.selrerex.common.data.mail.ZipAttachRequest;
import jp.selrerex.common.data.mail.ZipInfo;
import jp.selrerex.common.data.fileedit.EditUrlResponse;
import jp.selrerex.common.data.fileedit.FileEditInfo;
import jp.selrerex.common.data.fileedit.FileEditService;
import jp.selrerex.common.data.fileedit.StartEditRequest;
import jp.selrerex.common.data.fileedit.UploadInfo;

/**
 * Gateway to communication with server for Document
 */
public class DocumentGateway implements AttachmentRepository {
    /**
     * Captured once from the app core at construction; a controller the core hands out later is
     * not seen here.
     */
    private DataServiceLocator controller;

    public DocumentGateway() {
        this.controller = SelrerexRenewApplicationCore.getInstance().getDataAccessController();
    }
    /**
     * @param pdfFileRequest PdfFileRequest object
     * @return PdfFileResponse object  success, otherwise null
     */
    @Override
    public Observable<PdfFileResponse> getPdfFile(PdfFileRequest pdfFileRequest) {
        return Observable.defer(() -> {
                // The converter is looked up on each subscription; a null lookup ends in the
                // null-source error, not an NPE on the next line.
                FileConverter converter = controller.getInstance(FileConverter.class);
                if (converter == null) {
                    return null;
                }
                // The PDF is fetched synchronously on the subscribing thread, so callers pick the
                // thread with subscribeOn.
                PdfFileResponse file = converter.getFile(pdfFileRequest);
                if (file != null) {
                    return Observable.just(file);
                }
                return null;
            }
        );
    }

    /**
     * @param zipAttachRequest ZipAttachRequest object
     * @param s                server id /do[FileManager.do]
     * @return MailPageResult object  success, otherwise null
     */
    @Override
    public Observable<MailPageResult> getZipAttach(ZipAttachRequest zipAttachRequest, String s) {
        return Observable.defer(() -> {
                FileManagerClient fileManagerService;
                // Only "FileManager.do" is accepted. Any other server id, e.g. "Other.do", returns
                // null and the subscriber gets a NullPointerException error before any request is
                // sent; a null id makes the string switch itself throw.
                switch (s) {
                    case "FileManager.do":
                        // The cast assumes the located FileManagerService is a FileManagerClient;
                        // otherwise a ClassCastException ends the stream with an error.
                        fileManagerService = (FileManagerClient) getFileManager(s);
                        break;
                    default:
                        return null;
                }
                // A null result from the server call is also turned into the null-source error.
                MailPageResult mailPageResult = fileManagerService.getZipAttach(zipAttachRequest);
                if (mailPageResult != null) {
                    return Observable.just(mailPageResult);
                }
                return null;
            }
        );
    }

    /**
     * Request view attach file
     *
     * @param attachRequest   MailRequest object
     * @param fileManagerPath validate fileserver path [FileManager.do]
     * @return AttachView object  success, otherwise null
     */
    @Override
    public Observable<AttachView> viewAttach(MailRequest attachRequest, String fileManagerPath) {
        return Observable.defer(() -> {
                FileManagerClient fileManagerService;
                // Same path check as getZipAttach: the path must equal "FileManager.do" exactly,
                // case included.
                switch (fileManagerPath) {
                    case "FileManager.do":
                        fileManagerService = (FileManagerClient) getFileManager(fileManagerPath);
                        break;
                    default:
                        return null;
                }
                AttachView attachView = fileManagerService.viewAttach(attachRequest);
                if (attachView != null) {
                    return Observable.just(attachView);
                }
                return null;
            }
        );
    }

    /**
     * @param convertRequest ConvertRequest object
     * @return ConvertResponse object  success, otherwise null
     */
    @Override
    public Observable<ConvertResponse> convertToPdf(ConvertRequest convertRequest) {
        return Observable.defer(() -> {
                FileConverter fileConverter = controller.getInstance(FileConverter.class);
                if (fileConverter == null) {
                    return null;
                }
                // Any exception thrown by convert is caught by defer and delivered as onError.
                ConvertResponse convertResponse = fileConverter.convert(convertRequest);
                if (convertResponse != null) {
                    return Observable.just(convertResponse);
                }
                return null;
            }
        );
    }

    /**
     * Downloads a single attachment through the file manager, with the same server check and null
     * handling as getZipAttach.
     */
    @Override
    public Observable<AttachDownloadResult> doDownloadAttach(AttachRequest attachRequest, String server) {
        return Observable.defer(() -> {
                FileManagerClient fileManagerService;
                switch (server) {
                    case "FileManager.do":
                        fileManagerService = (FileManagerClient) getFileManager(server);
                        break;
                    default:
                        return null;
                }
                AttachDownloadResult downloadResult = fileManagerService.downloadAttach(attachRequest);
                if (downloadResult != null) {
                    return Observable.just(downloadResult);
                }
                return null;
            }
        );
    }

    /**
     * @param s                server id /do[FileManager.do]
     * @param zipAttachRequest ZipAttachRequest object
     * @return AttachDownloadResult object  success, otherwise null
     */
    @Override
    public Observable<AttachDownloadResult> doDownloadZipAttach(ZipAttachRequest zipAttachRequest, String s) {
        return Observable.defer(() -> {
                FileManagerClient fileManagerService;
                switch (s) {
                    case "FileManager.do":
                        fileManagerService = (FileManagerClient) getFileManager(s);
                        break;
                    default:
                        return null;
                }
                // Same flow as doDownloadAttach, but the request is a ZipAttachRequest and the
                // file manager's zip download is called.
                AttachDownloadResult ret = fileManagerService.downloadZipAttach(zipAttachRequest);
                if (ret != null) {
                    return Observable.just(ret);
                }
                return null;
            }
        );
    }

    /**
     * @param startEditRequest Edit start information
     * @return creating file information
     */
    @Override
    public Observable<EditUrlResponse> editFile(StartEditRequest startEditRequest) {
        return Observable.defer(() -> {
            // Edit services are located through ServiceLocator by class, not through the data
            // access controller used for the converter.
            FileEditService editService = (FileEditService) ServiceLocator.getServiceByAction(FileEditService.class);
            // Starting an edit returns the edit URL response; null becomes the null-source error.
            EditUrlResponse fileEditUrl = editService.startEdit(startEditRequest);
            if (fileEditUrl != null) {
                return Observable.just(fileEditUrl);
            }
            return null;
        });
    }

    /**
     * @param fileEditInfo FileEditInfo object
     * @return UploadInfo object
     */
    @Override
    public Observable<UploadInfo> getUploadServices(FileEditInfo fileEditInfo) {
        return Observable.defer(() -> {
            FileEditService editService = ServiceLocator.getServiceByAction(FileEditService.class);
            // Asks the edit service which upload services apply to this file-edit info.
            UploadInfo ret = editService.getUploadFileServices(fileEditInfo);
            if (ret != null) {
                return Observable.just(ret);
            }
            return null;
        });
    }

    /**
     * @param attachRequest AttachRequest object
     * @return ZipInfo object
     */
    @Override
    public Observable<ZipInfo> openZipLink(AttachRequest attachRequest, String fileManagerPath) {
        return Observable.defer(() -> {
            // No switch guards the path here. getFileManager returns null for anything but
            // "FileManager.do", and the chained call then throws a NullPointerException inside
            // defer, which reaches the subscriber as onError.
            ZipInfo zipInfo = ((FileManagerClient) getFileManager(fileManagerPath)).getZipAttachList(attachRequest);
            if (zipInfo != null) {
                return Observable.just(zipInfo);
            }
            return null;
        });
    }

    /**
     * Maps a server path to a file manager service. Only "FileManager.do" maps to
     * FileManagerService, which ServiceLocator resolves; every other non-null path returns null,
     * and a null path throws NullPointerException at equals.
     */
    public FileManagerService getFileManager(String s) {
        Class<FileManagerService> fileManagerService = null;
        if (s.equals("FileManager.do")) {
            fileManagerService = FileManagerService.class;
        }
        // This guard keeps ServiceLocator from ever being asked for a null class.
        if (fileManagerService == null) {
            return null;
        }

        return ServiceLocator.getServiceByAction(fileManagerService);
    }
}
