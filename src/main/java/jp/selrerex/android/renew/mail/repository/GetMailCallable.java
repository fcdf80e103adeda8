/*
 * Loads a single mail when subscribed, through MailBodyRepository.getMail. The action string maps
 * to a protocol class, ServiceLocator returns that MailApi, and getMail returns a MailPageResult.
 * Its one MailItem has its addresses cached before the result is emitted.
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
import jp.selrerex.common.data.mail.MailPageRequest;
import jp.selrerex.common.data.mail.MailPageResult;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

class GetMailCallable implements Callable<ObservableSource<? extends ApiResponse>>
{


    final MailBodyRepository repository;
    final String action;
    final MailPageRequest request;

    GetMailCallable(final MailBodyRepository repository, final String action, final MailPageRequest request)
    {

        this.repository = repository;
        this.action = action;
        this.request = request;
    }

    @Override
    public ObservableSource<? extends ApiResponse> call() throws HttpException, ConnectionException2, ServerException
    {
        // This is the same action-to-protocol lookup as in GetMailBodyCallable. The difference is
        // that getMail takes a MailPageRequest and answers with a MailPageResult holding one item
        // rather than a list.
        final Class<?> serviceAction = ServiceRegistry.getSupportedMailMultiProtocolWithAction(action);

        final MailPageResult response = ((MailApi) ServiceLocator.getServiceByAction(serviceAction)).getMail(request);

        if (response != null)
        {
            MailAddressCache.saveMailAddressesToCache(response.getMailItem());
        }
        return response != null ? Observable.just(response) : null;
    }

}
