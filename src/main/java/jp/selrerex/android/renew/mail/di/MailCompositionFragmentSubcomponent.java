/*
 * One subcomponent is built for each MailCompositionFragment injection. FragmentScoped objects
 * from MailCompositionModule therefore live only as long as that fragment's graph and are not
 * shared.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.MailCompositionFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.di.MailCompositionModule;

@FragmentScoped
@Subcomponent(modules = MailCompositionModule.class)
public interface MailCompositionFragmentSubcomponent
        extends AndroidInjector<MailCompositionFragment> {
}
