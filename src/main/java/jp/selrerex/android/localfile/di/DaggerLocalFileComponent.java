/*
 * Builds the local-file object graph. Injecting a LocalFileServiceProvider creates a controller
 * over an interactor; the interactor combines the presenter with a repository built from three
 * storage objects. The controller and the presenter are then set on the provider. The presenter
 * comes from one cached provider, so the interactor and the injected provider share one presenter
 * instance for the component's lifetime. Every other object is created anew on each inject call.
 * The module field is assigned in initialize, which the constructor runs before any getter can be
 * reached.
 */
package jp.selrerex.android.localfile.di;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import jp.selrerex.android.app.localfile.presentation.LocalFileController;
import jp.selrerex.android.app.localfile.presentation.LocalFilePresenter;
import jp.selrerex.android.app.localfile.provider.LocalFileServiceProvider;
import jp.selrerex.android.app.localfile.provider.LocalFileServiceProvider_MembersInjector;
import jp.selrerex.android.app.localfile.repository.LocalFileRepository;
import jp.selrerex.android.localfile.interactor.LocalFileInteractor;

public final class DaggerLocalFileComponent implements LocalFileComponent {
  private LocalFileModule localFileModule;
  /**
   * Wrapped in DoubleCheck, so the first get creates the presenter and every later get returns
   * that same instance.
   */
  private Provider<LocalFilePresenter> providePresenterProvider;

  DaggerLocalFileComponent(LocalFileComponentBuilder builder) {
    initialize(builder);
  }

  public static LocalFileComponentBuilder builder() {
    return new LocalFileComponentBuilder();
  }

  public static LocalFileComponent create() {
    return builder().build();
  }

  /**
   * Builds a fresh interactor and wraps it in a new controller on each call.
   */
  private LocalFileController getILocalFileController() {
    return Preconditions.checkNotNull(
        localFileModule.providerController(getNamedILocalFileUseCase()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private LocalFilePresenter getILocalFilePresenter() {
    return Preconditions.checkNotNull(
        localFileModule.providerPresenter(providePresenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private LocalFileInteractor getNamedILocalFileUseCase() {
    return Preconditions.checkNotNull(
        localFileModule.providerUseCase(providePresenterProvider.get(), getNamedLocalFileRepository()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each call creates new write-file, file-info and user-preference stores and passes them to the
   * repository in that argument order.
   */
  private LocalFileRepository getNamedLocalFileRepository() {
    return Preconditions.checkNotNull(
        localFileModule.providerRepository(
            Preconditions.checkNotNull(
                localFileModule.providerWriteFileDataStore(),
                "Cannot return null from a non-@Nullable @Provides method"),
            Preconditions.checkNotNull(
                localFileModule.providerFileInfoDataStore(),
                "Cannot return null from a non-@Nullable @Provides method"),
            Preconditions.checkNotNull(
                localFileModule.providerLocalFileInfoStore(),
                "Cannot return null from a non-@Nullable @Provides method")),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @SuppressWarnings("unchecked")
  private void initialize(final LocalFileComponentBuilder builder) {
    // Assigned before the module field, which causes no problem because the factory receives the
    // builder's module directly.
    this.providePresenterProvider =
        DoubleCheck.provider(LocalFilePresenterFactory.create(builder.localFileModule));
    this.localFileModule = builder.localFileModule;
  }

  @Override
  public void inject(LocalFileServiceProvider serviceProvider) {
    injectLocalFileServiceProvider(serviceProvider);
  }

  private LocalFileServiceProvider injectLocalFileServiceProvider(
      LocalFileServiceProvider instance) {
    LocalFileServiceProvider_MembersInjector.injectLocalFileController(instance, getILocalFileController());
    LocalFileServiceProvider_MembersInjector.injectLocalFilePresenter(instance, getILocalFilePresenter());
    return instance;
  }
}
