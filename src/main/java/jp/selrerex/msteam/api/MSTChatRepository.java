package jp.selrerex.msteam.api;

import io.reactivex.Observable;

import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.ChatMessage2;
import jp.selrerex.msteam.repository.MSTSendMessageResult;

/**
 * Chat access by thread id, message update and send, each returned wrapped in Observable.
 */
public interface MSTChatRepository {
    Observable<MSTChat> getThreadMessage(String id);

    Observable<MSTChat> getUpdateMessage(
            String teamId, String channelId, String messageId, String timeStamp, String emojiUnicode
    );

    /**
     * Thirteen positional arguments, mostly Strings: swapping two adjacent ones still compiles, so
     * keep every call site in exactly this order.
     */
    Observable<MSTSendMessageResult> sendMessage(
            String userId,
            int chatType,
            String messageRaw,
            String messageRich,
            String timestamp,
            String subType,
            String responseConv,
            String mentions,
            ChatMessage2 resendMsg,
            String conversation,
            String mid,
            String threadTimestamp,
            String attachments
    );

}
