/*
 * Supplies MeetingMailService to Dagger by delegating to
 * MailRepositoryModule.meetingMailRepository. The factory holds only the module, so each get call
 * asks the provider for a new object.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.mail.remote.MeetingMailService;

public final class MeetingMailRepositoryFactory implements Factory<MeetingMailService> {

  private final MailRepositoryModule module;

  public MeetingMailRepositoryFactory(MailRepositoryModule module) {
    this.module = module;
  }

  public static Factory<MeetingMailService> create(MailRepositoryModule module) {
    return new MeetingMailRepositoryFactory(module);
  }

  /**
   * Static route to the provider method, returning its value without a null check.
   */
  public static MeetingMailService proxyMeetingMailRepository(MailRepositoryModule instance) {
    return instance.meetingMailRepository();
  }

  @Override
  public MeetingMailService get() {
    // Throws NullPointerException with this message if the provider yields null, since it is not
    // marked Nullable.
    return Preconditions.checkNotNull(
        module.meetingMailRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
