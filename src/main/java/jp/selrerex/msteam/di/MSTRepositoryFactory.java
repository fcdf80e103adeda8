/*
 * Provider for MSTRepository backed by a RepositoryModule. Each get yields a fresh
 * TeamDataRepository that reuses the module's single RequestExecutor.
 */
package jp.selrerex.msteam.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.msteam.api.MSTRepository;

public final class MSTRepositoryFactory implements Factory<MSTRepository> {

    private final RepositoryModule module;

    public MSTRepositoryFactory(RepositoryModule module) {
        this.module = module;
    }

    public static Factory<MSTRepository> create(RepositoryModule module) {
        return new MSTRepositoryFactory(module);
    }

    /**
     * Static entry that calls the module directly, without the null check that get applies.
     */
    public static MSTRepository proxyProvideMSTRepository(RepositoryModule instance) {
        return instance.provideMSTRepository();
    }

    @Override
    public MSTRepository get() {
        return Preconditions.checkNotNull(module.provideMSTRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
