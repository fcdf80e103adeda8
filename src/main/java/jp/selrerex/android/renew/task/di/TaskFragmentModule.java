/*
 * Declares injectors for the list, setting, detail and modify fragments. For each abstract method,
 * Dagger creates a FragmentScoped subcomponent from the listed module and registers its factory
 * under the returned fragment class. Scoped objects therefore live as long as that fragment's own
 * subcomponent.
 */
package jp.selrerex.android.renew.task.di;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.task.presentation.ui.modify.TaskModifyFragment;
import jp.selrerex.android.renew.task.presentation.ui.modify.di.TaskModifyModule;
import jp.selrerex.android.renew.task.presentation.ui.setting.TaskSettingFragment;
import jp.selrerex.android.renew.task.presentation.ui.setting.di.TaskSettingModule;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.TaskDetailFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.di.TaskDetailPresenterModule;
import jp.selrerex.android.renew.task.presentation.ui.task_list.TaskListFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_list.di.TaskListPresenterModule;

@Module
public abstract class TaskFragmentModule {
    /**
     * Only the return type and annotations of these methods matter. Dagger never calls them, which
     * is why they stay abstract and take no parameters.
     */
    @FragmentScoped
    @ContributesAndroidInjector(modules = {TaskListPresenterModule.class})
    abstract TaskListFragment taskListFragment();

    @FragmentScoped
    @ContributesAndroidInjector(modules = {TaskSettingModule.class})
    abstract TaskSettingFragment settingFragment();

    /**
     * The detail fragment's presenter bindings come from TaskDetailPresenterModule, the same
     * module TaskDetailFragmentSubcomponent uses.
     */
    @FragmentScoped
    @ContributesAndroidInjector(modules = {TaskDetailPresenterModule.class})
    abstract TaskDetailFragment taskDetailFragment();

    /**
     * The modify fragment takes its bindings from TaskModifyModule inside its own FragmentScoped
     * subcomponent.
     */
    @FragmentScoped
    @ContributesAndroidInjector(modules = {TaskModifyModule.class})
    abstract TaskModifyFragment taskModifyFragment();
}
