/*
 * Sends the user's answer to a meeting invitation mail by building a SendMailRequest and passing
 * it to MeetingMailService. The request is a plain-text reply with empty CC and BCC lists. It asks
 * for no mail list in the response and carries source identifiers copied from the caller's
 * arguments.
 */
package jp.selrerex.android.renew.mail.usecase;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.mail.remote.MeetingMailService;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mail.SendMailRequest;

public class MeetingResponseUseCase {
    private MeetingMailService repository;

    @Inject
    public MeetingResponseUseCase(MeetingMailService repository) {
        this.repository = repository;
    }

    public Observable<ApiResponse> respondMeetingMail(String sessionId,
                                                 int providerNo,
                                                 String contextId,
                                                 String responseType,
                                                 List<String> toList,
                                                 String messageId,
                                                 String folderId,
                                                 String mailType,
                                                 int seqNo,
                                                 String mMessageId){
        // Fresh empty CC and BCC lists are passed, so the response is addressed only to toList.
        SendMailRequest request = new SendMailRequest(sessionId, providerNo, contextId, responseType, toList, new ArrayList<String>(), new ArrayList<String>(), false, -1, messageId, folderId, mailType);
        // The server is asked not to return a mail list with this response.
        request.setNeedMailList(false);

        request.setBodyFormat("text");
        // The caller's seqNo and mMessageId are stored as given, in the from-provider and
        // source-folder fields; messageId is set as the source message id.
        request.setFromProviderNo(seqNo);
        request.setmSrcFolderId(mMessageId);
        request.setSrcMessageId(messageId);
        // The reply flag marks the request as an answer to the source message.
        request.setReply(true);



        return repository.respondMeetingMail(request);
    }
}
