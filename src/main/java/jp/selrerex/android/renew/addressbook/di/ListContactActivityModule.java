package jp.selrerex.android.renew.addressbook.di;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactActivity;

/**
 * This is base module for a single {@link ListContactActivity} that contributes dependencies and
 * sub-subcomponent types.
 */
@Module(subcomponents = ListContactActivitySubcomponent.class)
public abstract class ListContactActivityModule {
    private ListContactActivityModule() {}

    @Binds
    @IntoMap
    @ActivityKey(ListContactActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            ListContactActivitySubcomponentBuilder builder);
}
