/*
 * Saves a composed mail as a draft through one of three MailSaveService endpoints. The request is
 * built from the recipients held by MailSendingListManager, the subject and body, and optional
 * attachments and time zone. It is then given source-mail fields depending on whether this is a
 * move, a send intent of 1004, or a smartphone save. A smartphone save that needs no mail list and
 * is not a retry goes to saveMailV1_1. Otherwise retries go to saveMailForce and the rest to
 * saveNormalMail.
 */
package jp.selrerex.android.renew.mail.usecase;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.mail.composition.MailSendingListManager;
import jp.selrerex.android.renew.mail.composition.MailHelper;
import jp.selrerex.android.renew.mail.remote.MailSaveService;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.AttachItem;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.SendMailRequest;
import jp.selrerex.common.data.mail.UploadAttach;
import jp.selrerex.common.util.TimeZoneHelper;
import jp.selrerex.common.util.TimeZoneUtils;

public class SaveDraftUseCase {
    private MailSaveService saveMailRepository;

    @Inject
    public SaveDraftUseCase(MailSaveService saveMailRepository) {
        this.saveMailRepository = saveMailRepository;
    }

    public Observable<MailListResponse> saveMailToDraft(
            String sessionId,
            int providerNo,
            int seqNo,
            boolean isRetry,
            String body,
            String subject,
            MailSendingListManager mailAddressListManager,
            List<UploadAttach> attachList,
            boolean attachExists,
            MailItem srcMail,
            int sendIntent,
            boolean replyToAll,
            boolean useStoredRecipients,
            boolean isSmartPhone,
            boolean isMoveOperation,
            boolean needMailList,
            FolderType menuId,
            String folderId
    ) {
        // -1 stands for no source mail; when one exists, its seq number is passed into the
        // request.
        int forwardProviderNo = -1;
        if (srcMail != null) {
            forwardProviderNo = srcMail.getSeqNo();
        }
        SendMailRequest request = new SendMailRequest(
                sessionId,
                providerNo,
                subject,
                body,
                mailAddressListManager.getToList(),
                mailAddressListManager.getCcList(),
                mailAddressListManager.getBccList(), forwardProviderNo);

        if (TimeZoneUtils.checkMailTimeZone()) {
            request.setmTimeZone(TimeZoneHelper.getDefaultTimeZone());
        }
        // Both the flag and a non-empty list are required, and MailHelper.setAttachData prepares
        // the entries before they are attached.
        if (attachExists && attachList.size() > 0) {
            List<UploadAttach> uploadAttachs = attachList;
            MailHelper.setAttachData(uploadAttachs);
            request.setAttachList(attachList);
        }
        String messageId = srcMail != null ? srcMail.getMessageId() : null;
        // For a move, the draft-list flag is cleared and the source message, menu and folder are
        // set directly.
        if (isMoveOperation) {
            request.setDraftList(false);
            request.setMessageId(messageId);
            request.setMenuId(menuId);
            request.setFolderId(folderId);
        } else {
            // For intent 1004 the source message id is always set. Source attachments, provider
            // and folder are copied only when seqNo is not negative: 0 qualifies, -1 does not.
            // That inner step reads srcMail.getAttachList, so it needs a source mail.
            if (sendIntent == 1004) {
                request.setSrcMessageId(messageId);
                if (seqNo > -1) {
                    List<AttachItem> attachItemList = srcMail.getAttachList();
                    request.setAttachExists(attachItemList != null && attachItemList.size() > 0);
                    request.setFromProviderNo(seqNo);
                    request.setFolderId(folderId);
                }
            }
        }
        // These two are set after the branches, so they apply on every path.
        request.setNeedMailList(needMailList);
        request.setUseStoredRecipients(useStoredRecipients);

        if (isSmartPhone) {
            // On the V1_1 path, any intent other than 1001 copies the source mail's folder, id and
            // provider, and replyToAll picks the reply-to-all or the reply flag. Intent 1004 also
            // sets the forward flag on top of that. These steps read srcMail, so it must be
            // non-null.
            if (!needMailList && !isRetry) {
                if (sendIntent != 1001) {
                    request.setFolderId(srcMail.getFolderId());
                    request.setSrcMessageId(messageId);
                    request.setFromProviderNo(seqNo);
                    if (replyToAll)
                        request.setReplyToAll(true);
                    else
                        request.setReply(true);

                }
                if (sendIntent == 1004) {
                    request.setmForward(true);
                }
                return saveMailRepository.saveMailV1_1(request);
            }
        }

        // Example: isRetry true with isSmartPhone true ends here at saveMailForce, because retries
        // skip the V1_1 branch.
        return isRetry ? saveMailRepository.saveMailForce(request) : saveMailRepository.saveNormalMail(request);
    }
}
