/*
 * Performs members injection for the application: it pulls each dispatching injector from its
 * provider, writes it straight into the package-private field, and then calls the @Inject method
 * setInjected. The static helpers let each of those three steps be done on its own for a given
 * instance.
 */
package jp.selrerex.android.android.app.combine;

import android.app.Activity;
import android.app.Fragment;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

public final class AndroidRenewApplicationMembersInjector implements MembersInjector<AndroidRenewApplication> {
  private final Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider;
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  public AndroidRenewApplicationMembersInjector(
      Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    this.activityInjectorProvider = activityInjectorProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
  }

  public static MembersInjector<AndroidRenewApplication> create(
      Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    return new AndroidRenewApplicationMembersInjector(activityInjectorProvider, fragmentInjectorProvider);
  }

  @Override
  public void injectMembers(AndroidRenewApplication instance) {
    // Providers are queried on every injectMembers call, so each injection takes whatever instance
    // the provider returns at that moment.
    injectActivityInjector(instance, activityInjectorProvider.get());
    injectFragmentInjector(instance, fragmentInjectorProvider.get());
    // Runs last, so the application's needToInject flag is cleared only after both injector fields
    // hold values.
    injectSetInjected(instance);
  }

  public static void injectActivityInjector(
      AndroidRenewApplication instance, DispatchingAndroidInjector<Activity> activityInjector) {
    instance.activityInjector = activityInjector;
  }

  public static void injectFragmentInjector(
      AndroidRenewApplication instance, DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }

  public static void injectSetInjected(AndroidRenewApplication instance) {
    instance.setInjected();
  }
}
