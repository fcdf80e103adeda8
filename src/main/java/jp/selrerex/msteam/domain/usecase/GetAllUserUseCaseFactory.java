/*
 * Gives the dependency graph a new GetAllUserUseCase on each get, through a factory that create
 * builds around a repository Provider.
 */
package jp.selrerex.msteam.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.msteam.api.MSTRepository;

/**
 * Builds a GetAllUserUseCase from the repository provider, then sets the injected field from it again.
 */
public final class GetAllUserUseCaseFactory implements Factory<GetAllUserUseCase> {
    /**
     * Holds no instance of its own; each get queries it.
     */
    private final Provider<MSTRepository> mstRepositoryProvider;

    public GetAllUserUseCaseFactory(Provider<MSTRepository> mstRepositoryProvider) {
        this.mstRepositoryProvider = mstRepositoryProvider;
    }

    @Override
    public GetAllUserUseCase get() {
        // Two provider calls happen per get, one for the constructor and one for the field, and
        // the field keeps the later one. The two values match only if the provider returns the
        // same object.
        GetAllUserUseCase instance = new GetAllUserUseCase(mstRepositoryProvider.get());
        GetAllUserUseCaseMembersInjector.injectMstRepository(instance, mstRepositoryProvider.get());
        return instance;
    }

    public static Factory<GetAllUserUseCase> create(Provider<MSTRepository> mstRepositoryProvider) {
        return new GetAllUserUseCaseFactory(mstRepositoryProvider);
    }

    /**
     * Constructor-only path: no provider is involved, and the constructor itself sets the field.
     */
    public static GetAllUserUseCase newGetAllUserUseCase(MSTRepository mstRepository) {
        return new GetAllUserUseCase(mstRepository);
    }
}
