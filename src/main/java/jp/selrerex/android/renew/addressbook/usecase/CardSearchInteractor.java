/*
 * Builds ContactQuery objects for contact card searches and hands them to an injected
 * CardRepository, which returns the results as Observables. Search and load-more read the current
 * exchange contact mode from the ContactViewState singleton, shape the query for mode 1, 2 or 3,
 * and pass the mode along with the query. Load-more also sets offset and count for paging. Field
 * search builds its query without a mode, and canLoadMore and setActionResponse go straight to the
 * repository.
 */
package jp.selrerex.android.renew.addressbook.usecase;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.model.wrapper.ConvertedWrapper;
import jp.selrerex.android.renew.addressbook.repository.CardRepository;
import jp.selrerex.android.renew.addressbook.presentation.linkify.ContactViewState;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.card.ContactCard;
import jp.selrerex.common.data.card.ContactCardPage;
import jp.selrerex.common.data.card.ContactQuery;

/**
 * Interactor for searching list of contact cards
 */
public class CardSearchInteractor {

    private final CardRepository mRepository;

    @Inject
    public CardSearchInteractor(CardRepository repository) {
        mRepository = repository;
    }

    public boolean canLoadMore() {
        return mRepository.canLoadMore();
    }

    /**
     * Returns null instead of an Observable when the mode is not 1, 2 or 3, so callers must check
     * for null before subscribing.
     */
    public Observable<ConvertedWrapper<ContactCardPage, List<ContactCard>>> loadMoreSearchCard(String accountNo, int providerNo, String group, FolderType type, String keyword, int offset, int count) {
        int mode = ContactViewState.getInstance().getModeExchangeContact();
        ContactQuery query = null;

        // the query is built differently for each exchange contact mode
        switch (mode) {
            // Mode 1 ignores providerNo, group and type, and builds the query from the account
            // number with a second argument of 0 plus the keyword.
            case 1:
                query = new ContactQuery(accountNo, 0);
                query.setKeyword(keyword);
                break;
            case 2:
                query = new ContactQuery(accountNo, providerNo, group, type);
                query.setKeyword(keyword);
                break;
            // Mode 3 puts the keyword into the display-name search and sets the department search
            // to null, instead of setting a general keyword.
            case 3:
                query = new ContactQuery(accountNo, providerNo, group, type);
                query.setSearchDisplayName(keyword);
                query.setSearchDepartment(null);
                break;
            default:
                return null;
        }

        if (query != null) {
            // Only load-more sets offset and count; searchCard builds the same query without
            // setting them.
            query.setOffset(offset);
            query.setCount(count);
        }
        return mRepository.loadMoreSearchCard(mode, query);
    }

    /**
     * Uses the same mode rules as loadMoreSearchCard, including the null return for an unknown
     * mode.
     */
    public Observable<ConvertedWrapper<ContactCardPage, List<ContactCard>>> searchCard(String accountNo, int providerNo, String group, FolderType type, String keyword) {
        int mode = ContactViewState.getInstance().getModeExchangeContact();
        ContactQuery query = null;

        // the query is built differently for each exchange contact mode
        switch (mode) {
            case 1:
                query = new ContactQuery(accountNo, 0);
                query.setKeyword(keyword);
                break;
            case 2:
                query = new ContactQuery(accountNo, providerNo, group, type);
                query.setKeyword(keyword);
                break;
            case 3:
                query = new ContactQuery(accountNo, providerNo, group, type);
                query.setSearchDisplayName(keyword);
                query.setSearchDepartment(null);
                break;
            default:
                return null;
        }
        return mRepository.searchCard(mode, query);
    }

    public Observable<ConvertedWrapper<ContactCardPage, List<ContactCard>>> searchFieldCard(String accountNo, int searchProviderNo, String searchGroup, String keyword) {
		// Ignores the exchange contact mode and sets the provider, target group and keyword
		// directly on a query built from the account number alone.
		ContactQuery query = new ContactQuery(accountNo);
		query.setProviderNo(searchProviderNo);
		query.setTarget(searchGroup);
		query.setKeyword(keyword);
        return mRepository.searchFieldCard(query);
    }

    public void setActionResponse(String unid) {
        mRepository.setActionResponse(unid);
    }
}
