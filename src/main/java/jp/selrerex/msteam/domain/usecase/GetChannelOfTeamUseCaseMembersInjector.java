/*
 * Assigns the repository field of a GetChannelOfTeamUseCase that has already been built, either
 * through injectMembers on an instance from create or through the static injectMstRepository.
 */
package jp.selrerex.msteam.domain.usecase;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.msteam.api.MSTRepository;

/**
 * Sets the injected repository field of an existing GetChannelOfTeamUseCase.
 */
public final class GetChannelOfTeamUseCaseMembersInjector implements MembersInjector<GetChannelOfTeamUseCase> {
    /**
     * One provider call per injectMembers.
     */
    private final Provider<MSTRepository> mstRepositoryProvider;

    public GetChannelOfTeamUseCaseMembersInjector(Provider<MSTRepository> mstRepositoryProvider) {
        this.mstRepositoryProvider = mstRepositoryProvider;
    }

    public static MembersInjector<GetChannelOfTeamUseCase> create(Provider<MSTRepository> mstRepositoryProvider) {
        return new GetChannelOfTeamUseCaseMembersInjector(mstRepositoryProvider);
    }

    @Override
    public void injectMembers(GetChannelOfTeamUseCase instance) {
        // Replaces any repository set earlier, such as by the constructor, with a new provider
        // value.
        injectMstRepository(instance, mstRepositoryProvider.get());
    }

    /**
     * The direct write to the package-private field ties this class to the same package as
     * GetChannelOfTeamUseCase. The factory calls this right after construction.
     */
    public static void injectMstRepository(GetChannelOfTeamUseCase instance, MSTRepository mstRepository) {
        instance.mstRepository = mstRepository;
    }
}
