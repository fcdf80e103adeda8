/*
 * Writes the repository field of an already built GetMoreApplicationUseCase, either through an
 * injector made by create or through the static injectBusinessChatRepository, which
 * GetMoreApplicationUseCaseFactory calls after the constructor.
 */
package jp.selrerex.msteam.domain.usecase;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.msteam.api.MSTRepository;

/**
 * Sets the injected repository field of an existing GetMoreApplicationUseCase.
 */
public final class GetMoreApplicationUseCaseMembersInjector implements MembersInjector<GetMoreApplicationUseCase> {
    /**
     * Asked for a value once each time injectMembers runs.
     */
    private final Provider<MSTRepository> businessChatRepositoryProvider;

    public GetMoreApplicationUseCaseMembersInjector(Provider<MSTRepository> businessChatRepositoryProvider) {
        this.businessChatRepositoryProvider = businessChatRepositoryProvider;
    }

    public static MembersInjector<GetMoreApplicationUseCase> create(Provider<MSTRepository> businessChatRepositoryProvider) {
        return new GetMoreApplicationUseCaseMembersInjector(businessChatRepositoryProvider);
    }

    @Override
    public void injectMembers(GetMoreApplicationUseCase instance) {
        // Whatever repository the instance held before is replaced by a fresh provider value.
        injectBusinessChatRepository(instance, businessChatRepositoryProvider.get());
    }

    /**
     * Static and given its value directly, so callers that already hold a repository need no
     * injector. The package-private field keeps this class in the same package as
     * GetMoreApplicationUseCase.
     */
    public static void injectBusinessChatRepository(GetMoreApplicationUseCase instance, MSTRepository businessChatRepository) {
        instance.businessChatRepository = businessChatRepository;
    }
}
