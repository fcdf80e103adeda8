/*
 * Builds ContactQuery objects for one folder of contact cards and delegates them to
 * CardRepository, whose Observables emit cards paired with the raw page. getListCard asks for the
 * first page and getLoadMoreListCard for a later one from an offset, both with an explicit page
 * size. canLoadMore and setActionResponse read or change state kept in the repository, which is
 * shared across these calls.
 */
package jp.selrerex.android.renew.addressbook.usecase;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.model.wrapper.ConvertedWrapper;
import jp.selrerex.android.renew.addressbook.repository.CardRepository;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.card.ContactCard;
import jp.selrerex.common.data.card.ContactCardPage;
import jp.selrerex.common.data.card.ContactQuery;

public class CardListUseCase {

    private final CardRepository mRepository;

    @Inject
    public CardListUseCase(CardRepository repository) {
        this.mRepository = repository;
    }

    public Observable<ConvertedWrapper<ContactCardPage, List<ContactCard>>> getListCard(String sessionId, int providerNo, String groupId, FolderType typeShowFile, int pageSize) {
        ContactQuery contactQuery = new ContactQuery(sessionId, providerNo, groupId, typeShowFile);
        // The first page sets only a count and no offset.
        contactQuery.setCount(pageSize);
        return mRepository.getListCard(contactQuery);
    }

    public Observable<ConvertedWrapper<ContactCardPage, List<ContactCard>>> getLoadMoreListCard(String sessionId, int providerNo, String groupId, FolderType typeShowFile, int startAt, int pageSize) {
        ContactQuery contactQuery = new ContactQuery(sessionId, providerNo, groupId, typeShowFile);
        // startAt and pageSize are passed through unchecked, so zero or negative values reach the
        // repository as they are.
        contactQuery.setOffset(startAt);
        contactQuery.setCount(pageSize);
        return mRepository.getLoadMoreListCard(contactQuery);
    }

    public boolean canLoadMore() {
        return this.mRepository.canLoadMore();
    }

    /**
     * Changes state in the repository that later card requests share. The string is not checked.
     */
    public void setActionResponse(String action) {
        this.mRepository.setActionResponse(action);
    }

}
