/*
 * Loads one address from the server and pairs the raw response with its first address record.
 * getDetailAddress defers the AddressService call until subscription, then maps the response
 * through convertToAddress into a ConvertedWrapper, so subscribers get both the whole response and
 * the extracted record.
 */
package jp.selrerex.android.renew.addressbook.cardlist;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.Callable;

import jp.selrerex.android.renew.addressbook.model.wrapper.ConvertedWrapper;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.common.data.address.AddressRecord;
import jp.selrerex.common.data.address.AddressRequest;
import jp.selrerex.common.data.address.AddressResponse;
import jp.selrerex.common.data.address.AddressService;
import jp.selrerex.common.exception.NetAccessException;

public class AddressDetailRepository implements jp.selrerex.android.renew.addressbook.repository.AddressDetailRepository {

    /**
     * Returns the first entry of the response's address list, or null when the list holder is
     * missing or the list is empty; in that case the wrapper carries a null record.
     */
    final AddressRecord convertToAddress(AddressResponse pojo) {
        if (pojo.getAddresses() != null && !pojo.getAddresses().getAddress().isEmpty()) {
            return pojo.getAddresses().getAddress().get(0);
        }
        return null;
    }

    private AddressService createListAddressAction() {
        return SelrerexRenewApplicationCore.getInstance()
                .getDataAccessController()
                .getInstance(AddressService.class);
    }

    /**
     * Synchronous, and lets NetAccessException propagate; inside getDetailAddress that exception
     * becomes onError.
     */
    final AddressResponse getAddress(AddressRequest request) throws NetAccessException {
        final AddressService addressService = createListAddressAction();
        return addressService.getAddress(request);
    }

    @Override
    public Observable<ConvertedWrapper<AddressResponse, AddressRecord>> getDetailAddress(final AddressRequest request) {
        return Observable.defer(new Callable<ObservableSource<? extends AddressResponse>
                >() {
            @Override
            public ObservableSource<? extends AddressResponse
                    > call() throws NetAccessException {
                // Called on every subscription, so subscribing again repeats the server request.
                AddressResponse address = getAddress(request);
                if (address != null) {
                    return Observable.just(address);
                }
                return null;
            }
        }).map(new Function<AddressResponse,
                ConvertedWrapper<AddressResponse, AddressRecord>>() {
            @Override
            public ConvertedWrapper<AddressResponse, AddressRecord> apply(AddressResponse
                                                                                  listAddressesWrapper) {
                // The full response travels next to the record, so callers keep access to it even
                // when the record is null.
                AddressRecord record = convertToAddress(listAddressesWrapper);
                return new ConvertedWrapper<>(listAddressesWrapper, record);
            }
        });
    }
}
