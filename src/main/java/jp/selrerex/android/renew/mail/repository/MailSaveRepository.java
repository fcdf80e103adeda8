/*
 * Saves mail through three NewMailApi variants, each wrapped in Observable.defer so the save
 * request is sent only when subscribed. The API object comes from the DataServiceLocator that the
 * constructor takes from the application core, and exceptions thrown by the call reach the
 * subscriber as errors.
 */
package jp.selrerex.android.renew.mail.repository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.Callable;

import jp.selrerex.android.data.DataServiceLocator;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.mail.remote.MailSaveService;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.NewMailApi;
import jp.selrerex.common.data.mail.SendMailRequest;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

public class MailSaveRepository implements MailSaveService {

    /**
     * Assigned once in the constructor and read by each method at subscription.
     */
    DataServiceLocator controller;

    public MailSaveRepository() {
        controller = SelrerexRenewApplicationCore.getInstance().getDataAccessController();
    }

    @Override
    public Observable<MailListResponse> saveMailForce(final SendMailRequest request) {
        // Calls saveMailForce on the API and emits its MailListResponse as a single item.
        return Observable.defer(new Callable<ObservableSource<? extends MailListResponse>>() {
            @Override
            public ObservableSource<? extends MailListResponse> call() throws HttpException, ConnectionException2, ServerException {
                NewMailApi service3 = controller.getInstance(NewMailApi.class);
                MailListResponse data = service3.saveMailForce(request);
                return Observable.just(data);
            }
        });
    }

    @Override
    public Observable<MailListResponse> saveMailV1_1(final SendMailRequest request) {
        // Same pattern, but calls the saveMailV1_1 endpoint.
        return Observable.defer(new Callable<ObservableSource<? extends MailListResponse>>() {
            @Override
            public ObservableSource<? extends MailListResponse> call() throws HttpException, ConnectionException2, ServerException {
                NewMailApi service3 = controller.getInstance(NewMailApi.class);
                MailListResponse data = service3.saveMailV1_1(request);
                return Observable.just(data);
            }
        });
    }

    @Override
    public Observable<MailListResponse> saveNormalMail(final SendMailRequest request) {
        // The API call made here is saveMail, not an endpoint named after this method.
        return Observable.defer(new Callable<ObservableSource<? extends MailListResponse>>() {
            @Override
            public ObservableSource<? extends MailListResponse> call() throws HttpException, ConnectionException2, ServerException {
                NewMailApi service3 = controller.getInstance(NewMailApi.class);
                MailListResponse data = service3.saveMail(request);
                return Observable.just(data);
            }
        });
    }
}
