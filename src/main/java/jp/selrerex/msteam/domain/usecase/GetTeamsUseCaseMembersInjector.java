/*
 * Fills the repository field of an existing GetTeamsUseCase, through an injector from create or
 * through the static injectMstRepository that GetTeamsUseCaseFactory calls after construction.
 */
package jp.selrerex.msteam.domain.usecase;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.msteam.api.MSTRepository;

/**
 * Sets the injected repository field of an existing GetTeamsUseCase.
 */
public final class GetTeamsUseCaseMembersInjector implements MembersInjector<GetTeamsUseCase> {
    /**
     * Read once per injectMembers call.
     */
    private final Provider<MSTRepository> mstRepositoryProvider;

    public GetTeamsUseCaseMembersInjector(Provider<MSTRepository> mstRepositoryProvider) {
        this.mstRepositoryProvider = mstRepositoryProvider;
    }

    public static MembersInjector<GetTeamsUseCase> create(Provider<MSTRepository> mstRepositoryProvider) {
        return new GetTeamsUseCaseMembersInjector(mstRepositoryProvider);
    }

    @Override
    public void injectMembers(GetTeamsUseCase instance) {
        // Replaces the constructor's repository with a fresh provider value.
        injectMstRepository(instance, mstRepositoryProvider.get());
    }

    /**
     * Writes the package-private field directly, which keeps this class in the package of
     * GetTeamsUseCase. It is static, so no injector instance is needed.
     */
    public static void injectMstRepository(GetTeamsUseCase instance, MSTRepository mstRepository) {
        instance.mstRepository = mstRepository;
    }
}
