package jp.selrerex.android.renew.localfiles.injection.module;

import dagger.Module;

/**
 * Dagger module for the local files feature.
 */
@Module
public abstract class LocalFileModule {

}
