/*
 * Imports addresses on the server and exposes the outcome as an Observable that emits the single
 * response. The AddressService is resolved through ServiceFactory when getImportAddresses is
 * called, while the import request is sent only when the Observable is subscribed.
 */
package jp.selrerex.android.renew.addressbook.cardlist;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.Callable;

import jp.selrerex.android.renew.addressbook.repository.ImportRepository;
import jp.selrerex.common.data.address.AddressResponse;
import jp.selrerex.common.data.address.AddressService;
import jp.selrerex.common.data.address.ImportAddressRequest;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

public class AddressImportRepository implements ImportRepository {

    @Override
    public Observable<AddressResponse> getImportAddresses(final ImportAddressRequest request) {
        // Looked up eagerly, so every subscription to the returned Observable reuses this same
        // service instance.
        final AddressService address = ServiceFactory
                .createServiceAction(AddressService.class);
        return Observable.defer(new Callable<ObservableSource<? extends AddressResponse
                >>() {
            @Override
            public ObservableSource<? extends AddressResponse
                    > call() throws HttpException, ConnectionException2, ServerException {
                // HttpException, ConnectionException2 and ServerException from importAddress are
                // delivered through onError by defer.
                final AddressResponse importAddressResponse = address.importAddress(request);
                if (importAddressResponse != null) {
                    return Observable.just(importAddressResponse);
                }
                return null;
            }
        });
    }
}
