/*
 * Dagger module that binds the presenter contract to MemoModifyPresenter, keeping one bound
 * instance per activity scope.
 */
package jp.selrerex.android.renew.memo.presentation.ui.modify.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;

@Module
public abstract class MemoModifyModule {
    @Binds
    @ActivityScope
    abstract MemoModifyPresenterContract memoModifyPresenter(MemoModifyPresenter presenter);

}
