/*
 * Runs a mail search when subscribed. The action string maps through ServiceRegistry to a protocol
 * class, ServiceLocator supplies the MailApi, and searchMail returns a list whose addresses are
 * cached before it is emitted.
 */
package jp.selrerex.android.renew.mail.repository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.Callable;

import jp.selrerex.android.renew.core.service.ServiceLocator;
import jp.selrerex.android.renew.mail.composition.MailAddressCache;
import jp.selrerex.android.ui.task.ServiceRegistry;
import jp.selrerex.common.data.mail.MailApi;
import jp.selrerex.common.data.mail.PagedMailListRequest;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

class SearchMailCallable implements Callable<ObservableSource<MailListResponse>>
{


    final MailRepository repository;
    final String action;
    final PagedMailListRequest mailListRequest;

    SearchMailCallable(final MailRepository repository, final String action, final PagedMailListRequest mailListRequest)
    {
        this.repository = repository;
        this.action = action;
        this.mailListRequest = mailListRequest;
    }

    @Override
    public ObservableSource<MailListResponse> call() throws HttpException, ConnectionException2, ServerException
    {
        // This path skips MailRepository's switch tables, so which actions can search depends on
        // ServiceRegistry's mapping, not on the cases in MailRepository.
        final Class<?> protocol = ServiceRegistry.getSupportedMailMultiProtocolWithAction(action);
        final MailListResponse mailListResponse = ((MailApi) ServiceLocator.getServiceByAction(protocol)).searchMail(mailListRequest);

        if (mailListResponse != null)
        {
            // Search hits feed the same address cache as normal list loads.
            MailAddressCache.saveMailAddressesToCache(mailListResponse.getMailItemList());
        }
        return mailListResponse != null ? Observable.just(mailListResponse) : null;
    }

}
