/*
 * Builder for the DetailContactActivity subcomponent, bound into the injector map by
 * DetailContactActivityModule.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactActivity;

@Subcomponent.Builder
public abstract class DetailContactActivitySubcomponentBuilder
        extends AndroidInjector.Builder<DetailContactActivity> {
}
