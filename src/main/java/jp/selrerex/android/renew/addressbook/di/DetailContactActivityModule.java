/*
 * Registers DetailContactActivitySubcomponentBuilder in the dagger.android map of activity
 * injector factories. Injecting a DetailContactActivity therefore finds its builder, which creates
 * the subcomponent that performs the injection.
 */
package jp.selrerex.android.renew.addressbook.di;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactActivity;

/**
 * This is base module for a single {@link DetailContactActivity} that contributes dependencies and
 * sub-subcomponent types.
 */
@Module(subcomponents = DetailContactActivitySubcomponent.class)
public abstract class DetailContactActivityModule {
    private DetailContactActivityModule() {}

    @Binds
    @IntoMap
    @ActivityKey(DetailContactActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            DetailContactActivitySubcomponentBuilder builder);
}
