/*
 * Maps ListCardFragment's class to its subcomponent builder in the support fragment injector map.
 * Injecting that fragment then goes through ListCardFragmentSubcomponent.
 */
package jp.selrerex.android.renew.addressbook.di;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragment;

@Module(subcomponents = ListCardFragmentSubcomponent.class)
public abstract class ListCardFragmentBindingModule {

    /**
     * Only abstract bindings live here, so no instance is needed.
     */
    private ListCardFragmentBindingModule() {}

    @Binds
    @IntoMap
    @FragmentKey(ListCardFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
            bindAndroidInjectorFactory(ListCardFragmentSubcomponentBuilder builder);

}
