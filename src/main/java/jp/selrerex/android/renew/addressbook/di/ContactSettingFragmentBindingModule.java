/*
 * Maps ContactSettingFragment's class to its subcomponent builder in the support fragment injector
 * map. An injection request for that fragment is then routed to
 * ContactSettingFragmentSubcomponent.
 */
package jp.selrerex.android.renew.addressbook.di;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingFragment;

@Module(subcomponents = ContactSettingFragmentSubcomponent.class)
public abstract class ContactSettingFragmentBindingModule {

    /**
     * Only abstract bindings live here, so no instance is needed.
     */
    private ContactSettingFragmentBindingModule() {}

    @Binds
    @IntoMap
    @FragmentKey(ContactSettingFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
            bindAndroidInjectorFactory(ContactSettingFragmentSubcomponentBuilder builder);

}
