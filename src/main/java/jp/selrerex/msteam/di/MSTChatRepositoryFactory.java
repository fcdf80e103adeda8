/*
 * Provider for MSTChatRepository that delegates to a RepositoryModule. Because
 * provideMSTChatRepository is unscoped, every get builds a new MessageRepositoryImpl, but all of
 * them share the module's cached RequestExecutor.
 */
package jp.selrerex.msteam.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.msteam.api.MSTChatRepository;

public final class MSTChatRepositoryFactory implements Factory<MSTChatRepository> {

    private final RepositoryModule module;

    public MSTChatRepositoryFactory(RepositoryModule module) {
        this.module = module;
    }

    public static Factory<MSTChatRepository> create(RepositoryModule module) {
        return new MSTChatRepositoryFactory(module);
    }

    public static MSTChatRepository proxyProvideMSTChatRepository(RepositoryModule instance) {
        return instance.provideMSTChatRepository();
    }

    @Override
    public MSTChatRepository get() {
        // Turns a null from the module into a NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideMSTChatRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
