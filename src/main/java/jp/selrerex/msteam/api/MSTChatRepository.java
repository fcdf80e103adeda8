package jp.selrerex.msteam.api;

import io.reactivex.ab;

import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.ChatMessage2;
import jp.selrerex.msteam.repository.MSTSendMessageResult;

/**
 * Chat access by thread id, message update and send, each returned wrapped in ab.
 */
public interface MSTChatRepository {
    ab<MSTChat> getThreadMessage(String id);

    ab<MSTChat> getUpdateMessage(
            String teamId, String channelId, String messageId, String timeStamp, String emojiUnicode
    );

    /**
     * Thirteen positional arguments, mostly Strings: swapping two adjacent ones still compiles, so
     * keep every call site in exactly this order.
     */
    ab<MSTSendMessageResult> sendMessage(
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
