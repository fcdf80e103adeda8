/*
 * Dagger factory producing a GetUserOfTeamUseCase on each get call from a provider of
 * MSTRepository. The static create wraps a provider in this factory. newGetUserOfTeamUseCase
 * builds an instance from a repository the caller supplies.
 */
package jp.selrerex.msteam.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.msteam.api.MSTRepository;

/**
 * Builds a GetUserOfTeamUseCase from the repository provider, then sets the injected field from it again.
 */
public final class GetUserOfTeamUseCaseFactory implements Factory<GetUserOfTeamUseCase> {
    private final Provider<MSTRepository> mstRepositoryProvider;

    public GetUserOfTeamUseCaseFactory(Provider<MSTRepository> mstRepositoryProvider) {
        this.mstRepositoryProvider = mstRepositoryProvider;
    }

    @Override
    public GetUserOfTeamUseCase get() {
        // The provider is queried twice per get. The field ends up holding the result of the
        // second query, which replaces the one passed to the constructor.
        GetUserOfTeamUseCase instance = new GetUserOfTeamUseCase(mstRepositoryProvider.get());
        GetUserOfTeamUseCaseMembersInjector.injectMstRepository(instance, mstRepositoryProvider.get());
        return instance;
    }

    public static Factory<GetUserOfTeamUseCase> create(Provider<MSTRepository> mstRepositoryProvider) {
        return new GetUserOfTeamUseCaseFactory(mstRepositoryProvider);
    }

    /**
     * Only runs the constructor; the field injection step in get is not applied here.
     */
    public static GetUserOfTeamUseCase newGetUserOfTeamUseCase(MSTRepository mstRepository) {
        return new GetUserOfTeamUseCase(mstRepository);
    }
}
