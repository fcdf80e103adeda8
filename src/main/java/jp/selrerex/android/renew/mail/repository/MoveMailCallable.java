/*
 * Moves mails to another folder when subscribed, choosing the protocol service by action string.
 * Exchange.do uses ExchangeApi, while Imap.do and Notes.do both use ImapApi. The returned
 * MoveMailResult is emitted as one item.
 */
package jp.selrerex.android.renew.mail.repository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.Callable;

import jp.selrerex.android.renew.core.service.ServiceLocator;
import jp.selrerex.common.data.mail.ExchangeApi;
import jp.selrerex.common.data.mail.ImapApi;
import jp.selrerex.common.data.mail.MoveMailRequest;
import jp.selrerex.common.data.mail.MoveMailResult;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

class MoveMailCallable implements Callable<ObservableSource<? extends MoveMailResult>>
{


    final MailRepository repository;
    final String action;
    final MoveMailRequest req;

    MoveMailCallable(final MailRepository repository, final String action, final MoveMailRequest req)
    {
        this.repository = repository;
        this.action = action;
        this.req = req;
    }

    @Override
    public ObservableSource<? extends MoveMailResult> call() throws HttpException, ConnectionException2, ServerException
    {
        // The result stays null for any other action, including Pop.do and a null action. Because
        // equals is called on the literal, a null action throws nothing here.
        MoveMailResult moveMailResp = null;

        if ("Exchange.do".equals(action))
        {
            moveMailResp = ServiceLocator.getServiceByAction(ExchangeApi.class).moveMail(req);
        }
        else if ("Imap.do".equals(action) || "Notes.do".equals(action))
        {
            // Notes moves go through the IMAP service
            moveMailResp = ServiceLocator.getServiceByAction(ImapApi.class).moveMail(req);
        }

        // A null result from a matched service is treated the same as an unmatched action.
        return moveMailResp != null ? Observable.just(moveMailResp) : null;
    }

}
