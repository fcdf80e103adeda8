/*
 * Gives the dependency graph a new GetProfileUserUseCase each time get is called. The factory
 * itself comes from create, wrapped around a repository Provider.
 */
package jp.selrerex.msteam.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.msteam.api.MSTRepository;

/**
 * Builds a GetProfileUserUseCase from the repository provider, then sets the injected field from it again.
 */
public final class GetProfileUserUseCase_Factory implements Factory<GetProfileUserUseCase> {
    /**
     * Not cached; each get calls it again.
     */
    private final Provider<MSTRepository> mstRepositoryProvider;

    public GetProfileUserUseCase_Factory(Provider<MSTRepository> mstRepositoryProvider) {
        this.mstRepositoryProvider = mstRepositoryProvider;
    }

    @Override
    public GetProfileUserUseCase get() {
        // The provider is asked once for the constructor and once more for
        // GetProfileUserUseCaseInjector. The field keeps the second value, which equals the first
        // only when the provider returns the same object.
        GetProfileUserUseCase instance = new GetProfileUserUseCase(mstRepositoryProvider.get());
        GetProfileUserUseCaseInjector.injectMstRepository(instance, mstRepositoryProvider.get());
        return instance;
    }

    public static Factory<GetProfileUserUseCase> create(Provider<MSTRepository> mstRepositoryProvider) {
        return new GetProfileUserUseCase_Factory(mstRepositoryProvider);
    }

    /**
     * Constructor-only creation from a ready repository, with no provider and no later field
     * write.
     */
    public static GetProfileUserUseCase newGetProfileUserUseCase(MSTRepository mstRepository) {
        return new GetProfileUserUseCase(mstRepository);
    }
}
