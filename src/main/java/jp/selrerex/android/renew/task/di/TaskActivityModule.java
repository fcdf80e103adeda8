/*
 * Registers TaskActivity's injector factory in Dagger's activity-keyed multibinding map.
 * dagger.android can then find TaskActivitySubcomponent by the activity's class when it injects
 * it.
 */
package jp.selrerex.android.renew.task.di;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.task.presentation.ui.main.TaskActivity;

@Module(subcomponents = TaskActivitySubcomponent.class)
public abstract class TaskActivityModule {

    private TaskActivityModule() {
    }

    /**
     * The builder serves directly as the map value because AndroidInjector.Builder is an
     * AndroidInjector.Factory, so no hand-written factory is needed.
     */
    @Binds
    @IntoMap
    @ActivityKey(TaskActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(TaskActivitySubcomponentBuilder builder);
}
