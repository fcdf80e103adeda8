/*
 * Fetches one address record through AddressDetailRepository. The AddressRequest is built from the
 * session, provider, group and address ids.
 */
package jp.selrerex.android.renew.addressbook.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.model.wrapper.ConvertedWrapper;
import jp.selrerex.android.renew.addressbook.repository.AddressDetailRepository;
import jp.selrerex.common.data.address.AddressRecord;
import jp.selrerex.common.data.address.AddressRequest;
import jp.selrerex.common.data.address.AddressResponse;

public class DetailAddressUseCase {

    private final AddressDetailRepository mRepository;

    @Inject
    public DetailAddressUseCase(AddressDetailRepository repository) {
        this.mRepository = repository;
    }

    public Observable<ConvertedWrapper<AddressResponse, AddressRecord>> getDetailAddress(String sessionId, int providerNo, String groupId, String addressId) {
        AddressRequest addressRequest = new AddressRequest(sessionId, providerNo, groupId, addressId);
        // Sets UI address type 0 before delegation. The Observable pairs the raw AddressResponse
        // with the converted AddressRecord.
        addressRequest.setUiAddressType(0);
        return mRepository.getDetailAddress(addressRequest);
    }
}
