/*
 * Binds TeamsFragmentSubcomponentBuilder as the injector factory for MSTTeamsFragment in the
 * support-fragment map, routing that fragment's injection through TeamsFragmentSubcomponent.
 */
package jp.selrerex.msteam.di;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsFragment;

@Module(subcomponents = TeamsFragmentSubcomponent.class)
public abstract class TeamsFragmentBindingModule {

    /**
     * Private constructor; only the abstract binding is read.
     */
    private TeamsFragmentBindingModule() {
    }

    @Binds
    @IntoMap
    @FragmentKey(MSTTeamsFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(TeamsFragmentSubcomponentBuilder builder);
}
