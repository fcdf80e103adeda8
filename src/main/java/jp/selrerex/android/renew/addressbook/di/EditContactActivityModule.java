package jp.selrerex.android.renew.addressbook.di;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactActivity;

/**
 * This is base module for a single {@link EditContactActivity} that contributes dependencies and
 * sub-subcomponent types.
 */
@Module(subcomponents = EditContactActivitySubcomponent.class)
public abstract class EditContactActivityModule {
    private EditContactActivityModule() {}

    @Binds
    @IntoMap
    @ActivityKey(EditContactActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            EditContactActivitySubcomponentBuilder builder);
}
