/*
 * Dagger factory that yields a MemoTreeRepository by calling MemoModule.provideMemoTreeRepository
 * on every get, so each call builds a new MemoTreeRepositoryImpl. get throws a
 * NullPointerException with the message shown if the module returns null, whereas
 * proxyProvideMemoTreeRepository skips that check and returns the module's result as is.
 */
package jp.selrerex.android.renew.memo.di;

import jp.selrerex.android.renew.memo.domain.MemoTreeRepository;

public final class MemoTreeRepositoryFactory implements dagger.internal.Factory<MemoTreeRepository> {
    private final MemoModule module;

    public MemoTreeRepositoryFactory(MemoModule module) {
        this.module = module;
    }

    @Override
    public MemoTreeRepository get() {
        return dagger.internal.Preconditions.checkNotNull(module.provideMemoTreeRepository(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<MemoTreeRepository> create(MemoModule module) {
        return new MemoTreeRepositoryFactory(module);
    }

    public static MemoTreeRepository proxyProvideMemoTreeRepository(MemoModule instance) {
        return instance.provideMemoTreeRepository();
    }

}
