/*
 * Declares PDF calls. convertToPdf submits a ConvertRequest and emits a ConvertResponse, and
 * getPdfFile fetches a file using a PdfFileRequest.
 */
package jp.selrerex.android.renew.mail.remote;

import io.reactivex.Observable;

import jp.selrerex.common.data.convert.ConvertRequest;
import jp.selrerex.common.data.convert.ConvertResponse;
import jp.selrerex.common.data.convert.PdfFileRequest;
import jp.selrerex.common.data.convert.PdfFileResponse;

public interface PdfService {
    Observable<ConvertResponse> convertToPdf(ConvertRequest request);
    Observable<PdfFileResponse> getPdfFile(PdfFileRequest request);
}
