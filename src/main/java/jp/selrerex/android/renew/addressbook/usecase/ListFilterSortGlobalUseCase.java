/*
 * Hands a list of MailAddress2 entries and its sort keys to GlobalAddressRepository, which returns
 * them grouped into ContactGroup lists keyed by String. The reverse flag is forwarded as it is.
 */
package jp.selrerex.android.renew.addressbook.usecase;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.model.wrapper.ContactGroup;
import jp.selrerex.android.renew.addressbook.repository.GlobalAddressRepository;
import jp.selrerex.common.data.mail.MailAddress2;

public class ListFilterSortGlobalUseCase {
    private final GlobalAddressRepository mRepository;

    @Inject
    public ListFilterSortGlobalUseCase(GlobalAddressRepository repository) {
        this.mRepository = repository;
    }

    public Observable<List<ContactGroup<String, MailAddress2>>> getListFilterSortGlobal(List<MailAddress2> listAddress, List<String> sortKeys, boolean reverse) {
        return mRepository.filterSortGlobal(listAddress, sortKeys, reverse);
    }
}
