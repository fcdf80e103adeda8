/*
 * Produces a new GetChannelOfTeamUseCase on every get for the dependency graph; create is the
 * entry point that wraps a repository Provider.
 */
package jp.selrerex.msteam.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.msteam.api.MSTRepository;

/**
 * Builds a GetChannelOfTeamUseCase from the repository provider, then sets the injected field from it again.
 */
public final class GetChannelOfTeamUseCaseFactory implements Factory<GetChannelOfTeamUseCase> {
    /**
     * Not cached; the factory reads it on each get.
     */
    private final Provider<MSTRepository> mstRepositoryProvider;

    public GetChannelOfTeamUseCaseFactory(Provider<MSTRepository> mstRepositoryProvider) {
        this.mstRepositoryProvider = mstRepositoryProvider;
    }

    @Override
    public GetChannelOfTeamUseCase get() {
        // The provider is read twice: the first value goes to the constructor, and the second
        // replaces it in the field. With an unscoped provider these are two separate repositories,
        // and the use case keeps the second.
        GetChannelOfTeamUseCase instance = new GetChannelOfTeamUseCase(mstRepositoryProvider.get());
        GetChannelOfTeamUseCaseMembersInjector.injectMstRepository(instance, mstRepositoryProvider.get());
        return instance;
    }

    public static Factory<GetChannelOfTeamUseCase> create(Provider<MSTRepository> mstRepositoryProvider) {
        return new GetChannelOfTeamUseCaseFactory(mstRepositoryProvider);
    }

    /**
     * Skips providers and field injection entirely and relies on the constructor to set the
     * repository.
     */
    public static GetChannelOfTeamUseCase newGetChannelOfTeamUseCase(MSTRepository mstRepository) {
        return new GetChannelOfTeamUseCase(mstRepository);
    }
}
