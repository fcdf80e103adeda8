/*
 * Dagger factory that creates a SendMessageUseCase on each get call, using a provider of
 * MSTChatRepository. create wraps a provider. newSendMessageUseCase constructs from a repository
 * the caller already holds.
 */
package jp.selrerex.msteam.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.msteam.api.MSTChatRepository;

/**
 * Builds a SendMessageUseCase from the repository provider, then sets the injected field from it again.
 */
public final class SendMessageUseCaseFactory implements Factory<SendMessageUseCase> {
    private final Provider<MSTChatRepository> mstRepositoryProvider;

    public SendMessageUseCaseFactory(Provider<MSTChatRepository> mstRepositoryProvider) {
        this.mstRepositoryProvider = mstRepositoryProvider;
    }

    @Override
    public SendMessageUseCase get() {
        // get asks the provider once for the constructor argument and once more on the next line.
        // The second result is the one the field keeps.
        SendMessageUseCase instance = new SendMessageUseCase(mstRepositoryProvider.get());
        SendMessageUseCaseMembers.injectMstRepository(instance, mstRepositoryProvider.get());
        return instance;
    }

    public static Factory<SendMessageUseCase> create(Provider<MSTChatRepository> mstRepositoryProvider) {
        return new SendMessageUseCaseFactory(mstRepositoryProvider);
    }

    /**
     * Constructor only; the member injection done in get is skipped.
     */
    public static SendMessageUseCase newSendMessageUseCase(MSTChatRepository mstRepository) {
        return new SendMessageUseCase(mstRepository);
    }
}
