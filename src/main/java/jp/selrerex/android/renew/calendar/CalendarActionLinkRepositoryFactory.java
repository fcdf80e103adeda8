/*
 * Hands Dagger the WebLinkRepository built by CalendarRepositoryModule, holding the module and
 * calling its provides method on every get(). Nothing is cached here, and the shown module method
 * builds a new WebLinkGateway on each call.
 */
package jp.selrerex.android.renew.calendar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.core.repository.WebLinkRepository;

public final class CalendarActionLinkRepositoryFactory
    implements Factory<WebLinkRepository> {
  private final CalendarRepositoryModule module;

  public CalendarActionLinkRepositoryFactory(CalendarRepositoryModule module) {
    this.module = module;
  }

  public static Factory<WebLinkRepository> create(
      CalendarRepositoryModule module) {
    return new CalendarActionLinkRepositoryFactory(module);
  }

  public static WebLinkRepository proxyProvideCalendarActionLinkRepository(
      CalendarRepositoryModule instance) {
    return instance.provideCalendarActionLinkRepository();
  }

  @Override
  public WebLinkRepository get() {
    // A null from the module fails here with a NullPointerException carrying this message, because
    // the provides method is not marked @Nullable.
    return Preconditions.checkNotNull(module.provideCalendarActionLinkRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
