/*
 * Registers TaskSettingFragment's injector factory in the support-fragment injector map, so that
 * fragment is injected through TaskSettingFragmentSubcomponent.
 */
package jp.selrerex.android.renew.task.di;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.task.presentation.ui.setting.TaskSettingFragment;

@Module(subcomponents = TaskSettingFragmentSubcomponent.class)
public abstract class TaskSettingFragmentModule {

    private TaskSettingFragmentModule() {
    }

    /**
     * The builder stands in as the AndroidInjector.Factory, and the fragment class is the key
     * dagger.android uses to find it when injecting.
     */
    @Binds
    @IntoMap
    @FragmentKey(TaskSettingFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindAndroidInjectorFactory(TaskSettingFragmentSubcomponentBuilder builder);
}
