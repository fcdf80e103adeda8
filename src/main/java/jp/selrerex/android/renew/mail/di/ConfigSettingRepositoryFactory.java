/*
 * Supplies MailSettingService to Dagger by delegating to
 * MailRepositoryModule.configSettingRepository. No instance is kept here, so each get call runs
 * the module method again.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.mail.remote.MailSettingService;

public final class ConfigSettingRepositoryFactory implements Factory<MailSettingService> {
  private final MailRepositoryModule module;

  public ConfigSettingRepositoryFactory(MailRepositoryModule module) {
    this.module = module;
  }

  public static Factory<MailSettingService> create(MailRepositoryModule module) {
    return new ConfigSettingRepositoryFactory(module);
  }

  /**
   * Static entry that calls the provider directly, without the null check applied in get.
   */
  public static MailSettingService proxyConfigSettingRepository(MailRepositoryModule instance) {
    return instance.configSettingRepository();
  }

  @Override
  public MailSettingService get() {
    // Fails with NullPointerException if the provider returns null, since a non-Nullable provider
    // must yield an object.
    return Preconditions.checkNotNull(module.configSettingRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
