/*
 * Builder for the EditContactActivity subcomponent, bound under that activity's key by
 * EditContactActivityModule.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactActivity;

@Subcomponent.Builder
public abstract class EditContactActivitySubcomponentBuilder
        extends AndroidInjector.Builder<EditContactActivity> {
}
