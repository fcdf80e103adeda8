/*
 * Maps ListGlobalFragment's class to its subcomponent builder in the support fragment injector
 * map. Injecting that fragment then goes through ListGlobalFragmentSubcomponent.
 */
package jp.selrerex.android.renew.addressbook.di;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalFragment;

@Module(subcomponents = ListGlobalFragmentSubcomponent.class)
public abstract class ListGlobalFragmentBindingModule {

    /**
     * Only abstract bindings live here, so no instance is needed.
     */
    private ListGlobalFragmentBindingModule() {}

    @Binds
    @IntoMap
    @FragmentKey(ListGlobalFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
            bindAndroidInjectorFactory(ListGlobalFragmentSubcomponentBuilder builder);

}
