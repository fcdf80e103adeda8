package jp.selrerex.msteam.domain.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.msteam.api.MSTRepository;
import jp.selrerex.msteam.repository.search.ChatSearchResponse;

/**
 * The teams of the signed-in user. The request is sent when the returned Observable is subscribed.
 */
public class GetTeamsUseCase {

    @Inject
    MSTRepository mstRepository;

    @Inject
    public GetTeamsUseCase(MSTRepository mstRepository) {
        this.mstRepository = mstRepository;
    }

    public Observable<ChatSearchResponse> getTeams() {
        return mstRepository.getTeams();
    }
}
