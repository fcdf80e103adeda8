/*
 * Activity-scoped subcomponent that injects AddressTreeActivity using bindings from
 * AddressTreeModule; its inject method comes from the AndroidInjector supertype.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.AddressTreeActivity;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.di.AddressTreeModule;

@ActivityScope
@Subcomponent(modules = AddressTreeModule.class)
public interface AddressTreeActivitySubcomponent
    extends AndroidInjector<AddressTreeActivity> {

}
