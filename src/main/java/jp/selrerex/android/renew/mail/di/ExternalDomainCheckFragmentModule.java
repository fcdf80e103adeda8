/*
 * Registers the injector factory for ExternalDomainCheckFragment. The builder below is bound into
 * the multibound fragment factory map under that exact class, and a dispatching injector later
 * looks it up there.
 */
package jp.selrerex.android.renew.mail.di;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.ExternalDomainCheckFragment;

@Module(subcomponents = {ExternalDomainCheckFragmentSubcomponent.class})
public abstract class ExternalDomainCheckFragmentModule {

    // Only abstract bindings are declared here, so no instance of the module is ever needed.
    private ExternalDomainCheckFragmentModule() {}

    @Binds
    @IntoMap
    @FragmentKey(ExternalDomainCheckFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
            ExternalDomainCheckFragmentSubcomponentBuilder builder);
}
