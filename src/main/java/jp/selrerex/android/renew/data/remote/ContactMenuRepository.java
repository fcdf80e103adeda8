/*
 * Fetches a contact menu as an Observable, routing the request to the Exchange or Notes mail API
 * according to the current service item's URI.
 */
package jp.selrerex.android.renew.data.remote;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.Callable;

import jp.selrerex.android.renew.domain.repository.ContactMenuDataSource;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.common.data.mail.ExchangeApi;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.data.mail.NotesApi;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

public class ContactMenuRepository implements ContactMenuDataSource {

    /**
     * Dispatches on the exact URI string: "Exchange.do" uses ExchangeApi and "Notes.do" uses
     * NotesApi. Any other URI, or a null service item, gives null. The URI must not be null, since
     * equals is called on it.
     */
    final MenuResponse getContactMenuAction(final FolderSearchRequest contactMenuRequest, final ServiceItem currentServiceItem) throws HttpException, ConnectionException2, ServerException {
        if (currentServiceItem == null) return null;
        final String action = currentServiceItem.getUri();
        MenuResponse menuResponse = null;
        if (action.equals("Exchange.do")) {


            final ExchangeApi exChangeApi = SelrerexRenewApplicationCore.getInstance().getDataAccessController().getInstance(ExchangeApi.class);
            menuResponse = exChangeApi.getContactMenu(contactMenuRequest);


        } else if (action.equals("Notes.do")) {


            final NotesApi notesApi = SelrerexRenewApplicationCore.getInstance().getDataAccessController().getInstance(NotesApi.class);
            menuResponse = notesApi.getContactMenu(contactMenuRequest);
        }

        return menuResponse;
    }

    @Override
    public Observable<MenuResponse> getContactMenu(final FolderSearchRequest contactMenuRequest, final ServiceItem currentServiceItem) {
        // The lookup runs on subscription. Exceptions thrown from call() are turned by defer into
        // an error signal for the subscriber.
        return Observable.defer(new Callable<ObservableSource<? extends MenuResponse>>() {
            @Override
            public ObservableSource<? extends MenuResponse> call() throws HttpException, ConnectionException2, ServerException {
                final MenuResponse menuResponse = getContactMenuAction(contactMenuRequest, currentServiceItem);
                if (menuResponse != null) return Observable.just(menuResponse);
                return null;
            }
        });
    }
}
