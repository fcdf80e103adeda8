/*
 * Dagger module that gives ExternalDomainCheckPresenter as the Presenter, one instance per
 * fragment-scoped component.
 */
package jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.base.mvp.Presenter;
import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class ExternalDomainCheckModule {
        @Binds
        @FragmentScoped
        public abstract Presenter providePresenter(ExternalDomainCheckPresenter presenter);
}
