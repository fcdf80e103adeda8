/*
 * Deferred body for a mail delete: when subscribed, it asks MailRepository.deleteMail to route the
 * request by action string, then wraps the returned list in a one-item Observable.
 */
package jp.selrerex.android.renew.mail.repository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.Callable;

import jp.selrerex.common.data.mail.PagedMailListRequest;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

class DeleteMailCallable implements Callable<ObservableSource<? extends MailListResponse>>
{

    final MailRepository repository;
    final PagedMailListRequest request;
    final String action;

    DeleteMailCallable(final MailRepository repository, final PagedMailListRequest req, final String action)
    {
        this.repository = repository;
        this.request = req;
        this.action = action;
    }


    @Override
    public ObservableSource<? extends MailListResponse> call() throws HttpException, ConnectionException2, ServerException
    {
        // This runs at subscription time, because MailRepository.deleteMails wraps this callable
        // in Observable.defer. Any checked exception thrown here reaches the subscriber as an
        // error.
        final MailListResponse deleteMailResp = repository.deleteMail(request, action);
        return deleteMailResp != null ? Observable.just(deleteMailResp) : null;
    }


}
