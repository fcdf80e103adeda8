/*
 * Fills the repository field of a FilesUseCase that already exists, either through an instance
 * made by create or through the static setter that FilesUseCase_Factory calls after construction.
 */
package jp.selrerex.msteam.domain.usecase;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.msteam.api.MSTRepository;

/**
 * Sets the injected repository field of an existing FilesUseCase.
 */
public final class FilesUseCase_MembersInjector implements MembersInjector<FilesUseCase> {
    /**
     * Asked once for each injectMembers call.
     */
    private final Provider<MSTRepository> businessChatRepositoryProvider;

    public FilesUseCase_MembersInjector(Provider<MSTRepository> businessChatRepositoryProvider) {
        this.businessChatRepositoryProvider = businessChatRepositoryProvider;
    }

    public static MembersInjector<FilesUseCase> create(Provider<MSTRepository> businessChatRepositoryProvider) {
        return new FilesUseCase_MembersInjector(businessChatRepositoryProvider);
    }

    @Override
    public void injectMembers(FilesUseCase instance) {
        // Replaces whatever repository the constructor stored with a fresh value from the
        // provider.
        injectBusinessChatRepository(instance, businessChatRepositoryProvider.get());
    }

    /**
     * The field is package-private, so this setter only compiles while it shares a package with
     * FilesUseCase. It is static so the factory can call it without building an injector.
     */
    public static void injectBusinessChatRepository(FilesUseCase instance, MSTRepository businessChatRepository) {
        instance.businessChatRepository = businessChatRepository;
    }
}
