/*
 * Loads address records for the list screen through the use cases and feeds them into the
 * inherited BaseListPresenter flow. Every list or search response goes through
 * getResultListenerAddress: its first flag is true for each search call and its second for each
 * load-more call. Received records are gathered in the inherited contacts list by
 * filterSortListContact. That method runs the filter/sort use case over the whole gathered list,
 * and convertResponseToGroupID turns the grouped result into adapter rows. Paging prefers the
 * inherited page token fields and falls back to the caller's offset. Avatar downloads go through
 * their own RequestManager, mFetcherAvatar, which clearAllRequestListAva cancels.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;
import jp.selrerex.android.renew.addressbook.model.AddressField;
import jp.selrerex.android.renew.addressbook.model.wrapper.ContactGroup;
import jp.selrerex.android.renew.addressbook.model.wrapper.ConvertedWrapper;
import jp.selrerex.android.renew.addressbook.presentation.adapter.items.ContactGroupItem;
import jp.selrerex.android.renew.addressbook.presentation.adapter.items.ContactItem;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.BaseListPresenter;
import jp.selrerex.android.renew.addressbook.request.RequestManager;
import jp.selrerex.android.renew.addressbook.usecase.AddressListUseCase;
import jp.selrerex.android.renew.addressbook.usecase.AddressSearchUseCase;
import jp.selrerex.android.renew.addressbook.usecase.AvailableFunctionUseCase;
import jp.selrerex.android.renew.addressbook.usecase.AvatarUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ListFilterSortAddressUseCase;
import jp.selrerex.android.renew.addressbook.usecase.MyAddressUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ScheduleUseCase;
import jp.selrerex.android.renew.core.data.RequestResultListener;
import jp.selrerex.common.data.address.AddressItem;
import jp.selrerex.common.data.address.AddressRecord;
import jp.selrerex.common.data.address.AddressResponse;
import jp.selrerex.common.util.StringUtils;

/**
 * Drives the address-book list: folder pages, keyword and field searches, the login user's own
 * entry shown above the list, and the avatars (fetched through their own RequestManager so they
 * can be dropped apart from the list requests).
 */
public class ListAddressPresenter
        extends BaseListPresenter<String, AddressRecord, ContactItem, ContactGroupItem>
        implements ListAddressPresenterApi {

    private final AddressListUseCase mAddressListUseCase;
    private final AddressSearchUseCase mSearchAddressUseCase;
    private final ListFilterSortAddressUseCase mFilterSortAddressUseCase;
    private final MyAddressUseCase mMyAddressUseCase;
    private final AvatarUseCase mGetAvatarUseCase;
    /**
     * Used only for avatar downloads in this class. List and search requests use the inherited
     * fetch instead.
     */
    private final RequestManager mFetcherAvatar;

    /**
     * Handle of the latest filter/sort pass, kept so that the next pass can dispose it.
     */
    private Disposable filterDisposable;

    @Inject
    public ListAddressPresenter(AddressListUseCase mAddressListUseCase,
                                AddressSearchUseCase mSearchAddressUseCase,
                                ListFilterSortAddressUseCase mFilterSortAddressUseCase,
                                MyAddressUseCase mMyAddressUseCase,
                                AvatarUseCase mGetAvatarUseCase,
                                RequestManager mFetcherAvatar,
                                ScheduleUseCase scheduleDataUseCase,
                                AvailableFunctionUseCase availableFunctionUseCase) {
        super(scheduleDataUseCase, availableFunctionUseCase);
        this.mAddressListUseCase = mAddressListUseCase;
        this.mSearchAddressUseCase = mSearchAddressUseCase;
        this.mFilterSortAddressUseCase = mFilterSortAddressUseCase;
        this.mMyAddressUseCase = mMyAddressUseCase;
        this.mGetAvatarUseCase = mGetAvatarUseCase;
        this.mFetcherAvatar = mFetcherAvatar;
    }

    @Override
    public boolean canLoadMore() {
        // Returns false with no view attached. Otherwise the use case matching the view's mode
        // answers, because search results and folder pages are paged by separate use cases.
        return isViewAttached() && (getView().isSearching()
                ? mSearchAddressUseCase.canLoadMore()
                : mAddressListUseCase.canLoadMore());
    }

    /**
     * The first page of the folder. Once it arrives, the login user's own entry is fetched when
     * the folder names one.
     */
    public void getListContact(final String sessionId, final int providerNo, final String folderId) {
        // A new first page starts by cancelling the outstanding requests through the inherited
        // cancelAllRequest.
        cancelAllRequest();
        // The standard first-page listener is wrapped rather than replaced. Each callback is
        // forwarded to it, and a success additionally triggers the own-entry request.
        final RequestResultListener<ConvertedWrapper<AddressResponse, List<AddressRecord>>> listener =
                getResultListenerAddress(false, false, false);
        fetch(mAddressListUseCase.getListAddress(sessionId, providerNo, folderId),
                new RequestResultListener<ConvertedWrapper<AddressResponse, List<AddressRecord>>>() {
                    @Override
                    public void onRequestStart() {
                        listener.onRequestStart();
                    }

                    @Override
                    public void onRequestSuccess(ConvertedWrapper<AddressResponse, List<AddressRecord>> result) {
                        listener.onRequestSuccess(result);
                        AddressResponse response = result.getOrigin();
                        // The own entry is requested only when the response succeeded, carries an
                        // addresses block and names a login address id. Otherwise the header is
                        // left as it is.
                        if (isSuccess(response) && response.getAddresses() != null
                                && !StringUtils.isEmpty(response.getAddresses().getLoginAddressId())) {
                            // This runs after the wrapped listener has handled the page, so the
                            // own-entry request starts only after the list has been delivered.
                            getMyAddress(sessionId, providerNo, folderId,
                                    response.getAddresses().getLoginAddressId());
                        }
                    }

                    @Override
                    public void onRequestError(Throwable e) {
                        listener.onRequestError(e);
                    }
                });
    }

    /**
     * The next page: by the server's page token when it gave one, otherwise from the offset.
     */
    public void loadMoreListContact(String sessionId, int providerNo, String folderId, int offset) {
        // A non-empty nextPageToken wins and the offset is ignored. The offset is used only when
        // the server gave no token.
        if (!StringUtils.isEmpty(nextPageToken)) {
            fetch(mAddressListUseCase.getLoadMoreListAddress(sessionId, providerNo, folderId, nextPageToken),
                    getResultListenerAddress(false, true, false));
        } else {
            fetch(mAddressListUseCase.getLoadMoreListAddress(sessionId, providerNo, folderId, offset),
                    getResultListenerAddress(false, true, false));
        }
    }

    public void searchListContact(String sessionId, int providerNo, String folderId,
                                  String keyword, boolean showLoading) {
        // A new keyword search: the flags mark it as a search and not an appended page, and
        // showLoading comes from the caller.
        fetch(mSearchAddressUseCase.searchAddress(sessionId, providerNo, folderId, keyword),
                getResultListenerAddress(true, false, showLoading));
    }

    public void loadMoreSearchListContact(String sessionId, int providerNo, String folderId,
                                          String keyword, int offset) {
        // Same choice as the folder paging, using the search token field and keeping the keyword
        // for the next page.
        if (!StringUtils.isEmpty(nextPageTokenForSearch)) {
            fetch(mSearchAddressUseCase.loadMoreSearchAddress(sessionId, providerNo, folderId, keyword,
                    nextPageTokenForSearch), getResultListenerAddress(true, true, true));
        } else {
            fetch(mSearchAddressUseCase.loadMoreSearchAddress(sessionId, providerNo, folderId, keyword,
                    offset), getResultListenerAddress(true, true, true));
        }
    }

    public void searchFieldAddress(String sessionId, int providerNo, String searchField,
                                   String keyword, boolean showLoading) {
        // A field search uses the search use case and the search flags but takes no folder id, so
        // its results are paged like any other search.
        fetch(mSearchAddressUseCase.searchFieldAddress(sessionId, providerNo, searchField, keyword),
                getResultListenerAddress(true, false, showLoading));
    }

    /**
     * Start and error are ignored, and a refused response shows nothing. A missing own entry
     * therefore leaves the list untouched.
     */
    final void getMyAddress(String sessionId, int providerNo, String folderId, String addressId) {
        fetch(mMyAddressUseCase.getMyAddress(sessionId, providerNo, folderId, addressId),
                new RequestResultListener<ConvertedWrapper<AddressResponse, AddressRecord>>() {
                    @Override
                    public void onRequestStart() {
                    }

                    @Override
                    public void onRequestSuccess(ConvertedWrapper<AddressResponse, AddressRecord> result) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (isSuccess(result.getOrigin())) {
                            getView().onShowMyContact(result.getConverted());
                        }
                    }

                    @Override
                    public void onRequestError(Throwable e) {
                    }
                });
    }

    /**
     * Downloads an avatar into the cache directory; the login user's own avatar goes to the
     * header, any other to its row.
     */
    @Override
    public void getInfoAvatar(String sessionId, int providerNo, String folderId,
                              final String addressId, String cachePath, final boolean isForLoginUser) {
        // The use case receives cachePath. The success callback ignores the returned path and
        // tells the view only the address id, and errors are dropped silently.
        mFetcherAvatar.fetch(mGetAvatarUseCase.getAvatarInfo(sessionId, providerNo, folderId, addressId, cachePath),
                new RequestResultListener<String>() {
                    @Override
                    public void onRequestStart() {
                    }

                    @Override
                    public void onRequestSuccess(String path) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (isForLoginUser) {
                            getView().onGetAvatarForLoginUser(addressId);
                        } else {
                            getView().onGetAvatarInList(addressId);
                        }
                    }

                    @Override
                    public void onRequestError(Throwable e) {
                    }
                });
    }

    public void clearAllCacheListAvatar() {
        // Clears the avatar cache kept by the avatar use case.
        mGetAvatarUseCase.clearCacheAvatar();
    }

    public void clearAllRequestListAva() {
        // Cancels only the requests on mFetcherAvatar; list and search requests made through the
        // inherited fetch are not touched here.
        mFetcherAvatar.cancelAllRequestAva();
    }

    @Override
    protected void filterSortListContact(List<AddressRecord> records, boolean isSearchResult,
                                         boolean isListLoadMore) {
        // A first page or a new search clears the gathered contacts, while a load-more appends.
        // The filter therefore always runs over every record received so far; for example, a page
        // of 50 followed by a page of 50 gives a pass over 100.
        if (!isListLoadMore) {
            this.contacts.clear();
        }
        this.contacts.addAll(records);
        // A newer pass replaces one still running, so an older result cannot arrive after it.
        if (this.filterDisposable != null && !this.filterDisposable.isDisposed()) {
            this.filterDisposable.dispose();
        }
        // The pass gets the whole contacts list, the current onlineIdList and the search flag, and
        // its handle is kept for the next call.
        this.filterDisposable = fetch(
                mFilterSortAddressUseCase.getListFilterSortAddress(contacts, onlineIdList, isSearchResult),
                getResultFilterListener(isSearchResult, isListLoadMore));
    }

    /**
     * A group missing its id, header or contacts is dropped.
     */
    @Override
    protected List<ContactGroupItem> convertResponseToGroupID(List<ContactGroup<String, AddressRecord>> data) {
        // Groups keep the order of data. Skipping happens only on a null id, header or contact
        // list.
        List<ContactGroupItem> groups = new ArrayList<>();
        for (ContactGroup<String, AddressRecord> contactGroup : data) {
            if (contactGroup.getId() == null || contactGroup.getHeader() == null
                    || contactGroup.getContactList() == null) {
                continue;
            }
            String id = contactGroup.getId();
            ContactGroupItem group = new ContactGroupItem(id, contactGroup.getHeader(), listener, false);
            List<ContactItem> items = new ArrayList<>();
            List<AddressRecord> records = contactGroup.getContactList();
            for (int index = 0, size = records.size(); index < size; index++) {
                AddressRecord record = records.get(index);
                // Without a contact id the row id is the group id plus the index.
                String idInfo = !StringUtils.isEmpty(record.getContactId())
                        ? record.getContactId() : id + index;
                ContactItem item = new ContactItem(idInfo, record, action);
                item.setAllowGroup(isGrouping);
                item.setSelectMode(selectMode);
                // The chosen state is restored from the inherited chosenList, so rows rebuilt
                // after a reload or a new page keep their selection.
                item.setChooseContact(chosenList.contains(item));
                item.setEmailList(getEmailList(record));
                // Only the row at index 0 of each group is marked as first.
                if (index == 0) {
                    item.setFirstItem(true);
                }
                // Presence is matched on the row id, so a record without a contact id is matched
                // by its generated id.
                if (onlineIdList.contains(item.getId())) {
                    item.setOnline(true);
                }
                items.add(item);
            }
            group.addAllContact(items);
            groups.add(group);
        }
        return groups;
    }

    /**
     * The non-empty mail addresses of the record, in field order.
     */
    private static List<String> getEmailList(AddressRecord record) {
        // Never returns null. A record with no items gives an empty list.
        List<String> emails = new ArrayList<>();
        if (record.getItems() == null) {
            return emails;
        }
        for (AddressItem addressItem : record.getItems()) {
            String id = addressItem.getId();
            // Only the email1 to email3 fields count, and empty values are skipped. Order follows
            // getItems, so the first entry is the first non-empty mail field.
            if (AddressField.email1.getId().equals(id) || AddressField.email2.getId().equals(id)
                    || AddressField.email3.getId().equals(id)) {
                if (!StringUtils.isEmpty(addressItem.getTextValue())) {
                    emails.add(addressItem.getTextValue());
                }
            }
        }
        return emails;
    }
}
