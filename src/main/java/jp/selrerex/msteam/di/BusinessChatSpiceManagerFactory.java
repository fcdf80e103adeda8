/*
 * Provider that hands out the RequestExecutor held by a RepositoryModule. Both create and the
 * constructor wrap a module, and get delegates to provideBusinessChatSpiceManager, which caches
 * one executor per module.
 */
package jp.selrerex.msteam.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.businesschat.network.RequestExecutor;

public final class BusinessChatSpiceManagerFactory implements Factory<RequestExecutor> {

    private final RepositoryModule module;

    public BusinessChatSpiceManagerFactory(RepositoryModule module) {
        this.module = module;
    }

    public static Factory<RequestExecutor> create(RepositoryModule module) {
        return new BusinessChatSpiceManagerFactory(module);
    }

    public static RequestExecutor proxyProvideBusinessChatSpiceManager(RepositoryModule instance) {
        return instance.provideBusinessChatSpiceManager();
    }

    @Override
    public RequestExecutor get() {
        // A null from the module fails here with a NullPointerException carrying this message, so
        // it does not travel further into the graph.
        return Preconditions.checkNotNull(module.provideBusinessChatSpiceManager(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
