/*
 * Maps DetailCardFragment's class to its subcomponent builder in the support fragment injector
 * map. Injecting that fragment then goes through DetailCardFragmentSubcomponent.
 */
package jp.selrerex.android.renew.addressbook.di;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragment;

@Module(subcomponents = DetailCardFragmentSubcomponent.class)
public abstract class DetailCardFragmentBindingModule {

    /**
     * Only abstract bindings live here, so no instance is needed.
     */
    private DetailCardFragmentBindingModule() {}

    @Binds
    @IntoMap
    @FragmentKey(DetailCardFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(DetailCardFragmentSubcomponentBuilder builder);

}
