/*
 * Sends a meeting response when subscribed. It fetches the NewMailApi instance from the
 * MeetingRepository's controller and wraps whatever sendMeetingResponse returns in a one-item
 * Observable.
 */
package jp.selrerex.android.renew.mail.repository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.Callable;

import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mail.NewMailApi;
import jp.selrerex.common.data.mail.SendMailRequest;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

class RespondMeetingCallable implements Callable<ObservableSource<? extends ApiResponse>>
{

    final MeetingRepository repository;
    final SendMailRequest request;

    RespondMeetingCallable(final MeetingRepository repository, final SendMailRequest request)
    {
        this.repository = repository;
        this.request = request;
    }

    @Override
    public ObservableSource<? extends ApiResponse> call() throws HttpException, ConnectionException2, ServerException
    {
        // The exceptions declared on call come from sendMeetingResponse and reach the subscriber
        // through defer as an error.
        return Observable.just(repository.controller.getInstance(NewMailApi.class).sendMeetingResponse(request));
    }
}
