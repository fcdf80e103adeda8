/*
 * Dagger module that answers requests for TaskModifyPresenterContract with TaskModifyPresenter,
 * scoped by ActivityScope.
 */
package jp.selrerex.android.renew.task.presentation.ui.modify.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;

@Module
public abstract class TaskModifyModule {

  @Binds @ActivityScope abstract TaskModifyPresenterContract taskModifyModule(TaskModifyPresenter taskModifyPresenter);
}
