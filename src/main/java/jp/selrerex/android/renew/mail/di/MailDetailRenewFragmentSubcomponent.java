/*
 * Dagger builds a fresh subcomponent for each MailDetailRenewFragment it injects. FragmentScoped
 * bindings from MailDetailRenewModule are shared within that fragment only.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.MailDetailRenewFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.di.MailDetailRenewModule;

@FragmentScoped
@Subcomponent(modules = MailDetailRenewModule.class)
public interface MailDetailRenewFragmentSubcomponent
        extends AndroidInjector<MailDetailRenewFragment> {
}
