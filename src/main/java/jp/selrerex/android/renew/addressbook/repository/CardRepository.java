package jp.selrerex.android.renew.addressbook.repository;

import io.reactivex.Observable;

import java.util.List;

import jp.selrerex.android.renew.addressbook.model.wrapper.ContactGroup;
import jp.selrerex.android.renew.addressbook.model.wrapper.ConvertedWrapper;
import jp.selrerex.common.data.card.ContactCard;
import jp.selrerex.common.data.card.ContactCardPage;
import jp.selrerex.common.data.card.ContactQuery;

/**
 * Repository for searching list of contact cards
 */
public interface CardRepository {

    /**
     * Check if repository can loaded more
     */
    boolean canLoadMore();

    /**
     * Get list of contact cards with specific info
     *
     * @param query query with contact card group
     */
    Observable<ConvertedWrapper<ContactCardPage, List<ContactCard>>> getListCard(ContactQuery query);

    /**
     * Get loaded more contact cards with specific info
     *
     * @param query      query with contact card group
     */
    Observable<ConvertedWrapper<ContactCardPage, List<ContactCard>>> getLoadMoreListCard(ContactQuery query);

    /**
     * Search list of contact cards with specific info
     *
     * @param mode       search mode
     * @param query      query for search
     */
    Observable<ConvertedWrapper<ContactCardPage, List<ContactCard>>> searchCard(int mode, ContactQuery query);

    /**
     * Search loaded more contact cards with specific info
     *
     * @param mode       search mode
     * @param query      query for search
     */
    Observable<ConvertedWrapper<ContactCardPage, List<ContactCard>>> loadMoreSearchCard(int mode, ContactQuery query);

    /**
     * Search a specific contact card with argument
     *
     * @param query      query for search field
     */
    Observable<ConvertedWrapper<ContactCardPage, List<ContactCard>>> searchFieldCard(ContactQuery query);

    /**
     * Sort list of contact cards with specific order
     *
     * @param cards      list of contact cards
     * @param keys       columns name
     * @param type       sort type (ascending/descending)
     */
    Observable<List<ContactGroup<String, ContactCard>>> filterSortCard(List<ContactCard> cards, List<String> keys, boolean type);

    /**
     * CardSearchInteractor passes the card unid here unchanged. It is the only member with no
     * return value besides the paging check, so any effect shows up through this repository's
     * state.
     */
    void setActionResponse(String unid);
}
