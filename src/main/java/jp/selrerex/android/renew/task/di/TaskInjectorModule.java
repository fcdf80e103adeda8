/*
 * Declares dagger.android injectors for TaskActivity and TaskLeftMenuFragment. Each gets an
 * ActivityScope subcomponent built from its own module, TaskModule or LeftMenuModule.
 */
package jp.selrerex.android.renew.task.di;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.android.renew.task.presentation.ui.left_menu.TaskLeftMenuFragment;
import jp.selrerex.android.renew.task.presentation.ui.left_menu.di.LeftMenuModule;
import jp.selrerex.android.renew.task.presentation.ui.main.TaskActivity;
import jp.selrerex.android.renew.task.presentation.ui.main.di.TaskModule;

@Module
public abstract class TaskInjectorModule {
    @ActivityScope
    @ContributesAndroidInjector(modules = TaskModule.class)
    abstract TaskActivity taskActivity();


    /**
     * The left menu fragment is scoped with ActivityScope rather than FragmentScoped, so
     * ActivityScope bindings in LeftMenuModule are cached per instance of this fragment's
     * subcomponent.
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = LeftMenuModule.class)
    abstract TaskLeftMenuFragment leftMenuFragment();
}
