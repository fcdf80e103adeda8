/*
 * Puts TaskDetailFragment's injector factory into the support-fragment injector map, so injection
 * of that fragment goes through TaskDetailFragmentSubcomponent.
 */
package jp.selrerex.android.renew.task.di;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.task.presentation.ui.task_detail.TaskDetailFragment;

@Module(subcomponents = TaskDetailFragmentSubcomponent.class)
public abstract class TaskDetailFragmentModule {

    private TaskDetailFragmentModule() {
    }

    /**
     * The key must be the concrete fragment class, because dagger.android looks up the factory by
     * the runtime class of the fragment being injected.
     */
    @Binds
    @IntoMap
    @FragmentKey(TaskDetailFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindAndroidInjectorFactory(TaskDetailFragmentSubcomponentBuilder builder);
}
