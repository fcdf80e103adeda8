/*
 * Hands the dependency graph a new GetMoreApplicationUseCase on each get; create wraps the
 * repository Provider, and newGetMoreApplicationUseCase builds one without any provider.
 */
package jp.selrerex.msteam.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.msteam.api.MSTRepository;

/**
 * Builds a GetMoreApplicationUseCase from the repository provider, then sets the injected field from it again.
 */
public final class GetMoreApplicationUseCaseFactory implements Factory<GetMoreApplicationUseCase> {
    /**
     * The factory keeps only this provider and no built instance, so every get goes back to it.
     */
    private final Provider<MSTRepository> businessChatRepositoryProvider;

    public GetMoreApplicationUseCaseFactory(Provider<MSTRepository> businessChatRepositoryProvider) {
        this.businessChatRepositoryProvider = businessChatRepositoryProvider;
    }

    @Override
    public GetMoreApplicationUseCase get() {
        // Two separate provider reads happen here: the constructor stores the first result, and
        // GetMoreApplicationUseCaseMembersInjector then overwrites the field with the second.
        // Which repository the use case finally holds therefore depends on whether the provider
        // returns the same object twice.
        GetMoreApplicationUseCase instance = new GetMoreApplicationUseCase(businessChatRepositoryProvider.get());
        GetMoreApplicationUseCaseMembersInjector.injectBusinessChatRepository(instance, businessChatRepositoryProvider.get());
        return instance;
    }

    public static Factory<GetMoreApplicationUseCase> create(Provider<MSTRepository> businessChatRepositoryProvider) {
        return new GetMoreApplicationUseCaseFactory(businessChatRepositoryProvider);
    }

    /**
     * Builds from a repository the caller already has; the constructor sets the field, and no
     * injector step follows.
     */
    public static GetMoreApplicationUseCase newGetMoreApplicationUseCase(MSTRepository businessChatRepository) {
        return new GetMoreApplicationUseCase(businessChatRepository);
    }
}
