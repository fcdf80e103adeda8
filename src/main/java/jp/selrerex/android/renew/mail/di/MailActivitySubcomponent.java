/*
 * Activity-scoped subcomponent that injects MailActivity using bindings from MailPresenterModule;
 * inject is inherited from AndroidInjector.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.android.renew.mail.presentation.ui.main.MailActivity;
import jp.selrerex.android.renew.mail.presentation.ui.main.di.MailPresenterModule;

@ActivityScope
@Subcomponent(modules = MailPresenterModule.class)
public interface MailActivitySubcomponent
    extends AndroidInjector<MailActivity> {

}
