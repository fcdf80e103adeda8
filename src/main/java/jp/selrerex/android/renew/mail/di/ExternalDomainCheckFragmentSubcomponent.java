/*
 * Dagger creates one subcomponent for each injected ExternalDomainCheckFragment. FragmentScoped
 * objects from ExternalDomainCheckModule live as long as that single instance and are not shared
 * with other fragments.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.ExternalDomainCheckFragment;
import jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.di.ExternalDomainCheckModule;

@FragmentScoped
@Subcomponent(modules = ExternalDomainCheckModule.class)
public interface ExternalDomainCheckFragmentSubcomponent
        extends AndroidInjector<ExternalDomainCheckFragment> {
}
