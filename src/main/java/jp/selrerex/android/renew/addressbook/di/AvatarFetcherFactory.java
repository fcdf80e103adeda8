/*
 * Adapts NetworkModule.getFetcherAvatar into a Factory for RequestManager. The factory does no
 * caching of its own, so each get() runs the module method again, and that method builds a new
 * RequestManager every time.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.addressbook.request.RequestManager;

public final class AvatarFetcherFactory implements Factory<RequestManager> {
  private final NetworkModule module;

  public AvatarFetcherFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public RequestManager get() {
    // A null from the module causes a NullPointerException carrying this message, rather than
    // handing null to the dependent object.
    return Preconditions.checkNotNull(
        module.getFetcherAvatar(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RequestManager> create(NetworkModule module) {
    return new AvatarFetcherFactory(module);
  }
}
