/*
 * Runs global address searches against one of two backend APIs, chosen by an action string stored
 * through setActionResponse, and pairs each response with its extracted address list. The two
 * search methods defer the blocking API call until subscription, then map the response through
 * convertResponseToGroup, which also records the response's isOver flag in mCanLoadMoreOver.
 * loadMoreSearchGlobalAddress goes down the same path as searchGlobalAddress. filterSortGlobal
 * puts the given list, unfiltered, under one group titled with the upper-cased search-group
 * string. The action must be set before a search is subscribed, because it is read only when the
 * API call runs.
 */
package jp.selrerex.android.renew.addressbook.cardlist;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import jp.selrerex.android.renew.addressbook.AddressBookStrings;
import jp.selrerex.android.renew.addressbook.model.wrapper.ContactGroup;
import jp.selrerex.android.renew.addressbook.model.wrapper.ConvertedWrapper;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.common.data.mail.AddressSearchRequest;
import jp.selrerex.common.data.mail.AddressSearchResult;
import jp.selrerex.common.data.mail.ExchangeApi;
import jp.selrerex.common.data.mail.MailAddress2;
import jp.selrerex.common.data.mail.NotesApi;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

public class GlobalAddressRepository implements jp.selrerex.android.renew.addressbook.repository.GlobalAddressRepository {
    /**
     * Written by convertResponseToGroup: the last response's isOver value, or false when that
     * response or its address list was null.
     */
    private boolean mCanLoadMoreOver = true;
    /**
     * Starts empty, which matches neither action case, so searches reach no API until
     * setActionResponse stores "Notes.do" or "Exchange.do".
     */
    private String mAction = "";

    @Override
    public boolean canLoadMore() {
        return false;
    }

    @Override
    public Observable<ConvertedWrapper<AddressSearchResult, List<MailAddress2>>> searchGlobalAddress(final AddressSearchRequest request) {
        // defer postpones the API call until each subscription, so every subscriber triggers its
        // own request, and checked exceptions thrown from call are delivered to the subscriber as
        // onError.
        return Observable.defer(new Callable<ObservableSource<? extends AddressSearchResult>>() {
            @Override
            public ObservableSource<? extends AddressSearchResult> call() throws HttpException, ConnectionException2, ServerException {
                AddressSearchResult response = getSearchListAction(request);
                if (response != null)
                    return Observable.just(response);
                return null;
            }
        }).map(new Function<AddressSearchResult, ConvertedWrapper<AddressSearchResult, List<MailAddress2>>>() {
            @Override
            public ConvertedWrapper<AddressSearchResult, List<MailAddress2>> apply(AddressSearchResult result) {
                // Besides building the list, this conversion overwrites mCanLoadMoreOver, so the
                // flag follows the most recently mapped response.
                List<MailAddress2> mailAddress2List = convertResponseToGroup(result);
                return new ConvertedWrapper<>(result, mailAddress2List);
            }
        });
    }

    @Override
    public Observable<ConvertedWrapper<AddressSearchResult, List<MailAddress2>>> searchFieldGlobalAddress(final AddressSearchRequest request) {
        return Observable.defer(new Callable<ObservableSource<? extends AddressSearchResult>>() {
            @Override
            public ObservableSource<? extends AddressSearchResult> call() throws HttpException, ConnectionException2, ServerException {
                // Same pipeline as searchGlobalAddress, but it goes through the field-search
                // endpoint of the selected API.
                AddressSearchResult response = getSearchFieldListAction(request);
                if (response != null)
                    return Observable.just(response);
                return null;
            }
        }).map(new Function<AddressSearchResult, ConvertedWrapper<AddressSearchResult, List<MailAddress2>>>() {
            @Override
            public ConvertedWrapper<AddressSearchResult, List<MailAddress2>> apply(AddressSearchResult response) {
                List<MailAddress2> mailAddress2List = convertResponseToGroup(response);
                return new ConvertedWrapper<>(response, mailAddress2List);
            }
        });
    }

    @Override
    public Observable<ConvertedWrapper<AddressSearchResult, List<MailAddress2>>> loadMoreSearchGlobalAddress(final AddressSearchRequest request) {
        // Nothing in this path tracks a page, so any paging must come from the request itself.
        return searchGlobalAddress(request);
    }

    @Override
    public void setActionResponse(String action) {
        // The value is read when a search runs, not when its Observable is built, so changing it
        // in between changes which API is called.
        mAction = action;
    }

    @Override
    public Observable<List<ContactGroup<String, MailAddress2>>> filterSortGlobal(final List<MailAddress2> contactList, final List<String> searchTextList, final boolean equivalentChar) {
        return Observable.defer(new Callable<ObservableSource<? extends List<ContactGroup<String, MailAddress2>>>>() {
            @Override
            public ObservableSource<? extends List<ContactGroup<String, MailAddress2>>> call() {
                // Grouping and the lookup of the group title both happen at subscription;
                // searchTextList and equivalentChar do not take part in it.
                return Observable.just(groupFilterSortGlobal(contactList));
            }
        });
    }

    /**
     * Puts the whole list into a single search-result group.
     */
    @SuppressWarnings("unchecked")
    final List<ContactGroup<String, MailAddress2>> groupFilterSortGlobal(List<MailAddress2> list) {
        // Holds a single key, so the returned list always has exactly one group.
        Map map = new LinkedHashMap<>();
        List<ContactGroup<String, MailAddress2>> resultList = new ArrayList<>();
        // The title is the CardList_SearchGroup string upper-cased in the default locale; the
        // caller's list object itself becomes the group's data.
        map.put(SelrerexRenewApplicationCore.getInstance().getApplicationContext().getString(AddressBookStrings.CardList_SearchGroup).toUpperCase(), list);
        //add groupName and data belonging to group to ContactGroup
        for (Map.Entry<String, List<MailAddress2>> entry : (Set<Map.Entry<String, List<MailAddress2>>>) map.entrySet()) {
            // The same key is passed as both the first and the second constructor argument.
            ContactGroup<String, MailAddress2> group = new ContactGroup(entry.getKey(), entry.getKey(), entry.getValue());
            resultList.add(group);
        }
        //return ContactGroup list
        return resultList;
    }


    //Call API
    final AddressSearchResult getSearchFieldListAction(AddressSearchRequest request) throws HttpException, ConnectionException2, ServerException {
        AddressSearchResult response = null;
        // Exact match on the stored action: "Notes.do" uses NotesApi, "Exchange.do" uses
        // ExchangeApi, and any other value leaves response null.
        switch (mAction) {
            case "Notes.do":
                // A new API instance is obtained from ServiceFactory on every call.
                NotesApi notesAccess = ServiceFactory.createServiceAction(NotesApi.class);
                response = notesAccess.searchFieldGlobalAddress(request);
                break;
            case "Exchange.do":
                ExchangeApi exchangeApi = ServiceFactory.createServiceAction(ExchangeApi.class);
                response = exchangeApi.searchFieldGlobalAddress(request);
                break;
        }
        return response;
    }

    final AddressSearchResult getSearchListAction(AddressSearchRequest request)
            throws HttpException, ConnectionException2, ServerException {
        AddressSearchResult response = null;
        switch (mAction) {
            case "Notes.do":
                NotesApi notesAccess = ServiceFactory.createServiceAction(NotesApi.class);
                response = notesAccess.searchGlobalAddress(request);
                break;
            case "Exchange.do":
                ExchangeApi exchangeApi = ServiceFactory.createServiceAction(ExchangeApi.class);
                response = exchangeApi.searchGlobalAddress(request);
                break;
        }

        return response;
    }

    //convert API data to local data(AddressSearchResult => List<MailAddress2>)
    final List<MailAddress2> convertResponseToGroup(AddressSearchResult response) {
        List<MailAddress2> list;
        // A null response and a null address list give the same result; for example, a response
        // whose list is null yields an empty list and sets the flag to false whatever its isOver
        // says.
        if (response != null && response.getAddressList() != null) {
            mCanLoadMoreOver = response.isOver();
            // The response's own list is returned, so the wrapper holds the same list both inside
            // the response and as its converted value.
            list = response.getAddressList();
        } else {
            mCanLoadMoreOver = false;
            list = new ArrayList<>();
        }
        return list;
    }
}
