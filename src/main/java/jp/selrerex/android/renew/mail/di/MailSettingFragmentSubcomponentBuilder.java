/*
 * Builder Dagger uses for the mail setting subcomponent, inheriting seedInstance and build.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.mail.presentation.ui.setting.MailSettingFragment;

@Subcomponent.Builder
public abstract class MailSettingFragmentSubcomponentBuilder extends AndroidInjector.Builder<MailSettingFragment> {}
