package jp.selrerex.msteam.domain.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.msteam.api.MSTChatRepository;
import jp.selrerex.msteam.repository.MSTChat;

/**
 * One page of messages of a chat, older or newer than lastMessageId. The request is sent when the returned Observable is subscribed.
 */
public class GetUpdateMessagesUseCase {

    @Inject
    MSTChatRepository mstRepository;

    @Inject
    public GetUpdateMessagesUseCase(MSTChatRepository mstRepository) {
        this.mstRepository = mstRepository;
    }

    public Observable<MSTChat> getUpdateMessage(String chatId, String search, String lastMessageId, String newValue, String chatMode) {
        return mstRepository.getUpdateMessage(chatId, search, lastMessageId, newValue, chatMode);
    }
}
