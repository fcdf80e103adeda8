/*
 * Makes requests for MemoPresenterContract resolve to MemoPresenter, with one instance per
 * ActivityScope component.
 */
package jp.selrerex.android.renew.memo.presentation.ui.main.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;

@Module
public abstract class MemoPresenterModule {

  @ActivityScope
  @Binds
  abstract MemoPresenterContract memoPresenter(MemoPresenter presenter);

}
