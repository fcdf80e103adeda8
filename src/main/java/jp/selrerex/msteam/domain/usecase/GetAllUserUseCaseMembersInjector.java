/*
 * Sets the repository field of an existing GetAllUserUseCase, through an injector instance from
 * create or through the static injectMstRepository used by GetAllUserUseCaseFactory.
 */
package jp.selrerex.msteam.domain.usecase;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.msteam.api.MSTRepository;

/**
 * Sets the injected repository field of an existing GetAllUserUseCase.
 */
public final class GetAllUserUseCaseMembersInjector implements MembersInjector<GetAllUserUseCase> {
    /**
     * Queried once per injectMembers call.
     */
    private final Provider<MSTRepository> mstRepositoryProvider;

    public GetAllUserUseCaseMembersInjector(Provider<MSTRepository> mstRepositoryProvider) {
        this.mstRepositoryProvider = mstRepositoryProvider;
    }

    public static MembersInjector<GetAllUserUseCase> create(Provider<MSTRepository> mstRepositoryProvider) {
        return new GetAllUserUseCaseMembersInjector(mstRepositoryProvider);
    }

    @Override
    public void injectMembers(GetAllUserUseCase instance) {
        // Overwrites the value the constructor stored with a new one from the provider.
        injectMstRepository(instance, mstRepositoryProvider.get());
    }

    /**
     * Writes the package-private field directly, so this class must stay in the same package as
     * GetAllUserUseCase. Being static, it needs no injector instance.
     */
    public static void injectMstRepository(GetAllUserUseCase instance, MSTRepository mstRepository) {
        instance.mstRepository = mstRepository;
    }
}
