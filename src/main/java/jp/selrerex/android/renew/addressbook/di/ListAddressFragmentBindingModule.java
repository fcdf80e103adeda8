/*
 * Maps ListAddressFragment's class to its subcomponent builder in the support fragment injector
 * map. Injecting that fragment then goes through ListAddressFragmentSubcomponent.
 */
package jp.selrerex.android.renew.addressbook.di;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressFragment;

@Module(subcomponents = ListAddressFragmentSubcomponent.class)
public abstract class ListAddressFragmentBindingModule {

    /**
     * Only abstract bindings live here, so no instance is needed.
     */
    private ListAddressFragmentBindingModule() {}

    @Binds
    @IntoMap
    @FragmentKey(ListAddressFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
            bindAndroidInjectorFactory(ListAddressFragmentSubcomponentBuilder builder);
}
