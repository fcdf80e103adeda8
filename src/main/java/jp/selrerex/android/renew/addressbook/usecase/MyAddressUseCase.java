/*
 * Fetches one address record, paired with its raw response, through MyAddressRepository. The
 * AddressRequest is built from the session, provider, group and address ids.
 */
package jp.selrerex.android.renew.addressbook.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.model.wrapper.ConvertedWrapper;
import jp.selrerex.android.renew.addressbook.repository.MyAddressRepository;
import jp.selrerex.common.data.address.AddressRecord;
import jp.selrerex.common.data.address.AddressRequest;
import jp.selrerex.common.data.address.AddressResponse;

public class MyAddressUseCase {
    private final MyAddressRepository mRepo;

    @Inject
    public MyAddressUseCase(MyAddressRepository repository) {
        this.mRepo = repository;
    }

    public Observable<ConvertedWrapper<AddressResponse, AddressRecord>> getMyAddress(String sessionId,
                                                                             int providerNo,
                                                                             String groupId,
                                                                             String addressId) {
        AddressRequest addressRequest = new AddressRequest(sessionId, providerNo, groupId, addressId);
        // Sets UI address type 0. Apart from the repository it calls, the request is built exactly
        // as in DetailAddressUseCase, so the two differ only in what their repositories do with
        // it.
        addressRequest.setUiAddressType(0);
        return mRepo.getMyAddress(addressRequest);
    }
}
