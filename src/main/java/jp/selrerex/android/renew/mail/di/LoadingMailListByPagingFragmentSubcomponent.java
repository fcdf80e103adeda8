/*
 * Dagger creates a new subcomponent for each injected LoadingMailListByPagingFragment.
 * FragmentScoped objects from MailListModule are shared within that one fragment only.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByPagingFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.di.MailListModule;

@FragmentScoped
@Subcomponent(modules = MailListModule.class)
public interface LoadingMailListByPagingFragmentSubcomponent
        extends AndroidInjector<LoadingMailListByPagingFragment> {
}
