/*
 * Maps each remote service interface used by the mail screens to a concrete repository class for
 * Dagger to inject. None of the provider methods carries a scope, so Dagger calls them again for
 * each injection and each consumer receives its own new instance. The per-type Factory classes in
 * this package call these methods and turn a null result into an exception.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.Module;
import dagger.Provides;

import jp.selrerex.android.renew.mail.repository.MailActionRepository;
import jp.selrerex.android.renew.mail.repository.MailBodyRepository;
import jp.selrerex.android.renew.mail.repository.MailFolderRepository;
import jp.selrerex.android.renew.mail.repository.MailRepository;
import jp.selrerex.android.renew.mail.repository.MailSaveRepository;
import jp.selrerex.android.renew.mail.repository.MeetingRepository;
import jp.selrerex.android.renew.mail.repository.UploadAttachFileRepositoryImpl;
import jp.selrerex.android.renew.mail.repository.UploadService;
import jp.selrerex.android.renew.mail.fetch.RequestFetcher;
import jp.selrerex.android.renew.mail.remote.AttachService;
import jp.selrerex.android.renew.mail.remote.AttachUploadService;
import jp.selrerex.android.renew.mail.remote.FileEditService;
import jp.selrerex.android.renew.mail.remote.FolderService;
import jp.selrerex.android.renew.mail.remote.MailBodyService;
import jp.selrerex.android.renew.mail.remote.MailSaveService;
import jp.selrerex.android.renew.mail.remote.MailSendService;
import jp.selrerex.android.renew.mail.remote.MailService;
import jp.selrerex.android.renew.mail.remote.MailSettingService;
import jp.selrerex.android.renew.mail.remote.MeetingMailService;
import jp.selrerex.android.renew.mail.remote.PdfService;
import jp.selrerex.android.renew.mail.remote.UploadServiceProvider;

@Module
public class MailRepositoryModule {

  /**
   * MailService, the type requested by list screens, is backed by MailRepository.
   */
  @Provides
  MailService provideListMailRepository() {
    return new MailRepository();
  }

  @Provides
  MailSendService provideMailCompositionRepository() {
    return new MailActionRepository();
  }

  @Provides
  MailBodyService provideMailDetailRepository() {
    return new MailBodyRepository();
  }

  @Provides
  FolderService provideMenuTreeRepository() {
    return new MailFolderRepository();
  }

  @Provides
  MailSaveService saveMailRepository() {
    return new MailSaveRepository();
  }

  @Provides
  FileEditService fileEditRespository() {
    // The repository class shares its simple name with the imported remote interface, so it is
    // written fully qualified. The same holds for the PdfService, AttachService and
    // MailSettingService providers below.
    return new jp.selrerex.android.renew.mail.repository.FileEditService();
  }

  @Provides
  UploadServiceProvider fileUploadServicesRepository() {
    // UploadServiceProvider is satisfied by UploadService from the repository package.
    return new UploadService();
  }

  @Provides
  PdfService fileConvertRepository() {
    return new jp.selrerex.android.renew.mail.repository.PdfService();
  }

  @Provides
  AttachService attachFileRepository() {
    return new jp.selrerex.android.renew.mail.repository.AttachService();
  }

  @Provides
  MeetingMailService meetingMailRepository() {
    return new MeetingRepository();
  }

  /**
   * Provide RequestFetcher
   *
   * @return RequestFetcher
   */
  @Provides
  public RequestFetcher getMailFetcher() {
    // Each fetcher gets its own new CompositeDisposable, so disposing the subscriptions of one
    // fetcher does not affect another.
    return new RequestFetcher(new io.reactivex.disposables.CompositeDisposable());
  }

  @Provides
  MailSettingService configSettingRepository() {
    return new jp.selrerex.android.renew.mail.repository.MailSettingService();
  }

  @Provides
  AttachUploadService uploadAttachFileRepository(){
    // Supplies the attachment upload implementation, which finds its backend through the service
    // locator rather than through injected dependencies.
    return new UploadAttachFileRepositoryImpl();
  }
}
