/*
 * Dagger members injector that writes an MSTChatRepository straight into the mstRepository field
 * of a GetUpdateMessagesUseCase that already exists. injectMembers asks the provider for a
 * repository on every call and passes it to the static injectMstRepository. Code that already
 * holds a repository can call injectMstRepository directly and skip the provider.
 */
package jp.selrerex.msteam.domain.usecase;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.msteam.api.MSTChatRepository;

/**
 * Sets the injected repository field of an existing GetUpdateMessagesUseCase.
 */
public final class GetUpdateMessagesUseCaseMembers implements MembersInjector<GetUpdateMessagesUseCase> {
    private final Provider<MSTChatRepository> mstRepositoryProvider;

    public GetUpdateMessagesUseCaseMembers(Provider<MSTChatRepository> mstRepositoryProvider) {
        this.mstRepositoryProvider = mstRepositoryProvider;
    }

    public static MembersInjector<GetUpdateMessagesUseCase> create(Provider<MSTChatRepository> mstRepositoryProvider) {
        return new GetUpdateMessagesUseCaseMembers(mstRepositoryProvider);
    }

    @Override
    public void injectMembers(GetUpdateMessagesUseCase instance) {
        injectMstRepository(instance, mstRepositoryProvider.get());
    }

    public static void injectMstRepository(GetUpdateMessagesUseCase instance, MSTChatRepository mstRepository) {
        // Plain field assignment with no null check, so a null repository is stored as given.
        instance.mstRepository = mstRepository;
    }
}
