/*
 * Supplies FilesUseCase to the dependency graph: create wraps a repository Provider in a factory,
 * and each get call returns a new FilesUseCase rather than a cached one.
 */
package jp.selrerex.msteam.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.msteam.api.MSTRepository;

/**
 * Builds a FilesUseCase from the repository provider, then sets the injected field from it again.
 */
public final class FilesUseCase_Factory implements Factory<FilesUseCase> {
    /**
     * Nothing is cached here; every get asks this provider again.
     */
    private final Provider<MSTRepository> businessChatRepositoryProvider;

    public FilesUseCase_Factory(Provider<MSTRepository> businessChatRepositoryProvider) {
        this.businessChatRepositoryProvider = businessChatRepositoryProvider;
    }

    @Override
    public FilesUseCase get() {
        // The provider is asked twice, once for the constructor and once for the field. With an
        // unscoped provider, the field therefore ends up holding the second value.
        FilesUseCase instance = new FilesUseCase(businessChatRepositoryProvider.get());
        FilesUseCase_MembersInjector.injectBusinessChatRepository(instance, businessChatRepositoryProvider.get());
        return instance;
    }

    public static Factory<FilesUseCase> create(Provider<MSTRepository> businessChatRepositoryProvider) {
        return new FilesUseCase_Factory(businessChatRepositoryProvider);
    }

    /**
     * Builds the use case from a repository the caller already holds, with no provider and no
     * separate injection step. The constructor alone stores the repository.
     */
    public static FilesUseCase newGetFilesUseCase(MSTRepository businessChatRepository) {
        return new FilesUseCase(businessChatRepository);
    }
}
