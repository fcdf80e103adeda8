/*
 * Loads bodies for several mails when subscribed, through MailBodyRepository.getMailBodyAsync. The
 * action string picks a protocol class, ServiceLocator returns its MailApi, and getMailMulti
 * fetches the list. Only the first returned item feeds MailAddressCache, and the whole response is
 * emitted as one item.
 */
package jp.selrerex.android.renew.mail.repository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.Callable;

import jp.selrerex.android.renew.core.service.ServiceLocator;
import jp.selrerex.android.renew.mail.composition.MailAddressCache;
import jp.selrerex.android.ui.task.ServiceRegistry;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mail.MailApi;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailMultiRequest;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

class GetMailBodyCallable implements Callable<ObservableSource<? extends ApiResponse>>
{


    final MailBodyRepository repository;
    final String action;
    final MailMultiRequest request;

    GetMailBodyCallable(final MailBodyRepository repository, final String action, final MailMultiRequest request)
    {
        this.repository = repository;
        this.action = action;
        this.request = request;
    }

    @Override
    public ObservableSource<? extends ApiResponse> call() throws HttpException, ConnectionException2, ServerException
    {

        final Class<?> serviceAction = ServiceRegistry.getSupportedMailMultiProtocolWithAction(action);

        // The lookup result is cast to MailApi, so the class mapped from the action must resolve
        // to a MailApi service. Otherwise a ClassCastException ends the stream as an error.
        final MailListResponse response = ((MailApi) ServiceLocator.getServiceByAction(serviceAction)).getMailMulti(request);

        // The isEmpty check keeps get(0) from throwing on an empty list. An empty but non-null
        // response is still emitted.
        if (response != null && !response.getMailItemList().isEmpty())
        {
            // Addresses are cached from the first item only. The cast needs that first item to be
            // a MailItem.
            MailAddressCache.saveMailAddressesToCache((MailItem) response.getMailItemList().get(0));
        }
        return response != null ? Observable.just(response) : null;
    }


}
