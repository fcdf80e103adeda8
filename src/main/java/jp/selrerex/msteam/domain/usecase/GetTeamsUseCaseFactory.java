/*
 * Supplies a new GetTeamsUseCase to the dependency graph on each get; create wraps the repository
 * Provider in this factory.
 */
package jp.selrerex.msteam.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.msteam.api.MSTRepository;

/**
 * Builds a GetTeamsUseCase from the repository provider, then sets the injected field from it again.
 */
public final class GetTeamsUseCaseFactory implements Factory<GetTeamsUseCase> {
    /**
     * The factory stores no instance, only this provider.
     */
    private final Provider<MSTRepository> mstRepositoryProvider;

    public GetTeamsUseCaseFactory(Provider<MSTRepository> mstRepositoryProvider) {
        this.mstRepositoryProvider = mstRepositoryProvider;
    }

    @Override
    public GetTeamsUseCase get() {
        // Each get reads the provider twice. The constructor receives the first value, and the
        // field is then overwritten with the second by GetTeamsUseCaseMembersInjector.
        GetTeamsUseCase instance = new GetTeamsUseCase(mstRepositoryProvider.get());
        GetTeamsUseCaseMembersInjector.injectMstRepository(instance, mstRepositoryProvider.get());
        return instance;
    }

    public static Factory<GetTeamsUseCase> create(Provider<MSTRepository> mstRepositoryProvider) {
        return new GetTeamsUseCaseFactory(mstRepositoryProvider);
    }

    /**
     * Builds without a provider; the constructor alone sets the repository.
     */
    public static GetTeamsUseCase newGetTeamsUseCase(MSTRepository mstRepository) {
        return new GetTeamsUseCase(mstRepository);
    }
}
