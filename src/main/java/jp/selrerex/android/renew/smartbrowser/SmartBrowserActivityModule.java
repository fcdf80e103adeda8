/*
 * Declares a Dagger module whose abstract method makes Dagger generate an activity-scoped injector
 * for SmartBrowserActivity that uses SmartBrowserModule's bindings.
 */
package jp.selrerex.android.renew.smartbrowser;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;

@Module
public abstract class SmartBrowserActivityModule {

    @ActivityScope
    @ContributesAndroidInjector(
            modules = SmartBrowserModule.class
    )
    abstract SmartBrowserActivity smartBrowserActivity();

}
