/*
 * Moves the selected mails from one folder to another by collecting their message ids into a
 * single MoveMailRequest and sending it through MailService. The request is always built for the
 * MAIL menu. It carries the device's default time zone only when TimeZoneUtils allows it.
 */
package jp.selrerex.android.renew.mail.usecase;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.mail.composition.MailHelper;
import jp.selrerex.android.renew.mail.remote.MailService;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MoveMailRequest;
import jp.selrerex.common.data.mail.MoveMailResult;
import jp.selrerex.common.util.TimeZoneHelper;
import jp.selrerex.common.util.TimeZoneUtils;

public class MoveMailUseCase {
    private MailService repository;

    @Inject
    public MoveMailUseCase(MailService repository) {
        this.repository = repository;
    }

    public Observable<MoveMailResult> moveMails(List<MailItem> selectedMailItems, String sessionId, String srcFolderId, String destinationFolderId, int providerNo, String contextId) {
        SelrerexRenewApplicationCore core = SelrerexRenewApplicationCore.getInstance();
        FolderType menuId = FolderType.MAIL;
        MoveMailRequest request = new MoveMailRequest(
                contextId,
                providerNo,
                menuId,
                srcFolderId, -1);
        // The time zone is set only when checkMailTimeZone returns true; otherwise this method
        // sets none.
        if(TimeZoneUtils.checkMailTimeZone()) {
            request.setmTimeZone(TimeZoneHelper.getDefaultTimeZone());
        }
        request.setDestinationFolderID(destinationFolderId);
        // One request covers every selected mail: each id is added, and
        // MailHelper.setReadReceiptRequested is called for that mail against the same request, in
        // the same order. An empty list gives a request with no message ids.
        for (MailItem mail : selectedMailItems) {
            request.addMessageId(mail.getMessageId());
            MailHelper.setReadReceiptRequested(core, request, mail);
        }

        return repository.moveMails(request, sessionId);
    }
}
