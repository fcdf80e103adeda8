/*
 * Binds MemoSettingFragmentSubcomponentBuilder into the support fragment injector map under the
 * MemoSettingFragment key, so injecting that fragment creates a MemoSettingFragmentSubcomponent.
 * The private constructor keeps this abstract module from being instantiated at all.
 */
package jp.selrerex.android.renew.memo.di;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.memo.presentation.ui.setting.MemoSettingFragment;

@Module(subcomponents = {
	MemoSettingFragmentSubcomponent.class
})
@SuppressWarnings("unused")
public abstract class MemoSettingFragmentInjectorModule {
    private MemoSettingFragmentInjectorModule()
    {

    }

    @Binds
    @IntoMap
    @FragmentKey(MemoSettingFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
	MemoSettingFragmentSubcomponentBuilder builder
    );
}
