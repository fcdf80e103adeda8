package jp.selrerex.msteam.domain.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.msteam.api.MSTRepository;
import jp.selrerex.msteam.repository.search.UserSearchResponse;

/**
 * All users, whatever team they belong to. The request is sent when the returned Observable is subscribed.
 */
public class GetAllUserUseCase {

    @Inject
    MSTRepository mstRepository;

    @Inject
    public GetAllUserUseCase(MSTRepository mstRepository) {
        this.mstRepository = mstRepository;
    }

    public Observable<UserSearchResponse> getUserOfTeam() {
        return mstRepository.getAllUser();
    }
}
