/*
 * Sends new mails, replies and forwards through MailSendService, and passes contact-list,
 * address-menu, compression and file-information calls straight to that service. sendNewMail
 * chooses the recipient lists from the reply and forward flags and stores every recipient in
 * MailAddressCache. It then builds a SendMailRequest with an optional time zone, the body format,
 * attachments and the read-receipt flag. Mode 1004 takes the forward endpoint; all other modes use
 * the ordinary send endpoint, with source-mail fields added for modes 1002 and 1003.
 */
package jp.selrerex.android.renew.mail.usecase;

import android.content.Context;
import android.net.Uri;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.mail.composition.MailAddressCache;
import jp.selrerex.android.renew.mail.composition.MailSendingListManager;
import jp.selrerex.android.renew.mail.composition.MailHelper;
import jp.selrerex.android.renew.mail.remote.MailSendService;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.data.mail.SendMailRequest;
import jp.selrerex.common.data.mail.UploadAttach;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.TimeZoneHelper;
import jp.selrerex.common.util.TimeZoneUtils;

public class SendMailUseCase {

    private final MailSendService mRepository;

    @Inject
    public SendMailUseCase(MailSendService repository) {
        mRepository = repository;
    }

    /**
     * md fills the second argument of FolderSearchRequest, the slot FolderListUseCase fills with a
     * provider number.
     */
    public Observable<MenuResponse> getContactList(String contextId, int md,
                                                   ServiceItem serviceItem) {
        FolderSearchRequest folderSearchRequest = new FolderSearchRequest(contextId, md);
        return mRepository.getContactList(folderSearchRequest, serviceItem);
    }
    public Observable<MenuResponse> getMenuTreeForAddress(String contextId, int md) {
        return mRepository.getMenuTreeForAddress(contextId, md);
    }

    public Observable<ApiResponse> sendNewMail(String sessionId,
                                                    boolean isForward,
                                                    boolean isReply,
                                                    MailItem srcMail,
                                                    int providerNo,
                                                    boolean needMailList,
                                                    String subject,
                                                    String body,
                                                    MailSendingListManager address,
                                                    boolean readReceipt,
                                                    boolean isDraft,
                                                    boolean isReplyToAll,
                                                    boolean useStoredRecipients,
                                                    String bodyfomat,
                                                    boolean attachFlg,
                                                    List<UploadAttach> attachList,
                                                    FolderType menuItem,
                                                    String mFolderId,
                                                    int mode) {
        // All three lists start empty, so the reply branch can fill only BCC.
        ArrayList<String> toList = new ArrayList<String>();
        ArrayList<String> ccList = new ArrayList<String>();
        ArrayList<String> bccList = new ArrayList<String>();
        // For a reply, every To and CC address from the manager goes into BCC, and the request's
        // To and CC stay empty. Example: To [a], CC [b] becomes To [], CC [], BCC [a, b]. The
        // manager's own BCC list is not used in this case.
        if (!isForward && isReply) { //返信と全員に返信　Bccへ
            bccList.addAll(address.getToList());
            bccList.addAll(address.getCcList());
        } else { //それ以外（通常、転送）
            toList = address.getToList();
            ccList = address.getCcList();
            bccList = address.getBccList();
        }
        String messageId;
        //set to cache
        MailAddressCache.saveSendingAddressToCache(toList);
        MailAddressCache.saveSendingAddressToCache(ccList);
        MailAddressCache.saveSendingAddressToCache(bccList);
        SendMailRequest request = new SendMailRequest(sessionId, providerNo, subject, body, toList, ccList, bccList, isDraft, -1);
        if(TimeZoneUtils.checkMailTimeZone()) {
            request.setmTimeZone(TimeZoneHelper.getDefaultTimeZone());
        }

        request.setBodyFormat(bodyfomat);
        if (isForward) { //できるだけ送信ミス防止のため
            request.setPreventMistransmissionSeq("1");
        }
        // Attachments need both attachFlg and a non-empty list, and attachList must be non-null
        // whenever attachFlg is true.
        if (attachFlg && attachList.size() > 0) {
            MailHelper.setAttachData(attachList);
            request.setAttachList(attachList);
        }
        request.setRequestingReadReceipt(readReceipt);//開封確認願い

        // With needMailList, the menu, folder and source message id go on the request; the message
        // id is null when there is no source mail.
        if (needMailList) {
            request.setMenuId(menuItem);
            request.setFolderId(mFolderId);
            messageId = srcMail != null ? srcMail.getMessageId() : null;
            request.setMessageId(messageId);
        }
        // A forward returns early, so the stored-recipients and reply settings below never apply
        // to it. Its folder and message id overwrite any set by the needMailList block, and
        // srcMail must be non-null here.
        if (mode == 1004) {//転送
            request.setFromProviderNo(srcMail.getProviderNo());
            request.setFolderId(srcMail.getFolderId());
            request.setMenuId(menuItem);
            request.setMailType(srcMail.getMailType());
            request.setMessageId(srcMail.getMessageId());
            return mRepository.forwardMail(request);
        }
        if (useStoredRecipients) {//転送返信
            request.setUseStoredRecipients(true);
        }

        // The source provider, folder and message id are copied, and isReplyToAll, not the mode,
        // decides which flag is set.
        if (mode == 1002 || mode == 1003) {//返信・全員に返信
            request.setFromProviderNo(srcMail.getProviderNo());
            request.setmSrcFolderId(srcMail.getFolderId());
            request.setSrcMessageId(srcMail.getMessageId());

            if (isReplyToAll) {
                request.setReplyToAll(true); //全員に返信
            } else {
                request.setReply(true);//返信
            }
        }
        return mRepository.sendMail(request);
    }
    public Observable<List<UploadAttach>> compressFile(Context context, UploadAttach attach) {
        return mRepository.compressFile(context, attach);
    }
    /**
     * The content Uri and context id go to the service's getFileInfor as they are.
     */
    public Observable<UploadAttach> getFileInformation(Context context, Uri data, String contextId) {
        return mRepository.getFileInfor(context, data, contextId);
    }
}
