/*
 * Base presenter for contact list screens that turns API responses into list updates for the
 * attached view. The address, card and global result listeners all come from
 * createCommonResultListener: request start and error go to requestStart and requestError, and
 * success goes to progressResultAPI. progressResultAPI records the paging token, stops on empty
 * search results or failed responses, and otherwise calls the filterSortListContact hook. The
 * listener from getResultFilterListener stores the grouped data as the quick index, converts it
 * with convertResponseToGroupID and gives it to the view. The calendar fields are written only by
 * setDataLinkToCalendar and read by the availability and weekly schedule callbacks, so they hold
 * defaults (0 or null) until that method has run.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.data.calendar.model.CalendarScheduleManager;
import jp.selrerex.android.renew.addressbook.model.wrapper.ContactGroup;
import jp.selrerex.android.renew.addressbook.model.wrapper.ConvertedWrapper;
import jp.selrerex.android.renew.addressbook.usecase.AvailableFunctionUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ScheduleUseCase;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.AddressListListener;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.BaseContactItem;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.BaseGroupItem;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.GroupExpandListener;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.renew.core.data.RequestResultListener;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.address.AddressResponse;
import jp.selrerex.common.data.calendar.ScheduleGroup;
import jp.selrerex.common.data.calendar.ScheduleResponse;
import jp.selrerex.common.data.card.ContactCardPage;
import jp.selrerex.common.data.mail.AddressSearchResult;
import jp.selrerex.common.data.schedule.CalendarAction;
import jp.selrerex.common.data.schedule.SchedulesOutlineResponse;
import jp.selrerex.common.data.service.ServiceListResponse;

/**
 * Base presenter of all list contact.
 *
 * @param <C> - class of contact item in list.
 * @param <T> - class of ContactItem - colable class.
 * @param <H> - class of title group in list.
 * @param <P> - class of parent - GroupItem.
 */
public class BaseListPresenter<H, T, C extends BaseContactItem<T>, P extends BaseGroupItem<H, T, C>>
        extends BaseApiPresenter<BaseListView<H, T, C, P>>
        implements BaseListContract<H, T, C, P> {
    /**
     * Get information of schedule for one week.
     */
    private ScheduleUseCase scheduleDataUseCase;
    /**
     * Get available function of contact.
     */
    private AvailableFunctionUseCase availableFunctionUseCase;

    /**
     * Listen on click expand/collapse of group item.
     */
    protected GroupExpandListener listener;

    /**
     * List online-Id.
     */
    protected List<String> onlineIdList = new ArrayList<>();

    /**
     * Action use when click on FAB.
     */
    protected AddressListListener<T> action;

    /**
     * Next page token use on list contact refresh.
     */
    public String nextPageToken;

    /**
     * Next page token use on search.
     */
    protected String nextPageTokenForSearch;

    /**
     * Indicate that, data precessed in thr presenter is in select mode or not.
     */
    protected boolean selectMode;

    /**
     * Indicate that, data precessed in thr presenter is grouping or not.
     */
    public boolean isGrouping;
    /**
     * Number of calendar providerNo.
     */
    int calendarProviderNo;
    /**
     * Data connection with calendar, used for only add contact to the event.
     */
    List<T> calendarContactItem;
    /**
     * Data connection with calendar, used for only share calendar.
     */
    String calendarFolderId;
    /**
     * Folder type written by setDataLinkToCalendar and passed unchanged to the view by the success
     * callback of getAvailableFunction.
     */
    FolderType calendarFolderType;
    /**
     * Load-more was not called when loading was working.
     */
    boolean isLoading;

    /**
     * Quick-index data of current list, it is useful to scroll via alphabet.
     */
    private List<ContactGroup<H, T>> quickIndexes = new ArrayList<>();

    /**
     * A list of contact was choses on select mode.
     */
    protected List<C> chosenList = new ArrayList<>();

    /**
     * List master data, to save suited data, used to CRUD data.
     */
    protected List<T> contacts = new ArrayList<>();

    /**
     * Both use cases are kept for the presenter's lifetime; the schedule use case also receives
     * the action response from setDataLinkToCalendar.
     */
    @Inject
    public BaseListPresenter(ScheduleUseCase scheduleDataUseCase,
                             AvailableFunctionUseCase availableFunctionUseCase) {
        this.scheduleDataUseCase = scheduleDataUseCase;
        this.availableFunctionUseCase = availableFunctionUseCase;
    }


    /**
     * Convert response data to ID group data.
     *
     * @return list response of group-ID
     */
    @SuppressWarnings("unchecked")
    protected List<P> convertResponseToGroupID(List<ContactGroup<H, T>> datas) {
        // Returns null in this class, so the filter listener passes null to onGetListContact
        // unless a subclass overrides this method.
        return null;
    }


    /**
     * Save/update quick-index data.
     *
     * @param datas a list of data.
     */
    final void addDataQuickIndex(List<ContactGroup<H, T>> datas) {
        // Clearing before adding makes the index mirror only the latest grouped result, so a
        // load-more response replaces earlier entries rather than adding to them.
        quickIndexes.clear();
        quickIndexes.addAll(datas);
    }

    @Override
    public boolean canLoadMore() {
        // Always false here, so load-more stays disabled unless a subclass overrides this.
        return false;
    }

    /**
     * List contact filter.
     *
     * @param datas mater data
     */
    protected void filterSortListContact(List<T> datas, boolean isSearchResult, boolean isListLoadMore) {
    }

    /**
     * Add group data to view, include data listener
     *
     * @param <O> data received from server
     * @return listener
     */
    protected <O extends AddressSearchResult> RequestResultListener<ConvertedWrapper<O, List<T>>> getResultListenerGlobal
    (final boolean isSearchResult, final boolean isListLoadMore, final boolean reSort) {
        // All three typed getters delegate to the same listener; their bounds only restrict which
        // response type the caller may pair with it.
        return createCommonResultListener(isSearchResult, isListLoadMore, reSort);
    }

    /**
     * Create result api for Address company
     *
     * @param <O> data received from server
     * @return listener
     */
    protected <O extends AddressResponse> RequestResultListener<ConvertedWrapper<O, List<T>>> getResultListenerAddress
    (final boolean isSearchResult, final boolean isListLoadMore, final boolean reSort) {
        return createCommonResultListener(isSearchResult, isListLoadMore, reSort);
    }

    /**
     * Create result api for Address personal
     *
     * @param <O> data received from server
     * @return listener
     */
    protected <O extends ContactCardPage> RequestResultListener<ConvertedWrapper<O, List<T>>> getResultListenerCard
    (final boolean isSearchResult, final boolean isListLoadMore, final boolean reSort) {
        return createCommonResultListener(isSearchResult, isListLoadMore, reSort);
    }

    /**
     * Creates result api for Address.
     *
     * @param <O> is ApiResponse
     * @return RequestResultListener for ApiResponse
     */
    private <O extends ApiResponse> RequestResultListener<ConvertedWrapper<O, List<T>>> createCommonResultListener(
            final boolean isSearchResult, final boolean isListLoadMore, final boolean afterFilterSort) {
        // Captures the three flags at creation time, so each request keeps the mode it was started
        // in even if the presenter's state changes before the response arrives.
        return new RequestResultListener<ConvertedWrapper<O, List<T>>>() {
            @Override
            public void onRequestError(Throwable e) {
                requestError(e);
            }

            @Override
            public void onRequestStart() {
                requestStart();
            }

            @Override
            public void onRequestSuccess(ConvertedWrapper<O, List<T>> newData) {
                progressResultAPI(isSearchResult, isListLoadMore, newData, afterFilterSort);
            }
        };
    }

    /**
     * The reSort flag arrives here from the listener's afterFilterSort argument; it only decides
     * whether an empty search result is reported through onNoResult.
     */
    final <O extends ApiResponse> void progressResultAPI(final boolean isSearchResult, final boolean isListLoadMore, ConvertedWrapper<O, List<T>> newData, final boolean reSort) {
        // With no view attached the method returns at once, leaving the tokens, quick index and
        // isLoading exactly as they were.
        if (!isViewAttached()) {
            return;
        }
        O response = newData.getOrigin();
        if (isSuccess(response)) {
            // Only AddressResponse carries a next page token on this path; for card and other
            // responses both token fields keep their previous values.
            if ((response) instanceof AddressResponse) {
                AddressResponse res = (AddressResponse) (response);
                final String nextPageToken = res.getAddresses().getNextPageToken();
                // Search and normal listing page independently: a search response updates
                // nextPageTokenForSearch and leaves nextPageToken for the full list untouched, and
                // the reverse for a normal response.
                if (isSearchResult) {
                    nextPageTokenForSearch = nextPageToken;
                } else {
                    // The local variable shadows the field, so the field must be qualified with
                    // the outer instance.
                    BaseListPresenter.this.nextPageToken = nextPageToken;
                }
            }

            List<T> result = newData.getConverted();

            // A null or zero-size search result clears the quick index so alphabet scrolling shows
            // no stale letters, then ends loading and returns before filterSortListContact. For
            // example, an empty re-sort (reSort true) stays silent, while an empty fresh search
            // calls onNoResult. Empty non-search results do not stop here and still reach the
            // filter hook.
            if (isSearchResult && (result == null || result.size() == 0)) {
                quickIndexes.clear();

                getView().hideLoading();
                isLoading = false;

                if (!reSort) {
                    getView().onNoResult();
                }
                return;
            }

            // Only the first page of the full list switches the view to read-only mode; load-more
            // pages and search results skip it.
            if (!isListLoadMore && !isSearchResult && isViewAttached()) {
                getView().setReadOnlyMode();
            }

            // This path neither hides the loading indicator nor clears isLoading; in this class
            // that happens in the callbacks built by getResultFilterListener.
            filterSortListContact(result, isSearchResult, isListLoadMore);
        } else {
            // For a response that reports failure, the reload button is shown and loading is
            // hidden. isLoading is cleared outside the attachment check.
            handleError(response);
            if (isViewAttached()) {
                getView().onShowReloadButton(true);
                getView().hideLoading();
            }
            isLoading = false;
        }
    }

    @Override
    public List<ContactGroup<H, T>> getQuickIndexData() {
        // Returns the internal list itself, so a caller holding it sees later clears and refills
        // made by addDataQuickIndex.
        return quickIndexes;
    }


    /**
     * Get result listener after filter list data.
     */
    protected RequestResultListener<List<ContactGroup<H, T>>> getResultFilterListener(
            final boolean isSearchResult, final boolean isListLoadMore) {

        // The callbacks run after filtering and grouping. Every one of them returns early when the
        // view is detached, and the success and error paths are the ones that clear isLoading.
        return new RequestResultListener<List<ContactGroup<H, T>>>() {
            @Override
            public void onRequestError(Throwable e) {
                if (!isViewAttached()) {
                    return;
                }
                handleError(e);
                getView().hideLoading();
                isLoading = false;
            }

            @Override
            public void onRequestStart() {
                if (!isViewAttached()) {
                    return;
                }
                // Load-more requests show no full loading indicator, so the list stays visible
                // while the next page is added.
                if (!isListLoadMore) {
                    getView().showLoading();
                }
            }

            @Override
            public void onRequestSuccess(List<ContactGroup<H, T>> response) {
                if (!isViewAttached()) {
                    return;
                }

                // Results whose mode no longer matches the view are dropped. For example,
                // full-list grouping that finishes after the user has started a search only resets
                // isLoading and leaves the search list as it is.
                if (isSearchResult != getView().isSearching()) {
                    isLoading = false;
                    return;
                }

                // The quick index is updated before conversion, so getQuickIndexData matches the
                // groups that are handed to the view.
                addDataQuickIndex(response);

                isLoading = false;

                List<P> groupDatas = convertResponseToGroupID(response);
                getView().onGetListContact(groupDatas, isListLoadMore);
                getView().hideLoading();
            }
        };
    }

    @Override
    public void getAvailableFunction(String onlineId) {
        // Uses calendarProviderNo from setDataLinkToCalendar; before that call it is the int
        // default 0.
        fetch(availableFunctionUseCase.getAvailableFunction(onlineId, calendarProviderNo),
                new RequestResultListener<ServiceListResponse>() {
                    @Override
                    public void onRequestError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onRequestStart() {
                        getView().showLoading();
                    }

                    @Override
                    public void onRequestSuccess(ServiceListResponse response) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // A response can arrive without an exception and still report failure;
                        // such a response goes to handleError, and the view callback is skipped.
                        if (!isSuccess(response)) {
                            handleError(response);
                            return;
                        }

                        getView().hideLoading();

                        // Returns the calendar link context stored by setDataLinkToCalendar, so
                        // the view receives it together with the function list; each value is null
                        // or 0 if that setter has not run.
                        getView().onGetAvailableFunctionSuccess(response, calendarProviderNo,
                                calendarFolderId, calendarFolderType, calendarContactItem);
                    }
                });
    }


    /**
     * Get all schedule of calendar one week.
     *
     * @param date a date in the week.
     */
    @Override
    public void getScheduleDataWeek(String date, int providerNo, String onlineId) {
        // The date, provider number and ID are forwarded as given; of the stored calendar fields,
        // only calendarContactItem is used, on success.
        fetch(scheduleDataUseCase.getSchedule(date, providerNo, onlineId),
                new RequestResultListener<ScheduleResponse>() {
                    @Override
                    public void onRequestError(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }

                        handleError(e);
                    }

                    @Override
                    public void onRequestStart() {
                        getView().showLoading();
                    }

                    @Override
                    public void onRequestSuccess(ScheduleResponse response) {
                        if (!isViewAttached()) {
                            return;
                        }

                        if (!isSuccess(response)) {
                            handleError(response);
                            return;
                        }

                        getView().hideLoading();

                        getView().onGetScheduleSuccess(response, calendarContactItem);
                    }
                });
    }

    /**
     * Set list available folder and contact
     *
     * @param calendarProviderNo  providerNo select from shared-login
     * @param calendarFolderId    folderId
     * @param calendarFolderType  folderType
     * @param calendarContactItem list contact
     * @param actionResponse      response of action
     */
    @Override
    public void setDataLinkToCalendar(int calendarProviderNo, String calendarFolderId,
                                      FolderType calendarFolderType, List<T> calendarContactItem,
                                      String actionResponse) {
        this.calendarProviderNo = calendarProviderNo;
        this.calendarFolderId = calendarFolderId;
        this.calendarFolderType = calendarFolderType;
        this.calendarContactItem = calendarContactItem;

        // The action response goes to the schedule use case rather than into a presenter field.
        scheduleDataUseCase.setActionResponse(actionResponse);
    }

    public void requestStart() {
        if (!isViewAttached()) {
            return;
        }
        // Marks a request as in flight, hides the reload button and shows loading; all of this
        // happens only when a view is attached.
        isLoading = true;
        getView().onShowReloadButton(false);
        getView().showLoading();
    }

    public void requestError(Throwable e) {
        if (!isViewAttached()) {
            return;
        }

        handleError(e);
        getView().onShowReloadButton(true);
        getView().hideLoading();
        // Clearing the flag lets loading start again after a failed request.
        isLoading = false;
    }

    public boolean isLoadingRequest() {
        return isLoading;
    }

    /**
     * Lets callers set the in-flight flag directly, outside the request callbacks that normally
     * manage it.
     */
    public void setLoadingRequest(boolean loadingRequest) {
        this.isLoading = loadingRequest;
    }

    @Override
    public void setGroupingContact(boolean isGrouping) {
        this.isGrouping = isGrouping;
    }

    @Override
    public void setGroupingSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    @Override
    public void setOnlineIdList(List<String> onlineIds) {
        // Null is replaced with an empty list so later reads need no null check; a non-null list
        // is kept by reference, not copied.
        onlineIdList = onlineIds;
        if (onlineIdList == null) {
            onlineIdList = new ArrayList<>();
        }
    }

    @Override
    public void setFabAction(AddressListListener<T> action) {
        this.action = action;
    }

    @Override
    public void setCheckExpandListener(GroupExpandListener listener) {
        this.listener = listener;
    }

    @Override
    public void setChosenContactGrouping(List<C> chosenList) {
        // A null argument is ignored and keeps the previous selection; otherwise the elements are
        // copied, so later changes to the caller's list do not reach chosenList.
        if (chosenList == null) {
            return;
        }
        this.chosenList.clear();
        this.chosenList.addAll(chosenList);
    }

    /**
     * Does nothing in this class. Arguments bind by position, so the third to fifth parameters
     * receive the contract's email, url and screenName values.
     */
    @Override
    public void getInfoAvatar(String onlineId, int providerNo, String email,
                              String screenName, String name, boolean forceUpdate) {
        //TODO Not implementation here
    }

    @Override
    public void getScheduleDataWeek(String onlineId, CalendarScheduleManager calendarScheduleManager
            , CalendarAction calendarAction, ScheduleGroup scheduleGroup) {
        // The first argument, named date in the contract, is passed to getGroupList in its
        // onlineId position.
        fetch(scheduleDataUseCase.getGroupList(calendarScheduleManager, calendarAction, onlineId, scheduleGroup),
                new RequestResultListener<SchedulesOutlineResponse>() {
                    @Override
                    public void onRequestError(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }

                        handleError(e);
                    }

                    @Override
                    public void onRequestStart() {
                        getView().showLoading();
                    }

                    @Override
                    public void onRequestSuccess(SchedulesOutlineResponse response) {
                        if (!isViewAttached()) {
                            return;
                        }

                        if (!isSuccess(response)) {
                            handleError(response);
                            return;
                        }

                        getView().hideLoading();

                        // The view receives the ScheduleGroup instance that was handed to
                        // getGroupList, not the response object.
                        getView().onGetScheduleSuccess(scheduleGroup);
                    }
                });
    }
}
