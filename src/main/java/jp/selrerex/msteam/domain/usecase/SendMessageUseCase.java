/*
 * Use case that passes a message send straight to MSTChatRepository, with no checks or changes of
 * its own. The repository comes in through the injected constructor. When built by
 * SendMessageUseCaseFactory, the same field is then set once more by member injection. Callers
 * subscribe to the returned Observable for the send result.
 */
package jp.selrerex.msteam.domain.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.msteam.api.MSTChatRepository;
import jp.selrerex.msteam.repository.ChatMessage2;
import jp.selrerex.msteam.repository.MSTSendMessageResult;

/**
 * Posts one message, or a reply when rootId is set. The request is sent when the returned Observable is subscribed.
 */
public class SendMessageUseCase {

    @Inject
    MSTChatRepository mstRepository;

    @Inject
    public SendMessageUseCase(MSTChatRepository mstRepository) {
        this.mstRepository = mstRepository;
    }

    public Observable<MSTSendMessageResult> sendMessage(String attributes, int type, String chatId, String text, String fileId,
                                                        String thumbId, String longitude, String latitude, ChatMessage2 tempMessage,
                                                        String mentionIds, String mentionTypes, String mentionDisplayNames, String rootId) {
        // All thirteen arguments are forwarded in the same order, so null or empty values reach
        // the repository unchanged. Any change to the repository's signature has to be mirrored
        // here.
        return mstRepository.sendMessage(attributes, type, chatId, text, fileId, thumbId, longitude, latitude, tempMessage,
                mentionIds, mentionTypes, mentionDisplayNames, rootId);
    }
}
