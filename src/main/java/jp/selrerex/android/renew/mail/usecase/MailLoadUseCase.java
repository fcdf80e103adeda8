/*
 * Builds mail list requests for MailService. One loads mails next to a given message in a chosen
 * direction; the other loads a page from an offset. Both apply ListPagingHelper's step-by options
 * for the provider before sending.
 */
package jp.selrerex.android.renew.mail.usecase;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.mail.remote.MailService;
import jp.selrerex.android.ui.task.ListPagingHelper;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.MailListRequest;
import jp.selrerex.common.data.mail.PagedMailListRequest;
import jp.selrerex.common.data.mail.MailListResponse;

public class MailLoadUseCase {
    private final MailService repository;

    @Inject
    public MailLoadUseCase(MailService repository) {
        this.repository = repository;
    }

    public io.reactivex.Observable<MailListResponse> getMailBaseMessageId(String action, String sessionId, int providerNo, FolderType menuId, String folderId, String timeZone, String currentMessageId, String direction) {

        SelrerexRenewApplicationCore appCore = SelrerexRenewApplicationCore
                .getInstance();

        MailListRequest request = new MailListRequest(sessionId, providerNo,
                menuId, folderId);
        // The provider's list-getting type decides whether bodies are requested asynchronously. In
        // step-by mode it also sets the count to the provider's async batch size.
        String type = ListPagingHelper.getType(appCore, providerNo, "mailListGettingType");
        request.setAsyncBody(ListPagingHelper
                .isAsyncBodyWithTypeName(type));

        if (ListPagingHelper.isStepbyWithTypeName(type)) {
            request.setCount(ListPagingHelper.getPaging(appCore,
                    providerNo, "mailListAsyncGetSize"));
        }

        ListPagingHelper.setStepByOption(appCore, request, providerNo);

        // These fields are set after setStepByOption, and setCount(10) below replaces any count
        // set in step-by mode.
        request.setmTimeZone(timeZone);
        request.setMessageId(currentMessageId);
         // 固定で10件取得する
        request.setCount(10);
        request.setDirection(direction);
        request.setAction(action);

        return repository.doLoadMore(request);
    }

    public io.reactivex.Observable<MailListResponse> getMailList(String action, String sessionId, int providerNo, String timeZone, int responceType, FolderType menuId, String folderId, int offset) {
        PagedMailListRequest request;
        request = new PagedMailListRequest(sessionId, providerNo,
                menuId, folderId, offset);
        request.setmTimeZone(timeZone);
        // The responceType argument is used as the page size.
        request.setCount(responceType);
        ListPagingHelper.setStepByOption(SelrerexRenewApplicationCore
                .getInstance(), request, providerNo);

        return repository.getMailList(action, request);
    }

}
