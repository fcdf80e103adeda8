/*
 * Marks the selected mails read or unread in one request. MailHelper supplies a paged mail-list
 * request for the folder and every selected message id is added to it. The read flag is written
 * straight to its public field before MailService sends the request.
 */
package jp.selrerex.android.renew.mail.usecase;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.mail.composition.MailHelper;
import jp.selrerex.android.renew.mail.remote.MailService;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.PagedMailListRequest;

public class SetReadStatusUseCase {
    private MailService repository;

    @Inject
    public SetReadStatusUseCase(MailService repository) {
        this.repository = repository;
    }

    public Observable<ApiResponse> setReadStatus(List<MailItem> selectedMailItems, String sessionId, FolderType menuId, int providerNo, String contextId, int length, String mFolderId, boolean readFlag) {
        // length fills the second argument of getMailListRequest, the slot where SearchMailUseCase
        // passes its folder number.
        PagedMailListRequest mailListRequest = MailHelper.getMailListRequest(providerNo, length, menuId, contextId, mFolderId);

        for (MailItem mail : selectedMailItems) {
            mailListRequest.addMessageId(mail.getMessageId());
        }
        mailListRequest.mReadFlag = readFlag;

        return repository.setMailReadStatus(mailListRequest, sessionId);
    }
}
