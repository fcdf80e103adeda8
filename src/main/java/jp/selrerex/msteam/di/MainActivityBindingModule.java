/*
 * Registers MainActivitySubcomponentBuilder under the MSTMainActivity key in the activity injector
 * map. The main activity is then injected through MainActivitySubcomponent and
 * MainPresenterModule.
 */
package jp.selrerex.msteam.di;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;

@Module(subcomponents = MainActivitySubcomponent.class)
public abstract class MainActivityBindingModule {

    /**
     * Private constructor: only the abstract binding is used.
     */
    private MainActivityBindingModule() {

    }

    @Binds
    @IntoMap
    @ActivityKey(MSTMainActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(MainActivitySubcomponentBuilder builder);
}
