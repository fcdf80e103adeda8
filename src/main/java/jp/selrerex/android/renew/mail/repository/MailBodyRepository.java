/*
 * Entry point for single-mail and multi-mail body loads. Each method returns a deferred
 * Observable, so the network call in GetMailCallable or GetMailBodyCallable runs once per
 * subscription, on the subscribing thread, and not when the method is called.
 */
package jp.selrerex.android.renew.mail.repository;

import io.reactivex.Observable;

import jp.selrerex.android.renew.mail.remote.MailBodyService;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mail.MailPageRequest;
import jp.selrerex.common.data.mail.MailMultiRequest;

public class MailBodyRepository
        implements MailBodyService
{

    @Override
    public Observable<ApiResponse> getMail(final MailPageRequest request, final String action)
    {
        return Observable.defer(new GetMailCallable(this, action, request));

    }

    @Override
    public Observable<ApiResponse> getMailBodyAsync(final MailMultiRequest request, final String action)
    {
        return Observable.defer(new GetMailBodyCallable(this, action, request));
    }

}
