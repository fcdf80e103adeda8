package jp.selrerex.msteam.domain.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.msteam.api.MSTRepository;
import jp.selrerex.msteam.repository.addon.AddOnListResponse;

/**
 * The add-on applications of a chat. The request is sent when the returned Observable is subscribed.
 */
public class GetMoreApplicationUseCase {

    @Inject
    MSTRepository businessChatRepository;

    @Inject
    public GetMoreApplicationUseCase(MSTRepository businessChatRepository) {
        this.businessChatRepository = businessChatRepository;
    }

    public Observable<AddOnListResponse> getMoreApplicationData(int chatId) {
        return businessChatRepository.getMoreApplicationData(chatId);
    }
}
