/*
 * Declares Dagger Android injector contributions for the mail and address tree activities. Each
 * activity gets its own activity-scoped subcomponent, built from the presenter or tree module
 * listed beside it.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.AddressTreeActivity;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.di.AddressTreeModule;
import jp.selrerex.android.renew.mail.presentation.ui.main.MailActivity;
import jp.selrerex.android.renew.mail.presentation.ui.main.di.MailPresenterModule;

@Module
public abstract class ActivityBindingModule {

  /**
   * Because the method carries the scope, objects bound with ActivityScope in MailPresenterModule
   * live as long as one MailActivity instance.
   */
  @ActivityScope
  @ContributesAndroidInjector(modules = MailPresenterModule.class)
  abstract MailActivity mailActivity();

  @ActivityScope
  @ContributesAndroidInjector(modules = AddressTreeModule.class)
  abstract AddressTreeActivity addressTreeActivity();
}
