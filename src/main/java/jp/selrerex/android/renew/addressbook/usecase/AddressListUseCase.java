/*
 * Builds list requests for one group of addresses and delegates them to AddressListRepository,
 * whose Observables emit records paired with the raw response. getListAddress fetches the first
 * page. The two getLoadMoreListAddress overloads fetch later pages, one by numeric offset and one
 * by a next-page token. canLoadMore asks the same repository whether more remains, so any paging
 * state lives there and is shared across these calls.
 */
package jp.selrerex.android.renew.addressbook.usecase;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.model.wrapper.ConvertedWrapper;
import jp.selrerex.android.renew.addressbook.repository.AddressListRepository;
import jp.selrerex.common.data.address.AddressRecord;
import jp.selrerex.common.data.address.AddressResponse;
import jp.selrerex.common.data.address.ListAddressRequest;

public class AddressListUseCase {
    private final AddressListRepository mRepository;

    @Inject
    public AddressListUseCase(AddressListRepository repository) {
        this.mRepository = repository;
    }

    public Observable<ConvertedWrapper<AddressResponse, List<AddressRecord>>> getListAddress(String sessionId,
                                                                                     int providerNo,
                                                                                     String groupId) {
        ListAddressRequest addressRequest = new ListAddressRequest(sessionId, providerNo, groupId);
        // Every request built here sets UI address type 0 before it is delegated.
        addressRequest.setUiAddressType(0);
        return this.mRepository.getListAddress(addressRequest);
    }

    public Observable<ConvertedWrapper<AddressResponse, List<AddressRecord>>> getLoadMoreListAddress(String sessionId,
                                                                                             int providerNo,
                                                                                             String groupId,
                                                                                             int startAt) {
        ListAddressRequest addressRequest = new ListAddressRequest(sessionId, providerNo, groupId);
        // Offset paging: startAt is passed through unchecked. The first-page call sets no offset
        // at all.
        addressRequest.setOffset(startAt);
        addressRequest.setUiAddressType(0);
        // Both load-more overloads use the same repository method and differ only in whether an
        // offset or a token is set on the request.
        return this.mRepository.getLoadMoreListAddress(addressRequest);
    }

    public Observable<ConvertedWrapper<AddressResponse, List<AddressRecord>>> getLoadMoreListAddress(String sessionId,
                                                                                             int providerNo,
                                                                                             String groupId,
                                                                                             String nextPageToken) {
        ListAddressRequest addressRequest = new ListAddressRequest(sessionId, providerNo, groupId);
        // Token paging: the token is set instead of an offset, and a null token is passed through
        // as it is.
        addressRequest.setNextPageToken(nextPageToken);
        addressRequest.setUiAddressType(0);
        return this.mRepository.getLoadMoreListAddress(addressRequest);
    }

    /**
     * The answer depends on state held by the repository, not by this class. It reflects whichever
     * list or load-more call the repository handled last.
     */
    public boolean canLoadMore() {
        return mRepository.canLoadMore();
    }
}
