/*
 * Declares the application-wide singleton Dagger component, built from CombineModule, that injects
 * AndroidRenewApplication instances.
 */
package jp.selrerex.android.android.app.combine;

import dagger.Component;
import dagger.android.AndroidInjector;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
    CombineModule.class
})
public interface AndroidRenewApplicationComponent extends AndroidInjector<AndroidRenewApplication> {
    void inject(AndroidRenewApplication instance);
}
