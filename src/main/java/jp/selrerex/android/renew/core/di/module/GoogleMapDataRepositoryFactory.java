/*
 * Dagger factory that hands out a GoogleMapRepository by calling
 * AppModule.provideGoogleMapDataRepository on each get(). Each such call builds a new
 * MapLocationGateway and map service.
 */
package jp.selrerex.android.renew.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.core.repository.GoogleMapRepository;

public final class GoogleMapDataRepositoryFactory implements Factory<GoogleMapRepository> {
  private final AppModule module;

  public GoogleMapDataRepositoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public GoogleMapRepository get() {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(module.provideGoogleMapDataRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GoogleMapRepository> create(AppModule module) {
    return new GoogleMapDataRepositoryFactory(module);
  }

  /**
   * Calls the module directly and skips the null check.
   */
  public static GoogleMapRepository proxyProvideGoogleMapDataRepository(AppModule instance) {
    return instance.provideGoogleMapDataRepository();
  }
}
