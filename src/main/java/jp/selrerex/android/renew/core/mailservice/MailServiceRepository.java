/*
 * Implements MailService by wrapping each operation in Observable.defer around its own Callable,
 * so no request is built or sent until subscription, and every new subscription repeats the work.
 * The two mail list callables come back into getMailListResponse, which maps an action name to the
 * data-access interface that serves it and calls getRecvMail on it; the other callables look up
 * their APIs themselves. MAIL_MIN_COUNT is the floor those mail list callables apply to the page
 * count.
 */
package jp.selrerex.android.renew.core.mailservice;

import io.reactivex.Observable;

import jp.selrerex.android.data.DataServiceLocator;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.data.remote.mail.MailService;
import jp.selrerex.common.data.announce.AnnounceService;
import jp.selrerex.common.data.mail.ExchangeApi;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.DraftDataAccess;
import jp.selrerex.common.data.mail.ImapApi;
import jp.selrerex.common.data.mail.MailActionConfig;
import jp.selrerex.common.data.mail.PagedMailListRequest;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.NotesApi;
import jp.selrerex.common.data.mail.PopMailActions;
import jp.selrerex.common.data.mail.TrashResult;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service.ServiceRequest;
import jp.selrerex.common.data.service.ServiceListResponse;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.ServerException;

/**
 * メール内のサービス.
 */
public class MailServiceRepository implements MailService {

    /**
     * 取得件数の最小数
     */
    public static final int MAIL_MIN_COUNT = 20;

    @Override
    public Observable<MenuResponse> getMenuTree(final String sessionId, final ServiceItem serviceItem, final boolean isGetAllFolderType) {
        // The argument order changes on the way in: the constructor takes serviceItem before
        // sessionId.
        return Observable.defer(new GetMenuTreeCallable(this, serviceItem, sessionId, isGetAllFolderType));
    }

    @Override
    public Observable<ServiceListResponse> getAvailableFunction(final ServiceRequest serviceRequest) {
        return Observable.defer(new GetAvailableFunctionCallable(this, serviceRequest));
    }

    @Override
    public Observable<MailListResponse> getMailList(final String sessionId, final ServiceItem serviceItem, final FolderItem folderItem, final boolean requiresCheckTimeZone, final boolean isAvailableGettingByMessageId) {
        // serviceItem and folderItem move ahead of sessionId in the constructor call, so swapping
        // positions here must be matched there.
        return Observable.defer(new GetMailListCallable(this, serviceItem, folderItem, sessionId, requiresCheckTimeZone, isAvailableGettingByMessageId));
    }

    @Override
    public Observable<MailListResponse> getMailListForActionPop(final String sessionId, final ServiceItem serviceItem, final boolean requiresCheckTimeZone, final boolean isAvailableGettingByMessageId) {
        // As with getMailList, sessionId moves behind serviceItem when passed to the callable.
        return Observable.defer(new GetMailListForActionPopCallable(this, serviceItem, sessionId, requiresCheckTimeZone, isAvailableGettingByMessageId));
    }

    @Override
    public Observable<TrashResult> clearTrash(final String sessionId, final String action, final int providerNo) {
        // providerNo and action trade places between this signature and the constructor; both are
        // typed differently, so a mix-up would not compile.
        return Observable.defer(new ClearTrashCallable(this, sessionId, providerNo, action));
    }

    @Override
    public Observable<MenuResponse> getFolderSelected(final String sessionId, final ServiceItem serviceItem) {
        // This constructor keeps sessionId first, unlike the menu tree and mail list callables.
        return Observable.defer(new GetFolderSelectedCallable(this, sessionId, serviceItem));
    }

    /**
     * アクション名より呼び出すべきWebapiを実行し、その結果を取得する
     */
    @SuppressWarnings("PMD.PreserveStackTrace")
    final MailListResponse getMailListResponse(PagedMailListRequest requestObj, String actionName)
            throws HttpException, ConnectionException2, ServerException {
        // Stays null when actionName matches none of the seven names below, and that null is what
        // the callers receive.
        MailListResponse response2 = null;
        DataServiceLocator dataAccessController = SelrerexRenewApplicationCore.getInstance().getDataAccessController();
        // actionName must be non-null because equals is called on it; each match is exact and
        // case-sensitive.
        if (actionName.equals("Pop.do")) {
            // Every branch hands the same unchanged request to getRecvMail, so the paging, time
            // zone and step options set by the callables reach whichever API is chosen.
            response2 = dataAccessController.getInstance(PopMailActions.class).getRecvMail(requestObj);
        } else if (actionName.equals("Exchange.do")) {
            response2 = dataAccessController.getInstance(ExchangeApi.class).getRecvMail(requestObj);
        } else if (actionName.equals("Imap.do")) {
            response2 = dataAccessController.getInstance(ImapApi.class).getRecvMail(requestObj);
        } else if (actionName.equals("Notes.do")) {
            response2 = dataAccessController.getInstance(NotesApi.class).getRecvMail(requestObj);
        } else if (actionName.equals("Draft.do")) {
            response2 = dataAccessController.getInstance(DraftDataAccess.class).getRecvMail(requestObj);
        } else if (actionName.equals("Svgt.do")) {
            response2 = dataAccessController.getInstance(MailActionConfig.class).getRecvMail(requestObj);
        } else if (actionName.equals("Announce.do")) {
            response2 = dataAccessController.getInstance(AnnounceService.class).getRecvMail(requestObj);
        }
        // HttpException, ConnectionException2 and ServerException from getRecvMail are not caught
        // here; they propagate to the calling callable and then to the subscriber through defer.
        return response2;
    }

}
