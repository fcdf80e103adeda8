/*
 * Runs one step of a batched body fetch. MailRepository.getListMailAsyncBody builds one of these
 * per request, all sharing a MailApi resolved once. Each step fetches its mails with getMailMulti,
 * caches their addresses and emits the list.
 */
package jp.selrerex.android.renew.mail.repository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.Callable;

import jp.selrerex.android.renew.mail.composition.MailAddressCache;
import jp.selrerex.common.data.mail.MailApi;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailMultiRequest;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

class MailBodyMultiCallable implements Callable<ObservableSource<? extends MailListResponse>>
{

    final MailRepository repository;
    /**
     * The service arrives already resolved, so call does no service lookup of its own.
     */
    final MailApi mailApi;
    final MailMultiRequest request;

    MailBodyMultiCallable(final MailRepository repository, final MailApi mailApi, final MailMultiRequest request)
    {
        this.repository = repository;
        this.mailApi = mailApi;
        this.request = request;
    }

    @Override
    public ObservableSource<? extends MailListResponse> call() throws HttpException, ConnectionException2, ServerException
    {
        // This runs only when concatArray subscribes to this step, which happens after the step
        // before it has completed.
        final MailListResponse mailListResponse = mailApi.getMailMulti(request);

        if (mailListResponse != null)
        {
            MailAddressCache.saveMailAddressesToCache(mailListResponse.getMailItemList());
        }

        return Observable.just(mailListResponse);
    }

}
