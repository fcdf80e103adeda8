/*
 * Tells Dagger how to inject MailCompositionFragment by mapping that class to its subcomponent
 * builder in the fragment injector factory map. A parent component must install this module.
 */
package jp.selrerex.android.renew.mail.di;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.MailCompositionFragment;

@Module(subcomponents = {MailCompositionFragmentSubcomponent.class})
public abstract class MailCompositionFragmentModule {

    // The module has only abstract bindings, so it is never instantiated.
    private MailCompositionFragmentModule() {}

    @Binds
    @IntoMap
    @FragmentKey(MailCompositionFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
            MailCompositionFragmentSubcomponentBuilder builder);

}
