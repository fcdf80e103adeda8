/*
 * Maps DetailAddressFragment's class to its subcomponent builder in the support fragment injector
 * map. Injecting that fragment then goes through DetailAddressFragmentSubcomponent.
 */
package jp.selrerex.android.renew.addressbook.di;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressFragment;

@Module(subcomponents = DetailAddressFragmentSubcomponent.class)
public abstract class DetailAddressFragmentBindingModule {

    /**
     * Only abstract bindings live here, so no instance is needed.
     */
    private DetailAddressFragmentBindingModule() {}

    @Binds
    @IntoMap
    @FragmentKey(DetailAddressFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
            bindAndroidInjectorFactory(DetailAddressFragmentSubcomponentBuilder builder);

}
