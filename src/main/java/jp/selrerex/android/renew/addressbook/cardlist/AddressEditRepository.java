/*
 * Sends delete and save requests for addresses through the AddressService obtained from the
 * application's data access controller. Each public method wraps its synchronous helper in
 * Observable.defer, so nothing is sent until a subscriber arrives, and each subscription sends the
 * request again. A NetAccessException thrown by the service reaches the subscriber as onError, and
 * a response is emitted as a single item followed by completion.
 */
package jp.selrerex.android.renew.addressbook.cardlist;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.Callable;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.common.data.address.AddressResponse;
import jp.selrerex.common.data.address.AddressService;
import jp.selrerex.common.data.address.DeleteAddressRequest;
import jp.selrerex.common.data.address.SaveAddressRequest;
import jp.selrerex.common.exception.NetAccessException;

public class AddressEditRepository implements jp.selrerex.android.renew.addressbook.repository.AddressEditRepository {

    /**
     * Looks the service up on every call instead of keeping it in a field.
     */
    private AddressService createEditAddressAction() {
        return SelrerexRenewApplicationCore.getInstance()
                .getDataAccessController()
                .getInstance(AddressService.class);
    }

    /**
     * Synchronous: the calling thread waits for the server, and under deleteAddress that is the
     * thread that subscribes.
     */
    final AddressResponse getSubmitResultDelete(DeleteAddressRequest request) throws NetAccessException {
        final AddressService editAddressService = createEditAddressAction();
        return editAddressService.deleteAddress(request);
    }

    /**
     * Counterpart of getSubmitResultDelete that calls saveAddress; NetAccessException propagates
     * to the caller.
     */
    final AddressResponse getSubmitResultEdit(SaveAddressRequest request) throws NetAccessException {
        final AddressService editAddressService = createEditAddressAction();
        return editAddressService.saveAddress(request);
    }

    @Override
    public Observable<AddressResponse> deleteAddress(final DeleteAddressRequest request) {
        return Observable.defer(new Callable<ObservableSource<? extends AddressResponse
                >>() {
            @Override
            public ObservableSource<? extends AddressResponse
                    > call() throws NetAccessException {
                // Runs at subscription time, so the delete request is built into the stream but
                // not sent when deleteAddress returns.
                AddressResponse editResponse = getSubmitResultDelete(request);
                if (editResponse != null) {
                    return Observable.just(editResponse);
                }
                return null;
            }
        });
    }

    @Override
    public Observable<AddressResponse> editAddress(final SaveAddressRequest request) {
        return Observable.defer(new Callable<ObservableSource<? extends AddressResponse
                >>() {
            @Override
            public ObservableSource<? extends AddressResponse
                    > call() throws NetAccessException {
                // Same deferred pattern as deleteAddress, so every subscription to the returned
                // Observable submits the save again.
                AddressResponse editResponse = getSubmitResultEdit(request);
                if (editResponse != null) {
                    return Observable.just(editResponse);
                }
                return null;
            }
        });
    }
}
