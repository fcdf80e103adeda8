/*
 * Builder for the ContactMenuListActivity subcomponent; AndroidInjector.Builder lets it take the
 * activity instance and then build the subcomponent.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.menulist.ContactMenuListActivity;

@Subcomponent.Builder
public abstract class ContactMenuListActivitySubcomponentBuilder
        extends AndroidInjector.Builder<ContactMenuListActivity> {
}
