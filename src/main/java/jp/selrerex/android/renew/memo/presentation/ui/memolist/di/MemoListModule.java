/*
 * Binds MemoListPresenterContract to MemoListPresenter, so requests for the contract get the
 * presenter, scoped by ActivityScope.
 */
package jp.selrerex.android.renew.memo.presentation.ui.memolist.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;

@Module
public abstract class MemoListModule {

    @Binds
    @ActivityScope
    abstract MemoListPresenterContract memoPresenter(MemoListPresenter memoPresenter);
}
