/*
 * Fetches a folder's mail list when subscribed. MailRepository.getListMailByAction routes the
 * request by action string, then the items' addresses go into MailAddressCache and the list is
 * emitted once.
 */
package jp.selrerex.android.renew.mail.repository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.Callable;

import jp.selrerex.android.renew.mail.composition.MailAddressCache;
import jp.selrerex.common.data.mail.PagedMailListRequest;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.exception.NetAccessException;

class MailListCallable implements Callable<ObservableSource<? extends MailListResponse>>
{

    final MailRepository repository;
    final String action;
    final PagedMailListRequest request;

    MailListCallable(final MailRepository repository, final String action, final PagedMailListRequest request)
    {
        this.repository = repository;
        this.action = action;
        this.request = request;
    }

    @Override
    public ObservableSource<? extends MailListResponse> call() throws NetAccessException
    {

        // Only NetAccessException is declared here. An action that getListMailByAction does not
        // recognise gives null, so nothing is cached and null is returned to defer.
        MailListResponse mailListResponse = repository.getListMailByAction(action, request);

        if (mailListResponse != null)
        {
            MailAddressCache.saveMailAddressesToCache(mailListResponse.getMailItemList());
        }

        return mailListResponse != null ? Observable.just(mailListResponse) : null;
    }


}
