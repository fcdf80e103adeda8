/*
 * Builds mail body and mail content requests for MailBodyService and returns its Observable of
 * ApiResponse. Both methods attach the default time zone only when TimeZoneUtils.checkMailTimeZone
 * returns true; otherwise no zone is set here.
 */
package jp.selrerex.android.renew.mail.usecase;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.mail.remote.MailBodyService;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.mail.MailPageRequest;
import jp.selrerex.common.data.mail.MailMultiRequest;
import jp.selrerex.common.util.TimeZoneHelper;
import jp.selrerex.common.util.TimeZoneUtils;

public class MailBodyUseCase {
    private MailBodyService repository;

    @Inject
    public MailBodyUseCase(MailBodyService repository) {
        this.repository = repository;
    }

    public io.reactivex.Observable<ApiResponse> getMailBodyAsync(int serviceId, String sessionId, String folderId, FolderType folderType, String messageId, String action) {
        // 本文取得
        List<String> messageIds = new ArrayList<>();
        // The multi-message request expects a list, so the single id is wrapped. The mail type is
        // fixed to MailType.UNKNOWN since no type is passed in.
        messageIds.add(messageId);
        MailMultiRequest request = new MailMultiRequest(sessionId, serviceId, folderId, folderType, MailType.UNKNOWN, null);
        request.setMessageIds(messageIds);
        
        if ( TimeZoneUtils.checkMailTimeZone() ) {
            request.setmTimeZone(TimeZoneHelper.getDefaultTimeZone());
        }

        return repository.getMailBodyAsync(request, action);
    }

    public io.reactivex.Observable<ApiResponse> getMailContent(int serviceId, String sessionId, String folderId, FolderType folderType, MailType mailType, String messageId, String action)  {
        // Unlike getMailBodyAsync, this builds a single-message MailPageRequest with the caller's
        // mail type and -1 as its last constructor argument.
        MailPageRequest request = new MailPageRequest(sessionId, serviceId, folderId, folderType, mailType, messageId, -1);
        
        if ( TimeZoneUtils.checkMailTimeZone() ) {
            request.setmTimeZone(TimeZoneHelper.getDefaultTimeZone());
        }

        return repository.getMail(request, action);
    }
}
