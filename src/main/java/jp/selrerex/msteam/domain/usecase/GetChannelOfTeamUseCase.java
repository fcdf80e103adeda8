package jp.selrerex.msteam.domain.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.msteam.api.MSTRepository;
import jp.selrerex.msteam.repository.channel.ChannelSearchResponse;

/**
 * The channels of one team. The request is sent when the returned Observable is subscribed.
 */
public class GetChannelOfTeamUseCase {

    @Inject
    MSTRepository mstRepository;

    @Inject
    public GetChannelOfTeamUseCase(MSTRepository mstRepository) {
        this.mstRepository = mstRepository;
    }

    public Observable<ChannelSearchResponse> getTeams(int chatId) {
        return mstRepository.getChannelOfTeam(chatId);
    }
}
