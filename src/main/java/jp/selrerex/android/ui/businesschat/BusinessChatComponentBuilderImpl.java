/*
 * Collects the Application and the eleven modules that DaggerBusinessChatComponent needs, then
 * creates that component from this builder. Callers must call application before build. Any module
 * left unset is replaced with a new default instance during build.
 */
package jp.selrerex.android.ui.businesschat;

import android.app.Application;

import dagger.internal.Preconditions;
import jp.selrerex.android.renew.addressbook.di.AddressRepositoryModule;
import jp.selrerex.android.renew.addressbook.di.CardRepositoryModule;
import jp.selrerex.android.renew.addressbook.di.ListGlobalRepositoryModule;
import jp.selrerex.android.renew.addressbook.di.NetworkModule;
import jp.selrerex.android.renew.calendar.CalendarRepositoryModule;
import jp.selrerex.android.renew.core.di.module.AppModule;
import jp.selrerex.android.renew.core.di.module.CoreModule;
import jp.selrerex.android.renew.mail.di.MailRepositoryModule;
import jp.selrerex.android.renew.memo.di.MemoModule;
import jp.selrerex.android.renew.task.di.TaskRepositoryModule;
import jp.selrerex.msteam.di.RepositoryModule;

final class BusinessChatComponentBuilderImpl implements BusinessChatComponentBuilder {
  /**
   * The only required input and the only one with no default; it is set solely through
   * application.
   */
  private Application application;

  CalendarRepositoryModule calendarModule;

  CoreModule appModule;

  AddressRepositoryModule addressModule;

  NetworkModule apiAddressModule;

  CardRepositoryModule cardModule;

  AppModule apiModule;

  RepositoryModule mSTRepositoryModule;

  ListGlobalRepositoryModule globalModule;

  MailRepositoryModule mailDataModule;

  TaskRepositoryModule taskModule;

  MemoModule memoRepoModule;

  /**
   * Preconditions.checkNotNull throws NullPointerException at once for a null argument, so null
   * never reaches the field; returning this allows chained calls.
   */
  @Override
  public BusinessChatComponentBuilderImpl application(Application application) {
    this.application = Preconditions.checkNotNull(application);
    return this;
  }

  @Override
  public BusinessChatComponent build() {
    // Defaults are filled in before the Application check, so a build that then fails still leaves
    // these fields set on this builder. A second build call reuses the same module instances,
    // because the fields are no longer null.
    if (calendarModule == null) {
      this.calendarModule = new CalendarRepositoryModule();
    }
    if (appModule == null) {
      this.appModule = new CoreModule();
    }
    if (addressModule == null) {
      this.addressModule = new AddressRepositoryModule();
    }
    if (apiAddressModule == null) {
      this.apiAddressModule = new NetworkModule();
    }
    if (cardModule == null) {
      this.cardModule = new CardRepositoryModule();
    }
    if (apiModule == null) {
      this.apiModule = new AppModule();
    }
    if (mSTRepositoryModule == null) {
      this.mSTRepositoryModule = new RepositoryModule();
    }
    if (globalModule == null) {
      this.globalModule = new ListGlobalRepositoryModule();
    }
    if (mailDataModule == null) {
      this.mailDataModule = new MailRepositoryModule();
    }
    if (taskModule == null) {
      this.taskModule = new TaskRepositoryModule();
    }
    if (memoRepoModule == null) {
      this.memoRepoModule = new MemoModule();
    }
    // Without an Application the component cannot be created; the message reads
    // android.app.Application must be set.
    if (application == null) {
      throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
    }
    // The builder itself is passed to the component so that it can take its modules from this
    // object.
    return new DaggerBusinessChatComponent(this);
  }
}
