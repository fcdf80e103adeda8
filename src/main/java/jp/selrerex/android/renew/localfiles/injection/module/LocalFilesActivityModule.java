package jp.selrerex.android.renew.localfiles.injection.module;

import dagger.Module;

/**
 * Dagger module for the local files activity. LocalFileActivity is not injected from the app graph:
 * its services come from DaggerLocalFileComponent.
 */
@Module
public abstract class LocalFilesActivityModule {

}
