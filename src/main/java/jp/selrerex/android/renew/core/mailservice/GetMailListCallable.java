/*
 * Builds a first-page mail list request for one folder of a service item and lets
 * MailServiceRepository.getMailListResponse pick the web API from the item's URI. Before the call,
 * ListPagingHelper adds step-fetch options, the device's default time zone is added when asked
 * for, and a page count is set when step fetching is on for the provider and message ids may serve
 * as offsets. MailServiceRepository.getMailList creates it inside Observable.defer, so the request
 * is built and sent per subscription.
 */
package jp.selrerex.android.renew.core.mailservice;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.Callable;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.ui.task.ListPagingHelper;
import jp.selrerex.common.util.TimeZoneHelper;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.PagedMailListRequest;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.service.ServiceItem;

/**
 * メール一覧取得のためのCallable.
 */
@SuppressWarnings("PMD.CyclomaticComplexity")
class GetMailListCallable implements Callable<ObservableSource<? extends MailListResponse>> {

    /**
     * Used only at the end, to dispatch the finished request through getMailListResponse.
     */
    private final MailServiceRepository repository;
    private final ServiceItem serviceItem;
    private final FolderItem folderItem;
    private final String sessionId;
    /**
     * Receives getMailList's requiresCheckTimeZone flag.
     */
    private final boolean isCheckMailTimeZone;
    /**
     * Receives getMailList's isAvailableGettingByMessageId flag.
     */
    private final boolean isAvailableMailMessageIdAsOffset;

    GetMailListCallable(final MailServiceRepository repository, final ServiceItem serviceItem, final FolderItem folderItem, final String sessionId, final boolean requiresCheckTimeZone, final boolean isAvailableGettingByMessageId) {
        this.repository = repository;
        this.serviceItem = serviceItem;
        this.folderItem = folderItem;
        this.sessionId = sessionId;
        this.isCheckMailTimeZone = requiresCheckTimeZone;
        this.isAvailableMailMessageIdAsOffset = isAvailableGettingByMessageId;
    }

    @Override
    public ObservableSource<? extends MailListResponse> call() throws HttpException, ConnectionException2, ServerException {
        // The provider number keys both the request and every ListPagingHelper lookup below.
        final int itemN = serviceItem.getProviderNo();
        final String folderId = folderItem.getFolderId();
        final FolderType folderType = folderItem.getFolderType();
        PagedMailListRequest requestObj = new PagedMailListRequest(sessionId, itemN, folderType, folderId, 1);

        // ステップ処理に必要な情報をリクエストにセットする
        ListPagingHelper.setStepByOption(SelrerexRenewApplicationCore.getInstance(), requestObj, itemN);

        // タイムゾーンをリクエストにセットする
        if (isCheckMailTimeZone) {
            requestObj.setmTimeZone(TimeZoneHelper.getDefaultTimeZone());
        }

        // ステップ取得が有効で、messageIdをオフセットとして使える場合は取得件数をセットする
        if (ListPagingHelper.getInstance().isStepbyWithProviderNo(itemN, "mailListGettingType")) {
            if (isAvailableMailMessageIdAsOffset) {
                // The count never drops below MAIL_MIN_COUNT (20): a configured paging of 10 gives
                // 20, while one of 50 stays 50.
                final int paging = Math.max(MailServiceRepository.MAIL_MIN_COUNT, ListPagingHelper.getPaging(SelrerexRenewApplicationCore.getInstance(), itemN));
                requestObj.setCount(paging);
            }
        }

        // Web API側を呼び出して結果を取得
        final MailListResponse response2 = repository.getMailListResponse(requestObj, serviceItem.getUri());
        return Observable.just(response2);
    }

}
