/*
 * Registers TaskListFragment's injector factory in the support-fragment injector map, so that
 * fragment is injected through TaskListFragmentSubcomponent.
 */
package jp.selrerex.android.renew.task.di;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.task.presentation.ui.task_list.TaskListFragment;

@Module(subcomponents = TaskListFragmentSubcomponent.class)
public abstract class TaskListFragmentModule {

    private TaskListFragmentModule() {
    }

    /**
     * The fragment-class key is what dagger.android matches against the runtime class of the
     * fragment asking to be injected.
     */
    @Binds
    @IntoMap
    @FragmentKey(TaskListFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindAndroidInjectorFactory(TaskListFragmentSubcomponentBuilder builder);
}
