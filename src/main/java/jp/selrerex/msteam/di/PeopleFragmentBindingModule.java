/*
 * Binds PeopleFragmentSubcomponentBuilder as the injector factory for MSTPeopleFragment in the
 * support-fragment map, so that fragment's injection runs through PeopleFragmentSubcomponent.
 */
package jp.selrerex.msteam.di;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.msteam.presentation.ui.people.MSTPeopleFragment;

@Module(subcomponents = PeopleFragmentSubcomponent.class)
public abstract class PeopleFragmentBindingModule {

    /**
     * Private constructor; the module exists only for its abstract binding.
     */
    private PeopleFragmentBindingModule() {
    }

    @Binds
    @IntoMap
    @FragmentKey(MSTPeopleFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(PeopleFragmentSubcomponentBuilder builder);
}
