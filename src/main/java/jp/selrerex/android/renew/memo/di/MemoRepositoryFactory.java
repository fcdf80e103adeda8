/*
 * Dagger factory that yields a MemoRepository by calling MemoModule.provideMemoRepository on every
 * get, with no caching. get throws a NullPointerException with the message shown if the module
 * returns null, while proxyProvideMemoRepository calls the module directly without that check.
 */
package jp.selrerex.android.renew.memo.di;

import jp.selrerex.android.renew.memo.domain.MemoRepository;

public final class MemoRepositoryFactory implements dagger.internal.Factory<MemoRepository> {
    private final MemoModule module;

    public MemoRepositoryFactory(MemoModule module) {
        this.module = module;
    }

    @Override
    public MemoRepository get() {
        return dagger.internal.Preconditions.checkNotNull(module.provideMemoRepository(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<MemoRepository> create(MemoModule module) {
        return new MemoRepositoryFactory(module);
    }

    public static MemoRepository proxyProvideMemoRepository(MemoModule instance) {
        return instance.provideMemoRepository();
    }

}
