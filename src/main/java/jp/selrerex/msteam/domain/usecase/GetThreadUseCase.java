package jp.selrerex.msteam.domain.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.msteam.api.MSTChatRepository;
import jp.selrerex.msteam.repository.MSTChat;

/**
 * The replies under one root message. The request is sent when the returned Observable is subscribed.
 */
public class GetThreadUseCase {

    @Inject
    MSTChatRepository repository;

    @Inject
    public GetThreadUseCase(MSTChatRepository repository) {
        this.repository = repository;
    }

    public Observable<MSTChat> getThreadMessage(String threadId) {
        return repository.getThreadMessage(threadId);
    }
}
