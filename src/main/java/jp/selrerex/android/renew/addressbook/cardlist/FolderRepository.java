/*
 * Saves an address group through AddressService.saveGroup, using the service from the
 * application's data access controller. changeFolderName wraps the call in Observable.defer, so it
 * runs on subscription and reports a NetAccessException as onError. saveGroup is the synchronous
 * form and returns null on that exception instead.
 */
package jp.selrerex.android.renew.addressbook.cardlist;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.Callable;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.common.data.address.AddressResponse;
import jp.selrerex.common.data.address.AddressService;
import jp.selrerex.common.data.address.SaveGroupRequest;
import jp.selrerex.common.exception.NetAccessException;

public class FolderRepository implements jp.selrerex.android.renew.addressbook.repository.FolderRepository {

    private AddressService createListAddressAction() {
        return SelrerexRenewApplicationCore.getInstance()
                .getDataAccessController()
                .getInstance(AddressService.class);
    }

    /**
     * Prints the stack trace of a NetAccessException and returns null, the same value the caller
     * would see for a null response from the service.
     */
    final AddressResponse saveGroup(SaveGroupRequest request) {
        final AddressService addressService = createListAddressAction();
        AddressResponse addressesResponse;
        try {
            addressesResponse = addressService.saveGroup(request);
        } catch (NetAccessException e) {
            e.printStackTrace();
            return null;
        }
        return addressesResponse;
    }

    @Override
    public Observable<AddressResponse> changeFolderName(final SaveGroupRequest request) {
        return Observable.defer(new Callable<ObservableSource<? extends AddressResponse
                >>() {
            @Override
            public ObservableSource<? extends AddressResponse
                    > call() {
                AddressResponse saveGroupResponse;
                try {
                    // Calls the service directly instead of going through saveGroup, so the
                    // NetAccessException is kept and emitted through Observable.error rather than
                    // being turned into null.
                    saveGroupResponse = createListAddressAction().saveGroup(request);
                } catch (NetAccessException e) {
                    return Observable.<AddressResponse>error(e);
                }
                if (saveGroupResponse != null) {
                    return Observable.just(saveGroupResponse);
                }
                return null;
            }
        });
    }
}
