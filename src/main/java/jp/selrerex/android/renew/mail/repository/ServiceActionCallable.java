/*
 * Deferred call for a service action. On subscription it asks MailRepository.getServiceAction,
 * which always goes to AnnounceService, and emits the response as a single item.
 */
package jp.selrerex.android.renew.mail.repository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.Callable;

import jp.selrerex.common.data.announce.ServiceActionRequest;
import jp.selrerex.common.data.announce.ServiceActionResponse;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

class ServiceActionCallable implements Callable<ObservableSource<ServiceActionResponse>>
{

    final MailRepository repository;
    final ServiceActionRequest request;


    ServiceActionCallable(final MailRepository repository, final ServiceActionRequest request)
    {
        this.repository = repository;
        this.request = request;
    }

    @Override
    public ObservableSource<ServiceActionResponse> call() throws HttpException, ConnectionException2, ServerException
    {
        // No action string is involved, so unlike the list and delete callables, nothing here can
        // fall through to a default case.
        ServiceActionResponse serviceActionResponse = repository.getServiceAction(request);
        return serviceActionResponse != null ? Observable.just(serviceActionResponse) : null;
    }

}
