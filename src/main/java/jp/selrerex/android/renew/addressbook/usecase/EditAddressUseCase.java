/*
 * Saves an edited address. The ids and the AddressRecord are wrapped into a SaveAddressRequest,
 * and AddressEditRepository's Observable emitting the raw AddressResponse is returned.
 */
package jp.selrerex.android.renew.addressbook.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.repository.AddressEditRepository;
import jp.selrerex.common.data.address.AddressRecord;
import jp.selrerex.common.data.address.AddressResponse;
import jp.selrerex.common.data.address.SaveAddressRequest;

public class EditAddressUseCase {
    private final AddressEditRepository mRepository;

    @Inject
    public EditAddressUseCase(AddressEditRepository repository) {
        this.mRepository = repository;
    }

    public Observable<AddressResponse> editAddress(String sessionId, int providerNo, String groupId, String addressId, AddressRecord address) {
        // The record is handed over as given, and none of its fields are checked here.
        SaveAddressRequest request = new SaveAddressRequest(sessionId, providerNo, groupId, addressId, address);
        return this.mRepository.editAddress(request);
    }
}
