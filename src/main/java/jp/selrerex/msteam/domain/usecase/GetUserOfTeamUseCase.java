package jp.selrerex.msteam.domain.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.msteam.api.MSTRepository;
import jp.selrerex.msteam.repository.search.UserSearchResponse;

/**
 * The members of one team. The request is sent when the returned Observable is subscribed.
 */
public class GetUserOfTeamUseCase {

    @Inject
    MSTRepository mstRepository;

    @Inject
    public GetUserOfTeamUseCase(MSTRepository mstRepository) {
        this.mstRepository = mstRepository;
    }

    public Observable<UserSearchResponse> getUserOfTeam(int teamId) {
        return mstRepository.getUserOfTeam(teamId);
    }
}
