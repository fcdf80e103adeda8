/*
 * Turns mail-detail view actions into requests built by injected use cases and routes each outcome
 * back to the attached MailDetailView. Most requests combine the method arguments with folder
 * context held in fields (action URL, folder id and type, provider number, time zone, count), so
 * the setters must run before any request that reads them. Requests go through the inherited
 * fetch, except mail-body loads, which use a separate RequestFetcher whose pending requests are
 * cancelled before each new body load. Each listener checks that a view is still attached before
 * touching it, most show loading on start and hide it when the request ends, and failures go to
 * handleError.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_detail.di;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.data.file.SearchCondition;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.renew.core.data.RequestResultListener;
import jp.selrerex.android.renew.core.usecase.WebLinkActionUseCase;
import jp.selrerex.android.renew.mail.composition.MailMenuState;
import jp.selrerex.android.renew.mail.fetch.RequestFetcher;
import jp.selrerex.android.renew.mail.usecase.FolderListUseCase;
import jp.selrerex.android.renew.mail.usecase.MailBodyUseCase;
import jp.selrerex.android.renew.mail.usecase.MailDeleteUseCase;
import jp.selrerex.android.renew.mail.usecase.MailLoadUseCase;
import jp.selrerex.android.renew.mail.usecase.MeetingResponseUseCase;
import jp.selrerex.android.renew.mail.usecase.MoveMailUseCase;
import jp.selrerex.android.renew.mail.usecase.SearchMailUseCase;
import jp.selrerex.android.ui.WebLinkActionHelper;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.bookmark.WebLinkActionResponse;
import jp.selrerex.common.data.filemanager.FileManagerFolderItem;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.data.mail.MoveMailResult;

public class MailDetailRenewPresenter extends BaseApiPresenter<MailDetailView> implements MailDetailRenewContract {

    /**
     * Folder context from here to folderType is filled through the setters and read directly by
     * the request methods; until set, the objects stay null and the ints stay 0, and those values
     * are sent as they are.
     */
    private String actionUrl;

    private String folderId;

    private String timeZoneId;

    private FolderItem folderItem;

    /**
     * Sent to getMailList by loadMoreByPage together with the requested page.
     */
    private int count;

    private int providerNo;

    private FolderType folderType;

    /**
     * Use cases build the requests; the presenter only picks arguments and interprets the
     * responses.
     */
    private MailLoadUseCase listMailUseCase;

    private MailBodyUseCase mailContentUseCase;

    private SearchMailUseCase searchMailUseCase;

    private MailDeleteUseCase deleteMailUseCase;

    private FolderListUseCase menuTreeUseCase;

    private MoveMailUseCase moveMailsUseCase;

    private WebLinkActionUseCase webLinkActionUseCase;

    private MeetingResponseUseCase respondMeetingUseCase;

    /**
     * Dedicated to mail-body loads; getMailContent and getMailAsync call cancelAllRequest on it
     * before issuing a new request.
     */
    private RequestFetcher mailFetcher;

    @Inject
    public MailDetailRenewPresenter(MailLoadUseCase listMailUseCase,
                             MailBodyUseCase mailContentUseCase,
                             SearchMailUseCase searchMailUseCase,
                             MailDeleteUseCase deleteMailUseCase,
                             FolderListUseCase menuTreeUseCase,
                             MoveMailUseCase moveMailsUseCase,
                             WebLinkActionUseCase webLinkActionUseCase,
                             MeetingResponseUseCase respondMeetingUseCase,
                             RequestFetcher mailFetcher) {
        this.listMailUseCase = listMailUseCase;
        this.mailContentUseCase = mailContentUseCase;
        this.searchMailUseCase = searchMailUseCase;
        this.deleteMailUseCase = deleteMailUseCase;
        this.menuTreeUseCase = menuTreeUseCase;
        this.moveMailsUseCase = moveMailsUseCase;
        this.webLinkActionUseCase = webLinkActionUseCase;
        this.respondMeetingUseCase = respondMeetingUseCase;
        this.mailFetcher = mailFetcher;
    }

    /**
     * Deletes the given mails from the current folder using the stored folder context; -1 and
     * false are passed to the use case unchanged. On success the view only receives
     * onDeleteMailSuccess, without the response data.
     */
    @Override
    public void deleteMail(List<MailItem> item, String sessionKey) {
        fetch(deleteMailUseCase.deleteMails(item, actionUrl, folderType, -1, folderId, providerNo, sessionKey, false),
                new RequestResultListener<MailListResponse>() {
                    @Override
                    public void onRequestError(Throwable t) {
                        // The view may have been detached by the time the request fails, so
                        // nothing touches it unless one is attached.
                        if (!isViewAttached()) {
                            return;
                        }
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
                    public void onRequestSuccess(MailListResponse response) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideLoading();
                        // A response can arrive yet carry a failure status, so isSuccess chooses
                        // between the success callback and handleError.
                        if (isSuccess(response)) {
                            getView().onDeleteMailSuccess();
                        } else {
                            handleError(response);
                        }
                    }
                });
    }

    /**
     * Provider number and action come from the MailMenuState singleton, not from this presenter's
     * providerNo field, so the menu tree follows whatever that shared state holds.
     */
    @Override
    public void doGetMenuTree(String sessionKey) {
        fetch(menuTreeUseCase.getMenuTree(MailMenuState.getInstance().getMenuTreeProvideNo(), sessionKey,
                MailMenuState.getInstance().getMenuTreeAction()), new RequestResultListener<MenuResponse>() {
            @Override
            public void onRequestError(Throwable t) {
                if (!isViewAttached()) {
                    return;
                }
                // Here the failure callback fires before handleError and before loading is hidden,
                // whereas the success path hides loading first.
                getView().onGetMenuTreeFailed();
                handleError(t);
                getView().hideLoading();
            }

            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().showLoading();
                }
            }

            @Override
            public void onRequestSuccess(MenuResponse response) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoading();

                if (isSuccess(response)) {
                    getView().onGetMenuTree(response.getMenus());
                } else {
                    getView().onGetMenuTreeFailed();
                    handleError(response);
                }
            }
        });

    }

    /**
     * Loads the child folders of folderItem; this parameter shadows the field of the same name.
     * The count argument is the item's parent count plus two, so a parent count of 1 sends 3.
     */
    @Override
    public void getFolderList(FolderItem folderItem, String sessionKey) {
        fetch(menuTreeUseCase.getFolderList(MailMenuState.getInstance().getMenuTreeProvideNo(), sessionKey, folderItem.getFolderId(),
                folderItem.takeParentCount() + 2, MailMenuState.getInstance()
                        .getMenuTreeAction()), new RequestResultListener<MenuResponse>() {
            @Override
            public void onRequestError(Throwable t) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoading();
                handleError(t);
            }

            @Override
            public void onRequestStart() {
                if (!isViewAttached()) {
                    return;
                }
                getView().showLoading();
            }

            @Override
            public void onRequestSuccess(MenuResponse response) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoading();

                if (isSuccess(response)) {
                    getView().onGetChildFolder(response.getMenus());
                } else {
                    handleError(response);
                }
            }
        });
    }

    /**
     * Same request shape as getFolderList but for a file-manager folder, sending its folder count
     * unchanged; both methods report children through onGetChildFolder.
     */
    @Override
    public void getFolderTree(FileManagerFolderItem folderItem, String sessionKey) {
        fetch(menuTreeUseCase.getFolderTree(MailMenuState.getInstance().getMenuTreeProvideNo(), sessionKey, folderItem.getFolderId(), folderItem.getFolderCount(), MailMenuState.getInstance().getMenuTreeAction()), new RequestResultListener<MenuResponse>() {
            @Override
            public void onRequestError(Throwable t) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoading();
                handleError(t);
            }

            @Override
            public void onRequestStart() {
                if (!isViewAttached()) {
                    return;
                }
                getView().showLoading();
            }

            @Override
            public void onRequestSuccess(MenuResponse response) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoading();

                if (isSuccess(response)) {
                    getView().onGetChildFolder(response.getMenus());
                } else {
                    handleError(response);
                }
            }
        });
    }

    @Override
    public void getMailContent(MailItem mail, String sessionKey, final boolean moveToMailComposition) {
        // Calling cancelAllRequest first means a new body load replaces whatever was still pending
        // on mailFetcher instead of running beside it.
        mailFetcher.cancelAllRequest();
        mailFetcher.fetch(mailContentUseCase.getMailContent(
                providerNo,
                sessionKey,
                folderId,
                folderType,
                mail.getMailType(),
                mail.getMessageId(),
                actionUrl
        ), new RequestResultListener<ApiResponse>() {
            @Override
            public void onRequestStart() {

                if (!isViewAttached()) {
                    return;
                }

                // Loading is shown only when moveToMailComposition is true, and the same flag
                // guards each hideLoading below so the indicator is hidden only if it was shown.
                if (moveToMailComposition) {
                    getView().showLoading();
                }
            }

            @Override
            public void onRequestSuccess(ApiResponse response) {
                if (!isViewAttached()) {
                    return;
                }

                if (moveToMailComposition) {
                    getView().hideLoading();
                }

                if (isSuccess(response)) {
                    getView().onGetMailContentSuccess(response, moveToMailComposition);
                } else {
                    // On a failure status handleError runs first, then onGetMailContentFailed lets
                    // the view react.
                    handleError(response);
                    getView().onGetMailContentFailed();
                }
            }

            @Override
            public void onRequestError(Throwable t) {
                if (!isViewAttached()) {
                    return;
                }

                if (moveToMailComposition) {
                    getView().hideLoading();
                }

                handleError(t);
                getView().onGetMailContentFailed();
            }
        });
    }

    /**
     * Works like getMailContent but calls getMailBodyAsync, which takes no mail type, shows no
     * loading indicator, and always reports success with the flag set to false.
     */
    @Override
    public void getMailAsync(MailItem mail, String sessionKey) {
        mailFetcher.cancelAllRequest();
        mailFetcher.fetch(mailContentUseCase.getMailBodyAsync(
                providerNo,
                sessionKey,
                folderId,
                folderType,
                mail.getMessageId(),
                actionUrl
        ), new RequestResultListener<ApiResponse>() {
            // Left empty, so this load never shows an indicator and the callbacks below never hide
            // one.
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(ApiResponse response) {
                if (!isViewAttached()) {
                    return;
                }

                if (isSuccess(response)) {
                    getView().onGetMailContentSuccess(response, false);
                } else {
                    handleError(response);
                    getView().onGetMailContentFailed();
                }
            }

            @Override
            public void onRequestError(Throwable t) {

                if (!isViewAttached()) {
                    return;
                }

                handleError(t);
                getView().onGetMailContentFailed();
            }
        });
    }

    /**
     * Accessors for the folder context; request methods read the fields directly, so a value set
     * here applies to every later request.
     */
    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public FolderItem getFolderItem() {
        return folderItem;
    }

    public void setFolderItem(FolderItem folderItem) {
        this.folderItem = folderItem;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getProviderNo() {
        return providerNo;
    }

    public void setProviderNo(int providerNo) {
        this.providerNo = providerNo;
    }

    public FolderType getFolderType() {
        return folderType;
    }

    public void setFolderType(FolderType folderType) {
        this.folderType = folderType;
    }

    /**
     * Fetches mails positioned by messageId; the stored context and time zone go with it, and the
     * literal "after" is passed as the final argument.
     */
    @Override
    public void loadMoreMailList(final String sessionKey, final String messageId) {
        fetch(listMailUseCase.getMailBaseMessageId(actionUrl, sessionKey, providerNo, folderType, folderId, timeZoneId, messageId, "after"), new RequestResultListener<MailListResponse>() {
            @Override
            public void onRequestError(Throwable t) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoading();
                handleError(t);
            }

            @Override
            public void onRequestStart() {
                if (!isViewAttached()) {
                    return;
                }
                getView().showLoading();
            }

            @Override
            public void onRequestSuccess(MailListResponse response) {
                if (!isViewAttached()) {
                    return;
                }

                getView().hideLoading();

                if (isSuccess(response)) {

                    // Success and failure go through the same load-more callbacks used by
                    // loadMoreByPage and searchMails.
                    getView().onLoadMoreSuccess(response);
                } else {
                    getView().onLoadMoreFailed();
                    handleError(response);
                }
            }
        });
    }

    /**
     * Page-based loading that is not declared in the contract, so callers need the concrete
     * presenter type; it sends the stored count with the requested page.
     */
    public void loadMoreByPage(final String sessionKey, final int page) {

        fetch(listMailUseCase.getMailList(actionUrl, sessionKey, providerNo, timeZoneId, count, folderType, folderId, page), new RequestResultListener<MailListResponse>() {
            @Override
            public void onRequestError(Throwable t) {
                if (!isViewAttached()) {
                    return;
                }
                handleError(t);
            }

            @Override
            public void onRequestStart() {
                if (!isViewAttached()) {
                    return;
                }
                getView().showLoading();
            }

            @Override
            public void onRequestSuccess(MailListResponse response) {

                if (!isViewAttached()) {
                    return;
                }

                getView().hideLoading();

                if (isSuccess(response)) {

                    getView().onLoadMoreSuccess(response);
                } else {
                    getView().onLoadMoreFailed();
                    handleError(response);
                }
            }
        });

    }

    /**
     * Move mail to another folder
     *
     * @param folderTo : folder to
     * @param mail     : mail to move
     */
    @Override
    public void moveMails(FolderItem folderTo, MailItem mail, String sessionKey) {
        // The use case takes a list, so the single mail is wrapped in a one-element list; the
        // source folder is the stored folderId and the target is the id of folderTo.
        List<MailItem> mails = new ArrayList<>(1);
        mails.add(mail);
        fetch(moveMailsUseCase.moveMails(mails, actionUrl, folderId, folderTo.getFolderId(), providerNo, sessionKey), new RequestResultListener<MoveMailResult>() {
            @Override
            public void onRequestError(Throwable t) {
                if (!isViewAttached()) {
                    return;
                }

                getView().hideLoading();
                handleError(t);
            }

            @Override
            public void onRequestStart() {

                if (!isViewAttached()) {
                    return;
                }

                getView().showLoading();
            }

            @Override
            public void onRequestSuccess(MoveMailResult response) {

                if (!isViewAttached()) {
                    return;
                }

                getView().hideLoading();

                if (isSuccess(response)) {
                    getView().onMoveMailSuccess();
                } else {
                    handleError(response);
                }
            }
        });
    }

    /**
     * Searches the stored folder for the given page; results go through onLoadMoreSuccess and
     * onLoadMoreFailed, the same callbacks used for paging.
     */
    @Override
    public void searchMails(SearchCondition condition, String sessionKey, int page) {
        fetch(searchMailUseCase.searchMails(condition, page, providerNo, folderType, folderId, sessionKey, actionUrl),
                new RequestResultListener<MailListResponse>() {
                    @Override
                    public void onRequestError(Throwable t) {
                        if (!isViewAttached()) {
                            return;
                        }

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
                    public void onRequestSuccess(MailListResponse response) {
                        if (!isViewAttached()) {
                            return;
                        }

                        getView().hideLoading();

                        if (isSuccess(response)) {
                            getView().onLoadMoreSuccess(response);
                        } else {
                            getView().onLoadMoreFailed();
                            handleError(response);
                        }
                    }
                });
    }

    /**
     * Sends the click for url and, on success, hands the response to webLinkHelper; url and
     * webLinkHelper are final because the listener captures them.
     */
    @Override
    public void webLinkClick(String sessionKey, final String url, final WebLinkActionHelper webLinkHelper) {
        fetch(webLinkActionUseCase.webLinkClickAction(sessionKey, url), new RequestResultListener<WebLinkActionResponse>() {
            @Override
            public void onRequestError(Throwable t) {
                // handleError runs even when no view is attached; only hiding the loading
                // indicator is guarded.
                handleError(t);

                if (isViewAttached()) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().showLoading();
                }
            }

            @Override
            public void onRequestSuccess(WebLinkActionResponse response) {
                if (!isViewAttached()) {
                    return;
                }

                getView().hideLoading();

                if (!isSuccess(response)) {
                    handleError(response);
                    return;
                }

                // The query URL is set on the helper before postNetAccess receives the response;
                // 53 is passed through unchanged.
                webLinkHelper.setQueryUrl(url);
                webLinkHelper.postNetAccess(53, response);
            }
        });
    }

    /**
     * Sends the meeting reply with the stored folderId added; unlike the other requests here, it
     * carries no session key.
     */
    @Override
    public void respondMeeting(String sid, int option, String mailAddress, String mailName, ArrayList<String> ccList, String others,
                               String message, int folderOption, String subject) {
        fetch(respondMeetingUseCase.respondMeetingMail(sid, option, mailAddress, mailName, ccList, others, message, folderId, folderOption, subject),
                new RequestResultListener<ApiResponse>() {
            @Override
            public void onRequestError(Throwable t) {
                // As in webLinkClick, handleError is called before the attach check.
                handleError(t);
                if(isViewAttached()){
                    getView().hideLoading();
                }
            }

            @Override
            public void onRequestStart() {
                if(isViewAttached()){
                    getView().showLoading();
                }
            }

            @Override
            public void onRequestSuccess(ApiResponse apiResponse) {
                if(!isViewAttached()){
                    return;
                }

                getView().hideLoading();

                // Success returns early, so handleError is reached only on a failure status.
                if(isSuccess(apiResponse)){
                    getView().onRespondMeetingSuccess();
                    return;
                }

                handleError(apiResponse);
            }
        });
    }
}
