/*
 * Passes a list of contact cards and its sort keys to CardRepository, which returns them grouped
 * into ContactGroup lists keyed by String. The isReplace flag is forwarded unchanged.
 */
package jp.selrerex.android.renew.addressbook.usecase;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.model.wrapper.ContactGroup;
import jp.selrerex.android.renew.addressbook.repository.CardRepository;
import jp.selrerex.common.data.card.ContactCard;

public class ListFilterSortCardUseCase {
    private final CardRepository mRepository;

    @Inject
    public ListFilterSortCardUseCase(CardRepository repository) {
        this.mRepository = repository;
    }

    public Observable<List<ContactGroup<String, ContactCard>>> getListFilterSortCard(List<ContactCard> listCard, List<String> sortKeys, boolean isReplace){
        return this.mRepository.filterSortCard(listCard, sortKeys, isReplace);
    }
}
