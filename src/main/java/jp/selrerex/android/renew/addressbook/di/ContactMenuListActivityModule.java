/*
 * Empty module that gives the menu list activity's injector no bindings of its own.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Module;

@Module
public abstract class ContactMenuListActivityModule {
}
