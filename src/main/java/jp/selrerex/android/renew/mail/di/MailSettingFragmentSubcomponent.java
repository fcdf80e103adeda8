/*
 * Fragment-scoped subcomponent that injects MailSettingFragment using bindings from
 * MailSettingModule; inject is inherited from AndroidInjector.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.mail.presentation.ui.setting.MailSettingFragment;
import jp.selrerex.android.renew.mail.presentation.ui.setting.di.MailSettingModule;

@Subcomponent(modules = MailSettingModule.class)
@FragmentScoped
public interface MailSettingFragmentSubcomponent extends AndroidInjector<MailSettingFragment> {}
