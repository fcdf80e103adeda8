/*
 * Dagger module that makes MemoDetailPresenter the implementation supplied for MemoDetailContract,
 * held once per activity-scoped component.
 */
package jp.selrerex.android.renew.memo.presentation.ui.detail.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;

@Module
public abstract class MemoDetailPresenterModule {
    @Binds
    @ActivityScope
    abstract MemoDetailContract memoDetailPresenter(MemoDetailPresenter presenter);
}
