/*
 * Each LoadingMailListByMsgIdFragment injection gets a fresh subcomponent. Scoped bindings from
 * MailListModule are therefore created once per fragment and are not shared with the other list
 * fragments.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByMsgIdFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.di.MailListModule;

@FragmentScoped
@Subcomponent(modules = MailListModule.class)
public interface LoadingMailListByMsgIdFragmentSubcomponent
        extends AndroidInjector<LoadingMailListByMsgIdFragment> {
}
