/*
 * Supplies the memo repositories as MemoRepositoryImpl and MemoTreeRepositoryImpl. The provides
 * methods carry no scope, so each injection point receives a fresh instance, and neither
 * implementation holds state.
 */
package jp.selrerex.android.renew.memo.di;

import dagger.Module;
import dagger.Provides;

import jp.selrerex.android.renew.memo.data.MemoRepositoryImpl;
import jp.selrerex.android.renew.memo.data.MemoTreeRepositoryImpl;
import jp.selrerex.android.renew.memo.domain.MemoRepository;
import jp.selrerex.android.renew.memo.domain.MemoTreeRepository;

@Module
public class MemoModule {

    @Provides
    MemoRepository provideMemoRepository() {
        return new MemoRepositoryImpl();
    }

    @Provides
    MemoTreeRepository provideMemoTreeRepository() {
        return new MemoTreeRepositoryImpl();
    }
}
