/*
 * Fills the two @Inject fields of a LocalFileServiceProvider from two Providers. injectMembers
 * takes one value from each Provider per call and writes it straight into the package-visible
 * fields, which is why this class sits in the same package. The static inject methods set a single
 * field from a ready value, without any Provider.
 */
package jp.selrerex.android.app.localfile.provider;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.app.localfile.presentation.LocalFileController;
import jp.selrerex.android.app.localfile.presentation.LocalFilePresenter;

public final class LocalFileServiceProvider_MembersInjector
    implements MembersInjector<LocalFileServiceProvider> {
  private final Provider<LocalFileController> localFileControllerProvider;

  private final Provider<LocalFilePresenter> localFilePresenterProvider;

  public LocalFileServiceProvider_MembersInjector(
      Provider<LocalFileController> localFileControllerProvider,
      Provider<LocalFilePresenter> localFilePresenterProvider) {
    this.localFileControllerProvider = localFileControllerProvider;
    this.localFilePresenterProvider = localFilePresenterProvider;
  }

  public static MembersInjector<LocalFileServiceProvider> create(
      Provider<LocalFileController> localFileControllerProvider,
      Provider<LocalFilePresenter> localFilePresenterProvider) {
    return new LocalFileServiceProvider_MembersInjector(
        localFileControllerProvider, localFilePresenterProvider);
  }

  @Override
  public void injectMembers(LocalFileServiceProvider instance) {
    // Calls get() once per injection. Whether the controller and presenter share state depends on
    // the bindings behind these Providers.
    injectLocalFileController(instance, localFileControllerProvider.get());
    injectLocalFilePresenter(instance, localFilePresenterProvider.get());
  }

  public static void injectLocalFileController(
      LocalFileServiceProvider instance, LocalFileController localFileController) {
    // Plain field assignment with no null check, so a null value is stored as null.
    instance.localFileController = localFileController;
  }

  public static void injectLocalFilePresenter(
      LocalFileServiceProvider instance, LocalFilePresenter localFilePresenter) {
    instance.localFilePresenter = localFilePresenter;
  }
}
