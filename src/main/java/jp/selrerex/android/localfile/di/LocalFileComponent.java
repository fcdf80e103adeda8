/*
 * Declares the singleton-scoped component that fills in a LocalFileServiceProvider's controller
 * and presenter from LocalFileModule.
 */
package jp.selrerex.android.localfile.di;

import dagger.Component;

import javax.inject.Singleton;

import jp.selrerex.android.app.localfile.provider.LocalFileServiceProvider;

@Singleton
@Component(modules = { LocalFileModule.class })
public interface LocalFileComponent {

    void inject(LocalFileServiceProvider serviceProvider);

}
