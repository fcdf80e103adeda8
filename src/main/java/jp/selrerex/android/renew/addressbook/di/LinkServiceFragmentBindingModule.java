/*
 * Maps LinkServiceFragment's class to its subcomponent builder in the support fragment injector
 * map. Injecting that fragment then goes through LinkServiceFragmentSubcomponent.
 */
package jp.selrerex.android.renew.addressbook.di;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServiceFragment;

@Module(subcomponents = LinkServiceFragmentSubcomponent.class)
public abstract class LinkServiceFragmentBindingModule {

    /**
     * Only abstract bindings live here, so no instance is needed.
     */
    private LinkServiceFragmentBindingModule() {}

    @Binds
    @IntoMap
    @FragmentKey(LinkServiceFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(LinkServiceFragmentSubcomponentBuilder builder);
}
