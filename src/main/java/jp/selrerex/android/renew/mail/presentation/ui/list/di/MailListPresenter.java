/*
 * Drives a mail list screen: loading the first page, paging, chained load-more, step loading,
 * search, and the delete, move, read-flag, body and folder requests, with each outcome passed to
 * an attached view. Most requests go through the base presenter's fetch with a listener whose
 * callbacks return early once the view has detached; body previews go through a separate
 * RequestFetcher queue. The response held in lastRespond is the shared, accumulated list.
 * First-load, notification and draft paths replace it, while paging and search merge into it and
 * both load-more paths insert into its item list. The setters for action URL, provider, folder,
 * time zone, count and page must run before any request, since every request reads those fields.
 */
package jp.selrerex.android.renew.mail.presentation.ui.list.di;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.data.file.SearchCondition;
import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.data.mail.MailReadFlagUpdater;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.renew.core.data.RequestResultListener;
import jp.selrerex.android.renew.mail.composition.MailHelper;
import jp.selrerex.android.renew.mail.composition.MailMenuState;
import jp.selrerex.android.renew.mail.fetch.RequestFetcher;
import jp.selrerex.android.renew.mail.usecase.FolderListUseCase;
import jp.selrerex.android.renew.mail.usecase.MailBodyUseCase;
import jp.selrerex.android.renew.mail.usecase.MailDeleteUseCase;
import jp.selrerex.android.renew.mail.usecase.MailListUseCase;
import jp.selrerex.android.renew.mail.usecase.MailLoadUseCase;
import jp.selrerex.android.renew.mail.usecase.MoveMailUseCase;
import jp.selrerex.android.renew.mail.usecase.SearchMailUseCase;
import jp.selrerex.android.renew.mail.usecase.ServiceActionUseCase;
import jp.selrerex.android.renew.mail.usecase.SetReadStatusUseCase;
import jp.selrerex.android.renew.mail.presentation.ui.list.b.PagingInfo;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.task.ListPagingHelper;
import jp.selrerex.android.ui.task.ServiceRegistry;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.filemanager.FileManagerFolderItem;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MailApi;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailMultiRequest;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.data.mail.MoveMailResult;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.announce.ServiceActionResponse;

/**
 * A presenter holding one folder's listing state between requests; all callbacks touch shared
 * fields such as lastRespond, loadMoreTime and lastOffset, so overlapping chains of the same kind
 * share one counter.
 */
public class MailListPresenter extends BaseApiPresenter<MailListView> implements MailListActions {
    /**
     * Ceiling on items fetched in one step-loading chain; it is divided by the configured page
     * size to get the number of chained requests, e.g. 100 / 20 = 5.
     */
    public static final int MAX_MAIL_LOAD_BY_STEP = 100;
    public static final int NEXT_PAGE = 1;
    public static final int STARTING_PAGE = 1;
    private static final int DEFAULT_MAIL_REQUEST_PAGE = 1;
    /**
     * Limit on chained auto-load requests. The counter starts at 0, so up to nine responses are
     * inserted before a tenth non-empty response is appended and ends the chain.
     */
    private static final int MAX_LOAD_MORE_TIME = 9;
    public static final int FIRST_INDEX = 0;

    private MailLoadUseCase listMailUseCase;
    private MailListUseCase getMailByQuoteUseCase;
    private MailDeleteUseCase deleteMailUseCase;
    private SetReadStatusUseCase updateReadStatusUseCase;
    private FolderListUseCase menuTreeUseCase;
    private MoveMailUseCase moveMailsUseCase;
    private SearchMailUseCase searchMailUseCase;
    private MailBodyUseCase mailContentUseCase;
    RequestFetcher mailFetcher;

    private ServiceActionUseCase serviceActionUseCase;

    /**
     * Accumulated list shown by the view. Most actions dereference it without a null check, so a
     * successful first load, notification load or setLastRespond must come first.
     */
    MailListResponse lastRespond;
    String actionUrl;
    private FolderType folderType;
    private int providerNo;
    private String folderId;
    private String timeZoneId;

    /**
     * Requested page size for getFirstListMail and getMailByPage; it is zero until setCount is
     * called.
     */
    private int count;

    int lastOffset; //if mail list getting type is by stepping favor
    /**
     * Number of chained requests in the current auto-load or step-load run; it is reset to 0 when
     * a run ends, on cancel and on a first load.
     */
    int loadMoreTime;

    /**
     * Running total of non-draft deletions since the last first load, which resets it.
     */
    int deletedItemCount;

    /**
     * Search page used by searchMails; load-more callers advance it, and failed load-more searches
     * step it back.
     */
    int page;
    private FolderItem folderItem;

    @Inject
    public MailListPresenter(MailLoadUseCase listMailUseCase, MailListUseCase getMailByQuoteUseCase,
            MailDeleteUseCase deleteMailUseCase, SetReadStatusUseCase updateReadStatusUseCase,
            FolderListUseCase menuTreeUseCase, MoveMailUseCase moveMailsUseCase,
            SearchMailUseCase searchMailUseCase, MailBodyUseCase mailContentUseCase,
            RequestFetcher mailFetcher, ServiceActionUseCase serviceActionUseCase) {
        this.listMailUseCase = listMailUseCase;
        this.getMailByQuoteUseCase = getMailByQuoteUseCase;
        this.deleteMailUseCase = deleteMailUseCase;
        this.updateReadStatusUseCase = updateReadStatusUseCase;
        this.menuTreeUseCase = menuTreeUseCase;
        this.moveMailsUseCase = moveMailsUseCase;
        this.searchMailUseCase = searchMailUseCase;
        this.mailContentUseCase = mailContentUseCase;
        this.mailFetcher = mailFetcher;
        this.serviceActionUseCase = serviceActionUseCase;
    }

    /**
     * Publishes lastRespond as the "MailList" global object and hands it to the view, then picks
     * the load-more mode. For providers that accept a message id as offset, and for step loading,
     * load-more is enabled only while the list is non-empty; otherwise it depends on getNext()
     * being non-zero.
     */
    public void handleResponse() {
        SelrerexApplication application = SelrerexRenewApplicationCore.getInstance();
        application.setGlobalObject("MailList", this.lastRespond);
        getView().onGetListMail(this.lastRespond);

        // Starts body preview requests from the top of the freshly shown list; position 0 also
        // cancels any queued preview requests left from an older list.
        getMailAsyncBody(FIRST_INDEX);


        // The empty branch is deliberate: message-id providers fall through to the non-empty check
        // below, because their next page is requested relative to a message id rather than a page
        // number.
        if (MailHelper.isSupportMailMessageIdAsOffset(providerNo, application)) {
            // Do nothing
        } else {
            // Step loading starts from offset 20 for this list, and doGetMailByStep advances it
            // from there.
            if (isGetMailByStep()) {
                lastOffset = 20;
            } else {
                // Page-numbered providers decide load-more from response.getNext(); the early
                // return skips the non-empty check below.
                enableLoadMore(true, lastRespond);
                return;
            }
        }

        // Reached by message-id providers and by step loading alike.
        enableLoadMore(false, lastRespond);
    }

    /**
     * Reads this provider's "mailListGettingType" paging setting and asks ListPagingHelper whether
     * it names the stepping mode.
     */
    public boolean isGetMailByStep() {
        String type = ListPagingHelper.getType(SelrerexRenewApplicationCore.getInstance(), providerNo, "mailListGettingType");
        return ListPagingHelper.isStepbyWithTypeName(type);
    }

    /**
     * With isLoadByNext, more pages exist while getNext() is non-zero (next = 3 enables, next = 0
     * disables); otherwise load-more stays enabled while the response returned any items. The view
     * must be attached.
     */
    final void enableLoadMore(boolean isLoadByNext, MailListResponse response) {
        if (isLoadByNext) {
            getView().enableLoadMore(response.getNext() != 0);
        } else {
            getView().enableLoadMore(!response.getMailItemList().isEmpty());
        }
    }

    /**
     * Falls back to an empty session id while no view is attached, so requests built after
     * detaching still get a non-null value.
     */
    private String getSessionId() {
        if (isViewAttached()) {
            return getView().getSessionId();
        }
        return "";
    }

    /**
     * Merges a later page into lastRespond: counts, URL and new-arrival state are overwritten and
     * the items are appended at the end.
     */
    final void setNewestDataForLastResponse(MailListResponse response) {
        // A getNext() of -1 on the stored response freezes its paging fields, so next, prev and
        // paging count are taken from the new page only while it is not -1.
        if (lastRespond.getNext() != -1) {
            lastRespond.setNext(response.getNext());
            lastRespond.setPrev(response.getPrev());
            lastRespond.setPagingCount(response.getPagingCount());
        }

        // Totals always come from the newest page, because deletions or new mail since the first
        // load change them.
        lastRespond.setTotalCount(response.getTotalCount());
        lastRespond.setUnreadCount(response.getUnreadCount());
        lastRespond.addMailItemList(response.getMailItemList());
        lastRespond.setUrl(response.getUrl());
        lastRespond.setNewArrival(response.getNewArrival());
    }

    /**
     * In select-all mode, every newly fetched row is pre-selected so the appended items join the
     * current selection. Callers have already checked that the view is attached.
     */
    final void setSelectedMailItemForNewResponse(MailListResponse response) {
        if (!getView().isSelectAllMode()) {
            return;
        }

        for (MailItem mailItem : response.getMailItemList()) {
            mailItem.setSelected(true);
        }
    }

    /**
     * Asks the view to redraw the whole list after lastRespond has been changed in place.
     */
    final void updateMailList() {
        if (!isViewAttached()) return;
        getView().updateMailList();
    }

    @Override
    public void cancelFetcherRequest() {
        mailFetcher.cancelAllRequest();
    }

    /**
     * Cancels requests sent through the base presenter, not the body queue in mailFetcher.
     * Resetting loadMoreTime lets the next chain start from zero.
     */
    @Override
    public void cancelLoadMore() {
        this.cancelAllRequest();
        this.loadMoreTime = 0;
        if (isViewAttached()) {
            getView().endLoadMore();
        }
    }

    /**
     * The page argument is prev + 1, e.g. prev = 2 sends page 3; it needs lastRespond to be
     * non-null.
     */
    @Override
    public void deleteMail(List<MailItem> list) {
        fetch(deleteMailUseCase.deleteMails(list,
                actionUrl, folderType, lastRespond.getPrev() + 1, folderId, providerNo,
                getSessionId(), false), new RequestResultListener<MailListResponse>() {
            @Override
            public void onRequestError(Throwable t) {
                if (!isViewAttached()) return;
                getView().hideLoading();
                handleError(t);
            }

            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().showLoading();
                }
            }

            @Override
            public void onRequestSuccess(MailListResponse res) {
                if (!isViewAttached()) return;

                getView().hideLoading();
                if (isSuccess(res)) {
                    // Deleting from the draft list answers with a fresh list, which replaces
                    // lastRespond through updateMailListFromDraft; other folders only remove the
                    // deleted rows in the view.
                    if ("Draft.do".equals(actionUrl)) {
                        getView().closeBulkMode();
                        updateMailListFromDraft(res);
                        getView().showDeleteMessage();
                    } else {
                        getView().onDeleteMailSuccess(res.getDelMailItemList());
                        // Adds the server-confirmed deletions, which may differ from the size of
                        // the requested list.
                        deletedItemCount += res.getDelMailItemList().size();
                    }
                } else {
                    handleError(res);
                }
            }
        });

    }

    @Override
    public void updateSessionForMailList(String sessionId) {
        if (lastRespond != null) {
            lastRespond.setSessionId(sessionId);
        }
    }

    /**
     * Fetches mail after the second-to-last item's message id, so the item list must hold at least
     * two entries. On a non-empty answer it calls itself again, forming a chain capped by
     * MAX_LOAD_MORE_TIME.
     */
    @Override
    public void doAutoLoadingMore() {
        if (lastRespond != null) {
            // The anchor is the entry at size - 2, and new batches are inserted before the final
            // entry, so that final entry stays last throughout the chain.
            fetch(listMailUseCase.getMailBaseMessageId(actionUrl,
                    getSessionId(), providerNo, lastRespond.getMenuId(), folderId, timeZoneId,
                    lastRespond.getMailItemList().get(lastRespond.getMailItemList().size() - 2).getMessageId(), "after"),
                    new RequestResultListener<MailListResponse>() {
                        @Override
                        public void onRequestError(Throwable t) {
                            if (!isViewAttached()) return;
                            getView().endLoadMore();
                            handleError(t);
                        }

                        @Override
                        public void onRequestStart() {
                        }

                        @Override
                        public void onRequestSuccess(MailListResponse res) {
                            if (!isViewAttached()) return;
                            if (isSuccess(res)) {
                                List<MailItem> lastRespondItemList = lastRespond.getMailItemList();
                                List<MailItem> newRespondList = res.getMailItemList();

                                setSelectedMailItemForNewResponse(res);

                                // Index of the current final entry, taken before any insertion; it
                                // is the start position reported to the view and used for body
                                // loading.
                                int selectedPosition = lastRespondItemList.size() - 1;
                                int itemCount = newRespondList.size();

                                // An empty batch ends the chain and turns load-more off. Appending
                                // the empty list leaves the items unchanged.
                                if (newRespondList.isEmpty()) {
                                    getView().endLoadMore();
                                    getView().enableLoadMore(false);
                                    lastRespond.addMailItemList(newRespondList);
                                    loadMoreTime = 0;
                                } else if (loadMoreTime < MAX_LOAD_MORE_TIME) {
                                    loadMoreTime++;
                                    // Example: 21 items and a batch of 5 means insertion at index
                                    // 20, giving 26 items with the old final entry now at index
                                    // 25.
                                    lastRespondItemList.addAll(lastRespondItemList.size() - 1, newRespondList);
                                    // The next request is issued before this batch is reported to
                                    // the view below.
                                    doAutoLoadingMore();
                                    // The reported range is widened by one from an earlier start,
                                    // so it also covers the final entry that moved: with 21 items
                                    // and 5 new ones, updateRange(19, 6).
                                    selectedPosition -= 1;
                                    itemCount += 1;
                                } else {
                                    getView().endLoadMore();
                                    lastRespond.addMailItemList(newRespondList);
                                    loadMoreTime = 0;
                                }
                                // Runs on every successful path, including the empty-batch path,
                                // where it reports the unchanged list with a count of 0.
                                getView().updateRange(selectedPosition, itemCount);
                                getMailAsyncBody(selectedPosition);
                            } else {
                                handleError(res);
                                getView().endLoadMore();
                            }
                        }
                    });
        }
    }

    /**
     * Offset-based variant of load-more: it needs lastRespond and a multi-protocol class
     * registered for its URL, and otherwise does nothing. Each non-empty batch advances lastOffset
     * and chains another request until the page-size-derived cap is reached.
     */
    @Override
    public void doGetMailByStep() {
        // The class is looked up only when lastRespond exists, so the null check below covers both
        // cases.
        Class mailAnnonceListenerClazz = lastRespond != null
                ? ServiceRegistry.getSupportedMailMultiProtocolWithAction(lastRespond.getUrl()) : null;
        if (lastRespond == null || mailAnnonceListenerClazz == null) {
            return;
        }
        // Batch size comes from this provider's "mailListAsyncGetSize" paging setting and is used
        // both for the request and for the chain limit.
        int pageSize = ListPagingHelper.getInstance().getPaging(providerNo, "mailListAsyncGetSize");
        fetch(getMailByQuoteUseCase.getMailByStep(getSessionId(), providerNo, lastRespond.getMenuId(), folderId, MailType.UNKNOWN, lastOffset,
                mailAnnonceListenerClazz, pageSize), new RequestResultListener<PagingInfo>() {

            @Override
            public void onRequestError(Throwable t) {
                if (!isViewAttached()) return;
                getView().endLoadMore();
                handleError(t);
            }

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(PagingInfo pagingInfo) {
                if (!isViewAttached()) return;
                MailListResponse res = pagingInfo.getMailListResponse();
                if (isSuccess(res)) {
                    List<MailItem> lastRespondItemList = lastRespond.getMailItemList();
                    List<MailItem> newRespondList = res.getMailItemList();
                    setSelectedMailItemForNewResponse(res);
                    // Index of the current final entry before insertion; new items are placed at
                    // this index, keeping that entry last.
                    int selectedPosition = lastRespondItemList.size() - 1;
                    int itemCount = newRespondList.size();
                    if (newRespondList.isEmpty()) {
                        getView().endLoadMore();
                        getView().enableLoadMore(false);
                        lastRespond.addMailItemList(newRespondList);
                        loadMoreTime = 0;
                    } else if (loadMoreTime < (MAX_MAIL_LOAD_BY_STEP / pageSize)) {
                        loadMoreTime++;
                        // Inserting at selectedPosition shifts the final entry to the end, the
                        // same as the auto-load path.
                        lastRespondItemList.addAll(selectedPosition, newRespondList);
                        // The next offset is the server-reported offset of this batch plus its
                        // size, e.g. 20 + 20 = 40, so the next request continues right after it.
                        lastOffset = pagingInfo.getOffset() + itemCount;
                        doGetMailByStep();
                        selectedPosition -= 1;
                        itemCount += 1;
                    } else {
                        getView().endLoadMore();
                        getView().enableLoadMore(true);
                        lastRespond.addMailItemList(newRespondList);
                        loadMoreTime = 0;
                        lastOffset = pagingInfo.getOffset() + itemCount;
                    }
                    getView().updateRange(selectedPosition, itemCount);
                } else {
                    handleError(res);
                    getView().endLoadMore();
                }
            }
        });
    }

    /**
     * The provider and action come from the MailMenuState singleton rather than from this
     * presenter's providerNo and actionUrl.
     */
    @Override
    public void doGetMenuTree() {
        // The loading indicator is shown on start and hidden on both outcomes; any failure also
        // calls onGetMenuTreeFailed.
        fetch(menuTreeUseCase.getMenuTree(
                MailMenuState.getInstance().getMenuTreeProvideNo(), getSessionId(),
                MailMenuState.getInstance().getMenuTreeAction()), new RequestResultListener<MenuResponse>() {

            @Override
            public void onRequestError(Throwable t) {
                if (!isViewAttached()) return;
                handleError(t);
                getView().hideLoading();
                getView().onGetMenuTreeFailed();
            }

            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().showLoading();
                }
            }

            @Override
            public void onRequestSuccess(MenuResponse menuResponse) {
                if (!isViewAttached()) return;

                getView().hideLoading();
                if (isSuccess(menuResponse)) {
                    getView().onGetMenuTree(menuResponse.getMenus());
                } else {
                    getView().onGetMenuTreeFailed();
                    handleError(menuResponse);
                }
            }
        });
    }

    public String getActionUrl() {
        return actionUrl;
    }

    /**
     * Loads the list starting at the notified message (the "includeafter" direction), replaces
     * lastRespond with it, and then opens the first row.
     */
    @Override
    public void getAnnonceBaseOnNotification(String messageId) {
        // Uses the same message-id endpoint as auto-loading, but passes folderType where
        // auto-loading passes the menu id.
        fetch(listMailUseCase.getMailBaseMessageId(actionUrl,
                getSessionId(), providerNo, folderType, folderId, timeZoneId, messageId, "includeafter"),
                new RequestResultListener<MailListResponse>() {
                    @Override
                    public void onRequestError(Throwable t) {
                        if (!isViewAttached()) return;
                        getView().hideLoading();
                        handleError(t);
                        getView().setVisibilityFabReload(true);
                    }

                    @Override
                    public void onRequestStart() {
                        getView().showLoading();
                    }

                    @Override
                    public void onRequestSuccess(MailListResponse response) {
                        if (!isViewAttached()) return;

                        getView().hideLoading();
                        if (isSuccess(response)) {
                            // The notified list replaces the stored one completely, so earlier
                            // loaded rows and paging state are discarded.
                            lastRespond = response;
                            getView().setDeleteIconVisible();
                            handleResponse();
                            getView().setVisibilityFabReload(false);
                            getView().performFirstItemClick();
                        } else {
                            handleError(response);
                            getView().setVisibilityFabReload(true);
                        }
                    }
                });
    }

    public int getDeletedItemCount() {
        return deletedItemCount;
    }

    /**
     * Starts a fresh listing: it resets the deletion and chain counters and asks for page 1 with
     * the given session id, not the view's.
     */
    @Override
    public void getFirstListMail(final boolean isRefreshKeyPressed, String sessionId) {
        // Reset before the request, so a failed first load still clears the previous tally.
        deletedItemCount = 0;
        loadMoreTime = 0;
        fetch(listMailUseCase.getMailList(actionUrl,
                sessionId, providerNo, timeZoneId, count, folderType, folderId, DEFAULT_MAIL_REQUEST_PAGE),
                new RequestResultListener<MailListResponse>() {
                    @Override
                    public void onRequestError(Throwable t) {
                        if (!isViewAttached()) return;
                        handleError(t);
                        getView().setVisibilityFabReload(true);
                        // The progress bar is only used for non-refresh loads; both outcomes
                        // dismiss the refresh layout.
                        if (!isRefreshKeyPressed) {
                            getView().hideLoadingProgressBar();
                        }

                        getView().dismissRefreshLayout();
                        // After a failed first load, load-more stays enabled.
                        getView().enableLoadMore(true);
                    }

                    @Override
                    public void onRequestStart() {
                        if (!isViewAttached()) return;
                        getView().setVisibilityFabReload(false);
                        if (!isRefreshKeyPressed) {
                            getView().showLoadingProgressBar();
                        }
                    }

                    @Override
                    public void onRequestSuccess(MailListResponse response) {
                        if (!isViewAttached()) return;

                        getView().hideLoadingProgressBar();
                        if (isSuccess(response)) {
                            lastRespond = response;
                            getView().setDeleteIconVisible();
                            handleResponse();
                            getView().setVisibilityFabReload(false);
                        } else {
                            handleError(response);
                            getView().dismissRefreshLayout();
                            getView().setVisibilityFabReload(true);
                        }
                    }
                });
    }

    public String getFolderId() {
        return folderId;
    }

    public FolderItem getFolderItem() {
        return folderItem;
    }

    /**
     * Loads the child folders of folderItem through the MailMenuState provider and action, passing
     * the item's parent count plus two.
     */
    @Override
    public void getFolderList(FolderItem folderItem, String sessionId) {
        // Needs a non-null folderItem, because its id and parent count are read while the request
        // is built.
        fetch(menuTreeUseCase.getFolderList(
                MailMenuState.getInstance().getMenuTreeProvideNo(), sessionId,
                folderItem.getFolderId(), folderItem.takeParentCount() + 2, MailMenuState.getInstance().getMenuTreeAction()), new RequestResultListener<MenuResponse>() {
            @Override
            public void onRequestError(Throwable t) {
                if (!isViewAttached()) return;

                getView().hideLoading();
                handleError(t);
            }

            @Override
            public void onRequestStart() {
                if (!isViewAttached()) return;
                getView().showLoading();
            }

            @Override
            public void onRequestSuccess(MenuResponse menuResponse) {
                if (!isViewAttached()) return;

                getView().hideLoading();
                if (isSuccess(menuResponse)) {
                    getView().onGetChildFolder(menuResponse.getMenus());
                } else {
                    handleError(menuResponse);
                }
            }
        });
    }

    /**
     * Replaces the list with a draft-folder response while keeping the previous URL, menu id and
     * folder id, since preview loading and step loading look up the protocol through lastRespond's
     * URL.
     */
    @Override
    public void updateMailListFromDraft(MailListResponse newMailListResponse) {
        // Cancels outstanding requests first, so a late page or load-more answer cannot merge into
        // the replaced list.
        cancelAllRequest();
        // Reads the old lastRespond, so this needs an earlier successful load.
        newMailListResponse.setUrl(lastRespond.getUrl());
        newMailListResponse.setMenuId(lastRespond.getMenuId());
        newMailListResponse.setFolderId(lastRespond.getFolderId());
        setLastRespond(newMailListResponse);
        handleResponse();
        getMailAsyncBody(FIRST_INDEX);
    }

    /**
     * File-manager variant of getFolderList: it uses this presenter's providerNo and actionUrl and
     * passes the item's own folder count.
     */
    @Override
    public void getFolderTree(FileManagerFolderItem folderItem, String sessionId) {
        fetch(menuTreeUseCase.getFolderTree(
                providerNo, sessionId, folderItem.getFolderId(), folderItem.getFolderCount(), actionUrl),
                new RequestResultListener<MenuResponse>() {
                    @Override
                    public void onRequestError(Throwable t) {
                        if (!isViewAttached()) return;
                        getView().hideLoading();
                        handleError(t);
                    }

                    @Override
                    public void onRequestStart() {
                        if (!isViewAttached()) return;
                        getView().showLoading();
                    }

                    @Override
                    public void onRequestSuccess(MenuResponse menuResponse) {
                        if (!isViewAttached()) return;
                        getView().hideLoading();
                        if (isSuccess(menuResponse)) {
                            getView().onGetChildFolder(menuResponse.getMenus());
                        } else {
                            handleError(menuResponse);
                        }
                    }
                });
    }

    public FolderType getFolderType() {
        return folderType;
    }

    public MailListResponse getLastRespond() {
        return lastRespond;
    }

    /**
     * Requests previews for the rows that the use case picks from selectedPosition. Requests go
     * through mailFetcher's queue, and each successful response updates matching items in the
     * view.
     */
    @Override
    public void getMailAsyncBody(final int selectedPosition) {
        if (lastRespond == null) {
            return;
        }

        Class mailAnnonceListenerClazz = ServiceRegistry.getSupportedMailMultiProtocolWithAction(lastRespond.getUrl());
        List<MailMultiRequest> requestList = getMailByQuoteUseCase.getAsyncBodyRequestList(lastRespond, selectedPosition);
        // Nothing is queued when no rows need bodies or the URL has no registered multi-protocol
        // class.
        if (requestList.size() > 0 && mailAnnonceListenerClazz != null) {
            // Position 0 means a freshly shown list, so queued requests for the old rows are
            // dropped; later positions add to the running queue.
            if (selectedPosition == 0) {
                mailFetcher.cancelAllRequest();
            }
            mailFetcher.fetchQueue(getMailByQuoteUseCase.getListMaiLAsyncBody(
                    requestList, mailAnnonceListenerClazz), new RequestResultListener<MailListResponse>() {
                @Override
                public void onRequestError(Throwable t) {
                    // Any failure cancels the whole queue, so the remaining previews are not
                    // fetched until the next call.
                    handleError(t);
                    mailFetcher.cancelAllRequest();
                }

                @Override
                public void onRequestStart() {
                }

                @Override
                public void onRequestSuccess(MailListResponse mailListResponse) {
                    if (!isViewAttached()) return;
                    if (isSuccess(mailListResponse)) {
                        getView().updateMailItems(mailListResponse);
                    } else {
                        handleError(mailListResponse);
                        mailFetcher.cancelAllRequest();
                    }
                }
            });
        }
    }

    /**
     * Needs an attached view and a non-null folderItem: the session id is read straight from the
     * view, and the folder type comes from folderItem, not folderType.
     */
    @Override
    public void getMailBody(MailItem item) {
        // The response is passed to onGetMailBodySuccess unchanged.
        fetch(mailContentUseCase.getMailBodyAsync(
                providerNo, getView().getSessionId(), folderId, folderItem.getFolderType(), item.getMessageId(), actionUrl),
                new RequestResultListener<ApiResponse>() {
                    @Override
                    public void onRequestError(Throwable t) {
                        if (!isViewAttached()) return;
                        getView().hideLoading();
                        handleError(t);
                    }

                    @Override
                    public void onRequestStart() {
                        if (isViewAttached()) {
                            getView().showLoading();
                        }
                    }

                    @Override
                    public void onRequestSuccess(ApiResponse response) {
                        if (!isViewAttached()) return;
                        getView().hideLoading();
                        if (isSuccess(response)) {
                            getView().onGetMailBodySuccess(response);
                        } else {
                            handleError(response);
                        }
                    }
                });
    }

    /**
     * NEXT_PAGE (1) requests lastRespond.getNext(); any other value requests
     * lastRespond.getPrev().
     */
    @Override
    public void getMailByPage(int pageIndex) {
        // Needs lastRespond to be non-null, because the page number is read while the request is
        // built.
        fetch(listMailUseCase.getMailList(actionUrl, getSessionId(), providerNo,
                timeZoneId, count, folderType, folderId, pageIndex == NEXT_PAGE ? lastRespond.getNext() : lastRespond.getPrev()),
                new RequestResultListener<MailListResponse>() {
                    @Override
                    public void onRequestError(Throwable t) {
                        if (!isViewAttached()) return;

                        getView().endLoadMore();
                        handleError(t);
                    }

                    @Override
                    public void onRequestStart() {
                    }

                    @Override
                    public void onRequestSuccess(MailListResponse response) {
                        if (!isViewAttached()) return;

                        getView().hideLoading();
                        getView().endLoadMore();
                        if (isSuccess(response)) {
                            // Last index within the new page alone, taken before the merge appends
                            // it to lastRespond.
                            int selectedPosition = response.sizeMailItemList() - 1;
                            setSelectedMailItemForNewResponse(response);
                            // Selection is applied before merging, so appended rows already carry
                            // the select-all state.
                            setNewestDataForLastResponse(response);
                            // Page-numbered mode: load-more depends on the new page's next value.
                            enableLoadMore(true, response);
                            updateMailList();
                            getMailAsyncBody(selectedPosition);
                        } else {
                            handleError(response);
                        }
                    }
                });
    }

    /**
     * Fetches the full content of one item and reports it as draft content; isDraft is not read.
     * Needs a non-null folderItem.
     */
    @Override
    public void getMailContent(MailItem item, String sessionId, final boolean isDraft) {
        fetch(mailContentUseCase.getMailContent(
                providerNo, sessionId, folderId, folderItem.getFolderType(), item.getMailType(), item.getMessageId(), actionUrl),
                new RequestResultListener<ApiResponse>() {
                    @Override
                    public void onRequestError(Throwable t) {
                        if (!isViewAttached()) return;
                        getView().hideLoading();
                        handleError(t);
                    }

                    @Override
                    public void onRequestStart() {
                        if (isViewAttached()) {
                            getView().showLoading();
                        }
                    }

                    @Override
                    public void onRequestSuccess(ApiResponse response) {
                        if (!isViewAttached()) return;
                        getView().hideLoading();
                        if (isSuccess(response)) {
                            getView().onGetMailDraftContentSuccess(response);
                        } else {
                            handleError(response);
                        }
                    }
                });
    }

    public int getPage() {
        return page;
    }

    public int getProviderNo() {
        return providerNo;
    }

    /**
     * Passes the row index through to the use case; the view receives the response as-is.
     */
    @Override
    public void getServiceAction(String sessionId, int providerNo, String url, String action, final int index) {
        fetch(serviceActionUseCase.getServiceAction(sessionId, providerNo, url, action, index),
                new RequestResultListener<ServiceActionResponse>() {
                    @Override
                    public void onRequestError(Throwable t) {
                        if (!isViewAttached()) return;
                        getView().hideLoading();
                        handleError(t);
                    }

                    @Override
                    public void onRequestStart() {
                        if (isViewAttached()) {
                            getView().showLoading();
                        }
                    }

                    @Override
                    public void onRequestSuccess(ServiceActionResponse response) {
                        if (!isViewAttached()) return;
                        getView().hideLoading();
                        if (isSuccess(response)) {
                            getView().onGetServiceActionMail(response);
                        } else {
                            handleError(response);
                        }
                    }
                });
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    /**
     * The target folder's name is passed to the view together with the moved list the server
     * returned.
     */
    @Override
    public void moveMails(final FolderItem selectedFolder, List<MailItem> mailItems) {
        fetch(moveMailsUseCase.moveMails(mailItems, actionUrl, folderId, selectedFolder.getFolderId(),
                providerNo, getSessionId()), new RequestResultListener<MoveMailResult>() {
            @Override
            public void onRequestError(Throwable t) {
                if (!isViewAttached()) return;
                getView().hideLoading();
                handleError(t);
            }

            @Override
            public void onRequestStart() {
                if (!isViewAttached()) return;
                getView().showLoading();
            }

            @Override
            public void onRequestSuccess(MoveMailResult result) {
                if (!isViewAttached()) return;
                getView().hideLoading();
                if (isSuccess(result)) {
                    getView().onMoveMailsSuccessfully(result.getMoveList(), selectedFolder.getName());
                } else {
                    handleError(result);
                }
            }
        });
    }

    /**
     * One method serves both the first search page and later pages: page 1 replaces lastRespond,
     * any other page merges into it. isLoadMore only controls indicators and whether page is
     * rolled back on failure.
     */
    @Override
    public void searchMails(final SearchCondition searchCondition, final boolean isLoadMore, final String sessionId) {
        fetch(searchMailUseCase.searchMails(
                searchCondition, page, providerNo, folderType, folderId, sessionId, actionUrl),
                new RequestResultListener<MailListResponse>() {
                    @Override
                    public void onRequestError(Throwable t) {
                        if (!isViewAttached()) return;
                        // A first search shows the progress bar and reload button; a load-more
                        // failure instead steps page back, so a retry asks for the same page
                        // again.
                        if (!isLoadMore) {
                            getView().hideLoadingProgressBar();
                            getView().setVisibilityFabReload(true);
                        } else {
                            // Undoes the caller's increment; e.g. page 3 fails and returns to 2.
                            page--;
                        }
                        handleError(t);
                        getView().endLoadMore();
                    }

                    @Override
                    public void onRequestStart() {
                        if (isViewAttached() && !isLoadMore) {
                            getView().showLoadingProgressBar();
                            getView().setVisibilityFabReload(false);
                        }
                    }

                    @Override
                    public void onRequestSuccess(MailListResponse res) {
                        if (!isViewAttached()) return;

                        if (!isLoadMore) {
                            getView().hideLoadingProgressBar();
                        }
                        getView().endLoadMore();
                        if (isSuccess(res)) {
                            // Pages after the first are appended to the stored results with the
                            // select-all state applied.
                            if (page != DEFAULT_MAIL_REQUEST_PAGE) {
                                getView().endLoadMore();
                                setSelectedMailItemForNewResponse(res);
                                setNewestDataForLastResponse(res);
                            } else {
                                // A first page replaces the stored list outright.
                                lastRespond = res;
                            }
                            // Search keeps load-more on while pages come back non-empty, e.g. an
                            // empty page 4 turns it off.
                            enableLoadMore(false, res);
                            getView().onGetListMail(lastRespond);
                        } else {
                            handleError(res);
                            if (!isLoadMore) {
                                getView().setVisibilityFabReload(true);
                            } else {
                                page--;
                            }
                        }
                    }
                });
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDeletedItemCount(int deletedItemCount) {
        this.deletedItemCount = deletedItemCount;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setFolderItem(FolderItem folderItem) {
        this.folderItem = folderItem;
    }

    public void setFolderType(FolderType folderType) {
        this.folderType = folderType;
    }

    public void setLastRespond(MailListResponse lastRespond) {
        this.lastRespond = lastRespond;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setProviderNo(int providerNo) {
        this.providerNo = providerNo;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    /**
     * The page argument is prev + 1 as in deleteMail; the view only learns whether the update
     * succeeded through onUpdateMail.
     */
    @Override
    public void updateMailReadStatus(List<MailItem> list, boolean isMarkAsRead) {
        // Needs lastRespond to be non-null for the page computation.
        fetch(updateReadStatusUseCase.setReadStatus(
                list, actionUrl, folderType, lastRespond.getPrev() + 1,
                folderId, providerNo, getSessionId(), isMarkAsRead),
                new RequestResultListener<ApiResponse>() {
                    @Override
                    public void onRequestError(Throwable t) {
                        if (!isViewAttached()) return;

                        getView().hideLoading();
                        getView().onUpdateMail(false);
                        handleError(t);
                    }

                    @Override
                    public void onRequestStart() {
                        if (isViewAttached()) {
                            getView().showLoading();
                        }
                    }

                    @Override
                    public void onRequestSuccess(ApiResponse res) {
                        if (!isViewAttached()) return;

                        getView().hideLoading();
                        if (isSuccess(res)) {
                            getView().onUpdateMail(true);
                        } else {
                            getView().onUpdateMail(false);
                            handleError(res);
                        }
                    }
                });
    }

    /**
     * Marks one item read synchronously, without fetch: it resolves the mail API from
     * lastRespond's URL and the provider's ServiceItem from the "ServiceList" global object, then
     * hands them to the updater.
     */
    public void updateReadStatusForSingleMail(MailItem mailItem, String sessionId) {
        SelrerexApplication application = SelrerexRenewApplicationCore.getInstance();
        MailApi mailApi = MailHelper.getMailService(application, this.lastRespond.getUrl());
        // Unchecked cast: the global object is expected to hold a List of ServiceItem.
        List<ServiceItem> serviceItemList = (List<ServiceItem>) application.getGlobalObject("ServiceList");
        ServiceItem serviceItem = ServiceItemUtil.getServiceItem(serviceItemList, this.providerNo);
        // The updater is obtained for this presenter's session and provider, while update below
        // receives the sessionId argument.
        MailReadFlagUpdater updater = MailReadFlagUpdater.getInstance(getSessionId(), providerNo);
        boolean enableRead = MailHelper.enableRead(folderItem);
        updater.update(application, mailApi, sessionId, serviceItem, enableRead, mailItem);
    }
}
