/*
 * Hands the dependency graph a new GetUpdateMessagesUseCase on each get; create wraps the
 * chat-repository Provider, and newGetUpdateMessagesUseCase builds one from a repository the
 * caller already holds.
 */
package jp.selrerex.msteam.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.msteam.api.MSTChatRepository;

/**
 * Builds a GetUpdateMessagesUseCase from the repository provider, then sets the injected field from it again.
 */
public final class GetUpdateMessagesUseCaseFactory implements Factory<GetUpdateMessagesUseCase> {
    /**
     * Only the provider is held, so each get goes back to it for values.
     */
    private final Provider<MSTChatRepository> mstRepositoryProvider;

    public GetUpdateMessagesUseCaseFactory(Provider<MSTChatRepository> mstRepositoryProvider) {
        this.mstRepositoryProvider = mstRepositoryProvider;
    }

    @Override
    public GetUpdateMessagesUseCase get() {
        // The provider is read twice. The first value goes to the constructor, and the second is
        // passed with the new instance to GetUpdateMessagesUseCaseMembers.injectMstRepository
        // before the instance is returned. Whether both values are the same object depends on the
        // provider.
        GetUpdateMessagesUseCase instance = new GetUpdateMessagesUseCase(mstRepositoryProvider.get());
        GetUpdateMessagesUseCaseMembers.injectMstRepository(instance, mstRepositoryProvider.get());
        return instance;
    }

    public static Factory<GetUpdateMessagesUseCase> create(Provider<MSTChatRepository> mstRepositoryProvider) {
        return new GetUpdateMessagesUseCaseFactory(mstRepositoryProvider);
    }

    /**
     * No provider and no second call: the constructor alone stores the given repository.
     */
    public static GetUpdateMessagesUseCase newGetUpdateMessagesUseCase(MSTChatRepository mstRepository) {
        return new GetUpdateMessagesUseCase(mstRepository);
    }
}
