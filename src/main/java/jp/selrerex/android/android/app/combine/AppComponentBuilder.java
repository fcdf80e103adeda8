/*
 * Dagger component builder that binds the given Application into the graph; build() then returns
 * the application component.
 */
package jp.selrerex.android.android.app.combine;

import android.app.Application;

import dagger.BindsInstance;
import dagger.Component;

@Component.Builder
public interface AppComponentBuilder {
  @BindsInstance
  AppComponentBuilder application(Application application);

  AndroidRenewApplicationComponent build();
}
