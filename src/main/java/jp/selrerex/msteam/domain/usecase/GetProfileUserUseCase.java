package jp.selrerex.msteam.domain.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.msteam.api.MSTRepository;
import jp.selrerex.msteam.repository.search.UserSearchResponse;

/**
 * The profile of one user of a team. The request is sent when the returned Observable is subscribed.
 */
public class GetProfileUserUseCase {

    @Inject
    MSTRepository mstRepository;

    @Inject
    public GetProfileUserUseCase(MSTRepository mstRepository) {
        this.mstRepository = mstRepository;
    }

    public Observable<UserSearchResponse> getProfileUser(int type, int teamId, String userId) {
        return mstRepository.getProfileUser(type, teamId, userId);
    }
}
