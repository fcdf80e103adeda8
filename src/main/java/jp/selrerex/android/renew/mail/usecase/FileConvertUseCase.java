/*
 * Packs attachment conversion parameters into requests for PdfService. convertToPdf starts a
 * conversion and getPdfFile fetches a converted file, and each returns the service's Observable
 * directly. Unlike the attachment use cases, the action string goes inside the request object.
 */
package jp.selrerex.android.renew.mail.usecase;

import javax.inject.Inject;

import jp.selrerex.android.renew.mail.remote.PdfService;
import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.convert.ConvertRequest;
import jp.selrerex.common.data.convert.ConvertResponse;
import jp.selrerex.common.data.convert.PdfFileRequest;
import jp.selrerex.common.data.convert.PdfFileResponse;

public class FileConvertUseCase {
    private PdfService fileConvertRepository;

    @Inject
    public FileConvertUseCase(PdfService fileConvertRepository) {
        this.fileConvertRepository = fileConvertRepository;
    }

    public io.reactivex.Observable<ConvertResponse> convertToPdf(String action, ConvertMethod method,
                                                         int serviceId, String folderId, String messageId, int attachSeq, int pdfWaitTime, boolean inZipFile, String zipPassword,
                                                         int passwordType, String filePasswordForRead, String filePasswordForWrite) {


        ConvertRequest request = new ConvertRequest(action, method, serviceId, folderId, messageId, attachSeq, pdfWaitTime);
        // The zip flag and zip password are set on every call, whatever passwordType is.
        request.setInZipFile(inZipFile);
        request.setZipPassword(zipPassword);

        // passwordType chooses which file passwords are sent. 491 sets only the read password, 492
        // sets both read and write, and any other value sets neither, leaving both password
        // arguments unused.
        if ( passwordType == 491 ) {
            request.setFilePasswordForRead(filePasswordForRead);
        } else if ( passwordType == 492 ) {
            request.setFilePasswordForRead(filePasswordForRead);
            request.setFilePasswordForWrite(filePasswordForWrite);
        }

        return fileConvertRepository.convertToPdf(request);

    }

    public io.reactivex.Observable<PdfFileResponse> getPdfFile(String action, ConvertMethod fileConvertType,
                                                       int serviceId, String folderId, String messageId, int attSeqNo, int waitConversionTime) {
        // waitConversionTime fills the same constructor position that pdfWaitTime fills for
        // ConvertRequest.
        PdfFileRequest request = new PdfFileRequest(action, fileConvertType, serviceId, folderId, messageId, attSeqNo, waitConversionTime);
        return fileConvertRepository.getPdfFile(request);
    }
}
