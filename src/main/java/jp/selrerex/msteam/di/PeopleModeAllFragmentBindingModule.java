/*
 * Puts PeopleModeAllFragmentSubcomponentBuilder into the support-fragment injector map under
 * MSTPeopleModeAllFragment. Injecting that fragment then creates a
 * PeopleModeAllFragmentSubcomponent with PeopleModeAllPresenterModule bindings.
 */
package jp.selrerex.msteam.di;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllFragment;

@Module(subcomponents = PeopleModeAllFragmentSubcomponent.class)
public abstract class PeopleModeAllFragmentBindingModule {

    /**
     * Private constructor blocks instances; Dagger reads only the abstract binding.
     */
    private PeopleModeAllFragmentBindingModule() {

    }

    @Binds
    @IntoMap
    @FragmentKey(MSTPeopleModeAllFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(PeopleModeAllFragmentSubcomponentBuilder builder);
}
