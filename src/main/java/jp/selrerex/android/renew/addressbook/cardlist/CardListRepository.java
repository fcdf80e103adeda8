/*
 * Loads contact-card pages from an Exchange, Notes or card-search service, keeps first-page list
 * results in the shared memory cache, and turns card lists into lettered groups that are filtered
 * by online status and sorted by name or company. Each fetch is wrapped in a deferred or callable
 * Observable, so network or cache work happens on subscription. The result then passes through
 * convertResponseToGroup, which extracts the card list and also updates the load-more flag that
 * canLoadMore reports. setActionResponse must be called before the list methods, because the
 * stored action string picks the backend; the contact and GAL searches instead read the service
 * name from ContactViewState. Grouping reads sort and filter settings from ContactViewState and
 * the locale from LocaleSettings, using kana fields and a Japanese collator for Japanese locales.
 */
package jp.selrerex.android.renew.addressbook.cardlist;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import jp.selrerex.android.data.file.AddressIndexPairs;
import jp.selrerex.android.renew.addressbook.AddressBookStrings;
import jp.selrerex.android.renew.addressbook.model.FilterSortType;
import jp.selrerex.android.renew.addressbook.model.wrapper.ContactGroup;
import jp.selrerex.android.renew.addressbook.model.wrapper.ConvertedWrapper;
import jp.selrerex.android.renew.addressbook.presentation.linkify.ContactViewState;
import jp.selrerex.android.renew.addressbook.repository.CardRepository;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.cache.MemoryCache;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.card.CardApi;
import jp.selrerex.common.data.card.ContactCard;
import jp.selrerex.common.data.card.ContactCardPage;
import jp.selrerex.common.data.card.ContactQuery;
import jp.selrerex.common.data.mail.ExchangeApi;
import jp.selrerex.common.data.mail.NotesApi;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.text.LocaleSettings;
import jp.selrerex.common.util.StringUtils;

/**
 * リポジトリ
 *
 */
public class CardListRepository implements CardRepository {
    /**
     * Prefix for per-folder cache keys; buildCacheKey appends the folder id's hash code to it.
     */
    private static final String KEY_CACHE_LIST_CARD = "mock_card_default";
    /**
     * Cache key used when the query has no folder id, so all folderless list requests share one
     * cache entry.
     */
    private static final String KEY_CACHE_LIST_CARD_DEFAULT = "card_default";
    /**
     * Group key returned for empty text or a first character that matches no index table; it must
     * have a display name among the AddressIndexPairs keys, or the bucket lookup in
     * modernGroupList finds nothing.
     */
    private static final String KEY_OTHER_GROUP_INDEX = "other";
    /**
     * Starts true and is overwritten by every convertResponseToGroup call, so canLoadMore reflects
     * whichever list or search stream converted a page last.
     */
    private boolean mCanLoadMoreOver = true;
    private String mAction = "";
    /**
     * Kana row table for Japanese locales: modernFindKey checks a name's first character against
     * each value in insertion order and returns the first matching key. Each value lists
     * full-width and half-width katakana together, so both widths of a character land in the same
     * row.
     */
    private static final Map<String, String> kanaSymbolMap = new LinkedHashMap<String, String>() {
        {
            put("a",
                    "アイウエオｱｲｳｴｵ");
            put("ka",
                    "カキクケコガギグゲゴｶｷｸｹｺ");
            put("sa",
                    "サシスセソザジズゼゾｻｼｽｾｿ");
            put("ta",
                    "タチツテトダヂヅデドﾀﾁﾂﾃﾄ");
            put("na",
                    "ナニヌネノﾅﾆﾇﾈﾉ");
            put("ha",
                    "ハヒフヘホバビブベボパピプペポﾊﾋﾌﾍﾎ");
            put("ma",
                    "マミムメモﾏﾐﾑﾒﾓ");
            put("ya",
                    "ヤユヨﾔﾕﾖ");
            put("ra",
                    "ラリルレロﾗﾘﾙﾚﾛ");
            put("wa",
                    "ワヲンﾜｦﾝ");
        }
    };

    /**
     * フォルダIDからキャッシュキーを返す。空の場合は既定のキーを返す
     */
    final String buildCacheKey(String folderId) {
        // For example a folder id of "abc" has hash code 96354, giving the key
        // "mock_card_default96354"; null or empty ids fall back to the default key.
        if (StringUtils.isEmpty(folderId)) {
            return KEY_CACHE_LIST_CARD_DEFAULT;
        }

        return KEY_CACHE_LIST_CARD + folderId.hashCode();
    }

    /**
     * Extracts the card list from a page and, as a side effect, recomputes mCanLoadMoreOver; a
     * null page, null list or empty list yields a new empty list and turns load-more off.
     */
    final List<ContactCard> convertResponseToGroup(ContactCardPage cardPage, boolean isLoadMore) {
        if (cardPage == null || cardPage.getCardList() == null
                || cardPage.getCardList().isEmpty()) {
            mCanLoadMoreOver = false;
            return new ArrayList<>();
        }

        // GAL pages signal more data with isOver, other folders with isOverOffset being false. A
        // call with isLoadMore true forces the flag off. For example, a GAL page with isOver true
        // gives true through getListCard, but false through the search paths, which pass true.
        if (cardPage.getMenuId() == FolderType.GALCONTACT) {
            mCanLoadMoreOver = !isLoadMore && cardPage.isOver();
        } else {
            mCanLoadMoreOver = !isLoadMore && !cardPage.isOverOffset();
        }
        return cardPage.getCardList();
    }

    /**
     * Returns the company kana in Japanese locales when it is non-empty, otherwise the plain
     * company name, matching the field choice modernGroupList uses for company buckets.
     */
    final String getCompanyContact(boolean mIsJapan, ContactCard card) {
        if (mIsJapan && !StringUtils.isEmpty(card.getCompanyNameKana())) {
            return card.getCompanyNameKana();
        } else {
            return card.getCompanyName();
        }
    }

    /**
     * Fetches a list page from the backend named by mAction, which setActionResponse stores.
     * "Exchange.do" uses ExchangeApi and "Notes.do" uses NotesApi. Any other value, including the
     * initial empty string, returns null without a request.
     */
    final ContactCardPage getDefaultListAction(final ContactQuery query)
            throws HttpException, ConnectionException2, ServerException {
        ContactCardPage cardPage = null;
        switch (mAction) {
            case "Exchange.do":
                ExchangeApi exchangeApi = ServiceFactory.createServiceAction(ExchangeApi.class);
                cardPage = exchangeApi.getContactList(query);
                break;
            case "Notes.do":
                final NotesApi notesApi = ServiceFactory.createServiceAction(NotesApi.class);
                cardPage = notesApi.getContactList(query);
                break;
            default:
                break;
        }

        return cardPage;
    }

    /**
     * Builds a sort key by concatenating last and first name; in Japanese locales the kana pair is
     * tried first, and the plain pair is appended only when the kana concatenation is empty.
     */
    final String getNameContact(boolean mIsJapan, ContactCard card) {
        if (mIsJapan) {
            StringBuilder name = new StringBuilder();

            name.append(card.getLastNameKana());
            name.append(card.getFirstNameKana());

            if (StringUtils.isEmpty(name.toString())) {
                name.append(card.getLastName());
                name.append(card.getFirstName());
            }

            return name.toString();
        } else {
            StringBuilder name = new StringBuilder();

            name.append(card.getLastName());
            name.append(card.getFirstName());

            return name.toString();
        }
    }

    /**
     * Same backend dispatch on mAction as getDefaultListAction, but calls the field search;
     * unknown actions return null.
     */
    final ContactCardPage getSearchFieldCard(final ContactQuery query)
            throws HttpException, ConnectionException2, ServerException {
        ContactCardPage cardPage = null;
        switch (mAction) {
            case "Exchange.do":
                ExchangeApi exchangeApi = ServiceFactory.createServiceAction(ExchangeApi.class);
                cardPage = exchangeApi.searchFieldContact(query);
                break;
            case "Notes.do":
                final NotesApi notesApi = ServiceFactory.createServiceAction(NotesApi.class);
                cardPage = notesApi.searchFieldContact(query);
                break;
            default:
                break;
        }

        return cardPage;
    }

    /**
     * Maps a numeric search type to a call. Type 1 searches cards through CardApi, and types 2 and
     * 3 search contacts and the GAL on the service named in ContactViewState. Any other number
     * returns null.
     */
    final ContactCardPage getSearchListAction(int searchType, ContactQuery query)
            throws NetAccessException {
        ContactCardPage cardPage = null;

        switch (searchType) {
            case 1:
                cardPage = searchCard(query);
                break;

            case 2:
                cardPage = searchContact(query);
                break;

            case 3:
                cardPage = searchGALContact(query);
                break;

            default:
                break;
        }
        return cardPage;
    }

    /**
     * Turns a flat card list into display groups. Search results become one group under the
     * upper-cased search title, holding rawData unchanged and unsorted. Otherwise cards are
     * bucketed by modernGroupList, filtered by online state and sorted within each bucket, and
     * empty buckets are dropped. Group id and header are both the bucket's display name.
     */
    final List<ContactGroup<String, ContactCard>> groupFilterSortCard(List<ContactCard> rawData,
                                                                      List<String> listOnline, boolean isSearchResult) {
        List<ContactGroup<String, ContactCard>> listFilter = new ArrayList<>();

        // A null online list is treated as empty. With the online filter every card is then
        // dropped, and with any other filter every card with an id is kept.
        if (listOnline == null)
            listOnline = new ArrayList<>();

        List<ContactGroup<String, ContactCard>> listFromConverted = new ArrayList<>();

        if (isSearchResult) {
            String titleSearch = SelrerexRenewApplicationCore
                    .getInstance()
                    .getApplicationContext().getString(AddressBookStrings.CardList_SearchGroup)
                    .toUpperCase();

            Map<String, List<ContactCard>> group = new LinkedHashMap<>();
            group.put(titleSearch, rawData);

            for (Map.Entry<String, List<ContactCard>> entry : group.entrySet()) {
                listFromConverted.add(new ContactGroup<>(
                        entry.getKey(),
                        entry.getKey(),
                        entry.getValue()));
            }

        } else {
            // A missing sort setting defaults to name order; the same typeSort drives both
            // bucketing and the in-bucket comparator, so the two stay consistent.
            final FilterSortType typeSort;
            if (ContactViewState.getInstance().getTypeSort() != null) {
                typeSort = ContactViewState.getInstance().getTypeSort();
            } else {
                typeSort = FilterSortType.SORT_BY_NAME;
            }

            // A null filter skips online filtering entirely and copies each bucket as is.
            FilterSortType typeFilter = ContactViewState.getInstance().getTypeFilter();

            Map<String, List<ContactCard>> group = modernGroupList(typeSort, rawData);

            for (Map.Entry<String, List<ContactCard>> entry : group.entrySet()) {
                listFromConverted.add(new ContactGroup<>(
                        entry.getKey(),
                        entry.getKey(),
                        entry.getValue()));
            }

            for (ContactGroup<String, ContactCard> g : listFromConverted) {
                if (g.getContactList() == null)
                    continue;

                if (typeFilter == null) {
                    listFilter.add(new ContactGroup<>(
                            g.getId(),
                            g.getHeader(),
                            g.getContactList()));
                    continue;
                }

                List<ContactCard> listContactFilter = new ArrayList<>();

                // FILTER_BY_USER_ONLINE keeps cards whose contact id appears in listOnline, and
                // any other non-null filter keeps the opposite set. Cards with a null contact id
                // are dropped in both cases, but kept when typeFilter is null.
                boolean isLiteMode = FilterSortType.FILTER_BY_USER_ONLINE.equals(typeFilter);

                for (ContactCard c : g.getContactList()) {
                    if (c.getContactId() == null)
                        continue;

                    if (isLiteMode && listOnline.contains(c.getContactId())
                            || !isLiteMode && !listOnline.contains(c.getContactId())) {
                        listContactFilter.add(c);
                    }
                }

                listFilter.add(new ContactGroup<>(
                        g.getId(),
                        g.getHeader(),
                        listContactFilter));
            }

            for (ContactGroup<String, ContactCard> g : listFilter) {
                if (g.getContactList() == null)
                    continue;
                // Sorts each bucket's list in place; these lists were built by modernGroupList or
                // the filter loop, so rawData itself is not reordered.
                Collections.sort(g.getContactList(), new Comparator<ContactCard>() {
                    @Override
                    public int compare(ContactCard lhs, ContactCard rhs) {
                        // The locale is read on every comparison. Japanese locales compare with a
                        // primary-strength Japanese Collator, which ignores secondary and tertiary
                        // differences. Others use String.compareTo, which orders by UTF-16 code
                        // units, so for example "Z" sorts before "a".
                        final boolean mIsJapan = LocaleSettings.isJapanLocale();

                        String textA, textB;

                        switch (typeSort) {
                            case SORT_BY_NAME:
                                textA = getNameContact(mIsJapan, lhs);
                                textB = getNameContact(mIsJapan, rhs);

                                if (mIsJapan) {
                                    Collator cmp = Collator.getInstance(Locale.JAPAN);
                                    cmp.setStrength(Collator.PRIMARY);
                                    return cmp.compare(textA, textB);
                                }

                                return textA.compareTo(textB);

                            case SORT_BY_COMPANY:
                                textA = getCompanyContact(mIsJapan, lhs);
                                textB = getCompanyContact(mIsJapan, rhs);

                                // Two empty company names compare equal; a single empty name sorts
                                // ahead of any non-empty one under either comparison.
                                if (StringUtils.isEmpty(textA) && StringUtils.isEmpty(textB)) {
                                    return 0;
                                }

                                if (mIsJapan) {
                                    Collator cmp = Collator.getInstance(Locale.JAPAN);
                                    cmp.setStrength(Collator.PRIMARY);
                                    return cmp.compare(textA, textB);
                                }

                                return textA.compareTo(textB);

                        }

                        // SORT_BY_DEPARTMENT and other types reach here and compare equal, and
                        // since Collections.sort is stable the bucket keeps its input order.
                        return 0;
                    }
                });
            }

            // Drops buckets emptied by the online filter so no header is shown without cards.
            List<ContactGroup<String, ContactCard>> clearEmpty = new ArrayList<>();
            for (ContactGroup<String, ContactCard> g : listFilter) {
                if (g.getContactList() != null && g.getContactList().size() != 0) {
                    clearEmpty.add(g);
                }
            }

            listFilter.clear();
            return clearEmpty;
        }

        return listFromConverted;
    }

    /**
     * Returns the group key for a text's first character. Japanese locales check the kana rows
     * first. Then the AddressIndexPairs other pairs are checked, comparing lower-cased forms so
     * "S" and "s" find the same entry. "other" is returned if nothing matches or the text is
     * empty.
     */
    private String modernFindKey(String key) {
        if (StringUtils.isEmpty(key)) {
            return KEY_OTHER_GROUP_INDEX;
        }

        // Only the first UTF-16 char is examined, so the rest of the text never affects the
        // bucket.
        String cKey = String.valueOf(key.charAt(0));

        if (LocaleSettings.isJapanLocale()) {
            for (Map.Entry<String, String> entry : kanaSymbolMap.entrySet()) {
                if (entry.getValue().contains(cKey)) {
                    return entry.getKey();
                }
            }
        }

        for (Map.Entry<String, String> entry
                : AddressIndexPairs.getOtherPairs().entrySet()) {
            if (entry.getValue().toLowerCase().contains(cKey.toLowerCase())) {
                return entry.getKey();
            }
        }

        return KEY_OTHER_GROUP_INDEX;
    }

    /**
     * Buckets cards by the first character of the field chosen by typeSort. Buckets are
     * pre-created in AddressIndexPairs key order, so the result keeps that order. Every key
     * modernFindKey can return must map to one of these display names, because the lookup result
     * is used directly. Sort types other than name, company and department add no cards, giving an
     * empty map.
     */
    private Map<String, List<ContactCard>> modernGroupList(final FilterSortType typeSort,
                                                           List<ContactCard> listContacts) {
        final Map<String, List<ContactCard>> hashMap = new LinkedHashMap<>();

        // Null or empty input returns an empty map before any buckets are created.
        if (listContacts == null) return hashMap;
        if (listContacts.isEmpty()) return hashMap;

        for (String index : AddressIndexPairs.getKeyList()) {
            hashMap.put(AddressIndexPairs.getDisplayName(index), new ArrayList<>());
        }

        switch (typeSort) {
            case SORT_BY_NAME:
                // Japanese locales group by the kana last name when present, falling back to the
                // plain last name.
                if (LocaleSettings.isJapanLocale()) {
                    for (ContactCard c : listContacts) {
                        final String keyItem;

                        if (StringUtils.isEmpty(c.getLastNameKana())) {
                            keyItem = modernFindKey(c.getLastName());
                        } else {
                            keyItem = modernFindKey(c.getLastNameKana());
                        }

                        List<ContactCard> list = hashMap.get(
                                AddressIndexPairs.getDisplayName(keyItem));
                        list.add(c);
                    }
                } else {
                    for (ContactCard c : listContacts) {
                        final String keyItem = modernFindKey(c.getLastName());
                        List<ContactCard> list = hashMap.get(
                                AddressIndexPairs.getDisplayName(keyItem));
                        list.add(c);
                    }
                }
                break;

            case SORT_BY_COMPANY:
                if (LocaleSettings.isJapanLocale()) {
                    for (ContactCard c : listContacts) {
                        final String keyItem;

                        if (StringUtils.isEmpty(c.getCompanyNameKana())) {
                            keyItem = modernFindKey(c.getCompanyName());
                        } else {
                            keyItem = modernFindKey(c.getCompanyNameKana());
                        }

                        List<ContactCard> list = hashMap.get(
                                AddressIndexPairs.getDisplayName(keyItem));
                        list.add(c);
                    }
                } else {
                    for (ContactCard c : listContacts) {
                        final String keyItem = modernFindKey(c.getCompanyName());
                        List<ContactCard> list = hashMap.get(
                                AddressIndexPairs.getDisplayName(keyItem));
                        list.add(c);
                    }
                }
                break;

            // Department has no kana variant, so the same field is used in every locale.
            case SORT_BY_DEPARTMENT:
                for (ContactCard c : listContacts) {
                    final String keyItem = modernFindKey(c.getDepartment());
                    List<ContactCard> list = hashMap.get(
                            AddressIndexPairs.getDisplayName(keyItem));
                    list.add(c);
                }
                break;
            default:
                break;
        }

        // Copies only non-empty buckets into a new map, preserving the pre-created order.
        Map<String, List<ContactCard>> hashMapNew = new LinkedHashMap<>();

        for (Map.Entry<String, List<ContactCard>> entry : hashMap.entrySet()) {
            if (entry.getValue().size() != 0) {
                hashMapNew.put(entry.getKey(), entry.getValue());
            }
        }
        hashMap.clear();
        return hashMapNew;
    }

    /**
     * Runs a typed search when subscribed and converts the page with isLoadMore true, so
     * canLoadMore turns false after every search result. For a load-more request, the query's
     * offset is first stored in ContactViewState as the search-card offset.
     */
    private Observable<ConvertedWrapper<ContactCardPage, List<ContactCard>>> searchCard(final int searchType,
                                                                                        final ContactQuery query, final boolean isLoadMore) {
        return Observable.defer(new Callable<ObservableSource<? extends ContactCardPage>>() {

            @Override
            public ObservableSource<? extends ContactCardPage> call() throws NetAccessException {
                ContactCardPage page = getSearchListAction(searchType, query);

                if (page != null) {
                    return Observable.just(page);
                }

                return null;
            }
        }).map(new Function<ContactCardPage, ConvertedWrapper<ContactCardPage, List<ContactCard>>>() {
            @Override
            public ConvertedWrapper<ContactCardPage, List<ContactCard>> apply(ContactCardPage cardPage) {
                if (isLoadMore) {
                    ContactViewState.getInstance().setCacheOffsetSearchCard(query.getOffset());
                }

                List<ContactCard> contactGroups = convertResponseToGroup(cardPage, true);
                return new ConvertedWrapper<>(cardPage, contactGroups);
            }
        });
    }

    /**
     * Searches cards through CardApi; unlike the other two search types, it does not consult the
     * service name.
     */
    private ContactCardPage searchCard(ContactQuery query) throws NetAccessException {
        ContactCardPage cardPage = null;

        CardApi cardApi = ServiceFactory.createServiceAction(CardApi.class);
        cardPage = cardApi.searchCard(query);

        return cardPage;
    }

    private ContactCardPage searchContact(ContactQuery query) throws NetAccessException {

        ContactCardPage cardPage = null;

        // Uses the service name from ContactViewState rather than mAction. A null name yields a
        // new empty page, which convertResponseToGroup turns into an empty list. An unrecognised
        // name yields null.
        String urlService = ContactViewState.getInstance().getUrlService();

        if (urlService == null) {
            return new ContactCardPage();
        }

        if ("Exchange.do".equals(urlService)) {

            ExchangeApi exchangeApi = ServiceFactory
                    .createServiceAction(ExchangeApi.class);
            cardPage = exchangeApi.searchContact(query);

        } else if ("Notes.do".equals(urlService)) {

            NotesApi notesApi = ServiceFactory
                    .createServiceAction(NotesApi.class);
            cardPage = notesApi.searchContact(query);
        }

        return cardPage;
    }

    private ContactCardPage searchGALContact(ContactQuery query) throws NetAccessException {

        ContactCardPage cardPage = null;

        // Same service selection as searchContact, calling the GAL search instead.
        String urlService = ContactViewState.getInstance().getUrlService();

        if (urlService == null) {
            return new ContactCardPage();
        }

        if ("Exchange.do".equals(urlService)) {

            ExchangeApi exchangeApi = ServiceFactory
                    .createServiceAction(ExchangeApi.class);
            cardPage = exchangeApi.searchGALContact(query);

        } else if ("Notes.do".equals(urlService)) {

            NotesApi notesApi = ServiceFactory
                    .createServiceAction(NotesApi.class);
            cardPage = notesApi.searchGALContact(query);
        }

        return cardPage;
    }


    /**
     * Reports the flag left by the last page conversion on this instance, whichever stream
     * produced it.
     */
    @Override
    public boolean canLoadMore() {
        return mCanLoadMoreOver;
    }

    /**
     * Defers grouping to subscription time, so the ContactViewState and locale settings that
     * groupFilterSortCard reads are those current at subscription, and the work runs on the
     * subscribing scheduler.
     */
    @Override
    public Observable<List<ContactGroup<String, ContactCard>>> filterSortCard(
            final List<ContactCard> rawData, final List<String> listOnline, final boolean isSearchResult) {
        return Observable.defer(new Callable<ObservableSource<? extends List<ContactGroup<String, ContactCard>>>>() {
            @Override
            public ObservableSource<? extends List<ContactGroup<String, ContactCard>>> call() {
                return Observable.just(groupFilterSortCard(rawData, listOnline, isSearchResult));
            }
        });
    }

    /**
     * Returns the first page of a folder, from the memory cache when present. The cache check
     * happens when this method is called, while the cached page is read only on subscription.
     */
    @Override
    public Observable<ConvertedWrapper<ContactCardPage, List<ContactCard>>> getListCard(final ContactQuery query) {
        final String cacheKey = buildCacheKey(query.getFolderId());

        if (MemoryCache.getInstance().hasCacheFor(cacheKey)) {
            return Observable.fromCallable(new Callable<ContactCardPage>() {
                        @Override
                        public ContactCardPage call() {
                            return (ContactCardPage) MemoryCache.getInstance().getCacheForKey(cacheKey);
                        }
                    })
                    .map(new Function<ContactCardPage, ConvertedWrapper<ContactCardPage, List<ContactCard>>>() {
                        @Override
                        public ConvertedWrapper<ContactCardPage, List<ContactCard>> apply(ContactCardPage cardPage) {
                            List<ContactCard> contactGroups = convertResponseToGroup(cardPage, false);
                            return new ConvertedWrapper<>(cardPage, contactGroups);
                        }
                    });
        } else {
            // On a miss, the page is fetched through mAction's backend on subscription and stored
            // only when its code is 200, so non-200 pages are not reused. Conversion passes
            // isLoadMore false, so canLoadMore follows the page's own over flags.
            return Observable.defer(new Callable<ObservableSource<? extends ContactCardPage>>() {

                @Override
                public ObservableSource<? extends ContactCardPage> call() throws HttpException, ConnectionException2, ServerException {
                    ContactCardPage page = getDefaultListAction(query);
                    if (page != null) {
                        return Observable.just(page);
                    }

                    return null;
                }
            }).doOnNext(new Consumer<ContactCardPage>() {
                @Override
                public void accept(ContactCardPage cardPage) {
                    if (cardPage.getCode() == 200) {
                        MemoryCache.getInstance().put(cacheKey, cardPage);
                    }
                }
            }).map(new Function<ContactCardPage, ConvertedWrapper<ContactCardPage, List<ContactCard>>>() {
                @Override
                public ConvertedWrapper<ContactCardPage, List<ContactCard>> apply(ContactCardPage cardPage) {
                    List<ContactCard> contactGroups = convertResponseToGroup(cardPage, false);
                    return new ConvertedWrapper<>(cardPage, contactGroups);
                }
            });
        }
    }

    /**
     * Fetches a further page. When a first page for the same folder is cached, its cards are
     * appended to the cached page's list and the query offset is recorded, so a later getListCard
     * hit returns all pages loaded so far.
     */
    @Override
    public Observable<ConvertedWrapper<ContactCardPage, List<ContactCard>>> getLoadMoreListCard(final ContactQuery query) {

        return Observable.defer(new Callable<ObservableSource<? extends ContactCardPage>>() {

                    @Override
                    public ObservableSource<? extends ContactCardPage> call() throws HttpException, ConnectionException2, ServerException {
                        ContactCardPage page = getDefaultListAction(query);
                        if (page != null) {
                            return Observable.just(page);
                        }

                        return null;
                    }
                }).doOnNext(new Consumer<ContactCardPage>() {
                    @Override
                    public void accept(ContactCardPage cardPage) {
                        // The key comes from the returned page's folder id, not the query's, so
                        // the append goes to the entry for the folder the server reported.
                        String key = buildCacheKey(cardPage.getFolderId());
                        if (MemoryCache.getInstance().hasCacheFor(key)) {
                            // The cached page object is modified in place, and re-putting it under
                            // the same key keeps the entry pointing at the extended list.
                            ContactCardPage temp = (ContactCardPage) MemoryCache.getInstance().getCacheForKey(key);

                            boolean isEmpty = cardPage.getCardList() == null || cardPage.getCardList().isEmpty();
                            if (!isEmpty) {
                                temp.getCardList().addAll(cardPage.getCardList());
                            }

                            MemoryCache.getInstance().put(key, temp);

                            ContactViewState.getInstance().setCacheOffsetCard(query.getOffset());
                        }
                    }
                }).map(new Function<ContactCardPage, ConvertedWrapper<ContactCardPage, List<ContactCard>>>() {
                    @Override
                    public ConvertedWrapper<ContactCardPage, List<ContactCard>> apply(ContactCardPage cardPage) {
                        List<ContactCard> contactGroups = convertResponseToGroup(cardPage, false);
                        return new ConvertedWrapper<>(cardPage, contactGroups);
                    }
                });
    }

    /**
     * Load-more variant of the typed search; passing isLoadMore true stores the query offset.
     */
    @Override
    public Observable<ConvertedWrapper<ContactCardPage, List<ContactCard>>> loadMoreSearchCard(final int searchType, final ContactQuery query) {
        return searchCard(searchType, query, true);
    }

    /**
     * First-page typed search; no offset is stored, and canLoadMore still ends false because the
     * search path converts with isLoadMore true.
     */
    @Override
    public Observable<ConvertedWrapper<ContactCardPage, List<ContactCard>>> searchCard(final int searchType, final ContactQuery query) {
        return searchCard(searchType, query, false);
    }

    /**
     * Runs the field search on subscription. A NetAccessException from the backend is emitted as
     * an error signal rather than thrown. The page is converted with isLoadMore true, leaving
     * canLoadMore false.
     */
    @Override
    public Observable<ConvertedWrapper<ContactCardPage, List<ContactCard>>> searchFieldCard(final ContactQuery query) {
        return Observable.defer(new Callable<ObservableSource<? extends ContactCardPage>>() {
            @Override
            public ObservableSource<? extends ContactCardPage> call() {
                try {
                    ContactCardPage page = getSearchFieldCard(query);

                    if (page != null) {
                        return Observable.just(page);
                    }
                } catch (NetAccessException e) {
                    return Observable.error(e);
                }

                return null;
            }
        }).map(new Function<ContactCardPage, ConvertedWrapper<ContactCardPage, List<ContactCard>>>() {
            @Override
            public ConvertedWrapper<ContactCardPage, List<ContactCard>> apply(ContactCardPage cardPage) {

                List<ContactCard> contactGroups = convertResponseToGroup(cardPage, true);
                return new ConvertedWrapper<>(cardPage, contactGroups);
            }
        });
    }

    /**
     * Stores the backend action string read by getDefaultListAction and getSearchFieldCard;
     * "Exchange.do" and "Notes.do" select a service, and any other value makes those calls return
     * null.
     */
    @Override
    public void setActionResponse(String action) {
        mAction = action;
    }

}
