/*
 * Builder Dagger uses for the mail activity subcomponent, inheriting seedInstance and build.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.mail.presentation.ui.main.MailActivity;

@Subcomponent.Builder
public abstract class MailActivitySubcomponentBuilder
    extends AndroidInjector.Builder<MailActivity> {

}
