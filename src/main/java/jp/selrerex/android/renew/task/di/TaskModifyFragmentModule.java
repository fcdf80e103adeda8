/*
 * Registers TaskModifyFragment's injector factory in the support-fragment injector map, so that
 * fragment is injected through TaskModifyFragmentSubcomponent.
 */
package jp.selrerex.android.renew.task.di;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.task.presentation.ui.modify.TaskModifyFragment;

@Module(subcomponents = TaskModifyFragmentSubcomponent.class)
public abstract class TaskModifyFragmentModule {

    private TaskModifyFragmentModule() {
    }

    /**
     * The subcomponent builder is bound as the factory, and the fragment class is the key that
     * dagger.android looks up at injection time.
     */
    @Binds
    @IntoMap
    @FragmentKey(TaskModifyFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindAndroidInjectorFactory(TaskModifyFragmentSubcomponentBuilder builder);
}
