/*
 * Fetches address-book pages and search results from the AddressService, pairs each response with
 * its record list, and groups, filters and sorts records for display. getListAddress serves a
 * folder's list from MemoryCache when an entry exists; otherwise it fetches the list and caches
 * successful responses. getLoadMoreListAddress appends later pages into that cached response.
 * Every fetch path ends in convertResponseToGroup, which updates mCanLoadMoreOver and the stored
 * login contact id, so canLoadMore reports whatever the last converted response said.
 * groupFilterSortAddress reads the sort type, filter and service id from ContactViewState, then
 * orders records inside each group by name, department or company plus department.
 */
package jp.selrerex.android.renew.addressbook.data.cardlist;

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

import jp.selrerex.android.data.file.AddressBookSorter;
import jp.selrerex.android.renew.addressbook.AddressBookStrings;
import jp.selrerex.android.renew.addressbook.model.FilterSortType;
import jp.selrerex.android.renew.addressbook.model.wrapper.ContactGroup;
import jp.selrerex.android.renew.addressbook.model.wrapper.ConvertedWrapper;
import jp.selrerex.android.renew.addressbook.presentation.linkify.ContactViewState;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.cache.MemoryCache;
import jp.selrerex.common.data.address.AddressItem;
import jp.selrerex.common.data.address.AddressRecord;
import jp.selrerex.common.data.address.PagedAddressRequest;
import jp.selrerex.common.data.address.AddressResponse;
import jp.selrerex.common.data.address.AddressService;
import jp.selrerex.common.data.address.SearchAddressRequest;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.text.LocaleSettings;
import jp.selrerex.common.util.StringUtils;

/**
 * Implements the repository interface of the same simple name from the repository package, which
 * is why that interface is written fully qualified here.
 */
public class AddressListRepository implements jp.selrerex.android.renew.addressbook.repository.AddressListRepository {

    /**
     * Prefix for folder-specific cache keys; buildCacheKey appends the folder id's hash code to
     * it.
     */
    private static final String KEY_CACHE_LIST_ADDRESS = "mock_address_default";
    /**
     * Key used when the folder id is empty, so every folderless list request shares this one cache
     * entry.
     */
    private static final String KEY_CACHE_LIST_ADDRESS_DEFAULT = "address_default";

    /**
     * Shared by all fetch methods: convertResponseToGroup overwrites it on every conversion,
     * searches included. It starts true, so canLoadMore reports true before any response has been
     * converted.
     */
    private boolean mCanLoadMoreOver = true;

    @Override
    public Observable<List<ContactGroup<String, AddressRecord>>> filterSortAddress(
            final List<AddressRecord> records,
            final List<String> onlineIds,
            final boolean isSearchResult) {
        // defer postpones the grouping and sorting until subscription, so the work runs on the
        // subscriber's scheduler and reads ContactViewState at that moment. It emits exactly one
        // list.
        return Observable.defer(new Callable<ObservableSource<? extends List<ContactGroup<String, AddressRecord>>>>() {
            @Override
            public ObservableSource<? extends List<ContactGroup<String, AddressRecord>>> call() {
                return Observable.just(groupFilterSortAddress(records, onlineIds, isSearchResult));
            }
        });
    }

    @Override
    public Observable<ConvertedWrapper<AddressResponse, List<AddressRecord>>> getListAddress(
            final PagedAddressRequest request) {
        // The key is computed once and used by both the cache-hit and network branches. Storing it
        // in ContactViewState lets other code find the entry that holds this list.
        final String cacheKey = buildCacheKey(request.getFolderID());
        ContactViewState.getInstance().setKeyCacheListAddress(cacheKey);
        // Presence is checked when the method is called, but the cached response is read only when
        // the returned Observable is subscribed. A hit makes no network call and does not refresh
        // the entry.
        if (MemoryCache.getInstance().hasCacheFor(cacheKey)) {
            return Observable.fromCallable(new Callable<AddressResponse>() {
                @Override
                public AddressResponse call() {
                    return (AddressResponse) MemoryCache.getInstance().getCacheForKey(cacheKey);
                }
            }).map(new Function<AddressResponse, ConvertedWrapper<AddressResponse,
                    List<AddressRecord>>>() {
                @Override
                public ConvertedWrapper<AddressResponse, List<AddressRecord>> apply(AddressResponse response) {
                    List<AddressRecord> group = convertResponseToGroup(response);
                    return new ConvertedWrapper<>(response, group);
                }
            });
        }

        // Network branch: the blocking service call runs at subscription. A NetAccessException
        // thrown there, or a null response turned into an IllegalStateException, reaches the
        // subscriber as onError.
        return Observable.defer(new Callable<ObservableSource<? extends AddressResponse>>() {
            @Override
            public ObservableSource<? extends AddressResponse> call() throws NetAccessException {
                AddressResponse response = getDefaultListAction(request);
                if (response != null) {
                    return Observable.just(response);
                }
                return Observable.<AddressResponse>error(
                        new IllegalStateException("Address list request returned no response"));
            }
        }).doOnNext(new Consumer<AddressResponse>() {
            @Override
            public void accept(AddressResponse response) {
                // Only responses with code 200 are cached. Other responses are still converted and
                // emitted, but the next getListAddress call goes back to the network.
                if (response.getCode() == 200) {
                    MemoryCache.getInstance().put(cacheKey, response);
                }
            }
        }).map(new Function<AddressResponse, ConvertedWrapper<AddressResponse,
                List<AddressRecord>>>() {
            @Override
            public ConvertedWrapper<AddressResponse, List<AddressRecord>> apply(AddressResponse response) {
                List<AddressRecord> group = convertResponseToGroup(response);
                return new ConvertedWrapper<>(response, group);
            }
        });
    }

    @Override
    public Observable<ConvertedWrapper<AddressResponse, List<AddressRecord>>> getLoadMoreListAddress(
            final PagedAddressRequest request) {
        // Load-more always goes to the network and never reads its result from the cache. The
        // cache is touched only to merge the new page into the folder's existing entry.
        return Observable.defer(new Callable<ObservableSource<? extends AddressResponse>>() {
            @Override
            public ObservableSource<? extends AddressResponse> call() throws NetAccessException {
                AddressResponse response = getDefaultListAction(request);
                if (response != null) {
                    return Observable.just(response);
                }
                return Observable.<AddressResponse>error(
                        new IllegalStateException("Address list request returned no response"));
            }
        }).doOnNext(new Consumer<AddressResponse>() {
            @Override
            public void accept(AddressResponse response) {
                // The key comes from the response's folder id, not the request's. An empty folder
                // id maps to the default key, matching what getListAddress used for a folderless
                // request.
                String key = buildCacheKey(response.getFolderId());
                // Without an existing entry for this folder, nothing is merged and the offset is
                // not saved, but the page is still emitted below.
                if (MemoryCache.getInstance().hasCacheFor(key)) {
                    AddressResponse cache = (AddressResponse) MemoryCache.getInstance()
                                                                         .getCacheForKey(key);
                    // True when the page carries no address list object or an empty list; in that
                    // case the cached records and token stay as they were.
                    boolean isNewAddressNull = response.getAddresses() == null
                            || response.getAddresses().getAddress().isEmpty();
                    // Mutates the cached response in place: the page's records are appended and
                    // the next-page token is replaced. For example, a cached 50 records plus a
                    // 50-record page leaves 100, which a later getListAddress cache hit returns
                    // all at once.
                    if (!isNewAddressNull && cache.getAddresses() != null) {
                        // Add new data to old data
                        cache.getAddresses().getAddress().addAll(response.getAddresses()
                                                                         .getAddress());
                        cache.getAddresses().setNextPageToken(
                                response.getAddresses().getNextPageToken());
                    }
                    // Stores the same, now grown, response object back under its key.
                    MemoryCache.getInstance().put(key, cache);

                    // save view state
                    ContactViewState.getInstance().setCacheOffsetAddress(request.getOffset());
                }
            }
        }).map(new Function<AddressResponse, ConvertedWrapper<AddressResponse, List<AddressRecord>>>() {
            @Override
            public ConvertedWrapper<AddressResponse, List<AddressRecord>> apply(AddressResponse response) {
                // The emitted list holds only this page's records, not the merged cached list.
                List<AddressRecord> group = convertResponseToGroup(response);
                return new ConvertedWrapper<>(response, group);
            }
        });
    }

    @Override
    public Observable<ConvertedWrapper<AddressResponse, List<AddressRecord>>> loadMoreSearchAddress(
            SearchAddressRequest request) {
        // Delegates with isLoadMore true, so the request offset is saved as search view state once
        // the response arrives.
        return searchAddress(request, true);
    }

    @Override
    public boolean canLoadMore() {
        // Returns the isOver value of the last converted response, or false if that response
        // lacked an address list. Any fetch or search changes it.
        return mCanLoadMoreOver;
    }

    @Override
    public Observable<ConvertedWrapper<AddressResponse, List<AddressRecord>>> searchAddress(
            SearchAddressRequest request) {
        return searchAddress(request, false);
    }

    @Override
    public Observable<ConvertedWrapper<AddressResponse, List<AddressRecord>>> searchFieldAddress(
            final SearchAddressRequest request) {
        // Field search runs with isFields true, so the service's searchFieldAddress is called. The
        // result is not cached and no offset is saved.
        return Observable.defer(new Callable<ObservableSource<? extends AddressResponse>>() {
            @Override
            public ObservableSource<? extends AddressResponse> call() throws NetAccessException {
                AddressResponse response = getSearchListAction(request, true);
                if (response != null) {
                    return Observable.just(response);
                }
                return null;
            }
        }).map(new Function<AddressResponse, ConvertedWrapper<AddressResponse,
                List<AddressRecord>>>() {
            @Override
            public ConvertedWrapper<AddressResponse, List<AddressRecord>> apply(AddressResponse response) {
                List<AddressRecord> group = convertResponseToGroup(response);
                return new ConvertedWrapper<>(response, group);
            }
        });
    }

    /**
     * Shared by searchAddress and loadMoreSearchAddress. It always calls the service's plain
     * searchAddress, and its results never go into MemoryCache.
     */
    private Observable<ConvertedWrapper<AddressResponse, List<AddressRecord>>> searchAddress(
            final SearchAddressRequest request, final boolean isLoadMore) {
        return Observable.defer(new Callable<ObservableSource<? extends AddressResponse>>() {
            @Override
            public ObservableSource<? extends AddressResponse> call() throws NetAccessException {
                AddressResponse response = getSearchListAction(request, false);
                if (response != null) {
                    return Observable.just(response);
                }
                return null;
            }
        }).map(new Function<AddressResponse, ConvertedWrapper<AddressResponse,
                List<AddressRecord>>>() {
            @Override
            public ConvertedWrapper<AddressResponse, List<AddressRecord>> apply(AddressResponse response) {
                // save view state
                if (isLoadMore) {
                    // The offset is saved inside map, so it is recorded only after a response has
                    // arrived, and only for load-more.
                    ContactViewState.getInstance().setCacheOffsetSearchAddress(request.getOffset());
                }

                List<AddressRecord> group = convertResponseToGroup(response);
                return new ConvertedWrapper<>(response, group);
            }
        });
    }

    /**
     * Turns a flat record list into display groups. Empty or null input yields an empty list.
     * Otherwise the records are grouped (by AddressBookSorter, or into one search group),
     * optionally filtered by online status, sorted within each group by the current sort type, and
     * groups left empty are dropped. The result is a new list; group order comes from the sorter's
     * map iteration order.
     */
    final List<ContactGroup<String, AddressRecord>> groupFilterSortAddress(
            List<AddressRecord> records,
            List<String> onlineIds,
            boolean isSearchResult) {
        // original collects the groups after filtering; originalSorted keeps the grouping produced
        // by AddressBookSorter.
        List<ContactGroup<String, AddressRecord>> original = new ArrayList<>();
        List<ContactGroup<String, AddressRecord>> originalSorted = new ArrayList<>();
        if (records == null) {
            return original;
        }

        if (records.isEmpty()) {
            return original;
        }

        if (onlineIds == null) {
            // A null online list is treated as empty, so the online filter then keeps no records
            // and the other filter keeps every record that has an id.
            onlineIds = new ArrayList<>();
        }

        // Only the first record is passed to AddressBookSorter to pick the item ids used as sort
        // factors, and those ids are then applied to every record.
        AddressRecord firstItem = records.get(0);
        // With no stored sort type, sorting falls back to by-name; a null filter means no
        // filtering.
        FilterSortType typeSort = ContactViewState.getInstance().getTypeSort() != null
                ? ContactViewState.getInstance().getTypeSort()
                : FilterSortType.SORT_BY_NAME;
        FilterSortType typeFilter = ContactViewState.getInstance().getTypeFilter();

        boolean isSortByName = FilterSortType.SORT_BY_NAME.equals(typeSort);
        // Any sort type other than name or department is handled as company sorting, both when
        // grouping and when sorting inside groups.
        boolean isSortByDepartment = FilterSortType.SORT_BY_DEPARTMENT.equals(typeSort);

        if (!isSearchResult) {
            int serviceId = ContactViewState.getInstance().getServiceId();
            Map<String, List<AddressRecord>> addressBookData;
            // By-name grouping uses modernAddressBookGetList; every other sort type uses company
            // grouping, with the department flag passed through.
            if (isSortByName) {
                addressBookData = AddressBookSorter.modernAddressBookGetList(records, serviceId);
            } else {
                addressBookData = AddressBookSorter.modernAddressBookGroupByCompany(records,
                        isSortByDepartment, serviceId);
            }

            for (Map.Entry<String, List<AddressRecord>> record: addressBookData.entrySet()) {
                // The map key serves as both the group id and its displayed header.
                originalSorted.add(new ContactGroup<>(record.getKey(), record.getKey(), record.getValue()));
            }

            for (ContactGroup<String, AddressRecord> contactGroup: originalSorted) {
                List<AddressRecord> items = contactGroup.getContactList();
                // Groups whose contact list is null are dropped here and never reach the output.
                if (items == null) {
                    continue;
                }

                if (typeFilter == null) {
                    // add all items
                    original.add(new ContactGroup<>(contactGroup.getId(),
                            contactGroup.getHeader(), items));
                } else {
                    List<AddressRecord> onlineItems = new ArrayList<>();
                    // FILTER_BY_USER_ONLINE keeps records whose contact id is in onlineIds; any
                    // other non-null filter keeps the records not in it. For example, records A
                    // and B with online list [A] give [A] under the online filter and [B] under
                    // the other. Records with a null id are dropped whenever a filter is set.
                    boolean isOnlineFilter = FilterSortType.FILTER_BY_USER_ONLINE.equals(typeFilter);
                    for (AddressRecord record: items) {
                        String recordId = record.getContactId();
                        if (recordId == null) {
                            continue;
                        }

                        if ((isOnlineFilter && onlineIds.contains(recordId)) ||
                                (!isOnlineFilter && !onlineIds.contains(recordId))) {
                            onlineItems.add(record);
                        }
                    }

                    // The group is added even when filtering empties it; the removal loop below
                    // drops it.
                    original.add(new ContactGroup<>(contactGroup.getId(),
                            contactGroup.getHeader(), onlineItems));
                }
            }
        } else {
            // Search results are not regrouped: all records go into one group whose header is the
            // localized search-group string, upper-cased with the default locale.
            String header = SelrerexRenewApplicationCore.getInstance()
                                                        .getApplicationContext()
                                                        .getString(AddressBookStrings.CardList_SearchGroup)
                                                        .toUpperCase();
            // A one-entry LinkedHashMap, so this loop adds exactly one group holding every record.
            Map<String, List<AddressRecord>> allContacts = new LinkedHashMap<>();
            allContacts.put(header, records);
            for (Map.Entry<String, List<AddressRecord>> entry: allContacts.entrySet()) {
                original.add(new ContactGroup<>(entry.getKey(), entry.getKey(), entry.getValue()));
            }
        }

        // Records are sorted inside each group after filtering; the order of the groups themselves
        // is left as built above.
        if (isSortByName) {
            sortByName(original, firstItem);
        } else if (isSortByDepartment) {
            sortByDepartment(original, firstItem);
        } else {
            sortByCompany(original, firstItem);
        }

        // Remove empty group.
        List<ContactGroup<String, AddressRecord>> finalSorted = new ArrayList<>();
        // Drops groups with null or empty lists, for example a group whose members were all
        // removed by the online filter.
        for (ContactGroup<String, AddressRecord> item: original) {
            if (item.getContactList() != null && item.getContactList().size() != 0) {
                finalSorted.add(item);
            }
        }

        // original is cleared only after its non-empty groups have been copied; the caller
        // receives finalSorted.
        original.clear();
        return finalSorted;
    }

    /**
     * Extracts the record list and updates shared state as a side effect. A null response, address
     * container or list sets mCanLoadMoreOver to false and returns a new empty list. Otherwise the
     * flag takes the container's isOver value, and the method returns whatever getAddress()
     * returns.
     */
    final List<AddressRecord> convertResponseToGroup(AddressResponse addressResponse) {
        if (addressResponse == null || addressResponse.getAddresses() == null
                || addressResponse.getAddresses().getAddress() == null) {
            mCanLoadMoreOver = false;
            return new ArrayList<>();
        }

        mCanLoadMoreOver = addressResponse.getAddresses().isOver();

        // save login address id
        String idAddress = addressResponse.getAddresses().getLoginAddressId();
        // Only a non-empty login address id replaces the stored contact id, so an empty one leaves
        // the previous value in place.
        if (!StringUtils.isEmpty(idAddress)) {
            ContactViewState.getInstance().setIdContact(idAddress);
        }

        return addressResponse.getAddresses().getAddress();
    }

    /**
     * An empty folder id maps to the shared default key. Any other id maps to the prefix followed
     * by its String hash code in decimal; for example, folder id "a" has hash code 97, so its key
     * ends in "97".
     */
    final String buildCacheKey(String folderId) {
        if (StringUtils.isEmpty(folderId)) {
            return KEY_CACHE_LIST_ADDRESS_DEFAULT;
        }

        return KEY_CACHE_LIST_ADDRESS + folderId.hashCode();
    }

    /**
     * getPairSortName gives the reading (kana) item id first and the name item id second. Under a
     * Japanese locale, a record is keyed by its reading value if that is non-empty, otherwise by
     * its name, and the keys are compared with a primary-strength Japan collator. Other locales
     * compare only the name value, ignoring case. A record lacking the item compares as an empty
     * string.
     */
    private void sortByName(List<ContactGroup<String, AddressRecord>> contactList, AddressRecord firstItem) {
        final String[] namePair = AddressBookSorter.getPairSortName(firstItem, // Sort by name
                ContactViewState.getInstance().getServiceId());
        final String nameKanaFactor = namePair[0];
        final String nameFactor = namePair[1];

        for (ContactGroup<String, AddressRecord> group: contactList) {
            if (group.getContactList() == null) {
                continue;
            }

            Collections.sort(group.getContactList(), new Comparator<AddressRecord>() {
                @Override
                public int compare(AddressRecord e1, AddressRecord e2) {
                    // For Japanese
                    if (LocaleSettings.isJapanLocale()) {
                        String f1 = "";
                        String k1 = "";
                        // The scan stops as soon as both the name and the reading are non-empty;
                        // until then a later matching item overwrites an earlier one.
                        for (AddressItem item : e1.getItems()) {
                            if (nameFactor.equals(item.getId())) {
                                f1 = item.getTextValue();
                                if (!k1.isEmpty()) {
                                    break;
                                }

                            } else if (nameKanaFactor.equals(item.getId())) {
                                k1 = item.getTextValue();
                                if (!f1.isEmpty()) {
                                    break;
                                }
                            }
                        }

                        String f2 = "";
                        String k2 = "";
                        for (AddressItem item : e2.getItems()) {
                            if (nameFactor.equals(item.getId())) {
                                f2 = item.getTextValue();
                                if (!k2.isEmpty()) {
                                    break;
                                }

                            } else if (nameKanaFactor.equals(item.getId())) {
                                k2 = item.getTextValue();
                                if (!f2.isEmpty()) {
                                    break;
                                }
                            }
                        }
                        // The reading takes precedence, so a record whose name has a kana reading
                        // is ordered by that reading rather than by its displayed name.
                        String name1 = !k1.isEmpty() ? k1 : f1;
                        String name2 = !k2.isEmpty() ? k2 : f2;
                        Collator ja = java.text.Collator.getInstance(java.util.Locale.JAPAN);
                        // Primary strength: only base-letter differences affect the order.
                        ja.setStrength(Collator.PRIMARY);
                        return ja.compare(name1, name2);

                    } else {
                        // For other languages
                        String f1 = "";
                        String f2 = "";
                        // Outside the Japanese locale the reading is ignored and the first item
                        // matching the name id wins.
                        for (AddressItem item: e1.getItems()) {
                            // Accept id which is the same as sorting factor
                            if (nameFactor.equals(item.getId())) {
                                f1 = item.getTextValue();
                                break;
                            }
                        }

                        for (AddressItem item: e2.getItems()) {
                            // Accept id which is the same as sorting factor
                            if (nameFactor.equals(item.getId())) {
                                f2 = item.getTextValue();
                                break;
                            }
                        }
                        return f1.compareToIgnoreCase(f2);
                    }
                }
            });
        }
    }

    /**
     * The first element of the department pair from getPairSortCompany is the department item id.
     * Each record is keyed by its first matching item's value (empty if none), then compared with
     * a primary-strength Japan collator under a Japanese locale, otherwise ignoring case.
     */
    private void sortByDepartment(List<ContactGroup<String, AddressRecord>> contactList, AddressRecord firstItem) {
        final String[] departmentPair = AddressBookSorter.getPairSortCompany(firstItem, // by Department
                true,
                ContactViewState.getInstance().getServiceId());
        final String departmentFactor = departmentPair[0];

        for (ContactGroup<String, AddressRecord> group: contactList) {
            if (group.getContactList() == null) {
                continue;
            }

            Collections.sort(group.getContactList(), new Comparator<AddressRecord>() {
                @Override
                public int compare(AddressRecord e1, AddressRecord e2 ) {
                    String d1 = "";
                    String d2 = "";
                    for (AddressItem item: e1.getItems()) {
                        // Accept id which is the same as sorting factor
                        if (departmentFactor.equals(item.getId())) {
                            d1 = item.getTextValue();
                            break;
                        }
                    }

                    for (AddressItem item: e2.getItems()) {
                        // Accept id which is the same as sorting factor
                        if (departmentFactor.equals(item.getId())) {
                            d2 = item.getTextValue();
                            break;
                        }
                    }

                    if (LocaleSettings.isJapanLocale()) {
                        Collator ja = Collator.getInstance(Locale.JAPAN);
                        ja.setStrength(Collator.PRIMARY);
                        return ja.compare(d1, d2);

                    } else {
                        return d1.compareToIgnoreCase(d2);
                    }
                }
            });
        }
    }

    /**
     * Builds a sort key per record from the company (or its kana reading) and the department. The
     * company pair gives the kana item id first and the company item id second. The department id
     * comes from the department pair, as in sortByDepartment. Like the others, this re-reads the
     * locale on each comparison.
     */
    private void sortByCompany(List<ContactGroup<String, AddressRecord>> groups, AddressRecord firstItem) {
        int serviceId = ContactViewState.getInstance().getServiceId();
        final String[] companyPair = AddressBookSorter.getPairSortCompany(firstItem, // by Company
                false,
                serviceId);

        final String companyKanaFactor = companyPair[0];
        final String companyFactor = companyPair[1];

        final String[] departmentPair = AddressBookSorter.getPairSortCompany(firstItem, true, serviceId);
        final String departmentFactor = departmentPair[0];

        for (ContactGroup<String, AddressRecord> group: groups) {
            if (group.getContactList() == null) {
                continue;
            }

            Collections.sort(group.getContactList(), new Comparator<AddressRecord>() {
                @Override
                public int compare(AddressRecord e1, AddressRecord e2) {
                    // For Japanese
                    if (LocaleSettings.isJapanLocale()) {
                        String c1 = "";
                        String k1 = "";
                        String d1 = "";

                        // The scan stops once the company, kana and department values are all
                        // non-empty; otherwise it reads the whole item list.
                        for (AddressItem item : e1.getItems()) {
                            if (companyFactor.equals(item.getId())) {
                                c1 = item.getTextValue();
                                if (!k1.isEmpty() && !d1.isEmpty()) {
                                    break;
                                }

                            } else if (companyKanaFactor.equals(item.getId())) {
                                k1 = item.getTextValue();
                                if (!c1.isEmpty() && !d1.isEmpty()) {
                                    break;
                                }

                            } else if (departmentFactor.equals(item.getId())) {
                                d1 = item.getTextValue();
                                if (!c1.isEmpty() && !k1.isEmpty()) {
                                    break;

                                }
                            }
                        }

                        String c2 = "";
                        String k2 = "";
                        String d2 = "";

                        for (AddressItem item : e2.getItems()) {
                            if (companyFactor.equals(item.getId())) {
                                c2 = item.getTextValue();
                                if (!k2.isEmpty() && !d2.isEmpty()) {
                                    break;
                                }

                            } else if (companyKanaFactor.equals(item.getId())) {
                                k2 = item.getTextValue();
                                if (!c2.isEmpty() && !d2.isEmpty()) {
                                    break;
                                }

                            } else if (departmentFactor.equals(item.getId())) {
                                d2 = item.getTextValue();
                                if (!c2.isEmpty() && !k2.isEmpty()) {
                                    break;
                                }
                            }
                        }

                        // The kana reading takes precedence over the company name for ordering
                        // under a Japanese locale.
                        String company1 = !k1.isEmpty() ? k1 : c1;
                        String company2 = !k2.isEmpty() ? k2 : c2;

                        // The department is appended only when a company value exists. For
                        // example, company "ABC" with department "Sales" gives "ABC/Sales", while
                        // a record with only a department keeps an empty key and sorts as having
                        // no company.
                        if (!company1.isEmpty()) {
                            company1 += "/" + d1;
                        }

                        if (!company2.isEmpty()) {
                            company2 += "/" + d2;
                        }

                        Collator ja = java.text.Collator.getInstance(java.util.Locale.JAPAN);
                        ja.setStrength(Collator.PRIMARY);
                        return ja.compare(company1, company2);

                    } else {
                        // For other languages
                        String c1 = "";
                        String c2 = "";
                        String d1 = "";
                        String d2 = "";

                        for (AddressItem item: e1.getItems()) {
                            // Accept id which is the same as sorting factor
                            if (companyFactor.equals(item.getId())) {
                                c1 = item.getTextValue();
                                if (!d1.isEmpty()) {
                                    break;
                                }

                            } else if (departmentFactor.equals(item.getId())) {
                                d1 = item.getTextValue();
                                if (!c1.isEmpty()) {
                                    break;
                                }
                            }
                        }

                        for (AddressItem item: e2.getItems()) {
                            // Accept id which is the same as sorting factor
                            if (companyFactor.equals(item.getId())) {
                                c2 = item.getTextValue();
                                if (!d2.isEmpty()) {
                                    break;
                                }

                            } else if (departmentFactor.equals(item.getId())) {
                                d2 = item.getTextValue();
                                if (!c2.isEmpty()) {
                                    break;
                                }
                            }
                        }

                        // Same key shape without the kana reading: company "ABC" and department
                        // "Sales" give "ABC/Sales". A record with no company compares as an empty
                        // string whatever its department, and keys are compared ignoring case.
                        String company1 = !c1.isEmpty() ? c1 + "/" + d1 : c1;
                        String company2 = !c2.isEmpty() ? c2 + "/" + d2 : c2;

                        return company1.compareToIgnoreCase(company2);
                    }
                }
            });
        }
    }

    /**
     * The service is fetched from the application core's data access controller on every request
     * rather than kept in a field.
     */
    private AddressService createListAddressAction() {
        return  SelrerexRenewApplicationCore.getInstance()
                                                             .getDataAccessController()
                                                             .getInstance(AddressService.class);
    }

    /**
     * A blocking service call. A NetAccessException propagates to the deferred callers, which
     * deliver it to subscribers as onError.
     */
    final AddressResponse getDefaultListAction(PagedAddressRequest request) throws NetAccessException {
        AddressService service = createListAddressAction();
        return service.getAddressList(request);
    }

    /**
     * When isFields is true, searchFieldAddress is called instead of searchAddress.
     */
    final AddressResponse getSearchListAction(SearchAddressRequest request, boolean isFields)
            throws NetAccessException {
        AddressService service = createListAddressAction();
        // Field search and plain search take the same request type and differ only in which
        // service method they call.
        if (isFields) {
            return service.searchFieldAddress(request);
        }
        return service.searchAddress(request);
    }
}
