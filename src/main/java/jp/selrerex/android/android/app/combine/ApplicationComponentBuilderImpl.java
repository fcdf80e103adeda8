/*
 * Collects the application and the module instances for the app-wide component, then constructs
 * AppComponentImpl from this builder. The application must be set through application(...) before
 * build() is called. The module fields have no setters here and are package-private, so only code
 * in this package can preset them. Any module still null at build() time gets a new no-argument
 * instance.
 */
package jp.selrerex.android.android.app.combine;

import android.app.Application;

import jp.selrerex.android.renew.addressbook.di.AddressRepositoryModule;
import jp.selrerex.android.renew.addressbook.di.CardRepositoryModule;
import jp.selrerex.android.renew.addressbook.di.ListGlobalRepositoryModule;
import jp.selrerex.android.renew.addressbook.di.NetworkModule;
import jp.selrerex.android.renew.core.di.module.AppModule;
import jp.selrerex.android.renew.core.di.module.CoreModule;
import jp.selrerex.android.renew.calendar.CalendarRepositoryModule;
import jp.selrerex.android.renew.mail.di.MailRepositoryModule;
import jp.selrerex.android.renew.memo.di.MemoModule;
import jp.selrerex.android.renew.task.di.TaskRepositoryModule;

@SuppressWarnings("all")
final class ApplicationComponentBuilderImpl implements AppComponentBuilder {
  AppModule apiModule;

  CoreModule appModule;

  AddressRepositoryModule addressModule;

  NetworkModule apiAddressModule;

  CardRepositoryModule cardModule;

  ListGlobalRepositoryModule globalModule;

  MailRepositoryModule mailDataModule;

  TaskRepositoryModule taskModule;

  MemoModule memoRepoModule;

  CalendarRepositoryModule calendarModule;

  private Application application;

  @Override
  public ApplicationComponentBuilderImpl application(Application application) {
    // checkNotNull throws NullPointerException on null, so a null application fails here rather
    // than later at build(). Returning this lets calls be chained.
    this.application = dagger.internal.Preconditions.checkNotNull(application);
    return this;
  }

  @Override
  public AndroidRenewApplicationComponent build() {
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
    // Only the application has no default. If application(...) was never called, build() throws
    // IllegalStateException with a message naming android.app.Application.
    if (application == null) {
      throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
    }
    return new AppComponentImpl(this);
  }
}
