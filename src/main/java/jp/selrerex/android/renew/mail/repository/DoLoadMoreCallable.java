/*
 * Fetches the next mail list page when subscribed. The request's own action picks a protocol
 * class, ServiceLocator supplies the matching MailApi, and the fetched items' addresses go into
 * MailAddressCache before the list is emitted.
 */
package jp.selrerex.android.renew.mail.repository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.Callable;

import jp.selrerex.android.renew.core.service.ServiceLocator;
import jp.selrerex.android.renew.mail.composition.MailAddressCache;
import jp.selrerex.android.ui.task.ServiceRegistry;
import jp.selrerex.common.data.mail.MailApi;
import jp.selrerex.common.data.mail.MailListRequest;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

class DoLoadMoreCallable implements Callable<ObservableSource<? extends MailListResponse>>
{

    final MailRepository repository;
    final MailListRequest request;

    DoLoadMoreCallable(final MailRepository repository, final MailListRequest request)
    {

        this.repository = repository;
        this.request = request;
    }

    @Override
    public ObservableSource<? extends MailListResponse> call() throws HttpException, ConnectionException2, ServerException
    {
        // The action comes from the request itself, not from a constructor argument as in the
        // other callables here.
        final Class<?> action = ServiceRegistry.getSupportedMailMultiProtocolWithAction(request.getAction());
        final MailListResponse mailListResponse = ((MailApi) ServiceLocator.getServiceByAction(action)).getMails(request);
        // Addresses are cached before the list is handed on, so the cache already holds them when
        // a subscriber receives the item.
        if (mailListResponse != null)
        {
            MailAddressCache.saveMailAddressesToCache(mailListResponse.getMailItemList());
        }
        return mailListResponse != null ? Observable.just(mailListResponse) : null;
    }

}
