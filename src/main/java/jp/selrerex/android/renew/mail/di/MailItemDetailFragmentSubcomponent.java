/*
 * Fragment-scoped subcomponent that injects MailItemDetailFragment with bindings from
 * MailItemDetailPresenterModule; inject comes from AndroidInjector.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.MailItemDetailFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.di.MailItemDetailPresenterModule;

@Subcomponent(modules = MailItemDetailPresenterModule.class)
@FragmentScoped
public interface MailItemDetailFragmentSubcomponent
    extends AndroidInjector<MailItemDetailFragment> {

}
