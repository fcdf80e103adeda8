/*
 * Builder for the ListContactActivity subcomponent; dagger.android uses it as the activity's
 * injector factory.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactActivity;

@Subcomponent.Builder
public abstract class ListContactActivitySubcomponentBuilder
        extends AndroidInjector.Builder<ListContactActivity> {
}
