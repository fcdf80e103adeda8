/*
 * Activity-scoped subcomponent that injects TaskActivity with TaskModule's bindings. ActivityScope
 * objects are shared within one instance of it.
 */
package jp.selrerex.android.renew.task.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.android.renew.task.presentation.ui.main.TaskActivity;
import jp.selrerex.android.renew.task.presentation.ui.main.di.TaskModule;

@Subcomponent(modules = {TaskModule.class})
@ActivityScope
public interface TaskActivitySubcomponent
        extends AndroidInjector<TaskActivity> {
}
