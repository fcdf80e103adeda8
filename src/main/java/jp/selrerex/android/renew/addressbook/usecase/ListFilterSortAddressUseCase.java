/*
 * Passes an in-memory list of addresses and its sort keys to AddressListRepository. The repository
 * returns the records grouped into ContactGroup lists keyed by String. No server request is built
 * here, and the isReplace flag is forwarded unchanged.
 */
package jp.selrerex.android.renew.addressbook.usecase;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.model.wrapper.ContactGroup;
import jp.selrerex.android.renew.addressbook.repository.AddressListRepository;
import jp.selrerex.common.data.address.AddressRecord;

public class ListFilterSortAddressUseCase {
    private final AddressListRepository mRepository;

    @Inject
    public ListFilterSortAddressUseCase(AddressListRepository repository) {
        this.mRepository = repository;
    }

    public Observable<List<ContactGroup<String, AddressRecord>>> getListFilterSortAddress(List<AddressRecord> listAddress, List<String> sortKeys, boolean isReplace){
        return mRepository.filterSortAddress(listAddress, sortKeys, isReplace);
    }
}
