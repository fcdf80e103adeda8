/*
 * Dagger members injector for SendMessageUseCase. injectMembers takes a fresh MSTChatRepository
 * from the provider on every call and delegates to the static injectMstRepository.
 * SendMessageUseCaseFactory also calls that static method after building an instance.
 */
package jp.selrerex.msteam.domain.usecase;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.msteam.api.MSTChatRepository;

/**
 * Sets the injected repository field of an existing SendMessageUseCase.
 */
public final class SendMessageUseCaseMembers implements MembersInjector<SendMessageUseCase> {
    private final Provider<MSTChatRepository> mstRepositoryProvider;

    public SendMessageUseCaseMembers(Provider<MSTChatRepository> mstRepositoryProvider) {
        this.mstRepositoryProvider = mstRepositoryProvider;
    }

    public static MembersInjector<SendMessageUseCase> create(Provider<MSTChatRepository> mstRepositoryProvider) {
        return new SendMessageUseCaseMembers(mstRepositoryProvider);
    }

    @Override
    public void injectMembers(SendMessageUseCase instance) {
        injectMstRepository(instance, mstRepositoryProvider.get());
    }

    public static void injectMstRepository(SendMessageUseCase instance, MSTChatRepository mstRepository) {
        // Direct assignment, no null check; replaces whatever the constructor stored.
        instance.mstRepository = mstRepository;
    }
}
