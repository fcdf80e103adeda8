/*
 * Loads the user's own address record, serving it from MemoryCache when an entry exists and
 * otherwise fetching it from AddressService and caching responses whose code is 200. The cache key
 * depends on the request's folder ID, so each folder ID gets its own entry. Both paths map the
 * response through convertResponseToAddress, which picks the first address or null, and emit it
 * wrapped with the response. The choice between cache and network is made when getMyAddress is
 * called, not at subscription.
 */
package jp.selrerex.android.renew.addressbook.cardlist;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.Callable;

import jp.selrerex.android.renew.addressbook.model.wrapper.ConvertedWrapper;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.cache.MemoryCache;
import jp.selrerex.common.data.address.AddressRecord;
import jp.selrerex.common.data.address.AddressRequest;
import jp.selrerex.common.data.address.AddressResponse;
import jp.selrerex.common.data.address.AddressService;
import jp.selrerex.common.exception.NetAccessException;

public class MyAddressRepository implements jp.selrerex.android.renew.addressbook.repository.MyAddressRepository {

    @Override
    public Observable<ConvertedWrapper<AddressResponse, AddressRecord>> getMyAddress(final AddressRequest request) {
        String key;
        if (request.getFolderID() != null && !request.getFolderID().isEmpty()){
            // The key is the prefix plus the folder ID's hash code; for example, folder ID "A" has
            // hashCode 65 and gives "my_address_default65".
            key = "my_address_default" + request.getFolderID().hashCode();
        } else {
            // A null or empty folder ID shares the single "my_address" entry.
            key = "my_address";
        }
        final String finalKey = key;

        // Checked when the Observable is built: an entry cached after this point is not used by
        // this Observable, which will still call the network.
        if (MemoryCache.getInstance().hasCacheFor(finalKey)) {
            // fromCallable reads the cache at subscription and casts the stored object to
            // AddressResponse, the type the network path stores.
            return Observable.fromCallable(() ->
                    (AddressResponse) MemoryCache.getInstance().getCacheForKey(finalKey))
                    .map(addressResponse -> {
                        AddressRecord address = convertResponseToAddress(addressResponse);
                        return new ConvertedWrapper<>(addressResponse, address);
                    });
        } else {

            return Observable.defer(new Callable<ObservableSource<? extends AddressResponse>>() {
                @Override
                public ObservableSource<? extends AddressResponse> call() throws NetAccessException {
                    AddressResponse response = getAddress(request);
                    if (response != null)
                        return Observable.just(response);
                    // A null service response becomes an IllegalStateException error instead of an
                    // emission.
                    return Observable.error(new IllegalStateException("Address response unavailable"));
                }
            }).doOnNext(new Consumer<AddressResponse>() {
                @Override
                public void accept(AddressResponse addressResponse) {
                    // Cache successful responses under the key
                    if (addressResponse.getCode() == 200) {
                        // Responses with any other code are still emitted but not cached, so the
                        // next call fetches again.
                        MemoryCache.getInstance().put(finalKey, addressResponse);
                    }
                }
            }).map(new Function<AddressResponse, ConvertedWrapper<AddressResponse, AddressRecord>>() {
                @Override
                public ConvertedWrapper<AddressResponse, AddressRecord> apply(AddressResponse data) {
                    AddressRecord address = convertResponseToAddress(data);
                    return new ConvertedWrapper<>(data, address);
                }
            });
        }
    }

    /**
     * convert API data to local data(AddressResponse => AddressRecord)
     */
    final AddressRecord convertResponseToAddress(AddressResponse response) {
        AddressRecord address = null;
        if (response != null && response.getAddresses() != null && response.getAddresses().getAddress() != null &&
                !response.getAddresses().getAddress().isEmpty())
            address = response.getAddresses().getAddress().get(0);
        return address;
    }

    private AddressService createListAddressAction() {
        // The service is looked up from the data access controller on every call rather than held
        // in a field.
        return SelrerexRenewApplicationCore.getInstance().getDataAccessController().getInstance(AddressService.class);
    }

    final AddressResponse getAddress(AddressRequest request) throws NetAccessException {
        AddressService service = createListAddressAction();
        try {
            return service.getAddress(request);
        } catch (NetAccessException e) {
            // Network errors are logged and passed on, so the subscriber gets them as its error.
            e.printStackTrace();
            throw e;
        }
    }

}
