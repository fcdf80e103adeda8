/*
 * Registers the injector factory for MailDetailRenewFragment by binding its subcomponent builder
 * into the fragment factory map under that exact class. A component must install this module.
 */
package jp.selrerex.android.renew.mail.di;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.MailDetailRenewFragment;

@Module(subcomponents = {MailDetailRenewFragmentSubcomponent.class})
public abstract class MailDetailRenewFragmentModule {

    // Dagger never instantiates this module, since it declares only abstract bindings.
    private MailDetailRenewFragmentModule() {}

    @Binds
    @IntoMap
    @FragmentKey(MailDetailRenewFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
            MailDetailRenewFragmentSubcomponentBuilder builder);
}
