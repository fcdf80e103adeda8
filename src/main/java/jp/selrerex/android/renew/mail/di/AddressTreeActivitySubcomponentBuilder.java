/*
 * Builder Dagger uses to create the address tree subcomponent; seedInstance and build come from
 * AndroidInjector.Builder.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.mail.presentation.ui.address_tree.AddressTreeActivity;

@Subcomponent.Builder
public abstract class AddressTreeActivitySubcomponentBuilder
    extends AndroidInjector.Builder<AddressTreeActivity> {

}
