/*
 * Asks the ServiceApi held by the application's data service locator for the list of available
 * functions, using the request given at construction, and hands the result to RxJava.
 * MailServiceRepository.getAvailableFunction wraps an instance in Observable.defer, so the lookup
 * and the service call happen once per subscription rather than when the Observable is created.
 */
package jp.selrerex.android.renew.core.mailservice;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.Callable;

import jp.selrerex.android.data.DataServiceLocator;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.data.service.ServiceApi;
import jp.selrerex.common.data.service.ServiceRequest;
import jp.selrerex.common.data.service.ServiceListResponse;

/**
 * 利用可能な機能一覧を取得するCallable.
 */
class GetAvailableFunctionCallable implements Callable<ObservableSource<? extends ServiceListResponse>> {

    /**
     * Passed unchanged to getAvailableFunctions; the same request object is reused on every
     * subscription.
     */
    private final ServiceRequest serviceRequest;

    GetAvailableFunctionCallable(final MailServiceRepository repository, final ServiceRequest serviceRequest) {
        this.serviceRequest = serviceRequest;
    }

    /**
     * The response is wrapped with Observable.just only when it is non-null. When getAvailableFunctions
     * returns null, call returns null itself. HttpException and ServerException from the service
     * leave call unchanged.
     */
    @Override
    public ObservableSource<? extends ServiceListResponse> call() throws HttpException, ServerException {
        final DataServiceLocator dataAccessController = SelrerexRenewApplicationCore.getInstance().getDataAccessController();
        // The API is looked up per call rather than cached, so each subscription uses the
        // locator's current instance.
        final ServiceApi serviceApi = dataAccessController.getInstance(ServiceApi.class);
        final ServiceListResponse serviceListResponse = serviceApi.getAvailableFunctions(serviceRequest);
        return serviceListResponse != null
                ? Observable.just(serviceListResponse)
                : null;
    }
}
