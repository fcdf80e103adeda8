/*
 * Dagger module binding TaskPresenterContract to TaskPresenter, one instance per ActivityScope.
 */
package jp.selrerex.android.renew.task.presentation.ui.main.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;

@Module
public abstract class TaskModule {
  @Binds
  @ActivityScope
  abstract TaskPresenterContract taskPresenter(TaskPresenter presenter);
}
