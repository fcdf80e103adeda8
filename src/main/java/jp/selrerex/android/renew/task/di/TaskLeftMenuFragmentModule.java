/*
 * Maps TaskLeftMenuFragment's class to the builder of TaskLeftMenuFragmentSubcomponent in the
 * support-fragment injector map, so injecting that fragment uses LeftMenuModule's bindings.
 */
package jp.selrerex.android.renew.task.di;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.task.presentation.ui.left_menu.TaskLeftMenuFragment;

@Module(subcomponents = TaskLeftMenuFragmentSubcomponent.class)
public abstract class TaskLeftMenuFragmentModule {

    private TaskLeftMenuFragmentModule() {
    }

    /**
     * This uses Binds rather than Provides because the builder itself acts as the injector
     * factory, and Dagger only needs the type relation.
     */
    @Binds
    @IntoMap
    @FragmentKey(TaskLeftMenuFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindAndroidInjectorFactory(TaskLeftMenuFragmentSubcomponentBuilder builder);
}
