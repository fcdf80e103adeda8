/*
 * Fetches one page of mails for MailRepository.getMailByStep and turns it into a PagingInfo.
 * getMailMulti loads the items and their addresses are cached. The request's offset and the
 * response then go into PagingInfo.createNewInstance, and its result is emitted once.
 */
package jp.selrerex.android.renew.mail.repository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.Callable;

import jp.selrerex.android.renew.mail.composition.MailAddressCache;
import jp.selrerex.android.renew.mail.presentation.ui.list.b.PagingInfo;
import jp.selrerex.common.data.mail.MailApi;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailMultiRequest;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

class MailMultiPageCallable implements Callable<ObservableSource<? extends PagingInfo>>
{

    final MailRepository repository;
    final MailApi mailApi;
    final MailMultiRequest request;

    MailMultiPageCallable(final MailRepository repository, final MailApi mailApi, final MailMultiRequest request)
    {
        this.repository = repository;
        this.mailApi = mailApi;
        this.request = request;
    }

    @Override
    public ObservableSource<? extends PagingInfo> call() throws HttpException, ConnectionException2, ServerException
    {

        MailListResponse mailListResponse = mailApi.getMailMulti(request);
        if (mailListResponse != null)
        {
            MailAddressCache.saveMailAddressesToCache(mailListResponse.getMailItemList());
        }

        // Unlike the other callables here, this line is reached with a null response too. The null
        // is handed to createNewInstance together with the offset.
        PagingInfo pagingInfo = PagingInfo.createNewInstance(request.getOffset(), mailListResponse);

        return Observable.just(pagingInfo);
    }

}
