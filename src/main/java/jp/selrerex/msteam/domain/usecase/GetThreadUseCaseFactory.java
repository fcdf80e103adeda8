/*
 * Returns a new GetThreadUseCase to the dependency graph on each get, using a chat-repository
 * Provider that create wraps.
 */
package jp.selrerex.msteam.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.msteam.api.MSTChatRepository;

/**
 * Builds a GetThreadUseCase from the repository provider, then sets the injected field from it again.
 */
public final class GetThreadUseCaseFactory implements Factory<GetThreadUseCase> {
    /**
     * Read on every get; nothing built here is kept.
     */
    private final Provider<MSTChatRepository> repositoryProvider;

    public GetThreadUseCaseFactory(Provider<MSTChatRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public GetThreadUseCase get() {
        // Two provider reads per get: the constructor stores the first, and
        // GetThreadUseCaseMembersInjector replaces it with the second. The use case keeps the
        // second value.
        GetThreadUseCase instance = new GetThreadUseCase(repositoryProvider.get());
        GetThreadUseCaseMembersInjector.injectRepository(instance, repositoryProvider.get());
        return instance;
    }

    public static Factory<GetThreadUseCase> create(Provider<MSTChatRepository> repositoryProvider) {
        return new GetThreadUseCaseFactory(repositoryProvider);
    }

    /**
     * Builds from a ready repository with no provider; the constructor sets the field.
     */
    public static GetThreadUseCase newGetThreadUseCase(MSTChatRepository repository) {
        return new GetThreadUseCase(repository);
    }
}
