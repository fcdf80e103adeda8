/*
 * Puts the ContactMenuListActivity subcomponent builder into the activity injector map under that
 * activity's class. dagger.android can then find it there when that activity asks to be injected.
 */
package jp.selrerex.android.renew.addressbook.di;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.menulist.ContactMenuListActivity;

@Module(subcomponents = ContactMenuListActivitySubcomponent.class)
public abstract class ContactMenuListActivityBindingModule {

    /**
     * The module holds only abstract binding methods, so it never needs an instance.
     */
    private ContactMenuListActivityBindingModule() {}

    @Binds
    @IntoMap
    @ActivityKey(ContactMenuListActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
            bindAndroidInjectorFactory(ContactMenuListActivitySubcomponentBuilder builder);
}
