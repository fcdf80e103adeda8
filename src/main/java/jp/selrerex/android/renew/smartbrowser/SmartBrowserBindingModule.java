/*
 * Registers SmartBrowserActivitySubcomponent with the enclosing component. It also binds that
 * subcomponent's builder into the activity-keyed map of injector factories, where a
 * DispatchingAndroidInjector looks up SmartBrowserActivity.
 */
package jp.selrerex.android.renew.smartbrowser;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = { SmartBrowserActivitySubcomponent.class } )
public abstract class SmartBrowserBindingModule {

    private SmartBrowserBindingModule() { }

    @Binds
    @IntoMap
    @ActivityKey(SmartBrowserActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            SmartBrowserActivitySubcomponentBuilder builder);

}
