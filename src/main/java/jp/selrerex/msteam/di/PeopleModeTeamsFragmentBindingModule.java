/*
 * Puts PeopleModeTeamsFragmentSubcomponentBuilder into the support-fragment injector map under
 * MSTPeopleModeTeamsFragment. That fragment is then injected through
 * PeopleModeTeamsFragmentSubcomponent and PeopleModeTeamsModule.
 */
package jp.selrerex.msteam.di;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.MSTPeopleModeTeamsFragment;

@Module(subcomponents = PeopleModeTeamsFragmentSubcomponent.class)
public abstract class PeopleModeTeamsFragmentBindingModule {

    /**
     * Private constructor: the module is never instantiated, and only its abstract binding is
     * used.
     */
    private PeopleModeTeamsFragmentBindingModule() {

    }

    @Binds
    @IntoMap
    @FragmentKey(MSTPeopleModeTeamsFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(PeopleModeTeamsFragmentSubcomponentBuilder builder);
}
