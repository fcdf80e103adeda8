/*
 * Builds a first-page mail list request with no folder chosen, fixing the folder type to MAIL and
 * the folder id to an empty string, then dispatches it through
 * MailServiceRepository.getMailListResponse by the item's URI. Apart from the folder, it differs
 * from the folder-based fetch in one step: the page count is set whenever message ids may serve as
 * offsets, without asking whether step fetching is enabled for the provider.
 * MailServiceRepository.getMailListForActionPop runs it inside Observable.defer.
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
import jp.selrerex.common.data.mail.PagedMailListRequest;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.service.ServiceItem;

/**
 * フォルダ指定なしでメール一覧を取得するCallable.
 */
@SuppressWarnings("PMD.CyclomaticComplexity")
class GetMailListForActionPopCallable implements Callable<ObservableSource<? extends MailListResponse>> {

    private final MailServiceRepository repository;
    private final ServiceItem serviceItem;
    private final String sessionId;
    private final boolean isCheckMailTimeZone;
    private final boolean isAvailableMailMessageIdAsOffset;

    GetMailListForActionPopCallable(final MailServiceRepository repository, final ServiceItem serviceItem, final String sessionId, final boolean requiresCheckTimeZone, final boolean isAvailableGettingByMessageId) {
        this.repository = repository;
        this.serviceItem = serviceItem;
        this.sessionId = sessionId;
        this.isCheckMailTimeZone = requiresCheckTimeZone;
        this.isAvailableMailMessageIdAsOffset = isAvailableGettingByMessageId;
    }

    @Override
    public ObservableSource<? extends MailListResponse> call() throws HttpException, ConnectionException2, ServerException {
        // The provider number keys both the request and the ListPagingHelper lookups.
        final int itemN = serviceItem.getProviderNo();
        final FolderType folderType = FolderType.MAIL;
        final String folderId = "";
        PagedMailListRequest requestObj = new PagedMailListRequest(sessionId, itemN, folderType, folderId, 1);

        // ステップ処理に必要な情報をリクエストにセットする
        ListPagingHelper.setStepByOption(SelrerexRenewApplicationCore.getInstance(), requestObj, itemN);

        // タイムゾーンをリクエストにセットする
        if (isCheckMailTimeZone) {
            // Skipped when the flag is false, so the request then carries no time zone set here.
            requestObj.setmTimeZone(TimeZoneHelper.getDefaultTimeZone());
        }

        // messageIdをオフセットとして使える場合は取得件数をセットする
        if (isAvailableMailMessageIdAsOffset) {
            // Floored at MAIL_MIN_COUNT: a configured paging of 5 becomes 20, and 30 stays 30.
            final int paging = Math.max(MailServiceRepository.MAIL_MIN_COUNT, ListPagingHelper.getPaging(SelrerexRenewApplicationCore.getInstance(), itemN));
            requestObj.setCount(paging);
        }

        // Web API側を呼び出して結果を取得
        final MailListResponse response2 = repository.getMailListResponse(requestObj, serviceItem.getUri());
        return Observable.just(response2);
    }

}
