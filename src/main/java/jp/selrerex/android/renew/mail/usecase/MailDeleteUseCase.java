/*
 * Builds a delete request for a set of mails and returns MailService.deleteMails' Observable of
 * the resulting mail list. Draft and non-draft folders take different paths. Drafts get a
 * PagedMailListRequest built from the first mail's sequence number. Other folders start from
 * MailHelper's list request, add every message id and read-receipt setting, then apply the
 * provider's paging options. Both paths finish by recording whether the response should include
 * the mail list.
 */
package jp.selrerex.android.renew.mail.usecase;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.mail.composition.MailHelper;
import jp.selrerex.android.renew.mail.remote.MailService;
import jp.selrerex.android.ui.task.ListPagingHelper;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.PagedMailListRequest;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.util.TimeZoneHelper;
import jp.selrerex.common.util.TimeZoneUtils;

public class MailDeleteUseCase {
    private MailService repository;

    @Inject
    public MailDeleteUseCase(MailService repository) {
        this.repository = repository;
    }

    public io.reactivex.Observable<MailListResponse> deleteMails(List<MailItem> mails, String action,
                                                         FolderType menuId, int providerNo, String folderId, int responseType, String sessionId, boolean isMailList) {

        boolean isDraftDeleteAction = (menuId == FolderType.DRAFT);
        PagedMailListRequest request;
        if (!isDraftDeleteAction) {
            SelrerexRenewApplicationCore appCore = SelrerexRenewApplicationCore
                    .getInstance();

            request = MailHelper.getMailListRequest(providerNo, responseType,
                    menuId, folderId, sessionId);
            // Each mail adds its id, and MailHelper then sets that mail's read-receipt state on
            // the same request.
            for (MailItem item : mails) {
                request.addMessageId(item.getMessageId());
                MailHelper.setReadReceiptRequested(appCore, request, item);
            }

            // Paging options are applied after all ids are added, and only on the non-draft path.
            ListPagingHelper.setStepByOption(SelrerexRenewApplicationCore.getInstance(), request, providerNo);
        } else {
            // Only the first mail is used on the draft path, so any further drafts in the list are
            // not sent. An empty list throws IndexOutOfBoundsException.
            MailItem mail = mails.get(0);

            request = new PagedMailListRequest(sessionId, mail.getSeqNo());
            if (TimeZoneUtils.checkMailTimeZone()) {
                request.setmTimeZone(TimeZoneHelper.getDefaultTimeZone());
            }
        }

        // This applies to both paths.
        request.setNeedMailList(isMailList);
        return repository.deleteMails(request, action);
    }


}
