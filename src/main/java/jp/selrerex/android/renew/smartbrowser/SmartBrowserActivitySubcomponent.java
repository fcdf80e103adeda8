/*
 * Declares an activity-scoped Dagger subcomponent that injects a SmartBrowserActivity with the
 * bindings of SmartBrowserModule.
 */
package jp.selrerex.android.renew.smartbrowser;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;

@ActivityScope
@Subcomponent(modules = { SmartBrowserModule.class } )
public interface SmartBrowserActivitySubcomponent extends AndroidInjector<SmartBrowserActivity> {

}
