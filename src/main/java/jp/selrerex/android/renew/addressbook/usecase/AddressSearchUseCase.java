/*
 * Builds SearchAddressRequest objects and delegates them to AddressListRepository. It covers a
 * keyword search within a group, the later pages of that search, and a search on a named target
 * field. The load-more overloads page either by next-page token or by numeric offset. Each
 * overload resends the keyword, since a new request object is built every time. canLoadMore reads
 * the repository's paging state.
 */
package jp.selrerex.android.renew.addressbook.usecase;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.model.wrapper.ConvertedWrapper;
import jp.selrerex.android.renew.addressbook.repository.AddressListRepository;
import jp.selrerex.common.data.address.AddressRecord;
import jp.selrerex.common.data.address.AddressResponse;
import jp.selrerex.common.data.address.SearchAddressRequest;

public class AddressSearchUseCase {

    private final AddressListRepository mRepository;

    @Inject
    public AddressSearchUseCase(AddressListRepository repository) {
        this.mRepository = repository;
    }

    public Observable<ConvertedWrapper<AddressResponse, List<AddressRecord>>> searchAddress(String sessionId, int providerNo, String groupId, String keyword){
        SearchAddressRequest request = new SearchAddressRequest(sessionId, providerNo, groupId);
        request.setKeyword(keyword);
        // UI address type 0 is set on every search request built here.
        request.setUiAddressType(0);
        return this.mRepository.searchAddress(request);
    }

    public Observable<ConvertedWrapper<AddressResponse, List<AddressRecord>>> loadMoreSearchAddress(String sessionId, int providerNo, String groupId, String keyword, String nextPageToken){
        SearchAddressRequest request = new SearchAddressRequest(sessionId, providerNo, groupId);
        request.setKeyword(keyword);
        // Token paging: the token is set along with the same group and keyword as the first
        // search.
        request.setNextPageToken(nextPageToken);
        request.setUiAddressType(0);
        return this.mRepository.loadMoreSearchAddress(request);
    }

    public Observable<ConvertedWrapper<AddressResponse, List<AddressRecord>>> loadMoreSearchAddress(String sessionId, int providerNo, String groupId, String keyword, int startAt){
        SearchAddressRequest request = new SearchAddressRequest(sessionId, providerNo, groupId);
        request.setKeyword(keyword);
        // Offset paging: startAt is passed through unchecked, with the keyword repeated.
        request.setOffset(startAt);
        request.setUiAddressType(0);
        return this.mRepository.loadMoreSearchAddress(request);
    }

    public Observable<ConvertedWrapper<AddressResponse, List<AddressRecord>>> searchFieldAddress(String sessionId, int providerNo, String target, String query){
        // The group id is an empty string here. The target field goes through setTarget, and query
        // becomes the keyword.
        SearchAddressRequest request = new SearchAddressRequest(sessionId, providerNo, "");
        request.setTarget(target);
        request.setKeyword(query);
        request.setUiAddressType(0);
        // Uses a separate repository method from the keyword search, so its results may be handled
        // differently.
        return mRepository.searchFieldAddress(request);
    }

    public boolean canLoadMore() {
        return mRepository.canLoadMore();
    }
}
