/*
 * Fragment-scoped subcomponent that injects SearchingMailFragment with bindings from
 * MailListModule; inject comes from AndroidInjector.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.mail.presentation.ui.list.SearchingMailFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.di.MailListModule;

@Subcomponent(modules = MailListModule.class)
@FragmentScoped
public interface SearchingMailFragmentSubcomponent
    extends AndroidInjector<SearchingMailFragment> {

}
