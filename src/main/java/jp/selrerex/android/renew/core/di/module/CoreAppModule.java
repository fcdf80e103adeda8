package jp.selrerex.android.renew.core.di.module;

import dagger.Module;

/**
 * Application-level module that CombineModule includes. Its bindings are in AppModule and CoreModule; the component code
 * generated from this graph is checked in, so this module declares nothing of its own.
 */
@Module
public abstract class CoreAppModule {
}
