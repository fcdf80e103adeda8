/*
 * Tells Dagger how to inject AdvanceSearchFragment by putting its subcomponent builder into the
 * map of fragment injector factories, keyed by that class. A component must install this module
 * for the entry to exist.
 */
package jp.selrerex.android.renew.mail.di;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;

@Module(subcomponents = {AdvanceSearchFragmentSubcomponent.class})
public abstract class AdvanceSearchFragmentModule {

    // The module has only abstract bindings, so Dagger never needs an instance of it.
    private AdvanceSearchFragmentModule() {}

    @Binds
    @IntoMap
    @FragmentKey(AdvanceSearchFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
            AdvanceSearchFragmentSubcomponentBuilder builder);
}
