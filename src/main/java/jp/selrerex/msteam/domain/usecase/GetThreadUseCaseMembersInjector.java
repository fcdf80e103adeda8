/*
 * Assigns the repository field of a GetThreadUseCase that already exists, either through
 * injectMembers on an instance from create or through the static injectRepository.
 */
package jp.selrerex.msteam.domain.usecase;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.msteam.api.MSTChatRepository;

/**
 * Sets the injected repository field of an existing GetThreadUseCase.
 */
public final class GetThreadUseCaseMembersInjector implements MembersInjector<GetThreadUseCase> {
    /**
     * Queried once for each injectMembers call.
     */
    private final Provider<MSTChatRepository> repositoryProvider;

    public GetThreadUseCaseMembersInjector(Provider<MSTChatRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static MembersInjector<GetThreadUseCase> create(Provider<MSTChatRepository> repositoryProvider) {
        return new GetThreadUseCaseMembersInjector(repositoryProvider);
    }

    @Override
    public void injectMembers(GetThreadUseCase instance) {
        // Overwrites the repository the constructor set with a new value from the provider.
        injectRepository(instance, repositoryProvider.get());
    }

    /**
     * The direct write to the package-private field ties this class to the package of
     * GetThreadUseCase. GetThreadUseCaseFactory calls it right after construction.
     */
    public static void injectRepository(GetThreadUseCase instance, MSTChatRepository repository) {
        instance.repository = repository;
    }
}
