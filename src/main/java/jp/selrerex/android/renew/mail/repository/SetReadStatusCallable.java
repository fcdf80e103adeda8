/*
 * Marks mails read or unread when subscribed. The protocol choice is left to
 * MailRepository.updateMailsReadStatus, and its ApiResponse is emitted once.
 */
package jp.selrerex.android.renew.mail.repository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.Callable;

import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mail.PagedMailListRequest;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

class SetReadStatusCallable implements Callable<ObservableSource<? extends ApiResponse>>
{

    final MailRepository repository;
    final PagedMailListRequest request;
    final String action;

    SetReadStatusCallable(final MailRepository repository, final PagedMailListRequest request, final String action)
    {
        this.repository = repository;
        this.request = request;
        this.action = action;
    }

    @Override
    public ObservableSource<? extends ApiResponse> call() throws HttpException, ConnectionException2, ServerException
    {
        // Draft.do and any unknown action come back as null from updateMailsReadStatus, so no
        // Observable is built for them. Checked exceptions from the service pass straight through
        // to defer.
        final ApiResponse apiResponse = repository.updateMailsReadStatus(request, action);
        return apiResponse != null ? Observable.just(apiResponse) : null;
    }


}
