/*
 * Dagger module that binds SmartBrowserPresenter as the SmartBrowserRequests implementation, with
 * one instance per activity scope.
 */
package jp.selrerex.android.renew.smartbrowser;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;

@Module
public abstract class SmartBrowserModule {

    @ActivityScope
    @Binds
    abstract SmartBrowserRequests fujitsuPresenter(SmartBrowserPresenter presenter);
}
