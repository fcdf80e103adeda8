/*
 * Builds a trash-clearing request from the session id and provider number, picks the mail service
 * to call by comparing the action string against fixed names, and wraps the service's TrashResult
 * in an Observable. MailServiceRepository.clearTrash creates instances and runs them through
 * Observable.defer, so call runs once per subscription and the request is sent only then, not when
 * the Observable is built.
 */
package jp.selrerex.android.renew.core.mailservice;

import io.reactivex.Observable;

import java.util.concurrent.Callable;

import jp.selrerex.android.data.DataServiceLocator;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.AuthException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.data.mail.ClearTrashRequest;
import jp.selrerex.common.data.mail.ExchangeApi;
import jp.selrerex.common.data.mail.ImapApi;
import jp.selrerex.common.data.mail.NotesApi;
import jp.selrerex.common.data.mail.TrashResult;

/**
 * ゴミ箱一覧のクリアの為のCallable.
 */
class ClearTrashCallable implements Callable<Observable<TrashResult>> {

    /**
     * Copied into the ClearTrashRequest; the callable does not read it otherwise.
     */
    private final String sessionId;
    private final int providerNo;
    /**
     * Chooses the service only; it is not placed in the request.
     */
    private final String action;

    /**
     * The repository argument is accepted for the same signature shape as the other callables but
     * is not stored.
     */
    ClearTrashCallable(final MailServiceRepository repository, final String sessionId, final int providerNo, final String action) {
        this.sessionId = sessionId;
        this.providerNo = providerNo;
        this.action = action;
    }

    /**
     * Only "Exchange.do", "Imap.do" and "Notes.do" clear anything. For any other action no service
     * is called and a null response is passed to Observable.just. action must be non-null. Exceptions from
     * clearTrash, AuthException included, leave call unchanged.
     */
    @Override
    @SuppressWarnings("PMD.CyclomaticComplexity")
    public Observable<TrashResult> call() throws HttpException, ConnectionException2, AuthException, ServerException {
        // The request carries only the session and provider, so the same request shape goes to
        // whichever of the three services is picked.
        final ClearTrashRequest request = new ClearTrashRequest(sessionId, providerNo);
        // The locator is fetched from the application core on every call, so the controller held
        // at subscription time is the one used.
        final DataServiceLocator dataAccessController = SelrerexRenewApplicationCore.getInstance().getDataAccessController();
        TrashResult response = null;
        // The match uses String.equals, so it is exact and case-sensitive: "exchange.do" falls
        // through every branch.
        if (action.equals("Exchange.do")) {
            response = dataAccessController.getInstance(ExchangeApi.class)
                            .clearTrash(request);
        } else if (action.equals("Imap.do")) {
            response = dataAccessController.getInstance(ImapApi.class)
                            .clearTrash(request);
        } else if (action.equals("Notes.do")) {
            response = dataAccessController.getInstance(NotesApi.class)
                            .clearTrash(request);
        }
        return Observable.just(response);
    }
}
