/*
 * Registers MemoActivitySubcomponentBuilder in Dagger's activity injector map under the
 * MemoActivity key, so an AndroidInjector lookup for MemoActivity builds a
 * MemoActivitySubcomponent. The private constructor keeps the module from being instantiated.
 */
package jp.selrerex.android.renew.memo.di;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.memo.presentation.ui.main.MemoActivity;

@Module(subcomponents = {
        MemoActivitySubcomponent.class
})
@SuppressWarnings("unused")
public abstract class MemoActivityInjectorModule {
    private MemoActivityInjectorModule() {

    }

    @Binds
    @IntoMap
    @ActivityKey(MemoActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            MemoActivitySubcomponentBuilder builder
    );
}
