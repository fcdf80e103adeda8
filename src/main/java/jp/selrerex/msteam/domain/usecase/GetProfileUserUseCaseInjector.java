/*
 * Sets the repository field of an existing GetProfileUserUseCase, through injectMembers on an
 * instance from create or through the static injectMstRepository used by
 * GetProfileUserUseCase_Factory.
 */
package jp.selrerex.msteam.domain.usecase;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.msteam.api.MSTRepository;

/**
 * Sets the injected repository field of an existing GetProfileUserUseCase.
 */
public final class GetProfileUserUseCaseInjector implements MembersInjector<GetProfileUserUseCase> {
    /**
     * Queried once for each injectMembers call.
     */
    private final Provider<MSTRepository> mstRepositoryProvider;

    public GetProfileUserUseCaseInjector(Provider<MSTRepository> mstRepositoryProvider) {
        this.mstRepositoryProvider = mstRepositoryProvider;
    }

    public static MembersInjector<GetProfileUserUseCase> create(Provider<MSTRepository> mstRepositoryProvider) {
        return new GetProfileUserUseCaseInjector(mstRepositoryProvider);
    }

    @Override
    public void injectMembers(GetProfileUserUseCase instance) {
        // Overwrites the repository the constructor stored with a new value from the provider.
        injectMstRepository(instance, mstRepositoryProvider.get());
    }

    /**
     * Assigns the package-private field, so this class must share the package of
     * GetProfileUserUseCase. Being static, it needs no injector instance.
     */
    public static void injectMstRepository(GetProfileUserUseCase instance, MSTRepository mstRepository) {
        instance.mstRepository = mstRepository;
    }
}
