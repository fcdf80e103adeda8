/*
 * Supplies MailSendService to Dagger by delegating to
 * MailRepositoryModule.provideMailCompositionRepository. It keeps only the module, so every get
 * call goes back to the provider for a new instance.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.mail.remote.MailSendService;

public final class MailCompositionRepositoryFactory implements Factory<MailSendService> {

  private final MailRepositoryModule module;

  public MailCompositionRepositoryFactory(MailRepositoryModule module) {
    this.module = module;
  }

  public static Factory<MailSendService> create(MailRepositoryModule module) {
    return new MailCompositionRepositoryFactory(module);
  }

  /**
   * Static entry that calls the provider directly and does not check its result for null.
   */
  public static MailSendService proxyProvideMailCompositionRepository(MailRepositoryModule instance) {
    return instance.provideMailCompositionRepository();
  }

  @Override
  public MailSendService get() {
    // Throws NullPointerException with this message when the provider returns null, as the method
    // is not marked Nullable.
    return Preconditions.checkNotNull(module.provideMailCompositionRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
