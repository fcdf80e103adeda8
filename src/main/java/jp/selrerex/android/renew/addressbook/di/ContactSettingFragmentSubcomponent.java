/*
 * Injector component for a ContactSettingFragment, fed by ContactSettingModule. Its FragmentScoped
 * bindings keep one instance per subcomponent, and dagger.android builds a fresh subcomponent for
 * each fragment it injects.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.di.ContactSettingModule;
import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Subcomponent(modules = ContactSettingModule.class)
@FragmentScoped
public interface ContactSettingFragmentSubcomponent
        extends AndroidInjector<ContactSettingFragment> {

}
