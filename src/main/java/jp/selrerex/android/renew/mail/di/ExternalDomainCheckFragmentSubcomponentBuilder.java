/*
 * The builder's create call first binds the fragment itself into the graph and then builds the
 * subcomponent that injects it.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.ExternalDomainCheckFragment;

@Subcomponent.Builder
public abstract class ExternalDomainCheckFragmentSubcomponentBuilder
    extends AndroidInjector.Builder<ExternalDomainCheckFragment> {}
