/*
 * Contract for loading, refreshing and sending chat messages. Every call yields an RxJava
 * Observable, and RepositoryModule binds it to MessageRepositoryImpl, which is built around the
 * shared RequestExecutor.
 */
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

    /**
     * Takes the chat id together with search text, last message id, new value and chat mode, all
     * as strings, and emits an MSTChat.
     */
    Observable<MSTChat> getUpdateMessage(
            String chatId, String search, String lastMessageId, String newValue, String chatMode
    );

    /**
     * tempMessage is passed with the text, file, thumbnail, location and mention fields. type is
     * the only numeric argument.
     */
    Observable<MSTSendMessageResult> sendMessage(
            String attributes,
            int type,
            String chatId,
            String text,
            String fileId,
            String thumbId,
            String longitude,
            String latitude,
            ChatMessage2 tempMessage,
            String mentionIds,
            String mentionTypes,
            String mentionDisplayNames,
            String rootId
    );

}
