/*
 * Deletes one address. The session, provider, group and address ids are wrapped into a
 * DeleteAddressRequest, and the edit repository's Observable for it is returned with no scheduling
 * or error handling added.
 */
package jp.selrerex.android.renew.addressbook.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.repository.AddressEditRepository;
import jp.selrerex.common.data.address.AddressResponse;
import jp.selrerex.common.data.address.DeleteAddressRequest;

public class AddressDeleteUseCase {
    private final AddressEditRepository mRepository;

    @Inject
    public AddressDeleteUseCase(AddressEditRepository repository) {
        this.mRepository = repository;
    }

    /**
     * Nothing is validated here: null or empty ids go into the request as given, and any failure
     * surfaces only through the returned Observable.
     */
    public Observable<AddressResponse> deleteAddress(String sessionId, int providerNo, String groupId, String addressId){
        DeleteAddressRequest request = new DeleteAddressRequest(sessionId, providerNo, groupId, addressId);
        return this.mRepository.deleteAddress(request);
    }
}
