/*
 * Converts files to PDF and fetches the converted PDF through a FileConverter, each exposed as a
 * deferred Observable. The data access controller is taken once from the application core when the
 * service is built, while the FileConverter client is resolved from it again on every
 * subscription. Both methods emit one response, and a missing client or a null response ends as an
 * error signalled by defer.
 */
package jp.selrerex.android.renew.mail.repository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.Callable;

import jp.selrerex.android.data.DataServiceLocator;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.common.data.convert.ConvertRequest;
import jp.selrerex.common.data.convert.ConvertResponse;
import jp.selrerex.common.data.convert.FileConverter;
import jp.selrerex.common.data.convert.PdfFileRequest;
import jp.selrerex.common.data.convert.PdfFileResponse;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

public class PdfService implements jp.selrerex.android.renew.mail.remote.PdfService {

    /**
     * Set once by the constructor and shared by both methods' callables, which read it only when
     * they run.
     */
    DataServiceLocator controller;

    public PdfService(){
        controller = SelrerexRenewApplicationCore.getInstance()
                .getDataAccessController();
    }

    @Override
    public Observable<ConvertResponse> convertToPdf(final ConvertRequest request) {
        return Observable.defer(new Callable<ObservableSource<? extends ConvertResponse>>() {
            @Override
            public ObservableSource<? extends ConvertResponse> call() throws HttpException, ServerException {
                FileConverter client = controller.getInstance(FileConverter.class);
                if(client == null){
                    return null;
                }
                // HttpException or ServerException from the converter reach the subscriber as
                // onError.
                ConvertResponse response = client.convert(request);

                return response != null ? Observable.just(response) : null;

            }
        });
    }

    @Override
    public Observable<PdfFileResponse> getPdfFile(final PdfFileRequest request) {
        return Observable.defer(new Callable<ObservableSource<? extends PdfFileResponse>>() {
            @Override
            public ObservableSource<? extends PdfFileResponse> call() throws HttpException, ServerException {
                FileConverter client = controller.getInstance(FileConverter.class);
                if(client == null){
                    return null;
                }
                // Retrieves the file described by the PdfFileRequest through the same client type.
                PdfFileResponse response = client.getFile(request);

                return response != null ? Observable.just(response) : null;
            }
        });
    }
}
